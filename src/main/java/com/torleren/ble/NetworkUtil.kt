/*
 * Classifies the device's current connection as "WIFI", "LAN", "2G", "3G", "4G", "5G" or
 * "UNKNOWN". It also separately reports whether the active network has an Ethernet, Wi-Fi or
 * cellular transport. From Android Q on, getNetworkType reads the active network's capabilities;
 * before Q it queries per-type NetworkInfo. On both paths the mobile generation comes from
 * TelephonyManager and needs READ_PHONE_STATE, without which the result is "UNKNOWN". A shared
 * instance is reached through HOLDER, whose Holder hands the constructor to LazyInstance.
 */
package com.torleren.ble

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.torleren.monitor.util.LogUtil

class NetworkUtil(context: Context) {
    /**
     * Only the application context is kept, for the permission checks; the two system services are
     * fetched from the context passed in.
     */
    private val context: Context = context.applicationContext
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    companion object {
        val HOLDER = Holder()
    }

    fun getNetworkType(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // No active network, or no capabilities for it, ends the whole method with "UNKNOWN".
            val cap = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return "UNKNOWN"
            // Wi-Fi is checked before Ethernet here, so a network reporting both is labelled
            // "WIFI"; the pre-Q path checks Ethernet first.
            when {
                cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "LAN"
                else -> {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    )
                    val isGranted = permissionStatus == PackageManager.PERMISSION_GRANTED
                    // Without the permission the method returns "UNKNOWN" before touching
                    // TelephonyManager.
                    if (!isGranted) {
                        LogUtil.w("NetworkUtil", "Above29 No READ_PHONE_STATE Permission, returning UNKNOWN for cellular network")
                        cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        return "UNKNOWN"
                    }

                    var networkType = -1
                    try {
                        // dataNetworkType is used from R on; on Q the deprecated networkType
                        // getter is called instead.
                        networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            telephonyManager.dataNetworkType
                        } else {
                            @Suppress("DEPRECATION")
                            telephonyManager.networkType
                        }
                        LogUtil.d("NetworkUtil", "networkType = $networkType")
                        // The value of this when becomes the value of the try, and so the method's
                        // result. For example, NETWORK_TYPE_NR gives "5G", NETWORK_TYPE_HSPAP
                        // gives "3G", and any code not listed gives "UNKNOWN".
                        when (networkType) {
                            // 19 is the hidden LTE carrier aggregation type
                            TelephonyManager.NETWORK_TYPE_LTE, 19 -> "4G"
                            TelephonyManager.NETWORK_TYPE_NR -> "5G"
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                            else -> "UNKNOWN"
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException and any other exception are logged with different
                        // messages; both make the result "UNKNOWN".
                        LogUtil.e("NetworkUtil", "Failed to get network type: ", e)
                        "UNKNOWN"
                    } catch (e: Exception) {
                        LogUtil.e("NetworkUtil", "Unexpected error getting network type: ", e)
                        "UNKNOWN"
                    }
                }
            }
        } else {
            // Before Q each connection type is looked up on its own, and a CONNECTING state counts
            // the same as CONNECTED.
            val ethernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (ethernet != null && ethernet.state != null && (ethernet.state == NetworkInfo.State.CONNECTED || ethernet.state == NetworkInfo.State.CONNECTING)
            ) {
                return "LAN"
            }
            // Wi-Fi is considered only when Ethernet is neither connected nor connecting.
            val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifi != null && wifi.state != null && (wifi.state == NetworkInfo.State.CONNECTED || wifi.state == NetworkInfo.State.CONNECTING)
            ) {
                return "WIFI"
            }
            val permissionStatus = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            )
            val isGranted = permissionStatus == PackageManager.PERMISSION_GRANTED
            // Same permission rule as the Q-and-later path: no READ_PHONE_STATE means "UNKNOWN".
            if (!isGranted) {
                LogUtil.w("NetworkUtil", "No READ_PHONE_STATE Permission, returning UNKNOWN for mobile network")
                return "UNKNOWN"
            }
            var networkType = -1
            try {
                @Suppress("DEPRECATION")
                networkType = telephonyManager.networkType
                LogUtil.d("NetworkUtil", "networkType = $networkType")
                // This table matches the one in the Q-and-later path, so a change to the mapping
                // has to be made in both places.
                when (networkType) {
                    // 19 is the hidden LTE carrier aggregation type
                    TelephonyManager.NETWORK_TYPE_LTE, 19 -> "4G"
                    TelephonyManager.NETWORK_TYPE_NR -> "5G"
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                    else -> "UNKNOWN"
                }
            } catch (e: SecurityException) {
                LogUtil.e("NetworkUtil", "Failed to get network type: ", e)
                "UNKNOWN"
            } catch (e: Exception) {
                LogUtil.e("NetworkUtil", "Unexpected error getting network type: ", e)
                "UNKNOWN"
            }
        }
    }

    /**
     * Only the transport type is checked, not whether the network has validated internet access;
     * an active network with none of these three transports gives false.
     */
    fun hasNetworkConnection(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Holder passes the NetworkUtil constructor to LazyInstance, with Context as its argument
     * type.
     */
    class Holder : LazyInstance<NetworkUtil, Context>(::NetworkUtil)
}
