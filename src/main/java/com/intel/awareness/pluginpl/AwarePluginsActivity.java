/*
 * Shows a list of configurable plugins, each row with a name and an icon, and opens the chosen
 * plugin's configure activity when a row is tapped. initListAdapter adds a single entry, which
 * points at the security controller configure activity. The entry's stored parameter string goes
 * out with the launch, and the string that comes back in the result replaces it. mCurrentIndex
 * links the two steps, because startConfigureActivity records which row was launched and
 * onActivityResult writes into that row.
 */
package com.intel.awareness.pluginpl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class AwarePluginsActivity extends Activity
{
    private static final String TAG = "AwarePluginsActivity";
    private static final String PACKAGENAME = "com.intel.awareness.pluginpl";
    
    /**
     * ArrayAdapter fills the txtv_name text view from Item.toString(), so each row shows mName.
     */
    private ArrayAdapter<Item> mPluginsArrayAdapter = null;
    /**
     * Stays -1 until a row is launched, so onActivityResult writes nothing if a result arrives
     * before any launch.
     */
    private int mCurrentIndex = -1;
    
    /**
     * One list row; mParam is the only non-final field because configure results overwrite it.
     */
    private class Item 
    {
        public final String mName;
        public final Drawable mIcon;
        public final String mPackageName;
        public final String mClassName;
        public String mParam;
        
        public Item(String name, Drawable icon, String packageName, String className, String param) 
        {
            mName = name;
            mIcon = icon;
            mPackageName = packageName;
            mClassName = className;
            mParam = param;
        }
        
        @Override
        public String toString()
        {
            return mName;
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
                
        // The base getView inflates plugin_list_item and sets the name text; the override only
        // adds the icon for the same position.
        mPluginsArrayAdapter = new ArrayAdapter<Item>(this, R.layout.plugin_list_item, R.id.txtv_name)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) 
            {
                View view = super.getView(position, convertView, parent);
                ImageView iconView = (ImageView) view.findViewById(R.id.ic_logo);
                if (iconView == null)
                {
                    view = null;
                }
                else
                {
                    iconView.setImageDrawable(getItem(position).mIcon);
                }
                return view;
            }
         };
        
        // Has to run after the adapter is created, because it adds rows to mPluginsArrayAdapter.
        initListAdapter();
        ListView list = (ListView) this.findViewById(R.id.list_plugins);
        if (list!= null) 
        {
            list.setAdapter(mPluginsArrayAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
                {
                    if (position >= 0) 
                    {
                        startConfigureActivity(position);
                    }
                }
            });
        }

    }
    
    /**
     * Adds one row for a component in this package; its param is null, so the first launch sends
     * no extra.
     */
    private void initListAdapter()
    {
        Item item;
        
        String packageName = PACKAGENAME;
        String className = "com.intel.awareness.pluginpl.SecurityControllerPluginConfigureActivity";
        item = new Item(getString(R.string.plugin_security_controller), getPluginDrawable(packageName, className), packageName, className, null);
        mPluginsArrayAdapter.add(item);
    }
    
    /**
     * Builds an explicit intent from the row's package and class, passes mParam under
     * "iplugin-param-extra" only when it is non-null, and records the row so the result can be
     * matched to it.
     */
    private void startConfigureActivity(int id)
    {
        Intent intent = new Intent();

        intent.setClassName(mPluginsArrayAdapter.getItem(id).mPackageName, mPluginsArrayAdapter.getItem(id).mClassName);
        
        if (mPluginsArrayAdapter.getItem(id).mParam != null)
        {
            intent.putExtra("iplugin-param-extra", mPluginsArrayAdapter.getItem(id).mParam);
        }
        
        mCurrentIndex = id;
        
        startActivityForResult(intent, 1);
    }
    
    /**
     * Neither the request code nor the result code is checked. Any non-null data overwrites the
     * last launched row's mParam, and a missing extra stores null. Example: row 0 is launched, the
     * result carries a JSON string, row 0 keeps it, and the next tap on row 0 sends it back out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (data != null)
        {
            Log.i(TAG, "onActivityResult mCurrentIndex = " + mCurrentIndex);
            if (mCurrentIndex >= 0)
            {
                mPluginsArrayAdapter.getItem(mCurrentIndex).mParam = data.getStringExtra("iplugin-param-extra");
            }
        }
    }
    
    /**
     * Asks PackageManager for the component's activity icon and falls back to ic_plugin_error when
     * the component is not found; returns null if either name is null.
     */
    private Drawable getPluginDrawable(String packageName, String className)
    {
        Drawable icon = null;

        if (packageName != null && className != null)
        {
            try 
            {
                PackageManager packageManager = getPackageManager();
                ComponentName component = new ComponentName(packageName, className);
                icon = packageManager.getActivityIcon(component);
            } 
            catch (PackageManager.NameNotFoundException e) 
            {
                e.printStackTrace();
                icon = getResources().getDrawable(R.drawable.ic_plugin_error);
            }
        }
        
        return icon;
    }
}
