/*
 * Shows the 4G data-plan page for one device, when a uid extra is given, or for all devices, and
 * lets the user copy ids, upgrade a plan and open payment history. onCreate reads the intent
 * extras and then waits for the view model's device-info load to finish. Only after that does it
 * request the service data and set up views, clicks and flow collectors. Results come back through
 * view-model flows: service data builds a Pay4GFragment, while card-service and card-flow data
 * fill the status and remaining-data lines. Payment-success and refresh events from RxBus reload
 * the page at once when active, or mark it for reload in onResume.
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
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.data.busevent.RefreshServicesEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMainV2Binding
import cn.sylato.pay.fragment.Pay4GFragment
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.viewmodel.PayDataPlanMainViewModel
import cn.sylato.util.DateUtil
import cn.sylato.util.StringUtils
import cn.sylato.util.throttleClicks
import cn.sylato.widget.CommToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.GsonUtils
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reached through its route path; all per-page state below is read once from the launching intent
 * in initArgs.
 */
@Route(path = "/pay/main/data_plan")
class PayDataPlanMainActivity : BaseMvvmActivity<ActivityPayMainV2Binding, PayDataPlanMainViewModel>() {
    // 是否需要刷新
    private var isNeedToRefresh = false

    // 是否设备未添加到app账号中
    private var mIsDevNoAdd = false

    // 目前只有一种类型，流量卡4G
    private var mType = 1
    /**
     * Device uid from the intent; a blank value means the all-devices page (see isSingleDevice).
     * It is also copied into viewModel.mUid.
     */
    private var mUid = ""
    /**
     * ICCID from the intent; a blank value hides the ICCID line and its copy button.
     */
    private var mIccId = ""
    private var mName = ""
    /**
     * Plan ident from the intent, falling back to "Basic" when the extra is null or blank.
     */
    private var mInitCloudIdent = "Basic"

    /**
     * Current Pay4GFragment. Null means the next load result builds a new one; non-null means it
     * is only shown again.
     */
    private var fourGCloudFragment: Fragment? = null
    /**
     * While true, waitDialogFlow events are ignored, so the dialog opened by onCreate or
     * refreshPage stays up. It starts true because onCreate shows that dialog.
     */
    private var isLoadingDataPlan = true

