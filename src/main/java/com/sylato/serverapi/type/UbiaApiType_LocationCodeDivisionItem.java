package com.sylato.serverapi.type;

/**
 * lbs_code_hex displays the same code as lbs_code, in hex.
 */
public class UbiaApiType_LocationCodeDivisionItem {
    public String name; // 行政区名
    public String name_en; // 行政区名（英）
    public String name_zh; // 行政区名（中）
    public String zone; // 所属区域Zone
    public Integer lbs_code; // 行政区LBS码
    public String lbs_code_hex; // 行政区LBS码（HEX显示串）
}
