package com.sylato.serverapi.type;

/**
 * Bird identification result; confidence is an integer percentage from 0 to 100, so 57 means 57%.
 */
public class UbiaApiType_BirdType {
    public Integer confidence;    // 置信度(百分比) 0=0% 1=1% .....;范围0-100
    public String confidence_level;    // 置信度等级: high / medium / low
    public Boolean is_low_confidence;    // 是否低置信度
    public String name;    // 英文常用名
    public String wiki_url;    // 字符串，wiki百科链接
}
