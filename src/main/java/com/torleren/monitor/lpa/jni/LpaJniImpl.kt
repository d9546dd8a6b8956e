/*
 * Implements ILpa by handing each operation to native functions in the "lpa" library, which
 * ReLinker loads when an instance is constructed. Each public method wraps the native integer
 * status in Result2. Where native code returns data, the method allocates fixed-size arrays as out
 * parameters and trims them to the length native reports. main stores the two ApduChannels and
 * then starts the native side. Native code then calls back into the "Called by JNI" methods to
 * open, close and transmit over those channels and to report download progress, so main must run
 * before any of those callbacks.
 */
package com.torleren.monitor.lpa.jni

import android.content.Context
import android.util.Log
import com.getkeepsafe.relinker.ReLinker
import com.torleren.lpa.api.ILpa
import com.torleren.lpa.state.LegacyStateEventManager
import com.torleren.lpa.utils.bytesToHex
import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.ApduChannel
import com.torleren.ble.Result2
import org.koin.java.KoinJavaComponent

internal class LpaJniImpl : ILpa {

    /**
     * The native status is passed through unchanged with no data, and logLevel and logMaxSize are
     * not checked here.
     */
    override fun setLogParam(logLevel: Int, logMaxSize: Long): Result2<Any?> {
        val ret = nativeSetLogParam(logLevel, logMaxSize)
        return Result2(ret, null)
    }

    override fun main(
        lpaChannelType: Int,
        vuiccChannel: ApduChannel,
        euiccChannel: ApduChannel
    ): Result2<Any?> {
        // Both channels are kept for the callbacks: euiccChannel as the eUICC transport and
        // vuiccChannel as the vUICC transport.
        euiccBleChannel = euiccChannel
        this.vuiccChannel = vuiccChannel
        // The channels are assigned before nativeMain starts, so callbacks made while it runs
        // already find them set.
        val result = nativeMain(lpaChannelType, "", LogUtil.getLogPath())
        return Result2(result)
    }

    override fun getEid(): Result2<String?> {
        // Both arrays are out parameters of 16 elements, but only eidStyle[0] is read afterwards,
        // as the count of valid EID bytes.
        val eidBuffer = ByteArray(EID_BUFFER_SIZE)
        val eidStyle = IntArray(EID_BUFFER_SIZE)
        val ret = nativeGetEid(eidBuffer, eidStyle)
        val eid = if (ret == 0) {
            // Example: ret 0 with eidStyle[0] = 10 gives the hex of the first 10 bytes (20
            // characters), and 16 or more gives all 16 bytes; any non-zero ret gives an empty EID.
            if (eidStyle[0] < EID_BUFFER_SIZE) {
                bytesToHex(eidBuffer.copyOf(eidStyle[0]))
            } else {
                bytesToHex(eidBuffer)
            }
        } else {
            ""
        }
        return Result2(ret, eid)
    }

    override fun loadCustomizedData(data: ByteArray, returnResult: Boolean): Result2<ByteArray?> {
        val returnDataLen = 256
        val returnDataBuffer = ByteArray(returnDataLen)
        // Index 0 starts at the 256-byte capacity and is read back after the call as the length of
        // the returned data.
        val returnDataLength = IntArray(1).apply { set(0, returnDataLen) }
        val dataLength = IntArray(1).apply { set(0, data.size) }
        // When returnResult is false, both return arguments are null, so the result carries only
        // the status.
        val ret = nativeLoadCustomizedData(
            data,
            dataLength,
            if (returnResult) returnDataBuffer else null,
            if (returnResult) returnDataLength else null
        )
        // Any non-negative status counts as success here, whereas getEid accepts only 0.
        return if (ret >= 0) {
            if (returnResult) {
                // Example: a reported length of 40 yields a 40-byte copy; a length of 256 or more
                // returns the whole buffer.
                if (returnDataLength[0] < returnDataBuffer.size) {
                    val finalArray = returnDataBuffer.copyOf(returnDataLength[0])
                    Result2(ret, finalArray)
                } else {
                    Result2(ret, returnDataBuffer)
                }
            } else {
                Result2(ret)
            }
        } else {
            Result2(ret)
        }
    }

    override fun getProfileInfoList(): Result2<List<ProfileModel?>?> {
        // A null array maps to status -1, while an empty array still gives status 0 with an empty
        // list.
        nativeGetProfileInfo()?.let {
            return Result2(0, arrayListOf(*it))
        }
        return Result2(-1)
    }

