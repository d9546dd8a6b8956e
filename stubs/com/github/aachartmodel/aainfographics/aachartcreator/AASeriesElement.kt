// Stand-in for AASeriesElement of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: one named series of values, drawn as columns or as a line.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AADataLabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker

/**
 * Keeps only ten series fields, unlike the library's AASeriesElement, which also has dashStyle and
 * stacking; each setter returns this.
 */
class AASeriesElement {
    var name: String? = null
    var type: AAChartType? = null
    var borderWidth: Float? = null
    var borderRadius: Float? = null
    var yAxis: Int? = null
    var color: Any? = null
    var data: Array<out Any?>? = null
    var marker: AAMarker? = null
    var lineWidth: Float? = null
    var dataLabels: AADataLabels? = null

    fun name(prop: String?): AASeriesElement { name = prop; return this }
    fun type(prop: AAChartType?): AASeriesElement { type = prop; return this }
    fun borderWidth(prop: Float?): AASeriesElement { borderWidth = prop; return this }
    fun borderRadius(prop: Float?): AASeriesElement { borderRadius = prop; return this }
    fun yAxis(prop: Int?): AASeriesElement { yAxis = prop; return this }
    fun color(prop: Any?): AASeriesElement { color = prop; return this }
    fun data(prop: Array<out Any?>?): AASeriesElement { data = prop; return this }
    fun marker(prop: AAMarker?): AASeriesElement { marker = prop; return this }
    fun lineWidth(prop: Float?): AASeriesElement { lineWidth = prop; return this }
    fun dataLabels(prop: AADataLabels?): AASeriesElement { dataLabels = prop; return this }
}
