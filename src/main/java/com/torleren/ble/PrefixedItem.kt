/*
 * Abstract base holding a mutable prefix string, with update(index, numPrefix) left for
 * subclasses.
 */
package com.torleren.ble

abstract class PrefixedItem(prefixId: String = "") {
    var prefix: String = ""

    init {
        // Both results are discarded.
        prefixId.isBlank()
        TimeSync.getCalibratedTime()
    }

    abstract fun update(index: Int, numPrefix: Int)
}
