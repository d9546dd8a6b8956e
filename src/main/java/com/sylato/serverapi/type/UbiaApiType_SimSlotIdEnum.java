/*
 * Enum of SIM slot ids: the physical slot maps to 1 and the eSIM to 2; Val and getValue both
 * return that int.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_SimSlotIdEnum {
    SimSlotIdPhysical(1),
    SimSlotIdESIM(2),
    ;
    
    private int value;
    
    UbiaApiType_SimSlotIdEnum(int val) {
        this.value = val;
    }
    
    public int Val() {return this.value;}
    public int getValue() {return this.value;}
}
