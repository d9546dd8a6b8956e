/*
 * Bridges a billing provider and the server: it turns server billing info into a PaymentInfo,
 * launches or restores purchases through the provider, and receives results as the provider's
 * Listener. Each reported purchase token is sent to the server for verification, and only one call
 * per token runs at a time. Only a success code completes the purchase in the provider and fires
 * onPurchaseSuccess. onWaitingChanged(true) and onWaitingChanged(false) bracket each verification
 * call. Errors, pending payments and failed verifications become toasts, and destroy forwards to
 * the provider's destroy.
 */
package cn.sylato.pay.googleplay

import android.app.Activity
import cn.sylato.pay.googleplay.GooglePlayBillingCoordinator.PaymentInfo
import cn.sylato.widget.CommToastUtil
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GooglePlayBillingInfo
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GooglePlayPurchaseController(
    private val activity: Activity,
    private val onPurchaseSuccess: () -> Unit,
    private val onWaitingChanged: (Boolean) -> Unit,
) : GooglePlayBillingCoordinator.Listener {
    private val billing = GooglePlayBillingProvider.create(activity)
    /**
     * Tokens whose verification call is still running. Access is synchronized on the set itself,
     * and a token reported again before its call returns is ignored.
     */
    private val verifyingTokens = linkedSetOf<String>()

    val isSupported: Boolean
        get() = billing.isSupported()

    fun isAvailable(info: PaymentInfo?): Boolean = info != null && isSupported

    /**
     * Returns null unless ubia_pay_id and product_id are non-blank and product_type equals
     * "inapp", ignoring case. For example, "INAPP" passes, while "subs" or null yields null.
     */
    fun paymentInfo(info: UbiaApiType_GooglePlayBillingInfo?): PaymentInfo? {
        val ubiaPayId = info?.ubia_pay_id
        val productId = info?.product_id
        val productType = info?.product_type
        // A null product_type makes the safe call yield null, and null != true rejects it.
        if (info == null || ubiaPayId.isNullOrBlank() || productId.isNullOrBlank() || productType?.equals("inapp", true) != true) {
            return null
        }
        return PaymentInfo(
            ubiaPayId,
            productId,
            productType,
            info.obfuscated_account_id,
            info.obfuscated_profile_id,
        )
    }

    fun launch(info: PaymentInfo) {
        billing.launch(activity, info, this)
    }

    /**
     * When billing is unsupported nothing happens, and no listener callback fires.
     */
    fun restore() {
        if (isSupported) {
            billing.restore(this)
        }
    }

    fun destroy() {
        billing.destroy()
    }

    override fun onPurchased(ubiaPayId: String, purchaseToken: String) {
        synchronized(verifyingTokens) {
            // A duplicate token returns before onWaitingChanged(true), so the true and false
            // waiting calls stay paired.
            if (!verifyingTokens.add(purchaseToken)) return
        }
        onWaitingChanged(true)

        val request = UbiaApiType_VerifyGooglePlayPurchaseRequest().also {
            it.ubia_pay_id = ubiaPayId
            it.purchase_token = purchaseToken
        }
        // The request runs on the io scheduler and both result handlers run on the main thread,
        // where the UI callbacks and toasts are made.
        ServerApiClient.getApiService()
            .callVerifyGooglePlayPurchase(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onWaitingChanged(false)
                    // The token is released on every outcome, so a later report of the same token
                    // can be verified again.
                    synchronized(verifyingTokens) { verifyingTokens.remove(purchaseToken) }
                    if (response.code == 0) {
                        // The purchase is completed only after code 0. Any other code shows the
                        // server's msg or the default text and leaves the purchase uncompleted.
                        billing.complete(ubiaPayId)
                        onPurchaseSuccess()
                    } else {
                        showMessage(response.msg ?: "Google Play purchase verification failed")
                    }
                },
                {
                    onWaitingChanged(false)
                    synchronized(verifyingTokens) { verifyingTokens.remove(purchaseToken) }
                    showMessage(it.message ?: "Google Play purchase verification failed")
                },
            )
    }

    override fun onError(message: String) {
        showMessage(message)
    }

    override fun onPending(ubiaPayId: String) {
        showMessage("Google Play payment is pending")
    }

    /**
     * Cancellation is silent: no toast and no waiting change.
     */
    override fun onCancelled(ubiaPayId: String) = Unit

    private fun showMessage(message: String) {
        CommToastUtil.showToast(activity, message)
    }
}
