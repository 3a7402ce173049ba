/*
 * Gathers the service's shared string and int constants: the bind action, package and service
 * names, and the broadcast actions with the extra keys and values their payloads use. It also
 * holds the situation extra keys, the situation edit modes, the database id default and a
 * timestamp pattern. The class is final and has a private constructor, so it is used only through
 * static references, as the descriptor classes do with DB_INIT_VALUE.
 */
package com.intel.awareness.AwareHub.Service;

public final class Constants {
    public static final String AWARE_HUB_ACTION_STRING = "com.intel.awareness.AwareHub.Service.IAwareHubService";
    public static final String AWARE_HUB_PACKAGE_NAME = "com.intel.awareness.AwareHub";
    /**
     * Concatenation gives com.intel.awareness.AwareHub.Service.AwareHubService, a name under the
     * package above.
     */
    public static final String AWARE_HUB_SERVICE_NAME = AWARE_HUB_PACKAGE_NAME + ".Service.AwareHubService";

    /**
     * Action strings for broadcasts; a receiver matches only on the identical string.
     */
    public static final String ACTION_SITUATION_CATEGORY_CHANGED = "com.intel.aware.awarehub.action.SITUATION_CATEGPRU_CHANGED";
    public static final String ACTION_SITUATION_CHANGED = "com.intel.aware.awarehub.action.SITUATION_CHANGED";
    public static final String ACTION_PLUGIN_CHANGED = "com.intel.aware.awarehub.action.PLUGIN_CHANGED";
    public static final String ACTION_HISTORY_CHANGED = "com.intel.aware.awarehub.action.HISTORY_CHANGED";

    /**
     * Place context has two key sets: this one uses key_place_context, while the
     * KEY_BROADCAST_PLACE_CONTEXT group further down uses key_place. The values are the same
     * strings, but sender and receiver must use the same key.
     */
    public static final String ACTION_PLACE_CONTEXT_CHANGED = "com.intel.aware.awareness.PLACE_CONTEXT_CHANGED";
    public static final String KEY_PLACE_CONTEXT = "key_place_context";
    public static final String VALUE_PLACE_CONTEXT_HOME = "home";
    public static final String VALUE_PLACE_CONTEXT_OFFICE = "office";
    public static final String VALUE_PLACE_CONTEXT_OUTSIDE = "outside";

    /**
     * The no-meeting value here is no_meeting, while the broadcast group below uses nomeeting, so
     * a value from one set never equals its partner in the other; each sender and receiver pair
     * must use a single set.
     */
    public static final String ACTION_MEETING_CONTEXT_CHANGED = "com.intel.aware.awareness.MEETING_CONTEXT_CHANGED";
    public static final String KEY_MEETING_CONTEXT = "key_meeting_context";
    public static final String VALUE_MEETING_CONTEXT_MEETING = "meeting";
    public static final String VALUE_MEETING_CONTEXT_NOMEETING = "no_meeting";

    /**
     * The sleeping values show the same split: no_sleeping here, nosleeping in the broadcast group
     * below.
     */
    public static final String ACTION_SLEEPING_CONTEXT_CHANGED = "com.intel.aware.awareness.SLEEPING_CONTEXT_CHANGED";
    public static final String KEY_SLEEPING_CONTEXT = "key_sleeping_context";
    public static final String VALUE_SLEEPING_CONTEXT_SLEEPING = "sleeping";
    public static final String VALUE_SLEEPING_CONTEXT_NOSLEEPING = "no_sleeping";

    /**
     * A time-of-day payload is one of these three values under key_time_of_day.
     */
    public static final String ACTION_TIME_OF_DAY_CHANGED = "com.intel.aware.awareness.TIME_OF_DAY_CHANGED";
    public static final String VALUE_BROADCAST_TIME_OF_DAY_NORMAL = "time_of_day_normal";
    public static final String VALUE_BROADCAST_TIME_OF_DAY_WAKE_UP = "time_of_day_wake_up";
    public static final String VALUE_BROADCAST_TIME_OF_DAY_PREPARE_FOR_BED = "time_of_day_prepare_for_bed";
    public static final String KEY_BROADCAST_TIME_OF_DAY = "key_time_of_day";

