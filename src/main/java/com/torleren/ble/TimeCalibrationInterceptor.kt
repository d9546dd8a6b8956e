/*
 * Times each OkHttp call and passes the response's Date header to TimeSync.calibrate. It does this
 * only when that round trip is the shortest seen so far, so the clock offset always comes from the
 * least delayed response.
 */
package com.torleren.ble

import com.torleren.monitor.util.LogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimeCalibrationInterceptor() : Interceptor {
    /**
     * Starts at Long.MAX_VALUE, so the first response that carries a Date header always
     * calibrates.
     */
    private var minRoundTripNanos: Long = Long.MAX_VALUE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val duration = System.nanoTime() - start
        val dateHeader = response.headers.getDate("date")
        // Locked because concurrent calls share the minimum. For example, round trips of 80 ms and
        // then 120 ms calibrate only once, and a response without a Date header changes nothing.
        synchronized(this) { if (duration < minRoundTripNanos && dateHeader != null) {
            LogUtil.d(
                "TimeCalibrationInterceptor",
                "calibration(): ${TimeSync.formatDate(dateHeader)}"
            )
            TimeSync.calibrate(dateHeader.time)
            minRoundTripNanos = duration
        } }
        return response
    }

}
