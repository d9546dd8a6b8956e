/*
 * Reply envelope with a code, a message that defaults to empty, and a data block pairing a device
 * UID with a numeric status.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAlexaUstReplyData {

   public Integer code;

   public String msg = "";

   public UbiaApiType_DeviceAlexaUstReplyData.Data data = null;

   public static class Data{
      public String device_uid;
      public Long   alexa_status;
   }
}
