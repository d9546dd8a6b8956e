/*
 * Reply envelope whose Data holds a list of external purchase token save results; code and data
 * start null, and msg starts empty.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SaveAppleCTCExternalPurchaseTokensReplyData {
    public static class Data {
        public List<UbiaApiType_AppleCTCExternalPurchaseTokenSaveResult> results;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
