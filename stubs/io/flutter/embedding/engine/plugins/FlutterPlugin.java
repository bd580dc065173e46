/*
 * Plugin contract whose binding carries only a messenger, unlike Flutter's, which also gives the
 * application context.
 */
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's FlutterPlugin: a plugin that an engine attaches and detaches.
 */
public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {

        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
