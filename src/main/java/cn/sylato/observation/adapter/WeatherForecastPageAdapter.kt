/*
 * Feeds a two-page ViewPager2 with forecast fragments and hands each page its scene through the
 * arguments bundle. Page 0 gets the hourly scene and page 1 the daily scene.
 */
package cn.sylato.observation.adapter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.sylato.observation.fragment.WeatherForecastFragment

class WeatherForecastPageAdapter(activity: AppCompatActivity): FragmentStateAdapter(activity) {
    /**
     * The fragment and the list adapter compare against these exact strings, so the key and scene
     * values must stay in step with them.
     */
    companion object {
        const val WEATHER_FORECAST_SCENE = "WEATHER_FORECAST_SCENE"
        const val HOUR_WEATHER_FORECAST = "HOUR_WEATHER_FORECAST"
        const val DAY_WEATHER_FORECAST = "DAY_WEATHER_FORECAST"
    }

    override fun createFragment(position: Int): Fragment {
        return WeatherForecastFragment().apply {
            arguments = Bundle().apply {
                // Any position other than 0 gets the daily scene.
                putString(WEATHER_FORECAST_SCENE, if (position == 0) HOUR_WEATHER_FORECAST else DAY_WEATHER_FORECAST)
            }
        }
    }

    override fun getItemCount(): Int = 2
}
