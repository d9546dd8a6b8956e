/*
 * Request carrying only a required token, which the comment says is mUserId.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_FaceIdRequest {
    public String            token;
        //必填
        //mUserId

}
