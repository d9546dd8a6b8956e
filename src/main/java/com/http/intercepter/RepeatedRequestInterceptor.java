/*
 * Spots the same URL being requested again within one second. For such repeats, it asks for a
 * response that may be up to three seconds stale, so a cached copy can answer. A URL-to-timestamp
 * map, guarded by its own lock, remembers when each URL last went out normally. Requests outside
 * the window pass through unchanged and refresh their timestamp.
 */
package com.http.intercepter;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RepeatedRequestInterceptor implements Interceptor {


    /**
     * The window in milliseconds; an entry counts as expired once it is at least this old.
     */
    private static final long TIME_MAX_REQUEST = 1000;
    // 记录请求的 URL 和时间戳
    private final Map<String, Long> requestMap = new HashMap<>();

    public RepeatedRequestInterceptor() {
        requestMap.clear();
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String requestUrl = originalRequest.url().toString();
        // 获取当前请求的时间戳
        long currentTime = System.currentTimeMillis();
        // 检查是否在短时间内重复请求
        Request repeatedRequest = null;
        synchronized (requestMap) {
            // Entries older than the repeat window are pruned before each lookup.
            Iterator<Long> it = requestMap.values().iterator();
            // Pruning keeps the map from growing with every distinct URL seen; for example, an
            // entry stamped at 5000 is removed by any call at 6000 or later.
            while (it.hasNext()) {
                if (currentTime - it.next() >= TIME_MAX_REQUEST) {
                    it.remove();
                }
            }
            // Matching uses the full URL string including the query, so the same path with
            // different parameters is not treated as a repeat.
            Long lastRequestTime = requestMap.get(requestUrl);
            if (lastRequestTime != null) {
                long timeDiff = currentTime - lastRequestTime;
                if (timeDiff < TIME_MAX_REQUEST) {
                    // 如果时间差小于阈值，允许使用缓存的响应
                    Log.e("RepeatedRequestInterceptor", "ubia_net_log Repeated network request detected! :" + requestUrl);
                    // 创建包含 maxStale 的 CacheControl
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(3, TimeUnit.SECONDS)  // 使用默认3秒
                            .build();
                    // 将 CacheControl 设置回请求
                    repeatedRequest = originalRequest.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }
            }
            // 如果不在1秒内，更新时间戳
            if (repeatedRequest == null) {
                // Repeats do not refresh the timestamp, so the window runs from the last normal
                // request. Requests at 0, 600 and 1100 ms give a normal one, a repeat, then a
                // normal one again.
                requestMap.put(requestUrl, currentTime);
            }
        }
        if (repeatedRequest != null) {
            // The lock has already been released here, so the network call never blocks other
            // calls waiting on the map.
            return chain.proceed(repeatedRequest);
        }
        // 正常请求
        Response response = chain.proceed(originalRequest);
        // 查看是否有缓存响应存在
        if (response.cacheResponse() != null) {
            Log.e("RepeatedRequestInterceptor", "ubia_net_log \u7f13\u5b58\u547d\u4e2d\uff0c\u8fd4\u56de\u7f13\u5b58\u7684\u54cd\u5e94===================================================================== ");
            return response;
        }
        Log.e("RepeatedRequestInterceptor", "ubia_net_log 缓存不命中");
        return response;
    }
}
