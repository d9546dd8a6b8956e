/*
 * Reads Parcelable extras through the typed getters added in API 33 (TIRAMISU) and falls back to
 * the deprecated untyped ones below that level.
 */
package com.torleren.ble

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

object ParcelCompat {
    /**
     * Always reads the "networkInfo" extra, whatever class is passed; clazz only affects the typed
     * call on API 33 and above.
     */
    fun getParcelable(intent: Intent, clazz: Class<*>): Parcelable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("networkInfo", clazz) as Parcelable?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("networkInfo")
        }
    }

    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T>? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelableArrayList(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelableArrayList(key)
        }
    }

}
