/*
 * Shows payment order history for one device, or for all devices when no uid is given, on two
 * pager tabs, and lets the user filter orders and pay unpaid ones. Intent extras fill the view
 * model's filter fields. The view model's flows then drive the wait dialog, the opening tab, the
 * payment sheet, Alipay launches and data-plan tips. Payment results come back by three routes:
 * onActivityResult for the web page, a Google Play listener whose purchase tokens are checked with
 * the server, and an integer payment-success event on the bus. Several fields carry values from
 * the moment a payment starts until its result is handled, and isNeedToRefreshOrders holds back a
 * reload until onResume.
 */
package cn.sylato.pay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.adapter.PayHistoryViewPagerAdapter
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.data.PayRestoreSinglePurchaseEvent
import cn.sylato.pay.data.PaySubscriptionOrderFailureEvent
import cn.sylato.pay.databinding.ActivityPayHistoryV2Binding
import cn.sylato.pay.fragment.PayHistorySinglePurchaseFragment
import cn.sylato.pay.fragment.PayHistorySubscriptionFragment
import cn.sylato.pay.googleplay.GooglePlayBillingCoordinator
import cn.sylato.pay.googleplay.GooglePlayBillingProvider
import cn.sylato.pay.utils.PayAlexaServiceFlow
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.pay.view.PayFilterItemView
import cn.sylato.pay.viewmodel.PayHistoryViewModelV2
import cn.sylato.util.ActivityHelper
import cn.sylato.util.UbiaUtil
import cn.sylato.util.throttleClicks
import cn.sylato.widget.CommToastUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.service.pay.alipay.AliPay
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_CloudServiceProductInfo
import com.sylato.serverapi.type.UbiaApiType_OrderInfo
import com.sylato.serverapi.type.UbiaApiType_OrderProductInfo
import com.sylato.serverapi.type.UbiaApiType_VerifyGooglePlayPurchaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PayHistoryActivityV2 :
    BaseMvvmActivity<ActivityPayHistoryV2Binding, PayHistoryViewModelV2>() {

    /**
     * Pager order matters: index 0 is the subscription page and index 1 the single-purchase page.
     * Tab clicks, initialOrderTabFlow, the Alexa start and updateTabIndex all address pages by
     * these indexes.
     */
    private val fragments by lazy {
        listOf<BaseSingleFragment>(
            PayHistorySubscriptionFragment(),
            PayHistorySinglePurchaseFragment()
        )
    }
    /**
     * Starts at 0, so updateTabIndex(0) does nothing until another tab has been shown. The first
     * tab's look before that comes from the layout itself.
     */
    private var currentTabIndex = 0
    private val helper by lazy { ActivityHelper(this) }
    private val alexaServiceFlow by lazy {
        PayAlexaServiceFlow(
            host = this
        )
    }
    /**
     * Copied from the intent and also pushed into the view model. It picks the opening page and
     * the green top-bar and indicator colors.
     */
    private var isAlexaHistory = false
    /**
     * Set when a reload has to wait, for example when the success event arrives while the screen
     * is not active. onResume reloads the orders and clears it.
     */
    private var isNeedToRefreshOrders = false
    /**
     * Holds the one open payment sheet, so that a new sheet can dismiss the old one and onDestroy
     * can close it.
     */
    private var payServerDialog: Dialog? = null
    /**
     * Working copies of the three filters while the filter dialog is open. Only its OK button
     * writes them back to the view model, so Cancel or dismissing the dialog drops the edits.
     */
    private var tempServiceType = ""
    private var tempOrderState = ""
    private var tempFilterDeviceUid = ""
    /**
     * Holds the order id of a web payment started with a true flag. Together with isCloudPay,
     * payDays, payIdent and payCurrency it is read only by the failure branch of onActivityResult.
     * When it is blank, a failure report from the web page is ignored.
     */
    private var webPayId = ""
    private var isCloudPay = true
    private var payDays = 30
    private var payIdent = ""
    private var payCurrency = ""
    /**
     * Null unless the GOOGLE_PLAY config is on and the device supports Google. Every use goes
     * through ?., so on other devices the billing calls are skipped.
     */
    private var googlePlayBilling: GooglePlayBillingCoordinator? = null
    /**
     * Purchase tokens whose server check is still running. It is guarded by its own lock because
     * add and remove run from the listener and from the Rx callbacks.
     */
    private val verifyingGooglePlayPurchaseTokens = mutableSetOf<String>()

    companion object {
        private const val TAG = "PayHistoryActivityV2"
        private const val KEY_PRODUCT_CATEGORY = "product_category"
        private const val KEY_ALEXA_HISTORY = "alexa_history"
        private const val KEY_FROM_EXTERNAL_DIALOG = "from_external_dialog"
        private const val KEY_SELECTED_DEVICE_IDS = "selected_device_ids"
        const val PRODUCT_CATEGORY_CLOUD_STORAGE = "cloudstorage"
        const val PRODUCT_CATEGORY_CARD_FLOW = "cardflow"
        const val ORDER_SUBSCRIPTION = "order_subscription"
        const val ORDER_PAID = "order_paid"
        const val ORDER_UNPAID = "order_unpaid"
        const val ORDER_REFUNDED = "order_refunded"
        const val ORDER_SUSPENDED = "order_suspended"
        const val ORDER_CANCELED = "order_canceled"

        // The extra keys written here are the same text initArgs reads back, including the literal
        // "uid". The id list is wrapped in an ArrayList because putStringArrayListExtra only
        // accepts that type.
        fun start(
            at: Activity,
            uid: String?,
            productCategory: String,
            isAlexaHistory: Boolean = false,
            isFromExternalDialog: Boolean = false,
            selectedDeviceIds: List<String> = emptyList()
        ) {
            val intent = Intent(at, PayHistoryActivityV2::class.java).apply {
                putExtra("uid", uid)
                putExtra(KEY_PRODUCT_CATEGORY, productCategory)
                putExtra(KEY_ALEXA_HISTORY, isAlexaHistory)
                putExtra(KEY_FROM_EXTERNAL_DIALOG, isFromExternalDialog)
                putStringArrayListExtra(
                    KEY_SELECTED_DEVICE_IDS,
                    ArrayList(selectedDeviceIds)
                )
            }
            at.startActivity(intent)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_pay_history_v2

    override fun initVariableId(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The billing coordinator is created before the rest of setup, so it exists by the time
        // onResume calls restore.
        googlePlayBilling = if (helper.getBooleanConfig("GOOGLE_PLAY", false) &&
            UbiaAppUtils.isSupportGoogle(this)
        ) {
            GooglePlayBillingProvider.create(this)
        } else {
            null
        }
        // initArgs must run before initViews, because the top bar and tab indicators read
        // isAlexaHistory and filterServiceType. The observers are attached before the first
        // getOrders call.
        initArgs()
        initViews()
        initClicks()
        initViewObserve()
        viewModel.getOrders()
    }

    private fun initArgs() {
        // A blank uid means all devices. The device filter starts equal to uid, so the first load
        // is limited to that device.
        viewModel.uid = intent.getStringExtra("uid") ?: ""
        viewModel.filterDeviceUid = viewModel.uid
        viewModel.filterServiceType = intent.getStringExtra("product_category") ?: ""
        isAlexaHistory = intent.getBooleanExtra("alexa_history", false)
        viewModel.isAlexaHistory = isAlexaHistory
        viewModel.isFromExternalDialog = intent.getBooleanExtra(KEY_FROM_EXTERNAL_DIALOG, false)
        // Blank ids are dropped and toSet merges duplicates. A missing extra gives an empty set.
        val selectedDeviceIds = intent.getStringArrayListExtra(KEY_SELECTED_DEVICE_IDS)
            ?.filter { it.isNotBlank() }
            .orEmpty()
        viewModel.selectedDeviceIds = selectedDeviceIds.toSet()
    }

    private fun initTopBar() {
        binding.topBar.content.setBackgroundResource(R.color.white)
        // The Alexa check comes first, so an Alexa history opened for cloud storage still gets
        // green. Cloud storage gets orange, and anything else, including an empty category, gets
        // blue.
        binding.topBar.back.backgroundTintList =
            ColorStateList.valueOf(
                resources.getColor(
                    when {
                        isAlexaHistory -> R.color.green_00a573
                        viewModel.filterServiceType == PRODUCT_CATEGORY_CLOUD_STORAGE ->
                            R.color.orange_ef9534

                        else -> R.color.blue_00c2f3
                    },
                    null
                )
            )
        binding.topBar.title.setText(R.string.pay_history)
        binding.topBar.title.setTextColor(resources.getColor(R.color.black_cc, null))
        binding.topBar.rightImage.visibility = View.GONE
    }

    private fun initViewPager() {
        binding.viewPager.adapter = PayHistoryViewPagerAdapter(this, fragments)
        // Swiping is turned off, so pages change only through setCurrentItem from tab clicks, the
        // Alexa start and initialOrderTabFlow.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabIndex(position)
            }
        })
        // Alexa history opens on the single-purchase page. updateTabIndex is also called directly
        // here; its early return makes a repeat call from onPageSelected do nothing.
        if (isAlexaHistory) {
            binding.viewPager.setCurrentItem(1, false)
            updateTabIndex(1)
        }
    }

    private fun initViews() {
        initTopBar()
        initViewPager()
        // Both indicators use the same drawable. Which one is visible is switched by
        // updateTabIndex.
        binding.subscriptionIndicator.setBackgroundResource(getTabIndicatorBackgroundRes())
        binding.singlePurchaseIndicator.setBackgroundResource(getTabIndicatorBackgroundRes())
    }

    private fun initClicks() {
        // Throttled click flows are collected in lifecycleScope, so they stop when the activity is
        // destroyed.
        binding.topBar.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)
        binding.subscriptionTab.throttleClicks()
            .onEach { binding.viewPager.setCurrentItem(0, false) }
            .launchIn(lifecycleScope)
        binding.singlePurchaseTab.throttleClicks()
            .onEach { binding.viewPager.setCurrentItem(1, false) }
            .launchIn(lifecycleScope)
    }

    private fun initViewObserve() {
        // Lets the view model choose the page after it loads orders; the change is made without
        // animation.
        viewModel.initialOrderTabFlow.onEach { tabIndex ->
            binding.viewPager.setCurrentItem(tabIndex, false)
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach { isShow ->
            if (isShow) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }.launchIn(lifecycleScope)

        viewModel.showPayDialogFlow.onEach {
            // Each order the view model asks to pay goes through the Alexa check before the
            // payment sheet is shown.
            prepareHistoryPayment(it)
        }.launchIn(lifecycleScope)

        viewModel.aliPayFlow.onEach {
            // The Alipay call is launched on the IO dispatcher, so it does not run on the main
            // thread; it is still tied to the activity's scope.
            lifecycleScope.launch(Dispatchers.IO) {
                AliPay.aliPay(this@PayHistoryActivityV2, it)
            }
        }.launchIn(lifecycleScope)

        // A null reply is ignored. Otherwise each item can raise one of three flags, and a flag
        // stays set once any item raises it.
        viewModel.cardServiceFlow.onEach { cardServiceReply ->
            if (cardServiceReply != null) {
                var isExpired = false
                var isTraffic = false
                var isWarn = false
                cardServiceReply.items.forEach { item ->
                    val device = findDeviceByIccid(item.iccid)
                    // Found by iccid match. The eSIM path needs the device to report both an eSIM
                    // card in use and the is_ubia_esim flag; a device with no match takes the
                    // plain-card path.
                    val isUboxEsim = device?.deviceInfo?.using_card_is_esim == true &&
                            device.deviceInfo.is_ubia_esim
                    if (isUboxEsim) {
                        // The eSIM detail is matched by eid against the device's eid. If no detail
                        // matches, the expiry check below counts the plan as exhausted.
                        val esimDetail = cardServiceReply.esim_items
                            .find { it.esim_eid == device?.deviceInfo?.esim_eid }
                        if (esimDetail?.only_has_trial == true) isExpired = true
                        // expired_utc is in seconds and is scaled to milliseconds. For example,
                        // 100 becomes 100000 ms and is compared with the current time in ms.
                        if (esimDetail?.expired_utc == null ||
                            System.currentTimeMillis() > esimDetail.expired_utc * 1000L
                        ) isTraffic = true
                        // Ends this item only, like continue, so eSIM devices never reach the
                        // plain-card checks below.
                        return@forEach
                    }

                    // Both fields must hold exactly these values; a null in either field does not
                    // mark the plan as expired.
                    if (item.only_has_trial == true && item.is_lifetime_plan == false) {
                        isExpired = true
                    }
                    val deviceItem = findDeviceByIccid(item.iccid)
                    // The status strings are compared exactly, so any other value, or a device not
                    // found, raises neither flag.
                    if (deviceItem?.deviceInfo?.card_pkg_expire_status == "expired") {
                        isTraffic = true
                    }
                    if (deviceItem?.deviceInfo?.card_pkg_expire_status == "soon_to_expire") {
                        isWarn = true
                    }
                }
                // The order of checks sets the precedence: expired, then exhausted, then expiring.
                // For example, one trial-only item plus one soon_to_expire item shows the
                // trial-expiry tip.
                val tipText = when {
                    isExpired -> getString(R.string.pay_device_trial_data_plan_expire_tip)
                    isTraffic -> getString(R.string.pay_device_data_plan_exhausted_tip)
                    isWarn -> getString(R.string.pay_device_data_plan_expiring_tip)
                    else -> ""
                }
                // The tip shows only when some flag was set. Its cancel button only tracks the
                // click. The activate button opens the data-plan page with PAY_TYPE 1 and records
                // the entry source.
                if (tipText.isNotBlank()) {
                    PayTrackUtil.trackPayActionClickTrafficPromptShow()
                    DialogUtil.getInstance().showCommTipDialog(
                        this,
                        R.drawable.comm_ic_warning,
                        this.getString(R.string.player_ptz_ai_track_dialog_title),
                        tipText,
                        getString(R.string.comm_continue),
                        getString(R.string.pay_activate),
                        {
                            PayTrackUtil.trackPayActionClickTrafficPromptCancel()
                        },
                        {
                            PayTrackUtil.trackPayActionClickTrafficPromptConfirm()
                            ARouter.getInstance().build("/pay/main/data_plan").withInt("PAY_TYPE", 1)
                                .navigation()
                            PayTrackUtil.trackPayEntryClick(
                                "traffic",
                                "cloud_success_traffic_prompt",
                                "cloud_success_traffic_prompt",
                                "cloud_success_traffic_prompt"
                            )
                        }
                    )
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Decides whether an order needs Alexa devices prepared before paying. Paid orders and orders
     * without Alexa products go straight to the payment sheet. Otherwise device uids are gathered,
     * and the sheet opens only from prepareDevices' callback.
     */
    private fun prepareHistoryPayment(orderInfo: UbiaApiType_OrderInfo) {
        // An Alexa product is any product whose subject contains "Alexa", in any case. A null
        // product list or subject counts as empty.
        val alexaProducts = orderInfo.products.orEmpty().filter {
            it.subject.orEmpty().contains("Alexa", ignoreCase = true)
        }
        if (orderInfo.order_base_info.is_paid || alexaProducts.isEmpty()) {
            showPayDialog(orderInfo)
            return
        }

        // Example: Alexa products with uids [a, b] and [b, ""] give [a, b]. The cloud service
        // products' uids are used only when this list comes out empty.
        val alexaUids = alexaProducts
            .flatMap { it.device_uids.orEmpty() }
            .filter { it.isNotBlank() }
            .distinct()
            .ifEmpty {
                orderInfo.cloud_service_products
                    .orEmpty()
                    .mapNotNull { it.device_uid }
                    .filter { it.isNotBlank() }
                    .distinct()
            }
        // With no device to prepare, a toast is shown and no payment sheet opens.
        if (alexaUids.isEmpty()) {
            CommToastUtil.showToast(
                this,
                getString(R.string.add_connect_timeout),
                Toast.LENGTH_SHORT,
                3
            )
            return
        }

        // The uids are passed on to the sheet so that onPayClick can report them to
        // onPaymentLaunched.
        alexaServiceFlow.prepareDevices(alexaUids, true) {
            showPayDialog(orderInfo, alexaUids)
        }
    }

    /**
     * Matches when the given iccid contains the device's non-empty iccid, so a longer iccid string still
     * finds its device; the first match in the list wins.
     */
    private fun findDeviceByIccid(iccid: String) =
        DeviceManagerment.DeviceList.firstOrNull { device ->
            !device.deviceInfo.iccid.isNullOrEmpty() && iccid.contains(device.deviceInfo.iccid)
        }

    /**
     * Builds the filter dialog from the current view model filters. All edits go into the temp
     * fields, and only OK applies them and reloads orders. The click collectors run in a child
     * scope that ends when the dialog is dismissed.
     */
    private fun showFilter() {
        tempServiceType = viewModel.filterServiceType
        tempOrderState = viewModel.filterOrderState
        tempFilterDeviceUid = viewModel.filterDeviceUid

        val view = LayoutInflater.from(this).inflate(R.layout.pay_layout_history, null)
        //device
        val filterDeviceNameContainer: LinearLayout =
            view.findViewById(R.id.filter_device_name_container)
        // The device picker is shown only when the screen was opened without a uid, that is, for
        // all devices.
        filterDeviceNameContainer.visibility =
            if (viewModel.uid.isBlank()) View.VISIBLE else View.GONE //All device
        val llDeviceDropdown = view.findViewById<LinearLayout>(R.id.layout_device_dropdown)
        val tvDeviceSelected = view.findViewById<TextView>(R.id.tv_device_selected)
        tvDeviceSelected.text = viewModel.getDeviceFilterName(tempFilterDeviceUid)

        //service type
        val filterServiceTypeContainer: LinearLayout =
            view.findViewById(R.id.filter_service_type_container)
        val filterAllType: PayFilterItemView = view.findViewById(R.id.filter_all_type)
        filterAllType.text = resources.getString(R.string.pay_cloud_all)
        // An empty string stands for "all" in both the service type and the order state filters.
        filterAllType.updateSelectState(tempServiceType == "")
        val filterAllAiType: PayFilterItemView = view.findViewById(R.id.filter_ai_type)
        filterAllAiType.text = resources.getString(R.string.pay_ai_cloud_plan)
        filterAllAiType.updateSelectState(tempServiceType == PRODUCT_CATEGORY_CLOUD_STORAGE)
        val filter4GType: PayFilterItemView = view.findViewById(R.id.filter_4g_type)
        filter4GType.text = resources.getString(R.string.pay_4G_data)
        filter4GType.updateSelectState(tempServiceType == PRODUCT_CATEGORY_CARD_FLOW)

        //service state
        val filterOrderStateContainerOne: LinearLayout =
            view.findViewById(R.id.filter_order_state_container_one)
        val filterOrderStateContainerTwo: LinearLayout =
            view.findViewById(R.id.filter_order_state_container_two)
        val filterOrderStateContainerThree: LinearLayout =
            view.findViewById(R.id.filter_order_state_container_three)
        val filterOrderAll: PayFilterItemView = view.findViewById(R.id.filter_order_all)
        filterOrderAll.text = resources.getString(R.string.pay_cloud_all)
        filterOrderAll.updateSelectState(tempOrderState == "")
        val filterOrderSubscription: PayFilterItemView =
            view.findViewById(R.id.filter_order_subscription)
        filterOrderSubscription.text =
            resources.getString(R.string.comm_device_subscription_in_progress)
        filterOrderSubscription.updateSelectState(tempOrderState == ORDER_SUBSCRIPTION)
        val filterOrderPaid: PayFilterItemView =
            view.findViewById(R.id.filter_order_paid)
        filterOrderPaid.text = resources.getString(R.string.my_cloud_payed)
        filterOrderPaid.updateSelectState(tempOrderState == ORDER_PAID)
        val filterOrderUnpaid: PayFilterItemView =
            view.findViewById(R.id.filter_order_unpaid)
        filterOrderUnpaid.text = resources.getString(R.string.my_cloud_unpay)
        filterOrderUnpaid.updateSelectState(tempOrderState == ORDER_UNPAID)
        val filterOrderRefunded: PayFilterItemView =
            view.findViewById(R.id.filter_order_refunded)
        filterOrderRefunded.text = resources.getString(R.string.comm_refunded)
        filterOrderRefunded.updateSelectState(tempOrderState == ORDER_REFUNDED)
        val filterOrderSuspended: PayFilterItemView =
            view.findViewById(R.id.filter_order_suspended)
        filterOrderSuspended.text =
            resources.getString(R.string.comm_device_subscription_suspended)
        filterOrderSuspended.updateSelectState(tempOrderState == ORDER_SUSPENDED)
        val filterOrderCanceled: PayFilterItemView =
            view.findViewById(R.id.filter_order_canceled)
        filterOrderCanceled.text = resources.getString(R.string.pay_cancell)
        filterOrderCanceled.updateSelectState(tempOrderState == ORDER_CANCELED)

        // A child SupervisorJob of the activity's job: cancelling it on dismiss stops only this
        // dialog's collectors, and it is also cancelled when the activity's scope ends.
        val filterJob = SupervisorJob(lifecycleScope.coroutineContext[Job])
        val filterScope = lifecycleScope + filterJob
        llDeviceDropdown.throttleClicks().onEach {
            showListPopupWindow(llDeviceDropdown, tvDeviceSelected)
        }.launchIn(filterScope)

        //service type listen
        filterAllType.throttleClicks().onEach {
            // Single choice: every item in the container is cleared before the tapped one is
            // marked.
            clearServiceTypeSelect(filterServiceTypeContainer)
            filterAllType.updateSelectState(true)
            tempServiceType = ""
        }.launchIn(filterScope)
        filterAllAiType.throttleClicks().onEach {
            clearServiceTypeSelect(filterServiceTypeContainer)
            filterAllAiType.updateSelectState(true)
            tempServiceType = PRODUCT_CATEGORY_CLOUD_STORAGE
        }.launchIn(filterScope)
        filter4GType.throttleClicks().onEach {
            clearServiceTypeSelect(filterServiceTypeContainer)
            filter4GType.updateSelectState(true)
            tempServiceType = PRODUCT_CATEGORY_CARD_FLOW
        }.launchIn(filterScope)

        //order state listen
        filterOrderAll.throttleClicks().onEach {
            // The order states are laid out in three rows, so all three are cleared to keep one
            // selection.
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderAll.updateSelectState(true)
            tempOrderState = ""
        }.launchIn(filterScope)
        filterOrderSubscription.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderSubscription.updateSelectState(true)
            tempOrderState = ORDER_SUBSCRIPTION
        }.launchIn(filterScope)
        filterOrderPaid.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderPaid.updateSelectState(true)
            tempOrderState = ORDER_PAID
        }.launchIn(filterScope)
        filterOrderUnpaid.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderUnpaid.updateSelectState(true)
            tempOrderState = ORDER_UNPAID
        }.launchIn(filterScope)
        filterOrderRefunded.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderRefunded.updateSelectState(true)
            tempOrderState = ORDER_REFUNDED
        }.launchIn(filterScope)
        filterOrderSuspended.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderSuspended.updateSelectState(true)
            tempOrderState = ORDER_SUSPENDED
        }.launchIn(filterScope)
        filterOrderCanceled.throttleClicks().onEach {
            clearOrderStateSelect(
                filterOrderStateContainerOne,
                filterOrderStateContainerTwo,
                filterOrderStateContainerThree
            )
            filterOrderCanceled.updateSelectState(true)
            tempOrderState = ORDER_CANCELED
        }.launchIn(filterScope)


        val dialog = Dialog(this, R.style.Theme_Transparent)
        val window: Window? = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes

        val ok = view.findViewById<View>(R.id.ok)
        // Copies all three temp filters to the view model before reloading, so the load uses the
        // new values together.
        ok.throttleClicks().onEach {
            viewModel.filterDeviceUid = tempFilterDeviceUid
            viewModel.filterServiceType = tempServiceType
            viewModel.filterOrderState = tempOrderState
            viewModel.getOrders()
            dialog.dismiss()
        }.launchIn(filterScope)
        val cancel = view.findViewById<View>(R.id.cancel)
        cancel.throttleClicks().onEach {
            dialog.dismiss()
        }.launchIn(filterScope)
        // Covers OK, Cancel and outside dismissal alike, so every path stops the collectors.
        dialog.setOnDismissListener { filterJob.cancel() }

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // The width comes from the dp_670 dimension and the height wraps its content. The params
        // are set on the window and also passed to setContentView.
        lp?.width = resources.getDimension(R.dimen.dp_670).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        dialog.setContentView(view, lp)
        dialog.show()
    }

    /**
     * Builds the device dropdown. The display list follows deviceUids index for index, so a tapped
     * position maps straight back to a uid.
     */
    private fun showListPopupWindow(anchorView: View, tvSelectedDevice: TextView) {
        val popupWindow = ListPopupWindow(this)
        val list: MutableList<String> = ArrayList()
        viewModel.deviceUids.forEach {
            list.add(viewModel.getDeviceFilterName(it))
        }
        val adapter = DeviceFilterAdapter(
            this,
            android.R.layout.simple_list_item_1,
            list
        )
        // indexOf gives -1 when the current temp uid is not in deviceUids, and then no row is
        // highlighted.
        adapter.setSelectedPosition(viewModel.deviceUids.indexOf(tempFilterDeviceUid))
        popupWindow.apply {
            setAdapter(adapter)
            setAnchorView(anchorView)
            width = anchorView.width
            height = resources.getDimensionPixelSize(R.dimen.dp_264)
            isModal = true
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@PayHistoryActivityV2,
                    R.drawable.bg_gray_corner12_f6
                )
            )
            setOnItemClickListener { _, _, position, _ ->
                tvSelectedDevice.text = list[position]
                // The same position indexes deviceUids because the list was built in that order.
                tempFilterDeviceUid = viewModel.deviceUids[position]
                dismiss()
            }
            // The offset and list styling come after setting the anchor. listView exists only
            // after show(), which is why the rounded clipping is set up afterwards.
            val yOffset = resources.getDimensionPixelOffset(R.dimen.dp_8)
            verticalOffset = yOffset
            show()
            listView?.run {
                clipToOutline = true
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                val radius = resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
                // clip the dropdown list to rounded corners
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
                invalidateOutline()
            }
        }
    }

    class DeviceFilterAdapter(
        context: Context,
        resource: Int,
        objects: MutableList<String>
    ) : ArrayAdapter<String>(context, resource, objects) {

        /**
         * -1 means no row is highlighted.
         */
        private var selectedPosition = -1

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Rows can be reused views, so both branches set the background; otherwise a reused
            // row could keep an old highlight.
            val view = super.getView(position, convertView, parent)
            view.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            if (position == selectedPosition) {
                view.setBackgroundColor(
                    context.resources.getColor(
                        R.color.skin_color_customer_service_top_bg,
                        null
                    )
                )
            } else {
                view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
            if (view is TextView) {
                view.setTextColor(context.resources.getColor(R.color.black_99, null))
            }
            return view
        }
    }

    // payType: 0 web, 1 Alipay, 2 WeChat, 3 Google Play
    private fun addItemViewByPay(llPayContent: LinearLayout, payType: Int): View {
        // Inflates one payment option row. The row's tag stores payType, which showPayDialog reads
        // to mark the default and the click handler reads to set goToPayType.
        val itemView = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, null)
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
        val llWeb = itemView.findViewById<LinearLayout>(R.id.ll_web)
        val tvPayName = itemView.findViewById<TextView>(R.id.tv_pay_name)
        val ivCb = itemView.findViewById<ImageView>(R.id.iv_cb)
        ivCb.setImageResource(R.drawable.comm_bg_cb)
        when (payType) {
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
        itemView.tag = payType
        // Clears every row's checkbox in the container before checking this one, so only one
        // method looks chosen.
        itemView.setOnClickListener {
            val count = llPayContent.childCount
            for (i in 0 until count) {
                val view = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
                view.setImageResource(R.drawable.comm_bg_cb)
            }
            itemView.findViewById<ImageView>(R.id.iv_cb).setImageResource(R.drawable.icon_selected)
            viewModel.goToPayType = itemView.tag as Int
            // Maps the type to a channel name for tracking; an unknown type is tracked as "".
            val payType = when (viewModel.goToPayType) {
                0 -> "webview"

                1 -> "alipay"

                2 -> "wxpay"

                3 -> "google_play"

                else -> {
                    ""
                }
            }
            PayTrackUtil.trackPayActionClickSwitchPayChannel(payType)
        }
        return itemView
    }

    /**
     * Builds the bottom payment sheet. The methods offered depend on the order and the device;
     * goToPayType ends up as the last method added, and that row's checkbox is shown as chosen.
     */
    private fun showPayDialog(
        orderInfo: UbiaApiType_OrderInfo,
        alexaUids: List<String> = emptyList()
    ) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null)
        val llPayContent: LinearLayout = view.findViewById(R.id.ll_pay_content)
        // Clears any rows the layout may hold, so the container starts empty before the method
        // rows are added.
        llPayContent.removeAllViews()
        val tvActivate: TextView = view.findViewById(R.id.tv_activate)
        val firstProductInfo = orderInfo.products.firstOrNull()
        val firstCloudServiceInfo = orderInfo.cloud_service_products?.firstOrNull()
        // Reads the first product's is_subscription, or else the first cloud service product's, or
        // else false. This value is what onPayClick receives as its isAutoRenewal argument.
        val isFirstPay =
            firstProductInfo?.is_subscription ?: firstCloudServiceInfo?.is_subscription ?: false
        // True when either first item reports is_subscription exactly false; null values do not
        // count.
        val isAutoRenewal =
            firstCloudServiceInfo?.is_subscription == false || firstProductInfo?.is_subscription == false
        val googlePlayPaymentInfo = getGooglePlayPaymentInfo(orderInfo)
        // All five must hold for Google Play. In that case it is the only method offered.
        val shouldUseGooglePlay = isAutoRenewal &&
                helper.getBooleanConfig("GOOGLE_PLAY", false) &&
                UbiaAppUtils.isSupportGoogle(this) &&
                googlePlayPaymentInfo != null &&
                googlePlayBilling?.isSupported() == true
        if (shouldUseGooglePlay) {
            viewModel.goToPayType = 3
            llPayContent.addView(addItemViewByPay(llPayContent, 3))
        } else {
            // Each later row overwrites goToPayType. For example, on a UboxPro build in Chinese
            // with wechat in CN_PAY, the rows are web, Alipay and WeChat, and the default becomes
            // WeChat.
            viewModel.goToPayType = 0
            llPayContent.addView(addItemViewByPay(llPayContent, 0))
            if ((UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) && isAutoRenewal) {
                // In Chinese, Alipay is offered without an install check; otherwise the Alipay app
                // must be installed.
                if (UbiaUtil.isLanguageCns()) {
                    viewModel.goToPayType = 1
                    llPayContent.addView(
                        addItemViewByPay(
                            llPayContent,
                            1
                        )
                    )
                } else {
                    if (AliPay.isInstalled(this)) {
                        viewModel.goToPayType = 1
                        llPayContent.addView(
                            addItemViewByPay(
                                llPayContent,
                                1
                            )
                        )
                    }
                }
                // WeChat needs "wechat" in the CN_PAY config. Outside Chinese, the WeChat app must
                // also be installed.
                if (helper.getConfig("CN_PAY").contains("wechat") && UbiaUtil.isLanguageCns()) {
                    llPayContent.addView(addItemViewByPay(llPayContent, 2))
                    viewModel.goToPayType = 2
                } else if (helper.getConfig("CN_PAY").contains("wechat") && !UbiaUtil.isLanguageCns() && WxModule.getInstance().isInstalled) {
                    llPayContent.addView(addItemViewByPay(llPayContent, 2))
                    viewModel.goToPayType = 2
                }
            }
        }
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val orderAmount = orderInfo.order_base_info.order_amount
        val orderCurrency = orderInfo.order_base_info.order_currency
        // Amount and currency are joined with no separator, so 9.99 and USD show as "9.99USD".
        tvTotal.text = "$orderAmount$orderCurrency"
        val count = llPayContent.childCount
        // Marks the checkbox of the row whose tag equals the chosen default.
        for (i in 0 until count) {
            val payType = llPayContent.getChildAt(i).tag as Int
            val ivCb = llPayContent.getChildAt(i).findViewById<ImageView>(R.id.iv_cb)
            if (payType == viewModel.goToPayType) {
                ivCb.setImageResource(R.drawable.icon_selected)
            } else {
                ivCb.setImageResource(R.drawable.comm_bg_cb)
            }
        }
        // Values computed now are captured, while the pay type is read at click time, so a user
        // switch between rows is honored.
        tvActivate.setOnClickListener {
            onPayClick(
                orderInfo,
                alexaUids,
                isFirstPay,
                firstProductInfo,
                firstCloudServiceInfo,
                googlePlayPaymentInfo
            )
        }
        // Closes any earlier sheet before the new one replaces it in the field.
        payServerDialog?.dismiss()
        payServerDialog = Dialog(this, R.style.ListDialogTransparentTheme).apply {
            setContentView(view)
            setCanceledOnTouchOutside(true)
            val dialogWindow = window
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
            show()
        }
    }

    /**
     * Starts payment with the method held in goToPayType. Web payment opens a page for result and
     * records data for a later failure. Alipay and WeChat go through the view model, and Google
     * Play launches billing with the shared listener.
     */
    private fun onPayClick(
        orderInfo: UbiaApiType_OrderInfo,
        alexaUids: List<String>,
        isAutoRenewal: Boolean,
        firstProductInfo: UbiaApiType_OrderProductInfo?,
        firstCloudServiceInfo: UbiaApiType_CloudServiceProductInfo?,
        googlePlayPaymentInfo: GooglePlayBillingCoordinator.PaymentInfo?
    ) {
        // Runs for every method and before branching; alexaUids is empty for orders without Alexa
        // products.
        alexaServiceFlow.onPaymentLaunched(
            orderInfo.order_base_info.order_id,
            alexaUids
        )
        if (viewModel.goToPayType == 0) {
            val payUrl = viewModel.getPayPalUrl(
                viewModel.token,
                orderInfo.order_base_info.order_id,
                isAutoRenewal
            )
            LogUtils.dTag(TAG, "payurl = $payUrl")
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", payUrl)
            intent.putExtra("title", "")
            // The failure data is recorded only when the flag is true. Otherwise webPayId is
            // cleared, so onActivityResult ignores this payment's failure.
            if (isAutoRenewal) {
                webPayId = orderInfo.order_base_info.order_id
                // A cloud order is one whose first product is in the cloud-storage category, or
                // one that has any cloud service product.
                isCloudPay = firstProductInfo?.category == PRODUCT_CATEGORY_CLOUD_STORAGE ||
                        firstCloudServiceInfo != null
                if (isCloudPay) {
                    // Months are turned into days at 30 per month, so 12 months gives 360. Missing
                    // products give 0.
                    payDays = (orderInfo.cloud_service_products?.getOrNull(0)?.months
                        ?: 0) * 30
                    payIdent = orderInfo.cloud_service_products?.getOrNull(0)?.service_ident ?: ""
                    payCurrency = orderInfo.order_base_info.order_currency
                } else {
                    payDays = firstProductInfo?.days ?: 0
                    payIdent = ""
                    payCurrency = orderInfo.order_base_info.order_currency
                }
            } else {
                webPayId = ""
            }
            startActivityForResult(intent, ConstantsEvent.REQUEST_CODE_PAY_WEB)
            //track
            PayTrackUtil.trackPayStepWebPayOpen(orderInfo.order_base_info.order_id, isAutoRenewal)
            PayTrackUtil.trackPayStepWebPayLoad(orderInfo.order_base_info.order_id, true)
        } else if (viewModel.goToPayType == 1) {
            viewModel.doAliPay(orderInfo.order_base_info.order_id)
        } else if (viewModel.goToPayType == 2) {
            viewModel.goWeixinPay(orderInfo.order_base_info.order_id)
        } else if (viewModel.goToPayType == 3) {
            // Returning here skips updatePayType and leaves the sheet open.
            if (googlePlayPaymentInfo == null) {
                helper.showMessage("The order did not return Google Play payment data")
                return
            }
            // The wait dialog is closed by whichever listener callback arrives.
            showWaitDialog()
            googlePlayBilling?.launch(
                this,
                googlePlayPaymentInfo,
                googlePlayListener
            )
        }
        // Runs after the web, Alipay, WeChat and Google Play branches alike, then closes the
        // sheet.
        PayUtilsV2.updatePayType(viewModel.goToPayType, orderInfo.order_base_info.order_id)
        payServerDialog?.dismiss()
    }

    /**
     * Returns null unless the order carries a google_play block with a non-blank pay id, product
     * id and product type, and the type equals "inapp" in any case. For example, "INAPP" passes
     * and "subs" gives null.
     */
    private fun getGooglePlayPaymentInfo(orderInfo: UbiaApiType_OrderInfo): GooglePlayBillingCoordinator.PaymentInfo? {
        val googlePlay = orderInfo.order_base_info.google_play ?: return null
        if (googlePlay.ubia_pay_id.isNullOrBlank() ||
            googlePlay.product_id.isNullOrBlank() ||
            googlePlay.product_type.isNullOrBlank() ||
            !googlePlay.product_type.equals("inapp", ignoreCase = true)
        ) {
            return null
        }
        return GooglePlayBillingCoordinator.PaymentInfo(
            googlePlay.ubia_pay_id,
            googlePlay.product_id,
            googlePlay.product_type,
            googlePlay.obfuscated_account_id,
            googlePlay.obfuscated_profile_id
        )
    }

    /**
     * Used for launches and for restore in onResume, so recovered purchases take the same
     * verification path. Every callback closes the wait dialog.
     */
    private val googlePlayListener = object : GooglePlayBillingCoordinator.Listener {
        override fun onPurchased(ubiaPayId: String, purchaseToken: String) {
            dismissWaitDialog()
            verifyGooglePlayPurchase(ubiaPayId, purchaseToken)
        }

        override fun onPending(ubiaPayId: String) {
            dismissWaitDialog()
            helper.showMessage("Google Play payment is pending")
        }

        override fun onCancelled(ubiaPayId: String) {
            dismissWaitDialog()
        }

        override fun onError(message: String) {
            dismissWaitDialog()
            helper.showMessage(message)
        }
    }

    @SuppressLint
    private fun verifyGooglePlayPurchase(ubiaPayId: String, purchaseToken: String) {
        synchronized(verifyingGooglePlayPurchaseTokens) {
            if (!verifyingGooglePlayPurchaseTokens.add(purchaseToken)) {
                return
            }
        }
        val request = UbiaApiType_VerifyGooglePlayPurchaseRequest().apply {
            this.ubia_pay_id = ubiaPayId
            this.purchase_token = purchaseToken
        }
        // The request runs on the IO scheduler and its result is handled on the main thread.
        showWaitDialog()
        ServerApiClient.getApiService()
            .callVerifyGooglePlayPurchase(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissWaitDialog()
                synchronized(verifyingGooglePlayPurchaseTokens) {
                    verifyingGooglePlayPurchaseTokens.remove(purchaseToken)
                }
                // Billing is completed only after the server accepts the purchase with code 0.
                // Orders reload now, and the flag also makes onResume reload them once more.
                if (it.code == 0) {
                    googlePlayBilling?.complete(ubiaPayId)
                    isNeedToRefreshOrders = true
                    viewModel.getOrders()
                    CommToastUtil.showToast(
                        this,
                        getString(R.string.my_cloud_pay_success),
                        Toast.LENGTH_SHORT,
                        2
                    )
                } else {
                    helper.showMessage(it.msg ?: "Google Play purchase verification failed")
                }
            }, {
                dismissWaitDialog()
                synchronized(verifyingGooglePlayPurchaseTokens) {
                    verifyingGooglePlayPurchaseTokens.remove(purchaseToken)
                }
                helper.showMessage(it.message ?: "Google Play purchase verification failed")
            })
    }

    /**
     * Handles only the web payment request. It acts when the page reports a failed payment for an
     * order recorded by onPayClick. The user may then switch to a single purchase, which cancels
     * the unpaid order and opens the matching plan page.
     */
    @SuppressLint
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ConstantsEvent.REQUEST_CODE_PAY_WEB) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val payStatus = data.getIntExtra("pay_status", -1)
                // Needs RESULT_OK, data, the failed status and a non-blank webPayId; anything else
                // is ignored.
                if (payStatus == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED && webPayId.isNotBlank()) {
                    //reset
                    val id = webPayId
                    // Subscription-only marks are removed for the last order's devices, and the
                    // sticky restore event carries those ids and the cloud flag.
                    val cloudPayPrimaryIds: List<String> = PayUtilsV2.lastOrderUids
                    PayConfig.get().removeSubscriptionOnlyDeviceIds(cloudPayPrimaryIds)
                    RxBus.getDefault().postSticky(
                        PayRestoreSinglePurchaseEvent(
                            isCloudPay,
                            cloudPayPrimaryIds
                        )
                    )
                    // Cancel only tracks the choice. OK posts the failure event with the recorded
                    // days and currency, cancels the order and opens a plan page.
                    DialogUtil.getInstance().showCommTipDialog(
                        this,
                        null,
                        getString(R.string.cloud_subscription_payment_failed),
                        getString(R.string.comm_cancel),
                        getString(R.string.comm_ok),
                        {
                            PayTrackUtil.trackPayActionClickSwitchSinglePaymentCancel(id)
                        },
                        {
                            PayTrackUtil.trackPayActionClickSwitchSinglePaymentConfirm(id)
                            RxBus.getDefault().postSticky(
                                PaySubscriptionOrderFailureEvent(
                                    isCloudPay,
                                    payDays,
                                    payCurrency
                                )
                            )
                            // The cancel result is only tracked: success on code 0, otherwise
                            // failure with the code and message or the error message.
                            ServerApiClient.getApiService()
                                .callCancelOrder(UbiaApiType_CancelOrderRequest().apply {
                                    this.order_id = id
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    if (it.code == 0) {
                                        PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                            "success",
                                            id,
                                            null,
                                            null
                                        )
                                    } else {
                                        PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                            "fail",
                                            id,
                                            it.code,
                                            it.msg
                                        )
                                    }
                                }, {
                                    PayTrackUtil.trackPayStepCancelUnpaidOrder(
                                        "fail",
                                        id,
                                        null,
                                        it.message
                                    )
                                })
                            // Cloud orders go to the AI cloud page with PAY_TYPE 4, and others to
                            // the data plan page with PAY_TYPE 1. payIdent is empty for non-cloud
                            // orders.
                            ARouter.getInstance()
                                .build(if (isCloudPay) "/pay/main/ai_cloud" else "/pay/main/data_plan")
                                .withInt("PAY_TYPE", if (isCloudPay) 4 else 1)
                                .withString("ident", payIdent)
                                .navigation()
                            // Orders reload on the next onResume, after the user comes back from
                            // the plan page.
                            isNeedToRefreshOrders = true
                        }
                    )
                    // Cleared whatever the user picks, so a repeated failure result does not show
                    // the dialog again.
                    webPayId = ""
                }
            }
        }
    }

    override fun onDestroy() {
        // The billing field is nulled after destroy, so any later ?. call on it does nothing.
        alexaServiceFlow.destroy()
        payServerDialog?.dismiss()
        googlePlayBilling?.destroy()
        googlePlayBilling = null
        super.onDestroy()
    }

    /**
     * Listens for integer events on the bus and handles only the payment-success code. The Alexa
     * flow is always told of success. Orders reload now if the screen is active, or on the next
     * onResume otherwise.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        RxBus.getDefault().toObservable(Int::class.javaObjectType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                    alexaServiceFlow.onPaymentSuccess()
                    if (isOnActive) {
                        viewModel.getOrders()
                        // The flag is cleared before the tip opens, so whichever of this handler
                        // and onResume runs first shows the tip, and only once.
                        if (PayUtilsV2.isNeedToShowPaySuccessTip) {
                            val payDevices = PayUtilsV2.lastOrderUids
                            PayUtilsV2.isNeedToShowPaySuccessTip = false
                            DialogUtil.getInstance().showCommTipDialog(
                                this,
                                null,
                                getString(R.string.pay_open_service_success),
                                null,
                                getString(R.string.comm_ok),
                                null,
                                {
                                    PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                                    // On confirm, card service is loaded for the paid devices; its
                                    // reply feeds the data-plan tip logic in initViewObserve.
                                    if (payDevices.isNotEmpty()) {
                                        viewModel.loadCardService(payDevices)
                                    }
                                }
                            )
                        }
                    } else {
                        isNeedToRefreshOrders = true
                    }
                }
            }.run {
                addSubscribe(this)
            }
    }

    override fun onResume() {
        super.onResume()
        // Recovers purchases on every resume when billing is supported. Repeated tokens are
        // dropped by verifyGooglePlayPurchase.
        googlePlayBilling?.takeIf { it.isSupported() }?.restore(googlePlayListener)
        if (isNeedToRefreshOrders) {
            viewModel.getOrders()
            isNeedToRefreshOrders = false
        }
        // Shows the success tip if a payment finished while the screen was away; payDevices is
        // read before the flag is cleared.
        if (PayUtilsV2.isNeedToShowPaySuccessTip) {
            val payDevices = PayUtilsV2.lastOrderUids
            PayUtilsV2.isNeedToShowPaySuccessTip = false
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                getString(R.string.pay_open_service_success),
                null,
                getString(R.string.comm_ok),
                null,
                {
                    PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                    if (payDevices.isNotEmpty()) {
                        viewModel.loadCardService(payDevices)
                    }
                }
            )
        }
    }

    /**
     * Same index returns early. Otherwise index 0 styles the subscription tab as active, and any
     * other index styles the single-purchase tab.
     */
    private fun updateTabIndex(index: Int) {
        if (index == currentTabIndex) return
        currentTabIndex = index
        if (index == 0) {
            binding.subscriptionTab.setTextColor(resources.getColor(R.color.black, null))
            binding.singlePurchaseTab.setTextColor(resources.getColor(R.color.black_99, null))
            binding.subscriptionIndicator.visibility = View.VISIBLE
            binding.singlePurchaseIndicator.visibility = View.GONE
        } else {
            binding.subscriptionTab.setTextColor(resources.getColor(R.color.black_99, null))
            binding.singlePurchaseTab.setTextColor(resources.getColor(R.color.black, null))
            binding.subscriptionIndicator.visibility = View.GONE
            binding.singlePurchaseIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same precedence as the top bar: Alexa, then cloud storage, then the data-plan
     * drawable for anything else.
     */
    private fun getTabIndicatorBackgroundRes(): Int {
        return if (isAlexaHistory) {
            R.drawable.pay_bg_alexa_tab_indicator
        } else if (viewModel.filterServiceType == PRODUCT_CATEGORY_CLOUD_STORAGE) {
            R.drawable.pay_bg_ai_cloud_tab_indicator
        } else {
            R.drawable.pay_bg_data_plan_tab_indicator
        }
    }

    /**
     * Only PayFilterItemView children are cleared; any other child is skipped by the safe cast.
     */
    private fun clearOrderStateSelect(
        containerOne: LinearLayout,
        containerTwo: LinearLayout,
        containerThree: LinearLayout
    ) {
        containerOne.children.forEach {
            (it as? PayFilterItemView)?.updateSelectState(false)
        }
        containerTwo.children.forEach {
            (it as? PayFilterItemView)?.updateSelectState(false)
        }
        containerThree.children.forEach {
            (it as? PayFilterItemView)?.updateSelectState(false)
        }
    }

    private fun clearServiceTypeSelect(containerOne: LinearLayout) {
        containerOne.children.forEach {
            (it as? PayFilterItemView)?.updateSelectState(false)
        }
    }
}
