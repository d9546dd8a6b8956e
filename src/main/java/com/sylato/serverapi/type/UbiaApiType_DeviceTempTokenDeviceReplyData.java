/*
 * Per-device entry in a temp-token reply. It holds function flags and capabilities, status, 4G
 * package prompt fields with icc_id and card flags, an import flag and two Integer service fields.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceTempTokenDeviceReplyData {
    public String device_uid = null;
	public Long dev_func = null;
	public List<Long> dev_func_ex = null;
	public List<String> capabilities = null;
	public Integer status = null;
	public Boolean is_need_buy_4g_package = null;
	public String icc_id = null;
	public String buy_4g_prompt_text = null;
	public Boolean has_physical_card = null;
	public Boolean is_flag_import = null;
	public Boolean using_card_is_esim = null;
	public Integer alexa_service = null;
	public Integer alexa_is_bound = null;
	/**
	 * model_num is an Integer here, while the other device types hold it as a String.
	 */
	public Integer model_num = null;
}
