/*
 * Reply envelope for a V2 share update; Data has no fields, so only code and msg carry
 * information.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareUpdateV2ReplyData {

    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
    }

}
