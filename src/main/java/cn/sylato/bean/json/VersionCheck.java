/*
 * Carries five strings describing an app (name, language, version) and its OS (name, version), and
 * a Resp whose DataBean gives new_version and release_info. Versions are kept as strings and
 * nothing here parses or compares them, so this class gives no ordering between versions.
 */
package cn.sylato.bean.json;

public class VersionCheck {


    private String app;
    private String app_lang;
    private String app_version;
    private String os;
    private String os_version;

    public String getApp() {
        return app;
    }

    public String getApp_lang() {
        return app_lang;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setApp_lang(String app_lang) {
        this.app_lang = app_lang;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * Non-static, like DataBean inside it. Making a DataBean takes check.new Resp() followed by
     * resp.new DataBean(), and both keep a reference to their enclosing object.
     */
    public class Resp {

        private int code;
        private DataBean data;
        private String msg;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public class DataBean {

            /**
             * Both start null, and getData() on Resp stays null until setData runs, so check it
             * before reading new_version.
             */
            private String new_version;
            private String release_info;

            public String getNew_version() {
                return new_version;
            }

            public String getRelease_info() {
                return release_info;
            }

            public void setNew_version(String new_version) {
                this.new_version = new_version;
            }

            public void setRelease_info(String release_info) {
                this.release_info = release_info;
            }
        }
    }
}
