/*
 * Holds the page state for the relay Wi-Fi list and return pages: the scanned list, the network
 * chosen from it, and the SSID the phone is asked to join. The list fragment fills wifiList and
 * picks wifiInfo; the return fragment copies wifiInfo from the shared view model and derives
 * shotSsid.
 */
package cn.sylato.device.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.bean.WifiInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;

public class RelayWifiSetupViewModel extends BaseAbViewModel {
    private final String TAG = "RelayWifiSetupVM@" + Integer.toHexString(hashCode());

    public Device boxDevice;
    public WifiAdmin wifiAdmin;
    /**
     * The list is cleared and refilled in place rather than reassigned.
     */
    public List<WifiInfo> wifiList = new ArrayList<>();
    public WifiInfo wifiInfo;
    public String shotSsid = "";//提示手机需要连接的wifi名称
    public boolean hasGettingWifiList = false;

    public RelayWifiSetupViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void accept(Object o) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
