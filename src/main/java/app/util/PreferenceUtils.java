/*
 * Every call opens the named file through preferences() in MODE_PRIVATE, so the values belong to
 * this app alone. Writes use apply(), which updates memory at once and saves to disk in the
 * background. Lists go through putString as JSON array text and come back through readList.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return preferences(context, file).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        preferences(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        preferences(context, file).edit().putString(key, value).apply();
    }

    /** Keeps the list under key as a JSON array. */
    public static void saveList(Context context, String file, String key, ArrayList list) {
        putString(context, file, key, new JSONArray(list).toString());
    }

    /** The list saved under key, empty when none was saved. */
    public static ArrayList readList(Context context, String file, String key) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list. Text that isn't a JSON array
            // is logged and also gives an empty list, because parsing fails before any item is
            // added.
            JSONArray array = new JSONArray(preferences(context, file).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
        } catch (JSONException e) {
            Logger.log("===readList===" + e);
        }
        return list;
    }
}
