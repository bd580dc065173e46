package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served): the share targets, each with the package of
 * the app that takes its shares (none for e-mail and SMS, which any app may take).
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    EMAIL(null),
    SMS(null);

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
