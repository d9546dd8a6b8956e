/*
 * Wraps a HandlerThread that starts as soon as it is built, so its looper can feed Handlers right
 * away.
 */
package com.torleren.ble

import android.os.HandlerThread
import android.os.Looper

/**
 * 类似于java中的线程概念
 */
class LooperThread {
    // 内部所使用线程
    val handlerThread: HandlerThread

    /**
     * Passes a timestamped name, which the main constructor keeps because it is not blank; a null
     * or blank name passed there gets the same monitor_ plus epoch-milliseconds default.
     */
    constructor() : this(name = "monitor_${System.currentTimeMillis()}")

    /**
     * 构造一个线程并启动
     * @param name 线程的名称
     */
    constructor(name: String?) {
        // 名称为空时使用默认名称
        val path = if (name.isNullOrBlank()) {
            "monitor_${System.currentTimeMillis()}"
        } else {
            name
        }
        handlerThread = HandlerThread(path) // 创建对象
        handlerThread.start()// 启动线程
    }

    /**
     * 返回looper对象
     */
    val looper: Looper get() {
        return handlerThread.looper
    }

}
