/*
 * Shows a help panel for one plugin, with its name, type, description and note read from intent
 * extras keyed by the PLUGIN_* constants. Tapping the panel background closes it as a back press
 * would. The same push-down animation pair is applied when the panel opens and when it pauses.
 */
package com.intel.awareness.pluginpl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PluginHelperActivity extends Activity implements View.OnClickListener 
{
    /**
     * Callers must use these strings as extra keys; they are not display text.
     */
    public static final String PLUGIN_NAME = "Plugin Name";
    public static final String PLUGIN_TYPE = "Plugin Type";
    public static final String PLUGIN_DESCRIPTION = "Plugin Description";
    public static final String PLUGIN_NOTE = "Plugin Note";

    private String mSName;
    private String mSType;
    private String mSDescription;
    private String mSNote;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        setContentView(R.layout.activity_plugin_helper);

        TextView nameView = (TextView)findViewById(R.id.name);
        TextView typeView = (TextView)findViewById(R.id.type);
        TextView descriptionView = (TextView)findViewById(R.id.description);
        TextView noteView = (TextView)findViewById(R.id.note);
        // If any of the four views is missing, nothing is filled in and no click listener is set,
        // so a tap cannot close the panel.
        if (nameView != null && typeView != null && descriptionView != null && noteView != null)
        {
            Bundle bundle = this.getIntent().getExtras();
            // When there are no extras, all four fields stay null and each view keeps the text
            // from its layout.
            if(bundle != null)
            {
                mSName = bundle.getString(PLUGIN_NAME);
                mSType = bundle.getString(PLUGIN_TYPE);
                mSDescription = bundle.getString(PLUGIN_DESCRIPTION);
                mSNote = bundle.getString(PLUGIN_NOTE);
            }
    
            if (mSName != null)
            {
                nameView.setText(mSName);
            }
    
            if (mSType != null)
            {
                // Only a type equal to the type_Condition string is shown in dark green; every
                // other type keeps the layout colour.
                typeView.setText("Type: "+mSType);
                if (mSType.equals(getResources().getString(R.string.type_Condition)))
                {
                    typeView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                }
            }
    
            if (mSDescription != null)
            {
                descriptionView.setText(mSDescription);
            }
    
            if (mSNote != null)
            {
                noteView.setText("*"+mSNote);
            }
    
            //set background of helper panel to trigger onClickListener to finish helper panel
            RelativeLayout background = (RelativeLayout)findViewById(R.id.bg_helper);
            if (background != null)
            {
                background.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) 
    {
        // Any click on the background is handled as a back press.
        onBackPressed();
    }
    
    @Override
    protected void onPause()
    {
        // Applied again here so that leaving the panel also uses the push-down animation.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        super.onPause();
    }
    
}
