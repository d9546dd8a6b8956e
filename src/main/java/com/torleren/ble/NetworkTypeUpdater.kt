package com.torleren.ble

import android.content.Context
import com.torleren.monitor.observe.NetworkObserver
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import org.koin.java.KoinJavaComponent

/**
 * Polls the network type once a second, after a change left it "UNKNOWN", until it is known (or
 * the tries run out) and stores it in the observer. When the link stayed up
 * (onConnectedNetworkChanged), a new type is then reported as a network change.
 */
class NetworkTypeUpdater(
    private val observer: NetworkObserver,
    private val onConnectedNetworkChanged: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val networkUtil = NetworkUtil.HOLDER.getInstance(KoinJavaComponent.get(Context::class.java))
        repeat(MAX_TRIES) {
            delay(1000)
            scope.ensureActive()
            val nowType = networkUtil.getNetworkType()
            if (nowType != "UNKNOWN") {
                val preType = observer.networkType
                observer.networkType = nowType
                LogUtil.d("NetworkObserver", "Network type resolved: [$preType]->[$nowType]")
                if (onConnectedNetworkChanged && preType != nowType) {
                    observer.triggerNetworkChange(preType, nowType)
                }
                return
            }
        }
    }

    companion object {
        private const val MAX_TRIES = 30
    }
}
