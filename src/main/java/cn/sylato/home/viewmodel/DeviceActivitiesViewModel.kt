/*
 * Loads the device activities of one local day, for all devices or for one, in pages of PAGE_SIZE
 * newest first, and publishes them as a StateFlow. loadDeviceActivities fixes the day and device
 * and asks for the first page. loadNextDeviceActivities then asks for rows older than the last one
 * shown until isAll is set. dayBegin, deviceUid, isAll and isLoading are shared between these
 * calls and the reply handlers, which run on the main thread. A tapped row goes through
 * getDeviceActivityDetail, which emits a DeviceActivityDetailEvent telling the page what to open.
 */
package cn.sylato.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import cn.sylato.bean.FileInfo

import com.blankj.utilcode.util.LogUtils
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Item
import com.sylato.serverapi.type.UbiaApiType_DeviceActivityListItem
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceActivityListRequest
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum
import com.sylato.serverapi.type.UbiaApiType_MessageListOrderEnum
import com.sylato.serverapi.type.UbiaApiType_MessageReference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.Calendar

/**
 * 设备动态: one day's device activities (all devices or one), paged newest first, and the detail
 * of a tapped row, which opens its cloud recording or, without one, the live preview.
 */
class DeviceActivitiesViewModel(application: Application) : MessageListPageViewModel(application) {
    private companion object {
        const val TAG = "DeviceActivitiesViewModel"
        /**
         * Rows per request; a reply shorter than this also ends paging.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * DeviceNotExist is sent when the row has no uid or its device is not in the local device
     * list.
     */
    sealed class DeviceActivityDetailEvent {
        object DeviceNotExist : DeviceActivityDetailEvent()
        data class OpenLivePreview(val deviceUid: String) : DeviceActivityDetailEvent()
        data class OpenCloudPlayback(
            val deviceUid: String,
            val cloudFiles: ArrayList<FileInfo>,
            val eventTime: Long
        ) : DeviceActivityDetailEvent()
    }

    /**
     * Rows in server order, newest first; a first page replaces the list and later pages append to
     * it.
     */
    private val _deviceActivitiesFlow = MutableStateFlow<List<UbiaApiType_DeviceActivityListItem>>(emptyList())
    val deviceActivitiesFlow: StateFlow<List<UbiaApiType_DeviceActivityListItem>>
        get() = _deviceActivitiesFlow.asStateFlow()

    /**
     * True while a first page or a detail request runs; next pages leave it alone, so scrolling
     * shows no dialog.
     */
    private val _waitDialogFlow = MutableStateFlow(false)
    val waitDialogFlow: StateFlow<Boolean>
        get() = _waitDialogFlow.asStateFlow()

    /**
     * Carries one-shot events with no replay. The one-slot extra buffer lets tryEmit succeed from
     * the Rx callback, and an event emitted while nothing collects is lost.
     */
    private val _deviceActivityDetailEventFlow = MutableSharedFlow<DeviceActivityDetailEvent>(extraBufferCapacity = 1)
    val deviceActivityDetailEventFlow: SharedFlow<DeviceActivityDetailEvent>
        get() = _deviceActivityDetailEventFlow.asSharedFlow()

    /**
     * Unix seconds of the shown day, from local midnight to one second before the next midnight.
     */
    private var dayBegin = 0L
    private var dayEnd = 0L
    /**
     * Null means all devices.
     */
    private var deviceUid: String? = null
    /**
     * Set once the server reports the end or a page comes back short; cleared by each new day.
     */
    private var isAll = false
    /**
     * Blocks a second next-page request while one is running.
     */
    private var isLoading = false

    /** Calendar marks of the month, for the device the list shows (all devices when none). */
    fun getCalendarFlagV2(year: Int, month: Int) {
        getCalendarFlagV2(year, month, UbiaApiType_MessageCategoryEnum.MessageCategoryDeviceActivity.value,
            deviceUid?.let { listOf(it) })
    }

    /** Loads the first page of the local day that holds dateMillis; a null uid means all devices. */
    fun loadDeviceActivities(dateMillis: Long, deviceUid: String?) {
        // Truncated to local midnight in the default time zone; for example, a dateMillis at 15:30
        // gives that day's 00:00.
        val day = Calendar.getInstance().apply {
            timeInMillis = dateMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        dayBegin = day.timeInMillis / 1000
        // The end is always begin plus 86399; for example, a begin of 1000 gives an end of 87399.
        dayEnd = dayBegin + 86400 - 1
        this.deviceUid = deviceUid
        isAll = false
        // Cleared before the request so the old day's rows are not shown under the new day while
        // the page loads.
        _deviceActivitiesFlow.value = emptyList()
        requestPage(dayEnd, true)
    }

    /** Loads the page after the last row shown, until the server says there is no more. */
    fun loadNextDeviceActivities() {
        // No request is made after the last page, while one is running, or when the list is empty.
        if (isAll || isLoading) return
        val last = _deviceActivitiesFlow.value.lastOrNull() ?: return
        // The next page ends at the last row's time inclusive, so that row and any others at the
        // same second come back; requestPage drops them by message_id.
        val lastUtc = last.utc_at ?: return
        requestPage(lastUtc, false)
    }

    @SuppressLint("CheckResult")
    private fun requestPage(end: Long, firstPage: Boolean) {
        val request = UbiaApiType_GetDeviceActivityListRequest()
        // An empty list, not null, is sent when no device is chosen.
        request.device_uids = deviceUid?.let { listOf(it) } ?: emptyList()
        request.begin = dayBegin
        request.end = end
        request.limit = PAGE_SIZE
        request.order = UbiaApiType_MessageListOrderEnum.MessageListOrderDesc.value
        // Snapshots of the day and device this request is for, checked against the current ones
        // when the reply arrives.
        val requestedBegin = dayBegin
        val requestedUid = deviceUid
        isLoading = true
        if (firstPage) _waitDialogFlow.value = true
        ServerApiClient.getApiService().callGetDeviceActivityList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isLoading = false
                // The dialog and isLoading are cleared even when the reply is then dropped as
                // stale.
                _waitDialogFlow.value = false
                // An answer for a day or device no longer shown is dropped.
                if (requestedBegin != dayBegin || requestedUid != deviceUid) return@subscribe
                if (response.code == 0) {
                    val items = response.data?.items ?: emptyList()
                    // Paging stops when the server says so or the page is short; for example, 12
                    // rows against PAGE_SIZE 20 sets isAll.
                    isAll = response.data?.is_all == true || items.size < PAGE_SIZE
                    // Later pages keep only rows whose message_id is not already listed, checking
                    // each new row against the current list.
                    _deviceActivitiesFlow.value =
                        if (firstPage) items else _deviceActivitiesFlow.value + items.filter { item ->
                            _deviceActivitiesFlow.value.none { it.message_id == item.message_id }
                        }
                } else {
                    // On a failing code the list and isAll stay as they were, so a later scroll
                    // can ask again.
                    LogUtils.eTag(TAG, "loadDeviceActivities failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                isLoading = false
                _waitDialogFlow.value = false
                // Same as a failing code: nothing changes but the flags, so the next scroll
                // retries.
                LogUtils.eTag(TAG, "loadDeviceActivities error: ${e.message}")
            })
    }

    /**
     * Asks for the row's detail and opens its cloud recording; with livePreviewOnly, or when the
     * detail holds no recording, the device's live preview is opened instead.
     */
    @SuppressLint("CheckResult")
    fun getDeviceActivityDetail(activity: UbiaApiType_DeviceActivityListItem, livePreviewOnly: Boolean = false) {
        val uid = activity.device_uid
        // Ends here with no server call.
        if (uid == null || DeviceManagerment.getDeviceFromDeviceList(uid) == null) {
            _deviceActivityDetailEventFlow.tryEmit(DeviceActivityDetailEvent.DeviceNotExist)
            return
        }
        val request = UbiaApiType_GetDeviceActivityDetailRequest()
        request.device_uid = uid
        request.message_id = activity.message_id
        _waitDialogFlow.value = true
        ServerApiClient.getApiService().callGetDeviceActivityDetail(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                _waitDialogFlow.value = false
                // A failing code shows the server's message and emits no event.
                if (response.code != 0) {
                    LogUtils.eTag(TAG, "getDeviceActivityDetail failed: ${response.code}, ${response.msg}")
                    showToast(response.msg)
                    return@subscribe
                }
                val cloudItem = response.data?.cloud_item
                // A recording counts only when the cloud item has an img path, which toFileInfo
                // builds its paths from.
                if (livePreviewOnly || cloudItem?.img == null) {
                    _deviceActivityDetailEventFlow.tryEmit(DeviceActivityDetailEvent.OpenLivePreview(uid))
                } else {
                    // The event time falls back from the recording's et_utc to the row's utc_at,
                    // then to 0.
                    val eventTime = cloudItem.et_utc ?: activity.utc_at ?: 0L
                    _deviceActivityDetailEventFlow.tryEmit(
                        DeviceActivityDetailEvent.OpenCloudPlayback(uid, arrayListOf(toFileInfo(cloudItem)), eventTime)
                    )
                }
            }, { e ->
                _waitDialogFlow.value = false
                LogUtils.eTag(TAG, "getDeviceActivityDetail error: ${e.message}")
            })
    }

    /** Marks one row read on the server; onSuccess runs only when the server accepted it. */
    @SuppressLint("CheckResult")
    fun markMessageRead(activity: UbiaApiType_DeviceActivityListItem, onSuccess: () -> Unit) {
        // An already-read row makes no call, and onSuccess is not run.
        if (activity.is_read == true) return
        val reference = UbiaApiType_MessageReference()
        reference.message_id = activity.message_id
        reference.category = UbiaApiType_MessageCategoryEnum.MessageCategoryDeviceActivity.value
        reference.device_uid = activity.device_uid
        val request = UbiaApiType_MarkMessagesReadRequest()
        request.items = listOf(reference)
        ServerApiClient.getApiService().callMarkMessagesRead(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // The row object itself is changed, so the list shows it as read without a new
                    // list value; onSuccess lets the page redraw it.
                    activity.is_read = true
                    onSuccess()
                } else {
                    LogUtils.eTag(TAG, "markMessageRead failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                LogUtils.eTag(TAG, "markMessageRead error: ${e.message}")
            })
    }

    /**
     * The recording as the cloud playback page reads it, built the way the cloud list builds its
     * rows (CloudListProcessor); the playback page gives it its storage client.
     */
    private fun toFileInfo(item: UbiaApiType_CloudListV2Item): FileInfo {
        // May be null; then no device name is set.
        val device = DeviceManagerment.getDevice(item.uid)
        // A null status counts as 0.
        val status = item.status ?: 0
        val fileInfo = FileInfo()
        fileInfo.setUid(item.uid)
        fileInfo.setIsCloudAvailable(true)
        // For any status but 1, the img path becomes the video path. For example, a/jpg/x.jpg
        // becomes a/video/x.mp4. Status 1 keeps the img path.
        fileInfo.setFileCloudPath(
            if (status != 1) item.img.replace("/jpg", "/video").replace(".jpg", ".mp4") else item.img
        )
        // Status 4 overrides that choice: '/jpg' becomes '/hdp' with the extension kept, and the
        // HD image URL is added.
        if (status == 4) {
            fileInfo.setFileCloudPath(item.img.replace("/jpg", "/hdp"))
            fileInfo.setFileCloudHdImageUrl(item.hd_img_url)
        }
        // The file name is the last path segment of whichever path was chosen.
        val fileName = fileInfo.getFileCloudPath().substringAfterLast('/')
        if (device?.deviceInfo != null) {
            fileInfo.setDeviceName(device.deviceInfo.nickName)
        }
        val cp = item.cp ?: 0
        // cp 1 and 2 pick their own provider labels; any other value, with null counted as 0, gets
        // the third label.
        fileInfo.setProvider(if (cp == 1) "1_amazon" else if (cp == 2) "2_tencent" else "0_aliyun")
        // The fourth underscore part of the name is the duration. For example, a_b_c_30_d.mp4
        // gives 30. In a_b_c_30.mp4 the part is 30.mp4, so only the text is set because
        // toIntOrNull fails.
        val parts = fileName.split("_")
        if (parts.size > 3) {
            fileInfo.setDuration(parts[3])
            parts[3].toIntOrNull()?.let { fileInfo.setFileTimeLength(it) }
        }
        fileInfo.setCp(cp)
        fileInfo.setCloud_image_url(item.img_url)
        fileInfo.setFileName(fileName)
        fileInfo.setItemId(item.itemid)
        fileInfo.setBucket(item.bucket)
        fileInfo.setCloud(1)
        fileInfo.setStatus(status)
        fileInfo.setEnd_point(item.end_point)
        fileInfo.setTimestamp(item.et_utc ?: 0L)
        // et_utc is in seconds and Date takes milliseconds, hence the factor of 1000.
        item.et_utc?.let { fileInfo.setRecordTime(java.util.Date(it * 1000)) }
        return fileInfo
    }
}
