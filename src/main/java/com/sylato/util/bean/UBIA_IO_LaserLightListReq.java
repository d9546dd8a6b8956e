/*
 * Carries only a four-byte reserved array, which is zero-filled when the object is created.
 */
package com.sylato.util.bean;

public class UBIA_IO_LaserLightListReq {

    public byte[] ucResv = new byte[4];//保留
}
