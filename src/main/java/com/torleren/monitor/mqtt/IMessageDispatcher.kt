/*
 * Declares how handlers are registered per CommandType and how raw message strings are delivered.
 */
package com.torleren.monitor.mqtt

import com.torleren.ble.CommandType

interface IMessageDispatcher {
    fun registerMessageHandlerList(methodId: CommandType, messageHandler: IMessageHandler)
    fun unregisterMessageHandlerList(methodId: CommandType)
    fun onMessageLoaded(message: String?)
}
