/*
 * Builds analytics and error reports as GET query strings on one fixed logging URL and sends them
 * asynchronously through httpClient. Every report starts with addEventCommonFields, which stamps a
 * random seven-digit number, the current time, the event id and app and device fields read from
 * ApiService.defaultOne. Each public entry point then appends its own parameters and hands the
 * finished URL to sendReportRequest. API failures pass filters on development mode, exception type
 * or URL path before doReportApiFailed, while call metrics are sampled at about 15 percent.
 * Results go to the caller's Callback or to nothingCallback, which only closes the response.
 */
package com.sylato.serverapi

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import okio.Timeout
import java.io.IOException
import kotlin.random.Random

class AppEventReporter {

    companion object {
        /**
         * Shared instance; the class holds no mutable state, so one object serves all callers.
         */
        val defaultOne = AppEventReporter()
    }

    private fun addEventCommonFields(tb: HttpUrl.Builder, eventId: String) {
        tb.addQueryParameter("v", "1")
        // nextInt's upper bound is exclusive, so t always falls from 1000000 to 9999999, seven
        // digits.
        tb.addQueryParameter("t", Random.nextInt(1000_000, 10_000_000).toString())
        tb.addQueryParameter("f", "url")
        tb.addQueryParameter("_s", "app")
        // Time at which the URL is built, in milliseconds, not when the request is actually sent.
        tb.addQueryParameter("_t", System.currentTimeMillis().toString())
        tb.addQueryParameter("_e", eventId)
        tb.addQueryParameter("_p", "android")
        // Only the app name is lowercased; the other values are passed exactly as
        // ApiService.defaultOne returns them.
        tb.addQueryParameter("_a", ApiService.defaultOne.appName.lowercase())
        tb.addQueryParameter("_v", ApiService.defaultOne.appVersion)
        tb.addQueryParameter("_osv", ApiService.defaultOne.osVersion)
        tb.addQueryParameter("_uuid", ApiService.defaultOne.userId)
        tb.addQueryParameter("_ln", ApiService.defaultOne.systemLanguage)
        tb.addQueryParameter("_rg", ApiService.defaultOne.systemCountryRegion)
    }

    private fun getApiErrCode(apiError: ApiException): String {
        val apiErr = apiError as? ApiErrException
        // Only an ApiErrException with a present code yields digits; any other ApiException gives
        // an empty string, and api_err_code is still sent with an empty value.
        if (apiErr?.errorCode?.isPresent == true) {
            return apiErr.errorCode.get().toString()
        }
        else
            return ""
    }

    private fun getApiErrDesc(apiErr: ApiException): String {
        var msg = apiErr.message ?: ""
        // A 620-character message becomes its first 500 characters plus "...", 503 in all; a null
        // message becomes empty.
        if (msg.length > 500) {
            msg = msg.substring(0, 500).plus("...")
        }
        return msg
    }

    private fun getApiErrLevel(apiError: ApiException): String {
        return apiError.errorLevel
    }

    private fun needReportApiFailed(apiError: ApiException): Boolean {
        // Development mode suppresses every report made through onEventApiFailed.
        if (ApiServiceBase.developmentMode)
            return false

        // Outside development mode, ApiErrException instances are never reported by this path;
        // every other ApiException is.
        return apiError !is ApiErrException
    }

    private fun sendReportRequest(url: HttpUrl, callback: Callback?) {
        val req = Request.Builder()
            .url(url)
            .get()
            .build()

        // The call is enqueued, so this returns at once; a null callback falls back to
        // nothingCallback.
        httpClient.newCall(req).enqueue(callback ?: nothingCallback)
    }

    /**
     * Fraction of metric calls that are reported, compared against a uniform draw in
     * shouldSkipMetricReport.
     */
    private val metricSampleRatio: Double = 0.15

