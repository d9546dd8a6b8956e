/*
 * Wraps a card's response APDU as optional data plus the two status bytes, parsing raw bytes by
 * taking the last two as SW1 and SW2 and everything before them as data. SUCCESS and
 * UNKNOWN_ERROR_RESPONSE are shared instances built from StatusWord, and the status checks compare
 * against SUCCESS.
 */
package com.torleren.ble

import com.torleren.monitor.util.LogUtil

/**
 * [ApduResponse] represents an APDU response sent by the card.
 */
class ApduResponse(
    val data: OctetString,
    val sw1: Byte,
    val sw2: Byte
) {
    constructor(sw1: Byte, sw2: Byte) :
            this(OctetString.Factory.empty(), sw1, sw2)

    internal object ApduResponseFactory {
        fun parse(response: OctetString): ApduResponse {
            // Fewer than two bytes cannot hold a status word, so parse logs and returns
            // UNKNOWN_ERROR_RESPONSE instead of throwing.
            if (response.size() < 2) {
                val exception = IllegalArgumentException("Response APDU must contain at least SW1 and SW2")
                LogUtil.e("ResponseApdu","Invalid response APDU length: ${response.size()}, return failure", exception)
                return UNKNOWN_ERROR_RESPONSE
            }
            val sw1 = response.getByte(response.size() - 2)
            val sw2 = response.getByte(response.size() - 1)
            // For a 5-byte response, bytes 0 to 2 become data and bytes 3 and 4 the status;
            // exactly 2 bytes gives empty data.
            return if (response.size() == 2) ApduResponse(sw1, sw2)
            else ApduResponse(response.slice(0, response.size() - 2), sw1, sw2)
        }

        fun fromStatusWord(sw: StatusWord): ApduResponse {
            return ApduResponse(sw.sw1, sw.sw2)
        }
    }

    fun sw1() = sw1

    fun sw2() = sw2

    fun isSuccess() = sw1 == SUCCESS.sw1 && sw2 == SUCCESS.sw2

    /**
     * For the pending case only SW1 is compared, so any SW2 paired with that SW1 counts.
     */
    fun isNormalOrPending(): Boolean {
        return ((sw1 == SUCCESS.sw1) && (sw2 == SUCCESS.sw2)) || sw1 == StatusWord.NORMAL_PENDING_PROACTIVE_COMMAND.sw1
    }

    /**
     * Encodes this [ApduResponse] as an [OctetString].
     */
    fun toBytes() = OctetString.Builder()
        .append(data)
        .appendBytes(sw1, sw2)
        .build()

    override fun toString() = toBytes().toString()

    companion object {
        /**
         * The [StatusWord.NORMAL] APDU response.
         */
        val SUCCESS: ApduResponse =
            ApduResponseFactory.fromStatusWord(StatusWord.NORMAL)
        /**
         * The [StatusWord.UNKNOWN_ERROR] APDU response.
         */
        val UNKNOWN_ERROR_RESPONSE: ApduResponse =
            ApduResponseFactory.fromStatusWord(StatusWord.UNKNOWN_ERROR)
    }
}
