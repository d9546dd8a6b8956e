/*
 * Holds the state and actions of the time settings screen: the selected time format, the
 * daylight-saving flag and which rows are visible, plus the device and advanced settings that the
 * activity fills in. Choosing a format writes it to the settings and tells the activity to move
 * the list selection. The sync action pushes the time zone with the daylight flag to the device
 * and, outside AP mode, also reports the time offset and flag to the server. IO control replies
 * arrive as IoCtrlEvents on the RxBus, and one message type produces a toast.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UbiaApplication;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.settings.R;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DeviceSettingTimeViewModel extends BaseAbViewModel<SettingsRepository> {


    /**
     * Daylight-saving setting loaded from enableDST; it is sent both to the device and in the
     * server request.
     */
    public ObservableField<Integer> daylight = new ObservableField<Integer>(0);
    /**
     * The visibility fields start at 0, which is View.VISIBLE, so a row stays shown unless the
     * activity sets it to GONE.
     */
    public ObservableField<Integer> syncTimeVisibility = new ObservableField<Integer>(0);
    public ObservableField<Integer> timeFormatVisibility = new ObservableField<Integer>(0);
    private final String TAG = DeviceSettingViewModel.class.getSimpleName() +"@"+Integer.toHexString(hashCode());
    public String uid;
    public AdvancedSettings advancedSettings;
    public Device device;
    public byte[] settingData;


    /**
     * 初始化Command
     */
    public BindingCommand<Integer> timeFormatListOnItemClickCommand = new BindingCommand<>(new BindingConsumer<Integer>() {

        @Override
        public void call(Integer integer) {
            // The index is posted first so the activity updates the list from the same value. It
            // is then stored both in the timeFormat field and through setTimeFormat.
            uc.notifyDataSetChangedEvent.setValue(integer);
            advancedSettings.timeFormat = integer;
            advancedSettings.setTimeFormat(integer);

        }
    });
    public BindingCommand syncTimeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When UbiaUtil.isCN reports true, daylight saving is forced off: the flag is reset
            // and 0 is sent to the device. Otherwise the current flag is sent as it is.
            if (UbiaUtil.isCN(getApplication())) {
                daylight.set(0);
                advancedSettings.setTimeZoneAP(getApplication(), 0);
            } else {
                advancedSettings.setTimeZoneAP(getApplication(), daylight.get());

            }
            // In AP mode only setTimeZoneAP above runs, and no server request is made.
            if(!UbiaUtil.isAPMode(UbiaApplication.context)){
                updateDaylight();
            }
        }
    });

    @SuppressLint("CheckResult")
    private void updateDaylight() {
        UbiaApiType_DeviceUpdateRequest deviceInfo = new UbiaApiType_DeviceUpdateRequest();

        // getAppTimeDiff gives the app's time offset, which is sent as time_diff together with the
        // current daylight flag for this uid.
        long appTimeDiff = DateUtil.getAppTimeDiff();
        LogUtils.dTag(TAG,"updateDaylight appTimeDiffMillis:"+appTimeDiff);
        // The offset in seconds is sent as a decimal string, for example 28800 becomes "28800".
        deviceInfo.time_diff =  ""+ appTimeDiff;

        deviceInfo.enable_dst = daylight.get();
        deviceInfo.device_uid = uid;
        // The request runs on an IO thread and its result is handled on the main thread. Both the
        // success and the error path dismiss the dialog, and the response is only logged, so the
        // screen state does not change either way.
        ServerApiClient.getApiService()
                .callDeviceUpdate(deviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        Log.d(TAG, "updateDaylight response:" + response.getMessage());
                    }
                }, throwable -> {
                    dismissDialog();
                    Log.d(TAG, "updateDaylight throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });
    }

    public void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] data, int size) {
        // Only message type 41 leads to a toast; every other IO control reply is ignored here.
        if (msgType != 41) {
            return;
        }
        CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.setting_AP_sync_time_success), 0, 2);
    }

    /**
     * 初始化ViewModel的ImageView 和 TextView的监听者们
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        /**
         * Both events are observed by the activity; notifyDataSetChangedEvent carries the selected
         * list index.
         */
        public SingleLiveEvent<Void> showToastEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Integer> notifyDataSetChangedEvent = new SingleLiveEvent<>();
    }


    public DeviceSettingTimeViewModel(@NonNull Application application, SettingsRepository settingsRepository) {
        super(application);
    }

    public DeviceSettingTimeViewModel(@NonNull Application application) {
        super(application);
    }



    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each IoCtrlEvent is delivered on the main thread, logged, and unpacked into
        // IOCtrlResultCallback, with the event's command passed as the message type.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent ioCtrlEvent) {

                        Log.d(TAG,ioCtrlEvent.toString());
                        IOCtrlResultCallback(ioCtrlEvent.getSid(),ioCtrlEvent.getChannel(),ioCtrlEvent.getCommand(),ioCtrlEvent.getData(),ioCtrlEvent.getLen());

                    }
                }));
    }

}
