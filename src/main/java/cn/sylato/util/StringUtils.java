package cn.sylato.util;

import java.util.Arrays;
import java.util.List;

/**
 * String helpers of the app: empty checks, digit checks, text out of the camera's byte fields,
 * and the country table that maps ISO country codes to the numbers the server and the cameras use.
 */
public class StringUtils {

    /**
     * The country table. A country's number is its index here, e.g. "CN" is 45 (0x2D) and "US" is
     * 226 (0xE2); the app stores and sends that number in hex.
     */
    private static final List<String> ISO_COUNTRIES = Arrays.asList(
            "AD", "AE", "AF", "AG", "AI", "AL", "AM", "AN", "AO", "AQ", "AR", "AS", "AT", "AU", "AW", "AZ",
            "BA", "BB", "BD", "BE", "BF", "BG", "BH", "BI", "BJ", "BM", "BN", "BO", "BR", "BS", "BT", "BV",
            "BW", "BY", "BZ", "CA", "CC", "CD", "CF", "CG", "CH", "CI", "CK", "CL", "CM", "CN", "CO", "CR",
            "CU", "CV", "CX", "CY", "CZ", "DE", "DJ", "DK", "DM", "DO", "DZ", "EC", "EE", "EG", "EH", "ER",
            "ES", "ET", "FI", "FJ", "FK", "FM", "FO", "FR", "GA", "GB", "GD", "GE", "GF", "GG", "GH", "GI",
            "GL", "GM", "GN", "GP", "GQ", "GR", "GS", "GT", "GU", "GW", "GY", "HK", "HM", "HN", "HR", "HT",
            "HU", "ID", "IE", "IL", "IM", "IN", "IO", "IQ", "IR", "IS", "IT", "JE", "JM", "JO", "JP", "KE",
            "KG", "KH", "KI", "KM", "KN", "KP", "KR", "KW", "KY", "KZ", "LA", "LB", "LC", "LI", "LK", "LR",
            "LS", "LT", "LU", "LV", "LY", "MA", "MC", "MD", "ME", "MG", "MH", "MK", "ML", "MM", "MN", "MO",
            "MP", "MQ", "MR", "MS", "MT", "MU", "MV", "MW", "MX", "MY", "MZ", "NA", "NC", "NE", "NF", "NG",
            "NI", "NL", "NO", "NP", "NR", "NU", "NZ", "OM", "PA", "PE", "PF", "PG", "PH", "PK", "PL", "PM",
            "PN", "PR", "PS", "PT", "PW", "PY", "QA", "RE", "RO", "RS", "RU", "RW", "SA", "SB", "SC", "SD",
            "SE", "SG", "SH", "SI", "SJ", "SK", "SL", "SM", "SN", "SO", "SR", "ST", "SV", "SY", "SZ", "TC",
            "TD", "TF", "TG", "TH", "TJ", "TK", "TL", "TM", "TN", "TO", "TR", "TT", "TV", "TW", "TZ", "UA",
            "UG", "UM", "US", "UY", "UZ", "VA", "VC", "VE", "VG", "VI", "VN", "VU", "WF", "WS", "YE", "YT",
            "ZA", "ZM", "ZW");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return a.toString().contentEquals(b);
    }

    /**
     * True when the text is made of ASCII digits only (an empty text is not).
     */
    public static boolean isDigital(String str) {
        if (isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /**
     * True when the text is a whole number (digits only).
     */
    public static boolean isNumber(String str) {
        return isDigital(str);
    }

    /**
     * The text of a fixed-size byte field from the camera: up to the first NUL byte.
     */
    public static String getStringFromByte(byte[] bytes) {
        if (bytes == null) return "";
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len);
    }

    /**
     * The bytes as upper-case hex, two digits each, for the first len bytes.
     */
    public static String getHex(byte[] bytes, int len) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Every occurrence of target in str replaced by replacement; null stays null.
     */
    public static String replaceStr(String str, String target, String replacement) {
        if (str == null) return null;
        return str.replace(target, replacement);
    }

    /**
     * Removes line breaks, tabs and carriage returns.
     */
    public static String replaceNewLine(String str) {
        if (str == null) return null;
        return str.replaceAll("[\\t\\r\\n]", "");
    }

    /**
     * The index of the first comma, ASCII or full-width; -1 when there is none.
     */
    public static int findFirstCommaIndex(String str) {
        if (str == null) return -1;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ',' || c == '，') return i;
        }
        return -1;
    }

    /**
     * The country number of an ISO code, e.g. "CN" gives 45; -1 for an unknown code.
     */
    public static int getCurrentLocaltionISOCountryCodeNumber(String isoCode) {
        if (isoCode == null) return -1;
        return ISO_COUNTRIES.indexOf(isoCode.toUpperCase());
    }

    /**
     * The ISO code of a country number, e.g. 226 gives "US"; "" for a number outside the table.
     */
    public static String getCurrentLocaltionISOCountryCodeString(int number) {
        if (number < 0 || number >= ISO_COUNTRIES.size()) return "";
        return ISO_COUNTRIES.get(number);
    }

    /**
     * Guesses the language of a message from the script of its letters: "zh" for Han, "ja" for
     * kana, "ko" for Hangul, "ru" for Cyrillic, "ar" for Arabic, "th" for Thai; otherwise "en".
     */
    public static String detectLanguageByCharRange(String text) {
        if (isEmpty(text)) return "en";
        boolean han = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '\u3040' && c <= '\u30FF')) return "ja";
            if (c >= '\uAC00' && c <= '\uD7AF') return "ko";
            if (c >= '\u0400' && c <= '\u04FF') return "ru";
            if (c >= '\u0600' && c <= '\u06FF') return "ar";
            if (c >= '\u0E00' && c <= '\u0E7F') return "th";
            if (c >= '\u4E00' && c <= '\u9FFF') han = true;
        }
        return han ? "zh" : "en";
    }
}
