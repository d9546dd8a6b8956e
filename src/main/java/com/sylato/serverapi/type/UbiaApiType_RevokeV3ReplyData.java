package com.sylato.serverapi.type;

/**
 * Reply envelope whose Data holds an account and two flags, code_in_email and code_in_sms; code
 * and data start null.
 */
public class UbiaApiType_RevokeV3ReplyData {
    public static class Data {
        public String account;
        public Boolean code_in_email;
        public Boolean code_in_sms;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;

}
