package com.sylato.serverapi.type;

/**
 * The request body holds a token and a type given as a string, for example "1".
 */
public class UbiaApiType_TempTokenRequest {//获取临时 Token
    //Data,like following:
    //{
    //	"token": "<TOKEN_PLACEHOLDER>",
    //	"type": "1"
    //}
}
