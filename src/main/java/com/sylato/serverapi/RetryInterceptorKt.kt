/*
 * Caps attempts at five and gives the default per-attempt timeout in seconds.
 */
package com.sylato.serverapi

internal const val MAX_RETRY_COUNT = 5
internal const val DEFAULT_TIMEOUT_SECOND = 15
