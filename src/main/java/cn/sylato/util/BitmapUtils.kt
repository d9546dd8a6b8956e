/*
 * Bitmap helpers. One draws a drawable resource into a new bitmap of a given size; the other crops
 * a bitmap into a circle. The circle crop paints an anti-aliased black disc, then draws the source
 * with SRC_IN so the source only shows inside the disc, scaled to cover the whole square.
 */
package cn.sylato.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.core.content.ContextCompat

import kotlin.math.max

object BitmapUtils {

    fun getBitmapFromVectorDrawable(
        context: Context,
        drawableId: Int,
        width: Int,
        height: Int,
    ): Bitmap? {
        // Returns null when the resource can't be loaded; width and height must be positive, or
        // createBitmap throws.
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds span the whole bitmap, so the drawable is stretched to fill it.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 将图片裁成圆形图片
     *
     * @param targetDiameter 圆形图片直径，默认使用原图宽高中的较小值
     */
    fun Bitmap.getCircleBitmap(targetDiameter: Int = -1): Bitmap {
        // Any value of 0 or less picks the shorter side of the source.
        val d = if (targetDiameter > 0) targetDiameter else this.width.coerceAtMost(this.height)
        val output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint)

        // SRC_IN keeps source pixels only where the disc already painted alpha, which masks out
        // the corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Taking the larger ratio makes the image cover the circle, e.g. a 200x100 source with
        // d=100 keeps scale 1.0, x=-50, so both sides are trimmed equally.
        val scale = max(d / this.width.toFloat(), d / this.height.toFloat())
        val scaleWidth = (scale * this.width)
        val scaleHeight = (scale * this.height)
        val x = (d - scaleWidth) / 2
        val y = (d - scaleHeight) / 2
        canvas.drawBitmap(this, null, RectF(x, y, x + scaleWidth, y + scaleHeight), paint)
        return output
    }
}
