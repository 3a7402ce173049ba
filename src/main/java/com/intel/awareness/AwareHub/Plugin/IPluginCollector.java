package com.intel.awareness.AwareHub.Plugin;

import java.util.List;

/**
 * Implemented by a plugin package so the hub can ask it which plugins it holds.
 */
public interface IPluginCollector {

    public List<PluginDescriptor> collectAllPlugins();
}
