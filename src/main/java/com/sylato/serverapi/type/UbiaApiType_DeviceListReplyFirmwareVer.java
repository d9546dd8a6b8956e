/*
 * Pairs a model number with a firmware version string; used by both DeviceListReplyData and the V2
 * list reply.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListReplyFirmwareVer {
    public String model_num = null;
    public String version = null;
}
