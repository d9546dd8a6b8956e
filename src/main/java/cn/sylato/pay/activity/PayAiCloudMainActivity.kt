/*
 * Shows the AI cloud plan page for one device, or a reduced header when no UID is passed, and
 * hosts a PayAiCloudFragment below that header. onCreate reads intent extras and asks the view
 * model for device info. When that finishes, it loads device services and wires views, clicks and
 * observers. A true loadDataFinishFlow then dismisses the wait dialog and adds the fragment.
 * Pay-success and refresh events from RxBus reload services at once while the page is active.
 * Otherwise they set isNeedToRefresh for onResume to handle, and the PayUtilsV2 success flag
 * decides when the success dialog appears.
 */
package cn.sylato.pay.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.data.busevent.RefreshServicesEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMainV2Binding
import cn.sylato.pay.fragment.PayAiCloudFragment
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.viewmodel.PayAiCloudMainViewModel
import cn.sylato.util.StringUtils
import cn.sylato.util.throttleClicks
import cn.sylato.view.PayTagType
import cn.sylato.widget.CommToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.GsonUtils
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_MigrateProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reached through the ARouter path below. It reads the extras uid, iccid, name, ident, isNoAdd and
 * need_to_load_device_info in initArgs.
 */
@Route(path = "/pay/main/ai_cloud")
class PayAiCloudMainActivity : BaseMvvmActivity<ActivityPayMainV2Binding, PayAiCloudMainViewModel>() {

    /**
     * Set when a refresh event arrives while the page is not active. onResume reads it, and
     * refreshPage clears it.
     */
    private var isNeedToRefresh: Boolean = false
    /**
     * A blank value puts the page in multi-device mode, because isSingleDevice only checks this
     * value.
     */
    private var mUid: String = ""
    private var mIccId: String = ""
    private var mName: String = ""
    private var mType: Int = 4
    /**
     * When true, initView uses the no-device header and showDeviceSubscriptionInfo returns early.
     */
    private var mIsDevNoAdd: Boolean = false

    /**
     * Null means the next showAiCloudFragment adds a new fragment instead of showing the kept one.
     * refreshPage resets it.
     */
    private var aiCloudFragment: Fragment? = null

