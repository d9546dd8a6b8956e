/*
 * Runs a multi-device cloud-service checkout screen and its view model. initData sets up the web
 * view, wires taps on the remaining-time row, the unpaid row and the coupon area to dialogs,
 * rewrites each chosen device's timezone, builds the device list, subscribes to view-model flows
 * and RxBus events, and only then calls viewModel.initData to start loading. Device changes pass
 * through invokeDevChangeH into invokeDevChange, which toggles the renewal, countdown, auto-renew
 * and price rows, while product-detail refreshes reset the chosen product and reload product info.
 * The view-model half asks the server for a first-charge quote for the chosen devices and coupons
 * and turns rejection codes into toasts.
 */
package cn.sylato.pay.activity

// Members of PayMultiActivityV2 and PayMultiViewModelV2 from another version of the AI-cloud
// checkout, kept here as they stood and outside the build (outside-build.txt). They read a
// checkout this version does not have: the chosen devices as payload objects (device_id, level,
// timezone, canBeUnbindByAp, isAllTrial …) where this version keeps uids, a DeviceAdapter, a
// countdown and canvas view, a web view and renewal rows in the checkout layout, the view model's
// initData/onUserDefinedProductChanged/onProductDetailsChange/userDefinedProduct, Tools,
// PayConst, UserDefinedProduct, PayCommonUtil, and reply codes (UbiaApiType.RepoState) whose
// values this source does not give.

