/*
 * Holds one situation (a trigger, a list of states and a list of actions, plus database id, name,
 * flags and text) and moves it across process boundaries as an Android Parcelable. writeToParcel
 * and the Parcel constructor must agree: the scalar fields travel first in a fixed order, then
 * flag-tagged parts for trigger, states and actions, then a FINISH marker. sameAs compares two
 * situations by content, and duplicate builds a copy whose lists and strings are new objects. Both
 * rely on the state and action lists never being null.
 */
package com.intel.awareness.AwareHub.Service;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class SituationDescriptor implements Parcelable {

	/**
	 * Starts at Constants.DB_INIT_VALUE in the no-argument and Parcel constructors, and keeps
	 * whatever id it is given otherwise.
	 */
	public int mDBId; /* Database id for this situation */

	public String mName; /* Name for this situation */
	
	public int mType; /* Type for this situation */
	
	public int mTemplate; /* Mark this situation as a template */
	
	public String mUniqueNumber; /* UniqueNumber for this situation */
	
	public int mOn; /* 0 off, 1 on */

	public int mRevertAction; /* 0 no revert action, 1 revert action */
	
	public int mExpired; /* situation expired information: 1 expired, 0 not expired */
	
	public String mDescription; /* Comments for this situation */
	
	public InstanceDescriptor mTrigger; /* trigger for this situation */

	/**
	 * Never null. Every constructor assigns a list and setStates ignores null, so writeToParcel,
	 * sameAs and duplicate call size() or iterate without a null check.
	 */
	private ArrayList<InstanceDescriptor> mStates; /* State list for this situation */

	/**
	 * Same non-null rule as mStates, kept by the constructors and setActions.
	 */
	private ArrayList<InstanceDescriptor> mActions; /* Action list for this situation */

	private static final String TAG = "SituationDescriptor";

	public static final int EXPIRED = 1; /* Expired situation */
	public static final int NOT_EXPIRED = 0; /* Not Expired situation */
    public static final int OFF = 0; /* Situation off */
    public static final int ON = 1; /* Situation on */
    public static final int NO_REVERT_ACTION = 0; /* No revert action for situation */
    public static final int REVERT_ACTION = 1; /* Revert action for situation */
    public static final int TEMPLATE = 1; /* Template situation */
    public static final int NO_TEMPLATE = 0; /* Not Template situation */
	/*
	 * Variables related with parcel structure
	 */
	private static final int NO_TRIGGER = 0;
	/**
	 * Each part after the scalar fields is preceded by one of these markers. A YES value is
	 * followed by its payload, and a NO value stands alone. The values are all distinct, so the
	 * reader can tell each marker apart in any order.
	 */
	private static final int YES_TRIGGER = 1;

	private static final int NO_STATE = 2;
	private static final int YES_STATE = 3;

	private static final int NO_ACTION = 4;
	private static final int YES_ACTION = 5;
	
	/**
	 * Ends the reader loop in the Parcel constructor. writeToParcel always writes it last.
	 */
	private static final int FINISH = 100;

	/*
	 * Constructor Functions
	 */

	public SituationDescriptor() {
	    // An empty descriptor has no trigger and empty, non-null state and action lists.
	    mDBId = DB_INIT_VALUE;
	    mTrigger = null;
	    mStates = new ArrayList<InstanceDescriptor>();
	    mActions = new ArrayList<InstanceDescriptor>();
	}

	/**
	 * The given lists are stored as they are, not copied, so later changes the caller makes to
	 * them show up in this descriptor. A null list becomes a new empty list so the non-null rule
	 * holds.
	 */
	public SituationDescriptor(int id, String name, int type, int template, String uniqueNumber,
  			                   int on, int revertAction, int expired, String description,
			                   InstanceDescriptor trigger, ArrayList<InstanceDescriptor> stateList,
			                   ArrayList<InstanceDescriptor> actionList) {
	    mDBId = id;
	    mName = name;
	    mType = type;
	    mTemplate = template;
	    mUniqueNumber = uniqueNumber;
        mOn = on;
	    mRevertAction = revertAction;
	    mExpired = expired;
	    mDescription = description;
		mTrigger = trigger;
		if (stateList != null) {
            mStates = stateList;
        } else {
            mStates = new ArrayList<InstanceDescriptor>();
        }
        if (actionList != null) {
            mActions = actionList;
        } else {
            mActions = new ArrayList<InstanceDescriptor>();
        }
    }

	/**
	 * The defaults set first cover any part whose marker is NO or absent; for example, with
	 * NO_STATE the state list stays empty.
	 */
	public SituationDescriptor(Parcel in) {
	    mDBId = DB_INIT_VALUE;
		mTrigger = null;
		mStates = new ArrayList<InstanceDescriptor>();
		mActions = new ArrayList<InstanceDescriptor>();		

        // These reads must match the order of the writes in writeToParcel, because a Parcel
        // carries no field names.
        mDBId = in.readInt();
        mName = in.readString();
        mType = in.readInt();
        mTemplate = in.readInt();
        mUniqueNumber = in.readString();
        mOn = in.readInt();
        mRevertAction = in.readInt();
        mExpired = in.readInt();
        mDescription = in.readString();

        int flag;
        // Reads one marker per pass until FINISH. For a situation with a trigger, no states and
        // two actions, the stream is YES_TRIGGER, trigger, NO_STATE, YES_ACTION, list of two,
        // FINISH, and mStates comes back empty.
        for (;; ) {
            flag = in.readInt();

            switch (flag) {
                case YES_TRIGGER:
                    // The class loader of this class is used to find the trigger's class while
                    // reading.
                    mTrigger = in.readParcelable(getClass().getClassLoader());
                    break;

                case NO_TRIGGER:
                    break;

                case YES_STATE:
                    // Appends the read elements into the list created at the top of this
                    // constructor.
                    in.readTypedList(mStates, InstanceDescriptor.CREATOR);
                    break;

                case NO_STATE:
                    break;
                
                case YES_ACTION:
                    in.readTypedList(mActions, InstanceDescriptor.CREATOR);
                    break;

                case NO_ACTION:
                    break;                    
                
                case FINISH:
                    return;

                // An unrecognized marker reads no payload and the loop moves on to the next int.
                default:
                	break;
            }
        }
        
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
		dest.writeString(mName);
		dest.writeInt(mType);
		dest.writeInt(mTemplate);
		dest.writeString(mUniqueNumber);
		dest.writeInt(mOn);
        dest.writeInt(mRevertAction);
        dest.writeInt(mExpired);
        dest.writeString(mDescription);
	    if (mTrigger == null) {
            dest.writeInt(NO_TRIGGER);        
        } else {
            dest.writeInt(YES_TRIGGER);
            dest.writeParcelable(mTrigger, 0);
        }
		// An empty list is sent as a bare marker with no payload, and the reader's fresh empty
		// list stands in for it.
		if (mStates.size() == 0) {
			dest.writeInt(NO_STATE);
		} else {
			dest.writeInt(YES_STATE);
			dest.writeTypedList(mStates);
		}
        if (mActions.size() == 0) {
            dest.writeInt(NO_ACTION);
        } else {
            dest.writeInt(YES_ACTION);
            dest.writeTypedList(mActions);
        }
		// Without this marker the reader loop would not stop at the end of this object.
		dest.writeInt(FINISH);
	}

	/*
	 * Get the creator of this class
	 */
	public static final Parcelable.Creator<SituationDescriptor> CREATOR = new Parcelable.Creator<SituationDescriptor>() {
		// Used by readParcelable and readTypedList elsewhere; it delegates to the Parcel
		// constructor.
		public SituationDescriptor createFromParcel(Parcel in) {
			return new SituationDescriptor(in);
		}

		public SituationDescriptor[] newArray(int size) {
			return new SituationDescriptor[size];
		}
	};

	/*
	 * Whether this situation descriptor is same
	 */
	public boolean sameAs(SituationDescriptor sd) {
		// Content equality over the template flag, the trigger, the states and the actions only.
		// Database id, name, type, unique number, on, revert, expired and description are not
		// compared. The argument must be non-null.
		if (mTemplate != sd.mTemplate) {
			return false;
		}
		// Judge the trigger
		if (mTrigger != null && sd.mTrigger != null) {
			if (!mTrigger.sameAs(sd.mTrigger)) {
				return false;
			}
		}
		// Together with the check above, two triggers match only when both are absent or both are
		// present and sameAs each other.
		if (mTrigger != null && sd.mTrigger == null) {
			return false;
		}
		if (mTrigger == null && sd.mTrigger != null) {
			return false;
		}
		
		// Equal sizes plus the two-way containment checks below decide equality. Duplicates are
		// not counted, so [A, A, B] and [A, B, B] compare equal: both have size 3 and every
		// element finds a match in the other list.
		if (mStates.size() != sd.mStates.size()) {
			return false;
		}

        if (mActions.size() != sd.mActions.size()) {
            return false;
        }
		 
		boolean find = false;
		// Each element here must match some element of the other list; the next loop checks the
		// other direction.
		for (InstanceDescriptor isd : mStates) {
			find = false;
			for (InstanceDescriptor target : sd.mStates) {
				if (isd.sameAs(target)) {
					find = true;
					break;	
				}
			}
			if (!find) {
				return false;
			}
		}

        for (InstanceDescriptor isd : sd.mStates) {
            find = false;
            for (InstanceDescriptor target : mStates) {
                if (isd.sameAs(target)) {
                    find = true;
                    break;  
                }
            }
            if (!find) {
                return false;
            }
        }
		
        for (InstanceDescriptor isd : mActions) {
            find = false;
            for (InstanceDescriptor target : sd.mActions) {
                if (isd.sameAs(target)) {
                    find = true;
                    break;  
                }
            }
            if (!find) {
                return false;
            }
        }
        
        for (InstanceDescriptor isd : sd.mActions) {
            find = false;
            for (InstanceDescriptor target : mActions) {
                if (isd.sameAs(target)) {
                    find = true;
                    break;  
                }
            }
            if (!find) {
                return false;
            }
        }
		
		return true;
	}

    /*
     * Duplicate one situation
     */
    public SituationDescriptor duplicate() {
        // Builds a new descriptor with its own lists. Strings are copied into new String objects,
        // and the trigger and each state and action go through InstanceDescriptor.duplicate. mDBId
        // is kept, so the copy still carries the stored id until something such as
        // Utils.resetSituationIds clears it.
        SituationDescriptor sd = new SituationDescriptor();
        
        sd.mDBId = mDBId;
        if (mName != null) {
            sd.mName = new String(mName);
        }
        sd.mType = mType;
        sd.mTemplate = mTemplate;
        if (mUniqueNumber != null) {
            sd.mUniqueNumber = new String(mUniqueNumber);
        }
        sd.mOn = mOn;
        sd.mRevertAction= mRevertAction;
        sd.mExpired = mExpired;
        if (mDescription != null) {
            sd.mDescription = new String(mDescription);
        }
        if (mTrigger != null) {
            sd.mTrigger = mTrigger.duplicate();
        }

        for (InstanceDescriptor isd : mStates) {
            sd.mStates.add(isd.duplicate());
        }

        for (InstanceDescriptor isd : mActions) {
            sd.mActions.add(isd.duplicate());
        }
        
        return sd;
    }

    /* Add function set and get the value of the member */
    /*
     * Set the state list
     */
    public void setStates(ArrayList<InstanceDescriptor> sl) {
        // A null list is ignored so the non-null rule holds. The list is stored as it is, not
        // copied.
        if (sl != null) {
            mStates = sl;
        }
    }

    /*
     * Get the state list
     */
    public ArrayList<InstanceDescriptor> getStates() {
        // Returns the live list, so callers that add or remove elements change this descriptor.
        return mStates;
    }

    /*
     * Set the action list
     */
    public void setActions(ArrayList<InstanceDescriptor> sl) {
        if (sl != null) {
            mActions = sl;
        }
    }

    /*
     * Get the action list
     */
    public ArrayList<InstanceDescriptor> getActions() {
        return mActions;
    }
    
    /*
     * Print out the instance descriptors
     */
    public void dumpInstanceDescriptors(ArrayList<InstanceDescriptor> isds, String prefix) {
        // Each element's dump receives the same prefix.
        for (int i = 0; i < isds.size(); i++) {
            isds.get(i).dump(prefix);
        }
    }       

    /**
     * Logs every scalar field at info level, then the trigger, states and actions, each after a
     * divider line.
     */
    public void dump() {
        Log.i(TAG, "SituationDescriptor");
        Log.i(TAG, "    ID = " + mDBId);
        Log.i(TAG, "    Name = " + mName);
        Log.i(TAG, "    Type = " + mType);
        Log.i(TAG, "    Template = " + mTemplate);
        Log.i(TAG, "    UniqueNumber = " + mUniqueNumber);
        Log.i(TAG, "    On = " + mOn);
        Log.i(TAG, "    RevertAction = " + mRevertAction);
        Log.i(TAG, "    Expired = " + mExpired);
        Log.i(TAG, "    Description = " + mDescription);
        
        String prefix = "    ";
        if (mTrigger != null) {
            Log.i(TAG, "    ---------------------Trigger---------------------");
            mTrigger.dump(prefix);                
        }
        
        if (mStates != null) {
            Log.i(TAG, "    ---------------------States---------------------");
            dumpInstanceDescriptors(mStates, prefix);
        }

        if (mActions != null) {
            Log.i(TAG, "    ---------------------Actions---------------------");
            dumpInstanceDescriptors(mActions, prefix);
        }	
    }
};
