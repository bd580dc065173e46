package app.shop.common.intent;

import android.content.Context;
import android.content.Intent;

/**
 * An Intent for one activity of the app.
 */
public class ActivityIntent extends Intent {

    public ActivityIntent(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }
}
