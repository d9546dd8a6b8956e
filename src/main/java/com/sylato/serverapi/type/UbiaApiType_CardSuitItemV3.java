/*
 * V3 form of the suit record: it uses the V3 ICCID and package item types, and replaces the
 * preferred flag with a card group id and name.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSuitItemV3 {
    public List<UbiaApiType_IccidInfoItemV3> iccid_infos;
    public String aggregated_suit_id;
    public String target_country_code;
    public String target_region;
    public String card_group_id;
    public String card_group_name;
    public List<UbiaApiType_CardAggregatedPackageItemV3> card_aggregated_packages;
}
