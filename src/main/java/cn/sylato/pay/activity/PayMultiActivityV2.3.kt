package cn.sylato.pay.activity

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.throttleClicks
import cn.sylato.widget.CommToastUtil
import com.cysatec.widget.DialogUtil
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    // Wires up the throttled click listeners of the pay page.
    private fun initClicks() {
        binding.icAgreement.throttleClicks().onEach {
            viewModel.onAgreementSelectClick()
        }.launchIn(lifecycleScope)

        binding.icAiAgreement.throttleClicks().onEach {
            viewModel.onAiAgreementSelectClick()
        }.launchIn(lifecycleScope)

        binding.activate.throttleClicks().onEach {
            // A zero total makes the tap do nothing: no tracking event, no toast and no order.
            if (viewModel.totalPrice.first.toDouble() == 0.0) return@onEach

            if (viewModel.agreementSelect) {
                // The AI agreement only blocks payment while its container is shown; when hidden,
                // its unchecked state is ignored.
                if (!viewModel.aiAgreementSelect && binding.aiAgreementContainer.visibility == VISIBLE) {
                    // Each blocked path records its reason before the toast. An unchecked main or
                    // AI agreement both report "agreement_not_checked".
                    PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                    CommToastUtil.showToast(
                        this,
                        getString(cn.sylato.pay.R.string.register_protocol_tip),
                        Toast.LENGTH_SHORT
                    )
                    return@onEach
                }
                if (!viewModel.hasChooseDevicesToBuy()) {
                    PayTrackUtil.trackPayActionClickPayBlocked("device_not_selected")
                    CommToastUtil.showToast(
                        this,
                        getString(cn.sylato.pay.R.string.pay_please_selected_device),
                        Toast.LENGTH_SHORT
                    )
                    return@onEach
                }
                val firstCharge = viewModel.firstCharge
                // One-time purchases with migrate products get the upgrade dialog instead of an
                // order. Subscriptions always go straight to createOrder.
                if (!viewModel.isSubscription() &&
                    firstCharge != null &&
                    !firstCharge.migrate_products.isNullOrEmpty()
                ) {
                    showSinglePurchaseUpgradeDialog(firstCharge)
                } else {
                    createOrder()
                }
                // The detail overlay closes only after the dialog or order starts. Blocked taps
                // leave it as it was.
                binding.overlayProductDetailContainer.visibility = GONE
            } else {
                PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                CommToastUtil.showToast(
                    this,
                    getString(cn.sylato.pay.R.string.register_protocol_tip),
                    Toast.LENGTH_SHORT
                )
            }
        }.launchIn(lifecycleScope)

        // Toggles the overlay, so a second tap on the detail button closes it.
        binding.payDetail.throttleClicks().onEach {
            binding.overlayProductDetailContainer.visibility =
                if (binding.overlayProductDetailContainer.visibility == VISIBLE) GONE else VISIBLE
        }.launchIn(lifecycleScope)

        binding.deleteDetail.throttleClicks().onEach {
            viewModel.clearProductDetail()
            binding.overlayProductDetailContainer.visibility = GONE
        }.launchIn(lifecycleScope)

        binding.overlayBlackBg.throttleClicks().onEach {
            binding.overlayProductDetailContainer.visibility = GONE
        }.launchIn(lifecycleScope)

        binding.productDetailCouponContainer.throttleClicks().onEach {
            // With no usable coupons for the chosen device, the tap does nothing.
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                showCouponDialog()
            }
        }.launchIn(lifecycleScope)

        binding.ivQuestion.throttleClicks().onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                getString(cn.sylato.pay.R.string.pay_the_price_and_currency_currently_displayed),
                getString(cn.sylato.pay.R.string.comm_ok), null
            )
        }.launchIn(lifecycleScope)

        // Shows the same price and currency tip as ivQuestion.
        binding.ivSubscribeQuestion.throttleClicks().onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                getString(cn.sylato.pay.R.string.pay_the_price_and_currency_currently_displayed),
                getString(cn.sylato.pay.R.string.comm_ok), null
            )
        }.launchIn(lifecycleScope)
    }
}
