package com.torleren.lpa.ble

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torleren.ble.BleSession
import com.torleren.lpa.api.OnResultCallback
import com.torleren.lpa.ble.model.BleState
import com.torleren.lpa.model.RTResultCode
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.monitor.util.LogUtil
import org.koin.java.KoinJavaComponent

/**
 * The BLE link to the camera's eUICC. The link itself is held by the app, which hands its APDU
 * transport to RTEUICCManager.commandCallback; this class sends AT commands through it and keeps
 * BleSession's state.
 */
class BleManager {
    private val context: Context = KoinJavaComponent.get(Context::class.java)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sends one AT command line (for example AT+CSIM=10,"0070000001") and hands the reply, or
     * null when no transport is set, to callback.
     */
    fun sendApdu(command: String, callback: (String?) -> Unit) {
        LogUtil.i(TAG, "sendApdu:$command")
        val transport = RTEUICCManager.getInstance(context).commandCallback
        if (transport == null) {
            LogUtil.w(TAG, "no APDU transport set")
            callback(null)
            return
        }
        transport.transmitApdu(command, callback)
    }

    // AT+CFUN=1: full functionality (radio on)
    fun cFunOpen() {
        sendApdu("AT+CFUN=1\n") { LogUtil.i(TAG, "cFunOpen result = $it") }
    }

    // AT+CFUN=0: minimum functionality (radio off)
    fun cFunClose() {
        sendApdu("AT+CFUN=0\n") { LogUtil.i(TAG, "cFunClose result = $it") }
    }

    /**
     * True when Bluetooth is on; otherwise reports RT_ERR_BLE_NOT_OPEN through callback and
     * answers false.
     */
    fun <T> performInitialChecks(callback: OnResultCallback<T>?): Boolean {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (adapter == null || !adapter.isEnabled) {
            post(callback, RTResultCode.RT_ERR_BLE_NOT_OPEN, null)
            return false
        }
        return true
    }

    /**
     * Drops the current device. isActiveClose false means the link is closed because another
     * channel was chosen, not at the caller's request; the result is reported either way.
     */
    fun disconnectDevice(callback: OnResultCallback<Unit>?, isActiveClose: Boolean = true) {
        LogUtil.i(TAG, "disconnectDevice active=$isActiveClose device=${BleSession.currentDevice}")
        if (BleSession.state == BleState.DISCONNECT) {
            post(callback, RTResultCode.RT_ERR_DEV_DISCONNECT, null)
            return
        }
        BleSession.state = BleState.DISCONNECT
        BleSession.currentDevice = null
        post(callback, RTResultCode.RT_SUCCESS, Unit)
    }

    /**
     * No scan runs here (the app scans for the camera), so stopping always succeeds.
     */
    fun stopScanDevice(callback: OnResultCallback<Boolean>?) {
        post(callback, RTResultCode.RT_SUCCESS, true)
    }

    private fun <T> post(callback: OnResultCallback<T>?, code: RTResultCode, value: T?) {
        if (callback == null) return
        mainHandler.post { callback.onResultCallback(code.code, value, code.msg) }
    }

    companion object {
        private const val TAG = "BleManager"
    }
}
