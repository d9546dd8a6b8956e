/*
 * Reply envelope with code, msg and data, where Data holds no fields.
 */
package com.sylato.serverapi.type;

//UpdateFriendRemark 设置 或修改好友对应的别名
public class UbiaApiType_UpdateFriendRemarkReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
    }

}
