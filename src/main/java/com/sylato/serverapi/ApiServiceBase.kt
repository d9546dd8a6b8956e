/*
 * Builds, sends and decodes JSON POST calls to a backend, keeping the host, the HTTP client and
 * the per-call context header in one place. makeRequest stamps each request with the user agent,
 * the login token and the X-UbiaAPI-CallContext string built by initApiContext and the two update
 * methods. callApi then routes the request through ApiCacheManager or straight to makeRawCall.
 * makeRawCall enqueues the call on OkHttp, turns the reply into a BaseResponse via
 * makeBaseResponse, and emits that value or an exception, calling onApiEnd on every path and
 * onApiFail on each failure path. The host, the development flag and the client are static, so
 * they affect every instance.
 */
package com.sylato.serverapi

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sylato.serverapi.type.BaseReplyModel
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.OptionalFactory
import com.sylato.serverapi.type.TempReplyModel
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder
import java.util.Date
import java.time.Duration
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType

/**
 * Per-instance state is the login token, the user id and the context strings, while the host, the
 * development flag and the client live in the companion and at top level and are shared by all
 * instances.
 */
open class ApiServiceBase {

    val moshi = Moshi.Builder()
        .add(OptionalFactory())
        .build()

    /**
     * Reports the failure first, then hands it to the caller's callback together with the response
     * headers.
     */
    fun onApiFail(apiErr: ApiException, callback: ApiCallbackBase, respHeader: RespHeader) {
        AppEventReporter.defaultOne.onEventApiFailed(apiErr)

        callback.onFailure(apiErr, respHeader)
    }

    /**
     * Form used by makeRawCall, which only reports here and signals errors through the Observable
     * instead of a callback.
     */
    fun onApiFail(apiErr: ApiException) {
        AppEventReporter.defaultOne.onEventApiFailed(apiErr)
    }

    companion object {
        // developmentMode可用来区分当前环境是开发环境调试，还是正式环境，这会对调用接口的逻辑有影响
        internal var developmentMode: Boolean = false

        private var apiHost = "https://portal.api.example"
        fun getGlobalBaseApi(): String {
            return apiHost
        }

        // 调试用：原样返回client，证书和主机名照常校验
        fun getCloseSSLVerifyClient(client: OkHttpClient) = client

        // baseApi为null时恢复默认host。
        fun setGlobalBaseApi(baseApi: String? = null) {
            // Changes only the host; developmentMode keeps its current value.
            apiHost = baseApi ?: "https://portal.api.example"
        }

        fun getHttpClient(): OkHttpClient {
            return httpClient
        }

        fun useGlobalHttpClient(client: OkHttpClient) {
            // newBuilder keeps the given client's settings but replaces its event listener
            // factory, so metrics are still collected after a swap.
            httpClient = client.newBuilder()
                .eventListenerFactory(eventListenerFactory)
                .build()
        }

        /**
         * Only registers the TTL; caching applies in callApi only while ApiCacheManager.enabled is
         * true and the path counts as a query path.
         */
        fun registerQueryApiCacheTtl(apiPath: String, ttlMillis: Long) {
            ApiCacheManager.registerTtl(apiPath, ttlMillis)
        }

        /**
         * 若useApiHost为空, 且useProductionHost为false，则开发模式使用开发环境的host。
         * useApiHost不为空时优先使用useApiHost。
         */
        fun switchToDevelopmentMode(
            useProductionHost: Boolean = false,
            useApiHost: String? = null
        ) {
            // Nothing in this class clears the flag, so once it is set every later request carries
            // &development=1 and logs to stdout.
            developmentMode = true
            apiHost = "https://dev.api.example"
            if (useProductionHost) {
                apiHost = "https://portal.api.example"
            }
            // A non-empty useApiHost wins even over useProductionHost=true; an empty string is
            // treated like null and keeps the host chosen above.
            if (!useApiHost.isNullOrEmpty()) {
                apiHost = useApiHost
            }

            val warnmsg = "WARNING: UbiaApiService switch to development mode. API host: $apiHost"
            println(warnmsg)
        }
    }

    /**
     * Requests built before initApiContext runs send this placeholder string unchanged.
     */
    private var apiContextInitPart = "source=app&os=android&app="
    /**
     * Holds the init part, plus the uuid/lang/region suffix once either update method has run;
     * makeRequest reads it for each new request.
     */
    private var apiContextFixedPart = apiContextInitPart; // 请求头X-UbiaAPI-CallContext的值

