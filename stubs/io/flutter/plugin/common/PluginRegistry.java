package io.flutter.plugin.common;

import android.content.Intent;

/**
 * Stand-in for Flutter's PluginRegistry: the two listener kinds that an activity hands its
 * results to.
 */
public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
