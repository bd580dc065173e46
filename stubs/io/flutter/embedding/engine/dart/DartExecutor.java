package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's messenger. No Dart runs here, so its far end is played by the
 * caller (the start or a test): it calls the native handlers and sets Dart-side handlers for
 * what native code sends.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();

    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    private final String initialRoute;

    public DartExecutor(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    /** The route the Dart side opened with. */
    public String getInitialRoute() {
        return initialRoute;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler == null) {
            callback.notImplemented();
        } else {
            handler.onMethodCall(call, callback);
        }
    }

    public boolean hasMethodCallHandler(String channel) {
        return nativeHandlers.containsKey(channel);
    }

    /** Dart side: the handler for what native code sends on this channel. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /**
     * Dart side: calls a method on the channel. The reply comes back to reply, now or later; a
     * handler's exception comes back as an error, and a channel with no handler as
     * notImplemented.
     */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            reply.error("error", e.toString(), null);
        }
    }
}
