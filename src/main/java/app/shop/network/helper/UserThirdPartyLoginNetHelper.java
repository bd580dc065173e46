package app.shop.network.helper;

import android.app.Activity;

import app.util.Logger;

/**
 * Stand-in for the sign-in service's client (third-party login), which this code does not hold:
 * signing out of it only leaves a log line.
 */
public class UserThirdPartyLoginNetHelper {

    private final Activity activity;

    public UserThirdPartyLoginNetHelper(Activity activity) {
        this.activity = activity;
    }

    public void logout() {
        Logger.log("===third-party logout===" + activity.getClass().getSimpleName());
    }
}
