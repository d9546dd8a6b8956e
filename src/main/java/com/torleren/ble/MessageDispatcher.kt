/*
 * Receives raw MQTT command strings, queues them onto a dedicated looper thread, and acts on each
 * one according to its payload method. onMessageLoaded wraps the string in a Message with what
 * 273. handleMessage then sends a sync broadcast, parses the CommandModel envelope and its
 * PayloadModel, and passes the method, the transaction id and the raw payload to
 * handleMqttMessage. That method does one of four things: rejects the command with an
 * OPERATION_INVALID event, runs a blocking download through PushAcHandler, applies a config
 * payload, or uploads an inspection event. clearPendingTasks is meant to run before a new MQTT
 * session, so stale queued messages and card-manager tasks are dropped.
 */
package com.torleren.ble

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.torleren.lpa.open.DownloadState
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.lpa.utils.fromJsonClass
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.cardmanager.model.PayloadModel
import com.torleren.monitor.cardmanager.model.PushAcPayload
import com.torleren.monitor.config.model.ConfigPayload
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.response.CommandModel
import com.torleren.monitor.mqtt.IMessageDispatcher
import com.torleren.monitor.mqtt.IMessageHandler
import com.torleren.monitor.util.LogUtil
import com.torleren.monitor.util.log.LogLevel

import kotlinx.coroutines.runBlocking

import org.koin.java.KoinJavaComponent

/**
 * The Handler is built on the looper of a new LooperThread, so each queued message is handled one
 * at a time and in order, away from the caller's thread. A slow branch, such as the blocking
 * download, therefore delays every later message.
 */
