/*
 * Records one plug-in use inside a situation and passes it between processes as a Parcelable. It
 * holds its own database id, the owning situation and plug-in ids, a name, a parameter string, a
 * type and a description. The no-argument constructor leaves the three ids at -1 and the strings
 * null so the fields can be filled in one by one, as duplicate does. sameAs gives a loose match on
 * plug-in and parameter, and duplicate copies all seven fields.
 */
package com.intel.awareness.AwareHub.Service;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class InstanceDescriptor implements Parcelable{

    public int mDBId = DB_INIT_VALUE;
    public int mSituationId = DB_INIT_VALUE;
    public int mPluginId = DB_INIT_VALUE;
    public String mName = null;
    public String mParam = null;
    public int mType;
    public String mDescription = null;

    private static final String TAG = "InstanceDescriptor";

    public InstanceDescriptor(){
    }

    public static final Parcelable.Creator<InstanceDescriptor> CREATOR = new Parcelable.Creator<InstanceDescriptor>() {
        public InstanceDescriptor createFromParcel(Parcel in) {
            return new InstanceDescriptor(in);
        }

        public InstanceDescriptor[] newArray(int size) {
            return new InstanceDescriptor[size];
        }
    };

    public InstanceDescriptor(int id, int situationid, int pluginid, String pluginname, String param, int type, String description) {

        mDBId = id;
        mSituationId = situationid;
        mPluginId = pluginid;
        mName = pluginname;
        mParam = param;
        mType = type;
        mDescription = description;
    }

    /**
     * The field order must match writeToParcel: three ints, two strings, an int, then a string.
     */
    public InstanceDescriptor(Parcel in) {
        this.mDBId = in.readInt();
        this.mSituationId = in.readInt();
        this.mPluginId = in.readInt();
        this.mName = in.readString();
        this.mParam = in.readString();
        this.mType = in.readInt();
        this.mDescription = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDBId);
        dest.writeInt(mSituationId);
        dest.writeInt(mPluginId);
        dest.writeString(mName);
        dest.writeString(mParam);
        dest.writeInt(mType);
        dest.writeString(mDescription);
    }

    /**
     * Only mPluginId and mParam decide; ids, name, type and description are ignored. A null
     * parameter on either side matches anything, so plug-in 3 with a null param against plug-in 3
     * with "x" returns true, while plug-in 3 against plug-in 4 returns false whatever the params.
     */
    public boolean sameAs(InstanceDescriptor isd) {

        boolean ret = true;
        if(this.mPluginId != isd.mPluginId) {
            ret = false;
        }

        if(this.mParam != null && isd.mParam != null &&
                !this.mParam.equals(isd.mParam)) {
            ret = false;
        }

        return ret;
    }

    public InstanceDescriptor duplicate() {

        InstanceDescriptor isd = new InstanceDescriptor();
        isd.mDBId = mDBId;
        isd.mSituationId = mSituationId;
        isd.mPluginId = mPluginId;
        // Strings are copied only when non-null, so a null field stays null in the copy instead of
        // making the String constructor throw.
        if(mName!=null){
            isd.mName = new String(mName);
        }
        if(mParam != null){
            isd.mParam = new String(mParam);
        }
        isd.mType = mType;
        if(mDescription != null){
            isd.mDescription = new String(mDescription);
        }

        return isd;
    }

    public void dump(String prefix) {
        Log.i(TAG, prefix + "InstanceDescriptor");
        Log.i(TAG, prefix + " Id = " + mDBId);
        Log.i(TAG, prefix + " SituationId = " + mSituationId);
        Log.i(TAG, prefix + " Plugin Id = " + mPluginId);
        Log.i(TAG, prefix + " Name = " + mName);
        Log.i(TAG, prefix + " Parameter = " + mParam);
        Log.i(TAG, prefix + " Type = " + mType);
        Log.i(TAG, prefix + " Description = " + mDescription);
    }
}
