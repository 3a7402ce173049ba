/*
 * Reports the plugins this package provides to the hub. Each call to collectAllPlugins builds a
 * new list that holds one descriptor, for SecurityControllerPlugin with its configure activity.
 */
package com.intel.awareness.pluginpl;

import static com.intel.awareness.AwareHub.Service.Constants.DB_INIT_VALUE;

import com.intel.awareness.AwareHub.Plugin.IPluginCollector;
import com.intel.awareness.AwareHub.Plugin.PluginDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PluginsCollector implements IPluginCollector
{
    private static final String PACKAGENAME = "com.intel.awareness.pluginpl";

    @Override
    public List<PluginDescriptor> collectAllPlugins()
    {
        List<PluginDescriptor> resList = new ArrayList<PluginDescriptor>();
        PluginDescriptor plugin;

        // DB_INIT_VALUE is passed as the starting id. The descriptor declares an action type, the
        // plugin's PLUGIN_VERSION and the HIDDEN flag.
        plugin = new PluginDescriptor(DB_INIT_VALUE, "Screen Security Controller Plug-in", 
                                            PACKAGENAME, null, 
                                            "com.intel.awareness.pluginpl.SecurityControllerPlugin", 
                                            "com.intel.awareness.pluginpl.SecurityControllerPluginConfigureActivity", 
                                            PluginDescriptor.TYPE.ACTION.VALUE, null,
                                            SecurityControllerPlugin.PLUGIN_VERSION, PluginDescriptor.HIDDEN);
        resList.add(plugin);
        
        return resList;
    }
}
