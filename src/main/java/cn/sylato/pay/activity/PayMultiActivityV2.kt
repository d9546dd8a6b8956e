/*
 * Runs the AI cloud plan checkout screen, from picking devices to handing an order to a payment
 * channel. onCreate fills the view model from intent extras and the PayConfig singleton, builds
 * static text, binds view-model flows to views, wires clicks, then calls loadData. The activate
 * button checks the agreements and the device choice, may first show a single-purchase conversion
 * dialog, and then asks the view model for an order. The order reply opens a bottom sheet of
 * channels whose confirm button routes to a web page, Alipay, WeChat or Google Play. The web
 * page's result comes back through onActivityResult, and PayConfig is cleared only when the screen
 * finishes.
 */
package cn.sylato.pay.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.R
import cn.sylato.pay.adapter.PayMultiAddOnAdapter
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.sylato.serverapi.type.UbiaApiType_DeviceFirstCharge
import java.util.Locale
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.pay.adapter.PayMultiInSubscriptionAdapter
import cn.sylato.pay.data.PayConfig
import cn.sylato.util.ActivityHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.sylato.util.throttleClicks
import cn.sylato.widget.CommToastUtil
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import androidx.core.content.ContextCompat
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import cn.sylato.util.setViewHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.WebSettings
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.adapter.CouponBoundDeviceAdapter
import cn.sylato.pay.data.PayCouponChangeEvent
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.data.PaySubscriptionOrderFailureEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.TimeZone
import kotlinx.coroutines.delay
import android.content.Intent
import cn.sylato.pay.googleplay.GooglePlayBillingCoordinator
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.util.UbiaUtil
import com.blankj.utilcode.util.LogUtils
import com.service.pay.alipay.AliPay
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import cn.sylato.pay.data.PayRestoreSinglePurchaseEvent
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The binding and viewModel used everywhere below come from BaseMvvmActivity, and the layout is
 * the one returned by initContentView.
 */
