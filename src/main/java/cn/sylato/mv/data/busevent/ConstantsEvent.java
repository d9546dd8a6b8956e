/*
 * Holds integer event codes grouped by numeric range: the 4000s for live view and cloud list, the
 * 5000s for feedback and device list, the 6000s for main badges and view pager, the 7000s for
 * login and settings, the 8000s for pay results and the 9000s for main-screen dialogs and capture.
 * Senders post a code and receivers compare it to pick a handler. The fields are static but not
 * final, so they can't serve as switch case labels and must be compared with ==.
 */
package cn.sylato.mv.data.busevent;

public class ConstantsEvent {
    public static int LIVEVIEW_REFRESH_EVENT = 4001;
    public static int LIVECLOUDLIST_REFRESH_EVENT = 4002;
    public static int LIVECLOUDLIST_REFRESH_EVENT_FCOUS= 4003;
    public static int LIVEVIEW_DEVICESERVICE_EVENT= 4004;
    public static int LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS = 4005;
    public static int LIVE_LOCALFILELIST_REFRESH_EVENT = 4006;
    public static int LIVECLOUDLIST_REFRESH_MP4_LIST = 4007;
    public static int LIVEVIEW_REFRESH_LOCALITY_EVENT = 4008;
    public static int LIVEVIEW_REFRESH_WORKMODE = 4009;
    public static int LIVECLOUDLIST_REFRESH_EVENT_FREE_TRIAL_SUCCESS = 4010;
    public static int LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED = 4011;
    public static int REQUEST_CODE_PAY_WEB = 4012;
    public static int FEEDBACK_REFRESH_EVENT=5001;
    public static int FEEDBACK_UNREAD_COUNT_EVENT = 5002;
    public static int FEEDBACK_CHANGE_STATE_EVENT = 5003;
    public static int DEVICELIST_REFRESH_EVENT = 5004;
    public static int DEVICELIST_REFRESH_SORT_EVENT = 5005;

    /**
     * Show events 1 to 4 take 6001 to 6004 and hide events 1 to 5 take 6005 to 6009, so suffix n
     * maps to 6000+n for show and 6004+n for hide; hide 3, for example, is 6004+3 = 6007.
     */
    public static int MAIN_BADGE_SHOW_EVENT_1 = 6001;
    public static int MAIN_BADGE_SHOW_EVENT_2=6002;
    public static int MAIN_BADGE_SHOW_EVENT_3 = 6003;
    public static int MAIN_BADGE_SHOW_EVENT_4 = 6004;
    public static int MAIN_BADGE_HIDE_EVENT_1 = 6005;
    public static int MAIN_BADGE_HIDE_EVENT_2 = 6006;
    public static int MAIN_BADGE_HIDE_EVENT_3 = 6007;
    public static int MAIN_BADGE_HIDE_EVENT_4 = 6008;
    public static int MAIN_BADGE_HIDE_EVENT_5=6009;

    public static int LIVEVIEW_VIEWPAGER_BACK_EVENT = 6001;
    public static int LIVEVIEW_VIEWPAGER_NEXT_EVENT = 6002;
    public static int LIVEVIEW_VIEWPAGER_NOSCROLL_EVENT = 6003;
    public static int LOGIN_FILLUSER = 7001;
    public static int ADVANCEDSETTING_REFRESH_LIGHT_EVENT = 7001;
    public static int LOGIN_REG_FILLUSER_EVENT = 3;
    public static int LOGIN_REG_SHOWUSER_EVENT = 4;
    public static int LOGIN_REG_REF_LOCAL = 4;

    public static int PAY_RESULT_SUCCESS = 8001;
    public static int PAY_RESULT_FAILED = 8002;

    public static int FINISH_COUPON_SCAN_CODE = 9001;

    public static int SHOW_UPDATE_DIALOG_ON_MAIN = 9002;
    public static int SHOW_INVALID_COUPON_DIALOG_ON_MAIN = 9003;
    public static int RESTART_CAPTURE = 9004;
    public static int SHOW_INVALID_AND_RESTART_CAPTURE= 9005;
}
