/*
 * Turns a blocking, callback-style sendApdu into a wait on a CompletableDeferred that is bounded
 * by a 5 second timer. sendApdu creates a fresh deferred and then blocks the caller inside
 * runBlocking while sendApduSuspend waits on it. In the code shown, only the timer completes the
 * deferred, and it completes it with an empty string.
 */
package com.torleren.ble

import android.socmanager.SocListener
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SocApduSender {
    private val socListener = object :  SocListener() {

    }
    private var sendJob: Job? = null
    private lateinit var completableDeferred: CompletableDeferred<String>

    suspend fun sendApduSuspend(commandApdu: String): String = withContext(Dispatchers.IO) {
        // A timer left from an earlier call would complete the deferred field, which by now holds
        // the new call's deferred, so it is cancelled first.
        sendJob?.cancel()
        sendJob = launch {
            delay(5000)
            LogUtil.w("UartManager", "sendApdu timeout")
            completableDeferred.complete("")
        }
        LogUtil.i("UartManager", "socManager sendApdu:$commandApdu")
        checkReady()
        LogUtil.i("UartManager", "socManager updateESIM:${null as String?}")
        // withContext waits for its children, so cancelling the timer here keeps an early
        // completion from still taking the full 5 seconds.
        return@withContext completableDeferred.await().also { coroutineContext.cancelChildren() }
    }

    private fun checkReady() {


    }

    fun sendApdu(commandApdu: String, callback: (String) -> Unit) {
        // This assignment must come before sendApduSuspend, because reading the lateinit field
        // before any assignment throws.
        completableDeferred = CompletableDeferred<String>()
        try {
            // Blocks the calling thread until the deferred completes. A thrown error takes the
            // catch branch, so the callback receives an empty string.
            callback(runBlocking { sendApduSuspend(commandApdu) })
        } catch (e: Throwable) {
            callback("")
            LogUtil.e("UartManager", "uart sendApdu fail:$e")
            e.printStackTrace()
        }
        // A deferred that has already completed is unaffected by this call. One that is still open
        // is cancelled, so a late complete on it has no effect.
        completableDeferred.cancel()
    }
}
