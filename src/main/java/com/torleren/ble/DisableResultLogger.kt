package com.torleren.ble

import com.torleren.monitor.util.LogUtil

/** Logs the result of a disable operation. */
internal class DisableResultLogger : (Int) -> Unit {
    /**
     * Only logs the value; no result code is treated as a failure.
     */
    override fun invoke(ret: Int) {
        LogUtil.i(TAG, "disable result:$ret")
    }

    companion object {
        private const val TAG = "CardMessageQueue"
    }
}
