/*
 * Describes the handset sent in a version-three login: code, brand, model, foldable flag and
 * screen resolutions.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MobileInfo {
    public String code;
    public String model;
    public List<UbiaApiType_MobileResolution> resolutions;
    public Boolean is_foldable;
    public String brand;
}