    /**
     * Passed to the fragment under the key "ident". initArgs falls back to "Basic" when the extra
     * is missing or blank.
     */
    private var mInitCloudIdent: String = "Basic"

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_main_v2
    }

    override fun initVariableId(): Int {
        return 1
    }

    /**
     * The collector on loadDeviceInfoFinishFlow is launched before loadDeviceInfo is called.
     * Views, clicks and observers are set up inside it, so none of them exist until device info
     * has finished loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog stays up until loadDataFinishFlow emits true, or until waitDialogFlow emits
        // false.
        showWaitDialog()
        initArgs()
        binding.rootView.setBackgroundResource(R.drawable.pay_bg_ai_cloud_page)
        viewModel.loadDeviceInfoFinishFlow.onEach {
            viewModel.loadDeviceService()
            initView()
            initClicks()
            initViewObserve()
        }.launchIn(lifecycleScope)
        viewModel.loadDeviceInfo()
    }

    /**
     * A missing string extra becomes an empty string. For example, ident "" or null gives "Basic",
     * and "Premium" stays "Premium".
     */
    private fun initArgs() {
        mType = 4
        mUid = intent.getStringExtra("uid") ?: ""
        // Copied into the view model before onCreate calls loadDeviceInfo.
        viewModel.mUid = mUid
        mIccId = intent.getStringExtra("iccid") ?: ""
        mName = intent.getStringExtra("name") ?: ""
        mInitCloudIdent = intent.getStringExtra("ident").takeUnless { it.isNullOrBlank() } ?: "Basic"
        mIsDevNoAdd = intent.getBooleanExtra("isNoAdd", false)
        viewModel.needToLoadDeviceInfo = intent.getBooleanExtra("need_to_load_device_info", false)
    }

    /**
     * Each click source is throttled and collected in lifecycleScope, so its handler stops when
     * the activity is destroyed.
     */
    private fun initClicks() {
        initTopBarClicks()
        binding.uidCopy.throttleClicks().onEach {
            copyTextToClipboard(mUid)
            CommToastUtil.showToast(
                this,
                getString(R.string.add_uid_number_copied_successfully),
                0,
                2
            )

        }.launchIn(lifecycleScope)
        // The toast text is built by replacing "UID" in the shared copy-success string. Copying
        // happens only inside that branch, so a string without "UID" copies nothing and shows the
        // string unchanged.
        binding.iccidCopy.throttleClicks().onEach {
            var showStr = getString(R.string.add_uid_number_copied_successfully)
            val device = DeviceManagerment.getDevice(mUid)
            if (showStr.contains("UID")) {
                val esim_eid = device?.deviceInfo?.esim_eid
                // An eSIM card with a non-blank EID copies the EID and names it in the toast. Any
                // other case copies the ICCID from the intent.
                if (device?.deviceInfo?.using_card_is_esim == true && esim_eid?.isNotBlank() == true) {
                    showStr = showStr.replace("UID", getString(R.string.pay_eid))
                    copyTextToClipboard(esim_eid)
                } else {
                    showStr = showStr.replace("UID", getString(R.string.main_iccid))
                    copyTextToClipboard(mIccId)
                }
            }

            CommToastUtil.showToast(
                this,
                showStr,
                0,
                2
            )

        }.launchIn(lifecycleScope)

        // Builds the upgrade confirmation from the service entry that matches mUid and from the
        // current migrate product. OK posts the migration request.
        binding.upgradeBtn.throttleClicks().onEach {
            val deviceService = viewModel.deviceService?.items?.firstOrNull { it.uid == mUid }
            val serviceList = deviceService?.services
            val migrateProduct = viewModel.currentMigrateProduct

            val cloudService = serviceList?.Ucloud
            val cloudV2 = serviceList?.CloudV2
            // The CloudV2 end date is used first. If it is missing, empty or already past,
            // getDaysUntil returns null and the Ucloud end date is tried. If both are null, days
            // is "".
            val days = getDaysUntil(cloudV2?.service_end)?.toString() ?: getDaysUntil(cloudService?.service_end)?.toString() ?: ""
            // For example, ident "Premium" gives the plan title, a hyphen and the premium label. A
            // null ident gives "".
            val plan = migrateProduct?.service_ident?.let {
                getString(R.string.pay_ai_cloud_plan) + "-" + getIdentText(it)
            } ?: ""
            // The third format argument is the product's days field, or "" when there is no
            // product.
            val price = migrateProduct?.days?.toString() ?: ""
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                this.getString(R.string.pay_upgrade_plan, days, plan, price),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                null
            ) {
                onUpgradeClick(migrateProduct, it)
            }
        }.launchIn(lifecycleScope)

        // Tapping the dark overlay only asks the view model to update overlayVisibleFlow. The
        // visibility change itself happens in initViewObserve.
        binding.overlayBlackBg.throttleClicks().onEach {
            viewModel.updateOverlayVisible()
        }.launchIn(lifecycleScope)
    }

    /**
     * A null product or missing fields are sent as empty strings for currency and service ident.
     */
    private fun onUpgradeClick(migrateProduct: UbiaApiType_MigrateProduct?, view: View) {
        val currency = migrateProduct?.currency ?: ""
        val serviceIdent = migrateProduct?.service_ident ?: ""
        viewModel.postMigrateService(mUid, currency, serviceIdent)
    }

    /**
     * In single-device mode the ICCID row and its copy button are hidden. The upgrade text gets an
     * underline by OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags, so other flags are
     * kept. With no UID the whole device block is hidden.
     */
    private fun initDeviceInfoView() {
        if (isSingleDevice()) {
            binding.deviceIc.setImageResource(R.drawable.ic_pay_ai_cloud_camera)
            binding.deviceName.text = mName
            binding.deviceUid.text = getString(R.string.setting_uid) + ":" + mUid
            binding.deviceIccid.visibility = View.GONE
            binding.iccidCopy.visibility = View.GONE
            binding.upgradeBtn.paintFlags =
                binding.upgradeBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            binding.deviceInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Hides the icon, name, tag and status, and gives the UID and ICCID rows a dp_24 start margin.
     * The layout-param casts are safe casts, so a parent that is not a RelativeLayout skips the
     * margin change.
     */
    private fun initNoDevBindInfoView() {
        binding.deviceIc.visibility = View.GONE
        binding.deviceName.visibility = View.GONE
        binding.payTag.visibility = View.GONE
        binding.payStatus.visibility = View.GONE
        val uidParams = binding.deviceUid.layoutParams as? RelativeLayout.LayoutParams
        uidParams?.setMargins(resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0, 0)
        binding.deviceUid.layoutParams = uidParams
        val iccidParams = binding.deviceIccid.layoutParams as? RelativeLayout.LayoutParams
        iccidParams?.setMargins(
            resources.getDimensionPixelSize(R.dimen.dp_24),
            resources.getDimensionPixelSize(R.dimen.dp_8),
            0,
            0
        )
        binding.deviceIccid.layoutParams = iccidParams
        binding.deviceUid.text = getString(R.string.setting_uid) + ":" + mUid
        // Uses the same EID-or-ICCID rule as the copy button. A blank ICCID hides both the row and
        // its copy button.
        if (mIccId.isNotBlank()) {
            val device = DeviceManagerment.getDevice(mUid)
            val esim_eid = device?.deviceInfo?.esim_eid
            if (device?.deviceInfo?.using_card_is_esim == true && esim_eid?.isNotBlank() == true) {
                binding.deviceIccid.text = getString(R.string.pay_eid) + ":" + esim_eid
            } else {
                binding.deviceIccid.text = getString(R.string.main_iccid) + ":" + mIccId
            }
        } else {
            binding.deviceIccid.visibility = View.GONE
            binding.iccidCopy.visibility = View.GONE
        }
    }

    private fun initTopBar() {
        binding.topBar.back.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.black_cc, null))
        binding.topBar.content.background = null
        binding.topBar.title.setText(R.string.pay_ai_cloud_plan)
        binding.topBar.title.setTextColor(resources.getColor(R.color.black_cc, null))
        binding.topBar.rightTv.setText(R.string.pay_history)
        binding.topBar.rightTv.setTextColor(resources.getColor(R.color.black_cc, null))
    }

    /**
     * The history link opens PayHistoryActivityV2 for this UID with the service type
     * "cloudstorage".
     */
    private fun initTopBarClicks() {
        binding.topBar.back.throttleClicks().onEach {
            finish()
        }.launchIn(lifecycleScope)
        binding.topBar.rightTv.throttleClicks().onEach {
            PayHistoryActivityV2.start(
                this,
                mUid,
                "cloudstorage",
            )
        }.launchIn(lifecycleScope)
    }

    /**
     * The top bar is always styled. The header layout depends on mIsDevNoAdd.
     */
    private fun initView() {
        initTopBar()
        if (mIsDevNoAdd) {
            initNoDevBindInfoView()
        } else {
            initDeviceInfoView()
        }
    }

    private fun initViewObserve() {
        viewModel.loadDataFinishFlow.onEach {
            // The fragment is shown whenever loading succeeds. The subscription tag and status are
            // filled only when a UID is present.
            if (it) {
                dismissWaitDialog()
                showAiCloudFragment()
            }
            if (it && isSingleDevice()) showDeviceSubscriptionInfo()
        }.launchIn(lifecycleScope)

        // Confirming the upgrade-success dialog reloads the services through refreshPage.
        viewModel.showUpgradeSuccessTipFlow.onEach {
            DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                this.getString(R.string.pay_congratulations_upgrade_successful),
                null,
                this.getString(R.string.comm_ok),
                null
            ) {
                onRefreshClick(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach {
            if (it) {
                this@PayAiCloudMainActivity.showWaitDialog()
            } else {
                this@PayAiCloudMainActivity.dismissWaitDialog()
            }
        }.launchIn(lifecycleScope)

        viewModel.overlayVisibleFlow.onEach {
            binding.overlayBlackBg.visibility = if (it) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // Checks every card item against the local device list. A device matches when its ICCID is
        // non-blank and is contained in the item's ICCID. Flags add up across items, so one trial
        // card is enough to pick the trial message.
        viewModel.cardServiceFlow.onEach {
            if (it == null) return@onEach
            var showTrialDays = false
            var showExpired = false
            var isExpiring = false
            for (item in it.items) {
                val iccid = item.iccid
                val cardDev =
                    DeviceManagerment.DeviceList.firstOrNull { it.deviceInfo.iccid.isNotBlank() && iccid.contains(it.deviceInfo.iccid) }
                val cardInfo = cardDev?.deviceInfo
                // Cards that are eSIMs and is_ubia_esim use the esim_items entry with the same
                // EID. Other cards use the item's own flags and the device's
                // card_pkg_expire_status.
                if (cardInfo?.using_card_is_esim == true && cardInfo.is_ubia_esim) {
                    val esimItem = it.esim_items.firstOrNull { it.esim_eid == cardInfo.esim_eid }
                    if (esimItem?.only_has_trial == true) {
                        showTrialDays = true
                    }
                    // expired_utc is in seconds and is scaled to milliseconds. For example, 1000
                    // becomes 1 000 000 ms and is compared with currentTimeMillis. A missing entry
                    // or a missing time counts as expired.
                    if (esimItem?.expired_utc == null || System.currentTimeMillis() > esimItem.expired_utc * 1000L) {
                        showExpired = true
                    }
                } else {
                    // A trial only counts for non-eSIM cards when the item is not a lifetime plan.
                    if (item.only_has_trial == true && item.is_lifetime_plan == false) {
                        showTrialDays = true
                    }
                    val dev =
                        DeviceManagerment.DeviceList.firstOrNull { it.deviceInfo.iccid.isNotBlank() && iccid.contains(it.deviceInfo.iccid) }
                    val expireStatus = dev?.deviceInfo?.card_pkg_expire_status
                    if (expireStatus == "expired") {
                        showExpired = true
                    }
                    if (expireStatus == "soon_to_expire") {
                        isExpiring = true
                    }
                }
            }

            // The order sets the priority: trial first, then expired, then expiring. When no flag
            // is set the message is empty and no dialog appears.
            val showMessage = when {
                showTrialDays -> {
                    getString(R.string.pay_device_trial_data_plan_expire_tip)
                }

                showExpired -> {
                    getString(R.string.pay_device_data_plan_exhausted_tip)
                }

                isExpiring -> {
                    getString(R.string.pay_device_data_plan_expiring_tip)
                }

                else -> ""
            }

            // The show, cancel and activate events are each tracked. Activate opens the data-plan
            // route with PAY_TYPE 1 and tracks the entry source.
            if (showMessage.isNotBlank()) {
                PayTrackUtil.trackPayActionClickTrafficPromptShow()
                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    R.drawable.comm_ic_warning,
                    this.getString(R.string.player_ptz_ai_track_dialog_title),
                    showMessage,
                    getString(R.string.comm_continue),
                    getString(R.string.pay_activate),
                    {
                        // 取消
                        PayTrackUtil.trackPayActionClickTrafficPromptCancel()
                    },
                    {
                        // 激活
                        PayTrackUtil.trackPayActionClickTrafficPromptConfirm()

                        ARouter.getInstance().build("/pay/main/data_plan")
                            .withInt("PAY_TYPE", 1)
                            .navigation()

                        // 埋点
                        PayTrackUtil.trackPayEntryClick(
                            "traffic",
                            "cloud_success_traffic_prompt",
                            "cloud_success_traffic_prompt",
                            "cloud_success_traffic_prompt"
                        )
                    }
                )
            }

        }.launchIn(lifecycleScope)

        // The button is visible only when all of these hold: this UID has a service entry, and the
        // emitted product is non-null. The product must not be the CloudV2 plan that is already
        // active. Some paid plan must be active, and no auto-subscription may be activated. For
        // example, an active non-trial CloudV2 "Basic" with product "Premium" and no scheduled
        // renewal shows the button.
        viewModel.showUpgradeBtnFlow.onEach {
            val deviceService = viewModel.deviceService?.items?.firstOrNull { it.uid == mUid }
            binding.upgradeBtn.visibility = if ((deviceService != null
                        && it != null
                        && !(it.service_ident == deviceService.services.CloudV2.service_ident
                        && deviceService.services.CloudV2.status == 1)
                        && hasNoTrialService(deviceService)) && !isServiceBeenSubscribed(deviceService)
            ) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // Runs separately from the rule above, so an emission of true here hides the button.
        viewModel.isNoProductFlow.onEach {
            if (it) binding.upgradeBtn.visibility = View.GONE
        }.launchIn(lifecycleScope)
    }

    /**
     * Returns true when Ucloud or CloudV2 has status 1 with a package other than "Trial". For
     * example, an active Ucloud "Trial" with CloudV2 status 0 gives false.
     */
    private fun hasNoTrialService(deviceService: UbiaApiType_DeviceService): Boolean {
        val cloudService = deviceService.services.Ucloud
        return if ((cloudService.status == 1 && cloudService.service_package != "Trial") || (deviceService.services.CloudV2.status == 1
                    && deviceService.services.CloudV2.service_package != "Trial")) true else false
    }

    /**
     * Counts whole days from today to a yyyy-MM-dd date. Today gives 0, three days ahead gives 3,
     * and yesterday gives -1, which is returned as null. LocalDate.parse throws
     * DateTimeParseException for text in any other format.
     */
    private fun getDaysUntil(targetDateString: String?): Long? {
        if (StringUtils.isEmpty(targetDateString)) {
            return null
        }
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val targetDate = LocalDate.parse(targetDateString, formatter)
        val today = LocalDate.now()

        val days = ChronoUnit.DAYS.between(today, targetDate)
        return if (days >= 0) days else null
    }

    /**
     * Only the four known idents map to a label. Any other ident gives "", so the plan text ends
     * with a bare hyphen.
     */
    private fun getIdentText(it: String): String {
        return when (it) {
            "Lite" -> application.getString(R.string.pay_lite)
            "Premium" -> application.getString(R.string.pay_premium)
            "Basic" -> application.getString(R.string.pay_basic)
            "Standard" -> application.getString(R.string.pay_standard)
            else -> ""
        }
    }

    /**
     * Integer events are filtered for the pay-success constant. Any RefreshServicesEvent reloads
     * the page. Both handlers run on the main thread.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val addSubscription = RxBus.getDefault()
            .toObservable(Int::class.javaObjectType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                    // The flag is set first. Then either the dialog below consumes it now, or
                    // onResume shows it later when the page is not active.
                    PayUtilsV2.isNeedToShowPaySuccessTip = true
                    if (isOnActive) {
                        refreshPage()
                        PayUtilsV2.apply {
                            if (isNeedToShowPaySuccessTip) {
                                lastOrderUids.let { uids ->
                                    isNeedToShowPaySuccessTip = false
                                    DialogUtil.getInstance().showCommTipDialog(
                                        this@PayAiCloudMainActivity,
                                        null,
                                        this@PayAiCloudMainActivity.getString(R.string.pay_open_service_success),
                                        null,
                                        getString(R.string.comm_ok),
                                        null,
                                    ) {
                                        PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                                        // Loading card service for the last order's UIDs feeds
                                        // cardServiceFlow, which may then show the data-plan
                                        // prompt.
                                        if (uids.isNotEmpty()) viewModel.loadCardService(uids)
                                    }
                                }
                            }
                        }
                    } else {
                        isNeedToRefresh = true
                    }
                }
            }
        addSubscribe(addSubscription)

        val refreshSubscription = RxBus.getDefault()
            .toObservable(RefreshServicesEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isOnActive) {
                    refreshPage()
                } else {
                    isNeedToRefresh = true
                }
            }
        addSubscribe(refreshSubscription)
    }

    /**
     * The CloudV2 check runs first, and the Ucloud check runs only if it returns false.
     */
    private fun isServiceBeenSubscribed(deviceService: UbiaApiType_DeviceService?): Boolean {
        //先判断 CloudV2
        if (isV2ServiceBeenSubscribed(deviceService) || isV1ServiceBeenSubscribed(deviceService)) return true
        return false
    }

    private fun isSingleDevice(): Boolean {
        return mUid.isNotBlank()
    }

    /**
     * Only the last auto_subscribe entry counts. It must be "3_activated" while Ucloud is active
     * and has_migrated is false. A null or empty list gives false.
     */
    private fun isV1ServiceBeenSubscribed(deviceService: UbiaApiType_DeviceService?): Boolean {
        val cloudService = deviceService?.services?.Ucloud ?: return false
        val items = cloudService.auto_subscribe
        if (items.isNullOrEmpty()) return false
        val scheduledItem = items[items.size - 1]
        return if ("3_activated" == scheduledItem?.state
            && cloudService.status == 1 && cloudService.has_migrated == false
        ) true else false
    }

    /**
     * Uses the same last-entry rule as the Ucloud check, without the migration condition.
     */
    private fun isV2ServiceBeenSubscribed(deviceService: UbiaApiType_DeviceService?): Boolean {
        val cloudService = deviceService?.services?.CloudV2 ?: return false
        val items = cloudService.auto_subscribe
        if (items.isNullOrEmpty()) return false
        val scheduledItem = items[items.size - 1]
        return if ("3_activated" == scheduledItem?.state
            && cloudService.status == 1
        ) true else false
    }

    /**
     * A deferred refresh runs before the pending success dialog. A success event received while
     * inactive therefore reloads services and then shows the dialog.
     */
    override fun onResume() {
        super.onResume()
        if (isNeedToRefresh) {
            refreshPage()
        }
        PayUtilsV2.apply {
            if (isNeedToShowPaySuccessTip) {
                // The UID list is captured before the flag is cleared, and the dialog's OK
                // callback uses that captured list.
                var lastUids = lastOrderUids
                isNeedToShowPaySuccessTip = false
                DialogUtil.getInstance().showCommTipDialog(
                    this@PayAiCloudMainActivity,
                    null,
                    this@PayAiCloudMainActivity.getString(R.string.pay_open_service_success),
                    null,
                    getString(R.string.comm_ok),
                    null,
                ) {
                    PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                    if (lastUids.isNotEmpty()) viewModel.loadCardService(lastUids)
                }
            }
        }
    }

    /**
     * Only services are reloaded, not device info. Clearing aiCloudFragment makes the next
     * successful load add a new fragment built from the new data.
     */
    private fun refreshPage() {
        showWaitDialog()
        isNeedToRefresh = false
        aiCloudFragment = null
        viewModel.loadDeviceService()
    }

    private fun onRefreshClick(it: View) {
        refreshPage()
    }

    /**
     * Reads the same service entry as the upgrade button. PayUtilsV2.isShowV1Cloud chooses whether
     * the Ucloud or the CloudV2 service drives the tag and status text.
     */
    private fun showDeviceSubscriptionInfo() {
        if (mIsDevNoAdd) return
        // The color is set before the early returns, so it applies even when no service entry is
        // found.
        binding.payStatus.setTextColor(getColor(R.color.black_cc))
        val devService = viewModel.deviceService ?: return
        val items = devService.items ?: return
        val deviceService = items.firstOrNull { it.uid == mUid } ?: return

        val cloudService = deviceService.services
        val isShowV1Cloud = PayUtilsV2.isShowV1Cloud(cloudService.Ucloud, cloudService.CloudV2)
        val firstService =
            if (isShowV1Cloud) deviceService.services.Ucloud else deviceService.services.CloudV2

        val payTagType = when (firstService.service_ident) {
            "Lite" -> {
                PayTagType.Lite
            }

            "Basic" -> {
                PayTagType.Basic
            }

            "Premium" -> {
                PayTagType.Premium
            }

            "Standard" -> {
                PayTagType.Standard
            }

            else -> {
                PayTagType.None
            }
        }

        // The tag is drawn as deactivated when the chosen service has status 2.
        binding.payTag.setPayType(
            payTagType,
            firstService.status == 2,
        )

        // With no known ident the tag is hidden and the status aligns to the name's start.
        // Otherwise the status is placed after the tag.
        if (payTagType == PayTagType.None) {
            binding.payTag.visibility = View.GONE

            val statusParams = binding.payStatus.layoutParams as? RelativeLayout.LayoutParams
            statusParams?.addRule(RelativeLayout.ALIGN_START, R.id.device_name)
            statusParams?.removeRule(RelativeLayout.END_OF)
        } else {
            binding.payTag.visibility = View.VISIBLE

            val statusParams = binding.payStatus.layoutParams as? RelativeLayout.LayoutParams
            statusParams?.removeRule(RelativeLayout.ALIGN_START)
            statusParams?.addRule(RelativeLayout.END_OF, R.id.pay_tag)
        }

        // A null or empty auto_subscribe list gives false. When true, the in-progress text wins
        // over every status.
        val isEsimAutoSubscriptionInProgress = firstService.auto_subscribe?.takeIf { it.isNotEmpty() }?.last()?.state == "3_activated"
                && firstService.status == 1
        val status = when {
            isEsimAutoSubscriptionInProgress -> getString(R.string.comm_device_subscription_in_progress)
            firstService.status == 0 -> getString(R.string.setting_not_activated)
            firstService.status == 2 -> getString(R.string.pay_deactived)
            // Hyphens become slashes in both dates, so yyyy-MM-dd start and end give
            // "yyyy/MM/dd-yyyy/MM/dd". The expiry prefix is added only for the Ucloud service.
            firstService.status == 1 -> {
                val prefix =
                    if (isShowV1Cloud) getString(R.string.main_share_expire_time_a) else ""
                prefix + firstService.service_start.replace(
                    "-",
                    "/"
                ) + "-" + firstService.service_end.replace("-", "/")
            }

            else -> ""
        }

        binding.payStatus.text = status
    }

    private fun copyTextToClipboard(textToCopy: String) {
        try {
            val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // On API 33 and above the old clip is cleared before the new one is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                clipboard.clearPrimaryClip()
            }
            val clip = ClipData.newPlainText("Copied Text", textToCopy)
            clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns without changes when no device service has loaded. The bundle carries the intent
     * values and the service as JSON. The migrate-product key is added only when products exist.
     */
    private fun showAiCloudFragment() {
        val deviceService = viewModel.deviceService ?: return
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        // A null aiCloudFragment means a fresh fragment is added; refreshPage clears it, so each
        // refresh adds a new PayAiCloudFragment with the latest device service JSON, replacing the
        // earlier instance in the container.
        if (aiCloudFragment == null) {
            val fragment = PayAiCloudFragment()
            val bundle = Bundle()
            bundle.putString("uid", mUid)
            bundle.putString("iccid", mIccId)
            bundle.putString("name", mName)
            bundle.putString("dataService", GsonUtils.toJson(deviceService))
            bundle.putString("ident", mInitCloudIdent)
            viewModel.migrateProducts?.let {
                bundle.putString("migrateProducts", GsonUtils.toJson(it))
            }
            fragment.arguments = bundle
            transaction.replace(R.id.fragment_container, fragment)
            aiCloudFragment = fragment
        } else {
            transaction.show(aiCloudFragment!!)
        }
        // commit is asynchronous. Like any FragmentTransaction commit, it throws
        // IllegalStateException if it runs after the activity's state has been saved.
        transaction.commit()
    }
}
