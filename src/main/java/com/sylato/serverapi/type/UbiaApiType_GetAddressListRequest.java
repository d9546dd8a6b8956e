/*
 * Request for the address list; an empty token selects the address from real-name verification.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetAddressListRequest {
    public String            token;
        //用户的token，为空则表示使用实名认证时的地址

}
