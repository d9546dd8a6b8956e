/*
 * Gson maps the client id, username and password from snake_case JSON keys.
 */
package com.torleren.monitor.http.service.model.data

import com.google.gson.annotations.SerializedName

data class EmqTicketInfo(
    @SerializedName("client_id")
    var clientId: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("password")
    var password: String
)