    public static final String ACTION_APP_STATISTIC_CHANGED = "com.intel.aware.awarenss.APP_STATISTIC_CHANGED";

    public static final String CATEGORY_AWARE_ASSISTANT = "Aware Assistant";

    /**
     * String identifiers for the built-in assistant situations, separate from the numeric database
     * ids; every string is distinct.
     */
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_GESTURE_PHONE_CONTROL = "unique_number_aware_assistant_gesture_phone_control";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_GESTURE_MUSIC_CONTROL = "unique_number_aware_assistant_gesture_music_control";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_AUTO_SPEAKER_DURING_CALL = "unique_number_aware_assistant_auto_speaker_during_call";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_GESTURE_UNLOCK_SCREEN = "unique_number_aware_assistant_gesture_unlock_screen";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_GESTURE_LAUNCH_DIALER = "unique_number_aware_assistant_gesture_launch_dialer";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_SCENE_DETECTION = "unique_number_aware_assistant_scene_detection";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_TERMINAL_HANG_UP_PHONE = "unique_number_aware_assistant_terminal_hang_up_phone";
    public static final String UNIQUE_NUMBER_AWARE_ASSISTANT_GLYPH_DIAL = "unique_number_aware_assistant_glyph_dial";

    /**
     * Extra keys for passing a situation by numeric id, by unique id string, as a descriptor, and
     * for passing the edit mode.
     */
    public static final String KEY_SITUATION_ID = "key_situation_id";
    public static final String KEY_SITUATION_UNIQUE_ID = "key_situation_unique_id";
    public static final String KEY_SITUATION_DESCRIPTOR = "key_situation_descriptor";
    public static final String KEY_SITUATION_EDIT_TYPE = "key_situation_edit_type";

    public static final String VALUE_BROADCAST_PLACE_CONTEXT_HOME = "home";
    public static final String VALUE_BROADCAST_PLACE_CONTEXT_OFFICE = "office";
    public static final String VALUE_BROADCAST_PLACE_CONTEXT_OUTSIDE = "outside";
    public static final String KEY_BROADCAST_PLACE_CONTEXT = "key_place";
    public static final String VALUE_BROADCAST_MEETING_CONTEXT_MEETING = "meeting";
    public static final String VALUE_BROADCAST_MEETING_CONTEXT_NO_MEETING = "nomeeting";
    public static final String KEY_BROADCAST_MEETING_CONTEXT = "key_meeting";
    public static final String VALUE_BROADCAST_SLEEPING_CONTEXT_SLEEPING = "sleeping";
    public static final String VALUE_BROADCAST_SLEEPING_CONTEXT_NO_SLEEPING = "nosleeping";
    public static final String KEY_BROADCAST_SLEEPING_CONTEXT = "key_sleeping";

    /**
     * Distinct mode codes 0 to 5 for creating or editing a situation; the int value is what gets
     * compared, so renumbering breaks any caller that holds the numbers rather than these names.
     */
    public static final int NEW_SITUATION_FROM_SCRATCH = 0;
    public static final int NEW_SITUATION_FROM_TEMPLATE = 1;
    public static final int NEW_SITUATION_WITH_PARTIAL_INFO = 2;
    public static final int EDIT_SITUATION_WITH_ID = 3;
    public static final int EDIT_SITUATION_WITH_UNIQUE_ID = 4;
    public static final int EDIT_SITUATION = 5;

    /**
     * Default for every mDBId and for the situation and plugin ids of InstanceDescriptor; a -1
     * there means no constructor or parcel supplied an id.
     */
    public static final int DB_INIT_VALUE = -1;
    /**
     * Read as a java.text.SimpleDateFormat pattern, this gives a four-digit year, two-digit month
     * and day, then 24-hour hours (HH, not hh), minutes and seconds.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * no need to instantiate
     */
    private Constants() {
    }
}
