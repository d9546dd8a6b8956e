/*
 * Fronts the native LPA binding as one shared object: main builds the binding, sets logging and
 * marks the object ready, and every other call except setLogParam throws IllegalStateException
 * until main has run. Most public operations run inside synchronized(this), so one card operation
 * finishes before the next starts, and download, delete and reset run handleNotification under
 * that same lock. Each operation other than main, setLogParam and getEid then pauses the calling
 * thread for its operation type's delay on delayLatch, which another thread can count down to cut
 * the pause short.
 */
package com.torleren.ble

import android.os.SystemClock
import com.torleren.lpa.api.ILpa
import com.torleren.ble.Result2 as Result
import com.torleren.lpa.cardmanager.model.enums.CardOperatorType
import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.lpa.jni.LpaJniImpl
import com.torleren.monitor.util.LogUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object LpaManager : ILpa {
    private var initialized = false
    private var simulateDelay = true
    private lateinit var lpaJni: LpaJniImpl

    /**
     * Count-1 latch used only as an interruptible timer: awaiting it waits the full delay unless
     * some thread calls countDown, and simulateOperationDelay replaces it after each wait so the
     * next wait starts with a fresh count of 1.
     */
    var delayLatch = CountDownLatch(1)

    private fun checkInitialized() {
        if (!initialized) throw IllegalStateException("Please invoke main method firstly!")
    }

    override fun main(
        loglevel: Int,
        vuiccChannel: ApduChannel,
        euiccChannel: ApduChannel
    ): Result<Any?> {
        synchronized(this) {
         
            initialized = true

            simulateDelay = true
            lpaJni = LpaJniImpl()
            val result = lpaJni.main(loglevel , vuiccChannel, euiccChannel)
            // Looking up LOG_INFO by its own name yields LOG_INFO again, so the level is fixed at
            // info; 52428800 is 50 × 1024 × 1024 bytes.
            val logLevel = LogLevel2.valueOf(LogLevel2.LOG_INFO.name)
            // 日志大小上限 50MB
            setLogParam(logLevel.level, 52428800L)
            return result
        }
    }

    override fun setLogParam(logLevel: Int, size: Long): Result<*> {
       // Not guarded by checkInitialized: before main has assigned lpaJni, this access throws
       // UninitializedPropertyAccessException.
       return lpaJni.setLogParam(logLevel, size);
    }

    /**
     * This is a synchronized method, which can be considered as a transaction.
     * Only the previous operation is executed and the subsequent operation is returned
     *
     * 这是一个同步方法，可以看成一个交易，只有前一个处理完后续的才能返回
     */
    override fun getEid(): Result<*> {
        checkInitialized()
        return synchronized(this) {
            val result: Result<String?> = lpaJni.getEid()
            result
        }
    }

    override fun downloadProfile(
        ac: String,
        confirmationCode: String?,
        serverUrl: String
    ): Result<String?> {
        checkInitialized()
        return synchronized(this) {
            val cardOperatorType = CardOperatorType.DOWNLOAD_CARD
            val result = lpaJni.downloadProfile(ac, confirmationCode, serverUrl)
            // Runs while this thread still holds the monitor, which works because JVM monitors are
            // reentrant; its own delay is served before the download's delay, so the two pauses
            // add up.
            handleNotification() // 处理notification
            simulateOperationDelay(cardOperatorType)
            return result
        }
    }

    override fun getProfileInfoList(): Result<List<ProfileModel?>?> {
        checkInitialized()
        return synchronized(this) {
            val cardOperatorType = CardOperatorType.UPDATE_CARD_LIST
            val result = lpaJni.getProfileInfoList()
            simulateOperationDelay(cardOperatorType)
            result
        }
    }


    /**
     * Reads the list without taking the monitor and hands status and list to handler before the
     * delay, so the handler sees the result while the caller is still paused afterwards.
     */
    internal fun getProfileInfoListWithCallback(handler: ProfileListHandler): Result<List<ProfileModel?>?> {
        checkInitialized()
        val cardOperatorType = CardOperatorType.UPDATE_CARD_LIST
        val result = lpaJni.getProfileInfoList()
        handler.invoke(result.status, result.data as List<ProfileModel>?)
        simulateOperationDelay(cardOperatorType)
        return result
    }

    override fun enableProfile(iccid: String): Result<*> {
        return synchronized(this) {
            // The lock is taken here, not inside enableProfileWithCallback, so direct callers of
            // that method run without it.
            enableProfileWithCallback(iccid, null)
        }
    }

    
    fun enableProfileWithCallback(iccid: String, callback: ((Int) -> Unit)?): Result<*> {
        checkInitialized()
        val cardOperatorType = CardOperatorType.ENABLE_CARD
        val result = lpaJni.enableProfile(iccid)
        // The callback gets the status before the delay, whereas disableProfileWithCallback
        // reports only after its delay.
        callback?.invoke(result.status)
        simulateOperationDelay(cardOperatorType)
        return result
    }

    override fun disableProfile(iccid: String): Result<*> {
        return synchronized(this) {
            disableProfileWithCallback(iccid, null)
        }
    }

    internal fun disableProfileWithCallback(iccid: String, handler: DisableResultLogger?): Result<*> {
        checkInitialized()
        val cardOperatorType = CardOperatorType.DISABLE_CARD
        val result = lpaJni.disableProfile(iccid)
        simulateOperationDelay(cardOperatorType)
        handler?.invoke(result.status)
        return result
    }

    override fun deleteProfile(iccid: String): Result<*> {
        checkInitialized()
        return synchronized(this) {
            val cardOperatorType = CardOperatorType.DELETE_CARD
            val result = lpaJni.deleteProfile(iccid)
            handleNotification()
            simulateOperationDelay(cardOperatorType)
            return result
        }
    }

    override fun loadCustomizedData(data: ByteArray, rebuildProfiles: Boolean): Result<*> {
        checkInitialized()
        return synchronized(this) {
            val cardOperatorType = CardOperatorType.LOAD_CUSTOMIZE_DATA
            val result = lpaJni.loadCustomizedData(data, rebuildProfiles)
            simulateOperationDelay(cardOperatorType)
            return result
        }
    }

    /**
     * Called on its own it takes no lock; from download, delete and reset it runs under their
     * lock.
     */
    override fun handleNotification(): Result<Int?> {
        checkInitialized()
        val cardOperatorType = CardOperatorType.HANDLE_NOTIFICATION
        val result = lpaJni.handleNotification()
        simulateOperationDelay(cardOperatorType)
        return result
    }

    override fun resetMemory(): Result<*> {
        checkInitialized()
        return synchronized(this) {
            val cardOperatorType = CardOperatorType.RESET_MEMORY
            val result = lpaJni.resetMemory()
            handleNotification() // reset后 需要notification更新一下
            simulateOperationDelay(cardOperatorType)
            return result
        }
    }

    /**
     * Example: if the operator's delay were 2000, the thread blocks up to 2000 ms; a countDown
     * after 500 ms ends the wait early, and in both cases a new latch is then installed.
     */
    private fun simulateOperationDelay(operator: CardOperatorType?) {
        try {
            if (simulateDelay) {
                LogUtil.d(
                    "LpaManager",
                    Thread.currentThread()
                        .toString() + " sleep " + operator!!.delay + " ms at " + SystemClock.elapsedRealtime() + " for " + operator
                )
                delayLatch.await(operator!!.delay.toLong(), TimeUnit.MILLISECONDS)
                LogUtil.d(
                    "LpaManager",
                    "Thread[" + Thread.currentThread() + "] wakeup at " + SystemClock.elapsedRealtime()
                )
                delayLatch = CountDownLatch(1)
            }
        } catch (e: Throwable) {
            throw e
        }
    }
}
