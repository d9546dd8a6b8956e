package com.sylato.serverapi.type;

//TogglePushingReplyData 设置是否打开 Facebook 推送
public class UbiaApiType_TogglePushingReplyData {

    public Integer   code;
    public String   msg ="";
    /**
     * Stays null when the reply has no data object, so check code before reading data.
     */
    public Data data = null;
    static public class Data
    {
        //FacebookPushStatus just get Facebook push on/off status
        public UbiaApiType_TogglePushingChannelStatus channel_status;
    }
}
