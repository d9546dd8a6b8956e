/*
 * Two callbacks, taking no arguments and returning nothing, held by DeviceHandleInfo in its
 * seekSendCallBack field.
 */
package com.cysatec.deviceHandle;

public interface DeviceSeekSendCallBackInterface {
    void refreshPlayRecord();
    void seekEventRecordOvertime();
}
