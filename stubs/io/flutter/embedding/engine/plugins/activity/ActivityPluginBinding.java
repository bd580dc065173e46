package io.flutter.embedding.engine.plugins.activity;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Stand-in for Flutter's ActivityPluginBinding: where a plugin adds its listeners.
 */
public interface ActivityPluginBinding {

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);
}
