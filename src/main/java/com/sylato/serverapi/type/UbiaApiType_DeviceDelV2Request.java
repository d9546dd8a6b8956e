/*
 * Names the UID of the device to delete, plus a nullable clear_cloud flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceDelV2Request {
   public String device_uid;

   public Boolean clear_cloud;
}
