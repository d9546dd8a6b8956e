/*
 * Gson registration body carrying eid, imei and supported private event names.
 */
package com.torleren.monitor.http.service.model.request

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("eid")
    var eid: String? = "",
    @SerializedName("imei")
    var imei: String? = "",
    @SerializedName("supportPrivateEventList")
    var supportPrivateEventList: MutableList<String>? = null
) {
    /**
     * Two-argument form always sends the single event INSPECT.
     */
    constructor(eid: String, imei: String) : this(eid, imei, mutableListOf("INSPECT"))
}
