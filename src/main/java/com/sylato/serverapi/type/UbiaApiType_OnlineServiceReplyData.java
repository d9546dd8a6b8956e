/*
 * Reply wrapper for online service, where Data returns a function value, a ticket_id and a
 * group_id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OnlineServiceReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public Long function;
        public String ticket_id;
        public String group_id;
    }

}
