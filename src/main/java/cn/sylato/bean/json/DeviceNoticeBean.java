/*
 * Holds a device-notice record of action, device_uid, lang, notice, token and type, each with a
 * getter and setter that store and return values unchanged. The static LENG_CN holds "zh-cn" and,
 * being non-final, can be reassigned by any code.
 */
package cn.sylato.bean.json;

public class DeviceNoticeBean {
    /**
     * action : 0
     * device_uid :
     * lang :
     * notice : 0
     * token :
     * type : 0
     */

    public static String LENG_CN = "zh-cn";
    int action;
    String device_uid;
    /**
     * lang is null until set; nothing here fills it from LENG_CN.
     */
    String lang;
    int notice;
    String token;
    int type;

    public int getAction() {
        return action;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getLang() {
        return lang;
    }

    public int getNotice() {
        return notice;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }
}
