/*
 * Turns method calls from Flutter on one MethodChannel into Android navigation. Most method names
 * build an Intent, either for a native activity or for a Flutter host activity whose initial_route
 * comes from FlutterBridge.buildRoute, then start it and override the transition. onMethodCall
 * stores each call's Result in pendingResult. The Result is answered at once, later from
 * onActivityResult when a page was started for a result, later from onRequestPermissionsResult
 * after a permission prompt, or not at all. Live playback arguments are held in fields so the
 * player can start after the camera and microphone prompts finish. Many names first check the
 * application's logged-in user and open the login page instead.
 */
package app.flutter.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnotix.component.view.ToastView;
import com.telnotix.consts.AppConfig;
import com.telnotix.flutter.host.TelnoTixFlutterMainActivity;
import com.telnotix.flutter.host.TelnoTixHomeAdActivity;
import com.telnotix.flutter.host.MainActivity;
import com.telnotix.hamster.activity.AboutUsActivity;
import com.telnotix.hamster.activity.TelnoTixAddRedpaperActivity;
import com.telnotix.hamster.activity.TelnoTixAddressChooseActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixBindingPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixChangePasswordActivity;
import com.telnotix.hamster.activity.TelnoTixChangeUsernameActivity;
import com.telnotix.hamster.activity.TelnoTixCheckInActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixCollectActivity;
import com.telnotix.hamster.activity.TelnoTixConsultActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationRecordActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationRewardActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationWinRewardActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixLogisticsActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.hamster.activity.TelnoTixRealNameVerifyActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixShareQRCodeActivity;
import com.telnotix.hamster.activity.TelnoTixShopCollectActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTixShowPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_ORDER_INFO;
import com.telnotix.hamster.model.SessionCache;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnOrderGoodsActivity;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnOrderListActivity;
import com.ecmoban.android.xiyuhdf.TelnoTixApplication;
import com.ecmoban.android.xiyuhdf.FlutterNotificationActivity;
import com.ecmoban.android.xiyuhdf.R;

import app.util.Logger;
import app.util.PreferenceUtils;
import app.shop.common.event.MessageEvent;
import app.shop.common.intent.ActivityIntent;
import app.shop.common.router.OpenTypeRouter;
import app.shop.flutter.util.FlutterBridge;
import app.flutter.util.RatioUtils;
import app.shop.flutter.util.ThirdAppUtils;
import app.shop.network.helper.UserThirdPartyLoginNetHelper;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the com.telnotix.b2b2c/plugin channel. Each Flutter method name opens a native page or a
 * Flutter route in a new activity. Answers from started activities and permission prompts arrive
 * later through the two listener interfaces.
 */
