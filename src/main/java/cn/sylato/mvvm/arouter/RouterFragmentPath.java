/*
 * Route paths for Fragment screens, built like the Activity paths from a private group prefix plus
 * a literal suffix.
 */
package cn.sylato.mvvm.arouter;

/**
 * Fragment 的路由地址
 */
public class RouterFragmentPath {

    public static class Home {
        private static final String HOME = "/home";
        public static final String PAGER_HOME = HOME + "/Home";
    }


    public static class Work {

        private static final String WORK = "/work";
        public static final String PAGER_WORK = WORK + "/Work";

    }

    public static class Msg {

        private static final String MSG = "/msg";
        /**
         * The prefix repeats inside the value, giving "/msg/msg/Msg" in group "msg".
         */
        public static final String PAGER_MSG = MSG + "/msg/Msg";
    }

    public static class User {

        private static final String USER = "/user";
        public static final String PAGER_ME = USER + "/Me";
    }

    /**
     * Declares no paths, so it adds no fragment routes.
     */
    public static class Player {
    }


}
