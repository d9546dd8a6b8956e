/*
 * Pairs a push channel name with the token used for pushing through it.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PushChannelToken {
    public String channel_name;   //推送的channel名称
    public String token;          //推送的token
}
