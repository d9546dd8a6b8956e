/*
 * Adapts an OkHttp asynchronous callback to a suspended coroutine by resuming its continuation
 * once, with either the response body or an exception.
 */
package com.torleren.ble

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

internal class ResponseCallback(
    private val continuation: CancellableContinuation<ResponseBody>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // isSuccessful covers only 2xx codes. The response is closed here to release its
        // connection, whereas on success the body is handed on open, so the resumed caller must
        // close it.
        if (!response.isSuccessful) {
            response.close()
            continuation.resumeWithException(IllegalStateException(response.message))
        } else {
            val body = response.body
            if (body == null) {
                continuation.resumeWithException(
                    KotlinNullPointerException("Response from  ${response.request.url}was null but response body type was declared as non-null")
                )
            } else {
                continuation.resume(body)
            }
        }
    }
}
