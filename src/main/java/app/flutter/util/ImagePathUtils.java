package app.flutter.util;

import android.content.Context;
import android.net.Uri;

public class ImagePathUtils {

    /** The file path behind a file: Uri. */
    public static String getPath(Context context, Uri uri) {
        return uri.getPath();
    }
}
