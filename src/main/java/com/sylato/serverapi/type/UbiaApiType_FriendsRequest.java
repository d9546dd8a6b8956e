/*
 * Selects which friends list to fetch: 1 for invitations and 2 for requests.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_FriendsRequest {
    public Integer           page;
        //1=邀请列表；2=请求列表。

}
