/*
 * Lets the user pick a device that supports Alexa and buy the selected Alexa service product for
 * it. The product and the existing device service data come in through the PayConfig singleton,
 * set by start, and the activity closes if no product is there. A purchase click checks the
 * agreement and the device, then lets PayAlexaServiceFlow prepare the device before the view model
 * creates an order. Each created order opens a bottom sheet of payment channels, and its activate
 * button launches the web page, Alipay or WeChat. A pay-success event on RxBus notifies the flow
 * and refreshes the service of the selected uid, whose result updates the cached service list and
 * that adapter row.
 */
package cn.sylato.pay.activity

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.adapter.PayAlexaDeviceAdapter
import cn.sylato.pay.data.PayAlexaProductItem
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.databinding.ActivityPayAlexaDeviceSelectBinding
import cn.sylato.pay.utils.PayAlexaServiceFlow
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.pay.viewmodel.PayAlexaDeviceSelectViewModel
import cn.sylato.util.ActivityHelper
import cn.sylato.util.throttleClicks
import cn.sylato.util.UbiaUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.http.ServerApiClient
import com.service.pay.alipay.AliPay
import com.service.pay.alipay.util.PayResult
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PayAlexaDeviceSelectActivity : BaseMvvmActivity<ActivityPayAlexaDeviceSelectBinding, PayAlexaDeviceSelectViewModel>() {

    companion object {
        /**
         * Stores the product and the device service on the PayConfig singleton rather than in the
         * Intent, so the activity reads them back in onCreate and initDeviceList; these fields
         * must be set before the activity is launched.
         */
        fun start(activity: Activity, product: PayAlexaProductItem, deviceService: UbiaApiType_DeviceServicesReplyData.Data?) {
            PayConfig.get().apply {
                currentAlexaProduct = product
                alexaDeviceService = deviceService
            }
            activity.startActivity(Intent(activity, PayAlexaDeviceSelectActivity::class.java))
        }
    }

    private val helper by lazy { ActivityHelper(this) }
    /**
     * Created lazily and destroyed in onDestroy; it is told when a payment is launched and when it
     * succeeds, and it gates order creation through prepareDevice.
     */
    private val alexaServiceFlow by lazy { PayAlexaServiceFlow(this) }
    /**
     * Row selection goes straight to the view model and the copy action to copyUid, so the adapter
     * holds no purchase logic of its own.
     */
    private val deviceAdapter by lazy {
        PayAlexaDeviceAdapter(viewModel::onDeviceSelected, ::copyUid)
    }

    override fun initVariableId(): Int = 1

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_pay_alexa_device_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no current product the activity finishes before any view setup, so none of the init
        // steps run; initProduct comes first because later clicks read the view model's state.
        val product = PayConfig.get().currentAlexaProduct ?: run {
            finish()
            return
        }
        viewModel.initProduct(product)
        initTopBar()
        initProductInfo(product)
        initDeviceList()
        initAgreement()
        initObservers()
        initClicks()
    }

    override fun onDestroy() {
        alexaServiceFlow.destroy()
        // Dismisses the payment sheet if it is still showing, so the sheet does not outlive the
        // activity.
        payServerDialog?.dismiss()
        super.onDestroy()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        addSubscribe(
            RxBus.getDefault().toObservable(Int::class.javaObjectType).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                    alexaServiceFlow.onPaymentSuccess()
                    viewModel.refreshDataService(viewModel.selectedUid)
                }
            }
        )
    }

    private fun initTopBar() {
        binding.topBar.root.setBackgroundColor(Color.TRANSPARENT)
        binding.topBar.content.background = null
        binding.topBar.back.backgroundTintList = ColorStateList.valueOf(getColor(R.color.green_00a573))
        binding.topBar.title.setText(R.string.my_cloud_alexa)
        binding.topBar.title.setTextColor(getColor(R.color.black_cc))
        binding.topBar.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)
    }

    private fun initProductInfo(product: PayAlexaProductItem) {
        val detail = product.product.product_details?.firstOrNull()
        binding.productInfoName.setText(R.string.my_cloud_alexa)
        // Integer division turns the product length in days into whole months, e.g. 365 days gives
        // 12 and 29 days gives 0.
        val months = product.product.days / 30
        binding.productInfoDescription.text = getString(R.string.pay_months_service, months.toString())
        // Only the first product detail is shown; with none the price text is empty, otherwise it
        // is amount then currency with a space, e.g. "9.99 USD".
        binding.productPrice.text = detail?.let { "${it.amount} ${it.currency}" }.orEmpty()
    }

    private fun initDeviceList() {
        binding.deviceList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.deviceList.adapter = deviceAdapter
        deviceAdapter.deviceService = PayConfig.get().alexaDeviceService
        // Keeps the uid of each listed device whose looked-up device reports alexaSupport equal to
        // 1; devices that cannot be looked up are dropped.
        deviceAdapter.deviceUids = DeviceManagerment.DeviceList
            .mapNotNull { device ->
                DeviceManagerment.getDevice(device.uid)?.takeIf { it.deviceInfo.alexaSupport == 1 }?.uid
            }
        // The first supported device is preselected in both the adapter and the view model so the
        // purchase button has a uid; with no supported device nothing is selected and a purchase
        // click shows the select-device toast.
        deviceAdapter.deviceUids.firstOrNull()?.let { uid ->
            deviceAdapter.selectDefaultDevice(uid)
            viewModel.onDeviceSelected(uid)
        }
        deviceAdapter.notifyDataSetChanged()
    }

    private fun initAgreement() {
        val privacyAgreement = SpannableString(getString(R.string.pay_agree_privacy))
        val protocolAgreement = SpannableString(getString(R.string.pay_agree_protocol))
        val renewalAgreement = SpannableString(getString(R.string.pay_agree_renewal))

        // For privacy and terms the URL resource depends on the isSoliomPlus check, while the
        // renewal link always uses the comm renewal URL; all three open through openAgreement.
        privacyAgreement.setClickableLink {
            openAgreement(
                if (UbiaAppUtils.isSoliomPlus()) {
                    R.string.privacy_url
                } else {
                    R.string.comm_privacy_url
                },
                R.string.login_agree_privacy
            )
        }
        protocolAgreement.setClickableLink {
            openAgreement(
                if (UbiaAppUtils.isSoliomPlus()) {
                    R.string.term_service_url
                } else {
                    R.string.comm_term_service_url
                },
                R.string.pay_agree_protocol
            )
        }
        renewalAgreement.setClickableLink {
            openAgreement(R.string.comm_renewal_agreement_url, R.string.pay_agree_renewal)
        }

        // LinkMovementMethod lets the ClickableSpans receive taps; the built text is then copied
        // into an immutable SpannedString.
        binding.contentAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.contentAgreement.text = SpannableStringBuilder().apply {
            append(getString(R.string.pay_subscription_before))
            append(" ")
            append(privacyAgreement)
            append(" , ")
            append(protocolAgreement)
            append(" ")
            append(getString(R.string.comm_protocol_and))
            append(" ")
            append(renewalAgreement)
        }.let(::SpannedString)
    }

    private fun initObservers() {
        viewModel.agreementSelectedFlow.onEach { selected ->
            binding.icAgreement.setImageResource(if (selected) R.drawable.icon_selected else R.drawable.comm_pay_bg_cb)
        }.launchIn(lifecycleScope)
        viewModel.totalPriceFlow.onEach {
            binding.purchasePrice.text = it
        }.launchIn(lifecycleScope)
        // Each created order opens the payment sheet for that order and for the uid it was created
        // for.
        viewModel.createOrderFlow.onEach { (orderInfo, orderUid) ->
            showPayServiceDialog(orderInfo, orderUid)
        }.launchIn(lifecycleScope)
        // Blank order strings are ignored; PayTask.payV2 blocks while the payment runs, so it is
        // called on the IO dispatcher inside the lifecycle scope.
        viewModel.aliPayFlow.onEach { orderInfo ->
            if (orderInfo.isBlank()) return@onEach
            lifecycleScope.launch(Dispatchers.IO) {
                val alipayTask = PayTask(this@PayAlexaDeviceSelectActivity)
                val payResult = PayResult(alipayTask.payV2(orderInfo, true))
                // Only result status "9000" takes the success path: a stored pay result is first
                // reported to the server, and the success event is posted whether that call
                // succeeds or fails, or at once when there is nothing to report.
                if (payResult.resultStatus == "9000") {
                    PayUtilsV2.postPayResult?.let { result ->
                        ServerApiClient.getApiService().callAppEventOrderPayResul(result)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
                            }, {
                                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
                            })
                    } ?: RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
                } else {
                    showToast(R.string.my_cloud_pay_fail)
                }
            }
        }.launchIn(lifecycleScope)
        viewModel.showUnpaidOrderTipFlow.onEach {
            // The uid list is built when the tip is shown, so the history page is filtered by the
            // device selected at that moment.
            val uids = listOf(viewModel.selectedUid)
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                getString(R.string.pay_order_unpaid_tip),
                getString(R.string.comm_cancel),
                getString(R.string.pay_check_out),
                null
            ) {
                PayHistoryActivityV2.start(this, "", "cloudstorage", true, true, uids)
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
        // Updates the shared cached list in place, replacing the entry with the same uid or
        // appending it; with no cache, items is null, nothing is changed and the adapter gets
        // null. Only the matching row is then redrawn.
        viewModel.refreshDeviceServiceFlow.onEach { deviceService ->
            val cached = PayConfig.get().alexaDeviceService
            val items = cached?.items
            val existingIndex = items?.indexOfFirst { it.uid == deviceService.uid } ?: -1
            if (existingIndex >= 0) {
                items?.set(existingIndex, deviceService)
            } else {
                items?.add(deviceService)
            }
            deviceAdapter.deviceService = cached
            val index = deviceAdapter.deviceUids.indexOf(deviceService.uid)
            if (index >= 0) {
                deviceAdapter.notifyItemChanged(index)
            }
        }.launchIn(lifecycleScope)
    }

    private fun initClicks() {
        binding.icAgreement.throttleClicks().onEach { viewModel.onAgreementClick() }.launchIn(lifecycleScope)
        // The checks run in order, agreement first and then device, and each stops the click with
        // its own toast.
        binding.purchaseActivate.throttleClicks().onEach {
            if (!viewModel.agreementSelected) {
                showToast(R.string.register_protocol_tip)
                return@onEach
            }
            if (viewModel.selectedUid.isBlank()) {
                showToast(R.string.pay_please_selected_device)
                return@onEach
            }
            // The uid is captured before the asynchronous prepareDevice call, and the order is
            // created only if both the selection and the agreement are unchanged when the callback
            // runs, so switching devices meanwhile does not order for another device.
            val selectedUid = viewModel.selectedUid
            alexaServiceFlow.prepareDevice(selectedUid) {
                if (viewModel.selectedUid == selectedUid && viewModel.agreementSelected) {
                    viewModel.createOrder()
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun openAgreement(urlRes: Int, titleRes: Int) {
        // Only the two isSoliomPlus URL resources are used as they are; every other URL resource
        // is treated as a format string and filled with the fixed argument.
        val url = when (urlRes) {
            R.string.privacy_url, R.string.term_service_url -> getString(urlRes)
            else -> String.format(getString(urlRes), "uboxpro")
        }
        ARouter.getInstance().build("/my/WebHelper")
            .withString("url", url)
            .withString("title", getString(titleRes))
            .withBoolean("is_show_help", false)
            .navigation()
    }

    /**
     * Marks the whole string as one link drawn green and underlined; SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge out of the span.
     */
    private fun SpannableString.setClickableLink(onClick: () -> Unit) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.green_00a573)
                ds.isUnderlineText = true
            }
        }
        setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun copyUid(uid: String) {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("UID", uid))
        showToast(R.string.add_uid_number_copied_successfully)
    }

    /**
     * Holds at most one payment sheet; each new order dismisses the previous sheet before
     * replacing it.
     */
    private var payServerDialog: Dialog? = null

    private fun showPayServiceDialog(orderInfo: UbiaApiType_CreateOrderV2ReplyData.Data, orderUid: String) {
        val root = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null)
        val payContainer = root.findViewById<LinearLayout>(R.id.ll_pay_content)
        payContainer.removeAllViews()
        val activateButton = root.findViewById<TextView>(R.id.tv_activate)

        // The web channel is always added and starts as the default; each later channel that is
        // added becomes the default, so with both Alipay and WeChat shown the preselected type is
        // 2.
        viewModel.goToPayType = 0
        payContainer.addView(addPayChannel(payContainer, 0))
        // Alipay and WeChat are offered only under the isUboxPro or isUCon check; Alipay also
        // needs the isLanguageCns check or an installed Alipay app, and WeChat needs "wechat" in
        // the CN_PAY config plus the language check or an installed WeChat.
        if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
            if (UbiaUtil.isLanguageCns() || AliPay.isInstalled(this)) {
                payContainer.addView(addPayChannel(payContainer, 1))
                viewModel.goToPayType = 1
            }
            val payConfig = helper.getConfig("CN_PAY")
            if (payConfig.contains("wechat") &&
                (UbiaUtil.isLanguageCns() || WxModule.getInstance().isInstalled())
            ) {
                payContainer.addView(addPayChannel(payContainer, 2))
                viewModel.goToPayType = 2
            }
        }

        // Amount and currency are joined without a space, e.g. "9.99USD", unlike the spaced
        // product price.
        root.findViewById<TextView>(R.id.tv_total).text =
            orderInfo.amount.toString() + orderInfo.currency
        updatePayChannelSelection(payContainer)

        // Stores the order uid and pay type in PayUtilsV2 and notifies the flow before the chosen
        // channel starts; type 0 opens the web pay URL for a result with the pay-web request code,
        // and the sheet closes after any channel.
        activateButton.setOnClickListener {
            PayUtilsV2.updateOrderUids(listOf(orderUid))
            PayUtilsV2.updatePayType(viewModel.goToPayType, orderInfo.order_id)
            alexaServiceFlow.onPaymentLaunched(orderInfo.order_id, listOf(orderUid))
            when (viewModel.goToPayType) {
                0 -> {
                    startActivityForResult(
                        Intent(this, WebActivity::class.java).apply {
                            putExtra("url", viewModel.getPayPalUrl(orderInfo.order_id))
                            putExtra("title", "")
                        },
                        ConstantsEvent.REQUEST_CODE_PAY_WEB
                    )
                }
                1 -> viewModel.doAliPay(orderInfo.order_id)
                2 -> viewModel.goWeixinPay(orderInfo.order_id)
            }
            payServerDialog?.dismiss()
        }

        payServerDialog?.dismiss()
        // setLayout on the window after setContentView makes the sheet full width at the bottom of
        // the screen.
        payServerDialog = Dialog(this, R.style.ListDialogTransparentTheme).also { dialog ->
            dialog.setContentView(root)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.show()
        }
    }

    /**
     * The row's tag stores its pay type so updatePayChannelSelection can match rows against the
     * view model; tapping a row changes the type and redraws every checkbox, and an unknown type
     * keeps the layout's default content.
     */
    private fun addPayChannel(container: LinearLayout, payType: Int): View {
        val item = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, container, false)
        val icon = item.findViewById<ImageView>(R.id.iv_icon)
        val webLayout = item.findViewById<LinearLayout>(R.id.ll_web)
        val name = item.findViewById<TextView>(R.id.tv_pay_name)
        when (payType) {
            0 -> {
                name.text = "Web pay online"
                webLayout.visibility = View.VISIBLE
                icon.visibility = View.GONE
            }
            1 -> {
                icon.setImageResource(R.drawable.alipay)
                name.text = "Alipay"
            }
            2 -> {
                icon.setImageResource(R.drawable.weixin)
                name.text = "WeChat"
            }
            else -> Unit
        }
        item.tag = payType
        item.setOnClickListener {
            viewModel.goToPayType = payType
            updatePayChannelSelection(container)
        }
        return item
    }

    /**
     * Compares each child's tag with goToPayType; the tag is a boxed Int, so equality is by value
     * and only the row whose type matches shows the selected icon.
     */
    private fun updatePayChannelSelection(container: LinearLayout) {
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            child.findViewById<ImageView>(R.id.iv_cb).setImageResource(
                if (child.tag == viewModel.goToPayType) R.drawable.icon_selected else R.drawable.comm_bg_cb
            )
        }
    }
}
