/*
 * Reply envelope whose nested Data class is empty. msg defaults to empty and data to null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceDelV2ReplyData {
   public Integer code;

   public String msg = "";

   public Data data = null;

   public static class Data {

   }
}
