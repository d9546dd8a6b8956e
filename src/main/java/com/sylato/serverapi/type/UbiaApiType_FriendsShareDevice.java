/*
 * One device shared within a friend relation. is_orig is 1 when the friend invited you and 2 when
 * you invited the friend; zj_children_devices is filled only when the shared device is a channel.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_FriendsShareDevice {
    public String            device_uid;
        //设备uid

    public Long              is_orig;
        //点对点：1=朋友邀请你；2=你邀请朋友

    public String            name;
        //分享的设备名称

    public Long              status;
        //邀请状态

    public String            uuid;
        //设备关系uuid

    public List<UbiaApiType_ShareZjDevice>     zj_children_devices;
        //你拥有的设备是通道，才需要这个字段，否则不需要

}
