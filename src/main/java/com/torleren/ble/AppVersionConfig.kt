/*
 * Holds an app version record whose four fields Gson reads and writes under the annotated names,
 * and prints it as a quoted, JSON-like string. The factory sets name, type and version on a new
 * instance, then resets chipMode, so every factory-built record carries the default chip mode.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

class AppVersionConfig : BaseEntity() {
    @SerializedName(value = "type")
    private var type = 0

    @SerializedName(value = "name")
    private var name = "android-apk-version"

    @SerializedName(value = "version")
    private var version = "1.1.0-Android-BLE"

    @SerializedName(value = "chipMode")
    private var chipMode = "arm64"

    fun resetChipMode() {
        this.chipMode = "arm64"
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setVersion(version: String) {
        this.version = version
    }

    /**
     * String values are wrapped in double quotes, so a default instance prints as { type: 0, name:
     * "android-apk-version", version: "1.1.0-Android-BLE", chipMode: "arm64" }.
     */
    override fun toString(): String {
        return StringBuilders
            .create("{ type: ")
            .append(type)
            .append(", name: \"")
            .append(name)
            .append("\", version: \"")
            .append(version)
            .append("\", chipMode: \"")
            .append(chipMode)
            .append("\" }")
            .toString()
    }

    object VersionConfigFactory {
        @JvmStatic
        fun create(name: String, type: Int, version: String): AppVersionConfig {
            val config = AppVersionConfig()
            config.setType(type)
            config.setName(name)
            config.setVersion(version)
            config.resetChipMode()
            return config
        }
    }
}
