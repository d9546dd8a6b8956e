/*
 * Collects device-related codes and keys as public static final ints and strings, with no state or
 * behaviour. Because each is a compile-time constant, Java copies its value into every class that
 * reads it, so a changed value only reaches classes that are recompiled. The ints form small
 * numbered sets, such as search types, setup modes, origins and pay types, and each set numbers
 * its entries in its own way. The strings are key texts or fixed values and match only by exact,
 * case-sensitive text. A few names share one value; those cases are noted where they occur.
 */
package cn.sylato.constant;

public class DeviceConstant {
    public static final int TO_INFO_CODE = 999;
    public static final int APN_CODE = 100;
    public static final int HELP_CODE = 101;
    /**
     * Equal to HELP_CODE (101): a result compared with either name matches both, and one switch
     * cannot list both as case labels, because duplicate labels do not compile.
     */
    public static final int ADD_BLE_CODE = 101;
    /**
     * 200 is also HomeConstant.CODE_CUSTOMER_SCAN, so a code of 200 matches both names.
     */
    public static final int ADD_CODE = 200;
    public static final int SCAN_CODE = 102;
    public static final int TO_BLE_CODE = 103;
    /**
     * Same text as HomeConstant.IM_DEVICE_UID, so both names address one entry, while KEY_UID
     * ("uid") below is a separate key.
     */
    public static final String DEVICE_UID = "device_uid";
    public static final String DEVICE_SN = "device_sn";
    /**
     * Its text differs from ERROR_CODE ("err_code") further down, so the two address separate
     * entries and cannot stand in for each other.
     */
    public static final String KEY_ERROR_CODE = "ErrorCode";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MSG = "msg";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_E = "_e";
    public static final String KEY_URL = "url";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DEV_NAME = "devName";
    public static final String KEY_DEV_STATE = "device_state";
    public static final String KEY_DEV_TYPE = "dev_type";
    public static final String KEY_DEV_ADDRESS = "dev_address";
    public static final String KEY_ICCID = "iccid";
    public static final String KEY_UID = "uid";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TEMP_TOKEN = "tempToken";
    public static final String KEY_KEYSTR = "key";
    public static final String KEY_FUNCTION = "function";
    public static final String KEY_TICK_ID = "ticketId";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_DURATION_SEC_I = "duration_sec_i";
    public static final String KEY_BEGIN_UTC_I = "begin_utc_i";
    public static final String KEY_ISSUES = "issues";
    public static final String KEY_LATLNG = "latlng";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TIP = "tip";
    public static final String KEY_CAPABILITY = "capabilities";
    /**
     * These TF values are one-digit strings from "1" to "4"; compare them with equals against
     * text, since an int 1 never equals the String "1".
     */
    public static final String VALUE_TF_NOFORMAT = "1";
    public static final String VALUE_TF_NEEDFORMAT = "2";
    public static final String VALUE_TF_NOCARD = "3";
    public static final String VALUE_TF_FULL = "4";
    public static final String VALUE_LIVE_END = "live_end";
    public static final String VALUE_ADD_DEVICE_FAIL = "add_dev_fail";
    public static final String VALUE_P4P_Exception = "dev_p4p_err";
    public static final String VALUE_TF_Exception = "tfcard_err";
    public static final String VALUE_RELAY_INDEX =  "RelayIndex" ;
    public static final String IS_FROM_TIMEOUT = "isFromTimeout";                //是否由无法搜到界面进入UCON设置界面
    public static final String NEED_TO_LOAD_DEVICE_INFO = "need_to_load_device_info";
    public static final String ERROR_CODE = "err_code";
    public static final String ERROR_DESC = "err_desc";
    public static final String ERROR_SCOPE_E = "err_scope_e";
    public static final String SET_WIFI_PW_FINISH = "set_wifi_finish";
    public static final String PROFILE_CODE = "profile_code";

    public static final String STR_UNKNOW = "unknow";
    public static final String STR_INSTALL_MODE = "installmode";
    public static final String STR_HAS_ADD = "hasAdd";

