/*
 * Asks to merge accounts between two app ids using a merge token.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MergeAccountsRequest {
    public String merge_token;
    public Long to_app_id;
    public Long from_app_id;
}
