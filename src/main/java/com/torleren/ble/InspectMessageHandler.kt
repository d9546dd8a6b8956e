/*
 * Answers an INSPECT command arriving over MQTT by asking UploadManager to upload an info event,
 * and returns no Config. Other command ids are ignored.
 */
package com.torleren.ble

import android.content.Context
import android.os.Bundle
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.mqtt.IMessageHandler

class InspectMessageHandler(
    /** 上下文对象，用于上传消息 */
    private var context: Context
) : IMessageHandler {

    override fun whetherExecuteMethod(commandType: CommandType): Boolean {
        IMessageHandler.MethodIdValidator.validate(commandType)
        return true
    }

    override fun handleMQTTMessage(
        commandId: String, tranId: String, data: String?
    ): Config? {
        if (commandId == CommandType.INSPECT.name) {
            val extras = Bundle()
            extras.putBoolean("extra_only_network_info", false)
            // Staging replies as ON_INSPECT tied to the transaction id; otherwise it sends a plain
            // INFO event without one. The flag is the key PayloadFactory.transmit reads, where
            // false selects device and software info.
            when {
                AppConfig.isStagingEnvironment() ->
                    UploadManager.getInstance(context).uploadEvent(
                        ProfileEvent.ON_INSPECT, tranId,
                        RtResult.RT_SUCCESS.status, extras)
                else -> UploadManager.getInstance(context)
                    .uploadEvent(ProfileEvent.INFO, null, RtResult.RT_SUCCESS.status, extras)
            }
        }
        return null
    }
}
