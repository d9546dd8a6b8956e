// Stand-in for AAOptions of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: the whole chart description that AAChartView draws.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

/**
 * Holds only six settings, unlike the library's AAOptions, which also has tooltip and plotOptions;
 * setters return this.
 */
class AAOptions {
    var title: AATitle? = null
    var chart: AAChart? = null
    var xAxis: AAXAxis? = null
    var yAxis: AAYAxis? = null
    var series: Array<out Any?>? = null
    var legend: AALegend? = null

    fun title(prop: AATitle?): AAOptions { title = prop; return this }
    fun chart(prop: AAChart?): AAOptions { chart = prop; return this }
    fun xAxis(prop: AAXAxis?): AAOptions { xAxis = prop; return this }
    fun yAxis(prop: AAYAxis?): AAOptions { yAxis = prop; return this }
    fun series(prop: Array<out Any?>?): AAOptions { series = prop; return this }
    fun legend(prop: AALegend?): AAOptions { legend = prop; return this }
}
