package app.flutter.util;

public class RatioUtils {

    /** The int of a numeric string; 0 for anything else ("null", "", "abc"). */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
