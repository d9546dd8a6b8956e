/*
 * Gives callers one entry point for eSIM profile operations. `init` builds the `CardMessageQueue`
 * that does the work and opens a latch. Most public methods first check that `init` has run, and
 * log and return early if it has not. `getProfileList` may wait up to five seconds for `init` on a
 * background thread. `downloadProfiles` suspends the caller until the queue thread has finished
 * every download in the batch and resumed the coroutine with the results.
 */
package com.torleren.ble

import com.torleren.lpa.RTEuiccService
import com.torleren.lpa.cardmanager.model.AcInfoModel
import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.cardmanager.model.PushAcPayload
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CardManager {
    /**
     * Set only by `init`; the `isInitialized` checks on this property decide whether any
     * forwarding method does work.
     */
    private lateinit var cardInternalManager: CardMessageQueue // not-null
    /**
     * Has a count of one, so a single `init` releases every thread blocked in `awaitInitialized`,
     * including threads that started waiting before `init` ran.
     */
    private val initLatch = CountDownLatch(1)

    /**
     * Must run before the other methods; until it does, they log an error and do nothing.
     */
    fun init(context: RTEuiccService) {
        cardInternalManager = CardMessageQueue(context)
        initLatch.countDown()
    }

    fun enableProfile(iccid: String) {
        if (!checkInitialized("enableProfile")) return
        cardInternalManager.enableProfile(iccid)
    }

    fun disableProfile(iccid: String) {
        if(!checkInitialized("disableProfile")) return
        // The `true` is stored under "key_update_list" in the queued message.
        cardInternalManager.disableProfile(iccid, true)
    }

    /**
     * The callback is bound to the ICCID here and later updated from the queue thread with the
     * enable outcome.
     */
    fun enableProfileWithCallback(iccid: String, callback: EnableProfileCallback) {
        if (!checkInitialized("enableProfile")) return
        cardInternalManager.enableProfileWithCallback(iccid, callback)
    }

    fun removeProfile(iccid: String) {
        if (!checkInitialized("removeProfile")) return
        cardInternalManager.removeProfile(iccid)
    }

    /**
     * Returns a copy of the queue's list, or an empty list if init has not completed; on the main
     * thread `awaitInitialized` does not wait, so an early call from there gets an empty list at
     * once.
     */
    fun getProfileList(): List<ProfileModel> {
        if (!this::cardInternalManager.isInitialized) {
            // Wait up to 5s for initialization to complete
            awaitInitialized(5000)
        }
        return if (this::cardInternalManager.isInitialized) {
            cardInternalManager.getProfileInfoList()
        } else {
            LogUtil.w("CardManager", "Card Manager Initialization has not been complete！")
            emptyList()
        }
    }

    /**
     * Returns nothing itself: it queues a refresh, and the refreshed list goes out through
     * `LegacyStateEventManager.notifyProfileChange`.
     */
    fun getProfileInfoList() {
        if (!checkInitialized("getProfileInfoList")) return
        cardInternalManager.updateProfiles()
    }

    fun downloadProfile(acInfoArr: AcInfoModel) {
        if (!checkInitialized("downloadProfile")) return
        cardInternalManager.downloadProfile(acInfoArr)
    }

    /**
     * Returns an empty list without suspending if not initialized; otherwise the result holds one
     * `LpaResult` per entry, in input order, e.g. two ACs give two results.
     */
    suspend fun downloadProfiles(acInfoArr: Array<PushAcPayload.AcInfoModel>): List<LpaResult> {
        if (!checkInitialized("downloadProfile")) return emptyList()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                continuation.cancel()
            }
            // The callback carries both the continuation and the AC list to the queue thread,
            // where message 7 runs the downloads and calls `handle`.
            cardInternalManager.downloadProfiles(DownloadResumeCallback(continuation, acInfoArr.toList()))
        }
    }

    fun getEid() {
        if (!checkInitialized("getEid")) return
        cardInternalManager.getEid()
    }

    fun openBle() {
        if (!checkInitialized("cFunOpen")) return
        cardInternalManager.openBle()
    }

    fun closeBle() {
        if (!checkInitialized("cFunClose")) return
        cardInternalManager.closeBle()
    }

    fun clearPendingTasks() {
        if (!checkInitialized("clearPendingTasks")) return
        cardInternalManager.clearPendingTasks()
    }

    fun onClose() {
        if (!checkInitialized("onClose")) return
        cardInternalManager.closeCardManager()
    }

    private fun checkInitialized(methodName: String): Boolean {
        return if (this::cardInternalManager.isInitialized) {
            true
        } else {
            // `checkInitialized` is the shared guard; `methodName` only labels the log line.
            LogUtil.e("CardManager", "$methodName failed: CardManager has not been initialized! Please call initCardManager() first.")
            false
        }
    }

    fun isInitialized(): Boolean = ::cardInternalManager.isInitialized

    /**
     * Returns true at once if initialized, never blocks the main thread, and otherwise waits up to
     * `timeoutMs`. For example, with 5000 and no `init` within five seconds it returns false.
     */
    fun awaitInitialized(timeoutMs: Long): Boolean {
        if (::cardInternalManager.isInitialized) return true

        val onMain = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
        if (onMain) {
            // Not blocking the main thread to avoid ANR; just log and report the current state
            LogUtil.w("CardManager", "awaitInitialized skipped on main thread to avoid ANR")
            return ::cardInternalManager.isInitialized
        }

        return try {
            LogUtil.w("CardManager", "CardManager not initialized yet, waiting up to ${timeoutMs}ms ...")
            val ok = initLatch.await(timeoutMs, TimeUnit.MILLISECONDS)
            LogUtil.i("CardManager", "awaitInitialized done: signaled=$ok, isInitialized=${::cardInternalManager.isInitialized}")
            ok && ::cardInternalManager.isInitialized
        } catch (ie: InterruptedException) {
            LogUtil.e("CardManager", "awaitInitialized interrupted: ${ie.message}")
            // Restores the interrupt flag cleared by `await` so code further up the stack can
            // still see it.
            Thread.currentThread().interrupt()
            false
        }
    }

    /**
     * Bridges the queue's batch result back into the suspended coroutine; `handle` resumes it with
     * the list built by message 7.
     */
    class DownloadResumeCallback(private val continuation: CancellableContinuation<List<LpaResult>>, acInfoList: List<PushAcPayload.AcInfoModel>) : AcInfoProcessor<PushAcPayload.AcInfoModel>(acInfoList) {
        override fun handle(downloadResultList: ArrayList<LpaResult>) {
            continuation.resumeWith(Result.success(downloadResultList))
        }
    }

    companion object {
        @JvmStatic
        fun isFailure(resultCode: Int): Boolean = resultCode != 0
    }
}
