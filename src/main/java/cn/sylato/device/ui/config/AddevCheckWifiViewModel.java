/*
 * Holds the state for the step of the add-device flow that checks the Wi-Fi and shows how the
 * device looks. It keeps the device flags as public fields that other code reads and writes
 * directly. It can raise the music stream to half volume and later put back the earlier level. It
 * fetches the help document for a device and fills imageAppearance and currDevice from the first
 * returned item. It reports the outcome through reflashImageData, and onDestroy puts the volume
 * back.
 */
package cn.sylato.device.ui.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import voice.encoder.VoicePlayer;

/**
 * Most state is plain public fields with no accessors, and the two MutableLiveData fields carry
 * signals to observers.
 */
public class  AddevCheckWifiViewModel extends BaseAbViewModel<DeviceRepository> {

    private static final String TAG = "ConnectWifiVM";

    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData();

    public Device currDevice;

    public boolean is4G = false;
    public String scanResultString = null;
    public String selectUidStr;
    public int scanDevType = -1;
    public String apn;

    public boolean is5gWifiDevice = false; //表示是否是5G wifi的设备
    public boolean isBle = false;
    public String deviceShapeId; //设备外观id
    public long deviceShapeId_Long = 0;

    public LocalInfo localInfo;

    public VoicePlayer player;
    /**
     * The music-stream level saved just before autoSetAudioVolumn changes it, and the value
     * restoreAudioVolume writes back.
     */
    public int lastVolume;
    /**
     * Once set to true it stays true, so any later restoreAudioVolume call is allowed to put the
     * level back.
     */
    private boolean volumeAutoSet = false;

    public DeviceImageBean imageAppearance;

    /**
     * Posts true once the image URLs and device info are filled, and false on empty data, a
     * nonzero code, an exception or a request failure.
     */
    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData();

    private DeviceRepository mRepository;

    public AddevCheckWifiViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        this.mRepository = repository;
    }

    /**
     * Saves the current level and then sets half the maximum using integer division. For example,
     * a maximum of 15 and a current level of 11 store 11 and set 7. A second call would store the
     * halved level as lastVolume.
     */
    public void autoSetAudioVolumn() {
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        lastVolume = currVolume;
        volumeAutoSet = true;
        currVolume = maxVolume / 2;

        Log.d(TAG, "maxvolume=" + maxVolume +":" + currVolume + ",mlastVolume=" + lastVolume);
        // Flag 0 changes the level without showing the system volume UI.
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
    }

    public void restoreAudioVolume() {
        // The half mark is computed the same way as in autoSetAudioVolumn, so the two values can
        // match exactly.
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        Log.d(TAG, "currVolume=" + currVolume +",lastVolume=" + lastVolume);
        // The level is restored only while the stream still sits at exactly the half mark set
        // above; if the user moved the volume in the meantime, their choice is kept. If
        // autoSetAudioVolumn was never called, nothing is restored.
        if(volumeAutoSet && currVolume == maxVolume/2) {
            Log.d(TAG, "restoreAudioVolume=" + currVolume +"");
            VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }
    }

    /**
     * 获取设备外观图片
     * @param deviceSn //设备sn
     * @param deviceId //设备id
     * @param deviceShapeId //设备外观id
     */
    @SuppressLint("CheckResult")
    public void getDeviceImg(String deviceSn, String deviceId, String deviceShapeId) {
        // Only non-empty arguments are copied, so null or empty ones keep the request's defaults.
        UbiaApiType_GetDeviceAddHelpDocRequest request = new UbiaApiType_GetDeviceAddHelpDocRequest();
        if(!TextUtils.isEmpty(deviceSn))
            request.device_sn = deviceSn;
        if(!TextUtils.isEmpty(deviceId))
            request.device_id = deviceId;
        if(!TextUtils.isEmpty(deviceShapeId))
            request.device_shape_id = deviceShapeId;
        // The call runs on the io scheduler and the reply is handled on the main thread.
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means success. A null reply or any other code skips to the false post
                    // after the block.
                    if(response != null && response.getCode() == 0) {
                        try {
                            UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = response.getData();
                            // An empty reply posts false and leaves imageAppearance and currDevice
                            // untouched.
                            if(data == null || data.items == null || data.items.isEmpty()) {
                                reflashImageData.postValue(false);
                                return;
                            }
                            // A fresh bean on each success, so URLs from an earlier reply do not
                            // linger. Only the first item is read.
                            imageAppearance = new DeviceImageBean();

                            List<UbiaApiType_ImgUrlItem> list = data.items.get(0).img_urls;
                            if(list != null && !list.isEmpty()) {
                                // Names that match none of the four keys are ignored. If a name
                                // appears twice, the later URL wins.
                                for (UbiaApiType_ImgUrlItem item : list) {
                                    if(item != null && item.name != null) {
                                        if(item.name.equals("device_appearance_light")) {
                                            imageAppearance.appearance_light = item.url;
                                        } else if(item.name.equals("device_appearance_dark")) {
                                            imageAppearance.appearance_dard = item.url;
                                        } else if(item.name.equals("device_status_demo_light")) {
                                            imageAppearance.gif_light = item.url;
                                        } else if(item.name.equals("device_status_demo_dark")) {
                                            imageAppearance.gif_dark = item.url;
                                        }
                                    }
                                }
                            }

                            // After a successful reply currDevice is never null, because one is
                            // created here if needed.
                            if(currDevice == null) {
                                currDevice = new Device(getApplication());
                            }
                            currDevice.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                            currDevice.deviceInfo.imgUrl = data.items.get(0).img_url;
                            currDevice.deviceInfo.shape_id = data.items.get(0).device_shape_id;
                            currDevice.deviceInfo.imageAppearance = imageAppearance;
                            // Overwrites the field with the shape id from the server, whatever was
                            // passed in.
                            this.deviceShapeId = data.items.get(0).device_shape_id;
                            reflashImageData.postValue(true);
                            // Returns so the false post below is not reached on success.
                            return;
                        } catch(Exception e) {
                            // After an exception imageAppearance may already hold the new, partly
                            // filled bean, while false is still posted below.
                            LogUtils.eTag(TAG, "getDeviceImg get Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    reflashImageData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getDeviceImg onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    reflashImageData.postValue(false);
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the volume changed by autoSetAudioVolumn when the screen goes away.
        restoreAudioVolume();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Override
    public void onCleared() {
        super.onCleared();
        LogUtils.iTag(TAG, "onCleared==================");
    }
}
