/*
 * Event reporting an eSIM binding problem for one eid. The issue type is a string, and the event
 * carries the profile items involved.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ESIMBindIssueEvent {
    public String                      eid;
        //设备的eid

    public String                      event_id;
        //事件id

    public String                      issue;
        //ESIM绑定问题类型（详见ESIMBindIssue）

    public List<UbiaApiType_ESIMProfileItem>  profiles;
        //profile列表

}