class PayMultiActivityV2OtherVersion {
    /**
     * Every listener, flow collector and RxBus subscription below is set up before
     * viewModel.initData runs at the end, so they are already in place when loading starts.
     */
    override fun initData() {
        // Below API 24 (N), the web view blocks all mixed content. From API 24 on, compatibility
        // mode lets some insecure content, such as images, load on a secure page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.wv.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        } else {
            binding.wv.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        binding.wv.settings.javaScriptEnabled = true
        // Tracking comes first. After that, at most one dialog opens, checked in order: the
        // subscription-modification dialog, then the free-trial dialog, then a plain tip.
        binding.llRemainTime.setOnClickListener {
            // When first_buy equals the yes-buy flag, the tap is logged twice, once to Firebase
            // Analytics and once to the app's own tracker with the page URL and product item.
            if (viewModel.initAiCloudProductItem.first_buy == PayConst.ACTION_TYPE_YES_BUY) {
                Firebase.analytics.logEvent(
                    "7D_trial_click_view_unbind_ap", null
                )
                cn.sylato.pay.utils.PayTrackUtil.trackPayActionClickView7dTrialUnbindAp(
                    wv_url = viewModel.initWebUrl,
                    pay_check_info = viewModel.initAiCloudProductItem
                )
            }
            // Zero or negative remaining hours means the trial cycle has run out, so the tap is
            // tracked as a countdown-tip view.
            if (viewModel.initAiCloudProductItem.cycle_period_remaining_hours <= 0) {
                PayTrackUtil.trackPayMiniTrailCountdownTips(intent.getSourcePage(),intent.getSourcePageSource())
            }
            // && binds tighter than ||. The condition reads: (one device, or all in trial) and the
            // first device can be unbound by AP; or every device auto-cancels after its free
            // period. For example, two trial devices whose first is unbindable open the dialog,
            // while two paid devices that are not auto-cancel fall through.
            if ((viewModel.currentChooseDevice.size == 1 || viewModel.currentChooseDevice.isAllTrial()) && viewModel.currentChooseDevice[0].canBeUnbindByAp()
                || viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()
            ) {
                showSubscriptionModificationDialog(viewModel.currentChooseDevice[0].device_id)
                return@setOnClickListener
            }

            // This only runs when the product has trial days and device info exists; the first
            // chosen device's id goes to the free-trial dialog.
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
            // The OK button gets no click listener here; the close icon is wired separately on the
            // next lines to dismiss the dialog.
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
        // The tap does nothing when every chosen device is in trial. Otherwise the modification
        // dialog opens for the first chosen device.
        binding.clUnpay.setOnClickListener {
            if (viewModel.currentChooseDevice.isAllTrial()) {
                return@setOnClickListener
            }
            showSubscriptionModificationDialog(viewModel.currentChooseDevice[0].device_id)
        }
        floatAnimation(binding.ivLightningDot)
        // isDoubleClick drops rapid repeat taps, so one burst of taps opens the coupon dialog only
        // once.
        binding.couponContainer.setOnClickListener {
            if (UbiaUtil.isDoubleClick()) {
                return@setOnClickListener
            }
            showCouponDialog()
        }
        // 将设备时区改为用户本地时区偏移（秒）
        viewModel.currentChooseDevice.forEach{
            // rawOffset is the standard offset in milliseconds and ignores daylight saving. For
            // example, UTC+8 gives 28,800,000 / 1000 = 28800 and UTC−5 gives −18000. The integer
            // division truncates any leftover milliseconds.
            it.timezone=TimeZone.getDefault().rawOffset / 1000
        }
        val currentChooseDevice = viewModel.currentChooseDevice
        // The adapter is built over the same list whose timezones were just rewritten. It then
        // gets the chosen devices with the leading uid, plus the server payloads and the
        // auto-renew check flag.
        devAdapter=DeviceAdapter(currentChooseDevice, null, null, null).apply {
            val devicePayLoadList=viewModel.getDevicesInfo()
            setDeviceUid(viewModel.currentChooseDevice, viewModel.leadingDeviceUid)
            setListServerInfo(devicePayLoadList,viewModel.getA600AutoCheckRenewFlag())
        }
        binding.rvDevices.setManager(
            devAdapter!!,
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        )

        // Each change to the user-defined product recomputes the price text and pay-button label
        // in invokeCouponHandler.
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
                // The prompt appears only when exactly one device is selected. The positive button
                // tracks the choice and calls onDeviceSelected(false); the negative button passes
                // the order id to confirmSwitchSinglePayment.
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
                           confirmSwitchSinglePayment(viewModel.orderId, this, it)
                        } // no click listener
                    )
                    // The switch-single-payment event is sent 100 ms after the dialog opens.
                    // Because it runs in lifecycleScope, it is cancelled if the screen is
                    // destroyed first.
                    lifecycleScope.launch {
                        delay(100)
                        PayTrackUtil.trackPayEventSwitchSinglePayment(viewModel.orderId)
                    }
                }
            }

        // Int events on the bus are payment result codes, handed to onPayResultAction. An error
        // ends the subscription without further action, and completion is only logged.
        RxBus.getDefault().toFlowable(Int::class.java)
            .bindLifeCycle(lifeCycleAndroidEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ integer ->
                onPayResultAction(integer)


            }, { throwable: Throwable -> }) { LogUtils.i("UbiaMM", "refresh onComplete") }

        // Coupon-change events from the bus go straight to onCouponAction on the main thread.
        RxBus.getDefault().toFlowable(PayCouponChangeEvent::class.java)
            .bindLifeCycle(lifeCycleAndroidEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { device ->
                onCouponAction(device)
            }



        // Coupon-dialog clicks emitted by the view model are routed to invokeInitClickUseCoupon
        // for as long as the lifecycle scope lives.
        viewModel.onClickCouponDialog.onEach(::invokeInitClickUseCoupon).launchIn(
            lifecycleScope
        )
        viewModel.initData()

        // The page view is tracked with the source page and its source after loading has been
        // started.
        PayTrackUtil.trackPayPageTips(this.getSourcePage(), this.getSourcePageSource())
    }


    /**
     * Device-bean changes go to invokeDevChangeH, which accepts null; invokeDevChange itself takes
     * a non-null item.
     */
    private fun initViewBind() {
        viewModel.onDeviceBeanChange.onEach(::invokeDevChangeH)
            .launchIn(lifecycleScope)
    }

    /**
     * devAdapter stays null until initData builds it; the layout-manager call there dereferences
     * it with !!.
     */
    var devAdapter: DeviceAdapter? = null
    /**
     * With Google billing off, only the expiry date is shown. With it on, the renewal,
     * remaining-time, auto-renew, subscription-time and price rows are each chosen from the
     * product item and the chosen devices.
     */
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
            // Only a value of exactly -1 hides the remaining-time row; 0 still shows it.
            if (viewModel.initAiCloudProductItem.cycle_period_remaining_hours==-1) {
                binding.llRemainTime.visibility = View.GONE
            }else{
                binding.llRemainTime.visibility = View.VISIBLE
            }
            binding.layoutSubTime.visibility = View.VISIBLE

            binding.llAutoRenewTime.visibility = View.GONE
            // When product_details is null, the subscription-time and price texts are cleared and
            // no countdown is set.
            if (viewModel.initAiCloudProductItem.product_details != null) {

                LogUtils.i("PayMultiActivity","device.product_detail.subscription_auto_renewable:"+device.deviceService?.product_details?.subscription_auto_renewable)
                // The auto-renew row shows only when the device's product is auto-renewable, there
                // is no promotion or trial, and not every device auto-cancels after its free
                // period.
                if(!viewModel.currentChooseDevice.isAllAutoCancelAfterFreeDevice()){
                    binding.llAutoRenewTime.visibility =
                        if (device.deviceService?.product_details?.subscription_auto_renewable == true && !viewModel.isPromotionOrTrial) View.VISIBLE
                        else View.GONE
                }else{
                    binding.llAutoRenewTime.visibility = View.GONE
                }
                binding.tvOfferAutoRenewTime.text =
                    if (viewModel.isPromotionOrTrial) device.offerEndDate else device.autoRenewDate
                // When payAtAutoRenewShow is set, the tip shows the price for the upgrade level,
                // or the first device's level if there is none, followed by the currency. For
                // example, "9.99" and "USD" give "9.99 USD". Otherwise the expiry date is shown.
                binding.tvSubTime.text = if(device.payAtAutoRenewShow){
                    getString(R.string.my_cloud_renewal_pay_tip,viewModel.getLevelProductOriginPrice(device.currentUpgradeDeviceLevel ?:
                    viewModel.currentChooseDevice[0].level) + " " + viewModel.initAiCloudProductItem.product_details.original_product_currency,"1")
                }else{
                    device.expireDate
                }

                // The price text is empty when every chosen device is free, or when priceStr is
                // null.
                binding.commSubNeedPay.text = if (!viewModel.currentChooseDevice.isAllFree()) viewModel.priceStr ?: "" else ""

                // After the first timer is set, cacheCycleRemain holds its hours. A later device
                // change with the countdown running restarts it from that cached value instead of
                // creating a new timer.
                if (cacheCycleRemain != -1 && binding.countdownView != null && binding.countdownView.isRunning) {
                    binding.countdownView.restart(cacheCycleRemain)
                } else {
                    // The start time is elapsed realtime in seconds as a double; for example,
                    // 123456 ms becomes 123.456.
                    val now = SystemClock.elapsedRealtime().toDouble() / 1000
                    LogUtils.i("PayMultiActivity","cycle_period_remaining_hours"+"...."+viewModel.initAiCloudProductItem.cycle_period_remaining_hours)
                    binding.countdownView.setTimer(
                        viewModel.initAiCloudProductItem.cycle_period_remaining_hours,
                        now
                    ) {
                        // When the countdown finishes, the row hides and the same device condition
                        // as the tap handler decides whether a tip dialog appears.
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
                    // Caching here makes the next device change take the restart branch above.
                    cacheCycleRemain =
                        viewModel.initAiCloudProductItem.cycle_period_remaining_hours
                }
            } else {
                binding.tvSubTime.text = ""
                binding.commSubNeedPay.text = ""
            }


        } else {
            // Without Google billing, the screen shows only the expiry date and keeps the
            // auto-renew row hidden.
            binding.layoutSubTime.visibility = View.VISIBLE
            binding.llAutoRenewTime.visibility = View.GONE
            binding.tvSubTime.text = device.expireDate
        }
    }

    /**
     * The canvas view resumes on every device change, including a null one, which only hides the
     * subscription-time row.
     */
    private fun invokeDevChangeH(device: PayMultiServiceItem?) {
        binding.canvasView.resume()
        if (device != null) invokeDevChange(device) else binding.layoutSubTime.visibility = View.GONE
    }




    /**
     * Product details are passed to the price lookup only when exactly one device is chosen. The
     * pay button gets the plan price only when both the plan price and the offer are non-empty,
     * and the explain hint is hidden in either case.
     */
    private fun invokeCouponHandler(device: UserDefinedProduct) {
        var priceStr = viewModel.getLevelProductPrice(device.displayName,device.subscriptionMonth,
            if (viewModel.currentChooseDevice.size == 1) viewModel.currentChooseDevice[0].deviceService?.product_details else null)
        initPrice(priceStr)
        if (Tools.isShowGoogleBiAPI) {
            if (device.planDisplayPrive.isNotEmpty() && device.mOffer.isNotEmpty()) {
                binding.payBtn.text = if (device.planDisplayPrive.isNotEmpty()) "${getString(R.string.btn_cloud_pay)} ${device.planDisplayPrive}" else ""
                binding.head.setShowExplain(false)
            } else {
                binding.head.setShowExplain(false)
            }
        }

    }

    /**
     * The user-defined product is reset first. If the product query looks abnormal, a
     * payment-issue dialog whose OK closes the screen replaces the reload.
     */
    private fun invokeRefreshHandler(device: Boolean) {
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


}

