package com.torleren.lpa.api

/**
 * Receives the outcome of one LPA request: a result code, the value (null on failure) and a message.
 */
interface OnResultCallback<T> {
    fun onResultCallback(code: Int, result: T?, msg: String)
}
