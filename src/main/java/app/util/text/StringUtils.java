/*
 * Same as String.format with the default locale; a bad pattern throws IllegalFormatException.
 */
package app.util.text;

public class StringUtils {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
