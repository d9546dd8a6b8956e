/*
 * Holds version results for the host, wifi and 4G parts.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_NewVersionInfo {
    /**
     * Moshi maps the JSON key 4G to f_4G, since a Java field name cannot start with a digit.
     */
    @Json(name = "4G")
    public UbiaApiType_VersionResultItem f_4G;
    public UbiaApiType_VersionResultItem host;
    public UbiaApiType_VersionResultItem wifi;
}
