/*
 * Backs the zone settings screen that shows the device's live video. On resume it starts the video
 * stream, starts the device client and asks the advanced settings for the motion-detection
 * rectangle. On pause it stops the video, and on destroy it clears the device's autoSleepTime and
 * removes the settings handler. RxBus client status and login events are turned into UI reactions:
 * a status change resets the reconnect count or raises the disconnect dialog event, and a login
 * asks for the rectangle again. The device, its settings and the LivePlayerManager are set from
 * outside and must be in place before the screen resumes.
 */
package cn.sylato.device;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceSettingZoneViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * Set through setLivePlayerManager; onResume and onPause use it whenever device is set.
     */
    private LivePlayerManager livePlayerManager;
    public String uid;
    public int camType;
    /**
     * Stream index used on resume for devices of type 19; all other types start index 0.
     */
    public int incarCameraIndex;
    public String mDevUID;
    public Device device;
    public AdvancedSettings advancedSettings;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public DeviceSettingZoneViewModel(@NonNull Application application) {
        super(application);
        LogUtils.dTag(TAG, "initViewObservableSubLiveData this=" + this);
    }




    /**
     * 初始化ViewModel的ImageView 和 TextView的监听者们
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {

        // 断开连接框
        public SingleLiveEvent<Void> showDisconnectDialogEvent = new SingleLiveEvent<>();


    }

    public void setLivePlayerManager(LivePlayerManager livePlayerManager) {
        this.livePlayerManager = livePlayerManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy()");
        // autoSleepTime is reset and the settings handler removed only when a device was bound.
        // The device's advancedSettings is null-checked separately before removeHandler.
        if (device != null) {
            device.deviceInfo.autoSleepTime = 0;
            if (device.advancedSettings != null) {
                device.advancedSettings.removeHandler();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause()");
        if (device != null) {
            livePlayerManager.stopVideo("DeviceSettingZoneViewModel#onPause()");
        }
    }

    @Override
    public void onResume() {
        // The video, the client and the rectangle request all start before super.onResume; nothing
        // starts when no device is bound.
        LogUtils.dTag(TAG, "onResume()");
        if (device != null) {
            if (device.deviceInfo.deviceType == 19) {
                livePlayerManager.startVideo(incarCameraIndex, "DeviceSettingZoneViewModel#onResume()");
            } else {
                livePlayerManager.startVideo(0, "DeviceSettingZoneViewModel#onResume()");
            }
            device.startClient(true, true);
            // This reads this view model's advancedSettings, so that field must be set along with
            // device.
            advancedSettings.getMoveDetRect();
        }
        super.onResume();
    }


    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.dTag(TAG, "registerRxBus()");
        // Both subscriptions deliver on the main thread and forward the event fields to the
        // handlers below.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clientStatusCB -> {
                    DeviceStateCallbackToUiInterface(clientStatusCB.getDid(), clientStatusCB.getSid(), clientStatusCB.getState());
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clientLoginCB -> {
                    DeviceLoginCallbackToUiInterface(clientLoginCB.getDid(), clientLoginCB.getFunction(), clientLoginCB.getEx_function_1(), clientLoginCB.getIccid());
                }));
    }



    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if (device == null)
            return;
        // Events for other uids are ignored. For this device, states -2010 and -2005 change
        // nothing, and 3, 4 and 5 reset the auto-reconnect count to 0. Any other state, for
        // example -1, raises showDisconnectDialogEvent only while isOnActive is true.
        if (did.equals(device.getUid())) {
            switch (state) {
                case -2010:
                case -2005:
                    break;
                case 3://登陆源端成功
                    LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                    if (device != null) {
                        device.setAutoReconnectCount(0);
                    }
                    break;
                case 4:
                    LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                    if (device != null) {
                        device.setAutoReconnectCount(0);
                    }
                    break;
                case 5:
                    LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                    if (device != null) {
                        device.setAutoReconnectCount(0);
                    }
                    break;
                default:
                    LogUtils.dTag(TAG, " CLI default ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + device.getSid());
                    // isOnActive comes from the base class; while it is false the state is only
                    // logged.
                    if (isOnActive) {
                        uc.showDisconnectDialogEvent.call();
                    }
                    break;
            }
        }
    }

    public void DeviceLoginCallbackToUiInterface(String did, final byte[] function, final byte[] ex_function_1, final String iccid) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");
        // Each login event received asks the settings for the rectangle again.
        advancedSettings.getMoveDetRect();
    }

}
