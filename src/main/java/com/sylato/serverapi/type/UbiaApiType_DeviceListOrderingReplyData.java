/*
 * Reply envelope for the ordering call; Data has no fields, so only code and msg carry
 * information.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListOrderingReplyData {

    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
    }
}
