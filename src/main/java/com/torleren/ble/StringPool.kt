package com.torleren.ble

/**
 * The app's hidden string pool. Its table is not part of these sources and nothing here decodes
 * it: every lookup fails, so the code that reads from the pool (ResultCodeParser, the pull-task
 * branch of PushAcHandler) cannot run.
 */
object StringPool {
    fun lookup(index: Int): String =
        throw UnsupportedOperationException("hidden string pool entry $index is not available")
}
