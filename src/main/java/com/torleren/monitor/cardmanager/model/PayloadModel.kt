/*
 * Base payload whose method string Gson writes under the "method" key.
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName

open class PayloadModel(
    @SerializedName("method")
    var method: String = ""
)
