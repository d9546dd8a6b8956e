// Stand-in for AAChartView of AAChartCore-Kotlin (not served by any registry; the real one renders
// in a WebView). Written from the app's calls: draws the options natively as plain column groups
// and lines over the x-axis categories, with y-axis values, data labels and a legend.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle

class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var options: AAOptions? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    /**
     * The library's AAChartView updates an existing chart in its WebView; this stub just stores
     * the options and redraws everything, exactly as aa_drawChartWithChartOptions does.
     */
    fun aa_refreshChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    /**
     * AAChartCore also takes gradient colour objects, but this stub reads only Int values and
     * colour strings, so a gradient is drawn in the fallback colour.
     */
    private fun parseColor(value: Any?, fallback: Int): Int = when (value) {
        is Int -> value
        is String -> try { Color.parseColor(value) } catch (e: IllegalArgumentException) { fallback }
        else -> fallback
    }

    private fun applyStyle(style: AAStyle?, fallbackColor: Int) {
        textPaint.color = parseColor(style?.color, fallbackColor)
        textPaint.textSize = (style?.fontSize ?: 11f) * density
    }

    private fun Any?.toFloatValue(): Float? = (this as? Number)?.toFloat()

    /**
     * Unlike the library's chart, this stub has no animation and no touch tooltips, and it draws
     * any series that is not a line as columns.
     */
    override fun onDraw(canvas: Canvas) {
        val opts = options ?: return
        canvas.drawColor(parseColor(opts.chart?.backgroundColor, Color.TRANSPARENT))
        val series = opts.series?.filterIsInstance<AASeriesElement>().orEmpty()
        val categories = opts.xAxis?.categories.orEmpty()
        val count = maxOf(categories.size, series.maxOfOrNull { it.data?.size ?: 0 } ?: 0)
        if (count == 0) return

        val maxValue = series.flatMap { it.data.orEmpty().mapNotNull { v -> v.toFloatValue() } }
            .maxOrNull()?.takeIf { it > 0f } ?: 1f
        val legendOn = opts.legend?.enabled == true && series.isNotEmpty()
        val bottomMargin = (opts.chart?.marginBottom ?: 40f) * density
        val yLabelsOn = opts.yAxis?.visible != false
        applyStyle(opts.yAxis?.labels?.style, Color.GRAY)
        val left = if (yLabelsOn) textPaint.measureText(formatValue(maxValue)) + 8 * density else 8 * density
        val top = 12 * density
        val right = width - 8 * density
        val bottom = height - bottomMargin
        if (right <= left || bottom <= top) return

        // Y axis: 0, half and max.
        if (yLabelsOn) {
            textPaint.textAlign = Paint.Align.RIGHT
            for (f in floatArrayOf(0f, 0.5f, 1f)) {
                val y = bottom - (bottom - top) * f
                canvas.drawText(formatValue(maxValue * f), left - 4 * density, y + textPaint.textSize / 3, textPaint)
            }
        }

        val slot = (right - left) / count
        val columns = series.filter { it.type != AAChartType.Line }
        val lines = series.filter { it.type == AAChartType.Line }

        // Columns, grouped per category.
        val barWidth = slot * 0.7f / maxOf(columns.size, 1)
        columns.forEachIndexed { s, element ->
            paint.style = Paint.Style.FILL
            paint.color = parseColor(element.color, Color.BLUE)
            val radius = minOf(element.borderRadius ?: 0f, barWidth / 2f)
            element.data.orEmpty().forEachIndexed { i, v ->
                val value = v.toFloatValue() ?: return@forEachIndexed
                val x = left + slot * i + slot * 0.15f + barWidth * s
                val y = bottom - (bottom - top) * value / maxValue
                canvas.drawRoundRect(RectF(x, y, x + barWidth, bottom), radius, radius, paint)
            }
        }

        // Lines, through the middle of each category.
        lines.forEach { element ->
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = (element.lineWidth ?: 2f) * density
            paint.color = parseColor(element.color, Color.RED)
            val path = Path()
            var started = false
            val labelsOn = element.dataLabels?.enabled == true
            applyStyle(element.dataLabels?.style, Color.GRAY)
            textPaint.textAlign = Paint.Align.CENTER
            element.data.orEmpty().forEachIndexed { i, v ->
                val value = v.toFloatValue() ?: return@forEachIndexed
                val x = left + slot * (i + 0.5f)
                val y = bottom - (bottom - top) * value / maxValue
                if (started) path.lineTo(x, y) else path.moveTo(x, y)
                started = true
                if (element.marker?.enabled != false) {
                    canvas.drawCircle(x, y, 2 * density, paint)
                }
                if (labelsOn) canvas.drawText(formatValue(value), x, y - 4 * density, textPaint)
            }
            canvas.drawPath(path, paint)
        }

        // Category labels under the plot.
        applyStyle(opts.xAxis?.labels?.style, Color.GRAY)
        textPaint.textAlign = Paint.Align.CENTER
        val labelY = bottom + textPaint.textSize + 4 * density - (opts.xAxis?.offset ?: 0f) * density
        categories.forEachIndexed { i, name ->
            canvas.drawText(name, left + slot * (i + 0.5f), labelY, textPaint)
        }

        // Legend: a colour square and the name of each series.
        if (legendOn) {
            val legend = opts.legend!!
            applyStyle(legend.itemStyle?.let { AAStyle().color(it.color).fontSize(it.fontSize) }, Color.GRAY)
            textPaint.textAlign = Paint.Align.LEFT
            val legendY = height - (legend.y ?: 0f) * density / 2f - 4 * density
            val box = textPaint.textSize * 0.8f
            val total = series.sumOf { (box + 4 * density + textPaint.measureText(it.name.orEmpty()) + 12 * density).toDouble() }.toFloat()
            var x = (width - total) / 2f
            series.forEach { element ->
                paint.style = Paint.Style.FILL
                paint.color = parseColor(element.color, Color.GRAY)
                canvas.drawRect(x, legendY - box, x + box, legendY, paint)
                x += box + 4 * density
                canvas.drawText(element.name.orEmpty(), x, legendY, textPaint)
                x += textPaint.measureText(element.name.orEmpty()) + 12 * density
            }
        }
    }

    private fun formatValue(value: Float): String =
        if (value == value.toInt().toFloat()) value.toInt().toString() else String.format("%.1f", value)
}
