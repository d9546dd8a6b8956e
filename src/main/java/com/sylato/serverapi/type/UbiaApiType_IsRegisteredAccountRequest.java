/*
 * Request asking whether one account is registered across a list of app ids.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_IsRegisteredAccountRequest {
    public String account; // 账号（又称：UUID）；建议使用用户邮箱作为输入
    public List<Integer> app_ids; // 待查App ID列表
}
