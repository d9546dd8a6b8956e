/*
 * Static factory that returns a new Android WifiNetworkSpecifier.Builder on each call.
 */
package cn.sylato.device.ui.relay;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class RelayWifiSpecifierHelper {

    public static WifiNetworkSpecifier.Builder newWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
