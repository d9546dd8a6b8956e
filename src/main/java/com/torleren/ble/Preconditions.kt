/*
 * Throws an IllegalArgumentException without a message when the expression is false.
 */
package com.torleren.ble

object Preconditions {
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }
}
