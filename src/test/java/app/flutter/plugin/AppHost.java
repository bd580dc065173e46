package app.flutter.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ecmoban.android.xiyuhdf.TelnoTixApplication;
import com.telnotix.flutter.host.TelnoTixFlutterMainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches the app's launcher activity, as the app starts, and plays the Dart side of its engine
 * and the user's answers to permission requests.
 */
final class AppHost {

    final ActivityController<TelnoTixFlutterMainActivity> controller =
            Robolectric.buildActivity(TelnoTixFlutterMainActivity.class).setup();

    final TelnoTixFlutterMainActivity activity = controller.get();

    final TelnoTixApplication app = (TelnoTixApplication) activity.getApplication();

    final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

    /** What native code sent to the Dart side on the invoke channel. */
    final List<MethodCall> fromNative = new ArrayList<>();

    AppHost() {
        dart.setDartMethodCallHandler("com.telnotix.b2b2c/invoke", (call, result) -> {
            fromNative.add(call);
            result.success(null);
        });
    }

    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return args;
    }

    Reply call(String channel, String method, Object... keysAndValues) {
        Reply reply = new Reply();
        dart.invokeFromDart("com.telnotix.b2b2c/" + channel, new MethodCall(method, args(keysAndValues)), reply);
        return reply;
    }

    /** The next page started (the system's permission page left out), or null when none was. */
    ShadowActivity.IntentForResult started() {
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        boolean permissionPage = page != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(page.intent.getAction());
        return permissionPage ? started() : page;
    }

    /** The permission asked last, or null when none was. */
    ShadowActivity.PermissionsRequest asked() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user answers the last permission request, as the system hands the answer on. */
    void answerPermission(boolean grant) {
        ShadowActivity.PermissionsRequest request = asked();
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** The page started for requestCode finishes with resultCode and data. */
    void finish(int requestCode, int resultCode, Intent data) {
        activity.onActivityResult(requestCode, resultCode, data);
    }

    void close() {
        controller.pause().stop().destroy();
    }

    static final class Reply implements MethodChannel.Result {

        /** "success", "error" or "notImplemented"; null while no answer came. */
        String kind;

        Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            value = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }
}
