/*
 * Asks the server to mark every message read and then updates local state and notifies the screen.
 * markAllMessagesRead sends the request on the IO scheduler and handles the reply on the main
 * thread. On code 0 it first calls MessageUnreadManager and then emits one Unit on the event flow.
 * A non-zero code or an error is only logged and emits nothing.
 */
package cn.sylato.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import cn.sylato.manager.MessageUnreadManager
import cn.sylato.mvvm.base.BaseModel
import cn.sylato.mvvm.base.BaseViewModel

import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_MarkAllMessagesReadRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 消息列表页面 ViewModel
 */
class MessageListViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    private companion object {
        const val TAG = "MessageListViewModel"
    }

    // 标记所有消息已读事件流（用于通知界面刷新）
    private val _markAllMessagesReadFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * The flow has no replay, so a collector that subscribes after the emit never sees it.
     */
    val markAllMessagesReadFlow: SharedFlow<Unit>
        get() = _markAllMessagesReadFlow.asSharedFlow()

    /**
     * 一键已读
     */
    @SuppressLint
    fun markAllMessagesRead() {
        val request = UbiaApiType_MarkAllMessagesReadRequest()
        ServerApiClient.getApiService().callMarkAllMessagesRead(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // This runs before the emit, so state it updates synchronously is in place
                    // when collectors react.
                    MessageUnreadManager.markAllMessagesRead()
                    // tryEmit never suspends; if a slow collector still holds an event, the single
                    // buffer slot is full and this one is dropped.
                    _markAllMessagesReadFlow.tryEmit(Unit)
                } else {
                    LogUtils.eTag(TAG, "markAllMessagesRead failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                LogUtils.eTag(TAG, "markAllMessagesRead error: ${e.message}")
            })
    }
}
