/*
 * Keeps one selected day for one device uid, loads that day's pet track list from the server page
 * by page, and marks calendar days that have tracks. initData must run first: it stores the uid,
 * selects today and loads the first page. chooseDate reloads for whatever mYear, mMonth and mDay
 * the caller has set. loadTrackList adds each page to trackList and emits a copy of it.
 * getCalendarFlagV2 adds day marks for mYear/mMonth to schemes and emits a copy.
 */
package cn.sylato.player.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.sylato.util.DateUtil
import cn.sylato.util.UbiaUtil
import com.haibin.calendarview.Calendar
import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackListItem
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2Request
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackListReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackListRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PetTrackListViewModel : ViewModel() {
    /**
     * Stays empty until initData runs; any request made before that sends the empty string.
     */
    private var uid = ""
    var isLoading: Boolean = false
    /**
     * Start of the selected day in milliseconds: startTime, which is in seconds, times 1000.
     */
    var initCalendarHighlightTime: Long = -1
    /**
     * mMonth is 1-based, as it comes from LocalDate.monthValue; chooseDate and getCalendarFlagV2
     * read these three fields as they stand.
     */
    var mYear: Int = -1
    var mMonth: Int = -1
    var mDay: Int = -1
    /**
     * -1 means no page has been loaded for the current day; after a page it holds the end_at of
     * the last returned item.
     */
    private var endTime: Long = -1
    var startTime: Long = -1
    /**
     * Never cleared, so marks from months fetched earlier stay and are emitted again with later
     * months.
     */
    private val schemes: MutableList<Calendar> = ArrayList()
    private val trackList = mutableListOf<UbiaApiType_DeviceTrackListItem>()
    /**
     * Kept so chooseDate can cancel a request still running for the previous day.
     */
    private var trackRequest: Disposable? = null
    var isAll = false

    private val dateString = MutableStateFlow("")
    private val trackListState = MutableStateFlow<List<UbiaApiType_DeviceTrackListItem>>(emptyList())

    private val dialogCalendarEvent =
        MutableStateFlow<MutableList<Calendar>>(mutableListOf())

    val currentDateString: String
        get() = dateString.value

    val dateStringFlow: SharedFlow<String>
        get() = dateString.asSharedFlow()

    val dialogCalendarEventFlow: SharedFlow<MutableList<Calendar>>
        get() = dialogCalendarEvent.asSharedFlow()

    val trackListFlow: SharedFlow<List<UbiaApiType_DeviceTrackListItem>>
        get() = trackListState.asSharedFlow()

    /**
     * Runs in viewModelScope and loads the first page only after the date fields and the flow are
     * set.
     */
    private fun getTodayStr() {
        viewModelScope.launch {
            val today = LocalDate.now()
            val dateString =
                today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault()))
            startTime = DateUtil.formatToCloudSaveDateStyleMs(dateString)
            initCalendarHighlightTime = startTime * 1000
            this@PetTrackListViewModel.dateString.emit(dateString)
            mYear = today.year
            mMonth = today.monthValue
            mDay = today.dayOfMonth
            loadTrackList()
        }
    }

    fun chooseDate() {
        viewModelScope.launch {
            isAll = false
            // After a dispose its callbacks never run, so isLoading is cleared by hand; otherwise
            // loadTrackList would return early at its guard.
            trackRequest?.dispose()
            isLoading = false
            trackList.clear()
            endTime = -1
            var month: String = mMonth.toString()
            // Zero-pads the values, so month 3 becomes "03" and the string keeps the yyyy-MM-dd
            // form.
            if (mMonth < 10) month = "0$mMonth"
            var day: String = mDay.toString()
            if (mDay < 10) day = "0$mDay"
            var dateString = mYear.toString() + "-" + month + "-" + day
            // startTime is taken from the Western-digit string before the displayed text may be
            // converted.
            startTime = DateUtil.formatToCloudSaveDateStyleMs(dateString)
            // In an Arabic locale only the emitted display string gets converted digits.
            if (Locale.getDefault().getLanguage() == "ar") {
                dateString = UbiaUtil.decimalToArabic(mYear.toString()) + "-" + UbiaUtil.decimalToArabic(
                    month
                ) + "-" + UbiaUtil.decimalToArabic(day)
            }
            this@PetTrackListViewModel.dateString.emit(dateString)
            loadTrackList()
        }
    }

    @SuppressLint("CheckResult")
    fun getCalendarFlagV2() {
        val reqData = UbiaApiType_EventCalendarV2Request()
        reqData.month = mMonth.toLong()
        reqData.year = mYear.toLong()
        reqData.uids = listOf(uid)
        ServerApiClient.getApiService().callEventCalendarV2(reqData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response: BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data> ->
                if (response.code == 0) {
                    // Current time in seconds, compared with the start of each reported day.
                    val timeStamp = java.util.Calendar.getInstance().timeInMillis / 1000
                    val replyData = response.data
                    val data = replyData as UbiaApiType_EventCalendarV2ReplyData.Data
                    for (item in data.items) {
                        // Year and month come from the first two parts of item.date; each entry in
                        // pet_track_days supplies the day.
                        val dateParts: List<String?> =
                            item.date.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        val firstPart = dateParts[0]
                        val secondPart = dateParts[1]
                        for (day in item.pet_track_days) {
                            val curTimestamp = DateUtil.formatToCloudSaveDateStyleMs(
                                firstPart + "-" + secondPart + "-" + day
                            )
                            // days in the future get no mark
                            if (curTimestamp > timeStamp) continue
                            val flag = Calendar()
                            // The mark takes its year and month from item.date.
                            flag.setYear(firstPart!!.toInt())
                            flag.setMonth(secondPart!!.toInt())
                            flag.setDay(day)
                            // A linear search on year, month and day keeps a day that is reported
                            // twice from being marked twice.
                            if (schemes.none { it.year == flag.year && it.month == flag.month && it.day == flag.day }) {
                                schemes.add(flag)
                            }
                        }
                    }
                    viewModelScope.launch {
                        // Emits a copy, so collectors don't see the list change when later calls
                        // add to it.
                        dialogCalendarEvent.emit(schemes.toMutableList())
                    }

                }
            }
    }

    fun initData(uid: String) {
        this.uid = uid
        getTodayStr()
    }

    @SuppressLint("CheckResult")
    fun loadTrackList() {
        // Drops overlapping calls; both the success and the error callbacks clear the flag.
        if (isLoading) return
        val reqData = UbiaApiType_GetDeviceTrackListRequest()
        // With first-page start S, the range is [S, S+86400]; if its last item ends at E, the next
        // page asks for [S, E].
        reqData.begin = startTime
        // continue after the last loaded track, or cover the whole day on the first page
        reqData.end = if (endTime > 0) endTime else startTime + 86400
        reqData.device_uids = listOf(uid)
        isLoading = true
        trackRequest = ServerApiClient.getApiService().callGetDeviceTrackList(reqData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse<UbiaApiType_GetDeviceTrackListReplyData.Data> ->
                if (response.code == 0) {
                    val replyData = response.data
                    val data = replyData as UbiaApiType_GetDeviceTrackListReplyData.Data
                    isAll = data.is_all
                    for (item in data.items) {
                        // Tracks still in progress are left out of the list, but their end_at
                        // still moves endTime.
                        if (item.is_in_progress != true) {
                            trackList.add(item)
                        }
                        // endTime takes the last item's end_at in reply order; an empty page
                        // leaves it unchanged.
                        endTime = item.end_at
                    }
                    viewModelScope.launch {
                        trackListState.emit(trackList.toList())
                    }
                }
                // With a non-zero code the list is neither changed nor emitted; only the loading
                // flag is reset.
                isLoading = false
            }) { throwable: Throwable? ->
                isLoading = false
            }
    }
}
