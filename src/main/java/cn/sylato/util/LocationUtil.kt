/*
 * Fetches the phone's position once and passes latitude and longitude to successCallback, or calls
 * errorCallback instead. A permission check runs first. If Google services are supported, the
 * fused provider's cached last location is used and the method returns. Otherwise a one-shot AMap
 * client requests a fresh high-accuracy fix, converts it through MapUtils.gcj02ToWgs84ToLatLng,
 * and destroys itself inside its own listener.
 */
package cn.sylato.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import cn.sylato.mv.utils.UbiaAppUtils
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.gms.location.LocationServices
import com.sylato.util.MapUtils

object LocationUtil {

    /**
     * 实时获取手机当前定位，有则返回经纬度，没有则报错返回
     */
    @SuppressLint
    fun getCurrentMobileLocation(
        context: Context,
        successCallback: (Double, Double) -> Unit,
        errorCallback: () -> Unit
    ) {

        // Both fine and coarse permissions are passed to isGranted, so missing either one ends
        // here with errorCallback, and no client is created.
        if (!(PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        ) {
            errorCallback()
            return
        }

        if (UbiaAppUtils.isSupportGoogle(context)) {
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            // lastLocation returns a cached fix rather than making a new request, so a device with
            // no cached location reaches errorCallback through the null branch, not through the
            // failure listener.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                // 没有缓存的定位时返回 null
                if (it != null) {
                    successCallback(it.latitude, it.longitude)
                } else {
                    errorCallback()
                }
            }.addOnFailureListener {
                errorCallback()
            }
            // This return keeps the AMap path below from also starting, which would fire a second
            // callback.
            return
        }

        //初始化client
        var locationClient: AMapLocationClient? = AMapLocationClient(context)
        val locationOption = AMapLocationClientOption()

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //获取一次定位结果：
        locationOption.isOnceLocation = true
        // 设置是否返回最新的定位数据
        locationOption.isOnceLocationLatest = true
        //获取地址信息：
        locationOption.isNeedAddress = true

        // The timeout is in milliseconds: 20 * 1000 = 20000 ms.
        locationOption.httpTimeOut = (20 * 1000).toLong() // 20秒。
        //给定位客户端对象设置定位参数
        locationClient!!.setLocationOption(locationOption)
        //设置定位回调监听，用于接收异步返回的定位结果，参数是AMapLocation类型。
        locationClient.setLocationListener { aMapLocation ->
            if (aMapLocation != null) {
                // An errorCode of 0 is AMap's success value; any other code goes to errorCallback.
                if (aMapLocation.errorCode == 0) {
                    // Longitude is passed first here, while the result's latitude is handed to
                    // successCallback first, matching its (latitude, longitude) order.
                    val latLng = MapUtils.gcj02ToWgs84ToLatLng(
                        aMapLocation.longitude,
                        aMapLocation.latitude
                    )
                    successCallback(latLng.latitude, latLng.longitude)
                } else {
                    errorCallback()
                }
            } else {
                errorCallback()
            }
            //销毁掉定位
            locationClient.onDestroy()
        }
        // The option and listener are set before starting, so the single result reaches the
        // listener, and only that listener destroys the client.
        locationClient.startLocation()
    }
}
