/*
 * Shows the cloud-storage plan purchase screen for one device. The screen has four level tabs, a
 * horizontal product list, a benefits web page, agreement checkboxes, a price-detail overlay and a
 * coupon picker. State lives in PayAiCloudViewModel and in a shared activity-scoped view model:
 * the fragment fills their fields from its arguments, collects their flows to update views and
 * forwards clicks back to them. Buying either creates an order and opens a payment-method dialog
 * (web, Alipay, WeChat or Google Play), or hands the selection to a multi-device activity through
 * the PayConfig singleton. A failed web subscription payment is relayed through sticky RxBus
 * events, so a one-time product of the same length gets selected afterwards.
 */
package cn.sylato.pay.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sylato.base.BaseCommFragment
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.activity.PayAiCloudMainActivity
import cn.sylato.pay.activity.PayHistoryActivityV2
import cn.sylato.pay.activity.PayMultiActivityV2
import cn.sylato.pay.activity.WebActivity
import cn.sylato.pay.adapter.CouponBoundDeviceAdapter
import cn.sylato.pay.adapter.PayAiCloudLevelTabAdapter
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.data.PayCouponChangeEvent
import cn.sylato.pay.data.PayRestoreSinglePurchaseEvent
import cn.sylato.pay.data.PaySubscriptionOrderFailureEvent
import cn.sylato.pay.databinding.PayLayoutAiCloudBinding
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.pay.viewmodel.PayAiCloudMainViewModel
import cn.sylato.pay.viewmodel.PayAiCloudViewModel
import cn.sylato.pay.viewmodel.PayMainViewModelV2
import cn.sylato.util.ResourceUtil
import cn.sylato.util.UbiaUtil
import cn.sylato.util.setViewWidth
import cn.sylato.util.throttleClicks
import cn.sylato.widget.CommToastUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.service.pay.alipay.AliPay
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@SuppressLint("SetJavaScriptEnabled")
class PayAiCloudFragment : BaseCommFragment<PayLayoutAiCloudBinding, PayAiCloudViewModel>() {

    /**
     * Product taps in the list go straight to viewModel.onProductClick. The same call is used when
     * a failed subscription forces a one-time product to be selected.
     */
    private val adapter by lazy {
        PayAiCloudLevelTabAdapter {
            viewModel.onProductClick(it)
        }
    }

    /**
     * The payment-method dialog currently on screen. It is kept so that showPayServiceDialog can
     * dismiss an older one before showing a new one, and so that its confirm button can close it.
     */
    private var payServerDialog: Dialog? = null

    /**
     * Picks the activity-scoped view model by host type: PayAiCloudMainViewModel under
     * PayAiCloudMainActivity, PayMainViewModelV2 under any other activity. It is lazy, so
     * requireActivity runs only on first access, which happens from initArgs onward.
     */
    private val shareViewModel by lazy {
        when (requireActivity()) {
            is PayAiCloudMainActivity -> ViewModelProvider(requireActivity())[PayAiCloudMainViewModel::class.java]
            else -> ViewModelProvider(requireActivity())[PayMainViewModelV2::class.java]
        }
    }

    /**
     * Order id of a web-paid subscription order that is waiting for its result in
     * onActivityResult. It is set only for subscription products and reset to empty once that
     * result is handled, so an empty value means no cancellation is pending.
     */
    private var webPayId = ""
    /**
     * Created in onViewCreated only when the GOOGLE_PLAY config flag is on and the device supports
     * Google services. It is null otherwise and set back to null in onDestroyView, so every use
     * goes through a safe call.
     */
    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null

    /**
     * Log tag used when the web pay page is opened.
     */
    val TAG = "PayAiCloudFragment"

    // 支付方式：0 网页支付，1 支付宝，2 微信，3 Google Play
    private fun addItemViewByPay(llPayContent: LinearLayout, payType: Int): View {
        // Inflated without a parent, so the XML root's layout attributes are not applied and
        // addView gives the row default params of the container. Each row's tag stores its pay
        // type, which the click handler and showPayServiceDialog read back to tell the rows apart.
        val v = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto_item, null)
        val ivIcon = v.findViewById<ImageView>(R.id.iv_icon)
        val llWeb = v.findViewById<LinearLayout>(R.id.ll_web)
        val tvPayName = v.findViewById<TextView>(R.id.tv_pay_name)
        val ivCb = v.findViewById<ImageView>(R.id.iv_cb)
        ivCb.setImageResource(R.drawable.comm_bg_cb)
        when (payType) {
            // Web pay hides the icon and shows the ll_web block instead. The other three types
            // keep the icon and only swap its drawable and label. An unknown payType keeps the
            // layout defaults.
            0 -> {
                tvPayName.text = "Web pay online"
                llWeb.visibility = View.VISIBLE
                ivIcon.visibility = View.GONE
            }

            1 -> {
                ivIcon.setImageResource(R.drawable.alipay)
                tvPayName.text = "Alipay"
            }

            2 -> {
                ivIcon.setImageResource(R.drawable.weixin)
                tvPayName.text = "WeChat"
            }

            3 -> {
                ivIcon.setImageResource(R.drawable.gpay)
                tvPayName.text = "Google Play"
            }
        }

