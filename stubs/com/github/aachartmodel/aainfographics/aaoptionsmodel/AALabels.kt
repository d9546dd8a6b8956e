// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AALabels {
    var style: AAStyle? = null
    var rotation: Float? = null

    fun style(prop: AAStyle?): AALabels { style = prop; return this }
    fun rotation(prop: Float?): AALabels { rotation = prop; return this }
}
