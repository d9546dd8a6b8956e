/*
 * Refresh request sending back one etag record, the same type that the V2 list reply returns in
 * its etags list.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudListRefreshRequest {
    public UbiaApiType_CloudListV2ItemsEtag etag;
}
