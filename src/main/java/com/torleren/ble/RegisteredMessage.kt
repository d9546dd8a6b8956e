/*
 * Event message named after ProfileEvent.REGISTERED whose "content" object carries the pushChannel
 * string; the status goes to EventMessage.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

class RegisteredMessage(
    @SerializedName("content")
    val content: RegisteredPayloadContent,
    status: Int
) : EventMessage(ProfileEvent.REGISTERED.name, status) {

    data class RegisteredPayloadContent(
        @SerializedName("pushChannel")
        val pushChannel: String
    )
}
