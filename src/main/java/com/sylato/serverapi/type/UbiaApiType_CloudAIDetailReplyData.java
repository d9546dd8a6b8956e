/*
 * Reply to a detail query; data.items holds the returned entries, and data stays null unless it is
 * filled.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 检测目标的详情 返回信息
public class UbiaApiType_CloudAIDetailReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_CloudAIDetailItem> items;
    }
}
