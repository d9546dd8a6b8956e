// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAChart {
    /** A color int or a "#rrggbb" string. */
    var backgroundColor: Any? = null
    var marginBottom: Float? = null

    fun backgroundColor(prop: Any?): AAChart { backgroundColor = prop; return this }
    fun marginBottom(prop: Float?): AAChart { marginBottom = prop; return this }
}
