/*
 * Wraps upstream API calls that return Observable<BaseResponse> in three layers, checked in order
 * by callWithCache: a per-path reuse of the last successful result for 800 ms, an optional
 * per-path TTL cache for paths set up with registerTtl, and merging of concurrent identical
 * requests into one shared upstream Observable. Successful responses within the body size limit
 * are written back from doOnNext on the shared stream. A cache hit returns a copy whose
 * serverTimestamp is moved forward by the entry's age, with a simulated OkHttp Response marked by
 * X-Apisdk-Cache-Hit. Each cache holds one entry per path, so a lookup with another token or other
 * params removes the stored entry. When enabled is false, every call goes straight upstream.
 */
package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse

import io.reactivex.Observable

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object ApiCacheManager {

    /**
     * Latest successful result for one path, with the token and params it was fetched with; a
     * lookup only reuses it if both are equal.
     */
    class ResultEntry(
        val loginToken: String,
        val paramsJson: String,
        val response: BaseResponse<*>,
        val timestampMs: Long,
        /** 命中缓存时用作 simulated Response 的请求 URL */
        val requestUrl: String
    )

    /**
     * Same shape as ResultEntry, but kept in its own map so that it can outlive the 800 ms dedup
     * window up to the registered TTL.
     */
    class TtlEntry(
        val loginToken: String,
        val paramsJson: String,
        val response: BaseResponse<*>,
        val timestampMs: Long,
        val requestUrl: String
    )

    /**
     * Volatile so a change from any thread is seen by callWithCache; false skips all lookups and
     * merging, but stored entries are kept.
     */
    @Volatile
    var enabled: Boolean = true

    /** 同参数结果去重窗口（毫秒）。 */
    const val DEDUP_RESULT_TTL_MS = 800L

    /** 响应体字符数上限，超出不缓存 */
    const val MAX_CACHE_BODY_LENGTH = 12288

    private val MEDIA_JSON = "application/json; charset=utf-8".toMediaType()
    private val HTTP_DATE_FORMAT =
        DateTimeFormatter.RFC_1123_DATE_TIME
            .withZone(ZoneOffset.UTC)

    /**
     * Used only as the inFlight key; the NUL separators keep ("a","bc") apart from ("ab","c").
     */
    private fun digest(path: String, loginToken: String, paramsJson: String): String {
        // 直接拼接唯一 path/token/params；若 params/token 含 \0，可能冲突（理论极小）
        return "$path\u0000$loginToken\u0000$paramsJson"
    }

    /**
     * Field-by-field copy: data is the same reference as in the source, and response is not
     * copied, because refreshed rebuilds it.
     */
    private fun <T> snapshot(src: BaseResponse<T>): BaseResponse<T> {
        val copy = BaseResponse<T>()
        copy.code = src.code
        copy.msg = src.msg
        copy.data = src.data
        copy.text = src.text
        copy.serverTimestamp = src.serverTimestamp
        return copy
    }

    /**
     * 按 apiPath 保存最近一次成功结果；短时间内 token 与参数相同的重复查询直接复用。
     */
    private val resultDedup = ConcurrentHashMap<String, ResultEntry>()

    /** TTL 注册表（apiPath → ttlMs） */
    private val ttlRegistry = ConcurrentHashMap<String, Long>()

    /** TTL 缓存存储 */
    private val ttlCache = ConcurrentHashMap<String, TtlEntry>()

    /** 合并并发相同 key 的请求：同一 key 同一时刻仅执行一次上游调用，其他复用结果。 */
    private val inFlight = ConcurrentHashMap<String, Observable<BaseResponse<*>>>()

    /**
     * 缓存命中时刷新动态字段。
     *
     * 处理：每次命中前对 snapshot 调用此方法。
     *  - [BaseResponse.serverTimestamp] 加上距缓存写入的 elapsed ms
     *  - `response` 字段重建为基于当前 [BaseResponse.serverTimestamp] 的 simulated Response
     */
    private fun <T> refreshed(
        src: BaseResponse<T>,
        elapsedMs: Long,
        requestUrl: String
    ): BaseResponse<T> {
        // 拷贝 base
        val out = snapshot(src)
        // serverTimestamp 推进：原 T0 + elapsed
        if (src.serverTimestamp > 0L && elapsedMs > 0L) {
            // Only moved when both values are positive; a zero timestamp stays zero, so no Date
            // header is added.
            out.serverTimestamp = src.serverTimestamp + elapsedMs
        }
        // 重建 simulated HTTP response：x-apisdk-cache-hit:1 + Date=serverTimestamp（RFC1123）
        out.response = simulatedResponse(requestUrl, out.text, out.serverTimestamp)
        return out
    }

    /**
     * Any exception from the listener or the reporter is swallowed, so reporting cannot fail a
     * cache hit.
     */
    private fun reportDedupHit(apiPath: String) {
        try {
            dedupEventListener?.invoke(apiPath)
            AppEventReporter.defaultOne.onEventQueryDedupHit(apiPath)
        } catch (_: Exception) {
        }
    }

    /**
     * 构造一个 simulated `Response`：`protocol=HTTP_1_1, code=200, message="OK"`，
     * headers 含 `X-Apisdk-Cache-Hit: 1`，serverTimestamp > 0 时另含 `Date: <RFC1123(serverTimestamp)>`。
     *  `request()` 用原始 [requestUrl] 构造，解析失败时使用固定的占位 URL。
     *  `body()` 用 [bodyText]；若为 null 则留空。
     */
    private fun simulatedResponse(requestUrl: String, bodyText: String?, serverTimestamp: Long): Response {
        val req = try {
            Request.Builder().url(requestUrl).build()
        } catch (_: Exception) {
            // requestUrl 解析失败（极罕见）—— fallback 到一个 dummy http url 让 reconstruct 不抛
            Request.Builder().url("https://api.vendor.example/api/fallback_for_cache_hit_url_parse").build()
        }
        val resp = Response.Builder()
            .request(req)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .header("X-Apisdk-Cache-Hit", "1")
        // For example, a timestamp of 0 produces a response without a Date header.
        if (serverTimestamp > 0L) {
            val dateStr = HTTP_DATE_FORMAT.format(Instant.ofEpochMilli(serverTimestamp))
            resp.header("Date", dateStr)
        }
        if (bodyText != null) {
            resp.body(bodyText.toResponseBody(MEDIA_JSON))
        }
        return resp.build()
    }

    /**
     * 上游请求成功且响应体不超过上限时写入结果去重缓存；已注册 TTL 时同时写入 TTL 缓存。
     */
    private fun <T> storeOnSuccess(
        resp: BaseResponse<T>,
        apiPath: String,
        loginToken: String,
        paramsJson: String,
        hasTtl: Boolean,
        requestUrl: String
    ) {
        // Only successful responses with non-null text of at most 12288 characters are stored; a
        // 12289-character body is not cached, so the next call goes upstream.
        if (!resp.isSuccess) return
        val txt = resp.getText() ?: return
        if (txt.length > MAX_CACHE_BODY_LENGTH) return
        val snap = snapshot(resp)
        val now = System.currentTimeMillis()
        // Overwrites the entry for the path, so only the most recent token and params are
        // remembered.
        resultDedup[apiPath] = ResultEntry(loginToken, paramsJson, snap, now, requestUrl)
        if (hasTtl) {
            ttlCache[apiPath] = TtlEntry(loginToken, paramsJson, snap, now, requestUrl)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> callWithCache(
        apiPath: String,
        loginToken: String,
        paramsJson: String,
        requestUrl: String,
        upstreamFactory: () -> Observable<BaseResponse<T>>
    ): Observable<BaseResponse<T>> {
        if (!enabled) return upstreamFactory()

        val now = System.currentTimeMillis()
        val key = digest(apiPath, loginToken, paramsJson)

        // Example: entry written at t=1000; a call at t=1700 with the same token and params is a
        // hit with 700 ms elapsed; at t=1800 the age is 800, which is not below 800, so the entry
        // is removed.
        resultDedup[apiPath]?.let { entry ->
            if (now - entry.timestampMs < DEDUP_RESULT_TTL_MS &&
                entry.loginToken == loginToken &&
                entry.paramsJson == paramsJson
            ) {
                reportDedupHit(apiPath)
                @Suppress("UNCHECKED_CAST")
                return Observable.just(refreshed(entry.response as BaseResponse<T>, now - entry.timestampMs, entry.requestUrl))
            } else {
                resultDedup.remove(apiPath)
            }
        }

        // 已注册 TTL 的路径再查 TTL 缓存
        val ttlMs = ttlRegistry[apiPath]
        // Only runs for registered paths; TTL hits are not reported as dedup hits.
        ttlMs?.let { ttl ->
            ttlCache[apiPath]?.let { entry ->
                if (now - entry.timestampMs < ttl &&
                    entry.loginToken == loginToken &&
                    entry.paramsJson == paramsJson
                ) {
                    @Suppress("UNCHECKED_CAST")
                    return Observable.just(refreshed(entry.response as BaseResponse<T>, now - entry.timestampMs, entry.requestUrl))
                } else {
                    ttlCache.remove(apiPath)
                }
            }
        }

        // ---------- 合并同 key 并发 ----------
        // 同 key 的并发请求只走一次上游，其余调用共享同一个 Observable 并记为去重命中。
        var created = false
        // computeIfAbsent runs the lambda at most once per absent key, and share() lets every
        // caller use one upstream subscription; doFinally removes the key on completion, error or
        // disposal, so the next call starts a new request.
        val handle = inFlight.computeIfAbsent(key) {
            created = true
            // hasTtl is taken from ttlMs as it was when this call started, so registering a TTL
            // mid-request does not affect this store.
            upstreamFactory()
                .doOnNext { resp ->
                    storeOnSuccess(
                        resp, apiPath, loginToken, paramsJson,
                        hasTtl = ttlMs != null,
                        requestUrl = requestUrl
                    )
                }
                .doFinally { inFlight.remove(key) }
                .share() as Observable<BaseResponse<*>>
        }
        // Only the caller whose lambda ran sets created; every caller that joins an existing
        // request is counted as a dedup hit.
        if (!created) reportDedupHit(apiPath)
        @Suppress("UNCHECKED_CAST")
        return handle as Observable<BaseResponse<T>>
    }

    /**
     * Takes effect from the next successful fetch; results stored before registration are not in
     * ttlCache.
     */
    fun registerTtl(apiPath: String, ttlMillis: Long) {
        ttlRegistry[apiPath] = ttlMillis
    }

    /**
     * The stored TTL entry is kept, but lookups skip it because the path no longer has a TTL.
     */
    fun unregisterTtl(apiPath: String) {
        ttlRegistry.remove(apiPath)
    }

    /**
     * The TTL registry and requests already in flight are left untouched.
     */
    fun clearCache() {
        resultDedup.clear()
        ttlCache.clear()
    }

    /**
     * Removes only the dedup entry; a TTL entry for the same path can still be served.
     */
    fun invalidatePath(apiPath: String) {
        resultDedup.remove(apiPath)
    }

    /**
     * True for paths under either prefix, such as "/api/user/qry/x".
     */
    fun isQueryPath(path: String): Boolean =
        path.startsWith("/api/pub/qry/") || path.startsWith("/api/user/qry/")

    /**
     * Restores the whole object state, including the TTL registry, the listener and any pending
     * in-flight handles.
     */
    internal fun resetForTest() {
        enabled = true
        dedupEventListener = null
        resultDedup.clear()
        ttlCache.clear()
        ttlRegistry.clear()
        inFlight.clear()
    }

    /**
     * Called by reportDedupHit with the path, before AppEventReporter is told.
     */
    internal var dedupEventListener: ((String) -> Unit)? = null
}
