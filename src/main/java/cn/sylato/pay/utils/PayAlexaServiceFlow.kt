/*
 * Connects the host activity's devices before a step that needs them, and after a verified payment
 * writes each device's Alexa id and offers account linking. Each connect attempt suspends a
 * coroutine on a stored continuation. RxBus login and status events resume that continuation, and
 * IoCtrl command 55 replies trigger an Alexa update request. Dialogs are shown only while the
 * lifecycle is RESUMED; a wanted dialog is kept in a pending field and shown by the resume
 * observer. The caller must invoke destroy() to cancel work, drop subscriptions and stop the
 * clients this flow connected.
 */
package cn.sylato.pay.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.sylato.bean.json.AlexaJsonBean
import cn.sylato.mv.data.busevent.IoCtrlEvent
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.util.ActivityHelper
import cn.sylato.widget.CommToastUtil
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.LogUtils
import com.http.NewApiHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.sylato.alexa.alexaoauth2.AlexaUtil
import com.sylato.alexa.alexaoauth2.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.apache.http.Header
import org.json.JSONObject

/**
 * lifecycleOwner defaults to the activity and decides when dialogs may appear; disconnectOnDestroy
 * decides whether destroy() stops the clients in connectedByFlow.
 */
class PayAlexaServiceFlow(
    private val host: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner = host,
    private val disconnectOnDestroy: Boolean = true
) {
    private val scope = lifecycleOwner.lifecycleScope
    private val helper = ActivityHelper(host)
    private val subscriptions = CompositeDisposable()
    /**
     * Every uid that connect() told to reconnect, whether or not it succeeded, so destroy() can
     * stop exactly those clients.
     */
    private val connectedByFlow = mutableSetOf<String>()
    /**
     * Device sid to uid, registered just before setAlexId, so the IoCtrl reply for that sid can be
     * tied back to its device.
     */
    private val awaitingResponses = mutableMapOf<Int, String>()

    private var job: Job? = null
    /**
     * Continuation of the one connect attempt in progress; the bus handlers null it before
     * resuming, so a repeated event cannot resume it twice.
     */
    private var connection: CancellableContinuation<Boolean>? = null
    private var connectingUid: String? = null
    private var pendingUids: List<String> = emptyList()
    private var pendingOrderId: String? = null
    /**
     * Message the waiting dialog should show, or null when none is wanted; it is kept so onResume
     * can show a dialog that was requested while paused.
     */
    private var pendingWaitingMessage: Int? = null
    private var pendingLinkDialog = false
    private var waitDialog: Dialog? = null
    private var linkDialog: Dialog? = null
    private var retryDialog: Dialog? = null
    private var destroyed = false

    /**
     * Re-shows any waiting or link dialog that was deferred because the owner was not RESUMED.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            showWaitingWhenReady()
            if (pendingLinkDialog) showLinkDialogWhenReady()
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // A login callback for the uid being connected ends the attempt as a success.
        subscriptions.add(RxBus.getDefault()
            .toObservable(PlayerEventClientLoginCB::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.did == connectingUid) {
                    connection?.let {
                        connection = null
                        if (it.isActive) it.resume(true)
                    }
                }
            })

        // These client states end the pending connection attempt as failed
        subscriptions.add(RxBus.getDefault()
            .toObservable(PlayerEventClientStatusCB::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.did == connectingUid && event.state in
                    listOf(
                        6,
                        -2005,
                        -2013,
                        -2004
                    )
                ) {
                    connection?.let {
                        connection = null
                        if (it.isActive) it.resume(false)
                    }
                }
            })

        // Only command 55 replies with at least 7 bytes in both len and data are handled; the byte
        // at index 6 holds the result checked below.
        subscriptions.add(RxBus.getDefault()
            .toObservable(IoCtrlEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.command != 55 ||
                    event.len < 7 ||
                    (event.data?.size ?: 0) < 7
                ) {
                    return@subscribe
                }
                // Removing the entry means each sid is handled once; replies for unregistered sids
                // are ignored. The entry is consumed even when the result byte is non-zero, in
                // which case no update is sent.
                val uid = awaitingResponses.remove(event.sid) ?: return@subscribe
                // For example, sid 3 registered for uid "A" with data[6] == 0 posts alexaUpdate
                // for "A" using the stored TOKEN.
                if (event.data[6].toInt() == 0) {
                    val request = AlexaJsonBean().AlexaUst()
                    request.device_uid = uid
                    request.token = helper.getConfig("TOKEN")
                    NewApiHttpClient.getInstance().alexaUpdate(host, request, object : AsyncHttpResponseHandler() {})
                }
            })
    }

    /**
     * Single-device shortcut that reuses an already connected client instead of forcing a
     * reconnect.
     */
    fun prepareDevice(uid: String, onReady: () -> Unit) {
        prepareDevices(listOf(uid), forceConnect = false, onReady)
    }

    /**
     * Ignored while another job runs or after destroy. Blank uids are dropped and duplicates
     * merged, so ["a", "", "a", "b"] connects "a" then "b". The first device that fails or is
     * cancelled ends the run without calling onReady.
     */
    fun prepareDevices(deviceUids: List<String>, forceConnect: Boolean = false, onReady: () -> Unit) {
        if ((job?.isActive == true) || destroyed) return
        val targetUids = deviceUids.filter { it.isNotBlank() }.distinct()
        if (targetUids.isEmpty()) return

        job = scope.launch {
            try {
                for (uid in targetUids) {
                    if (connectWithRetry(uid, R.string.player_loading_connecting_the_deivce, forceConnect) == null) {
                        return@launch
                    }
                }
                // The dialog is dismissed before onReady so the callback starts with no waiting
                // dialog; the finally block also covers failure and cancellation.
                dismissWaiting()
                onReady()
            } finally {
                dismissWaiting()
            }
        }
    }

    /**
     * With no usable uids the order id is stored as null, so a later onPaymentSuccess returns
     * false.
     */
    fun onPaymentLaunched(orderId: String, deviceUids: List<String>) {
        pendingUids = deviceUids.filter { it.isNotBlank() }.distinct()
        pendingOrderId = orderId.takeIf { pendingUids.isNotEmpty() }
    }

    /**
     * Returns true only when this flow takes over the success handling. It needs a stored order
     * matching PayUtilsV2.orderId and every pending uid in lastOrderUids. Clearing pendingOrderId
     * makes a second call return false.
     */
    fun onPaymentSuccess(): Boolean {
        val orderId = pendingOrderId ?: return false
        if (destroyed ||
            orderId != PayUtilsV2.orderId ||
            !PayUtilsV2.lastOrderUids.containsAll(pendingUids)
        ) {
            return false
        }

        pendingOrderId = null
        val uids = pendingUids.toList()
        PayUtilsV2.isNeedToShowPaySuccessTip = false
        job = scope.launch {
            try {
                var needLink = false
                for (uid in uids) {
                    // Any device that cannot be connected, or whose status response is unusable,
                    // aborts the whole loop with neither toast nor link dialog.
                    val device = connectWithRetry(uid, R.string.pay_alexaid_fset_up, forceConnect = false) ?: return@launch
                    showWaiting(R.string.pay_alexaid_fset_up)
                    val response = getAlexaStatus(uid) ?: return@launch
                    val data = response.optJSONObject("data")
                    val alexaId = data?.optString("alexa_id") ?: ""
                    val timestampEnd = data?.optInt("timestamp_end") ?: 0
                    val isBound = data?.optBoolean("alexa_is_bound") ?: false
                    // The response needs code 0, a non-blank alexa_id and a positive
                    // timestamp_end. For example, code 0 with alexa_id "x" but timestamp_end 0
                    // aborts.
                    if (response.optInt("code", -1) != 0 || alexaId.isBlank() || timestampEnd <= 0) return@launch

                    // The sid is registered before setAlexId so the device's reply can be matched
                    // in the IoCtrl handler.
                    val sid = device.sid
                    awaitingResponses[sid] = uid
                    device.advancedSettings.setAlexId(alexaId, timestampEnd)
                    // One device that is not yet bound and whose owner is 1 is enough to show the
                    // link dialog instead of the success toast.
                    if (!isBound && device.deviceInfo.owner == 1) {
                        needLink = true
                    }
                }
                dismissWaiting()
                if (needLink) {
                    pendingLinkDialog = true
                    showLinkDialogWhenReady()
                } else {
                    CommToastUtil.showToast(host, R.string.my_cloud_pay_success, 1, 2)
                }
            } finally {
                dismissWaiting()
            }
        }
        return true
    }

    fun isBusy(): Boolean = job?.isActive == true

    /**
     * destroyed is set first so in-flight checks in dialogs and connect loops bail out. The job is
     * then cancelled and the bus subscriptions cleared, so no event can resume the cleared
     * continuation.
     */
    fun destroy() {
        destroyed = true
        pendingLinkDialog = false
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        job?.cancel()
        subscriptions.clear()
        connection = null
        awaitingResponses.clear()
        if (disconnectOnDestroy) {
            connectedByFlow.forEach { DeviceManagerment.getDevice(it)?.stopClient() }
        }
        connectedByFlow.clear()
        dismissWaiting()
        runCatching { linkDialog?.dismiss() }
        runCatching { retryDialog?.dismiss() }
    }

    /**
     * Returns the device at once when its alexaStatus is non-zero, or when it is already connected
     * and no reconnect is forced. Otherwise it asks for confirmation once, shows the waiting
     * dialog and connects. After a failure, or when the manager has no device, it offers retry or
     * cancel. It returns null on cancel or when the host is finishing or destroyed.
     */
    private suspend fun connectWithRetry(
        uid: String,
        message: Int,
        forceConnect: Boolean = false
    ): Device? {
        var confirmed = false
        while (!destroyed && !host.isFinishing && !host.isDestroyed) {
            // The device is looked up again on each pass, so a retry can pick up a device that
            // appears later.
            val device = DeviceManagerment.getDevice(uid)
            if (device != null) {
                if (device.deviceInfo.alexaStatus != 0) return device
                if (!forceConnect && device.isConnectSuccess == true) return device
                // The first-time prompt is shown at most once per call; later failures only get
                // the retry prompt.
                if (!confirmed) {
                    dismissWaiting()
                    if (!confirmConnection()) return null
                    confirmed = true
                }
                showWaiting(message)
                if (connect(device, uid, forceConnect)) return device
            }
            dismissWaiting()
            if (!confirmReconnect()) return null
        }
        return null
    }

    private suspend fun confirmReconnect(): Boolean = confirmConnection(
        message = R.string.add_failed_to_connect_to_device,
        confirmText = R.string.comm_retry,
        cancelText = R.string.comm_cancel
    )

    /**
     * Suspends until a dialog button is pressed, returning false immediately if the host is gone.
     * Any earlier retry dialog is dismissed first so only one is open. The isActive checks stop a
     * second resume if both buttons fire or the coroutine was cancelled.
     */
    private suspend fun confirmConnection(
        message: Int = R.string.pay_alexaid_first_tip,
        confirmText: Int = R.string.comm_ok,
        cancelText: Int? = null
    ): Boolean = suspendCancellableCoroutine { continuation ->
        if (destroyed || host.isFinishing || host.isDestroyed) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        retryDialog?.dismiss()
        retryDialog = DialogUtil.getInstance().showCommTipDialog(
            host,
            null,
            host.getString(message),
            cancelText?.let { host.getString(it) },
            host.getString(confirmText),
            { if (continuation.isActive) continuation.resume(false) },
            { if (continuation.isActive) continuation.resume(true) }
        )
    }

    /**
     * When not forced and already connected, it returns true without reconnecting. Otherwise it
     * waits for a bus event to resume it; after 20 seconds with no event the null from
     * withTimeoutOrNull becomes false.
     */
    private suspend fun connect(device: Device, uid: String, forceConnect: Boolean): Boolean {
        if (!forceConnect && device.isConnectSuccess == true) return true
        return try {
            withTimeoutOrNull(20_000) {
                suspendCancellableCoroutine { continuation ->
                    connectingUid = uid
                    connection = continuation
                    // Recorded before reConnect so destroy() stops the client even if the attempt
                    // never completes.
                    connectedByFlow += uid
                    device.reConnect(false, false)
                }
            } ?: false
        } finally {
            // Clearing these in finally, including after timeout or cancellation, makes late login
            // or status events for this uid no-ops.
            connectingUid = null
            connection = null
        }
    }

    /**
     * Resumes with the parsed body, or with null on HTTP failure or on a body that is not a JSON
     * object; a missing body becomes "", which JSONObject rejects. A response arriving after
     * cancellation is ignored.
     */
    private suspend fun getAlexaStatus(uid: String): JSONObject? =
        suspendCancellableCoroutine { continuation ->
            val request = AlexaJsonBean().Alexa()
            request.device_uid = uid
            request.token = helper.getConfig("TOKEN")
            NewApiHttpClient.getInstance().getAlexaStatus(host, request, object : AsyncHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                    if (!continuation.isActive) return
                    val result = runCatching {
                        JSONObject(responseBody?.let { String(it, Charsets.UTF_8) } ?: "")
                    }.getOrNull()
                    continuation.resume(result)
                }

                override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }

    /**
     * Records the message first, so if the owner is not RESUMED the dialog appears at the next
     * onResume.
     */
    internal fun showWaiting(message: Int) {
        pendingWaitingMessage = message
        showWaitingWhenReady()
    }

    /**
     * The state is checked here and again inside the UI runnable because the activity may pause or
     * finish before the runnable runs. One Dialog is reused, so later calls only change its text.
     */
    private fun showWaitingWhenReady() {
        if (pendingWaitingMessage == null) return
        if (destroyed ||
            host.isFinishing ||
            host.isDestroyed ||
            !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            return
        }
        host.runOnUiThread {
            val message = pendingWaitingMessage ?: return@runOnUiThread
            if (destroyed ||
                host.isFinishing ||
                host.isDestroyed ||
                !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                return@runOnUiThread
            }
            try {
            val dialog = waitDialog ?: Dialog(host).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(cn.sylato.mvvm.R.layout.dialog_progress_loading)
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }.also { waitDialog = it }
            dialog.findViewById<TextView>(cn.sylato.mvvm.R.id.loading_text).setText(message)
            if (!dialog.isShowing) dialog.show()
            } catch (e: RuntimeException) {
                LogUtils.eTag("PayAlexaServiceFlow", "show waiting dialog failed", e)
            }
        }
    }

    /**
     * The pending message is cleared first so a later onResume does not re-show a dismissed
     * dialog.
     */
    private fun dismissWaiting() {
        pendingWaitingMessage = null
        runCatching { waitDialog?.dismiss() }
    }

    /**
     * The flag is cleared only after the dialog has been shown. If the owner is not RESUMED or
     * showing throws, the next onResume tries again.
     */
    internal fun showLinkDialogWhenReady() {
        if (destroyed ||
            !pendingLinkDialog ||
            host.isFinishing ||
            host.isDestroyed ||
            !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            return
        }
        host.runOnUiThread {
            if (destroyed ||
                !pendingLinkDialog ||
                host.isFinishing ||
                host.isDestroyed ||
                !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                return@runOnUiThread
            }
            try {
                linkDialog?.takeIf { it.isShowing }?.dismiss()
                linkDialog = DialogUtil.getInstance().showCommTipDialog(
                    host,
                    null,
                    host.getString(R.string.pay_alexa_open_success_tip),
                    null,
                    host.getString(R.string.comm_link_alexa),
                    null,
                    View.OnClickListener { linkAlexa() }
                )
                pendingLinkDialog = false
            } catch (e: RuntimeException) {
                LogUtils.eTag("PayAlexaServiceFlow", "show link dialog failed", e)
            }
        }
    }

    /**
     * Logs in on the IO dispatcher with the stored USER_NAME and USER_PASSWORD. A non-blank login
     * URL opens the Alexa service, telling it whether the Alexa app supports app-to-app. Login or
     * launch failures are dropped without feedback.
     */
    private fun linkAlexa() {
        val username = helper.getConfig("USER_NAME")
        val password = helper.getConfig("USER_PASSWORD")
        scope.launch {
            val alexaUtil = AlexaUtil()
            val loginUrl = withContext(Dispatchers.IO) {
                runCatching { alexaUtil.loginByPost(username, password, "exampleapp") }.getOrNull()
            }
            if (!loginUrl.isNullOrBlank()) {
                runCatching {
                    Util().toAlexaService(
                        host,
                        alexaUtil.doesAlexaAppSupportAppToApp(host),
                        loginUrl
                    )
                }
            }
        }
    }
}
