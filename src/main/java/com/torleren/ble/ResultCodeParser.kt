/*
 * Maps a string to its 1-based position among StringPool entries 1 to 16, compared by equality.
 * Null or any unmatched string yields 12, the same code as the twelfth entry.
 */
package com.torleren.ble

fun parseResultCode(value: String?): Int {
    return when (value) {
        StringPool.lookup(1) -> 1
        StringPool.lookup(2) -> 2
        StringPool.lookup(3) -> 3
        StringPool.lookup(4) -> 4
        StringPool.lookup(5) -> 5
        StringPool.lookup(6) -> 6
        StringPool.lookup(7) -> 7
        StringPool.lookup(8) -> 8
        StringPool.lookup(9) -> 9
        StringPool.lookup(10) -> 10
        StringPool.lookup(11) -> 11
        StringPool.lookup(12) -> 12
        StringPool.lookup(13) -> 13
        StringPool.lookup(14) -> 14
        StringPool.lookup(15) -> 15
        StringPool.lookup(16) -> 16
        else -> 12
    }
}
