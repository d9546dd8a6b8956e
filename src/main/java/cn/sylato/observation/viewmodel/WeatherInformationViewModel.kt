/*
 * Fetches weather forecasts from the server API and publishes them to the UI through state flows,
 * along with helpers that turn server weather codes and weekday abbreviations into drawables and
 * localized strings. loadWeatherInformation asks for a device's weather by uid, while
 * loadNoDeviceWeatherInformation first gets the phone's location through LocationUtil and then
 * asks for weather at that point. Both set waitDialogFlow to true before the request and back to
 * false on every outcome, then push the reply data into their own flow only when the response code
 * is 0. RxJava runs each network call on the io scheduler and delivers results on the main thread,
 * and callers collect the read-only flows returned by the getters.
 */
package cn.sylato.observation.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.icu.util.LocaleData
import android.icu.util.TimeZone
import android.icu.util.ULocale
import android.os.Build
import android.os.LocaleList

import androidx.lifecycle.viewModelScope

import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.observation.R
import cn.sylato.observation.repo.WeatherInformationRepo
import cn.sylato.util.LocationUtil

import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GeoPointInfo
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Coroutines launched here to emit flow values run in viewModelScope, so they are cancelled
 * together with this ViewModel.
 */
class WeatherInformationViewModel(application: Application) :
    BaseViewModel<WeatherInformationRepo>(application) {
    /**
     * Device id sent in the device weather request; it must be set before loadWeatherInformation,
     * because the empty default is sent unchanged.
     */
    var uid = ""
    var locationString = ""
    /**
     * Starts as null, so collectors see null until the first successful device reply; as a
     * StateFlow it also skips a new value that equals the current one.
     */
    private val weatherInfoFlow: MutableStateFlow<UbiaApiType_GetDeviceWeatherInfoReplyData.Data?> =
        MutableStateFlow(null)
    /**
     * Same pattern for the location-based reply, which only loadNoDeviceWeatherInformation fills.
     */
    private val noDeviceWeatherInfoFlow: MutableStateFlow<UbiaApiType_GetWeatherInfoReplyData.Data?> =
        MutableStateFlow(null)
    /**
     * True while a request is in flight; because a StateFlow keeps only its latest value, a quick
     * true-then-false pair may reach a slow collector only as false.
     */
    private val waitDialogFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Exposed as read-only shared flows, so only this class can emit into them.
     */
    fun getNoDeviceWeatherInfoFlow() = noDeviceWeatherInfoFlow.asSharedFlow()
    fun getWaitDialogFlow() = waitDialogFlow.asSharedFlow()

    fun getWeatherInfoFlow() = weatherInfoFlow.asSharedFlow()

    /**
     * Maps a server weather code string to its icon drawable, for example "61" gives
     * weather_icon_61; any code not listed returns -1, which is not a valid resource id, so
     * callers must check for it before using the result.
     */
    fun getWeatherCodeResource(code: String): Int {
        return when (code) {
            "0" -> R.drawable.weather_icon_0
            "1" -> R.drawable.weather_icon_1
            "2" -> R.drawable.weather_icon_2
            "3" -> R.drawable.weather_icon_3
            "45" -> R.drawable.weather_icon_45
            "48" -> R.drawable.weather_icon_48
            "51" -> R.drawable.weather_icon_51
            "53" -> R.drawable.weather_icon_53
            "55" -> R.drawable.weather_icon_55
            "56" -> R.drawable.weather_icon_56
            "57" -> R.drawable.weather_icon_57
            "61" -> R.drawable.weather_icon_61
            "63" -> R.drawable.weather_icon_63
            "65" -> R.drawable.weather_icon_65
            "66" -> R.drawable.weather_icon_66
            "67" -> R.drawable.weather_icon_67
            "71" -> R.drawable.weather_icon_71
            "73" -> R.drawable.weather_icon_73
            "75" -> R.drawable.weather_icon_75
            "77" -> R.drawable.weather_icon_77
            "80" -> R.drawable.weather_icon_80
            "81" -> R.drawable.weather_icon_81
            "82" -> R.drawable.weather_icon_82
            "85" -> R.drawable.weather_icon_85
            "86" -> R.drawable.weather_icon_86
            "95" -> R.drawable.weather_icon_95
            "96" -> R.drawable.weather_icon_96
            "99" -> R.drawable.weather_icon_99
            else -> -1
        }
    }

    /**
     * Uses the same code set as getWeatherCodeResource but returns a localized description from
     * the application resources; an unknown code gives an empty string.
     */
    fun getWeatherCodeString(code: String): String {
        return when (code) {
            "0" -> getApplication<Application>().getString(R.string.observation_clear_sky)
            "1" -> getApplication<Application>().getString(R.string.observation_mainly_clear)
            "2" -> getApplication<Application>().getString(R.string.observation_partly_cloudy)
            "3" -> getApplication<Application>().getString(R.string.observation_overcast)
            "45" -> getApplication<Application>().getString(R.string.observation_fog)
            "48" -> getApplication<Application>().getString(R.string.observation_depositing_rime_fog)
            "51" -> getApplication<Application>().getString(R.string.observation_light_drizzle)
            "53" -> getApplication<Application>().getString(R.string.observation_moderate_drizzle)
            "55" -> getApplication<Application>().getString(R.string.observation_dense_drizzle)
            "56" -> getApplication<Application>().getString(R.string.observation_light_freezing_drizzle)
            "57" -> getApplication<Application>().getString(R.string.observation_heavy_freezing_drizzle)
            "61" -> getApplication<Application>().getString(R.string.observation_slight_rain)
            "63" -> getApplication<Application>().getString(R.string.observation_moderate_rain)
            "65" -> getApplication<Application>().getString(R.string.observation_heavy_rain)
            "66" -> getApplication<Application>().getString(R.string.observation_light_freezing_drizzle)
            "67" -> getApplication<Application>().getString(R.string.observation_heavy_freezing_drizzle)
            "71" -> getApplication<Application>().getString(R.string.observation_slight_snow)
            "73" -> getApplication<Application>().getString(R.string.observation_moderate_snow)
            "75" -> getApplication<Application>().getString(R.string.observation_heavy_snow)
            "77" -> getApplication<Application>().getString(R.string.observation_snow_grains)
            "80" -> getApplication<Application>().getString(R.string.observation_slight_shower_rain)
            "81" -> getApplication<Application>().getString(R.string.observation_moderate_shower_rain)
            "82" -> getApplication<Application>().getString(R.string.observation_heavy_shower_rain)
            "85" -> getApplication<Application>().getString(R.string.observation_slight_shower_snow)
            "86" -> getApplication<Application>().getString(R.string.observation_heavy_shower_snow)
            "95" -> getApplication<Application>().getString(R.string.observation_thunderstorm)
            "96" -> getApplication<Application>().getString(R.string.observation_thunderstorm_slight_hail)
            "99" -> getApplication<Application>().getString(R.string.observation_thunderstorm_heavy_hail)
            else -> ""
        }
    }

    /**
     * Translates a case-sensitive three-letter English weekday abbreviation into its localized
     * name; anything else, such as "sun" or "Sunday", is returned as given.
     */
    fun getWeekdayString(enum: String): String {
        return when (enum) {
            "Sun" -> getApplication<Application>().getString(R.string.comm_Sunday)
            "Mon" -> getApplication<Application>().getString(R.string.comm_Monday)
            "Tue" -> getApplication<Application>().getString(R.string.comm_Tuesday)
            "Wed" -> getApplication<Application>().getString(R.string.comm_Wednesday)
            "Thu" -> getApplication<Application>().getString(R.string.comm_Thursday)
            "Fri" -> getApplication<Application>().getString(R.string.comm_Friday)
            "Sat" -> getApplication<Application>().getString(R.string.comm_Saturday)
            else -> enum
        }
    }

    @SuppressLint
    fun loadNoDeviceWeatherInformation(context: Context) {
        // emit on a MutableStateFlow never suspends; the launch only provides the coroutine that
        // emit requires.
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        // The location lookup is asynchronous, so the request is built only inside the success
        // callback. It asks for 7 daily and 24 hourly forecasts, and for a phone at UTC+8 the
        // timezone becomes 28800000 / 1000 = 28800 seconds.
        LocationUtil.getCurrentMobileLocation(
            context,
            successCallback = { latitude, longitude ->
                // Units follow the primary locale's measurement system; left unset below API 34
                var unit: String? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val locales: LocaleList =
                        context.resources.configuration.locales
                    // Index 0 is the user's primary locale.
                    val mainLocal: Locale = locales.get(0)
                    val measurementSystem: LocaleData.MeasurementSystem =
                        LocaleData.getMeasurementSystem(ULocale.forLocale(mainLocal))
                    // Only SI maps to metric; any other measurement system, such as US, gives
                    // imperial.
                    unit = if (measurementSystem == LocaleData.MeasurementSystem.SI) "metric"
                    else "imperial"
                }
                var request = UbiaApiType_GetWeatherInfoRequest()
                request.forecast_activity = true
                request.forecast_daily_cnt = 7
                request.forecast_hourly_cnt = 24
                request.units = unit
                var location = UbiaApiType_GeoPointInfo()
                location.lat = latitude.toString()
                location.lon = longitude.toString()
                request.geo_point = location
                // Current UTC offset in seconds, daylight saving included
                request.timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
                var observable: Observable<BaseResponse<UbiaApiType_GetWeatherInfoReplyData.Data>> =
                    ServerApiClient.getApiService().callGetWeatherInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                observable.subscribe(
                    Consumer {
                        // Results arrive on the main thread; the dialog is hidden before the code
                        // is checked, so it also closes when the server returns an error code.
                        viewModelScope.launch {
                            waitDialogFlow.emit(false)
                        }
                        // Only code 0 publishes data; any other code leaves the previously
                        // published value in the flow.
                        if (it.code == 0) {
                            viewModelScope.launch {
                                // The cast allows a null data field, which puts collectors back
                                // into the initial null state.
                                noDeviceWeatherInfoFlow.emit(it.data as UbiaApiType_GetWeatherInfoReplyData.Data?)
                            }
                        }
                    },
                    Consumer {
                        // Error consumer: on any error from the observable it only lowers the
                        // dialog and publishes no error value.
                        viewModelScope.launch {
                            waitDialogFlow.emit(false)
                        }
                    }
                )
            },
            errorCallback = {
                viewModelScope.launch {
                    // A failed location lookup ends the flow here without sending any request.
                    waitDialogFlow.emit(false)
                }
            }
        )
    }

    /**
     * Requests 7 daily and 24 hourly forecasts with activity data for the device in uid; unlike
     * the location path, it sends no units, coordinates or timezone.
     */
    @SuppressLint
    fun loadWeatherInformation(context: Context) {
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        var request = UbiaApiType_GetDeviceWeatherInfoRequest()
        request.forecast_activity = true
        request.forecast_daily_cnt = 7
        request.forecast_hourly_cnt = 24
        request.uid = uid
        var observable: Observable<BaseResponse<UbiaApiType_GetDeviceWeatherInfoReplyData.Data>> =
            ServerApiClient.getApiService().callGetDeviceWeatherInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Subscribing starts the request; the two consumers follow the same pattern as in the
        // location-based path.
        observable.subscribe(
            Consumer {
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                // A non-zero code keeps the last published device data.
                if (it.code == 0) {
                    viewModelScope.launch {
                        weatherInfoFlow.emit(it.data as UbiaApiType_GetDeviceWeatherInfoReplyData.Data?)
                    }
                }
            },
            Consumer {
                // Failure path: it lowers the dialog and publishes nothing.
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
            }
        )
    }
}
