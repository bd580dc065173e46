/*
 * Checks which page each method on the "plugin" channel opens and with which extras, using AppHost
 * to make the call and pop the started intent. Flutter pages open as MainActivity, or a subclass
 * of it, whose "initial_route" extra is a route name, a '?', and a JSON object of arguments.
 * canonical() sorts those arguments, so routes compare equal whatever their key order. Account
 * pages depend on the user set on the application: with no user they open login, and with one, the
 * user's phone, email and bonus count pick the page or a toast. Installed apps, links, the
 * settings screen and finishing calls are covered too.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.telnotix.consts.AppConfig;
import com.telnotix.flutter.host.MainActivity;
import com.telnotix.flutter.host.TelnoTixHomeAdActivity;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixBindingPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixConsultActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationRecordActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixLogisticsActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTixShowPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnOrderListActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NativePagePluginTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        // One test switches customer service to the consult page; restoring the flag here keeps
        // every other test on the web chat.
        AppConfig.webCustomerService = true;
        host.close();
    }

    /**
     * Sets the application's current user from JSON; a later call replaces the earlier user.
     */
    private void signIn(String json) throws Exception {
        host.app.setUser(TelnoTix_USER.fromJson(new JSONObject(json)));
    }

    /** The page that the call opened: its class, and its route for a Flutter page. */
    private Intent opens(Class<?> page, String method, Object... args) {
        // The method name is the assertion message, so a failure inside a loop of methods names
        // the call that failed.
        host.call("plugin", method, args);
        ShadowActivity.IntentForResult started = host.started();
        assertEquals(method, page.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private void opensRoute(String route, String method, Object... args) {
        // Compares canonical forms, so only the route name and the argument values must match, not
        // their order.
        assertEquals(method, canonical(route), canonical(opens(MainActivity.class, method, args)
                .getStringExtra("initial_route")));
    }

    /** A route with its arguments in key order. */
    static String canonical(String route) {
        try {
            JSONObject args = new JSONObject(route.substring(route.indexOf('?') + 1));
            Map<String, Object> sorted = new TreeMap<>();
            for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sorted.put(key, args.get(key));
            }
            return route.substring(0, route.indexOf('?')) + sorted;
        } catch (JSONException e) {
            throw new AssertionError(route, e);
        }
    }

    @Test
    public void thirdPartyAppsAnswerWhetherTheyAreInstalledAndOpen() throws Exception {
        // Before the package is installed, the key answers installed false, and entering it starts
        // nothing.
        assertEquals(Map.of("installed", false), host.call("plugin", "PackageInfo", "key", "shopkeeperApp").value);
        host.call("plugin", "ThirdAppEnter", "key", "shopkeeperApp");
        assertNull(host.started());

        // Installs a package with a version and a launcher activity; the assertions below show
        // that the key expressApp resolves to it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.telnotix.express";
        info.versionName = "2.1";
        shadowOf(host.activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, "com.telnotix.express.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertEquals(Map.of("installed", true, "version", "2.1"),
                host.call("plugin", "PackageInfo", "key", "expressApp").value);
        host.call("plugin", "ThirdAppEnter", "key", "expressApp");
        assertEquals(main, host.started().intent.getComponent());
        // A key the plugin does not know gets no reply at all, so kind stays null.
        assertNull(host.call("plugin", "PackageInfo", "key", "otherApp").kind);
    }

    @Test
    public void shopPagesOpenWithTheirArguments() {
        // The store id is sent as an int and arrives as the string "5".
        assertEquals("5", opens(TelnoTixShopListActivity.class, "StoreDetailPage", "store_id", 5)
                .getStringExtra("merchant_id"));
        assertTrue(opens(TelnoTixSearchNewActivity.class, "SearchGoodsOrStorePage")
                .getSerializableExtra("filter") instanceof TelnoTix_FILTER);
        opensRoute("goods_detail?{\"goods_id\":12}", "GoodsDetailPage", "goods_id", 12);
        // The comment page opens the same goods_detail route with index 1 added.
        opensRoute("goods_detail?{\"goods_id\":12,\"index\":1,\"activity_type\":\"group\",\"object_id\":4}",
                "GoodsDetailCommentPage", "goods_id", 12, "activity_type", "group", "object_id", 4);
        // A video_id sent as the string "8" appears in the route as the number 8.
        opensRoute("video_detail?{\"video_id\":8}", "VideoDetailPage", "video_id", "8");
        // SubmitOrderPage adds isBuyNow false to the arguments it was given.
        opensRoute("submit_order?{\"rec_id\":\"1,2\",\"address_id\":3,\"isBuyNow\":false}",
                "SubmitOrderPage", "address_id", 3, "rec_id", "1,2");

        Intent ad = opens(TelnoTixHomeAdActivity.class, "HomeAdPopPage", "adsense", new ArrayList<>(List.of(Map.of("id", 1))));
        // The ad page embeds the adsense list in its route as JSON and asks for a transparent
        // background.
        assertEquals("home_ad_pop?{\"adsense\":[{\"id\":1}]}", ad.getStringExtra("initial_route"));
        assertEquals("transparent", ad.getStringExtra("background_mode"));

        // The page opened for a route hosts that route.
        MainActivity page = Robolectric.buildActivity(MainActivity.class, ad).setup().get();
        // Building a MainActivity from that intent shows the route reaching its engine as the
        // initial route.
        assertEquals(ad.getStringExtra("initial_route"), page.getFlutterEngine().getDartExecutor().getInitialRoute());
    }

    @Test
    public void accountPagesAskWhoeverIsNotSignedInToSignIn() {
        // With no user signed in, each of these methods opens login, whatever its type argument.
        for (String method : new String[]{"CustomerServicePage", "FollowedGoodsPage", "FollowedStoresPage",
                "MemberCodePage", "MyOrderPage", "CartListPage", "MyServiceValueCardPage", "MyServiceGiftCardPage",
                "MyServiceDeliveryAddressPage", "MyServiceChangePasswordPage", "MyWalletPage", "MyGeneralizePage",
                "MyServiceGiftCardGoodsListPage"}) {
            opens(TelnoTixLoginActivity.class, method, "type", "all");
        }
    }

    @Test
    public void customerServiceOpensTheWebChatOrTheConsultPage() throws Exception {
        // A user with an open_id and an access token, as the web chat URL needs.
        signIn("{\"id\":\"7\",\"open_id\":\"o7\",\"access_token\":\"t7\"}");
        String url = opens(TelnoTixWebViewActivity.class, "CustomerServicePage", "goods_id", 12).getStringExtra("url");
        // The URL is the configured service URL followed by origin, the user's open_id and token,
        // and the goods id, in that order.
        assertEquals(host.app.getConfig().getServiceUrl() + "&origin=app&openid=o7&token=t7&goods_id=12", url);
        assertTrue(url, url.startsWith("http://localhost"));

        // With the web flag off, the same call opens the consult page, where goods_name becomes
        // goods_title and goods_id stays an int.
        AppConfig.webCustomerService = false;
        Intent consult = opens(TelnoTixConsultActivity.class, "CustomerServicePage", "goods_id", 12, "goods_name", "Tea");
        assertEquals("Tea", consult.getStringExtra("goods_title"));
        assertEquals(12, consult.getIntExtra("goods_id", 0));
    }

    @Test
    public void signedInAccountPagesFollowTheUsersData() throws Exception {
        // A user with no phone, no email and no bonuses.
        signIn("{\"id\":\"7\",\"user_bonus_count\":\"0\"}");
        // With no phone bound, the member code sends the user to phone binding with a toast, and
        // the email page opens binding in mail mode.
        assertEquals("user_modify_mobile",
                opens(TelnoTixBindingPhoneActivity.class, "MemberCodePage").getStringExtra("type"));
        assertTrue(ShadowToast.showedToast("Bind a mobile phone to see your member code"));
        assertEquals("user_modify_mail",
                opens(TelnoTixBindingPhoneActivity.class, "ChangeEmailPage").getStringExtra("type"));
        opens(TelnoTixBindingPhoneActivity.class, "ChangeMobilePhonePage");
        // A bonus wallet with zero bonuses shows a toast and opens nothing, and an unknown wallet
        // type opens nothing either.
        host.call("plugin", "MyWalletPage", "type", "bonus");
        assertNull(host.started());
        assertEquals("You have no bonus yet", ShadowToast.getTextOfLatestToast());
        host.call("plugin", "MyWalletPage", "type", "unknown");
        assertNull(host.started());

        // The same user with a bound phone, an email and two bonuses now reaches the member code,
        // the show-phone pages and the bonus route.
        signIn("{\"id\":\"7\",\"mobile_phone\":\"138\",\"email\":\"a@b.c\",\"is_bind_mobile\":1,\"user_bonus_count\":\"2\"}");
        opens(MineVipCodeActivity.class, "MemberCodePage");
        opens(TelnoTixShowPhoneActivity.class, "ChangeMobilePhonePage");
        opens(TelnoTixShowPhoneActivity.class, "ChangeEmailPage");
        opensRoute("bonus?{}", "MyWalletPage", "type", "bonus");
        opensRoute("my_purse?{}", "MyWalletPage", "type", "all");
        // The refund type opens the return list with order_type "allow_comment".
        assertEquals("allow_comment", opens(TelnoTixReturnOrderListActivity.class, "MyOrderPage", "type", "refund")
                .getStringExtra("order_type"));
        // MyOrderPage with no type still routes with an empty type argument.
        opensRoute("order_list?{\"type\":\"\"}", "MyOrderPage");
        // The gift_sn argument is renamed card_no in the route.
        opensRoute("gift_card_goods_list?{\"card_no\":\"G1\"}", "MyServiceGiftCardGoodsListPage", "gift_sn", "G1");
        opens(TelnoTixInvitationRecordActivity.class, "MyGeneralizePage", "type", "reward");
        // The password page receives the user's mobile_phone.
        assertEquals("138", opens(com.telnotix.hamster.activity.TelnoTixChangePasswordActivity.class,
                "ChangePasswordPage").getStringExtra("mobile"));
    }

    @Test
    public void otherPagesOpenWithoutASignedInUser() {
        opensRoute("history?{}", "BrowseHistoryPage");
        // The recruit_count argument appears in the route as address_id.
        opensRoute("my_team?{\"address_id\":\"9\"}", "MyTeamPage", "recruit_count", "9");
        // The notification route opens in FlutterNotificationActivity, so opens() is used here
        // instead of opensRoute().
        assertEquals("notification?{}", opens(com.ecmoban.android.xiyuhdf.FlutterNotificationActivity.class,
                "NotificationMessagePage").getStringExtra("initial_route"));
        assertEquals("31", opens(TelnoTixLogisticsActivity.class, "OrderCheckLogisticsPage", "order_id", 31)
                .getStringExtra("order_id"));
        // AUTH_SETTING opens the system settings screen.
        host.call("plugin", "AUTH_SETTING");
        assertEquals(Settings.ACTION_SETTINGS, host.started().intent.getAction());
        host.call("plugin", "ChangeNickNamePage");
        // The nickname page is started for a result under 110.
        assertEquals(110, host.started().requestCode);
        // The nickname page's answer is no photo: no cropper opens.
        host.finish(110, Activity.RESULT_OK, null);
        assertNull(host.started());
    }

    @Test
    public void linksOpenARouteOrAWebPage() {
        // The value of open_type in an ecjiaopen link names the route, and the link's other query
        // parameters become string arguments.
        opensRoute("goods_list?{\"category_id\":\"3\"}", "NativeOpenType",
                "url", "ecjiaopen://app?open_type=goods_list&category_id=3");
        // An https link opens in the web view with the URL unchanged.
        assertEquals("https://localhost/a", opens(TelnoTixWebViewActivity.class, "NativeOpenType",
                "url", "https://localhost/a").getStringExtra("url"));
        // Neither an empty link nor a tel: link opens anything.
        host.call("plugin", "NativeOpenType", "url", "");
        host.call("plugin", "NativeOpenType", "url", "tel:123");
        assertNull(host.started());

        opensRoute("coupon_home?{}", "CouponCenterPage");
        // Opening the coupon route also finishes the launcher activity.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void exitAndCloseFinishAndUnknownCallsAreNotImplemented() {
        // A method the plugin does not know answers not implemented.
        assertEquals("notImplemented", host.call("plugin", "NoSuchPage").kind);
        host.call("plugin", "Close");
        assertTrue(host.activity.isFinishing());
        // A second host is needed, since Close has already finished the first host's activity.
        AppHost other = new AppHost();
        other.call("plugin", "Exit");
        assertTrue(other.activity.isFinishing());
        other.close();
    }
}
