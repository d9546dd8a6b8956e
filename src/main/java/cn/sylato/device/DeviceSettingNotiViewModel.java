/*
 * ViewModel for the notification settings screen, holding the device, its advanced settings and
 * the alarm state. A list tap goes through notiListOnItemClickCommand, which calls setNoti either
 * directly or after the activity's confirmation dialog. setNoti maps the list row to a
 * notification code and updates the list selection. If the code turns notifications on while the
 * device's notice flag is 0, it also enables server-side notices once over HTTP, and then it
 * pushes the code to the device. The alarm command flips pirAlarm between 0 and 1. The activity
 * must assign uid, device and advancedSettings first.
 */
package cn.sylato.device;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.bean.json.NoticeBean;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceSettingNotiViewModel extends BaseAbViewModel<SettingsRepository> {

    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(this.hashCode());

    public AdvancedSettings advancedSettings;
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Starts at 0 and is not written anywhere in this class.
     */
    public ObservableField<Integer> notice = new ObservableField<>(0);
    public ObservableField<Integer> alarm = new ObservableField<>(0);
    public ObservableField<Integer> alarmVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> notiVisibility = new ObservableField<>(View.VISIBLE);
    public byte[] settingData;
    public Device device;
    public String uid;


    public DeviceSettingNotiViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
    }

    public DeviceSettingNotiViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand<Integer> notiListOnItemClickCommand = new BindingCommand<>(new BindingConsumer<Integer>() {

        @Override
        public void call(Integer position) {
            // Row 2, or a device whose bird and animal values are both 0 or less, applies at once;
            // every other choice waits for confirmation.
            if ((device.deviceInfo.bird <= 0 && device.deviceInfo.animal <= 0) || position == 2) {
                setNoti(position);
            } else {
                uc.showAovDialogEvent.setValue(position);
            }
        }
    });

    public BindingCommand alarmOnClickCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Any value other than 1 counts as off, so the next tap sends 1; the device setting is
            // sent before the field changes.
            if (alarm.get() == 1) {
                advancedSettings.setPirAlarm(0);
                alarm.set(0);
            } else {
                advancedSettings.setPirAlarm(1);
                alarm.set(1);
            }
        }
    });



    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅 IO 控制结果事件
        addSubscribe(RxBus.getDefault()
                .toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent event) {
                        Log.d(TAG, event.toString());
                        IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
                    }
                }));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class UIChangeObservable {
        public SingleLiveEvent<Integer> notifyDataSetChangedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> showAovDialogEvent = new SingleLiveEvent<>();
    }

    public void showDeviceInfo() {
        // Sets the alarm toggle's starting state; the activity calls this from initData.
        alarm.set(advancedSettings.pirAlarm);
    }

    public void setNoti(int position) {
        // The event fires first, so the list selection moves even if the later device call fails.
        uc.notifyDataSetChangedEvent.setValue(position);

        // Row 0 maps to code 1, row 1 to 2 and row 2 to 3; row 3 or any other value maps to 0. For
        // example, tapping row 1 stores and sends 2.
        int nofi = 0;
        if (position == 0) {
            nofi = 1;
        } else if (position == 1) {
            nofi = 2;
        } else if (position == 2) {
            nofi = 3;
        }

        device.advancedSettings.notification = nofi;
        // The local flag is set to 1 before the request, so later calls skip the request whatever
        // its outcome; code 0 never clears the flag.
        if (nofi > 0 && device.deviceInfo.notice == 0) {
            device.deviceInfo.notice = 1;
            noticeSetting(1, uid);
        }
        // The code is stored on advancedSettings above and sent to the device here.
        device.advancedSettings.setNoti(nofi);
    }

    /**
     * Every IoCtrlEvent routed by registerRxBus ends here and has no effect.
     */
    public void IOCtrlResultCallback(int sessionId, int listener, int ioType, byte[] data, int dataSize) {

    }

    /**
     * 消息设置接口
     * type			通知类型
     * deviceUid	设备uid
     */
    public void noticeSetting(int type, String deviceUid){

        NewApiHttpClient newApiHttpClient = NewApiHttpClient.getInstance();

        //设置请求参数
        NoticeBean params = new NoticeBean();
        // The token comes from the "TOKEN" config entry; action is always 0 and type is the
        // caller's value.
        params.setToken(getHelper().getConfig("TOKEN"));
        params.setDevice_uid(deviceUid);
        params.setType(type);
        params.setAction(0);

        newApiHttpClient.noticeSetting(getApplication(), params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "noticeSetting response=" + response.toString());

                try {
                    // The "code" value is read but not used; a response without it only prints a
                    // stack trace.
                    new JSONObject(response.toString()).getInt("code");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONArray errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
                // A failure is only logged; the notice flag set by setNoti stays 1.
                LogUtils.dTag(TAG, "noticeSetting onFailure=" + e.getMessage());
            }
        });
    }
}
