package com.torleren.ble

import com.torleren.monitor.util.LogUtil

/**
 * [OctetString] is an immutable byte array encapsulation.
 */
class OctetString(private val bytes: ByteArray) {

    /**
     * Returns the byte value at the specified index. An index ranges
     * from `0` to `size() - 1`.
     *
     * @param index the index of this string.
     */
    fun getByte(index: Int) = bytes[index]

    /**
     * Returns the length of this string. The length is equal to
     * the number of bytes contained in this string.
     */
    fun size() = bytes.size

    /**
     * These bytes read as a card's response APDU (data followed by SW1 SW2).
     */
    val apduResponse: ApduResponse
        get() = ApduResponse.ApduResponseFactory.parse(this)

    /**
     * Returns a new string whose content starts at [begin]
     * in this string and ends before index [length].
     *
     * @param begin the beginning index, inclusive.
     * @param length the ending index, exclusive.
     */
    fun slice(begin: Int, length: Int): OctetString {
        // The check tests only begin; an end past size() is left to copyOfRange, which throws.
        // Example: a size-5 string sliced with (1, 3) gives bytes 1 and 2.
        Preconditions.checkArgument(begin in 0..bytes.size && begin <= length)
        // copyOfRange copies, so the slice does not share storage with this string.
        return OctetString(bytes.copyOfRange(begin, length))
    }

    /**
     * Returns a copy of the bytes of this string.
     */
    fun toBytes() = bytes.copyOf()

    /**
     * Compares this string to the specified object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is OctetString) {
            return this.bytes.contentEquals(other.bytes)
        }
        return false
    }

    /**
     * Returns a hash code for this string.
     */
    override fun hashCode() = bytes.contentHashCode()

    override fun toString(): String {
        // Each byte takes two uppercase hex digits, so a 4-byte string gives 8 characters; the
        // capacity of three per byte is only an upper bound.
        val result = StringBuilder(bytes.size * 3)
        for (b in bytes) {
            // Masking with 0xFF drops the sign extension of negative bytes, so (byte)-1 prints as
            // "FF".
            result.append(HEX_DIGITS[b.toInt().and(0xFF).shr(4).and(15)])
            result.append(HEX_DIGITS[b.toInt().and(15)])
        }
        return result.toString()
    }

    /**
     * Collects bytes for a new [OctetString].
     */
    class Builder {
        private val bytes = mutableListOf<Byte>()

        object HexDigits {
            fun hexValue(c: Char): Int = when {
                (c in '0'..'9') -> (c - '0')
                (c in 'A'..'F') -> (c - 'A' + 10)
                (c in 'a'..'f') -> (c - 'a' + 10)
                else -> -1
            }
        }

        /**
         * Appends an [OctetString] to this string.
         */
        fun append(s: OctetString) = also {
            // toBytes() returns a copy, so changing the builder later cannot alter the appended
            // string.
            bytes.addAll(s.toBytes().asList())
        }

        /**
         * Appends a hex string to this OctetString builder from
         * a [String] representation.
         */
        fun appendHex(s: String?) = also {
            // A null or blank input appends nothing.
            var newStr = if (s.isNullOrBlank()) "" else s
            // All whitespace is removed first, so "0A 1b" parses as two bytes: 0x0A and 0x1B.
            newStr = newStr.replace("""\s""".toRegex(), "")

            fun kotlin.String.isValidHexValue(): Boolean {
                return toCharArray().all { HexDigits.hexValue(it) != -1 }
            }
            // Odd-length or non-hex input appends nothing and is only logged, so fromHex("ABC")
            // gives an empty string and no exception is thrown.
            if (newStr.length % 2 == 0 && newStr.isValidHexValue()) {
                var i = 0
                while (i < newStr.length) {
                    val a = HexDigits.hexValue(newStr[i])
                    val b = HexDigits.hexValue(newStr[i + 1])
                    // High nibble first: "7F" gives (7 shl 4) or 15 = 0x7F.
                    bytes.add(a.shl(4).or(b).toByte())
                    i += 2
                }
            } else {
                LogUtil.e("OctetString", "Invalid octet string, return empty: $s",
                        IllegalArgumentException("Invalid octet string: $s"))
            }
        }

        /**
         * Appends one or more bytes to this string.
         */
        fun appendBytes(vararg bs: Byte) = also {
            bytes.addAll(bs.asList())
        }

        /**
         * Builds a new [OctetString] with the appended bytes.
         */
        fun build() = OctetString(bytes.toByteArray())
    }

    object Factory {
        /**
         * An empty [OctetString].
         */
        fun empty() = EMPTY

        /**
         * Creates a new [OctetString] from a [String]
         * hex representation.
         */
        fun fromHex(s: String?) = builder().appendHex(s).build()

        /**
         * Creates a new [OctetString] from bytes.
         */
        fun of(vararg b: Byte): OctetString = builder().appendBytes(*b).build()

        /**
         * Creates a new [OctetString] builder.
         */
        fun builder() = Builder()
    }

    companion object {
        /**
         * EMPTY is built from Factory, which looks EMPTY up lazily through empty(), so this does
         * not depend on the order of initialisation.
         */
        val EMPTY = Factory.builder().build()

        private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    }
}
