package cn.sylato.base;

/**
 * Cache and config keys the screens share, and the support ticket the user has open.
 */
public class Constants {
    /**
     * Cache key of the location codes list (kept a week).
     */
    public static final String LOCAL_CODE = "LOCAL_CODE";
    /**
     * Cache key of the location codes list as JSON.
     */
    public static final String LOCAL_CODE_JSON = "LOCAL_CODE_JSON";
    /**
     * Config key: the user refused a permission and asked not to be asked again.
     */
    public static final String PERMISSIONDENY = "PERMISSIONDENY";
    /**
     * Config key: the app version the user chose to skip.
     */
    public static final String CHECKVERNAME = "CHECKVERNAME";
    /**
     * Config key: when the app last checked for a new version (seconds).
     */
    public static final String CHECKVERTIME = "CHECKVERTIME";

    /**
     * The support chat group and ticket of the open support request, null when none.
     */
    public static String GROUPID = null;
    public static String TICKETID = null;

    /**
     * Whether video features are shown to this user.
     */
    public static boolean isShowVideo = false;
}
