/*
 * Help entry for a connection problem: a status string from the status enum, a tip text and a
 * video URL.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DiagHelpDoc {
    public String            status;
        //连接异常的状态值（详见DiagHelpDocStatus）

    public String            tip;
        //提示语

    public String            video_url;
        //视频地址

}
