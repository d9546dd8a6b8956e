/*
 * Callback pair: a share notification that takes a Context, and a friend notification with no
 * arguments.
 */
package com.cysatec.interfaceManager;

import android.content.Context;

public interface DeviceShareCallBackInterface {
    void OnDeviceShareCallback(Context mContext);
    void OnDeviceFriendCallback();
}
