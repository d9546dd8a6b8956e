package cn.sylato.pay.activity

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.setViewHeight
import com.cysatec.widget.DialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Observers use launchIn(lifecycleScope), so they keep collecting while the activity is stopped
 * and end only on destroy.
 */
class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {
    companion object {
        const val TAG = "PayMultiActivityV2"
    }

    // Binds the view model's flows to the screen
    private fun initViewObserve() {
        // Every emitted value is tracked, not only user toggles.
        viewModel.agreementSelectFlow.onEach {
            binding.icAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_bg_cb)
            PayTrackUtil.trackPayActionClickAgreementToggle(it)
        }.launchIn(lifecycleScope)

        viewModel.aiAgreementSelectFlow.onEach {
            binding.icAiAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_bg_cb)
            PayTrackUtil.trackPayActionClickAiAgreementToggle(it)
        }.launchIn(lifecycleScope)

        viewModel.addOnDevicesFlow.onEach {
            // An empty list hides the tips and list but leaves the previous items in the adapter.
            if (it.isNotEmpty()) {
                getAddOnDevicesAdapter().setItems(it)
                getAddOnDevicesAdapter().notifyDataSetChanged()
            }
            binding.addOnDevicesTips.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.addOnDevicesList.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        viewModel.devicesInSubscriptionFlow.onEach {
            if (it.isNotEmpty()) {
                getDevicesInSubscriptionAdapter().setItems(it)
                getDevicesInSubscriptionAdapter().notifyDataSetChanged()
                val minHeight = resources.getDimensionPixelSize(R.dimen.dp_340)
                binding.addOnDevicesList.setViewHeight(minHeight)
                // With subscribed devices present, the add-on list is pinned to dp_340 and its
                // ABOVE rule is dropped.
                binding.addOnDevicesList.also {
                    it.setBackgroundResource(R.color.white)
                    it.setViewHeight(it.resources.getDimensionPixelSize(R.dimen.dp_340))
                    (it.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ABOVE)
                }
            }
            binding.devicesInSubscriptionTips.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.devicesInSubscriptionList.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        viewModel.totalPriceFlow.onEach {
            binding.payPrice.text = "${it.first} ${it.second}"
            // A total of exactly 0.0 switches to the not-usable background. Only the background
            // changes here.
            binding.activate.setBackgroundResource(if (it.first == 0.0) R.drawable.pay_bg_pay_activate_yellow_not_usable else R.drawable.pay_bg_pay_activate_yellow)
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach {
            if (it) showWaitDialog() else dismissWaitDialog()
        }.launchIn(lifecycleScope)

        viewModel.createOrderFlow.onEach {
            it?.let {
                showPayServiceDialog(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.productDetailFlow.onEach { firstCharge ->
            binding.payDetail.visibility = if (firstCharge != null && firstCharge.amount.toDoubleOrNull() != 0.0) View.VISIBLE else View.GONE
            // For subscriptions the discount text is refreshed even when firstCharge is null.
            if (viewModel.isSubscription()) {
                updateBottomDiscountText(firstCharge)
            }
            firstCharge?.let {
                updateProductDetailView(firstCharge)
            }
        }.launchIn(lifecycleScope)

        viewModel.freeTrialDialogFlow.onEach {
            if (it.isNotBlank()) {
                showFreeTrialDialog(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.showUnpaidOrderTipFlow.onEach {
            // The device is read when the tip is emitted, not when the button is tapped.
            val currentChooseDevice = viewModel.currentChooseDevice
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                getString(R.string.pay_order_unpaid_tip),
                getString(R.string.comm_cancel),
                getString(R.string.pay_check_out),
                null
            ) { _ ->
                PayHistoryActivityV2.start(this, "", "cloudstorage", false, true, currentChooseDevice)
            }
        }.launchIn(lifecycleScope)

        viewModel.showProcessTipFlow.onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.pay_there_are_currently_orders_being_processed),
                null,
                getString(R.string.comm_ok),
                null,
                null
            )
        }.launchIn(lifecycleScope)

        //支付宝支付
        viewModel.aliPayFlow.onEach {
            // The payment call runs on Dispatchers.IO so the main thread is not held while it
            // returns. Its result is only logged here.
            lifecycleScope.launch(Dispatchers.IO) {
                val result = AliPayUtil.payV2(it, this@PayMultiActivityV2)
                ALog.i(TAG, "start pay result = $result")
            }
        }.launchIn(lifecycleScope)

        viewModel.showUpgradeSuccessTipFlow.onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                getString(R.string.pay_congratulations_upgrade_successful),
                null,
                getString(R.string.comm_ok),
                null,
                null
            )
        }.launchIn(lifecycleScope)

        viewModel.allChooseNumFlow.onEach {
            val selectString = getString(R.string.comm_choose) + ":"
            val all = "$it"
            val spannableString = SpannableString("$selectString$all")
            val orangeColor = ContextCompat.getColor(this, R.color.orange_ef9534)
            // Only the number after the label is coloured. For example, with "Choose:" (7 chars)
            // and "3", the span is [7, 8).
            spannableString.setSpan(ForegroundColorSpan(orangeColor), selectString.length, selectString.length + all.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.chooseNum.text = spannableString
        }.launchIn(lifecycleScope)

        viewModel.showTopIvQuestionFlow.onEach {
            binding.ivQuestion.visibility = View.VISIBLE
        }.launchIn(lifecycleScope)

        viewModel.showSubscribeIvQuestionFlow.onEach {
            // This depends on devicesInSubscriptionFlow having already made the tips visible.
            // Nothing here hides the icon again.
            if (binding.devicesInSubscriptionTips.visibility == View.VISIBLE) {
                binding.ivSubscribeQuestion.visibility = View.VISIBLE
            }
        }.launchIn(lifecycleScope)
    }

}
