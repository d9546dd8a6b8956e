package com.sylato.serverapi.type;

//UbiaApiType_TogglePushingChannelStatus notification channel status
public class UbiaApiType_TogglePushingChannelStatus {
    /**
     * Carries the text bool_yes or bool_no, not a JSON boolean.
     */
    public String  facebook;//bool_yes/bool_no
}
