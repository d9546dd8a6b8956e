/*
 * Reply envelope whose Data lists flow packages with a subject identifier and two tips; its Data
 * fields match the card packages reply exactly.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_Card4gPackagesDevNoAddReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public String ident;    // 主体标识
        public String long_tip;    // 一些充值提示
        public List<UbiaApiType_CardFlowPackageItem> packages;    // 套餐列表
        public String short_tip;    // 一些过期仍可使用5G网络功能提示
    }
}
