package com.sylato.serverapi.type;

public class UbiaApiType_UpdateAccountLbsCodeRequest {//UpdateAccountLbsCode 更新 LBS 区域码
    /**
     * The new LBS region code, sent as a string.
     */
    public String  lbs_code;
}
