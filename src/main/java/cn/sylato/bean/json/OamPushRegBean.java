/*
 * Carries nine fields (account, app and channel ids, app version, error title and message, mobile
 * info, result and token id), with a getter and setter for each, and a Resp holder of code, msg
 * and a DataBean. DataBean repeats the same nine fields under the same names but is a distinct
 * type, so values move between the two only by copying field by field. Resp is an inner class of
 * OamPushRegBean and DataBean is an inner class of Resp, so building a DataBean takes two
 * enclosing instances: reg.new Resp(), then resp.new DataBean().
 */
package cn.sylato.bean.json;

public class OamPushRegBean {

    private String account;
    /**
     * The int fields app_id, channel_id and result read as 0 until set, so a zero cannot be told
     * apart from a value never assigned.
     */
    private int app_id;
    private String app_version;
    private int channel_id;
    /**
     * err_msg and err_title are plain strings that start null. Nothing in this class sets them
     * from result or checks them against it.
     */
    private String err_msg;
    private String err_title;
    private String mobile_info;
    private int result;
    /**
     * token_id starts null like the other String fields and is stored exactly as given, with no
     * trimming or validation.
     */
    private String token_id;

    public String getAccount() {
        return account;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getErr_title() {
        return err_title;
    }

    public String getMobile_info() {
        return mobile_info;
    }

    public int getResult() {
        return result;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErr_title(String err_title) {
        this.err_title = err_title;
    }

    public void setMobile_info(String mobile_info) {
        this.mobile_info = mobile_info;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    /**
     * Holds code, msg and a DataBean. data stays null until setData is called, so callers reading
     * getData().getResult() must check for null first.
     */
    public class Resp{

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

        /**
         * Mirrors the outer bean field for field. Adding a field to OamPushRegBean leaves this
         * copy unchanged unless it is added here too.
         */
        public class DataBean {

            private String account;
            private int app_id;
            private String app_version;
            private int channel_id;
            private String err_msg;
            private String err_title;
            private String mobile_info;
            private int result;
            private String token_id;

            public String getAccount() {
                return account;
            }

            public int getApp_id() {
                return app_id;
            }

            public String getApp_version() {
                return app_version;
            }

            public int getChannel_id() {
                return channel_id;
            }

            public String getErr_msg() {
                return err_msg;
            }

            public String getErr_title() {
                return err_title;
            }

            public String getMobile_info() {
                return mobile_info;
            }

            public int getResult() {
                return result;
            }

            public String getToken_id() {
                return token_id;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setChannel_id(int channel_id) {
                this.channel_id = channel_id;
            }

            public void setErr_msg(String err_msg) {
                this.err_msg = err_msg;
            }

            public void setErr_title(String err_title) {
                this.err_title = err_title;
            }

            public void setMobile_info(String mobile_info) {
                this.mobile_info = mobile_info;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public void setToken_id(String token_id) {
                this.token_id = token_id;
            }
        }
    }
}
