/*
 * Reply envelope for a temp-token request. Data holds a list of full device records and a list of
 * per-device entries. It also repeats the whole per-device field set directly.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceTempTokenReplyData {
    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_DeviceInfoV2> device_info_items = null;
        public List<UbiaApiType_DeviceTempTokenDeviceReplyData> devices = null;
        /**
         * From here on, the fields match DeviceTempTokenDeviceReplyData one for one, so a change
         * to that type needs the same edit here to keep them in step.
         */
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
        public Integer model_num = null;
    }
}
