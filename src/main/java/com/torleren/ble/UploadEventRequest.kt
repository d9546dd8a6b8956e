/*
 * Runs the same handler lookup, payload build and send as UploadEventDirectly, but the caller
 * picks the response class and gets the parsed response back, with no follow-up step. Any failure
 * is reported as a new BaseResponse whose status is RT_ERROR.
 */
package com.torleren.ble

import android.os.Bundle

import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.response.BaseResponse
import com.torleren.monitor.util.LogUtil

class UploadEventRequest(
    private val uploader: UploadManager,
    private val eventId: ProfileEvent,
    private val subEventId: Int,
    private val subEventPayload: Bundle?,
    private val requestUrl: String,
    private val responseClass: Class<out BaseResponse?>
) {
    suspend operator fun invoke(): BaseResponse {
        val handler = uploader.handlers[eventId]
        if (handler != null) {
            val uploadData = handler.transmit(eventId.name, subEventId, subEventPayload)
            val eventModel = uploader.buildEventModelOn(requestUrl, handler.slotCount, uploadData)
            val response = uploader.sendUploadRequest(eventModel, responseClass)
            // A null response falls through to the same error path as a missing handler, so the
            // "No handler" log also appears in that case.
            if (response != null) {
                return response
            }
        }
        LogUtil.e("Upload", "No handler for event[$eventId]")
        // Callers never receive null and can check the status field alone.
        val baseResponse = BaseResponse()
        baseResponse.status = RtResult.RT_ERROR.status
        return baseResponse
    }
}
