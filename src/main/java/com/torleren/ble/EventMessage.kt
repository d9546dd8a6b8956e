/*
 * Gson-serialized base event carrying an event name under "event" and an integer status, which
 * defaults to 0.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

open class EventMessage {
    @SerializedName(value = "event")
    var event: String? = null
    @SerializedName(value = "status")
    var status: Int

    constructor(eventName: String? = null, status: Int = 0) {
        this.event = eventName
        this.status = status
    }
}
