// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AATitle {
    var text: String? = null

    fun text(prop: String?): AATitle { text = prop; return this }
}
