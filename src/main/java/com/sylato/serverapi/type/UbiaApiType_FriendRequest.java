/*
 * Request for a friend operation selected by action code: 1 sends an invitation, 2 withdraws it, 3
 * accepts, 4 rejects and 5 deletes. id refers to an entry from the request list.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_FriendRequest {
    public String            account;
        //必填
        //被邀请方的手机或邮箱

    public Long              action;
        //必填
        //1=发出申请；2=撤回；3=同意；4=拒绝；5=删除

    public Long              id;
        //朋友id（请求列表的参数）

    public String            user_id;
        //mUserId

}
