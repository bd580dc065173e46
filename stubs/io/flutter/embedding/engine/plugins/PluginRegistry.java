package io.flutter.embedding.engine.plugins;

/**
 * Stand-in for the engine's plugin registry.
 */
public interface PluginRegistry {

    /** Registers the plugin and attaches it to the engine. */
    void add(FlutterPlugin plugin);
}
