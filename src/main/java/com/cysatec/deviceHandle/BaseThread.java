/*
 * Thread base holding the device info and handle info its work needs; callers set both through the
 * setters before start, as DeviceConnectManager does.
 */
package com.cysatec.deviceHandle;

import cn.sylato.bean.DeviceInfo;

public class BaseThread extends Thread {

    protected DeviceInfo deviceInfo;
    protected DeviceHandleInfo deviceHandleInfo;

    public void clear() {
        deviceHandleInfo = null;
    }

    public void setDeviceHandleInfo(DeviceHandleInfo deviceHandleInfo) {
        this.deviceHandleInfo = deviceHandleInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
