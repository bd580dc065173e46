/*
 * Drives the app's launcher activity under Robolectric through its lifecycle and registers a
 * Dart-side handler on the invoke channel that prints every native-to-Dart call. It then reads the
 * script file named by the "script" system property one line at a time. Each line's first word
 * picks an action: a call from Dart, a permission answer, a page result, an installed package or a
 * signed-in user. Any JSON from the first brace on is that action's argument. After setup and
 * after every line, report() drains what the app started, asked, toasted, rotated or finished. It
 * records the open pages and the pending permission request that later grant, deny and result
 * lines answer.
 */
package com.ecmoban.android.xiyuhdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.telnotix.flutter.host.TelnoTixFlutterMainActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.model.TelnoTix_USER;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (README): runs the app under Robolectric, its host here, from its launcher activity,
 * then plays the host's part for each line of the script named by -Dscript and prints what the
 * app did. It is the example that plays the host, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How the system's permission page answers an activity (PackageManager's hidden names). */
    private static final String PERMISSION_REQUEST = "@android:requestPermissions:";

    /**
     * The framework starts an intent with this action when an activity requests permissions;
     * report() skips such intents so the permission page is neither listed nor kept as an open
     * page.
     */
    private static final String PERMISSION_ACTION = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The framework reads these two extras when it dispatches a permission answer;
     * answerPermission fills one with the requested names and the other with one result per name.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * Set in run() before report() or any script action reads it.
     */
    private TelnoTixFlutterMainActivity activity;

    /**
     * Intents started for a result, keyed by request code. report() fills this map and finishPage
     * removes from it, so each page can be answered once; a second page started under the same
     * code replaces the first.
     */
    private final Map<Integer, Intent> openPages = new HashMap<>();

    /**
     * getLastRequestedPermission keeps returning the same object until the app asks again, so
     * comparing against this by identity keeps one request from being announced and reopened on
     * every report.
     */
    private ShadowActivity.PermissionsRequest lastRequest;

    /** The permission request that the user has not answered yet. */
    private ShadowActivity.PermissionsRequest openRequest;

    /**
     * The shadow's toast list only grows, so report() prints from this index to the end and
     * advances it.
     */
    private int toastsShown;

    /**
     * Latches once finishing has been printed, so it is reported a single time.
     */
    private boolean finished;

    /**
     * Requested orientation as last printed; comparing against it makes report() print only
     * changes.
     */
    private int orientation;

    /**
     * Prints how the app answers each call made by a "call" line, whether success, error or not
     * implemented.
     */
    private final MethodChannel.Result printReply = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
            System.out.println("  reply: " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            System.out.println("  reply error: " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            System.out.println("  reply: not implemented");
        }
    };

    @Test
    public void run() throws Exception {
        // The activity is only created here, so the Dart handler below is in place on its engine
        // before start and resume run.
        ActivityController<TelnoTixFlutterMainActivity> launcher =
                Robolectric.buildActivity(TelnoTixFlutterMainActivity.class).create();
        activity = launcher.get();
        System.out.println("started " + activity.getClass().getSimpleName());
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // Each native call to Dart on this channel is printed and answered with success(null), so
        // native code that waits for a reply goes on.
        dart.setDartMethodCallHandler("com.telnotix.b2b2c/invoke", (call, result) -> {
            System.out.println("  to Dart: " + call.method + " " + call.arguments);
            result.success(null);
        });
        launcher.start().postCreate(null).resume().visible();
        // Baseline taken after the activity is visible, so a later change shows up in report().
        orientation = activity.getRequestedOrientation();
        report();
        // For example, the line call com.telnotix.b2b2c/plugin GoodsDetailPage {"goods_id":12}
        // gives the words call, com.telnotix.b2b2c/plugin and GoodsDetailPage, plus that JSON
        // object; a line with no brace gets {}.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            int brace = line.indexOf('{');
            // Words come only from the text before the first brace, so spaces inside the JSON do
            // not split it; a line that starts with a brace gives a single empty word, which falls
            // to the unknown case.
            String[] words = (brace < 0 ? line : line.substring(0, brace)).trim().split("\\s+");
            try {
                JSONObject json = new JSONObject(brace < 0 ? "{}" : line.substring(brace));
                switch (words[0]) {
                    case "call":
                        // The channel word is used exactly as written, so the script must give the
                        // full channel name with its prefix.
                        dart.invokeFromDart(words[1], new MethodCall(words[2], toDart(json)), printReply);
                        break;
                    case "grant":
                    case "deny":
                        answerPermission(words[0].equals("grant"));
                        break;
                    case "result":
                        // For example, result 101 OK answers the page under code 101 as OK; any
                        // other third word answers it as cancelled.
                        finishPage(Integer.parseInt(words[1]), words[2].equals("OK"), json);
                        break;
                    case "install":
                        install(words[1]);
                        break;
                    case "signin":
                        ((TelnoTixApplication) activity.getApplication()).setUser(TelnoTix_USER.fromJson(json));
                        break;
                    default:
                        System.out.println("  unknown line");
                }
            } catch (Exception e) {
                // Any throw from a line, including a missing word or bad JSON, is printed here and
                // the script goes on.
                System.out.println("  crash: " + e);
            }
            // Runs after a crash too, so whatever the app did before it failed is still printed.
            report();
        }
    }

    /** The user answers the app's last permission request, as the system would. */
    private void answerPermission(boolean grant) {
        // A grant or deny line with no pending request prints a note and does nothing.
        if (openRequest == null) {
            System.out.println("  no permission is being asked");
            return;
        }
        String[] permissions = openRequest.requestedPermissions;
        if (grant) {
            // Granting marks every requested permission as held by the application. Denying leaves
            // them ungranted and makes shouldShowRequestPermissionRationale return true for each.
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            for (String permission : permissions) {
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        // Every permission gets the same result; for example, two permissions denied give {DENIED,
        // DENIED}.
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(PERMISSION_NAMES, permissions)
                .putExtra(PERMISSION_RESULTS, results);
        int requestCode = openRequest.requestCode;
        // The code is saved first because the pending request is cleared before the answer goes
        // out, so a second grant or deny line finds nothing to answer.
        openRequest = null;
        // This prefix sends the answer down the framework's permission-result path rather than to
        // onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult(PERMISSION_REQUEST, requestCode, Activity.RESULT_OK, answer);
    }

    /** The page started for code finishes; a camera or cropper first writes its image, a gallery hands one back. */
    private void finishPage(int code, boolean ok, JSONObject extras) throws Exception {
        // Removing the entry means a page can be answered only once.
        Intent page = openPages.remove(code);
        if (page == null) {
            System.out.println("  no page is open for " + code);
            return;
        }
        // A page given EXTRA_OUTPUT, such as a camera or cropper, gets an image written at that
        // path before the app hears the result, even when the result is a cancel.
        Uri output = page.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            writeImage(new File(output.getPath()));
        }
        // A TelnoTixChoosePayActivity page is answered as cancelled even when the script says OK.
        if (ok && page.getComponent() != null
                && page.getComponent().getClassName().equals(TelnoTixChoosePayActivity.class.getName())) {
            System.out.println("  the payment stand-in answers unpaid");
            ok = false;
        }
        Intent data = new Intent();
        // An OK answer to a gallery pick hands back a file URI to a freshly written picked.png in
        // the public pictures folder.
        if (ok && Intent.ACTION_PICK.equals(page.getAction())) {
            File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.png");
            writeImage(picked);
            data.setData(Uri.fromFile(picked));
        }
        // Integers and booleans keep their type, and every other value becomes its string form.
        // For example, {"n":2,"ok":true,"s":1.5} gives int 2, boolean true and the string "1.5",
        // while a JSON null becomes "null".
        for (String key : iterable(extras.keys())) {
            Object value = extras.get(key);
            if (value instanceof Integer) {
                data.putExtra(key, (int) value);
            } else if (value instanceof Boolean) {
                data.putExtra(key, (boolean) value);
            } else {
                data.putExtra(key, String.valueOf(value));
            }
        }
        // Delivered straight to the activity with RESULT_OK only when ok survived the checks
        // above.
        activity.onActivityResult(code, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * Creates the parent folders, then writes an 8x8 PNG, replacing any file already there.
     */
    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An app that is on the device: it can be launched and takes shares. */
    private void install(String packageName) throws Exception {
        // Registers the package with version "1.0" and an activity named after it plus
        // ".MainActivity". The activity gets a launcher filter and a text/plain SEND filter, so
        // launch-intent lookups and plain-text share queries resolve to it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, send);
    }

    /** Prints what the app did: pages started, permissions asked, toasts shown, finishing. */
    private void report() {
        ShadowActivity shadow = shadowOf(activity);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Each page is added at the front, which reverses the order in which they are popped, so
        // the list ends up oldest first.
        for (ShadowActivity.IntentForResult page; (page = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(0, page); // newest comes first
        }
        for (ShadowActivity.IntentForResult page : started) {
            if (PERMISSION_ACTION.equals(page.intent.getAction())) {
                continue;
            }
            // A page started without a result has a negative code; it is printed but not kept,
            // since no result line can answer it.
            if (page.requestCode >= 0) {
                openPages.put(page.requestCode, page.intent);
            }
            System.out.println("  started " + describe(page.intent)
                    + (page.requestCode >= 0 ? " for " + page.requestCode : ""));
        }
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // A new request becomes the pending one, replacing any that was not answered.
        if (request != null && request != lastRequest) {
            lastRequest = request;
            openRequest = request;
            System.out.println("  permission asked: " + Arrays.toString(request.requestedPermissions)
                    + " under " + request.requestCode);
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The toast's text is read by reflection from the shadow's private "text" field.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text");
            System.out.println("  toast: " + text);
        }
        if (orientation != activity.getRequestedOrientation()) {
            orientation = activity.getRequestedOrientation();
            // Any requested orientation other than landscape is printed as portrait.
            System.out.println("  orientation: " + (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? "landscape" : "portrait"));
        }
        if (!finished && activity.isFinishing()) {
            finished = true;
            System.out.println("  finished " + activity.getClass().getSimpleName());
        }
    }

    /**
     * Starts with the component's class name when the intent is explicit and with the action
     * otherwise, then appends the data URI and each extra as key=value.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction());
        if (intent.getData() != null) {
            text.append(" ").append(intent.getData());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(" ").append(key).append("=").append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }

    /** JSON as Flutter's codec delivers it: Map, List, Integer, Double, String, Boolean, null. */
    private static Object toDart(Object json) throws Exception {
        // Converts recursively, so {"ids":[1,2]} becomes a map from ids to the list [1, 2];
        // JSONObject.NULL becomes null and other values pass through as org.json parsed them.
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (String key : iterable(((JSONObject) json).keys())) {
                map.put(key, toDart(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toDart(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Each call returns the same iterator, so the result can be walked once only.
     */
    private static <T> Iterable<T> iterable(java.util.Iterator<T> iterator) {
        return () -> iterator;
    }
}
