package cn.sylato.pay.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.throttleClicks
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    private fun initDevicesInSubscription() {
        // A vertical, non-reversed list of the devices covered by the subscription.
        binding.devicesInSubscriptionList.let {
            it.adapter = devicesInSubscriptionAdapter
            it.layoutManager = LinearLayoutManager(this@PayMultiActivityV2, RecyclerView.VERTICAL, false)
        }
    }

    private fun initProductInfo() {
        val text = viewModel.getIdentText(viewModel.ident)
        binding.productInfoName.text = "${getString(R.string.pay_ai_cloud_plan)} — $text"
        //订阅模式下
        if (viewModel.isSubscription) {
            // Only a value of exactly 360 days counts as yearly; any other value shows the monthly
            // label. The same rule applies in the non-subscription branch.
            binding.productInfoDays.text = if (viewModel.days == 360) getString(R.string.pay_consecutive_yearly) else getString(R.string.pay_consecutive_monthly)
        } else {
            //非订阅模式下
            binding.productInfoDays.text = if (viewModel.days == 360) getString(R.string.pay_one_year) else getString(R.string.pay_30_days)
        }

        viewModel.initAiCloudProductItem.let { item ->
            val detail = item?.productDetail
            binding.productPrice.text =
                "${detail?.amount} ${detail?.currency}"
        }
    }

    private fun initProtocolText() {
        val mProtocolText = SpannableString(getString(R.string.pay_subscription_before))
        val mPrivacyProtocol = SpannableString(getString(R.string.pay_agree_privacy))
        val mServiceProtocol = SpannableString(getString(R.string.pay_agree_protocol))
        val mAndText = SpannableString(getString(R.string.comm_protocol_and))
        val mAutoRenewEmail =
            SpannableString(getString(R.string.pay_agree_renewal))
        // Each link span covers its whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps the separators
        // appended next to it from becoming part of the link.
        mPrivacyProtocol.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showPrivacy()
                }

                // Overrides the default link colour with orange and keeps the underline, so all
                // three links look alike.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.orange_ef9534)
                    ds.isUnderlineText = true
                }
            },
            0,
            mPrivacyProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mServiceProtocol.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showTermService()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.orange_ef9534)
                    ds.isUnderlineText = true
                }
            },
            0,
            mServiceProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mAutoRenewEmail.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showRenewalAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.orange_ef9534)
                    ds.isUnderlineText = true
                }
            },
            0,
            mAutoRenewEmail.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The append order fixes the sentence: lead text, privacy link, comma, service link,
        // "and", renewal link. Plain spaces separate the parts because the translated strings
        // carry none.
        val builder = SpannableStringBuilder()
        builder.append(mProtocolText)
        builder.append(" ")
        builder.append(mPrivacyProtocol)
        builder.append(" " + "," + " ")
        builder.append(mServiceProtocol)
        builder.append(" ")
        builder.append(mAndText)
        builder.append(" ")
        builder.append(mAutoRenewEmail)
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        binding.contentAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.contentAgreement.text = SpannedString(builder)
        // Gravity.RIGHT and LEFT are absolute, so alignment follows the default locale's
        // direction: right for RTL locales such as Arabic, left otherwise.
        val locale = Locale.getDefault()
        val direction = TextUtils.getLayoutDirectionFromLocale(locale)
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            binding.contentAgreement.gravity = Gravity.RIGHT
        } else {
            binding.contentAgreement.gravity = Gravity.LEFT
        }
    }

    private fun initTopBar() {
        binding.topBar.apply {
            back.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.black_cc, null))
            root.setBackgroundColor(Color.TRANSPARENT)
            title.setTextColor(ContextCompat.getColor(this@PayMultiActivityV2, R.color.black_cc))
            back.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@PayMultiActivityV2, R.color.black_cc))
            title.text = getString(R.string.pay_ai_cloud_plan)
        }
        // The collection is bound to lifecycleScope, so the back-click listener stops when the
        // activity is destroyed.
        binding.topBar.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)
    }

    private fun initView() {
        initTopBar()
        initProductInfo()
        initAddOnDevices()
        initDevicesInSubscription()
        initProtocolText()
        initAiProtocolText()

        binding.payDetail.text = "${getString(R.string.comm_see_details)}>"
        // Subscriptions label the price as the first charge; one-time purchases label it as the
        // total.
        binding.payPrev.text = if (viewModel.isSubscription) "${getString(R.string.pay_first_charge)}:" else getString(R.string.pay_total)
    }

}
