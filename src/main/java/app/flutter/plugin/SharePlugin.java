/*
 * Shares a title, text, link and image to one of three social targets, chosen by the Flutter
 * method name. If PackageUtils.isInstalled is false for the target's package, a toast is shown and
 * the message is returned as a success value. Otherwise the target goes into shareMedia and the
 * host activity checks three permissions. On a grant, shareContent reads the stored call's
 * arguments and starts the share. The reply "succeed" is sent once the share is started, and the
 * share callbacks only show toasts.
 */
package app.flutter.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.component.view.ToastView;
import com.telnotix.flutter.host.MainActivity;
import com.telnotix.flutter.host.permission.PermissionManager;
import com.ecmoban.android.xiyuhdf.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.util.Logger;
import app.util.PackageUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class SharePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {

    public static String SHARE_CHANNEL_NAME = "com.telnotix.b2b2c/share";

    /**
     * Typed as MainActivity because permission requests go through its checkPermissions. The
     * constructor's cast throws ClassCastException for any other activity.
     */
    private MainActivity activity;

    static MethodChannel channel;

    private MethodChannel.Result pendingResult;

    private String lastMethod;
    /**
     * Kept so shareContent, which can run later from a permission callback, reads the arguments of
     * the call that started the share. A new call replaces it.
     */
    private MethodCall lastCall;

    public SharePlugin(Activity activity) {
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), SHARE_CHANNEL_NAME);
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
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Logger.log("===call.method===" + call.method);
        pendingResult = result;
        lastCall = call;
        lastMethod = call.method;

        switch (call.method) {

            case "QQ":
                if (PackageUtils.isInstalled(activity, "com.tencent.mobileqq")) {
                    // shareMedia must be set before requestSharePermissions, because shareContent
                    // reads the field, possibly from a later callback.
                    shareMedia = SHARE_MEDIA.QQ;
                    requestSharePermissions();
                } else {
                    ToastView toast = new ToastView(activity, R.string.uninstalled_qq_client_not_support_share);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();

                    // A missing client is answered with success and the localized message, not
                    // with an error, so Dart has to inspect the returned text.
                    pendingResult.success(activity.getString(R.string.uninstalled_qq_client_not_support_share));

                }

                break;

            case "WX":

                // WX and WXCircle check the same package and differ only in the SHARE_MEDIA value
                // they set.
                if (PackageUtils.isInstalled(activity, "com.tencent.mm")) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    requestSharePermissions();
                } else {
                    ToastView toast = new ToastView(activity, R.string.uninstalled_wx_client_not_support_share);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();

                    pendingResult.success(activity.getString(R.string.uninstalled_wx_client_not_support_share));

                }

                break;
            case "WXCircle":


                if (PackageUtils.isInstalled(activity, "com.tencent.mm")) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    requestSharePermissions();
                } else {
                    ToastView toast = new ToastView(activity, R.string.uninstalled_wx_client_not_support_share);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();

                    pendingResult.success(activity.getString(R.string.uninstalled_wx_client_not_support_share));

                }

                break;

            default:
                result.notImplemented();

        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its code, is handed to UMShareAPI and reported as
        // handled.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        return true;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant entry counts, and an empty array is treated as a refusal.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean handled = true;

        switch (requestCode) {
            // Codes 3001, 3002 and 3006 re-run the permission request on a grant and end the call
            // with an error on a refusal. Codes 3003 to 3005 start sharing whether or not the
            // permission was granted.
            case 3001:
            case 3002:
            case 3006:

                if (granted) {
                    switch (lastMethod) {
                        case "QQ":
                        case "WX":
                        case "WXCircle":
                            // A grant re-enters requestSharePermissions, which checks all three
                            // permissions again and starts the share once they are held.
                            requestSharePermissions();

                            break;

                        default:
                            break;
                    }
                } else {
                    pendingResult.error("permission_denied", activity.getResources().getString(R.string.permission_accept), null);
                }

                break;


            case 3003:
            case 3004:
            case 3005:

                shareContent();

                break;


            default:
                handled = false;

        }
        return handled;
    }

    /**
     * Passes MainActivity.checkPermissions a prompt string and a fixed list of three permissions.
     * The same prompt and list are sent on every entry, including re-entry after a grant.
     */
    private void requestSharePermissions() {
        // On denial a toast is shown and the call ends with an error. On grant the share starts
        // with the current shareMedia and lastCall.
        activity.checkPermissions(activity.getResources().getString(R.string.permission_open_message), new PermissionManager.PermissionCallback() {
            @Override
            public void onDenied() {

                ToastView toast = new ToastView(activity, activity.getResources().getString(R.string.permission_accept));
                toast.show();
                pendingResult.error("permission_denied", activity.getResources().getString(R.string.permission_accept), null);
            }

            @Override
            public void onGranted() {
                shareContent();
            }
        }, new String[]{Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS});
    }

    /**
     * Target chosen by onMethodCall and read by shareContent when the share is built.
     */
    private SHARE_MEDIA shareMedia;

    private void shareContent() {

        Logger.log("===startShare===");

        // MethodCall.argument returns null for a missing key. Only shareImage has a fallback here.
        String shareTitle = lastCall.argument("shareTitle");
        String shareContent = lastCall.argument("shareContent");
        String shareImage = lastCall.argument("shareImage");
        String shareUrl = lastCall.argument("shareUrl");

        UMImage image;

        // A non-empty shareImage string is passed to UMImage. A null or empty value falls back to
        // the app icon resource.
        if (shareImage != null && !TextUtils.isEmpty(shareImage)) {
            //网络图片实例
            image = new UMImage(activity, shareImage);
        } else {
            image = new UMImage(activity, R.drawable.ic_app);//资源文件
        }

        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // EMAIL and SMS results show nothing; every other platform gets the
                        // completion toast.
                        if (platform == SHARE_MEDIA.EMAIL || platform == SHARE_MEDIA.SMS) {

                        } else {

                            ToastView toast = new ToastView(activity, activity.getResources().getString(R.string.share_complete));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(200);
                            toast.show();


                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                        // A share error only shows a toast, because the Flutter call has already
                        // been answered with success.
                        ToastView toast = new ToastView(activity, activity.getResources().getString(R.string.share_fail));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(200);
                        toast.show();


                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                        ToastView toast = new ToastView(activity, activity.getResources().getString(R.string.share_cancel));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(200);
                        toast.show();

                    }
                })
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareUrl)
                .withMedia(image)
                .share();

        // Sent once share() returns, whichever listener callback later runs. So "succeed" means
        // the share was started, not that it completed.
        pendingResult.success("succeed");
    }
}
