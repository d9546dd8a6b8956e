/*
 * Loads, for one month, the days that have messages and publishes them as calendar marks.
 * getCalendarFlagV2 builds a request from the year, month, category, optional device uids and the
 * app time difference. It calls the server on the IO scheduler and handles the reply on the main
 * thread. On code 0 it keeps days in 1..31 that are not after now, turns them into Calendar
 * objects and replaces the flow value. Failures are only logged, so the previous marks stay.
 */
package cn.sylato.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import cn.sylato.mvvm.base.BaseModel
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.util.DateUtil

import com.blankj.utilcode.util.LogUtils
import com.haibin.calendarview.Calendar
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GetMessageCalendarRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class MessageListPageViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    private companion object {
        const val TAG = "MessageListPageViewModel"
    }

    /**
     * Starts empty; each successful fetch replaces the whole list rather than merging, so loading
     * a new month drops the old month's marks.
     */
    private val _calendarSchemesFlow = MutableStateFlow<List<Calendar>>(emptyList())
    val calendarSchemesFlow: StateFlow<List<Calendar>>
        get() = _calendarSchemesFlow.asStateFlow()

    /**
     * 判断日期是否为未来日期
     */
    private fun isFutureDate(year: Int, month: Int, day: Int): Boolean {
        val calendar = java.util.Calendar.getInstance()
        // java.util.Calendar months are zero-based, so month 3 is set as 2, at local midnight.
        calendar.set(year, month - 1, day, 0, 0, 0)
        // getInstance leaves the current milliseconds in place, so they are cleared to get an
        // exact midnight.
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        val dateTimestamp = calendar.timeInMillis
        val currentTimestamp = System.currentTimeMillis()
        // Today's midnight is already past, so today is kept; tomorrow's midnight is later than
        // now, so tomorrow is filtered out.
        return dateTimestamp > currentTimestamp
    }

    /**
     * 获取日历标记 V2 版本 (获取当月有哪些天显示角标)
     */
    @SuppressLint
    fun getCalendarFlagV2(year: Int, month: Int, category: String, deviceUids: List<String>? = null) {
        val request = UbiaApiType_GetMessageCalendarRequest()
        request.year = year
        request.month = month
        request.category = category
        request.device_uids = deviceUids
        request.user_time_diff = DateUtil.getAppTimeDiff()

        ServerApiClient.getApiService().callGetMessageCalendar(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // A null data or days field gives an empty list, which still clears the marks.
                    val daysList = response.data?.days ?: emptyList()
                    val schemesList = daysList
                        .filter { day ->
                            day in 1..31 && !isFutureDate(year, month, day)
                        }
                        .map { day ->
                            Calendar().apply {
                                // The month is passed on as received, without the minus one used
                                // in isFutureDate.
                                setYear(year)
                                setMonth(month)
                                setDay(day)
                            }
                        }
                    _calendarSchemesFlow.value = schemesList
                } else {
                    // A non-zero code leaves the flow unchanged.
                    LogUtils.eTag(TAG, "getCalendarFlagV2 failed: ${response.code}, ${response.msg}")
                }
            }, { e ->
                LogUtils.eTag(TAG, "getCalendarFlagV2 error: ${e.message}")
            })
    }
}
