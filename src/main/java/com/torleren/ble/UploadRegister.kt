/*
 * Registers the device by posting its eid and device serial number as JSON to /api/v2/register at
 * the configured address and port. The parsed reply is only logged, and the method returns
 * nothing. Errors thrown by the request or the parsing are caught and logged, not passed to the
 * caller.
 */
package com.torleren.ble

import com.torleren.lpa.utils.fromJsonClass
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.http.service.model.request.RegisterRequest
import com.torleren.monitor.http.service.model.response.RegisterResponse
import com.torleren.monitor.util.LogUtil

class UploadRegister(private val uploader: UploadManager) {
    suspend operator fun invoke() {
        val registerRequest = RegisterRequest(
            eid = DeviceIdentity.getEid(),
            deviceSn = DeviceIdentity.getDeviceSn()
        )
        val jsonString = registerRequest.toJson()
        // If the JSON is null or blank, the method returns without sending a request and without
        // logging.
        if (jsonString == null || jsonString.isBlank()) return
        try {
            val response = ClientHolder.getInstance(uploader.context).client.postRequest(
                AppConfig.otiEnvironmentAddr,
                "/api/v2/register",
                AppConfig.port,
                jsonString
            )
            // A null or wrongly typed parse result makes the cast throw, and the catch below logs
            // it like a network failure.
            val registerResponse = fromJsonClass(
                RegisterResponse::class.java,
                response.string()
            ) as RegisterResponse
            LogUtil.i("Upload", "registerResponse:$registerResponse")
        } catch (e: Exception) {
            LogUtil.e("Upload", "uploadRegister failed: ", e)
        }
    }
}
