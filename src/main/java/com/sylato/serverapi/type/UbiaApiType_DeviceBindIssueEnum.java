/*
 * Lists the problem kinds reported during device binding, mostly APN, SIM card and eSIM profile
 * steps, each mapped to a snake_case string. Val and getValue return the same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceBindIssueEnum {
    DeviceBindIssueApn("apn"),
    DeviceBindIssueSimCard("sim_card"),
    DeviceBindIssueApnCTNET("apn_ctnet"),
    DeviceBindCardNeedPhoneActivate("card_need_phone_activate"),
    DeviceBindIssueESIMPullProfile("esim_pull_profile"),
    DeviceBindIssueESIMEnableProfile("esim_enable_profile"),
    DeviceBindIssueESIMDeleteProfile("esim_delete_profile");

    private String value;
    private UbiaApiType_DeviceBindIssueEnum(String value){
        this.value = value;
    }

    public String Val(){ return this.value;}

    public String getValue(){
        return this.value;
    }
}
