/*
 * Reply envelope for adding a device in V2. Data carries the device info and tokens, capabilities,
 * 4G trial details, SIM fields and server_context.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

import java.util.List;

public class UbiaApiType_DeviceAddV2ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public UbiaApiType_DevAlexaInfo alexa;
		public String buy_4g_prompt_text;
		public List<String>capabilities;
		public UbiaApiType_DeviceInfoV2 device_info;
		public String device_token;
		public String device_uid;
		/**
		 * import is a Java keyword, so this annotation maps the JSON key "import" onto f_import.
		 */
		@Json(name="import")
		public Boolean f_import;
		public Long free_4g_trial_days;
		public String icc_id;
		public Boolean is_need_buy_4g_package;
		public String kuid;
		public Long original_4g_trial_days;
		public Integer our_sim;
		public List<Long>server_context;
		public Boolean show_4g_trial_prompt;
		public String zj_token;
		public Integer zone_id;
   }
   public Data data = null;
}
