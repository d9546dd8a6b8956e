/*
 * Pairs a list of single purchase packages with ICCID info entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSglSuitItem {
    public List<UbiaApiType_CardSglPackageItem> card_sgl_packages;
    public List<UbiaApiType_IccidInfoItem> iccid_infos;
}
