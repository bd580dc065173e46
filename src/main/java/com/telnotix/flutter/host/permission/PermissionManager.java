package com.telnotix.flutter.host.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.telnotix.component.view.ToastView;

/**
 * Asks for a set of permissions one at a time: the first one not held is asked for under
 * REQUEST_CODE plus its index, and the caller asks again when that one is granted.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 3001;

    public static void checkPermissions(Activity activity, String message, PermissionCallback callback,
                                        String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // Refused before: the system would show a rationale, so the message is shown.
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    new ToastView(activity, message).show();
                    callback.onDenied();
                } else {
                    activity.requestPermissions(new String[]{permissions[i]}, REQUEST_CODE + i);
                }
                return;
            }
        }
        callback.onGranted();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
