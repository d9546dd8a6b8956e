package com.torleren.ble

import android.os.Build
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import java.security.MessageDigest

/**
 * Device identity module responsible for managing all device-specific information
 * including IMEI, EID, SN and MCC.
 */
object DeviceIdentity {
    /**
     * Coroutine scope on the main dispatcher, created on first use
     */
    private val mainScope: CoroutineScope by lazy(MainScopeFactory)

    /**
     * Array containing device IMEI(s)
     */
    lateinit var imeiArray: Array<String>
        private set

    /**
     * Primary device IMEI (first in the array)
     */
    lateinit var imei: String
        private set

    /**
     * Embedded SIM card identifier (EID) for this device
     */
    var eid: String = ""

    /**
     * Device model information (brand + model)
     */
    lateinit var model: String
        private set

    /**
     * Device serial number
     */
    lateinit var sn: String
        private set

    /**
     * Mobile Country Code
     */
    var mcc: String = "460" // Default to China
        private set

    /**
     * Unique device identifier derived from IMEI
     */
    lateinit var deviceId: String
        private set

    /**
     * Upload topic of a single-slot device: its device id
     */
    fun defaultTopic(): String = deviceId

    /**
     * Upload topic of a multi-slot device on MQTT: its EID
     */
    val alternateTopic: String
        get() = eid

    fun isMqttEnabled(): Boolean = AppConfig.connectionMode == ConnectionMode.MQTT

    /**
     * Initialize device identity parameters
     */
    fun initialize(imeiData: String, mccData: String) {
        // Call this before reading any lateinit property. Otherwise the read throws
        // UninitializedPropertyAccessException.
        this.imei = imeiData
        this.imeiArray = arrayOf(imei)
        // A blank IMEI gives an empty deviceId instead of a hash.
        this.deviceId = if(imei.isBlank()) "" else generateDeviceId(imei)
        // Replaces the "460" default.
        this.mcc = mccData;
        this.model = "${Build.BRAND}_${Build.MODEL}"
        // The serial number is always the fixed text "SN".
        this.sn = "SN"

        LogUtil.i("DeviceInfo", "[imei] = $imei, [imeiArray] = ${imeiArray.contentToString()} [model] = $model, [sn] = $sn, [deviceId] = $deviceId, [eid] = $eid")
    }

    /**
     * Validate EID string (checks its first 32 characters)
     */
    fun isValidEidString(eidStr: String?): Boolean {
        // Rejects null, blank, and strings whose first 32 characters are all 'F' or all '0'.
        // Characters after position 32 are never checked.
        if(eidStr.isNullOrBlank() || eidStr.length < 32 || (0 until 32).all { eidStr[it] == 'F' } || (0 until 32).all { eidStr[it] == '0' }) {
            return false
        }
        return true
    }

    /**
     * Check if device has a valid EID
     */
    fun hasValidEid(): Boolean {
        // eid starts as "", so this is false until eid is assigned.
        return isValidEidString(eid)
    }

    /**
     * Generate unique device ID from IMEI
     */
    private fun generateDeviceId(imei: String): String {
        val deviceId = StringBuilder()
        // MD5 runs over 35 bytes: 8 NUL bytes, the first 15 IMEI bytes (NUL-padded if shorter, cut
        // if longer), then 12 NUL bytes.
        val digest = MessageDigest.getInstance("MD5")
        val padChar = 0.toChar()
        digest.let {
            // Leading zero padding
            it.update("".padEnd(9, padChar).toByteArray(), 0, 8)
            // Input IMEI
            it.update(imei.padEnd(16, padChar).toByteArray(), 0, 15)
            // Trailing zero padding
            it.update("".padEnd(13, padChar).toByteArray(), 0, 12)
            digest.digest().forEach { c ->
                var str = Integer.toHexString(c.toInt() and 255).uppercase()
                // Keeps two digits per byte, so 0x0A becomes "0A". The result is always 32
                // uppercase hex characters.
                if (str.length == 1) {
                    str = "0$str"
                }
                deviceId.append(str)
            }
        }
        return deviceId.toString()
    }
}
