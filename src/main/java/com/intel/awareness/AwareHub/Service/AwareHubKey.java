/*
 * Holds a database id and a key string and carries them across processes as a Parcelable, writing
 * the int before the string. The Parcel constructor reads them back in that same order, so the two
 * must change together; dump logs both values, each line led by the caller's prefix.
 */
package com.intel.awareness.AwareHub.Service;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class AwareHubKey implements Parcelable{
    public int mDBId = DB_INIT_VALUE;
    public String mKey = null;

    private static final String TAG = "AwareHubKey";

    public static final Parcelable.Creator<AwareHubKey> CREATOR = new Parcelable.Creator<AwareHubKey>() {
        public AwareHubKey createFromParcel(Parcel in) {
            return new AwareHubKey(in);
        }

        public AwareHubKey[] newArray(int size) {
            return new AwareHubKey[size];
        }
    };

    public AwareHubKey(int id, String key) {
        mDBId = id;
        mKey = key;
    }

    public AwareHubKey(Parcel in) {
        this.mDBId = in.readInt();
        this.mKey = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDBId);
        dest.writeString(mKey);
    }

    /**
     * The prefix lets a caller indent nested dumps; the header line has no space after the prefix,
     * while each field line adds one.
     */
    public void dump(String prefix) {
        Log.i(TAG, prefix + "AwareHubKey");
        Log.i(TAG, prefix + " Id = " + mDBId);
        Log.i(TAG, prefix + " Key = " + mKey);
    }

}
