/*
 * Wraps Bluetooth LE scanning and advertising control behind one lazily created, process-wide
 * instance. Each scan method first asks BleAdvertisingModel's settings whether a scan is running.
 * It then calls the static BleManager start or stop operations to match. Failure reports go
 * straight to SetupUtil.
 */
package cn.sylato.device.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.bean.AddDevFailBean;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.base.BaseModel;
import cn.sylato.util.SetupUtil;

import com.blankj.utilcode.util.LogUtils;

public class DeviceRepository extends BaseModel {
    private static final String TAG = "DeviceRepository";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static DeviceRepository INSTANCE;


    private DeviceRepository() {

    }

    @VisibleForTesting
    public static void destroyInstance(){
        // Clears only the cached reference; the next getInstance call builds a fresh repository.
        INSTANCE = null;
    }

    public static DeviceRepository getInstance(){
        if (INSTANCE == null){
            synchronized (DeviceRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new DeviceRepository();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Reports a failed add-device attempt to the server log.
     */
    public void updateLog(AddDevFailBean failBean) {
        SetupUtil.updateBeanLog(failBean);
    }

    public void releaseBle(){
        LogUtils.iTag(TAG,"releaseBle==================");
        BleAdvertisingModel.getInstance().releseBlueToothScanner();
        BleManager.onDestroy();
    }

    public void startScanBle() {
        // When a scan is already running it is stopped, then restarted 100 ms later on a pool
        // thread, so the caller itself never sleeps; otherwise the scan starts at once.
        if(BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()){
            BleManager.stopScanBle();
            ThreadUtil.startInPool(() -> {
                try {
                    Thread.sleep(100);
                    BleManager.startScanBle();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

        }else{
            BleManager.startScanBle();
        }


    }

    public void startScanBleCheck() {
        try {
            // Unlike startScanBle, a running scan is left alone, and any exception here is printed
            // and swallowed.
            boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
            LogUtils.dTag(TAG,"startScanBleCheck，isScan =" + isScan);
            if(!isScan){
                BleManager.startScanBle();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void stopBleScan() {
        if(BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()){
            BleManager.stopScanBle();
        }
    }

    public void stopBleScanAdvert() {
        if(BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()){
            BleManager.stopScanBle();
        }
        // Advertising is stopped whether or not a scan was running.
        BleManager.stopAdvertising();
    }
}
