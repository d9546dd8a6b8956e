/*
 * Stores the LED state, function type and current colour for an ambient-LED request. The class has
 * no byte encoding of its own, and toString leaves out the reserved array.
 */
package com.sylato.util.bean;

import java.io.Serializable;

public class UBIA_IO_GetAmbientLedTypeReq implements Serializable {

    public int LedState;
    public int FunctionType;
    public int CurrentColor;
    public byte[] ucResv = new byte[13];
    public UBIA_IO_GetAmbientLedTypeReq(int LedState, int FunctionType, int CurrentColor) {
        this.LedState = LedState;
        this.FunctionType = FunctionType;
        this.CurrentColor = CurrentColor;
    }
    /**
     * Leaves all three values at 0 for the caller to set directly.
     */
    public UBIA_IO_GetAmbientLedTypeReq() {
    }

    @Override
    public String toString() {
        return "UBIA_IO_GetAmbientLedTypeReq{" +
                "LedState=" + LedState +
                ", FunctionType=" + FunctionType +
                ", CurrentColor=" + CurrentColor +
                '}';
    }
}
