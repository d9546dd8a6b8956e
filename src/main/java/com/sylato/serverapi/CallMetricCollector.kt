/*
 * Records the timeline and outcome of a single OkHttp call as an EventListener. Each callback
 * stamps wall-clock milliseconds for its phase (DNS, connect, TLS, request, response) or sets a
 * failure flag, and the body, TLS, protocol and proxy callbacks also save byte counts, handshake
 * details, the protocol name and proxy use. On callStart the collector puts itself into the
 * request's CallMetricTag, so code holding the request can read these internal fields afterwards.
 * A field left at 0 or "" means its event never fired.
 */
package com.sylato.serverapi

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.TlsVersion

class CallMetricCollector(
        call: Call,
) : EventListener() {

    /**
     * Set when the listener is constructed, not in callStart, so it also covers any delay before
     * OkHttp starts the call.
     */
    internal val callBeginMillisecs = System.currentTimeMillis()
    /**
     * A call that reuses a pooled connection skips the DNS and connect events, so these DNS,
     * connect and TLS stamps stay 0.
     */
    internal var dnsBeginMillisecs = 0L
    internal var dnsEndMillisecs = 0L
    internal var connectBeginMillisecs = 0L
    internal var secureConnectBeginMillisecs = 0L
    internal var secureConnectEndMillisecs = 0L
    internal var connectEndMillisecs = 0L
    internal var connectionAcquiredMillisecs = 0L
    internal var requestBeginMillisecs = 0L
    internal var responseBeginMillisecs = 0L
    internal var requestEndMillisecs = 0L
    internal var responseEndMillisecs = 0L
    internal var callEndMillisecs = 0L

    internal var requestBodyBytes = 0L
    internal var responseBodyBytes = 0L
    /**
     * Counts connection acquisitions after the first within this call.
     */
    internal var redierctCount = 0

    /**
     * Read once from the call's request at construction, so later redirects do not change it.
     */
    internal val url = call.request().url.toString()
    /**
     * Stays empty for plain HTTP, or when the handshake passed to secureConnectEnd is null.
     */
    internal var tlsVersion = ""
    internal var cipherSuite = ""
    internal var protocolName = ""
    internal var isCanceled = false
    internal var isCallFailed = false
    internal var isConnectFailed = false
    internal var isRequestFailed = false
    internal var isResponseFailed = false
    internal var useProxy = false


    /**
     * Shortens the four named versions, for example TLS_1_2 becomes "1.2". Any other version, such
     * as SSL_3_0, falls back to its javaName.
     */
    private fun formatTlsVersion(tlsVersion: TlsVersion): String = when (tlsVersion) {
        TlsVersion.TLS_1_3 -> "1.3"
        TlsVersion.TLS_1_2 -> "1.2"
        TlsVersion.TLS_1_1 -> "1.1"
        TlsVersion.TLS_1_0 -> "1.0"
        else -> tlsVersion.javaName
    }


    override fun callStart(call: Call) {
        // If the request carries no CallMetricTag, the lookup yields null and nothing is stored,
        // so metrics are exposed only for requests tagged in advance.
        call.request().tag(CallMetricTag::class.java)?.value = this
    }

    override fun callEnd(call: Call) {
        callEndMillisecs = System.currentTimeMillis()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        isCallFailed = true
    }

    override fun canceled(call: Call) {
        isCanceled = true
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsBeginMillisecs = System.currentTimeMillis()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEndMillisecs = System.currentTimeMillis()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectBeginMillisecs = System.currentTimeMillis()
    }

    override fun secureConnectStart(call: Call) {
        secureConnectBeginMillisecs = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        secureConnectEndMillisecs = System.currentTimeMillis()
        // A null handshake leaves tlsVersion and cipherSuite unchanged.
        handshake?.let {
            tlsVersion = formatTlsVersion(handshake.tlsVersion)
            cipherSuite = it.cipherSuite.javaName
        }
    }
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEndMillisecs = System.currentTimeMillis()
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        isConnectFailed = true
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // A connection acquired again within the same call counts as a redirect
        if (connectionAcquiredMillisecs > 0) ++redierctCount
        connectionAcquiredMillisecs = System.currentTimeMillis()
    }
    override fun connectionReleased(call: Call, connection: Connection)
    {
        // Each release overwrites this value, so the last connection's protocol string is kept,
        // for example "http/1.1" or "h2".
        protocolName = connection.protocol().toString()
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {

        // The flag is set if any candidate proxy is not DIRECT, even though that proxy may not be
        // the one finally used, and it is never cleared.
        val existProxy = proxies.find { it.type() != Proxy.Type.DIRECT }
        if (existProxy != null)
        {
            useProxy = true
        }
    }

    override fun requestHeadersStart(call: Call) {
        // Timing starts at the request headers. requestEndMillisecs is set only in requestBodyEnd,
        // so it stays 0 when no request body is sent.
        requestBeginMillisecs = System.currentTimeMillis()
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        isRequestFailed = true
    }

    override fun responseHeadersStart(call: Call) {
        responseBeginMillisecs = System.currentTimeMillis()
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        isResponseFailed = true
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        requestEndMillisecs = System.currentTimeMillis()
        // Each call to this callback overwrites the earlier count rather than adding to it.
        requestBodyBytes = byteCount
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        responseEndMillisecs = System.currentTimeMillis()
        responseBodyBytes = byteCount
    }
}
