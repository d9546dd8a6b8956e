/*
 * Drives the screen that moves a device from its eSIM to a user SIM card with the APN details
 * typed by the user. The APN text fields feed a validation step that turns the next button on or
 * off, and setApnInfo copies them into plain fields for sending. The switch runs either over the
 * device session, where switchHandler resends the command every 5 s, or over BLE, where
 * myBleHandler resends the APN every 5 s. Replies arrive as RxBus events (status, login, IO
 * control) and EventBus events (GATT state, BLE device info), and each path ends in
 * switchSimSuccess or switchSimFailed. Those two clear the pending handler work and post dialog
 * events to the view. Before a switch, initFirstSimCard asks the server and then the device
 * whether the "use SIM card first" option applies.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingSimCardViewModel extends BaseAbViewModel<SettingsRepository> {

    private static final String TAG = "ApnInfoViewModel";
    /**
     * Copies of the APN text taken by setApnInfo; the network switch and the BLE send read these,
     * not the live fields, so later edits are not sent until setApnInfo runs again.
     */
    public String apnName, apnUser, apnPw;
    /**
     * Bound to the APN input fields; checkApnInfo and shouldShowUsernameRequiredTip read their
     * current values.
     */
    public MutableLiveData<String> apnNameEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnAuthEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnUserNameEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnPasswordEtContent = new MutableLiveData<>();
    /**
     * Selects the BLE path; both EventBus handlers and the BLE helpers return early when it is
     * false.
     */
    public boolean isBle = false;
    public boolean isEsimCard = false;
    /**
     * Set when a GATT connection is started so that onBleGattStateEvent sends the queued command
     * once the link reports connected.
     */
    public boolean isWaitForSendApnInfo = false;
    public boolean isWaitForSendSleep = false;
    /**
     * Counts APN sends over BLE; setApnInfToDevice fails the switch when it reaches 60.
     */
    public int bleSendCount = 0;
    /**
     * Set by onGetDeviceInfoEvent when the device reports sim_index 0; the next resend tick sees
     * it and reports success.
     */
    public boolean isBleApnSendOk = false;
    public int indexOfSim = 0;
    public Device device;
    public String devPwd;
    public String selectUidStr;
    /**
     * When true, the first login during a switch starts the switch polling instead of being
     * treated as the result.
     */
    public boolean isAdd;
    /**
     * Read as "a switch is in progress": it freezes the next button state and skips the first-SIM
     * lookup; success and failure both clear it.
     */
    public boolean isSwitching;
    public final ObservableField<Integer> firstSimCardVisibility = new ObservableField<>(View.GONE);
    public final ObservableBoolean simFirst = new ObservableBoolean(false);
    /**
     * True while a first-SIM advanced-settings reply is awaited; only a valid 961 response clears
     * it.
     */
    private boolean firstSimSettingsPending;
    public ObservableBoolean nextBtnClickable = new ObservableBoolean(true);
    public ObservableBoolean apnNameClickable = new ObservableBoolean(true);
    public ObservableBoolean apnUserClickable = new ObservableBoolean(false);
    public ObservableBoolean apnPwdClickable = new ObservableBoolean(false);
    public ObservableBoolean apnAuthClickable = new ObservableBoolean(false);
    public static final long GET_ESIM_NET_STATUS_DELAY_MS_FIRST = 25 * 1000;
    /**
     * Interval of the eSIM network-status poll in getESimNetStatus.
     */
    private static final long GET_ESIM_NET_STATUS_DELAY_MS = 5 * 1000;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds this view
     * model.
     */
    public final Handler getEsimNetHandler = new Handler();


    /**
     * The typed text is ignored; the check reads all fields from the LiveData, so any field change
     * re-evaluates the whole form.
     */
    public BindingCommand<String> onApnChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        public void onApnTextChanged(String s) {
            checkApnAndEnableNextBtn();
        }

        @Override
        public void call(String o) {
            onApnTextChanged(o);
        }
    });
    public BindingCommand<String> onUserChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        public void onUserTextChanged(String s) {
            checkApnAndEnableNextBtn();
        }

        @Override
        public void call(String o) {
            onUserTextChanged(o);
        }
    });

    public BindingCommand<String> onPwdChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        public void onPwdTextChanged(String s) {
            checkApnAndEnableNextBtn();
        }

        @Override
        public void call(String o) {
            onPwdTextChanged(o);
        }
    });

    /**
     * msg.what is the tick counter; each tick reschedules itself 5 s later, so failure comes at
     * tick 60, about 300 s after tick 0.
     */
    Handler switchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ticks 0 to 14 resend the switch command (15 sends over about 70 s); ticks 15 to 59
            // only wait for a status reply to cancel the chain.
            if (msg.what < 60) {
                if (msg.what < 15) {
                    //前15次切换sim,后面的只获取状态
                    switchESimToUser();
                }
                switchHandler.sendEmptyMessageDelayed(msg.what + 1, 5000);
            } else {
                switchSimFailed();
                uc.stopLoadingDialogEvent.call();
            }
            return false;
        }
    });

    private static final int BLE_HANDLER_SET_APN_INFO = 1;

    /**
     * Runs a BLE resend only while the GATT link is connected and not connecting; otherwise
     * nothing reschedules it, so the resend chain stops.
     */
    private final Handler myBleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == BLE_HANDLER_SET_APN_INFO) {
                LogUtils.dTag(TAG, "set ApnInfToDevice  btGattStep：" + BleManager.btGattStep + "，bleConnecting=" + BleManager.bleConnecting);
                if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK && !BleManager.bleConnecting) {
                    setApnInfToDevice();
                }
            }
            return false;
        }
    });

    /**
     * One-shot events the view observes to show or hide the loading, tip and warning dialogs and
     * to enable or disable input.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<String> showLoadingDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> stopLoadingDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> disableInputEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> enableInputEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showTipDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showWarnDialogEvent = new SingleLiveEvent<>();
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public DeviceSettingSimCardViewModel(@NonNull Application application, SettingsRepository model) {
        super(application);
    }


    public DeviceSettingSimCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs when the selected device logs in. With a first-SIM lookup pending and no switch
     * running, it requests advanced settings, whose reply lands in case 961. During a switch, a
     * login with isAdd set starts polling at tick 0 and clears isAdd, so the next login is judged
     * instead. Otherwise sim_index 0 counts as success and any other value as failure.
     */
    private void DeviceLoginCallbackToUiInterface() {
        if (firstSimSettingsPending && !isSwitching) {
            device.advancedSettings.getAdvancedSettings();
        }
        if (isSwitching) {
            LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface isAdd=" + isAdd);
            if (isAdd) {
                isAdd = false;
                switchHandler.sendEmptyMessage(0);
                return;
            }
            if (device.deviceInfo.sim_index == 0) {
                //sim =0 代表切换成功，sim = 1 代表esim
                switchSimSuccess();
            } else {
                switchSimFailed();
            }
        }
    }

    /**
     * Ends a switch successfully: stops all three handlers, closes the loading dialog and posts
     * the success tip, adding a return hint in AP mode. It then clears a positive sim_error_code
     * and moves sim_slot_id 2 to 1 in the cached device info. The BLE current device is updated
     * only if its uid is contained in selectUidStr.
     */
    private void switchSimSuccess() {
        isSwitching = false;
        switchHandler.removeCallbacksAndMessages(null);
        uc.stopLoadingDialogEvent.call();
        myBleHandler.removeCallbacksAndMessages(null);
        getEsimNetHandler.removeCallbacksAndMessages(null);
        String message = getString(R.string.setting_the_sim_card_has_been_successfully_switched);
        if (UbiaUtil.isAPMode(getApplication()))
            message += getString(R.string.setting_click_to_ok_to_return_to);
        uc.showTipDialogEvent.postValue(message);
        if (isBle) {
            Device dev = BleManager.currDevice;
            if (dev != null && selectUidStr != null && dev.getUid() != null && selectUidStr.contains(BleManager.currDevice.getUid())) {
                DeviceInfo temp = BleManager.currDevice.deviceInfo;
                if (temp.sim_error_code > 0) {
                    temp.sim_error_code = 0;
                }
                if (temp.sim_slot_id == 2) {
                    temp.sim_slot_id = 1;
                }
            }
        }
        if (device != null) {
            DeviceInfo temp = device.deviceInfo;
            if (temp.sim_error_code > 0) {
                temp.sim_error_code = 0;
            }
            if (temp.sim_slot_id == 2) {
                temp.sim_slot_id = 1;
            }
        }
    }

    /**
     * Closes the loading dialog and shows cached advanced settings: simFirst == 1 turns the toggle
     * on, and capabilityFirstSim decides whether the option is visible.
     */
    private void updateFirstSimCard() {
        dismissDialog();
        simFirst.set(device.advancedSettings.simFirst == 1);
        firstSimCardVisibility.set(device.advancedSettings.capabilityFirstSim ? View.VISIBLE : View.GONE);
    }

    /**
     * Any status event for the selected device cancels switch polling. States other than -2005, 3,
     * 4 and 5 trigger a reconnect, and the later login callback then decides the switch result.
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if (device != null && TextUtils.equals(selectUidStr, did)) {
            switchHandler.removeCallbacksAndMessages(null);
            if (state != -2005 && state != 3 && state != 4 && state != 5) {
                device.reConnect(false, false);
            }
        }
    }

    public void IOCtrlResultCallback(int sid, int avChannel, int ioType, byte[] data, int dataLen) {
        // Replies for other sessions are dropped by comparing the session id.
        if (device == null || sid != device.getSid()) {
            return;
        }
        switch (ioType) {
            case 961: // advanced settings response
                if (firstSimSettingsPending && !isSwitching) {
                    // Needs at least 304 bytes and the marker byte at 48; a reply failing the
                    // marker check is ignored and the lookup stays pending.
                    if (data != null && dataLen >= 304 && data.length >= 304) {
                        if (data[48] != (byte) 0x7E) {
                            break;
                        }
                        // Reset before parsing, so the option stays hidden unless the parser turns
                        // it back on.
                        device.advancedSettings.capabilityFirstSim = false;
                        IOTypeRespHelper.onGetAdvancedSettings(device, data, selectUidStr);
                        firstSimSettingsPending = false;
                        updateFirstSimCard();
                    }
                }
                break;
            case 297:
                // A switch reply cancels polling. 0xFF at byte 195 fails the switch and 0 at byte
                // 1 succeeds; any other combination decides nothing, and with polling cancelled no
                // timeout follows.
                switchHandler.removeCallbacksAndMessages(null);
                byte statusError = data[195];
                byte temp = data[1];
                if (statusError == (byte) 0xFF) {
                    switchSimFailed();
                } else if (temp == (byte) 0x0) {
                    switchSimSuccess();
                }
                break;

            case 8774: // IOTYPE_USER_GET_SIM_NET_STATUS_RESP
                LogUtils.dTag(TAG, "IOTYPE_USER_GET_SIM_NET_STATUS_RESP：simIndex=" + data[0] + ",netStatus=" + data[1]);
                // simIndex 1 means the device is still on the eSIM, so the switch fails. Otherwise
                // netStatus 0, 1 or 3 counts as success, while 2 or an unknown value leaves the
                // decision to the next poll from getESimNetStatus.
                if (data[0] == (byte) 0x1) {
                    //不是从esim 成功
                    switchSimFailed();
                } else {
                    if (data[1] == (byte) 0x1 || data[1] == (byte) 0x3) {
                        //0 未拨号
                        //1 已登录网络
                        //2 失败
                        //3 IP 分配中

                        switchSimSuccess();
                    } else if (data[1] == (byte) 0x0) {
                        switchSimSuccess();
                    }
                }
                break;
        }
    }

    /**
     * The button is also enabled in the PAP/CHAP-without-username case that checkApnInfo rejects.
     * Example: name "x", auth "PAP", empty user, password "p" gives false from checkApnInfo but
     * true from the tip check, so the button is enabled.
     */
    public void checkApnAndEnableNextBtn() {
        if (isSwitching) return;
        nextBtnClickable.set(checkApnInfo() || shouldShowUsernameRequiredTip());
    }

    /**
     * With a name and empty auth, any user/password mix passes except user empty with password
     * filled. With auth set, both fields empty also fails. Example: name "x", auth "CHAP", both
     * empty returns false. With no name, only an all-empty form passes. As a side effect it posts
     * the enable or disable input event.
     */
    public boolean checkApnInfo() {
        boolean apnNameEmpty = StringUtils.isEmpty(apnNameEtContent.getValue());
        boolean apnUserNameEmpty = StringUtils.isEmpty(apnUserNameEtContent.getValue());
        boolean apnPasswordEmpty = StringUtils.isEmpty(apnPasswordEtContent.getValue());
        boolean apnAuthWayEmpty = StringUtils.isEmpty(apnAuthEtContent.getValue());
        if (!apnNameEmpty) {
            uc.enableInputEvent.call();

            if (apnAuthWayEmpty) {
                if (!apnUserNameEmpty && !apnPasswordEmpty) {
                    return true;
                } else if (apnUserNameEmpty && apnPasswordEmpty) {
                    return true;
                } else return !apnUserNameEmpty && apnPasswordEmpty;
            } else {
                if (!apnUserNameEmpty && !apnPasswordEmpty) {
                    return true;
                } else if (apnUserNameEmpty && apnPasswordEmpty) {
                    return false;
                } else return !apnUserNameEmpty && apnPasswordEmpty;
            }

        } else {
            uc.disableInputEvent.postValue(false);
            return apnUserNameEmpty && apnPasswordEmpty && apnAuthWayEmpty;
        }
    }

    /**
     * True when an APN name is set, the username is empty and the auth mode is exactly "PAP" or
     * "CHAP".
     */
    public boolean shouldShowUsernameRequiredTip() {
        String authMode = apnAuthEtContent.getValue();
        boolean hasApnName = !StringUtils.isEmpty(apnNameEtContent.getValue());
        boolean usernameEmpty = StringUtils.isEmpty(apnUserNameEtContent.getValue());
        return hasApnName && usernameEmpty && ("PAP".equals(authMode) || "CHAP".equals(authMode));
    }

    /**
     * When idle, it queues the APN and starts a GATT connection; the GATT event then sends it.
     * When already connected, it sends now. While a connection is in progress it does nothing.
     */
    public void checkBleSetApnInfToDevice() {
        LogUtils.dTag(TAG, "set ApnInfToDevice  btGattStep：" + BleManager.btGattStep + ",uid=" + selectUidStr + ",isBle=" + isBle);
        if (!TextUtils.isEmpty(selectUidStr) && isBle) {
            if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
                isWaitForSendApnInfo = true;
                BleManager.connectGattDevice(selectUidStr);
            } else if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK && !BleManager.bleConnecting) {
                setApnInfToDevice();
            }
        }
    }

    /**
     * When idle, it connects and queues only the no-sleep command, dropping any queued APN. In
     * every other state, including while connecting, it sends no-sleep directly.
     */
    public void checkSetDeviceNoSleep() {
        LogUtils.dTag(TAG, "setDeviceNoSleep  return,selectUidStr=" + selectUidStr + ",isBle=" + isBle);
        if (!TextUtils.isEmpty(selectUidStr) && isBle) {
            if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
                isWaitForSendSleep = true;
                isWaitForSendApnInfo = false;
                BleManager.connectGattDevice(selectUidStr);
            } else {
                BleGattModel.getInstance().setDeviceNoSleep();
            }
        }
    }

    public void connectDevice() {
        if (device != null) {
            device.startClient(false, false);
        }
    }

    /**
     * Queries the device network status every 5 s and reschedules itself; the chain ends only when
     * getEsimNetHandler is cleared by success, failure or onDestroy. Each call starts its own
     * chain. Replies are handled in case 8774.
     */
    public void getESimNetStatus() {
        getEsimNetHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.dTag(TAG, "getESimNetStatus");
                device.advancedSettings.getSimCardNetStatus();
                getESimNetStatus();
            }
        }, GET_ESIM_NET_STATUS_DELAY_MS);

    }

    /**
     * Clears the queued BLE commands and the success flag; bleSendCount keeps its value, so the
     * 60-send limit counts across restarts.
     */
    public void initApnDataInfo() {
        isWaitForSendApnInfo = false;
        isWaitForSendSleep = false;
        isBleApnSendOk = false;
    }

    /**
     * When adding a device or when a device password is set, it hides the option and shows a
     * loading dialog. In station mode it then asks the server for this uid's info. A matching item
     * records whether the user card may be used first; if no switch runs, it marks the lookup
     * pending and either requests advanced settings now or connects so the login callback requests
     * them. A server error, AP mode or any other case shows the cached settings at once.
     */
    public void initFirstSimCard() {
        if (device == null) return;
        if (isAdd || devPwd != null) {
            firstSimCardVisibility.set(View.GONE);
            showDialog();
            if (!TextUtils.isEmpty(selectUidStr) && !UbiaUtil.isAPMode(getApplication())) {
                UbiaApiType_GetDevicesInfoRequest ubiaApitypeSetDevicesInfoV2Request = new UbiaApiType_GetDevicesInfoRequest();
                ubiaApitypeSetDevicesInfoV2Request.uids = new ArrayList<>();
                ubiaApitypeSetDevicesInfoV2Request.uids.add(selectUidStr);
                addSubscribe(ServerApiClient.getApiService().callGetDevicesInfo(ubiaApitypeSetDevicesInfoV2Request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response != null && response.getCode() == 0 && response.getData() != null && response.getData().items != null && !response.getData().items.isEmpty()) {
                        List<UbiaApiType_DeviceInfoV2> resultList = response.getData().items;
                        UbiaApiType_DeviceInfoV2 items = resultList.get(0);
                        if (items != null && TextUtils.equals(selectUidStr, items.device_uid)) {
                            // Supported only when the server's UI config holds exactly "ON".
                            boolean supportsFirstUseUserCard = items.cfg_app_ui != null && "ON".equals(items.cfg_app_ui.app_ctl_usercard_first);
                            device.deviceInfo.firstUseUsercard = supportsFirstUseUserCard;
                            if (!isSwitching) {
                                firstSimSettingsPending = true;
                                if (device.isConnectSuccess()) {
                                    device.advancedSettings.getAdvancedSettings();
                                } else {
                                    connectDevice();
                                }
                            }
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "get first SIM config failed: " + throwable.getMessage());
                    updateFirstSimCard();
                }));
            } else {
                updateFirstSimCard();
            }
        } else {
            updateFirstSimCard();
        }
    }

    /**
     * Delivered on a background thread. On a connected link it sends no-sleep first if queued,
     * then the queued APN. The APN waits 300 ms after a no-sleep send, which matches the trailing
     * note on that line.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        if (!isActivityRunning || !isBle) return;
        LogUtils.dTag(TAG, "onBleGattStateEvent : " + event.toString() + ",isWaitForSendSleep=" + isWaitForSendSleep + ",isWaitForSendApnInfo=" + isWaitForSendApnInfo);
        int gattConnectState = event.getGattConnectState();
        if (gattConnectState >= 0 && gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {
            boolean wasWaitingForSleep = isWaitForSendSleep;
            if (wasWaitingForSleep) {
                isWaitForSendSleep = false;
                BleGattModel.getInstance().setDeviceNoSleep();
            }
            if (isWaitForSendApnInfo) {
                isWaitForSendApnInfo = false;
                if (wasWaitingForSleep) {
                    myBleHandler.postDelayed(this::setApnInfToDevice, 300);//先设置不休眠，再延时发送APN
                } else {
                    setApnInfToDevice();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is paired with unregistration in onDestroy so that the @Subscribe
        // handlers receive events only while the view model lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // All handler queues are cleared so that no delayed switch, poll or BLE send runs after
        // destruction.
        switchHandler.removeCallbacksAndMessages(null);
        getEsimNetHandler.removeCallbacksAndMessages(null);

        myBleHandler.removeCallbacksAndMessages(null);
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        if (!isActivityRunning || event == null || event.getUid() == null) {
            return;
        }
        LogUtils.iTag(TAG, "on GetDeviceInfoEvent  得到完整uid: " + event.getUid() + ",sim_index=" + event.sim_index);
        // sim_index 0 is what marks the BLE APN send as successful; the flag is read on the next
        // resend tick, up to 5 s later.
        if (event.sim_index == 0) {
            isBleApnSendOk = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Queued flags are reset before the no-sleep request so that a stale APN request is not
        // sent on connect.
        initApnDataInfo();
        checkSetDeviceNoSleep();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending BLE resend ticks and delayed sends, which ends the BLE resend chain while
        // the screen is stopped.
        myBleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // All three subscriptions observe on the main thread, so the callbacks and handler
        // operations they trigger run there.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<>() {
            @Override
            public void accept(PlayerEventClientStatusCB event) {
                DeviceStateCallbackToUiInterface(event.getDid(), event.getSid(), event.getState());
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<>() {
            @Override
            public void accept(PlayerEventClientLoginCB event) {
                // Only logins of the selected device count, and only once a device is set.
                if (!(device == null || !TextUtils.equals(selectUidStr, event.getDid()))) {
                    DeviceLoginCallbackToUiInterface();
                }
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IoCtrlEvent>() {
            @Override
            public void accept(IoCtrlEvent event) {
                LogUtils.dTag(TAG, event.getCommand());
                IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
            }
        }));
    }

    /**
     * While connected it sends the APN, counts the send and asks for device info 1 s later, whose
     * reply sets isBleApnSendOk. Success is detected on the following tick. Example: send 1 at 0
     * s, info request at 1 s, device reports sim_index 0, then send 2 at 5 s sees the flag and
     * succeeds. If no report arrives, the 60th send fails the switch. When not connected, it
     * cancels any queued tick.
     */
    public void setApnInfToDevice() {
        LogUtils.dTag(TAG, "set ApnInfToDevice  btGattStep：" + BleManager.btGattStep + ",bleSendCount=" + bleSendCount + ",isBleApnSendOk=" + isBleApnSendOk);
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK && !BleManager.bleConnecting) {
            BleGattModel.getInstance().startSetAPNInfo(apnName, apnUser, apnPw, 1);
            bleSendCount++;
            myBleHandler.postDelayed(() -> BleGattModel.getInstance().startGetDeviceInfo(true), 1000);

            if (bleSendCount < 60) {
                if (isBleApnSendOk) {
                    //设置成功，回调成功，切换界面
                    switchSimSuccess();
                } else {
                    setBleMessage(BLE_HANDLER_SET_APN_INFO, 5000);
                }
            } else {
                switchSimFailed();
            }
        } else if (myBleHandler.hasMessages(BLE_HANDLER_SET_APN_INFO)) {
            myBleHandler.removeMessages(BLE_HANDLER_SET_APN_INFO);
        }
    }

    /**
     * The auth mode is not copied; switchESimToUser does not pass it to the device either.
     */
    public void setApnInfo() {
        apnName = apnNameEtContent.getValue();
        apnUser = apnUserNameEtContent.getValue();
        apnPw = apnPasswordEtContent.getValue();
    }

    /**
     * Removing any queued message with the same code first keeps at most one pending tick; a delay
     * of 0 sends immediately.
     */
    public void setBleMessage(int what, long delayTime) {
        if (myBleHandler.hasMessages(what)) {
            myBleHandler.removeMessages(what);
        }
        if (delayTime == 0) {
            myBleHandler.sendEmptyMessage(what);
        } else {
            myBleHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    /**
     * apnType is 0 when name, user and password are all empty, meaning no custom APN, and 1
     * otherwise. The simFirst toggle is passed as 1 or 0.
     */
    public void switchESimToUser() {
        boolean apn_name_IsEmpty = StringUtils.isEmpty(apnName);
        boolean apn_user__IsEmpty = StringUtils.isEmpty(apnUser);
        boolean apn_password_IsEmpty = StringUtils.isEmpty(apnPw);
        StringUtils.isEmpty(apnAuthEtContent.getValue());
        int apnType = 1;
        if (apn_name_IsEmpty && apn_user__IsEmpty && apn_password_IsEmpty) {
            apnType = 0;
        }
        device.advancedSettings.switchESimToUser(apnType, apnName, apnUser, apnPw, simFirst.get() ? 1 : 0);
    }

    /**
     * Stops the network-status poll and switch polling and clears isSwitching. The warning text
     * depends on the simFirst toggle, and AP mode appends the return hint.
     */
    public void switchSimFailed() {
        getEsimNetHandler.removeCallbacksAndMessages(null);
        switchHandler.removeCallbacksAndMessages(null);
        isSwitching = false;
        String message = getString(R.string.add_switching_failed_please_remove_the_sim_card);
        if (simFirst.get())
            message = getString(R.string.setting_after_applying_the_external_card_as_default_network_access);
        if (UbiaUtil.isAPMode(getApplication()))
            message += getString(R.string.setting_click_to_ok_to_return_to);
        uc.stopLoadingDialogEvent.call();
        uc.showWarnDialogEvent.postValue(message);
    }
    /**
     * Flips the toggle and mirrors it into the local advanced settings; switchESimToUser sends the
     * toggle value with the switch command.
     */
    public void toggleSimFirst() {
        if (device == null) return;
        simFirst.set(!simFirst.get());
        device.advancedSettings.simFirst = simFirst.get() ? 1 : 0;
    }

}
