// Stand-in for the options model of AAChartCore-Kotlin (not served by any registry).
// Written from the app's calls: builder-style setters whose values AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAStyle {
    var color: String? = null
    var fontSize: Float? = null

    fun color(prop: String?): AAStyle { color = prop; return this }
    fun fontSize(prop: Float?): AAStyle { fontSize = prop; return this }
}
