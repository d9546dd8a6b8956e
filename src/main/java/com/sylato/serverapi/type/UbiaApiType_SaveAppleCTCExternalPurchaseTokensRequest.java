/*
 * Request carrying a list of external purchase token uploads.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SaveAppleCTCExternalPurchaseTokensRequest {
    public List<UbiaApiType_AppleCTCExternalPurchaseTokenUpload> tokens;
}
