/*
 * Loads one device's photo-position cloud events for a chosen day, page by page, and marks which
 * days of a month have such events. initData must run first: it stores the uid that every request
 * sends, then sets the date fields to today and loads the first page. chooseDate resets the paging
 * state and reloads for the day in mYear, mMonth and mDay. loadCloudListV2 adds each reply's items
 * to photoList and uses the last item's et_utc as the end of the next request. Results reach the
 * view as copies through read-only flows, so later changes to the backing lists do not alter a
 * list already emitted.
 */
package cn.sylato.player.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.player.bean.PetPhotoPositionData
import cn.sylato.player.repository.PetPhotoPositionRepo
import cn.sylato.util.DateUtil
import cn.sylato.util.UbiaUtil
import com.amap.api.maps.model.LatLng
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.haibin.calendarview.Calendar
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Request
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2Request
import com.sylato.serverapi.type.UbiaApiType_GeoInfo
import com.sylato.util.MapUtils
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

class PetPhotoPositionViewModel(application: Application) : BaseViewModel<PetPhotoPositionRepo>(application) {

    /**
     * Empty until initData runs; every request sends it as the only device uid.
     */
    private var uid = ""

    /**
     * All -1 until getTodayStr fills them; mMonth is 1-based (from monthValue), and chooseDate and
     * getCalendarFlagV2 read these fields as the current day.
     */
    var mMonth: Int = -1
    var mYear: Int = -1
    var mDay: Int = -1

    /**
     * startTime is in seconds here (one day is added as 86400 in loadCloudListV2), so this value
     * is the same instant in milliseconds.
     */
    var initCalendarHighlightTime = -1L
    /**
     * Paging cursor: -1 means no page has loaded yet for the day; after a reply it holds the
     * et_utc of that reply's last item.
     */
    private var etUtc = -1L
    var startTime = -1L
    /**
     * Collects marked days across calls to getCalendarFlagV2; each emit sends a copy of it.
     */
    private val schemes: MutableList<Calendar> = mutableListOf()
    private val photoList = mutableListOf<PetPhotoPositionData>()

    private val dateString = MutableStateFlow("")

    private val photoListFlow = MutableStateFlow<List<PetPhotoPositionData>>(emptyList())
    private val dialogCalendarEvent = MutableStateFlow<MutableList<Calendar>>(mutableListOf())
    private val selectPosition = MutableStateFlow(Pair(0.0, 0.0))

    /**
     * Copied from the latest reply's is_all, so the caller can stop asking for more pages.
     */
    var isAll: Boolean = false
    var isLoading: Boolean = false
    /**
     * Kept so that chooseDate can dispose a page still in flight.
     */
    private var pageRequest: Disposable? = null

    val dateStringFlow: SharedFlow<String>
        get() = dateString.asSharedFlow()
    val dialogCalendarEventFlow: SharedFlow<MutableList<Calendar>>
        get() = dialogCalendarEvent.asSharedFlow()
    val selectPositionFlow: SharedFlow<Pair<Double, Double>>
        get() = selectPosition.asSharedFlow()

    fun getPhotoListFlow(): SharedFlow<List<PetPhotoPositionData>> = photoListFlow.asSharedFlow()

    val currentDateString: String
        get() = dateString.value

    //初始化日期为今天
    private fun getTodayStr() {
        viewModelScope.launch {
            val today = LocalDate.now()
            val todayStr = today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault()))
            // Computed from the unlocalized string, which is the form this parser receives in the
            // shown code.
            startTime = DateUtil.formatToCloudSaveDateStyleMs(todayStr)
            initCalendarHighlightTime = startTime * 1000

            dateString.emit(todayStr)

            mYear = today.year
            mMonth = today.monthValue
            mDay = today.dayOfMonth