    /** Takes a report's result and drops it. */
    private val nothingCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {}
        override fun onResponse(call: Call, response: Response) {
            // Closing the response releases its body and connection; onFailure has no response to
            // close.
            response.close()
        }
    }

    private fun shouldSkipMetricReport(url: String): Boolean {
        val sample = Random.nextDouble()
        // nextDouble is uniform in [0, 1): a draw of 0.10 is below 0.15 and reported, 0.40 is
        // skipped.
        if (sample >= metricSampleRatio)
            return true

        return false
    }

    /**
     * Sends an apifail report with no filtering; onEventApiFailed and onEventApiErrorUpload apply
     * their own conditions first.
     */
    fun doReportApiFailed(apiErr: ApiException, callback: Callback? = null) {
        val urlBase = "https://log.reporting.example/ok".toHttpUrlOrNull()!!
        val tb = urlBase.newBuilder()
        addEventCommonFields(tb, "apifail")
        // The exception's url is sent whole, not reduced to its path.
        tb.addQueryParameter("_api", apiErr.url)
        tb.addQueryParameter("err_level", getApiErrLevel(apiErr))
        tb.addQueryParameter("api_err_code", getApiErrCode(apiErr))
        tb.addQueryParameter("err_desc", getApiErrDesc(apiErr))
        sendReportRequest(tb.build(), callback)
    }

    fun onEvent(eventId: String, paramValues: List<String>) {
        // Overload that discards the outcome through nothingCallback.
        onEvent(eventId, paramValues, nothingCallback)
    }

    /**
     * paramValues alternates names and values: listOf("a", "1", "b", "2") adds a=1 and b=2 after
     * the common fields.
     */
    fun onEvent(eventId: String, paramValues: List<String>, callback: Callback) {
        val urlBase = "https://log.reporting.example/ok".toHttpUrlOrNull()!!
        val tb = urlBase.newBuilder()
        addEventCommonFields(tb, eventId)
        // An odd count would leave a name without a value and read past the end at i+1, so the
        // callback gets onFailure synchronously on the caller's thread and nothing is sent.
        if (paramValues.size % 2 != 0) {
            // An inert Call: execute, timeout and request throw UnsupportedOperationException, and
            // clone returns itself.
            callback.onFailure(object : Call {
                override fun execute(): Response {
                    throw UnsupportedOperationException()
                }

                override fun enqueue(responseCallback: Callback) { }

                override fun cancel() {

                }

                override fun isExecuted(): Boolean {
                    return false
                }

                override fun isCanceled(): Boolean {
                    return false
                }

                override fun timeout(): Timeout {
                    throw UnsupportedOperationException()
                }

                override fun request(): Request {
                    throw UnsupportedOperationException()
                }

                override fun clone(): Call {
                    return this
                }

            }, IOException("paramValues size must be even"))
            return
        }

        var i = 0
        // Steps two at a time; the even-size check above keeps i+1 in range.
        while (i < paramValues.size) {
            tb.addQueryParameter(paramValues[i], paramValues[i+1])
            i += 2
        }

        sendReportRequest(tb.build(), callback)
    }

    /**
     * Unlike onEventApiFailed, this path does not exclude ApiErrException; it filters by
     * development mode and URL path instead.
     */
    fun onEventApiErrorUpload(apiErr: ApiException, callback: Callback? = null) {
        if (ApiServiceBase.developmentMode)
            return

        val path = apiErr.url.toHttpUrlOrNull()?.encodedPath ?: apiErr.url

        if (!path.startsWith("/api/"))
            return

        doReportApiFailed(apiErr, callback)
    }

    fun onEventApiFailed(apiErr: ApiException) {
        if (needReportApiFailed(apiErr))
            doReportApiFailed(apiErr)
    }

    /**
     * Every phase time is sent as an offset from callBeginMillisecs, and a phase is omitted when
     * its begin time is not above zero.
     */
    internal fun onEventApiMetric(metric: CallMetricCollector) {
        if (shouldSkipMetricReport(metric.url))
            return

        val urlBase = "https://log.reporting.example/ok".toHttpUrlOrNull()!!
        val tb = urlBase.newBuilder()
        addEventCommonFields(tb, "apimetric")
        tb.addQueryParameter("_api", metric.url)
        tb.addQueryParameter("lib", "okh")

        // Flags are added only when set, so a missing parameter means false.
        if (metric.isCallFailed)
            tb.addQueryParameter("is_fail", "1")

        if (metric.redierctCount > 0) {
            tb.addQueryParameter("redir_cnt", metric.redierctCount.toString())
        }

        if (metric.useProxy) {
            tb.addQueryParameter("is_proxy", "1")
        }

        if (metric.isConnectFailed)
            tb.addQueryParameter("is_conn_fail", "1")

        if (metric.isRequestFailed)
            tb.addQueryParameter("is_req_fail", "1")

        if (metric.isResponseFailed)
            tb.addQueryParameter("is_resp_fail", "1")

        if (metric.isCanceled)
            tb.addQueryParameter("is_cancel", "1")

        val callBegin = metric.callBeginMillisecs
        tb.addQueryParameter("task_begin", callBegin.toString())
        // callBegin 1000 and callEnd 1250 give task_use_ms=250.
        tb.addQueryParameter("task_use_ms", (metric.callEndMillisecs - callBegin).toString())
        if (metric.connectionAcquiredMillisecs > 0)
            tb.addQueryParameter("conn_got", (metric.connectionAcquiredMillisecs - callBegin).toString())
        // A connection acquired while connectBeginMillisecs is still 0 means no new connect phase
        // ran for this call.
        if (metric.connectionAcquiredMillisecs > 0 && metric.connectBeginMillisecs == 0L)
            tb.addQueryParameter("is_conn_reuse", "1")

        // Only the begin time is checked; the end offset is sent alongside it.
        if (metric.dnsBeginMillisecs > 0) {
            tb.addQueryParameter("dns_begin", (metric.dnsBeginMillisecs - callBegin).toString())
            tb.addQueryParameter("dns_end", (metric.dnsEndMillisecs - callBegin).toString())
        }

        if (metric.connectBeginMillisecs > 0) {
            tb.addQueryParameter("conn_begin", (metric.connectBeginMillisecs - callBegin).toString())
            tb.addQueryParameter("conn_end", (metric.connectEndMillisecs - callBegin).toString())
        }

        if (metric.secureConnectBeginMillisecs > 0) {
            tb.addQueryParameter(
                "s_conn_begin",
                (metric.secureConnectBeginMillisecs - callBegin).toString()
            )
            tb.addQueryParameter(
                "s_conn_end",
                (metric.secureConnectEndMillisecs - callBegin).toString()
            )
        }

        if (metric.requestBeginMillisecs > 0) {
            tb.addQueryParameter("req_begin", (metric.requestBeginMillisecs - callBegin).toString())
            tb.addQueryParameter("req_end", (metric.requestEndMillisecs - callBegin).toString())
        }

        if (metric.responseBeginMillisecs > 0) {
            tb.addQueryParameter(
                "resp_begin",
                (metric.responseBeginMillisecs - callBegin).toString()
            )
            tb.addQueryParameter("resp_end", (metric.responseEndMillisecs - callBegin).toString())
        }

        if (metric.requestBodyBytes > 0)
            tb.addQueryParameter("req_body_bytes", metric.requestBodyBytes.toString())

        if (metric.responseBodyBytes > 0)
            tb.addQueryParameter("resp_body_bytes", metric.responseBodyBytes.toString())

        // Empty strings are left out rather than sent as empty parameters.
        if (metric.tlsVersion != "")
            tb.addQueryParameter("tls_ver_s", metric.tlsVersion)

        if (metric.cipherSuite != "")
            tb.addQueryParameter("tls_cipher_suite", metric.cipherSuite)

        if (metric.protocolName != "")
            tb.addQueryParameter("proto_s", metric.protocolName)

        // With no callback, nothingCallback handles the result.
        sendReportRequest(tb.build(), null)
    }

    //记录一次 Query 请求合并命中的事件。
    fun onEventQueryDedupHit(apiPath: String) {
        // Uses the name/value form of onEvent, yielding a single _api parameter under event
        // query_dedup.
        onEvent("query_dedup", listOf("_api", apiPath))
    }
}
