package com.sylato.serverapi.type;

/**
 * Alexa binding status; 1 means bound, 0 means not bound.
 */
public class UbiaApiType_AlexaAccountStatusRequest {
    // 是否绑定 0:否 1:是
    public Integer is_bound;
}
