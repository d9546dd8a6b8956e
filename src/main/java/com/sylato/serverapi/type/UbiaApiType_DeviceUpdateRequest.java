package com.sylato.serverapi.type;

/**
 * Device update request; only device_uid is required, and fields left null are presumably left
 * unchanged.
 */
public class UbiaApiType_DeviceUpdateRequest {
    public String            device_uid;
        //必填
        //设备uid

    public Integer           enable_dst;
        //是否开启夏令时，1，是，0，否

    public String            esim_eid;
        //填写ESIM_EID号绑定ESIM卡

    public String            icc_id;
        //填写ICC ID号绑定卡流量包，必须是公司流量卡ICC ID

    public String            login_id;
        //设备登录帐号

    public String            login_pwd;
        //设备登录密码

    public String            name;
        //设备名称

    public String            time_diff;
        //设备时区（例如：8）

}
