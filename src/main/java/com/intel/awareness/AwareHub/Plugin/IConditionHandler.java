package com.intel.awareness.AwareHub.Plugin;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Implemented by the hub and handed to action plugins, which ask it for the current data of the
 * conditions of their situation.
 */
public interface IConditionHandler {

    /**
     * Returns one bundle for each piece of condition data of the situation whose MIME type is in
     * mimeTypes.
     */
    public ArrayList<Bundle> getData(int situationId, ArrayList<String> mimeTypes);
}