    /**
     * Copies text as a plain-text clip. On Android 13 and later the old clip is cleared first. Any
     * exception is printed and swallowed, so callers still show their success toast.
     */
    private fun copyTextToClipboard(textToCopy: String) {
        try {
            val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Clears the clipboard before copying new text
                clipboard.clearPrimaryClip()
            }
            val clip = ClipData.newPlainText("Copied Text", textToCopy)
            clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the whole days from today to a yyyy-MM-dd date, or null for empty input or a past
     * date. A date three days ahead gives 3, today gives 0 and yesterday gives null. A string in
     * another format makes LocalDate.parse throw.
     */
    private fun getDaysUntil(targetDateString: String?): Long? {
        if (StringUtils.isEmpty(targetDateString)) return null
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val targetDate = LocalDate.parse(targetDateString, formatter)
        val today = LocalDate.now()
        val diffDays = ChronoUnit.DAYS.between(today, targetDate)
        if (diffDays < 0) return null
        return diffDays
    }

    /**
     * Maps a service ident to its localized plan name. Any other value, including a different
     * letter case, gives an empty string.
     */
    private fun getIdentText(ident: String): String {
        return when (ident) {
            "Basic" -> application.getString(R.string.pay_basic)
            "Standard" -> application.getString(R.string.pay_standard)
            "Premium" -> application.getString(R.string.pay_premium)
            "Lite" -> application.getString(R.string.pay_lite)
            else -> ""
        }
    }

    /**
     * Runs in onCreate before viewModel.loadDeviceInfo is called, so the view model's uid and
     * needToLoadDeviceInfo are already set when that load starts.
     */
    private fun initArgs() {
        mType = 1
        mUid = intent.getStringExtra("uid") ?: ""
        viewModel.mUid = mUid
        mIccId = intent.getStringExtra("iccid") ?: ""
        mName = intent.getStringExtra("name") ?: ""
        mInitCloudIdent = (intent.getStringExtra("ident")).let {
            if (it.isNullOrBlank()) {
                "Basic"
            } else {
                it
            }
        }
        mIsDevNoAdd = intent.getBooleanExtra("isNoAdd", false)
        viewModel.needToLoadDeviceInfo = intent.getBooleanExtra("need_to_load_device_info", false)
    }

    /**
     * Called once device info has loaded. Each click flow is throttled and collected in
     * lifecycleScope, so collection ends with the activity.
     */
    private fun initClicks() {
        initTopBarClicks()
        binding.uidCopy.throttleClicks()
            .onEach {
                copyTextToClipboard(mUid)
                CommToastUtil.showToast(this, getString(R.string.add_uid_number_copied_successfully))
            }.launchIn(lifecycleScope)

        // Copies the eSIM EID instead of the ICCID when the device reports an eSIM with a
        // non-blank EID. It also swaps the "UID" word in the shared toast text for the matching
        // label.
        binding.iccidCopy.throttleClicks()
            .onEach {
                var toastStr = getString(R.string.add_uid_number_copied_successfully)
                val dev = DeviceManagerment.getDevice(mUid)
                if (toastStr.contains("UID")) {
                    val esimEid = dev?.deviceInfo?.esim_eid
                    if (dev?.deviceInfo?.using_card_is_esim == true &&  !esimEid.isNullOrBlank()) {
                        toastStr = toastStr.replace("UID", getString(R.string.pay_eid))
                        copyTextToClipboard(dev.deviceInfo.esim_eid ?: "")
                    } else {
                        toastStr = toastStr.replace("UID", getString(R.string.main_iccid))
                        copyTextToClipboard(mIccId)
                    }
                }
                CommToastUtil.showToast(this, toastStr)
            }.launchIn(lifecycleScope)

        // Builds the upgrade confirmation from the current service data and the view model's
        // migrate product, then posts the migration from the dialog callback.
        binding.upgradeBtn.throttleClicks()
            .onEach {
                val dataService = viewModel.deviceService
                val serviceList = dataService?.items?.firstOrNull { it.uid == mUid }?.services
                val migrateProduct = viewModel.currentMigrateProduct
                val uCloud = serviceList?.Ucloud
                val uCloudV2 = serviceList?.CloudV2
                // Remaining days prefer the CloudV2 end date and fall back to Ucloud; a missing or
                // past date on both gives an empty string. A V2 end ten days ahead gives "10"
                // whatever Ucloud holds.
                val remainDay =
                    getDaysUntil(uCloudV2?.service_end)?.toString() ?: getDaysUntil(uCloud?.service_end)?.toString() ?: ""
                // With ident "Premium" this is the AI cloud plan label, a hyphen and the Premium
                // label; no migrate product gives "".
                val planName = migrateProduct?.service_ident?.let {
                    getString(R.string.pay_ai_cloud_plan) + "-" + getIdentText(it)
                } ?: ""
                val chargeCycle = migrateProduct?.days?.toString() ?: ""
                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(R.string.pay_upgrade_plan, remainDay, planName, chargeCycle),
                    getString(R.string.comm_cancel),
                    getString(R.string.comm_ok),
                    null
                ) {
                    // Missing product fields are sent as empty strings.
                    viewModel.postMigrateService(mUid, migrateProduct?.currency ?: "", migrateProduct?.service_ident ?: "")
                }
            }.launchIn(lifecycleScope)

        // Tapping the dark overlay asks the view model to update overlay visibility; the
        // overlayVisibleFlow collector applies the result.
        binding.overlayBlackBg.throttleClicks()
            .onEach {
                viewModel.updateOverlayVisible()
            }.launchIn(lifecycleScope)
    }

