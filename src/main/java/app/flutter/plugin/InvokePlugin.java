/*
 * Sends one-way notifications from native code to Flutter over a separate channel. Engine attach
 * stores the channel in a static field. The static notify methods then call a Dart method with an
 * event map or with nothing, so any native code can send without holding the plugin. No handler is
 * set, so Dart cannot call native code on this channel. Before attach the field is null and each
 * notify call does nothing, and replies from Dart are ignored.
 */
package app.flutter.plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class InvokePlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.telnotix.b2b2c/invoke");
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    /**
     * Static so the notify methods work without an instance. The latest attach replaces it.
     */
    private static MethodChannel channel;

    public static void  notifyTabChange(Map event){

        if (channel != null) {
            // The event map is sent as the call's arguments, so its values must be types the
            // standard message codec can encode.
            channel.invokeMethod("FlutterTabChange", event, new MethodChannel.Result() {
                @Override
                public void success(Object o) {
                    // Do nothing
                }

                @Override
                public void error(String s, String s1, Object o) {
                    // Do nothing
                }

                @Override
                public void notImplemented() {
                    // Do nothing
                }
            });
        }
    }


    public static void notifyUserInfoReload(Map event) {

        if (channel != null) {
            channel.invokeMethod("FlutterUserInfoReload", event, new MethodChannel.Result() {
                @Override
                public void success(Object o) {
                    // Do nothing
                }

                @Override
                public void error(String s, String s1, Object o) {
                    // Do nothing
                }

                @Override
                public void notImplemented() {
                    // Do nothing
                }
            });
        }
    }

    public static void notifyResume() {

        if (channel != null) {
            // The call carries no arguments, only the method name.
            channel.invokeMethod("FlutterResume", null, new MethodChannel.Result() {
                @Override
                public void success(Object o) {
                    // Do nothing
                }

                @Override
                public void error(String s, String s1, Object o) {
                    // Do nothing
                }

                @Override
                public void notImplemented() {
                    // Do nothing
                }
            });
        }
    }
}
