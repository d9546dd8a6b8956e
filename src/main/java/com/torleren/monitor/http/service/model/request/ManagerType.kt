/*
 * Maps each manager kind to the integer code it carries.
 */
package com.torleren.monitor.http.service.model.request

enum class ManagerType(val type: Int) {
    UPLOAD(0),
    DOWNLOAD(1),
    UPLOAD_FILE(2)
}
