/*
 * Reports whether an order's payment succeeded, along with app_method, pay_sdk_vendor and
 * platform_os.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NotifyOrderPayResultReq {
    public String order_id;
    public Boolean is_pay_success;
    public String app_method;
    public String pay_sdk_vendor;
    public String platform_os;
}
