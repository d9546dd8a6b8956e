/*
 * Device list returned for a face id token, with a total count. Unlike the reply types here, it
 * has no code or msg wrapper.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_FaceIdReplyData {
    public List<UbiaApiType_Device>    list;
        //设备列表

    public Integer            total;
        //设备列表总数目

}
