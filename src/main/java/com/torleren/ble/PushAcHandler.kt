/*
 * Downloads a batch of pushed profiles through the card manager, records one result per item, and
 * picks one successful ICCID to enable. If enabling was requested, it enables that ICCID and
 * suspends until the card manager's callback reports back. It then uploads an ON_PUSH_AC event
 * with the per-item results, may upload a PULL_REQUEST event, and reports to either the pull or
 * the MQTT task callback, depending on AppConfig mode. The private fields are written during the
 * download pass and read by every later step. Nothing resets them, so a second invoke would start
 * from the first run's values.
 */
package com.torleren.ble

import android.os.Bundle
import com.torleren.lpa.open.DownloadState
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.cardmanager.model.OnPushAcPayload
import com.torleren.monitor.cardmanager.model.PushAcPayload
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.util.LogUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private const val TAG = "MessageDispatcher"

class PushAcHandler(
    private val handler: MessageDispatcher,
    private val acInfoModels: List<PushAcPayload.AcInfoModel>,
    private val toEnable: Boolean,
    private val totalCount: Int,
    private val tranId: String
) {

    /**
     * Overall outcome. It stays 0 when every item succeeds, becomes 1 on any failure, and is
     * replaced by RtResult.RT_ERROR.status when all items fail.
     */
    private var status = 0
    /**
     * Priority of the currently chosen ICCID. A smaller value is preferred, and ties go to the
     * later item because the comparison is <=.
     */
    private var priority = 0
    /**
     * Holds one entry per pushed item, in input order. Later steps treat an entry with a null or
     * blank iccid as a failed item.
     */
    private var downloadResultList = arrayListOf<OnPushAcPayload.DownloadResult>()
    private var failNum = 0
    /**
     * Lets the first success be chosen whatever its priority, since priority starts at 0 and a
     * real priority may be larger.
     */
    private var firstDownload = true
    /**
     * Empty means there is nothing to enable. A success whose data is null also leaves it empty.
     */
    private var toEnableIccid: String = ""

    suspend operator fun invoke(scope: CoroutineScope) {

        // Downloads and selection run on the IO dispatcher. The fields written here are read only
        // after withContext returns.
        withContext(Dispatchers.IO) {
            MessageDispatcher.init()
            // Results are paired with acInfoModels by position, so index must line up with the
            // input array built from the same list.
            downloadResultList = handler.cardManager.downloadProfiles(acInfoModels.toTypedArray())
                .mapIndexed { index, result ->
                    LogUtil.i(TAG, "downloadProfile result[$index]: status=${result.status}, data=${result.data}")
                    // A failure counts toward failNum and sets status to 1. The notification uses
                    // the 1-based item number out of totalCount.
                    if (CardManager.isFailure(result.status)) {
                        ++failNum
                        status = 1
                        // Notify download failed through RTEUICCManager
                        RTEUICCManager.getInstance(handler.context).notifyDownloadState(
                            DownloadState.DOWNLOAD_FAILED,
                            index + 1,
                            totalCount,
                            errorCode = result.status,
                            errorMsg = "Profile download failed with status: ${result.status}"
                        )
                        OnPushAcPayload.DownloadResult(result.status)
                    } else {
                        // Example with priorities [3, 1, 1] all succeeding: item 0 is taken
                        // because it is first, item 1 is taken since 1 <= 3, and item 2 is taken
                        // since 1 <= 1. Item 2's ICCID is the one enabled.
                        if (
                            // first successful download
                            firstDownload
                            // priority no greater than the current one
                            || acInfoModels[index].priority <= priority
                        ) {
                            priority = acInfoModels[index].priority
                            toEnableIccid = result.data as String? ?: ""
                        }

                        if (firstDownload) {
                            firstDownload = false
                        }

                        // Notify download success through RTEUICCManager
                        RTEUICCManager.getInstance(handler.context).notifyDownloadState(
                            DownloadState.INSTALL_SUCCESS,
                            index + 1,
                            totalCount,
                            result.data as String?,
                        )
                        OnPushAcPayload.DownloadResult(result.status, result.data as String?)
                    }
                } as ArrayList<OnPushAcPayload.DownloadResult>
            // An empty acInfoModels also lands here, because 0 == 0, so an empty push reports
            // RT_ERROR.
            if (failNum == acInfoModels.size) {
                status = RtResult.RT_ERROR.status
            }
        }
        LogUtil.i(
            TAG,
            "handlePushAcMessage downloadResultList size: ${downloadResultList.size}"
        )
        LogUtil.i(
            TAG,
            "toEnable: $toEnable, toEnableIccid: $toEnableIccid, status:$status"
        )
        // Enabling happens only when the push asked for it and at least one download produced a
        // non-blank ICCID.
        if (toEnable && !toEnableIccid.isBlank()) {
            // Notify ENABLING state
            RTEUICCManager.getInstance(handler.context).notifyDownloadState(
                DownloadState.ENABLING,
                iccid = toEnableIccid
            )

            // Manually wait for enableProfile callback
            val result = suspendCancellableCoroutine<Int> { continuation ->
                handler.cardManager.enableProfileWithCallback(
                    toEnableIccid,
                    object : Callback(0) {
                        // The callback's result value becomes the value of
                        // suspendCancellableCoroutine. The state argument is only logged.
                        override fun update(state: Int, result: Int) {
                            LogUtil.i(
                                TAG,
                                "enableProfile callback: iccid=$toEnableIccid, state=$state, result=$result"
                            )
                            // Guards against resuming after cancellation or after an earlier
                            // update, since a second resume would throw.
                            if (continuation.isActive) {
                                continuation.resume(result)
                            }
                        }
                    }
                )
            }

            // An enable failure is reported with the DOWNLOAD_FAILED state, with the enable result
            // as its error code.
            if (result == RtResult.RT_SUCCESS.status) {
                // Notify ENABLE_SUCCESS
                RTEUICCManager.getInstance(handler.context).notifyDownloadState(
                    DownloadState.ENABLE_SUCCESS,
                    iccid = toEnableIccid
                )
            } else {
                // Notify failure
                RTEUICCManager.getInstance(handler.context).notifyDownloadState(
                    DownloadState.DOWNLOAD_FAILED,
                    iccid = toEnableIccid,
                    errorCode = result,
                    errorMsg = "Profile enable failed with result: $result"
                )
            }
        }
        val bundle = Bundle()
        // The per-item list goes under the "install_result" key, so DownloadResult must be
        // Parcelable.
        bundle.putParcelableArrayList("install_result", downloadResultList)
        LogUtil.i(
            TAG,
            "Uploading ON_PUSH_AC event, tranId: $tranId, status: $status"
        )
        // The ON_PUSH_AC event always carries the overall status, even when enabling failed,
        // because the enable result does not change status.
        UploadManager.getInstance(handler.context).uploadEvent(ProfileEvent.ON_PUSH_AC, tranId, status, bundle)

        // check pull request
        if (!toEnable || toEnableIccid.isBlank()) {
            // PULL_REQUEST is sent only when nothing was enabled, every download succeeded, and
            // pull-request mode is on.
            if (status == RtResult.RT_SUCCESS.status && AppConfig.isPullRequestMode()) {
                // pullRequest event
                LogUtil.i(
                    TAG,
                    "Uploading PULL_REQUEST event"
                )
                UploadManager.getInstance(handler.context)
                    .uploadEvent(ProfileEvent.PULL_REQUEST, null, RtResult.RT_SUCCESS.status, null)
            }
        }

        // Call pullTaskCallback for the pull request protocol, mqttTaskCallback otherwise
        if (AppConfig.isPullRequestMode()) {
            // Failed entries carry no iccid, so this keeps only the successful ICCIDs, in input
            // order.
            val resultList = downloadResultList
                .mapNotNull { it.iccid }

            LogUtil.i(
                TAG,
                "downloadResult (successful iccids): $resultList"
            )

            if (resultList.isNotEmpty()) {
                val pullTaskCallback = RTEUICCManager.getInstance(handler.context).pullTaskCallback
                LogUtil.i(TAG, "getPullTaskCallback: ${if (pullTaskCallback != null) "exists" else "null"}")
                if (pullTaskCallback != null) {
                    // Each ICCID is prefixed with the pooled string at index 8 before it is handed
                    // to the callback.
                    val pullResultList = resultList
                        .map { StringPool.lookup(8) + it }
                    LogUtil.i(TAG, "Calling pullTaskCallback with resultList: $pullResultList")
                    // The status passed here can be 1 when some items failed, even though
                    // resultList is non-empty.
                    pullTaskCallback.onResultCallback(status, pullResultList, "Download operation completed")
                }
            } else {
                LogUtil.w(TAG, "downloadResult is empty, not calling pullTaskCallback")
            }
        } else {
            // MQTT callback notification
            val apnInfoList = mutableListOf<String>()
            // Blank ICCIDs count as failures here, which is stricter than the mapNotNull filter
            // used in pull mode.
            val hasSuccessfulDownload = downloadResultList.any { !it.iccid.isNullOrBlank() }

            LogUtil.i(TAG, "hasSuccessfulDownload: $hasSuccessfulDownload")

            if (hasSuccessfulDownload) {
                // Process APN info, even if download has failures
                downloadResultList.forEachIndexed { index, downloadResult ->
                    LogUtil.i(
                        TAG,
                        "Processing downloadResult[$index]: iccid=${downloadResult.iccid}"
                    )

                    // Only successful items add APN data. The size check keeps a longer result
                    // list from indexing past acInfoModels.
                    if (!downloadResult.iccid.isNullOrBlank() && index < acInfoModels.size) {
                        val acInfo = acInfoModels[index]
                        LogUtil.i(TAG, "acInfo[$index] apnInfos: ${acInfo.apnInfos?.size ?: 0}")

                        // A null apnInfos adds nothing, and APN entries that toJson turns into
                        // null are skipped.
                        acInfo.apnInfos?.forEach { apnInfo ->
                            val apnInfoJson = toJson(apnInfo)
                            if (apnInfoJson != null) {
                                apnInfoList.add(apnInfoJson)
                            }
                        }
                    }
                }
            }

            // Call mqttTaskCallback (if exists)
            val mqttTaskCallback = RTEUICCManager.getInstance(handler.context).mqttTaskCallback
            LogUtil.i(
                TAG,
                "getMqttTaskCallback: ${if (mqttTaskCallback != null) "exists" else "null"}, " +
                        "apnInfoList size: ${apnInfoList.size}, hasSuccessfulDownload: $hasSuccessfulDownload"
            )
            // The global flag is set only when an MQTT callback is registered, and it is set
            // before the callback runs.
            if (mqttTaskCallback != null) {
                // 回调后置位 mqttCallbackCompletedGlobal，
                // 使后续到达的 PUSH_AC/DELETE/ENABLE 消息被拦截
                RTEUICCManager.setMqttCallbackCompletedGlobal()
                LogUtil.i(TAG, "mqttCallbackCompletedGlobal set to true, subsequent PUSH_AC/DELETE/ENABLE messages will be intercepted")

                // With APN data, the collected JSON strings are returned together with the real
                // status.
                if (hasSuccessfulDownload && apnInfoList.isNotEmpty()) {
                    LogUtil.i(
                        TAG,
                        "Returning APN info to mqttTaskCallback: ${apnInfoList.size} APN(s)"
                    )
                    mqttTaskCallback.onResultCallback(
                        status,
                        apnInfoList,
                        "APN information retrieved from downloaded profiles"
                    )
                } else if (hasSuccessfulDownload) {
                    LogUtil.i(TAG, "Download successful but no APN info found")
                    // A success without APN data still reports the real status, with an empty
                    // list.
                    mqttTaskCallback.onResultCallback(
                        status,
                        emptyList(),
                        "Profile download completed (no APN info)"
                    )
                } else {
                    LogUtil.w(TAG, "All downloads failed, returning empty APN list with error status")
                    // Reports RT_ERROR explicitly, which matches status since no item succeeded.
                    mqttTaskCallback.onResultCallback(
                        RtResult.RT_ERROR.status,
                        emptyList(),
                        "Profile download failed (no successful downloads)"
                    )
                }
            }
        }

        // Notify DOWNLOAD_COMPLETED through RTEUICCManager
        RTEUICCManager.getInstance(handler.context).notifyDownloadState(
            DownloadState.DOWNLOAD_COMPLETED,
            totalCount,
            totalCount,
            errorCode = status
        )
    }
}
