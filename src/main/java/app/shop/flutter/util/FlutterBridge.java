package app.shop.flutter.util;

import android.content.Context;

import com.ecmoban.android.xiyuhdf.TelnoTixApplication;
import com.telnotix.hamster.model.SessionCache;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What native pages hand to the Dart side.
 */
public class FlutterBridge {

    /** The initial_route of a Flutter page: the route name, "?", then its arguments as JSON. */
    public static String buildRoute(Context context, String name, Map args) {
        return name + "?" + new JSONObject(args);
    }

    /** The signed-in user for Flutter, under the user's JSON names, with the session's uid and sid. */
    public static Map<String, Object> getUserInfo(Context context) {
        TelnoTix_USER user = ((TelnoTixApplication) context.getApplicationContext()).getUser();
        if (user == null) {
            throw new IllegalStateException("Nobody is signed in");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", user.getId());
        map.put("open_id", user.getOpen_id());
        map.put("access_token", user.getAccess_token());
        map.put("mobile_phone", user.getMobile_phone());
        map.put("email", user.getEmail());
        map.put("is_bind_mobile", user.getIs_bind_mobile());
        map.put("user_bonus_count", user.getUser_bonus_count());
        map.put("uid", SessionCache.getInstance().uid);
        map.put("sid", SessionCache.getInstance().sid);
        return map;
    }
}
