package com.torleren.ble

import android.content.Context
import android.content.Intent
import com.torleren.ble.ApduResponse.ApduResponseFactory
import com.torleren.ble.OctetString.Factory
import com.torleren.lpa.model.RTResultCode
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

/**
 * 蓝牙卡
 *
 * @property context 上下文环境对象，用于访问系统服务和资源。
 */
class BleEuiccChannel(private val context: Context) : ApduChannel {
    /**
     * This flag is set when an open starts and cleared when it finishes, so a second openChannel
     * call made while the first is still waiting fails at once.
     */
    @Volatile
    private var opening = false

    @Volatile
    private var emptyResponseSeen = false

    /**
     * This starts at -1 so that the toggleAid call in init moves it to index 0.
     */
    private var aidIndex = -1

    /**
     * This runs toggleAid once so that aidIndex moves from -1 to 0 before any SELECT uses
     * ISD_R_AIDS[aidIndex].
     */
    init {
        toggleAid()
    }

    /**
     * 打开一个通道，并使用异步方式处理 APDU 通信。
     * @return 如果通道打开成功且响应包含“9000”，则返回 1；否则返回 `RT_ERR_APDU_OPEN_CHANNEL_FAIL` 枚举值。
     */
    override fun openChannel(): Int {
        // 检查是否正在打开
        if (opening) {
            LogUtil.w("EuiccBleChannel", "Channel is already opening, ignore duplicate call")
            return RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code
        }

        opening = true
        LogUtil.i("EuiccBleChannel", "openChannel - start")

        return try {
            // 重置状态
            emptyResponseSeen = false

            val channelResultDeferred = CompletableDeferred<Int>()

            // Every path that ends the open, whether success, failure or running out of retries,
            // goes through this lambda, so opening is cleared exactly when the result is set.
            val completeChannelResult: (Int) -> Unit = { result ->
                opening = false
                LogUtil.i(
                    "EuiccBleChannel",
                    "openChannel - completed with result: $result"
                )
                channelResultDeferred.complete(result)
            }

            // 发送 APDU 命令打开通道
            sendApdu("0070000001") { openChannelResult ->
                LogUtil.i(
                    "EuiccBleChannel",
                    "openChannel ble result = $openChannelResult, retryCount: ${0}"
                )
                // The open counts as successful only if the reply text contains "9000" anywhere in
                // it.
                if (openChannelResult.isNullOrEmpty() || !openChannelResult.contains("9000")) {
                    completeChannelResult(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
                } else {
                    // 选择当前的 ISD-R AID
                    val selectAidCommand = buildSelectCommand(ISD_R_AIDS[aidIndex])

                    sendApdu(selectAidCommand) { openChannelAidResult ->
                        LogUtil.i(
                            "EuiccBleChannel",
                            "openChannelAid ble result = $openChannelAidResult," +
                                "checkChannelResult:${isSuccessResponse(openChannelAidResult)}"
                        )
                        // When SELECT fails, the code moves to the other AID, closes channel 1
                        // and runs the whole open sequence again through tryOpenAid.
                        if (!isSuccessResponse(openChannelAidResult)) {
                            LogUtil.w("EuiccBleChannel", "AID selection failed, toggle and retry")
                            toggleAid()
                            sendApdu("0070800100") { tryOpenAid(completeChannelResult, 1) }
                        } else {
                            completeChannelResult(1)
                        }
                    }
                }
            }

            // 等待结果
            try {
                // This blocks the calling thread until transmitApdu calls back. If commandCallback
                // is null, sendApdu answers null at once, so the open fails.
                runBlocking {
                    channelResultDeferred.await()
                }
            } finally {
                // Cancelling the deferred after await makes a late callback's complete() have no
                // effect.
                channelResultDeferred.cancel()
            }
        } catch (e: Exception) {
            opening = false
            LogUtil.e("EuiccBleChannel", "openChannel - exception occurred", e)
            RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code
        }
    }

    /**
     * 处理APDU命令 异步
     * @param command 命令字节数组。
     * @return 响应字节数组，响应为空或解析失败时为 null。
     */
    override fun transmitApdu(command: ByteArray, index: Int): ByteArray? {
        val bleResultDeferred = CompletableDeferred<ByteArray?>()
        val formatCommand = Factory.of(*command.copyOf()).toString()

        val completeBleResult: (ByteArray?) -> Unit = { result ->
            bleResultDeferred.complete(result)
        }

        LogUtil.i("EuiccBleChannel", "Command APDU: $formatCommand")

        // Once an empty response has been seen, every later command skips the card and returns
        // null, so callers see failure until the flag is cleared by openChannel or
        // closeChannel.
        if (emptyResponseSeen) {
            LogUtil.w(
                "EuiccBleChannel",
                "Empty response detected before, return null"
            )
            // No card response is available, so null is returned.
            completeBleResult(null)
        } else {
            sendApdu(formatCommand) { bleResult ->
                LogUtil.i("EuiccBleChannel", "ble result = $bleResult")
                if (!bleResult.isNullOrEmpty()) {
                    try {
                        val response = ApduResponseFactory.parse(Factory.fromHex(bleResult))
                        LogUtil.i("EuiccBleChannel", "Response APDU: $response")
                        // 卡片返回引用数据未找到时发出广播
                        if (!response.isSuccess()) {
                            // Only SW1 and SW2 are compared, so any response carrying this status
                            // word sends the broadcast, and the response is still returned
                            // unchanged.
                            val referenceDataNotFound = StatusWord.REFERENCE_DATA_NOT_FOUND
                            if (response.sw1() == referenceDataNotFound.sw1() &&
                                response.sw2() == referenceDataNotFound.sw2()
                            ) {
                                LocalBroadcasts.sendBroadcastFromKoin(Intent("torleren.internal.state.reference_data_not_found_command"))
                            }
                        }
                        // The parsed response is turned back into bytes, so what is returned is
                        // the parsed form rather than the raw hex reply.
                        completeBleResult(response.toBytes().toBytes())
                    } catch (e: Exception) {
                        LogUtil.e(
                            "EuiccBleChannel",
                            "parse ble response failed: $bleResult",
                            e
                        )
                        // A reply that cannot be parsed returns null but does not set
                        // emptyResponseSeen, so later commands are still sent to the card.
                        completeBleResult(null)
                    }
                } else {
                    // An empty reply sets the sticky flag, which turns later transmitApdu calls into
                    // null replies and makes the next closeChannel report failure without
                    // sending anything.
                    emptyResponseSeen = true
                    LogUtil.e("EuiccBleChannel", "Received empty response")
                    completeBleResult(null)
                }
            }
        }

        // 等待结果
        return try {
            runBlocking {
                bleResultDeferred.await()
            }
        } finally {
            bleResultDeferred.cancel()
        }
    }

    /**
     * 关闭一个通道，并使用异步方式处理 APDU 通信。
     *
     * @return true：关闭成功 false：关闭失败
     */
    override fun closeChannel(index: Int): Boolean {
        LogUtil.i("EuiccBleChannel", "closeChannel")
        val closeChannelResultDeferred = CompletableDeferred<Boolean>()

        val completeCloseChannelResult: (Boolean) -> Unit = { result ->
            closeChannelResultDeferred.complete(result)
        }

        if (emptyResponseSeen) {
            LogUtil.w(
                "EuiccBleChannel",
                "Empty response detected before, close return default fail"
            )
            completeCloseChannelResult(false)
            // The flag is cleared here, after the false result is queued, so the close that
            // follows an empty response is the one that resets it.
            emptyResponseSeen = false
        } else {
            sendApdu("0070800100") { closeChannelResult ->
                LogUtil.i("EuiccBleChannel", "closeChannel ble result = $closeChannelResult")
                // Any non-empty reply counts as a successful close, whatever status word it holds.
                if (closeChannelResult.isNullOrEmpty()) {
                    completeCloseChannelResult(false)
                } else {
                    completeCloseChannelResult(true)
                }
            }
        }

        // 等待结果
        return try {
            runBlocking {
                closeChannelResultDeferred.await()
            }
        } finally {
            closeChannelResultDeferred.cancel()
        }
    }

    /**
     * 发送APDU命令
     * @param command 命令字符串。
     * @param callback 回调函数，用于处理APDU命令的响应结果。
     */
    private fun sendApdu(command: String, callback: (String?) -> Unit) {
        LogUtil.i("EuiccBleChannel", "sendApdu:$command")
        // 通过RTEUICCManager获取命令回调，并调用其transmitApdu方法发送命令
        RTEUICCManager.getInstance(context).commandCallback?.transmitApdu(command, callback) ?: callback(null)
    }

    /**
     * 尝试打开AID
     * @param onComplete 完成回调，传入结果值(1代表成功, RT_ERR_APDU_OPEN_CHANNEL_FAIL.code代表失败)
     * @param currentRetryCount 当前重试次数
     */
    private fun tryOpenAid(onComplete: (Int) -> Unit, currentRetryCount: Int) {
        // The first call starts at 1 because openChannel has already tried one AID, so with two
        // AIDs each is tried once, and a failure on the second reports
        // RT_ERR_APDU_OPEN_CHANNEL_FAIL.
        if (currentRetryCount >= ISD_R_AIDS.size) {
            LogUtil.e("EuiccBleChannel", "All AIDs failed, return error")
            onComplete(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
            return
        }

        sendApdu("0070000001") { openChannelResult ->
            LogUtil.i(
                "EuiccBleChannel",
                "openChannel ble result = $openChannelResult, retryCount: $currentRetryCount"
            )
            if (openChannelResult.isNullOrEmpty() || !openChannelResult.contains("9000")) {
                onComplete(RTResultCode.RT_ERR_APDU_OPEN_CHANNEL_FAIL.code)
            } else {
                // 选择当前的 ISD-R AID
                val selectAidCommand = buildSelectCommand(ISD_R_AIDS[aidIndex])

                sendApdu(selectAidCommand) { openChannelAidResult ->
                    LogUtil.i(
                        "EuiccBleChannel",
                        "openChannelAid ble result = $openChannelAidResult," +
                            "checkChannelResult:${isSuccessResponse(openChannelAidResult)}"
                    )
                    if (!isSuccessResponse(openChannelAidResult)) {
                        LogUtil.w("EuiccBleChannel", "AID selection failed, toggle and retry")
                        toggleAid()
                        sendApdu("0070800100") { tryOpenAid(onComplete, currentRetryCount + 1) }
                    } else {
                        onComplete(1)
                    }
                }
            }
        }
    }

    // SELECT AID 指令：01A4 0400 10 + 16字节AID（逻辑通道 1）
    private fun buildSelectCommand(aid: String) =
        "01A4040010$aid"

    /**
     * A response is accepted if it is exactly "9000" or "6121", or if it ends in "9000"
     * (case-insensitive). Responses shorter than 4 characters are always rejected.
     */
    private fun isSuccessResponse(response: String?): Boolean {
        return !response.isNullOrEmpty() && (
            response.length >= 4 &&
                (
                    response.equals("9000", ignoreCase = true) ||
                        response.equals("6121", ignoreCase = true) ||
                        response.takeLast(4).equals("9000", ignoreCase = true)
                    )
            )
    }

    private fun toggleAid() {
        // This walks aidIndex through ISD_R_AIDS in a loop, for example 0 -> 1 -> 0. The AID that
        // last worked stays selected for the next open.
        aidIndex = ++aidIndex
        if (aidIndex >= ISD_R_AIDS.size) {
            aidIndex = 0
        }
        LogUtil.i("EuiccBleChannel", "toggle ISD-R AID -> ${ISD_R_AIDS[aidIndex]}")
    }

    companion object {
        /**
         * The order matters: index 0 is tried first on a fresh instance. Each AID is 16 bytes,
         * matching the length byte 10 in buildSelectCommand.
         */
        private val ISD_R_AIDS = arrayOf(
            "A0000005591010FFFFFFFF8900000100",
            "00000005591010FFFFFFFF8900000100"
        )
    }
}
