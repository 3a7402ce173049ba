/*
 * Holds one history record, which pairs a situation id with on and off time strings. It is
 * Parcelable, and the Parcel constructor reads the four fields in the same order writeToParcel
 * writes them.
 */
package com.intel.awareness.AwareHub.Service;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class SituationHistory implements Parcelable {

	public int mDBId; /* Database id for this situation history */

	public int mSituationId; /* Situation id for this situation history */

	public String mOnTime; /* On time for this situation */

    public String mOffTime; /* Off time for this situation */

	private static final String TAG = "SituationHistory";

	/*
	 * Constructor Functions
	 */

	public SituationHistory() {
	    // Both ids start at Constants.DB_INIT_VALUE; the time strings stay null.
	    mDBId = DB_INIT_VALUE;
	    mSituationId = DB_INIT_VALUE;
	}

	public SituationHistory(int id, int situationId, String onTime, String offTime) {
	    mDBId = id;
	    mSituationId = situationId;
	    mOnTime = onTime;
		mOffTime = offTime;
    }

	public SituationHistory(Parcel in) {
	    // The order must match writeToParcel: database id, situation id, on time, off time.
	    mDBId = in.readInt();
	    mSituationId = in.readInt();
	    mOnTime = in.readString();
	    mOffTime = in.readString();
	}

	/*
	 * Parcelable related functions
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDBId);
	    dest.writeInt(mSituationId);
	    dest.writeString(mOnTime);
        dest.writeString(mOffTime);
	}

	/*
	 * Get the creator of this class
	 */
	public static final Parcelable.Creator<SituationHistory> CREATOR = new Parcelable.Creator<SituationHistory>() {
		public SituationHistory createFromParcel(Parcel in) {
			return new SituationHistory(in);
		}

		public SituationHistory[] newArray(int size) {
			return new SituationHistory[size];
		}
	};

    /*
     * Duplicate one situation history
     */
    public SituationHistory duplicate() {
        // The copy keeps both ids. Each non-null time string is copied into a new String object,
        // and a null stays null.
        SituationHistory sh = new SituationHistory();
        
        sh.mDBId = mDBId;
        sh.mSituationId = mSituationId;
        if (mOnTime != null) {
             sh.mOnTime = new String(mOnTime);
        }
        if (mOffTime != null) {
             sh.mOffTime = new String(mOffTime);
        }

        return sh;
    }

    /**
     * The prefix is put before every logged line so nested dumps can be indented.
     */
    public void dump(String prefix) {
        Log.i(TAG, prefix + "SituationHistory");
        Log.i(TAG, prefix + " Id = " + mDBId);
        Log.i(TAG, prefix + " SituationId = " + mSituationId);
        Log.i(TAG, prefix + " mOnTime = " + mOnTime);
        Log.i(TAG, prefix + " mOffTime = " + mOffTime);
    }
};