    /**
     * A non-blank uid means the single-device page, which shows the name, the uid and either the
     * EID or the ICCID. Otherwise the whole device info bar is hidden.
     */
    private fun initDeviceInfoView() {
        if (isSingleDevice()) {
            // 是单个设备页
            binding.deviceIc.setImageResource(R.drawable.ic_pay_data_plan_camera)
            binding.deviceName.text = mName

            binding.deviceUid.text = getString(R.string.setting_uid) + ":$mUid"
            // The EID is shown only when the device uses an eSIM and has a non-blank EID;
            // otherwise the ICCID from the intent is shown.
            if (mIccId.isNotBlank()) {
                val dev = DeviceManagerment.getDevice(mUid)
                val esimEid = dev?.deviceInfo?.esim_eid
                if (dev?.deviceInfo?.using_card_is_esim == true &&  !esimEid.isNullOrBlank()) {
                    binding.deviceIccid.text = getString(R.string.pay_eid) + ":${dev.deviceInfo.esim_eid}"
                } else {
                    binding.deviceIccid.text = getString(R.string.main_iccid) + ":$mIccId"
                }
            } else {
                binding.deviceIccid.visibility = View.GONE
                binding.iccidCopy.visibility = View.GONE
            }
            // 升级按钮文字加下划线
            val content = binding.upgradeBtn
            // Adds the underline flag while keeping the existing paint flags.
            content.paintFlags = content.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            // 全部设备页，隐藏掉设备信息栏
            binding.deviceInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Used for a device not added to the account. It hides the image, name and purchase status,
     * then moves the uid and ICCID lines to a 24dp start margin because nothing sits beside them.
     */
    private fun initNoDevBindInfoView() {
        // 隐藏设备图片/名字/购买状态
        binding.deviceIc.visibility = View.GONE
        binding.deviceName.visibility = View.GONE
        binding.payTag.visibility = View.GONE
        binding.payStatus.visibility = View.GONE
        // 重置偏移量
        val uuidParams = binding.deviceUid.layoutParams as? RelativeLayout.LayoutParams
        uuidParams?.setMargins(resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0, 0)
        binding.deviceUid.layoutParams = uuidParams
        val iccidParams = binding.deviceIccid.layoutParams as? RelativeLayout.LayoutParams
        iccidParams?.setMargins(
            resources.getDimensionPixelSize(R.dimen.dp_24),
            resources.getDimensionPixelSize(R.dimen.dp_8), 0, 0
        )
        binding.deviceIccid.layoutParams = iccidParams

        binding.deviceUid.text = getString(R.string.setting_uid) + ":$mUid"
        // Same EID-or-ICCID rule as initDeviceInfoView.
        if (mIccId.isNotBlank()) {
            val dev = DeviceManagerment.getDevice(mUid)
            if (dev?.deviceInfo?.using_card_is_esim == true &&
                    !dev.deviceInfo.esim_eid.isNullOrBlank()) {
                binding.deviceIccid.text = getString(R.string.pay_eid) + ":${dev.deviceInfo.esim_eid}"
            } else {
                binding.deviceIccid.text = getString(R.string.main_iccid) + ":$mIccId"
            }
        } else {
            binding.deviceIccid.visibility = View.GONE
            binding.iccidCopy.visibility = View.GONE
        }
    }

    /**
     * Styles the shared top bar: dark tint and text on a transparent background, the 4G data title
     * and a history action on the right.
     */
    private fun initTopBar() {
        binding.topBar.back.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.black_cc, null))

        // 背景色透明
        binding.topBar.content.background = null
        binding.topBar.title.setTextColor(resources.getColor(R.color.black_cc, null))
        binding.topBar.title.setText(R.string.pay_4G_data)
        binding.topBar.rightTv.setText(R.string.pay_history)
        binding.topBar.rightTv.setTextColor(resources.getColor(R.color.black_cc, null))
    }

    /**
     * Back finishes the activity; the right text opens the history page for this uid with the
     * "cardflow" type.
     */
    private fun initTopBarClicks() {
        binding.topBar.back.throttleClicks()
            .onEach {
                finish()
            }.launchIn(lifecycleScope)

        binding.topBar.rightTv.throttleClicks()
            .onEach {
                // 进入账单页
                PayHistoryActivityV2.start(this, mUid, "cardflow")
            }.launchIn(lifecycleScope)
    }

    /**
     * mIsDevNoAdd picks the reduced layout without device image and status; otherwise the normal
     * device info bar is used.
     */
    private fun initView() {
        initTopBar()
        if (mIsDevNoAdd) {
            // 不展示设备信息
            initNoDevBindInfoView()
        } else {
            // 更新顶部购买结果
            initDeviceInfoView()
        }
    }

    /**
     * Subscribes to the view-model result flows. Every collector lives in lifecycleScope and
     * touches views, so this runs only after initView in the loadDeviceInfoFinishFlow handler.
     */
    private fun initViewObserve() {
        viewModel.loadDataFinishFlow
            .onEach {
                // Only a true value builds or shows the fragment; false is ignored.
                if (it) {
                    // 获取数据后刷新列表
                    show4GDataFragment()
                }
            }.launchIn(lifecycleScope)

        viewModel.showUpgradeSuccessTipFlow
            .onEach {
                // After a successful upgrade, confirming the dialog reloads the whole page.
                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(R.string.pay_congratulations_upgrade_successful),
                    null,
                    getString(R.string.comm_ok),
                    null
                ) {
                    refreshPage()
                }
            }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow
            .onEach {
                // Wait-dialog requests from the view model take effect only after the data-plan
                // load has finished.
                if (!isLoadingDataPlan) {
                    if (it) {
                        showWaitDialog()
                    } else {
                        dismissWaitDialog()
                    }
                }
            }.launchIn(lifecycleScope)

