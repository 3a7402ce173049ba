/*
 * Holds a situation category's database id, name, hidden flag and mutability flag, and passes it
 * across processes as a Parcelable. Built without arguments it starts with id -1, a null name,
 * public and mutable; the four-argument and Parcel constructors replace all four values, the
 * latter reading them in writeToParcel's order.
 */
package com.intel.awareness.AwareHub.Service;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class SituationCategory implements Parcelable {
	
	/******************************** DECLARATION **************************************/
	
	private static final String TAG = "SituationCategory";
	
	public int mDBId = DB_INIT_VALUE;
    public String mName = null;
    /**
     * These defaults refer to constants declared below, which is legal because they are
     * compile-time constants; a new category is therefore public (0) and mutable (1).
     */
    public int mHidden = PUBLIC;
    public int mMutable = MUTABLE;

    public static final int IMMUTABLE = 0;
    public static final int MUTABLE = 1;
    public static final int  PUBLIC = 0;
    public static final int HIDDEN = 1;
	
	/******************************** BASIC METHODS **************************************/

    public static final Parcelable.Creator<SituationCategory> CREATOR = new Parcelable.Creator<SituationCategory>() {
        public SituationCategory createFromParcel(Parcel in) {
            return new SituationCategory(in);
        }

        public SituationCategory[] newArray(int size) {
            return new SituationCategory[size];
        }
    };

    public SituationCategory(){
        
    }
    
    public SituationCategory(int id, String categoryname, int hidden, int mutable) {
        mDBId = id;
        mName = categoryname;
        mHidden = hidden;
        mMutable = mutable;
    }

    public SituationCategory(Parcel in) {
        this.mDBId = in.readInt();
        this.mName = in.readString();
        this.mHidden = in.readInt();
        this.mMutable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDBId);
        dest.writeString(mName);
        dest.writeInt(mHidden);
        dest.writeInt(mMutable);
    }
    
	/******************************** SPECIAL METHODS **************************************/
    
    public void dump(String prefix) {
        Log.i(TAG, prefix + "SituationCategory");
        Log.i(TAG, prefix + " Id = " + mDBId);
        Log.i(TAG, prefix + " Name = " + mName);
        Log.i(TAG, prefix + " Hidden = " + mHidden);
        Log.i(TAG, prefix + " Mutable = " + mMutable);
    }

}
