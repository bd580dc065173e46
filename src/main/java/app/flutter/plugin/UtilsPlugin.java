/*
 * Serves three host utilities over a channel: toggling the screen orientation, saving the list of
 * opened discover modules, and returning that list together with the module list held by the
 * application object. Each handled call stores its reply in pendingResult and answers it before
 * returning. The save and read branches share the keys modules and opened_discover.
 */
package app.flutter.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.ecmoban.android.xiyuhdf.TelnoTixApplication;

import app.util.Logger;
import app.util.PreferenceUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UtilsPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {


    public static String CHANNEL_NAME = "com.telnotix.b2b2c/utils";

    private Activity activity;

    /**
     * The constructor casts the activity's application to TelnoTixApplication, so construction
     * throws ClassCastException under any other application class.
     */
    private TelnoTixApplication app;

    static MethodChannel channel;

    private MethodChannel.Result pendingResult;

    public UtilsPlugin(Activity activity) {
        this.activity = activity;
        this.app = (TelnoTixApplication) this.activity.getApplication();
    }


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Logger.log("===call.method===" + call.method);
        // Each handled branch replies before returning, so the field holds the current call's
        // result.
        pendingResult = result;

        switch (call.method) {

            case "OrientationChange":

                // Portrait switches to landscape, and any other orientation switches to portrait.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Requests a fixed orientation rather than a sensor-driven one, so the screen
                    // stays in the new orientation until the next toggle. The reply true is sent
                    // at once, without waiting for the rotation.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                pendingResult.success(true);

                break;

            case "SaveOpenedHomeDiscoverModules":

                // A Dart list arrives as a Java list. A missing argument gives null, which is
                // passed to saveList unchanged.
                ArrayList openedModules = call.argument("opened_modules");

                // The pair modules and opened_discover must match the readList call in the
                // HomeDiscoverModules branch.
                PreferenceUtils.saveList(activity, "modules", "opened_discover", openedModules);

                pendingResult.success(true);

                break;

            case "HomeDiscoverModules":

                Map<String, Object> modulesMap = new HashMap<>();

                // The reply map has two entries: modules from the application object, and
                // opened_modules from saved preferences, which are read again on each call.
                modulesMap.put("modules", app.discoverModules);

                // 读取本地保存设置

                modulesMap.put("opened_modules", PreferenceUtils.readList(activity, "modules", "opened_discover"));

                pendingResult.success(modulesMap);

                break;

        }

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return true;
    }
}
