package android.socmanager.info;

/**
 * Joins a log text and a flag.
 */
public class StringBoolUtil {

    public static String concat(String prefix, boolean value) {
        return prefix + value;
    }
}
