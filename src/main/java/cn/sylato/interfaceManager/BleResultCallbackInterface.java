/*
 * Callback for scan results as raw bytes and scan status per object id.
 */
package cn.sylato.interfaceManager;

public interface BleResultCallbackInterface {

    void onScanResult(int ret, byte[] data);

    void onScanStatus(String objectId, int result);
}
