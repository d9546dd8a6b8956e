/*
 * Reads byte 0 as the unsigned support flag and byte 1 as the unsigned laser-light state. The
 * buffer must hold at least two bytes, because nothing checks its length.
 */
package com.sylato.util.bean;

public class UBIA_IO_LaserLightListResp {
    public byte[] ucResv = new byte[6]; //保留
    public int isFunctionSupport;
    public int LaserLightState;

    public UBIA_IO_LaserLightListResp(byte[] buffer) {
        isFunctionSupport = buffer[0]&0xff;
        LaserLightState = buffer[1]&0xff;
    }

    @Override
    public String toString() {
        return "UBIA_IO_LaserLightListResp{" +
                "isFunctionSupport=" + isFunctionSupport +
                ", LaserLightState=" + LaserLightState +
                '}';
    }
}
