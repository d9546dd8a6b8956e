/*
 * Request type with no fields; Moshi serialises an instance as an empty JSON object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListV2Request {
}