/**
 * Server calls for first-charge quotes, with results reported as toasts or emitted to flows and
 * live data for the screen.
 */
class PayMultiViewModelV2OtherVersion {
    @SuppressLint
    fun getPreviewCouponDiscount(tempCouponList: List<UbiaApiType_OrderCouponSelection>){
        // No quote is asked for when there are neither chosen devices nor upgrade devices.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty())
            return

        val request = UbiaApiType_GetFirstChargeRequest()
        // Chosen devices come first, followed by upgrade devices; the currency is null when the
        // product item or its detail is missing.
        request.create_order_devices = chooseDeviceList.plus(upgradeDeviceList)
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        request.coupons = tempCouponList
        ServerApiClient.getApiService().callGetFirstCharge(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { response ->
                if (!response.success()) {
                    // Only failures show a toast. DATA_INVALID and COUPON_EXPIRED share the same
                    // text, and any unlisted code shows the generic error text followed by the
                    // code.
                    showToast(when(response.code){
                        UbiaApiType.RepoState.DATA_INVALID -> StringUtils.getString(R.string.coupon_not_available_tip)
                        UbiaApiType.RepoState.COUPON_EXPIRED -> StringUtils.getString(R.string.coupon_not_available_tip)
                        UbiaApiType.RepoState.USER_COUPON_NOT_ACTIVE -> StringUtils.getString(R.string.coupon_not_activated_tip)
                        UbiaApiType.RepoState.USER_COUPON_REACH_LIMIT -> StringUtils.getString(R.string.coupon_already_used)
                        UbiaApiType.RepoState.USER_COUPON_NOT_MATCHING_DATA_TYPE -> StringUtils.getString(R.string.coupon_not_match_data_tip)
                        UbiaApiType.RepoState.USER_COUPON_NOT_EXISTED -> StringUtils.getString(R.string.coupon_not_exists)
                        UbiaApiType.RepoState.USER_COUPON_NOT_MATCHING_DEVICE -> StringUtils.getString(R.string.coupon_not_match_device)
                        else -> StringUtils.getString(R.string.errcode) + "  " + response.code
                    })
                }
            }
    }

    @SuppressLint
    fun loadInSubscriptionFirstCharge(list: List<UbiaApiType_CreateOrderDevice>) {
        val request = UbiaApiType_GetFirstChargeRequest()
        request.create_order_devices = list
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        ServerApiClient.getApiService().callGetFirstCharge(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { response ->
                if (response.success()) {
                    showToast(StringUtils.getString(R.string.my_cloud_waiting_device_renew))
                } else {
                    val code = response.code
                    // A reply whose data is a MissingCallbackState ends without a toast.
                    if (response.data is UbiaApiType.MissingCallbackState) {
                        return@subscribe
                    }

                    var tipStr = when(code) {
                        UbiaApiType.RepoState.PAYMENT_ORDER_DATA_IS_ALREADY_PAID -> {//已付款
                            StringUtils.getString(R.string.cannot_renew_already_paid)
                        }
                        UbiaApiType.RepoState.PAYMENT_ORDER_PRODUCT_NOT_AVAILABLE -> {
                            StringUtils.getString(R.string.my_cloud_not_available)
                        }
                        UbiaApiType.RepoState.PAYMENT_ORDER_DEVICE_NOT_MATCHING_PRODUCT -> {
                            StringUtils.getString(R.string.my_cloud_not_service)
                        }
                        else -> {
                            // Unlisted codes show the generic error text, the code and the
                            // server's message, each separated by two spaces.
                            StringUtils.getString(R.string.errcode) + "  " + code + "  " + response.message
                        }
                    }
                    showToast(tipStr)
                }
            }
    }


            .subscribe(Consumer<BaseResponse> {
                LogUtils.d("获取首充总价接口返回 => ${GsonUtils.toJson(it)}")
                if (it.isSuccessful()) {
                    // The reply data is parsed as a first-charge reply. The total price pair falls
                    // back to the currency code when the symbol is empty, and it is emitted before
                    // the product detail, in that order, in viewModelScope.
                    val data = GsonUtils.fromJson(
                        it.data,
                        UbiaApiType_GetFirstChargeReplyData::class.java
                    )

                    viewModelScope.launch {
                        totalPriceFlow.emit(
                            Pair(
                                data.data.actualAmount,
                                data.data.currencySymbol.ifEmpty { data.data.currency })
                        )
                        productDetailFlow.emit(data.data)
                    }
                }
            })

            .subscribe(
                // Success
                { response: BaseResponse ->
                    // 2) 系统层响应基础错误
                    if (response.ret_code != 0 || response.ret_msg != "success") {
                        // A non-zero ret_code, or any ret_msg other than "success", closes the
                        // loading dialog and passes the response to responseErrFlow. Otherwise the
                        // item is posted as a successful migration.
                        viewModelScope.launch { waitDialogFlow.emit(false) } // ❗️关闭 Loading
                        responseErrFlow.tryEmit(response)
                    } else {
                        // 3) 设备多服务升级结果
                        responseMigrateCloudSuccess.postValue(item)
                    }
                },
                // Error
                { throwable: Throwable ->
                    LogUtils.e(throwable)
                    // A thrown error is logged and closes the loading dialog; nothing is emitted
                    // to responseErrFlow.
                    viewModelScope.launch { waitDialogFlow.emit(false) } // ❗️关闭 Loading
                }
            )

                /**
                 * The new offer product, the new product and the item's coupon info are passed
                 * together to offerProduct.
                 */
                offerProduct(
                    newOfferProduct,
                    newProduct,
                    item.couponInfo
                )
}
