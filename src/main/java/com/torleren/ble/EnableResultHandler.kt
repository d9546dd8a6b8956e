/*
 * Callback for an enable result code: on 0x00 or 0x02 it logs and passes the owner's context, the
 * ICCID and the code to LegacyStateEventManager.
 */
package com.torleren.ble

import com.torleren.lpa.state.LegacyStateEventManager
import com.torleren.monitor.util.LogUtil

/** Handles the result of enabling an ICCID. */
internal class EnableResultHandler(
    private val iccid: String,
    private val owner: CardMessageQueue
) : (Int) -> Unit {
    override fun invoke(ret: Int) {
        // Any other code is ignored without logging.
        if (ret == 0x00 || ret == 0x02) {
            LogUtil.i(TAG, "enable succeed iccid[$iccid] ret[$ret]")
            LegacyStateEventManager.notifyIccidUpdate(owner.context, iccid, ret)
        }
    }

    companion object {
        private const val TAG = "CardMessageQueue"
    }
}
