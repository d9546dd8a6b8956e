package cn.sylato.manager

import cn.sylato.mv.data.busevent.MessageUnreadStatusEvent
import cn.sylato.mvvm.bus.RxBus
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Whether the user has unread messages: asks the server, keeps the last answer for the badge of
 * the home page, and tells the screens through MessageUnreadStatusEvent.
 */
object MessageUnreadManager {
    private const val TAG = "MessageUnreadManager"

    /** The screen that asked for a refresh (logged with the request). */
    enum class RefreshEntry {
        DEVICE_LIST
    }

    @Volatile
    private var cachedResponse: UbiaApiType_GetMessageUnreadStatusReplyData.Data? = null

    fun getCachedResponse(): UbiaApiType_GetMessageUnreadStatusReplyData.Data? = cachedResponse

    fun getMessageUnreadStatus(entry: RefreshEntry) {
        ServerApiClient.getApiService()
            .callGetMessageUnreadStatus(UbiaApiType_GetMessageUnreadStatusRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    cachedResponse = response.data
                    RxBus.getDefault().post(MessageUnreadStatusEvent(response.data))
                } else {
                    LogUtils.dTag(TAG, "getMessageUnreadStatus $entry failed: ${response.code} ${response.msg}")
                }
            }, { e ->
                LogUtils.dTag(TAG, "getMessageUnreadStatus $entry error: ${e.message}")
            })
    }

    /** After all messages were marked read: no category has unread messages any more. */
    fun markAllMessagesRead() {
        val data = cachedResponse ?: UbiaApiType_GetMessageUnreadStatusReplyData.Data()
        data.has_unread = false
        data.device_activity?.has_unread = false
        data.system_notification?.has_unread = false
        cachedResponse = data
        RxBus.getDefault().post(MessageUnreadStatusEvent(data))
    }

    /** Forgets the last answer (on sign-out). */
    fun clear() {
        cachedResponse = null
    }
}
