/*
 * Checks the screen lock action plug-in end to end. It is created as the hub creates it, from the
 * collector's descriptor, its params come from the real configure screen, and its effects are read
 * back from the lock settings service. The tests cover activation, the three fixed modes, the
 * co-work mode that asks the condition handler for the place, revoke restoring the earlier state,
 * refusal under a PIN or password, and params that do not parse. mPlace and mAsked are shared with
 * the handler lambda: a test sets mPlace before takeAction and reads mAsked to see what the
 * plug-in requested.
 */
package com.intel.awareness.pluginpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.widget.Spinner;

import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.LockPatternUtils;
import com.intel.awareness.AwareHub.Plugin.ActionBase;
import com.intel.awareness.AwareHub.Plugin.PluginDescriptor;
import com.intel.awareness.stubs.LockSettingsStandIn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityControllerPluginTest {

    /**
     * Positions in the mode spinner. Per the configure screen's JSON output they stand for None,
     * Slide, Pattern and the co-work mode.
     */
    private static final int NONE = 0, SLIDE = 1, PATTERN = 2, CO_WORK = 3;

    private LockSettingsStandIn mLockSettings;
    private ILockSettings mService;
    private int mUser;
    private String mPlace;
    private final ArrayList<String> mAsked = new ArrayList<String>();

    @Before
    public void setUp() {
        // Installed before each test, and the service handle is fetched afterwards, so
        // lockScreenDisabled reads the store the plug-in writes to.
        mLockSettings = LockSettingsStandIn.install();
        mService = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        mUser = ActivityManager.getCurrentUser();
    }

    /** Creates the plug-in as the hub does, from the descriptor that the collector reports. */
    private ActionBase plugin() throws Exception {
        PluginDescriptor descriptor = new PluginsCollector().collectAllPlugins().get(0);
        ActionBase plugin = Class.forName(descriptor.mClassName).asSubclass(ActionBase.class).newInstance();
        plugin.mContext = RuntimeEnvironment.getApplication();
        plugin.mSituationID = 7;
        // Always returns one bundle holding mPlace under key_value, even when mPlace is null. Each
        // request is logged as situation id plus MIME types, for example "7 [aware/aware-place]".
        plugin.mConditionHandler = (situationId, mimeTypes) -> {
            mAsked.add(situationId + " " + mimeTypes);
            Bundle place = new Bundle();
            place.putString("key_value", mPlace);
            return new ArrayList<Bundle>(Arrays.asList(place));
        };
        return plugin;
    }

    /** The param that the configure screen returns for these spinner positions. */
    private static String paramFromScreen(int mode, int... places) {
        // Built without extras, so the screen starts from its defaults before the spinners are set
        // and the looper is idled once.
        SecurityControllerPluginConfigureActivity conf =
                Robolectric.buildActivity(SecurityControllerPluginConfigureActivity.class).setup().get();
        int[] spinners = {R.id.sp_choose_state, R.id.sp_mode_home, R.id.sp_mode_office, R.id.sp_mode_outside};
        ((Spinner) conf.findViewById(spinners[0])).setSelection(mode);
        for (int i = 0; i < places.length; i++) {
            ((Spinner) conf.findViewById(spinners[i + 1])).setSelection(places[i]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        conf.findViewById(R.id.add_action_security_controller).performClick();
        return shadowOf(conf).getResultIntent().getStringExtra("iplugin-param-extra");
    }

    private boolean lockScreenDisabled() throws RemoteException {
        // Reads the disable flag straight from the service, treating a missing value as false.
        return mService.getBoolean(LockPatternUtils.DISABLE_LOCKSCREEN_KEY, false, mUser);
    }

    private void apply(ActionBase plugin, int mode, int... places) {
        assertTrue(plugin.setParam(paramFromScreen(mode, places)));
        plugin.takeAction();
    }

    @Test
    public void collectorReportsThePluginThatTheHubCreates() throws Exception {
        PluginDescriptor descriptor = new PluginsCollector().collectAllPlugins().get(0);
        assertEquals(PluginDescriptor.PLUGIN_NAME_SCREEN_SECURITY_CONTROLLER, descriptor.mPluginName);
        assertTrue(PluginDescriptor.TYPE.ACTION.checkType(descriptor.mType));
        assertFalse(PluginDescriptor.TYPE.CONDITION.checkType(descriptor.mType));
        // getActivityInfo throws if the named configure activity is not in the manifest, which
        // fails the test.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(descriptor.mPkgName, descriptor.mConfiguratorActivityName), 0);
        assertTrue(plugin() instanceof SecurityControllerPlugin);
    }

    @Test
    public void fixedModesFromTheConfigureScreenTakeEffect() throws Exception {
        ActionBase plugin = plugin();
        assertTrue(plugin.active());
        assertTrue(plugin.isActive());
        String none = paramFromScreen(NONE);
        assertTrue(plugin.setParam(none));
        assertEquals(none, plugin.getParam());
        assertEquals("Set the mode as None", plugin.getDescription());
        plugin.takeAction();
        assertTrue(lockScreenDisabled());

        // The pattern-visible flag is set first so the test can see that applying Slide turns it
        // off, as well as re-enabling the lock screen.
        mService.setBoolean(Settings.Secure.LOCK_PATTERN_VISIBLE, true, mUser);
        apply(plugin, SLIDE);
        assertFalse(lockScreenDisabled());
        assertFalse(new LockPatternUtils(RuntimeEnvironment.getApplication()).isVisiblePatternEnabled(mUser));

        apply(plugin, NONE);
        // With a saved pattern, Pattern mode takes effect and the lock screen stays enabled.
        mLockSettings.setCredentialType(mUser, LockPatternUtils.CREDENTIAL_TYPE_PATTERN);
        apply(plugin, PATTERN);
        assertFalse(lockScreenDisabled());
        assertEquals("Set the mode as Pattern", plugin.getDescription());
    }

    @Test
    public void placeModeAppliesTheModeOfTheReportedPlace() throws Exception {
        ActionBase plugin = plugin();
        // Home maps to None, office to Slide and outside to Pattern. Home disables the lock and
        // logs one request. Office re-enables it. Outside keeps the disabled state set by home,
        // since Pattern needs a saved pattern. An unknown place changes nothing, which shows as
        // the flag staying false after the reset.
        assertTrue(plugin.setParam(paramFromScreen(CO_WORK, NONE, SLIDE, PATTERN)));
        mPlace = "aware_place_home";
        plugin.takeAction();
        assertTrue(lockScreenDisabled());
        assertEquals("[7 [aware/aware-place]]", mAsked.toString());
        mPlace = "aware_place_office";
        plugin.takeAction();
        assertFalse(lockScreenDisabled());
        mPlace = "aware_place_home";
        plugin.takeAction();
        mPlace = "aware_place_outside";
        plugin.takeAction();
        assertTrue("outside wants Pattern, and none is saved", lockScreenDisabled());
        mPlace = "somewhere";
        mService.setBoolean(LockPatternUtils.DISABLE_LOCKSCREEN_KEY, false, mUser);
        plugin.takeAction();
        assertFalse(lockScreenDisabled());
    }

    @Test
    public void revokeRestoresTheStateBeforeTheFirstAction() throws Exception {
        ActionBase plugin = plugin();
        // Revoke before any action changes nothing. After two actions, revoke returns to the state
        // before the first one, not the one in between.
        plugin.revokeAction();
        assertFalse("nothing to restore yet", lockScreenDisabled());
        apply(plugin, NONE);
        apply(plugin, NONE);
        plugin.revokeAction();
        assertFalse(lockScreenDisabled());

        mLockSettings.setCredentialType(mUser, LockPatternUtils.CREDENTIAL_TYPE_PATTERN);
        apply(plugin, NONE);
        assertTrue(lockScreenDisabled());
        plugin.revokeAction();
        // With a saved pattern, None disables the lock screen and revoke enables it again.
        assertFalse("the saved pattern is back in use", lockScreenDisabled());
    }

    @Test
    public void passwordOrPinRefusesActivationAndActions() throws Exception {
        // Under a PIN or password, activation fails and takeAction leaves the lock screen enabled,
        // so revoke has nothing to restore.
        for (int type : new int[] {LockPatternUtils.CREDENTIAL_TYPE_PIN, LockPatternUtils.CREDENTIAL_TYPE_PASSWORD}) {
            mLockSettings.setCredentialType(mUser, type);
            ActionBase plugin = plugin();
            assertFalse(plugin.active());
            assertFalse(plugin.isActive());
            apply(plugin, NONE);
            plugin.revokeAction();
            assertFalse(lockScreenDisabled());
        }
        mLockSettings.setCredentialType(mUser, LockPatternUtils.CREDENTIAL_TYPE_NONE);
        ActionBase plugin = plugin();
        assertTrue(plugin.active());
        // Without any credential, Pattern cannot take effect, so the None applied in between
        // leaves the lock screen disabled.
        apply(plugin, PATTERN);
        apply(plugin, NONE);
        apply(plugin, PATTERN);
        assertTrue("Pattern needs a saved pattern", lockScreenDisabled());
    }

    @Test
    public void paramsThatDoNotParseOrLackThePlacesChangeNothing() throws Exception {
        ActionBase plugin = plugin();
        // A null param and malformed JSON are both refused, and takeAction afterwards changes
        // nothing.
        assertFalse(plugin.setParam(null));
        assertFalse(plugin.setParam("{\"screen lock mode\": None"));
        plugin.takeAction();
        // A co-work param missing the office and outside modes is refused, so the later takeAction
        // never queries the handler.
        assertFalse(plugin.setParam("{\"screen lock mode\":\"Co-work with place condition plug-in\",\"aware_place_home\":\"None\"}"));
        mPlace = "aware_place_home";
        plugin.takeAction();
        assertFalse(lockScreenDisabled());
        assertTrue("the hub was not asked", mAsked.isEmpty());
    }
}
