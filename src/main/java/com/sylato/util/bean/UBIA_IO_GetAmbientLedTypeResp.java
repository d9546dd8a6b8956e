/*
 * Reads the first three bytes of a response as unsigned values 0..255 into state, function type
 * and colour. Any later bytes are ignored. The buffer must hold at least three bytes, because
 * nothing checks its length.
 */
package com.sylato.util.bean;

import java.io.Serializable;

public class UBIA_IO_GetAmbientLedTypeResp implements Serializable {

    public int LedState;
    public int FunctionType;
    public int CurrentColor;
    public byte[] ucResv = new byte[5];
    public UBIA_IO_GetAmbientLedTypeResp(byte[] buffer) {

        LedState = (buffer[0]&0xff);
        FunctionType =(buffer[1]&0xff);
        CurrentColor =(buffer[2]&0xff);

    }

    @Override
    public String toString() {
        return "UBIA_IO_GetAmbientLedTypeResp{" +
                "LedState=" + LedState +
                ", FunctionType=" + FunctionType +
                ", CurrentColor=" + CurrentColor +
                '}';
    }
}
