/*
 * Batch lifetime plan claim: a list of device uid and ICCID pairs, null until set.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ClaimLifetimePlanRequest {
    public List<UbiaApiType_ClaimLifetimePlanItem> items;
}
