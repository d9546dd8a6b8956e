/*
 * Carries one notice settings request as flat fields with plain getters and setters. Callers fill
 * the fields their target needs and leave the rest at their defaults.
 */
package cn.sylato.bean.json;

/**
 * Request body of the notice settings: the account-wide notice type, or one device's notice type and action.
 */
public class NoticeBean {
    private String token;
    private String device_uid;
    /**
     * action, type and notice_type are bare ints with no named constants here. All three read 0
     * when not set, so 0 is both the default and a possible chosen value.
     */
    private int action;
    private int type;
    private int notice_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }
}
