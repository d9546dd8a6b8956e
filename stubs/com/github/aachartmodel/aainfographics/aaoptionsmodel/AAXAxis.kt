// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAXAxis {
    var categories: Array<out String>? = null
    var labels: AALabels? = null
    var offset: Float? = null

    fun categories(prop: Array<out String>?): AAXAxis { categories = prop; return this }
    fun labels(prop: AALabels?): AAXAxis { labels = prop; return this }
    fun offset(prop: Float?): AAXAxis { offset = prop; return this }
}
