/*
 * Permission entry: a numeric id plus name_cn and name_en strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SharePermissionItem {
    public Long id;
    public String name_cn;
    public String name_en;
}
