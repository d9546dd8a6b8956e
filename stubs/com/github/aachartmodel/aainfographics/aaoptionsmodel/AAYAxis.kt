// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAYAxis {
    var visible: Boolean? = null
    var title: AATitle? = null
    var labels: AALabels? = null

    fun visible(prop: Boolean?): AAYAxis { visible = prop; return this }
    fun title(prop: AATitle?): AAYAxis { title = prop; return this }
    fun labels(prop: AALabels?): AAYAxis { labels = prop; return this }
}
