/*
 * Runs the app's launcher screen, and the hub's handling of this package's plug-ins, under
 * Robolectric, printing what happens instead of asserting. launcher finds the launcher activity
 * through the package manager, builds it and prints each row's name and icon resource name. hub
 * creates each collected plug-in by class name and sets its context, situation id and condition
 * handler. It then prints the lock state before takeAction, after it and after revokeAction, using
 * lockState to read the lock settings.
 */
package com.intel.awareness.pluginpl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.widget.LockPatternUtils;
import com.intel.awareness.AwareHub.Plugin.ActionBase;
import com.intel.awareness.AwareHub.Plugin.IConditionHandler;
import com.intel.awareness.AwareHub.Plugin.PluginDescriptor;
import com.intel.awareness.stubs.LockSettingsStandIn;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app, and does the hub's part for the plug-in, under Robolectric; surefire runs these
 * only when named: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** Starts the launcher activity as the launcher resolves it, and prints the rows it shows. */
    @Test
    public void launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits resolution to this app's own launcher activity. If the manifest
        // declared none, launcher would be null and the next line would throw.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, so the list has laid out its rows before they are
        // read.
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        ListView list = activity.findViewById(R.id.list_plugins);
        System.out.println("Started " + launcher.activityInfo.name + ", showing " + list.getCount() + " row(s):");
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.ic_logo);
            TextView name = list.getChildAt(i).findViewById(R.id.txtv_name);
            // The drawable's resource id is taken from its Robolectric shadow, and getResourceName
            // turns it into a readable package:type/name.
            int iconId = shadowOf(icon.getDrawable()).getCreatedFromResId();
            System.out.println("  " + name.getText() + "  (icon: " + activity.getResources().getResourceName(iconId) + ")");
        }
    }

    /**
     * Does what the hub does with the plug-ins of this package: takes the param and the place from
     * the system properties "param" and "place", then prints the lock state around the action.
     */
    @Test
    public void hub() throws Exception {
        final String place = System.getProperty("place");
        // The lock settings service is installed before LockPatternUtils is built, so both this
        // test and the plug-ins read and write through it.
        LockSettingsStandIn.install();
        LockPatternUtils lockSettings = new LockPatternUtils(RuntimeEnvironment.getApplication());
        for (PluginDescriptor descriptor : new PluginsCollector().collectAllPlugins()) {
            // newInstance needs a public no-argument constructor. The three public fields are set
            // right after creation and before any other call, in the order the hub follows.
            ActionBase plugin = Class.forName(descriptor.mClassName).asSubclass(ActionBase.class).newInstance();
            plugin.mContext = RuntimeEnvironment.getApplication();
            plugin.mSituationID = 1;
            // The handler answers only when asked for "aware/aware-place" and when the "place"
            // property is set, putting the place under key_value. Otherwise it returns an empty
            // list.
            plugin.mConditionHandler = new IConditionHandler() {
                @Override
                public ArrayList<Bundle> getData(int situationId, ArrayList<String> mimeTypes) {
                    ArrayList<Bundle> data = new ArrayList<Bundle>();
                    if (place != null && mimeTypes.contains("aware/aware-place")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_value", place);
                        data.add(bundle);
                    }
                    return data;
                }
            };
            // The "param" property may be unset, in which case setParam receives null. String
            // concatenation calls setParam before active.
            System.out.println(descriptor.mPluginName + ": setParam " + plugin.setParam(System.getProperty("param"))
                    + ", active " + plugin.active());
            System.out.println("lock before action: " + lockState(lockSettings));
            plugin.takeAction();
            System.out.println("lock after action:  " + lockState(lockSettings) + " (" + plugin.getDescription() + ")");
            plugin.revokeAction();
            System.out.println("lock after revoke:  " + lockState(lockSettings));
        }
    }

    /**
     * Reports "Pattern" when a pattern lock is enabled, otherwise "None" when the lock screen is
     * disabled, otherwise "Slide".
     */
    private static String lockState(LockPatternUtils lockSettings) {
        int user = ActivityManager.getCurrentUser();
        if (lockSettings.isLockPatternEnabled(user)) {
            return "Pattern";
        }
        return lockSettings.isLockScreenDisabled(user) ? "None" : "Slide";
    }
}
