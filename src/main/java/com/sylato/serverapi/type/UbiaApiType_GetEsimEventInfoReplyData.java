/*
 * Plain eSIM event payload with activation code, ICCID, LPA string, SM-DP address and version
 * strings, plus two boxed flags that may be null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEsimEventInfoReplyData {
    public String activation_code;
    public String icc_id;
    public Boolean is_auto_enable;
    public Boolean is_executable;
    public String lpa_str;
    public String sm_dp_address;
    public String version;
}
