package com.sylato.serverapi.type;

/**
 * One recognised animal with its confidence.
 */
public class UbiaApiType_AnimalType {
    // 置信度
    public Integer confidence;
    // 置信水平描述, enum[high, medium, low]
    public String confidence_level;
    // 分类名字
    public String name;
    // 维基百科搜索链接
    public String wiki_url;
}
