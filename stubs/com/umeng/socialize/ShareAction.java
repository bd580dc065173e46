package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK (not served): hands the share to the platform's app as an
 * ACTION_SEND intent started for a result, which UMShareAPI.onActivityResult reports to the
 * listener. A share that no app takes reports onError at once.
 */
public class ShareAction {

    /** Extra that carries the target url beside the text. */
    public static final String EXTRA_TARGET_URL = "com.umeng.socialize.TARGET_URL";

    private final Activity activity;

    private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

    private SHARE_MEDIA platform;

    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        intent.setPackage(platform.getPackageName());
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public ShareAction withTitle(String title) {
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        intent.putExtra(EXTRA_TARGET_URL, url);
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        intent.putExtra(Intent.EXTRA_STREAM, image.getUri());
        return this;
    }

    public void share() {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(platform, new ActivityNotFoundException("No app takes " + platform + " shares"));
            return;
        }
        UMShareAPI.get(activity).await(platform, listener);
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
    }
}
