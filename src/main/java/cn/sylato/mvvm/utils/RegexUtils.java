package cn.sylato.mvvm.utils;

import java.util.regex.Pattern;

/**
 * Checks of account names and passwords typed by the user.
 */
public final class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    /** A mainland China mobile number: 11 digits starting 1[3-9]. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /** Printable ASCII without spaces, with an uppercase letter, a lowercase letter and a digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)[\\x21-\\x7E]+$");
    /** Korea (country code 71): any printable ASCII without spaces. */
    private static final Pattern PASSWORD_KOREA = Pattern.compile("^[\\x21-\\x7E]+$");

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    /**
     * The characters a password may hold (its length the callers check), by the country the
     * account is registered in, as the screens' tips tell them.
     */
    public static boolean isPassword(CharSequence input, String countryCode) {
        return input != null && ("71".equals(countryCode) ? PASSWORD_KOREA : PASSWORD).matcher(input).matches();
    }
}
