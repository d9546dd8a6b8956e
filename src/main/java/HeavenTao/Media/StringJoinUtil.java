package HeavenTao.Media;

/**
 * Starts a text of two parts for the caller to go on appending to.
 */
public class StringJoinUtil {

    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
