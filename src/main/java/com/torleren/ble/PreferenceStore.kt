/*
 * Wraps one private SharedPreferences file, reached as a process-wide singleton through factory,
 * which builds the store from the first Context it is given. The file is opened through that
 * Context's application context, and the Context itself is not kept.
 */
package com.torleren.ble

import android.content.Context
import android.content.SharedPreferences
import com.torleren.monitor.util.LogUtil

class PreferenceStore private constructor(context: Context) {
    companion object {
        @JvmField
        val factory = PreferenceStoreSingleton()

        class PreferenceStoreSingleton :
            LazyInstance<PreferenceStore, Context>({ PreferenceStore(it) })
    }

    @JvmField
    val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("monitor_pref", Context.MODE_PRIVATE)

    /**
     * When the key is absent, this returns an empty string rather than null.
     */
    val lastConfig: Any? get() = prefs.getString("LAST_CONFIG", "")

    fun remove2(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun put2(key: String, obj: Any?) {
        LogUtil.d("SP", "SP put($key: $obj)")
        // Each write picks the typed setter matching the runtime type and commits asynchronously
        // through apply; null or any other type is logged but not stored.
        when (obj) {
            is String -> prefs.edit().putString(key, obj).apply()
            is Int -> prefs.edit().putInt(key, obj).apply()
            is Boolean -> prefs.edit().putBoolean(key, obj).apply()
            is Float -> prefs.edit().putFloat(key, obj).apply()
            is Long -> prefs.edit().putLong(key, obj).apply()
        }
    }
}
