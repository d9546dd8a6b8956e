/*
 * A generated summary text with the timestamp at which it was produced.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryText {
    public String text; //文字描述
    public Long generated_at; //生成时间戳
}
