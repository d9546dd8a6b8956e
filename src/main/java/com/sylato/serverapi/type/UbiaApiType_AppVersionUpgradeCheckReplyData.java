/*
 * Reply envelope whose Data gives a new version string and its release description.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppVersionUpgradeCheckReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public String new_version;    // 新版本号
        public String release_info;    // 版本新特性描述
    }
}
