package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_UbiaGroupInfo {
    public String openim_group_id;
    public String user_id;
    public String agent_user_id;
    public Boolean has_unclaimed_coupons;
    /**
     * Values come from a fixed set, currently only wrong_vod.
     */
    public List<String> tags;//choose from [wrong_vod]
    public String device_uid;
    public Boolean is_submitted_issue;
    /**
     * Seconds since the epoch.
     */
    public Long register_utc; //second
    public String group_type;
    public String state;//see BindStateTag_* (constant_ubia.h)
    /**
     * Used when composing app group messages.
     */
    public Long coupon_discount_rate;//used in compose app group message

}
