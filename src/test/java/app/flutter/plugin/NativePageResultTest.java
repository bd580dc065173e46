/*
 * Drives the "plugin" channel through an AppHost under Robolectric and checks what each native
 * page call starts and how that page's result becomes the reply to the Dart side. Each test calls
 * a method by name and reads the last started intent with started(). It then feeds back an
 * activity result through finish() or a permission answer through answerPermission() and inspects
 * the Reply. A Reply whose kind is still null has not been answered, so assertNull(reply.kind)
 * checks that a call is still pending. Each test gets its own host and closes it afterwards.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;

import com.telnotix.flutter.host.TelnoTixFlutterMainActivity;
import com.telnotix.hamster.activity.TelnoTixAddressChooseActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.model.SessionCache;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.hamster.watchlive.activity.LivePlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativePageResultTest {

    /**
     * JUnit builds a new instance of this class for every test method, so each test starts from
     * its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        // Runs after every test, whether it passed or failed, so no host is left open.
        host.close();
    }

    /**
     * Fails the test unless the last started intent targets exactly this activity class and used
     * this request code. It returns the started entry so callers can go on to read its extras.
     */
    private ShadowActivity.IntentForResult opened(Class<?> page, int requestCode) {
        ShadowActivity.IntentForResult started = host.started();
        assertEquals(page.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void signInAnswersWithTheSignedInUser() throws Exception {
        // With nobody signed in, neither a cancelled result nor an OK result answers the call. The
        // reply only settles once a user exists.
        AppHost.Reply reply = host.call("plugin", "UserLoginPage");
        opened(TelnoTixLoginActivity.class, 1004);
        host.finish(1004, Activity.RESULT_CANCELED, null);
        host.finish(1004, Activity.RESULT_OK, null);
        assertNull("nobody signed in: no answer", reply.kind);

        // With a user and a session uid set, the same OK result answers with a map. It mixes user
        // fields as parsed from the JSON ("7" as a string, is_bind_mobile as int 1) with the uid
        // from SessionCache.
        host.app.setUser(TelnoTix_USER.fromJson(new JSONObject("{\"id\":\"7\",\"email\":\"a@b.c\",\"is_bind_mobile\":1}")));
        SessionCache.getInstance().uid = "u7";
        host.finish(1004, Activity.RESULT_OK, null);
        Map<?, ?> user = (Map<?, ?>) reply.value;
        assertEquals("7", user.get("id"));
        assertEquals("a@b.c", user.get("email"));
        assertEquals(1, user.get("is_bind_mobile"));
        assertEquals("u7", user.get("uid"));

        // While a user is signed in, the user center opens the route string "user_center?{}".
        // After the user is cleared, the same call opens the login page with request code 1004,
        // and so does Signin.
        host.call("plugin", "UserInfoCenterPage");
        assertEquals("user_center?{}", host.started().intent.getStringExtra("initial_route"));
        host.app.setUser(null);
        host.call("plugin", "UserInfoCenterPage");
        opened(TelnoTixLoginActivity.class, 1004);
        host.call("plugin", "Signin");
        opened(TelnoTixLoginActivity.class, 1004);
    }

    @Test
    public void addressPagesAnswerTheChosenAddress() {
        // The address list is opened with flag 1. The address_id it returns as the string "31"
        // reaches Dart as the integer 31.
        AppHost.Reply list = host.call("plugin", "AddressListPage");
        assertEquals(1, host.started().intent.getIntExtra("flag", 0));
        host.finish(1003, Activity.RESULT_OK, new Intent().putExtra("address_id", "31"));
        assertEquals(Map.of("address_id", 31), list.value);

        AppHost.Reply choose = host.call("plugin", "AddressChoosePage");
        opened(TelnoTixAddressChooseActivity.class, 1006);
        // The four name extras are joined with single spaces, in country, province, city, county
        // order, into one address_name.
        host.finish(1006, Activity.RESULT_OK, new Intent().putExtra("country_name", "China")
                .putExtra("province_name", "Zhejiang").putExtra("city_name", "Hangzhou").putExtra("county_name", "Xihu"));
        assertEquals(Map.of("address_name", "China Zhejiang Hangzhou Xihu"), choose.value);
    }

    @Test
    public void paymentAnswersOnlyWhenPaid() {
        // Order fields are read from data.order_info. The integer order_id 90 is passed on as the
        // string "90", and is_teambuy becomes the boolean extra pay_is_teambuy.
        AppHost.Reply reply = host.call("plugin", "PaymentCenterPage", "description", "Tea", "is_teambuy", true,
                "data", Map.of("order_info", Map.of("order_id", 90, "order_amount", "18.00", "pay_code", "alipay")));
        Intent pay = opened(TelnoTixChoosePayActivity.class, 1005).intent;
        assertEquals("90", pay.getStringExtra("order_id"));
        assertEquals("18.00", pay.getStringExtra("pay_amount"));
        assertEquals("alipay", pay.getStringExtra("pay_code"));
        assertTrue(pay.getBooleanExtra("pay_is_teambuy", false));
        // A cancelled payment leaves the call pending. Only RESULT_OK answers, with shouldRefresh
        // true.
        host.finish(1005, Activity.RESULT_CANCELED, null);
        assertNull(reply.kind);
        host.finish(1005, Activity.RESULT_OK, null);
        assertEquals(Map.of("shouldRefresh", true), reply.value);

        // Recharge goes to the same pay page with the same request code 1005 and a fixed pay body.
        host.call("plugin", "PaymentRechargePage", "amount", "50", "accountId", "3");
        assertEquals("Account recharge", opened(TelnoTixChoosePayActivity.class, 1005).intent.getStringExtra("pay_body"));

        // A call without data, or with data that lacks order_info, starts nothing. That is why
        // started() is null here.
        host.call("plugin", "PaymentCenterPage");
        host.call("plugin", "PaymentCenterPage", "data", Map.of("order", 1));
        assertNull(host.started());
    }

    @Test
    public void firstRunAndPrivacyFlagsAreKept() {
        // isFirstRun answers true until NewGiftAdPage has been called, and false from then on.
        assertEquals(true, host.call("plugin", "isFirstRun").value);
        host.call("plugin", "NewGiftAdPage");
        assertEquals(false, host.call("plugin", "isFirstRun").value);

        // PrivacyIsAgreed and IsFirstRun, which differs from isFirstRun only by case, are both
        // false before PrivacyAgree and both true after it.
        assertEquals(false, host.call("plugin", "PrivacyIsAgreed").value);
        assertEquals(false, host.call("plugin", "IsFirstRun").value);
        // Agreeing opens the main route and finishes the hosting activity.
        host.call("plugin", "PrivacyAgree");
        Intent main = host.started().intent;
        assertEquals(TelnoTixFlutterMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("main?{}", main.getStringExtra("initial_route"));
        assertTrue(host.activity.isFinishing());
        assertEquals(true, host.call("plugin", "PrivacyIsAgreed").value);
        assertEquals(true, host.call("plugin", "IsFirstRun").value);

        host.call("plugin", "NativeHomePage");
        // The home page intent carries CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, host.started().intent.getFlags());
    }

    @Test
    public void invalidSessionSignsOut() throws Exception {
        // Sets up a signed-in state in all three places the sign-out clears: the app's user,
        // SessionCache, and the "userInfo" preferences.
        host.app.setUser(TelnoTix_USER.fromJson(new JSONObject("{\"id\":\"7\"}")));
        SessionCache.getInstance().uid = "u7";
        SessionCache.getInstance().sid = "s7";
        SharedPreferences userInfo = host.activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userInfo.edit().putString("userInfo", "{}").putString("uid", "u7").apply();

        // After InvalidSession, the user is null and sid is the empty string. The userInfo key is
        // removed while uid is kept as "". The first message sent to Dart is
        // FlutterUserInfoReload.
        host.call("plugin", "InvalidSession");
        assertNull(host.app.getUser());
        assertEquals("", SessionCache.getInstance().sid);
        assertFalse(userInfo.contains("userInfo"));
        assertEquals("", userInfo.getString("uid", null));
        assertEquals("FlutterUserInfoReload", host.fromNative.get(0).method);
    }

    @Test
    public void buyAgainOpensTheMainRoute() {
        host.call("plugin", "OrderBuyAgainCartPage");
        Intent main = host.started().intent;
        assertEquals(TelnoTixFlutterMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("main?{}", main.getStringExtra("initial_route"));
    }

    @Test
    public void livePlayerOpensOnceCameraAndMicrophoneAreHeld() {
        // Permissions are asked one at a time with request code 1008: CAMERA first, then
        // RECORD_AUDIO only after camera is granted. The player opens, and the call answers true,
        // only once both are granted. stream_id 5 stays an int extra.
        AppHost.Reply reply = host.call("plugin", "LivePlayerPage", "room_id", "r1", "stream_id", 5, "store_id", 2);
        assertEquals(Manifest.permission.CAMERA, host.asked().requestedPermissions[0]);
        assertEquals(1008, host.asked().requestCode);
        host.answerPermission(true);
        assertEquals(Manifest.permission.RECORD_AUDIO, host.asked().requestedPermissions[0]);
        assertNull(host.started());
        host.answerPermission(true);
        Intent live = host.started().intent;
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("r1", live.getStringExtra("room_id"));
        assertEquals(5, live.getIntExtra("stream_id", 0));
        assertEquals(true, reply.value);
    }

    @Test
    public void refusedLivePermissionEndsTheChain() {
        AppHost.Reply reply = host.call("plugin", "LivePlayerPage", "room_id", "r1", "stream_id", 5, "store_id", 2);
        // Refusing the first permission starts nothing and leaves the call unanswered.
        host.answerPermission(false);
        assertNull(host.started());
        assertNull(reply.kind);
    }

    @Test
    public void qrScanOpensTheScannerOnceTheCameraIsHeld() {
        // The first scan asks for the camera with request code 2001 and opens the scanner only
        // after the grant. The second call, with the permission already held, opens it straight
        // away.
        host.call("plugin", "QrScanPage");
        assertEquals(2001, host.asked().requestCode);
        assertNull(host.started());
        host.answerPermission(true);
        assertEquals(TelnoTixMyCaptureActivity.class.getName(), host.started().intent.getComponent().getClassName());

        host.call("plugin", "QrScanPage");
        assertEquals(TelnoTixMyCaptureActivity.class.getName(), host.started().intent.getComponent().getClassName());
    }
}
