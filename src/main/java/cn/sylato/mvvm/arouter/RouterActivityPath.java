/*
 * Groups Activity route paths by feature in nested classes. Most classes join a private prefix
 * constant with a literal suffix. Because both parts are constants, each result is itself a
 * compile-time constant and can be used in annotation values and switch cases. The prefix also
 * serves as the routing group, so "/main" and "/user" here share groups with routes in ARouterPath
 * and RouterFragmentPath.
 */
package cn.sylato.mvvm.arouter;

/**
 * Activity 的路由地址
 */
public class RouterActivityPath {

    /**
     * the main page
     */
    public static class Main {
        /**
         * Private, so only the full paths leave this class; PAGER_MAIN, for example, becomes
         * "/main/Main".
         */
        private static final String MAIN = "/main";

        public static final String PAGER_MAIN = MAIN + "/Main";
        public static final String PAGER_OFFLINE_SETTINGS = MAIN + "/offline";
        public static final String PAGER_MAIN_SHARE = MAIN + "/Share";
    }

    /**
     * the sign page
     */
    public static class Sign {
        private static final String SIGN = "/sign";

        /**
         * Gives "/sign/Login", which is a different route from ARouterPath.LOGIN_MAIN
         * ("/login/login").
         */
        public static final String PAGER_LOGIN = SIGN + "/Login";
    }

    /**
     * the user page
     */
    public static class User {
        private static final String USER = "/user";

        public static final String PAGER_USERDETAIL = USER + "/UserDetail";
    }


    /**
     * 摄像机的播放页面
     */
    public static class Player {
        private static final String PLAYER = "/player";
        /**
         * Player paths run three or more segments deep, such as "/player/playback/activity/tf",
         * yet all stay in group "player".
         */
        public static final String PAGER_PLAYER_TF = PLAYER + "/playback/activity/tf";
        public static final String PAGER_PLAYER_LOCAL = PLAYER + "/playback/activity/local";
        public static final String PAGER_PLAYER_MP4 = PLAYER + "/playback/activity/mp4";
        public static final String PLAYER_LIVE_PREVIEW = PLAYER + "/live/activity/preview";
        public static final String PLAYER_LIVE_FREQUENCY_VIEW = PLAYER + "/live/activity/frequency_view";

        public static final String PLAYER_LIVE_RELAY_PREVIEW = PLAYER + "/live/activity/relay_preview";

        public static final String PAGER_TEST_JUMP_LIVE_SINGLE = PLAYER + "/live/activity/jump";

        public static final String PAGER_AIDETAIL = PLAYER + "/playback/activity/AiDetail";
        public static final String PAGER_BIRD_REMARK = PLAYER + "/playback/activity/Bird_Remark";
        public static final String PAGER_PLAYER_GPS_CALIBRATE = PLAYER + "/playback/activity/gps_calibrate";
        /**
         * The petRecorder routes skip the activity segment, for example
         * "/player/petRecorder/findPet".
         */
        public static final String PLAYER_PET_RECORDER_TRACK_WALKING_PAGE = PLAYER + "/petRecorder/trackWalkingPage";
        public static final String PLAYER_PET_RECORDER_LOW_POWER = PLAYER + "/petRecorder/lowPower";
        public static final String PLAYER_PET_RECORDER_FIND_PET = PLAYER + "/petRecorder/findPet";
    }

    /**
     * 我的界面
     */
    public static class My {
        private static final String MY = "/my";


        /**
         * Case matters in matching: this value is "/my/Account", which is not the same route as
         * "/my/account".
         */
        public static final String PAGER_ACCOUNT = MY + "/Account";
        public static final String PAGER_COUPON = MY + "/Coupon";
        public static final String PAGER_WEB_HELPER = MY + "/WebHelper";
        public static final String PAGER_WEB_ALL = MY + "/WebAll";

    }

    /**
     * 支付界面
     */
    public static class PAY {

        //流量查询界面
        public static final String FLOW_QUERY = "/pay/query/flow";
        //alexa_main
        public static final String PAY_ALEXA_MAIN = "/pay/main/alexa";
        //ai_cloud_main
        public static final String PAY_AI_CLOUD_MAIN = "/pay/main/ai_cloud";
        //4g_main
        public static final String PAY_4G_MAIN = "/pay/main/4g";
        // data_plan_main
        public static final String PAY_DATA_PLAN_MAIN = "/pay/main/data_plan";

    }

    /**
     * Gives "/feedback/FeedbackActivity", a different string and so a different route from
     * ARouterPath.Feedback ("/base/vcs/Feedback").
     */
    public static class Feedback {
        private static final String FEEDBACK = "/feedback";
        public static final String FEEDBACK_ACTIVITY = FEEDBACK + "/FeedbackActivity";
        public static final String TICKET_ACTIVITY = FEEDBACK + "/TicketActivity";
    }

    /**
     * 观察相关
     */
    public static class Observation {

        /**
         * Written as full literals with no prefix constant; the group is still the first segment,
         * "observation".
         */
        public static final String DATA_ANALYSIS = "/observation/data_analysis";
        public static final String WEATHER_INFORMATION = "/observation/weather_information";

    }
    /**
     * 设置相关
     */
    public static class DeviceSettings {
        /**
         * Unlike the other prefixes this one is public, so "/settings" itself, a path with no
         * second segment, is visible to callers.
         */
        public static final String SETTINGS = "/settings";
        public static final String PAGER_DEVICE_SETTINGS = SETTINGS + "/main";
        public static final String PAGER_DEVICE_SETTINGS_PET= SETTINGS + "/pet/info_setting";//宠物设置相关界面
        public static final String PAGER_DEVICE_OTA_UPGRADE = SETTINGS + "/upgrade";
        /**
         * Gives "/settings/map/gps_calibration", a deeper path that stays in the settings group.
         */
        public static final String SETTINGS_GPS_CALIBRATION = SETTINGS + "/map/gps_calibration";
        public static final String SETTINGS_SWITCH_SIM = SETTINGS + "/switch_sim";
    }

    /**
     * 存放WEB相关
     */
    public static class WEB {
        /**
         * Group "web", separate from the "/my/WebHelper" and "/my/WebAll" routes.
         */
        public static final String PAGER_WEB = "/web/main";
    }
}
