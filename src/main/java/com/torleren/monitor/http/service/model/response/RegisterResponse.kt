/*
 * Registration result adding a nullable success flag to message and status.
 */
package com.torleren.monitor.http.service.model.response

import com.google.gson.annotations.SerializedName

class RegisterResponse : BaseResponse() {
    @SerializedName("success")
    var success: Boolean? = null
}
