/*
 * Reply envelope whose Data describes a device before adding it: capability values, QR scan hints,
 * network and SIM details, eSIM regions, usage-region errors, bind fix info and 5 GHz Wi-Fi
 * capability.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetInfoForDeviceAddReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public Long dev_func;
        /**
         * Kept as a separate list of Integers next to the single Long dev_func, so both may need
         * reading.
         */
        public List<Integer> dev_func_ex;
        public Integer scan_qrcode_distance_cm;
        public String scan_qr_tip;
        public Boolean is_no_sound_wave;
        public Boolean esim_switch_supported;
        public String net_type;
        public String uid;
        public Long shape_id;
        public Boolean can_insert_sim_card;
        public Boolean is_sim_preinstalled;
        public List<UbiaApiType_EsimRegion> esim_regions;
        public Integer model_type;
        public String usage_region_error_code;
        public String usage_region_error_tip;
        /**
         * Reuses the plain payload class of the bind-issue query reply rather than a nested type.
         */
        public UbiaApiType_QueryDeviceBindIssueReplyPlainData fix_info;
        public Boolean is_capable_wifi_5g;
    }
}
