/*
 * Routes a link to a page: in-app links start MainActivity with an initial_route built by
 * FlutterBridge.buildRoute from the query pairs, web addresses start TelnoTixWebViewActivity with
 * the "url" extra, and other text is only logged. The router keeps no state, so the shared
 * INSTANCE can serve every caller.
 */
package app.shop.common.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telnotix.flutter.host.MainActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;

import app.shop.flutter.util.FlutterBridge;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a link: an in-app link (ecjiaopen://app?open_type=NAME&key=value...) opens the Flutter
 * route NAME with the other pairs as its arguments, a web address opens the web page.
 */
public class OpenTypeRouter {

    private static final String APP_LINK = "ecjiaopen://app";

    private static final OpenTypeRouter INSTANCE = new OpenTypeRouter();

    public static OpenTypeRouter getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String url) {
        if (url.startsWith(APP_LINK)) {
            Uri uri = Uri.parse(url);
            Map<String, Object> args = new HashMap<>();
            // Each key appears once, so a repeated key gives one entry holding its first value,
            // and every value is a String.
            for (String key : uri.getQueryParameterNames()) {
                args.put(key, uri.getQueryParameter(key));
            }
            // open_type is taken out so that it names the route instead of becoming an argument:
            // open_type=goods&id=7 gives the route name "goods" with args {id: "7"}.
            String name = (String) args.remove("open_type");
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("initial_route", FlutterBridge.buildRoute(activity, name, args));
            activity.startActivity(intent);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(activity, TelnoTixWebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            Logger.log("===OpenTypeRouter-unknown===" + url);
        }
    }
}
