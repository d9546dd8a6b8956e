/*
 * Request listing device ids under one subscription id, plus the return and cancel URLs used for
 * the approval step.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_RemoveSubscriptionDevicesRequest {
    /**
     * 支付审批通过 / 取消后前端跳转返回的 URL，由前端传入。
     */
    public String return_url;
    public String cancel_url;
    public String subscribe_id;
    public List<String> device_ids;
}
