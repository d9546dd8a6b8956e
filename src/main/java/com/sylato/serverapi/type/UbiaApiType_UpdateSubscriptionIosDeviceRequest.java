/*
 * Request carrying a list of device uids plus one original_transaction_id shared by all of them.
 */
package com.sylato.serverapi.type;

import java.util.List;

//UpdateSubscriptionIosDevice 更新一个或者一组设备到iOS应用内购订阅关系(同一个icloud账号支持不同的apple id，只要是同一个订阅产品组即可)
public class UbiaApiType_UpdateSubscriptionIosDeviceRequest {
    public List<String> device_uids;
    public String  original_transaction_id;
}
