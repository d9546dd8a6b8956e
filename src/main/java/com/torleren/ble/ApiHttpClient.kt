/*
 * Sends JSON POST requests over HTTPS through one OkHttp client whose interceptors run in the
 * order they are added: SignatureInterceptor first, then the body-level logger, then
 * TimeCalibrationInterceptor. postRequest tags each request as UPLOAD, which picks the signing
 * branch in SignatureInterceptor. It also turns the OkHttp callback into a suspend call, handing
 * completion to ResponseCallback together with the continuation.
 */
package com.torleren.ble

import android.content.Context
import com.http.intercepter.HttpLoggingInterceptor as HttpLoggingInterceptor2
import com.torleren.monitor.http.service.model.request.ManagerType
import com.torleren.monitor.util.LogUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody

class ApiHttpClient(context: Context) {
    /**
     * Keeping the application context means the client never holds a shorter-lived Context, such
     * as an Activity, for its whole life.
     */
    private val context: Context = context.applicationContext
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(SignatureInterceptor(this.context))
        .addInterceptor(
            HttpLoggingInterceptor2(object : HttpLoggingInterceptor2.Logger {
                override fun log(message: String) {
                    LogUtil.d("Http", message)
                }
            }).setLevel(logLevel)
        )
        .addInterceptor(TimeCalibrationInterceptor())
        .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        .build()

    suspend fun postRequest(
        host: String,
        api: String,
        port: Int,
        content: String
    ): ResponseBody = suspendCancellableCoroutine { cont ->
        val requestBody = content.toRequestBody(JSON_MEDIA_TYPE)
        val request = Request.Builder().url("https://$host:$port$api")
            .post(requestBody).tag(ManagerType::class.java, ManagerType.UPLOAD).build()
        val call = client.newCall(request)
        // Cancelling the coroutine also cancels the HTTP call that is in flight.
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(ResponseCallback(cont))
    }

    companion object {
        private val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        @JvmStatic
        private val logLevel: HttpLoggingInterceptor2.Level
            get() = HttpLoggingInterceptor2.Level.BODY
    }
}
