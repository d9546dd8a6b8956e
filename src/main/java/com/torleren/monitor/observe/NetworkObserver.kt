/*
 * Receives CONNECTIVITY_ACTION broadcasts and keeps a two-value connected state together with a
 * network type string. onReceive compares the previous state with the new one. A change to
 * connected posts connect handling and refreshes the type. A change to disconnected posts
 * disconnect handling, refreshes the type and starts a NetworkTypeUpdater job if the type reads
 * "UNKNOWN". While connected, a type change posts change handling, or starts an updater when the
 * new type is "UNKNOWN". networkJob holds the latest updater job, and every transition handled
 * here cancels the previous job before going on.
 */
package com.torleren.monitor.observe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.MainThreadPoster
import com.torleren.ble.MainThreadPoster.Companion.post
import com.torleren.ble.NetworkTypeUpdater
import com.torleren.ble.NetworkUtil
import com.torleren.ble.ParcelCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Because launch comes from GlobalScope, jobs are not tied to the receiver's lifetime, and only
 * cancelling networkJob stops them.
 */
class NetworkObserver : BroadcastReceiver(), CoroutineScope by GlobalScope {
    private var networkJob: Job? = null
    /**
     * The state starts as disconnected, so the first broadcast that reports connectivity is
     * treated as a connect transition.
     */
    private var networkState = STATE_DISCONNECTED
    @Volatile
    var networkType = "UNKNOWN"

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // A null intent or any other action is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION == it.action) {
                // An absent extra reads as false, meaning connected; networkInfo below is only
                // logged and never decides the state.
                val noConnectivity =
                    it.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

                val networkInfo = ParcelCompat.getParcelable(it, NetworkInfo::class.java)
                LogUtil.d(TAG, "Connectivity Change onReceive: $networkInfo")

                val state = if (!noConnectivity) {
                    STATE_CONNECTED
                } else {
                    STATE_DISCONNECTED
                }
                val preState = networkState
                networkState = state
                LogUtil.i(
                    TAG,
                    "Network state: [$preState]->[$networkState]"
                )
                // No branch handles disconnected to disconnected, so repeated loss broadcasts do
                // nothing.
                when {
                    preState == STATE_DISCONNECTED && networkState == STATE_CONNECTED -> {
                        networkJob?.cancel()
                        triggerConnect()
                        networkType = NetworkUtil.HOLDER.getInstance(context!!).getNetworkType()
                    }

                    preState == STATE_CONNECTED && networkState == STATE_DISCONNECTED -> {
                        scheduleDisconnectHandling()
                        networkType = NetworkUtil.HOLDER.getInstance(context!!).getNetworkType()
                        // Example: losing connectivity while the type reads "UNKNOWN" starts an
                        // updater with onConnectedNetworkChanged = false.
                        if (networkType == "UNKNOWN") {
                            networkJob?.cancel()
                            networkJob = launch(block = NetworkTypeUpdater(this, onConnectedNetworkChanged = false))
                        }
                    }

                    preState == networkState && networkState == STATE_CONNECTED -> {
                        val preType = networkType
                        val nowType = NetworkUtil.HOLDER.getInstance(context!!).getNetworkType()
                        LogUtil.d(TAG, "Network type: [$preType]->[$nowType]")
                        // Example: WIFI to MOBILE cancels the job and posts a change, while WIFI
                        // to "UNKNOWN" starts an updater with onConnectedNetworkChanged = true.
                        if (preType != nowType) {
                            if (nowType != "UNKNOWN") {
                                networkJob?.cancel()
                                triggerNetworkChange(preType, nowType)
                            } else {
                                networkJob?.cancel()
                                networkJob = launch(block = NetworkTypeUpdater(this, onConnectedNetworkChanged = true))
                            }
                        }
                        // The stored type is replaced even when the new value is "UNKNOWN", so the
                        // next comparison starts from it.
                        networkType = nowType
                    }
                }
            }
        }
    }

    private fun triggerConnect() {
        scheduleConnectHandling()
    }

    fun triggerNetworkChange(preType: String, nowType: String) {
        scheduleNetworkChange(preType, nowType)
    }

    private fun handleConnect() {
        // Nothing to do on connect
    }

    /**
     * Posting through MainThreadPoster runs the handler after onReceive returns instead of inside
     * it.
     */
    private fun scheduleConnectHandling() {
        MainThreadPoster.PosterHolder.instance.post {
            handleConnect()
        }
    }

    private fun scheduleDisconnectHandling() {
        MainThreadPoster.PosterHolder.instance.post {
            handleDisconnect()
        }
    }

    private fun scheduleNetworkChange(
        preType: String,
        nowType: String
    ) {
        MainThreadPoster.PosterHolder.instance.post {
            handleNetworkChange(preType, nowType)
        }
    }

    private fun handleDisconnect() {
        notifyNetworkLost()
    }

    private fun handleNetworkChange(
        preType: String,
        nowType: String
    ) {
        notifyNetworkLost()
    }

    private fun notifyNetworkLost() {
        // No listeners to notify
    }

    companion object {
        private const val TAG = "NetworkObserver"
        /**
         * These values are only compared for equality.
         */
        private const val STATE_DISCONNECTED = 0
        private const val STATE_CONNECTED = 2
    }
}
