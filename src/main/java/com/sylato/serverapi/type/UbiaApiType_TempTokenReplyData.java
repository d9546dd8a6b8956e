package com.sylato.serverapi.type;

/**
 * The reply's data field is a bare JSON string rather than an object, so this class declares no
 * fields.
 */
public class UbiaApiType_TempTokenReplyData { //GetTempToken 获取临时 Token
    //Data is a json string (not dict),like following:
    //Data:"<TEMP_TOKEN_PLACEHOLDER>",

}