    public static final String KEY_FROM_SCAN_CHECK = "from_scan_check";
    /**
     * 搜索类型
     *  qr扫码添加
     *  声波添加
     *  qr，ble扫码添加
     */
    public static final int SEARCH_TYPE_QR = 0;
    public static final int SEARCH_TYPE_SONIC = 1;
    public static final int SEARCH_TYPE_QR_BLE = 2;

    /** APN进入查找摄像头界面开始*/
    public static final String DEV_PWD = "devpwd";
    public static final String DEV_IS_NO_ADD = "isNoAdd";
    public static final String DEV_IS_FROM_RELAY = "isFromRelayCam";
    public static final String FROM_APN_TIMEOUT = "FROM_APN_TIMEOUT";
    public static final String FROM_APN_SETTING = "FROM_APN_SETTING";
    public static final String KEY_UIDS = "uids";
    public static final String DEVICE_UIDS = "device_uids";
    public static final String APN_NAME_KEY = "apn_name";
    public static final String APN_USER_NAME = "apn_user_name";
    public static final String APN_USER_PW = "apn_user_password";
    public static final String APN_NEED_GOTO_ADD = "apn_need_goto_add";
    public static final String APN_NEED_GOTO_QRCODE_4G = "apn_need_goto_qrcode_4g";
    public static final String APN_REQUIRE_BLE_DEVICE = "apn_require_ble_device";
    public static final String APN_SEND_BLE_INFO = "apn_send_ble_info";
    /**
     * Spelled differently from KEY_TEMP_TOKEN ("tempToken"), so a value put under one text is not
     * found under the other.
     */
    public static final String TEMP_TOKEN = "temp_token";

    public static final String KEY_CLOUD_FROM = "cloud_from";
    /**
     * Declared as final static rather than static final; Java gives the order no meaning, and the
     * field is a constant like the rest.
     */
    public final static String KEY_QRCODE_FROM = "qrcode_from";
    public final static String KEY_LOCAL_INFO = "localinfo";
    /**
     * These are the values for KEY_CLOUD_FROM or KEY_FROM, ordered from 0 to 5.
     */
    public static final int FROM_HOME_DEV_SCAN = 0;
    public static final int FROM_ADD_DEV_FIND = 1;
    public static final int FROM_HOME_CUSTOMER = 2;
    public static final int FROM_HOME_SHARE = 3;
    public static final int FROM_FRIEND = 4;
    public static final int FROM_TIMEOUT_FAIL = 5;

    public static final String KEY_LOCAL = "local";
    public static final String KEY_FROM = "from";
    /** APN进入查找摄像头界面结束*/



    public static final String KEY_CONNECTING = "connecting";
    public static final String IS_FROM_CONNECT_PAGE = "isFromConnect";
    public static final String KEY_REASON_CODE = "reasoncode";


    public static final String KEY_SERVER_SP_CODE = "serverrspcode";
    public static final String KEY_REGEOCODE_ADDRESS = "geocode_address";
    public static final String KEY_JUST_RETURN = "isJustReturn";
    public static final String KEY_HAS_APN_INFO = "hasApnInfo";

    public static final String KEY_APN = "apn";
    public static final String KEY_APN_CTNET = "apn_ctnet";
    public static final String KEY_APN_INFO = "apnInfo";
    public static final String KEY_APN_RED_MODE = "apnRedMode";
    public static final String IS_DENIED_LOCATION = "isDenieLocaion";  //是否取消了赋予GPS权限弹窗
    public static final String IS_NEED_GOTO_QRCODE = "isAddCameraNeedToQr";
    public static final String IS_MODULE = "isModule";

    public static final String SET_PKG = "pkg";                  //索取充值包
    public static final String TYPE_AFTER_SALES = "AfterSales";                  //售后服务

    /**
     * This set and the SETUP_MODE_ set below number their choices differently. Wi-Fi is 1 in both,
     * but SEL_TYPE_4G is 0 while SETUP_MODE_4G is 2, and SEL_TYPE_NO is 2 while SETUP_MODE_NO is
     * 0. A value must therefore be translated, not copied, from one set to the other.
     */
    public static final int SEL_TYPE_4G = 0;
    public static final int SEL_TYPE_WIFI = 1;
    public static final int SEL_TYPE_NO = 2;

