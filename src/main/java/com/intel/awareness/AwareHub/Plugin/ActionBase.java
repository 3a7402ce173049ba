package com.intel.awareness.AwareHub.Plugin;

import android.content.Context;

/**
 * Base of action plugins. The hub creates the plugin, sets the three public fields, and then
 * drives it through these methods.
 */
public abstract class ActionBase {

    public Context mContext;
    public IConditionHandler mConditionHandler;
    public int mSituationID;

    public abstract boolean active();

    public abstract boolean deActive();

    public abstract boolean isActive();

    public abstract boolean setParam(String param);

    public abstract String getParam();

    public abstract String getDescription();

    public abstract void takeAction();

    public abstract void revokeAction();
}
