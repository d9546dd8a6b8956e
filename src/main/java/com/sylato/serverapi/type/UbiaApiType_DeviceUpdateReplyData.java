/*
 * Reply envelope for a device update. Its Data body reports the resulting device uid, whether the
 * automatic import finished, and the 4G card ICC ID with its own-card indicator.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_DeviceUpdateReplyData {

    public Integer    code;
        //返回码

    public String     msg;
        //返回消息描述

    public Data       data;
        //返回数据的字段

    public static class Data {
        public String            device_uid;
            //修改后的设备uid

        @Json(name = "import")
        public Boolean           f_import;
            //填写了out_sn后自动导入设备时，是否已经自动导入完成

        public String            icc_id;
            //4G卡ICC ID

        public Integer           our_sim;
            //填写了icc_id后根据运营商返回是否是公司4G卡
            //不一定准确，仅提供参考！

    }

    /**
     * Moshi's reflective adapter calls this no-arg constructor, so a reply with no msg key keeps
     * the empty string and data stays null.
     */
    public UbiaApiType_DeviceUpdateReplyData() {
        msg = "";

        data = null;
    }

}