    public static final String SET_USER = "user";               //告知是否为过户用户
    public static final String KEY_SHAPE_ID = "device_shape_id";        //摄像头ID
    /**
     * Its text differs from KEY_SHAPE_ID ("device_shape_id"), so the two name separate entries
     * even though both carry the same remark.
     */
    public static final String DEV_SHAPE_ID = "shepe_id";        //摄像头ID

    public static final String KEY_GOTO_SELTYPE = "need_goto_sel_type";
    public static final String IS_4G = "is4G";

    public static final String STR_SUCCESS = "success";

    public static final String NEW_QRCODE_HEAD = "UBIA";
    public static final String KEY_INFO = "info";
    public static final String KEY_SSID = "ssidStr";
    public static final String KEY_IS_BLE = "isBle";

    public static final String IS_SHOW_NEXT = "isShowNext";
    public static final String KEY_NEED_PUSH_TOKEN = "android_need_push_token";
    public static final String KEY_PUSH_TOKEN_RETRY_FAILED = "android_push_get_token_failed";




    /**
     * Shorter text than DEVICE_SN ("device_sn"); the two are different keys.
     */
    public static final String KEY_SN = "sn";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_HW_PACKAGE = "hw_package";
    public static final String KEY_VERSION = "device_version";
    public static final String KEY_VERSION_MODULE = "device_version_module";
    public static final String KEY_PMN = "pmn";
    public static final String KEY_TIME = "time";
    public static final String KEY_EID = "eid";

    public static final String KEY_HANDLE_TYPE = "handle_type";

    /**
     * Forms one set with SETUP_MODE_WIFI to SETUP_MODE_VOICE further down, giving the values 0 to
     * 4 without gaps.
     */
    public static final int SETUP_MODE_NO = 0;          //没选择


    /**
     * mver最新参数，wifi和4G含义完全不同
     *
     *  wifi 0, //常规wifi型
     *  wifi 1, //新5G型
     *  4g   1, //常规4g型，
     */
    public static final String KEY_MVER_WIFI = "mver_wifi";
    public static final String KEY_MVER_4G = "mver_4g";
    /**
     * These cover the two wifi values listed above. The 4G value 1 has no constant of its own and
     * equals WIFI_MODE_NEW_5G as a number. A number is therefore only meaningful together with the
     * key it was read under, KEY_MVER_WIFI or KEY_MVER_4G.
     */
    public static final int WIFI_MODE_NORMAL = 0;
    public static final int WIFI_MODE_NEW_5G = 1;

    //设置wifi结果
    public static final String KEY_IS_FAILED = "is_failed";
    /**
     * Text differs from SETUP_FAIL ("setupFail") and KEY_IS_FAILED ("is_failed"); all three are
     * distinct keys.
     */
    public static final String KEY_IS_SETUP_FAIL = "isSetupFail";

    public static final String IS_FROM_PAGE = "is_from_page";
    /**
     * The five page markers have distinct texts, so an equals check against any one of them
     * matches exactly one.
     */
    public static final String FROM_PAGE_MAIN = "form_main_page";
    public static final String FROM_PAGE_DISCOVERY = "form_discovery_page";
    public static final String FROM_PAGE_TIMEOUT = "form_timeout_page";
    public static final String FROM_PAGE_FAIL = "form_fail_page";
    public static final String FROM_PAGE_BLE_CHECK = "form_ble_check_page";


    public static final String IS_LINE_CONNECT = "isLineConnect";
    public static final String KEY_MAP_EDIT = "map_edit";

    //加灯网络模式
    public static final String NET_TYPE_E = "net_type_e";
    /**
     * The net type values are lower-case and matched by exact text, so "WiFi" or "4G" would match
     * none of them.
     */
    public static final String NET_TYPE_RELAY = "relay";
    public static final String NET_TYPE_WIFI = "wifi";
    public static final String NET_TYPE_4G = "4g";
    public static final String KEY_DATA = "data";

