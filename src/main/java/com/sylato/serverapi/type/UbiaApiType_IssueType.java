/*
 * One issue type: its id, language tag and display text.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_IssueType {
    public String type_id; //问题类型id
    public String language; // 所属语言字段。（值参考type_config结构：中文zh、英文en、西班牙语es）
    public String text_content; // 问题文案
}
