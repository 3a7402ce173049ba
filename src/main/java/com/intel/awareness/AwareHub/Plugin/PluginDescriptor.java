/*
 * Describes one plug-in as a flat record and moves it between processes as a Parcelable. The
 * record holds a database id, names, package, APK path, class, configurator activity, type flags,
 * MIME type, version and a hidden flag. A record comes either from the ten-argument constructor or
 * from a Parcel written by writeToParcel, and the Parcel constructor must read in the same order
 * writeToParcel writes. The nested TYPE classes test the bit flags held in mType, sameAs compares
 * two records on most of their fields, dumplicate makes a second holder with the same values, and
 * dump writes every field to the log.
 */
package com.intel.awareness.AwareHub.Plugin;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class PluginDescriptor implements Parcelable{

    /**
     * Both constructors overwrite this initializer, the first from its id argument and the second
     * from the Parcel, so -1 matters only as the starting value.
     */
    public int mDBId = DB_INIT_VALUE;
    public String mPluginName;
    public String mPkgName;
    public String mApkPath;
    public String mClassName;
    public String mConfiguratorActivityName;
    /**
     * Bit set of the TYPE flags: 1 is trigger, 2 is state and 4 is action, and several may be set
     * at once; for example 5 marks a record as both an action and a trigger condition.
     */
    public int mType;
    public String mMimeType;
    public int mVersion;
    /**
     * Holds PUBLIC (0) or HIDDEN (1); sameAs compares it, so two records that differ only in
     * visibility do not match.
     */
    public int mHidden;

    private static final String TAG = "PluginDescriptor";

    /**
     * Key strings, one for each descriptor field other than mDBId; each value is a plain lowercase
     * name for that field.
     */
    public static final String PLUIGN_NAME = "plugin_name";
    public static final String PACKAGE_NAME = "package_name";
    public static final String APK_PATH = "apk_path";
    public static final String CLASS_NAME = "class_name";
    public static final String CONFIGURATOR_ACTIVITY = "configurator_activity";
    public static final String PLUGIN_TYPE = "plugin_type";
    public static final String MIME_TYPE = "mime_type";
    public static final String VERSION = "version";
    public static final String HIDDENN= "hidden";

    /**
     * Values for mHidden.
     */
    public static final int  PUBLIC = 0;
    public static final int HIDDEN = 1;

    /**
     * Fixed plug-in names that can be compared with mPluginName, which sameAs matches exactly and
     * case-sensitively through String.equals.
     */
    public static final String PLUGIN_NAME_PROXIMITY = "Proximity Plug-in";
    public static final String PLUGIN_NAME_GLYPH = "Glyph Plug-in";
    public static final String PLUGIN_NAME_SHAKING = "Shaking Plug-in";
    public static final String PLUGIN_NAME_GESTURE = "GestureFlick Plug-in";
    public static final String PLUGIN_NAME_TAPPING = "Tapping Plug-in";
    public static final String PLUGIN_NAME_UNLOCKER = "Unlocker Plug-in";
    public static final String PLUGIN_NAME_POI = "Location Plug-in";
    public static final String PLUGIN_NAME_WALLPAPER = "Wallpaper Plug-in";
    public static final String PLUGIN_NAME_AIRPLANE_MODE = "Airplane Mode Plug-in";
    public static final String PLUGIN_NAME_BLUETOOTH_CONTROLLER = "BlueTooth Controller Plug-in";
    public static final String PLUGIN_NAME_WIFI_CONTROLLER = "Wifi Controller Plug-in";
    public static final String PLUGIN_NAME_CELLULAR_DATA = "Cellular Data Plug-in";
    public static final String PLUGIN_NAME_SCREEN_STATE = "Screen State Plug-in";
    public static final String PLUGIN_NAME_RINGER_ALERT = "Ringer Alert Plug-in";
    public static final String PLUGIN_NAME_SILENT_MODE = "Silent Mode Plug-in";
    public static final String PLUGIN_NAME_VIBRATE = "Vibrate Plug-in";
    public static final String PLUGIN_NAME_PHONE_STATE = "Phone State Plug-in";
    public static final String PLUGIN_NAME_TTS = "TTS Plug-in";
    public static final String PLUGIN_NAME_ACTIVITY = "Activity Plug-in";
    public static final String PLUGIN_NAME_MUSIC_CONTROLLER = "Music Controller Plug-in";
    public static final String PLUGIN_NAME_NOTIFICATION_REMINDER = "Notification Reminder Plug-in";
    public static final String PLUGIN_NAME_POWER_STATE = "Power State Plug-in";
    public static final String PLUGIN_NAME_POWER_CONNECT = "Power Connect Plug-in";
    public static final String PLUGIN_NAME_PLACE_ACTION = "Place Action Plug-in";
    public static final String PLUGIN_NAME_PLACE_CONDITION = "Place Condition Plug-in";
    public static final String PLUGIN_NAME_SMS = "Sms Plug-in";
    public static final String PLUGIN_NAME_POSITION_DETECT = "Position Detection Plug-in";
    public static final String PLUGIN_NAME_FOREGROUND_ACTIVITY = "Foreground Activity Plug-in";
    public static final String PLUGIN_NAME_CALENDAR_MEETING_STATE = "Calendar Meeting State Plug-in";
    public static final String PLUGIN_NAME_MEETING_CONTEXT_WRITER = "Meeting Context Writer Plug-in";
    public static final String PLUGIN_NAME_MEETING_CONTEXT_STATE = "Meeting Context State Plug-in";
    public static final String PLUGIN_NAME_SLEEPING_CONTEXT_WRITER = "Sleeping Context Writer Plug-in";
    public static final String PLUGIN_NAME_SLEEPING_CONTEXT_STATE = "Sleeping Context State Plug-in";
    public static final String PLUGIN_NAME_TERMINAL = "Terminal Plug-in";
    public static final String PLUGIN_NAME_TERMINAL_STATE = "Terminal State Plug-in";
    public static final String PLUGIN_NAME_AUDIO_CLASSIFIER = "Audio Classifier Plug-in";
    public static final String PLUGIN_NAME_GESTURE_PHONE_CONTROLLER = "GesturePhoneController Plug-in";
    public static final String PLUGIN_NAME_SPEAKER_CONTROLLER = "Speaker Controller Plug-in";
    public static final String PLUGIN_NAME_SCREEN_SECURITY_CONTROLLER = "Screen Security Controller Plug-in";
    public static final String PLUGIN_NAME_MUSIC_CONTROLLER_SMART = "Music Controller Smart Plug-in";
    public static final String PLUGIN_NAME_PHONE_CONTROLLER = "Phone Controller Plug-in";
    public static final String PLUGIN_NAME_APP_LAUNCHER = "App Launcher Plug-in";
    public static final String PLUGIN_NAME_TIMER = "Timer Plug-in";
    public static final String PLUGIN_NAME_TIMEPERIOD = "TimePeriod Plug-in";
    public static final String PLUGIN_NAME_PHONE_NUMBER_MODIFER = "PhoneNumberModifier Plug-in";
    public static final String PLUGIN_NAME_DTW_GESTURE = "DTW Gesture Plug-in";
    public static final String PLUGIN_NAME_SMS_SENDER = "SMS Sender Plug-in";

    /**
     * define plugin types
     */
    public static class TYPE {
        /**
         * Shared zero that every checkType compares the masked value against.
         */
        private static int ZERO = 0;
        /**
         * Bit 4 (binary 100): checkType is true whenever that bit is set, whatever other bits are
         * set; for type 6 the mask 4 & 6 gives 4, so the answer is true.
         */
        public static class ACTION {
            public static int VALUE = 4;
            public static boolean checkType(int type) {
                return (VALUE & type) != ZERO;
            }
        }
        public static class CONDITION {
            /**
             * Bit 1: for type 5 the mask 1 & 5 gives 1, so a record typed 4|1 counts as a trigger
             * as well as an action.
             */
            public static class TRIGGER {
                public static int VALUE = 1;

                public static boolean checkType(int type) {
                    return (VALUE & type) != ZERO;
                }
            }
            /**
             * Bit 2: for type 4 the mask 2 & 4 gives 0, so a pure action is not a state.
             */
            public static class STATE {
                public static int VALUE = 2;

                public static boolean checkType(int type) {
                    return (VALUE & type) != ZERO;
                }
            }

            /**
             * True if either condition bit is set: type 3 passes both inner checks, type 4 passes
             * neither and is only an action, and type 7 passes here and in ACTION.checkType as
             * well.
             */
            public static boolean checkType(int type) {
                return TRIGGER.checkType(type) || STATE.checkType(type);
            }
        }
    }


    /**
     * Lets Android rebuild descriptors, and arrays of them, from a Parcel; the array factory only
     * allocates null slots.
     */
    public static final Parcelable.Creator<PluginDescriptor> CREATOR = new Parcelable.Creator<PluginDescriptor>() {
        public PluginDescriptor createFromParcel(Parcel in) {
            return new PluginDescriptor(in);
        }

        public PluginDescriptor[] newArray(int size) {
            return new PluginDescriptor[size];
        }
    };

    /**
     * Stores every argument unchanged, including the database id, with no validation or null
     * checks; activityClassName becomes mConfiguratorActivityName.
     */
    public PluginDescriptor(int id, String pluginName, String pkgName, String apkPath, String className, String activityClassName,
                            int type, String mimeType, int version, int hidden) {

        mDBId = id;
        mPluginName = pluginName;
        mPkgName = pkgName;
        mApkPath = apkPath;
        mClassName = className;
        mConfiguratorActivityName = activityClassName;
        mType = type;
        mMimeType = mimeType;
        mVersion = version;
        mHidden = hidden;
    }

    /**
     * Reads four ints and six strings in exactly the order writeToParcel writes them. Moving,
     * adding or removing a field on one side without the other shifts every later read onto the
     * wrong value.
     */
    public PluginDescriptor(Parcel in) {
        this.mDBId = in.readInt();
        this.mPluginName = in.readString();
        this.mPkgName = in.readString();
        this.mApkPath = in.readString();
        this.mClassName = in.readString();
        this.mConfiguratorActivityName = in.readString();
        this.mType = in.readInt();
        this.mMimeType = in.readString();
        this.mVersion = in.readInt();
        this.mHidden = in.readInt();
    }

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: id, name, package, APK path, class, configurator
     * activity, type, MIME type, version, hidden; flags is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDBId);
        dest.writeString(mPluginName);
        dest.writeString(mPkgName);
        dest.writeString(mApkPath);
        dest.writeString(mClassName);
        dest.writeString(mConfiguratorActivityName);
        dest.writeInt(mType);
        dest.writeString(mMimeType);
        dest.writeInt(mVersion);
        dest.writeInt(mHidden);
    }

    /**
     * Builds a new descriptor through the full constructor, so later field assignments on either
     * object do not reach the other; the String fields refer to the same immutable instances.
     */
    public PluginDescriptor dumplicate() {
        return new PluginDescriptor(this.mDBId, this.mPluginName, this.mPkgName, this.mApkPath, this.mClassName,
                this.mConfiguratorActivityName, this.mType, this.mMimeType, this.mVersion, this.mHidden);
    }

    /**
     * Returns true when package, class, plug-in name, configurator activity, type, hidden flag and
     * version all match; mDBId, mApkPath and mMimeType play no part, so records stored under
     * different ids can still match. The four String fields are read from pd and equals is called
     * on them, so none may be null in pd; a null on this side simply makes equals return false,
     * and && stops at the first mismatch.
     */
    public boolean sameAs(PluginDescriptor pd) {
        if(!  (pd.mPkgName.equals(this.mPkgName)
                && pd.mClassName.equals(this.mClassName)
                && pd.mPluginName.equals(this.mPluginName)
                && pd.mConfiguratorActivityName.equals(this.mConfiguratorActivityName)
                && pd.mType == this.mType
                && pd.mHidden == this.mHidden
                && pd.mVersion == this.mVersion)
                )
        {
            return false;
        }
        return true;
    }

    /**
     * Logs one field per line at info level under the PluginDescriptor tag, printing null for
     * unset strings.
     */
    public void dump() {
        Log.i(TAG, "id = " + mDBId);
        Log.i(TAG, "plugin name = " + mPluginName);
        Log.i(TAG, "packagename = " + mPkgName);
        Log.i(TAG, "apkPath = " + mApkPath);
        Log.i(TAG, "className = " + mClassName);
        Log.i(TAG, "configuratorActivityName = " + mConfiguratorActivityName);
        Log.i(TAG, "type = " + mType);
        Log.i(TAG, "mimetype = " + mMimeType);
        Log.i(TAG, "version = " + mVersion);
        Log.i(TAG, "hidden = " + mHidden);
    }

}
