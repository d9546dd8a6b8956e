/*
 * Reply wrapper for merging accounts, where Data reports the resulting user_id and kuid, whether
 * the login token was retained and whether async tasks remain.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MergeAccountsReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public String kuid;
        public Boolean login_token_retained;
        public String user_id;
        public Boolean has_pending_async_tasks;
    }

}
