/*
 * View and Flow extensions: rounded-corner clipping through an outline provider, resizing through
 * the view's existing layout params, and click throttling. The throttling feeds flowbinding's
 * click stream through a time-window filter. JvmName sets the class name that Java callers use.
 */
@file:JvmName("KotlinExtKt")

package cn.sylato.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import reactivecircus.flowbinding.android.view.clicks

/**
 * 设置RoundRect
 * @param radius Float 单位像素
 */
fun View.setClipRoundRect(radius: Float) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is read from the view's current size each time, so the clip follows
            // resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    this.clipToOutline = true
}

/**
 * 设置控件的宽和高
 */
fun View.setSize(width: Int, height: Int) {
    // The view must already have layout params; reassigning them calls setLayoutParams, which
    // requests a new layout, whereas only changing the fields would not.
    layoutParams.apply {
        this.width = width
        this.height = height
        layoutParams = this
    }
}

/**
 * 设置控件的高
 */
fun View.setViewHeight(height: Int) {
    layoutParams.apply {
        this.height = height
        layoutParams = this
    }
}

/**
 * 设置控件的宽
 */
fun View.setViewWidth(width: Int) {
    layoutParams.apply {
        this.width = width
        layoutParams = this
    }
}

/**
 * 防抖方法扩展
 *
 * 携程Flow实现
 */
fun View.throttleClicks(periodMillis: Long = 500L): Flow<Unit> {
    // Defaults to 500 ms between accepted clicks.
    return this.clicks().throttleFirst(periodMillis)
}

//带防抖动功能的Flow扩展，周期内只发送第一个值
fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> {
    // A zero or negative period throws IllegalArgumentException.
    require(periodMillis > 0)
    return flow {
        // Each collector has its own lastTime starting at 0, so its first value always passes.
        // Example with period 500: values at 1000, 1300 and 1600 ms emit, drop (300<500) and emit
        // (600 since the last pass).
        var lastTime = 0L
        collect { value ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTime >= periodMillis) {
                lastTime = currentTime
                emit(value)
            }
        }
    }
}