    var userAgent = ""
        private set
    internal var osVersion = ""
    internal var appName = ""
    internal var appVersion = ""
    internal var systemLanguage = ""
    internal var systemCountryRegion = ""

    /**
     * Sent as X-Ubia-Auth-UserToken and passed to the cache in callApi; it stays empty until
     * updateApiContextLoginInfo runs.
     */
    internal var loginToken = ""

    internal var userId = "" // 登录后里面有值。

    fun getLoginToken(): String {
        return loginToken
    }

    fun initApiContext(osVersion: String, appName: String, appVersion: String, deviceName: String) {
        this.osVersion = osVersion
        this.appName = appName
        this.appVersion = appVersion

        // For appName App, appVersion 1.2, deviceName Dev and osVersion 13 this gives App/1.2
        // Dev/13.
        userAgent = appName + "/" + appVersion + " " + deviceName + "/" + osVersion

        // Resets apiContextFixedPart to the init part and drops any uuid/lang/region suffix, so
        // call this before the update methods, or call one of them again afterwards.
        apiContextInitPart = "source=app&app=" + appName + "&ver=" + appVersion +
                "&os=android&osver=" + osVersion
        apiContextFixedPart = apiContextInitPart
    }

    fun updateApiContextLoginInfo(loginToken: String, loginUserId: String) {
        this.loginToken = loginToken
        userId = loginUserId

        // 登录后，用户token和uid有了，系统语言和国家区域，可能有了。
        val contextR = apiContextExtraPart()
        // Rebuilt from the init part rather than appended to, so repeated updates replace the
        // suffix instead of growing it.
        apiContextFixedPart = apiContextInitPart + contextR
    }

    fun updateApiContextLangAndRegion(sysLanguage: String, sysCountryRegionCode: String) {
        systemLanguage = sysLanguage
        systemCountryRegion = sysCountryRegionCode

        val contextR = apiContextExtraPart()
        apiContextFixedPart = apiContextInitPart + contextR
    }

    private fun apiContextExtraPart(): String {
        // Values are joined without URL encoding, unlike the extra pairs in makeRequest; userId
        // u1, language en and region US give &uuid=u1&lang=en&region=US.
        return "&uuid=" + userId + "&lang=" + systemLanguage + "&region=" + systemCountryRegion
    }

    fun makeApiUrl(apiPath: String): String {
        // Plain concatenation with the shared host, so apiPath must supply its own leading slash.
        return apiHost + apiPath
    }

    internal fun onApiEnd(call: Call) {
        // makeRequest attaches the tag with a null value; a metric is reported only if that value
        // is non-null when the call ends, and requests without the tag report nothing.
        val tag = call.request().tag(CallMetricTag::class.java)
        if (tag != null) {
            tag.value?.let { AppEventReporter.defaultOne.onEventApiMetric(it) }
        }
    }

