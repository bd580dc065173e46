package app.shop.flutter.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's other apps on this device.
 */
public class ThirdAppUtils {

    /** {"installed": bool} and, when installed, the app's "version" name. */
    public static Map<String, Object> getAppInfo(Activity activity, String packageName) {
        Map<String, Object> info = new HashMap<>();
        try {
            info.put("version", activity.getPackageManager().getPackageInfo(packageName, 0).versionName);
            info.put("installed", true);
        } catch (PackageManager.NameNotFoundException e) {
            info.put("installed", false);
        }
        return info;
    }

    /** Starts the app's launch intent when it is installed; nothing otherwise. */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
