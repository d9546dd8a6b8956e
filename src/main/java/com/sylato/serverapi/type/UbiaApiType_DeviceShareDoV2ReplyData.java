/*
 * Reply envelope for the V2 share action; Data is empty, so code and msg carry the outcome.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareDoV2ReplyData {
    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {

    }
}
