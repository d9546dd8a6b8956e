/*
 * Enum of three sync statuses (no_change, scheduled and upgrade_required), whose strings match the
 * status field of the sync reply; Val and getValue return that string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_SyncCardFlowPackageStatusEnum {
    SyncCardFlowPackageStatusNoChange("no_change"),
    SyncCardFlowPackageStatusScheduled("scheduled"),
    SyncCardFlowPackageStatusUpgradeRequired("upgrade_required"),
    ;

    private String value;
    
    UbiaApiType_SyncCardFlowPackageStatusEnum(String val) {
        this.value = val;
    }
    
    public String Val() {return this.value;}
    public String getValue() {return this.value;}
}
