package cn.sylato.pay.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.googleplay.GooglePlayBillingCoordinator
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.UbiaUtil
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.LogUtils
import com.service.pay.alipay.AliPay
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceFirstCharge
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {
    private val TAG: String = javaClass.simpleName
    private var payServerDialog: Dialog? = null
    private var tapsDialog: Dialog? = null
    private var singlePurchaseDialog: Dialog? = null
    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null

    // Order id of the subscription paid on the web page, empty for one-off payments
    private var webPayId: String = ""

    private fun showMostSixDialog() {
        PayTrackUtil.trackPayActionClickPayBlocked("max_device_limit")
        // Any tip already showing is closed first, so only one is visible.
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

    private fun showPayServiceDialog(data: UbiaApiType_CreateOrderV2ReplyData.Data) {
        @SuppressLint("InflateParams") val view = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null)
        val llPayContent = view.findViewById<LinearLayout>(R.id.ll_pay_content)
        llPayContent.removeAllViews()
        val tv_activate = view.findViewById<TextView>(R.id.tv_activate)
        val isSubscription = viewModel.isSubscription
        // This is null when no controller exists. The click handler treats a null here as "do
        // nothing" for the Google Play option.
        val paymentInfo = googlePlayPurchaseController?.paymentInfo(data.google_play)
        if (!isSubscription && getHelper().getBooleanConfig("GOOGLE_PLAY", false)
            && UbiaAppUtils.isSupportGoogle(this)
            && googlePlayPurchaseController?.isAvailable(paymentInfo) == true) {
            viewModel.goToPayType = 3
            val iv1 = addItemViewByPay(llPayContent, 3)
            llPayContent.addView(iv1)
        } else {
            // goToPayType is overwritten each time an option is added, so the last one added
            // becomes the preselected choice: WeChat over Alipay over PayPal.
            viewModel.goToPayType = 0
            var iv1 = addItemViewByPay(llPayContent, 0)
            llPayContent.addView(iv1)
            // Alipay and WeChat are added only on these app variants and never for subscriptions.
            if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
                if (!isSubscription) {
                    // With a Chinese locale, Alipay is listed without an install check. With other
                    // locales it is listed only if the app is installed.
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
                    val cnPayConfig = getHelper().getConfig("CN_PAY")
                    // WeChat requires "wechat" in the CN_PAY config. Outside a Chinese locale it
                    // also requires the app to be installed.
                    if (cnPayConfig.contains("wechat") && UbiaUtil.isLanguageCns()) {
                        iv1 = addItemViewByPay(llPayContent, 2)
                        llPayContent.addView(iv1)
                        viewModel.goToPayType = 2
                    } else if (getHelper().getConfig("CN_PAY").contains("wechat") && !UbiaUtil.isLanguageCns()) {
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
        // The amount is followed directly by the currency with no separator, e.g. "9.99" and "USD"
        // give "9.99USD".
        val moneyStr = String.format("%s%s", money, cur)
        tvMoney.text = moneyStr
        // Each row's tag is cast to Int, so every child added above must carry its pay type as an
        // Int tag. Only the row whose tag equals the final goToPayType gets the selected icon.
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
        tv_activate.setOnClickListener { view -> onPayServiceItemClick(this, data, paymentInfo, view) }
        // Any earlier dialog is dismissed before its reference is replaced. Otherwise it would
        // stay on screen with nothing left to close it.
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
        // A device counts as new when no migrate_products entry has the same device_id. Matched
        // devices are listed only in the upgrade section.
        for (item in firstDevices) {
            val upgradeItem = data.migrate_products.firstOrNull { it.device_id == item.device_id }
            if (upgradeItem == null) {
                newDevices.add(item)
            }
        }
        // With no new devices, the divider is hidden too, so the dialog does not show an empty
        // section.
        if (newDevices.isEmpty()) {
            newDeviceContainer.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            for (item in newDevices) {
                @SuppressLint("InflateParams") val deviceItemView = LayoutInflater.from(this).inflate(R.layout.pay_single_purchase_device_item, null)
                val device = DeviceManagerment.getDevice(item.device_id)
                val deviceName = deviceItemView.findViewById<TextView>(R.id.device_name)
                deviceName.text = device.deviceInfo.nickName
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
            deviceName.text = device.deviceInfo.nickName
            val deviceProductPrice = deviceItemView.findViewById<TextView>(R.id.product_price)
            deviceProductPrice.text = binding.productPrice.text
            val convertTipStr: String
            // The category is compared with this exact literal. Any other value takes the
            // level-conversion text.
            if (item.old_service_category == "cloudsotrge") {
                convertTipStr = "${getString(R.string.main_converted_toup)} ${viewModel.getIdentText(viewModel.ident)}"
            } else {
                val oldLevel = viewModel.getDeviceV2ServiceLevel(item.device_id)
                // When the old level is blank, upStr stays blank, so the tip starts directly with
                // the converted-to text.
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
            // The total adds the converted days to the purchased days, e.g. 12 converted + 30
            // bought shows "42".
            val totalDaysStr = "${item.days + viewModel.days} ${getString(R.string.main_days)}"
            totalDays.text = totalDaysStr
            upgradeDeviceContainer.addView(deviceItemView)
        }
        val activateButton = dialogView.findViewById<TextView>(R.id.activate)
        activateButton.setOnClickListener { view -> onSinglePurchaseActivateClick(this, view) }
        val close = dialogView.findViewById<ImageView>(R.id.close)
        close.setOnClickListener { view -> onSinglePurchaseCloseClick(this, view) }
        // Any previous upgrade dialog is dismissed before a new one replaces it.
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
     * These handlers take the activity as an explicit argument instead of reaching it through an
     * implicit outer reference.
     */
    companion object {
        private fun onMostSixDialogOkClick(view: View) {
        }

        private fun onPayServiceItemClick(
            v1: PayMultiActivityV2,
            data: UbiaApiType_CreateOrderV2ReplyData.Data,
            paymentInfo: GooglePlayBillingCoordinator.PaymentInfo?,
            view: View
        ) {
            if (v1.viewModel.goToPayType == 0) {
                //PayPal
                val paypalUrl = v1.viewModel.getPayPalUrl(v1.viewModel.token, data.order_id, v1.viewModel.isSubscription)
                LogUtils.dTag(v1.TAG, "payurl = $paypalUrl")
                val intent = Intent(v1, WebActivity::class.java)
                intent.putExtra("url", paypalUrl)
                intent.putExtra("title", "")
                // The order id is kept only for subscriptions. It is cleared otherwise so an id
                // from an earlier subscription is not applied to a one-off web payment.
                if (v1.viewModel.isSubscription) v1.webPayId = data.order_id else v1.webPayId = ""
                // The web payment result comes back under REQUEST_CODE_PAY_WEB.
                v1.startActivityForResult(intent, ConstantsEvent.REQUEST_CODE_PAY_WEB)
                PayTrackUtil.trackPayStepWebPayOpen(data.order_id, v1.viewModel.isSubscription)
                PayTrackUtil.trackPayStepWebPayLoad(data.order_id, false)
            } else if (v1.viewModel.goToPayType == 1) {
                //alipay
                v1.viewModel.doAliPay(data.order_id)
            } else if (v1.viewModel.goToPayType == 2) {
                //wechat
                v1.viewModel.goWeixinPay(data.order_id)
            } else if (v1.viewModel.goToPayType == 3) {
                // Without payment info or a controller, the handler returns before updatePayType,
                // tracking and dismissal, so the dialog stays open.
                if (paymentInfo == null) {
                    return
                }
                val controller = v1.googlePlayPurchaseController ?: return
                controller.launch(paymentInfo)
            }
            // This runs for every launched pay type, including Google Play, and records the type
            // chosen for this order.
            PayUtilsV2.updatePayType(v1.viewModel.goToPayType, data.order_id)
            v1.viewModel.initAiCloudProductItem?.let {
                PayTrackUtil.trackPayActionClickCloudConfirmClick(
                    it, v1.viewModel.chooseNum)
            }
            if (v1.payServerDialog != null) {
                v1.payServerDialog!!.dismiss()
            }
        }
    }
}
