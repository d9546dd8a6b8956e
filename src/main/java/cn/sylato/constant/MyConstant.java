/*
 * Holds account and settings constants: result codes, relative help paths, numbered setting codes
 * and two QR brightness defaults, all of them compile-time constants. The help paths start with a
 * slash and carry no scheme or host.
 */
package cn.sylato.constant;

public class MyConstant {
    public static final String KEY_APP_CLOSE_FLAG = "app_close_flag";
    public static final int CODE_ACCOUNT = 109;
    public static final int CODE_GUIDE = 100;
    public static final int CODE_LOGOUT = 99;
    /**
     * GUIDE and LOGOUT repeat CODE_GUIDE (100) and CODE_LOGOUT (99), so each pair matches the same
     * result.
     */
    public static final int GUIDE = 100;
    public static final int LOGOUT = 99;
    public static final String URL_HELP_HOW_POWER = "/add-device/how-to-power-on";
    public static final String URL_HELP_FREQUENCY_LEARN_MORE = "/other/operating-instructions-for-frequently-view";
    public static final String URL_HELP_ADD_DEVICE = "/add-device";
    public static final String URL_HELP_HOW_ADD_WIFI = "/add-device/how-to-add-wifi-smart-device-and-what-to-do-if-the-device-is-always-failed-to-be-added";
    public static final String URL_HELP_WHY_NOISE = "/add-device/after-adding-the-device-why-does-the-phone-and-the-device-turn-on-the-intercom-with-a-harsh-noise";
    public static final String URL_HELP_ISSUES_BLUE_LIGHT = "/add-device/common-issues-with-blue-light";
    public static final String URL_HELP_ISSUES_CONNECT_WIFI = "/add-device/common-issues-with-connecting-to-wifi";

    /**
     * The setting codes run from 1 to 28 with 12 unused, and CARRIER_CODE and HUMANDET_CODE below
     * both equal 21.
     */
    public static final int ENV_CODE = 1;
    public static final int PIR_CODE = 2;
    public static final int FLIP_CODE = 3;
    public static final int DT_CODE = 4;
    public static final int LED_CODE = 5;
    public static final int MD_CODE = 6;
    public static final int ALARM_CODE = 7;
    public static final int RECORD_CODE = 8;
    public static final int POWER_CODE = 9;
    public static final int TIMEZONE_CODE = 10;
    public static final int CALL_CODE = 11;
    public static final int QUALITY_CODE = 13;
    public static final int WORKMODE_CODE = 14;
    public static final int EV_CODE = 15;
    public static final int DELAY_CODE = 16;
    public static final int PIR_ALARM_CODE = 17;
    public static final int PLUGOUT_CODE = 18;
    public static final int TIMEOUT_CODE = 19;
    public static final int RETRY_CODE = 20;
    public static final int CARRIER_CODE = 21;
    /**
     * Equal to CARRIER_CODE, so a switch over these codes can list only one of the two as a case.
     */
    public static final int HUMANDET_CODE = 21;
    public static final int UCONMODE_CODE = 22;
    public static final int RECORD_DURATION_CODE = 23;
    public static final int SLEEP_MODE = 24;
    public static final int MUTE_CODE = 25;
    public static final int LIGHT_CODE = 26;
    public static final int UNIT_CODE = 27;
    public static final int SD_CODE = 28;
    /**
     * Numbering restarts at 1, so ACCOUNT_VALIDATE_CODE equals ENV_CODE and ACCOUNT_UNREGISTER
     * equals PIR_CODE; keep the two sets in separate comparisons.
     */
    public static final int ACCOUNT_VALIDATE_CODE = 1;
    public static final int ACCOUNT_UNREGISTER = 2;
    /**
     * Both brightness values are 0.80f but live in separate fields, so changing one leaves the
     * other as it is.
     */
    public static final float QRCODE_BRIGHTNESS_DEFAULT = 0.80f;
    public static final float QRCODE_BRIGHTNESS_UCON = 0.80f;
}
