package cn.sylato.pay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.data.PayCouponChangeEvent
import cn.sylato.pay.data.PayRestoreSinglePurchaseEvent
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.UbiaUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.widget.DialogUtil
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Subscription payment activity: shows the subscription product details (newly purchased
// and upgrade devices, coupon price), handles the web payment result and the RxBus events,
// and opens the privacy, renewal and terms pages.
class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    companion object {

        const val USER_VIEW_MODEL = "USER_VIEW_MODEL"
    }

    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null

    private fun updateSubscriptionProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        // A device with both NewPurchase and Upgrade charges appears in both lists.
        val originDeviceFirstCharge = firstCharge.device_first_charges

        // 使用 filter 函数过滤出有 NewPurchase 类型充电的设备
        val newlyPurchaseList =
            originDeviceFirstCharge.filter { charges ->
                val chargeType = charges.first_charges.any { charge-> charge.charge_type == "NewPurchase" }
                chargeType
            }
        val newlyUpgradeList =
            originDeviceFirstCharge.filter { charges ->
                val chargeType = charges.first_charges.any { charge-> charge.charge_type == "Upgrade" }
                chargeType
            }
        binding.newlyServicesContainer.isVisible = newlyPurchaseList.isNotEmpty()
        binding.inSubscriptionDevicesContainer.isVisible = newlyUpgradeList.isNotEmpty()
        if (newlyPurchaseList.isNotEmpty()) {
            // 移除旧产品（保留第一个子视图）
            for (index in binding.newlyServicesContainer.childCount - 1 downTo 1) {
                binding.newlyServicesContainer.removeViewAt(index)
            }
            // Currency falls back to an empty string when no product detail is loaded.
            updateDetailNewlyServices(newlyPurchaseList, viewModel.initAiCloudProductItem?.productDetail?.currency ?: "")
        }
        if (newlyUpgradeList.isNotEmpty()) {
            // 移除旧产品（保留第一个子视图）
            for (index in binding.inSubscriptionDevicesContainer.childCount - 1 downTo 1) {
                binding.inSubscriptionDevicesContainer.removeViewAt(index)
            }
            updateDetailUpgradeServices(newlyUpgradeList, viewModel.initAiCloudProductItem?.productDetail?.currency ?: "")
        }
        // A null or unparseable discount counts as 0.0, which means no coupon is selected.
        val couponAmount = firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        if (couponAmount == 0.0) {
            // 当前没有选中任何优惠券
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                // 当前有可用的优惠券，待使用
                binding.couponPrice.text = getString(R.string.coupon_pending_use)
                binding.couponPrice.setTextColor(getColor(R.color.black_cc))
            } else {
                // 当前没有可用的优惠券
                binding.couponPrice.text = getString(R.string.coupon_no_coupons_available)
                binding.couponPrice.setTextColor(getColor(R.color.black_4d))
            }
        } else {
            // 当前有选中的优惠券
            binding.couponPrice.text = "-${firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0}${firstCharge.currency}"
            binding.couponPrice.setTextColor(getColor(R.color.red_e02020))
        }
        // This copies whatever payPrice shows at this moment, so payPrice must already be up to
        // date.
        binding.payProductDetailTotal.productTotalPrice.text = binding.payPrice.text

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_multi_v2
    }

    override fun initVariableId(): Int {
        return 1
    }

    private var webPayId = ""

    @SuppressLint()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ConstantsEvent.REQUEST_CODE_PAY_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                val payStatus = data?.getIntExtra("pay_status", -1)
                // Only a web payment that reports failure while an order id is pending is handled;
                // a missing "pay_status" extra reads as -1 and is ignored.
                if (payStatus == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED && webPayId.isNotBlank()) {
                    // Copy the id before the field is reset below; the dialog callbacks run later,
                    // after this.webPayId has already been cleared.
                    val webPayId = this.webPayId
                    val removeOnlyDeviceIds = PayUtilsV2.getLastOrderUids()
                    PayConfig.get().removeSubscriptionOnlyDeviceIds(payUids = removeOnlyDeviceIds)
                    // Posted sticky, so subscribers that register after this point still receive
                    // the restore event with the removed device ids.
                    RxBus.getDefault().postSticky(PayRestoreSinglePurchaseEvent(true, removeOnlyDeviceIds))
                    // With a single subscribed device, no failure dialog is shown, but the pending
                    // id is still cleared.
                    if (viewModel.isSingleDeviceSubscribed) {
                        this.webPayId = ""
                        return
                    }
                    val activity = this
                    // The first callback deletes the stored order row. The second only marks it
                    // with status -1, and only when clearShowOrder returns an order.
                    DialogUtil.getInstance().showCommTipDialog(this, null,
                        getString(R.string.cloud_subscription_payment_failed),
                        getString(R.string.comm_cancel), getString(R.string.comm_ok), {
                            // 清除本地详情缓存
                            if (viewModel.isSubscriptionAiCloud) {
                                PayUtilsV2.clearShowOrder(activity, webPayId)
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    AppDatabaseHelper.instance.getGooglePayOrderDao().deleteByOrderId(webPayId)
                                }
                            }
                        }) {
                        // 清除本地详情缓存
                        if (viewModel.isSubscriptionAiCloud) {
                            PayUtilsV2.clearShowOrder(activity, webPayId)?.let { payOrder ->
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    AppDatabaseHelper.instance.getGooglePayOrderDao()
                                        .updateStatusByOrderId(webPayId, -1)
                                }
                                // The bound order is deleted only for an order that has a gUid but
                                // no device uid.
                                if (payOrder.gUid != null && payOrder.deviceUid.isNullOrBlank()) {
                                    // 同时清除解绑账户服务
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        AppDatabaseHelper.instance.getBoundOrderDao().deleteById(webPayId)
                                    }
                                }
                            }
                        }
                    }
                    // Clearing the id means a repeated result for the same payment is skipped by
                    // the isNotBlank check.
                    this.webPayId = ""
                    return
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        // The controller exists only when the GOOGLE_PLAY config flag is set and Google is
        // supported. Otherwise the ?. calls in onResume and onDestroy do nothing.
        if (getHelper().getBooleanConfig("GOOGLE_PLAY", false) && UbiaAppUtils.isSupportGoogle(this)) {
            googlePlayPurchaseController = GooglePlayPurchaseController(this, {
                GoogleBury.buryPaySucceed(
                    activity.javaClass.simpleName,
                    true,
                    activity.lifecycleScope,
                    activity.viewModel.devicePayKey
                )
            }, { isCancel ->
            })
        }
        initArgs()
        initView()
        initViewObserve()
        initClicks()
        // Data is loaded after the observers and clicks are set up, so its results reach the view.
        viewModel.loadData()
    }

    override fun onDestroy() {
        googlePlayPurchaseController?.destroy()
        googlePlayPurchaseController = null
        super.onDestroy()
        // PayConfig is cleared only on a real finish, not when the activity is recreated.
        if (isFinishing) {
            PayConfig.get().clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coupons and purchases are refreshed after returning from
        // another screen.
        googlePlayPurchaseController?.restore()
        // 刷新设备优惠券
        viewModel.refreshDevicesCoupons()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        val activity = this
        this.addSubscribe(
            RxBus.getDefault().toObservable(Int::class.javaObjectType).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Only the Int event 10 is handled here; it closes the screen with the exit
                // animation.
                if (it == 10) {
                    // 执行退出动画即可
                    activity.finishInOutAnimation()
                }
            })
        this.addSubscribe(RxBus.getDefault().toObservable(PayCouponChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                activity.viewModel.onCouponChangeEvent(event)
            })
    }

    fun showPrivacy() {
        val url = if (UbiaAppUtils.isSoliomPlus()) {
            getString(R.string.privacy_url)
        } else {
            // Builds other than SoliomPlus fill "uboxpro" into the shared URL format.
            String.format(getString(R.string.comm_privacy_url), "uboxpro")
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
            .withString("title", getString(R.string.login_agree_privacy)).withBoolean("is_show_help", false)
            .navigation()
    }

    fun showRenewalAgreement() {
        val url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro")
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
            .withString("title", getString(R.string.pay_agree_renewal)).withBoolean("is_show_help", false).navigation()
    }

    fun showTermService() {
        // Repeated fast taps are ignored.
        if (UbiaUtil.isDoubleClick()) return
        val url = if (UbiaAppUtils.isSoliomPlus()) {
            getString(R.string.term_service_url)
        } else {
            String.format(getString(R.string.comm_term_service_url), "uboxpro")
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
            .withString("title", getString(R.string.pay_agree_protocol)).withBoolean("is_show_help", false).navigation()
    }

}
