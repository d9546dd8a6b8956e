/*
 * Wraps the MQTT manager's suspending state query as a callable object and returns its Boolean
 * result as is.
 */
package com.torleren.ble

import com.torleren.monitor.mqtt.MqttManager
import kotlinx.coroutines.CoroutineScope

class MqttStateCheck(private val manager: MqttManager) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return manager.suspendGetCurrentMqttState()
    }
}
