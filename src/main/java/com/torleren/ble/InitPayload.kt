/*
 * Describes the INIT event message. InitPayload fixes the event name to ProfileEvent.INIT.name,
 * passes status to EventMessage, and carries an InitPayloadContent that holds device identity
 * fields and optional options. Content and options are compared by value, and the shorter
 * constructor builds content without options.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

class InitPayload(
    @SerializedName("content")
    var content: InitPayloadContent,
    status: Int,
): EventMessage(eventName = ProfileEvent.INIT.name, status) {

    /**
     * The array field is compared, hashed and printed by content, as in the info payload's device
     * block.
     */
    class InitPayloadContent(
        @SerializedName("imei")
        private var imei: String,
        @SerializedName("imeiArray")
        private var imeiArray: Array<String>,
        @SerializedName("deviceId")
        private var deviceId: String,
        @SerializedName("sn")
        private var sn: String,
        @SerializedName("model")
        private var model: String,
        @SerializedName("cardType")
        private var cardType: Int,
        @SerializedName("options")
        private var options: InitPayloadContentOptions?,
    ) {
        /**
         * Passes null options, so under Gson's default settings the options key is left out of the
         * JSON.
         */
        constructor(
            imei: String,
            imeiArray: Array<String>,
            deviceId: String,
            sn: String,
            model: String,
            cardType: Int,
        ) : this(imei, imeiArray, deviceId, sn, model, cardType, null)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InitPayloadContent

            if (imei != other.imei) return false
            if (!imeiArray.contentEquals(other.imeiArray)) return false
            if (deviceId != other.deviceId) return false
            if (sn != other.sn) return false
            if (model != other.model) return false
            if (cardType != other.cardType) return false
            // Only the apnRequired flag is compared, through safe calls. Null options equal null
            // options, but null options never equal options holding false, because null != false.
            if (options?.isApnRequired != other.options?.isApnRequired) return false

            return true
        }

        /**
         * options is left out of the hash. This stays consistent with equals, since equal objects
         * still hash alike, but contents that differ only in options collide.
         */
        override fun hashCode(): Int {
            var result = imei.hashCode()
            result = 31 * result + imeiArray.contentHashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + sn.hashCode()
            result = 31 * result + model.hashCode()
            result = 31 * result + cardType
            return result
        }

        override fun toString(): String {
            return "InitPayloadContent(imei='$imei', imeiArray=${imeiArray.contentToString()}, deviceId='$deviceId', sn='$sn', model='$model', cardType=$cardType, options=$options)"
        }
    }

    class InitPayloadContentOptions(
        @SerializedName("apnRequired")
        var isApnRequired: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitPayloadContentOptions) return false

            return isApnRequired == other.isApnRequired
        }

        override fun hashCode(): Int {
            // Maps the flag to 1 or 0, which matches equals comparing just that one field.
            return if (isApnRequired) 1 else 0
        }

        override fun toString(): String {
            return "InitPayloadContentOptions(apnRequired=$isApnRequired)"
        }
    }

    override fun toString(): String {
        return "InitPayload(event=$event, status=$status, content=$content)"
    }
}
