/*
 * Gson fills these connection fields from single-letter JSON keys, so field names differ from wire
 * keys; port is read as an Int.
 */
package com.torleren.monitor.http.service.model.data

import com.google.gson.annotations.SerializedName

data class TicketInfo(
    @SerializedName("s")
    var channel: String,
    @SerializedName("u")
    var username: String,
    @SerializedName("p")
    var password: String,
    @SerializedName("c")
    var clientId: String,
    @SerializedName("h")
    var host: String,
    @SerializedName("o")
    var port: Int,
    @SerializedName("r")
    var ticketUrl: String
)
