// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAItemStyle {
    var color: String? = null
    var fontSize: Float? = null

    fun color(prop: String?): AAItemStyle { color = prop; return this }
    fun fontSize(prop: Float?): AAItemStyle { fontSize = prop; return this }
}
