/*
 * Reply envelope for a device-add token request. Data returns a temp_token and request_id, along
 * with account, family_id, name, zone and time offset values.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAddTokenReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public String account;
		public String app;
		public Long family_id;
		public String name;
		public String request_id;
		public Integer status;
		public Integer summer_time;
		public String temp_token;
		public Integer time_diff;
		public String user_uuid;
		public Integer zone_id;
   }
   public Data data = null;
}
