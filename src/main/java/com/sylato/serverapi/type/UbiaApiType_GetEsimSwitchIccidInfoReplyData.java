/*
 * Plain payload matching the eSIM event info reply without its two Boolean flags.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEsimSwitchIccidInfoReplyData {
    public String activation_code;
    public String icc_id;
    public String lpa_str;
    public String sm_dp_address;
    public String version;
}
