package com.sylato.serverapi.type;

import java.util.List;

// 获取检测目标的详情 的请求信息
public class UbiaApiType_CloudAIDetailRequest {
    /**
     * Use the value of a CloudAIDetailCategoryEnum constant, such as "animal".
     */
    public String category; //types of queries, Options: animal and bird, keep this item as required
    public List<String> names; //object names, keep this item as required
}
