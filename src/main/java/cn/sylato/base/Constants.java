package cn.sylato.base;

/**
 * App-wide keys and flags.
 */
public class Constants {
    /** Support chat group and ticket of the signed-in account; cleared when the account changes. */
    public static String GROUPID;
    public static String TICKETID;

    /** Set once a decoded video frame has been shown. */
    public static boolean isShowVideo;

    /** Cache key of the location codes (LocalCodeInfo) and of their JSON. */
    public static final String LOCAL_CODE = "LOCAL_CODE";
    public static final String LOCAL_CODE_JSON = "LOCAL_CODE_JSON";

    /** Config key: the user denied the Wi-Fi/location permission once and is not asked again. */
    public static final String PERMISSIONDENY = "PERMISSIONDENY";

    /** Config keys of the update check: when it last ran and the version the user chose to skip. */
    public static final String CHECKVERTIME = "CHECKVERTIME";
    public static final String CHECKVERNAME = "CHECKVERNAME";
}
