/*
 * Request body naming the account, the device uid and the shared user's uid. Only friend_uid is
 * marked required.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceUnshareRequest {
    public String            account;
        //某个用户的region

    public String            device_uid;
        //设备uid

    public String            friend_uid;
        //必填
        //共享用户uid

}
