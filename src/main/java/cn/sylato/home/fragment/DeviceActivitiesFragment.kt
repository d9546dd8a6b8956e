/*
 * Shows a paged list of device activity messages for a chosen date, either for all devices or for
 * one device picked from a popup anchored under the title, and turns a tapped item into live
 * preview or cloud playback. The selected device uid goes into loadMessages, and the view model's
 * flows feed the adapter, the empty state, the calendar marks, the wait dialog and the detail
 * events. A tapped item goes through getDeviceActivityDetail to the view model. The event that
 * comes back is routed in initViewObserve to openLivePreview or openCloudPlayback. Live preview
 * first passes SIM and relay data-plan checks, which can raise one shared tip dialog that
 * onDestroyView dismisses.
 */
package cn.sylato.home.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.sylato.home.R
import cn.sylato.home.adapter.DeviceActivitiesAdapter
import cn.sylato.home.adapter.MessageDeviceSelectorAdapter
import cn.sylato.home.viewmodel.DeviceActivitiesViewModel
import cn.sylato.home.viewmodel.MessageListViewModel
import cn.sylato.pay.utils.RelayDataPlanNavigationUtils
import cn.sylato.player.util.CloudListTempDataCache
import cn.sylato.player.util.PlayerUtils
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel
import cn.sylato.util.ActivityManager
import cn.sylato.util.PermissionUtil
import cn.sylato.util.throttleClicks
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.Device
import com.cysatec.deviceHandle.DeviceUtil
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.sylato.serverapi.type.UbiaApiType_DeviceActivityListItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceActivitiesFragment : MessageListPageFragment<DeviceActivitiesViewModel>() {
    /**
     * Scoped to the host activity rather than this fragment, so markAllMessagesReadFlow emitted at
     * activity level reaches this page.
     */
    private val activityViewModel: MessageListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MessageListViewModel::class.java)
    }
    /**
     * Null means "all devices": the title shows event_all and loadMessages passes a null uid.
     */
    private var selectedDevice: Device? = null
    /**
     * Holds the single relay tip dialog so showRelayPreviewBlocked can refuse to stack a second
     * one while it is showing.
     */
    private var relayPreviewDialog: Dialog? = null
    /**
     * The adapter calls back into this fragment for item taps (detail) and for marking an item
     * read.
     */
    private val deviceActivitiesAdapter = DeviceActivitiesAdapter(
        ::getDeviceActivityDetail,
        ::markDeviceActivityRead,
    )

    override fun initViewModel(): DeviceActivitiesViewModel =
        ViewModelProvider(this).get(DeviceActivitiesViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageListRv.layoutManager = LinearLayoutManager(requireContext())
        binding.messageListRv.adapter = deviceActivitiesAdapter
        // Scrolling near the end asks the view model for the next page of the current query.
        binding.messageListRv.addOnScrollListener(pageScrollListener { viewModel.loadNextDeviceActivities() })

        configureDeviceSelector()
        // The popup opens only with two or more devices; with exactly one, configureDeviceSelector
        // has already disabled this row.
        binding.selectLeftLl.throttleClicks().onEach {
            if (getSelectableDevices().size > 1) {
                showDeviceSelector()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        initViewObserve()
    }

    override fun loadCalendarFlags(year: Int, month: Int) {
        viewModel.getCalendarFlagV2(year, month)
    }

    override fun loadMessages(dateMillis: Long) {
        viewModel.loadDeviceActivities(dateMillis, selectedDevice?.uid)
    }

    /**
     * Sets the selector row for the current count of selectable devices and reloads only when the
     * selected uid actually changed. For example, a null selection with a single device X becomes
     * X, the uids differ, and messages reload for X.
     */
    private fun configureDeviceSelector() {
        val selectableDevices = getSelectableDevices()
        val previousUid = selectedDevice?.uid
        when (selectableDevices.size) {
            // With no devices the row is hidden and the selection cleared, and no reload is
            // triggered from here.
            0 -> {
                selectedDevice = null
                binding.selectLeftLl.visibility = View.GONE
            }

            1 -> {
                selectedDevice = selectableDevices.single()
                binding.icEventDown.visibility = View.GONE
                binding.selectLeftLl.isEnabled = false
                binding.selectLeftLl.isClickable = false
                binding.selectLeftLl.visibility = View.VISIBLE
                updateSelectedDeviceTitle()
                if (previousUid != selectedDevice?.uid) {
                    loadMessagesForSelectedDate()
                }
            }

            else -> {
                // A selection kept from before survives only if that device is still selectable.
                // If it was removed, the selection falls back to null ("all"), the uid differs,
                // and the list reloads.
                if (selectedDevice?.uid !in selectableDevices.map { it.uid }) {
                    selectedDevice = null
                }
                binding.icEventDown.visibility = View.VISIBLE
                binding.selectLeftLl.isEnabled = true
                binding.selectLeftLl.isClickable = true
                binding.selectLeftLl.visibility = View.VISIBLE
                updateSelectedDeviceTitle()
                if (previousUid != selectedDevice?.uid) {
                    loadMessagesForSelectedDate()
                }
            }
        }
    }

    /**
     * Drops null entries and relay routers from sortDeviceList and keeps its order. Routers never
     * appear in the popup or count toward the one-device case.
     */
    private fun getSelectableDevices(): List<Device> {
        return DeviceManagerment.sortDeviceList.filterNotNull().filterNot { device ->
            DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)
        }
    }

    private fun updateSelectedDeviceTitle() {
        binding.selectLeftTv.text = selectedDevice?.deviceInfo?.nickName
            ?: getString(R.string.event_all)
    }

    /**
     * Builds the popup list with a leading null entry for "all devices", so position 0 maps to no
     * filter and position n maps to the nth selectable device.
     */
    private fun showDeviceSelector() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.player_dialog_device_sel, null)
        val deviceSelectorListView = dialogView.findViewById<ListView>(R.id.device_sel_lv)
        val dataList = ArrayList<Device?>()
        dataList.add(null)
        dataList.addAll(getSelectableDevices())

        deviceSelectorListView.adapter = MessageDeviceSelectorAdapter(
            requireContext(),
            dataList,
            selectedDevice?.uid
        )

        val deviceSelectorDialog = Dialog(requireContext(), R.style.Theme_Transparent)
        // Any pick reloads the list, even when the same entry is chosen again.
        deviceSelectorListView.setOnItemClickListener { _, _, position, _ ->
            selectedDevice = dataList[position]
            updateSelectedDeviceTitle()
            loadMessagesForSelectedDate()
            deviceSelectorDialog.dismiss()
        }
        deviceSelectorDialog.setContentView(dialogView)
        deviceSelectorDialog.show()

        // The window is placed after show(). x is the title's left edge. y is the title's screen
        // top plus baseline plus descent (the bottom of its text line), raised by dp_24. For
        // example, top 300, baseline 40 and descent 10 give 350 minus the dp_24 pixels.
        deviceSelectorDialog.window?.let { dialogWindow ->
            val selectorPosition = IntArray(2)
            binding.selectLeftTv.getLocationOnScreen(selectorPosition)
            val selectorBottom = selectorPosition[1] +
                    binding.selectLeftTv.baseline +
                    binding.selectLeftTv.paint.descent().toInt()
            dialogWindow.attributes = dialogWindow.attributes.apply {
                gravity = Gravity.TOP or Gravity.START
                x = selectorPosition[0]
                y = selectorBottom - resources.getDimensionPixelSize(R.dimen.dp_24)
            }
        }
    }

    private fun initViewObserve() {
        // An empty page hides the list and shows the empty-state layout instead.
        viewModel.deviceActivitiesFlow.onEach { activities ->
            deviceActivitiesAdapter.submitList(activities)
            binding.messageListRv.visibility = if (activities.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyMessageLl.visibility = if (activities.isEmpty()) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.calendarSchemesFlow.onEach { dates ->
            updateCalendarSchemeDates(dates)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.waitDialogFlow.onEach { shouldShow ->
            if (shouldShow) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Marks all items read locally in the adapter; no reload is done.
        activityViewModel.markAllMessagesReadFlow.onEach {
            deviceActivitiesAdapter.markAllItemsRead()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.deviceActivityDetailEventFlow.onEach { event ->
            when (event) {
                DeviceActivitiesViewModel.DeviceActivityDetailEvent.DeviceNotExist -> {
                    showToast(R.string.main_device_does_not_exist)
                }

                is DeviceActivitiesViewModel.DeviceActivityDetailEvent.OpenLivePreview -> {
                    // The device is looked up again at event time, since it may have left the
                    // device list after the request was made.
                    val device = DeviceManagerment.getDeviceFromDeviceList(event.deviceUid)
                    if (device != null) {
                        openLivePreview(device)
                    } else {
                        showToast(R.string.main_device_does_not_exist)
                    }
                }

                is DeviceActivitiesViewModel.DeviceActivityDetailEvent.OpenCloudPlayback -> {
                    openCloudPlayback(event)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Only SIMs marked ourSim == 1 or is_ubia_esim can count as expired, and isCanGetLiftTimePlan
     * overrides that to false. Otherwise any one of the three status strings is enough.
     */
    private fun isDeviceCardExpired(device: Device): Boolean {
        val deviceInfo = device.deviceInfo
        val isOurSim = deviceInfo.ourSim == 1 || deviceInfo.is_ubia_esim
        if (!isOurSim) {
            return false
        }
        if (deviceInfo.isCanGetLiftTimePlan) {
            return false
        }
        return deviceInfo.simDisableReason == "expired" ||
                deviceInfo.card_pkg_expire_status == "expired" ||
                deviceInfo.card_pkg_flow_status == "run_out"
    }

    /**
     * Returns true only after it has shown a blocking dialog. Non-relay cameras, and cameras with
     * no belong uid, always pass through.
     */
    private fun interceptUnauthorizedRelayPreview(device: Device): Boolean {
        val relayCamera = device.deviceInfo ?: return false
        if (!DeviceUtil.isRelayCamera(relayCamera.deviceType)) {
            return false
        }

        val relayStationUid = relayCamera.belong
        if (relayStationUid.isNullOrEmpty()) {
            return false
        }

        val relayDevice = DeviceManagerment.getBoxDevice(relayCamera.belong)
        val routerInfo = relayCamera.zj_router_info
        val noDataPlanMessage = R.string.main_this_camera_hasnt_activated_a_data_plan_please_contact
        val expiredPlanMessage = R.string.main_4g_data_plan_for_the_relay_station2

        when {
            // The relay station is not in the local list, but the camera's router info reports a
            // 4G link and the camera is not covered by the relay flow service. An expired or
            // used-up router package gets the expired message; otherwise the no-plan message is
            // shown.
            relayDevice == null && routerInfo != null
                    && "4g".equals(routerInfo.net_type, ignoreCase = true)
                    && !relayCamera.is_included_in_4g_relay_flow_service -> {
                showRelayPreviewBlocked(
                    if (routerInfo.card_pkg_expire_status == "expired" ||
                        routerInfo.card_pkg_flow_status == "run_out"
                    ) {
                        expiredPlanMessage
                    } else {
                        noDataPlanMessage
                    }
                )
                return true
            }

            // Only the owner of the relay station gets a renew button that targets that station;
            // other users see an info-only message.
            relayDevice != null && isDeviceCardExpired(relayDevice) -> {
                val isOwner = relayDevice.deviceInfo?.owner == 1
                showRelayPreviewBlocked(
                    if (isOwner) {
                        R.string.main_4g_data_plan_for_the_relay_station
                    } else {
                        R.string.main_4g_data_plan_for_the_relay_station2
                    },
                    if (isOwner) relayDevice else null
                )
                return true
            }
        }

        // When the station is a 4G device with an allow list that lacks this camera's uid, preview
        // is blocked. A null list skips this check entirely.
        val allowedDevices = relayDevice?.zjInfo?.allowed_upload_device_ids
        if (relayDevice != null && relayDevice.deviceInfo?.is4GDevice == true && allowedDevices != null &&
            !allowedDevices.contains(device.uid)
        ) {
            val isOwner = relayDevice.deviceInfo?.owner == 1
            showRelayPreviewBlocked(
                if (isOwner) {
                    R.string.main_this_camera_hasnt_activated_a_data_plan_please_update
                } else {
                    R.string.main_this_camera_hasnt_activated_a_data_plan_please_contact
                },
                if (isOwner) relayDevice else null
            )
            return true
        }
        return false
    }

    /**
     * Does nothing when the fragment is detached or a tip is already showing. A non-null
     * relayToRenew adds a cancel button and turns the confirm button into renew, which opens the
     * data-plan purchase for that relay.
     */
    private fun showRelayPreviewBlocked(messageRes: Int, relayToRenew: Device? = null) {
        if (!isAdded) {
            return
        }
        val currentDialog = relayPreviewDialog
        if (currentDialog?.isShowing == true) {
            return
        }
        relayPreviewDialog = DialogUtil.getInstance().showCommTipDialog(requireActivity(),
            null,
            getString(messageRes),
            if (relayToRenew != null) {
                getString(R.string.comm_cancel)
            } else {
                null
            },
            getString(if (relayToRenew != null) R.string.main_cloud_renew else R.string.comm_ok),
            {
                relayPreviewDialog?.dismiss()
            },
            {
                relayPreviewDialog?.dismiss()
                if (relayToRenew != null) {
                    RelayDataPlanNavigationUtils.navigateToPurchase(relayToRenew)
                }
            })
    }

    /**
     * The checks run in order: the device's own SIM expiry gives a toast, then the relay checks
     * may show a dialog. A low-power pet recorder goes to its own route with the mapped work mode,
     * and everything else opens the standard preview.
     */
    private fun openLivePreview(targetDevice: Device) {
        if (isDeviceCardExpired(targetDevice)) {
            showToast(R.string.main_4g_flow_has_expired)
            return
        }

        if (interceptUnauthorizedRelayPreview(targetDevice)) {
            return
        }

        val deviceInfo = targetDevice.deviceInfo
        if (DeviceUtil.isPetRecorder(deviceInfo) && deviceInfo.is_low_power) {
            ARouter.getInstance().build("/player/petRecorder/lowPower")
                .withString("device_uid", deviceInfo.UID)
                .withInt("sit_walk_mode", PlayerUtils.getPetWorkMode(deviceInfo.pet_monitor_work_mode))
                .navigation()
            return
        }

        ARouter.getInstance().build("/player/live/activity/preview")
            .withString("device_uid", targetDevice.deviceInfo.UID)
            .withBoolean("isUnlockScreen", false)
            .navigation()
    }

    /**
     * The adapter row is marked read only in the callback, after the view model's request has
     * finished.
     */
    private fun markDeviceActivityRead(activity: UbiaApiType_DeviceActivityListItem) {
        viewModel.markMessageRead(activity) {
            deviceActivitiesAdapter.markItemRead(activity)
        }
    }

    /**
     * A missing uid or a device not in the list ends with a toast. The cloud test reduces to cloud
     * == 1 && has_cloud_storage, and the variant with the extra true flag is used whenever cloud
     * storage or playback permission is missing.
     */
    private fun getDeviceActivityDetail(activity: UbiaApiType_DeviceActivityListItem) {
        val deviceUid = activity.device_uid ?: run {
            showToast(R.string.main_device_does_not_exist)
            return
        }
        val device = DeviceManagerment.getDeviceFromDeviceList(deviceUid)
        if (device == null) {
            showToast(R.string.main_device_does_not_exist)
            return
        }

        val deviceInfo = device.deviceInfo
        val hasCloudPlayback = deviceInfo.cloud == 1 && (deviceInfo.cloud != 1 || deviceInfo.has_cloud_storage)
        val hasPlaybackPermission = PermissionUtil.hasUbiaPermission(
            deviceInfo,
            PermissionUtil.permission_playback
        )
        if (hasCloudPlayback && hasPlaybackPermission) {
            viewModel.getDeviceActivityDetail(activity)
        } else {
            viewModel.getDeviceActivityDetail(activity, true)
        }
    }

    /**
     * Sets the two static flags and stores the cloud files in CloudListTempDataCache under the
     * device uid before navigating. fileDate gets eventTime × 1000, so 1700000000 becomes
     * 1700000000000. The start, end and etUtc values all receive the same eventTime cut to Int.
     */
    private fun openCloudPlayback(event: DeviceActivitiesViewModel.DeviceActivityDetailEvent.OpenCloudPlayback) {
        ActivityManager.isFinishMainActivity = false
        LiveSingleFragmentViewModel.isToCloudActivity = true
        CloudListTempDataCache.put(event.deviceUid, event.cloudFiles)
        ARouter.getInstance().build("/player/playback/activity/mp4")
            .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
            .withString("device_uid", event.deviceUid)
            .withLong("fileDate", event.eventTime * 1000)
            .withInt("position", 0)
            .withInt("startTime", event.eventTime.toInt())
            .withInt("endTime", event.eventTime.toInt())
            .withInt("etUtc", event.eventTime.toInt())
            .withBoolean("is_all", true)
            .withBoolean("hideCloudListTop", true)
            .navigation()
    }

    /**
     * Dismissed before super so the tip dialog does not outlive the view. Clearing the field lets
     * a later view create a new one.
     */
    override fun onDestroyView() {
        relayPreviewDialog?.dismiss()
        relayPreviewDialog = null
        super.onDestroyView()
    }

}
