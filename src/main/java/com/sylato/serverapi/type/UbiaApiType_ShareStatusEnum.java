/*
 * Enum of four share states (pending, accepted, rejected and canceled), each backed by its
 * lowercase string; Val and getValue both return that string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ShareStatusEnum {
    ShareStatusPending("pending"),
    ShareStatusAccepted("accepted"),
    ShareStatusRejected("rejected"),
    ShareStatusCanceled("canceled"),
    ;
    
    private String value;
    
    UbiaApiType_ShareStatusEnum(String val) {
        this.value = val;
    }
    
    public String Val() {return this.value;}
    public String getValue() {return this.value;}
}
