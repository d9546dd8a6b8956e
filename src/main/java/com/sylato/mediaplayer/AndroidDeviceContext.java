/*
 * Mutable holder of one device's playback settings: session, channel, stream, uid and capability
 * flags. All fields are public, with defaults of zero, false and an empty uid.
 */
package com.sylato.mediaplayer;

public final class AndroidDeviceContext {
    public int sid;
    public int channel;
    public int streamIndex;
    public String uid = "";          //设备 uid

    // 设备型号
    public int modelType;

    // 是否支持加载整段视频（一次性，支持全段快进）
    public boolean supportFullRecord;

    public boolean supportMultiDownload;
    public int vrExtType;

    public boolean videoTypeH265;
    public AndroidDeviceContext() {

    }

    public AndroidDeviceContext(int sid) {
        this.sid = sid;
    }
}
