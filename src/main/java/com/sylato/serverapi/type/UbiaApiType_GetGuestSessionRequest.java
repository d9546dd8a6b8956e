/*
 * Request with IM instance, country code, phone model and group id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestSessionRequest {
    public String im_instance;
    public String country_code;
    public String mobile_model;
    public String group_id;
}
