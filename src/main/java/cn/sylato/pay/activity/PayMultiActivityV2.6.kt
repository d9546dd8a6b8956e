package cn.sylato.pay.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.adapter.CouponBoundDeviceAdapter
import cn.sylato.pay.data.PayCouponChangeEvent
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.data.PaySubscriptionOrderFailureEvent
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.widget.CommToastUtil
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PayMultiActivityV2 :
    BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    private var dialogContent: String? = null
    override fun initData() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.wv.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        } else {
            binding.wv.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        binding.wv.settings.javaScriptEnabled = true
        binding.llRemainTime.setOnClickListener {
            if (viewModel.initAiCloudProductItem.first_buy == PayConst.ACTION_TYPE_YES_BUY) {
                Firebase.analytics.logEvent(
                    "7D_trial_click_view_unbind_ap", null
                )
                cn.sylato.pay.utils.PayTrackUtil.trackPayActionClickView7dTrialUnbindAp(
                    wv_url = viewModel.initWebUrl,
                    pay_check_info = viewModel.initAiCloudProductItem
                )
            }
            if (viewModel.initAiCloudProductItem.cycle_period_remaining_hours <= 0) {
                PayTrackUtil.trackPayMiniTrailCountdownTips(intent.getSourcePage(),intent.getSourcePageSource())
            }
            // && binds tighter than ||, so this reads as ((one device or all trial) and first
            // device unbindable by AP) or all auto-cancel-after-free. Either branch reads index 0,
            // so it expects at least one selected device.
            if ((viewModel.currentChooseDevice.size == 1 || viewModel.currentChooseDevice.isAllTrial()) && viewModel.currentChooseDevice[0].canBeUnbindByAp()
                || viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()
            ) {
                showSubscriptionModificationDialog(viewModel.currentChooseDevice[0].device_id)
                return@setOnClickListener
            }

            // Reached only when the modification dialog above was not shown.
            if (viewModel.initAiCloudProductItem.trial_duration_days > 0 && viewModel.getDevicesInfo().isNotEmpty()) {
                showFreeTrialDialog(viewModel.currentChooseDevice[0].device_id)
                return@setOnClickListener
            }
            var message = ""
            message = if(viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()){
                getString(R.string.my_cloud_auto_cancel_tip)
            }else{
                getString(R.string.my_cloud_reamin_tip)
            }
            val dialog = DialogUtil.getInstance().showCommTipDialogMessageColor(
                this@PayMultiActivityV2,
                message,
                getString(R.string.comm_ok),
                null
            )
            dialog.closeTips.setOnClickListener {
                dialog.dismiss()
            }
        }
        binding.clUnpay.setOnClickListener {
            // Tapping the unpaid row does nothing when every selected device is on trial.
            if (viewModel.currentChooseDevice.isAllTrial()) {
                return@setOnClickListener
            }
            showSubscriptionModificationDialog(viewModel.currentChooseDevice[0].device_id)
        }
        floatAnimation(binding.ivLightningDot)
        binding.couponContainer.setOnClickListener {
            // Ignoring fast repeat taps keeps a second coupon dialog from stacking.
            if (Tools.isFastDoubleClick()) {
                return@setOnClickListener
            }
            showCouponDialog()
        }
        // 将设备时区改为用户本地时区偏移（秒）
        viewModel.currentChooseDevice.forEach{
            // rawOffset is in milliseconds and excludes daylight saving. For UTC+8 it gives
            // 28800000 / 1000 = 28800.
            it.timezone=TimeZone.getDefault().rawOffset / 1000
        }
        val currentChooseDevice = viewModel.currentChooseDevice
        devAdapter=DeviceAdapter(currentChooseDevice, null, null, null).apply {
            val devicePayLoadList=viewModel.getDevicesInfo()
            setDeviceUid(viewModel.currentChooseDevice, viewModel.leadingDeviceUid)
            setListServerInfo(devicePayLoadList,viewModel.getA600AutoCheckRenewFlag())
        }
        binding.rvDevices.setManager(
            devAdapter!!,
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        )

        // Collectors started with launchIn(lifecycleScope) are cancelled when the activity's
        // lifecycle ends.
        viewModel.onUserDefinedProductChanged.onEach(::invokeCouponHandler)
            .launchIn(lifecycleScope)

        if (Tools.isShowGoogleBiAPI) {
            //Google Billing 才进行价格更新
            viewModel.onProductDetailsChange.onEach(::invokeRefreshHandler)
                .launchIn(lifecycleScope)
        }

        // 订单失败时，单台设备提示是否切换单选支付
        RxBus.getDefault().toFlowable(PaySubscriptionOrderFailureEvent::class.java)
            .bindLifeCycle(lifeCycleAndroidEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The switch prompt is shown only when exactly one device is selected.
                if (viewModel.getSelectedDevices().size == 1) {
                    DialogUtil.getInstance().showCommTipDialog(
                        this, // context
                        getString(R.string.pay_dialog_prompt_with_cloud_expire_tip),  // title
                        getString(R.string.pay_dialog_with_cloud_expire_keep_single),  // message
                        getString(R.string.pay_dialog_with_cloud_expire_to_multi),  // ok button
                        {
                            PayTrackUtil.trackPayActionClickSwitchSinglePaymentConfirm(viewModel.orderId)
                            viewModel.onDeviceSelected(false)
                        }, // ok click listener
                        getString(R.string.pay_dialog_with_cloud_expire_switch_single),  // no button
                        {
                           // The "no" button cancels the unpaid order and closes this screen.
                           confirmSwitchSinglePayment(viewModel.orderId, this, it)
                        } // no click listener
                    )
                    // The switch event is logged 100 ms after the dialog is shown. It is skipped
                    // if lifecycleScope is cancelled first.
                    lifecycleScope.launch {
                        delay(100)
                        PayTrackUtil.trackPayEventSwitchSinglePayment(viewModel.orderId)
                    }
                }
            }

        // Errors on this stream are swallowed, and completion is only logged.
        RxBus.getDefault().toFlowable(Int::class.java)
            .bindLifeCycle(lifeCycleAndroidEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ integer ->
                onPayResultAction(integer)


            }, { throwable: Throwable -> }) { LogUtils.i("UbiaMM", "refresh onComplete") }

        RxBus.getDefault().toFlowable(PayCouponChangeEvent::class.java)
            .bindLifeCycle(lifeCycleAndroidEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { device ->
                onCouponAction(device)
            }



        viewModel.onClickCouponDialog.onEach(::invokeInitClickUseCoupon).launchIn(
            lifecycleScope
        )
        // Called after all collectors and bus subscriptions above are registered.
        viewModel.initData()

        PayTrackUtil.trackPayPageTips(this.getSourcePage(), this.getSourcePageSource())
    }


    private fun initViewBind() {
        viewModel.onDeviceBeanChange.onEach(::invokeDevChangeH)
            .launchIn(lifecycleScope)
    }

    var devAdapter: DeviceAdapter? = null
    private fun invokeDevChange(device: PayMultiServiceItem) {
        if (device == null) {
            binding.layoutSubTime.visibility = View.GONE

            return
        }

        if (Tools.checkDeviceAllFree(viewModel.currentChooseDevice)) {
            binding.layoutRenew.visibility = View.GONE
        }else {
            binding.layoutRenew.visibility = View.VISIBLE
        }
        if (Tools.isShowGoogleBiAPI) {
            LogUtils.i("PayMultiActivity","showDynamicPrice.onEach 11")
            // -1 hours means there is no countdown to show.
            if (viewModel.initAiCloudProductItem.cycle_period_remaining_hours==-1) {
                binding.llRemainTime.visibility = View.GONE
            }else{
                binding.llRemainTime.visibility = View.VISIBLE
            }
            binding.layoutSubTime.visibility = View.VISIBLE

            binding.llAutoRenewTime.visibility = View.GONE
            if (viewModel.initAiCloudProductItem.product_details != null) {

                LogUtils.i("PayMultiActivity","device.product_detail.subscription_auto_renewable:"+device.deviceService?.product_details?.subscription_auto_renewable)
                if(!viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()){
                    // The auto-renew row shows only when the device's product auto-renews and the
                    // order is not a promotion or trial. An all-auto-cancel-after-free selection
                    // always hides it.
                    binding.llAutoRenewTime.visibility =
                        if (device.deviceService?.product_details?.subscription_auto_renewable == true && !viewModel.isPromotionOrTrial) View.VISIBLE
                        else View.GONE
                }else{
                    binding.llAutoRenewTime.visibility = View.GONE
                }
                binding.tvOfferAutoRenewTime.text =
                    if (viewModel.isPromotionOrTrial) device.offerEndDate else device.autoRenewDate
                binding.tvSubTime.text = if(device.payAtAutoRenewShow){
                    // The price comes from the pending upgrade level, or else the first selected
                    // device's level. It is followed by the product's original currency.
                    UbiaMMApplication.application.getString(R.string.my_cloud_renewal_pay_tip,viewModel.getLevelProductOriginPrice(device.currentUpgradeDeviceLevel ?:
                    viewModel.currentChooseDevice[0].level) + " " + viewModel.initAiCloudProductItem.product_details.original_product_currency,"1")
                }else{
                    device.expireDate
                }

                // No amount is shown when all selected devices are free.
                binding.commSubNeedPay.text = if (!viewModel.currentChooseDevice.isAllFree()) viewModel.priceStr ?: "" else ""

                // cacheCycleRemain stays -1 until a timer has been set. Later device changes
                // restart a running countdown from the cached hours instead of building a new
                // timer.
                if (cacheCycleRemain != -1 && binding.countdownView != null && binding.countdownView.isRunning) {
                    binding.countdownView.restart(cacheCycleRemain)
                } else {
                    // elapsedRealtime is monotonic, so wall-clock changes don't shift the
                    // countdown. Example: 123456 ms gives 123.456 s.
                    val now = SystemClock.elapsedRealtime().toDouble() / 1000
                    LogUtils.i("PayMultiActivity","cycle_period_remaining_hours"+"...."+viewModel.initAiCloudProductItem.cycle_period_remaining_hours)
                    binding.countdownView.setTimer(
                        viewModel.initAiCloudProductItem.cycle_period_remaining_hours,
                        now
                    ) {
                        // When the countdown ends, the row is hidden. The dialog uses the same
                        // condition as the tap on llRemainTime.
                        binding.llRemainTime.visibility = View.GONE
                        if ((viewModel.currentChooseDevice.size == 1 || viewModel.currentChooseDevice.isAllTrial()) && viewModel.currentChooseDevice[0].canBeUnbindByAp()
                            || viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()
                        ) {
                            var message=""
                            message = if(viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()){
                                getString(R.string.my_cloud_auto_cancel_tip)
                            }else{
                                getString(R.string.pay_dialog_with_cloud_expire_keep_single_disabled_tip)
                            }
                            DialogUtil.getInstance()
                                .showCommTipDialog(
                                    this,
                                    message,
                                    getString(R.string.comm_ok),
                                    null
                                )
                        }
                    }
                    // This is stored after setTimer, so only a started timer can be restarted from
                    // the cache.
                    cacheCycleRemain =
                        viewModel.initAiCloudProductItem.cycle_period_remaining_hours
                }
            } else {
                binding.tvSubTime.text = ""
                binding.commSubNeedPay.text = ""
            }


        } else {
            binding.layoutSubTime.visibility = View.VISIBLE
            binding.llAutoRenewTime.visibility = View.GONE
            binding.tvSubTime.text = device.expireDate
        }
    }

    private fun invokeDevChangeH(device: PayMultiServiceItem?) {
        binding.canvasView.resume()
    }



    private fun onCouponAction(device: PayCouponChangeEvent?) {
        // Coupons are refreshed only while the activity is active.
        if (isOnActive) {
            //筛选当前选择中设备可用的优惠券
            viewModel.refreshDevicesCoupons()
        }
    }

    private fun invokeCouponHandler(device: UserDefinedProduct) {
        var priceStr = viewModel.getLevelProductPrice(device.displayName,device.subscriptionMonth,
            if (viewModel.currentChooseDevice.size == 1) viewModel.currentChooseDevice[0].deviceService?.product_details else null)
        initPrice(priceStr)
        if (Tools.isShowGoogleBiAPI) {
            if (device.planDisplayPrive.isNotEmpty() && device.mOffer.isNotEmpty()) {
                // This fires only when both the plan price and the offer are non-empty, so the
                // inner check always takes the price branch.
                binding.payBtn.text = if (device.planDisplayPrive.isNotEmpty()) "${getString(R.string.btn_cloud_pay)} ${device.planDisplayPrive}" else ""
                binding.head.setShowExplain(false)
            } else {
                binding.head.setShowExplain(false)
            }
        }

    }

    private fun invokeRefreshHandler(device: Boolean) {
        // The user-defined product is reset before re-querying. If the product query is abnormal,
        // the dialog's OK closes the screen and no re-init happens.
        viewModel.userDefinedProduct.reset()
        if (PayCommonUtil.isProductQueryAbnormal(this)) {
            DialogUtil.getInstance().showCommTipDialog(
                this@PayMultiActivityV2,
                getString(R.string.generic_payment_issue),
                getString(R.string.comm_ok),
                {
                    finish()
                }, false
            )
            return
        }
        viewModel.initProducionInfo()
    }


    private fun onRefreshEvent(integer: Int) {
        if (integer == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
            finish()
            return
        }
    }

    private fun onWaitDialogToggled(show: Boolean) {
        if (show) {
            showWaitDialog()
        } else {
            dismissWaitDialog()
        }
    }

    private fun onPaySuccess() {
        CommToastUtil.showToast(this,
            R.string.my_cloud_pay_success,
            2)
        // Posted sticky so subscribers registered later still get it. onRefreshEvent finishes on
        // this value.
        RxBus.getDefault()
            .postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
    }





    private fun onCancelOrderAction() {
        viewModel.cancelOrder()
    }






    private  fun confirmSwitchSinglePayment(orderId:String,payActivity: PayMultiActivityV2,option:View){
        PayTrackUtil.trackPayActionClickSwitchSinglePaymentConfirm(orderId)
        // The sticky failure event with true goes out before the cancel request, so late
        // subscribers still receive it.
        RxBus.getDefault()
            .postSticky(
                PaySubscriptionOrderFailureEvent(
                    true,
                    payActivity.viewModel.days,
                    payActivity.viewModel.initAiCloudProductItem?.productDetail?.currency ?: ""
                )
            )
        ServerApiClient.getApiService()
            .callCancelOrder(
                UbiaApiType_CancelOrderRequest().apply {
                    order_id = orderId
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    PayTrackUtil.trackPayStepCancelUnpaidOrder("success", orderId)
                } else {
                    PayTrackUtil.trackPayStepCancelUnpaidOrder(
                        "fail",
                        orderId,
                        response.code,
                        response.msg
                    )
                }
            }, { error: Throwable? ->
                PayTrackUtil.trackPayStepCancelUnpaidOrder(
                    "fail",
                    orderId,
                    tips = error?.message
                )
            })
        // This runs right after subscribing. The activity finishes without waiting for the cancel
        // result, which is only tracked.
        payActivity.finish()
    }

    private fun trackSwitchSinglePaymentCancel(orderId: String, it:View){
        PayTrackUtil.trackPayActionClickSwitchSinglePaymentCancel(orderId)
    }



    /**
     * -1 means no countdown has been started yet.
     */
    var cacheCycleRemain: Int = -1

    private fun showCouponDialog() {
        val dialog = Dialog(this, R.style.ListDialogTransparentTheme)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.pay_layout_coupon_dialog, null)
        // 初始化一级弹窗数据
        val devices = ArrayList<UbiaApiType_OrderCouponSelection>()
        devices.addAll(viewModel.currentCouponList)
        val deviceWithCoupons = viewModel.currentChooseDeviceUsableCoupon
        val selectedDevices= viewModel.currentChooseDevice
        val rvCoupons: RecyclerView = view.findViewById(R.id.rv_coupons)
        val tvTotalDiscount: TextView = view.findViewById(R.id.tv_total_discount)
        val btnApply: View = view.findViewById(R.id.apply_btn)
        val closeIv: View = view.findViewById(R.id.coupon_dialog_close)
       // This collector writes each preview discount into the dialog. It is cancelled in the
       // dismiss listener, so it stops when the dialog closes instead of living as long as the
       // activity.
       val job= viewModel.couponDiscountPreviewFlow.onEach { tvTotalDiscount.text = it }.launchIn(lifecycleScope)
        // This initial text shows until the preview flow emits. A missing or non-numeric amount
        // shows 0.0, and a missing currency leaves an empty suffix, e.g. "5.5 USD" or "0.0 ".
        tvTotalDiscount.text = "${viewModel.firstCharge?.coupon_discount_amount?.toDoubleOrNull()?:0.0} ${viewModel.firstCharge?.currency?:""}"
        rvCoupons.adapter = CouponBoundDeviceAdapter(deviceWithCoupons,
           selectedDevices, devices) { couponId,newDeviceId->
               devices.removeAll { it.coupon_id ==couponId }
               if(newDeviceId.isNotEmpty()){
                   devices.removeAll { it.device_id == newDeviceId }
                   devices.add(
                       UbiaApiType_OrderCouponSelection().apply {
                           coupon_id=couponId
                           device_id=newDeviceId
                       }
                   )
               }
               viewModel.getPreviewCouponDiscount(devices)
               rvCoupons.adapter?.notifyDataSetChanged()
        }
        closeIv.setOnClickListener { dialog.dismiss() }
        btnApply.setOnClickListener {
            viewModel.applyCouponChanges(devices)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        val window = dialog.window
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setOnDismissListener { job.cancel() }
        dialog.show()
    }



    /**
     * 设备服务等级升级弹窗
     */
    @SuppressLint("StringFormatInvalid")
    private fun showDeviceUpdateDialog(device: PayMultiServiceItem) {
        val dialog = Dialog(this, R.style.Theme_Transparent)
        val deviceInfo =
            dialog.layoutInflater.inflate(R.layout.dialog_update_service, null)
        val deviceName = deviceInfo.findViewById<TextView>(R.id.device_name)
        val premiumContainer = deviceInfo.findViewById<View>(R.id.premium_container)
        val premiumRenewPriceTips = deviceInfo.findViewById<TextView>(R.id.premium_renew_price_tips)
        val standardContainer = deviceInfo.findViewById<View>(R.id.standard_container)
        val standardDesc = deviceInfo.findViewById<View>(R.id.standard_desc)
        val standardRenewPriceTips =
            deviceInfo.findViewById<TextView>(R.id.standard_renew_price_tips)
        val basicContainer = deviceInfo.findViewById<View>(R.id.basic_container)
        val basicDesc = deviceInfo.findViewById<View>(R.id.basic_desc)
        val basicRenewPriceTips = deviceInfo.findViewById<TextView>(R.id.basic_renew_price_tips)
        val cancelBtn = deviceInfo.findViewById<View>(R.id.cancel_btn)
        val okBtn = deviceInfo.findViewById<View>(R.id.ok_btn)
        // Standard leaves only premium to choose; Basic hides just the basic row.
        if (device.deviceService.services.CloudV2.service_ident == "Standard") {
            standardContainer.visibility = View.GONE
            standardDesc.visibility = View.GONE
            standardRenewPriceTips.visibility = View.GONE
            basicContainer.visibility = View.GONE
            basicDesc.visibility = View.GONE
            basicRenewPriceTips.visibility = View.GONE
        } else if (device.deviceService.services.CloudV2.service_ident == "Basic") {
            basicContainer.visibility = View.GONE
            basicDesc.visibility = View.GONE
            basicRenewPriceTips.visibility = View.GONE
        }
        val deviceV2 = DeviceManagerment.getDevice(device.deviceService.uid)
        // Falls back to the uid when the device or its nickname is unknown.
        deviceName.text = deviceV2?.deviceInfo?.nickName ?: device.deviceService.uid
        // A one-month subscription uses the monthly tip and anything else the yearly tip. "1" is
        // the second format argument.
        if (device.productDetail.subscription_month == 1) {
            premiumRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_monthly_tip),
                viewModel.getLevelProductOriginPrice("Premium"
                        ) + " " + device.productDetail.currency, "1"
            )
        } else {
            premiumRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_year_tip),
                viewModel.getLevelProductOriginPrice("Premium"
                ) + " " + device.productDetail.currency, "1"
            )
        }
        if (device.productDetail.subscription_month == 1) {
            standardRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_monthly_tip),
                viewModel.getLevelProductOriginPrice("Standard"
                        ) + " " + device.productDetail.currency, "1"
            )
        } else {
            standardRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_year_tip),
                viewModel.getLevelProductOriginPrice("Standard"
                        ) + " " + device.productDetail.currency, "1"
            )
        }
        if (device.productDetail.subscription_month == 1) {
            basicRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_monthly_tip),
                viewModel.getLevelProductOriginPrice("Basic"
                        ) + " " + device.productDetail.currency, "1"
            )
        } else {
            basicRenewPriceTips.text = String.format(
                getString(R.string.pay_renew_year_tip),
                viewModel.getLevelProductOriginPrice("Basic"
                        ) + " " + device.productDetail.currency, "1"
            )
        }
        // Premium starts selected, and each click selects exactly one container, acting as a radio
        // group.
        premiumContainer.isSelected = true
        premiumContainer.setOnClickListener {
            premiumContainer.isSelected = true
            standardContainer.isSelected = false
            basicContainer.isSelected = false
        }
        standardContainer.setOnClickListener {
            premiumContainer.isSelected = false
            standardContainer.isSelected = true
            basicContainer.isSelected = false
        }
        basicContainer.setOnClickListener {
            premiumContainer.isSelected = false
            standardContainer.isSelected = false
            basicContainer.isSelected = true
        }
        cancelBtn.setOnClickListener { dialog.dismiss() }
        okBtn.setOnClickListener {
            // One container is always selected by these handlers, so the final Basic fallback is
            // not reached.
            val selectLevel ={
                if (premiumContainer.isSelected) {
                    "Premium"
                } else if (standardContainer.isSelected) {
                    "Standard"
                } else if (basicContainer.isSelected) {
                    "Basic"
                } else {
                    "Basic"
                }
            }
            viewModel.onUpgradeDeviceLevelChange(selectLevel(),  device)
            dialog?.dismiss()
        }
        dialog.setContentView(deviceInfo)
        // Only the buttons close this dialog; touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 免费试用弹窗
     */
    private fun showFreeTrialDialog(uid: String) {
        // Throws if DeviceManagerment has no device for this uid.
        val device = DeviceManagerment.getDevice(uid)!!
        DialogUtil.getInstance().showCommTipDialog(
            this@PayMultiActivityV2,
            String.format(
                getString(R.string.my_cloud_free_tip),
                device.deviceInfo.nickName
            ),
            getString(R.string.comm_ok),
            null
        )

    }
}
