/*
 * Backs the AOV work-mode settings screen: buttons pick a work mode, and two rows open a shared
 * selection screen for the capture interval and the battery threshold. Picker results come back as
 * RxBus events, are turned from list positions into stored values, and are written to the device's
 * advanced settings. Advanced-settings responses (command 961) arrive as IoCtrlEvent, are queued
 * to a main-looper handler, parsed by IOTypeRespHelper, and then drive the interval and battery
 * label refreshes. The owner must assign uid, device and advancedSettings before any command or
 * event runs, and must call registerRxBus to receive results.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.SettingAovBatteryEvent;
import cn.sylato.mv.data.busevent.SettingAovTimeEvent;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceSettingAovWorkModeViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * uid, device and advancedSettings are read directly by every command and event handler below,
     * so they must be set before any of them fire.
     */
    public String uid;
    public Device device;
    public AdvancedSettings advancedSettings;

    private final String TAG = "DeviceSettingWorkModeViewModel@" + Integer.toHexString(hashCode());

    public UIChangeObservable uc = new UIChangeObservable();

    public ObservableField<Integer> smartChecked = new ObservableField<>(0);
    public ObservableField<Integer> alwaysChecked = new ObservableField<>(0);
    public ObservableField<Integer> powerChecked = new ObservableField<>(0);
    public ObservableField<Integer> fullTimeChecked = new ObservableField<>(0);

    public ObservableField<Integer> smartCaptureVisibility = new ObservableField<>(View.GONE);

    public ObservableField<Integer> alwaysCaptureVisibility = new ObservableField<>(View.GONE);

    public ObservableField<Integer> batteryVisibility = new ObservableField<>(View.GONE);

    /**
     * Must hold at least three labels, because batteryOnClickCommand can index position 2.
     */
    public String[] batteryItems;

    public ObservableField<String> aovIntervalTime = new ObservableField<>("");

    public ObservableField<String> aovBattery = new ObservableField<>("");

    public final BindingCommand<Void> smartOnClickCommand = new BindingCommand<>(()-> setWorkMode(0));

    public final BindingCommand<Void> alwaysOnClickCommand = new BindingCommand<>(()->setWorkMode(1));

    public final BindingCommand<Void> powerOnClickCommand = new BindingCommand<>(()-> setWorkMode(2));

    /**
     * Full-time mode does not call setWorkMode here; it only asks the view to show a
     * power-consumption warning through showAovDialogEvent.
     */
    public final BindingCommand<Void> fullTimeOnClickCommand = new BindingCommand<>(()-> uc.showAovDialogEvent.setValue(getString(R.string.setting_since_this_mode_consumes_power_quickly)));

    public final BindingCommand<Void> batteryOnClickCommand = new BindingCommand<>(()->{
        // Maps the stored threshold to a list position: 10 gives 0, 30 gives 1, and anything else
        // (0 included) gives 2. This is the inverse of the SettingAovBatteryEvent handler, so the
        // preselected row matches what a pick would store.
        int index = 0;
        //根据设置好的值，默认选中
        switch (device.advancedSettings.aovModeChangeBattery){
            case 10:
                index = 0;
                break;
            case 30:
                index = 1;
                break;
            default:
                index = 2;
                break;
        }
        gotoSelectList(getString(cn.sylato.UBell.R.string.setting_battery_threshold_settings),batteryItems, batteryItems[index]);
    });

    public final BindingCommand<Void> captureOnClickCommand = new BindingCommand<>(()->{

        String[] items = getStringArray(R.array.aov_interval_time);
        int[] values=getApplication().getResources().getIntArray(R.array.aov_interval_time_values);
        // The preselected text starts as 'auto' when the interval is 0, otherwise empty. The loop
        // replaces it with the label at the matching index of the parallel values array: if
        // values[2] equals the stored interval, items[2] is preselected.
        String text = advancedSettings.aovIntervalTime == 0? getString(R.string.setting_auto):"";
        for (int i = 0 ; i < values.length; i++){
            if (values[i] == advancedSettings.aovIntervalTime){
                text = items[i];
                break;
            }
        }

        //判断是否支持自动选择
        if (Boolean.TRUE.equals(device.deviceInfo.aovCaptureAutoDisplay)){
            // Prepending 'auto' shifts every real option down one place, which is why the
            // SettingAovTimeEvent handler subtracts 1 from the returned position under the same
            // condition.
            String[] items_tmp = new String[items.length + 1];
            items_tmp[0] = getString(R.string.setting_auto);
            System.arraycopy(items,0,items_tmp,1,items.length);
            items = items_tmp;
        }

        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        bundle.putInt("code", 3);
        bundle.putStringArray("item", items);
        bundle.putString("text", text);
        bundle.putString("title", getString(R.string.setting_aov_setting));

        // Code 3 marks the interval picker; the battery picker opens the same activity with code
        // 5.
        startActivity(SettingSelectActivity.class, bundle);

    });


    @SuppressLint({})
    private final Handler settingHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            final byte[] data = (byte[]) msg.obj;
            switch (msg.what) {
                case 961:
                    // The response is handed to the helper before the two labels are rebuilt from
                    // advancedSettings.
                    IOTypeRespHelper.onGetAdvancedSettings(device, data , uid);
                    getAovIntervalTime();
                    getAovBattery();
                    break;
                default:
                    break;

            }
            return true;
        }
    });




    public DeviceSettingAovWorkModeViewModel(@NonNull Application application, SettingsRepository model) {
        super(application, model);
    }

    public DeviceSettingAovWorkModeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Opens the shared selection screen with the device uid, code 5, the option labels, the label
     * to preselect and a title.
     */
    private void gotoSelectList(String title,String[] items,String value){
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        bundle.putInt("code", 5);
        bundle.putStringArray("item", items);
        bundle.putString("text", value);
        bundle.putString("title", title);

        startActivity(SettingSelectActivity.class, bundle);

    }
    /**
     * 设置工作模式
     *
     * @param type 工作模式类型
     */
    public void setWorkMode(int type) {
        // Passes the mode to the device settings, then fires workModeChangedEvent so the view can
        // update its selection. The smart, always and power buttons pass 0, 1 and 2.
        device.advancedSettings.setAOVWorkMode(type);
        uc.workModeChangedEvent.setValue(type);
    }

    public void IOCtrlResultCallback(int type, final byte[] data) {
        // Only command 961 is handled, and other commands are ignored. The data is queued to
        // settingHandler rather than processed inline.
        if (type == 961) {
            Message msg = new Message();
            msg.obj = data;
            msg.what = 961;
            settingHandler.sendMessage(msg);
        }
    }


    public void getAovBattery(){
        // Thresholds 10 and 30 show as percentages; any other value, 0 included, shows the
        // work-until-drained label.
        switch (advancedSettings.aovModeChangeBattery){
            case 10:
                aovBattery.set("10%");
                break;
            case 30:
                aovBattery.set("30%");
                break;
            default:
                aovBattery.set(getString(R.string.setting_work_until_drained));
                break;

        }
    }


    public void getAovIntervalTime(){
        // Known second values map to fixed labels. 0 shows 'auto' only when the device supports
        // automatic capture; otherwise, and for any unlisted value, the previous label is left as
        // it was.
        switch (advancedSettings.aovIntervalTime){
            case 5:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_5s));
                break;
            case 10:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_10s));
                break;
            case 15:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_15s));
                break;
            case 20:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_20s));
                break;
            case 30:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_30s));
                break;
            case 60:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_60s));
                break;
            case 1:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_1));
                break;
            case 2:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_2s));
                break;
            case 3:
                aovIntervalTime.set(getString(R.string.setting_dormancytime_3s));
                break;
            case 0://AOV 自动填写！
                // Uses the same null-safe Boolean.TRUE check as elsewhere.
                if (Boolean.TRUE.equals(device.deviceInfo.aovCaptureAutoDisplay))
                    aovIntervalTime.set(getString(R.string.setting_auto));
                break;
            default:
                break;
        }
    }

    public void setAovIntervalTime(int model){
        // Both the public field and the settings setter receive the interval, with the field
        // written first.
        device.advancedSettings.aovIntervalTime = model;
        device.advancedSettings.setAovIntervalTime(model);
    }

    public void setAovBattery(int model){
        device.advancedSettings.aovModeChangeBattery = model;
        device.advancedSettings.setAOVModeChangeBattery(model);
    }


    @Override
    public void onDestroy() {
        // Clearing pending messages keeps queued 961 responses from reaching this view model after
        // it is destroyed.
        settingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @SuppressLint("CheckResult")
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //ioctrl
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    Log.d(TAG, event.toString());
                    IOCtrlResultCallback(event.getCommand(), event.getData());
                }));

        addSubscribe(RxBus.getDefault().toObservable(SettingAovBatteryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Turns the picker position back into a threshold: 0 gives 10, 1 gives 30, and
                    // 2 or any other position gives 0.
                    int pos = event.getResult();

                    switch (pos){
                        case 0:
                            setAovBattery(10);
                            break;
                        case 1:
                            setAovBattery(30);
                            break;
                        case 2:
                        default:
                            setAovBattery(0);
                            break;
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(SettingAovTimeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    int pos = event.getResult();
                    int[] values=getApplication().getResources().getIntArray(R.array.aov_interval_time_values);

                    //判断是自动还是否
                    if (Boolean.TRUE.equals(device.deviceInfo.aovCaptureAutoDisplay))
                        pos = pos -1;

                    // An out-of-range position also stores 0 when auto is not listed.
                    if (pos >= 0 && pos < values.length){
                        setAovIntervalTime(values[pos]);
                    }else {
                        setAovIntervalTime(0);
                    }

                }));



    }



    public static class UIChangeObservable {
        /**
         * One-shot events for the view: the chosen work mode, and the warning text shown before
         * full-time mode.
         */
        public SingleLiveEvent<Integer> workModeChangedEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> showAovDialogEvent = new SingleLiveEvent<>();

    }

}
