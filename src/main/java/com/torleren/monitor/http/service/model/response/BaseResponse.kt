/*
 * Shared response base holding a message and an integer status, default zero.
 */
package com.torleren.monitor.http.service.model.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("message")
    var message: String? = null
    @SerializedName("status")
    var status = 0
}
