/*
 * Reply envelope whose Data holds a result string and a tip; data starts null.
 */
package com.sylato.serverapi.type;

//TryFixForAdd4gDevice 尝试修复4G设备未激活的问题
public class UbiaApiType_TryFixForAdd4gDeviceReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
        public String  result;
        public String  tip;
    }

}
