/*
 * Holds one setting's default and current value, with an optional validator that gates updates;
 * annotation is accepted but not stored.
 */
package com.torleren.ble

class ConfigItem<T>(
    private val validator: ((T) -> Boolean)?,
    private val defaultValue: T,
    annotation: String
) {
    private var value: Any? = defaultValue

    @Suppress("UNCHECKED_CAST")
    fun trySetValue(newValue: Any?): Boolean {
        if (newValue == null) {
            return false
        }
        // Blank strings are refused unless the default is itself the empty string.
        if (newValue is String && newValue.isBlank()) {
            if ("" != defaultValue) return false
        }
        if (validator != null) {
            if (validator(newValue as T)) {
                this.value = newValue
                return true
            }
            return false
        }
        this.value = newValue
        return true
    }

    fun getDefaultValue(): T = defaultValue
    fun getValue(): Any? = this.value
}