        v.tag = payType
        // Acts like a radio group: every row's checkbox in llPayContent is reset first and then
        // this row's is set, so exactly one row shows as selected. The chosen type goes to
        // viewModel.goToPayType, which the confirm button in showPayServiceDialog reads.
        v.setOnClickListener {
            val childCount = llPayContent.childCount

            for (i in 0.until(childCount)) {
                val ivCb1 = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                ivCb1.setImageResource(R.drawable.comm_bg_cb)
            }
            ivCb.setImageResource(R.drawable.icon_selected)
            viewModel.goToPayType = v.tag as Int
            // Maps the pay type to the channel name sent to tracking. A type outside 0..3 is sent
            // as an empty string.
            val payMethod = when (viewModel.goToPayType) {
                0 -> "webview"
                1 -> "alipay"
                2 -> "wxpay"
                3 -> "google_play"
                else -> ""
            }
            PayTrackUtil.trackPayActionClickSwitchPayChannel(payMethod)
        }
        return v
    }

    private fun changeLevelBackground(targetLevel: String) {
        // Tab name, label and underline indicator for each level. The names are compared with
        // ident strings such as viewModel.currentIdent.
        val levels = listOf(
            Triple("Lite", binding.liteText, binding.liteIndicator),
            Triple("Basic", binding.basicText, binding.basicIndicator),
            Triple("Standard", binding.standardText, binding.standardIndicator),
            Triple("Premium", binding.premiumText, binding.premiumIndicator)
        )

        // Resets every tab to a grey label with no indicator, then highlights only the tab whose
        // name equals targetLevel. A name that matches none leaves all four tabs grey.
        levels.forEach { (_, textView, indicator) ->
            textView.setTextColor(resources.getColor(R.color.black_99, null))
            indicator.visibility = View.GONE
        }

        levels.find { it.first == targetLevel }?.let { (_, textView, indicator) ->
            textView.setTextColor(resources.getColor(R.color.black, null))
            indicator.visibility = View.VISIBLE
        }
    }


    /**
     * Consumes the sticky PaySubscriptionOrderFailureEvent that is posted when a web subscription
     * payment fails. It is called from productListFlow, from onResume and from the failure dialog,
     * so the event is applied as soon as a non-empty product list exists.
     */
    private fun checkAndHandleSubscriptionFailureEvent(productList: List<PayAiCloudProductItem>) {
        // 检查是否有订阅失败事件
        val subscriptionFailureEvent = RxBus.getDefault()
            .getStickyEvent(PaySubscriptionOrderFailureEvent::class.java)

        // A null event, an event not flagged as cloud, or an empty list leaves both the selection
        // and the event untouched.
        if (subscriptionFailureEvent != null &&
            subscriptionFailureEvent.isCloud &&
            productList.isNotEmpty()
        ) {
            // 查找对应的单次支付产品 - 匹配天数和用户点击的时长
            val singlePurchaseProduct = productList.firstOrNull { item ->
                item.days == subscriptionFailureEvent.days &&
                        !item.productDetail.is_subscription // 单次支付产品
            }

            // When no matching product exists, the selection stays as it is. The sticky event is
            // still removed below, because the removal sits inside the outer check rather than
            // inside this one.
            if (singlePurchaseProduct != null) {
                // 更新选中的产品
                viewModel.onProductClick(singlePurchaseProduct)

                // 滚动到该位置
                binding.productList.scrollToPosition(productList.indexOf(singlePurchaseProduct))
            }

            // 清除粘性事件
            RxBus.getDefault()
                .removeStickyEvent(PaySubscriptionOrderFailureEvent::class.java)
        }
    }

    /**
     * Google Play is offered only for non-subscription products, and only when the GOOGLE_PLAY
     * flag is on, Google services are supported and the controller reports support, so a
     * subscription product always gets false. getCreateOrder then requests the order, and its
     * reply arrives through createOrderFlow, which opens showPayServiceDialog.
     */
    private fun createOrder() {
        val product = viewModel.currentSelectProduct?.productDetail

        viewModel.googlePlayPaymentEnabled = product?.is_subscription == false &&
                getHelper().getBooleanConfig(
                    "GOOGLE_PLAY",
                    false
                ) &&
                UbiaAppUtils.isSupportGoogle(requireContext()) &&
                googlePlayPurchaseController?.isSupported == true

        viewModel.getCreateOrder()
    }


    /**
     * Sets the four hide flags on the view model. It uses the pet (animal > 0) and bird (bird > 0)
     * markers of the current device or, when uid matches no device, of the whole device list. It
     * reads viewModel.uid, so it runs at the end of initArgs after uid is set.
     */
    private fun handleAnimalAndBirdDevice() {
        val devices = DeviceManagerment.DeviceList

        // 定义函数来判断设备是否是鸟类设备
        fun isBirdDevice(device: Device): Boolean {
            return device.deviceInfo.bird > 0
        }

        // 定义函数来判断设备是否是宠物设备
        fun isAnimalDevice(device: Device): Boolean {
            return device.deviceInfo.animal > 0
        }

        fun isAnimalOrBirdDevice(device: Device): Boolean {
            return isAnimalDevice(device) || isBirdDevice(device)
        }

        val device = DeviceManagerment.getDevice(viewModel.uid)

        if (device != null) {
            // 根据设备的类型设置可见性
            when {
                // The animal check comes first, so a device marked as both animal and bird is
                // treated as a pet device. For any other device only hideAIRecognition and
                // hideAIAnalyse are set, and hideShowBird and hideShowAnimal keep their previous
                // values.
                isAnimalDevice(device) -> {
                    // 如果是宠物设备：宠物可见，鸟类不可见
                    viewModel.hideAIAnalyse = true
                    viewModel.hideAIRecognition = false
                    viewModel.hideShowBird = true
                    viewModel.hideShowAnimal = false
                }

                isBirdDevice(device) -> {
                    // 如果是鸟类设备：鸟可见，宠物不可见
                    viewModel.hideAIAnalyse = true
                    viewModel.hideAIRecognition = false
                    viewModel.hideShowBird = false
                    viewModel.hideShowAnimal = true
                }

                else -> {
                    // 如果是其他设备：隐藏 AI 识别
                    viewModel.hideAIRecognition = true
                    viewModel.hideAIAnalyse = false

                }
            }
        } else {
            // 如果设备为null：根据设备列表判断
            if (devices.isEmpty()) {
                // With no devices at all, both the bird and the pet sections are shown and AI
                // analysis is hidden.
                viewModel.hideAIAnalyse = true
                viewModel.hideAIRecognition = false
                viewModel.hideShowBird = false
                viewModel.hideShowAnimal = false
            } else {
                // An all-bird list shows only the bird section, an all-pet list only the pet
                // section, and a list made up of pet and bird devices of both kinds shows both.
                // Otherwise, for example one bird camera plus one plain camera: hasBirdDevice is
                // true and hasPetDevice is false, so hideShowBird becomes false and hideShowAnimal
                // true, with recognition and analysis both shown. A list with no pet or bird
                // device hides recognition only.
                val hasPetDevice = devices.any { isAnimalDevice(it) }
                val hasBirdDevice = devices.any { isBirdDevice(it) }
                val hasAnimalOrBirdDevice = devices.any { isAnimalOrBirdDevice(it) }
                if (devices.all { isBirdDevice(it) }) {
                    viewModel.hideAIAnalyse = true
                    viewModel.hideAIRecognition = false
                    viewModel.hideShowBird = false
                    viewModel.hideShowAnimal = true
                } else if (devices.all { isAnimalDevice(it) }) {
                    viewModel.hideAIAnalyse = true
                    viewModel.hideAIRecognition = false
                    viewModel.hideShowBird = true
                    viewModel.hideShowAnimal = false
                } else if (devices.all { isAnimalOrBirdDevice(it) }) {
                    viewModel.hideAIAnalyse = true
                    viewModel.hideAIRecognition = false
                    viewModel.hideShowBird = false
                    viewModel.hideShowAnimal = false
                } else {
                    if (hasAnimalOrBirdDevice) {
                        viewModel.hideAIRecognition = false
                        viewModel.hideAIAnalyse = false
                        viewModel.hideShowBird = !hasBirdDevice
                        viewModel.hideShowAnimal = hasBirdDevice && !hasPetDevice
                    } else {
                        viewModel.hideAIRecognition = true
                        viewModel.hideAIAnalyse = false
                    }
                }
            }
        }
    }

    /**
     * The AI data-sharing agreement applies only to Standard and Premium. The level-tab handlers
     * and refreshLiteLevelVisibility keep this visibility in step when the level changes. The
     * purchase checks skip the AI checkbox while the container is hidden.
     */
    private fun initAiProtocolText() {
        // 根据不同的 Tab 来决定是否显示
        binding.aiAgreementContainer.visibility =
            if (arrayOf("Standard", "Premium").contains(viewModel.currentIdent)) View.VISIBLE
            else View.GONE
        binding.aiContentAgreement.text = getString(R.string.cloud_i_agree_to_share_my_device_data)
    }


    /**
     * Copies the launch arguments into the view model. uid, iccid and name default to empty and
     * ident defaults to "Basic". dataService and migrateProducts are JSON strings decoded with
     * Gson, and they are null when absent.
     */
    private fun initArgs() {
        val bundle = arguments

        viewModel.uid = bundle?.getString("uid") ?: ""
        viewModel.iccId = bundle?.getString("iccid") ?: ""
        viewModel.name = bundle?.getString("name") ?: ""

        val dataService = bundle?.getString("dataService")
            ?.let { GsonUtils.fromJson(it, UbiaApiType_DeviceServicesReplyData.Data::class.java) }
        val migrateProducts =
            bundle?.getString("migrateProducts")?.let {
                GsonUtils.fromJson(
                    it,
                    UbiaApiType_GetMigrateProductReplyData.Data::class.java
                )
            }
        val currentIdent = bundle?.getString("ident") ?: "Basic"

        viewModel.currentIdent = currentIdent

        viewModel.dataService = dataService
        viewModel.migrateProducts = migrateProducts
        viewModel.isChinaMainLand = UbiaUtil.isChinaMainland(requireContext())

        // The order subscription comes from the shared activity view model, not from the
        // arguments.
        viewModel.orderSubscription = shareViewModel.orderSubscription

        // Both JSON entries are removed after decoding. If this runs again on the same arguments,
        // for example when the view is recreated, dataService and migrateProducts come back null.
        bundle?.remove("dataService")
        bundle?.remove("migrateProducts")

        handleAnimalAndBirdDevice()
    }

    private fun initClicks() {
        // Every click flow is collected in the view lifecycle scope, so the collectors stop when
        // the view is destroyed.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        binding.icAgreement.throttleClicks().onEach {
            viewModel.onAgreementSelectClick()
        }.launchIn(lifecycleScope)

        binding.icAiAgreement.throttleClicks().onEach {
            viewModel.onAiAgreementSelectClick()
        }.launchIn(lifecycleScope)

        // The main agreement is always required, and the AI agreement only while its container is
        // visible, that is on Standard and Premium. A blocked tap tracks the reason, shows a toast
        // and returns before the purchase and the activate tracking.
        binding.purchaseActivate.throttleClicks().onEach {
            // 首先检查主协议是否被选中
            if (!viewModel.agreementSelect) {
                PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                showToast(getString(R.string.register_protocol_tip))
                return@onEach
            }

            // 检查 AI 协议是否被选中（仅在 AI 协议容器可见时）
            if (!viewModel.aiAgreementSelect && binding.aiAgreementContainer.visibility == View.VISIBLE) {
                PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                showToast(getString(R.string.register_protocol_tip))
                return@onEach
            }

            // Direct purchase creates the order here and closes the overlay, but only when the
            // first-charge amount parses to a non-zero number; a null, unparseable or zero amount
            // does nothing except the activate tracking. Otherwise the purchase moves to
            // PayMultiActivityV2. Small values go in the intent, while the larger objects go
            // through the PayConfig singleton. Each object is written only when it is non-null, so
            // an earlier PayConfig value stays when the current one is null.
            if (viewModel.canDirectPurchase()) {
                if ((viewModel.currentFirstCharge?.amount?.toDoubleOrNull() ?: 0.0) != 0.0) {
                    createOrder()
                    shareViewModel.closeOverlay()
                }
            } else {
                val intent = Intent(requireContext(), PayMultiActivityV2::class.java)

                intent.putExtra("uid", viewModel.uid)
                intent.putExtra("ident", viewModel.currentIdent)
                intent.putExtra("isChinaMainLand", viewModel.isChinaMainLand)

                viewModel.productPurchasableData?.let {
                    PayConfig.get().productPurchasableData = it
                }
                viewModel.dataService?.let {
                    PayConfig.get().sdata = it
                }
                viewModel.currentSelectProduct?.let {
                    PayConfig.get().currentSelectProduct = it
                }
                viewModel.migrateProducts?.let {
                    PayConfig.get().migrateProducts = it
                }
                shareViewModel.orderSubscription?.let {
                    PayConfig.get().orderSubscription = it
                }
                viewModel.currentSelectProduct?.let {
                    PayTrackUtil.trackPayActionClickCloudProductAddChart(
                        cloudProductItem = it,
                        serviceIdent = viewModel.currentIdent
                    )
                }
                startActivity(intent)
            }
            // Runs after either branch whenever a product is selected, but never for taps stopped
            // by the agreement checks.
            viewModel.currentSelectProduct?.let {
                PayTrackUtil.trackPayActionClickActivateClickCloud(
                    it
                )
            }
        }.launchIn(lifecycleScope)

        // Each level tab acts only when it is not already current. The steps run in order: shared
        // view model, this view model, tab highlight, then the benefits page reload, with its URL
        // fetched after onLevelTabClick has run. Standard and Premium show the AI agreement.
        binding.premiumText.throttleClicks().onEach {
            if (viewModel.currentIdent != "Premium") {
                shareViewModel.changeLevel("Premium")
                viewModel.onLevelTabClick("Premium")
                changeLevelBackground("Premium")
                binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
                binding.aiAgreementContainer.visibility = VISIBLE
            }
        }.launchIn(lifecycleScope)

        binding.standardText.throttleClicks().onEach {
            if (viewModel.currentIdent != "Standard") {
                shareViewModel.changeLevel("Standard")
                viewModel.onLevelTabClick("Standard")
                changeLevelBackground("Standard")
                binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
                binding.aiAgreementContainer.visibility = VISIBLE
            }
        }.launchIn(lifecycleScope)

        // Basic and Lite hide the AI agreement container, which also removes the AI checkbox from
        // the purchase checks.
        binding.basicText.throttleClicks().onEach {
            if (viewModel.currentIdent != "Basic") {
                shareViewModel.changeLevel("Basic")
                viewModel.onLevelTabClick("Basic")
                changeLevelBackground("Basic")
                binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
                binding.aiAgreementContainer.visibility = GONE
            }
        }.launchIn(lifecycleScope)

        binding.liteText.throttleClicks().onEach {
            if (viewModel.currentIdent != "Lite") {
                shareViewModel.changeLevel("Lite")
                viewModel.onLevelTabClick("Lite")
                changeLevelBackground("Lite")
                binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
                binding.aiAgreementContainer.visibility = GONE
            }
        }.launchIn(lifecycleScope)

        // Opens the comparison page in a bottom dialog built anew on each tap.
        binding.compareBenefitsBtn.throttleClicks().onEach {
            showCompareDialog()
        }.launchIn(lifecycleScope)

        // The cart listener is attached only for a single-device purchase, matching
        // initShoppingView, which makes the cart views invisible otherwise. It runs the same
        // agreement checks as the activate button and hands over the same data through the intent
        // and PayConfig, but with no tracking of the add-to-cart click.
        if (viewModel.isSingleDevice()) {
            binding.shoppingCartText.throttleClicks().onEach {
                if (!viewModel.agreementSelect) {
                    PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                    showToast(getString(R.string.register_protocol_tip))
                } else if (!viewModel.aiAgreementSelect && binding.aiAgreementContainer.visibility == VISIBLE) {
                    PayTrackUtil.trackPayActionClickPayBlocked("agreement_not_checked")
                    showToast(getString(R.string.register_protocol_tip))
                } else {
                    val intent = Intent(requireContext(), PayMultiActivityV2::class.java)

                    intent.putExtra("uid", viewModel.uid)
                    intent.putExtra("ident", viewModel.currentIdent)
                    intent.putExtra("isChinaMainLand", viewModel.isChinaMainLand)

                    viewModel.productPurchasableData?.let {
                        PayConfig.get().productPurchasableData = it
                    }
                    viewModel.dataService?.let {
                        PayConfig.get().sdata = it
                    }
                    viewModel.currentSelectProduct?.let {
                        PayConfig.get().currentSelectProduct = it
                    }
                    viewModel.migrateProducts?.let {
                        PayConfig.get().migrateProducts = it
                    }
                    shareViewModel.orderSubscription?.let {
                        PayConfig.get().orderSubscription = it
                    }

                    startActivity(intent)
                }
            }.launchIn(lifecycleScope)
        }

        // The detail button and the dark background behind the overlay both toggle the overlay
        // through the shared view model. overlayVisibleFlow in initViewObserve turns that state
        // into visibility.
        binding.purchaseDetail.throttleClicks().onEach {
            shareViewModel.updateOverlayVisible()
        }.launchIn(lifecycleScope)

        binding.overlayBlackBg.throttleClicks().onEach {
            shareViewModel.updateOverlayVisible()
        }.launchIn(lifecycleScope)

        // 优惠券选择点击事件
        binding.productDetailCouponContainer.throttleClicks().onEach {
            // The coupon dialog opens only when the current device has usable coupons; otherwise
            // the tap does nothing.
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                showCouponDialog()
            }
        }.launchIn(lifecycleScope)
    }

    private fun initLevelTab() {
        // "nb" is the ISO 639-1 code for Norwegian Bokmål. For that language all four tab labels
        // get the sp_24 dimension, applied in pixel units.
        if (Locale.getDefault().language == "nb") {
            binding.premiumText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_24).toFloat()
            )
            binding.standardText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_24).toFloat()
            )
            binding.basicText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_24).toFloat()
            )
            binding.liteText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_24).toFloat()
            )
        }
        val lowestLevel = viewModel.lowestLevel
        val currentIdent = viewModel.currentIdent

        // The ident from the arguments is sent to the shared view model first, and the blocks
        // below may override it.
        shareViewModel.changeLevel(currentIdent)

        // A lowest level above Lite hides the tabs below it and forces the ident to that level.
        // "Lite", or any other value, matches no branch and hides nothing.
        when (lowestLevel) {
            "Basic" -> {
                // 最低等级是Basic，则不显示Lite的入口
                binding.liteText.visibility = View.GONE
                binding.liteTab.visibility = View.GONE

                viewModel.currentIdent = "Basic"
                shareViewModel.changeLevel("Basic")
            }

            "Standard" -> {
                // 最低等级是Standard，则不显示Lite和Basic的入口
                binding.basicText.visibility = View.GONE
                binding.liteText.visibility = View.GONE
                binding.basicTab.visibility = View.GONE
                binding.liteTab.visibility = View.GONE

                viewModel.currentIdent = "Standard"
                shareViewModel.changeLevel("Standard")
            }

            "Premium" -> {
                // 最低等级是Premium，则不显示Lite、Basic和Standard的入口
                binding.standardText.visibility = View.GONE
                binding.basicText.visibility = View.GONE
                binding.liteText.visibility = View.GONE
                binding.standardTab.visibility = View.GONE
                binding.basicTab.visibility = View.GONE
                binding.liteTab.visibility = View.GONE

                viewModel.currentIdent = "Premium"
                shareViewModel.changeLevel("Premium")
            }
        }

        // 高于等于最低等级才可以使用
        when (currentIdent) {
            "Premium" -> {
                // Restores the argument ident when it ranks at or above the lowest level, because
                // currentIdent was read before the first when. Example: with lowest "Basic" and
                // argument "Premium", the block above sets Basic, then this check passes and
                // Premium wins. With argument "Lite" the check fails and Basic stays.
                if (isLevelMoreThanLowestLevel(currentIdent, lowestLevel)) {
                    viewModel.currentIdent = "Premium"
                    shareViewModel.changeLevel("Premium")
                }
            }

            "Standard" -> {
                if (isLevelMoreThanLowestLevel(currentIdent, lowestLevel)) {
                    viewModel.currentIdent = "Standard"
                    shareViewModel.changeLevel("Standard")
                }
            }

            "Basic" -> {
                if (isLevelMoreThanLowestLevel(currentIdent, lowestLevel)) {
                    viewModel.currentIdent = "Basic"
                    shareViewModel.changeLevel("Basic")
                }
            }

            "Lite" -> {
                if (isLevelMoreThanLowestLevel(currentIdent, lowestLevel)) {
                    viewModel.currentIdent = "Lite"
                    shareViewModel.changeLevel("Lite")
                }
            }
        }
        // Highlights whichever ident survived both blocks.
        changeLevelBackground(viewModel.currentIdent)
    }

    @SuppressLint("SetTextI18n")
    private fun initProtocolText() {
        // Builds one sentence from five string resources: the subscription tip, a privacy link, a
        // terms link, the word for "and", and a renewal link. Each link is a ClickableSpan over
        // its whole piece, drawn orange and underlined.
        val subscriptionTip = SpannableString(getString(R.string.pay_subscription_before))
        val privacyProtocol = SpannableString(getString(R.string.pay_agree_privacy))
        val termServiceProtocol = SpannableString(getString(R.string.pay_agree_protocol))
        val and = SpannableString(getString(R.string.comm_protocol_and))
        val renewal = SpannableString(getString(R.string.pay_agree_renewal))

        privacyProtocol.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.orange_ef9534)
                ds.isUnderlineText = true
            }
        }, 0, privacyProtocol.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        termServiceProtocol.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermService()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.orange_ef9534)
                ds.isUnderlineText = true
            }
        }, 0, termServiceProtocol.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        renewal.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showRenewalAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.orange_ef9534)
                ds.isUnderlineText = true
            }
        }, 0, renewal.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        // The pieces are joined with spaces, with " , " between the privacy and terms links. The
        // spans travel with each SpannableString into the builder.
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(subscriptionTip)
        stringBuilder.append(" ")
        stringBuilder.append(privacyProtocol)
        stringBuilder.append(" , ")
        stringBuilder.append(termServiceProtocol)
        stringBuilder.append(" ")
        stringBuilder.append(and)
        stringBuilder.append(" ")
        stringBuilder.append(renewal)

        val spannedString = SpannedString(stringBuilder)
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // would render but not respond.
        binding.contentAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.contentAgreement.text = spannedString
        // Gravity follows the default locale's layout direction: right for right-to-left
        // languages, left otherwise.
        val direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            binding.contentAgreement.gravity = Gravity.RIGHT
        } else {
            binding.contentAgreement.gravity = Gravity.LEFT
        }
    }

    private fun initRv() {
        // The product list scrolls horizontally. The listener below keeps a pointer arrow under
        // the middle visible item.
        binding.productList.adapter = adapter
        binding.productList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // 添加滚动监听
        binding.productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.let { lm ->
                    val firstVisibleItem = lm.findFirstVisibleItemPosition()
                    val lastVisibleItem = lm.findLastVisibleItemPosition()

                    // Only horizontal movement recalculates the arrow.
                    if (dx != 0) {
                        // 动态调整箭头位置,展示在中间
                        val position = (firstVisibleItem + lastVisibleItem) / 2
                        val firstVisibleView = lm.findViewByPosition(firstVisibleItem)
                        // 1. 获取 menu view
                        val child = recyclerView.findViewHolderForAdapterPosition(position)
                            ?.itemView ?: return
                        // For the last item calculateWidth is 0, so x is the item's left edge.
                        // Otherwise x is the left edge in window coordinates plus half the item
                        // width, for example 300 + 240 / 2 = 420.
                        val calculateWidth =
                            if (position + 1 < adapter.itemCount) child.width else 0
                        val loc = IntArray(2)
                        // 2. 获取箭头要指向menu view的哪个位置
                        child.getLocationInWindow(loc)
                        val x = loc[0] + calculateWidth / 2f
                        // The second argument is the first visible item's width, falling back to
                        // calculateWidth when that view is not found.
                        viewModel.updateArrowMarginPosition(
                            x,
                            firstVisibleView?.width ?: calculateWidth
                        )
                    }
                }
            }
        })
    }


    private fun initShoppingView() {
        // INVISIBLE rather than GONE keeps the space of the cart views in the layout when the
        // purchase is not for a single device.
        binding.shoppingCartIc.visibility = if (!viewModel.isSingleDevice()) View.INVISIBLE
        else View.VISIBLE
        binding.shoppingCartText.visibility = if (!viewModel.isSingleDevice()) View.INVISIBLE
        else View.VISIBLE
    }

    private fun initView() {
        // initLevelTab runs first because it may change viewModel.currentIdent before
        // initAiProtocolText reads it.
        initLevelTab()
        initWebView()
        initShoppingView()
        initProtocolText()
        initAiProtocolText()
        initRv()
    }

    private fun initViewObserve() {
        // These collectors run in the view lifecycle scope and update views straight from the
        // emitted values.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // Each agreement emission updates the checkbox drawable and is also tracked.
        viewModel.agreementSelectFlow.onEach {
            binding.icAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_pay_bg_cb)
            PayTrackUtil.trackPayActionClickAgreementToggle(it)
        }.launchIn(lifecycleScope)
        viewModel.aiAgreementSelectFlow.onEach {
            binding.icAiAgreement.setImageResource(if (it) R.drawable.icon_selected_ai_cloud else R.drawable.comm_pay_bg_cb)
            PayTrackUtil.trackPayActionClickAiAgreementToggle(it)
        }.launchIn(lifecycleScope)

        viewModel.renewTipsFlow.onEach {
            binding.productRenewTips.text = it
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach {
            if (it) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }.launchIn(lifecycleScope)

        // 产品列表数据
        viewModel.productListFlow.onEach {
            // The emitted list replaces the adapter items with a whole-list refresh. The sticky
            // subscription-failure event is then checked against this new list.
            adapter.items = it
            adapter.notifyDataSetChanged() // 刷新适配器

            // 检查是否有订阅失败粘性事件，选中对应的单次支付产品
            checkAndHandleSubscriptionFailureEvent(it)
        }.launchIn(lifecycleScope)

        viewModel.firstChargeFlow.onEach {
            // The pair's first value picks the title (first charge or total), and its second value
            // is shown as the price text as is.
            binding.purchaseTitle.text =
                if (it.first) getString(R.string.pay_first_charge) + ":" else getString(R.string.pay_total)
            binding.purchasePrice.text = it.second
        }.launchIn(lifecycleScope)


        viewModel.createOrderFlow.onEach {
            if (it != null) {
                showPayServiceDialog(it)
            }
        }.launchIn(lifecycleScope)

        // Only true is handled: the no-product tip and the shared state are switched on, and a
        // later false does not hide them again.
        viewModel.needToShowNoProductFlow.onEach {
            if (it) {
                binding.payNoProductTip.visibility = VISIBLE
                binding.payNoProductTip.text = viewModel.noProductTipText
                shareViewModel.updateNoProductState(true)
            }
        }.launchIn(lifecycleScope)

        viewModel.showBottomPriceFlow.onEach {
            // With the price block visible, the activate button gets the fixed dp_260 width;
            // without it, the button spans the parent.
            binding.purchasePriceContainer.visibility = if (it) VISIBLE else GONE
            if (it) {
                binding.purchaseActivate.setViewWidth(requireContext().resources.getDimensionPixelSize(R.dimen.dp_260))
            } else {
                binding.purchaseActivate.setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }.launchIn(lifecycleScope)

        viewModel.showUnpaidOrderTipFlow.onEach {
            // Confirming the unpaid-order dialog opens the order history filtered to this device's
            // uid.
            val uids = listOf(viewModel.uid)
            DialogUtil.getInstance().showCommTipDialog(
                requireContext(),
                null,
                getString(R.string.pay_order_unpaid_tip),
                getString(R.string.comm_cancel),
                getString(R.string.pay_check_out),
                null
            ) {
                // 跳转到订单列表
                PayHistoryActivityV2.start(
                    requireActivity(), "", "cloudstorage", false, true, uids
                )
            }
        }.launchIn(lifecycleScope)

        viewModel.showProcessTipFlow.onEach {
            DialogUtil.getInstance().showCommTipDialog(
                requireContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.pay_there_are_currently_orders_being_processed),
                null,
                getString(R.string.comm_ok),
                null,
                null
            )
        }.launchIn(lifecycleScope)


        shareViewModel.overlayVisibleFlow.onEach {
            binding.overlayProductDetailContainer.visibility = if (it) VISIBLE else GONE
        }.launchIn(lifecycleScope)

        // The detail button shows only when a reply exists and its amount parses to a non-zero
        // number. The detail views are refreshed for any non-null reply, even while the button
        // stays hidden.
        viewModel.firstChargeDetailFlow.onEach {
            binding.purchaseDetail.visibility =
                if (it == null || (it.amount?.toDoubleOrNull()
                        ?: 0.0) == 0.0)
                    View.GONE else View.VISIBLE
            if (it != null)
                updateProductDetailView(it)
        }.launchIn(lifecycleScope)

        viewModel.aliPayFlow.onEach {
            // The Alipay call is launched on the IO dispatcher within the view lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) {
                AliPay.aliPay(requireActivity(), it)
            }
        }.launchIn(lifecycleScope)

        viewModel.loadProductFinishFlow.onEach {
            // The currency comes from the first service's first product's first detail. Any
            // missing level gives an empty string, which is still passed to
            // getDeviceMigrateProduct.
            val currency =
                viewModel.productPurchasableData?.service_list?.firstOrNull()?.products?.firstOrNull()?.product_details?.firstOrNull()?.currency
            shareViewModel.getDeviceMigrateProduct(currency ?: "")
        }.launchIn(lifecycleScope)

        viewModel.purchaseExtraConditionUpdatedFlow.onEach {
            // A change in purchase conditions can hide Lite and move the selection to Basic; see
            // refreshLiteLevelVisibility.
            refreshLiteLevelVisibility()
        }.launchIn(lifecycleScope)

        // 变更产品价格
        shareViewModel.loadMigrateProductFinishFlow.onEach {
            // When the shared view model finishes loading migrate products, they are copied into
            // this view model and the product list is filtered again.
            viewModel.migrateProducts = shareViewModel.migrateProducts
            viewModel.filterProductList()
        }.launchIn(lifecycleScope)
    }

    /**
     * The inline benefits page runs with JavaScript and DOM storage, with no wide viewport or
     * overview scaling, and with text zoom fixed at 100 percent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        // 启用 JavaScript
        binding.webview.settings.javaScriptEnabled = true

        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = false
        binding.webview.settings.loadWithOverviewMode = false

        binding.webview.settings.textZoom = 100


        // Setting any WebViewClient makes link navigation load inside this WebView instead of
        // being handed to another app.
        binding.webview.webViewClient = object : WebViewClient() {}

        binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
    }

    private fun isDarkMode(context: Context): Boolean {
        // Masks uiMode with UI_MODE_NIGHT_MASK so only the night bits are compared; an undefined
        // night mode counts as not dark. The result is passed to the benefits and comparison URL
        // builders.
        val currentMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentMode == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * Returns true when lowestLevel is at or below currentIdent in the order Lite < Basic <
     * Standard < Premium. For example, ("Standard", "Basic") is true and ("Basic", "Standard") is
     * false. An unknown currentIdent, or a lowestLevel outside the four names, returns false.
     */
    private fun isLevelMoreThanLowestLevel(currentIdent: String, lowestLevel: String): Boolean {
        when (currentIdent) {
            "Premium" -> {
                return arrayOf("Lite", "Basic", "Standard", "Premium").contains(lowestLevel)
            }

            "Standard" -> {
                return arrayOf("Lite", "Basic", "Standard").contains(lowestLevel)
            }

            "Basic" -> {
                return arrayOf("Lite", "Basic").contains(lowestLevel)
            }

            "Lite" -> {
                return arrayOf("Lite").contains(lowestLevel)
            }
        }
        return false
    }

    private fun refreshLiteLevelVisibility() {
        // The Lite tab is shown or hidden here only when Lite is the lowest level; otherwise
        // initLevelTab has already hidden it. If Lite is selected while it should be hidden, the
        // selection falls back to Basic with the same steps as a Basic tab click, including hiding
        // the AI agreement.
        val shouldShowLite = viewModel.shouldShowLiteLevel()
        if (viewModel.lowestLevel == "Lite") {
            binding.liteText.visibility = if (shouldShowLite) VISIBLE else GONE
            binding.liteTab.visibility = if (shouldShowLite) VISIBLE else GONE
        }
        if (!shouldShowLite && viewModel.currentIdent == "Lite") {
            viewModel.onLevelTabClick("Basic")
            shareViewModel.changeLevel("Basic")
            changeLevelBackground("Basic")
            binding.webview.loadUrl(viewModel.getBenefitsInfoUrl(isDarkMode(requireContext())))
            binding.aiAgreementContainer.visibility = GONE
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.pay_layout_ai_cloud
    }

    override fun initVariableId(): Int {
        return 1
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    @SuppressLint("ShowToast")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only the web pay activity's OK result carrying a failed pay_status, and only
        // while webPayId holds a subscription order id. A missing pay_status reads as -1.
        if (requestCode == ConstantsEvent.REQUEST_CODE_PAY_WEB && resultCode == Activity.RESULT_OK) {
            data?.let {
                val payStatus = it.getIntExtra("pay_status", -1)
                if (payStatus == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED && webPayId.isNotBlank()) {
                    // The id is copied first because webPayId is cleared below, before the
                    // dialog's confirm callback can run.
                    val cancelOrderId = webPayId

                    // The devices of the last order lose their subscription-only marking and are
                    // announced in a sticky PayRestoreSinglePurchaseEvent.
                    // registerSubscriptionFailureReceiver turns that event into
                    // restoreSinglePurchaseAfterSubscriptionFailure.
                    val deviceIds = PayUtilsV2.lastOrderUids
                    PayConfig.get().removeSubscriptionOnlyDeviceIds(deviceIds)
                    // 将相关的设备Id 插入粘性总线
                    RxBus.getDefault()
                        .postSticky(PayRestoreSinglePurchaseEvent(true, deviceIds))

                    // 单设备已订阅时，不进行弹窗和调用取消订单操作
                    val shouldShowDialog = viewModel.isSingleDeviceSubscribed()

                    // When the single device is already subscribed, the id is cleared and the
                    // method returns, with no dialog and no cancel request.
                    if (shouldShowDialog) {
                        webPayId = ""
                        return
                    }
                    // Confirming posts a sticky failure event with the selected product's days (30
                    // when none) and currency. It then requests cancellation of the unpaid order
                    // and selects a matching one-time product. Dismissing the dialog instead
                    // leaves the order and the selection untouched.
                    DialogUtil.getInstance().showCommTipDialog(
                        requireContext(),
                        null,
                        getString(R.string.cloud_subscription_payment_failed),
                        getString(R.string.comm_cancel),
                        getString(R.string.comm_ok),
                        null
                    ) {
                        RxBus.getDefault().postSticky(
                            PaySubscriptionOrderFailureEvent(
                                true,
                                viewModel.currentSelectProduct?.days ?: 30,
                                viewModel.currentSelectProduct?.productDetail?.currency ?: ""
                            )
                        )
                        val request = UbiaApiType_CancelOrderRequest()
                        request.order_id = cancelOrderId

                        // 取消订单的 API 请求
                        ServerApiClient.getApiService().callCancelOrder(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The cancel result is only tracked: code 0 counts as success, and
                                // any other code or an error counts as failure.
                                if (it.code == 0) {
                                    PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                        "success",
                                        cancelOrderId,
                                        null,
                                        null
                                    )
                                } else {
                                    PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                        "fail",
                                        cancelOrderId,
                                        it.code,
                                        it.msg
                                    )
                                }
                            }, {

                                PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                    "fail",
                                    cancelOrderId,
                                    null,
                                    it.message
                                )
                            })

                        // 检查是否有订阅失败事件需要处理
                        val productList = adapter.items
                        // If the list is still empty, the sticky event stays and is applied later
                        // by productListFlow or onResume.
                        if (productList.isNotEmpty()) {
                            checkAndHandleSubscriptionFailureEvent(productList)
                        }
                    }
                    // Cleared as soon as the dialog is shown, so a later result with no pending id
                    // is ignored; the callback uses cancelOrderId instead.
                    webPayId = ""
                }
            }
        }
    }

    override fun onDestroyView() {
        // The billing controller is destroyed and dropped together with the view, before the base
        // class tears down.
        googlePlayPurchaseController?.destroy()
        googlePlayPurchaseController = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, restore is called on the controller if one exists, products and coupons
        // are refreshed, and a pending subscription-failure event is applied to the current items.
        googlePlayPurchaseController?.restore()
        // 刷新产品列表和优惠券状态
        viewModel.refreshProductListWithCoupons()
        // 检查是否有订阅失败粘性事件需要处理
        val productList = adapter.items
        if (productList.isNotEmpty()) {
            checkAndHandleSubscriptionFailureEvent(productList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The billing controller is created only when the GOOGLE_PLAY flag is on and Google
        // services are supported. Its success callback acts only while the fragment is added: it
        // shows a toast, posts the sticky pay-success event and reloads products. Its waiting
        // callback drives the same wait dialog as waitDialogFlow.
        if (getHelper().getBooleanConfig(
                "GOOGLE_PLAY",
                false
            ) && UbiaAppUtils.isSupportGoogle(requireContext())
        ) {
            googlePlayPurchaseController = GooglePlayPurchaseController(
                activity = requireActivity(),
                onPurchaseSuccess = {
                    if (isAdded) {
                        CommToastUtil.showToast(
                            requireContext(),
                            getString(R.string.my_cloud_pay_success),
                            0,
                            2
                        )
                        RxBus.getDefault()
                            .postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
                        viewModel.refreshProductListWithCoupons()
                    }
                },
                onWaitingChanged = { waiting ->
                    if (waiting) {
                        showWaitDialog()
                    } else {
                        dismissWaitDialog()
                    }
                }
            )
        }
        // googlePlayBillingSupported is false whenever no controller was created.
        viewModel.googlePlayBillingSupported =
            googlePlayPurchaseController?.isSupported == true
        // The order here matters. initArgs fills uid and ident before initView lays out the tabs.
        // The RxBus receiver and the flow collectors are attached before
        // loadSubscriptionOnlyDevices and loadPurchaseProductList start, and the click handlers
        // are attached after the observers.
        initArgs()
        registerSubscriptionFailureReceiver()
        initView()
        initViewObserve()
        initClicks()
        // 加载自动续费订阅单设备列表
        viewModel.loadSubscriptionOnlyDevices()
        viewModel.loadPurchaseProductList()
    }

    override fun registerRxBus() {
        // Coupon changes refresh the product list only while the fragment is resumed; changes made
        // while paused are covered by the refresh in onResume.
        super.registerRxBus()
        // 监听优惠券变化事件
        addSubscribe(
            RxBus.getDefault()
                .toObservable(PayCouponChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    // 当优惠券发生变化时，刷新产品列表
                    if (isResumed) {
                        viewModel.refreshProductListWithCoupons()
                    }
                })
    }

    private fun showCompareDialog() {

        // The comparison page gets its own WebView. Unlike the inline benefits page, it uses a
        // wide viewport with overview mode and 85 percent text zoom. The rounded background plus
        // clipToOutline clips the web content to the dialog's corners.
        val dialog = Dialog(requireContext(), R.style.ListDialogTransparentTheme)
        val view = dialog.layoutInflater.inflate(R.layout.dialog_compare_benefit, null)

        val webView = view.findViewById<WebView>(R.id.webview)

        // 启用 JavaScript
        webView.settings.javaScriptEnabled = true

        webView.settings.domStorageEnabled = true
        webView.setBackgroundResource(R.drawable.dialog_pay_web_corners)
        webView.clipToOutline = true

        // 启用视口适配
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        webView.settings.textZoom = 85

        webView.webViewClient = object : WebViewClient() {}

        webView.loadUrl(viewModel.getCompareBenefitsUrl(isDarkMode(requireContext())))
        val cancel = view.findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        // Tapping outside or the cancel view closes the dialog. Its window sits at the bottom,
        // full width, and as tall as its content.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showPayServiceDialog(data: UbiaApiType_CreateOrderV2ReplyData.Data) {
        // Lists the payment methods for the order just created and preselects one, and the last
        // method added becomes the default. goToPayType holds the selection that the confirm
        // button reads.
        val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto, null)
        val llPayContent = view.findViewById<LinearLayout>(R.id.ll_pay_content)
        llPayContent.removeAllViews()
        val tvActivate = view.findViewById<TextView>(R.id.tv_activate)
        // isSubscription is true when the product is not a subscription, that is, a one-time
        // purchase. Google Play, Alipay and WeChat rows are offered only in that case, and the web
        // pay URL gets isSub = !isSubscription.
        val isSubscription = viewModel.currentSelectProduct?.productDetail?.is_subscription == false
        val googlePlayPurchaseInfo =
            googlePlayPurchaseController?.paymentInfo(data.google_play)
        // If Google Play is available for this order, it is the only row. Otherwise web pay is
        // always added, and under the two app checks in UbiaAppUtils, for one-time products,
        // Alipay and WeChat may follow. Example: when both are added, the default becomes 2.
        if (isSubscription &&
            getHelper().getBooleanConfig("GOOGLE_PLAY", false) &&
            UbiaAppUtils.isSupportGoogle(requireContext()) &&
            googlePlayPurchaseController?.isAvailable(googlePlayPurchaseInfo) == true
        ) {
            viewModel.goToPayType = 3
            llPayContent.addView(addItemViewByPay(llPayContent, 3))
        } else {

            viewModel.goToPayType = 0
            llPayContent.addView(addItemViewByPay(llPayContent, 0))

            // Alipay is offered when the language check in UbiaUtil passes or the Alipay app is
            // installed. WeChat is offered when the CN_PAY config contains "wechat" and either
            // that language check passes or WeChat is installed.
            if ((UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) && isSubscription) {
                if (UbiaUtil.isLanguageCns()) {
                    viewModel.goToPayType = 1
                    llPayContent.addView(addItemViewByPay(llPayContent, 1))
                } else if (AliPay.isInstalled(requireContext())) {
                    viewModel.goToPayType = 1
                    llPayContent.addView(addItemViewByPay(llPayContent, 1))
                }

                if (getHelper().getConfig("CN_PAY").contains("wechat") && UbiaUtil.isLanguageCns()) {
                    llPayContent.addView(addItemViewByPay(llPayContent, 2))
                    viewModel.goToPayType = 2
                } else if (getHelper().getConfig("CN_PAY").contains("wechat") && !UbiaUtil.isLanguageCns()) {
                    if (WxModule.getInstance().isInstalled()) {
                        llPayContent.addView(
                            addItemViewByPay(
                                llPayContent,
                                2
                            )
                        )
                        viewModel.goToPayType = 2
                    }
                }
            }
        }

        val tvTotal = view.findViewById<TextView>(R.id.tv_total)
        // The total is amount and currency joined with no space, as the server returned them.
        tvTotal.text = "${data.amount}${data.currency}"
        val childCount = llPayContent.childCount
        // Marks the row whose tag equals goToPayType as selected and clears the rest.
        for (i in 0.until(childCount)) {
            if (llPayContent.getChildAt(i).tag as Int == viewModel.goToPayType) {
                val ivCb = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                ivCb.setImageResource(R.drawable.icon_selected)
            } else {
                val ivCb = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                ivCb.setImageResource(R.drawable.comm_bg_cb)
            }
        }

        tvActivate.setOnClickListener {
            // Confirm dispatches on the selected type. 0 opens the web pay page for a result, 1
            // and 2 hand the order id to the view model, and 3 launches Google Play billing. Type
            // 3 returns without the steps below if the purchase info or the controller is missing.
            if (viewModel.goToPayType == 0) {
                val payUrl = viewModel.getPayPalUrl(
                    viewModel.token,
                    data.order_id,
                    isSub = !isSubscription
                )
                LogUtils.dTag(TAG, "open web pay, order_id = ${data.order_id}")
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra(
                    "url",
                    payUrl
                )
                intent.putExtra("title", "")
                // Only subscription orders are remembered, so onActivityResult cancels and falls
                // back to one-time products only for them.
                webPayId = if (viewModel.currentSelectProduct?.productDetail?.is_subscription == true) {
                    data.order_id
                } else {
                    ""
                }

                startActivityForResult(intent, ConstantsEvent.REQUEST_CODE_PAY_WEB)
                PayTrackUtil.trackPayStepWebPayOpen(data.order_id, !isSubscription)
                PayTrackUtil.trackPayStepWebPayLoad(data.order_id, false)
            } else if (viewModel.goToPayType == 1) {
                viewModel.doAliPay(data.order_id)
            } else if (viewModel.goToPayType == 2) {
                viewModel.goWeixinPay(data.order_id)
            } else if (viewModel.goToPayType == 3) {
                val purchaseInfo = googlePlayPurchaseInfo ?: return@setOnClickListener
                val controller = googlePlayPurchaseController ?: return@setOnClickListener
                controller.launch(purchaseInfo)
            }

            // The chosen type is recorded for the order, the confirm click is tracked with a
            // device count of 1, and the dialog closes.
            PayUtilsV2.updatePayType(viewModel.goToPayType, data.order_id)
            viewModel.currentSelectProduct?.let {
                PayTrackUtil.trackPayActionClickCloudConfirmClick(
                    cloudProductItem = it,
                    deviceNum = 1
                )
            }
            this.payServerDialog?.dismiss()
        }
        // Any earlier payment dialog is closed before the new one replaces it in payServerDialog.
        this.payServerDialog?.dismiss()

        val dialog = Dialog(requireContext(), R.style.ListDialogTransparentTheme)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        this.payServerDialog = dialog
    }

    /**
     * Depending on an app check in UbiaAppUtils, the URL is either a fixed string resource or a
     * template filled with a fixed segment. The page opens through the /my/WebHelper route with
     * the help button off.
     */
    fun showPrivacy() {
        val url = if (UbiaAppUtils.isSoliomPlus()) {
            getString(R.string.privacy_url)
        } else {
            String.format(
                getString(R.string.comm_privacy_url),
                "uboxpro"
            )
        }
        ARouter.getInstance().build("/my/WebHelper")
            .withString("url", url)
            .withString("title", getString(R.string.login_agree_privacy))
            .withBoolean("is_show_help", false)
            .navigation()
    }

    /**
     * Uses the same route as showPrivacy, always with the formatted renewal template.
     */
    fun showRenewalAgreement() {
        ARouter.getInstance().build("/my/WebHelper")
            .withString(
                "url",
                String.format(
                    getString(R.string.comm_renewal_agreement_url),
                    "uboxpro"
                )
            )
            .withString("title", getString(R.string.pay_agree_renewal))
            .withBoolean("is_show_help", false)
            .navigation()
    }

    fun showTermService() {
        // Ignores the tap when isDoubleClick reports a repeat. The URL is chosen the same way as
        // in showPrivacy.
        if (UbiaUtil.isDoubleClick()) return
        var url: String? = null
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.term_service_url)
        } else {
            url = String.format(
                getString(R.string.comm_term_service_url),
                "uboxpro"
            )
        }
        ARouter.getInstance().build("/my/WebHelper")
            .withString("url", url)
            .withString("title", getString(R.string.pay_agree_protocol))
            .withBoolean("is_show_help", false)
            .navigation()
    }

    private fun showCouponDialog() {
        val dialog = Dialog(requireContext(), R.style.ListDialogTransparentTheme)
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.pay_layout_coupon_dialog, null)

        // 获取当前选中的优惠券列表
        val selectedCoupons = ArrayList<UbiaApiType_OrderCouponSelection>()
        // The selection starts with the current coupon bound to this device. The adapter callback
        // edits it in place, and Apply sends the whole list.
        val initialSelection = UbiaApiType_OrderCouponSelection()
        initialSelection.apply {
            coupon_id = viewModel.currentCouponId
            device_id = viewModel.uid
        }
        selectedCoupons.add(initialSelection)

        // 构建优惠券列表数据
        val couponList = viewModel.currentChooseDeviceUsableCoupon
        val devices = listOf(viewModel.uid)

        // 初始化视图
        val rvCoupons = view.findViewById<RecyclerView>(R.id.rv_coupons)
        val tvTotalDiscount = view.findViewById<TextView>(R.id.tv_total_discount)
        val btnApply = view.findViewById<TextView>(R.id.apply_btn)
        val btnClose = view.findViewById<View>(R.id.coupon_dialog_close)

        // 实时更新折扣预览
        val couponDiscountPreview =
            viewModel.couponDiscountPreviewFlow.onEach {
                // This collector uses the fragment's lifecycle scope rather than the view's, so it
                // is cancelled explicitly when the dialog is dismissed.
                tvTotalDiscount.text = "${it.coupon_discount_amount?.toDoubleOrNull() ?: 0.0} ${it.currency ?: ""}"
            }.launchIn(lifecycleScope)
        // 设置折扣总额
        val discount = viewModel.currentFirstCharge?.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        tvTotalDiscount.text = "$discount ${viewModel.currentFirstCharge?.currency ?: ""}"

        // 设置RecyclerView
        rvCoupons.adapter = CouponBoundDeviceAdapter(
            couponList,
            devices,
            selectedCoupons
        ) { couponId, deviceId ->
            // 移除该优惠券原有的选择
            selectedCoupons.removeAll { it.coupon_id == couponId }

            // 如果选择了新的设备，添加新的选择
            if (deviceId.isNotEmpty()) {
                // 移除该设备已有的其他优惠券选择
                selectedCoupons.removeAll { it.device_id == deviceId }

                // Keeps each coupon on at most one device and each device with at most one coupon:
                // the coupon's old entry and the device's old entry are both removed before the
                // new one is added. Example: with C1 on D, picking C2 for D removes C1's entry and
                // leaves only C2 on D. An empty deviceId just removes the coupon.
                val newSelection = UbiaApiType_OrderCouponSelection()
                newSelection.apply {
                    coupon_id = couponId
                    device_id = deviceId
                }
                selectedCoupons.add(newSelection)
            }

            // 发起实时预览
            viewModel.getPreviewCouponDiscount(
                selectedCoupons
            )
            // 更新RecyclerView显示
            rvCoupons.adapter?.notifyDataSetChanged()
        }

        // 设置关闭按钮
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // Apply sends the edited selection to the view model. Closing without Apply discards it,
        // although any previews requested meanwhile were already sent.
        btnApply.setOnClickListener {
            viewModel.applyCouponChanges(
                selectedCoupons
            )
            dialog.dismiss()
        }
        // Dismissal by any path cancels the preview collector.
        dialog.setOnDismissListener {
            couponDiscountPreview.cancel()
        }

        // 显示对话框
        dialog.setContentView(view)
        val window = dialog.window
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    /**
     * Fills the price overlay for the one selected device from the first-charge reply. The product
     * line shows the plan and level, the product price, a duration text and the fixed count x1. A
     * duration of 360 days reads as a year, and anything else as a month or 30 days.
     */
    private fun updateProductDetailView(it: UbiaApiType_GetFirstChargeReplyData.Data) {
        val levelName = viewModel.getIdentText(viewModel.currentIdent)

        val detail = viewModel.currentSelectProduct?.productDetail
        binding.productDetailTitle.productName.setTextColor(resources.getColor(R.color.black_cc, null))
        binding.productDetailTitle.productName.text =
            getString(R.string.pay_ai_cloud_plan) + " — " + levelName
        binding.productDetailTitle.productPrice.setTextColor(resources.getColor(R.color.black_cc, null))
        binding.productDetailTitle.productPrice.text = "${detail?.amount} ${detail?.currency}"
        binding.productDetailTitle.productDay.setTextColor(resources.getColor(R.color.black_66, null))
        binding.productDetailTitle.productDay.text = if (detail?.is_subscription == true) {
            // 根据产品时长显示不同的文本
            if (viewModel.currentSelectProduct?.days == 360) {
                getString(R.string.pay_consecutive_yearly)
            } else {
                getString(R.string.pay_consecutive_monthly)
            }
        } else {
            if (viewModel.currentSelectProduct?.days == 360) {
                getString(R.string.pay_one_year)
            } else {
                getString(R.string.pay_30_days)
            }
        }
        binding.productDetailTitle.productDeviceNum.setTextColor(
            resources.getColor(
                R.color.black_66, null
            )
        )
        binding.productDetailTitle.productDeviceNum.text = "x1"
        binding.productDetailDevice.deviceName.setTextColor(resources.getColor(R.color.black_66, null))
        binding.productDetailDevice.deviceName.text =
            DeviceManagerment.getDevice(viewModel.uid)?.deviceInfo?.nickName
        // For subscriptions, the device line shows how far this device's first charge is below the
        // full price. Example: a price of 9.99 and a first charge of 4.99 give a diff of 5.00,
        // shown as "-5.00" plus the currency. A zero or negative diff, or differing currencies,
        // shows nothing. Locale.US keeps a dot as the decimal separator.
        if (detail?.is_subscription == true) {
            val firstCharge =
                it.device_first_charges.firstOrNull { it.device_id == viewModel.uid }
            val diff =
                (detail?.amount?.toDoubleOrNull() ?: 0.0) - (firstCharge?.amount?.toDoubleOrNull()
                    ?: 0.0)

            // 恢复默认颜色，不添加橙色标记
            binding.productDetailDevice.devicePrice.setTextColor(
                resources.getColor(
                    R.color.black_66,
                    null
                )
            )
            if (diff > 0) {
                if (detail?.currency == (firstCharge?.currency ?: "")) {
                    binding.productDetailDevice.devicePrice.text =
                        "-" + String.format(java.util.Locale.US, "%.2f", diff) + " " + (firstCharge?.currency
                            ?: "")
                } else {
                    binding.productDetailDevice.devicePrice.text = ""
                }
            } else {
                binding.productDetailDevice.devicePrice.text = ""
            }

            // The renewal note uses the reply's original amount. subscription_month 1 picks the
            // monthly text, and any other value picks the yearly one.
            val firstAmount = "${it.original_amount} ${it.currency}"
            binding.productRenewTipsBottom.text = when (detail.subscription_month) {
                1 -> getString(R.string.pay_renew_monthly_tip, firstAmount, "1")
                else -> getString(
                    R.string.pay_renew_year_tip,
                    firstAmount,
                    "1"
                )
            }
        } else {
            // One-time products instead show, in orange, the migrate conversion for this device
            // (level plus its days) when the reply has one for this uid.
            val mp =
                it.migrate_products.firstOrNull { it.device_id == viewModel.uid }
            if (mp != null) {
                binding.productDetailDevice.devicePrice.setTextColor(
                    resources.getColor(R.color.orange_ee6816, null)
                )
                binding.productDetailDevice.devicePrice.text =
                    "${getString(R.string.main_converted_toup)} ${viewModel.getIdentText(viewModel.currentIdent)} + ${mp.days}${getString(R.string.main_days)}"
            } else {
                binding.productDetailDevice.devicePrice.text = ""
            }
            binding.productRenewTipsBottom.text = ""
        }

        // 价格详情
        val discountAmount = it.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        // The coupon line shows the discount as a red negative amount when it is non-zero.
        // Otherwise it shows a pending text if usable coupons exist, or a no-coupons text if none
        // do.
        if (discountAmount != 0.0) {
            binding.couponPrice.text =
                "-${it.coupon_discount_amount?.toDoubleOrNull() ?: 0.0}${it.currency}"
            binding.couponPrice.setTextColor(resources.getColor(R.color.red_e02020, null))
        } else if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
            binding.couponPrice.text = getString(R.string.coupon_pending_use)
            binding.couponPrice.setTextColor(resources.getColor(R.color.black_cc, null))
        } else {
            binding.couponPrice.text = getString(R.string.coupon_no_coupons_available)
            binding.couponPrice.setTextColor(resources.getColor(R.color.black_4d, null))
        }
        // 底部价格
        binding.productDetailTotal.productTotalPrice.text = "${it.amount} ${it.currency}"
    }

    /**
     * Consumes PayRestoreSinglePurchaseEvent on the main thread. Cloud events restore single
     * purchase for their device ids and remove the sticky copy, while other events stay on the
     * bus. The disposable is registered through addSubscribe.
     */
    private fun registerSubscriptionFailureReceiver() {
        // 通过RxBus监听取消订阅后的批量购买事件
        val disposable = RxBus.getDefault()
            .toObservable(PayRestoreSinglePurchaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                // 只处理云存储相关的事件
                if (event.isCloud) {
                    viewModel.restoreSinglePurchaseAfterSubscriptionFailure(event.deviceIds)
                    // 消费完事件后，移除粘性事件
                    RxBus.getDefault()
                        .removeStickyEvent(PayRestoreSinglePurchaseEvent::class.java)
                }
            }
        addSubscribe(disposable)
    }

}
