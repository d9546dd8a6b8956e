/*
 * Builds an SSL socket factory plus the trust manager behind it, in one of two modes chosen by
 * constructor. The no-argument constructor trusts the platform's default anchors, while the Int
 * constructor builds a keystore holding one embedded certificate. Both modes fill the two public
 * fields, which getSocketFactory and other callers then read. In the Int mode any failure is only
 * logged, so the fields can remain null.
 */
package com.torleren.ble

import com.torleren.monitor.util.LogUtil
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslSocketProvider {
    @JvmField
    var trustManager: TrustManager? = null
    @JvmField
    var socketFactory: SSLSocketFactory? = null

    constructor() {
        val defaultTrustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust anchors; only the
        // first resulting trust manager is kept and handed to the context below.
        defaultTrustManagerFactory.init(null as KeyStore?)
        trustManager = defaultTrustManagerFactory.trustManagers[0]

        var sslContext: SSLContext
        // A failure to get a TLS context is logged and retried as SSL; if SSL also fails, that
        // exception propagates out of the constructor.
        try {
            sslContext = SSLContext.getInstance("TLS")
        } catch (e: java.lang.Exception) {
            LogUtil.e(
                "SSLInfo",
                "Failed to get TLS context, fallback to SSL: ",
                e
            )
            sslContext = SSLContext.getInstance("SSL")
        }
        // Null key managers mean no client certificate is offered; the single trust manager chosen
        // above decides which servers are accepted.
        sslContext.init(null, arrayOf<TrustManager>(trustManager!!), SecureRandom())
        socketFactory = sslContext.socketFactory
    }

    // Trusts only the bundled certificate.
    constructor(dummy: Int) {
        try {
            // The PEM text is parsed straight from its bytes; a malformed certificate throws and
            // is caught below, leaving both fields null.
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val certData: String = "-----BEGIN CERTIFICATE-----\n" +
                                   "MIIDcjCCAlqgAwIBAgIQIY5VJRHeEu8bCoXVF61T3DANBgkqhkiG9w0BAQsFADBS\n" +
                                   "MQswCQYDVQQGEwJDTjEPMA0GA1UECgwGUmVkdGVhMQswCQYDVQQLDAJycjESMBAG\n" +
                                   "A1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjAgFw0yMTEyMjAwNDMw\n" +
                                   "MzlaGA8yMDcxMTIyMDA1MzAzOVowUjELMAkGA1UEBhMCQ04xDzANBgNVBAoMBlJl\n" +
                                   "ZHRlYTELMAkGA1UECwwCcnIxEjAQBgNVBAgMCUd1YW5nRG9uZzERMA8GA1UEBwwI\n" +
                                   "U2hlblpoZW4wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDUhIho++pj\n" +
                                   "zRdisWFSjSk9fJveIeoGiqXMhX35PVRe+DsbCrQcwe3kk1vB3BjEmI0vjV8/AxtU\n" +
                                   "Y0Ea/Z1COR9xcrKR5CGzNgn0D4yEsVqkGqHaFqR2CZs3k5B4c0ta/Zomo2oxcmYl\n" +
                                   "FGYLkn7pI8/kNIFqXJEbE6fYYgVrG+m+ekEpFFW0Ol3E+fP2i/zvue7ceRQHd9sc\n" +
                                   "4AlanIlDr6QUsXzTuNcAvt5Lci3CHYuG7jJio6R4DzEln3lM7BoeBQpB50wVGiiq\n" +
                                   "DFeJMC9USll7kHVkG4rEXl3LBdoFMars+iMri0ZLxN1QoGcwDhCbZNSNHaa6DlYA\n" +
                                   "O9mF7lhYF6SLAgMBAAGjQjBAMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFCvk\n" +
                                   "xmcppWiQl3b2rwSDN9JjbqynMA4GA1UdDwEB/wQEAwIBhjANBgkqhkiG9w0BAQsF\n" +
                                   "AAOCAQEAUM28sQmHHJ/QtcUihpRdnSNPKLlHFoEoO+basqSaLgdbjCjV+rbx8ecU\n" +
                                   "f9Cetp+p1dv3Yk1Y+lMXjdOBL5H+n/jEpj8tbVtHi23MObdL5rkCFKE3CgdXFTQf\n" +
                                   "CN8b3iw78+6CpiNOJ9Aze/hF3iuT+lNfU6T881g/2qbBRZVoPGuRUgAZ0l9Nz6lc\n" +
                                   "U0haOVSyrwFMMQoPYENsdFUQWzwEhaOp8GhraP1ybixDu9BHSbPEbEzz8XBJUxNT\n" +
                                   "jLAbcXzCg4xHgnFbUTi+H1KM8Bei6ze690NXTxHkuOw5HPbERhZUa79CxUrPshs5\n" +
                                   "NvwX2ccVanzuTu4i6dBa4avcBnOmSw==\n" +
                                   "-----END CERTIFICATE-----"
            val inputStream: InputStream = ByteArrayInputStream(certData.toByteArray())
            val certificate = certificateFactory.generateCertificate(DataInputStream(inputStream))
            // Loading with a null stream and password creates an empty keystore, so the one entry
            // added below is its only trust anchor.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", certificate);
            // Asks the AndroidOpenSSL provider specifically for TLSv1.2; if that provider or
            // protocol is unavailable, the exception lands in the catch below.
            val sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL")
            val trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            (trustManagerFactory).init(keyStore)
            // Only the first trust manager is stored in the field, and only if one exists. The
            // context init right after still receives the whole array, with a null random source,
            // so the default randomness is used.
            if ((trustManagerFactory.trustManagers).isNotEmpty()) {
                trustManager = (trustManagerFactory.trustManagers)[0]
            }
            (sslContext).init(null, trustManagerFactory.trustManagers, null)
            socketFactory = (sslContext).socketFactory
        } catch (e: java.lang.Exception) {
            LogUtil.e("SSLInfo", "generateCustomSocketFactory failed: ", e)
        }
    }

    /**
     * Returns the same object as the public field, which is null when the certificate-based
     * constructor failed.
     */
    fun getSocketFactory(): SSLSocketFactory? {
        return socketFactory
    }

    // Accepts every certificate without checks.
    class TrustAllManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        }

        override fun checkServerTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate?> {
            return arrayOfNulls(0)
        }
    }
}
