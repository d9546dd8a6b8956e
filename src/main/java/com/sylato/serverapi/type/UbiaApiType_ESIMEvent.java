/*
 * eSIM event raised by a device uid. The event field holds a name string from the eSIM event name
 * enum, and the event carries the related profile items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ESIMEvent {
    public String                      eid;
        //设备eid

    public String                      event;
        //事件（详见ESIMEventName）

    public String                      event_id;
        //事件id（由eid+event构成）

    public List<UbiaApiType_ESIMProfileItem>  profiles;
        //profile列表

    public String                      uid;
        //事件来源的设备uid

}
