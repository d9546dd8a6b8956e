package com.torleren.ble

/**
 * Told the outcome of enabling one profile; the ICCID is bound before the request is queued and
 * read back as prefix when the result arrives.
 */
abstract class EnableProfileCallback(val initialState: Int = ProfileState2.DISABLED.code) : PrefixedItem() {
    fun bindIccid(iccid: String) {
        prefix = iccid
    }
}
