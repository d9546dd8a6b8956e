/*
 * Request body to enable one profile by iccid, optionally carrying ApnMccmnc entries, passed to
 * PayloadModel with CommandCodes.commandType(3).
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName
import com.torleren.ble.CommandCodes

class EnablePayload(@SerializedName("content") val content: EnablePayloadContent
) : PayloadModel(CommandCodes.commandType(3)) {
    data class EnablePayloadContent(@SerializedName("iccid") val iccid: String,
                                    @SerializedName("apnInfos") val apnInfos: List<ApnMccmnc>?)
}
