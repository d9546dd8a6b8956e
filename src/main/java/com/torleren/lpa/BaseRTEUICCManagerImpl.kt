/*
 * Implements RTManager by binding to RTEuiccService and forwarding each call to the binder it
 * returns. init sets up file logging and a fresh global Koin container, then requests a binding
 * with BIND_AUTO_CREATE. The binder is stored and initialised only when onServiceConnected
 * arrives, so the binding completes asynchronously. Until then, each callback-taking method
 * reports SERVICE_NOT_READY through getRTService, and any method given a null callback returns
 * without doing anything. destroy unbinds and clears the binder and both flags, so the instance
 * looks as it did before init.
 */
package com.torleren.lpa

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import com.torleren.lpa.api.OnResultCallback
import com.torleren.lpa.api.RTManager
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.model.ChannelType
import com.torleren.lpa.model.RTResultCode
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.AppModules
import com.torleren.ble.LogLevel2
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatformTools

class BaseRTEUICCManagerImpl(context: Context) : RTManager {
    private val applicationContext = context
    /**
     * Set in onServiceConnected and cleared only by stopService.
     */
    private var rtEuiccService: RTEuiccService.RTBinder? = null
    /**
     * True from onServiceConnected until either onServiceDisconnected or stopService runs.
     */
    private var isBound = false
    /**
     * Records that bindService was called, whether or not the connection has arrived yet;
     * stopService relies on it to decide whether to unbind.
     */
    private var isBindRequested = false
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
            LogUtil.i("RTEuiccService", "onServiceConnected")
            // The cast throws ClassCastException if the service hands back any other kind of
            // IBinder. init is called on the binder every time a connection arrives, including
            // reconnections.
            rtEuiccService = iBinder as RTEuiccService.RTBinder
            isBound = true
            rtEuiccService?.init()
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            LogUtil.i("RTEuiccService", "onServiceDisconnected")
            // Only isBound is cleared here; the binder reference itself is dropped by stopService.
            isBound = false
        }
    }

    /**
     * When the service is not bound, reports SERVICE_NOT_READY with a null result, then returns
     * the current binder. Before the first connection and after stopService that binder is null,
     * so the caller's safe call skips the operation and the callback fires only once.
     */
    private fun <T> getRTService(callback: OnResultCallback<T>): RTEuiccService.RTBinder? {
        if (!isBound) {
            callback.onResultCallback(
                RTResultCode.SERVICE_NOT_READY.code,
                null,
                RTResultCode.SERVICE_NOT_READY.msg
            )
        }
        return rtEuiccService
    }

    private fun initLog() {
        // Logs go to the external Documents directory plus /log/, or to the parent of filesDir
        // plus /log/ when getExternalFilesDir returns null. The last argument is 10 * 1024 * 1024
        // = 10485760.
        LogUtil.init(
            applicationContext,
            LogUtil.LogConfig(
                applicationContext,
                LogLevel2.LOG_ALL.level,
                2,
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    ?.let { it.absolutePath + "/log/" }
                    ?: (applicationContext.filesDir.parent + "/log/"),
                10 * 1024 * 1024.toLong()
            )
        )
        LogUtil.i(TAG, "init Log")

        // Stops any global Koin context already running before startKoin, so a repeated init
        // restarts the container with AppModules.appModule instead of starting over an existing
        // one.
        if (KoinPlatformTools.defaultContext().getOrNull() != null) {
            KoinPlatformTools.defaultContext().stopKoin()
        }
        startKoin {
            androidLogger(Level.INFO)
            androidContext(applicationContext)
            modules(listOf(AppModules.appModule))
        }
    }

    /**
     * bindService returns before onServiceConnected, so calls issued right after init may still
     * get SERVICE_NOT_READY.
     */
    private fun startService() {
        val intent = Intent(
            applicationContext, RTEuiccService::class.java
        )
        applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        isBindRequested = true
        LogUtil.i(TAG, "startService")
    }

    private fun stopService() {
        // unbindService throws for a connection that is not bound, so this is guarded by
        // isBindRequested; a second destroy is a no-op.
        if (isBindRequested) {
            LogUtil.i(TAG, "stopService")
            applicationContext.unbindService(connection)
            rtEuiccService = null
            isBound = false
            isBindRequested = false
        }
    }

    /**
     * Like the other forwarding methods below, this does nothing for a null callback, since both
     * results and errors can only be delivered through it.
     */
    override fun cFUnOpen(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.cFUnOpen(callback)
        }
    }

    override fun cFunClose(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.cFunClose(callback)
        }
    }

    override fun deleteProfile(iccid: String?, onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.deleteProfile(iccid, callback)
        }
    }

    /**
     * Only unbinds; the logging and Koin setup done by init stay in place.
     */
    override fun destroy() {
        stopService()
    }

    override fun disableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.disableProfile(iccid, callback)
        }
    }

    override fun disconnectDevice(onResultCallback: OnResultCallback<Unit>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.disconnectDevice(callback)
        }
    }

    override fun downloadProfile(
        activationCode: String?,
        cc: String?,
        onResultCallback: OnResultCallback<List<String>>?
    ) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.downloadProfile(
                activationCode,
                cc,
                callback
            )
        }
    }

    override fun enableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.enableProfile(iccid, callback)
        }
    }

    override fun getApn(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.getApn(callback)
        }
    }

    /**
     * Unlike the callback methods, this reads the binder directly and returns null when no service
     * is connected, with no SERVICE_NOT_READY report.
     */
    override fun getDataChannel(): ChannelType? {
        return rtEuiccService?.getDataChannel()
    }

    override fun getEid(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.getEid(callback)
        }
    }

    override fun getImei(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.getImei(callback)
        }
    }

    override fun getImsi(onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.getImsi(callback)
        }
    }

    override fun getProfileInfoList(onResultCallback: OnResultCallback<List<ProfileInfo>>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.getProfileInfoList(callback)
        }
    }

    /**
     * Logging and Koin are set up before the bind request, so both exist by the time the service
     * connects and its binder is initialised.
     */
    override fun init() {
        initLog()
        startService()
    }

    override fun resetMemory(onResultCallback: OnResultCallback<Unit>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.resetMemory(callback)
        }
    }

    /**
     * apn is non-null here, unlike the inputs of the other forwarding methods.
     */
    override fun setApn(apn: String, onResultCallback: OnResultCallback<String>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.setApn(apn, callback)
        }
    }

    override fun setDataChannel(
        channelType: ChannelType?,
        onResultCallback: OnResultCallback<Unit>?
    ) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.setDataChannel(channelType, callback)
        }
    }

    override fun stopScanDevice(onResultCallback: OnResultCallback<Boolean>?) {
        onResultCallback?.let { callback ->
            getRTService(callback)?.stopScanDevice(callback)
        }
    }

    companion object {
        const val TAG = "RTEUICCManager"
    }
}
