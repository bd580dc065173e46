/*
 * Checks the "share" channel. It covers the message that comes back when the target client app is
 * absent and the ACTION_SEND intent sent when the client is present. It also covers how that
 * activity's result turns into a toast and how runtime permissions are requested before a share
 * starts. Client apps are faked by installing packages into Robolectric's package manager.
 * Permissions are either granted up front through the shadow application or answered one request
 * at a time through the host.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ecmoban.android.xiyuhdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {

    /**
     * The runtime permissions the share needs. Tests grant them all up front, or grant or mark
     * single ones to steer the request chain.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS};

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** The app is on the device; takesShares: it has a page for ACTION_SEND. */
    private void install(String packageName, boolean takesShares) throws Exception {
        // Installing only the package makes the client count as present. Resolving a share also
        // needs an activity in that package with an ACTION_SEND text/plain filter. The filter
        // carries CATEGORY_DEFAULT because default activity resolution only matches filters that
        // declare it.
        ShadowPackageManager packages = shadowOf(host.activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        if (takesShares) {
            ComponentName page = new ComponentName(packageName, packageName + ".Share");
            IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
            send.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addActivityIfNotPresent(page);
            packages.addIntentFilterForActivity(page, send);
        }
    }

    private AppHost.Reply share(String method) {
        // Sends title, content and url but no shareImage, so the share falls back to the app icon
        // as its image.
        return host.call("share", method, "shareTitle", "Tea", "shareContent", "Good tea",
                "shareUrl", "http://localhost/goods/12");
    }

    @Test
    public void missingClientAnswersWithTheMessage() {
        // Each method answers with the not-installed message as its value and shows the same text
        // as a toast. Both WX methods use one message. Resetting ShadowToast each round makes the
        // latest toast belong to that case.
        String wx = "WeChat is not installed, so sharing to WeChat is not supported";
        String[][] cases = {{"QQ", "QQ is not installed, so sharing to QQ is not supported"}, {"WX", wx}, {"WXCircle", wx}};
        for (String[] methodAndMessage : cases) {
            ShadowToast.reset();
            assertEquals(methodAndMessage[1], share(methodAndMessage[0]).value);
            assertEquals(methodAndMessage[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(host.started());
    }

    @Test
    public void shareGoesToTheClientAndItsResultShows() throws Exception {
        install("com.tencent.mm", true);
        // Granting everything first means no permission request interrupts the share.
        shadowOf(host.app).grantPermissions(PERMISSIONS);
        // The call answers "succeed" as soon as the share is handed to the client, before any
        // result comes back.
        assertEquals("succeed", share("WXCircle").value);
        ShadowActivity.IntentForResult sent = host.started();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.tencent.mm", sent.intent.getPackage());
        assertEquals("Tea", sent.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Good tea", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The url travels under a non-standard extra key, so it is found in the extras' text form.
        assertTrue(sent.intent.getExtras().toString().contains("http://localhost/goods/12"));
        // With no shareImage, the stream is an android.resource URI of the app's ic_app drawable.
        assertEquals(Uri.parse("android.resource://com.ecmoban.android.xiyuhdf/" + R.drawable.ic_app),
                sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // RESULT_OK shows "Shared". The WX share below ends RESULT_CANCELED and shows "Share
        // cancelled".
        host.finish(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        share("WX");
        host.finish(host.started().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Share cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareCarriesItsImageAndFailsWhenNoPageTakesIt() throws Exception {
        install("com.tencent.mobileqq", false);
        shadowOf(host.app).grantPermissions(PERMISSIONS);
        // The package is present but nothing in it takes ACTION_SEND. The call still answers
        // "succeed", yet nothing starts and "Share failed" is shown at once.
        assertEquals("succeed", share("QQ").value);
        assertNull(host.started());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());

        // Installing again adds the share activity. A given shareImage URL then becomes
        // EXTRA_STREAM as a parsed Uri.
        install("com.tencent.mobileqq", true);
        host.call("share", "QQ", "shareImage", "http://localhost/tea.png");
        Intent sent = host.started().intent;
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals(Uri.parse("http://localhost/tea.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void permissionsAreAskedOneAtATime() throws Exception {
        install("com.tencent.mm", true);
        // With nothing granted, requests 3001, 3002 and 3003 come one after another, each only
        // after the previous one is granted. The call stays unanswered meanwhile.
        AppHost.Reply reply = share("WX");
        assertEquals(3001, host.asked().requestCode);
        host.answerPermission(true);
        assertEquals(3002, host.asked().requestCode);
        host.answerPermission(true);
        assertEquals(3003, host.asked().requestCode);
        assertNull(reply.kind);
        // From 3003 on, the share starts whatever the answer.
        host.answerPermission(false);
        assertEquals("succeed", reply.value);
        assertEquals("com.tencent.mm", host.started().intent.getPackage());

        // With the runtime permissions held, the share starts at once: nothing that only the
        // system may hold is asked for.
        shadowOf(host.app).grantPermissions(PERMISSIONS[2]);
        assertEquals("succeed", share("WX").value);
    }

    @Test
    public void refusedPermissionEndsTheCallAndSharesNothing() throws Exception {
        // Refusing the first request ends the call with the error "Permission refused" and starts
        // nothing.
        install("com.tencent.mm", true);
        AppHost.Reply reply = share("WX");
        host.answerPermission(false);
        assertEquals("error", reply.kind);
        assertEquals("Permission refused", reply.value);
        assertNull(host.started());

        // When the system says a rationale should be shown, the call first shows a hint to allow
        // the permissions in settings and then the refusal toast. It ends in error without waiting
        // for any permission answer.
        shadowOf(host.activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        reply = share("WX");
        assertTrue(ShadowToast.showedToast("Sharing needs these permissions: allow them in the system settings"));
        assertEquals("Permission refused", ShadowToast.getTextOfLatestToast());
        assertEquals("error", reply.kind);
        assertNull(host.started());
    }
}
