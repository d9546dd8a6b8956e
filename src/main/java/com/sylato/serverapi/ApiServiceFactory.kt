/*
 * Creates a new ApiService on every call; nothing is cached.
 */
package com.sylato.serverapi

object ApiServiceFactory {
    fun create(): ApiService {
        return ApiService()
    }
}
