package HeavenTao.Media;

/**
 * Appends the message of an error to a log text.
 */
public class ThrowableText {

    public static String appendThrowable(Throwable throwable, StringBuilder text) {
        return text.append(throwable == null ? null : throwable.getMessage()).toString();
    }
}
