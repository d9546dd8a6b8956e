/*
 * Ticket result adding a TicketInfo payload under data, null when absent.
 */
package com.torleren.monitor.http.service.model.response

import com.google.gson.annotations.SerializedName
import com.torleren.monitor.http.service.model.data.TicketInfo

class TicketResponse : BaseResponse(){
    @SerializedName("data")
    var data: TicketInfo? = null
}
