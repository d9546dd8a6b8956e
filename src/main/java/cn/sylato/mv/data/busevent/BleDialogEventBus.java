/*
 * Mutable bus event that wraps a Device with an integer update state and a state-change flag.
 * updataState is read and written through two pairs of accessors, getUpdataState/setUpdataState
 * and isUpdata/setUpdata, which all use the same field. isStateChange starts false and changes
 * only through setStateChange.
 */
package cn.sylato.mv.data.busevent;

import com.cysatec.Device;

public class BleDialogEventBus {

    /**
     * The field is package-private, so code outside the package can change it only through
     * setStateChange.
     */
    boolean isStateChange = false;

    private Device device;

    private int updataState = 0;

    /**
     * The one-argument form leaves updataState at 0.
     */
    public BleDialogEventBus(Device device) {
        this.device = device;
    }

    public BleDialogEventBus(Device device, int updataState) {
        this.device = device;
        this.updataState = updataState;
    }

    public Device getDevice() {
        return device;
    }

    public int getUpdataState() {
        return updataState;
    }

    public boolean isStateChange() {
        return isStateChange;
    }

    public int isUpdata() {
        return updataState;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setStateChange(boolean stateChange) {
        isStateChange = stateChange;
    }

    public void setUpdata(int updata) {
        updataState = updata;
    }

    public void setUpdataState(int updataState) {
        this.updataState = updataState;
    }

    @Override
    public String toString() {
        return "BleDialogEventBus{" +
                "device=" + device +
                ", updataState=" + updataState +
                ", isStateChange=" + isStateChange +
                '}';
    }
}
