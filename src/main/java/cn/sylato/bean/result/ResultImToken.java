/*
 * Holds token session data as Serializable fields with plain getters and setters. The fields are
 * an expiry number plus six strings, including a host that the guest variant lacks.
 */
package cn.sylato.bean.result;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes that value and stops older serialized copies from deserializing.
 */
public class ResultImToken implements Serializable {

    /**
     * Boxed, so null means unset; unboxing a null value throws.
     */
    private Integer expire_utc_seconds;

    private String host;

    private String im_instance;

    private String openim_api_url;

    private String openim_user_id;

    private String openim_ws_url;

    private String token;

    public Integer getExpire_utc_seconds() {
        return expire_utc_seconds;
    }

    public String getHost() {
        return host;
    }

    public String getIm_instance() {
        return im_instance;
    }

    public String getOpenim_api_url() {
        return openim_api_url;
    }

    public String getOpenim_user_id() {
        return openim_user_id;
    }

    public String getOpenim_ws_url() {
        return openim_ws_url;
    }

    public String getToken() {
        return token;
    }

    public void setExpire_utc_seconds(Integer expire_utc_seconds) {
        this.expire_utc_seconds = expire_utc_seconds;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIm_instance(String im_instance) {
        this.im_instance = im_instance;
    }

    public void setOpenim_api_url(String openim_api_url) {
        this.openim_api_url = openim_api_url;
    }

    public void setOpenim_user_id(String openim_user_id) {
        this.openim_user_id = openim_user_id;
    }

    public void setOpenim_ws_url(String openim_ws_url) {
        this.openim_ws_url = openim_ws_url;
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public String toString() {
        // Includes only five fields, leaving out openim_api_url and openim_ws_url, so log output
        // built from this string will not show either URL.
        return "ResultImToken{" +
                "expire_utc_seconds=" + expire_utc_seconds +
                ", im_instance='" + im_instance + '\'' +
                ", openim_user_id='" + openim_user_id + '\'' +
                ", token='" + token + '\'' +
                ", host='" + host + '\'' +
                '}';
    }
}
