/*
 * Lets callers use the synchronous ApduChannel methods over one of two callback-based transports.
 * The BLE transport wraps each APDU string in an AT+CSIM command with escaped quotes, and the UART
 * sender takes the bare string. ChannelHolder.channelType is read again on every call, so the path
 * can change between calls. Each method registers a callback that completes a CompletableDeferred,
 * then blocks the calling thread with runBlocking until a reply arrives; no timeout is set.
 * openChannel opens a channel and then selects an ISD-R AID, moving aidIndex on failure, and
 * transmitApdu sends a local broadcast when the card reports reference data not found.
 */
package com.torleren.rt

import android.content.Context
import android.content.Intent
import com.torleren.ble.*
import com.torleren.lpa.ble.BleManager
import com.torleren.lpa.ble.model.BleState
import com.torleren.lpa.model.ChannelType
import com.torleren.lpa.model.RTResultCode
import com.torleren.lpa.utils.extractQuoted
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

internal class ContextProvider(context: Context) : ApduChannel, Listener {
    private var bleManager: BleManager?
    // sends APDUs when the channel is UART
    private var socApduSender: SocApduSender?
    private var aidIndex: Int

    init {
        TelephonyUtil.holder.getInstance(context)
        bleManager = KoinJavaComponent.get(BleManager::class.java)
        socApduSender = KoinJavaComponent.get(SocApduSender::class.java)
        aidIndex = -1
        // (-1 + 1) % 2 = 0, so the first select after construction uses AIDS[0].
        toggleAid()
    }

