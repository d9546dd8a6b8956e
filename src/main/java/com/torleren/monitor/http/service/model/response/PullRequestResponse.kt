/*
 * Pull result adding a command list, null if the JSON lacks data.
 */
package com.torleren.monitor.http.service.model.response

import com.google.gson.annotations.SerializedName

class PullRequestResponse : BaseResponse(){
    @SerializedName("data")
    var data: List<CommandModel>? = null
}
