/*
 * Request body for deleting profiles: a content object holding iccids plus optional codes and msgs
 * lists, passed to PayloadModel with CommandCodes.commandType(5).
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName
import com.torleren.ble.CommandCodes

class DeletePayload(@SerializedName("content") val content: DeletePayloadContent
) : PayloadModel(CommandCodes.commandType(5)) {
    data class DeletePayloadContent(@SerializedName("iccids") val iccids: List<String>,
                                    @SerializedName("codes") val codes: List<String>?,
                                    @SerializedName("msgs") val msgs: List<String>?)
}
