package cn.sylato.home.adapter;

import cn.sylato.bean.DeviceInfo;

/**
 * Decides which data plan entry (if any) should be shown on a device card.
 */
public final class RelayDataPlanEntryPolicy {

    /** Which data plan / eSIM entry (if any) should be rendered for this device. */
    public enum Entry {
        HIDDEN,
        QUERY,
        EXPIRED,
        EXPIRING,
        LOW,
        ESIM_UPDATE,
    }

    private RelayDataPlanEntryPolicy() {
    }

    /**
     * Order matters: ownership of the card is checked first, then the query state, and the expired
     * or run-out checks come last.
     */
    public static Entry resolve(DeviceInfo info,
                                boolean hasBoughtSimBeenQueried,
                                boolean supportEsimPurchase) {
        if (info == null || info.deviceType == 100) {
            return Entry.HIDDEN;
        }
        // Own Ubia eSIM with a known EID may offer the eSIM update entry.
        boolean esimUpdateAvailable = info.owner == 1 && info.is_ubia_esim
                && info.esim_eid != null && !info.esim_eid.isEmpty() && supportEsimPurchase;
        boolean ubiaCard = info.ourSim == 1 || (info.using_card_is_esim && info.is_ubia_esim);
        // Devices without such a card, or on a left-time plan, only ever get ESIM_UPDATE or
        // HIDDEN.
        if (!ubiaCard || info.is_LeftTime_Plan) {
            return esimUpdateAvailable ? Entry.ESIM_UPDATE : Entry.HIDDEN;
        }
        // Until bought SIMs have been queried, QUERY wins unless the eSIM update entry is
        // available.
        if (!hasBoughtSimBeenQueried && !esimUpdateAvailable) {
            return Entry.QUERY;
        }
        if (!"expired".equals(info.simDisableReason)
                && !"expired".equals(info.card_pkg_expire_status)
                && !"run_out".equals(info.card_pkg_flow_status)) {
            if (info.owner == 1) {
                if ("soon_to_expire".equals(info.card_pkg_expire_status)) {
                    return Entry.EXPIRING;
                }
                if ("low".equals(info.card_pkg_flow_status)) {
                    return Entry.LOW;
                }
            }
            // Non-owners with an active plan always get QUERY or ESIM_UPDATE, never EXPIRING or
            // LOW.
            return esimUpdateAvailable ? Entry.ESIM_UPDATE : Entry.QUERY;
        }
        // Expired or used-up plan: only the owner sees the entry.
        if (info.owner == 1) {
            return Entry.EXPIRED;
        }
        return Entry.HIDDEN;
    }
}
