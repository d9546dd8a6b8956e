/*
 * Mutable holder for a laser-light state and a seq value, both set directly on the fields.
 * toString reports both but not the reserved bytes.
 */
package com.sylato.util.bean;

public class UBIA_IO_LaserLightTypeReq {
    public int LaserLightState;
    public byte[] ucResv = new byte[10];
    public int seq;

    @Override
    public String toString() {
        return "UBIA_IO_LaserLightTypeReq{" +
                "LaserLightState=" + LaserLightState +
                ", seq=" + seq +
                '}';
    }
}
