/*
 * Plain mutable holder for guest session data: a boxed expiry number, several strings, and one
 * nested ResultImGroupsItem. Each getter returns its field unchanged, and each setter stores its
 * argument without checks. The class adds no logic beyond toString.
 */
package cn.sylato.bean.result;

public class ResultImGuestInfo{
    /**
     * Boxed Integer, so it stays null until a setter or mapper assigns it, and toString then
     * prints "null"; unboxing it while null throws NullPointerException.
     */
    private Integer expire_utc_seconds;
    private String im_instance;

    private String openim_user_id;
    private String token;
    /**
     * Held by reference only, and toString embeds whatever that object's own toString returns.
     */
    private ResultImGroupsItem ubia_group_info;

    private String openim_api_url;

    private String openim_ws_url;

    public Integer getExpire_utc_seconds() {
        return expire_utc_seconds;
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

    public ResultImGroupsItem getUbia_group_info() {
        return ubia_group_info;
    }

    public void setExpire_utc_seconds(Integer expire_utc_seconds) {
        this.expire_utc_seconds = expire_utc_seconds;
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

    public void setUbia_group_info(ResultImGroupsItem ubia_group_info) {
        this.ubia_group_info = ubia_group_info;
    }


    @Override
    public String toString() {
        // Prints all seven fields, though not in declaration order, and quotes only the String
        // values. The token is printed in full, so any log of this string contains it.
        return "ResultImGuestInfo{" +
                "expire_utc_seconds=" + expire_utc_seconds +
                ", im_instance='" + im_instance + '\'' +
                ", openim_user_id='" + openim_user_id + '\'' +
                ", token='" + token + '\'' +
                ", ubia_group_info=" + ubia_group_info +
                ", openim_api_url='" + openim_api_url + '\'' +
                ", openim_ws_url='" + openim_ws_url + '\'' +
                '}';
    }
}
