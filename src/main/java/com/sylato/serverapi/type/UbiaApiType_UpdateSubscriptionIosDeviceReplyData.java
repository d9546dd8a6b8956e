/*
 * Reply envelope whose Data lists failed_device_uids, the device uids the reply marks as failed;
 * data starts null.
 */
package com.sylato.serverapi.type;

import java.util.List;

//UpdateSubscriptionIosDevice 更新一个或者一组设备到iOS应用内购订阅关系(同一个icloud账号支持不同的apple id，只要是同一个订阅产品组即可)
public class UbiaApiType_UpdateSubscriptionIosDeviceReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
        public List<String> failed_device_uids;
    }
}
