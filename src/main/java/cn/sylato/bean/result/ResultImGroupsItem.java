/*
 * Holds one chat-group entry. It has ids for the group, user, agent and device, type and state
 * strings, a tag list, coupon fields and a registration value. Every member is a plain accessor,
 * so getters return stored values and references unchanged and nothing is checked.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultImGroupsItem {
    private String agent_user_id;
    /**
     * A primitive int with no range check. It reads 0 when unset.
     */
    private int coupon_discount_rate;
    private String device_uid;
    private String group_type;
    /**
     * Its getter uses the get prefix, getHas_unclaimed_coupons. JavaBeans introspection also
     * accepts get for booleans, so the property is has_unclaimed_coupons.
     */
    private boolean has_unclaimed_coupons;
    private String imTitle;
    /**
     * The getter isIs_submitted_issue doubles the prefix. Introspection strips one is and names
     * the property is_submitted_issue.
     */
    private boolean is_submitted_issue;
    private String openim_group_id;
    /**
     * An Integer, so an absent registration value reads null rather than 0, unlike
     * coupon_discount_rate.
     */
    private Integer register_utc;
    private String state;
    /**
     * Stored and returned by reference with no copy. It is null until set, and duplicate tags are
     * kept.
     */
    private List<String> tags;
    private String user_id;

    public String getAgent_user_id() {
        return agent_user_id;
    }

    public int getCoupon_discount_rate() {
        return coupon_discount_rate;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getGroup_type() {
        return group_type;
    }

    public boolean getHas_unclaimed_coupons() {
        return has_unclaimed_coupons;
    }

    public String getImTitle() {
        return imTitle;
    }

    public String getOpenim_group_id() {
        return openim_group_id;
    }

    public Integer getRegister_utc() {
        return register_utc;
    }

    public String getState() {
        return state;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_submitted_issue() {
        return is_submitted_issue;
    }

    public void setAgent_user_id(String agent_user_id) {
        this.agent_user_id = agent_user_id;
    }

    public void setCoupon_discount_rate(int coupon_discount_rate) {
        this.coupon_discount_rate = coupon_discount_rate;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setHas_unclaimed_coupons(boolean has_unclaimed_coupons) {
        this.has_unclaimed_coupons = has_unclaimed_coupons;
    }

    public void setImTitle(String imTitle) {
        this.imTitle = imTitle;
    }

    public void setIs_submitted_issue(boolean is_submitted_issue) {
        this.is_submitted_issue = is_submitted_issue;
    }

    public void setOpenim_group_id(String openim_group_id) {
        this.openim_group_id = openim_group_id;
    }

    public void setRegister_utc(Integer register_utc) {
        this.register_utc = register_utc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
