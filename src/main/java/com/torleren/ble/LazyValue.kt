/*
 * Creates its value once, from the first caller's argument, under double-checked locking on a
 * volatile field; getInstance and of both delegate to getValue, and later arguments are ignored.
 */
package com.torleren.ble

open class LazyValue<T, A>(creator: (A) -> T) {
    @JvmField
    var creator: ((A) -> T)? = creator
    @Volatile @JvmField
    var value: T? = null

    fun getInstance(arg: A): T = getValue(arg)

    fun of(arg: A): T = getValue(arg)

    fun getValue(arg: A): T {
        val v = value
        if (v != null)
            return v
        return synchronized(this) {
            if (value != null)
                return@synchronized value!!
            val c = creator!!
            val w = c(arg)
            value = w
            creator = null
            return@synchronized w
        }
    }
}
