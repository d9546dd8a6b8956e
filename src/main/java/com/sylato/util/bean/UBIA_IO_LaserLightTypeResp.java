/*
 * Reads byte 0 as the laser-light state and byte 1 as seq, both unsigned 0..255. Later bytes are
 * ignored.
 */
package com.sylato.util.bean;

public class UBIA_IO_LaserLightTypeResp {
    public int LaserLightState;
    public int seq;
    public byte[] ucResv = new byte[6]; //保留

    public UBIA_IO_LaserLightTypeResp(byte[] buffer) {
        LaserLightState = buffer[0]&0xff;
        seq = buffer[1]&0xff;
    }

    @Override
    public String toString() {
        return "UBIA_IO_LaserLightTypeResp{" +
                "LaserLightState=" + LaserLightState +
                ", seq=" + seq +
                '}';
    }
}
