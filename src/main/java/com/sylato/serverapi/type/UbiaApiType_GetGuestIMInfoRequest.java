/*
 * Request carrying only the guest id for the IM info lookup.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestIMInfoRequest {
    public String guest_id;
}
