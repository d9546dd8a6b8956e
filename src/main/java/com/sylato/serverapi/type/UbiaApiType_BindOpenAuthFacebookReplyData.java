package com.sylato.serverapi.type;

import java.util.List;

/**
 * Facebook profile data returned after binding; email may be missing even when bound.
 */
public class UbiaApiType_BindOpenAuthFacebookReplyData {
    public String email;    // facebook 的账户邮箱 （不保证有数据）
    public String name;    // facebook 的名称
    public List<String> scopes;    // facebook 的权限 scopes 列表
    public String user_id;    // facebook 的用户 ID
}
