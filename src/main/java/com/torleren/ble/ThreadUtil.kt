/*
 * Checks the current thread by name, for a prefix of "Binder" in any case, or by matching ids with
 * the main looper's thread.
 */
package com.torleren.ble

import android.content.Context

object ThreadUtil {
    @JvmStatic
    fun isBinderThread(): Boolean {
        val name: String = Thread.currentThread().name
        return name.startsWith("Binder", ignoreCase = true)
    }

    @JvmStatic
    fun isMainThread(context: Context): Boolean {
        return context.mainLooper.thread.id == Thread.currentThread().id
    }
}
