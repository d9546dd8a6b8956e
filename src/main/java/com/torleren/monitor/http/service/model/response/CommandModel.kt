/*
 * One pulled command with payload, transaction id, send and expiry times.
 */
package com.torleren.monitor.http.service.model.response

import com.google.gson.annotations.SerializedName

open class CommandModel {
    @SerializedName("payload") var payload: String? = null
    @SerializedName("tranId") var tranId: String = ""
    // 发送时间
    @SerializedName("timestamp") var timestamp: Long? = -1L
    // 过期时间
    @SerializedName("expireTime") var expireTime: Long? = -1L
}