        viewModel.overlayVisibleFlow
            .onEach {
                binding.overlayBlackBg.visibility = if (it) View.VISIBLE else View.GONE
            }.launchIn(lifecycleScope)

        viewModel.showCardServiceFlow
            .onEach {
                // Card service status is shown only for type 1, the only value initArgs sets.
                if (mType == 1) {
                    showDeviceCardServiceInfo(it)
                }
            }.launchIn(lifecycleScope)

        viewModel.showCardInfoFlow
            .onEach {
                // Null card info leaves the remaining-data line as it was.
                if (it != null) {
                    showPayCardFlowInfo(it)
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * True when either the CloudV2 or the Ucloud service has an active auto subscription; V2 is
     * checked first.
     */
    private fun isServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        return isV2ServiceBeenSubscribed(service) || isV1ServiceBeenSubscribed(service)
    }

    private fun isSingleDevice(): Boolean {
        return !mUid.isBlank()
    }

    /**
     * A null service or Ucloud gives false. has_migrated must be exactly false, so a null value
     * also fails.
     */
    private fun isV1ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        // v1: autoSubscribe 不为空，auto_subscribe.last.state = 3_activated
        // 且service.status = 1 并且 has_migrated 为 false
        val ucloud = service?.services?.Ucloud ?: return false
        return if (!ucloud.auto_subscribe.isNullOrEmpty()) {
            val lastSub = ucloud.auto_subscribe.last()
            return lastSub.state == "3_activated" && ucloud.status == 1 && ucloud.has_migrated == false
        } else {
            false
        }
    }

