/*
 * Provides a shared coroutine scope and the handler that logs the scope's uncaught exceptions.
 */
package com.torleren.lpa.utils

import com.torleren.monitor.util.LogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

// Shared scope: a failing child does not cancel the others, uncaught errors are logged.
val scope = CoroutineScope(SupervisorJob() + LoggingExceptionHandler(CoroutineExceptionHandler.Key))

/**
 * Passing CoroutineExceptionHandler.Key as the element key makes the context treat this element as
 * its exception handler. It logs the exception under the appLaunch tag and prints the stack trace.
 */
private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("appLaunch", exception.toString())
        exception.printStackTrace()
    }
}
