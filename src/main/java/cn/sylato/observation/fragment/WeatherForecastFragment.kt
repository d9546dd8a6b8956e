/*
 * Shows one forecast list, hourly or daily, as a page of the pager. onViewCreated first reads the
 * scene from the arguments, then attaches the adapter, then starts collecting two flows from the
 * view model shared with the activity. Each non-null emission from either flow replaces the
 * adapter's items with the hourly or daily list of that emission and redraws every row. Both flows
 * write to the same adapter, so whichever emitted last decides what is shown.
 */
package cn.sylato.observation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.base.BaseSingleFragment
import cn.sylato.observation.R
import cn.sylato.observation.adapter.WeatherForecastListAdapter
import cn.sylato.observation.adapter.WeatherForecastPageAdapter
import cn.sylato.observation.viewmodel.WeatherInformationViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WeatherForecastFragment: BaseSingleFragment() {
    /**
     * Scoped to the activity, so both pages and the activity share this one instance.
     */
    private val viewModel: WeatherInformationViewModel by activityViewModels()
    private var list: RecyclerView? = null

    /**
     * Built lazily so that it is first touched in initView, after initArgs has set the scene;
     * touching it any earlier would fix the adapter to the default hourly scene.
     */
    private val listAdapter: WeatherForecastListAdapter by lazy {
        WeatherForecastListAdapter(scene) { viewModel.getWeatherCodeResource(it) }
    }

    /**
     * Stays hourly when the arguments carry no scene.
     */
    private var scene: String = WeatherForecastPageAdapter.HOUR_WEATHER_FORECAST

    private fun initArgs() {
        arguments?.getString(WeatherForecastPageAdapter.WEATHER_FORECAST_SCENE)?.let {
            scene = it
        }
    }

    private fun initView() {
        list?.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun initViewObserve() {
        viewModel.getWeatherInfoFlow().onEach {
            it?.let {
                listAdapter.apply {
                    items = if (scene == WeatherForecastPageAdapter.HOUR_WEATHER_FORECAST) {
                        it.hourly_weather_items
                    } else {
                        it.daily_weather_items
                    }
                    notifyDataSetChanged()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.getNoDeviceWeatherInfoFlow().onEach {
            it?.let {
                listAdapter.apply {
                    items = if (scene == WeatherForecastPageAdapter.HOUR_WEATHER_FORECAST) {
                        it.hourly_weather_items
                    } else {
                        it.daily_weather_items
                    }
                    notifyDataSetChanged()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_weather_forecast, null)
        list = root.findViewById(R.id.list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initArgs()
        initView()
        initViewObserve()
    }

    /**
     * Does nothing before the view has been created, because list is still null then.
     */
    fun scrollToTop() {
        list?.scrollToPosition(0)
    }
}
