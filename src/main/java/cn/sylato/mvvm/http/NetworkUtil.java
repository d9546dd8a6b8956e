package cn.sylato.mvvm.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * State of the phone's network.
 */
public class NetworkUtil {

    /** The phone has a connected network. */
    public static boolean isNetworkConnectOk() {
        return NetworkUtils.isConnected();
    }

    /** The active network of the context's phone can reach the internet. */
    public static boolean isNetworkAvailable2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The phone's Wi-Fi is connected on the 5 GHz band. */
    public static boolean is5GHz(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        int frequency = info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }
}
