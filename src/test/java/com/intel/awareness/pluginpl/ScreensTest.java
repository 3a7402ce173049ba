/*
 * Drives the plug-in list screen, the configure screen and the help panel under Robolectric. The
 * list must show one row whose icon comes from the configure activity, or an error icon when that
 * activity is missing, and tapping the row starts the configure screen for a result. The configure
 * screen turns spinner choices into a JSON param under PARAM and restores spinners from that
 * param. It shows the place spinners only for the co-work mode, and cancelling returns no intent.
 * The helpers build a screen from an intent or a param, or change a spinner and then let its
 * listener run.
 */
package com.intel.awareness.pluginpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String PARAM = "iplugin-param-extra";
    private static final String CO_WORK = "Co-work with place condition plug-in";

    /**
     * Drawables do not compare by content, so icons are compared by the resource id that the
     * shadow recorded when each was loaded.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static Intent tapRow(AwarePluginsActivity list) {
        ListView rows = list.findViewById(R.id.list_plugins);
        // Clicks the first row, then takes the next intent started for a result, so a later tap
        // returns a newer intent.
        shadowOf(rows).performItemClick(0);
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    private static SecurityControllerPluginConfigureActivity configure(Intent intent) {
        return Robolectric.buildActivity(SecurityControllerPluginConfigureActivity.class, intent).setup().get();
    }

    private static SecurityControllerPluginConfigureActivity configure(String param) {
        return configure(new Intent(RuntimeEnvironment.getApplication(), SecurityControllerPluginConfigureActivity.class)
                .putExtra(PARAM, param));
    }

    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Spinner reports the selection through a posted message, so the main looper must idle before
     * the place visibility or other listener effects can be checked.
     */
    private static void select(Activity activity, int id, int position) {
        spinner(activity, id).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The visibility of the place section's title is taken as the sign that the place spinners are
     * shown.
     */
    private static boolean placesShown(Activity activity) {
        return activity.findViewById(R.id.action_title_specific_mode).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsThePluginWithItsConfigureIcon() throws Exception {
        AwarePluginsActivity list = Robolectric.buildActivity(AwarePluginsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_plugins);
        assertEquals(1, rows.getCount());
        View row = rows.getChildAt(0);
        assertEquals("Screen Security Controller", ((TextView) row.findViewById(R.id.txtv_name)).getText().toString());
        // The expected icon is the one the package manager gives for the configure activity's
        // component.
        ComponentName configure = new ComponentName(list, SecurityControllerPluginConfigureActivity.class);
        assertEquals(resId(list.getPackageManager().getActivityIcon(configure)),
                resId(((ImageView) row.findViewById(R.id.ic_logo)).getDrawable()));
    }

    @Test
    public void listShowsTheErrorIconWhenTheConfigureActivityIsMissing() {
        // Removing the configure activity from the shadow package manager makes the icon lookup
        // fail, so the row falls back to ic_plugin_error.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new ComponentName(RuntimeEnvironment.getApplication(), SecurityControllerPluginConfigureActivity.class));
        AwarePluginsActivity list = Robolectric.buildActivity(AwarePluginsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_plugins);
        assertEquals(R.drawable.ic_plugin_error, resId(((ImageView) rows.getChildAt(0).findViewById(R.id.ic_logo)).getDrawable()));
    }

    @Test
    public void configureRoundTripKeepsAndRestoresTheParam() throws Exception {
        AwarePluginsActivity list = Robolectric.buildActivity(AwarePluginsActivity.class).setup().get();
        Intent first = tapRow(list);
        assertEquals(SecurityControllerPluginConfigureActivity.class.getName(), first.getComponent().getClassName());
        // Nothing has been configured yet, so the first launch carries no param.
        assertFalse(first.hasExtra(PARAM));

        SecurityControllerPluginConfigureActivity conf = configure(first);
        // Mode position 3 is the co-work mode. Place positions 0, 2 and 1 come back below as
        // "None", "Pattern" and "Slide", so the place spinners list None, Slide and Pattern in
        // that order.
        select(conf, R.id.sp_choose_state, 3);
        select(conf, R.id.sp_mode_home, 0);
        select(conf, R.id.sp_mode_office, 2);
        select(conf, R.id.sp_mode_outside, 1);
        conf.findViewById(R.id.add_action_security_controller).performClick();
        assertTrue(conf.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        Intent result = shadowOf(conf).getResultIntent();
        JSONObject json = new JSONObject(result.getStringExtra(PARAM));
        assertEquals(1, json.getInt("version"));
        assertEquals(CO_WORK, json.getString("screen lock mode"));
        assertEquals("None", json.getString("aware_place_home"));
        assertEquals("Pattern", json.getString("aware_place_office"));
        assertEquals("Slide", json.getString("aware_place_outside"));

        // Handing the result back to the list makes its next tap send the same param, and the new
        // configure screen must show the same four positions with the places visible.
        shadowOf(list).receiveResult(first, Activity.RESULT_OK, result);
        Intent second = tapRow(list);
        assertEquals(result.getStringExtra(PARAM), second.getStringExtra(PARAM));
        SecurityControllerPluginConfigureActivity restored = configure(second);
        assertEquals(3, spinner(restored, R.id.sp_choose_state).getSelectedItemPosition());
        assertEquals(0, spinner(restored, R.id.sp_mode_home).getSelectedItemPosition());
        assertEquals(2, spinner(restored, R.id.sp_mode_office).getSelectedItemPosition());
        assertEquals(1, spinner(restored, R.id.sp_mode_outside).getSelectedItemPosition());
        assertTrue(placesShown(restored));
    }

    @Test
    public void fixedModeWritesNoPlacesAndCancelGivesNoResult() throws Exception {
        SecurityControllerPluginConfigureActivity conf = configure(new Intent(RuntimeEnvironment.getApplication(),
                SecurityControllerPluginConfigureActivity.class));
        // Mode position 1 writes "Slide" and no place keys at all.
        select(conf, R.id.sp_choose_state, 1);
        conf.findViewById(R.id.add_action_security_controller).performClick();
        JSONObject json = new JSONObject(shadowOf(conf).getResultIntent().getStringExtra(PARAM));
        assertEquals("Slide", json.getString("screen lock mode"));
        assertFalse(json.has("aware_place_home"));

        // A param naming "Pattern" restores the mode spinner to position 2. Cancel then finishes
        // with RESULT_CANCELED and no result intent.
        SecurityControllerPluginConfigureActivity cancelled = configure("{\"screen lock mode\":\"Pattern\"}");
        assertEquals(2, spinner(cancelled, R.id.sp_choose_state).getSelectedItemPosition());
        cancelled.findViewById(R.id.cancel_action_security_controller).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void placeSpinnersShowOnlyForCoWorkAndSceneFixesTheMode() {
        // "None" hides the places, position 3 shows them and position 2 hides them again, so
        // visibility follows each selection.
        SecurityControllerPluginConfigureActivity conf = configure("{\"screen lock mode\":\"None\"}");
        assertFalse(placesShown(conf));
        select(conf, R.id.sp_choose_state, 3);
        assertTrue(placesShown(conf));
        select(conf, R.id.sp_choose_state, 2);
        assertFalse(placesShown(conf));

        // "special for scene" set to "yes" forces the co-work mode, shows the places and makes the
        // mode spinner unclickable. "no" leaves position 0 and a clickable spinner.
        SecurityControllerPluginConfigureActivity scene = configure("{\"special for scene\":\"yes\"}");
        assertEquals(CO_WORK, spinner(scene, R.id.sp_choose_state).getSelectedItem().toString());
        assertFalse(spinner(scene, R.id.sp_choose_state).isClickable());
        assertTrue(placesShown(scene));

        SecurityControllerPluginConfigureActivity notScene = configure("{\"special for scene\":\"no\"}");
        assertEquals(0, spinner(notScene, R.id.sp_choose_state).getSelectedItemPosition());
        assertTrue(spinner(notScene, R.id.sp_choose_state).isClickable());
    }

    @Test
    public void helpOpensThePanelAndUpGoesBack() {
        SecurityControllerPluginConfigureActivity conf = configure("{\"screen lock mode\":\"None\"}");
        RoboMenu menu = new RoboMenu(conf);
        // The menu is inflated into a RoboMenu so its help item can be found and selected
        // directly. Selecting it starts PluginHelperActivity without finishing the configure
        // screen.
        assertTrue(conf.onCreateOptionsMenu(menu));
        MenuItem helpItem = menu.findItem(R.id.menu_helper);
        assertEquals("Help", helpItem.getTitle().toString());
        conf.onOptionsItemSelected(helpItem);
        Intent help = shadowOf(conf).getNextStartedActivity();
        assertEquals(PluginHelperActivity.class.getName(), help.getComponent().getClassName());
        assertFalse(conf.isFinishing());

        PluginHelperActivity panel = Robolectric.buildActivity(PluginHelperActivity.class, help).setup().get();
        // The panel shows the plugin name, "Type: Action", the description, and the note prefixed
        // with "*". A click on the background finishes it.
        assertEquals("Screen Security Controller", ((TextView) panel.findViewById(R.id.name)).getText().toString());
        assertEquals("Type: Action", ((TextView) panel.findViewById(R.id.type)).getText().toString());
        assertEquals(panel.getString(R.string.description_securitycontroller_for_helper),
                ((TextView) panel.findViewById(R.id.description)).getText().toString());
        assertEquals("*" + panel.getString(R.string.note_securitycontroller_for_helper),
                ((TextView) panel.findViewById(R.id.note)).getText().toString());
        assertFalse(panel.isFinishing());
        panel.findViewById(R.id.bg_helper).performClick();
        assertTrue(panel.isFinishing());

        // The Up item, android.R.id.home, finishes the configure screen.
        shadowOf(conf).clickMenuItem(android.R.id.home);
        assertTrue(conf.isFinishing());
    }
}
