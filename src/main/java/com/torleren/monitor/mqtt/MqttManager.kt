/*
 * Runs one MQTT session. A supervised IO coroutine scope drives checkAndConnectMqtt,
 * runSupervisedFetch fills the process-wide MqttConfig from the ticket server's reply, and the
 * state-callback methods write the connection state back into MqttConfig.connectStatus. The
 * MqttConnection built here gets this manager as its state callback and a MessageDispatcher for
 * messages. disconnectForcibly cancels any pending start before dropping the connection.
 */
package com.torleren.monitor.mqtt

import android.content.Context
import com.torleren.ble.AppConfig
import com.torleren.ble.ClientHolder
import com.torleren.ble.MessageDispatcher
import com.torleren.ble.MqttConfig
import com.torleren.ble.MqttConnectState
import com.torleren.ble.MqttConnection
import com.torleren.ble.PreferenceStore
import com.torleren.ble.checkAndConnectMqtt
import com.torleren.lpa.utils.fromJsonClass
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.request.TicketRequest
import com.torleren.monitor.http.service.model.response.TicketResponse
import com.torleren.monitor.util.LogUtil
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

/**
 * Owns the MQTT connection to the profile server's broker: fetches a ticket (broker address and
 * credentials) into MqttConfig, connects with checkAndConnectMqtt and hands inbound messages to
 * the MessageDispatcher.
 */
class MqttManager(val context: Context) : MqttConnectionStateCallback {
    /**
     * A counter shared by all instances: the first manager gets 1, the next 2, and the value tags
     * this instance's log lines.
     */
    val instanceId: Int = INSTANCES.incrementAndGet()

    var mqttClient: MqttAndroidClient? = null

    /**
     * The connection receives this manager as its MqttConnectionStateCallback.
     */
    val connection = MqttConnection(context, MessageDispatcher(context), this)

    val actionListener = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            LogUtil.i(TAG, "[$instanceId] connect action succeeded")
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            LogUtil.w(TAG, "[$instanceId] connect action failed: $exception")
        }
    }

    /**
     * SupervisorJob keeps one failed start from cancelling the scope, so later start2 calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var startJob: Job? = null

    /**
     * Connects in the background; a second start cancels the one still running.
     */
    fun start2() {
        // Cancellation is cooperative, so the previous attempt ends only when it reaches a
        // cancellable point.
        startJob?.cancel()
        startJob = scope.launch {
            val connected = checkAndConnectMqtt()
            LogUtil.i(TAG, "[$instanceId] start finished, connected=$connected")
        }
    }

    fun disconnectForcibly() {
        startJob?.cancel()
        startJob = null
        connection.disconnectMqttForcibly()
        mqttClient = null
    }

    /**
     * Runs the connection query on the IO dispatcher, so callers on the main thread do not block
     * on it.
     */
    suspend fun suspendGetCurrentMqttState(): Boolean = withContext(Dispatchers.IO) {
        connection.isConnected()
    }

    /**
     * Asks the ticket server (MqttConfig.ticketServer, a full URL) for the broker ticket and, on
     * success, stores it in MqttConfig. certNo names the client certificate the ticket is for.
     */
    suspend fun runSupervisedFetch(appKey: String, certNo: Int): Boolean {
        // A blank in-memory ticketServer falls back to the stored "ticketServer" preference. A
        // missing preference becomes blank, which ends the fetch with false.
        val ticketServer = MqttConfig.ticketServer.ifBlank {
            PreferenceStore.factory.getInstance(context).prefs.getString("ticketServer", "") ?: ""
        }
        if (ticketServer.isBlank()) {
            LogUtil.w(TAG, "no ticket server known")
            return false
        }
        return try {
            val url = URL(ticketServer)
            // URL.port is -1 when the URL names no port, so the scheme's default applies, for
            // example 443 for an https URL.
            val port = if (url.port > 0) url.port else url.defaultPort
            // A null from toJson ends the fetch with false before any request is sent.
            val body = toJson(TicketRequest(appKey, AppConfig.isSslEnabled())) ?: return false
            LogUtil.i(TAG, "fetch ticket, cert $certNo")
            // Only host, path and port are passed on, so a query string in ticketServer is not
            // part of the request.
            val reply = ClientHolder.getInstance(context).client.postRequest(url.host, url.path, port, body).string()
            val ticket = fromJsonClass(TicketResponse::class.java, reply)
            val info = ticket?.data
            // A missing reply, a status other than RT_SUCCESS's, or no data gives false and leaves
            // MqttConfig unchanged.
            if (ticket == null || ticket.status != RtResult.RT_SUCCESS.status || info == null) {
                return false
            }
            val scheme = if (AppConfig.isSslEnabled()) "ssl" else "tcp"
            MqttConfig.url = "$scheme://${info.host}:${info.port}"
            MqttConfig.clientId = info.clientId
            MqttConfig.username = info.username
            MqttConfig.password = info.password
            MqttConfig.channel = info.channel
            // The reply's ticketUrl replaces ticketServer, so the next fetch goes to the server
            // this ticket names.
            MqttConfig.ticketServer = info.ticketUrl
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "fetch ticket failed: ", e)
            false
        }
    }

    /**
     * Remembers how and with what keep-alive the last connection was made.
     */
    fun saveConnectionStateFor(source: String, keepAliveSeconds: Int) {
        val store = PreferenceStore.factory.getInstance(context)
        store.put2("mqttConnectSource", source)
        store.put2("mqttKeepAlive", keepAliveSeconds)
    }

    /**
     * Releases the current client after the connect attempts ran out.
     */
    fun touch() {
        connection.disconnectMqttForcibly()
    }

    override fun connectionLost(cause: Throwable?) {
        LogUtil.w(TAG, "[$instanceId] connection lost: $cause")
        // This writes the shared MqttConfig, so isConnected turns false for every reader, not only
        // this instance.
        MqttConfig.connectStatus = MqttConnectState.MQTT_DISCONNECT.code
    }

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        LogUtil.i(TAG, "[$instanceId] connect complete, reconnect=$reconnect, server=$serverURI")
        // MQTT_CONNECT_SUCCESS is one of the two states isConnected accepts, and it is set for
        // reconnects as well.
        MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
    }

    override fun onInboundActivity() {
        LogUtil.d(TAG, "[$instanceId] inbound activity")
    }

    companion object {
        private const val TAG = "MqttManager"
        private val INSTANCES = AtomicInteger()
    }
}
