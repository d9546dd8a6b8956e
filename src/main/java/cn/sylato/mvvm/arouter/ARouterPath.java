/*
 * Keeps route path strings in one place so that screens are opened and registered with the same
 * constant. Each path starts with "/" and its first segment acts as the routing group. All
 * "/device/..." entries therefore share one group, and the login and register entries share
 * "login".
 */
package cn.sylato.mvvm.arouter;

/**
 * 统一管理保存应用的路由地址
 */
public class ARouterPath {


    public static final String LOGIN_MAIN = "/login/login";
    public static final String REGISTER_VALIDATE = "/login/register/validate";
    public static final String REGISTER_EMAIL = "/login/register/email";
    public static final String REGISTER_NAME = "/login/register/name";
    public static final String REGISTER_PASSWORD = "/login/register/password";
    /**
     * SPLASHPAGE falls in the "main" group, not "login", even though it is listed with the login
     * routes.
     */
    public static final String SPLASHPAGE = "/main/splash";
    /**
     * 设备管理
     */
    public static final String DEVICE = "/device";
    /**
     * Routes match on exact text, so the value, not the constant name, must agree with the target;
     * DEVICE_CHECK, for example, is "/device/check_dev".
     */
    public static final String DEVICE_MAIN = "/device/main";
    public static final String DEVICE_RELAY = "/device/relay";
    public static final String DEVICE_RELAY_LIGHT = "/device/relay/light";
    public static final String DEVICE_RELAY_QR = "/device/relay/qrcode";
    public static final String DEVICE_RELAY_ROUTER = "/device/relay/router";
    public static final String DEVICE_RELAY_WIFI_SETUP = "/device/relay/wifi_setup";
    public static final String DEVICE_RELAY_ROUTER_INFO = "/device/relay/router_info";
    public static final String DEVICE_RELAY_CONNECT = "/device/relay/connect";
    public static final String DEVICE_RELAY_SCAN_CONNECT = "/device/relay/scan_connect";
    /**
     * The text "sellect" is part of the route value, so changing it here alone would stop it
     * matching a screen registered under the current text.
     */
    public static final String DEVICE_RELAY_SEL_TYPE = "/device/relay/sellect_type";
    public static final String DEVICE_WIFI_ADD = "/device/wifi_add";
    public static final String DEVICE_OFFLINE_WIFI = "/device/offline_wifi";
    public static final String DEVICE_CAMERA_SEARCH = "/device/camera_search";
    public static final String DEVICE_CAMERA_MORE = "/device/camera_more";
    public static final String DEVICE_SEARCH = "/device/search";
    public static final String DEVICE_SETUP = "/device/setup";
    public static final String DEVICE_SELLECT = "/device/sellect";
    public static final String DEVICE_QRCODE = "/device/qrcode";
    public static final String DEVICE_QRCODE_SETTING = "/device/qrcode_setting";
    public static final String DEVICE_CAMERA_INFO = "/device/camera_info";
    public static final String DEVICE_CAMERA_MANUAL = "/device/camera_manual";
    /**
     * A third segment is allowed: "/device/capture/capture" still belongs to group "device".
     */
    public static final String DEVICE_CAPTURE = "/device/capture/capture";
    public static final String DEVICE_READY = "/device/ready";
    public static final String DEVICE_CHECK = "/device/check_dev";
    public static final String DEVICE_RESET = "/device/reset_dev";
    public static final String DEVICE_ESIM_SWITCH_COUNTRY = "/device/sim/switch_country";
    public static final String DEVICE_SETTINGS = "/device/settings";
    /**
     * Both redtea paths sit one level deeper under "/device/redtea" and stay in the device group.
     */
    public static final String DEVICE_RED_CARD_UPDATA = "/device/redtea/updata";
    public static final String DEVICE_RED_P4P_UPDATA = "/device/redtea/p4p_updata";
    public static final String DEVICE_RESULT_FAIL_CHECK = "/device/result_fail_check";
    public static final String DEVICE_BLE_FAIL_CHECK = "/device/ble_fail_check";
    /**
     * The name says TIME_OUT, but the path text is "result_timeout_check", and lookups go by the
     * text.
     */
    public static final String DEVICE_RESULT_TIME_OUT = "/device/result_timeout_check";
    public static final String DEVICE_APN_CHECK = "/device/apn/check";
    public static final String DEVICE_APN_INFO = "/device/apn/info";


    /**
     * 主页
     */
    public static final String MAIN_HOME_PAGE = "/main/home/main";

    /**
     * SIM卡管理
     */
    public static final String MAIN_SIM_CARD = "/main/simcard";

    /**
     * 提交反馈
     */
    public static final String Feedback = "/base/vcs/Feedback";

}
