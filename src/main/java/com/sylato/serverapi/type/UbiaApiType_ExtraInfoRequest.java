/*
 * User playback and notification preferences sent as plain strings and booleans.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ExtraInfoRequest {
    /**
     * Most fields take fixed words rather than booleans: Auto, Hd or Sd for clarity, Save or
     * NoSave for the silent options, and On or Off for vibration. notice_ring accepts an empty
     * string to switch the sound off.
     */
    public String            default_clarity;
        //必填
        //默认清晰度（Auto，Hd，Sd）

    public Boolean           disable_new_marketing_messages;
        //是否拒收新产品营销消息

    public String            live_slient;
        //必填
        //是否静音直播（Save，NoSave）

    public String            marketing_preference;
        //必填
        //设置不常见促销通知时通知你的频率和优先级

    public Boolean           mute_marketing_reminders;
        //是否静音续费提醒和欠费通知

    public String            notice_ring;
        //通知声音（关闭可传空字符串），可来自本地或服务器

    public String            notice_shock;
        //必填
        //事件通知震动（On，Off）

    public String            play_back_slient;
        //必填
        //是否静音回放（Save，NoSave）

}
