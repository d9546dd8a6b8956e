/*
 * Retries a request after a response of 500 or above, or after an IOException. Each attempt's
 * connect, read and write timeouts come from option.timeoutSeconds at the attempt index, and
 * non-positive entries fall back to DEFAULT_TIMEOUT_SECOND. The number of attempts is the smaller
 * of the array size and MAX_RETRY_COUNT, and the previous 5xx response is closed before the next
 * try.
 */
package com.sylato.serverapi

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryInterceptor(
    private val option: RetryInterceptorOption,
    private val developmentMode: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null
        var retryCount = 0

        while (retryCount < option.timeoutSeconds.size && retryCount < MAX_RETRY_COUNT) {
            try {
                val timeout = option.timeoutSeconds.getOrNull(retryCount) ?: -1
                val timeoutSeconds = if (timeout <= 0) {
                    DEFAULT_TIMEOUT_SECOND
                } else {
                    timeout
                }

                response?.close()

                response = chain
                    .withReadTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withWriteTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withConnectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .proceed(request)

                if (response.isSuccessful || response.code < 500) {
                    return response
                }


                if (developmentMode) {
                    println("API auto retry on error: $retryCount, ${request.url}")
                }



                retryCount++
            } catch (e: IOException) {
                // On the last permitted attempt the exception is rethrown. With three timeouts, a
                // failure at index 2 propagates.
                if (retryCount == option.timeoutSeconds.size - 1 || retryCount == MAX_RETRY_COUNT - 1) {
                    throw e
                }
                retryCount++
            }
        }

        // After all-5xx attempts, the last response is returned open. An empty array makes no
        // attempt and throws.
        return response ?: throw IOException("Max retries reached without success")
    }
}
