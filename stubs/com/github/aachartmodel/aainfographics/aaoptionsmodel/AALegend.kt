// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AALegend {
    var enabled: Boolean? = null
    var y: Float? = null
    var itemStyle: AAItemStyle? = null

    fun enabled(prop: Boolean?): AALegend { enabled = prop; return this }
    fun y(prop: Float?): AALegend { y = prop; return this }
    fun itemStyle(prop: AAItemStyle?): AALegend { itemStyle = prop; return this }
}
