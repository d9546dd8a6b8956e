/*
 * Reply listing account registration statuses under Data, beside code and msg.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_IsRegisteredAccountReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_RegisterStatus> registrations; // 账号注册状态列表
    }
}
