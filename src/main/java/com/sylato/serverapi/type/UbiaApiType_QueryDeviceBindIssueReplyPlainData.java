/*
 * Has the same fields as the Data of UbiaApiType_QueryDeviceBindIssueReplyData, without the code
 * and msg envelope.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_QueryDeviceBindIssueReplyPlainData {
    public String apn_info;                 //APN信息
    public UbiaApiType_DeviceFixBindCardTip card_tip;                  //卡提示
    public List<UbiaApiType_ESIMBindIssueEvent> esim_events;           //卡绑定事件历史
    public Boolean is_unlimitmode_card;     //是否是UnlimitMode的卡
    public List<String> issues;             //绑定问题列表
}
