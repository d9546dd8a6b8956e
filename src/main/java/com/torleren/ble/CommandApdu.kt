/*
 * Models a short-form smart-card command APDU: a four-byte header, optional data with a one-byte
 * length, and a one-byte Le. The secondary constructors fill absent data with an empty OctetString
 * and absent Le with 0. Getters expose the header bytes and Le as unsigned 0..255 Ints, toString
 * re-encodes the bytes, and CommandApduParser splits raw bytes back into an instance.
 */
package com.torleren.ble

import com.torleren.monitor.util.LogUtil

class CommandApdu(
    private val claByte: Byte,
    private val insByte: Byte,
    private val p1Byte: Byte,
    private val p2Byte: Byte,
    private val commandData: OctetString,
    private val leByte: Byte
) {
    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte)
            : this(cla, ins, p1, p2, OctetString.Factory.empty())

    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, le: Byte)
            : this(cla, ins, p1, p2, OctetString.Factory.empty(), le)

    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, data: OctetString)
            : this(cla, ins, p1, p2, data, 0)

    val cla: Int
        get() = claByte.toUByte().toInt()
    val data: OctetString
        get() = commandData
    val ins: Int
        get() = insByte.toUByte().toInt()
    val dataLength: Int
        get() {
            return commandData.size()
        }

    val le: Int
        get() = leByte.toUByte().toInt()

    /**
     * Takes the low four bits of CLA, so CLA 0x81 gives channel 1.
     */
    val channel: Int
        get() = claByte.toUByte().toInt() and 0x0F

    val p1: Int
        get() = p1Byte.toUByte().toInt()
    val p2: Int
        get() = p2Byte.toUByte().toInt()

    override fun toString(): String {
        val builder = OctetString.Builder()
        builder.appendBytes(claByte, insByte, p1Byte, p2Byte)
        // Lc and data are written only when data exists, but Le is always appended. A parsed
        // four-byte header therefore prints as five bytes ending in 00.
        if (commandData.size() > 0) {
            val length = commandData.size().toByte()
            builder.appendBytes(length).append(commandData)
        }
        builder.appendBytes(leByte)
        return builder.build().toString()
    }

    object CommandApduParser {
        /**
         * Returns null for input shorter than four bytes, for a channel outside 0..15, or when the length byte does
         * not match the remaining size; the channel argument is checked but not stored.
         */
        fun parse(apdu: OctetString, channel: Int): CommandApdu? {
            val len = apdu.size()
            if (len < 4 || channel < 0 || channel > 0x0F) {
                return null
            }
            val cla = apdu.getByte(0)
            val ins = apdu.getByte(1)
            val p1 = apdu.getByte(2)
            val p2 = apdu.getByte(3)
            if (len == 4) {
                return CommandApdu(cla, ins, p1, p2)
            }
            val length = apdu.getByte(4)
            val lengthVal = length.toInt() and 0xFF
            // This check runs before the Lc forms, so any five-byte input is read as header plus
            // Le, even when its fifth byte is zero.
            if (len == 5) {
                return CommandApdu(cla, ins, p1, p2, length)
            }
            // Header, Lc and data: with Lc 0x02, a seven-byte input gives data slice(5, 7).
            if (len == 5 + lengthVal) {
                return CommandApdu(
                    cla, ins, p1, p2, apdu.slice(5, 5 + lengthVal)
                )
            }
            // Same layout plus a trailing Le byte, for example eight bytes when Lc is 0x02.
            if (len == 6 + lengthVal) {
                return CommandApdu(
                    cla, ins, p1, p2,
                    apdu.slice(5, 5 + lengthVal),
                    apdu.getByte(5 + lengthVal)
                )
            }
            LogUtil.e(
                "CommandApdu", "Of command apdu failed, the apdu is $apdu"
            )
            return null
        }
    }
}
