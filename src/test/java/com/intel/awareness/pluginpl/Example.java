package com.intel.awareness.pluginpl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric; surefire runs it only when named: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** Starts the launcher activity as the launcher resolves it, and prints the rows it shows. */
    @Test
    public void launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        ListView list = activity.findViewById(R.id.list_plugins);
        System.out.println("Started " + launcher.activityInfo.name + ", showing " + list.getCount() + " row(s):");
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.ic_logo);
            TextView name = list.getChildAt(i).findViewById(R.id.txtv_name);
            int iconId = shadowOf(icon.getDrawable()).getCreatedFromResId();
            System.out.println("  " + name.getText() + "  (icon: " + activity.getResources().getResourceName(iconId) + ")");
        }
    }
}
