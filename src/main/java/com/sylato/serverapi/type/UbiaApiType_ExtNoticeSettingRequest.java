/*
 * Request that sets the extended notice types of one device through a list of type and value
 * pairs.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ExtNoticeSettingRequest {
    /**
     * The list replaces the previous selection, so types being switched off must still be sent
     * alongside the new ones.
     */
    public String            device_uid;
        //设备uid

    public List<UbiaApiType_NoticeTypeValue>    notice_type_value_list;
        //当再次用指定类型覆盖其他类型时，请把要关闭的也传过来的，比如原来是OpenAPI_0,OpenAPI_1 ,现在修改成OpenAPI_2,OpenAPI_0那么传过来OpenAPI_0，OpenAPI_1，OpenAPI_2这几种type

}