    private fun <T> makeRawCall(req: ApiRequest, responseModel: Class<T>): Observable<BaseResponse<T>> {
        // Logs when the Observable is built, not when it is subscribed.
        if (developmentMode) {
            var timestamp = Date()
            print("$timestamp [ubia-serverapi] request")
            println(": ---")
            println(req.req)
            println(req.body)
        }

        // Observable.create runs this block once per subscription, so each subscriber triggers its
        // own HTTP call.
        return Observable.create<BaseResponse<T>> { emitter ->
            var client = httpClient // 有重试选项时新建client，重试选项不影响其他请求
            if (req.context != null && req.context.retryOption != null) {
                client = client.newBuilder()
                    .addInterceptor(RetryInterceptor(req.context.retryOption, developmentMode))
                    .build()
            }
            // enqueue runs the callbacks on OkHttp's threads, so the emitter is signalled off the
            // subscribing thread.
            client.newCall(req.req).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (developmentMode) {
                        println("http connect failed: " + e.javaClass.name + "," + e.message)
                    }

                    // The reporter receives the wrapped LibraryException, while the subscriber
                    // gets the original IOException.
                    onApiFail(LibraryException(req.req.url.toString(), e))

                    onApiEnd(call)

                    emitter.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {

                    val resp: BaseResponse<T>
                    try {
                        // makeBaseResponse rethrows parse errors for successful bodies; they
                        // surface here as BodyParseException, and only the message is kept.
                        resp = makeBaseResponse(response, responseModel)
                    } catch (e: Exception) {
                        val e0 = BodyParseException(req.req.url.toString(), e.message?:"")
                        onApiFail(e0)
                        onApiEnd(call)
                        emitter.onError(e0)
                        return
                    }

                    // When resp flags an HTTP error, the subscriber gets an HttpException built
                    // from the status line, and the body parsed into resp is not passed on.
                    if (resp.isHttpError) {
                        if (developmentMode) {
                            println("http failed: " + response.code + ", " + response.message)
                        }

                        val e = HttpException(req.req.url.toString(), response.code, response.message)
                        onApiFail(e)

                        onApiEnd(call)

                        emitter.onError(e)
                        return
                    }

                    // http response ok

                    if (response.body == null) {
                        // makeBaseResponse returns normally for a missing body, so this check is
                        // what turns that case into an error.
                        val e = BodyParseException(req.req.url.toString(), "<empty body>")
                        onApiFail(e)

                        onApiEnd(call)

                        emitter.onError(e)
                        return
                    }

                    if (developmentMode) {
                        println("${Date()} [ubia-serverapi] reply body: ---" )
                        println(resp.getText())
                    }

                    // On success there is exactly one onNext, followed by onComplete.
                    onApiEnd(call)

                    emitter.onNext(resp)
                    emitter.onComplete()
                }
            })
        }
    }

    private inline fun <reified T> parseResponse(json: String, model: Class<*>): T? {
        // Builds the type T<model>, for example BaseReplyModel<User>; Moshi returns null when the
        // JSON is a literal null.
        val type = Types.newParameterizedType(T::class.java, model)
        return moshi.adapter<T>(type).fromJson(json)
    }

    private fun parseServerTimestamp(response: Response): Long {
        // Returns -1 when the Date header is missing or does not match the RFC 1123 pattern,
        // otherwise epoch milliseconds.
        val dateHeader = response.header("Date") ?: return -1
        return try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, across OkHttp threads.
            val sdf = java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", java.util.Locale.US)
            sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
            sdf.parse(dateHeader)?.time ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Error bodies are parsed leniently, so any text that is not a BaseReplyModel becomes msg,
     * while success bodies are strict and rethrow parse errors.
     */
    fun <T> makeBaseResponse(response: Response, model: Class<T>): BaseResponse<T> {
        val resp = BaseResponse<T>()
        resp.setResponse(response)

        if (!response.isSuccessful) {
            if (response.body == null) {
                resp.setMsg(response.message)
            } else {
                // string() consumes the body, so the text is read once and kept via setText for
                // logging.
                val rspstr = response.body!!.string()
                resp.setText(rspstr)
                try {
                    val type = Types.newParameterizedType(BaseReplyModel::class.java, model)
                    val reply = moshi.adapter<BaseReplyModel<T>>(type).fromJson(rspstr)
                    if (reply != null) {
                        resp.setData(reply.data)
                        resp.setCode(reply.code)
                        resp.setMsg(reply.msg)
                    } else {
                        resp.setMsg(rspstr)
                    }
                } catch (e: Exception) {
                    resp.setMsg(rspstr)
                }
            }
        } else {
            // http success

            if (response.body == null) {
                resp.setMsg("empty body")
            } else {
                val rspstr = response.body!!.string()
                resp.setText(rspstr)
                try {
                    // The first parse through TempReplyModel reads code and msg and lets an
                    // empty-string data be caught before any parse into model; a body with code 0,
                    // msg ok and data "" ends with data null and no second parse.
                    val type = Types.newParameterizedType(TempReplyModel::class.java, model)
                    val reply = moshi.adapter<TempReplyModel<T>>(type).fromJson(rspstr)
                    if (reply == null) {
                        resp.setMsg("empty body")
                    } else {
                        resp.setCode(reply.code)
                        resp.setMsg(reply.msg)

                        if (reply.data is String && (reply.data as String).isEmpty() || reply.data == null) {
                            resp.setData(null)
                        } else {
                            // reverse to real type
                            val type2 = Types.newParameterizedType(BaseReplyModel::class.java, model)
                            // Second parse of the same text, now with data typed as model; a null
                            // result leaves data null.
                            val reply2 = moshi.adapter<BaseReplyModel<T>>(type2).fromJson(rspstr)
                            resp.setData(reply2?.data)
                        }
                    }
                } catch (e: Exception) {
                    // Unlike the error branch, failures here are rethrown to makeRawCall, which
                    // reports them as BodyParseException.
                    println("makeBaseResponse，Exception:" + e.message + "," + e.cause)
                    resp.setMsg("Parsing error: " + e.message);
                    throw e
                }
            }
        }

        // msg为空时用http状态消息代替
        if (resp.getMsg() == null || resp.getMsg() == "") {
            // An empty msg falls back to the reason phrase, such as OK for a 200; over HTTP/2 that
            // phrase is empty.
            resp.setMsg(response.message)
        }

        // Set on every path, and -1 when there is no usable Date header.
        resp.setServerTimestamp(parseServerTimestamp(response))
        return resp
    }

    fun <T> callApi(req: ApiRequest, responseModel: Class<T>): Observable<BaseResponse<T>> {
        // Whether caching applies is decided by the encoded path, not the full URL.
        val apiPath = req.req.url.encodedPath.toString();
        if (ApiCacheManager.enabled && ApiCacheManager.isQueryPath(apiPath))
            // The raw call is passed as a lambda, which leaves it to ApiCacheManager whether it
            // runs; the login token and the body go along with the path and the URL.
            return ApiCacheManager.callWithCache(apiPath, loginToken, req.body, req.req.url.toString())
            { makeRawCall(req, responseModel) }
        else
            return makeRawCall(req, responseModel)
    }

    fun makeRequest(url: String, body: String, context: ApiRequestContext? = null): ApiRequest {
        var contextR = apiContextFixedPart
        if (developmentMode) {
            contextR += "&development=1"
        }

        // Extra pairs are URL-encoded and appended after the fixed part and the development flag;
        // a key "a b" with value 1 becomes &a+b=1.
        if (context?.moreApiContext != null) {
            val sb = StringBuilder()
            for ((key, value) in context.moreApiContext) {
                sb.append("&")
                sb.append(URLEncoder.encode(key, "UTF-8"))
                sb.append("=")
                sb.append(URLEncoder.encode(value, "UTF-8"))
            }
            contextR += sb.toString()
        }

        // Every request is a POST with a JSON body and carries a CallMetricTag with a null value,
        // which onApiEnd reads back when the call ends.
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("X-Ubia-Auth-UserToken", loginToken)
            .header("X-UbiaAPI-CallContext", contextR)
            .post(body.toRequestBody(MediaJSON))
            .tag(CallMetricTag::class.java, CallMetricTag(null))
            .build()


        return ApiRequest(request, body, context)
    }
}

