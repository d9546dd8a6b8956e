/*
 * Keeps the audio settings screen's state: the bound volume text and visibility fields, the shared
 * advancedSettings object, and two one-shot events that the screen observes to move its sliders.
 * After registerRxBus, each IoCtrlEvent from the bus is handled on the main thread. Only the
 * advanced-settings reply is acted on, and only once the caller has set device and
 * advancedSettings.
 */
package cn.sylato.device;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The device's speaker (output) and microphone (input) volumes and its microphone switch. The
 * screen writes the volumes through advancedSettings; when the device sends its settings again
 * the sliders are moved to the values it reports.
 */
public class DeviceSettingAudioViewModel extends BaseAbViewModel<SettingsRepository> {
    private final String TAG = "DeviceSettingAudioVM";

    public UIChangeObservable uc = new UIChangeObservable();

    public ObservableField<String> input = new ObservableField<>("");
    public ObservableField<String> output = new ObservableField<>("");
    /** 1: microphone on, 0: off (the device's micMute inverted). */
    public ObservableField<Integer> microphone = new ObservableField<>(1);
    public ObservableField<Integer> microphoneMuteVisibility = new ObservableField<>(0);
    public ObservableField<Integer> microphoneVolVisibility = new ObservableField<>(0);

    public AdvancedSettings advancedSettings;
    public Device device;
    public String uid;

    public class UIChangeObservable {
        public SingleLiveEvent<Integer> inputEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> outEvent = new SingleLiveEvent<>();
    }

    public DeviceSettingAudioViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application, repository);
    }

    public DeviceSettingAudioViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The subscription goes through addSubscribe, so its lifetime follows the base view
        // model's subscriptions. observeOn puts the handler, and with it the SingleLiveEvent
        // setValue calls, on the main thread, which LiveData's setValue requires.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    Log.d(TAG, event.toString());
                    IOCtrlResultCallback(event.getCommand(), event.getData());
                }));
    }

    private void IOCtrlResultCallback(int command, byte[] data) {
        switch (command) {
            // advanced settings response
            case 961:
                // Replies that arrive before the screen has filled in device and advancedSettings
                // are dropped, because the helper needs the device and the events read
                // advancedSettings.
                if (device == null || advancedSettings == null) {
                    return;
                }
                IOTypeRespHelper.onGetAdvancedSettings(device, data, uid);
                // The events carry the values held in advancedSettings after the helper has
                // handled the reply. Any other command changes nothing.
                uc.inputEvent.setValue(advancedSettings.inputVolume);
                uc.outEvent.setValue(advancedSettings.outputVolume);
                break;
            default:
                break;
        }
    }
}
