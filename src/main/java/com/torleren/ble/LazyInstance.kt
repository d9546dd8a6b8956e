/*
 * Builds its value once, from the argument of the first getInstance call, using double-checked
 * locking on a volatile field; later calls ignore their argument, and the creator is dropped after
 * use.
 */
package com.torleren.ble

open class LazyInstance<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null)
            return i
        return synchronized(this) {
            if (instance != null)
                return@synchronized instance!!
            val c = creator!!
            val j = c(arg)
            instance = j
            creator = null
            return@synchronized j
        }
    }
}
