/*
 * Callback for an ICCID operation result: on codes 0x00 or 0x02 it updates the given item with the
 * ENABLING code and the result, and other codes do nothing.
 */
package com.torleren.ble

import com.torleren.monitor.util.LogUtil

/** Handles the result of an ICCID operation. */
internal class IccidResultHandler(
    private val operation: PrefixedItem
) : (Int) -> Unit {
    override fun invoke(ret: Int) {
        if (ret == 0x00 || ret == 0x02) {
            LogUtil.d(TAG, "onIccidHandleResult1 iccid[${operation.prefix}] ret[$ret]")
            operation.update(ProfileState2.ENABLING.getCode(), ret)
        }
    }

    companion object {
        private const val TAG = "CardMessageQueue"
    }
}
