/*
 * Request naming one device and the uuids of the events the action applies to.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EventActionRequest {
    public String            device_uid;
        //必填
        //设备uid

    public List<String>         uuid;
        //必填
        //事件列表，每个String元素是某个事件的uuid

}
