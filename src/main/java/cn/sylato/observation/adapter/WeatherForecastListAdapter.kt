/*
 * Binds forecast entries to the rows of a RecyclerView, laying each row out according to the scene
 * string given at construction. The hourly scene shows a zero-padded hour and one temperature; any
 * other scene shows a date, or the localized today label, and a min/max range. The icon resource
 * id comes from the injected lambda, so the adapter holds no mapping from weather codes to
 * drawables. The view holder looks up its four views once, and each bind only writes text and
 * images into them.
 */
package cn.sylato.observation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.observation.R
import com.sylato.serverapi.type.UbiaApiType_ForecastWeatherInfo
import java.time.LocalDate

class WeatherForecastListAdapter(
    private val scene: String,
    private val getWeatherCodeIcon: (String) -> Int
): RecyclerView.Adapter<WeatherForecastListAdapter.WeatherForecastListViewHolder>() {
    /**
     * The setter only stores the list and sends no change notification, so whoever assigns it must
     * call notifyDataSetChanged afterwards.
     */
    var items: List<UbiaApiType_ForecastWeatherInfo> = listOf()
        set(value) {
            field = value
        }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WeatherForecastListViewHolder, position: Int) {
        val context = holder.itemView.context
        // getOrNull skips positions past the end of the list, which leaves that row's views with
        // whatever they showed before.
        items.getOrNull(position)?.let {
            holder.time.text = if (scene == WeatherForecastPageAdapter.HOUR_WEATHER_FORECAST) {
                // Example: hour 7 becomes "07:00".
                String.format("%02d:00",it.time.hour)
            } else {
                // The entry's date is compared with the device's current date; other dates print
                // month and day without padding, e.g. month 3, day 5 gives "3-5(" followed by the
                // raw weekday value and ")".
                if (LocalDate.of(it.time.year, it.time.month, it.time.day) == LocalDate.now()) {
                    context.getString(R.string.comm_Today)
                } else {
                    "${it.time.month}-${it.time.day}(${it.time.weekday})"
                }
            }
            holder.weatherIc.setImageResource(getWeatherCodeIcon.invoke(it.code))

            // Any units value other than exactly "metric" is shown in Fahrenheit.
            val unit = if (it.units == "metric") { "℃" } else { "℉" }
            // Temperatures use two decimals, e.g. min 12.5 and max 20 in metric give "12.50
            // ℃/20.00 ℃".
            holder.weatherTemperature.text = if (scene == WeatherForecastPageAdapter.HOUR_WEATHER_FORECAST) {
                "${String.format("%.2f",it.temperature.temp)} $unit"
            } else {
                "${String.format("%.2f",it.temperature.min)} $unit/${String.format("%.2f",it.temperature.max)} $unit"
            }

            holder.windDesc.text = "${context.getString(R.string.observation_wind)}:${it.wind.direction_desc}/${it.wind.force_desc}"
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = WeatherForecastListViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.weather_forecast_item,
            parent,
            false
        )
    )

    override fun getItemCount() = items.size

    /**
     * Each !! throws at holder creation if the inflated layout lacks that id.
     */
    inner class WeatherForecastListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.time)!!
        val weatherIc: ImageView = itemView.findViewById(R.id.weather_code)!!
        val weatherTemperature: TextView = itemView.findViewById(R.id.weather_temperature)!!
        val windDesc: TextView = itemView.findViewById(R.id.wind_desc)!!
    }
}
