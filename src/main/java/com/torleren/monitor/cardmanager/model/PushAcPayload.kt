/*
 * Payload whose method is set from CommandCodes.commandName(8). Its content carries an enable flag
 * and a list of entries with Gson-named fields. Entries may omit cc, apnInfos and version.
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName
import com.torleren.ble.CommandCodes

class PushAcPayload(
    @SerializedName("content")
    var content: PushAcPayloadContent
) : PayloadModel(CommandCodes.commandName(8)) {

    data class PushAcPayloadContent(
        @SerializedName("toEnable")
        var toEnable: Boolean,
        @SerializedName("acInfos")
        var acInfos: List<AcInfoModel>
    )

    data class AcInfoModel(
        @SerializedName("ac")
        var ac: String,
        @SerializedName("cc")
        var cc: String?,
        @SerializedName("priority")
        var priority: Int,
        @SerializedName("apnInfos")
        var apnInfos: List<ApnMccmnc>?,
        @SerializedName("deletable")
        var deletable: Int,
        @SerializedName("version")
        var version: String? = null
    ) {
        /**
         * Gives callers a non-null cc, returning empty when cc is null.
         */
        fun ccOrEmpty(): String {
            return cc ?: ""
        }

    }
}
