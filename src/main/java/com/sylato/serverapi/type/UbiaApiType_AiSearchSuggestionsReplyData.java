/*
 * Reply envelope whose data, null until set, wraps a list of AI search suggestion strings.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AiSearchSuggestionsReplyData {
        public static class Data {
        // List[ai搜索建议]
        public List<String> items;
    }

    // 错误码
    public Integer code;

    // 错误信息
    public String msg = "";

    // 返回数据
    public Data data = null;
}
