/*
 * Base unchecked exception for API failures; each constructor stores the request URL, and
 * subclasses supply errorLevel.
 */
package com.sylato.serverapi

/**
 * API 层异常基类，携带出错请求的 URL。
 */
abstract class ApiException: RuntimeException {
    val url:String
    constructor(url:String):super() {
        this.url = url
    }

    constructor(url:String, errMsg:String):super(errMsg) {
        this.url = url
    }

    constructor(url:String, cause:Throwable):super(cause) {
        this.url = url
    }

    abstract val errorLevel:String
}
