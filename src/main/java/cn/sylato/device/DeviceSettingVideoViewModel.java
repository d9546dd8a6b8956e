/*
 * Backs a video settings screen: bound ObservableFields hold the labels, selections and view
 * visibilities, and the click commands update them and write the chosen values into
 * advancedSettings. The environment and lighting commands open SettingSelectActivity with a list
 * and a request code (1 for environment, 26 for lighting). The chosen position comes back over
 * RxBus as SettingEnvEvent or SettingLightEvent, which set the label and convert the position into
 * a device value through setEnv or setLight. IoCtrlEvent responses of type 47 update the device's
 * light status and post a sticky refresh event. The public fields advancedSettings, device and uid
 * are read by the commands and handlers, so they must be assigned before any of them runs.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.SettingEnvEvent;
import cn.sylato.mv.data.busevent.SettingLightEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DeviceSettingVideoViewModel extends BaseAbViewModel<SettingsRepository> {

    /**
     * The identity hash in the tag tells log lines from different instances of this view model
     * apart.
     */
    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(hashCode());

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Holds 0 or 1, as set by rotateOnClickCommand; 1 goes with a flip value of 3 and 0 with a
     * flip value of 0.
     */
    public ObservableField<Integer> rotate = new ObservableField<>(0);
    /**
     * 0 stands for the 50 Hz choice and 1 for the 60 Hz choice, as set by the two anti-flicker
     * commands and passed to setAcPower.
     */
    public ObservableField<Integer> antiFlicker = new ObservableField<Integer>(0);
    /**
     * Holds 1 or 2 once an indoor or outdoor command has run; that value is what goes to
     * setEvMode.
     */
    public ObservableField<Integer> evMode = new ObservableField<>(0);
    public ObservableField<String> lightName = new ObservableField<>("");
    public ObservableField<String> envName = new ObservableField<>("");

    public AdvancedSettings advancedSettings;
    public Device device;

    public String uid;
    public byte[] settingData;

    //界面布局控件显示状态
    public ObservableField<Integer> antiFlickerVisibility = new ObservableField<>(0);		//抗闪烁显示控制
    /**
     * Each visibility field holds an Android View visibility value, 0 for VISIBLE or 8 for GONE,
     * so nightContentVisibility starts hidden and the rest start shown.
     */
    public ObservableField<Integer> evModeVisibility = new ObservableField<>(0);			//室内室外切换控制
    public ObservableField<Integer> nightContentVisibility = new ObservableField<>(8);		//夜视内容显示控制
    public ObservableField<Integer> envContentVisibility = new ObservableField<>(0);			//环境内容显示控制
    public ObservableField<Integer> antiFlicker50Visibility = new ObservableField<>(0);			//50HZ
    public ObservableField<Integer> antiFlicker60Visibility = new ObservableField<>(0);			//60HZ
    public ObservableField<Integer> inDoorVisibility = new ObservableField<>(0);			//室内显示状态
    public ObservableField<Integer> outDoorVisibility = new ObservableField<>(0);		//室外显示状态

    public DeviceSettingVideoViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
    }

    public DeviceSettingVideoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows the 50 Hz mark and hides the 60 Hz one, then writes 0 to advancedSettings; the 60 Hz
     * command mirrors this and writes 1.
     */
    public BindingCommand antiFlicker50OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            antiFlicker50Visibility.set(0);
            antiFlicker60Visibility.set(8);
            antiFlicker.set(0);
            advancedSettings.setAcPower(antiFlicker.get());
        }
    });

    public BindingCommand antiFlicker60OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            antiFlicker50Visibility.set(8);
            antiFlicker60Visibility.set(0);
            antiFlicker.set(1);
            advancedSettings.setAcPower(antiFlicker.get());
        }
    });


    public BindingCommand inDoorOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            inDoorVisibility.set(0);
            outDoorVisibility.set(8);
            // The value comes from the device's stored mode, not from which button was tapped: a
            // stored evMode of 1 gives 2 and any other value gives 1, and the outdoor command uses
            // the same expression.
            evMode.set(device.deviceInfo.evMode == 1 ? 2 : 1);
            advancedSettings.setEvMode(evMode.get());
        }
    });

    public BindingCommand outDoorOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            inDoorVisibility.set(8);
            outDoorVisibility.set(0);
            evMode.set(device.deviceInfo.evMode == 1 ? 2 : 1);
            advancedSettings.setEvMode(evMode.get());
        }
    });

    //镜像
    public BindingCommand rotateOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Inverts the current flip state: videoFlips 0 gives rotate 1 and flip 3, while
            // videoFlips 1 or more gives rotate 0 and flip 0.
            rotate.set(advancedSettings.videoFlips >= 1 ? 0 : 1);
            advancedSettings.setFlip(rotate.get() >= 1 ? 3 : 0);
        }
    });

    //环境
    public BindingCommand envOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] EnvList = getStringArray(cn.sylato.UBell.R.array.environment_mode);
            // The current entry is index 1 when envMode is above zero and index 0 otherwise, so
            // environment_mode needs at least two entries.
            String environmentMode = EnvList[advancedSettings.envMode > 0 ? 1 : 0];
            String envTitle = getString(cn.sylato.settings.R.string.setting_video_environment);
            startSelectList(DeviceSettingVideoViewModel.this, envTitle, EnvList, environmentMode, 1);
        }
    });

    public BindingCommand lightOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A visible night section (0) titles the list with the vision string, and a hidden one
            // uses the environment string.
            String thisVisionMode = nightContentVisibility.get()==0?
                    getString(cn.sylato.settings.R.string.setting_video_vision) : getString(cn.sylato.settings.R.string.setting_video_environment);

            String[] LightList;
            int index = 0;
            // Lighting modes 4 and 5 map to positions 0 and 1, so any mode other than 4 preselects
            // the second entry; setLight applies the reverse mapping.
            if(device.deviceInfo.lignt_black == 1) {
                LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_hunter);
                index = device.deviceInfo.lightmode == 4? 0 : 1 ;
            } else {
                if(device.deviceInfo.isLongPowerDevice){
                    // On long-power devices with function[0] set, the full list orders auto,
                    // infrared, white light, closed: lightmode 3 gives position 0, 0 gives 1, 1
                    // gives 2, and 2 or anything else gives 3.
                    if(device.deviceInfo.function[0] == 1){
                        LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision);
                        if(device.deviceInfo.lignt_new_logic_nonone == 1){
                            LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_nonone);
                            // The list without the closed entry drops mode 3: lightmode 0 gives 1,
                            // 1 gives 2, and any other value gives 0.
                            switch (device.deviceInfo.lightmode) {
                                case 0:
                                    index = 1;
                                    break;
                                case 1:
                                    index = 2;
                                    break;
                                case 2:
                                default:
                                    index = 0;
                                    break;
                            }


                        }else{
                            switch (device.deviceInfo.lightmode) {
                                case 0:
                                    index = 1;
                                    break;
                                case 1:
                                    index = 2;
                                    break;
                                case 3:
                                    index = 0;
                                    break;
                                case 2:
                                default:
                                    index = 3;
                                    break;
                            }
                        }

                    } else {
                        if(device.deviceInfo.lignt_new_logic_nonone == 1) {
                            // index stays 0 here, so the first entry of the infrared list is
                            // always preselected.
                            LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_ir);
                        }else {
                            LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_one_vision);
                            switch (device.deviceInfo.lightmode) {
                                case 2:
                                    index = 1;
                                    break;
                                case 0:
                                default:
                                    index = 0;
                                    break;
                            }
                        }

                    }
                } else {
                    if(device.deviceInfo.function[0] == 1) {
                        LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_noauto);
                        if(device.deviceInfo.lignt_new_logic_nonone == 1) {
                            LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_noauto_nonone);
                            // This switch has no default, so a lightmode other than 0 or 1 keeps
                            // index 0.
                            switch (device.deviceInfo.lightmode) {
                                case 1:
                                    index = 1;
                                    break;
                                case 0:
                                    index = 0;
                                    break;
                            }

                        }else {
                            switch (device.deviceInfo.lightmode) {
                                case 1:
                                    index = 1;
                                    break;
                                case 2:
                                    index = 2;
                                    break;
                                case 0:
                                default:
                                    index = 0;
                                    break;
                            }
                        }

                    } else {
                        LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_one_noauto);
                        if(device.deviceInfo.lignt_new_logic_nonone == 1) {
                            LightList = getStringArray(cn.sylato.UBell.R.array.lighting_mode_vision_ir);
                        }else {
                            // Mode 2 maps to the second entry, and 0 or any other value maps to
                            // the first.
                            switch (device.deviceInfo.lightmode) {
                                case 2:
                                    index = 1;
                                    break;
                                case 0:
                                default:
                                    index = 0;
                                    break;
                            }
                        }

                    }
                }

            }
            LogUtils.dTag("guo..", ",lightmode="+device.deviceInfo.lightmode);
            // Request code 26 marks a lighting choice; the selected text is LightList[index], so
            // the chosen array must be longer than index, for example at least four entries when
            // index is 3.
            startSelectList(DeviceSettingVideoViewModel.this, thisVisionMode,  LightList, LightList[index], 26);
        }
    });

    /**
     * Static entry point that passes the view model explicitly and forwards to its private
     * gotoSelectList.
     */
    public static void startSelectList(DeviceSettingVideoViewModel viewModel, String title, String[] list, String text, int code) {
        viewModel.gotoSelectList(title, list, text, code);
    }

    /**
     * Packs uid, request code, items, preselected text and title into the extras under fixed keys
     * and starts SettingSelectActivity with them.
     */
    private void gotoSelectList(String title, String[] list, String text, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        bundle.putInt("code", code);
        bundle.putStringArray("item", list);
        bundle.putString("text", text);
        bundle.putString("title", title);
        startActivity(SettingSelectActivity.class, bundle);
    }

    public void showDeviceInfo(){
    }

    /**
     * 设置视频环境
     * @param envResult
     */
    private void setEnv(int envResult)
    {
        // Position 1 sends environment value 2, and any other position, including negative ones,
        // sends 0.
        int nValue = 0;
        if (envResult == 1)
        {
            nValue = 2;
        }
        advancedSettings.setEnv(nValue);	//推送环境
    }

    /**
     * 设置灯光
     * @param lightResult
     */
    private void setLight(int lightResult){
        // The starting value 1 is overwritten on every path that reaches the push; in the
        // lignt_black branch it is reset to 0, so positions other than 0 and 1 send 0.
        int nValue = 1;
        if(device.deviceInfo.lignt_black == 1) {
            nValue = 0;
            switch (lightResult) {
                case 0:
                    nValue = 4;
                    break;
                case 1:
                    nValue = 5;
                    break;
            }
        } else {
            if(device.deviceInfo.isLongPowerDevice){
                if(device.deviceInfo.function[0] == 1){
                    // This is the reverse of the mappings in lightOnClickCommand: position 0 gives
                    // mode 3 (2 in the no-none list), 1 gives 0, 2 gives 1, and 3 or higher gives 2.
                    switch (lightResult) {
                        case 1:
                            nValue = 0;
                            break;
                        case 2:
                            nValue = 1;
                            break;
                        case 0:
                            nValue = device.deviceInfo.lignt_new_logic_nonone == 1 ? 2 : 3;
                            break;
                        case 3:
                        default:
                            nValue = 2;
                            break;
                    }
                } else {
                    // Long-power devices without function[0]: position 0 sends mode 0 and every
                    // other position sends mode 2.
                    switch (lightResult) {
                        case 0:
                            nValue = 0;
                            break;
                        case 1:
                        default:
                            nValue = 2;
                            break;
                    }
                }
            } else {
                if(device.deviceInfo.function[0] == 1) {
                    // Non-long-power devices with function[0]: positions 0 and 1 send modes 0 and
                    // 1, and anything higher sends 2.
                    switch (lightResult) {
                        case 0:
                            nValue = 0;
                            break;
                        case 1:
                            nValue = 1;
                            break;
                        default:
                            nValue = 2;
                            break;
                    }
                } else {
                    // With the infrared-only list nothing is stored or pushed, and the label set
                    // by the event handler is left as it was.
                    if(device.deviceInfo.lignt_new_logic_nonone == 1) return;
                    switch (lightResult) {
                        case 0:
                            nValue = 0;
                            break;
                        case 1:
                        default:
                            nValue = 2;
                            break;
                    }
                }
            }
        }
        // The mode is stored before lightLogic runs, because lightLogic may overwrite
        // deviceInfo.lightmode with 2; the push goes through device.advancedSettings, not this
        // view model's advancedSettings field.
        device.deviceInfo.lightmode = nValue;		//灯光状态
        device.advancedSettings.setLightNew(lightLogic(nValue),0); //推送
    }

    /**
     * 补光灯手机控制渲染变化
     * @param mode
     * @return
     */
    public int lightLogic(int mode){
        //当前灯光状态
        int lightState = mode;
        // Sets lightName for the given mode and returns the mode to push. On devices with
        // function[0] but without lignt_black, any mode outside 0, 1, 3 becomes 2 and is written
        // back, for example mode 5 returns 2 with the closed label. When function[0] is not 1 and
        // lignt_black is 1, neither branch runs, so the mode is returned unchanged and the label
        // is not touched.
        if(device.deviceInfo.function[0] == 1) {
            if(device.deviceInfo.lignt_black == 1) {
                lightState = mode;
                // Mode 4 shows the infrared label, and every other mode shows the super vision
                // label; the mode itself is returned as given.
                if(mode == 4) {
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_infrared_vision));
                } else {
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_super_vision));
                }
            } else {
                if(mode == 0) {
                    lightState = mode;
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_infrared_vision));
                } else if(mode == 1) {
                    lightState = mode;
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_write_vision));
                } else if(mode == 3) {
                    lightState = mode;
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_auto_vision));
                } else if(mode != 2) {
                    device.deviceInfo.lightmode = lightState = 2;
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_close_vision));
                } else {
                    lightState = 2;
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_close_vision));
                }
            }
        } else if(device.deviceInfo.lignt_black != 1) {
            if(mode == 0) {
                lightState = mode;
                this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_infrared_vision));
            } else if(mode == 3) {
                lightState = mode;
                this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_auto_vision));
            } else {
                // For modes other than 0 and 3, a long-power device or one without the no-none
                // logic falls back to the closed mode 2. Otherwise the mode is kept with the
                // infrared label, so mode 1 on a non-long-power no-none device returns 1.
                if(device.deviceInfo.isLongPowerDevice || device.deviceInfo.lignt_new_logic_nonone != 1) {
                    if(mode != 2) {
                        device.deviceInfo.lightmode = lightState = 2;
                        this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_close_vision));
                    } else {
                        lightState = 2;

                        this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_close_vision));
                    }
                } else {
                    this.lightName.set(getString(cn.sylato.UBell.R.string.player_fill_light_mode_infrared_vision));
                    lightState = mode;
                }
            }
        }
        LogUtils.dTag("guo..", "lightState=" + lightState);
        return lightState;
    }

    //环境返回结果
    public void getEnv(int envResult){
        // A negative result is ignored; the label is picked from advancedSettings.envMode rather
        // than from envResult, so envResult 0 with envMode 2 still shows the second entry.
        if(envResult >= 0) {
            String[] EnvList = getStringArray(cn.sylato.UBell.R.array.environment_mode);
            envName.set(EnvList[advancedSettings.envMode > 0  ? 1 : 0]);		//环境
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void registerRxBus() {

        // The base subscriptions are registered first; every handler here is observed on the main
        // thread, so it may update the bound fields directly.
        super.registerRxBus();

        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent ioCtrlEvent) {
                        Log.d(TAG, ioCtrlEvent.toString());
                        IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(),
                                ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
                    }
                }));
        // The event's name is shown first, but setLight then calls lightLogic, which replaces it
        // with its own label on every branch that sets one.
        addSubscribe(RxBus.getDefault().toObservable(SettingLightEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingLightEvent>() {
                    @Override
                    public void accept(SettingLightEvent settingLightEvent) {
                        int result = settingLightEvent.getResult();
                        String name = settingLightEvent.getName();
                        lightName.set(name);
                        setLight(result);
                    }
                }));
        // The event carries the chosen list position; setEnv turns it into the value sent to
        // advancedSettings.
        addSubscribe(RxBus.getDefault().toObservable(SettingEnvEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingEnvEvent>() {
                    @Override
                    public void accept(SettingEnvEvent settingEnvEvent) {
                        int result = settingEnvEvent.getResult();
                        String name = settingEnvEvent.getName();
                        envName.set(name);
                        setEnv(result);
                    }
                }));
    }

    /**
     * Only message type 47 is handled; any other type is ignored. When byte 7 is zero, byte 9
     * becomes the device's light status, so data must hold at least ten bytes. The refresh event
     * is posted as sticky, so subscribers that register later still receive it.
     */
    public void IOCtrlResultCallback(int sid, int channelId, int avIOCtrlMsgType, byte[] data, int dataSize) {
        switch (avIOCtrlMsgType) {
            // light setting response
            case 47:
                if(data[7] == 0) {
                    device.deviceInfo.lightstatus = data[9];
                    RxBus.getDefault().postSticky(ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT);
                }
                break;
        }
    }

    /**
     * Has no members; uc exposes an empty instance of it.
     */
    public class UIChangeObservable {

    }
}
