/*
 * Cloud service status for a device: existence, identifier, start and end, package, renewal and
 * prepaid flags, trial and free-tier flags, and auto-subscribe channel products.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudService {
    public Boolean exist; //存在是否
    public String service_ident;
    /**
     * Start and end are kept as strings; nothing here parses them into times.
     */
    public String service_start;
    public String service_end;
    public String service_package;
    public Integer status; //0，正常，
    public Boolean is_auto_subscribe; //是否自动续订
    public Boolean is_prepaid; //是否预购
    public Boolean has_migrated; //是否已联云
    public String note; //备注
    public Boolean is_lifetime_free_bird;  //是否已经绑定bird，如果是，2个月免费功能
    public Boolean is_lifetime_free_today_cloud;    //两个月免费云到啦
    public Boolean has_trial; //是否试用过，如果试用过了，按钮显示'Restart Professional Plan'
    public List<UbiaApiType_SubscriptionChannelProduct> auto_subscribe;

}
