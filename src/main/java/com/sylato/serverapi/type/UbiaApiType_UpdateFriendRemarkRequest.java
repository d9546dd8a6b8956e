/*
 * Request pairing a friend's uuid with the remark name to set.
 */
package com.sylato.serverapi.type;

//UpdateFriendRemark 设置 或修改好友对应的别名
public class UbiaApiType_UpdateFriendRemarkRequest {
    public String  friend_remark_name;
    public String  friends_uuid;
}
