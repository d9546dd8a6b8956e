// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AADataLabels {
    var enabled: Boolean? = null
    var style: AAStyle? = null

    fun enabled(prop: Boolean?): AADataLabels { enabled = prop; return this }
    fun style(prop: AAStyle?): AADataLabels { style = prop; return this }
}
