package com.sylato.IOTC;

import android.os.Bundle;

import cn.sylato.bean.DeviceInfo;

/**
 * Listener of the Wi-Fi network configuration (WiFiDirectConfig): the status of a configuration
 * run, and the request to add the device it configured.
 */
public interface IRegisterUBIAListener {

    void CallWifiConfigToAddDevice(int result, Bundle bundle);

    void CallbackNetConfigStatus(int status, int reasonCode, DeviceInfo deviceInfo, int operateType);
}
