/*
 * Declares registering an IMessageHandler for a CommandType.
 */
package com.torleren.monitor.mqtt

import com.torleren.ble.CommandType

interface IMessageReceiver {

    fun registerMessageHandler(methodId: CommandType, messageHandler: IMessageHandler)
}
