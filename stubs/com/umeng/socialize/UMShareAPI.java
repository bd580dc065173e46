package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK (not served): reports the result of the share that
 * ShareAction started to its listener.
 */
public class UMShareAPI {

    static final int REQUEST_SHARE = 5001;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;

    private UMShareListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /** RESULT_OK reports onResult, anything else onCancel; other request codes are not ours. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || listener == null) {
            return;
        }
        UMShareListener shareListener = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            shareListener.onResult(platform);
        } else {
            shareListener.onCancel(platform);
        }
    }
}
