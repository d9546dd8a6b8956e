package cn.sylato.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the phone's Wi-Fi: its state and the network it is connected to.
 */
public class WifiAdmin {
    private final Context context;
    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        this.context = context.getApplicationContext();
        this.mWifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WifiManager's state: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
     */
    public int checkState() {
        return mWifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : mWifiManager.getWifiState();
    }

    /**
     * The phone is connected to Wi-Fi on the 5 GHz band.
     */
    public boolean isWifi5G(Context context) {
        WifiInfo info = info();
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    @SuppressLint("MissingPermission")
    private WifiInfo info() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    /**
     * The connected network's name without the quotes Android puts around it; "<unknown ssid>"
     * when there is none or it may not be read.
     */
    public String getSSID() {
        WifiInfo info = info();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return WifiManager.UNKNOWN_SSID;
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The network name to hand a camera being set up: the connected name, or null when the phone
     * is on no known network.
     */
    public String getSsidForProvisioning() {
        String ssid = getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid) || "0x".equals(ssid)) {
            return null;
        }
        return ssid;
    }

    /**
     * The connected network's id, -1 when not connected.
     */
    public int getNetworkId() {
        WifiInfo info = info();
        return info == null ? -1 : info.getNetworkId();
    }

    /**
     * Whether the phone's current network is Wi-Fi.
     */
    public boolean isWiFiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Whether the phone has a network connection that reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
