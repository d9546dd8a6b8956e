/*
 * Per-attempt timeouts in seconds. The array size sets the attempt count, up to MAX_RETRY_COUNT.
 */
package com.sylato.serverapi

class RetryInterceptorOption(val timeoutSeconds: Array<Int>) {
}
