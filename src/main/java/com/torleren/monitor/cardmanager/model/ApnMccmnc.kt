/*
 * Describes one APN entry tied to a mccmnc value; @SerializedName fixes each JSON key, so Gson
 * maps keys to these properties by the given names.
 */
package com.torleren.monitor.cardmanager.model

import com.google.gson.annotations.SerializedName

data class ApnMccmnc(
    @SerializedName("apn") val apn: String?,
    @SerializedName("mccmnc") val mccmnc: String?,
    @SerializedName("priority") val priority: Int? = INVALID_PRIORITY,
    @SerializedName("usName") val usName: String? = null,
    @SerializedName("accessPoint") val accessPoint: String? = null,
    @SerializedName("type") val type: Int? = PRIVATE_TYPE,
    @SerializedName("typeSn") val typeSn: Int? = 0
) {
    /**
     * PRIVATE_TYPE is the default for type and PUBLIC_TYPE is its other named value;
     * INVALID_PRIORITY is the default priority.
     */
    companion object {
        const val PRIVATE_TYPE = 0
        const val PUBLIC_TYPE = 1
        const val INVALID_PRIORITY = -1
    }

    /**
     * Nulls print as null, and ApnMccmnc("a", "b") shows priority: -1, type: 0, typeSn: 0 from the
     * defaults.
     */
    override fun toString(): String =
        "{ apn: \"" + apn + "\", " +
        "mccmnc: \"" + mccmnc + "\", " +
        "priority: " + priority + ", " +
        "usName: \"" + usName + "\", " +
        "accessPoint: " + accessPoint + "," +
        "type: " + type + ", " +
        "typeSn: " + typeSn +
        " }"
}
