/*
 * Owns at most one Paho MqttAndroidClient at a time and manages its lifetime. createClient tears
 * down any previous client before building a new one wired to the shared mqttCallback. Two
 * teardown paths exist: disconnectMqtt waits for a graceful disconnect, and disconnectMqttForcibly
 * does not wait. Both detach the callback, unregister resources and clear the reference, so
 * createClient must run again before the next connect. The disconnect state is written to the
 * shared MqttConfig.connectStatus.
 */
package com.torleren.ble

import android.content.Context
import com.torleren.monitor.mqtt.IMessageDispatcher
import com.torleren.monitor.mqtt.MqttConnectionStateCallback
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope
import org.eclipse.paho.android.service.MqttAndroidClient

/**
 * MQTT connection management class
 * Handles MQTT client lifecycle and connection management
 */

class MqttConnection(
    private var context: Context,
    var messageDispatcher: IMessageDispatcher,
    var connectionStateCallback: MqttConnectionStateCallback
) {
    /**
     * Null before the first createClient call and after any disconnect.
     */
    private var mqttClient: MqttAndroidClient? = null
    /**
     * One callback instance is reused by every client this object creates.
     */
    private val mqttCallback = MqttCallbackAdapter(this)

    /**
     * Disconnect MQTT client, waiting up to 30 seconds for completion
     */
    suspend fun disconnectMqtt(): Boolean = supervisorScope {
        try {
            // With no client the token is null, so the check below fails and the method returns
            // false.
            val token = mqttClient?.disconnect()
            token?.waitForCompletion(30000L)
            // Success needs a completed token with no exception; only then is the status set to
            // disconnected.
            if(token?.isComplete == true && token.exception == null) {
                MqttConfig.connectStatus = MqttConnectState.MQTT_DISCONNECT.code
                LogUtil.i("EmqManager", "disconnect mqtt complete!")
                return@supervisorScope true
            }
        }catch (e: Exception) {
            LogUtil.e("EmqManager", "disconnectMqtt failed: ", e)
        } finally {
            try {
                mqttClient?.setCallback(null)
                // Cleanup runs on every path, whether the disconnect succeeded or failed, so the
                // old client cannot deliver callbacks afterward.
                mqttClient?.unregisterResources()
            } catch (e: Exception) {
                LogUtil.e("EmqManager", "disconnectMqtt cleanup failed: ", e)
            }
            mqttClient = null
        }
        // Reached when there is no client, the disconnect did not complete, or it threw.
        false
    }

    /**
     * Create a new MQTT client, releasing any existing one
     */
    fun createClient(brokerUrl: String, clientId: String): MqttAndroidClient {
        LogUtil.i("EmqManager", "getEmqClient: brokerUrl[$brokerUrl], clientId[$clientId] , emqClient[$mqttClient], emqClient?.serverURI[${mqttClient?.serverURI}], emqClient?.clientId[${mqttClient?.clientId}]")

        mqttClient?.let { oldClient ->
            LogUtil.i("EmqManager", "Existing client found, cleaning up before creating new one")
            try {
                // The callback is detached before disconnecting, so the old client's teardown does
                // not reach the shared callback.
                oldClient.setCallback(null)

                // Disconnect old client
                if(oldClient.isConnected) {
                    LogUtil.i("EmqManager", "Old client still connected, disconnecting forcibly")
                    // Forced disconnect does not wait for the broker.
                    oldClient.disconnectForcibly()
                }

                // Unregister old resources
                oldClient.unregisterResources()
            } catch(e: Exception) {
                LogUtil.e("EmqManager", "Error cleaning up old client: ", e)
            }

            // Clear reference
            mqttClient = null
        }

        // Create new client
        mqttClient = MqttAndroidClient(context, brokerUrl, clientId).also {
            it.setCallback(mqttCallback)
        }
        LogUtil.i("EmqManager",
            "New MqttAndroidClient created [client=${System.identityHashCode(mqttClient)}, clientId=$clientId, brokerUrl=$brokerUrl]")
        // Safe to assert non-null: the field was set on the line above.
        return mqttClient!!
    }

    /**
     * Disconnect MQTT client forcibly
     */
    fun disconnectMqttForcibly() {
        LogUtil.i("EmqManager", "disconnectMqttForcibly called [client=${System.identityHashCode(mqttClient)}, connected=${isConnected()}]")
        try {
            mqttClient?.setCallback(null)
            mqttClient?.disconnectForcibly()
            mqttClient?.unregisterResources()
            LogUtil.i("EmqManager", "disconnectMqttForcibly completed, unregistered resources")
        } catch(e: Exception) {
            LogUtil.e("EmqManager", "disconnectMqttForcibly failed: ", e)
        } finally {
            // The status is marked disconnected even if teardown threw.
            MqttConfig.connectStatus = MqttConnectState.MQTT_DISCONNECT.code
            mqttClient = null
        }
    }

    /**
     * Pause before a client is built again after a failed check
     */
    suspend fun waitForRetry() {
        // Fixed 3-second pause.
        delay(3000)
    }

    /**
     * Check if MQTT client is connected
     */
    fun isConnected(): Boolean {
        return try {
            // No client counts as not connected; an IllegalArgumentException from the client is
            // also treated as false.
            mqttClient?.isConnected == true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
