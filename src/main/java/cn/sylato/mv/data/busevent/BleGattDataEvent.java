/*
 * Bus event pairing an integer callback type with a byte array. The array is stored by reference
 * and not copied, so later changes by the sender show through.
 */
package cn.sylato.mv.data.busevent;

import java.util.Arrays;

public class BleGattDataEvent {

    public int callbackType;
    public byte[] result;

    public BleGattDataEvent(int callbackType, byte[] result) {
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
        // Arrays.toString prints each byte as a signed decimal, for example [1, -2], and prints
        // null for a null array.
        return "BleGattDataEvent{" +
                "callbackType=" + callbackType +
                ", result=" + Arrays.toString(result) +
                '}';
    }
}
