/*
 * Holds app, token and code strings plus a checked flag, each with a getter and setter.
 */
package cn.sylato.bean.json;

public class WxBindBean {
    private String app;
    private String token;
    private String code;

    public String getApp() {
        return app;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Declared last but used by isChecked and setChecked above. As a primitive boolean it reads
     * false until set.
     */
    private boolean checked;
}
