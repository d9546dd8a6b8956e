/*
 * Sends MQTT keep-alive pings through WorkManager. schedule enqueues a one-time PingWorker under a
 * unique name with REPLACE, so at most one ping is pending; start schedules it with the
 * connection's keepAlive, and stop cancels it. When the work runs, PingWorker calls
 * checkForActivity on the ClientComms stored by init and suspends until the ping's listener
 * reports success or failure. init must run before start, and the ClientComms sits in the
 * companion object, shared by every instance and worker.
 */
package org.eclipse.paho.android.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torleren.monitor.util.LogUtil
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttPingSender
import org.eclipse.paho.client.mqttv3.internal.ClientComms

class WorkPingSender(val service: MqttService) : MqttPingSender {
    private val workManager: WorkManager = WorkManager.getInstance(service)

    override fun init(comms: ClientComms?) {
        clientComms = comms
    }

    /**
     * WorkManager builds this worker itself, so it reads clientComms from the companion object
     * rather than from a WorkPingSender instance.
     */
    class PingWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(
            context, workerParams) {
        override suspend fun doWork(): Result {
            return suspendCancellableCoroutine { cont: CancellableContinuation<Result> ->
                LogUtil.d(TAG, "Sending Ping at: ${System.currentTimeMillis()}")

                // With no ClientComms set, the call is skipped, token is null and the worker fails
                // at once.
                val token: IMqttToken? = clientComms?.checkForActivity(object : IMqttActionListener {
                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LogUtil.d(TAG, "Failure.")
                        cont.resume(Result.failure())
                    }

                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtil.d(TAG, "Success.")
                        cont.resume(Result.success())
                    }
                })

                // No ping was sent, so the listener will not be called
                if (token == null) {
                    cont.resume(Result.failure())
                }
            }
        }
    }

    override fun schedule(delayInMilliseconds: Long) {
        LogUtil.d(TAG, "Schedule next alarm at ${System.currentTimeMillis() + delayInMilliseconds}")

        val request = OneTimeWorkRequest.Builder(PingWorker::class.java).setInitialDelay(
                delayInMilliseconds,
                TimeUnit.MILLISECONDS)
            .build()

        // REPLACE cancels any ping still waiting, so each call restarts the delay.
        workManager.enqueueUniqueWork(PING_JOB, ExistingWorkPolicy.REPLACE, request)
    }

    override fun start() {
        // Throws if init has not stored a ClientComms.
        schedule(clientComms!!.keepAlive)
    }

    override fun stop() {
        workManager.cancelUniqueWork(PING_JOB)
    }

    companion object {
        private const val TAG = "WorkPingSender"

        /**
         * Set by init on any instance; the last call wins, and every PingWorker uses it.
         */
        private var clientComms: ClientComms? = null

        private const val PING_JOB = "PING_JOB"
    }
}
