/*
 * Holds a config payload tagged with the CONFIG command type, whose content keeps the config as a
 * JSON string. That string is decoded into a map only when needed, so two contents can be compared
 * entry by entry.
 */
package com.torleren.monitor.config.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.torleren.lpa.utils.fromJsonType
import com.torleren.monitor.cardmanager.model.PayloadModel
import com.torleren.ble.CommandType

class ConfigPayload(
        @SerializedName("content")
        var content: ConfigPayloadContent?
) : PayloadModel(CommandType.CONFIG.name) {
    data class ConfigPayloadContent(
            @SerializedName("config")
            private val config: String?
    ) {
        /**
         * Parses the stored string on every call, so each compare decodes both sides again; the
         * result is cast to a map.
         */
        fun config(): Map<String, *>? = fromJsonType(config, object : TypeToken<Map<String, *>>() {}.type) as Map<String, *>?

        /**
         * true: 相同 false： 不相同
         */
        fun compare(other: ConfigPayloadContent?): Boolean {
            // A null other, or either side whose config() gives null, counts as different, so two
            // null configs compare false.
            if (other == null) {
                return false
            }
            val otherConfig = other.config()
            if (otherConfig == null) {
                return false
            }
            val thisConfig = config()
            if (thisConfig == null) {
                return false
            }
            // Equal sizes plus every key of this map found in the other with an equal value means
            // both hold the same entries.
            if (thisConfig.size != otherConfig.size) {
                return false
            }

            thisConfig.forEach {
                if (!otherConfig.containsKey(it.key)) {
                    return false
                }

                // Values compare with equals; a key mapped to null on both sides passes because
                // presence was checked first.
                if (it.value != otherConfig[it.key]) {
                    return false
                }
            }

            return true
        }
    }
}
