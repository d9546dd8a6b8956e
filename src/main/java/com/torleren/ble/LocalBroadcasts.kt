/*
 * Routes broadcast registration, unregistration and sending through the app-local
 * LocalBroadcastManager, so intents never leave this process and receivers registered here only
 * get intents sent through the same manager.
 */
package com.torleren.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.java.KoinJavaComponent

object LocalBroadcasts {
    /**
     * 注册广播接收器
     */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    /**
     * 解注册广播接收器
     */
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * 发送广播的方法
     */
    fun sendBroadcast(context: Context, intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
    
    /**
     * 通过 Koin 获取 Context
     */
    fun sendBroadcastFromKoin(intent: Intent) {
        // Takes the Context from the Koin container rather than from the caller, so Koin must
        // already be started and able to resolve a Context, or this lookup throws.
        val context = KoinJavaComponent.get<Context>(Context::class.java)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
