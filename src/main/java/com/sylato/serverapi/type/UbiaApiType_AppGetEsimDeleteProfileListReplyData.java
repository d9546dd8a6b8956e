/*
 * Reply envelope whose data, null until set, wraps the list of carrier profile strings to delete.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AppGetEsimDeleteProfileListReplyData {
        public static class Data {
        // 待删除的卡商信息列表
        public List<String> profile_list;
    }

    // 错误码
    public Integer code;

    // 错误信息
    public String msg = "";

    // 返回数据
    public Data data = null;
}
