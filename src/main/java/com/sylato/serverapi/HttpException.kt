/*
 * Reports an HTTP status code and message for a URL, with error level "http".
 */
package com.sylato.serverapi

class HttpException(
        url: String,
        val statusCode: Int
,
        val httpMsg: String

) : ApiException(url) {
    override val errorLevel: String
        get() = "http"

    override fun toString(): String {
        return "status=$statusCode msg=$httpMsg"
    }
}