            // Loads the first page for today, with etUtc still -1.
            loadCloudListV2()
        }
    }

    /**
     * Resets paging (isAll, photoList, etUtc) before loading the day picked through mYear, mMonth
     * and mDay; a page still loading for the day shown before is dropped, so its answer cannot
     * fill the new day's list.
     */
    fun chooseDate() {
        viewModelScope.launch {
            isAll = false
            pageRequest?.dispose()
            isLoading = false
            photoList.clear()
            etUtc = -1

            // Zero-pads to match the yyyy-MM-dd form, e.g. year 2024, month 3, day 7 gives
            // "2024-03-07".
            var month: String = mMonth.toString()
            var day: String = mDay.toString()
            if (mMonth < 10) {
                month = "0$month"
            }
            if (mDay < 10) {
                day = "0$day"
            }
            var str = mYear.toString() + "-" + month + "-" + day
            //转换一遍得到时间戳
            startTime = DateUtil.formatToCloudSaveDateStyleMs(str)
            // The display string is built only after startTime is computed, because the
            // Arabic-digit form is not parseable. Example: "2024-03-07" becomes the three parts
            // in Arabic digits joined with dashes.
            if (Locale.getDefault().language == "ar") {
                str = UbiaUtil.decimalToArabic(mYear.toString()) + "-" +
                        UbiaUtil.decimalToArabic(month) + "-" +
                        UbiaUtil.decimalToArabic(day)
            }

            dateString.emit(str)

            loadCloudListV2()
        }
    }

    @SuppressLint("CheckResult")
    fun getCalendarFlagV2() {
        val request = UbiaApiType_EventCalendarV2Request()
        // Asks for the month held in mMonth and mYear, so these must be set before the call.
        request.month = mMonth.toLong()
        request.year = mYear.toLong()
        request.uids = listOf(uid)

        val data = ServerApiClient.getApiService()
            .callEventCalendarV2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        data.subscribe({ response ->
            if (response.code == 0) {
                // In seconds, to compare with the day timestamps below; days after now are not
                // marked.
                val nowTime = java.util.Calendar.getInstance().timeInMillis / 1000
                (response.data as UbiaApiType_EventCalendarV2ReplyData.Data).items.forEach { item ->
                    val date = item.date
                    // Splits "yyyy-MM..." on dashes: the first part is the year and the second is
                    // the month. dropLastWhile removes trailing empty parts.
                    val dateItems = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val y = dateItems[0]
                    val m = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    item.photo_position_days.forEach { day ->
                        val day_item_time = DateUtil.formatToCloudSaveDateStyleMs("$y-$m-$day")
                        if (day_item_time <= nowTime) {
                            val calendar = Calendar()
                            calendar.setYear(mYear)
                            calendar.setMonth(mMonth)
                            calendar.setDay(day)
                            schemes.add(calendar)
                        }
                    }
                }
                // Emits a copy, so later adds to schemes do not change a list the view already
                // holds.
                viewModelScope.launch { dialogCalendarEvent.emit(schemes.toMutableList()) }
            }
        }, {
            // A failed request leaves the calendar's marks as they were.
        })

    }

    fun getDevice(): Device? = DeviceManagerment.getDevice(uid)

    fun initData(uid: String) {
        this.uid = uid

        getTodayStr()
    }

    @SuppressLint("CheckResult")
    fun loadCloudListV2() {
        // isLoading is set before the request and cleared on both success and error (or by
        // chooseDate, which drops the request), so overlapping calls are dropped instead of queued.
        if (isLoading) return

        val request = UbiaApiType_CloudListV2Request()
        request.begin = startTime
        // The first page spans one day from startTime (86400 seconds). Later pages keep the same
        // begin and end at the cursor etUtc.
        request.end = if (etUtc <= 0) startTime + 60 * 60 * 24 else etUtc
        request.device_uids = (listOf(uid))
        request.event_types = listOf("photo_position")

        isLoading = true
        val data =
            ServerApiClient.getApiService()
                .callGetCloudListV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Stored so that chooseDate can dispose this request and drop its reply.
        pageRequest = data.subscribe({
            if (it.code == 0) {
                val tempData: UbiaApiType_CloudListV2ReplyData.Data = it.data as UbiaApiType_CloudListV2ReplyData.Data
                isAll = tempData.is_all
                tempData.items.forEach { item ->
                    if (item.photo_position != null) {

                        // Without Google support, the position is rebuilt as a new GeoInfo with
                        // coordinates converted by gps2gcj02, keeping the original at and source.
                        // The converted latitude and longitude are stored back as strings.
                        if (!UbiaAppUtils.isSupportGoogle(getApplication<Application>())) {
                            val tempGeoInfo = UbiaApiType_GeoInfo()
                            tempGeoInfo.at = item.photo_position.at
                            val latLng = MapUtils.gps2gcj02(
                                getApplication<Application>(),
                                LatLng(
                                    item.photo_position.latitude.toDouble(),
                                    item.photo_position.longitude.toDouble(),
                                )
                            )
                            tempGeoInfo.latitude = latLng.latitude.toString()
                            tempGeoInfo.longitude = latLng.longitude.toString()
                            tempGeoInfo.source = item.photo_position.source
                            item.photo_position = tempGeoInfo
                        }
                        photoList.add(
                            PetPhotoPositionData(
                                false,
                                item
                            )
                        )
                    }
                    // Set for every item, including items with no photo_position, so the cursor is
                    // always the reply's last item.
                    etUtc = item.et_utc
                }
                // Emits a new list copy that holds all pages loaded so far for the day.
                viewModelScope.launch { photoListFlow.emit(photoList.toList()) }
            }
            // Cleared even when the reply code is not 0; in that case no items are added and the
            // cursor stays as it was.
            isLoading = false
        }, {
            isLoading = false
        })
    }

    fun updateSelectPosition(latitude: Double, longitude: Double) {
        // Passes the coordinates unchanged to selectPositionFlow. Because it is a StateFlow,
        // sending the same pair twice in a row reaches collectors only once.
        viewModelScope.launch { selectPosition.emit(Pair(latitude, longitude)) }
    }

}
