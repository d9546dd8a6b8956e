package com.torleren.ble

/**
 * The status words (SW1 SW2) a card ends its APDU responses with that this channel checks for.
 */
enum class StatusWord(val sw1: Byte, val sw2: Byte) {
    // 90 00: command completed
    NORMAL(0x90.toByte(), 0x00),
    // 91 xx: completed, a proactive command is pending
    NORMAL_PENDING_PROACTIVE_COMMAND(0x91.toByte(), 0x00),
    // 6A 88: referenced data not found
    REFERENCE_DATA_NOT_FOUND(0x6A, 0x88.toByte()),
    // 6F 00: no precise diagnosis
    UNKNOWN_ERROR(0x6F, 0x00);

    fun sw1() = sw1

    fun sw2() = sw2
}
