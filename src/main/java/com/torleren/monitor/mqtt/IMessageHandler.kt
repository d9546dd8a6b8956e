/*
 * Declares a handler that reports whether it takes a CommandType and turns a command id,
 * transaction id and optional JSON payload into an optional Config.
 */
package com.torleren.monitor.mqtt

import com.torleren.ble.CommandType
import com.torleren.ble.Config

interface IMessageHandler {

    fun whetherExecuteMethod(methodId: CommandType): Boolean

    fun handleMQTTMessage(commandId: String, tranId: String, payloadJson: String?): Config?

    class MethodIdValidator {
        companion object {
            @JvmStatic
            fun validate(methodId: CommandType) {
                // Any method id is accepted
            }
        }
    }
}
