/*
 * One extended notice switch: its name, such as openapi_0_1_bird, and whether it is enabled.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ExtNoticeInfo {
    public Boolean           is_enabled;
        //是否开启

    public String            name;
        //扩展提示名称（例如openapi_0_1_bird）

}
