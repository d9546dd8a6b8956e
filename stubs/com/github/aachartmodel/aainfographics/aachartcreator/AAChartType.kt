// Stand-in for AAChartType of AAChartCore-Kotlin (not served by any registry): the series kinds the app draws.
package com.github.aachartmodel.aainfographics.aachartcreator

enum class AAChartType {
    Column,
    Line
}
