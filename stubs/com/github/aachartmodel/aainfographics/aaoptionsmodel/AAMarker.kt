// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAMarker {
    var enabled: Boolean? = null

    fun enabled(prop: Boolean?): AAMarker { enabled = prop; return this }
}