    public static final String RESULT_SHARE_OK = "result_share_ok";

    //apn failed
    public static final String SETUP_FAIL = "setupFail";

    public static final String KEY_SKILL_LIST = "skill_list";

    public static final String KEY_PET_LED_LIST = "pet_led_list";

    //配置4G状态
    public static final int SETUP_MODE_WIFI = 1;
    public static final int SETUP_MODE_4G = 2;
    public static final int SETUP_MODE_QR = 3;
    public static final int SETUP_MODE_VOICE = 4;

    public static final String SWITCH_CRY_CODE_STR = "CRY_CODE_STR";
    public static final String SWITCH_CRY_CODE_INT = "CRY_CODE_INT";

    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String PAY_CLOUD_IDENT = "ident";
    /**
     * The pay types run from 0 to 4 with no gaps, so a value t is one of them exactly when 0 <= t
     * <= 4. PAY_TYPE_CLOUD is 0, which is also the default of an int field never assigned.
     */
    public static final int PAY_TYPE_CLOUD = 0;
    public static final int PAY_TYPE_4G = 1;
    public static final int PAY_TYPE_BIRD = 2;
    public static final int PAY_TYPE_ANIMAL = 3;
    public static final int PAY_TYPE_AI_CLOUD = 4;

    /**
     * Its text is IS_PLAY_PERMISSION, not the field name, so a search by key text must use that
     * string.
     */
    public  static final String HAS_PLAY_PERMISSION = "IS_PLAY_PERMISSION";

    public static final String PUSH_MESSAGE_ID = "ubia_msg_id";
    public static final String PUSH_CATEGORY = "ubia_msg_category";

    public static final String GROUP_TYPE = "group_type";
    public static final String KEY_FIRM_VER     = "firm_ver";

    public static final String KEY_FIRM_MODELNUM= "firm_modelnum";

    public static final String KEY_ID = "id";
    public static final String OTA_VERSION = "ota_version";
    /**
     * IS_RELAY, IS_RELAY_CAMERA and IS_ADD_RELAY_CAMERA use three different texts, so each names
     * its own entry.
     */
    public static final String IS_RELAY = "isRelay";
    public static final String IS_RELAY_CAMERA = "isRelayCamera";
    public static final String IS_ADD_RELAY_CAMERA = "isAddRelayCamera";
    public static final String KEY_SUFFIX = "suffix";
    public static final String DEFENCE_IS_NEW_ADD = "defence_new_add";
    public static final String ADD_TRACK_ID = "op_id";
    public static final String WIFI_VERSION = "wifi_version";
    public static final String ROUTER_UID = "router_uid";
    public static final String IS_FINISH_LOGIN_P4P = "is_finish_p4p";
    public static final String ESIM_UPDATE_PROMPT_REQUESTED = "esim_update_prompt_requested";
    public static final String ESIM_ORIGINAL_COUNTRY_ISO = "esim_original_country_iso";
    public static final String ESIM_SHIPPING_COUNTRY_NAME = "esim_shipping_country_name";
    public static final String ESIM_BLE_CONNECTION_FAILED = "esim_ble_connection_failed";
    public static final String EVENT_AC_CODE = "event_ac_code";
    public static final String DEV_WIFI_5G = "is_wifi_5g";
    public static final String EXTRA_INFO = "extra_info";
    public static final String IS_RECORD_PLAN = "isRecordPlan";
    public static final String IS_LOW_POWER = "is_low_power";
    public static final String IS_NEED_INIT_BLE = "isNeedInitBle";
    public static final String IS_ESIM_CARD = "isEsimCard";
    public static final String INDEX_ESIM_CARD = "indexOfCard";
    /**
     * Key text is isRelay4G, distinct from both IS_RELAY ("isRelay") and IS_4G ("is4G").
     */
    public static final String IS_ROUTER_4G = "isRelay4G";
    public static final String IS_FROM_RELAY_ROUTER_SETTINGS = "isFromRelayRouterSettings";

}