class MessageDispatcher(
    var context: Context
) : Handler(LooperThread("Monitor_MessageDispatcher_Thread").looper), IMessageDispatcher {

    companion object {
        private const val TAG = "MessageDispatcher"

        /**
         * Waits (off the main thread, up to 5 s) until the card manager can take downloads.
         */
        fun init() {
            KoinJavaComponent.get<CardManager>(CardManager::class.java).awaitInitialized(5000)
        }

        /**
         * 判断是否为需要拦截的命令（PUSH_AC、DELETE、ENABLE）
         */
        private fun isInterceptedCommand(commandId: String): Boolean {
            // Only these three method names are ever intercepted. methodName(15) is not among
            // them, so it reaches reportInterceptedError only through its own branch in
            // handleMqttMessage.
            return commandId == CommandCodes.methodName(8) ||
                    commandId == CommandCodes.methodName(5) ||
                    commandId == CommandCodes.methodName(3)
        }
    }

    /**
     * Resolved from Koin when the dispatcher is constructed, so CardManager must already be
     * defined in the Koin graph by then.
     */
    val cardManager: CardManager = KoinJavaComponent.get(CardManager::class.java)
    /**
     * Registering the same CommandType again replaces the earlier handler, and the LinkedHashMap
     * keeps the order of registration.
     */
    private val messageHandlers = LinkedHashMap<CommandType, IMessageHandler>()

    /**
     * 清理所有待处理任务（在新 MQTT 会话开始前调用）
     * 包括：消息队列 + Session 层的待处理任务
     */
    fun clearPendingTasks() {
        // A null token makes removeCallbacksAndMessages drop every pending message and callback of
        // this Handler. A message that is already being handled keeps running.
        LogUtil.i(TAG, "Clearing all pending tasks before new MQTT session")
        // 1. 清理消息队列
        removeCallbacksAndMessages(null)
        LogUtil.i(TAG, "MessageDispatcher message queue cleared")
        // 2. 清理 Session 层的待处理任务
        cardManager.clearPendingTasks()
    }

    /**
     * 为被拦截的消息上报对应 Event 错误（用于通知平台当前操作不可用）
     *
     * @param commandId 命令类型 (PUSH_AC/DELETE/ENABLE/APN_INFO)
     * @param tranId 事务 ID
     *
     * 上报规则:
     * - PUSH_AC：仅上报 ON_PUSH_AC
     * - DELETE：上报 ON_DELETE
     * - ENABLE：上报 ON_ENABLE
     * - APN_INFO：上报 ON_APN_INFO
     */
    private fun reportInterceptedError(commandId: String, tranId: String) {
        // All four branches send the same OPERATION_INVALID status. A commandId that matches none
        // of them uploads nothing.
        val errorStatus = RtResult.OPERATION_INVALID.status
        when (commandId) {
            CommandCodes.methodName(8) -> {
                // PUSH_AC 消息：仅上报 ON_PUSH_AC
                LogUtil.w(TAG, "PUSH_AC message intercepted, uploading ON_PUSH_AC with error status (no callback to mqttTaskCallback)")
                UploadManager.getInstance(context)
                    .uploadEvent(ProfileEvent.ON_PUSH_AC, tranId, errorStatus, null)
            }
            CommandCodes.methodName(5) -> {
                // DELETE 消息：上报 ON_DELETE
                LogUtil.w(TAG, "DELETE message intercepted, uploading ON_DELETE with error status")
                UploadManager.getInstance(context)
                    .uploadEvent(ProfileEvent.ON_DELETE, tranId, errorStatus, null)
            }
            CommandCodes.methodName(3) -> {
                // ENABLE 消息：上报 ON_ENABLE
                LogUtil.w(TAG, "ENABLE message intercepted, uploading ON_ENABLE with error status")
                UploadManager.getInstance(context)
                    .uploadEvent(ProfileEvent.ON_ENABLE, tranId, errorStatus, null)
            }
            CommandCodes.methodName(15) -> {
                // APN_INFO 消息：上报 ON_APN_INFO
                LogUtil.w(TAG, "APN_INFO message intercepted, uploading ON_APN_INFO with error status")
                UploadManager.getInstance(context)
                    .uploadEvent(ProfileEvent.ON_APN_INFO, tranId, errorStatus, null)
            }
        }
    }

    private fun handleMqttMessage(commandId: String, tranId: String, json: String?) {
        // mqttCallback 已完成时，PUSH_AC/DELETE/ENABLE 会被拦截并上报操作不可用。
        val mqttCallbackCompleted = RTEUICCManager.getMqttCallbackCompletedGlobal()
        LogUtil.i(TAG, "handleMQTTMessage: commandId=$commandId, mqttCallbackCompletedGlobal=$mqttCallbackCompleted")
        
        // Rejection needs both the global completion flag and one of the three intercepted
        // methods. When it applies, the command body is never parsed, so a malformed payload still
        // yields an error event rather than an exception.
        if (mqttCallbackCompleted && isInterceptedCommand(commandId)) {
            LogUtil.w(TAG, "Message intercepted: $commandId, mqttCallback already completed")
            reportInterceptedError(commandId, tranId)
            return
        }

        when (commandId) {
            CommandCodes.methodName(8) -> {
                // If the payload fails to parse, an IllegalStateException is thrown; handleMessage
                // catches and logs it, and no event is uploaded for that command.
                fromJsonClass(PushAcPayload::class.java, json)?.let { payload ->
                    LogUtil.i(TAG, "handlePushAcMessage started, tranId: $tranId")
                    val toEnable = payload.content.toEnable
                    val acInfos = payload.content.acInfos
                    LogUtil.i(TAG, "handlePushAcMessage acInfos count: ${acInfos.size}")
                    var bulkPayload: PayloadModel? = null
                    // total is the acInfos count. It is the denominator of the DOWNLOAD_STARTED
                    // notice (0 of 3 when three entries arrive) and is also handed to
                    // PushAcHandler.
                    val total: Int = acInfos.size
                    var current = 0
                    var success = 0
                    var message = RtResult.RT_SUCCESS.status
                    var profileMetaList = "" as Any?
                    var willReport = true
                    
                    // 上报下载开始状态
                    RTEUICCManager.getInstance(context)
                        .notifyDownloadState(DownloadState.DOWNLOAD_STARTED, 0, total)
                    
                    // runBlocking keeps the looper thread busy until the PushAcHandler invocation
                    // finishes, so later MQTT messages wait in the queue behind the whole
                    // download.
                    runBlocking {
                        PushAcHandler(
                            this@MessageDispatcher, acInfos, toEnable, total, tranId
                        )(this)
                    }
                } ?: throw IllegalStateException("Payload parse fail!")
            }
            // These two methods report OPERATION_INVALID here whether or not the global flag was
            // set.
            CommandCodes.methodName(3),
            CommandCodes.methodName(5) -> {
                reportInterceptedError(commandId, tranId)
            }
            CommandCodes.methodName(12) -> {
                val b: Bundle = Bundle()
                b.putBoolean("extra_only_network_info", false)
                // The bundle sets extra_only_network_info to false. Staging builds answer with
                // ON_INSPECT tied to the transaction; other builds send a plain INFO event with no
                // transaction id.
                if (AppConfig.isStagingEnvironment()) {
                    UploadManager.getInstance(context)
                        .uploadEvent(ProfileEvent.ON_INSPECT, tranId, RtResult.RT_SUCCESS.status, b)
                } else {
                    UploadManager.getInstance(context)
                        .uploadEvent(ProfileEvent.INFO, null, RtResult.RT_SUCCESS.status, b)
                }
            }
            CommandCodes.methodName(7) -> {
                fromJsonClass(ConfigPayload::class.java, json)?.let { payload: ConfigPayload ->
                    var agentConfigCode = ConfigResultCode.CONFIG_OTHER_ERROR.code
                    // agentConfigCode starts as CONFIG_OTHER_ERROR and keeps that value when
                    // content or its config() is null. Each early return from applyConfig keeps
                    // the code it set and falls through to the upload below.
                    payload.content?.config()?.let applyConfig@{ input ->
                        run {
                            // The stored last config is read as a String. A blank value skips the
                            // repeat check; otherwise payload content that compares equal is
                            // refused with CONFIG_AGAIN_ERROR before any key is applied.
                            val lastJson: String = PreferenceStore.factory.getInstance(context).lastConfig as String
                            if (lastJson.isNotBlank()) {
                                val lastConfig = fromJsonClass(ConfigPayload.ConfigPayloadContent::class.java, lastJson)
                                if (payload.content!!.compare(lastConfig)) {
                                    agentConfigCode = ConfigResultCode.CONFIG_AGAIN_ERROR.code
                                    return@applyConfig
                                }
                            }
                        }
                        val inputSize = input.size
                        // An empty config map is refused as CONFIG_ALL_NONE_ERROR without calling
                        // AppConfig at all.
                        if (inputSize == 0) {
                            agentConfigCode = ConfigResultCode.CONFIG_ALL_NONE_ERROR.code
                            return@applyConfig
                        }
                        var configChanges = 0
                        input.forEach {
                            // Only keys that AppConfig.setConfig accepts are counted. A changed
                            // log level or log file size is also pushed at once to LogUtil and
                            // LpaManager, which read back the values now held by AppConfig.
                            if (AppConfig.setConfig(context, it.key, it.value)) {
                                configChanges++
                                if (it.key == ConfigKey.AGENT_LOG_LEVEL.name) {
                                    LogUtil.setLogLevel(LogLevel.valueOf(AppConfig.getAgentLogLevel()).level)
                                    LpaManager.setLogParam(LogLevel.valueOf(AppConfig.getAgentLogLevel()).level, AppConfig.getLogFileSizeBytes())
                                } else if (it.key == ConfigKey.LOG_FILE_SIZE.name) {
                                    LogUtil.setLogMaxSize(AppConfig.getLogFileSizeBytes())
                                    LpaManager.setLogParam(LogLevel.valueOf(AppConfig.getAgentLogLevel()).level, AppConfig.getLogFileSizeBytes())
                                }
                            }
                        }
                        // For example, with 3 keys: 3 accepted gives CONFIG_NO_FAILURE and saves
                        // the content under LAST_CONFIG; 2 accepted gives CONFIG_PART_OK_ERROR; 0
                        // accepted gives CONFIG_ALL_FAIL_ERROR. Only the fully applied case is
                        // saved.
                        val confirm = inputSize == configChanges
                        LogUtil.i("Config", "config total: $inputSize, ok: $configChanges,isResetPingFail:false")
                        if (confirm) {
                            PreferenceStore.factory.getInstance(context).put2(
                                "LAST_CONFIG",
                                toJson(payload.content)
                            )
                            agentConfigCode = ConfigResultCode.CONFIG_NO_FAILURE.code
                        } else {
                            agentConfigCode = when (configChanges) {
                                0 -> ConfigResultCode.CONFIG_ALL_FAIL_ERROR.code
                                else -> ConfigResultCode.CONFIG_PART_OK_ERROR.code
                            }
                        }
                    }

                    // Upload event regardless of config outcome
                    UploadManager.getInstance(context)
                        .uploadEvent(ProfileEvent.ON_CONFIG, tranId, agentConfigCode)
                } ?: throw IllegalStateException("Payload parse fail!")
            }
            CommandCodes.methodName(15) -> {
                // APN_INFO 直接上报操作不可用
                reportInterceptedError(commandId, tranId)
            }
            else -> {
                // 其他命令不处理
                return
            }
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        when (msg.what) {
            // 273 is the what code set by onMessageLoaded, and any other what is ignored. The sync
            // broadcast goes out before any validation, so it is sent even for messages that are
            // later dropped.
            273 -> {
                // 先告知主 App：有新 MQTT 消息到达
                LocalBroadcasts.sendBroadcast(
                    context,
                    Intent("torleren.message_sync.action")
                )

                val msgModel = msg.obj as String?
                LogUtil.i(TAG, "handleMessage: MQTT message received, len=${msgModel?.length ?: 0}")
                
                // A blank message, an envelope that fails to parse and a payload that fails to
                // parse each only log and return, so no event is reported for any of them.
                if (msgModel.isNullOrBlank()) {
                    LogUtil.w(TAG, "handleMessage: message is null or blank, dropped")
                    return
                }

                val commandModel = fromJsonClass(CommandModel::class.java, msgModel)
                if (commandModel == null) {
                    LogUtil.w(TAG, "handleMessage: parse CommandModel failed, raw message: $msgModel")
                    return
                }

                // The payload field is parsed here only to read method. The same raw string is
                // passed on and parsed again into the type that fits the command.
                val payload = fromJsonClass(PayloadModel::class.java, commandModel.payload)
                if (payload == null) {
                    LogUtil.w(TAG, "handleMessage: parse PayloadModel failed, tranId=${commandModel.tranId}, payload=${commandModel.payload}")
                    return
                }

                // 根据 method 字符串解析出命令编号，用于日志记录。
                val commandType = CommandCodes.parseResultCode(payload.method)

                // Only IllegalStateException is caught, which covers the payload-parse failures
                // thrown in handleMqttMessage. Any other exception propagates out of
                // handleMessage.
                try {
                    LogUtil.i(TAG, "----->" + " ${CommandCodes.describe(commandType)} (tranId=${commandModel.tranId}, method=${payload.method})" )
                    handleMqttMessage(payload.method, commandModel.tranId, commandModel.payload)
                } catch (e: IllegalStateException) {
                    LogUtil.e(TAG, "handleMessage failed: ", e)
                }
            }
        }
    }

    override fun onMessageLoaded(message: String?) {
        // Message.obtain takes a pooled Message already targeted at this Handler, and sendMessage
        // appends it to the looper queue with the raw string as obj.
        val msg = Message.obtain(this, 273)
        msg.obj = message
        sendMessage(msg)
    }

    override fun registerMessageHandlerList(methodId: CommandType, messageHandler: IMessageHandler) {
        messageHandlers[methodId] = messageHandler
    }

    override fun unregisterMessageHandlerList(methodId: CommandType) {
        messageHandlers.remove(methodId)
    }
}
