/*
 * Gson ticket request whose fields serialize under short keys; status defaults to the MQTT
 * connect-success code.
 */
package com.torleren.monitor.http.service.model.request

import com.google.gson.annotations.SerializedName
import com.torleren.ble.MqttConnectState

data class TicketRequest(
    @SerializedName("a") var appKey: String? = null,
    // Device ID
    @SerializedName("d") var deviceId: String? = null,
    @SerializedName("c") var cid: String? = null,
    @SerializedName("s") var status: Int? = MqttConnectState.MQTT_CONNECT_SUCCESS.code,
    @SerializedName("i") var imei: String? = null,
    // 是否是SSL 连接
    @SerializedName("ssl") var sslEnabled: Boolean? = null
) {
    /**
     * Sets only appKey and sslEnabled; status is passed null here, so the success default does not
     * apply.
     */
    constructor(appKey: String, sslEnabled: Boolean) : this(
        appKey,
        null,
        null,
        null,
        null,
        sslEnabled
    )
}
