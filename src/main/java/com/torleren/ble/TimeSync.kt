package com.torleren.ble

import android.os.SystemClock
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeSync {
    private var isCalibrated = false
    private var nanoOffsetMillis: Long = 0L
    private val dateFormat = object : ThreadLocal<DateFormat>() {
        // Kept per thread because SimpleDateFormat is not safe to share across threads.
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
    }

    @JvmStatic
    fun formatDate(date: Date): String {
        return dateFormat.get()?.format(date) ?: ""
    }


    /**
     * Get the calibrated time.
     * If the calibrated time is not available, return the current system time.
     */
    @Synchronized
    fun getCalibratedTime(): Long {
        return if (!isCalibrated) {
            System.currentTimeMillis()
        } else {
            // Derived from the monotonic clock, so changes to the wall clock after calibration
            // have no effect. For example, with server 1,000,000 ms at elapsed 400 ms, the offset
            // is 999,600, and elapsed 1,400 gives 1,000,600.
            SystemClock.elapsedRealtime() + nanoOffsetMillis
        }
    }


    /**
     * Calibrate the time synchronization.
     */
    @Synchronized
    fun calibrate(httpServerTime: Long) {
        // Despite the name, the offset is in milliseconds, the difference between server epoch
        // time and elapsed time since boot.
        nanoOffsetMillis = httpServerTime - SystemClock.elapsedRealtime()
        isCalibrated = true
    }

    /**
     * Get the calibrated time in seconds.
     */
    @Synchronized
    fun getCalibratedSeconds(): Long {
        // Integer division truncates toward zero, so 1,999 ms gives 1 second.
        return getCalibratedTime() / 1000
    }
}
