/*
 * Reply type with no fields, unlike the V2 variant, which wraps code, msg and an empty Data.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareDoReplyData {
}