    /**
     * Unlike V1, this ignores migration state. Only the last auto_subscribe entry is checked;
     * earlier entries do not matter.
     */
    private fun isV2ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        // v2: autoSubscribe 不为空，auto_subscribe.last.state = 3_activated
        // 且service.status = 1
        val ucloudV2 = service?.services?.CloudV2 ?: return false
        return if (!ucloudV2.auto_subscribe.isNullOrEmpty()) {
            val lastSub = ucloudV2.auto_subscribe.last()
            return lastSub.state == "3_activated" && ucloudV2.status == 1
        } else {
            false
        }
    }

    /**
     * Order matters here. isLoadingDataPlan is set before the dialog is shown, so wait events from
     * the reload cannot dismiss it. The fragment is dropped so the next load result builds a fresh
     * one from the new data.
     */
    private fun refreshPage() {
        isLoadingDataPlan = true
        showWaitDialog()
        isNeedToRefresh = false
        fourGCloudFragment = null
        viewModel.loadDeviceService()
    }

    private fun show4GDataFragment() {
        // Missing service data, or a fragment that already exists, ends the loading state here. A
        // newly created fragment leaves the wait dialog up until finishDataPlanLoading is called.
        if (viewModel.deviceService == null || fourGCloudFragment != null) {
            finishDataPlanLoading()
        }
        // The fragment gets the page arguments plus the service data as a Gson JSON string, a
        // snapshot taken when the fragment is created.
        viewModel.deviceService?.let {
            val transaction = supportFragmentManager.beginTransaction()
            if (fourGCloudFragment == null) {
                // 创建Fragment
                fourGCloudFragment = Pay4GFragment().apply {
                    arguments = Bundle().apply {
                        putString("uid", mUid)
                        putString("iccid", mIccId)
                        putString("name", mName)
                        putBoolean("isNoAdd", mIsDevNoAdd)
                        putString("dataService", GsonUtils.toJson(it))
                    }
                }
                // replace drops any fragment already in the container.
                transaction.replace(R.id.fragment_container, fourGCloudFragment!!)
            } else {
                transaction.show(fourGCloudFragment!!)
            }
            transaction.commit()
        }
    }

    private fun showDeviceCardServiceInfo(data: UbiaApiType_CardServicesReplyData.Data?) {
        // Does nothing for null data or a device not added to the account.
        if (data == null || mIsDevNoAdd) {
            return
        }
        binding.payTag.visibility = View.GONE
        // Color and layout rules are reset first, so a blue expiry color or END_OF rule from an
        // earlier call does not carry over; a later branch may set blue again.
        binding.payStatus.setTextColor(getColor(R.color.black_cc))
        val esimInfo = binding.payStatus.layoutParams as? RelativeLayout.LayoutParams
        // With payTag hidden, the status text aligns to the start of the device name instead of
        // following the tag.
        esimInfo?.addRule(RelativeLayout.ALIGN_START, R.id.device_name)
        esimInfo?.removeRule(RelativeLayout.END_OF)

        val dev = DeviceManagerment.getDevice(mUid)
        val deviceInfo = dev?.deviceInfo
        // Both eSIM flags must be set for the item to be matched by EID; otherwise it is matched
        // by ICCID.
        if (deviceInfo != null &&
            deviceInfo.using_card_is_esim && deviceInfo.is_ubia_esim) {
            // eSIM设备
            val payInfo = data.esim_items.firstOrNull() {
                it.esim_eid == deviceInfo.esim_eid
            } ?: return
            val serviceInfo = payInfo.auto_subscribe
            // An active last auto subscription wins over any expiry data.
            if (!serviceInfo.isNullOrEmpty() &&
                serviceInfo.last().state == "3_activated") {
                binding.payStatus.text = getString(R.string.comm_device_subscription_in_progress)
                return
            }
            val serviceExpiredUtc = payInfo.expired_utc
            // expired_utc is in seconds. A value of 0 means no expiry set, so the device's own
            // isExpire flag decides between deactivated and not activated.
            val text = if (serviceExpiredUtc == 0L) {
                    if (deviceInfo.isExpire) {
                        getString(R.string.pay_deactived)
                    } else {
                        getString(R.string.setting_not_activated)
                    }
                } else {
                    // Seconds become milliseconds before the clock comparison, so 1000 becomes
                    // 1000000 ms.
                    if (System.currentTimeMillis() > serviceExpiredUtc * 1000L) {
                        getString(R.string.pay_deactived)
                    } else {
                        binding.payStatus.setTextColor(getColor(R.color.blue_00c2f3))
                        // The date from formatToEventDateStyle has its dashes turned into slashes.
                        getString(R.string.main_share_expire_time_a) +
                                DateUtil.formatToEventDateStyle(serviceExpiredUtc * 1000L).replace("-", "/")
                    }
            }
            binding.payStatus.text = text
        } else {
            // 其他设备
            val iccId = dev?.deviceInfo?.iccid ?: ""
            val payInfo = data.items.firstOrNull() {
                // Matching is by containment, so an item whose ICCID includes the device ICCID
                // counts.
                it.iccid.contains(iccId)
            } ?: return
            val serviceInfo = payInfo.auto_subscribe
            val serviceExpiredUtc = payInfo.expired_utc
            val inactiveStatus = payInfo.inactive_status
            // Precedence is: active subscription, then elapsed expiry or inactive_status
            // "5_expired", then the device's isExpire flag, then 0 meaning not activated, else the
            // expiry date in blue.
            val text = if (!serviceInfo.isNullOrEmpty() && serviceInfo.last().state == "3_activated") {
                getString(R.string.comm_device_subscription_in_progress)
            } else if ((serviceExpiredUtc != 0L && System.currentTimeMillis() > serviceExpiredUtc * 1000L) ||
                inactiveStatus == "5_expired") {
                getString(R.string.pay_deactived)
            } else if (deviceInfo?.isExpire == true) {
                getString(R.string.pay_deactived)
            } else {
                if (serviceExpiredUtc == 0L) {
                    getString(R.string.setting_not_activated)
                } else {
                    binding.payStatus.setTextColor(getColor(R.color.blue_00c2f3))
                    getString(R.string.main_share_expire_time_a) +
                                DateUtil.formatToEventDateStyle(serviceExpiredUtc * 1000L).replace("-", "/")
                }
            }
            binding.payStatus.text = text
        }
    }

    /**
     * 显示卡流信息
     */
    private fun showPayCardFlowInfo(data: UbiaApiType_Card4gInfoReplyData.Data) {
        // Skipped for a device not added to the account or for another type.
        if (mIsDevNoAdd || mType != 1) {
            return
        }
        // Looks up the device by the view model's uid, which initArgs set to mUid; no device or
        // device info means nothing is shown.
        val dev = DeviceManagerment.getDevice(viewModel.mUid)
        dev?.deviceInfo?.let { deviceInfo ->
            if (deviceInfo.using_card_is_esim && deviceInfo.is_ubia_esim &&
                !data.esim_info.flow_unlimit && data.data_left != 0.0) {
                // For an eSIM the unlimited flag comes from esim_info. A null data_left is not
                // 0.0, so it passes and shows as 0M. A value of 512.7 shows as 512M because toInt
                // truncates.
                binding.payCardFlow.visibility = View.VISIBLE
                binding.payCardFlow.text = getString(R.string.simcard_data_remaining) +
                        "${data.data_left?.toInt() ?: 0}M"
                // Returning here keeps the general rule below from running for eSIM devices that
                // already showed a value.
                return
            }
            // 非无限流量且非终身套餐时展示剩余流量
            if (!data.flow_unlimit &&
                !data.is_lifetime_plan && data.data_left != 0.0) {
                // This method only ever sets visibility to VISIBLE, so a line shown earlier stays
                // when later data fails these checks.
                binding.payCardFlow.visibility = View.VISIBLE
                binding.payCardFlow.text = getString(R.string.simcard_data_remaining) +
                        "${data.data_left?.toInt() ?: 0}M"
            }
        }
    }

    /**
     * Ends the loading state once. The first call clears the flag and dismisses the dialog; later
     * calls do nothing until refreshPage sets the flag again.
     */
    fun finishDataPlanLoading() {
        if (isLoadingDataPlan) {
            isLoadingDataPlan = false
            dismissWaitDialog()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_main_v2
    }

    override fun initVariableId(): Int {
        return 1
    }

    /**
     * The wait dialog is shown before any data loads. The collector starts before loadDeviceInfo
     * is called, and its handler requests the service data before setting up views, clicks and
     * observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showWaitDialog()
        initArgs()
        binding.rootView.setBackgroundResource(R.drawable.pay_bg_data_plan_page)
        viewModel.loadDeviceInfoFinishFlow
            .onEach {
                viewModel.loadDeviceService()
                initView()
                initClicks()
                initViewObserve()
            }.launchIn(lifecycleScope)
        viewModel.loadDeviceInfo()
    }

    override fun onResume() {
        super.onResume()

        // A refresh deferred while the activity was inactive runs here.
        if (isNeedToRefresh) {
            refreshPage()
        }
        // 显示支付成功提醒
        PayUtilsV2.let { utils ->
            if (utils.isNeedToShowPaySuccessTip) {
                // The shared success-tip flag is cleared before showing, so the tip appears once
                // per payment.
                utils.isNeedToShowPaySuccessTip = false
                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(R.string.pay_open_service_success),
                    null,
                    getString(R.string.comm_ok),
                    null
                ) {
                    // Confirming only records a tracking event.
                    PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                }
            }
        }
    }

    /**
     * Listens on RxBus, on the main thread, for Int event codes and refresh events; the
     * subscriptions are passed to addSubscribe.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        addSubscribe(RxBus.getDefault().toObservable<Int>(Int::class.javaObjectType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    // Other Int codes are ignored.
                    ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS -> {
                        // 支付成功后刷新
                        PayUtilsV2.let { utils ->
                            utils.isNeedToShowPaySuccessTip = true
                            // The tip flag is set before this check, so when the activity is
                            // inactive onResume shows the tip after the deferred refresh.
                            if (isOnActive) {
                                refreshPage()
                                if (utils.isNeedToShowPaySuccessTip) {
                                    utils.lastOrderUids
                                    utils.isNeedToShowPaySuccessTip = false
                                    DialogUtil.getInstance().showCommTipDialog(
                                        this,
                                        null,
                                        getString(R.string.pay_open_service_success),
                                        null,
                                        getString(R.string.comm_ok),
                                        null
                                    ) {
                                        PayTrackUtil.trackPayActionClickPaySuccessAlertConfirm()
                                    }
                                }
                            } else {
                                // Deferred until onResume.
                                isNeedToRefresh = true
                            }
                        }
                    }
                }
            })

        // Same active-or-defer rule as the payment event, without the success tip.
        addSubscribe(RxBus.getDefault().toObservable(RefreshServicesEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isOnActive) {
                    refreshPage()
                } else {
                    isNeedToRefresh = true
                }
            })
    }
}
