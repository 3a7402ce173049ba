/*
 * Configures a screen-lock action for a plugin and returns its settings as JSON. onCreate finds
 * the spinners and reads any earlier JSON from the launching intent's "iplugin-param-extra" extra,
 * which setParam uses to set the spinners through setSpSelection. addAction reads the spinners
 * back into a new JSON string, puts it in that same extra and finishes with RESULT_OK. The home,
 * office and outside spinners are shown, read and written only when the mode is "Co-work with
 * place condition plug-in".
 */
package com.intel.awareness.pluginpl;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.widget.LockPatternUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityControllerPluginConfigureActivity extends Activity {
    private static final String TAG = "SecurityControllerPluginConfigureActivity";

    private Intent mIntent = null;
    private TextView mTxtCancel = null;
    private TextView mTxtAddAction = null;

    private TextView mTextButtonCancel = null;
    private TextView mTextButtonAdd = null;

    private Spinner mSpSelection = null;
    private Spinner mSpHome = null;
    private Spinner mSpOffice= null;
    private Spinner mSpOutside = null;

    private RelativeLayout mRelativeLayout;

    private String mParams;

    /**
     * Written as the "version" key by addAction; setParam does not read it back.
     */
    public static final int PARAM_VERSION = 1;

    private LockPatternUtils mLockPatternUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        mIntent = getIntent();
        setContentView(R.layout.security_controller_plugin);

        mSpSelection = (Spinner)findViewById(R.id.sp_choose_state);
        mSpHome = (Spinner) findViewById(R.id.sp_mode_home);
        mSpOffice = (Spinner) findViewById(R.id.sp_mode_office);
        mSpOutside = (Spinner) findViewById(R.id.sp_mode_outside);
        mRelativeLayout = (RelativeLayout)findViewById(R.id.action_title_specific_mode);

        // If any of these views is missing, onCreate stops here, so no listeners are set, no saved
        // settings are restored and the buttons stay unwired.
        if((mSpSelection == null) || (mSpHome == null) || (mSpOffice == null) || (mSpOutside == null)
            || (mRelativeLayout == null)){
            return;
        }

        mSpSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Looks up the item using the selected item id, then matches its text exactly
                // against the co-work label to show or hide the layout holding the three place
                // spinners.
                int selectedId = (int)mSpSelection.getSelectedItemId();
                Object selectedItem = mSpSelection.getItemAtPosition(selectedId);
                if(selectedItem != null){
                    String mode = selectedItem.toString();
                    if(mode != null){
                        Log.i(TAG ,mode);
                        if("Co-work with place condition plug-in".equals(mode)){
                            mRelativeLayout.setVisibility(View.VISIBLE);
                            Log.i(TAG, "VISIBLE");
                        }
                        else{
                            mRelativeLayout.setVisibility(View.GONE);
                            Log.i(TAG, "GONE");
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }
        });

        // The extra is absent when a new action is being added, and then the spinners keep their
        // layout defaults.
        mParams = mIntent.getStringExtra("iplugin-param-extra");
        if (mParams != null){
            // The selection listener is registered before this call, so when setParam restores a
            // saved mode, the selection callback also updates the place layout's visibility.
            setParam(mParams);
        }

        mTxtAddAction = (TextView) findViewById(R.id.add_action_security_controller);
        mTxtCancel = (TextView) findViewById(R.id.cancel_action_security_controller);
        if ( (mTxtAddAction == null) || (mTxtCancel == null) ) {
            return;
        }
        mTxtAddAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // addAction always ends by finishing the activity, whether or not it stores a
                // result.
                mTxtAddAction.setTextColor(getResources().getColor(R.color.title_white));
                addAction();
            }
        });

        mTxtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing without setResult returns the Activity default of RESULT_CANCELED, so
                // the caller gets no new settings.
                finish();
            }
        });

        if (mLockPatternUtils == null) {
            mLockPatternUtils = new LockPatternUtils(getApplicationContext());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plugin_helper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The action-bar up arrow acts like Back, which also gives up the edits.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_helper:
                // Opens the help screen, passing its name, type, description and note as string
                // extras.
                Intent helperIntent = new Intent(this, PluginHelperActivity.class);
                helperIntent.putExtra("Plugin Name", getResources().getString(R.string.plugin_security_controller));
                helperIntent.putExtra("Plugin Type", getResources().getString(R.string.add_action));
                helperIntent.putExtra("Plugin Description", getResources().getString(R.string.description_securitycontroller_for_helper));
                helperIntent.putExtra("Plugin Note", getResources().getString(R.string.note_securitycontroller_for_helper));
                startActivity(helperIntent);
                break;
            default:
                break;
        }
        // The superclass handler is still called after either case is handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds, for example, {"version":1,"screen lock mode":"Co-work with place condition
     * plug-in","aware_place_home":…,"aware_place_office":…,"aware_place_outside":…}. The three
     * place keys appear only for that mode.
     */
    private void addAction() {
        JSONObject jsonObj = new JSONObject();
        String mode = null;
        try {
            int selectedId = (int)mSpSelection.getSelectedItemId();
            Object selectedItem = mSpSelection.getItemAtPosition(selectedId);
            if(selectedItem != null){
                mode = selectedItem.toString();
            }

            // With no selected item, the activity closes without setting a result.
            if(mode == null){
                Log.e(TAG, "mode == null!!");
                finish();
                return ;
            }
            jsonObj.put("version", PARAM_VERSION);

            jsonObj.put("screen lock mode", mode);

            if (mode.equals("Co-work with place condition plug-in")) {
                Object objHome = mSpHome.getItemAtPosition((int) mSpHome.getSelectedItemId());
                Object objOffice = mSpOffice.getItemAtPosition((int) mSpOffice.getSelectedItemId());
                Object objOutSide = mSpOutside.getItemAtPosition((int) mSpOutside.getSelectedItemId());

                // If any place spinner has no item, all three place keys are left out, while the
                // mode is still saved.
                if((objHome != null) && (objOffice != null) && (objOutSide != null)){
                    String strHome = objHome.toString();
                    String strOffice = objOffice.toString();
                    String strOutSide = objOutSide.toString();
                    if((strHome != null) && (strOffice != null) && (strOutSide != null)){
                        jsonObj.put("aware_place_home", strHome);
                        jsonObj.put("aware_place_office", strOffice);
                        jsonObj.put("aware_place_outside", strOutSide);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return ;
        }
        // The launching intent is reused as the result, so other extras the caller sent go back
        // with it and only the parameter string is replaced.
        mIntent.removeExtra("iplugin-param-extra");
        mIntent.putExtra("iplugin-param-extra", jsonObj.toString());
        Log.i(TAG,jsonObj.toString());
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Returns false for null, empty or unparsable input, or when a key it needs is missing. The
     * string is parsed twice: the first pass applies the scene lock, and the second restores the
     * spinner selections.
     */
    private boolean setParam(String param) {
        Log.i(TAG,param);
        if (param == null || param.isEmpty()) {
            return false;
        }
        mParams = new String(param);
        try {
            JSONObject jsonObject = new JSONObject(param);

            if(jsonObject.has("special for scene"))
            {
                // The lock runs before the saved mode is restored, so a saved "screen lock mode"
                // then replaces the co-work selection, and the spinner stays non-clickable.
                lockSelectionForScene(jsonObject.getString("special for scene"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            // getString throws if the key is missing, which makes the method return false. If an
            // office or outside key is missing, the spinners handled before it keep their restored
            // values.
            String mode = jsonObject.getString("screen lock mode");
            setSpSelection(mSpSelection, mode);

            if(mode.equals("Co-work with place condition plug-in"))
            {
                setSpSelection(mSpHome, jsonObject.getString("aware_place_home"));
                setSpSelection(mSpOffice, jsonObject.getString("aware_place_office"));
                setSpSelection(mSpOutside, jsonObject.getString("aware_place_outside"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Scans items in order and selects the first whose toString equals text; for items ["A","B"]
     * and text "B" it calls setSelection(1). Returns false and leaves the selection unchanged when
     * nothing matches, and text must not be null.
     */
    private boolean setSpSelection(Spinner spinner, String text)
    {
        String itemText = null;
        Object item =null;

        for(int i = 0; i < spinner.getCount(); i++)
        {
            item = spinner.getItemAtPosition(i);
            if(item != null)
            {
                itemText = item.toString();
                if(itemText != null)
                {
                    Log.i(TAG, itemText);
                    if(text.equals(itemText))
                    {
                        spinner.setSelection(i);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only the exact value "yes" forces the co-work mode and makes the mode spinner non-clickable;
     * any other value does nothing.
     */
    private void lockSelectionForScene(String lock){
        if(lock.equals("yes"))
        {
            setSpSelection(mSpSelection, "Co-work with place condition plug-in");
            Log.i(TAG, "Co-work with place condition plug-in");
            mSpSelection.setClickable(false);
        }
    }
}
