/*
 * Concatenates a prefix and a value with plain string concatenation, so a null on either side
 * becomes the text "null" in the result.
 */
package HeavenTao.Media;

/**
 * Joins log text.
 */
public class StringFormatUtil {

    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
