/*
 * Envelope for a device binding check: code and msg give the outcome, and Data lists the issues
 * found together with APN info, a card tip, eSIM event history and an unlimited-mode flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_QueryDeviceBindIssueReplyData {
    public Integer code;                                    //错误码  0表示成功，非零表示错误
    public String msg = "";                                  //错误时描述
    public Data data = null;
    public static class Data {
        public String apn_info;                   //APN信息
        public UbiaApiType_DeviceFixBindCardTip card_tip;                    //卡提示
        public List<UbiaApiType_ESIMBindIssueEvent> esim_events;             //卡绑定事件历史
        public Boolean is_unlimitmode_card;       //是否是UnlimitMode的卡
        public List<String> issues;               //绑定问题列表
    }
}
