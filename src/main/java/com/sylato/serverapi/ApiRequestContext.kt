/*
 * Optional extra context map and retry option for a single request.
 */
package com.sylato.serverapi

class ApiRequestContext(
    val moreApiContext: Map<String, String>? = null,
    val retryOption: RetryInterceptorOption? = null
) {
}
