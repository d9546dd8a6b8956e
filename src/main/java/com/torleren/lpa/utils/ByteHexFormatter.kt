/*
 * Formats a byte as two lowercase hex digits, for example -1 as "ff".
 */
package com.torleren.lpa.utils

object ByteHexFormatter {
    fun formatHex(byte: Byte): CharSequence {
        return String.format("%02x", byte)
    }
}
