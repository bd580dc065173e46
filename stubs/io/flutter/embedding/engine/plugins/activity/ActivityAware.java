package io.flutter.embedding.engine.plugins.activity;

/**
 * Stand-in for Flutter's ActivityAware: a plugin told of the activity that hosts its engine.
 */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
