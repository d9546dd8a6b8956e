/*
 * Holds home-screen constants: event codes, tab indices and tab names, share-dialog choices, icon
 * positions and request codes. The members are ints and strings with no behaviour. All but three
 * are compile-time constants that are copied into each reader when it is compiled. The int sets
 * overlap in value, both across groups and within them, so an int only has meaning together with
 * the set it came from.
 */
package cn.sylato.constant;

public class HomeConstant {
    //二维码分享众多消息事件
    public static final String EVENT_QR_SHARE = "share";
    public static final String EVENT_QR_SHARE_ID = "share_id";
    /**
     * The event codes are digit strings and match only as text: "201" never equals the int 201, so
     * a number must be turned into a string before matching.
     */
    public static final String EVENT_IM_CLIENT = "6003";
    public static final String EVENT_IM_SUPPORT = "6002";
    public static final String EVENT_IM_NOTIFICATION = "201";
    public static final String EVENT_PIR_OFF = "6007";
    public static final String KEY_EVENT = "event";

    public static final int HOME_PAGE_CAMERA        = 0;
    public static final int HOME_PAGE_MESSAGE       = 1;
    /**
     * The _UCON tabs put observation at 2 and move customer and my up by one, to 3 and 4. So 2
     * means customer in one set and observation in the other, and such a pair cannot appear as two
     * cases in one switch.
     */
    public static final int HOME_PAGE_OBSERVATION_UCON = 2;
    public static final int HOME_PAGE_CUSTOMER      = 2;
    public static final int HOME_PAGE_CUSTOMER_UCON = 3;
    public static final int HOME_PAGE_MY            = 3;
    public static final int HOME_PAGE_MY_UCON       = 4;
    public static final String HOME_PAGE_KEY        = "home_page_index";
    public static final String HOME_PAGE_STR_CAMERA = "camera";
    public static final String HOME_PAGE_STR_MESSAGE = "message";
    public static final String HOME_PAGE_STR_OBSERVATION = "observation";
    public static final String HOME_PAGE_STR_CUSTOMER = "customer";
    public static final String HOME_PAGE_STR_MY        = "mine";

    public static final String IM_GROUP_ID  = "openim_group_id";
    /**
     * Same text as DeviceConstant.DEVICE_UID, so both names address one entry.
     */
    public static final String IM_DEVICE_UID = "device_uid";

    /**
     * Not final, unlike its neighbours: it is not inlined, it can be reassigned at run time, and
     * every reader sees the latest assigned value.
     */
    public static String ACTIVITY_FULL_NAME_HOME = "cn.sylato.home.activity.MainActivity";
    public static final String IS_VISIT = "is_visit";
    public static final String IS_FRIEND = "is_friend";
    public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar";
    public static final String IS_SHOW_HELP = "is_show_help";

    public static final int DIALOG_ADD_SCAN = 1;
    public static final int DIALOG_ADD_DEV = 2;
    public static final int DIALOG_ADD_SORT = 3;
    public static final int DIALOG_ADD_RELAY = 4;




    /**
     * Also not final, as is URL_OTA_VIDEO_ZH below, so either one can be replaced while the
     * program runs.
     */
    public static String URL_OTA_VIDEO = "http://ota-video.example/dev_add_doc/1159_video/mp4_zh_7788.mp4?requestId=33ea51ec137f496182a38c713ecc2d84";

    public static String URL_OTA_VIDEO_ZH ="http://ota-video.example/dev_add_doc/1159_video/mp4_zh_uboxpro-demo-zh-720p.mp4?requestId=485a285218224648973470ba60fc16f8";

    public static final String SHARE_SEL_STATE = "currSelState";
    public static final String SHARE_SEL_ID = "currSelId";
    public static final String SHARE_QR_ROLE = "qr_type";
    public static final String SHARE_QR_PMS = "qr_permissions";
    public static final String SHARE_QR_LIMITS ="qr_limits";
    public static final String SHARE_ACCOUNT = "share_accout";
    public static final String SHARE_NICKNAME = "share_nickname";
    public static final String SHARE_QR_MINUTES = "qr_minuts";

    //adapter
    public static final int HOME_PAGE_CLOUD = 1;
    //img_icon
    public static final int INDEX_PLAY = 0;
    public static final int INDEX_KEFU = 1;
    public static final int INDEX_ALARM = 2;
    /**
     * No icon index is 3: the values jump from INDEX_ALARM (2) to 4, so the range 0 to 17 holds 17
     * positions, not 18.
     */
    public static final int INDEX_ONLINE_STATE = 4;
    public static final int INDEX_FLOW = 5;
    public static final int INDEX_RECHARGE = 6;
    public static final int INDEX_SHARE = 7;
    public static final int INDEX_SETTING = 8;
    public static final int INDEX_CLOUD = 9;
    public static final int INDEX_SERVICE = 10;
    public static final int INDEX_RELAY_ONLINE = 11;
    public static final int INDEX_RELAY_SETTING = 12;
    public static final int INDEX_RELAY_PLAY = 13;
    public static final int INDEX_EXPIRE = 14;
    public static final int INDEX_COUNTDOWN = 15;
    public static final int INDEX_RELAY_FLOW = 16;
    public static final int INDEX_RELAY_RECHARGE = 17;

    //数据源：SEL_INDEX_   界面锁定的： SEL_LIMITS_ 结果 qr_limits
    public static final int SEL_INDEX_ADMIN     = 0;
    public static final int SEL_INDEX_FAMILY    = 1;
    public static final int SEL_INDEX_VISITOR   = 2;
    public static final int SEL_INDEX_CUSTOM    = 3;

    /**
     * There are five limit positions (0 to 4) but only four role indices (0 to 3), so the two sets
     * do not pair one to one.
     */
    public static final int SEL_LIMITS_1        = 0;
    public static final int SEL_LIMITS_2        = 1;
    public static final int SEL_LIMITS_3        = 2;
    public static final int SEL_LIMITS_4        = 3;
    public static final int SEL_LIMITS_5        = 4;

    /**
     * These are ordinal positions, not minutes; for example, SEL_MINUTES_30 is index 2.
     */
    public static final int SEL_MINUTES_5       = 0;
    public static final int SEL_MINUTES_10      = 1;
    public static final int SEL_MINUTES_30      = 2;

    public static final int CODE_HOME_SCAN              = 225;
    public static final int CODE_CUSTOMER_SCAN          = 200;
    public static final int CODE_REQUEST                = 3;
    public static final int CHECK_ICCID                 = 224;

}
