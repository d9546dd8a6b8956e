package com.sylato.serverapi.type;

/**
 * Reply after adding a device shared by QR code.
 */
public class UbiaApiType_AddSharedDeviceReply {
        public static class Data {
        // 设备uid
        public String device_uid;
        // 是否是最后一个
        public Boolean is_last;
        // P2P 登录账号
        public String login_id;
        // P2P 登录密码
        public String login_pwd;
        // 管理员名称
        public String owner;
        // Map(权限名，是否启用)
        public String permissions;
        // 微应用角色的组合 (多角色使用分隔符,分隔),空代表无角色 如 1, 2, 3
        public String role;
    }

    // 状态码
    public Integer code;

    // 错误码对应的文本
    public String msg = "";

    // Data
    public Data data = null;
}
