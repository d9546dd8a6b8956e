/*
 * Bus event that carries only a Device, fixed at construction and with no setter.
 */
package cn.sylato.mv.data.busevent;

import com.cysatec.Device;

public class BleDialogNoFeeEventBus {

    private Device device;

    public BleDialogNoFeeEventBus(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

}
