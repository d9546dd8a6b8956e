/*
 * Holds an account record as flat fields plus three nested types. Those are a list of notice
 * entries and two objects, extra and open_auth_binding, whose classes declare no fields. Every
 * method is a bare accessor: getters return the stored value or reference unchanged, and setters
 * overwrite it without checks. Unset strings, lists and nested objects read null, unset ints read
 * 0, and unset booleans read false.
 */
package cn.sylato.bean.result;

import java.util.List;

/**
 * Accessors follow the JavaBeans get/set/is pattern, so bean introspection sees one property per
 * field, named as the field.
 */
public class ResultAccount {
    private String account;
    private int app_id;
    private String app_version;
    private String avatar_url;
    private String device_token;
    /**
     * device_type, email_auth and notice_type are raw ints with no constants or range checks here.
     * Zero is both the unset default and a possible real value.
     */
    private int device_type;
    private int email_auth;
    /**
     * ExtraDTO has no fields, so this only records whether the object is present (non-null) or
     * absent (null). None of its content is kept.
     */
    private ExtraDTO extra;
    private String kuid;
    private String lang;
    private String lbs_code;
    private String login_node;
    private String mobile_brand;
    private int notice_type;
    /**
     * Stored and returned by reference, with no copy. An empty list and a null one are different
     * states, so callers must null-check before iterating.
     */
    private List<NoticesDTO> notices;
    /**
     * Like extra, its class declares no fields, so it carries only presence or null.
     */
    private OpenAuthBindingDTO open_auth_binding;
    private String union_id;
    private String uuid;
    /**
     * The boolean getters use the is prefix. Introspection strips it and decapitalizes the rest,
     * so isWant_apple_iap_receipt gives the property want_apple_iap_receipt.
     */
    private boolean want_apple_iap_receipt;
    private boolean wechat_bind;

    public String getAccount() {
        return account;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDevice_token() {
        return device_token;
    }

    public int getDevice_type() {
        return device_type;
    }

    public int getEmail_auth() {
        return email_auth;
    }

    public ExtraDTO getExtra() {
        return extra;
    }

    public String getKuid() {
        return kuid;
    }

    public String getLang() {
        return lang;
    }

    public String getLbs_code() {
        return lbs_code;
    }

    public String getLogin_node() {
        return login_node;
    }

    public String getMobile_brand() {
        return mobile_brand;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public List<NoticesDTO> getNotices() {
        return notices;
    }

    public OpenAuthBindingDTO getOpen_auth_binding() {
        return open_auth_binding;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWant_apple_iap_receipt() {
        return want_apple_iap_receipt;
    }

    public boolean isWechat_bind() {
        return wechat_bind;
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

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setEmail_auth(int email_auth) {
        this.email_auth = email_auth;
    }

    public void setExtra(ExtraDTO extra) {
        this.extra = extra;
    }

    public void setKuid(String kuid) {
        this.kuid = kuid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLbs_code(String lbs_code) {
        this.lbs_code = lbs_code;
    }

    public void setLogin_node(String login_node) {
        this.login_node = login_node;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public void setNotices(List<NoticesDTO> notices) {
        this.notices = notices;
    }

    public void setOpen_auth_binding(OpenAuthBindingDTO open_auth_binding) {
        this.open_auth_binding = open_auth_binding;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWant_apple_iap_receipt(boolean want_apple_iap_receipt) {
        this.want_apple_iap_receipt = want_apple_iap_receipt;
    }

    public void setWechat_bind(boolean wechat_bind) {
        this.wechat_bind = wechat_bind;
    }

    /**
     * No fields or methods, so every instance is interchangeable.
     */
    public static class ExtraDTO {}

    /**
     * No fields or methods, so every instance is interchangeable.
     */
    public static class OpenAuthBindingDTO {}

    /**
     * Static, so notices are created without an enclosing ResultAccount instance.
     */
    public static class NoticesDTO {
        private String content;
        /**
         * Stored as a plain int with no conversion to a date type. It reads 0 when unset.
         */
        private int create_time_utc_sec;
        private String detail_url;
        /**
         * A string id. Nothing enforces that ids are unique across the notices list.
         */
        private String id;
        private String show_type;
        private String title;

        public String getContent() {
            return content;
        }

        public int getCreate_time_utc_sec() {
            return create_time_utc_sec;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getId() {
            return id;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time_utc_sec(int create_time_utc_sec) {
            this.create_time_utc_sec = create_time_utc_sec;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
