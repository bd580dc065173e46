package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's messenger (the engine is not served and no Dart runs here). Messages
 * are MethodCalls as they are, with no codec between the two sides.
 */
public interface BinaryMessenger {

    /** Native side: the handler for the Dart side's calls on this channel, or null for none. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side: sends a call to the Dart side of this channel; the reply goes to callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
