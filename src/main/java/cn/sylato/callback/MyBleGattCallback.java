/*
 * Mirrors the callback methods of android.bluetooth.BluetoothGattCallback as a plain interface,
 * passing the Android GATT objects and status codes straight through. An implementer must supply
 * every method, because an interface has no empty defaults here.
 */
package cn.sylato.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface MyBleGattCallback {
    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status);

    /**
     * Parameter order differs from onCharacteristicRead: here status comes before the value bytes,
     * so swapped arguments will not compile.
     */
    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onServiceChanged(BluetoothGatt gatt);

    void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status);

}
