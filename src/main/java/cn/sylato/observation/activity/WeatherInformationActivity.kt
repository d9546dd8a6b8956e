/*
 * Shows current weather and a daily animal-activity forecast, either for a device (when a "uid"
 * extra is given) or for a location alone. onCreate copies the "uid" and "dev_address" extras into
 * the view model and starts the matching load. It then builds the views, subscribes to the view
 * model's flows and wires the tab and button clicks. Each of the two data flows carries its own
 * reply type, and an overloaded pair of update methods fills the top summary and appends one
 * inflated row per forecast day. A two-page pager switched by tabs holds the hourly and daily
 * forecasts.
 */
package cn.sylato.observation.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.observation.R
import cn.sylato.observation.adapter.WeatherForecastPageAdapter
import cn.sylato.observation.databinding.ActivityWeatherInformationBinding
import cn.sylato.observation.fragment.WeatherForecastFragment
import cn.sylato.observation.viewmodel.WeatherInformationViewModel
import cn.sylato.util.FormatUtils
import cn.sylato.util.ResourceUtil
import cn.sylato.util.throttleClicks
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_ForecastDailyActivityInfo
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoReplyData
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 天气信息
 */
@Route(path = "/observation/weather_information")
class WeatherInformationActivity :
    BaseMvvmActivity<ActivityWeatherInformationBinding, WeatherInformationViewModel>() {

    override fun initVariableId(): Int = 1

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_weather_information


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so a launch without "uid" falls into the blank-uid
        // branch below.
        viewModel.uid = intent.getStringExtra("uid") ?: ""
        viewModel.locationString = intent.getStringExtra("dev_address") ?: ""
        // A blank uid means there is no device, so the weather is loaded for the location only.
        if (viewModel.uid.isBlank()){
            viewModel.loadNoDeviceWeatherInformation(context = this)
        }else{
            viewModel.loadWeatherInformation(context = this)
        }
        initViews()
        initViewObserve()
        initClicks()

    }

    /**
     * Device variant. Temperatures get two decimals, and the unit is ℃ only when units is exactly
     * "metric", otherwise ℉; e.g. min 12.5, max 20, metric gives "<description> 12.50~20.00℃".
     */
    private fun updateTopWeatherInfo(deviceInfo: UbiaApiType_GetDeviceWeatherInfoReplyData.Data) {

        val currentWeather = deviceInfo.cur_weather
        binding.weatherCodeTemperature.text = "${currentWeather.description} ${
            String.format(
                "%.2f", currentWeather.temperature.min
            )
        }~${String.format("%.2f", currentWeather.temperature.max)}${if (currentWeather.units == "metric") "℃" else "℉"}"

        binding.weatherIcon.setImageResource(
            viewModel.getWeatherCodeResource(
                currentWeather.code
            )
        )
        binding.time.text = "${getString(R.string.comm_Today)} ${currentWeather.time.month}/${currentWeather.time.day}"
        binding.location.text = viewModel.locationString
        binding.windDesc.text = "${currentWeather.wind.direction_desc} / ${currentWeather.wind.force_desc}"
        // Here the rain line uses the description text from the reply, while the location-only
        // overload formats the millimetre figure itself.
        binding.rain.text = "${currentWeather.rain_today_as_of_now_desc}"
        binding.animalActivityDesc.text = deviceInfo.activity.activity_index_desc

        binding.humidity.text = "${currentWeather.humidity}%"
        binding.pressure.text = currentWeather.pressure_desc

        // The pattern uses the default locale and time zone. sunrise_at and sunset_at are
        // multiplied by 1000 to give Date milliseconds, e.g. 1700000000 becomes 1700000000000.
        val sdf = SimpleDateFormat("HH:mm")
        binding.sunriseSunsetTime.text =
            sdf.format(Date(currentWeather.sunrise_at * 1000)) + "/" + sdf.format(Date(currentWeather.sunset_at * 1000))


    }

    /**
     * Location-only variant. It matches the device overload except for the rain formatting and a
     * nullable activity.
     */
    private fun updateTopWeatherInfo(deviceInfo: UbiaApiType_GetWeatherInfoReplyData.Data) {

        val currentWeather = deviceInfo.cur_weather
        binding.weatherCodeTemperature.text = "${currentWeather.description} ${
            String.format(
                "%.2f", currentWeather.temperature.min
            )
        }~${String.format("%.2f", currentWeather.temperature.max)}${if (currentWeather.units == "metric") "℃" else "℉"}"

        binding.weatherIcon.setImageResource(
            viewModel.getWeatherCodeResource(
                currentWeather.code
            )
        )
        binding.time.text = "${getString(R.string.comm_Today)} ${currentWeather.time.month}/${currentWeather.time.day}"
        binding.location.text = viewModel.locationString
        binding.windDesc.text = "${currentWeather.wind.direction_desc} / ${currentWeather.wind.force_desc}"
        // Rain is shown with two decimals and "mm", e.g. 3.456 becomes "3.46 mm".
        binding.rain.text = "${String.format("%.2f",currentWeather.rain_today_as_of_now)} mm"
        // activity may be null in this reply, which leaves the text empty.
        binding.animalActivityDesc.text = deviceInfo.activity?.activity_index_desc ?: ""

        binding.humidity.text = "${currentWeather.humidity}%"
        binding.pressure.text = currentWeather.pressure_desc

        val sdf = SimpleDateFormat("HH:mm")
        binding.sunriseSunsetTime.text =
            sdf.format(Date(currentWeather.sunrise_at * 1000)) + "/" + sdf.format(Date(currentWeather.sunset_at * 1000))


    }

    /**
     * Rows are appended to the list without clearing it, so every emission adds its rows to any
     * already shown.
     */
    private fun updateBottomForecastActivityInfo(deviceInfo: UbiaApiType_GetDeviceWeatherInfoReplyData.Data) {
        deviceInfo.daily_activity_items.forEach {
            addAnimalActivityItem(it)
        }
        binding.activitySummary.text = deviceInfo.activity_summary
        // Only an exact true shows the analysis button; false or null hides it.
        binding.moreAnalysis.visibility = if(deviceInfo.has_activity_analytics == true) View.VISIBLE else View.GONE

    }

    /**
     * This variant never changes the moreAnalysis visibility, so the button keeps its layout
     * default.
     */
    private fun updateBottomForecastActivityInfo(deviceInfo: UbiaApiType_GetWeatherInfoReplyData.Data) {
        deviceInfo.daily_activity_items.forEach {
            addAnimalActivityItem(it)
        }
        binding.activitySummary.text = deviceInfo.activity_summary
    }

    private fun addAnimalActivityItem(forecastActivityInfo: UbiaApiType_ForecastDailyActivityInfo) {
        val inflater = LayoutInflater.from(this)
        // Inflating with a null parent drops the root's XML layout params, so explicit params are
        // given when the row is added below.
        val view = inflater.inflate(R.layout.activity_forecast_item, null)

        val forecastTime = forecastActivityInfo.weather.time
        // e.g. month 3, day 7 gives "3-7(<weekday text from the view model>)".
        view.findViewById<TextView>(R.id.day)!!.text = "${forecastTime.month}-${forecastTime.day}" +
                "(${viewModel.getWeekdayString(forecastTime.weekday)})"
        view.findViewById<TextView>(R.id.weather_str)!!.text = forecastActivityInfo.weather.description
        val weatherTemperature = forecastActivityInfo.weather.temperature
        view.findViewById<TextView>(R.id.weather_temperature)!!.text =
            "${String.format("%.2f", weatherTemperature.min)}~${
                String.format(
                    "%.2f",
                    weatherTemperature.max
                )
            }" + "${if (forecastActivityInfo.weather.units == "metric") "℃" else "℉"}"

        view.findViewById<TextView>(R.id.animal_activity_desc)!!.text =
            forecastActivityInfo.daily_activity.activity_index_desc
        // One centred TextView per hourly item is added to this LinearLayout.
        val flexboxLayout = view.findViewById<LinearLayout>(R.id.hour)!!
        forecastActivityInfo.hourly_activity_items.forEach {
            val textView = TextView(this)
            // 设置TextView的大小
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_18).toFloat()
            )
            // 设置TextView的文字颜色
            textView.setTextColor(textView.context.getColor(R.color.white))
            // A null minute counts as 0, so hour 6 with no minute is formatted as 6:00 by
            // FormatUtils.
            textView.text = "${
                FormatUtils.formatTime(
                    it.from_time.hour.toInt(),
                    it.from_time.minute ?: 0
                )
            }-${
                FormatUtils.formatTime(
                    it.to_time.hour.toInt(),
                    it.to_time.minute ?: 0
                )
            }"
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL

            flexboxLayout.addView(textView, layoutParams)
        }

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.animalActivityForecastList.addView(view, layoutParams)
    }

    /**
     * Each collector runs in lifecycleScope and stops when the activity is destroyed. The tabs
     * only move the pager without animation; the page callback restyles them.
     */
    private fun initClicks() {
        binding.hourForecastTab.throttleClicks().onEach {
            binding.weatherForecastPage.setCurrentItem(0,false)
        }.launchIn(lifecycleScope)

        binding.dayForecastTab.throttleClicks().onEach {
            binding.weatherForecastPage.setCurrentItem(1,false)
        }.launchIn(lifecycleScope)

        // Forwards the same uid and address extras to the analysis screen.
        binding.moreAnalysis.throttleClicks().onEach {
            ARouter.getInstance().build("/observation/data_analysis")
                .withString("uid",viewModel.uid)
                .withString("dev_address",viewModel.locationString)
                .navigation()
        }.launchIn(lifecycleScope)
    }

    /**
     * The loading flag shows or dismisses the wait dialog.
     */
    private fun initViewObserve() {
        viewModel.getWaitDialogFlow().onEach { isLoading ->
            if (isLoading) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }.launchIn(lifecycleScope)

        // Null emissions are skipped. Each flow calls the overloads that match its own reply type.
        viewModel.getWeatherInfoFlow().onEach {
            it?.let {
                updateTopWeatherInfo(it)
                updateBottomForecastActivityInfo(it)

            }
        }.launchIn(lifecycleScope)

        viewModel.getNoDeviceWeatherInfoFlow().onEach {
            it?.let {
                updateTopWeatherInfo(it)
                updateBottomForecastActivityInfo(it)

            }
        }.launchIn(lifecycleScope)
    }


    private fun initViewPager() {
        val pager = binding.weatherForecastPage
        // Must run before the tab clicks call setCurrentItem so the pager has pages.
        pager.adapter = WeatherForecastPageAdapter(this)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 is the hourly tab. The selected tab gets its side drawable and white
                // text, and the other loses its background and gets white_cc.
                if (position == 0) {
                    binding.hourForecastTab.setBackgroundResource(R.drawable.ic_tab_left)
                    binding.hourForecastTab.setTextColor(
                        pager.resources.getColor(
                            R.color.white,
                            null
                        )
                    )

                    binding.dayForecastTab.background = null
                    binding.dayForecastTab.setTextColor(
                        pager.resources.getColor(
                            R.color.white_cc,
                            null
                        )
                    )
                } else {
                    binding.hourForecastTab.background = null
                    binding.hourForecastTab.setTextColor(
                        pager.resources.getColor(
                            R.color.white_cc,
                            null
                        )
                    )

                    binding.dayForecastTab.setBackgroundResource(R.drawable.ic_tab_right)
                    binding.dayForecastTab.setTextColor(
                        pager.resources.getColor(
                            R.color.white,
                            null
                        )
                    )
                }
                // The page's fragment is found by the "f" + position tag. If none is found or it
                // is not a WeatherForecastFragment, nothing is scrolled.
                val fragment = supportFragmentManager.findFragmentByTag(("f" + position))
                (fragment as? WeatherForecastFragment)?.scrollToTop()

            }
        })
    }

    private fun initViews() {
        initViewPager()
        binding.topBar.title.text = getString(R.string.observation_weather_info)
        // The model title is shown for location-only use or for a device added within the last 180
        // days; otherwise the predicted title is shown.
        binding.animalActivityForecastTitle.text = if(isShowLargeModelTitle()) getString(R.string.observation_model_peak_activity) else getString(R.string.observation_predicted_peak_activity)
    }

    /**
     * A null timestamp counts as old. Half a year is approximated as 180 days before now, e.g. a
     * timestamp from 200 days ago gives true, and one from 10 days ago gives false.
     */
    private fun isMoreThanHalfYearAgo(timestampInMillis: Long?): Boolean {
        if (timestampInMillis == null)
            return true

        // 获取当前时间
        val currentInstant = Instant.now()

        // 计算距离当前时间半年前的时间点
        val halfYearAgoInstant = currentInstant.minus(180, ChronoUnit.DAYS) // 半年大约为180天

        // 将传入的毫秒时间戳转换为 Instant
        val instantToCheck = Instant.ofEpochMilli(timestampInMillis)

        // 判断传入的时间是否早于半年前的时间
        return instantToCheck.isBefore(halfYearAgoInstant)
    }

    private fun isShowLargeModelTitle(): Boolean{

        // Without a device there is no add time to check.
        if (viewModel.uid.isBlank())
            return true

        val device = DeviceManagerment.getDevice(viewModel.uid)
        // addTime is multiplied by 1000 to give milliseconds. An unknown device or missing
        // deviceInfo gives null, which counts as old, so the predicted title is shown.
        val long = if (device == null || device.deviceInfo == null) null else device.deviceInfo.addTime * 1000L
        return !isMoreThanHalfYearAgo(long)
    }
}
