/*
 * Uploads one profile event through the handler that UploadManager keeps for it. If the server
 * accepts it, a follow-up step starts. The handler's transmit builds the payload from the event
 * name, sub-event id and bundle. buildEventModelOn wraps that payload with the request URL and the
 * handler's slot count, and sendUploadRequest posts it and parses a BaseResponse. A true result
 * means the server returned RT_SUCCESS and the follow-up call has returned.
 */
package com.torleren.ble

import android.os.Bundle

import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.response.BaseResponse
import com.torleren.monitor.util.LogUtil

class UploadEventDirectly(
    private val eventId: ProfileEvent,
    private val uploader: UploadManager,
    private val subEventId: Int,
    private val subEventPayload: Bundle?,
    private val requestUrl: String
) {
    suspend operator fun invoke(): Boolean {
        LogUtil.i("Upload", "uploadEventDirectly start, eventId: $eventId, isOnline: ${NetworkUtil.HOLDER.getInstance(uploader.context).hasNetworkConnection()}")
        // With no registered handler the method returns false before building a payload or sending
        // anything.
        val handler = uploader.handlers[eventId] ?: run {
            LogUtil.e("Upload", "No handler for event[$eventId]")
            return false
        }

        val uploadData = handler.transmit(eventId.name, subEventId, subEventPayload)
        LogUtil.i("Upload", "uploadEventDirectly payload:$uploadData")
        val eventModel = uploader.buildEventModelOn(requestUrl, handler.slotCount, uploadData)
        val response = uploader.sendUploadRequest(eventModel, BaseResponse::class.java)

        LogUtil.i("Upload", "uploadEventDirectly response status: ${response.status}, isPull: ${AppConfig.isPullRequestProtocol()}")
        // Only a status equal to RT_SUCCESS counts as success. Any other status skips the
        // follow-up and returns false.
        if (response.status == RtResult.RT_SUCCESS.status) {
            // The protocol is read from AppConfig after the response arrives. In pull mode a pull
            // request is started; otherwise the boot info event is uploaded.
            if (AppConfig.isPullRequestProtocol()) {
                // Trigger PullRequestTask immediately after upload completes
                LogUtil.i("Upload", "isPull mode, calling PullRequestTaskManager.upload()")
                PullRequestTaskManager.getInstance(uploader.context).startPullRequest()
            } else {
                LogUtil.i("Upload", "not isPull mode, calling uploadBootInfoEvent()")
                uploader.uploadBootInfoEvent()
            }
            // True is returned only after the chosen follow-up call has returned.
            return true
        }
        LogUtil.w("Upload", "uploadEventDirectly failed, response status: ${response.status}")
        return false
    }
}
