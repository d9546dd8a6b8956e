package com.sylato.serverapi.type;

import java.util.List;

/**
 * A country entry holding its administrative divisions.
 */
public class UbiaApiType_LocationCodeItem {
    public String country_name; // 国家名
    public String country_name_en; // 国家名（英）
    public String country_name_zh; // 国家名（中）
    public String continent; // 所属大洲
    public String country_iso_3166_code; // 国家ISO 3166代码（字母）
    public String country_short_code; // 国家短码（字母）
    public String zone; // 所属区域Zone
    public Integer lbs_code; // 国家LBS码
    /**
     * lbs_code_hex displays the same code as lbs_code, in hex.
     */
    public String lbs_code_hex; // 国家LBS码（HEX显示串）
    public String country_code_hex; // 国家码（HEX显示串）
    public List<UbiaApiType_LocationCodeDivisionItem> divisions; // 下属行政区列表
}
