package com.sylato.serverapi.type;

public class UbiaApiType_VideoInfo {
    /**
     * Both fields are generated text summaries and may be absent.
     */
    public String llm_summary; //llm video summary
    public String llm_title; //a simple title

}
