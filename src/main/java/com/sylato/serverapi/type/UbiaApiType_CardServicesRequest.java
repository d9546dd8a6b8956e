/*
 * Request carrying two lists, eSIM EIDs and physical card ICCIDs.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardServicesRequest {
    public List<String> esim_eids;    // esim_eids
    public List<String> iccids;    // 物理卡卡号
}
