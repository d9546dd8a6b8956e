/*
 * Business error returned by the API, with an optional server error code; errorLevel is "api", and
 * toString combines code, message and URL.
 */
package com.sylato.serverapi

import java.util.Optional

/**
 * API 层业务错误：服务端视角的可识别错误码
 */
class ApiErrException(errCode:Long?, errorMsg:String, url:String)
    : ApiException(url, errorMsg) {
    val errorCode: Optional<Long> = Optional.ofNullable(errCode)

    override val errorLevel: String
        get() = "api"

    override fun toString(): String {
        return "ApiErrException code=${errorCode} msg=${message} url=${url}"
    }
}
