/*
 * Shows a device's analytics screen with three charts (monthly, hourly, climate), each fed by a
 * flow from DataAnalysisViewModel. onCreate reads the intent extras, configures the view model and
 * requests loading, then fills the card headers, attaches the flow collectors and wires the click
 * handlers, in that order. The year and month filter buttons open a shared dropdown PopupWindow,
 * and each picked value is passed to a view model update method. The climate buttons switch the
 * category directly and restyle themselves. Charts redraw whenever their flow emits a non-null
 * item, and per-chart first-draw flags choose between drawing and refreshing the AAChartView.
 */
package cn.sylato.observation.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.observation.R
import cn.sylato.observation.databinding.ActivityDataAnalysisBinding
import cn.sylato.observation.viewmodel.DataAnalysisViewModel
import cn.sylato.util.throttleClicks

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AADataLabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAItemStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.sylato.serverapi.type.UbiaApiType_DeviceAnalyticsAnimalActivityItem

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 数据分析页面
 * [uid] 设备id
 * [location] 设备地址
 */
@Route(path = "/observation/data_analysis")
class DataAnalysisActivity :
    BaseMvvmActivity<ActivityDataAnalysisBinding, DataAnalysisViewModel>() {

    /**
     * One flag per chart: while true, the next draw uses aa_drawChartWithChartOptions; after the
     * first draw it is cleared, so every later emission uses aa_refreshChartWithChartOptions on
     * the same view.
     */
    private var isFirstDrawMonthlyAnalytics = true
    private var isFirstDrawHourlyAnalytics = true
    private var isFirstDrawClimateAnalytics = true

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_data_analysis
    }

    override fun initVariableId(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "uid" extra becomes an empty string, so initConfig always receives a non-null
        // id.
        val uid = intent.getStringExtra("uid")
        viewModel.initConfig(uid ?: "")

        // The location comes from the "dev_address" extra; null falls back to an empty string on
        // the next line.
        val location = intent.getStringExtra("dev_address")

        viewModel.location = location ?: "" // initViews方法中取值，需要提前赋值

        // Loading is requested before the collectors in initViewObserve are attached, and the view
        // model is configured before either step.
        viewModel.loadDataAnalyticsInfo()

        // initViews reads viewModel.device and viewModel.location, so it has to run after
        // initConfig and the location assignment above.
        initViews()
        initViewObserve()
        initClicks()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        binding.topBar.title.text = getString(R.string.observation_data_analysis)
        // The same nickname and location are copied into the header of each of the three chart
        // cards; a null device or deviceInfo leaves the name blank.
        binding.deviceNameMonthly.text = viewModel.device?.deviceInfo?.nickName ?: ""
        binding.deviceLocationMonthly.text = viewModel.location
        binding.deviceNameHourly.text = viewModel.device?.deviceInfo?.nickName ?: ""
        binding.deviceLocationHourly.text = viewModel.location
        binding.deviceNameClimate.text = viewModel.device?.deviceInfo?.nickName ?: ""
        binding.deviceLocationClimate.text = viewModel.location
    }

    /**
     * view状态监听
     */
    private fun initViewObserve() {

        // Each collector runs in lifecycleScope. Null emissions are skipped, so a chart keeps its
        // last drawing until a real item arrives.
        viewModel.hourlyAnalyticsFlow.onEach {
            it?.let {
                this.drawHourlyAnalytics(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.monthlyAnalyticsFlow.onEach {
            it?.let {
                this.drawMonthlyAnalytics(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.climateAnalyticsFlow.onEach {
            it?.let {
                this.drawClimateAnalytics(it)
            }
        }.launchIn(lifecycleScope)

        // Filter button labels are set only from these view model text flows; picking a popup item
        // does not write the label directly.
        viewModel.filterMonthlyYearTextFlow.onEach {
            binding.filterBtnMonthlyText.setText(it)
        }.launchIn(lifecycleScope)

        viewModel.filterHourlyYearTextFlow.onEach {
            binding.filterBtnHourlyYearText.setText(it)
        }.launchIn(lifecycleScope)

        viewModel.filterHourlyMonthTextFlow.onEach {
            binding.filterBtnHourlyMonthText.setText(it)
        }.launchIn(lifecycleScope)
    }

    /**
     * 单击事件
     */
    private fun initClicks() {
        // 每月分析年筛选按钮
        binding.filterBtnMonthly.throttleClicks().onEach {
            // Switches the button to its open look (up arrow, top-rounded background) while the
            // popup is showing; dismissCallback restores the closed look.
            binding.filterBtnMonthlyIcon.setImageResource(R.drawable.ic_arrow_up_white)
            binding.filterBtnMonthly.setBackgroundResource(R.drawable.bg_gray_top_corner12_666666)
            showFilterListPopup(
                anchorView = binding.filterBtnMonthly,
                dataList = viewModel.filterMonthlyYearList.map {
                    // Each entry is converted to an integer and back to text, so the labels are
                    // plain whole numbers that applyMonthlyFilter can parse back with toInt.
                    it.toInt().toString()
                },
                currentSelectedValue = binding.filterBtnMonthlyText.text.toString(),
                paddingStart = resources.getDimensionPixelSize(R.dimen.dp_12),
                dismissCallback = {
                    resetMonthlyFilterButton(this)
                },
                onItemSelected = {
                    applyMonthlyFilter(this, it)
                }
            )
        }.launchIn(lifecycleScope)

        // 每小时分析年月筛选
        binding.filterBtnHourlyYear.throttleClicks().onEach {
            binding.filterBtnHourlyYearIcon.setImageResource(R.drawable.ic_arrow_up_white)
            binding.filterBtnHourlyYear.setBackgroundResource(R.drawable.bg_gray_top_corner12_666666)
            showFilterListPopup(
                anchorView = binding.filterBtnHourlyYear,
                dataList = viewModel.filterHourlyYearList.map {
                    // Same integer formatting as the monthly years, parsed back by
                    // applyHourlyYearFilter.
                    it.toInt().toString()
                },
                currentSelectedValue = binding.filterBtnHourlyYearText.text.toString(),
                paddingStart = resources.getDimensionPixelSize(R.dimen.dp_12),
                dismissCallback = {
                    resetHourlyYearFilterButton(this)
                },
                onItemSelected = {
                    applyHourlyYearFilter(this, it)
                }
            )
        }.launchIn(lifecycleScope)

        binding.filterBtnHourlyMonth.throttleClicks().onEach {
            binding.filterBtnHourlyMonthIcon.setImageResource(R.drawable.ic_arrow_up_white)
            binding.filterBtnHourlyMonth.setBackgroundResource(R.drawable.bg_gray_top_corner12_666666)
            showFilterListPopup(
                anchorView = binding.filterBtnHourlyMonth,
                dataList = viewModel.filterHourlyMonthList.map {
                    // Months are shown as text from monthNumberToString and converted back by
                    // monthStringToNumber in applyHourlyMonthFilter, so the two must reverse each
                    // other for a selection to round-trip.
                    viewModel.monthNumberToString(it.toInt())
                },
                currentSelectedValue = binding.filterBtnHourlyMonthText.text.toString(),
                paddingStart = resources.getDimensionPixelSize(R.dimen.dp_20),
                dismissCallback = {
                    resetHourlyMonthFilterButton(this)
                },
                onItemSelected = {
                    applyHourlyMonthFilter(this, it)
                }
            )
        }.launchIn(lifecycleScope)

        // 气候分析筛选按钮
        binding.filterBtnClimateWind.throttleClicks().onEach {
            // Tapping the category that is already active does nothing, which avoids a repeat
            // update and restyle.
            if (viewModel.filterClimate != FILTER_CLIMATE_WIND) {
                viewModel.updateClimateFilter(FILTER_CLIMATE_WIND)
                updateFilterClimateBtnSelect(FILTER_CLIMATE_WIND)
            }
        }.launchIn(lifecycleScope)

        binding.filterBtnClimatePrecipitation.throttleClicks().onEach {
            if (viewModel.filterClimate != FILTER_CLIMATE_PRECIPITATION) {
                viewModel.updateClimateFilter(FILTER_CLIMATE_PRECIPITATION)
                updateFilterClimateBtnSelect(FILTER_CLIMATE_PRECIPITATION)
            }
        }.launchIn(lifecycleScope)

        binding.filterBtnClimateTemperature.throttleClicks().onEach {
            if (viewModel.filterClimate != FILTER_CLIMATE_TEMPERATURE) {
                viewModel.updateClimateFilter(FILTER_CLIMATE_TEMPERATURE)
                updateFilterClimateBtnSelect(FILTER_CLIMATE_TEMPERATURE)
            }
        }.launchIn(lifecycleScope)
    }

    /**重置下拉筛选图标*/
    private fun resetMonthlyFilterButton(activity: DataAnalysisActivity) {
        // Restores the closed look: down arrow and fully rounded background. It runs from the
        // popup's dismiss listener, so it fires after an outside tap and also after an item pick.
        activity.binding.filterBtnMonthlyIcon.setImageResource(R.drawable.ic_arrow_down_white)
        activity.binding.filterBtnMonthly.setBackgroundResource(R.drawable.bg_gray_corner12_666666)
    }

    /**应用筛选*/
    private fun applyMonthlyFilter(activity: DataAnalysisActivity, it: String) {
        // toInt throws on non-numeric text. The entries come from the integer-formatted year list,
        // so a picked label parses.
        activity.viewModel.updateMonthlyFilter(it.toInt())
    }

    /**重置下拉筛选图标*/
    private fun resetHourlyYearFilterButton(activity: DataAnalysisActivity) {
        // Closed look for the hourly year button, run on popup dismiss.
        activity.binding.filterBtnHourlyYearIcon.setImageResource(R.drawable.ic_arrow_down_white)
        activity.binding.filterBtnHourlyYear.setBackgroundResource(R.drawable.bg_gray_corner12_666666)
    }

    /**应用筛选*/
    private fun applyHourlyYearFilter(activity: DataAnalysisActivity, it: String) {
        // The picked year text is parsed back to the number it was formatted from in initClicks.
        activity.viewModel.updateHourlyFilterYear(it.toInt())
    }

    /**重置下拉筛选图标*/
    private fun resetHourlyMonthFilterButton(activity: DataAnalysisActivity) {
        // Closed look for the hourly month button, run on popup dismiss.
        activity.binding.filterBtnHourlyMonthIcon.setImageResource(R.drawable.ic_arrow_down_white)
        activity.binding.filterBtnHourlyMonth.setBackgroundResource(R.drawable.bg_gray_corner12_666666)
    }

    /**应用筛选*/
    private fun applyHourlyMonthFilter(activity: DataAnalysisActivity, it: String) {
        // The month label is mapped back to its number before it reaches the view model.
        activity.viewModel.updateHourlyFilterMonth(activity.viewModel.monthStringToNumber(it))
    }

    /**更新气候筛选按钮状态*/
    private fun updateFilterClimateBtnSelect(targetCategory: String) {
        // This colour resource is used as the text colour for both the reset and the selected
        // state, so only the background drawable marks the selected button.
        val bg = R.color.white_cc
        // 重置
        binding.filterBtnClimateWind.setBackgroundResource(R.drawable.bg_gray_corner44_666666)
        binding.filterBtnClimateWind.setTextColor(
            binding.filterBtnClimateWind.resources.getColor(bg, null)
        )

        binding.filterBtnClimatePrecipitation.setBackgroundResource(R.drawable.bg_gray_corner44_666666)
        binding.filterBtnClimatePrecipitation.setTextColor(
            binding.filterBtnClimatePrecipitation.resources.getColor(bg, null)
        )

        binding.filterBtnClimateTemperature.setBackgroundResource(R.drawable.bg_gray_corner44_666666)
        binding.filterBtnClimateTemperature.setTextColor(
            binding.filterBtnClimateTemperature.resources.getColor(bg, null)
        )

        // 选中
        val bgPressed = R.drawable.bg_green_corner44_3c7634

        // Matches the companion constants, the same values passed to
        // viewModel.updateClimateFilter.
        when (targetCategory) {
            FILTER_CLIMATE_WIND -> {
                binding.filterBtnClimateWind.setBackgroundResource(bgPressed)
                binding.filterBtnClimateWind.setTextColor(
                    binding.filterBtnClimateWind.resources.getColor(bg, null)
                )
            }

            FILTER_CLIMATE_PRECIPITATION -> {
                binding.filterBtnClimatePrecipitation.setBackgroundResource(bgPressed)
                binding.filterBtnClimatePrecipitation.setTextColor(
                    binding.filterBtnClimatePrecipitation.resources.getColor(bg, null)
                )
            }

            FILTER_CLIMATE_TEMPERATURE -> {
                binding.filterBtnClimateTemperature.setBackgroundResource(bgPressed)
                binding.filterBtnClimateTemperature.setTextColor(
                    binding.filterBtnClimateTemperature.resources.getColor(bg, null)
                )
            }
        }
    }

    /**
     * 气候分析数据图表绘制
     */
    private fun drawClimateAnalytics(info: UbiaApiType_DeviceAnalyticsAnimalActivityItem) {
        // Both branches call drawColumnChart. The flag passed in is true only on the first call
        // and is cleared right after it.
        if (isFirstDrawClimateAnalytics) {
            drawColumnChart(info, isFirstDrawClimateAnalytics, binding.chartClimate)
            isFirstDrawClimateAnalytics = false
        } else {
            drawColumnChart(info, isFirstDrawClimateAnalytics, binding.chartClimate)
        }
    }

    /**
     * Builds a column chart shared by the climate and hourly charts. Every series becomes rounded,
     * borderless columns on y axis 0. isFirstDraw picks a full draw versus a refresh of the
     * existing chart.
     */
    private fun drawColumnChart(
        info: UbiaApiType_DeviceAnalyticsAnimalActivityItem,
        isFirstDraw: Boolean,
        chartView: AAChartView
    ) {
        // The y axis has an empty title and small light labels; the same setup is repeated in
        // drawMonthlyAnalytics.
        val yAxis = AAYAxis()
            .visible(true)
            .title(AATitle().text(""))
            .labels(
                AALabels()
                    .style(
                        AAStyle()
                            .color(toHexColorString(getColor(R.color.fff6e4)))
                            .fontSize(8f)
                    )
            )

        val seriesElements = mutableListOf<Any>()
        // Colour is chosen by position: series 0 is purple and every later series is green, so
        // with three or more series the later ones share one colour.
        info.series.forEachIndexed { index, s ->
            seriesElements.add(
                AASeriesElement()
                    .name(s.name)
                    .type(AAChartType.Column)
                    .borderWidth(0f)
                    .borderRadius(100f)
                    .yAxis(0)
                    .color(
                        toHexColorString(
                            getColor(
                                if (index == 0) R.color.color_purple_727edc else R.color.color_green_6db264
                            )
                        )
                    )
                    .data(s.data.toTypedArray())
            )

        }

        // The bottom margin of 40 together with the legend offset y of 15 places the legend below
        // the x axis labels; x labels are kept horizontal with rotation 0.
        val options = AAOptions()
            .title(AATitle().text(""))
            .chart(
                AAChart()
                    .backgroundColor(toHexColorString(getColor(R.color.black_333333)))
                    .marginBottom(40f)
            )
            .xAxis(
                AAXAxis()
                    .categories(info.categories.toTypedArray())
                    .labels(
                        AALabels()
                            .style(
                                AAStyle()
                                    .color(toHexColorString(getColor(R.color.fff6e4)))
                                    .fontSize(7f)
                            )
                            .rotation(0f)
                    )
                    .offset(-10f)
            )
            .yAxis(yAxis)
            .series(seriesElements.toTypedArray())
            .legend(
                AALegend()
                    .enabled(true)
                    .y(15f)
                    .itemStyle(
                        AAItemStyle()
                            .color(toHexColorString(getColor(R.color.fff6e4)))
                            .fontSize(7f)
                    )
            )

        // A refresh reuses the chart already drawn in this view; a first draw builds it from these
        // options.
        if (isFirstDraw) {
            chartView.aa_drawChartWithChartOptions(options)
        } else {
            chartView.aa_refreshChartWithChartOptions(options)
        }
    }

    /**
     * 每小时分析数据图表绘制
     */
    private fun drawHourlyAnalytics(info: UbiaApiType_DeviceAnalyticsAnimalActivityItem) {
        // Same draw-then-refresh pattern as the climate chart, using the hourly flag and view.
        if (isFirstDrawHourlyAnalytics) {
            drawColumnChart(info, isFirstDrawHourlyAnalytics, binding.chartHourly)
            isFirstDrawHourlyAnalytics = false
        } else {
            drawColumnChart(info, isFirstDrawHourlyAnalytics, binding.chartHourly)
        }
    }


    /**
     * 每月分析数据图表绘制
     */
    private fun drawMonthlyAnalytics(info: UbiaApiType_DeviceAnalyticsAnimalActivityItem) {
        // The monthly chart differs from drawColumnChart in one way: it splits the series by
        // graph_category into columns and lines on one shared y axis.
        val yAxis = AAYAxis()
            .visible(true)
            .title(AATitle().text(""))
            .labels(
                AALabels()
                    .style(
                        AAStyle()
                            .color(toHexColorString(getColor(R.color.fff6e4)))
                            .fontSize(8f)
                    )
            )

        val seriesElements = mutableListOf<Any>()

        // 分类
        val bars = info.series.filter {
            // Series whose graph_category is neither "bar" nor "line" match neither filter and are
            // not drawn.
            it.graph_category == "bar"
        }
        val lines = info.series.filter {
            it.graph_category == "line"
        }

        // Bars are added before lines whatever their order in info.series, so the series array and
        // legend list every bar first. The colour rule matches drawColumnChart: the first bar is
        // purple and the rest are green.
        bars.forEachIndexed { index, s ->
            seriesElements.add(
                AASeriesElement()
                    .name(s.name)
                    .type(AAChartType.Column)
                    .borderWidth(0f)
                    .borderRadius(100f)
                    .yAxis(0)
                    .color(
                        toHexColorString(
                            getColor(
                                if (index == 0) R.color.color_purple_727edc else R.color.color_green_6db264
                            )
                        )
                    )
                    .data(s.data.toTypedArray())
            )
        }

        // Every line series is orange, 1 wide, without point markers, and shows a value label at
        // each point.
        lines.forEach { s ->
            seriesElements.add(
                AASeriesElement()
                    .name(s.name)
                    .type(AAChartType.Line)
                    .yAxis(0)
                    .color(toHexColorString(getColor(R.color.orange_ffaa00)))
                    .marker(AAMarker().enabled(false))
                    .lineWidth(1f)
                    .dataLabels(
                        AADataLabels()
                            .enabled(true)
                            .style(
                                AAStyle().color(toHexColorString(getColor(R.color.fff6e4)))
                                    .fontSize(9f)
                            )
                    )
                    .data(s.data.toTypedArray())
            )
        }

        // A larger bottom margin (65) and legend offset (18) than the column chart; the x labels
        // get no rotation setting here.
        val options = AAOptions()
            .title(AATitle().text(""))
            .chart(
                AAChart()
                    .backgroundColor(toHexColorString(getColor(R.color.black_333333)))
                    .marginBottom(65f)
            )
            .xAxis(
                AAXAxis()
                    .categories(info.categories.toTypedArray())
                    .labels(
                        AALabels()
                            .style(
                                AAStyle()
                                    .color(toHexColorString(getColor(R.color.fff6e4)))
                                    .fontSize(7f)
                            )
                    )
                    .offset(-9f)
            )
            .yAxis(yAxis)
            .series(seriesElements.toTypedArray())
            .legend(
                AALegend()
                    .enabled(true)
                    .y(18f)
                    .itemStyle(
                        AAItemStyle()
                            .color(toHexColorString(getColor(R.color.fff6e4)))
                            .fontSize(7f)
                    )
            )

        // This chart manages its own first-draw flag inline instead of going through
        // drawColumnChart.
        if (isFirstDrawMonthlyAnalytics) {
            binding.chartMonthly.aa_drawChartWithChartOptions(options)
            isFirstDrawMonthlyAnalytics = false
        } else {
            binding.chartMonthly.aa_refreshChartWithChartOptions(options)
        }
    }

    /**
     * 将 Color Int 转为 Hex Color string
     */
    private fun toHexColorString(argbColor: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so for example 0x80123456 becomes "#123456"
        // and any transparency in the colour is lost.
        return String.format("#%06X", 0xFFFFFF and argbColor)
    }

    // 显示筛选下拉列表
    private fun showFilterListPopup(
        anchorView: View,
        dataList: List<String>,
        currentSelectedValue: String,
        paddingStart: Int,
        dismissCallback: () -> Unit,
        onItemSelected: (String) -> Unit
    ) {
        // The adapter, list and popup all use the anchor's context.
        val context = anchorView.context
        val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(
            context,
            R.layout.item_dropdown,
            dataList
        ) {
            // Highlights the row whose text equals currentSelectedValue with a translucent green.
            // Other rows are explicitly set transparent because a recycled convertView may still
            // carry an earlier highlight.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                if (dataList[position] == currentSelectedValue) {
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.green_663c7634
                        )
                    )
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }

                // Padding is applied on every bind so recycled rows keep the caller's start inset
                // (dp_12 for years, dp_20 for months).
                view.setPaddingRelative(paddingStart, 0, 0, 0)

                return view
            }
        }

        val listView = ListView(context).apply {
            this.adapter = adapter
            background = ContextCompat.getDrawable(this@DataAnalysisActivity, R.drawable.bg_gray_bottom_corner12_999999)
        }

        // With more than three entries the popup is capped at three rows and the list scrolls; for
        // example five years give 3 × dp_60 in pixels, while two years use WRAP_CONTENT.
        val itemHeight = resources.getDimension(R.dimen.dp_60)
        val visibleItemCount = 3
        val popupHeight =
            if (dataList.size > visibleItemCount) (itemHeight * visibleItemCount).toInt() else WRAP_CONTENT
        // The popup is as wide as the anchor button, so the list lines up under it.
        val popupWindow = PopupWindow(listView, anchorView.width, popupHeight)

        // The choice is reported first and the popup is then dismissed; the dismissal fires
        // dismissCallback, which resets the button look.
        listView.setOnItemClickListener { _, _, position, _ ->
            onItemSelected(dataList[position])
            popupWindow.dismiss()
        }

        popupWindow.apply {
            // Focusable plus outside-touchable means a tap outside closes the popup, and that path
            // also runs dismissCallback.
            isClippingEnabled = false
            isOutsideTouchable = true
            isFocusable = true
            setOnDismissListener {
                dismissCallback.invoke()
            }
            // Drops the list directly under the anchor with no offset.
            showAsDropDown(anchorView, 0, 0)
        }
    }

    companion object {
        /**
         * These values are compared with viewModel.filterClimate and passed to updateClimateFilter
         * and updateFilterClimateBtnSelect.
         */
        const val FILTER_CLIMATE_WIND = "wind_force"
        const val FILTER_CLIMATE_PRECIPITATION = "precipitation"
        const val FILTER_CLIMATE_TEMPERATURE = "temperature"
    }
}
