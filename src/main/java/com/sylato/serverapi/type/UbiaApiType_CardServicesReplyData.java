/*
 * Reply envelope whose Data lists physical card services and eSIM services separately, with a flag
 * telling whether the eSIM binding limit is reached.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardServicesReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public List<UbiaApiType_EsimService> esim_items;    // ESimCard services
        public Boolean is_reach_limit;    // true才代表达到eSIM绑定个数的最大值； false相反,未达到
        public List<UbiaApiType_CardService> items;
    }
}
