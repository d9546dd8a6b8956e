/*
 * Serves several verification and registration calls with one flat set of fields plus getters and
 * setters. Resp reads back a reply whose data holds a single img string. Callers set only the
 * fields a call needs; the other strings stay null, and account_type, mode and type stay 0.
 */
package cn.sylato.bean.json;

/**
 * Request body of registration and of the verification code (sent by mail or SMS, or as a picture); Resp is the picture reply.
 */
public class RegisterJsonBean {
    private String app;
    private String account;
    /**
     * account_type, mode and type are ints with no constants here, so 0 is both the default and a
     * possible chosen value.
     */
    private int account_type;
    private String password;
    private int mode;
    private int type;
    private String code;
    /**
     * token and temp_token are separate fields; setting one leaves the other unchanged.
     */
    private String token;
    private String temp_token;
    private String lbs_code;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTemp_token() {
        return temp_token;
    }

    public void setTemp_token(String temp_token) {
        this.temp_token = temp_token;
    }

    public String getLbs_code() {
        return lbs_code;
    }

    public void setLbs_code(String lbs_code) {
        this.lbs_code = lbs_code;
    }

    public static class Resp {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * img is kept exactly as the string the reply gave. Turning it into a picture is left
             * to the caller.
             */
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
