/*
 * Event confirming an enable, carrying the affected iccid and a status, with its event name taken
 * from the ProfileEvent.ON_ENABLE constant.
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName
import com.torleren.ble.EventMessage
import com.torleren.ble.ProfileEvent

class OnEnablePayload(@SerializedName("content") val content: OnEnablePayloadContent,
                      status: Int) : EventMessage(ProfileEvent.ON_ENABLE.name, status) {
    data class OnEnablePayloadContent(@SerializedName("iccid") val iccid: String)
}
