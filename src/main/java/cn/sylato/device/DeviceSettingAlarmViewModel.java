/*
 * View model for a device's alarm settings screen, which lets the user switch human, car and
 * motion detection on or off for one camera chosen by cameraIndex (0 front, 1 rear). Each click
 * command writes the choice into the shared AdvancedSettings, both as a field and through a setter
 * on that object. It then calls refreshAllState to recompute the bound flags (0 shown, 8 hidden,
 * matching View.VISIBLE and View.GONE) and posts a sticky SettingShowAlarmTxtEvent. The public
 * static read and apply helpers only forward to the private methods. The private methods
 * dereference device and advancedSettings without null checks, so both must be assigned before
 * initView or any command runs.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.SettingShowAlarmTxtEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;

public class DeviceSettingAlarmViewModel extends BaseAbViewModel<SettingsRepository> {

    /**
     * Selects which fields are read and written: 0 uses the front fields (humanDet,
     * motionSensitivity, frontMotionToggle), and any other value uses the rear ones. Car support
     * and zone checks also compare against 0 or 1.
     */
    public int cameraIndex;
    public String uid;
    public Device device;
    public AdvancedSettings advancedSettings;
    /**
     * 1 when hasAnyChecked finds at least one detection on, otherwise 0. The enable command reads
     * it to decide whether to clear everything or restore defaults.
     */
    public ObservableField<Integer> enableChecked = new ObservableField<>(0);
    public ObservableField<Integer> humanCheckedVisibility = new ObservableField<>(0); //人 是否勾选
    public ObservableField<Integer> carCheckedVisibility = new ObservableField<>(0); //车 是否勾选
    public ObservableField<Integer> motionCheckedVisibility = new ObservableField<>(0); //移动 是否勾选

    public ObservableField<Integer> motionVisibility = new ObservableField<>(0); //移动 是否显示
    public ObservableField<Integer> humanVisibility = new ObservableField<>(0); //人 是否显示
    public ObservableField<Integer> carVisibility = new ObservableField<>(0); //车 是否显示
    public ObservableField<Integer> zoneVisibility = new ObservableField<>(0); //区域 是否显示

    /**
     * Master switch. If something is currently on (enableChecked 1), every detection is cleared;
     * otherwise the per-camera defaults from enableDefaultChecked are applied.
     */
    public BindingCommand<Void> enableOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {//开启/关闭
            if (device != null) {
                Integer enable = enableChecked.get();
                if (enable != null && enable == 1) {//全部置false
                    applyAllChecked(DeviceSettingAlarmViewModel.this, false);
                } else {//还原默认值
                    applyDefaultChecked(DeviceSettingAlarmViewModel.this);
                }
                refreshAll(DeviceSettingAlarmViewModel.this);
                // Posted sticky, so a subscriber that registers later still receives the latest
                // event.
                RxBus.getDefault().postSticky(new SettingShowAlarmTxtEvent());
            }
        }
    });
    /**
     * In exclusive mode, a tap on an already checked human does nothing, so one of human or motion
     * always stays on. Example: exclusive, human off, motion on → motion is cleared, then human is
     * set. Outside exclusive mode the tap simply flips human.
     */
    public BindingCommand<Void> humanOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (device != null) {
                boolean humanMotionExclusive = readHumanMotionExclusive(DeviceSettingAlarmViewModel.this);
                //不为互斥模式时人形可关闭,抛到if内部
                if (!humanMotionExclusive || !readHumanChecked(DeviceSettingAlarmViewModel.this)) {
                    if (humanMotionExclusive && readMotionChecked(DeviceSettingAlarmViewModel.this)) {
                        applyMotionChecked(DeviceSettingAlarmViewModel.this, false);
                    }
                    // Exclusive mode only reaches this line when human is off, so it passes true;
                    // otherwise it passes the inverse of the current state.
                    applyHumanChecked(DeviceSettingAlarmViewModel.this, humanMotionExclusive || !readHumanChecked(DeviceSettingAlarmViewModel.this));
                    refreshAll(DeviceSettingAlarmViewModel.this);
                    RxBus.getDefault().postSticky(new SettingShowAlarmTxtEvent());
                }
            }
        }
    });
    /**
     * When car is unsupported nothing changes, but the flags are still refreshed and the event is
     * still posted.
     */
    public BindingCommand<Void> carOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (device != null) {
                if (readCarSupported(DeviceSettingAlarmViewModel.this)) {
                    applyCarChecked(DeviceSettingAlarmViewModel.this, !readCarChecked(DeviceSettingAlarmViewModel.this));
                }
                refreshAll(DeviceSettingAlarmViewModel.this);
                RxBus.getDefault().postSticky(new SettingShowAlarmTxtEvent());
            }
        }
    });
    public BindingCommand<Void> motionOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {//移动侦测
            if (device != null) {
                boolean humanMotionExclusive = readHumanMotionExclusive(DeviceSettingAlarmViewModel.this);
                //不为互斥模式时移动可关闭,抛到if内部
                if (!humanMotionExclusive || !readMotionChecked(DeviceSettingAlarmViewModel.this)) {
                    // Mirror of the human command: motion is turned on or flipped first, then in
                    // exclusive mode human is forced off.
                    applyMotionChecked(DeviceSettingAlarmViewModel.this, humanMotionExclusive || !readMotionChecked(DeviceSettingAlarmViewModel.this));
                    if (humanMotionExclusive) {
                        applyHumanChecked(DeviceSettingAlarmViewModel.this, false);
                    }
                    refreshAll(DeviceSettingAlarmViewModel.this);
                    RxBus.getDefault().postSticky(new SettingShowAlarmTxtEvent());
                }
            }
        }
    });
    public BindingCommand<Void> zoneOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {//区域绘制
            // Rear camera with private_mode 1 shows a tip instead of opening the zone editor.
            if (cameraIndex == 1 && device.deviceInfo.private_mode == 1) {//隐私模式
                showToast(cn.sylato.settings.R.string.player_private_tip);
                return;
            }
            // The zone screen receives the uid and the camera index under the key "camtype".
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putInt("camtype", cameraIndex);
            startActivity(DeviceSettingZoneActivity.class, bundle);
        }
    });

    public DeviceSettingAlarmViewModel(@NonNull Application application) {
        super(application);
    }

    public DeviceSettingAlarmViewModel(@NonNull Application application, SettingsRepository model) {
        super(application, model);
    }

    public static void applyDefaultChecked(DeviceSettingAlarmViewModel target) {
        target.enableDefaultChecked();
    }

    public static boolean readCarChecked(DeviceSettingAlarmViewModel target) {
        return target.isCarChecked();
    }

    public static boolean readCarSupported(DeviceSettingAlarmViewModel target) {
        return target.isCarSupported();
    }

    public static boolean readHumanChecked(DeviceSettingAlarmViewModel target) {
        return target.isHumanChecked();
    }

    public static boolean readHumanMotionExclusive(DeviceSettingAlarmViewModel target) {
        return target.isHumanMotionMutuallyExclusive();
    }

    public static boolean readMotionChecked(DeviceSettingAlarmViewModel target) {
        return target.isMotionChecked();
    }

    public static void refreshAll(DeviceSettingAlarmViewModel target) {
        target.refreshAllState();
    }

    /**
     * For a T33 AOV in-car device on the front camera, motion is left out of the count, because
     * refreshT33State hides the motion row there.
     */
    private boolean hasAnyChecked() {
        if (DeviceUtil.isT33AOVInCar(device.deviceInfo) && cameraIndex == 0) {
            return isHumanChecked() || isCarChecked();
        }
        return isHumanChecked() || isMotionChecked() || isCarChecked();
    }

    public static void applyAllChecked(DeviceSettingAlarmViewModel target, boolean isChecked) {
        target.setAllChecked(isChecked);
    }

    public static void applyCarChecked(DeviceSettingAlarmViewModel target, boolean isChecked) {
        target.setCarChecked(isChecked);
    }

    public static void applyHumanChecked(DeviceSettingAlarmViewModel target, boolean isChecked) {
        target.setHumanChecked(isChecked);
    }

    public static void applyMotionChecked(DeviceSettingAlarmViewModel target, boolean isChecked) {
        target.setMotionChecked(isChecked);
    }

    /**
     * Rear: motion on, human off. Front with car support: car and human on, motion left as it is.
     * Front without car: human on, motion off.
     */
    private void enableDefaultChecked() {
        if (cameraIndex == 1) {//移动
            setMotionChecked(true);
            setHumanChecked(false);
        } else {
            if (isCarSupported()) {
                setCarChecked(true);
                setHumanChecked(true);
            } else {
                setHumanChecked(true);
                setMotionChecked(false);
            }
        }
    }

    //是否为车
    private boolean isCarChecked() {
        return isCarSupported() && advancedSettings.carDetect == 1;
    }

    //是否支持车
    private boolean isCarSupported() {
        // Car detection exists only on the front camera in IVS mode, so every car read and write
        // is a no-op elsewhere.
        return cameraIndex == 0 && isIvsMode();
    }

    //是否为人
    private boolean isHumanChecked() {
        if (cameraIndex == 0) {
            return advancedSettings.humanDet == 1;
        }
        return advancedSettings.rearPersonDetEnable == 1;
    }

    //人形与移动侦测是否互斥
    private boolean isHumanMotionMutuallyExclusive() {
        // Only the front camera in IVS mode lets human and motion be on together; the rear camera
        // or non-IVS mode forces an either-or choice.
        return cameraIndex == 1 || !isIvsMode();
    }

    //是否为智能模式
    private boolean isIvsMode() {
        return advancedSettings.isSupportIvs;
    }

    //是否为移动
    private boolean isMotionChecked() {
        // uboxProNewFunction 0 infers motion from a sensitivity above 0; any other value uses the
        // explicit toggle fields.
        if (device.deviceInfo.uboxProNewFunction == 0) {
            if (cameraIndex == 0) {//前录
                return advancedSettings.motionSensitivity > 0;
            } else {//后录
                return advancedSettings.rearMotionSensitivity > 0;
            }
        } else {//新
            if (cameraIndex == 0) {//前录
                return advancedSettings.frontMotionToggle == 1;
            } else {//后录
                return advancedSettings.rearMotionToggle == 1;
            }
        }
    }

    /**
     * humanVisibility is always shown. Zone visibility is computed last because it depends on the
     * motion state.
     */
    private void refreshAllState() {
        humanVisibility.set(0);
        carVisibility.set(isCarSupported() ? 0 : 8);
        humanCheckedVisibility.set(isHumanChecked() ? 0 : 8);
        carCheckedVisibility.set(isCarChecked() ? 0 : 8);
        motionCheckedVisibility.set(isMotionChecked() ? 0 : 8);
        enableChecked.set(hasAnyChecked() ? 1 : 0);
        refreshZoneVisibility();
    }

    /**
     * Only ever hides. Because it runs after refreshAllState, and refreshZoneVisibility leaves the
     * zone flag unchanged in this case or hides it, the hidden rows stay hidden.
     */
    private void refreshT33State() {
        if (DeviceUtil.isT33AOVInCar(device.deviceInfo) && cameraIndex == 0) {
            motionVisibility.set(8);
            zoneVisibility.set(8);
        }
    }

    //区域显示控制
    private void refreshZoneVisibility() {
        // The zone row needs device area support (dt_area 1) and motion on. For a T33 in-car
        // device with cameraIndex other than 1, the current flag is left untouched.
        if (device.deviceInfo.dt_area == 1 && isMotionChecked()) {
            if (DeviceUtil.isT33AOVInCar(device.deviceInfo) && cameraIndex != 1) {
                return;
            }
            zoneVisibility.set(0);
        } else {
            zoneVisibility.set(8);
        }
    }

    private void setAllChecked(boolean isChecked) {
        setHumanChecked(isChecked);
        setMotionChecked(isChecked);
        if (isCarSupported()) {
            setCarChecked(isChecked);
        }
    }

    //智能 (车、人)
    private void setCarChecked(boolean isChecked) {
        if (!isCarSupported()) {
            return;
        }
        advancedSettings.carDetect = isChecked ? 1 : 0;
        // IVS type packs car into bit 1 and human into bit 0. Example: car on with humanDet 1
        // gives (1<<1)|1 = 3; car off gives 1. The second argument is 0 here and in the front
        // human path, and 1 in the rear path.
        advancedSettings.setIvsType(((isChecked ? 1 : 0) << 1) | advancedSettings.humanDet, 0);
    }

    //人
    private void setHumanChecked(boolean isChecked) {
        if (cameraIndex == 0) {
            advancedSettings.humanDet = isChecked ? 1 : 0;
            if (isIvsMode()) {//智能模式
                // In IVS mode, human is sent together with the current car bit, so changing one
                // keeps the other.
                advancedSettings.setIvsType((advancedSettings.carDetect << 1) | advancedSettings.humanDet, 0);//人车绑定
            } else {
                // Outside IVS mode, the current humanTrace and rear flag are sent unchanged
                // alongside the new front value.
                advancedSettings.setHumanDet(advancedSettings.humanDet, advancedSettings.humanTrace, advancedSettings.rearPersonDetEnable);
            }
        } else {
            advancedSettings.rearPersonDetEnable = isChecked ? 1 : 0;
            if (isIvsMode()) {//智能模式
                // The rear path builds bit 1 from rearCarDetect, which nothing in this class
                // writes.
                advancedSettings.setIvsType((advancedSettings.rearCarDetect << 1) | advancedSettings.rearPersonDetEnable, 1);//人车绑定
            } else {
                advancedSettings.setHumanDet(advancedSettings.humanDet, advancedSettings.humanTrace, advancedSettings.rearPersonDetEnable);
            }
        }
    }

    //移动
    private void setMotionChecked(boolean isChecked) {
        if (device.deviceInfo.uboxProNewFunction == 0) {
            int motion;
            // Old firmware has no on/off flag, so on is sensitivity 3 and off is 0. The toggle
            // field is updated too, keeping both read paths consistent.
            if (isChecked) {//打开
                motion = 3;
            } else {//关闭motion为0
                motion = 0;
            }
            if (cameraIndex == 0) {//前录
                advancedSettings.motionSensitivity = motion;
                advancedSettings.setMotionDetect(motion);
                advancedSettings.frontMotionToggle = isChecked ? 1 : 0;
            } else {//后录
                advancedSettings.rearMotionSensitivity = motion;
                advancedSettings.setMotionDetect(motion, 1);
                advancedSettings.rearMotionToggle = isChecked ? 1 : 0;
            }
        } else {//新
            if (cameraIndex == 0) {//前录
                // New firmware: the setter runs first, then the field is set so isMotionChecked
                // reads the new state at once.
                advancedSettings.setFrontMotionToggle(isChecked ? 1 : 0);
                advancedSettings.frontMotionToggle = isChecked ? 1 : 0;
            } else {//后录
                advancedSettings.setRearMotionToggle(isChecked ? 1 : 0);
                advancedSettings.rearMotionToggle = isChecked ? 1 : 0;
            }
        }
    }

    /**
     * refreshAllState must come before refreshT33State; in the other order the T33 hiding could be
     * overwritten.
     */
    public void initView() {
        refreshAllState();
        refreshT33State();
    }
}
