/*
 * Builds device event reports, sends them to the "/api/v2/report" endpoint and retries failed
 * sends. uploadEvent asks the registered PayloadFactory for an EventMessage, wraps it in a
 * CloudMessage with a topic, timestamp and transaction id, and posts it to this Handler's looper
 * thread. On that thread, handleMessage reschedules the message until MqttConfig reports a
 * connection, then calls sendUploadRequest, which makes up to three attempts. uploadInIo and
 * pullRequest bypass the queue and send directly on the IO dispatcher. The shared reportBootEvent
 * flag decides whether the next boot report sends BOOT or INFO, and it is cleared whenever a BOOT
 * upload gives up.
 */
package com.torleren.ble

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.lpa.utils.fromJsonClass
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.response.BaseResponse
import com.torleren.monitor.http.service.model.response.PullRequestResponse
import com.torleren.monitor.util.LogUtil
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Messages sent to this Handler run on the looper of a thread named "Monitor_Upload_Thread".
 * Coroutines started with launch use the Main-dispatcher scope unless a dispatcher is passed.
 */
class UploadManager private constructor(var context: Context) :
    Handler(LooperThread("Monitor_Upload_Thread").looper), CoroutineScope {
    /**
     * The constructor is private, so instances are obtained through the companion, which is built
     * from the constructor reference.
     */
    companion object : LazyValue<UploadManager, Context>(::UploadManager)

    private suspend fun <T : BaseResponse> sendUploadRequest(
        eventModel: CloudMessage,
        responseClass: Class<T>
    ): BaseResponse {
        /**
         * The event name is recovered by parsing the payload JSON back into an EventMessage. It is
         * null if there is no payload or the parse fails, and it is used for logging and for the
         * BOOT check below.
         */
        val eventName = eventModel.payload?.let { payload ->
            fromJsonClass(EventMessage::class.java, payload)?.event
        }
        LogUtil.i(
            "Upload",
            "<----- $eventName, isOnline: ${NetworkUtil.HOLDER.getInstance(context).hasNetworkConnection()}"
        )

        val isInitEvent = eventName == ProfileEvent.INIT.name
        /**
         * The response starts as an RT_ERROR placeholder, so an early return or three failed
         * attempts with no parsed reply still report failure.
         */
        var response = BaseResponse().apply { status = RtResult.RT_ERROR.status }
        val eventModelJson = eventModel.toJson()

        if (eventModelJson == null) {
            LogUtil.e("Upload", "sendUploadRequest: eventModel.toJson() returned null for $eventName")
            return response
        }

        // 最多尝试 3 次，每次失败后间隔 3 秒重试
        var retryCount = 0
        /**
         * retryCount counts only failed attempts, because a success breaks before the increment.
         * Success on the third attempt leaves it at 2, which keeps the retryCount >= 3 block below
         * from running.
         */
        while (true) {
            LogUtil.d("Upload", "sendUploadRequest attempt ${retryCount + 1}/3 for event: $eventName")
            try {
                val client = ClientHolder.getInstance(context).client
                val uploadResponseString =
                    client.postRequest(deviceId, "/api/v2/report", port, eventModelJson).string()
                LogUtil.d("Upload", "sendUploadRequest response for $eventName: $uploadResponseString")
                // Each attempt overwrites response. If every attempt fails, the caller receives
                // the last reply that was parsed, or the RT_ERROR placeholder if every attempt
                // threw.
                response = fromJsonClass(responseClass, uploadResponseString) as T

                if (response.status == RtResult.RT_SUCCESS.status) {
                    LogUtil.i("Upload", "sendUploadRequest success for $eventName")
                    break
                }
                LogUtil.w(
                    "Upload",
                    "sendUploadRequest server returned error status: ${response.status} for $eventName"
                )
            } catch (exception: Exception) {
                LogUtil.e("Upload", "sendUploadRequest failed for $eventName: ", exception)
            }

            retryCount++
            if (retryCount >= 3) {
                LogUtil.w("Upload", "upload [$retryCount] times failed for $eventName")
                break
            }

            LogUtil.d("Upload", "Retrying sendUploadRequest for $eventName in 3000ms")
            // delay suspends rather than blocks. When this is called from handleMessage's
            // runBlocking, the looper thread still waits, so two failures hold the queue for about
            // 6 seconds.
            delay(3000)
        }

        if (retryCount >= 3) {
            LogUtil.w(
                "Upload",
                "upload failed too much times:[$retryCount] for $eventName, save into persistence until network available."
            )
            // A BOOT event that gives up clears the flag, so the next uploadBootInfoEvent sends
            // BOOT again instead of INFO.
            if (ProfileEvent.BOOT.name.equals(eventName, true)) {
                reportBootEvent = false
            }
        }

        return response
    }

    private fun buildEventModel(
        tranId: String?,
        slotCount: Int,
        eventMessage: EventMessage
    ): CloudMessage {
        val cloudMessage = CloudMessage().apply {
            // A null or blank tranId is replaced with a random UUID, so every CloudMessage carries
            // a transaction id.
            this.tranId = if (tranId.isNullOrBlank()) UUID.randomUUID().toString() else tranId
        }
        LogUtil.d("Upload", "tranId = ${cloudMessage.tranId}, event = ${eventMessage.event}")

        // The alternate topic is used only when slotCount is not 1 and
        // DeviceIdentity.isMqttEnabled() is true. Otherwise the default topic is used. For
        // example, slotCount 2 with MQTT disabled gives defaultTopic().
        val topicHex = if (slotCount == 1) {
            DeviceIdentity.defaultTopic()
        } else if (DeviceIdentity.isMqttEnabled()) {
            DeviceIdentity.alternateTopic
        } else {
            DeviceIdentity.defaultTopic()
        }
        cloudMessage.topic = topicHex
        cloudMessage.timestamp = TimeSync.getCalibratedSeconds()
        cloudMessage.version = 0
        LogUtil.d("Upload", "Payload before serialization: $eventMessage")
        LogUtil.d("Upload", "Payload class: ${eventMessage.javaClass.name}")
        if (eventMessage is InitPayload) {
            LogUtil.d("Upload", "InitPayload content: ${eventMessage.content}")
        }
        // The payload is stored as a JSON string. sendUploadRequest and handleMessage parse it
        // back to read the event name.
        cloudMessage.payload = eventMessage.toJson()
        LogUtil.d("Upload", "Serialized payload: ${cloudMessage.payload}")
        return cloudMessage
    }

    private val scope = CoroutineScope(Dispatchers.Main)
    private val deviceId = AppConfig.getOtiEnvironmentAddr()
    val port = 443
    private val handlers = linkedMapOf<ProfileEvent, SmartCardService>()
    /**
     * Set true as soon as BOOT is queued, not when it succeeds. It goes back to false only through
     * the failure paths and the two reset methods.
     */
    private var reportBootEvent = false

    /**
     * Coroutine context comes from the Main-dispatcher scope, so uploadInitEvent's launch starts
     * on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // 取消 pullTask 并报告错误
    fun cancelPullTaskWithError(status: Int, message: String) {
        // Failures are logged and swallowed, so a caller reporting an error never throws from
        // here.
        try {
            RTEUICCManager.getInstance(context).cancelPullTask(status, message)
            LogUtil.i("Upload", "Cancelled pullTask due to failure: $message")
        } catch (e: Exception) {
            LogUtil.e("Upload", "Failed to cancel pullTask: ", e)
        }
    }

    // 注册事件处理器
    init {
        // All twelve events map to this one PayloadFactory. This block must stay below the
        // handlers declaration, because Kotlin runs initializers in textual order and handlers
        // would otherwise not yet exist.
        val ap = PayloadFactory(context)
        registerHandler(ProfileEvent.PULL_REQUEST, ap)
        registerHandler(ProfileEvent.BOOT, ap)
        registerHandler(ProfileEvent.INFO, ap)
        registerHandler(ProfileEvent.REGISTERED, ap)
        registerHandler(ProfileEvent.INIT, ap)
        registerHandler(ProfileEvent.ON_PUSH_AC, ap)
        registerHandler(ProfileEvent.ON_DELETE, ap)
        registerHandler(ProfileEvent.ON_ENABLE, ap)
        registerHandler(ProfileEvent.ON_INSPECT, ap)
        registerHandler(ProfileEvent.ON_APN_INFO, ap)
        registerHandler(ProfileEvent.APN_INFO, ap)
        registerHandler(ProfileEvent.ON_CONFIG, ap)
    }

    fun registerHandler(eventId: ProfileEvent, uploadHandler: PayloadFactory) {
        // Registering an event that is already present replaces its factory.
        handlers[eventId] = uploadHandler
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val handler = this

        // runBlocking keeps the looper thread busy until the upload and its retries finish, so
        // queued messages are handled one at a time.
        runBlocking {
            (msg.obj as? CloudMessage)?.let { eventModel ->
                if (MqttConfig.isConnected()) {
                    val result = handler.sendUploadRequest(eventModel, BaseResponse::class.java)

                    if (result.status == RtResult.RT_SUCCESS.status) {
                        val initEventName = ProfileEvent.INIT.name
                        val currentEvent = eventModel.payload?.let { payload ->
                            fromJsonClass(EventMessage::class.java, payload)?.event
                        }
                        val isInitEvent = initEventName.equals(currentEvent, true)

                        // The follow-up runs only for a successful INIT that came through the
                        // queue. The comparison ignores case. Pull-request mode starts the pull
                        // task, otherwise the boot or info report is sent.
                        if (isInitEvent) {
                            if (AppConfig.isPullRequestMode()) {
                                PullRequestTask.HOLDER.getInstance(handler.context).startPullRequest()
                            } else {
                                handler.uploadBootInfoEvent()
                            }
                        }
                    }
                } else {
                    LogUtil.i("Upload", "Not in stable mqtt state, delay upload!")
                    val message = handler.obtainMessage()
                    if (!NetworkUtil.HOLDER.getInstance(handler.context).hasNetworkConnection()) {
                        // arg1 counts the no-network retries. uploadEvent sets it to 0, so a
                        // message is re-posted at most three times, about 9 seconds in total,
                        // before it is dropped.
                        if (msg.arg1 < 3) {
                            msg.arg1++
                            message.copyFrom(msg)
                            handler.sendMessageDelayed(message, 3000)
                        } else {
                            LogUtil.i("Upload", "Still wrong mqtt state, upload later!")
                            val currentEventName = eventModel.payload?.let { payload ->
                                fromJsonClass(EventMessage::class.java, payload)?.event
                            }
                            LogUtil.d(
                                "Upload",
                                "Checking BOOT event - payload: ${eventModel.payload}, event: $currentEventName"
                            )
                            if (ProfileEvent.BOOT.name.equals(currentEventName, true)) {
                                LogUtil.d("Upload", "BOOT event detected, setting reportBootEvent = false")
                                handler.resetBootFlag()
                            }
                        }
                    } else {
                        // When there is network but no MQTT connection, arg1 is not incremented,
                        // so the message is re-posted every 3 seconds with no limit.
                        message.copyFrom(msg)
                        handler.sendMessageDelayed(message, 3000)
                    }
                }
            }
        }
    }

    suspend fun pullRequest(eventId: ProfileEvent, status: Int): Any? = withContext(Dispatchers.IO) {
        // Returns null for an unregistered event. Exceptions from transmit are not caught here,
        // unlike in uploadEvent.
        val handler = handlers[eventId] ?: return@withContext null
        val eventMessage = handler.transmit(eventId.name, status, null)
        val eventModel = buildEventModel(null, handler.getSlotCount(), eventMessage)
        sendUploadRequest(eventModel, PullRequestResponse::class.java)
    }

    suspend fun uploadInIo(eventId: ProfileEvent, status: Int): Any? =
        withContext(Dispatchers.IO) {
            // Returns false for an unregistered event, otherwise whether the server answered with
            // RT_SUCCESS.
            val handler = handlers[eventId] ?: return@withContext false
            val eventMessage = handler.transmit(eventId.name, status, null)
            val eventModel = buildEventModel(null, handler.getSlotCount(), eventMessage)
            sendUploadRequest(eventModel, BaseResponse::class.java).status == RtResult.RT_SUCCESS.status
        }

    fun resetBootFlag() {
        reportBootEvent = false
    }

    /**
     * Builds the payload on the caller's thread, then hands the send to the looper thread.
     * PayloadException from transmit is logged and the event is dropped.
     */
    fun uploadEvent(
        eventId: ProfileEvent, tranId: String?, status: Int, bundle: Bundle? = null
    ) {
        val handler = handlers[eventId]
        if (handler != null) {
            try {
                val eventMessage = handler.transmit(eventId.name, status, bundle)
                val eventModel = buildEventModel(tranId, handler.getSlotCount(), eventMessage)
                // INFO、BOOT 与其他事件使用不同的消息类型
                val message = when (eventId) {
                    // The what codes differ by event, but handleMessage treats all three the same
                    // way.
                    ProfileEvent.INFO -> obtainMessage(256)
                    ProfileEvent.BOOT -> obtainMessage(258)
                    else -> obtainMessage(257)
                }
                message.obj = eventModel
                // Resets the no-network retry counter that handleMessage reads.
                message.arg1 = 0
                sendMessage(message)
            } catch (exception: PayloadException) {
                LogUtil.e("Upload", "uploadEvent failed: ", exception)
            }
        } else {
            LogUtil.e("Upload", "No handler for event[$eventId]")
        }
    }

    fun resetBootEvent() {
        LogUtil.i("Upload", "resetBootEvent called, resetting reportBootEvent to false")
        reportBootEvent = false
    }

    fun uploadBootInfoEvent() {
        LogUtil.i("Upload", "uploadBootInfoEvent called, reportBootEvent: $reportBootEvent")
        // The first call, or the first after a BOOT failure, sends BOOT. Later calls send INFO. In
        // staging, REGISTERED runs in its own IO coroutine, concurrent with the queued BOOT.
        if (!reportBootEvent) {
            LogUtil.i("Upload", "First boot event, uploading REGISTER and BOOT")
            if (!AppConfig.isStagingEnvironment()) {
                LogUtil.w("Upload", "not eIM return register")
            } else {
                launch(Dispatchers.IO) {
                    uploadInIo(ProfileEvent.REGISTERED, RtResult.RT_SUCCESS.status)
                }
            }
            uploadEvent(ProfileEvent.BOOT, null, RtResult.RT_SUCCESS.status)
            reportBootEvent = true
        } else {
            LogUtil.i("Upload", "Already reported boot, uploading INFO instead")
            uploadEvent(ProfileEvent.INFO, null, RtResult.RT_SUCCESS.status)
        }
    }

    // 上报 INIT 事件
    fun uploadInitEvent() {
        "upload init".let { logging ->
            LogUtil.i("Upload", logging)
            // This INIT goes straight through uploadInIo, not through the queue, so
            // handleMessage's INIT follow-up does not run for it.
            launch {
                val result = uploadInIo(ProfileEvent.INIT, RtResult.RT_SUCCESS.status)
                // INIT is registered in init, so uploadInIo returns a Boolean here, and false
                // means the upload failed after all retries.
                if (result as Boolean == false) {
                    // INIT上报失败，需要通知pullTask回调
                    LogUtil.e("Upload", "INIT upload failed, notifying pullTask callback")
                    cancelPullTaskWithError(RtResult.RT_ERROR.status, "INIT event upload failed")
                }
            }
        }
    }
}
