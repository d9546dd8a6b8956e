/*
 * Reports whether any SIM or eSIM entry of a card-services reply is active and unexpired, checking
 * SIM items first and returning at the first match.
 */
package plan;

import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_EsimService;

/**
 * Whether a card (SIM or eSIM) of the reply has a data plan in force: active and not yet expired.
 */
public class ActiveCardChecker {

    public static boolean hasActiveService(UbiaApiType_CardServicesReplyData.Data data) {
        if (data == null) {
            return false;
        }
        // Expiry is compared in epoch seconds, and a null expired_utc counts as never expiring. A
        // null is_active counts as inactive. Only SIM items let a lifetime plan override the
        // expiry.
        long now = System.currentTimeMillis() / 1000;
        if (data.items != null) {
            for (UbiaApiType_CardService item : data.items) {
                if (item != null && Boolean.TRUE.equals(item.is_active)
                        && (Boolean.TRUE.equals(item.is_lifetime_plan) || item.expired_utc == null || item.expired_utc > now)) {
                    return true;
                }
            }
        }
        if (data.esim_items != null) {
            for (UbiaApiType_EsimService item : data.esim_items) {
                if (item != null && Boolean.TRUE.equals(item.is_active)
                        && (item.expired_utc == null || item.expired_utc > now)) {
                    return true;
                }
            }
        }
        return false;
    }
}
