package com.sylato.serverapi

import java.time.Duration

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

internal const val APIHost_Production = "https://portal.devicecloud.example"
internal const val APIHost_Development = "https://dev.devicecloud.example"

/**
 * Matches any subdomain of either cloud domain except each domain's log host, so log uploads are
 * never measured as API calls.
 */
private fun isUbiaApiCall(url: HttpUrl): Boolean {
    val host = url.host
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