    override fun downloadProfile(
        ac: String,
        cc: String?,
        serverUrl: String
    ): Result2<String?> {
        // This one-element array lets native return the ICCID by replacing element 0.
        val iccidArray = arrayOf("")
        val ret = nativeDownloadProfile(ac, cc, iccidArray, serverUrl)
        Log.d(TAG, "iccid = ${iccidArray.contentToString()},ret = $ret")
        // There are three outcomes: status 0 with no ICCID becomes -1, a non-zero status with no
        // ICCID is returned as is, and any ICCID is returned together with the status, even a
        // non-zero one.
        return if (iccidArray[0].isEmpty()) {
            if (ret == 0) {
                LogUtil.w(TAG, "iccid is empty!")
                Result2(-1)
            } else {
                Result2(ret)
            }
        } else {
            Result2(ret, iccidArray[0])
        }
    }

    // Called by JNI
    fun downloadStatus(status: Int): String {
        // The status is forwarded to LegacyStateEventManager with the Context from Koin, and
        // native always receives an empty string back.
        LogUtil.i(TAG, "downloadProcess result:$status")
        LegacyStateEventManager.notifyDownloadProgress(KoinJavaComponent.get(Context::class.java), status)
        return ""
    }

    // Called by JNI
    fun euiccOpenChannel(): Int {
        // Reports the channel that openChannel opened.
        return euiccBleChannel.openChannel()
    }

    // Called by JNI
    fun transmitEuiccApdu(apdu: ByteArray, channelId: Int): ByteArray? {
        // The channel id comes from native, and euiccBleChannel must already have been set by
        // main.
        return euiccBleChannel.transmitApdu(apdu, channelId)
    }

    // Called by JNI
    fun euiccCloseChannel(channelId: Int): Int {
        // Maps closeChannel to 1 or 0 for native code.
        return if (euiccBleChannel.closeChannel(channelId)) {
            1
        } else {
            0
        }
    }

    // Called by JNI
    fun transmitVuiccApdu(apdu: ByteArray): ByteArray? {
        return vuiccChannel.transmitApdu(apdu, apdu.size)
    }

    // Called by JNI
    fun getImei(): String? {
        return null
    }

    // Called by JNI
    fun isNetworkConnected(): Boolean {
        return true
    }

    override fun enableProfile(iccid: String): Result2<Any?> {
        val ret = nativeEnableProfile(iccid)
        return Result2(ret)
    }

    override fun disableProfile(iccid: String): Result2<Any?> {
        val ret = nativeDisableProfile(iccid)
        return Result2(ret)
    }

    override fun deleteProfile(iccid: String): Result2<Any?> {
        val ret = nativeDeleteProfile(iccid)
        return Result2(ret)
    }

    override fun resetMemory(): Result2<Any?> {
        val ret = nativeResetMemory()
        return Result2(ret, null)
    }

    override fun handleNotification(): Result2<Int?> {
        val ret = nativeHandleNotification()
        return Result2(ret, null)
    }

    private external fun nativeMain(
        lpaChannelType: Int,
        ddsUrl: String?,
        logPath: String?
    ): Int

    private external fun nativeGetProfileInfo(): Array<ProfileModel>?
    private external fun nativeHandleNotification(): Int
    private external fun nativeResetMemory(): Int
    private external fun nativeDeleteProfile(iccid: String?): Int
    private external fun nativeDisableProfile(iccid: String?): Int
    private external fun nativeEnableProfile(iccid: String?): Int
    private external fun nativeGetEid(eidBuf: ByteArray?, eidStyle: IntArray?): Int
    private external fun nativeSetLogParam(logLevel: Int, logMaxSize: Long): Int
    private external fun nativeDownloadProfile(
        activationCode: String?,
        confirmationCode: String?,
        iccidbuf: Array<String>?,
        ddsUrl: String?
    ): Int

    private external fun nativeLoadCustomizedData(
        dataBuf: ByteArray?,
        dataLen: IntArray?,
        returnDataBuf: ByteArray?,
        returnDataLen: IntArray?
    ): Int

    /**
     * This field is set only in main, so a callback that arrives before main throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var euiccBleChannel: ApduChannel

    private lateinit var vuiccChannel: ApduChannel

    /**
     * This constant sizes both getEid out arrays.
     */
    private val EID_BUFFER_SIZE = 16

    companion object {
        private const val TAG = "LPA_JNI"
    }

    /**
     * This runs on construction, so the library is loaded before any external function can be
     * called, and it requires a Context registered in Koin.
     */
    init {
        ReLinker
            .log { LogUtil.d(TAG, it) }
            .loadLibrary(KoinJavaComponent.get(Context::class.java), "lpa")
    }
}
