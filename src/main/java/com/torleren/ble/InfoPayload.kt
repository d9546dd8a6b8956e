/*
 * Defines the JSON shape of an info event message. InfoPayload passes its event id and status to
 * EventMessage and carries one InfoPayloadContent, which groups optional device, profile, network,
 * software and general-settings sections. Gson's @SerializedName annotations fix every JSON key,
 * so renaming a Kotlin property leaves the wire format unchanged, while renaming a key changes it.
 * Each nested class overrides equals, hashCode and toString by hand and compares all of its
 * fields, with arrays compared by content, so payloads can be compared or deduplicated by value.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName
import com.torleren.monitor.cardmanager.model.ProfileModelUpload

/**
 * content is the only field declared here; the event id and status are passed straight to
 * EventMessage and are not stored by this class.
 */
class InfoPayload(
    @SerializedName("content")
    private var content: InfoPayloadContent,
    eventId: String,
    status: Int
) : EventMessage(eventId, status) {
    class InfoPayloadContent(
        @SerializedName("deviceInfo")
        private val deviceInfo: InfoDeviceContent?,
        @SerializedName("profiles")
        private val profiles: List<ProfileModelUpload>?,
        @SerializedName("network")
        private val network: InfoNetworkContent?,
        @SerializedName("software")
        private val software: List<AppVersionConfig>?
    ) {
        /**
         * No constructor parameter sets this, so an instance built in code keeps it null. With
         * Gson's default settings a null field is left out of the JSON, and only reflection-based
         * deserialization can fill it.
         */
        @SerializedName("generalSettings")
        private val generalSettings: GeneralSettings? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoPayloadContent) return false

            if (deviceInfo != other.deviceInfo) return false
            if (profiles != other.profiles) return false
            if (network != other.network) return false
            if (software != other.software) return false
            if (generalSettings != other.generalSettings) return false

            return true
        }

        /**
         * Combines field hashes with the usual multiply-by-31 chain, and a null section adds 0. It
         * uses the same five fields as equals, so equal objects always hash alike.
         */
        override fun hashCode(): Int {
            var result = deviceInfo?.hashCode() ?: 0
            result = 31 * result + (profiles?.hashCode() ?: 0)
            result = 31 * result + (network?.hashCode() ?: 0)
            result = 31 * result + (software?.hashCode() ?: 0)
            result = 31 * result + (generalSettings?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "InfoPayloadContent(deviceInfo=$deviceInfo, profiles=$profiles, network=$network, software=$software, generalSettings=$generalSettings)"
        }
    }

    /**
     * Every field is non-null in Kotlin, so an instance built in code emits all seven keys.
     */
    class InfoDeviceContent(
        @SerializedName("imei")
        private val imei: String,
        @SerializedName("imeiArray")
        private val imeiArray: Array<String>,
        @SerializedName("deviceId")
        private val deviceId: String,
        @SerializedName("sn")
        private val sn: String,
        @SerializedName("model")
        private val model: String,
        @SerializedName("deviceKey")
        private val deviceKey: String,
        @SerializedName("cardType")
        private var cardType: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InfoDeviceContent

            if (imei != other.imei) return false
            // Arrays use identity for ==, so contentEquals is needed to treat two devices that
            // list the same IMEIs in the same order as equal; a different order makes them
            // unequal.
            if (!imeiArray.contentEquals(other.imeiArray)) return false
            if (deviceId != other.deviceId) return false
            if (sn != other.sn) return false
            if (model != other.model) return false
            if (deviceKey != other.deviceKey) return false
            if (cardType != other.cardType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imei.hashCode()
            // contentHashCode matches the contentEquals check above; hashing the array reference
            // would give equal objects different hashes.
            result = 31 * result + imeiArray.contentHashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + sn.hashCode()
            result = 31 * result + model.hashCode()
            result = 31 * result + deviceKey.hashCode()
            // cardType is an Int, so it is added directly without a hashCode call.
            result = 31 * result + cardType
            return result
        }

        override fun toString(): String {
            return "InfoDeviceContent(imei=$imei, imeiArray=${imeiArray.contentToString()}, deviceId=$deviceId, sn=$sn, model=$model, deviceKey=$deviceKey, cardType=$cardType)"
        }
    }

    /**
     * Network block in which only iccid, profileType and mccmnc come from the caller; iccid may be
     * null.
     */
    class InfoNetworkContent(
        @SerializedName("iccid")
        private val iccid: String?,
        @SerializedName("profileType")
        private val profileType: Int,
        @SerializedName("mccmnc")
        private val mccmnc: String
    ) {
        /**
         * type, dbm and signalLevel have fixed initial values and no setter, so every instance
         * built in code sends these same three values; they still take part in equals and
         * hashCode.
         */
        @SerializedName("type")
        private val type = "4G"

        @SerializedName("dbm")
        private val dbm = -100

        @SerializedName("signalLevel")
        private val signalLevel = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoNetworkContent) return false

            if (iccid != other.iccid) return false
            if (profileType != other.profileType) return false
            if (mccmnc != other.mccmnc) return false
            if (type != other.type) return false
            if (dbm != other.dbm) return false
            if (signalLevel != other.signalLevel) return false

            return true
        }

        override fun hashCode(): Int {
            var result = iccid?.hashCode() ?: 0
            result = 31 * result + profileType.hashCode()
            result = 31 * result + mccmnc.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + dbm.hashCode()
            result = 31 * result + signalLevel.hashCode()
            return result
        }

        override fun toString(): String {
            return "InfoNetworkContent(iccid=$iccid, profileType=$profileType, mccmnc=$mccmnc, type=$type, dbm=$dbm, signalLevel=$signalLevel)"
        }

    }

    /**
     * Every field starts at its default (provControlLimit 0, the rest null) and is private with no
     * setter, so other values can only arrive by reflection, such as Gson deserialization.
     */
    class GeneralSettings(
    ) {
        @SerializedName("provControlLimit")
        private var provControlLimit = 0

        @SerializedName("version")
        private var version: String? = null

        @SerializedName("pingInterval")
        private var pingInterval: Int? = null

        @SerializedName("pingEnable")
        private var pingEnable: Int? = null

        @SerializedName("domain1")
        private var domain1: String? = null

        @SerializedName("domain2")
        private var domain2: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeneralSettings) return false

            if (provControlLimit != other.provControlLimit) return false
            if (version != other.version) return false
            if (pingInterval != other.pingInterval) return false
            if (pingEnable != other.pingEnable) return false
            if (domain1 != other.domain1) return false
            if (domain2 != other.domain2) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from provControlLimit itself, since an Int is its own hash.
            var result = provControlLimit
            result = 31 * result + (version?.hashCode() ?: 0)
            result = 31 * result + (pingInterval?.hashCode() ?: 0)
            result = 31 * result + (pingEnable?.hashCode() ?: 0)
            result = 31 * result + (domain1?.hashCode() ?: 0)
            result = 31 * result + (domain2?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GeneralSettings(provControlLimit=$provControlLimit, version=$version, pingInterval=$pingInterval, pingEnable=$pingEnable, domain1=$domain1, domain2=$domain2)"
        }
    }
}
