/*
 * Models an APN_INFO command payload. A content object holds a list of per-ICCID entries, and each
 * entry may carry APN records. @SerializedName fixes each field's JSON key, and the enum
 * constant's name string goes to PayloadModel.
 */
package com.torleren.lpa.cardmanager.model

import com.google.gson.annotations.SerializedName
import com.torleren.monitor.cardmanager.model.PayloadModel
import com.torleren.ble.CommandType

class ApnInfoPayload(@SerializedName("content") var content: ApnInfoPayloadContent) :
    PayloadModel(CommandType.APN_INFO.name) {
    data class ApnInfoPayloadContent(
        @SerializedName("acInfos") var acInfos: List<AcInfoModel>,
    ) {
        override fun toString(): String {
            return "ApnInfoPayloadContent(acInfos=$acInfos)"
        }
    }

    /**
     * Inside this class, the name AcInfoModel means this nested type rather than the package-level
     * one, so acInfos holds these. profileType and profileClass default to -1 when a constructor
     * call omits them.
     */
    data class AcInfoModel(
        @SerializedName("iccid") var iccid: String,
        @SerializedName("type") var type: Int,
        @SerializedName("profileType") var profileType: Int? = -1,
        @SerializedName("profileClass") var profileClass: Int? = -1,
        @SerializedName("version") var version: String,
        @SerializedName("apnInfos") var apnInfos: List<ApnInfo>?,
    ) {
        override fun toString(): String {
            return "AcInfoModel(iccid=$iccid, type=$type, profileType=$profileType, profileClass=$profileClass, version=$version, apnInfos=$apnInfos)"
        }
    }

    /**
     * type and typeSn are required ints, while the three text fields may be null.
     */
    data class ApnInfo(
        @SerializedName("apn") var apn: String?,
        @SerializedName("usName") var usName: String?,
        @SerializedName("accessPoint") var accessPoint: String?,
        @SerializedName("type") var type: Int,
        @SerializedName("typeSn") var typeSn: Int,
    ) {
        override fun toString(): String {
            return "ApnInfo(apn=$apn, usName=$usName, accessPoint=$accessPoint, type=$type, typeSn=$typeSn)"
        }
    }
}
