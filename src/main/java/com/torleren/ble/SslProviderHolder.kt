/*
 * Lazily creates and caches one default-trust SSL socket provider, shared through both provider
 * and lazyProvider.
 */
package com.torleren.ble

/**
 * A cache for ssl socket factory
 */
object SslProviderHolder {
    @JvmField
    val lazyProvider = lazy<SslSocketProvider> { SslSocketProvider() }

    private val lazyPinnedProvider = lazy<SslSocketProvider> { SslSocketProvider(0) }

    @JvmStatic
    val provider: SslSocketProvider
        get() = lazyProvider.value
}
