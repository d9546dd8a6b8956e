package cn.sylato.log

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * The app's event tracking: named events with their properties, tagged with the signed-in
 * user's id. Events are written to the log once tracking is opened (the splash screen opens it
 * at start).
 */
object LogManager {
    private const val TAG = "LogManager"

    private var appContext: Context? = null
    private var trackOpen = false
    private var userId: String? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun openTrack() {
        trackOpen = true
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun clearUserId() {
        userId = null
    }

    @JvmStatic
    fun event(name: String): EventBuilder = EventBuilder(name)

    /**
     * One event being built: its properties, then track() sends it.
     */
    class EventBuilder(private val name: String) {
        private val props = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?): EventBuilder {
            props[key] = value
            return this
        }

        fun putAll(map: Map<String, Any?>?): EventBuilder {
            if (map != null) props.putAll(map)
            return this
        }

        fun track() {
            if (!trackOpen) return
            LogUtils.iTag(TAG, "event $name user=$userId $props")
        }
    }
}
