/*
 * Request listing device uids plus Boolean flags; each flag is boxed, so an unset one stays null
 * rather than false.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDevicesDynamicInfoRequest {
    public List<String> uids;
    public Boolean want_app_config;
    public Boolean want_battery_and_signal;
    public Boolean want_flow_info;
    public Boolean want_ticket_new_reply;
}