public class NativePagePlugin
        implements FlutterPlugin,
            ActivityAware,
            MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener,
        PluginRegistry.RequestPermissionsResultListener {
    /**
     * Static, so every instance shares it. Each onAttachedToEngine replaces it with a channel on
     * that engine's messenger and makes that instance the handler.
     */
    static MethodChannel channel;
    public static String channelName = "com.telnotix.b2b2c/plugin";
    /**
     * Result of the most recent onMethodCall. The later replies for request codes 1001, 1003 to
     * 1006 and 1008, and the reply from startLivePlayer, all go through this field. A newer call
     * made before a page returns therefore takes over the reply meant for the earlier call.
     */
    private MethodChannel.Result pendingResult;
    /**
     * Also the context handed to FlutterBridge.buildRoute, PreferenceUtils, ThirdAppUtils,
     * OpenTypeRouter and the network helper.
     */
    private Activity activity;
    /**
     * Puts the check and the prompt behind one interface, so QrScanPage and requestLivePermissions
     * use the same two calls.
     */
    private PermissionHelper permissionHelper;
    /**
     * Holds the current user, which the login gates read. A null user or an empty id counts as
     * logged out. It also provides the service config and prepareLivePlayer.
     */
    private TelnoTixApplication application;

    /**
     * roomId through prenoticeTime are filled from the LivePlayerPage arguments and read later by
     * startLivePlayer, which may run only after one or more permission prompts. Until the next
     * LivePlayerPage call they keep the last values set.
     */
    private String roomId;
    /**
     * 用于标识该用户可以访问某一房间的凭证
     */
    private String accessToken;
    /**
     * streamId and storeId are primitive ints. A missing stream_id or store_id argument makes the
     * unboxing in LivePlayerPage throw NullPointerException.
     */
    private int streamId;
    private int storeId;
    private String channelId;
    private String roomName;
    /**
     * 封面
     */
    private String roomThumb;
    private String liveStatus;
    /**
     * 直播预约展示的时间
     */
    private String prenoticeTime;

    /**
     * The activity passed in is used for every launch, permission check and preference access, not
     * the one from the plugin binding. Its application must be an TelnoTixApplication, or the cast
     * throws ClassCastException.
     */
    public NativePagePlugin(Activity activity) {
        this.activity = activity;
        application = (TelnoTixApplication) this.activity.getApplication();
        // Both methods of the anonymous helper use the constructor parameter, which shadows the
        // field, so checks and prompts are tied to the activity given here.
        this.permissionHelper = new PermissionHelper() {
            @Override
            public boolean hasPermission(String permissionName) {
                // True only when the permission is granted right now. A denied permission and a
                // never-asked permission both give false, which sends callers on to
                // requestPermission.
                return (ContextCompat.checkSelfPermission(activity, permissionName) ==
                        PackageManager.PERMISSION_GRANTED);
            }

            @Override
            public void requestPermission(String permissionName, int requestCode) {
                // Asks for exactly one permission per prompt. The answer returns through
                // onRequestPermissionsResult with the same requestCode, and that method reads only
                // grantResults[0].
                ActivityCompat.requestPermissions(activity,
                        new String[]{ permissionName },
                        requestCode);
            }
        };

    }

    /**
     * Separates the plugin from the platform permission API. The constructor supplies the
     * implementation used here, backed by ContextCompat and ActivityCompat.
     */
    interface PermissionHelper {
        boolean hasPermission(String permissionName);
        void requestPermission(String permissionName, int requestCode);
    }

    /**
     * 开始播放
     */
    private void startLivePlayer() {
        // prepareLivePlayer runs before the intent is built, so its work is done before
        // LivePlayerActivity is started.
        application.prepareLivePlayer();
        Intent intent = new Intent(this.activity,
                com.telnotix.hamster.watchlive.activity.LivePlayerActivity.class);
        // Each field goes in under a snake_case key. stream_id and store_id are int extras and the
        // rest are String extras, which may be null when the Flutter call left those arguments
        // out.
        intent.putExtra("room_id", this.roomId);
        intent.putExtra("access_token", this.accessToken);
        intent.putExtra("stream_id", this.streamId);
        intent.putExtra("store_id", this.storeId);
        intent.putExtra("channel_id", this.channelId);
        intent.putExtra("room_name", this.roomName);
        intent.putExtra("room_thumb", this.roomThumb);
        intent.putExtra("live_status", this.liveStatus);
        intent.putExtra("prenotice_time", this.prenoticeTime);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(
                2130772021, 2130772022);
        // Answers the pending call with true once the player is launched. If a permission prompt
        // was denied, the chain stops before this method and the LivePlayerPage call gets no
        // reply.
        pendingResult.success(true);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each case matches a request code used with startActivityForResult in onMethodCall: 1005
        // for both payment pages, 1003 for AddressListPage, 1006 for AddressChoosePage, and 1004
        // for both login paths. Code 110 is not listed, so those pages report nothing back.
        switch (requestCode) {
            // Only RESULT_OK replies, and the payload is just a map with shouldRefresh set to
            // true. A cancelled or failed payment page leaves the call unanswered.
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("shouldRefresh", true);

                    if (this.pendingResult != null) {
                        this.pendingResult.success(map);
                    }
                }
                break;
            case 1003:
                // The null check on the intent protects the getStringExtra call. A page that
                // returns RESULT_OK without data produces no reply.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Map<Object, Object> map = new HashMap<>();
                    // The string extra is run through RatioUtils.toInt before it is handed to
                    // Flutter under address_id.
                    map.put("address_id",
                            RatioUtils.toInt(intent.getStringExtra("address_id")));
                    if (this.pendingResult != null) {
                        this.pendingResult.success(map);
                    }
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike 1003 and 1001, this branch reads the intent without a null check, so
                    // RESULT_OK must come with data. Parts are joined with single spaces and
                    // nothing trails the last one. Country X, province Y, city Z and county W give
                    // "X Y Z W", and a missing extra appears as the text null.
                    StringBuffer sb = new StringBuffer();
                    sb.append(intent.getStringExtra("country_name") + " ")
                            .append(intent.getStringExtra("province_name") + " ")
                            .append(intent.getStringExtra("city_name") + " ")
                            .append(intent.getStringExtra("county_name"));

                    Map<Object, Object> map = new HashMap<>();
                    map.put("address_name", sb.toString());

                    if (this.pendingResult != null) {
                        this.pendingResult.success(map);
                    }
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (this.pendingResult != null) {
                        // The scanned text in the SCAN_NUM extra is the whole reply. If that extra
                        // is absent, the reply is null.
                        this.pendingResult.success(intent.getStringExtra("SCAN_NUM"));
                    }
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    if (this.pendingResult != null) {
                        try {
                            // If building the user info throws, the stack trace is printed and the
                            // call gets no reply.
                            this.pendingResult.success(FlutterBridge.getUserInfo(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1008:
                if (resultCode == Activity.RESULT_OK) {
                    if (this.pendingResult != null) {
                        try {
                            // Replies with the user info first, then continues the live permission
                            // chain, which may end in startLivePlayer.
                            this.pendingResult.success(FlutterBridge.getUserInfo(activity));
                            // 开始请求权限
                            this.requestLivePermissions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                // Returning false lets other registered listeners handle request codes this plugin
                // does not list.
                return false;
        }

        // True tells the embedding the result was consumed, even for branches that sent no reply.
        return true;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        // onActivityResult and onRequestPermissionsResult are only called because of these two
        // registrations, so every reply that waits on a page or a prompt depends on them.
        activityPluginBinding.addActivityResultListener(this);
        activityPluginBinding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        //开启通道
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        // From here on, every call Dart sends under channelName arrives in onMethodCall on this
        // instance.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Logger.log("===call.method===" + call.method);
        // Saved before dispatch so that branches answered later can reach it. Branches that answer
        // at once use result or this field, which hold the same object at that moment.
        this.pendingResult = result;
        switch (call.method) {
            case "PackageInfo":
                // The key picks one of three fixed package names, and the value from
                // ThirdAppUtils.getAppInfo is the reply. An empty, missing or unknown key sends no
                // reply.
                String packageInfoKey = call.argument("key");
                if (!TextUtils.isEmpty(packageInfoKey)) {
                    switch (packageInfoKey) {
                        case "streetApp":
                            result.success(ThirdAppUtils.getAppInfo(this.activity, "com.telnotix.street"));
                            break;
                        case "shopkeeperApp":
                            result.success(ThirdAppUtils.getAppInfo(this.activity, "com.telnotix.shopkeeper"));
                            break;
                        case "expressApp":
                            result.success(ThirdAppUtils.getAppInfo(this.activity, "com.telnotix.express"));
                            break;
                    }
                }
                break;
            case "ThirdAppEnter":
                // Takes the same three keys as PackageInfo but opens the app through
                // ThirdAppUtils.openApp and never replies.
                String thirdAppKey = call.argument("key");
                if (!TextUtils.isEmpty(thirdAppKey)) {
                    switch (thirdAppKey) {
                        case "streetApp":
                            ThirdAppUtils.openApp(this.activity, "com.telnotix.street");
                            break;
                        case "shopkeeperApp":
                            ThirdAppUtils.openApp(this.activity, "com.telnotix.shopkeeper");
                            break;
                        case "expressApp":
                            ThirdAppUtils.openApp(this.activity, "com.telnotix.express");
                            break;
                    }
                }
                break;
            case "Signin":
            case "UserLoginPage":
                // Signin and UserLoginPage share this login page started with 1004. After a
                // successful login, onActivityResult replies with FlutterBridge.getUserInfo.
                Intent loginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                this.activity.startActivityForResult(loginIntent, 1004);
                this.activity.overridePendingTransition(
                        2130772017, 2130772018);
                break;
            case "AddressListPage":
                Intent addressListIntent = new Intent(this.activity, TelnoTixAddressManageActivity.class);
                // Passes flag 1 and an empty address_id. The chosen id comes back under 1003 and
                // is replied as an int.
                addressListIntent.putExtra("flag", 1);
                addressListIntent.putExtra("address_id", "");
                this.activity.startActivityForResult(addressListIntent, 1003);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "AddressChoosePage":
                Intent addressChooseIntent = new Intent(this.activity, TelnoTixAddressChooseActivity.class);
                // The picked region comes back under 1006 as one space-joined address_name string.
                this.activity.startActivityForResult(addressChooseIntent, 1006);
                this.activity.overridePendingTransition(
                        2130772017, 2130772018);
                break;
            case "NativeOpenType":
                String dataStr = call.argument("url");
                // An empty or missing url does nothing. Neither path sends a reply.
                if (!TextUtils.isEmpty(dataStr)) {
                    OpenTypeRouter.getInstance().open(this.activity, dataStr);
                }
                break;
            case "QrScanPage":
                // Without camera permission the scanner is not opened here. The prompt uses code
                // 2001, and onRequestPermissionsResult opens the same scanner if the permission is
                // granted.
                if (!this.permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
                    this.permissionHelper.
                            requestPermission(Manifest.permission.CAMERA, 2001);
                    // return and break behave the same here because nothing follows the switch.
                    // The call gets no reply in either case.
                    return;
                }
                Intent scanIntent = new Intent(this.activity, TelnoTixMyCaptureActivity.class);
                this.activity.startActivity(scanIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            // Accepted and ignored with no reply. Listing it keeps it out of the notImplemented
            // default.
            case "MyCapture":
                break;
            case "StoreDetailPage":
                // The boxed Integer is unboxed, so store_id must be present. Dart integers beyond
                // the 32-bit range arrive through the standard codec as Long and fail the cast.
                // The value is passed as decimal text under merchant_id, so 12 becomes "12".
                int storeDetailId = call.argument("store_id");
                Intent storeDetailIntent = new Intent(this.activity, TelnoTixShopListActivity.class);
                storeDetailIntent.putExtra("merchant_id", String.valueOf(storeDetailId));
                this.activity.startActivity(storeDetailIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "FlutterGoodsDetailPage":
            case "GoodsDetailPage":
                // The whole argument map, with whatever keys Dart sent, becomes the goods_detail
                // route parameters. The host is MainActivity.
                Map<String, Object> argMap = call.arguments();
                Intent goodsDetailIntent = new Intent(this.activity, MainActivity.class);
                goodsDetailIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "goods_detail", argMap));
                this.activity.startActivity(goodsDetailIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "GoodsDetailCommentPage":
                // Goes to the same goods_detail route, but with a map built from three arguments
                // plus index 1. goods_id and object_id must be non-null ints, while activity_type
                // may be null.
                int goodsId = call.argument("goods_id");
                String activityType = call.argument("activity_type");
                int objectId = call.argument("object_id");
                Map<String, Object> goodsDetailCommentMap = new HashMap<>();
                goodsDetailCommentMap.put("goods_id", goodsId);
                goodsDetailCommentMap.put("activity_type", activityType);
                goodsDetailCommentMap.put("object_id", objectId);
                goodsDetailCommentMap.put("index", 1);
                Intent goodsDetailCommentIntent = new Intent(this.activity,
                        MainActivity.class);
                goodsDetailCommentIntent
                        .putExtra("initial_route",
                                FlutterBridge.buildRoute(
                                        this.activity, "goods_detail",
                                        goodsDetailCommentMap));
                this.activity.startActivity(goodsDetailCommentIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "GoodsListPage":
                // category_id must be a non-null int and is forwarded as text, so 7 becomes "7".
                int goodsListCategoryId = call.argument("category_id");
                Intent goodsListIntent = new Intent(this.activity,
                        TelnoTixGoodsListActivity.class);
                goodsListIntent.putExtra("category_id",
                        String.valueOf(goodsListCategoryId));
                this.activity.startActivity(goodsListIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "PaymentCenterPage":
                // data arrives as a map and is wrapped with JSONObject below. is_teambuy stays
                // false when the key is absent.
                Map<Object, Object> data = call.argument("data");
                String description = call.argument("description");
                boolean isTeambuy = false;
                if (call.hasArgument("is_teambuy")) {
                    isTeambuy = call.argument("is_teambuy");
                }

                try {
                    // A missing data map or a missing order_info entry only logs and returns,
                    // leaving the call unanswered. Failures inside the try reply with an error
                    // instead.
                    if (data == null) {
                        Logger.log("===PaymentCenterPage-jsonStr-null===");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(data);
                    Object obj = jsonObject.opt("order_info");
                    if (obj == null) {
                        Logger.log("===PaymentCenterPage-obj-null===");
                        return;
                    }
                    Logger.log("===PaymentCenterPage-obj===" + obj.toString());
                    // Every square bracket in the serialized order_info text, including any inside
                    // string values, is replaced by a parenthesis before the text is parsed again.
                    // A value written as [1] reaches the parser as (1).
                    String jsonStr = obj.toString().replaceAll("\\[", "(").replaceAll("]", ")") ;
                    JSONObject jo = new JSONObject(jsonStr);
                    // Reads the order fields from the parsed object. order_id and order_amount are
                    // then made into strings by joining them onto an empty string.
                    TelnoTix_ORDER_INFO order_info = TelnoTix_ORDER_INFO.fromJson(jo);
                    Logger.log("===PaymentCenterPage-order_info===" + order_info);

                    Intent paymentIntent = new Intent(this.activity, TelnoTixChoosePayActivity.class);
                    // pay_type holds the name of the id extra sent alongside it: order_id here,
                    // account_id in the recharge branch. The reply comes from onActivityResult
                    // under 1005.
                    paymentIntent.putExtra("pay_type", "order_id");
                    paymentIntent.putExtra("order_id", "" + order_info.getOrder_id());
                    paymentIntent.putExtra("pay_is_create", true);
                    paymentIntent.putExtra("pay_is_teambuy", isTeambuy);
                    paymentIntent.putExtra("pay_body", description);
                    paymentIntent.putExtra("pay_amount", "" + order_info.getOrder_amount());
                    paymentIntent.putExtra("pay_code", order_info.getPay_code());
                    this.activity.startActivityForResult(paymentIntent, 1005);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error reply uses the method name as its code and the exception message
                    // as its text, with no details.
                    result.error("PaymentCenterPage", e.getMessage(), null);
                }
                break;
            case "PaymentRechargePage":
                // amount, paymentId and accountId are forwarded unchanged as Strings. pay_body is
                // the localized recharge label from resources, not a Flutter argument.
                String amount = call.argument("amount");
                String paymentId = call.argument("paymentId");
                String accountId = call.argument("accountId");
                Intent rechargeIntent = new Intent(this.activity, TelnoTixChoosePayActivity.class);
                rechargeIntent.putExtra("pay_type", "account_id");
                rechargeIntent.putExtra("account_id", accountId);
                rechargeIntent.putExtra("pay_is_create", true);
                rechargeIntent.putExtra("pay_body", this.activity.getString(R.string.user_recharge));
                rechargeIntent.putExtra("pay_amount", amount);
                rechargeIntent.putExtra("pay_id", paymentId);
                this.activity.startActivityForResult(rechargeIntent, 1005);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "Exit":
                // Exit and Close both finish the activity and differ only in the transition pair.
                // Neither replies.
                this.activity.finish();
                this.activity.overridePendingTransition(
                        2130772024, 2130772025);
                break;
            case "Close":
                this.activity.finish();
                this.activity.overridePendingTransition(
                        2130772015, 2130772016);
                break;
            case "isFirstRun":
                if (this.pendingResult != null) {
                    // Reads isFirstRun from the setting preferences with a default of true, so it
                    // stays true until NewGiftAdPage stores false. Method names are
                    // case-sensitive: IsFirstRun below reads a different key.
                    this.pendingResult.success(PreferenceUtils.getBoolean(activity, "setting", "isFirstRun", true));
                }
                break;
            case "NewGiftAdPage":
                // Writes the flag and sends no reply. The next isFirstRun call answers false.
                PreferenceUtils.putBoolean(activity, "setting", "isFirstRun", false);
                break;
            case "PrivacyIsAgreed":
            case "IsFirstRun":
                // PrivacyIsAgreed and IsFirstRun both answer with the PRIVACY_AGREE flag, which is
                // false until PrivacyAgree stores true.
                if (this.pendingResult != null) {
                    this.pendingResult.success(PreferenceUtils.getBoolean(activity, "setting", "PRIVACY_AGREE", false));
                }
                break;
            case "PrivacyAgree":
                // The flag is stored before the main route launches. The current activity is
                // finished afterwards, so Back does not return to it. No reply is sent.
                PreferenceUtils.putBoolean(activity,
                        "setting", "PRIVACY_AGREE",true);
                Intent privacyIntent = new Intent(this.activity,
                        TelnoTixFlutterMainActivity.class);
                privacyIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "main", new HashMap()));
                this.activity.startActivity(privacyIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                this.activity.finish();
                break;
            case "NativeHomePage":
                Intent homeIntent = new Intent(this.activity,
                        TelnoTixFlutterMainActivity.class);
                homeIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "main", new HashMap()));
                // With FLAG_ACTIVITY_CLEAR_TOP, if TelnoTixFlutterMainActivity is already in the
                // task, the activities above it are cleared instead of a second copy being stacked
                // on top.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Unlike most launches, no transition override follows this one.
                this.activity.startActivity(homeIntent);
                break;
            case "MyServiceNewGiftPage":
                Intent newGiftIntent = new Intent(this.activity,
                        MainActivity.class);
                newGiftIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "new_gift", new HashMap()));
                this.activity.startActivity(newGiftIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "CustomerServicePage":
                // Login gate shared by many branches. A null user or an empty id opens the login
                // page with plain startActivity. No reply reaches Flutter, and the requested page
                // is not opened after login.
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent customerServiceLoginIntent = new Intent(this.activity,
                            TelnoTixLoginActivity.class);
                    this.activity.startActivity(customerServiceLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                // goods_id must be a non-null int. The other three arguments are Strings and may
                // be null.
                int goods_id = call.argument("goods_id");
                String goods_name = call.argument("goods_name");
                String goods_price = call.argument("goods_price");
                String goods_img = call.argument("goods_img");
                // This config flag chooses between a web chat page and the native consult page.
                if (AppConfig.webCustomerService) {
                    // Every parameter added here starts with &, so the configured service URL is
                    // expected to already hold a query part. For goods_id 5 the URL ends in
                    // &goods_id=5.
                    String url = application.getConfig().getServiceUrl()
                            + "&origin=app"
                            + "&openid=" + application.getUser().getOpen_id()
                            + "&token=" + application.getUser().getAccess_token()
                            + "&goods_id=" + goods_id;
                    Intent customerServiceIntent = new Intent(this.activity,
                            TelnoTixWebViewActivity.class);
                    customerServiceIntent.putExtra("url", url);
                    customerServiceIntent.putExtra("title", "");
                    this.activity.startActivity(customerServiceIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                } else {
                    Intent customerServiceIntent = new Intent(this.activity,
                            TelnoTixConsultActivity.class);
                    customerServiceIntent.putExtra("type", "goods_consult");
                    customerServiceIntent.putExtra("goods_title", goods_name);
                    customerServiceIntent.putExtra("goods_price", goods_price);
                    // goods_id goes in as an int extra, while the name, price and image go in as
                    // Strings.
                    customerServiceIntent.putExtra("goods_id", goods_id);
                    customerServiceIntent.putExtra("goods_img", goods_img);
                    this.activity.startActivity(customerServiceIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                }
                break;
            case "BrowseHistoryPage":
                Intent browseHistoryIntent = new Intent(this.activity,
                        MainActivity.class);
                browseHistoryIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "history", new HashMap()));
                this.activity.startActivity(browseHistoryIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "FollowedGoodsPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent followedLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(followedLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                Intent collectIntent = new Intent(this.activity, TelnoTixCollectActivity.class);
                this.activity.startActivity(collectIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "FollowedStoresPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent followedStoresIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(followedStoresIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                Intent shopCollectIntent = new Intent(this.activity, TelnoTixShopCollectActivity.class);
                this.activity.startActivity(shopCollectIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "SettingPage":
                Intent settingIntent = new Intent(this.activity, TelnoTixSettingActivity.class);
                this.activity.startActivity(settingIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MemberCodePage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent memberCodeLoginIntent = new Intent(this.activity,TelnoTixLoginActivity.class);
                    this.activity.startActivity(memberCodeLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                // A logged-in user with no mobile phone goes to the binding page with type
                // user_modify_mobile and sees a centered toast. The member code page opens only
                // when a phone is on record.
                if (TextUtils.isEmpty(application.getUser().getMobile_phone())) {
                    Intent toBindPhoneIntent = new Intent(this.activity, TelnoTixBindingPhoneActivity.class);
                    toBindPhoneIntent.putExtra("type", "user_modify_mobile");
                    this.activity.startActivity(toBindPhoneIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                    ToastView toastView = new ToastView(this.activity, R.string.user_to_binding_phone);
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                    break;
                }
                Intent memberCodeIntent = new Intent();
                memberCodeIntent.setClass(this.activity, MineVipCodeActivity.class);
                this.activity.startActivity(memberCodeIntent);
                // Reuses the transition pair of the login page, not the pair most other pages use.
                this.activity.overridePendingTransition(
                        2130772017, 2130772018);
                break;
            case "MyOrderPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent orderLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(orderLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                String type = call.argument("type");
                // A missing type becomes empty so the equals call below cannot throw.
                if (type == null) {
                    type = "";
                }
                // Only refund goes to the native return list, with order_type allow_comment. Any
                // other value, including empty, is passed as type to the Flutter order_list route.
                if (type.equals("refund")) {
                    Intent orderRefundIntent = new Intent(this.activity, TelnoTixReturnOrderListActivity.class);
                    orderRefundIntent.putExtra("order_type", "allow_comment");
                    this.activity.startActivity(orderRefundIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                } else {
                    Map<String, Object> orderTypeMap = new HashMap<>();
                    orderTypeMap.put("type", type);
                    Intent orderListIntent = new Intent(this.activity, MainActivity.class);
                    orderListIntent.putExtra("initial_route",
                            FlutterBridge.buildRoute(this.activity, "order_list", orderTypeMap));
                    this.activity.startActivity(orderListIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                }
                break;
            case "OrderCheckLogisticsPage":
                // order_id must be a non-null int and is sent as text. The refund and evaluation
                // branches below follow the same rule.
                int order_id = call.argument("order_id");
                Intent logisticsIntent = new Intent(this.activity, TelnoTixLogisticsActivity.class);
                logisticsIntent.putExtra("order_id", String.valueOf(order_id));
                this.activity.startActivity(logisticsIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "OrderApplyRefundPage":
                int applyRefundOrderId = call.argument("order_id");
                Intent applyRefundIntent = new Intent(this.activity, TelnoTixReturnOrderGoodsActivity.class);
                applyRefundIntent.putExtra("order_id", String.valueOf(applyRefundOrderId));
                this.activity.startActivity(applyRefundIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "OrderEvalutePage":
                int evaluateOrderId = call.argument("order_id");
                Intent orderEvaluteIntent = new Intent(this.activity, TelnoTixOrderDetailCommentListActivity.class);
                orderEvaluteIntent.putExtra("order_id", String.valueOf(evaluateOrderId));
                this.activity.startActivity(orderEvaluteIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "OrderBuyAgainCartPage":
                // A MessageEvent is posted on the default EventBus before the main route is
                // launched.
                EventBus.getDefault().post(new MessageEvent("ECJIAMAIN_FOUR"));

                Intent buyAgainCartIntent = new Intent(activity, TelnoTixFlutterMainActivity.class);
                buyAgainCartIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "main", new HashMap()));
                activity.startActivity(buyAgainCartIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "CartListPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent cartLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(cartLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                Intent userCartIntent = new Intent(this.activity, MainActivity.class);
                userCartIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "cart", new HashMap()));
                this.activity.startActivity(userCartIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "UserInfoCenterPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent userinfoLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    // Unlike the other gates, this one starts login with 1004, so a successful
                    // login replies with the user info. user_center is not opened in that case.
                    this.activity.startActivityForResult(userinfoLoginIntent, 1004);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                Intent userinfoIntent = new Intent(this.activity, MainActivity.class);
                userinfoIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "user_center", new HashMap()));
                this.activity.startActivity(userinfoIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "AUTH_SETTING":
                // Opens the system Settings screen, not this app's details page. There is no
                // transition override and no reply.
                final Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                this.activity.startActivity(intentSetting);
                break;
            case "MyServiceValueCardPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent toLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(toLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }

                Intent valueCardIntent = new Intent(this.activity, MainActivity.class);
                valueCardIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "value_card", new HashMap()));
                this.activity.startActivity(valueCardIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyServiceGiftCardPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent toLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(toLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }

                Intent giftCardIntent = new Intent(this.activity, MainActivity.class);
                giftCardIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "gift_card", new HashMap()));
                this.activity.startActivity(giftCardIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyServiceTeamBuyPage":
                // This branch has no login gate, unlike the value card and gift card branches
                // around it.
                Intent teamBuyIntent = new Intent(this.activity, MainActivity.class);
                teamBuyIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "team_buy", new HashMap()));
                this.activity.startActivity(teamBuyIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyServiceDeliveryAddressPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent toLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(toLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }

                Intent addressManageIntent = new Intent(this.activity, TelnoTixAddressManageActivity.class);
                this.activity.startActivity(addressManageIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyServiceChangePasswordPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent toLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(toLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }

                Intent changePassIntent = new Intent(this.activity, TelnoTixChangePasswordActivity.class);
                this.activity.startActivity(changePassIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "AboutUsPage":
                Intent aboutUsIntent = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(aboutUsIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "FeedBackPage":
                Intent feedbackIntent = new Intent(activity, MainActivity.class);
                feedbackIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "feed_back", new HashMap()));
                activity.startActivity(feedbackIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "HelpCenterPage":
                Intent helpIntent = new Intent(activity, TelnoTixHelpListActivity.class);
                activity.startActivity(helpIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "SearchGoodsOrStorePage":
                Intent searchIntent = new Intent(activity, TelnoTixSearchNewActivity.class);
                // A new default filter object is passed, so no search criteria come from Flutter.
                TelnoTix_FILTER filter = new TelnoTix_FILTER();
                searchIntent.putExtra("filter", filter);
                activity.startActivity(searchIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "NotificationMessagePage":
                // Hosts the notification route in FlutterNotificationActivity instead of
                // MainActivity.
                Intent notificationIntent = new Intent(activity, FlutterNotificationActivity.class);
                notificationIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "notification", new HashMap()));
                activity.startActivity(notificationIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyWalletPage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent myWalletLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(myWalletLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                String wallet_type = call.argument("type");
                // A missing or empty type, or any value other than the four listed, opens nothing
                // after the login gate.
                if (TextUtils.isEmpty(wallet_type)) {
                    break;
                }
                switch (wallet_type) {
                    case "all":
                        //钱包
                        Intent accountMyPurseIntent = new Intent(activity, MainActivity.class);
                        accountMyPurseIntent.putExtra("initial_route",
                                FlutterBridge.buildRoute(this.activity, "my_purse", new HashMap()));
                        activity.startActivity(accountMyPurseIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    case "balance":
                        //余额
                        Intent accountBalanceIntent = new Intent(activity, MainActivity.class);
                        accountBalanceIntent
                                .putExtra("initial_route",
                                        FlutterBridge.buildRoute(this.activity, "account_balance", new HashMap()));
                        activity.startActivity(accountBalanceIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    case "bonus":
                        //红包
                        if (RatioUtils.toInt(application.getUser().getUser_bonus_count()) > 0) {
                            Intent couponIntent = new Intent(activity, MainActivity.class);
                            couponIntent.putExtra("initial_route",
                                    FlutterBridge.buildRoute(this.activity, "bonus", new HashMap()));
                            activity.startActivity(couponIntent);
                            activity.overridePendingTransition(
                                    2130772021, 2130772022);
                            break;
                        }
                        ToastView toastView = new ToastView(this.activity, R.string.coupon_no_get);
                        toastView.show();
                        break;
                    case "coupon":
                        //优惠券
                        Intent giftIntent = new Intent(activity, MainActivity.class);
                        giftIntent.putExtra("initial_route",
                                FlutterBridge.buildRoute(this.activity, "coupon", new HashMap()));
                        activity.startActivity(giftIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                }
                break;
            case "ChangeNickNamePage":
                Intent changeNickNameIntent = new Intent(activity, TelnoTixChangeUsernameActivity.class);
                // Code 110 is not handled in onActivityResult, so the new nickname is not returned
                // through this plugin. (101 is ImagePlugin's camera result.)
                activity.startActivityForResult(changeNickNameIntent, 110);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "ChangeMobilePhonePage":
                //没有绑定过手机号时跳转到绑定手机号页独显示
                if (application.getUser() != null &&
                        !TextUtils.isEmpty(application.getUser().getId())) {
                    // An is_bind_mobile value of 0 sends a logged-in user to the binding page. Any
                    // other value opens the show-phone page below. A logged-out user matches
                    // neither branch and nothing opens. All three launches use code 110.
                    if (application.getUser().getIs_bind_mobile() == 0) {
                        Intent changeMobilePhoneIntent = new Intent(activity, TelnoTixBindingPhoneActivity.class);
                        changeMobilePhoneIntent.putExtra("type", "user_modify_mobile");
                        activity.startActivityForResult(changeMobilePhoneIntent, 110);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    }
                }

                if (application.getUser() != null &&
                        !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent showMobilePhoneIntent = new Intent(activity, TelnoTixShowPhoneActivity.class);
                    showMobilePhoneIntent.putExtra("type", "user_modify_mobile");
                    activity.startActivityForResult(showMobilePhoneIntent, 110);
                    activity.overridePendingTransition(
                            2130772021, 2130772022);
                }
                break;
            case "ChangeEmailPage":
                //没有绑定过邮箱时跳转到绑定邮箱页独显示
                if (application.getUser() != null) {
                    // A user with an empty email goes to the binding page in mail mode. A user
                    // with an email, and also a null user, reaches the show page below.
                    if (TextUtils.isEmpty(application.getUser().getEmail())) {
                        Intent changeEmailIntent = new Intent(activity, TelnoTixBindingPhoneActivity.class);
                        changeEmailIntent.putExtra("type", "user_modify_mail");
                        activity.startActivityForResult(changeEmailIntent, 110);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    }
                }

                Intent changeEmailIntentWithData = new Intent(activity, TelnoTixShowPhoneActivity.class);
                changeEmailIntentWithData.putExtra("type", "user_modify_mail");
                activity.startActivityForResult(changeEmailIntentWithData, 110);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "ChangePasswordPage":
                Intent changePasswordIntent = new Intent(activity, TelnoTixChangePasswordActivity.class);
                // getUser is dereferenced without a null check, so this branch requires a
                // logged-in user.
                changePasswordIntent.putExtra("mobile", application.getUser().getMobile_phone());
                activity.startActivity(changePasswordIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "OfflineBonusPage":
                Intent offlineBonusIntent = new Intent(activity, TelnoTixAddRedpaperActivity.class);
                activity.startActivity(offlineBonusIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyServiceGiftCardGoodsListPage":
                // gift_sn is read and logged before the login gate, then passed to Flutter under
                // the key card_no.
                String gift_sn = call.argument("gift_sn");
                Logger.log("===call.method==111111=" + gift_sn);
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent giftCardGoodsLoginIntent = new Intent(activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(giftCardGoodsLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                Map<String, Object> giftCardGoodsListArgMap = new HashMap<>();
                giftCardGoodsListArgMap.put("card_no", gift_sn);
                Intent giftCardGoodsListIntent = new Intent(activity, MainActivity.class);
                giftCardGoodsListIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "gift_card_goods_list",
                                giftCardGoodsListArgMap));
                this.activity.startActivity(giftCardGoodsListIntent);
                this.activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "VideoDetailPage":
                // Joining with an empty string accepts the argument whether it arrives as a number
                // or as text. A missing value becomes the text null before conversion.
                int video_id = RatioUtils.toInt(call.argument("video_id") + "");
                Map<String, Object> videoArg = new HashMap<>();
                videoArg.put("video_id", video_id);
                Intent videoDetailPageIntent = new Intent(activity, MainActivity.class);
                videoDetailPageIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "video_detail", videoArg));
                activity.startActivity(videoDetailPageIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "TeamBuyCategoryListPage":
                String cat_id = call.argument("cat_id");
                // index must be a non-null int. cat_id is read as a String here, unlike the int id
                // arguments in other branches.
                int index = call.argument("index");
                Map<String, Object> teamBuyCatListArgr = new HashMap<>();
                teamBuyCatListArgr.put("cat_id", cat_id);
                teamBuyCatListArgr.put("index", index);
                Intent tbcListIntent = new Intent(activity, MainActivity.class);
                tbcListIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "team_buy_category_list", teamBuyCatListArgr));
                activity.startActivity(tbcListIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "TopicDetailPage":
                int topic_id = call.argument("topic_id");
                Map<String, Object> topicDetailArgr = new HashMap<>();
                topicDetailArgr.put("topic_id", topic_id);
                Intent topicDetailIntent = new Intent(activity, MainActivity.class);
                topicDetailIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "topic_detail", topicDetailArgr));
                activity.startActivity(topicDetailIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "HomeAdPopPage":
                // The list from the codec is passed through as is, under adsense.
                ArrayList adsense = call.argument("adsense");
                Map<String, Object> adsenseArgr = new HashMap<>();
                adsenseArgr.put("adsense", adsense);
                // The cast to Object makes String.valueOf use its Object overload, which prints
                // null for a missing list, instead of the char[] overload.
                Logger.log("===adsense===" + String.valueOf((Object) call.argument("adsense")));
                Intent homeAdIntent = new Intent(activity, TelnoTixHomeAdActivity.class);
                homeAdIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "home_ad_pop", adsenseArgr));
                // The host activity gets background_mode set to transparent. The transition pair
                // is the one Close uses.
                homeAdIntent.putExtra("background_mode", "transparent");
                activity.startActivity(homeAdIntent);
                activity.overridePendingTransition(
                        2130772015, 2130772016);
                break;
            case "MyGeneralizePage":
                if (application.getUser() == null ||
                        TextUtils.isEmpty(application.getUser().getId())) {
                    Intent myGeneralizeLoginIntent = new Intent(this.activity, TelnoTixLoginActivity.class);
                    this.activity.startActivity(myGeneralizeLoginIntent);
                    this.activity.overridePendingTransition(
                            2130772017, 2130772018);
                    break;
                }
                String generalizeType = call.argument("type");
                if (TextUtils.isEmpty(generalizeType)) {
                    break;
                }
                // Four type values map to four native pages. Any other value opens nothing.
                switch (generalizeType) {
                    case "all":
                        //推广二维码
                        Intent qrcodeIntent = new Intent(activity, TelnoTixShareQRCodeActivity.class);
                        activity.startActivity(qrcodeIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    case "reward":
                        //邀请记录
                        Intent rewardIntent = new Intent(activity, TelnoTixInvitationRecordActivity.class);
                        activity.startActivity(rewardIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    case "detail":
                        //邀请奖励
                        Intent rewardDetailIntent = new Intent(activity, TelnoTixInvitationRewardActivity.class);
                        activity.startActivity(rewardDetailIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                    case "integral":
                        //赚取积分
                        Intent integralIntent = new Intent(activity, TelnoTixInvitationWinRewardActivity.class);
                        activity.startActivity(integralIntent);
                        activity.overridePendingTransition(
                                2130772021, 2130772022);
                        break;
                }
                break;
            case "SubmitOrderPage":
                // address_id must be a non-null int and rec_id is a String. isBuyNow is always
                // false for this entry.
                int submitAddressId = call.argument("address_id");
                String recId = call.argument("rec_id");
                Map<String, Object> submitOrderArgr = new HashMap<>();
                submitOrderArgr.put("address_id", submitAddressId);
                submitOrderArgr.put("rec_id", recId);
                submitOrderArgr.put("isBuyNow", false);
                Intent submitOrderIntent = new Intent(activity, MainActivity.class);
                submitOrderIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "submit_order", submitOrderArgr));
                activity.startActivity(submitOrderIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "AccountBalancePage":
                Intent accountBalancePageIntent = new Intent(activity, MainActivity.class);
                accountBalancePageIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "account_balance", new HashMap()));
                activity.startActivity(accountBalancePageIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "VerifiedPage":
                Intent verifiedIntent = new Intent(activity, TelnoTixRealNameVerifyActivity.class);
                activity.startActivity(verifiedIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyTeamPage":
                String recruitCount = call.argument("recruit_count");
                Map<String, Object> teamArgr = new HashMap<>();
                teamArgr.put("address_id", recruitCount);
                Intent myteamIntent = new Intent(activity, MainActivity.class);
                myteamIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "my_team", teamArgr));
                activity.startActivity(myteamIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "MyIntegralPage":
                Intent integralPageIntent = new Intent(activity, MainActivity.class);
                integralPageIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "my_integral", new HashMap()));
                activity.startActivity(integralPageIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "BrandStreetPage":
                int brand_id = call.argument("brand_id");
                Map<String, Object> brandStreetArgr = new HashMap<>();
                brandStreetArgr.put("brand_id", brand_id);
                Intent brandStreetPageIntent = new Intent(activity, MainActivity.class);
                brandStreetPageIntent.putExtra("initial_route",
                        FlutterBridge.buildRoute(this.activity, "brand_street", brandStreetArgr));
                activity.startActivity(brandStreetPageIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "InvalidSession":
                // Clears the in-memory user and session ids first, then the stored userInfo
                // fields. It then posts the exsit event and finally runs the third-party logout
                // helper. No reply is sent.
                application.setUser(null);
                SessionCache.getInstance().uid = "";
                SessionCache.getInstance().sid = "";
                // The userInfo key is set to null, while the other keys are set to empty strings.
                PreferenceUtils.putString(activity, "userInfo", "userInfo", null);
                PreferenceUtils.putString(activity, "userInfo", "uid", "");
                PreferenceUtils.putString(activity, "userInfo", "sid", "");
                PreferenceUtils.putString(activity, "userInfo", "level", "");
                PreferenceUtils.putString(activity, "userInfo", "email", "");
                EventBus.getDefault().post(new MessageEvent("exsit"));
                UserThirdPartyLoginNetHelper userThirdPartyLoginNetHelper = new UserThirdPartyLoginNetHelper(activity);
                userThirdPartyLoginNetHelper.logout();
                break;
            case "EarnPointsPage":
                ActivityIntent earnPointsIntent = new ActivityIntent(activity, TelnoTixInvitationWinRewardActivity.class);
                activity.startActivity(earnPointsIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "SigninPage":
                // Opens the check-in page. It has nothing to do with Signin above, which opens
                // login.
                ActivityIntent checkInIntent = new ActivityIntent(activity, TelnoTixCheckInActivity.class);
                activity.startActivity(checkInIntent);
                activity.overridePendingTransition(
                        2130772021, 2130772022);
                break;
            case "CouponCenterPage":
                // Opens the coupon home page through OpenTypeRouter with a fixed open_type
                // address, then finishes the current activity.
                OpenTypeRouter.getInstance().open(this.activity, "ecjiaopen://app?open_type=coupon_home");
                this.activity.finish();
                break;
            case "LivePlayerPage":  // 进入直播页
                // The arguments are copied into fields because startLivePlayer may run from a
                // later permission callback, after this method has returned.
                this.roomId = call.argument("room_id");
                this.accessToken = call.argument("access_token");
                this.streamId = call.argument("stream_id");
                this.storeId = call.argument("store_id");
                this.channelId = call.argument("channel_id");
                this.roomName = call.argument("room_name");
                this.roomThumb = call.argument("room_thumb");
                this.liveStatus = call.argument("live_status");
                this.prenoticeTime = call.argument("prenotice_time");
                // 开启权限请求
                this.requestLivePermissions();
                break;
            default:
                //通知方法没有实现
                result.notImplemented();
                break;
        }

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the prompt is interrupted, counts as not granted. Only
        // index 0 is read because each PermissionHelper prompt asks for one permission.
        boolean didGrant = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 2001:
                // Code 2001 comes from QrScanPage. On grant the scanner opens. On denial nothing
                // happens, and in neither case is a reply sent.
                if (didGrant) {
                    Intent scanIntent = new Intent(this.activity, TelnoTixMyCaptureActivity.class);
                    this.activity.startActivity(scanIntent);
                    this.activity.overridePendingTransition(
                            2130772021, 2130772022);
                }
                break;
            case 1008:
                // Code 1008 covers both the camera and microphone prompts, so a grant re-enters
                // requestLivePermissions, which asks for whatever is still missing. A denial ends
                // the chain with no reply.
                if (didGrant) {
                    // 开始请求权限
                    this.requestLivePermissions();
                }
                break;
            default:
                // Returning false leaves unknown request codes to other listeners.
                return false;
        }
        return true;
    }

    // 请求直播所需的权限，全部授予后开始播放
    private void requestLivePermissions() {
        // Asks for one permission at a time, camera first. With neither granted, the camera prompt
        // uses 1008. A grant comes back here and the audio prompt uses 1008. A second grant comes
        // back again, both checks pass, and startLivePlayer runs. With both already granted, the
        // player starts within the LivePlayerPage call itself.
        if (!this.permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            this.permissionHelper.
                    requestPermission(Manifest.permission.CAMERA, 1008);
        } else if (!this.permissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            this.permissionHelper.
                    requestPermission(Manifest.permission.RECORD_AUDIO, 1008);
        } else {
            // 开始播放
            startLivePlayer();
        }
    }

    /**
     * Detach and reattach do nothing. The constructor's activity and the listeners added in
     * onAttachedToActivity stay as they are.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {

    }

    @Override
    public void onDetachedFromActivity() {
    }

    /**
     * The static channel and its handler are left in place when the engine detaches.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    }
}