    override fun openChannel(): Int {
        val deferred = CompletableDeferred<Int>()
        // only the first completion counts, later calls are ignored
        val callback: (Int) -> Unit = { value -> deferred.complete(value) }

        when (ChannelHolder.channelType) {
            ChannelType.BLE -> {
                // The length field is the character count of the payload string: "0070000001" has
                // 10 characters, giving AT+CSIM=10,.
                val command = "AT+CSIM=${"0070000001".length},\\\"0070000001\\\"\n"
                bleManager?.sendApdu(command) { response ->
                    val result = response?.extractQuoted()
                    LogUtil.i("EuiccChannel", "openChannel ble apdu = $response,result = $result")
                    // Only a reply containing 9000 counts as opened; a null, empty or other reply
                    // completes with the failure code, and no select is sent.
                    if (result.isNullOrEmpty() || !result.contains("9000")) {
                        callback(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
                        return@sendApdu
                    }

                    // This runs inside the first reply's callback, so the select is sent only
                    // after the open has succeeded.
                    bleManager?.sendApdu(buildCommand(true, AIDS[aidIndex])) { response2 ->
                        val aidResult = response2?.extractQuoted()
                        LogUtil.i("EuiccChannel", "openChannelAid ble apdu = $response2,result = $aidResult")
                        // The BLE path accepts 6121 here, while the UART path below accepts 611D.
                        if (!aidResult.isNullOrEmpty() && aidResult.contains("6121")) {
                            callback(1)
                            return@sendApdu
                        }
                        // The BLE path makes one select per call; after a failure the toggle means
                        // the next openChannel call starts with the other AID.
                        toggleAid()
                        // A reply without 6121 completes the deferred with the failure code.
                        callback(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
                    }
                }
            }

            ChannelType.UART -> {
                socApduSender?.sendApdu("0070000001") { result ->
                    LogUtil.i("EuiccChannel", "openChannel uart result = $result")
                    if (result.isNullOrEmpty() || !result.contains("9000")) {
                        callback(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
                        return@sendApdu
                    }

                    // i counts attempts and does not pick the AID; aidIndex does. For example,
                    // from aidIndex 0, AIDS[0] fails, the toggle moves to 1, selectAid(1) tries
                    // AIDS[1], and if that also fails the toggle returns aidIndex to 0 before the
                    // failure code is sent.
                    fun selectAid(i: Int) {
                        socApduSender?.sendApdu(buildCommand(false, AIDS[aidIndex])) { aidResult ->
                            LogUtil.i("EuiccChannel", "openChannelAid uart result = $aidResult")
                            if (!aidResult.isNullOrEmpty() && aidResult.contains("611D")) {
                                callback(1)
                                return@sendApdu
                            }
                            toggleAid()
                            if (i < 1) selectAid(i + 1) else callback(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
                        }
                    }
                    selectAid(0)
                }
            }
            else -> {
                callback(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
            }
        }
        // await returns only after a callback completes the deferred. If bleManager or
        // socApduSender is null, the ?. call is skipped and nothing in this method completes it.
        // cancel has no effect on a deferred that has already completed.
        try {
            return runBlocking { deferred.await() }
        } finally {
            deferred.cancel()
        }
    }

    override fun transmitApdu(command: ByteArray, value: Int): ByteArray? {
        val deferred = CompletableDeferred<ByteArray?>()
        val callback: (ByteArray?) -> Unit = { value -> deferred.complete(value) }
        val commandAPDU = OctetString.Factory.of(*command).toString()
        LogUtil.i("EuiccChannel", "Command APDU: $commandAPDU DataChannel:${ChannelHolder.channelType?.name}")
        when (ChannelHolder.channelType) {
            ChannelType.BLE -> {
                // As in openChannel, the length is the character count of commandAPDU, which is
                // placed between escaped quotes.
                val command = "AT+CSIM=${commandAPDU.length},\\\"$commandAPDU\\\"\n"
                bleManager?.sendApdu(command) { response ->
                    val result = response?.extractQuoted()
                    LogUtil.i("EuiccChannel", "ble apdu = $response,result = $result")
                    // A null or empty BLE reply completes with null instead of being parsed.
                    if (!result.isNullOrEmpty()) {
                        val responseAPDU = OctetString.Factory.fromHex(result).apduResponse
                        LogUtil.i("EuiccChannel", "Response APDU: $responseAPDU")

                        // The broadcast is sent only when the status is neither normal nor pending
                        // and both SW1 and SW2 match REFERENCE_DATA_NOT_FOUND. The response is
                        // still returned to the caller.
                        if (!responseAPDU.isNormalOrPending() && responseAPDU.sw1 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw1 && responseAPDU.sw2 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw2) {
                            LocalBroadcasts.sendBroadcastFromKoin(Intent("torleren.internal.state.reference_data_not_found_command"))
                        }
                        callback(responseAPDU.toBytes().toBytes())
                    } else {
                        callback(null)
                    }
                }
            }

            ChannelType.UART -> {
                socApduSender?.sendApdu(commandAPDU) { result ->
                    LogUtil.i("EuiccChannel", "uart result = $result")
                    // The UART reply string is passed straight to fromHex, with no empty check
                    // like the BLE branch has.
                    val responseAPDU = OctetString.Factory.fromHex(result).apduResponse
                    LogUtil.i("EuiccChannel", "Response APDU: $responseAPDU")
                    if (!responseAPDU.isNormalOrPending() && responseAPDU.sw1 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw1 && responseAPDU.sw2 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw2) {
                        LocalBroadcasts.sendBroadcastFromKoin(Intent("torleren.internal.state.reference_data_not_found_command"))
                    }
                    callback(responseAPDU.toBytes().toBytes())
                }
            }
            else -> {
                callback(null)
            }
        }
        try {
            return runBlocking { deferred.await() }
        } finally {
            deferred.cancel()
        }
    }

    override fun closeChannel(value: Int): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        val callback: (Boolean) -> Unit = { value -> deferred.complete(value) }
        when (ChannelHolder.channelType) {
            ChannelType.BLE -> {

                // Over BLE the close command is sent only while BleSession.state is CONNECTED; in
                // any other state the method returns false without sending anything.
                when (BleSession.state) {
                    BleState.CONNECTED -> {
                        // The close command is a fixed string, so the value parameter does not
                        // affect which channel it names.
                        val command = "AT+CSIM=${"0070800100".length},\\\"0070800100\\\"\n"
                        bleManager?.sendApdu(command) { response ->
                            val result = response?.extractQuoted()
                            LogUtil.i("EuiccChannel", "closeChannel ble apdu = $response,result = $result")
                            // Any non-empty reply counts as closed; the status word in the reply
                            // is not checked.
                            if (result.isNullOrEmpty()) {
                                callback(false)
                            } else {
                                callback(true)
                            }
                        }
                    }

                    else -> {
                        callback(false)
                    }
                }

            }

            ChannelType.UART -> {
                socApduSender?.sendApdu("0070800100") { result ->
                    LogUtil.i("EuiccChannel", "closeChannel uart result = $result")
                    if (result.isNullOrEmpty()) {
                        callback(false)
                    } else {
                        callback(true)
                    }
                }
            }
            else -> {
                callback(false)
            }
        }
        try {
            return runBlocking { deferred.await() }
        } finally {
            deferred.cancel()
        }
    }

    // switches to the other ISD-R AID
    private fun toggleAid() {
        // With two entries the index alternates 0, 1, 0, and so on.
        aidIndex = (aidIndex + 1) % AIDS.size
        LogUtil.d("EuiccChannel", "toggle ISD-R AID -> ${AIDS[aidIndex]}")
    }

    private fun buildCommand(withAtPrefix: Boolean, aid: String): String {
        // "01A4040010" plus a 32-character AID gives 42 characters, so the BLE form starts with
        // AT+CSIM=42,.
        val hex = "01A4040010$aid"
        return if (withAtPrefix) "AT+CSIM=${hex.length},\\\"$hex\\\"\n" else hex
    }

    companion object {
        /**
         * Order matters here: the entry at index 0 is the one tried first after construction.
         */
        val AIDS = arrayOf(
            "A0000005591010FFFFFFFF8900000100",
            "00000005591010FFFFFFFF8900000100"
        )
    }
}
