/*
 * Returns binding results: IDs, location code, server context, time offset, UTC time and Alexa
 * information.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceBindingV2ReplyData {
    public Long app_id;

    public String kuid;

    public String lbs_code;

    public String server_context;

    public Long time_diff;

    public Long zone_id;

    public Long utc_time;

    public UbiaApiType_BindingResAlexaInfo alexa;
}
