/*
 * Loads the system notifications of one local day in pages of PAGE_SIZE, newest first, wraps each
 * reply row in SystemNotificationItem and publishes the list as a StateFlow.
 * loadSystemNotifications fixes the day and asks for the first page. loadNextSystemNotifications
 * then pages on from the last row until isAll is set. dayBegin, isAll and isLoading are shared
 * between these calls and the reply handlers, which run on the main thread. markMessageRead
 * changes the row in place once the server accepts it.
 */
package cn.sylato.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import cn.sylato.home.model.SystemNotificationItem

import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GetSystemNotificationListRequest
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum
import com.sylato.serverapi.type.UbiaApiType_MessageListOrderEnum
import com.sylato.serverapi.type.UbiaApiType_MessageReference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.Calendar

/**
 * 系统通知: one day's system notifications, paged newest first, and marking one read.
 */
class SystemNotificationsViewModel(application: Application) : MessageListPageViewModel(application) {
    private companion object {
        const val TAG = "SystemNotificationsViewModel"
        const val PAGE_SIZE = 20
    }

    /**
     * Wrapped rows in server order, newest first; a first page replaces the list and later pages
     * append to it.
     */
    private val _systemNotificationItemsFlow = MutableStateFlow<List<SystemNotificationItem>>(emptyList())
    val systemNotificationItemsFlow: StateFlow<List<SystemNotificationItem>>
        get() = _systemNotificationItemsFlow.asStateFlow()

    /**
     * True only while a first page loads.
     */
    private val _waitDialogFlow = MutableStateFlow(false)
    val waitDialogFlow: StateFlow<Boolean>
        get() = _waitDialogFlow.asStateFlow()

    /**
     * Unix seconds from local midnight to one second before the next midnight.
     */
    private var dayBegin = 0L
    private var dayEnd = 0L
    /**
     * Set once the server reports the end or a page comes back short.
     */
    private var isAll = false
    /**
     * Blocks a second next-page request while one is running.
     */
    private var isLoading = false

    fun getCalendarFlagV2(year: Int, month: Int) {
        // Uses the system notification category with no device filter.
        getCalendarFlagV2(year, month, UbiaApiType_MessageCategoryEnum.MessageCategorySystemNotification.value)
    }

    /** Loads the first page of the local day that holds dateMillis. */
    fun loadSystemNotifications(dateMillis: Long) {
        // Truncated to local midnight in the default time zone.
        val day = Calendar.getInstance().apply {
            timeInMillis = dateMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        dayBegin = day.timeInMillis / 1000
        // The end is always begin plus 86399 seconds.
        dayEnd = dayBegin + 86400 - 1
        isAll = false
        // Cleared first so the old day's rows are not shown while the new day loads.
        _systemNotificationItemsFlow.value = emptyList()
        requestPage(dayEnd, true)
    }

    /** Loads the page after the last row shown, until the server says there is no more. */
    fun loadNextSystemNotifications() {
        if (isAll || isLoading) return
        // There is nothing to page from when the list is empty or the last row has no utc_at.
        val lastUtc = _systemNotificationItemsFlow.value.lastOrNull()?.item?.utc_at ?: return
        // Ends one second before the last row's time, so that row is not fetched again; for
        // example, a last row at 5000 asks for rows up to 4999.
        requestPage(lastUtc - 1, false)
    }

    @SuppressLint("CheckResult")
    private fun requestPage(end: Long, firstPage: Boolean) {
        val request = UbiaApiType_GetSystemNotificationListRequest()
        request.begin = dayBegin
        request.end = end
        request.limit = PAGE_SIZE
        request.order = UbiaApiType_MessageListOrderEnum.MessageListOrderDesc.value
        // Only the day is snapshotted, because this list has no device filter.
        val requestedBegin = dayBegin
        isLoading = true
        if (firstPage) _waitDialogFlow.value = true
        ServerApiClient.getApiService().callGetSystemNotificationList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isLoading = false
                // Cleared even when the reply is then dropped as stale.
                _waitDialogFlow.value = false
                // An answer for a day no longer shown is dropped.
                if (requestedBegin != dayBegin) return@subscribe
                if (response.code == 0) {
                    val items = (response.data?.items ?: emptyList()).map { SystemNotificationItem(it) }
                    // For example, 7 rows against PAGE_SIZE 20 ends paging.
                    isAll = response.data?.is_all == true || items.size < PAGE_SIZE
                    // Rows are appended without a duplicate check, because the end bound already
                    // excludes the last row's second.
                    _systemNotificationItemsFlow.value =
                        if (firstPage) items else _systemNotificationItemsFlow.value + items
                } else {
                    // On a failing code the list and isAll stay as they were, so a later scroll
                    // can retry.
                    LogUtils.eTag(TAG, "loadSystemNotifications failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                isLoading = false
                _waitDialogFlow.value = false
                LogUtils.eTag(TAG, "loadSystemNotifications error: ${e.message}")
            })
    }

    /** Marks one notification read on the server; onSuccess runs only when the server accepted it. */
    @SuppressLint("CheckResult")
    fun markMessageRead(notification: SystemNotificationItem, onSuccess: () -> Unit) {
        // An already-read notification makes no call, and onSuccess is not run.
        if (notification.item.is_read == true) return
        val reference = UbiaApiType_MessageReference()
        reference.message_id = notification.item.message_id
        // The reference carries only an id and a category, with no device uid.
        reference.category = UbiaApiType_MessageCategoryEnum.MessageCategorySystemNotification.value
        val request = UbiaApiType_MarkMessagesReadRequest()
        request.items = listOf(reference)
        ServerApiClient.getApiService().callMarkMessagesRead(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // Changes the wrapped row in place, so the list shows it as read without a new
                    // value; onSuccess lets the page redraw it.
                    notification.item.is_read = true
                    onSuccess()
                } else {
                    LogUtils.eTag(TAG, "markMessageRead failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                LogUtils.eTag(TAG, "markMessageRead error: ${e.message}")
            })
    }
}
