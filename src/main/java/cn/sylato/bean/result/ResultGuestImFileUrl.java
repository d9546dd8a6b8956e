/*
 * Holds an object URL with two expiry values, one absolute and one in seconds, and prints all
 * three in toString.
 */
package cn.sylato.bean.result;

public class ResultGuestImFileUrl {
    /**
     * Both expiry fields are Integer, so each can be null on its own. Nothing ties expired_at_utc
     * to expired_second.
     */
    private Integer expired_at_utc;
    private Integer expired_second;
    private String obj_url;

    public Integer getExpired_at_utc() {
        return expired_at_utc;
    }

    public Integer getExpired_second() {
        return expired_second;
    }

    public String getObj_url() {
        return obj_url;
    }

    public void setExpired_at_utc(Integer expired_at_utc) {
        this.expired_at_utc = expired_at_utc;
    }

    public void setExpired_second(Integer expired_second) {
        this.expired_second = expired_second;
    }

    public void setObj_url(String obj_url) {
        this.obj_url = obj_url;
    }

    @Override
    public String toString() {
        // Integers print bare and obj_url prints in single quotes. With only expired_second set to
        // 60 it gives ResultGuestImFileUrl{expired_at_utc=null, expired_second=60,
        // obj_url='null'}.
        return "ResultGuestImFileUrl{" +
                "expired_at_utc=" + expired_at_utc +
                ", expired_second=" + expired_second +
                ", obj_url='" + obj_url + '\'' +
                '}';
    }
}
