/*
 * Checks the hub's shared data classes under Robolectric. Each descriptor must read back from a
 * Parcel with the same fields, the copy and sameAs rules must hold, and the Utils helpers must
 * build, reset, validate and look up situations and start the situation editor with the right
 * extras. The private builders fix the name, category and unique number, so each test varies only
 * the ids, trigger, states, actions and param. fields renders every instance field reflectively,
 * and roundTrip compares two renderings, so a field that a writer or reader skips shows up as a
 * string mismatch.
 */
package com.intel.awareness.AwareHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.intel.awareness.AwareHub.Plugin.PluginDescriptor;
import com.intel.awareness.AwareHub.Service.AwareHubKey;
import com.intel.awareness.AwareHub.Service.InstanceDescriptor;
import com.intel.awareness.AwareHub.Service.SituationCategory;
import com.intel.awareness.AwareHub.Service.SituationDescriptor;
import com.intel.awareness.AwareHub.Service.SituationHistory;
import com.intel.awareness.AwareHub.SettingPanel.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkClassesTest {

    /**
     * The plugin name is derived from the plugin id, for example plugin id 3 gives "plugin 3". The
     * last two arguments are fixed, so instances built here differ only in their ids and param.
     */
    private static InstanceDescriptor instance(int id, int situationId, int pluginId, String param) {
        return new InstanceDescriptor(id, situationId, pluginId, "plugin " + pluginId, param, 4, "desc");
    }

    private static SituationDescriptor situation(int id, InstanceDescriptor trigger,
                                                 InstanceDescriptor[] states, InstanceDescriptor[] actions) {
        // The name "Evening" and the unique number "u-7" are fixed. The lookup and editor tests
        // rely on them. The arrays are copied into new ArrayLists because Arrays.asList alone
        // gives a fixed-size list.
        return new SituationDescriptor(id, "Evening", 2, SituationDescriptor.NO_TEMPLATE, "u-7", 1, 1, 0, "at home",
                trigger, new ArrayList<>(Arrays.asList(states)), new ArrayList<>(Arrays.asList(actions)));
    }

    /** Renders every instance field, nested descriptors and lists included, to compare copies. */
    private static String fields(Object o) {
        // Lists are rendered element by element through fields, so descriptors nested in the
        // states and actions lists are expanded field by field too, in list order.
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) {
                sb.append(fields(e)).append(", ");
            }
            return sb.append("]").toString();
        }
        // Strings, boxed numbers and null go through String.valueOf, so a null field renders as
        // "null" and matches only another null.
        if (!(o instanceof Parcelable)) {
            return String.valueOf(o);
        }
        // The simple class name leads the rendering, so a copy of another class never matches.
        StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append("{");
        try {
            for (Field f : o.getClass().getDeclaredFields()) {
                // Static fields such as CREATOR and constants are skipped, so only per-instance
                // state is compared. Both renderings come from the same class, so the field order
                // lines up.
                if (!Modifier.isStatic(f.getModifiers())) {
                    // Private fields need setAccessible before f.get can read them.
                    f.setAccessible(true);
                    sb.append(f.getName()).append("=").append(fields(f.get(o))).append(" ");
                }
            }
        } catch (IllegalAccessException e) {
            // Turns the checked exception into a test failure instead of declaring it on every
            // caller.
            throw new AssertionError(e);
        }
        return sb.append("}").toString();
    }

    /** Writes p, reads it back with creator, and checks that the copy holds the same fields. */
    private static <T extends Parcelable> T roundTrip(T p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // A marker int written after the object must be the next value read after
        // createFromParcel. If the reader consumes fewer or more values than the writer wrote, it
        // reads some other value instead of 42.
        parcel.writeInt(42);
        // Rewinds to the start so the creator reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("reader stops where the writer did", 42, parcel.readInt());
        parcel.recycle();
        // The comparison runs after recycle, so the copy must not depend on the parcel's storage.
        assertEquals(fields(p), fields(copy));
        return copy;
    }

    @Test
    public void everyClassReadsBackEqualFromParcel() {
        PluginDescriptor pd = roundTrip(new PluginDescriptor(3, "P", "pkg", "/a.apk", "pkg.P", "pkg.PConf", 5, "aware/x", 2, 1),
                PluginDescriptor.CREATOR);
        assertEquals("pkg.PConf", pd.mConfiguratorActivityName);
        assertEquals("aware/x", pd.mMimeType);
        assertEquals(1, pd.mHidden);
        assertEquals("k", roundTrip(new AwareHubKey(9, "k"), AwareHubKey.CREATOR).mKey);
        assertEquals("p=1", roundTrip(instance(1, 2, 3, "p=1"), InstanceDescriptor.CREATOR).mParam);
        assertEquals(SituationCategory.IMMUTABLE,
                roundTrip(new SituationCategory(4, "Home", SituationCategory.HIDDEN, SituationCategory.IMMUTABLE),
                        SituationCategory.CREATOR).mMutable);
        assertEquals("21:00", roundTrip(new SituationHistory(5, 6, "20:00", "21:00"), SituationHistory.CREATOR).mOffTime);

        // A situation with a trigger, two states and one action checks that nested lists keep
        // their order: index 1 must still hold "s2".
        SituationDescriptor sd = roundTrip(situation(8, instance(1, 8, 10, "t"),
                new InstanceDescriptor[] {instance(2, 8, 11, "s1"), instance(3, 8, 12, "s2")},
                new InstanceDescriptor[] {instance(4, 8, 13, "a")}), SituationDescriptor.CREATOR);
        assertEquals(10, sd.mTrigger.mPluginId);
        assertEquals(2, sd.getStates().size());
        assertEquals("s2", sd.getStates().get(1).mParam);
        assertEquals(13, sd.getActions().get(0).mPluginId);
        assertEquals("u-7", sd.mUniqueNumber);
    }

    @Test
    public void situationParcelSectionsForMissingParts() {
        // No trigger and empty lists: the reader must still end exactly before the marker and give
        // back a null trigger and empty lists.
        SituationDescriptor bare = roundTrip(situation(-1, null, new InstanceDescriptor[0], new InstanceDescriptor[0]),
                SituationDescriptor.CREATOR);
        assertNull(bare.mTrigger);
        assertTrue(bare.getStates().isEmpty());
        assertTrue(bare.getActions().isEmpty());

        // Empty states followed by one action whose param is null: the action must come back as an
        // action, not slide into the states, and its null param must stay null.
        SituationDescriptor actionsOnly = roundTrip(situation(1, null, new InstanceDescriptor[0],
                new InstanceDescriptor[] {instance(1, 1, 5, null)}), SituationDescriptor.CREATOR);
        assertTrue(actionsOnly.getStates().isEmpty());
        assertEquals(5, actionsOnly.getActions().get(0).mPluginId);
        assertNull(actionsOnly.getActions().get(0).mParam);
    }

    @Test
    public void compareCopyAndTypeRules() {
        PluginDescriptor pd = new PluginDescriptor(3, "P", "pkg", "/a.apk", "pkg.P", "pkg.PConf", 4, "m", 1, 0);
        // dumplicate gives a distinct object with equal fields. The mutations that follow show
        // that sameAs ignores the id, APK path and MIME type but not the version.
        PluginDescriptor copy = pd.dumplicate();
        assertNotSame(pd, copy);
        assertEquals(fields(pd), fields(copy));
        copy.mDBId = 99;
        copy.mApkPath = "/b.apk";
        copy.mMimeType = "other";
        assertTrue("id, apk path and mime type are ignored", pd.sameAs(copy));
        copy.mVersion = 2;
        assertFalse(pd.sameAs(copy));

        // checkType cases as asserted: ACTION accepts 5 and rejects 3, CONDITION accepts 2 and
        // rejects 4, TRIGGER accepts 1 and STATE rejects 1.
        assertTrue(PluginDescriptor.TYPE.ACTION.checkType(5));
        assertFalse(PluginDescriptor.TYPE.ACTION.checkType(3));
        assertTrue(PluginDescriptor.TYPE.CONDITION.checkType(2));
        assertFalse(PluginDescriptor.TYPE.CONDITION.checkType(4));
        assertTrue(PluginDescriptor.TYPE.CONDITION.TRIGGER.checkType(1));
        assertFalse(PluginDescriptor.TYPE.CONDITION.STATE.checkType(1));

        // InstanceDescriptor.sameAs ignores the own id and the situation id. A null param on the
        // receiver matches any param, while differing non-null params or plugin ids fail.
        assertTrue("a null param matches any", instance(1, 1, 7, null).sameAs(instance(2, 2, 7, "x")));
        assertFalse(instance(1, 1, 7, "y").sameAs(instance(1, 1, 7, "x")));
        assertFalse(instance(1, 1, 7, "x").sameAs(instance(1, 1, 8, "x")));

        SituationDescriptor sd = situation(8, instance(1, 8, 10, "t"),
                new InstanceDescriptor[] {instance(2, 8, 11, "s")}, new InstanceDescriptor[] {instance(3, 8, 12, "a")});
        // duplicate copies deeply: the trigger and the state objects are new instances, yet all
        // fields render equal and sameAs holds.
        SituationDescriptor dup = sd.duplicate();
        assertEquals(fields(sd), fields(dup));
        assertNotSame(sd.mTrigger, dup.mTrigger);
        assertNotSame(sd.getStates().get(0), dup.getStates().get(0));
        assertTrue(sd.sameAs(dup));

        // A null off time must survive duplicate as null.
        SituationHistory history = new SituationHistory(5, 6, "20:00", null);
        assertEquals(fields(history), fields(history.duplicate()));
    }

    @Test
    public void situationSameAsIgnoresOrderButNotTriggerOrMembers() {
        InstanceDescriptor a = instance(1, 1, 21, "a");
        InstanceDescriptor b = instance(2, 1, 22, "b");
        InstanceDescriptor[] none = new InstanceDescriptor[0];
        // ab and ba hold the same members in swapped order with different ids, and still match.
        // {a, a} against {a, b} fails although the sizes are equal, so each member must find its
        // own counterpart. {a} fails on size.
        SituationDescriptor ab = situation(1, null, new InstanceDescriptor[] {a, b}, new InstanceDescriptor[] {b, a});
        SituationDescriptor ba = situation(2, null, new InstanceDescriptor[] {b, a}, new InstanceDescriptor[] {a, b});
        assertTrue(ab.sameAs(ba));
        assertFalse(ab.sameAs(situation(1, null, new InstanceDescriptor[] {a, a}, new InstanceDescriptor[] {b, a})));
        assertFalse(ab.sameAs(situation(1, null, new InstanceDescriptor[] {a}, new InstanceDescriptor[] {b, a})));

        // Trigger rules: null against non-null fails in both directions, and another plugin id
        // fails. The same plugin with a null param matches, because the trigger comparison falls
        // back to the instance rule where a null param matches any.
        SituationDescriptor withTrigger = situation(1, a, none, none);
        assertFalse(withTrigger.sameAs(situation(1, null, none, none)));
        assertFalse(situation(1, null, none, none).sameAs(withTrigger));
        assertFalse(withTrigger.sameAs(situation(1, b, none, none)));
        assertTrue(withTrigger.sameAs(situation(1, instance(5, 5, 21, null), none, none)));

        // Only mTemplate differs here, and that alone breaks sameAs.
        SituationDescriptor template = situation(1, null, none, none);
        template.mTemplate = SituationDescriptor.TEMPLATE;
        assertFalse(template.sameAs(situation(1, null, none, none)));
    }

    @Test
    public void situationHelpers() {
        // Defaults of a new situation: id -1, unique number "no_unique_id", switched on, no
        // trigger and no states.
        SituationDescriptor fresh = Utils.newSituationDescriptor();
        assertEquals(-1, fresh.mDBId);
        assertEquals("no_unique_id", fresh.mUniqueNumber);
        assertEquals(SituationDescriptor.ON, fresh.mOn);
        assertNull(fresh.mTrigger);
        assertTrue(fresh.getStates().isEmpty());
        SituationCategory category = Utils.newSituationCategory();
        assertEquals(SituationCategory.PUBLIC, category.mHidden);
        assertEquals(SituationCategory.MUTABLE, category.mMutable);

        SituationDescriptor stored = situation(8, instance(1, 8, 10, "t"),
                new InstanceDescriptor[] {instance(2, 8, 11, "s")}, new InstanceDescriptor[] {instance(3, 8, 12, "a")});
        // resetSituationIds clears the template flag, empties the name and sets the instances'
        // situation ids and database ids to -1, but keeps their plugin ids. The result becomes a
        // valid partial situation only once it has a name again.
        stored.mTemplate = SituationDescriptor.TEMPLATE;
        assertTrue(Utils.isTemplateSituation(stored));
        Utils.resetSituationIds(stored);
        assertFalse(Utils.isTemplateSituation(stored));
        assertEquals("", stored.mName);
        assertEquals(-1, stored.mTrigger.mSituationId);
        assertEquals(-1, stored.getActions().get(0).mDBId);
        assertEquals(11, stored.getStates().get(0).mPluginId);
        assertFalse("the reset name is empty", Utils.validPartialSituation(stored));
        stored.mName = "Copy";
        assertTrue(Utils.validPartialSituation(stored));

        SituationDescriptor editable = situation(8, instance(1, 8, 10, "t"),
                new InstanceDescriptor[] {instance(2, 8, 11, "s")}, new InstanceDescriptor[] {instance(3, 8, 12, "a")});
        // A stored situation whose instances all belong to it (id 8) is editable but not partial,
        // since partial needs unsaved ids.
        assertTrue(Utils.validEditableSituation(editable));
        assertFalse(Utils.validPartialSituation(editable));

        // The lookup scans the map's values by mUniqueNumber and returns the stored object itself.
        // An unknown number or a null map gives null; fresh holds "no_unique_id" and never
        // matches.
        HashMap<Integer, SituationDescriptor> all = new HashMap<>();
        all.put(1, fresh);
        all.put(8, editable);
        assertSame(editable, Utils.getSituationOfUniqueNumber(all, "u-7"));
        assertNull(Utils.getSituationOfUniqueNumber(all, "u-8"));
        assertNull(Utils.getSituationOfUniqueNumber(null, "u-7"));
    }

    @Test
    public void partialAndEditableValidationRejections() {
        InstanceDescriptor[] none = new InstanceDescriptor[0];
        // Starts from a valid partial situation: unsaved, no trigger, one unsaved and unowned
        // action with plugin 3. Each following case breaks one rule: null name, template flag,
        // trigger with a database id, state owned by situation 5, or action with plugin -1.
        SituationDescriptor partial = situation(-1, null, none, new InstanceDescriptor[] {instance(-1, -1, 3, null)});
        assertTrue(Utils.validPartialSituation(partial));
        partial.mName = null;
        assertFalse(Utils.validPartialSituation(partial));
        partial.mName = "P";
        partial.mTemplate = SituationDescriptor.TEMPLATE;
        assertFalse(Utils.validPartialSituation(partial));
        assertFalse("stored trigger", Utils.validPartialSituation(situation(-1, instance(4, -1, 3, null), none, none)));
        assertFalse("state with an owner", Utils.validPartialSituation(
                situation(-1, null, new InstanceDescriptor[] {instance(-1, 5, 3, null)}, none)));
        assertFalse("action without a plugin", Utils.validPartialSituation(
                situation(-1, null, none, new InstanceDescriptor[] {instance(-1, -1, -1, null)})));

        // Editable rejections, one rule each: id -1, empty name, trigger owned by situation 9
        // instead of 8, state with database id -1, or action with plugin -1.
        assertFalse("not stored", Utils.validEditableSituation(situation(-1, null, none, none)));
        SituationDescriptor unnamed = situation(8, null, none, none);
        unnamed.mName = "";
        assertFalse(Utils.validEditableSituation(unnamed));
        assertFalse("trigger of another situation", Utils.validEditableSituation(situation(8, instance(1, 9, 3, null), none, none)));
        assertFalse("unsaved state", Utils.validEditableSituation(
                situation(8, null, new InstanceDescriptor[] {instance(-1, 8, 3, null)}, none)));
        assertFalse("action without a plugin", Utils.validEditableSituation(
                situation(8, null, none, new InstanceDescriptor[] {instance(1, 8, -1, null)})));
    }

    @Test
    public void editorCallsStartTheEditorWithTypeAndPayload() {
        // The shadow records started activities in order, and each getNextStartedActivity call
        // takes the next one off, so the assertions below must follow the call order.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ShadowActivity shadow = shadowOf(activity);
        InstanceDescriptor[] none = new InstanceDescriptor[0];
        SituationDescriptor template = situation(3, null, none, none);
        template.mTemplate = SituationDescriptor.TEMPLATE;
        SituationDescriptor partial = situation(-1, null, none, none);
        SituationDescriptor stored = situation(8, null, none, none);

        // Each editor call must start exactly one intent with the editor action. The edit types
        // are 0 scratch, 1 template, 2 partial, 3 id, 4 unique id and 5 stored descriptor. The
        // payload travels under key_situation_descriptor, key_situation_id or
        // key_situation_unique_id.
        Utils.newSituationFromScratch(activity);
        assertEditor(shadow.getNextStartedActivity(), 0);
        Utils.newSituationFromTemplate(activity, template);
        assertEquals(3, assertEditor(shadow.getNextStartedActivity(), 1).<SituationDescriptor>getParcelableExtra("key_situation_descriptor").mDBId);
        Utils.newSituationWithPartialInfo(activity, partial);
        assertEquals("Evening", assertEditor(shadow.getNextStartedActivity(), 2).<SituationDescriptor>getParcelableExtra("key_situation_descriptor").mName);
        Utils.editSituationWithID(activity, 8);
        assertEquals(8, assertEditor(shadow.getNextStartedActivity(), 3).getIntExtra("key_situation_id", -1));
        Utils.editSituationWithUniqueID(activity, "u-7");
        assertEquals("u-7", assertEditor(shadow.getNextStartedActivity(), 4).getStringExtra("key_situation_unique_id"));
        Utils.editSituation(activity, stored);
        assertEquals(8, assertEditor(shadow.getNextStartedActivity(), 5).<SituationDescriptor>getParcelableExtra("key_situation_descriptor").mDBId);
        // Six calls started exactly six activities and nothing more.
        assertNull(shadow.getNextStartedActivity());
    }

    private static Intent assertEditor(Intent intent, int editType) {
        // The -1 default makes a missing edit type fail, since the valid types run from 0 to 5.
        // The intent is returned so the caller can check the payload.
        assertEquals(Utils.SituationEditorActionString, intent.getAction());
        assertEquals(editType, intent.getIntExtra("key_situation_edit_type", -1));
        return intent;
    }

    @Test
    public void editorCallsWithInvalidInputStartNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        InstanceDescriptor[] none = new InstanceDescriptor[0];
        // Four rejected inputs: a null template, a non-template passed as template, a stored
        // situation passed as partial, and an unstored situation passed for editing. None of them
        // may start an activity.
        Utils.newSituationFromTemplate(activity, null);
        Utils.newSituationFromTemplate(activity, situation(3, null, none, none));
        Utils.newSituationWithPartialInfo(activity, situation(3, null, none, none));
        Utils.editSituation(activity, situation(-1, null, none, none));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
