/*
 * One friend relation as returned in the friends list. It holds the friend's account, nickname and
 * uuid, whether they started the relation, the invitation status, and the devices shared within
 * it.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_FriendsItem {
    public String            friend_account;
        //朋友账号

    public String            friend_user_name;
        //朋友昵称

    public String            friend_uuid;
        //朋友uuid

    public Long              is_orig;
        //这个朋友是否是发起者

    public List<UbiaApiType_FriendsShareDevice>    share_devices;
        //分享的设备列表

    public Long              status;
        //邀请状态

    public String            uuid;
        //朋友关系uuid

}