class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    // Order id of the subscription paid on the web page, empty for one-off payments
    // UI状态变量
    private var webPayId: String = ""
    /**
     * Kept so that a second single-purchase dialog first dismisses the one already shown, and so
     * its confirm and close handlers can dismiss it.
     */
    private var singlePurchaseDialog: Dialog? = null // 单次购买对话框
    /**
     * Held so showMostSixDialog can dismiss a tip that is still showing before it opens a new one.
     */
    private var tapsDialog: Dialog? = null // 点击对话框
    /**
     * The channel sheet for the current order; showPayServiceDialog replaces it on each new order
     * reply, and onPayServiceItemClick dismisses it after a channel is launched.
     */
    private var payServerDialog: Dialog? = null // 支付服务器对话框

    /**
     * Built lazily on first use, when initAddOnDevices attaches it to the list. Every toggle goes
     * back to the view model, which republishes addOnDevicesFlow, so the adapter never changes its
     * own selection state.
     */
    private val addOnDevicesAdapter by lazy {
        // The upgrade callback shows days left on the V2 service end date, falling back to the
        // Ucloud end date, or an empty string when neither date is today or later. It also shows
        // the migrate plan as "plan-ident text" and the migrated days. Only OK calls
        // upgradeService, but the conversion-detail tracking event is sent as soon as the dialog
        // opens.
        PayMultiAddOnAdapter(
            itemClick = {
                if (viewModel.isSubscription) {
                    // In subscription mode a device with a subscribed V1 service is not toggled
                    // alone: the choice spreads to every V1-subscribed device in dataService that
                    // the account owns.
                    if (viewModel.isV1ServiceBeenSubscribed(it.deviceService)) {
                        val selectedDevices = mutableListOf<String>()
                        // Walks all service items, not just the tapped one, so selectedDevices can
                        // also hold devices the user never touched.
                        viewModel.dataService?.items?.forEach { item ->
                            if (viewModel.isV1ServiceBeenSubscribed(item)) {
                                val device = DeviceManagerment.getDevice(item.uid)
                                // Only devices whose deviceInfo.owner is 1 are added; shared
                                // devices and devices that DeviceManagerment does not know are
                                // left out.
                                if (device?.deviceInfo?.owner == 1) {
                                    selectedDevices.add(item.uid)
                                }
                            }
                        }

                        // Deselecting applies at once with no prompt. Selecting first asks for
                        // confirmation, because it pulls in the whole group of devices.
                        if (it.isSelect) {
                            viewModel.onChooseMultiDevice(selectedDevices, !it.isSelect)
                        } else {
                            // The message is the tapped device's Ucloud service_ident, then a
                            // device heading, then one nickname per line. For two owned devices it
                            // is three lines plus two names, and a device with no nickname gives
                            // an empty line.
                            val msg = buildString {
                                append("${it.deviceService.services.Ucloud.service_ident}\n")
                                append("${getString(R.string.comm_device)}:\n")
                                selectedDevices.forEach { uid ->
                                    val device = DeviceManagerment.getDevice(uid)
                                    append("${device?.deviceInfo?.nickName ?: ""}\n")
                                }
                            }

                            // The trailing lambda runs only on OK; cancelling leaves every
                            // device's selection as it was.
                            DialogUtil.getInstance()
                                .showCommTipDialog(
                                    this,
                                    getString(R.string.pay_upgrade_order),
                                    msg,
                                    getString(R.string.comm_cancel),
                                    getString(R.string.comm_ok),
                                    null
                                ) { _ ->
                                    viewModel.onChooseMultiDevice(selectedDevices, !it.isSelect)
                                }
                        }

                    } else {
                        // A device without a subscribed V1 service toggles on its own, as it does
                        // in one-off purchase mode.
                        viewModel.onChooseDevice(it, !it.isSelect)
                    }
                } else {
                    viewModel.onChooseDevice(it, !it.isSelect)
                }
            },
            copyClick = { uid ->
                // 复制UID到剪贴板功能
                copyTextToClipboard(uid)
                helper.showMessage(R.string.add_uid_number_copied_successfully, 2)
            },
            freeTrailClick = {
                // 处理免费试用按钮点击
                viewModel.freeTrial(it)
            },
            upgradeClick = {
                // 处理计划提示点击，维护按钮点击
                val v1Migrate = it.migrateProduct
                val v1ExpireDays = it.deviceService.services.Ucloud
                val v2ExpireDays = it.deviceService.services.CloudV2

                val shouldExtend = getDaysUntil(v2ExpireDays?.service_end)
                val maintenanceDays =
                    shouldExtend?.toString() ?: (getDaysUntil(v1ExpireDays?.service_end)?.toString()
                        ?: "")
                val upgradePlan = v1Migrate?.service_ident?.let {
                    "${getString(R.string.pay_ai_cloud_plan)}-${viewModel.getIdentText(it)}"
                } ?: ""
                val incrementalDays = v1Migrate?.days?.toString() ?: ""

                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(
                        R.string.pay_upgrade_plan,
                        maintenanceDays,
                        upgradePlan,
                        incrementalDays
                    ),
                    getString(R.string.comm_cancel),
                    getString(R.string.comm_ok),
                    null
                ) { _ ->
                    viewModel.upgradeService(it)
                }

                PayTrackUtil.trackPayActionClickConvertDetailShow()
            }
        )
    }

    // 已订阅设备的适配器
    private val devicesInSubscriptionAdapter by lazy {
        // Rows for devices that already have a subscription. The update action opens the level
        // picker, which reports the chosen level back to the view model.
        PayMultiInSubscriptionAdapter(
            copyClick = {
                copyTextToClipboard(it)
                helper.showMessage(R.string.add_uid_number_copied_successfully, 2)
            },
            updateClick = { serviceItemConfig ->
                showDeviceUpdateDialog(serviceItemConfig)
            }
        )
    }

    // ==================== UI组件相关延迟初始化 ====================
    private val helper by lazy {
        // Lazy wrapper used for short messages and for reading the boolean and string app configs,
        // such as GOOGLE_PLAY and CN_PAY.
        ActivityHelper(this)
    }
    /**
     * Created in onCreate only when the GOOGLE_PLAY config is on and the device supports Google
     * services, and set back to null in onDestroy. Each use goes through a null-safe call, so
     * without it Google Play is never offered.
     */
    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null


    /**
     * Adds one level header and the matching device rows to the in-subscription detail container.
     * updateDetailUpgradeServices calls it once for each of four levels, so rows end up grouped by
     * the devices' current V2 level.
     */
    private fun addDefaultInSubscriptionView(
        deviceList: List<UbiaApiType_DeviceFirstCharge>,
        level: String,
        currencySymbol: String
    ) {
        // A device lands in at most one call, since getDeviceV2ServiceLevel gives one level for
        // each device id.
        val filterDevices =
            deviceList.filter { viewModel.getDeviceV2ServiceLevel(it.device_id) == level }
        // With no device at this level, nothing is added, not even the header.
        if (filterDevices.isNullOrEmpty()) return

        // 创建层级标题视图
        val levelTextView =
            LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null).apply {
                // Header reads "plan name-level text", for example the plan string, a dash and the
                // shown name of "Standard".
                findViewById<TextView>(R.id.product_name).text =
                    getString(R.string.pay_ai_cloud_plan) + "-" + viewModel.getIdentText(level)
                // Shows the level's origin price as the view model returns it, followed by a space
                // and the currency passed in.
                findViewById<TextView>(R.id.product_price).text =
                    viewModel.getLevelProductOriginPrice(level) + " " + currencySymbol
                // 设置已订阅设备标题的天数显示
                findViewById<TextView>(R.id.product_day).text =
                    binding.productInfoDays.text
                // Device count badge, such as "x3" for three devices at this level.
                findViewById<TextView>(R.id.product_device_num).text =
                    "x${filterDevices?.size ?: ""}"
            }
        binding.inSubscriptionDevicesContainer.addView(levelTextView)

        filterDevices.forEach {
            val itemView =
                LayoutInflater.from(this)
                    .inflate(R.layout.pay_product_detail_item_device, null)
                // Prefers the local nickname, and falls back to the name the order subscription
                // has for a device this phone does not know.
                val device = DeviceManagerment.getDevice(it.device_id)
                itemView.findViewById<TextView>(R.id.device_name).text =
                    device?.deviceInfo?.nickName ?: viewModel.getDeviceInOrderSubscriptionName(
                        it.device_id
                    )
                // The saving is the level price minus the first "Upgrade" charge. With a price of
                // "9.99" and an upgrade amount of "4.99" the saving is 5.0, and the row shows
                // "-5.00" and the currency. Values that do not parse count as 0.
                val discount = (viewModel.getLevelProductOriginPrice(level).toDoubleOrNull()
                    ?: 0.0) - (it.first_charges?.firstOrNull {
                    it.charge_type == "Upgrade"
                }?.amount?.toDoubleOrNull()
                    ?: 0.0)

                // When the upgrade charge is equal to or above the level price, the price field
                // keeps its layout default.
                if (discount > 0) {
                    itemView.findViewById<TextView>(R.id.device_price).text =
                        String.format(Locale.US, "%.2f", -discount) + " " + currencySymbol
                }
                binding.inSubscriptionDevicesContainer.addView(itemView)
            }
    }

    /**
     * Inflates one row of the channel sheet: 0 is web pay, 1 is Alipay, 2 is WeChat and 3 is
     * Google Play. Any other value leaves the layout's icon and name. Each row starts unchecked,
     * and showPayServiceDialog checks the default one afterwards.
     */
    private fun addItemViewByPay(
        llPayContent: LinearLayout,
        payType: Int,
    ): View {
        val payItemView =
            LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, null)
        val ivPayIcon = payItemView.findViewById<ImageView>(R.id.iv_icon)
        val llPayWeb = payItemView.findViewById<LinearLayout>(R.id.ll_web)
        val tvPayName = payItemView.findViewById<TextView>(R.id.tv_pay_name)
        val ivPayCb = payItemView.findViewById<ImageView>(R.id.iv_cb)
        ivPayCb.setImageResource(cn.sylato.pay.R.drawable.comm_bg_cb)
        when (payType) {
            0 -> {
                tvPayName.text = "Web pay online"
                // The web row shows its ll_web block in place of a single icon.
                llPayWeb.visibility = View.VISIBLE
                ivPayIcon.visibility = View.GONE
            }

            1 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.alipay)
                tvPayName.text = "Alipay"
            }

            2 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.weixin)
                tvPayName.text = "WeChat"
            }

            3 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.gpay)
                tvPayName.text = "Google Play"
            }
        }
        // The tag carries the channel type, and both the click handler and showPayServiceDialog
        // read it back as an Int, so every child of llPayContent must come from this method.
        payItemView.tag = payType

        // Clears the check mark on every sibling before marking this row, so only one channel
        // appears selected at a time.
        payItemView.setOnClickListener {
            // 更新UI状态：清除其他支付方式的选中状态，设置当前支付方式为选中
            for (i in 0 until llPayContent.childCount) {
                val item = llPayContent.getChildAt(i)
                val cb = item.findViewById<ImageView>(R.id.iv_cb)
                cb.setImageResource(cn.sylato.pay.R.drawable.comm_bg_cb)
            }
            // 设置当前选中支付方式
            val cb = payItemView.findViewById<ImageView>(R.id.iv_cb)
            cb.setImageResource(cn.sylato.pay.R.drawable.icon_selected_ai_cloud)

            val goToPayType = it.tag as Int
            // onPayServiceItemClick reads this value to choose the route when the sheet's confirm
            // button is pressed.
            viewModel.goToPayType = goToPayType

            // Tracking gets a fixed channel name: "webview", "alipay", "wxpay" or "google_play",
            // and an empty string for an unknown type.
            PayTrackUtil.trackPayActionClickSwitchPayChannel(
                when (viewModel.goToPayType) {
                0->"webview"
                1->"alipay"
                2->"wxpay"
                3->"google_play"
                else -> ""
            })
        }
        return payItemView
    }

    companion object {
        // 常量定义
        const val EXTRA_IS_CHINA_MAINLAND = "isChinaMainLand"
        const val TAG = "PayMultiActivityV2"
        private fun onMostSixDialogOkClick(view: View) {
        }

        /**
         * Runs when the sheet's confirm button is pressed. It takes the activity as a parameter
         * because it lives in the companion, and it routes the order by the channel chosen in the
         * sheet.
         */
        private fun onPayServiceItemClick(
            activity: PayMultiActivityV2,
            data: UbiaApiType_CreateOrderV2ReplyData.Data,
            paymentInfo: GooglePlayBillingCoordinator.PaymentInfo?,
            view: View
        ) {
            // Web pay opens WebActivity on the URL built from the token, order id and subscription
            // flag. The outcome returns through onActivityResult under REQUEST_CODE_PAY_WEB.
            if (activity.viewModel.goToPayType == 0) {
                //PayPal
                val paypalUrl = activity.viewModel.getPayPalUrl(activity.viewModel.token, data.order_id, activity.viewModel.isSubscription)
                LogUtils.dTag(activity.TAG, "payurl = $paypalUrl")
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url", paypalUrl)
                intent.putExtra("title", "")
                // Only subscription orders are remembered, and onActivityResult skips its failure
                // cleanup while webPayId is blank, so one-off web payments get no cleanup there.
                if (activity.viewModel.isSubscription) activity.webPayId = data.order_id else activity.webPayId = ""
                activity.startActivityForResult(intent, ConstantsEvent.REQUEST_CODE_PAY_WEB)
                PayTrackUtil.trackPayStepWebPayOpen(data.order_id, activity.viewModel.isSubscription)
                PayTrackUtil.trackPayStepWebPayLoad(data.order_id, false)
            } else if (activity.viewModel.goToPayType == 1) {
                //alipay
                activity.viewModel.doAliPay(data.order_id)
            } else if (activity.viewModel.goToPayType == 2) {
                //wechat
                activity.viewModel.goWeixinPay(data.order_id)
            } else if (activity.viewModel.goToPayType == 3) {
                // Without payment info or a controller the method returns here, before the channel
                // is recorded, the confirm event is tracked and the sheet is dismissed, so the
                // sheet stays open.
                if (paymentInfo == null) {
                    return
                }
                val controller = activity.googlePlayPurchaseController ?: return
                controller.launch(paymentInfo)
            }
            // Records which channel was used for this order id. It runs for web, Alipay and WeChat
            // as soon as their call is made, without waiting for a result.
            PayUtilsV2.updatePayType(activity.viewModel.goToPayType, data.order_id)
            activity.viewModel.initAiCloudProductItem?.let {
                PayTrackUtil.trackPayActionClickCloudConfirmClick(
                    it, activity.viewModel.chooseNum)
            }
            // Closes the channel sheet once a channel has been launched; the field keeps pointing
            // at the dismissed dialog.
            if (activity.payServerDialog != null) {
                activity.payServerDialog!!.dismiss()
            }
        }

        const val USER_VIEW_MODEL = "USER_VIEW_MODEL"
    }
    /**
     * Instance tag, read by the companion's onPayServiceItemClick through activity.TAG.
     */
    val TAG = "PayMultiActivityV2"

    /**
     * Adds a header and rows for devices whose upgrade target equals targetLevel.
     * updateDetailUpgradeServices calls it for Premium, Standard and Basic in that order, so
     * upgrade groups show from the highest level down.
     */
    private fun addUpgradeInSubscriptionView(
        devices: List<UbiaApiType_DeviceFirstCharge>,
        targetLevel: String,
        currencyString: String
    ) {
        val filteredDevices = devices.filter {
            val targetUpgradeLevel = viewModel.getUpgradeLevelFromDevice(it.device_id)
            targetUpgradeLevel == targetLevel
        }
        if (filteredDevices.isEmpty()) return
        val productUpdateView = LayoutInflater.from(this)
            .inflate(R.layout.pay_product_detail_title, null)
        val productNameTextView: TextView = productUpdateView.findViewById(R.id.product_name)
        // Titles exist only for Basic, Premium and Standard; any other level gives an empty title.
        val productName = when (targetLevel) {
            "Basic" -> getString(R.string.pay_upgrade_to_basic)
            "Premium" -> getString(R.string.pay_upgrade_to_premium)
            "Standard" -> getString(R.string.pay_upgrade_to_standard)
            else -> ""
        }
        productNameTextView.text = productName
        val productPriceTextView: TextView = productUpdateView.findViewById(R.id.product_price)
        productPriceTextView.text = "${viewModel.getLevelProductOriginPrice(targetLevel)} $currencyString"

        // Reuses the period label from the product info, as the default-level header does.
        productUpdateView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        productUpdateView.findViewById<TextView>(R.id.product_device_num).text = "x${filteredDevices.size}"
        binding.inSubscriptionDevicesContainer.addView(productUpdateView)
        filteredDevices.forEach { device ->
            val productUpdateDevice =
                LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val tutkDevice = DeviceManagerment.getDevice(device.device_id)
            val deviceNameTextView: TextView = productUpdateDevice.findViewById(R.id.device_name)
            val deviceName = tutkDevice?.deviceInfo?.nickName
                ?: viewModel.getDeviceInOrderSubscriptionName(device.device_id)
            deviceNameTextView.text = deviceName
            val targetUpgradePrice = viewModel.getLevelProductOriginPrice(targetLevel).toDoubleOrNull() ?: 0.0
            // Price of the target level minus what the device already paid for its upgrade
            val discount = targetUpgradePrice - (device.first_charges.filter { it.charge_type == "Upgrade"}.firstOrNull()?.amount?.toDoubleOrNull() ?: 0.0)
            // The saving shows only when it is positive. A price of "19.99" against an upgrade
            // charge of "9.99" shows "-10.00" and the currency string.
            if (discount > 0) {
                val productPriceText: TextView = productUpdateDevice.findViewById(R.id.device_price)
                productPriceText.text = String.format(Locale.US, "%.2f", -discount) + " $currencyString"
            }
            binding.inSubscriptionDevicesContainer.addView(productUpdateDevice)

        }
    }

    /**
     * Puts the UID on the clipboard as plain text; both adapters call it before showing the
     * "copied" message.
     */
    private fun copyTextToClipboard(textToCopy: String) {
        try {
            val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // On Android 13 and above the old primary clip is cleared first, then the new one
                // is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) clipboard.clearPrimaryClip()
                val clip = ClipData.newPlainText("Copied Text", textToCopy)
                clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides whether Google Play may be used and then asks for a new order. The reply arrives
     * later through createOrderFlow and opens the channel sheet.
     */
    private fun createOrder() {
        // Google Play applies only to one-off purchases, and only when the config flag, the Google
        // support check and the controller all agree; with no controller the result is false.
        val googlePlayEnabled = !viewModel.isSubscription &&
                helper.getBooleanConfig(
                    "GOOGLE_PLAY",
                    false
                ) &&
                UbiaAppUtils.isSupportGoogle(this) &&
                googlePlayPurchaseController?.isSupported == true
        // Stored on the view model before getCreateOrder, so the order request can read it.
        viewModel.isGooglePlayPaymentEnabled = googlePlayEnabled
        viewModel.getCreateOrder()
    }

    /**
     * Days from today to a date in yyyy-MM-dd form. A date ten days ahead gives 10 and today gives
     * 0. A past date, a blank or null value, or text in any other format gives null.
     */
    private fun getDaysUntil(targetDateString: String?): Long? {
        if (targetDateString.isNullOrBlank()) return null
        return try {
            val targetDate = LocalDate.parse(targetDateString, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val today = LocalDate.now()
            val days = ChronoUnit.DAYS.between(today, targetDate)
            // Negative counts become null, so an expired service counts as having no end date, and
            // the upgrade dialog falls back to the other service.
            if (days >= 0) days else null
        } catch (e: Exception) { null }
    }

    /**
     * Vertical list for devices that can be added to the order, fed later by addOnDevicesFlow.
     */
    private fun initAddOnDevices() {
        binding.addOnDevicesList.apply {
            adapter = addOnDevicesAdapter
            layoutManager = LinearLayoutManager(this@PayMultiActivityV2, RecyclerView.VERTICAL, false)
        }
    }

    private fun initAiProtocolText() {
        // The AI data-sharing agreement row appears only for Standard and Premium. The activate
        // handler checks its visibility to decide whether that box must be ticked.
        binding.aiAgreementContainer.isVisible = viewModel.ident in listOf("Standard", "Premium")
        binding.aiContentAgreement.text = getString(R.string.cloud_i_agree_to_share_my_device_data)
    }

    /**
     * Must run before initView and the observers, because they read ident, days and
     * isSubscription. Data comes from intent extras plus what PayConfig holds from the screen that
     * opened this one.
     */
    private fun initArgs() {
        viewModel.initUid = intent.getStringExtra("uid") ?: ""
        viewModel.ident = intent.getStringExtra("ident") ?: ""
        viewModel.isChinaMainLand = intent.getBooleanExtra("isChinaMainLand", false)
        viewModel.dataService = PayConfig.get().sdata
        viewModel.purchasableData = PayConfig.get().productPurchasableData
        viewModel.initAiCloudProductItem = PayConfig.get().currentSelectProduct
        viewModel.migrateProducts = PayConfig.get().migrateProducts
        viewModel.orderSubscription = PayConfig.get().orderSubscription
        // With no selected product the period is 30 days, and the screen acts as a subscription.
        viewModel.days = viewModel.initAiCloudProductItem?.days ?: 30
        viewModel.isSubscription = viewModel.initAiCloudProductItem?.productDetail?.is_subscription ?: true
    }

    // Wires up the throttled click listeners of the pay page.
    private fun initClicks() {
        binding.icAgreement.throttleClicks().onEach {
            viewModel.onAgreementSelectClick()
        }.launchIn(lifecycleScope)

        binding.icAiAgreement.throttleClicks().onEach {
            viewModel.onAiAgreementSelectClick()
        }.launchIn(lifecycleScope)

        // Checks run in this order: a zero total, the main agreement, the AI agreement when shown,
        // then at least one chosen device. Each blocked case except the zero total is tracked with
        // a reason and shown as a toast.
        binding.activate.throttleClicks().onEach {
            // A total of exactly 0 is ignored with no message; totalPriceFlow draws the button in
            // its not-usable style in that case.
            if (viewModel.getTotalPrice().first.toDouble() == 0.0) return@onEach

            if (viewModel.agreementSelect) {
                // The AI agreement is required only while its row is visible, which
                // initAiProtocolText limits to Standard and Premium.
                if (!viewModel.aiAgreementSelect && binding.aiAgreementContainer.visibility == VISIBLE) {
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
                // A one-off purchase where some devices will be converted from an older service
                // first shows the conversion summary, and createOrder runs from that dialog's
                // activate button. Otherwise the order is requested straight away.
                if (!viewModel.isSubscription &&
                    firstCharge != null &&
                    !firstCharge.migrate_products.isNullOrEmpty()
                ) {
                    showSinglePurchaseUpgradeDialog(firstCharge)
                } else {
                    createOrder()
                }
                // The detail overlay closes in both cases, so the following dialog or channel
                // sheet is not covered by it.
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

        binding.payDetail.throttleClicks().onEach {
            // The see-details link toggles the overlay open and shut.
            binding.overlayProductDetailContainer.visibility =
                if (binding.overlayProductDetailContainer.visibility == VISIBLE) GONE else VISIBLE
        }.launchIn(lifecycleScope)

        binding.deleteDetail.throttleClicks().onEach {
            // Clears the detail in the view model before hiding the overlay, so productDetailFlow
            // can redraw a fresh state.
            viewModel.clearProductDetail()
            binding.overlayProductDetailContainer.visibility = GONE
        }.launchIn(lifecycleScope)

        binding.overlayBlackBg.throttleClicks().onEach {
            binding.overlayProductDetailContainer.visibility = GONE
        }.launchIn(lifecycleScope)

        binding.productDetailCouponContainer.throttleClicks().onEach {
            // The coupon picker opens only when the chosen devices have usable coupons; otherwise
            // the tap does nothing.
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                showCouponDialog()
            }
        }.launchIn(lifecycleScope)

        // The top and subscription question icons show the same note on the displayed price and
        // currency; their visibility is set by the showTop and showSubscribe flows.
        binding.ivQuestion.throttleClicks().onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                getString(cn.sylato.pay.R.string.pay_the_price_and_currency_currently_displayed),
                getString(cn.sylato.pay.R.string.comm_ok), null
            )
        }.launchIn(lifecycleScope)

        binding.ivSubscribeQuestion.throttleClicks().onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                getString(cn.sylato.pay.R.string.pay_the_price_and_currency_currently_displayed),
                getString(cn.sylato.pay.R.string.comm_ok), null
            )
        }.launchIn(lifecycleScope)
    }

    /**
     * Vertical list of devices that already have a plan, filled by devicesInSubscriptionFlow.
     */
    private fun initDevicesInSubscription() {
        binding.devicesInSubscriptionList.let {
            it.adapter = devicesInSubscriptionAdapter
            it.layoutManager = LinearLayoutManager(this@PayMultiActivityV2, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Fills the product name, period label and price. The detail headers built later copy these
     * texts, so they must be set first.
     */
    private fun initProductInfo() {
        val text = viewModel.getIdentText(viewModel.ident)
        binding.productInfoName.text = "${getString(R.string.pay_ai_cloud_plan)} — $text"
        //订阅模式下
        if (viewModel.isSubscription) {
            // Only 360 days counts as yearly. Any other value, such as 30 or 90, is labelled
            // monthly for subscriptions and as 30 days for one-off purchases.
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

    /**
     * Builds the agreement sentence from four string resources: lead text, privacy, a comma,
     * terms, the "and" word, then the renewal agreement. Each of the three agreement names is an
     * underlined orange link to its own page.
     */
    private fun initProtocolText() {
        val mProtocolText = SpannableString(getString(R.string.pay_subscription_before))
        val mPrivacyProtocol = SpannableString(getString(R.string.pay_agree_privacy))
        val mServiceProtocol = SpannableString(getString(R.string.pay_agree_protocol))
        val mAndText = SpannableString(getString(R.string.comm_protocol_and))
        val mAutoRenewEmail =
            SpannableString(getString(R.string.pay_agree_renewal))
        mPrivacyProtocol.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showPrivacy()
                }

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
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        binding.contentAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.contentAgreement.text = SpannedString(builder)
        val locale = Locale.getDefault()
        val direction = TextUtils.getLayoutDirectionFromLocale(locale)
        // The sentence is aligned to the right for right-to-left locales and to the left
        // otherwise, based on the default locale.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            binding.contentAgreement.gravity = Gravity.RIGHT
        } else {
            binding.contentAgreement.gravity = Gravity.LEFT
        }
    }

    /**
     * Turns the shared top bar transparent with dark title and back icon, because this page draws
     * its own background behind it.
     */
    private fun initTopBar() {
        binding.topBar.apply {
            back.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.black_cc, null))
            root.setBackgroundColor(Color.TRANSPARENT)
            title.setTextColor(ContextCompat.getColor(this@PayMultiActivityV2, R.color.black_cc))
            back.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@PayMultiActivityV2, R.color.black_cc))
            title.text = getString(R.string.pay_ai_cloud_plan)
        }
        // The back button only finishes the activity; it posts no events and does no cleanup.
        binding.topBar.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)
    }

    /**
     * Order matters: product info must be in place before anything copies its texts, and the
     * adapters must be attached before the flows that fill them emit.
     */
    private fun initView() {
        initTopBar()
        initProductInfo()
        initAddOnDevices()
        initDevicesInSubscription()
        initProtocolText()
        initAiProtocolText()

        binding.payDetail.text = "${getString(R.string.comm_see_details)}>"
        // Subscriptions label the bottom price as the first charge, and one-off purchases label it
        // as the total.
        binding.payPrev.text = if (viewModel.isSubscription) "${getString(R.string.pay_first_charge)}:" else getString(R.string.pay_total)
    }


    // Binds the view model's flows to the screen
    private fun initViewObserve() {
        // Each agreement flow redraws its check box and tracks the toggle, and it does so for
        // every emitted value.
        viewModel.agreementSelectFlow.onEach {
            binding.icAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_bg_cb)
            PayTrackUtil.trackPayActionClickAgreementToggle(it)
        }.launchIn(lifecycleScope)

        viewModel.aiAgreementSelectFlow.onEach {
            binding.icAiAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_bg_cb)
            PayTrackUtil.trackPayActionClickAiAgreementToggle(it)
        }.launchIn(lifecycleScope)

        // The adapter gets a list only when it is non-empty. An empty list just hides the tips and
        // the list.
        viewModel.addOnDevicesFlow.onEach {
            if (it.isNotEmpty()) {
                addOnDevicesAdapter.items = it
                addOnDevicesAdapter.notifyDataSetChanged()
            }
            binding.addOnDevicesTips.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.addOnDevicesList.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // When subscribed devices exist, the add-on list is fixed at dp_340 high, given a white
        // background and loses its ABOVE rule, so both lists fit on the page together.
        viewModel.devicesInSubscriptionFlow.onEach {
            if (it.isNotEmpty()) {
                devicesInSubscriptionAdapter.items = it
                devicesInSubscriptionAdapter.notifyDataSetChanged()
                val minHeight = resources.getDimensionPixelSize(R.dimen.dp_340)
                binding.addOnDevicesList.setViewHeight(minHeight)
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
            // A total of exactly 0.0 switches the activate button to its not-usable background,
            // matching the zero check in its click handler.
            binding.activate.setBackgroundResource(if (it.first == 0.0) R.drawable.pay_bg_pay_activate_yellow_not_usable else R.drawable.pay_bg_pay_activate_yellow)
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach {
            if (it) showWaitDialog() else dismissWaitDialog()
        }.launchIn(lifecycleScope)

        // Null replies are skipped; every non-null order opens a new channel sheet.
        viewModel.createOrderFlow.onEach {
            it?.let {
                showPayServiceDialog(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.productDetailFlow.onEach { firstCharge ->
            binding.payDetail.visibility = if (firstCharge != null && firstCharge.amount.toDoubleOrNull() != 0.0) View.VISIBLE else View.GONE
            if (viewModel.isSubscription) {
                // The renewal tip under the price exists only for subscriptions, and it is also
                // updated when the first charge is null, so it can be hidden.
                updateBottomDiscountText(firstCharge)
            }
            firstCharge?.let {
                updateProductDetailView(firstCharge)
            }
        }.launchIn(lifecycleScope)

        viewModel.freeTrialDialogFlow.onEach {
            // A blank UID means there is nothing to announce; any other value names the device
            // that got the free trial.
            if (it.isNotBlank()) {
                showFreeTrialDialog(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.showUnpaidOrderTipFlow.onEach {
            // The chosen device is read when the tip opens, and check-out opens the cloud storage
            // order history for that device.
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

        // Warns that an order is still being processed; it has only an OK button and starts no
        // action.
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
            // returns; the runner reports the result on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                AlipayTaskRunner(it, this@PayMultiActivityV2)(this)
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
            // Builds "choose label:" followed by the count, with only the count coloured. For
            // "Choose:" and 12 the span covers the two digits after the colon.
            val selectString = getString(R.string.comm_choose) + ":"
            val all = "$it"
            val spannableString = SpannableString("$selectString$all")
            val orangeColor = ContextCompat.getColor(this, R.color.orange_ef9534)
            spannableString.setSpan(ForegroundColorSpan(orangeColor), selectString.length, selectString.length + all.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.chooseNum.text = spannableString
        }.launchIn(lifecycleScope)

        // Any emission shows the icon; the value itself is not read.
        viewModel.showTopIvQuestionFlow.onEach {
            binding.ivQuestion.visibility = View.VISIBLE
        }.launchIn(lifecycleScope)

        viewModel.showSubscribeIvQuestionFlow.onEach {
            // The subscription question icon shows only while the subscribed-devices heading is
            // visible, so an emission that arrives earlier has no effect.
            if (binding.devicesInSubscriptionTips.visibility == View.VISIBLE) {
                binding.ivSubscribeQuestion.visibility = View.VISIBLE
            }
        }.launchIn(lifecycleScope)
    }

    private var dialogContent: String? = null
    private fun onCouponAction(device: PayCouponChangeEvent?) {
        if (isOnActive) {
            //筛选当前选择中设备可用的优惠券
            viewModel.refreshDevicesCoupons()
        }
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
        RxBus.getDefault()
            .postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
    }





    private fun onCancelOrderAction() {
        viewModel.cancelOrder()
    }






    /**
     * Posts a sticky subscription-failure event carrying the period and currency, asks the server
     * to cancel the order, and finishes at once. The cancel reply is only tracked as success or
     * fail with its code and message, and it may arrive after the screen is gone.
     */
    private  fun confirmSwitchSinglePayment(orderId:String,payActivity: PayMultiActivityV2,option:View){
        PayTrackUtil.trackPayActionClickSwitchSinglePaymentConfirm(orderId)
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
                    PayTrackUtil.trackPayStepCancelUnpaidOrder("success", orderId, null, null)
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
                    null,
                    error?.message
                )
            })
        payActivity.finish()
    }

    private fun trackSwitchSinglePaymentCancel(orderId: String, it:View){
        PayTrackUtil.trackPayActionClickSwitchSinglePaymentCancel(orderId)
    }



    var cacheCycleRemain: Int = -1

    /**
     * Coupon picker bottom sheet. Changes are made on a copy of the current coupon list and
     * previewed through the view model. Only Apply commits them with applyCouponChanges; closing
     * the sheet discards them.
     */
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
       // Shows each discount preview while the sheet is open. This collection is cancelled on
       // dismiss, so previews stop updating a closed view.
       val job= viewModel.couponDiscountPreviewFlow.onEach { tvTotalDiscount.text = "${it.coupon_discount_amount?.toDoubleOrNull()?:0.0} ${it.currency?:""}" }.launchIn(lifecycleScope)
        // The first figure comes from the current first charge, until a preview emits.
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
               // The full edited list is sent for preview each time, not just the change.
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
            // Shown as a full-width sheet at the bottom of the screen, sized to its content.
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
        // Level picker for a subscribed device. It hides levels at or below the current V2 level
        // and reports the chosen level to onUpgradeDeviceLevelChange.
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
        // A Standard device is offered only Premium, and a Basic device Premium and Standard; any
        // other level sees all three choices.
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
        // Falls back to the raw UID when the device is not on this phone.
        deviceName.text = deviceV2?.deviceInfo?.nickName ?: device.deviceService.uid
        // A one-month subscription uses the monthly renewal wording and anything else the yearly
        // one. Each tip gets the level's origin price with the product currency, and "1".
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
        // Premium starts selected, and each container's listener deselects the other two, so
        // exactly one stays selected.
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
            // The lambda reads the selection at the moment OK is pressed; if none were selected it
            // gives Basic.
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
        // Only the buttons close this dialog; touching outside does not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 免费试用弹窗
     */
    private fun showFreeTrialDialog(uid: String) {
        val device = DeviceManagerment.getDevice(uid)!!
        // The tip names the device by its local nickname through the free-trial string format.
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

    /**
     * Tracks the blocked tap, replaces any tip still showing, and uses different limit wording for
     * subscriptions and one-off purchases.
     */
    private fun showMostSixDialog() {
        PayTrackUtil.trackPayActionClickPayBlocked("max_device_limit")
        if (tapsDialog != null && tapsDialog!!.isShowing) {
            tapsDialog!!.dismiss()
        }
        val s = if (viewModel.isSubscription) {
            getString(R.string.pay_one_account_can_order_up_devices)
        } else {
            getString(R.string.pay_you_can_order_up_to_6_devices)
        }
        tapsDialog = DialogUtil.getInstance().showCommTipDialog(this, s,
            getString(R.string.comm_ok)) { view -> onMostSixDialogOkClick(view) }
    }

    /**
     * Builds the channel sheet for an order reply. It chooses which channel rows appear and which
     * one starts checked, then shows it as a bottom dialog.
     */
    private fun showPayServiceDialog(data: UbiaApiType_CreateOrderV2ReplyData.Data) {
        @SuppressLint("InflateParams") val view = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null)
        val llPayContent = view.findViewById<LinearLayout>(R.id.ll_pay_content)
        llPayContent.removeAllViews()
        val tv_activate = view.findViewById<TextView>(R.id.tv_activate)
        val isSubscription = viewModel.isSubscription
        // The controller turns the order's google_play data into payment info. With no controller
        // this is null, and isAvailable is never true.
        val paymentInfo = googlePlayPurchaseController?.paymentInfo(data.google_play)
        // When Google Play is usable for a one-off purchase it is the only channel offered.
        if (!isSubscription && helper.getBooleanConfig("GOOGLE_PLAY", false)
            && UbiaAppUtils.isSupportGoogle(this)
            && googlePlayPurchaseController?.isAvailable(paymentInfo) == true) {
            viewModel.goToPayType = 3
            val iv1 = addItemViewByPay(llPayContent, 3)
            llPayContent.addView(iv1)
        } else {
            // Otherwise web pay always comes first. Alipay and WeChat are added only in the
            // UboxPro or UCon builds and only for one-off purchases.
            viewModel.goToPayType = 0
            var iv1 = addItemViewByPay(llPayContent, 0)
            llPayContent.addView(iv1)
            if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
                if (!isSubscription) {
                    // When UbiaUtil.isLanguageCns() is true Alipay is listed outright; otherwise
                    // it is listed only if the Alipay app is installed.
                    if (UbiaUtil.isLanguageCns()) {
                        viewModel.goToPayType = 1
                        iv1 = addItemViewByPay(llPayContent, 1)
                        llPayContent.addView(iv1)
                    } else {
                        val aliPayInstalled = AliPay.isInstalled(this)
                        if (aliPayInstalled) {
                            viewModel.goToPayType = 1
                            iv1 = addItemViewByPay(llPayContent, 1)
                            llPayContent.addView(iv1)
                        }
                    }
                    val cnPayConfig = helper.getConfig("CN_PAY")
                    // WeChat needs "wechat" in the CN_PAY config, plus either isLanguageCns()
                    // being true or WeChat being installed.
                    if (cnPayConfig.contains("wechat") && UbiaUtil.isLanguageCns()) {
                        iv1 = addItemViewByPay(llPayContent, 2)
                        llPayContent.addView(iv1)
                        // Each added channel overwrites goToPayType, so the last row added starts
                        // checked. With web, Alipay and WeChat all shown, WeChat (2) is
                        // preselected.
                        viewModel.goToPayType = 2
                    } else if (helper.getConfig("CN_PAY").contains("wechat") && !UbiaUtil.isLanguageCns()) {
                        val installed = WxModule.getInstance().isInstalled
                        if (installed) {
                            iv1 = addItemViewByPay(llPayContent, 2)
                            llPayContent.addView(iv1)
                            viewModel.goToPayType = 2
                        }
                    }
                }
            }
        }
        val tvMoney = view.findViewById<TextView>(R.id.tv_total)
        val money = data.amount
        val cur = data.currency
        // Amount and currency are joined with no space, for example "9.99" and "USD" give
        // "9.99USD".
        val moneyStr = String.format("%s%s", money, cur)
        tvMoney.text = moneyStr
        // Sets the check marks to match the preselected goToPayType, using the tags set by
        // addItemViewByPay.
        for (i in 0 until llPayContent.childCount) {
            val childPayWay = llPayContent.getChildAt(i).tag as Int
            if (childPayWay == viewModel.goToPayType) {
                val ivCb = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                ivCb.setImageResource(R.drawable.icon_selected_ai_cloud)
            } else {
                val ivCb = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                ivCb.setImageResource(R.drawable.comm_bg_cb)
            }
        }
        // paymentInfo is captured here, so the confirm button launches Google Play with the info
        // computed when the sheet was built.
        tv_activate.setOnClickListener { view -> onPayServiceItemClick(this, data, paymentInfo, view) }
        if (payServerDialog != null) {
            payServerDialog?.dismiss()
        }

        payServerDialog = Dialog(this, R.style.ListDialogTransparentTheme).apply {
            setContentView(view)
            setCanceledOnTouchOutside(true)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        payServerDialog!!.show()
    }

    /**
     * Summary shown before a one-off purchase that converts older services. Devices without a
     * migrate entry are listed as new, the rest as conversions, and activate then requests the
     * order.
     */
    private fun showSinglePurchaseUpgradeDialog(data: UbiaApiType_GetFirstChargeReplyData.Data) {
        @SuppressLint("InflateParams")
        val dialogView = LayoutInflater.from(this).inflate(R.layout.pay_single_purchase_upgrade_dialog, null)
        val tipTitleTextView = dialogView.findViewById<TextView>(R.id.tips_title)
        val tipTitleText = getString(R.string.main_converted_tip,
            binding.productInfoName.text, binding.productInfoDays.text)
        tipTitleTextView.text = tipTitleText
        val totalPriceView = dialogView.findViewById<TextView>(R.id.total_price)
        totalPriceView.text = binding.payPrice.text
        val newDeviceContainer = dialogView.findViewById<LinearLayout>(R.id.new_device_container)
        val divider = dialogView.findViewById<View>(R.id.divider)
        val upgradeDeviceContainer = dialogView.findViewById<LinearLayout>(R.id.upgrade_device_container)
        val firstDevices = data.device_first_charges
        val newDevices = ArrayList<UbiaApiType_DeviceFirstCharge>()
        for (item in firstDevices) {
            // A device counts as new only when no migrate product has its device id.
            val upgradeItem = data.migrate_products.firstOrNull { it.device_id == item.device_id }
            if (upgradeItem == null) {
                newDevices.add(item)
            }
        }
        // With no new devices, that section and its divider are hidden, leaving only the
        // conversion list.
        if (newDevices.isEmpty()) {
            newDeviceContainer.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            for (item in newDevices) {
                @SuppressLint("InflateParams") val deviceItemView = LayoutInflater.from(this).inflate(R.layout.pay_single_purchase_device_item, null)
                val device = DeviceManagerment.getDevice(item.device_id)
                val deviceName = deviceItemView.findViewById<TextView>(R.id.device_name)
                deviceName.text = device?.deviceInfo?.nickName
                val deviceProductPrice = deviceItemView.findViewById<TextView>(R.id.product_price)
                deviceProductPrice.text = binding.productPrice.text
                val convertTip = deviceItemView.findViewById<TextView>(R.id.convert_tip)
                convertTip.visibility = View.GONE
                val convertDays = deviceItemView.findViewById<TextView>(R.id.convert_days)
                convertDays.visibility = View.GONE
                val activateTip = deviceItemView.findViewById<TextView>(R.id.activate_tip)
                val activateTipText = "${getString(R.string.pay_activate)} ${viewModel.getIdentText(viewModel.ident)}"
                activateTip.text = activateTipText
                val activateDays = deviceItemView.findViewById<TextView>(R.id.activate_days)
                // New devices gain just the purchased period, so their added and total days are
                // both viewModel.days.
                val activateDaysText = "+ ${viewModel.days} ${getString(R.string.main_days)}"
                activateDays.text = activateDaysText
                val totalDays = deviceItemView.findViewById<TextView>(R.id.total_days)
                val totalDaysText = "${viewModel.days} ${getString(R.string.main_days)}"
                totalDays.text = totalDaysText
                newDeviceContainer.addView(deviceItemView)
            }
        }
        for (item in data.migrate_products) {
            @SuppressLint("InflateParams") val deviceItemView = LayoutInflater.from(this).inflate(R.layout.pay_single_purchase_device_item, null)
            val device = DeviceManagerment.getDevice(item.device_id)
            val deviceName = deviceItemView.findViewById<TextView>(R.id.device_name)
            deviceName.text = device?.deviceInfo?.nickName
            val deviceProductPrice = deviceItemView.findViewById<TextView>(R.id.product_price)
            deviceProductPrice.text = binding.productPrice.text
            val convertTipStr: String
            // A device moving from the older "cloudstorage" category gets the converted-to-up
            // wording. Others are prefixed with the shown name of their current V2 level, or with
            // nothing when that level is blank.
            if (item.old_service_category == "cloudstorage") {
                convertTipStr = "${getString(R.string.main_converted_toup)} ${viewModel.getIdentText(viewModel.ident)}"
            } else {
                val oldLevel = viewModel.getDeviceV2ServiceLevel(item.device_id)
                val upStr = if (oldLevel.isNotBlank()) "${viewModel.getIdentText(oldLevel)} " else oldLevel
                convertTipStr = "$upStr${getString(R.string.main_converted_to)} ${viewModel.getIdentText(viewModel.ident)}"
            }
            val convertTip = deviceItemView.findViewById<TextView>(R.id.convert_tip)
            convertTip.text = convertTipStr
            val convertDays = deviceItemView.findViewById<TextView>(R.id.convert_days)
            val convertDaysStr = "+ ${item.days} ${getString(R.string.main_days)}"
            convertDays.text = convertDaysStr
            val activateTip = deviceItemView.findViewById<TextView>(R.id.activate_tip)
            val activateTipStr = "${getString(R.string.pay_activate)} ${viewModel.getIdentText(viewModel.ident)}"
            activateTip.text = activateTipStr
            val activateDays = deviceItemView.findViewById<TextView>(R.id.activate_days)
            val activateDaysStr = "+ ${viewModel.days} ${getString(R.string.main_days)}"
            activateDays.text = activateDaysStr
            val totalDays = deviceItemView.findViewById<TextView>(R.id.total_days)
            // Total days add the migrated days to the purchased period, for example 45 migrated
            // days and a 30-day purchase show 75.
            val totalDaysStr = "${item.days + viewModel.days} ${getString(R.string.main_days)}"
            totalDays.text = totalDaysStr
            upgradeDeviceContainer.addView(deviceItemView)
        }
        val activateButton = dialogView.findViewById<TextView>(R.id.activate)
        // Confirm requests the order and closes the dialog; close only dismisses it, and no order
        // is created.
        activateButton.setOnClickListener { view -> singlePurchaseConfirmClick(view) }
        val close = dialogView.findViewById<ImageView>(R.id.close)
        close.setOnClickListener { view -> singlePurchaseCancelClick(view) }
        // Any earlier summary is dismissed before the reference is replaced, so only one is ever
        // open.
        if (singlePurchaseDialog != null) {
            singlePurchaseDialog?.dismiss()
        }
        singlePurchaseDialog = Dialog(this, R.style.ListDialogTransparentTheme).apply {

            setContentView(dialogView)
            setCanceledOnTouchOutside(true)
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        singlePurchaseDialog!!.show()
    }

    /**
     * Show upgrade plan dialog
     */
    private fun showUpgradeSinglePurchaseDialog(payMultiServiceItem: PayMultiServiceItem, callback: (upgradeOnly: Boolean) -> Unit) {
        // Asks how to upgrade a plan. upgradeAndExtend calls back with false and upgradeOnly with
        // true; cancel closes without calling back.
        val upgradeDialog = Dialog(this, R.style.ListDialogTransparentTheme)
        val upgradeView = upgradeDialog.layoutInflater.inflate(R.layout.dialog_pay_upgrade_tip, null)

        // Set title to the corresponding device name
        val device = DeviceManagerment.getDevice(payMultiServiceItem.deviceService.uid)
        // The title names the device by its local nickname.
        upgradeView.findViewById<TextView>(R.id.title).text = getString(R.string.pay_plan_has_over_180_days, device?.deviceInfo?.nickName).toString()

        // Set click events
        upgradeView.findViewById<TextView>(R.id.upgradeAndExtend).setOnClickListener {
            callback.invoke(false)
            upgradeDialog.dismiss()
        }

        upgradeView.findViewById<TextView>(R.id.upgradeOnly).setOnClickListener {
            callback.invoke(true)
            upgradeDialog.dismiss()
        }

        upgradeView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            upgradeDialog.dismiss()
        }

        upgradeDialog.setContentView(upgradeView)
        upgradeDialog.setCanceledOnTouchOutside(false)
        upgradeDialog.show()
    }

    private fun singlePurchaseConfirmClick(view: View) {
        createOrder()
        singlePurchaseDialog?.dismiss()
    }

    private fun singlePurchaseCancelClick(view: View) {
        singlePurchaseDialog?.dismiss()
    }

    /**
     * The renewal tip is hidden when there is no first charge or its amount parses as 0. It quotes
     * original_amount with the currency, for a one-month product in monthly wording and otherwise
     * in yearly wording.
     */
    private fun updateBottomDiscountText(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data?) {
        binding.renewPriceTips.visibility = if (firstCharge == null)View.GONE else  if (firstCharge.amount.toDoubleOrNull() == 0.0) View.GONE else View.VISIBLE
        firstCharge?.let { data ->
            val price = data.original_amount + " " + data.currency
            binding.renewPriceTips.text = if (viewModel.initAiCloudProductItem?.productDetail?.subscription_month == 1){
                getString(R.string.pay_renew_monthly_tip, price, "1")
            }else{
                getString(R.string.pay_renew_year_tip, price, "1")
            }
        }
    }

    /**
     * Same renewal wording as the bottom tip, written into the detail overlay's footer.
     */
    private fun updateDetailDiscountText(data: UbiaApiType_GetFirstChargeReplyData.Data) {
        val price = data.original_amount + " " + data.currency
        binding.productRenewTipsBottom.text = if (viewModel.initAiCloudProductItem?.productDetail?.subscription_month == 1){
            getString(R.string.pay_renew_monthly_tip, price, "1")
        }else{
            getString(R.string.pay_renew_year_tip, price, "1")
        }
    }

    /**
     * Subscriptions get the grouped new and upgrade sections plus the footer tip; one-off
     * purchases get a single flat list.
     */
    private fun updateProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        if (viewModel.isSubscription) {
            updateSubscriptionProductDetailView(firstCharge)
            updateDetailDiscountText(firstCharge)
        }else {
            updateSinglePurchaseProductDetailView(firstCharge)
        }
    }

    /**
     * Hides the subscription sections and rebuilds the one-off list from scratch on each update.
     * It shows one product header, then one row for each device in the first charge.
     */
    private fun updateSinglePurchaseProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        binding.newlyServicesContainer.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.inSubscriptionDevicesContainer.visibility = View.GONE
        binding.singlePurchaseDevicesContainer.visibility = View.VISIBLE
        binding.singlePurchaseDevicesContainer.removeAllViews()
        val headerItemView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null)
        headerItemView.findViewById<TextView>(R.id.product_name).text = binding.productInfoName.text
        headerItemView.findViewById<TextView>(R.id.product_price).text = binding.productPrice.text
        headerItemView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        // The header count is the view model's add-on device number, for example "x2".
        headerItemView.findViewById<TextView>(R.id.product_device_num).text = "x" + viewModel.addOnDeviceNum

        binding.singlePurchaseDevicesContainer.addView(headerItemView)
        firstCharge.device_first_charges.forEach {
            val itemView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val device = DeviceManagerment.getDevice(it.device_id)
            itemView.findViewById<TextView>(R.id.device_name).text = device?.deviceInfo?.nickName
            // Devices with a migrate entry show orange conversion text with the migrated days, for
            // example the converted-to-up wording, the level name and "+ 45" followed by the days
            // word.
            val migrateProduct = firstCharge.migrate_products.find { product -> product.device_id == it.device_id}
            if (migrateProduct != null) {
                itemView.findViewById<TextView>(R.id.device_price).setTextColor(getColor(R.color.orange_ee6816))
                itemView.findViewById<TextView>(R.id.device_price).text = getString(R.string.main_converted_toup) + " " + viewModel.getIdentText(viewModel.ident) + " + " + migrateProduct.days + getString(R.string.main_days)
            }

            binding.singlePurchaseDevicesContainer.addView(itemView)
        }

        //coupon
        val couponDiscountAmountValue = firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        // No discount means one of two states: coupons pending use when the chosen devices have
        // usable coupons, or none available otherwise.
        if (couponDiscountAmountValue == 0.0) {
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                binding.couponPrice.text = getString(R.string.coupon_pending_use)
                binding.couponPrice.setTextColor(getColor(R.color.black_cc))
            }else {
                binding.couponPrice.text = getString(R.string.coupon_no_coupons_available)
                binding.couponPrice.setTextColor(getColor(R.color.black_4d))
            }
        }else {
            // The applied discount is printed from the parsed Double, joined to the currency with
            // no space: "2.5" shows as "-2.5USD".
            binding.couponPrice.text = "-" + (firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0) + firstCharge.currency
            binding.couponPrice.setTextColor(getColor(R.color.red_e02020))
        }
        // total
        binding.payProductDetailTotal.productTotalPrice.text = binding.payPrice.text
    }

    /**
     * Builds the header and rows for newly bought devices. The rows are collected first and added
     * after the header, so the header always sits above them.
     */
    private fun updateDetailNewlyServices(deviceFirstCharges: List<UbiaApiType_DeviceFirstCharge>, currency: String) {
        val servicesSubtitleView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null)
        servicesSubtitleView.findViewById<TextView>(R.id.product_name).text = binding.productInfoName.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_price).text = binding.productPrice.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_device_num).text = "x" + viewModel.addOnDeviceNum
        val chargeViewList = ArrayList<View>()
        deviceFirstCharges.forEach {
            val servicesChargeItem = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val device = DeviceManagerment.getDevice(it.device_id)
            servicesChargeItem.findViewById<TextView>(R.id.device_name).text =  device?.deviceInfo?.nickName
            // Show the saving against the product price when both use the same currency
            val subtractPrice = (viewModel.initAiCloudProductItem?.productDetail?.amount?.toDoubleOrNull() ?: 0.0) - (it.amount.toDoubleOrNull()?: 0.0)
            // With a product price of "9.99" and a first charge of "4.99" in the same currency the
            // row shows "-5.00" and the currency; a different currency or no saving leaves the
            // price blank.
            if (subtractPrice > 0 && viewModel.initAiCloudProductItem?.productDetail?.currency == it.currency) {
                servicesChargeItem.findViewById<TextView>(R.id.device_price).text = "-" + "%.2f".format(Locale.US, subtractPrice) + " " + currency
            }
            chargeViewList.add(servicesChargeItem)
        }

        binding.newlyServicesContainer.addView(servicesSubtitleView)
        chargeViewList.forEach {
            binding.newlyServicesContainer.addView(it)
        }
    }

    /**
     * Devices with no upgrade target are grouped under headers by their current level. Then every
     * device is grouped again by upgrade target, and those with an empty target match no level.
     */
    private fun updateDetailUpgradeServices(deviceFirstCharges: List<UbiaApiType_DeviceFirstCharge>, currency: String) {
        val newDevices = ArrayList<UbiaApiType_DeviceFirstCharge>()
        deviceFirstCharges.forEach {
            // An empty upgrade level means the device is charged at its current level rather than
            // moved to another.
            if (viewModel.getUpgradeLevelFromDevice(it.device_id) == "") {
                newDevices.add(it)
            }
        }

        if (newDevices.isNotEmpty()) {
            addDefaultInSubscriptionView(newDevices, "Basic", currency)
            addDefaultInSubscriptionView(newDevices, "Standard", currency)
            addDefaultInSubscriptionView(newDevices, "Premium", currency)
            addDefaultInSubscriptionView(newDevices, "Lite", currency)
        }

        addUpgradeInSubscriptionView(deviceFirstCharges, "Premium", currency)
        addUpgradeInSubscriptionView(deviceFirstCharges, "Standard", currency)
        addUpgradeInSubscriptionView(deviceFirstCharges, "Basic", currency)
    }

    // Subscription payment activity: shows the subscription product details (newly purchased
    // and upgrade devices, coupon price), handles the web payment result and the RxBus events,
    // and opens the privacy, renewal and terms pages.

    private fun updateSubscriptionProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        // A device can fall in both lists when its charges include both a NewPurchase and an
        // Upgrade entry.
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
        // Each section's visibility follows whether it has devices, so sections left from an
        // earlier update are hidden rather than cleared.
        binding.newlyServicesContainer.isVisible = newlyPurchaseList.isNotEmpty()
        binding.inSubscriptionDevicesContainer.isVisible = newlyUpgradeList.isNotEmpty()
        if (newlyPurchaseList.isNotEmpty()) {
            // 移除旧产品（保留第一个子视图）
            for (index in binding.newlyServicesContainer.childCount - 1 downTo 1) {
                binding.newlyServicesContainer.removeViewAt(index)
            }
            updateDetailNewlyServices(newlyPurchaseList, viewModel.initAiCloudProductItem?.productDetail?.currency ?: "")
        }
        if (newlyUpgradeList.isNotEmpty()) {
            // 移除旧产品（保留第一个子视图）
            for (index in binding.inSubscriptionDevicesContainer.childCount - 1 downTo 1) {
                binding.inSubscriptionDevicesContainer.removeViewAt(index)
            }
            updateDetailUpgradeServices(newlyUpgradeList, viewModel.initAiCloudProductItem?.productDetail?.currency ?: "")
        }
        // Same three coupon states as the one-off detail view, written into the same couponPrice
        // field.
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
        // The overlay total mirrors the bottom price text, so it is only as current as the last
        // totalPriceFlow emission.
        binding.payProductDetailTotal.productTotalPrice.text = binding.payPrice.text

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_multi_v2
    }

    override fun initVariableId(): Int {
        return 1
    }

    @SuppressLint()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a web pay result with RESULT_OK, a failed pay_status and a remembered subscription
        // order id gets handled; every other result is ignored.
        if (requestCode == ConstantsEvent.REQUEST_CODE_PAY_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                val payStatus = data?.getIntExtra("pay_status", -1)
                if (payStatus == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED && webPayId.isNotBlank()) {
                    // Copied locally because the field is cleared below before either dialog
                    // button can run.
                    val webPayId = this.webPayId
                    // The devices of the last order are taken out of PayConfig's subscription-only
                    // set, and a sticky event tells other screens to restore single purchase for
                    // them.
                    val removeOnlyDeviceIds = PayUtilsV2.lastOrderUids
                    PayConfig.get().removeSubscriptionOnlyDeviceIds(removeOnlyDeviceIds)
                    RxBus.getDefault().postSticky(PayRestoreSinglePurchaseEvent(true, removeOnlyDeviceIds))
                    // When only a single device is subscribed the state is just reset, with no
                    // failure dialog.
                    if (viewModel.isSingleDeviceSubscribed()) {
                        this.webPayId = ""
                        return
                    }
                    val activity = this
                    // Both buttons clean up the stored order only for AI cloud subscriptions. The
                    // lambda before the trailing one deletes the stored order row; the trailing
                    // one, the OK action as in this screen's other calls, marks the row with
                    // status -1 instead.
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
                                // A bound order with a gUid but no device UID is also deleted from
                                // the bound order table.
                                if (payOrder.gUid != null && payOrder.deviceUid.isNullOrBlank()) {
                                    // 同时清除解绑账户服务
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        AppDatabaseHelper.instance.getBoundOrderDao().deleteById(webPayId)
                                    }
                                }
                            }
                        }
                    }
                    this.webPayId = ""
                    return
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        // The controller is created before initArgs and the view setup, so createOrder and the
        // channel sheet can see it. Its success callback reports the purchase with the view
        // model's devicePayKey.
        if (helper.getBooleanConfig("GOOGLE_PLAY", false) && UbiaAppUtils.isSupportGoogle(this)) {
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
        // Arguments first, then views, then observers and clicks, and only then does loadData
        // start requests whose results the observers show.
        initArgs()
        initView()
        initViewObserve()
        initClicks()
        viewModel.loadData()
    }

    override fun onDestroy() {
        // The controller is released before super.onDestroy and set to null, so later null-safe
        // calls do nothing.
        googlePlayPurchaseController?.destroy()
        googlePlayPurchaseController = null
        super.onDestroy()
        // PayConfig is cleared only when the screen is really finishing, so a recreation such as a
        // rotation still finds its data.
        if (isFinishing) {
            PayConfig.get().clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen calls restore on the controller and reloads the chosen
        // devices' coupons, for example after coming back from the web payment page.
        googlePlayPurchaseController?.restore()
        // 刷新设备优惠券
        viewModel.refreshDevicesCoupons()
    }

    /**
     * Adds two subscriptions: an Int event equal to 10 closes the screen with the fade, and coupon
     * change events go to the view model. Both are handled on the main thread.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val activity = this
        this.addSubscribe(
            RxBus.getDefault().toObservable(Int::class.javaObjectType).observeOn(AndroidSchedulers.mainThread()).subscribe {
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

    /**
     * Closes the screen with the fade used for leaving the pay pages.
     */
    fun finishInOutAnimation() {
        // overridePendingTransition after finish makes the close use the platform fade animations.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * SoliomPlus builds use their own privacy URL; others fill the shared URL template with
     * "uboxpro". The page opens through the ARouter route "/my/WebHelper" with the help button
     * turned off.
     */
    fun showPrivacy() {
        val url = if (UbiaAppUtils.isSoliomPlus()) {
            getString(R.string.privacy_url)
        } else {
            String.format(getString(R.string.comm_privacy_url), "uboxpro")
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
            .withString("title", getString(R.string.login_agree_privacy)).withBoolean("is_show_help", false)
            .navigation()
    }

    fun showRenewalAgreement() {
        // The renewal agreement always uses the shared template with "uboxpro", in every build.
        val url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro")
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
            .withString("title", getString(R.string.pay_agree_renewal)).withBoolean("is_show_help", false).navigation()
    }

    fun showTermService() {
        // Only the terms link ignores quick repeated taps.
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
