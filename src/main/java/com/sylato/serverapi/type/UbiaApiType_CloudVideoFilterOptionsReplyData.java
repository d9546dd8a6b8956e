/*
 * Filter options reply: per-device option items plus an overall animal option list, both held
 * inside data.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 查询预获取筛选选项 返回信息
public class UbiaApiType_CloudVideoFilterOptionsReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_CloudVideoFilterOptionsItem> items; //筛选选项项目
        public List<String> animal_items; //dog/cat 筛选选项
    }
}
