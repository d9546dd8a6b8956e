/*
 * Bus event with an integer callback type and a byte array. It has the same shape as
 * BleGattDataEvent but is a separate type. The array reference is stored as passed, without a
 * copy.
 */
package cn.sylato.mv.data.busevent;

import java.util.Arrays;

public class BleResultEvent {

    public int callbackType;
    public byte[] result;

    public BleResultEvent(int callbackType, byte[] result) {
        setCallbackType(callbackType);
        setResult(result);
    }

    public int getCallbackType() {
        return callbackType;
    }

    public byte[] getResult() {
        return result;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // A null array prints as null through Arrays.toString.
        return "BleResultEvent{" +
                "callbackType=" + callbackType +
                ", result=" + Arrays.toString(result) +
                '}';
    }
}
