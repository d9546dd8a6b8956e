/*
 * Event message named after ProfileEvent.ON_CONFIG whose "content" object holds one config string;
 * the status is passed to EventMessage.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

class OnConfigMessage(
    @SerializedName("content")
    val content: OnConfigPayloadContent,
    status: Int
) : EventMessage(ProfileEvent.ON_CONFIG.name, status) {

    data class OnConfigPayloadContent(
        @SerializedName("config")
        val config: String
    )
}
