package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flutter's engine (not served; no Dart runs here): it holds the plugins and the
 * messenger, whose far end plays the Dart side.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor;

    private final FlutterPlugin.FlutterPluginBinding pluginBinding;

    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public FlutterEngine(String initialRoute) {
        dartExecutor = new DartExecutor(initialRoute);
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugin -> {
            plugins.add(plugin);
            plugin.onAttachedToEngine(pluginBinding);
        };
    }

    /** Hands the hosting activity's binding to every ActivityAware plugin. */
    public void attachToActivity(ActivityPluginBinding binding) {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(binding);
            }
        }
    }

    /** Detaches every plugin from the activity and from the engine. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
    }
}
