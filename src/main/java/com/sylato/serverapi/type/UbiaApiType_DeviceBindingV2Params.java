/*
 * Collects binding input: the device UID and login credentials, numeric dev_func and type codes,
 * card and Alexa identifiers, and a list of extra dev_func codes.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceBindingV2Params {
	
   	public String uid;

    public String login_id;

    public String login_pwd;

    public Long dev_func;

    public Long type;

    public String version;

    public String icc_id;

    public String alexa_id;

    public Long model_num;

    public String temp_token;

    public String json_app_info;

    public String only_appid;

    public List<Long> dev_func_ex;
}
