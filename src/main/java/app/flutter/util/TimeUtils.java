package app.flutter.util;

public class TimeUtils {

    /** The current time in milliseconds, as digits. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