internal const val APIHost_Production = "https://portal.devicecloud.example"
internal const val APIHost_Development = "https://dev.devicecloud.example"

/**
 * Matches any subdomain of either cloud domain except each domain's log host, so log uploads are
 * never measured as API calls.
 */
private fun isUbiaApiCall(url: HttpUrl): Boolean {
    val host = url.host
    // Only subdomains match: the bare devicecloud.example host lacks the leading dot of the suffix
    // and is not counted.
    return (host.endsWith(".devicecloud.example") && !host.equals("log.devicecloud.example")) || (host.endsWith(".devicemirror.example") && !host.equals("log.devicemirror.example"))
}

/**
 * Metrics are collected per call; non-API calls get the shared no-op listener, which adds no cost.
 */
val eventListenerFactory = object : EventListener.Factory {
    override fun create(call: Call): EventListener {
        if (isUbiaApiCall(call.request().url)) {
            return CallMetricCollector(call)
        } else {
            return EventListener.NONE
        }
    }
}

/**
 * A mutable var so it can be replaced; calls built after a swap use the new client and its
 * settings.
 */
var httpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(Duration.ofSeconds(6))
    .callTimeout(Duration.ofSeconds(30))
    .eventListenerFactory(eventListenerFactory)
    .build()

/**
 * Shared JSON media type for request bodies, with UTF-8 stated explicitly.
 */
internal val MediaJSON = "application/json; charset=utf-8".toMediaType()
