/*
 * Calls runSupervisedFetch until it succeeds, at most five times one second apart, and after a
 * success stores the channel and ticket server only when the channel is EMQ.
 */
package com.torleren.ble

import com.torleren.monitor.mqtt.MqttManager
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

suspend fun MqttManager.runSupervisedScope(appKey: String, certNo: Int): Boolean {
    var i = 0
    currentCoroutineContext().ensureActive()
    var res = runSupervisedFetch(appKey, certNo)
    // i counts failed retries, so when the initial call and all four retries fail, i ends at 5.
    while (!res) {
        LogUtil.i("MQTT", "Setup mqtt adapter with appKey num: $i")
        i++
        delay(1000)
        if (i >= 5) break
        currentCoroutineContext().ensureActive()
        res = runSupervisedFetch(appKey, certNo)
    }
    if (i == 5) {
        LogUtil.w("MQTT", "MQTT connect adapter error after $i retries")
        return false
    }
    // The match ignores case; any other channel returns false even after a successful fetch.
    if (MqttConfig.channel.equals("EMQ", ignoreCase = true)) {
        PreferenceStore.factory.getInstance(context).put2("channel", MqttConfig.channel)
        PreferenceStore.factory.getInstance(context).put2("ticketServer", MqttConfig.ticketServer)
        return true
    }
    return false
}
