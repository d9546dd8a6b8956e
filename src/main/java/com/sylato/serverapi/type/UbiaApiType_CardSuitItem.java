/*
 * Holds one aggregated suit: its ICCID entries, target country and region, a preferred flag and
 * its aggregated packages.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSuitItem {
    public List<UbiaApiType_IccidInfoItem> iccid_infos;
    public String aggregated_suit_id;
    public String target_country_code;
    public String target_region;
    public Boolean is_preferred;
    public List<UbiaApiType_CardAggregatedPackageItem> card_aggregated_packages;
}
