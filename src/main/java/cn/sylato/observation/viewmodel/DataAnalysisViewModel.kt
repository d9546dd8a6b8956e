/*
 * Fetches animal-activity analytics for one device from the server and publishes them, along with
 * the year and month filter choices, as flows for a UI to observe. initConfig must run first: it
 * stores the uid, sets the default filters and builds the year-to-months map from the device's add
 * time. loadDataAnalyticsInfo asks for all three sections at once, while each update method
 * changes one filter and requests only its own section. Every request raises waitDialogFlow and
 * lowers it on success or error. Successful replies go to updateAnalytics.
 */
package cn.sylato.observation.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.observation.R
import cn.sylato.observation.repo.DataAnalysisRepo
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_AnalyticsClimateParams
import com.sylato.serverapi.type.UbiaApiType_AnalyticsHourlyParams
import com.sylato.serverapi.type.UbiaApiType_AnalyticsMonthlyParams
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityItem
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.comparisons.reverseOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DataAnalysisViewModel(application: Application) : BaseViewModel<DataAnalysisRepo>(application) {

    var device: Device? = null

    var uid: String = ""

    var location: String = ""

    /**
     * Stays -1 until initConfig sets it to the current year. It is sent as monthly_config.year.
     */
    private var filterMonthlyYear: Int = -1
    var filterMonthlyYearList = listOf<Int>()

    /**
     * Hourly year and month are sent together in hourly_config. Both are -1 before initConfig.
     * updateHourlyFilterYear keeps the month inside yearMonthMap's range for the chosen year.
     */
    private var filterHourlyYear: Int = -1
    private var filterHourlyMonth: Int = -1
    var filterHourlyYearList = listOf<Int>()
    var filterHourlyMonthList = listOf<Int>()

    /**
     * Metric category sent in climate_config. initConfig resets it to "wind_force".
     */
    var filterClimate = ""

    /**
     * Keys iterate newest year first once generateMonthRangeMap has run. The map is empty until
     * then, and it is left unchanged if the device or its info is missing.
     */
    private var yearMonthMap: Map<Int, List<Int>> = LinkedHashMap()

    /**
     * Busy flag for the UI. It is set true when a request starts and false when that request's
     * success or error callback runs.
     */
    internal val waitDialogFlow = MutableStateFlow(false)

    private val compositeDisposable = CompositeDisposable()

    /**
     * Each flow holds the latest section received. It is null until a reply containing that
     * section arrives.
     */
    private val _hourlyAnalyticsFlow = MutableStateFlow<UbiaApiType_DeviceAnalyticsAnimalActivityItem?>(null)
    val hourlyAnalyticsFlow = _hourlyAnalyticsFlow.asSharedFlow()
    private val _monthlyAnalyticsFlow = MutableStateFlow<UbiaApiType_DeviceAnalyticsAnimalActivityItem?>(null)
    val monthlyAnalyticsFlow = _monthlyAnalyticsFlow.asSharedFlow()
    private val _climateAnalyticsFlow = MutableStateFlow<UbiaApiType_DeviceAnalyticsAnimalActivityItem?>(null)
    val climateAnalyticsFlow = _climateAnalyticsFlow.asSharedFlow()

    /**
     * Texts shown for the current filter choices. As StateFlows, they do not notify collectors
     * again when a value equal to the current one is emitted.
     */
    private val _filterMonthlyYearTextFlow = MutableStateFlow("")
    val filterMonthlyYearTextFlow = _filterMonthlyYearTextFlow.asSharedFlow()

    private val _filterHourlyYearTextFlow = MutableStateFlow("")
    val filterHourlyYearTextFlow = _filterHourlyYearTextFlow.asSharedFlow()
    private val _filterHourlyMonthTextFlow = MutableStateFlow("")
    val filterHourlyMonthTextFlow = _filterHourlyMonthTextFlow.asSharedFlow()

    // Builds year -> months from the start time up to the current month, newest year and month first.
    private fun generateMonthRangeMap(startTimeMills: Long) {
        // reverseOrder() makes the map iterate from the newest year down, so its first key is the
        // current year.
        val treeMap = TreeMap<Int, List<Int>>(reverseOrder())

        val startDate = Instant.ofEpochMilli(startTimeMills)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val startYear = startDate.year
        val startMonth = startDate.monthValue

        val now = YearMonth.now()
        val endYear = now.year
        val endMonth = now.monthValue

        // Worked example: starting in month 3 of year Y with a current month of 2 in year Y+2
        // gives Y+2 -> [2, 1], Y+1 -> [12 .. 1] and Y -> [12 .. 3]. If the start year lies after
        // the current year, the map stays empty. If the start month is later in the current year,
        // that year gets an empty list.
        for (year in startYear..endYear) {
            val months = mutableListOf<Int>()
            val fromMonth = if (year == startYear) startMonth else 1
            val toMonth = if (year == endYear) endMonth else 12

            for (month in fromMonth..toMonth) {
                months.add(month)
            }

            // Months are stored newest first, so first() is the latest and last() the earliest
            // month of the year. The clamping in updateHourlyFilterYear relies on this order.
            treeMap[year] = months.reversed()
        }

        yearMonthMap = treeMap
    }

    /**
     * Sections that are null in the reply are skipped, so their flows keep their previous values.
     * This means a reply carrying only one section leaves the other charts' data as it was.
     */
    private fun updateAnalytics(data: UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data) {
        viewModelScope.launch {
            data.hourly_analytics?.let { item ->
                _hourlyAnalyticsFlow.emit(item)
            }
            data.monthly_analytics?.let { item ->
                _monthlyAnalyticsFlow.emit(item)
            }
            data.climate_analytics?.let { item ->
                _climateAnalyticsFlow.emit(item)
            }
        }
    }

    /**
     * Must be called before any load or update call, because it sets the uid and the filters that
     * those requests send. Filters default to the current year and month and to the "wind_force"
     * category.
     */
    fun initConfig(uid: String) {
        this.uid = uid
        this.device = DeviceManagerment.getDevice(uid)
        val now = LocalDateTime.now()

        filterMonthlyYear = now.year
        filterHourlyYear = now.year
        filterHourlyMonth = now.monthValue
        filterClimate = "wind_force"

        DeviceManagerment.getDevice(uid)?.let {
            it.deviceInfo?.let {
                // addTime is multiplied by 1000 to produce milliseconds, so it is treated as
                // seconds since the epoch.
                generateMonthRangeMap(it.addTime.toLong() * 1000)
            }
        }

        // The first key is the newest year, and its list starts with its latest month, so the
        // default texts show those values. With an empty map, all three lists are empty and all
        // three texts are "".
        viewModelScope.launch {
            val years = yearMonthMap.keys.toList()
            val firstYear = years.firstOrNull()
            val months = firstYear?.let { yearMonthMap[it] } ?: emptyList()
            filterMonthlyYearList = years
            filterHourlyYearList = years
            filterHourlyMonthList = months

            _filterMonthlyYearTextFlow.emit(years.getOrNull(0)?.let { year ->
                "$year"
            } ?: "")

            _filterHourlyYearTextFlow.emit(years.getOrNull(0)?.let { year ->
                "$year"
            } ?: "")

            // The month text comes from the map's first month rather than from filterHourlyMonth.
            // When the start time is not in the future, both equal the current month.
            _filterHourlyMonthTextFlow.emit(months.getOrNull(0)?.let { monthNumber ->
                monthNumberToString(monthNumber)
            } ?: "")
        }
    }

    /**
     * Sends one request carrying the climate, hourly and monthly configs built from the current
     * filter fields, so a single reply can refresh all three flows.
     */
    fun loadDataAnalyticsInfo() {
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }

        val requestInfo = UbiaApiType_DeviceAnalyticsAnimalActivityRequest()
        requestInfo.device_uid = uid

        val climateConfig = UbiaApiType_AnalyticsClimateParams()
        climateConfig.metric_category = filterClimate
        requestInfo.climate_config = climateConfig

        val hourlyConfig = UbiaApiType_AnalyticsHourlyParams()
        hourlyConfig.month = filterHourlyMonth
        hourlyConfig.year = filterHourlyYear
        requestInfo.hourly_config = hourlyConfig

        val monthlyConfig = UbiaApiType_AnalyticsMonthlyParams()
        monthlyConfig.year = filterMonthlyYear
        requestInfo.monthly_config = monthlyConfig

        // This subscription is kept in compositeDisposable, so onCleared disposes it. The call
        // runs on the io scheduler and its callbacks run on the main thread.
        compositeDisposable.add(ServerApiClient.getApiService()
            .callDeviceAnalyticsAnimalActivity(requestInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                // Only code 0 counts as success. Any other code just hides the wait dialog and
                // leaves the flows unchanged. The cast throws if data is null or of another type.
                if (it.code == 0) {
                    updateAnalytics(it.data as UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data)
                }
            }, {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            }))
    }

    /**
     * clear() disposes the subscriptions held in compositeDisposable, so their callbacks no longer
     * run once the ViewModel is cleared.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Maps 1..12 to localized month names through string resources; any other number gives "". It
     * is the inverse of monthStringToNumber for names produced under the same locale.
     */
    fun monthNumberToString(number: Int): String {
        return when (number) {
            1 -> getApplication<Application>().getString(R.string.comm_January)
            2 -> getApplication<Application>().getString(R.string.comm_February)
            3 -> getApplication<Application>().getString(R.string.comm_March)
            4 -> getApplication<Application>().getString(R.string.comm_April)
            5 -> getApplication<Application>().getString(R.string.comm_May)
            6 -> getApplication<Application>().getString(R.string.comm_June)
            7 -> getApplication<Application>().getString(R.string.comm_July)
            8 -> getApplication<Application>().getString(R.string.comm_Aguest)
            9 -> getApplication<Application>().getString(R.string.comm_September)
            10 -> getApplication<Application>().getString(R.string.comm_October)
            11 -> getApplication<Application>().getString(R.string.comm_November)
            12 -> getApplication<Application>().getString(R.string.comm_December)
            else -> ""
        }
    }

    /**
     * Compares against the same resource strings, so it only matches names produced under the
     * current locale. An unrecognised string falls back to 1 instead of failing.
     */
    fun monthStringToNumber(str: String): Int {
        return when (str) {
            getApplication<Application>().getString(R.string.comm_January) -> 1
            getApplication<Application>().getString(R.string.comm_February) -> 2
            getApplication<Application>().getString(R.string.comm_March) -> 3
            getApplication<Application>().getString(R.string.comm_April) -> 4
            getApplication<Application>().getString(R.string.comm_May) -> 5
            getApplication<Application>().getString(R.string.comm_June) -> 6
            getApplication<Application>().getString(R.string.comm_July) -> 7
            getApplication<Application>().getString(R.string.comm_Aguest) -> 8
            getApplication<Application>().getString(R.string.comm_September) -> 9
            getApplication<Application>().getString(R.string.comm_October) -> 10
            getApplication<Application>().getString(R.string.comm_November) -> 11
            getApplication<Application>().getString(R.string.comm_December) -> 12
            else -> 1
        }
    }

    /**
     * Stores the new category and requests only the climate section. If the reply leaves the other
     * sections null, updateAnalytics keeps the hourly and monthly flows unchanged.
     */
    fun updateClimateFilter(targetCategory: String) {
        filterClimate = targetCategory

        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }

        val requestInfo = UbiaApiType_DeviceAnalyticsAnimalActivityRequest()
        requestInfo.device_uid = uid

        val climateConfig = UbiaApiType_AnalyticsClimateParams()
        climateConfig.metric_category = targetCategory
        requestInfo.climate_config = climateConfig

        ServerApiClient.getApiService()
            .callDeviceAnalyticsAnimalActivity(requestInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (it.code == 0) {
                    updateAnalytics(it.data as UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data)
                }
            }, {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            })
    }

    /**
     * Updates the month and its label, then requests only the hourly section for filterHourlyYear
     * and the new month. The month is not checked against yearMonthMap here.
     */
    fun updateHourlyFilterMonth(month: Int) {
        filterHourlyMonth = month

        viewModelScope.launch {
            waitDialogFlow.emit(true)

            _filterHourlyMonthTextFlow.emit(monthNumberToString(month))
        }

        val requestInfo = UbiaApiType_DeviceAnalyticsAnimalActivityRequest()
        requestInfo.device_uid = uid

        val hourlyConfig = UbiaApiType_AnalyticsHourlyParams()
        hourlyConfig.year = filterHourlyYear
        hourlyConfig.month = filterHourlyMonth
        requestInfo.hourly_config = hourlyConfig

        ServerApiClient.getApiService()
            .callDeviceAnalyticsAnimalActivity(requestInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (it.code == 0) {
                    updateAnalytics(it.data as UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data)
                }
            }, {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            })
    }

    /**
     * Changes the hourly year and republishes that year's month list. If the selected month falls
     * outside the new year's range, it is moved to the nearest available month. Only the hourly
     * section is requested.
     */
    fun updateHourlyFilterYear(year: Int) {
        filterHourlyYear = year

        viewModelScope.launch {
            waitDialogFlow.emit(true)

            _filterHourlyYearTextFlow.emit("$year")

            // Clamp the selected month into the range available for the new year
            val months = yearMonthMap[year] ?: emptyList()
            var targetMonth = filterHourlyMonth
            if (months.isNotEmpty()) {
                // Worked example: for the current year with months [5, 4, 3, 2, 1], a selected
                // month 8 is above first() = 5 and becomes 5. For a start year with [12 .. 3],
                // month 1 is below last() = 3 and becomes 3. A year missing from the map leaves
                // the month as it is.
                if (filterHourlyMonth > months.first()) {
                    targetMonth = months.first()
                } else if (filterHourlyMonth < months.last()) {
                    targetMonth =months.last()
                }
            }
            // The month list is always replaced; the month text only when the month had to move.
            filterHourlyMonthList = months
            if (targetMonth != filterHourlyMonth) {
                filterHourlyMonth = targetMonth
                _filterHourlyMonthTextFlow.emit(monthNumberToString(targetMonth))
            }
        }


        val requestInfo = UbiaApiType_DeviceAnalyticsAnimalActivityRequest()
        requestInfo.device_uid = uid

        val hourlyConfig = UbiaApiType_AnalyticsHourlyParams()
        hourlyConfig.year = filterHourlyYear
        hourlyConfig.month = filterHourlyMonth
        requestInfo.hourly_config = hourlyConfig

        ServerApiClient.getApiService()
            .callDeviceAnalyticsAnimalActivity(requestInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (it.code == 0) {
                    updateAnalytics(it.data as UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data)
                }
            }, {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            })
    }

    /**
     * Changes the monthly year and its label, then requests only the monthly section. The year is
     * not checked against filterMonthlyYearList.
     */
    fun updateMonthlyFilter(year: Int) {
        filterMonthlyYear = year

        viewModelScope.launch {
            waitDialogFlow.emit(true)

            _filterMonthlyYearTextFlow.emit("$year")
        }

        val requestInfo = UbiaApiType_DeviceAnalyticsAnimalActivityRequest()
        requestInfo.device_uid = uid

        val monthlyConfig = UbiaApiType_AnalyticsMonthlyParams()
        monthlyConfig.year = filterMonthlyYear
        requestInfo.monthly_config = monthlyConfig

        ServerApiClient.getApiService()
            .callDeviceAnalyticsAnimalActivity(requestInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (it.code == 0) {
                    updateAnalytics(it.data as UbiaApiType_DeviceAnalyticsAnimalActivityReplyData.Data)
                }
            }, {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            })
    }
}
