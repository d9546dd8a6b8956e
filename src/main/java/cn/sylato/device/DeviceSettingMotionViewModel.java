/*
 * Drives a motion-detection settings screen: bound observable fields mirror the device's
 * AdvancedSettings, and each BindingCommand flips one detector, writes it to the device through an
 * AdvancedSettings setter, and updates the dependent rows. Two firmware families are handled side
 * by side, chosen by deviceInfo.uboxProNewFunction: 0 stores detectors as sensitivity levels (pir,
 * motionSensitivity, rearRadar), anything else stores them as on/off toggles. The AI tracking flow
 * runs requestAiTracking, then setAiTracking, which schedules a 1 s readback and a 10 s timeout on
 * a main-thread Handler; IoCtrlEvent replies from the bus then confirm the change, query the guard
 * point and decide whether to show the home-position dialog. When every detector a device kind
 * relies on is off, allClose and aovAllClose collapse the whole section through closeAllUI. uid,
 * device and advancedSettings must be assigned before any command runs, since the commands
 * dereference them without null checks.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.device.tape.DefenceSettingActivity;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.SettingMotionStatusEvent;
import cn.sylato.mv.data.busevent.SettingShowAlarmTxtEvent;
import cn.sylato.mv.data.busevent.SettingTriggerEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Generic parameter is the repository type; all device I/O in this class goes through
 * device.advancedSettings, advancedSettings, DeviceUtil and IOTypeRespHelper rather than the
 * repository.
 */
public class DeviceSettingMotionViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * Appends the instance's identity hash so that log lines from two live instances of this
     * screen can be told apart.
     */
    private final String TAG = "DeviceSettingMotionViewModel@" + Integer.toHexString(this.hashCode());
    /**
     * Key for the screen's device: passed as "uid" or "device_uid" to the activities opened here
     * and used as the preferences key for the stored watch preset.
     */
    public String uid;
    /**
     * Assigned from outside; the lifecycle and tracking code checks it for null, but the click
     * commands do not.
     */
    public Device device;
    /**
     * Local settings object read and written by the commands; the tracking code reads
     * device.advancedSettings instead, so both must describe the same device for the flags to
     * agree.
     */
    public AdvancedSettings advancedSettings;
    /**
     * 1 or 0 as last sent by setAiTracking; a 961 reply only ends the wait when the device's
     * humanTrace equals this value.
     */
    private int requestedTracking;
    /**
     * Set when tracking is being enabled; cleared once maybeShowHomePositionDialog has decided, or
     * by the timeout or refreshGuardPointState.
     */
    private boolean homePositionDialogPending;
    /**
     * While true, refreshAiTrackingState treats humanTrace == 1 as active even if no guard point
     * has been confirmed yet.
     */
    private boolean trackingEnableSession;
    /**
     * While true, setAiTracking ignores new requests and the switch stays at requestedTracking
     * instead of the device value.
     */
    private boolean waitingForTrackingReadback;
    /**
     * True from sending a watch-preset reset until its 8473 reply arrives or the timeout fires; it
     * also blocks new tracking requests.
     */
    private boolean watchCleanupPending;
    /**
     * Becomes true only after an 8475 reply for camera 0, and queryHomePosition resets it before
     * each query, so stale guard-point state is never treated as current.
     */
    private boolean watchStatusReady;
    /**
     * Bound to the main looper so both runnables run on the same thread as the bus subscribers,
     * which observe on the main thread; the tracking flags are therefore only touched from that
     * thread.
     */
    private final Handler trackingHandler;
    /**
     * Posted 1 s after a tracking request; re-reads the advanced settings so the 961 reply can
     * confirm the new humanTrace.
     */
    private final Runnable trackingReadback;
    /**
     * Posted 10 s after a tracking request; finishTrackingRequestIfReady removes it once every
     * pending step is done.
     */
    private final Runnable trackingTimeout;

    /**
     * Forwarded as the "title" extra when the schedule screen is opened.
     */
    public ObservableField<String> scheduleTitle = new ObservableField<>("");
    public ObservableField<String> scheduleNote = new ObservableField<>("");

    /**
     * Master switch: only the value 1 counts as on, both here and in zoneDisplayVisibility.
     */
    public ObservableField<Integer> motion = new ObservableField<>(0);
    public ObservableField<Integer> motionContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> motionVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> aiVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> ivsRectVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> ivsRectInCarVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> zoneVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> cameraContentVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * Derived field: passing the four fields as dependencies makes it re-notify whenever any of
     * them changes, and get() computes the value on demand. A motion value other than 1 always
     * gives GONE; capabilityZoneArming "ON" or "OFF" then overrides everything else; otherwise
     * zoneVisibility shows only while both the motion and camera sections are visible. Example:
     * motion 1, capability null, motionContentVisibility VISIBLE, cameraContentVisibility GONE
     * gives GONE.
     */
    public ObservableField<Integer> zoneDisplayVisibility = new ObservableField<Integer>(zoneVisibility, motion, motionContentVisibility, cameraContentVisibility) {
        @Override
        public Integer get() {
            if (!Integer.valueOf(1).equals(motion.get())) return View.GONE;
            if (advancedSettings != null) {
                if ("ON".equals(advancedSettings.capabilityZoneArming)) {
                    return View.VISIBLE;
                } else if ("OFF".equals(advancedSettings.capabilityZoneArming)) {
                    return View.GONE;
                }
            }
            boolean motionVisible = motionContentVisibility.get() == View.VISIBLE;
            boolean cameraVisible = cameraContentVisibility.get() == View.VISIBLE;
            return (motionVisible && cameraVisible) ? zoneVisibility.get() : View.GONE;
        }
    };
    public ObservableField<Integer> incarContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> gSensVisibility = new ObservableField<>(View.VISIBLE);

    public ObservableField<Integer> preferenceVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> triggerVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> scheduleVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> humanChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> carChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> petChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> bagChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> otherChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> pirChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> frontRadaChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> rearRadaChecked = new ObservableField<>(0);//1开启
    public ObservableField<Integer> frontAntiContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> frontPirContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> rearAntiContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> rightCameraZoneContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> leftCameraZoneContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> rightCameraContentVisibility = new ObservableField<>(View.VISIBLE);

    public ObservableField<Integer> humanVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> carVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> petVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> bagVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> motionSensitivityTipVisibility = new ObservableField<>(View.VISIBLE);

    /**
     * Starts hidden; only motionClickCommand shows it, for T33 AOV in-car devices that are not in
     * car mode.
     */
    public ObservableField<Integer> antiHumanVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> otherVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> pirVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<String> humanTitle = new ObservableField<>(getString(R.string.setting_motion_preference_human));
    public ObservableField<Integer> humanTipVisibility= new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> aiTrackingChecked = new ObservableField<>(0);
    /**
     * 1 or 0, copied from DeviceUtil.isSupportWatch in showDeviceInfo and after every parsed 961
     * reply.
     */
    public ObservableField<Integer> isSupportWatch = new ObservableField<>(0);
    /**
     * 1 when the 8475 reply reports the watch preset enabled (ucEnable == 1); reset to 0 after a
     * successful cleanup or by refreshGuardPointState.
     */
    public ObservableField<Integer> watchGuardPointSet = new ObservableField<>(0);
    /**
     * 1 when the stored preset id exists in the preset list from an 8467 reply; cleared when a
     * preset-backed watch point is removed.
     */
    public ObservableField<Integer> presetGuardPointSet = new ObservableField<>(0);
    /**
     * Derived field: VISIBLE only if a device is set, tracking is checked, watch is supported and
     * the watch guard point is enabled; hasEnabledHomePosition reads the same two watch fields
     * listed as dependencies.
     */
    public ObservableField<Integer> changeHomePositionVisibility = new ObservableField<Integer>(aiTrackingChecked, isSupportWatch, watchGuardPointSet) {
        @Override
        public Integer get() {
            if (device != null && Integer.valueOf(1).equals(aiTrackingChecked.get()) && isSupportWatch() && hasEnabledHomePosition()) {
                return View.VISIBLE;
            }
            return View.GONE;
        }
    };

    /**
     * Mirrors advancedSettings.frontIvsRect; set in showDeviceInfo and by ivsRectOnClickCommand.
     */
    public ObservableField<Integer> ivsRectChecked = new ObservableField<>(0);
    /**
     * driving and parking show the raw sensitivity numbers as text, filled in by showDeviceInfo.
     */
    public ObservableField<String> driving = new ObservableField<>("");
    public ObservableField<String> parking = new ObservableField<>("");
    public ObservableField<String> frontAlarmTxt = new ObservableField<>("");
    public ObservableField<String> rearAlarmTxt = new ObservableField<>("");
    public ObservableField<String> frontRadaTxt = new ObservableField<>(getString(R.string.setting_anti_false_alarm_detection_tip));
    public ObservableField<String> frontCameraTxt = new ObservableField<>("");
    public ObservableField<String> rearCameraTxt = new ObservableField<>("");
    public ObservableField<String> pirCameraTxt = new ObservableField<>("");

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Cleared by zoneOnClickCommand just before the zone screen opens and reset to true at the
     * start of every onResume.
     */
    private boolean isPauseShouldStopClient = true;

    /**
     * Both constructors build the same Handler and runnables; this one also receives the
     * repository.
     */
    public DeviceSettingMotionViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
        trackingHandler = new Handler(Looper.getMainLooper());
        // Only asks for settings while the screen is active, a readback is still awaited and a
        // device is set; the answer comes back as a 961 IoCtrlEvent.
        trackingReadback = () -> {
            if (this.isOnActive && waitingForTrackingReadback && device != null) {
                device.advancedSettings.getAdvancedSettings();
            }
        };
        // Gives up on an unfinished request: it clears all four flags and then shows the switch
        // from the device's reported humanTrace rather than from the requested value.
        trackingTimeout = () -> {
            waitingForTrackingReadback = false;
            homePositionDialogPending = false;
            watchCleanupPending = false;
            trackingEnableSession = false;
            refreshAiTrackingState();
        };
    }

    /**
     * Same setup as the other constructor, without the repository argument.
     */
    public DeviceSettingMotionViewModel(@NonNull Application application) {
        super(application);
        trackingHandler = new Handler(Looper.getMainLooper());
        trackingReadback = () -> {
            if (this.isOnActive && waitingForTrackingReadback && device != null) {
                device.advancedSettings.getAdvancedSettings();
            }
        };
        trackingTimeout = () -> {
            waitingForTrackingReadback = false;
            homePositionDialogPending = false;
            watchCleanupPending = false;
            trackingEnableSession = false;
            refreshAiTrackingState();
        };
    }

    //定义命令封装类事件
    //点击移动侦测按钮
    public BindingCommand motionClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Turning off goes through the firmware-specific close routine, hides the section and
            // posts a sticky SettingMotionStatusEvent(0), so subscribers that register later still
            // receive the current status.
            if (motion.get() == 1) {
                if (device.deviceInfo.uboxProNewFunction == 0) {
                    closeMotionForOldDevice();
                } else {
                    closeMotionForNewDevice();
                }
                motionContentVisibility.set(View.GONE);
                motion.set(0);
                RxBus.getDefault().postSticky(new SettingMotionStatusEvent(0));
            } else {
                // The open routine picks starting levels; the lines after it only adjust the
                // visible rows.
                if (device.deviceInfo.uboxProNewFunction == 0) {
                    openMotionForOldDevice();
                } else {
                    openMotionForNewDevice();
                }
                // In-car and two-eye devices report both radar switches on after opening. Two-eye
                // hides both anti-false-alarm rows; a T33 AOV in-car device outside car mode hides
                // the front row but shows the rear and human rows; other in-car devices show both
                // rows.
                if (device.deviceInfo.incar == 1 || DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                    frontRadaChecked.set(1);
                    rearRadaChecked.set(1);
                    if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                        frontAntiContentVisibility.set(View.GONE);
                        rearAntiContentVisibility.set(View.GONE);
                    } else {
                        if (!isIvsCarMode() && DeviceUtil.isT33AOVInCar(device.deviceInfo)) {
                            frontAntiContentVisibility.set(View.GONE);
                            antiHumanVisibility.set(View.VISIBLE);
                            rearAntiContentVisibility.set(View.VISIBLE);
                        } else {
                            frontAntiContentVisibility.set(View.VISIBLE);
                            rearAntiContentVisibility.set(View.VISIBLE);
                        }
                    }
                }
                motionContentVisibility.set(View.VISIBLE);
                motion.set(1);
                RxBus.getDefault().postSticky(new SettingMotionStatusEvent(1));
            }
        }
    });
    public BindingCommand frontAntiOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The front and rear anti-false-alarm rows open the same alarm screen; camtype 0
            // selects the front camera and 1 the rear.
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            bundle.putInt("camtype", 0);
            startActivity(DeviceSettingAlarmActivity.class, bundle);
        }
    });
    public BindingCommand rearAntiOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            bundle.putInt("camtype", 1);
            startActivity(DeviceSettingAlarmActivity.class, bundle);
        }
    });
    public BindingCommand carOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flips from the stored carDetect value, not from carChecked, so the UI follows the
            // settings object even if the two have drifted apart.
            carChecked.set(advancedSettings.carDetect == 1 ? 0 : 1);
            advancedSettings.carDetect = carChecked.get();
            // Packs detectors into bits: bit 0 human, 1 car, 2 pet, 3 bag. Example: human 1, car
            // 1, pet 0, bag 0 gives 1 | 2 = 3. The second argument of setIvsType is 0 here; the
            // dual-camera paths pass 1 for the rear fields.
            int decimal = advancedSettings.humanDet | advancedSettings.carDetect << 1 |
                    advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3;
            LogUtils.dTag(TAG, "carOnClickCommand() ,decimal=" + decimal + ",humanDet="
                    + advancedSettings.humanDet + ",carDetect=" + advancedSettings.carDetect);
            advancedSettings.setIvsType(decimal, 0);
            // Switching car off on an AOV device may collapse the section if nothing else is on;
            // switching it on turns off generic motion by sending sensitivity 0.
            if (advancedSettings.carDetect == 0) {
                if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                    aovAllClose();
                }
            } else {
                otherChecked.set(0);
                advancedSettings.motionSensitivity = 0;
                advancedSettings.setMotionDetect(0);
            }
            // The zone row hides while car detection is on and reappears only when human detection
            // is also off.
            if (advancedSettings.carDetect == 1) {
                setZoneVisibility(View.GONE);
            } else if (advancedSettings.humanDet == 0) {
                setZoneVisibility(View.VISIBLE);
            }
        }
    });
    public BindingCommand humanOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Enabling human: IVS devices send the bitmask with bit 0 forced to 1, and dual-camera
            // devices also send a rear mask built from the rear pet and bag bits. Non-IVS devices
            // use setHumanDet, with a third rear argument on dual-camera devices.
            if (advancedSettings.humanDet == 0) {
                advancedSettings.humanDet = 1;
                if (advancedSettings.isSupportIvs) {
                    advancedSettings.setIvsType(1 | advancedSettings.carDetect << 1 |
                            advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3, 0);
                    if (DeviceUtil.is2Camera(device.deviceInfo)) {
                        advancedSettings.rearPersonDetEnable = 1;
                        advancedSettings.setIvsType(1 | advancedSettings.carDetect << 1 |
                                advancedSettings.rearPetDetect << 2 | advancedSettings.rearBagDetect << 3, 1);
                    }
                    setZoneVisibility(View.GONE);
                } else if (DeviceUtil.is2Camera(device.deviceInfo)) {
                    advancedSettings.setHumanDet(1, 0, 1);
                } else {
                    advancedSettings.setHumanDet(1, 0);
                }
                // Human and generic motion exclude each other: enabling human clears the tracking
                // switch, hides the zone row and sends sensitivity 0 and front motion toggle 0
                // whatever the firmware family.
                humanChecked.set(1);
                aiTrackingChecked.set(0);
                setZoneVisibility(View.GONE);
                otherChecked.set(0);
                advancedSettings.motionSensitivity = 0;
                advancedSettings.setMotionDetect(0);
                advancedSettings.setFrontMotionToggle(0);
                return;
            }
            // Disabling human also zeroes humanTrace, so tracking cannot remain on without human
            // detection.
            advancedSettings.humanDet = 0;
            advancedSettings.humanTrace = 0;
            humanChecked.set(0);
            aiTrackingChecked.set(0);
            if (advancedSettings.isSupportIvs) {
                advancedSettings.setHumanDet(0, 0, 0);
                advancedSettings.setIvsType(advancedSettings.humanDet | advancedSettings.carDetect << 1 |
                        advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3, 0);
                if (DeviceUtil.is2Camera(device.deviceInfo)) {
                    advancedSettings.rearPersonDetEnable = 0;
                    // The rear mask leaves bit 0 clear because rearPersonDetEnable was just set to
                    // 0.
                    advancedSettings.setIvsType(advancedSettings.carDetect << 1 |
                            advancedSettings.rearPetDetect << 2 | advancedSettings.rearBagDetect << 3, 1);
                }
            } else if (DeviceUtil.is2Camera(device.deviceInfo)) {
                advancedSettings.setHumanDet(0, 0, 0);
            } else {
                advancedSettings.setHumanDet(0, 0);
            }
            // If the "other" row is hidden there is no separate switch for generic motion, so it
            // is turned back on at the current pir level. Example: pir 3 sends setMotionDetect(3)
            // and front motion toggle 1.
            if (otherVisibility.get() != View.VISIBLE) {
                advancedSettings.motionSensitivity = advancedSettings.pir;
                advancedSettings.setMotionDetect(advancedSettings.motionSensitivity);
                advancedSettings.setFrontMotionToggle(1);
            }
            // The zone row returns only when the device supports detection areas and car detection
            // is off.
            if (device.deviceInfo.dt_area == 1 && advancedSettings.carDetect == 0) {
                setZoneVisibility(View.VISIBLE);
            }
            if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                aovAllClose();
            }
        }
    });
    public BindingCommand pirOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "pirOnClickCommand pir=" + advancedSettings.pir + "advancedSetting=" + advancedSettings);
            // Old firmware treats pir as a level: on stores and sends 3, off sends 0 and may
            // collapse the section on AOV devices.
            if (device.deviceInfo.uboxProNewFunction == 0) {
                if (advancedSettings.pir == 0) {
                    pirChecked.set(1);
                    advancedSettings.pir = 3;
                    advancedSettings.setPir(3);
                    return;
                }
                pirChecked.set(0);
                advancedSettings.pir = 0;
                advancedSettings.setPir(0);
                if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                    aovAllClose();
                }
            } else {
                // New firmware uses frontRadarToggle. Before enabling, pir is raised locally to
                // motionSensitivity if that is higher, otherwise to rearRadar if that is higher.
                // Example: pir 1, motionSensitivity 2, rearRadar 3 gives pir 2, because the first
                // branch wins. Only the toggle is sent to the device.
                if (advancedSettings.frontRadarToggle == 0) {
                    if (advancedSettings.motionSensitivity > advancedSettings.pir) {
                        advancedSettings.pir = advancedSettings.motionSensitivity;
                    } else if (advancedSettings.rearRadar > advancedSettings.pir) {
                        advancedSettings.pir = advancedSettings.rearRadar;
                    }
                    pirChecked.set(1);
                    advancedSettings.setFrontPirToggle(1);
                    advancedSettings.frontRadarToggle = 1;
                    return;
                }
                advancedSettings.frontRadarToggle = 0;
                advancedSettings.setFrontPirToggle(0);
                pirChecked.set(0);
                if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                    aovAllClose();
                }
            }
        }
    });
    public BindingCommand otherOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // New firmware: generic motion follows frontMotionToggle. Enabling it turns human
            // detection off; disabling it collapses the section only when the front radar toggle
            // is also off.
            if (device.deviceInfo.uboxProNewFunction == 1) {
                if (advancedSettings.frontMotionToggle == 0) {
                    advancedSettings.frontMotionToggle = 1;
                    advancedSettings.setFrontMotionToggle(1);
                    otherChecked.set(1);
                    humanChecked.set(0);
                    advancedSettings.humanDet = 0;
                    advancedSettings.setHumanDet(0, 0);
                    return;
                }
                advancedSettings.frontMotionToggle = 0;
                advancedSettings.setFrontMotionToggle(0);
                otherChecked.set(0);
                if (advancedSettings.frontRadarToggle == 0) {
                    allClose();
                }
                return;
            }
            // Old firmware: sensitivity 0 means off, and enabling starts at level 3 while turning
            // human detection off.
            if (advancedSettings.motionSensitivity == 0) {
                otherChecked.set(1);
                advancedSettings.motionSensitivity = 3;
                advancedSettings.setMotionDetect(3);
                humanChecked.set(0);
                advancedSettings.humanDet = 0;
                advancedSettings.setHumanDet(0, 0);
                return;
            }
            otherChecked.set(0);
            advancedSettings.motionSensitivity = 0;
            advancedSettings.setMotionDetect(0);
        }
    });
    public BindingCommand scheduleOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The schedule screen is opened with isRecordPlan false and the schedule title.
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putBoolean("isRecordPlan", false);
            bundle.putString("title", scheduleTitle.get());
            LogUtils.dTag(TAG, "recordOnClickCommand() DefenceSettingActivity ,uid=" + uid);
            startActivity(DefenceSettingActivity.class, bundle);
        }
    });
    public BindingCommand zoneOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Cleared before leaving for the zone screen; onResume sets it back to true when this
            // screen returns.
            isPauseShouldStopClient = false;
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            LogUtils.dTag(TAG, "zoneOnClickCommand() ,uid=" + uid);
            startActivity(DeviceSettingZoneActivity.class, bundle);
        }
    });
    public BindingCommand triggerOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Maps the stored delayTime in seconds to a position in the delaytime array: 10→1,
            // 30→2, 60→3, 180→4, 300→5, 600→6, 1200→7, 1800→8, and any other value→0. Example: 180
            // preselects items[4]. Request code 16 tags the selection; the choice returns as a
            // SettingTriggerEvent and is mapped back in registerRxBus.
            String[] items = getStringArray(cn.sylato.UBell.R.array.delaytime);
            int index;
            switch (advancedSettings.delayTime) {
                case 10:
                    index = 1;
                    break;
                case 30:
                    index = 2;
                    break;
                case 60:
                    index = 3;
                    break;
                case 180:
                    index = 4;
                    break;
                case 300:
                    index = 5;
                    break;
                case 600:
                    index = 6;
                    break;
                case 1200:
                    index = 7;
                    break;
                case 1800:
                    index = 8;
                    break;
                default:
                    index = 0;
                    break;
            }
            gotoSelectList(getString(R.string.setting_motion_trigger_interval), items, items[index], 16);
        }
    });
    public BindingCommand frontRadaOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Enabling the front radar: old firmware sets both pir and motion sensitivity to 3,
            // new firmware sets both front toggles to 1. Two-eye devices only reveal the left zone
            // row, and only when detection areas are supported.
            if (frontRadaChecked.get() == 0) {
                frontRadaChecked.set(1);
                if (device.deviceInfo.uboxProNewFunction == 0) {
                    advancedSettings.pir = 3;
                    advancedSettings.setPir(3);
                    advancedSettings.motionSensitivity = 3;
                    advancedSettings.setMotionDetect(3);
                } else {
                    advancedSettings.frontRadarToggle = 1;
                    advancedSettings.setFrontPirToggle(1);
                    advancedSettings.frontMotionToggle = 1;
                    advancedSettings.setFrontMotionToggle(1);
                }
                if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                    if (device.deviceInfo.dt_area == 1) {
                        leftCameraZoneContentVisibility.set(View.VISIBLE);
                    }
                    return;
                }
                frontAntiContentVisibility.set(View.VISIBLE);
                return;
            }
            // Switching off applies at once through closeFrontRada.
            closeFrontRada();
        }
    });
    public BindingCommand rearRadaOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (rearRadaChecked.get() == 0) {
                rearRadaChecked.set(1);
                if (device.deviceInfo.uboxProNewFunction == 0) {
                    advancedSettings.rearRadar = 3;
                    // Old firmware sets the rear level through the four-argument setPir, which
                    // resends the current front pir together with rear level 3.
                    advancedSettings.setPir(uid, advancedSettings.pir, 3, getApplication());
                    advancedSettings.rearMotionSensitivity = 3;
                    advancedSettings.setMotionDetect(3, 1);
                } else {
                    advancedSettings.rearRadarToggle = 1;
                    advancedSettings.setRearPirToggle(1);
                    advancedSettings.rearMotionToggle = 1;
                    advancedSettings.setRearMotionToggle(1);
                }
                // On two-eye devices, enabling the rear radar also reveals the left zone row, not
                // the right one.
                if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                    if (device.deviceInfo.dt_area == 1) {
                        leftCameraZoneContentVisibility.set(View.VISIBLE);
                    }
                    return;
                }
                rearAntiContentVisibility.set(View.VISIBLE);
                return;
            }
            // Switching the rear radar off changes no state here; it only posts closeRadaDialog
            // for the view, and closeRearRada is the public method that performs the change.
            uc.closeRadaDialog.postCall();
        }
    });

    public BindingCommand leftCameraZoneOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the zone editor for camtype 0; the right-side command below uses camtype 1.
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putInt("camtype", 0);
            startActivity(DeviceSettingZoneActivity.class, bundle);
        }
    });
    public BindingCommand rightCameraZoneOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putInt("camtype", 1);
            startActivity(DeviceSettingZoneActivity.class, bundle);
        }
    });

    public BindingCommand petOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Pet and bag toggle their own bit in the same mask as car. Switching off calls
            // aovAllClose for every device, where car checks isAovDevice first.
            petChecked.set(advancedSettings.petDetect == 1 ? 0 : 1);
            advancedSettings.petDetect = petChecked.get();
            advancedSettings.setIvsType(advancedSettings.humanDet | advancedSettings.carDetect << 1 |
                    advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3, 0);
            if (advancedSettings.petDetect == 0) {
                aovAllClose();
            }
        }
    });
    public BindingCommand bagOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            bagChecked.set(advancedSettings.bagDetect == 1 ? 0 : 1);
            advancedSettings.bagDetect = bagChecked.get();
            advancedSettings.setIvsType(advancedSettings.humanDet | advancedSettings.carDetect << 1 |
                    advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3, 0);
            if (advancedSettings.bagDetect == 0) {
                aovAllClose();
            }
        }
    });

    //打开ai追踪
    public BindingCommand aiTraceOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Tracking state is not changed here; requestAiTracking is the public entry that
            // performs the change.
            uc.aiTrackOnClickEvent.postCall();
        }
    });
    public BindingCommand changeHomePositionOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only notifies the view; the guard-point state is refreshed through
            // refreshGuardPointState.
            uc.changeHomePositionClickEvent.postCall();
        }
    });
    public BindingCommand ivsRectOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Front IVS rectangle toggle; dual-camera devices copy it to index 1, and
            // 3-camera-sensor devices also copy it to index 2, both through the rearIvsRect field.
            if (advancedSettings.frontIvsRect == 1) {
                advancedSettings.frontIvsRect = 0;
            } else {
                advancedSettings.frontIvsRect = 1;
            }
            ivsRectChecked.set(advancedSettings.frontIvsRect);
            advancedSettings.setIvsRect(0, advancedSettings.frontIvsRect);
            if (DeviceUtil.is2Camera(device.deviceInfo)) {
                advancedSettings.rearIvsRect = advancedSettings.frontIvsRect;
                advancedSettings.setIvsRect(1, advancedSettings.rearIvsRect);
            }
            if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                advancedSettings.rearIvsRect = advancedSettings.frontIvsRect;
                advancedSettings.setIvsRect(2, advancedSettings.rearIvsRect);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        // Restarts the device client on every resume, before the base class resumes, whenever a
        // device has been set.
        isPauseShouldStopClient = true;
        if (this.device != null) {
            this.device.startClient(false, false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops any pending readback and timeout so neither runs after the ViewModel is destroyed.
        trackingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Front text reads "enabled" when any of generic motion, human or car is on; rear text when
     * rear motion or rear person detection is on. Old firmware judges motion by sensitivity, new
     * firmware by toggle. Example on new firmware: frontMotionToggle 0, human 0, car 1 gives
     * enabled. A disabled rear also runs allClose, which can collapse the whole section.
     */
    private void showAlarmTxt() {
        if (device.deviceInfo.uboxProNewFunction == 0) {//老移动侦测
            if (advancedSettings.motionSensitivity == 0 &&
                    advancedSettings.humanDet == 0 && advancedSettings.carDetect == 0) {
                frontAlarmTxt.set(getString(R.string.setting_disable));
            } else {
                frontAlarmTxt.set(getString(R.string.setting_enable));
            }
            if (advancedSettings.rearMotionSensitivity == 0 && advancedSettings.rearPersonDetEnable == 0) {
                rearAlarmTxt.set(getString(R.string.setting_disable));
                allClose();
            } else {
                rearAlarmTxt.set(getString(R.string.setting_enable));
            }
        } else {
            if (advancedSettings.frontMotionToggle == 0 &&
                    advancedSettings.humanDet == 0 && advancedSettings.carDetect == 0) {
                frontAlarmTxt.set(getString(R.string.setting_disable));
            } else {
                frontAlarmTxt.set(getString(R.string.setting_enable));
            }
            if (advancedSettings.rearMotionToggle == 0 && advancedSettings.rearPersonDetEnable == 0) {
                rearAlarmTxt.set(getString(R.string.setting_disable));
                allClose();
            } else {
                rearAlarmTxt.set(getString(R.string.setting_enable));
            }
        }
    }

    /**
     * Turns off radar and motion for the front together, clears human detection while resending
     * the current rear person flag, hides the front row, and then lets allClose decide whether the
     * section collapses.
     */
    public void closeFrontRada() {
        frontRadaChecked.set(0);
        if (device.deviceInfo.uboxProNewFunction == 0) {
            advancedSettings.pir = 0;
            advancedSettings.setPir(0);
            advancedSettings.motionSensitivity = 0;
            advancedSettings.setMotionDetect(0);
        } else {
            advancedSettings.frontRadarToggle = 0;
            advancedSettings.setFrontPirToggle(0);
            advancedSettings.frontMotionToggle = 0;
            advancedSettings.setFrontMotionToggle(0);
        }
        advancedSettings.humanDet = 0;
        advancedSettings.setHumanDet(advancedSettings.humanDet, 0, advancedSettings.rearPersonDetEnable);
        frontAntiContentVisibility.set(View.GONE);
        frontAlarmTxt.set(getString(R.string.setting_disable));
        allClose();
    }

    /**
     * Rear counterpart of closeFrontRada: keeps the front humanDet value and clears only rear
     * person detection.
     */
    public void closeRearRada() {
        rearRadaChecked.set(0);
        if (device.deviceInfo.uboxProNewFunction == 0) {
            advancedSettings.rearRadar = 0;
            advancedSettings.setPir(uid, advancedSettings.pir, 0, getApplication());
            advancedSettings.rearMotionSensitivity = 0;
            advancedSettings.setMotionDetect(0, 1);
        } else {
            advancedSettings.rearRadarToggle = 0;
            advancedSettings.setRearPirToggle(0);
            advancedSettings.rearMotionToggle = 0;
            advancedSettings.setRearMotionToggle(0);
        }
        advancedSettings.rearPersonDetEnable = 0;
        advancedSettings.setHumanDet(advancedSettings.humanDet, 0, 0);
        rearAntiContentVisibility.set(View.GONE);
        rearAlarmTxt.set(getString(R.string.setting_disable));
        allClose();
    }

    /**
     * 打开移动侦测--老设备
     */
    private void openMotionForOldDevice() {
        // Old firmware starts both front pir and rear radar at level 2, and the seek bar is moved
        // to match.
        uc.seekBarEvent.setValue(2);
        advancedSettings.pir = 2;
        advancedSettings.rearRadar = 2;
        advancedSettings.setPir(uid, 2, 2, getApplication());
        // Non-car devices copy the pir level into motion sensitivity, for the rear as well on
        // dual-camera devices, and turn on human detection when the device reports support for it,
        // except on two-eye devices.
        if (device.deviceInfo.incar == 0) {
            advancedSettings.motionSensitivity = advancedSettings.pir;
            advancedSettings.setMotionDetect(advancedSettings.motionSensitivity);
            if (DeviceUtil.is2Camera(device.deviceInfo)) {
                advancedSettings.rearMotionSensitivity = advancedSettings.pir;
                advancedSettings.setMotionDetect(advancedSettings.rearMotionSensitivity, 1);
            }
            if (!DeviceUtil.is2EyeHunter(device.deviceInfo) && device.deviceInfo.humanDet == 1) {
                humanChecked.set(1);
                advancedSettings.humanDet = 1;
                advancedSettings.setHumanDet(advancedSettings.humanDet, 0, 0);
                setZoneVisibility(View.GONE);
            }
        }
        // In-car devices enable human detection and rear motion at the rear radar level, then
        // recompute the alarm texts.
        if (device.deviceInfo.incar == 1) {
            advancedSettings.humanDet = 1;
            advancedSettings.rearMotionSensitivity = advancedSettings.rearRadar;
            advancedSettings.setMotionDetect(advancedSettings.rearMotionSensitivity, 1);
            advancedSettings.setHumanDet(advancedSettings.humanDet, 0, 0);
            showAlarmTxt();
        }
    }

    /**
     * 打开移动侦测--新设备
     */
    private void openMotionForNewDevice() {
        // New firmware opens at level 3 and switches both radars with a single setPirToggle(1).
        uc.seekBarEvent.setValue(3);
        advancedSettings.frontRadarToggle = 1;
        advancedSettings.rearRadarToggle = 1;
        advancedSettings.pir = 3;
        advancedSettings.rearRadar = 3;
        advancedSettings.setPirToggle(1);
        if (device.deviceInfo.incar == 0) {
            advancedSettings.frontMotionToggle = 1;
            advancedSettings.motionSensitivity = advancedSettings.pir;
            advancedSettings.setFrontMotionToggle(1);
            if (DeviceUtil.is2Camera(device.deviceInfo)) {
                advancedSettings.rearMotionToggle = 1;
                advancedSettings.rearMotionSensitivity = advancedSettings.pir;
                advancedSettings.setRearMotionToggle(1);
            }
            otherChecked.set(1);
        }
        // The in-car branch returns early and skips the zone check at the end. With IVS, car mode
        // sets the car bit, otherwise the human row is checked; only bits 0 and 1 are sent.
        // Example: human 1 and car 1 gives mask 3.
        if (device.deviceInfo.incar == 1) {
            advancedSettings.humanDet = 1;
            if (advancedSettings.isSupportIvs) {
                if (!isIvsCarMode()) {
                    humanChecked.set(1);
                } else {
                    advancedSettings.carDetect = 1;
                }
                advancedSettings.rearMotionToggle = 1;
                advancedSettings.setIvsType((advancedSettings.humanDet | advancedSettings.carDetect << 1), 0);
                advancedSettings.setRearMotionToggle(1);
            } else {
                advancedSettings.rearMotionSensitivity = advancedSettings.pir;
                advancedSettings.rearMotionToggle = 1;
                advancedSettings.setRearMotionToggle(1);
                advancedSettings.setHumanDet(advancedSettings.humanDet, 0, 0);
            }
            showAlarmTxt();
            return;
        } else {
            // Non-car IVS devices enable every detector they are capable of and send one combined
            // mask. Example: human and pet supported, no car mode, no bag gives 1 | 4 = 5.
            if (advancedSettings.isSupportIvs) {
                pirChecked.set(1);
                if (isIvsCarMode()) {
                    carChecked.set(1);
                    advancedSettings.carDetect = 1;
                    setZoneVisibility(View.GONE);
                }
                if (device.deviceInfo.humanDet == 1) {
                    advancedSettings.humanDet = 1;
                    humanChecked.set(1);
                    setZoneVisibility(View.GONE);
                }
                if (advancedSettings.capabilityPet) {
                    advancedSettings.petDetect = 1;
                    petChecked.set(1);
                }
                if (advancedSettings.capabilityBag) {
                    advancedSettings.bagDetect = 1;
                    bagChecked.set(1);
                }
                advancedSettings.setIvsType(advancedSettings.humanDet | advancedSettings.carDetect << 1 |
                        advancedSettings.petDetect << 2 | advancedSettings.bagDetect << 3, 0);
            } else {
                if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                    pirChecked.set(1);
                    setZoneVisibility(View.GONE);
                }
                if (device.deviceInfo.humanDet == 1) {
                    humanChecked.set(1);
                    advancedSettings.humanDet = 1;
                    advancedSettings.setHumanDet(advancedSettings.humanDet, 0, 0);
                    setZoneVisibility(View.GONE);
                }
            }
        }
        // Uses the device's human support flag, not the current humanDet value, so the zone row
        // shows only for devices with no human detection, car off and detection areas supported.
        if (device.deviceInfo.humanDet == 0 && advancedSettings.carDetect == 0 && device.deviceInfo.dt_area == 1) {
            setZoneVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭移动侦测--老设备
     */
    private void closeMotionForOldDevice() {
        // Zeroes every local level first and then sends them. setHumanDet(0, 0, 0) uses the same
        // argument order as setAiTracking (detection, tracking, rear), so tracking is switched off
        // on the device as well.
        advancedSettings.pir = 0;
        advancedSettings.rearRadar = 0;
        advancedSettings.motionSensitivity = 0;
        advancedSettings.rearMotionSensitivity = 0;
        advancedSettings.humanDet = 0;
        advancedSettings.rearPersonDetEnable = 0;
        advancedSettings.humanTrace = 0;
        otherChecked.set(0);
        setZoneVisibility(View.GONE);
        advancedSettings.setPir(uid, 0, 0, getApplication());
        advancedSettings.setMotionDetect(0, 0);
        advancedSettings.setMotionDetect(0, 1);
        advancedSettings.setHumanDet(0, 0, 0);
    }

    /**
     * 关闭移动侦测--新设备
     */
    private void closeMotionForNewDevice() {
        // Turns every toggle off. IVS devices send mask 0 for both cameras and clear the tracking
        // switch; non-IVS devices use the two-argument setHumanDet.
        advancedSettings.frontRadarToggle = 0;
        advancedSettings.rearRadarToggle = 0;
        advancedSettings.setPirToggle(0);
        setZoneVisibility(View.GONE);
        advancedSettings.frontMotionToggle = 0;
        advancedSettings.rearMotionToggle = 0;
        advancedSettings.setFrontMotionToggle(0);
        advancedSettings.setRearMotionToggle(0);
        otherChecked.set(0);
        if (advancedSettings.isSupportIvs) {
            advancedSettings.humanDet = 0;
            humanChecked.set(0);
            advancedSettings.carDetect = 0;
            if (isIvsCarMode()) {
                carChecked.set(0);
            }
            advancedSettings.rearPersonDetEnable = 0;
            advancedSettings.setIvsType((advancedSettings.humanDet | advancedSettings.carDetect << 1), 0);
            advancedSettings.setIvsType((advancedSettings.humanDet | advancedSettings.carDetect << 1), 1);
            aiTrackingChecked.set(0);
        } else {
            advancedSettings.humanDet = 0;
            advancedSettings.humanTrace = 0;
            advancedSettings.rearPersonDetEnable = 0;
            advancedSettings.setHumanDet(0, 0);
        }
    }

    /**
     * Dismissing the home-position dialog sends tracking off without resetting the watch point.
     */
    public void onCancelHomePositionDialog() {
        setAiTracking(false, false);
    }

    private void setAiTracking(boolean enabled, boolean recreateWatchPoint) {
        // A request is dropped while the device is missing or not connected, or while an earlier
        // request still awaits its readback or cleanup, so a second tap inside that window does
        // nothing.
        if (device == null || !device.isConnectSuccess() || waitingForTrackingReadback || watchCleanupPending) {
            return;
        }
        homePositionDialogPending = enabled;
        trackingEnableSession = enabled;
        waitingForTrackingReadback = true;
        requestedTracking = enabled ? 1 : 0;
        aiTrackingChecked.set(requestedTracking);
        // Enabling tracking forces human detection to 1; disabling keeps the current human value
        // and only clears tracking.
        device.advancedSettings.setHumanDet(
                enabled ? 1 : device.advancedSettings.humanDet,
                requestedTracking,
                device.advancedSettings.rearPersonDetEnable);
        if (recreateWatchPoint && DeviceUtil.isSupportWatch(device.deviceInfo)) {
            watchCleanupPending = true;
            // Clears the watch point for camera 0: the third argument is 254 for preset-backed
            // watch and 0 otherwise. The 8473 reply clears watchCleanupPending.
            device.advancedSettings.setPtzPresetWatch(0, 0, usesPresetWatch() ? 254 : 0, 0);
        }
        // Both timers are posted on every accepted request; the readback is removed once
        // confirmed, and the timeout is removed by finishTrackingRequestIfReady.
        trackingHandler.postDelayed(trackingReadback, 1000);
        trackingHandler.postDelayed(trackingTimeout, 10000);
    }

    public void requestAiTracking(boolean enabled) {
        // The watch point is only reset when tracking is being disabled on a device that passes
        // iSQjDevice.
        boolean recreateWatchPoint = !enabled && device != null && DeviceUtil.iSQjDevice(device.deviceInfo);
        setAiTracking(enabled, recreateWatchPoint);
    }

    public void refreshAiTrackingState() {
        if (device == null) return;
        // While a request is in flight the switch shows the requested value, so it does not
        // flicker back before the device confirms.
        if (waitingForTrackingReadback) {
            aiTrackingChecked.set(requestedTracking);
            return;
        }
        // Active needs humanTrace 1 and one of: an enable session in progress, a device without
        // watch support, or a confirmed enabled guard point. Example: on a watch device with
        // humanTrace 1, no session and watchStatusReady false, the switch shows 0 until the 8475
        // reply arrives.
        boolean active = device.advancedSettings.humanTrace == 1
                && (trackingEnableSession
                || !DeviceUtil.isSupportWatch(device.deviceInfo)
                || (watchStatusReady && Integer.valueOf(1).equals(watchGuardPointSet.get())));
        aiTrackingChecked.set(active ? 1 : 0);
    }

    public void refreshGuardPointState() {
        // Abandons any request in flight and forgets guard-point state; the switch is recomputed
        // from that blank state before the device is queried again.
        homePositionDialogPending = false;
        trackingEnableSession = false;
        waitingForTrackingReadback = false;
        watchCleanupPending = false;
        trackingHandler.removeCallbacksAndMessages(null);
        watchGuardPointSet.set(0);
        presetGuardPointSet.set(0);
        watchStatusReady = false;
        refreshAiTrackingState();
        if (device != null && device.isConnectSuccess()) {
            device.advancedSettings.getAdvancedSettings();
            queryHomePosition();
        }
    }

    /**
     * Preset-backed watch requires both the watch-in-preset flag and preset support.
     */
    private boolean usesPresetWatch() {
        return DeviceUtil.isWatchInPreset(device.deviceInfo) && DeviceUtil.isSupportPreset(device.deviceInfo);
    }

    private void queryHomePosition() {
        // Without watch support the dialog decision is made at once. Otherwise the camera 0 watch
        // state is requested, plus the preset list when the watch is preset-backed; the replies
        // arrive as 8475 and 8467.
        watchStatusReady = false;
        if (!DeviceUtil.isSupportWatch(device.deviceInfo)) {
            maybeShowHomePositionDialog();
            return;
        }
        device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(0));
        if (usesPresetWatch()) {
            IOTypeRespHelper.getPresetList(device, 0);
        }
    }

    private void onHomePositionResponse(IoCtrlEvent event) {
        // Only replies for this device's current session, received while the screen is active and
        // connected, are handled.
        if (!isOnActive || device == null || !device.isConnectSuccess()
                || event.getSid() != device.getSid() || event.getData() == null) {
            return;
        }
        byte[] data = event.getData();
        switch (event.getCommand()) {
            case 961: // advanced settings
                // Parses only packets longer than 270 bytes whose byte 48 equals 126; other 961
                // packets are ignored.
                if (data.length > 270 && data[48] == 126) {
                    IOTypeRespHelper.onGetAdvancedSettings(device, data, uid);
                    isSupportWatch.set(DeviceUtil.isSupportWatch(device.deviceInfo) ? 1 : 0);
                    // The readback is confirmed once the device's humanTrace matches the request.
                    // When enabling, the human row is marked on, the zone row is hidden where
                    // areas are supported, and the guard point is queried, so the dialog decision
                    // waits for those replies.
                    if (waitingForTrackingReadback && device.advancedSettings.humanTrace == requestedTracking) {
                        waitingForTrackingReadback = false;
                        trackingHandler.removeCallbacks(trackingReadback);
                        if (homePositionDialogPending) {
                            humanChecked.set(1);
                            if (device.deviceInfo.dt_area == 1) {
                                setZoneVisibility(View.GONE);
                            }
                            queryHomePosition();
                        }
                        finishTrackingRequestIfReady();
                    }
                    refreshAiTrackingState();
                }
                break;
            case 8467: // preset list
                // The list is accepted when it has at least 384 bytes, the little-endian int at
                // offset 384 is 0 if present, and byte 2 is 0 on is3Camera6Machine devices. It
                // then checks whether the stored preset id (default 0) exists for camera 0.
                if (data.length >= 384
                        && (data.length < 388 || Packet.byteArrayToInt_Little(data, 384) == 0)
                        && (!DeviceUtil.is3Camera6Machine(device.deviceInfo) || data[2] == 0)) {
                    int selectId = SharedPreferencesMaganger.getPtzWatchPreset(getApplication(), uid, 0);
                    boolean guardExists = IOTypeRespHelper.findWatchPreset(
                            IOTypeRespHelper.parsePresetData(data), 0, selectId) != null;
                    presetGuardPointSet.set(guardExists ? 1 : 0);
                    maybeShowHomePositionDialog();
                }
                break;
            case 8475: // watch preset state
                UBIA_IO_GetPtzWatchPresetResp response = UBIA_IO_GetPtzWatchPresetResp.parse(data);
                // Only a successful reply for camera 0 marks the watch status as known.
                if (response != null && response.iResult == 0 && response.cameraIndex == 0) {
                    watchGuardPointSet.set(response.ucEnable == 1 ? 1 : 0);
                    watchStatusReady = true;
                    refreshAiTrackingState();
                    maybeShowHomePositionDialog();
                }
                break;
            case 8473: // watch preset set result
                // Handled only while a cleanup is pending. Success means the first four bytes read
                // as little-endian 0; it clears the stored preset id to -1 and both guard flags.
                // On either result the guard point is re-queried and the request may finish.
                if (watchCleanupPending) {
                    watchCleanupPending = false;
                    if (data.length >= 4 && Packet.byteArrayToInt_Little(data, 0) == 0) {
                        if (usesPresetWatch()) {
                            SharedPreferencesMaganger.setPtzWatchPreset(getApplication(), uid, 0, -1);
                            presetGuardPointSet.set(0);
                        }
                        watchGuardPointSet.set(0);
                    } else {
                        LogUtils.eTag(TAG, "error in  IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_SET_RESP");
                    }
                    queryHomePosition();
                    refreshAiTrackingState();
                    finishTrackingRequestIfReady();
                }
                break;
            case 515: // re-read settings right away while waiting
                // While waiting, this event triggers the readback at once instead of waiting for
                // the 1 s timer.
                if (waitingForTrackingReadback) {
                    trackingHandler.removeCallbacks(trackingReadback);
                    trackingReadback.run();
                }
                break;
        }
    }

    private void maybeShowHomePositionDialog() {
        // Acts only for an enabling request whose readback has been confirmed with humanTrace 1.
        if (!homePositionDialogPending || waitingForTrackingReadback || device.advancedSettings.humanTrace != 1) {
            return;
        }
        // Default answer from isSupportDefaultWatchPoint; watch devices wait for the watch status
        // and then need a dialog only if no home position is enabled. The pending flag clears once
        // this decision is made, whether or not the dialog is posted.
        boolean needsGuardPoint = DeviceUtil.isSupportDefaultWatchPoint(device.deviceInfo);
        if (isSupportWatch() && !watchStatusReady) {
            return;
        }
        homePositionDialogPending = false;
        if (isSupportWatch()) {
            needsGuardPoint = !hasEnabledHomePosition();
        }
        if (needsGuardPoint) {
            uc.showHomePositionDialogEvent.postCall();
        }
        finishTrackingRequestIfReady();
    }

    private void finishTrackingRequestIfReady() {
        // The timeout stays scheduled until all three pending steps have cleared; if it fires
        // first it resets them all.
        if (!waitingForTrackingReadback && !watchCleanupPending && !homePositionDialogPending) {
            trackingHandler.removeCallbacks(trackingTimeout);
        }
    }

    public boolean isSupportWatch() {
        return Integer.valueOf(1).equals(isSupportWatch.get());
    }

    /**
     * Requires a device, watch support and an enabled watch guard point; the preset-list flag is
     * not checked.
     */
    public boolean hasEnabledHomePosition() {
        return device != null && isSupportWatch() && Integer.valueOf(1).equals(watchGuardPointSet.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each subscription delivers on the main thread. An alarm-text event recomputes both
        // texts.
        addSubscribe(RxBus.getDefault().toObservable(SettingShowAlarmTxtEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingShowAlarmTxtEvent>() {
                    @Override
                    public void accept(SettingShowAlarmTxtEvent settingShowAlarmTxtEvent) {
                        showAlarmTxt();
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(SettingTriggerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingTriggerEvent>() {
                    @Override
                    public void accept(SettingTriggerEvent settingTriggerEvent) {
                        // Reverse of the mapping in triggerOnClickCommand: index 0→1 s, 1→10,
                        // 2→30, 3→60, 4→180, 5→300, 6→600, 7→1200, 8→1800. Example: result 4 sends
                        // 180. Any other index leaves time at 0, and 0 is still sent.
                        int time = 0;
                        switch (settingTriggerEvent.getResult()) {
                            case 0:
                                time = 1;
                                break;
                            case 1:
                                time = 10;
                                break;
                            case 2:
                                time = 30;
                                break;
                            case 3:
                                time = 60;
                                break;
                            case 4:
                                time = 180;
                                break;
                            case 5:
                                time = 300;
                                break;
                            case 6:
                                time = 600;
                                break;
                            case 7:
                                time = 1200;
                                break;
                            case 8:
                                time = 1800;
                                break;
                        }
                        advancedSettings.setUconDelayTime(time);
                    }
                }));
        // Every IoCtrlEvent on the bus reaches onHomePositionResponse, which filters by session id
        // and command.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onHomePositionResponse(event)));
    }

    //多个ViewModel之间与View的状态共享可以使用这种方式,LiveData也可以
    public class UIChangeObservable {
        //seekbar数值发生改变
        public SingleLiveEvent<Integer> seekBarEvent = new SingleLiveEvent<>();
        /**
         * Posted with no value; the view reacts to the click and decides how to call
         * requestAiTracking.
         */
        public SingleLiveEvent<Integer> aiTrackOnClickEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> changeHomePositionClickEvent = new SingleLiveEvent<>();
        /**
         * Posted by maybeShowHomePositionDialog when a guard point is still needed.
         */
        public SingleLiveEvent<Void> showHomePositionDialogEvent = new SingleLiveEvent<>();
        /**
         * Posted by the rear radar command when it is switched off.
         */
        public SingleLiveEvent<Integer> closeRadaDialog = new SingleLiveEvent<>();
    }

    public void IOCtrlResultCallback(int sid, int type, int result, byte[] resultData, int err) {
    }

    /**
     * With car-detect capability: AP mode always gives false, otherwise the device's ivCarDet wins
     * when non-null, otherwise ivsCar > 0. Without the capability only ivsCar > 0 counts.
     */
    public boolean isIvsCarMode() {//是否是车机模式
        boolean isCarMode = false;
        if (advancedSettings.capabilityCarDct) {
            if (UbiaUtil.isAPMode(getApplication())) {
                isCarMode = false;
            } else if (device.deviceInfo.ivCarDet != null) {
                isCarMode = device.deviceInfo.ivCarDet;
            } else {
                isCarMode = advancedSettings.ivsCar > 0 ? true : false;
            }
        } else {
            isCarMode = advancedSettings.ivsCar > 0 ? true : false;
        }

        return isCarMode;
    }

    /**
     * Opens the generic selection list; code identifies which setting the selection belongs to (16
     * for the trigger interval).
     */
    private void gotoSelectList(String title, String[] item, String text, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        bundle.putInt("code", code);
        bundle.putStringArray("item", item);
        bundle.putString("text", text);
        bundle.putString("title", title);
        startActivity(SettingSelectActivity.class, bundle);
    }

    /**
     * Collapses the section only when every detector that matters for this device kind is off.
     * Example on new firmware, ordinary camera: frontRadarToggle 0, car 0, bag 0, pet 0 but human
     * 1 keeps the section open.
     */
    private void allClose() {
        if (device.deviceInfo.uboxProNewFunction == 1) {
            if (device.deviceInfo.incar != 1
                    && !DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                if (device.advancedSettings.frontRadarToggle == 0 &&
                        device.advancedSettings.carDetect == 0 &&
                        advancedSettings.bagDetect == 0 &&
                        advancedSettings.petDetect == 0 &&
                        advancedSettings.humanDet == 0) {
                    closeAllUI();
                }
            } else if (device.deviceInfo.incar == 1) {
                if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                    if (advancedSettings.rearRadarToggle == 0 &&
                            advancedSettings.frontMotionToggle == 0 &&
                            advancedSettings.rearMotionToggle == 0 &&
                            advancedSettings.humanDet == 0 &&
                            advancedSettings.carDetect == 0 &&
                            advancedSettings.rearPersonDetEnable == 0) {
                        closeAllUI();
                    }
                } else {
                    if (advancedSettings.frontRadarToggle == 0 &&
                            advancedSettings.rearRadarToggle == 0 &&
                            advancedSettings.frontMotionToggle == 0 &&
                            advancedSettings.rearMotionToggle == 0 &&
                            advancedSettings.humanDet == 0 &&
                            advancedSettings.carDetect == 0 &&
                            advancedSettings.rearPersonDetEnable == 0) {
                        closeAllUI();
                    }
                }
            } else {
                if (device.advancedSettings.frontRadarToggle == 0 &&
                        device.advancedSettings.rearRadarToggle == 0) {
                    closeAllUI();
                }
            }
        } else {
            if (device.deviceInfo.incar != 1
                    && !DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                if (device.advancedSettings.pir == 0 &&
                        device.advancedSettings.carDetect == 0) {
                    closeAllUI();
                }
            } else if (device.deviceInfo.incar == 1) {
                if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                    if (advancedSettings.rearRadar == 0 &&
                            advancedSettings.motionSensitivity == 0 &&
                            advancedSettings.rearMotionSensitivity == 0 &&
                            advancedSettings.humanDet == 0 &&
                            advancedSettings.rearPersonDetEnable == 0) {
                        closeAllUI();
                    }
                } else {
                    if (advancedSettings.pir == 0 &&
                            advancedSettings.rearRadar == 0 &&
                            advancedSettings.motionSensitivity == 0 &&
                            advancedSettings.rearMotionSensitivity == 0 &&
                            advancedSettings.humanDet == 0 &&
                            advancedSettings.rearPersonDetEnable == 0) {
                        closeAllUI();
                    }
                }
            } else {
                if (device.advancedSettings.pir == 0 &&
                        device.advancedSettings.rearRadar == 0) {
                    closeAllUI();
                }
            }
        }
    }

    /**
     * Old firmware checks frontRadarToggle, human and car. New firmware checks five detectors in
     * car mode, the rear-side detectors plus human for in-car devices, and front radar, human, pet
     * and bag otherwise.
     */
    private void aovAllClose() {
        if (device.deviceInfo.uboxProNewFunction == 0) {
            if (advancedSettings.frontRadarToggle == 0 &&
                    advancedSettings.humanDet == 0 &&
                    advancedSettings.carDetect == 0) {
                closeAllUI();
            }
        } else {
            LogUtils.dTag(TAG, String.format("aovAllClose frontRadarToggle=%s,humanDet=%s,carDetect=%s",
                    advancedSettings.frontRadarToggle, advancedSettings.humanDet, advancedSettings.carDetect));
            if (isIvsCarMode()) {
                if (advancedSettings.frontRadarToggle == 0 &&
                        advancedSettings.humanDet == 0 &&
                        advancedSettings.carDetect == 0 &&
                        advancedSettings.petDetect == 0 &&
                        advancedSettings.bagDetect == 0) {
                    closeAllUI();
                }
            } else {

                if (device.deviceInfo.incar == 1) {
                    if (advancedSettings.humanDet == 0 &&
                            advancedSettings.rearRadarToggle == 0 &&
                            advancedSettings.rearPersonDetEnable == 0 &&
                            advancedSettings.rearMotionToggle == 0) {
                        closeAllUI();
                    }
                } else {
                    if (advancedSettings.frontRadarToggle == 0 &&
                            advancedSettings.humanDet == 0 &&
                            advancedSettings.petDetect == 0 &&
                            advancedSettings.bagDetect == 0) {
                        closeAllUI();
                    }
                }
            }
        }
    }

    /**
     * Changes only the UI, the sticky status event and the front motion toggle; other detectors
     * keep their values.
     */
    private void closeAllUI() {
        motion.set(0);
        motionContentVisibility.set(View.GONE);
        setZoneVisibility(View.GONE);
        RxBus.getDefault().postSticky(new SettingMotionStatusEvent(0));
        advancedSettings.frontMotionToggle = 0;
        advancedSettings.setFrontMotionToggle(0);
    }

    public void showDeviceInfo() {
        // Call after device.deviceInfo and advancedSettings are loaded. Reapplying zoneVisibility
        // through setZoneVisibility picks up any capability override and refreshes the derived
        // row.
        isSupportWatch.set(DeviceUtil.isSupportWatch(device.deviceInfo) ? 1 : 0);
        setZoneVisibility(zoneVisibility.get());
        if (device.deviceInfo.uboxProNewFunction == 1) {
            // New firmware mirrors the toggle directly; old firmware counts any level above 0 as
            // checked.
            otherChecked.set(advancedSettings.frontMotionToggle);
        } else {
            otherChecked.set((advancedSettings.motionSensitivity > 0) ? 1 : 0);
        }

        parking.set(advancedSettings.parkingSensitivy + "");
        driving.set(advancedSettings.drivingSensitivy + "");
        if (device.deviceInfo.uboxProNewFunction == 1) {
            // On new firmware, the PIR row shares its state with the front radar toggle.
            frontRadaChecked.set(advancedSettings.frontRadarToggle);
            rearRadaChecked.set(advancedSettings.rearRadarToggle);
            pirChecked.set(advancedSettings.frontRadarToggle);
            if (advancedSettings.frontRadarToggle == 0 && !DeviceUtil.isAOVInCar(device.deviceInfo)) {
                frontAntiContentVisibility.set(View.GONE);
            }
            if (advancedSettings.rearRadarToggle == 0) {
                rearAntiContentVisibility.set(View.GONE);
            }
        } else {
            // Example on old firmware: pir 2 and rearRadar 0 gives front and PIR checked, rear
            // unchecked, and the rear row hidden.
            frontRadaChecked.set((advancedSettings.pir > 0) ? 1 : 0);
            rearRadaChecked.set((advancedSettings.rearRadar > 0) ? 1 : 0);
            pirChecked.set((advancedSettings.pir > 0) ? 1 : 0);
            if (advancedSettings.pir == 0) {
                frontAntiContentVisibility.set(View.GONE);
            }
            if (advancedSettings.rearRadar == 0) {
                rearAntiContentVisibility.set(View.GONE);
            }
        }
        // This may call allClose, which can set motion back to 0 even after the fields above were
        // filled in.
        showAlarmTxt();
        // Human detection on hides the zone row, overriding the earlier reapplied value.
        if (device.advancedSettings.humanDet == 1) {
            setZoneVisibility(View.GONE);
        }

        ivsRectChecked.set(advancedSettings.frontIvsRect);

        // Labels and row visibility depend on device kind; only in-car and two-eye devices are
        // relabelled here.
        if (device.deviceInfo.incar == 1) {
            frontCameraTxt.set(getString(R.string.setting_motion_front_camera));
            rearCameraTxt.set(getString(R.string.setting_motion_rear_camera));
            pirCameraTxt.set(getString(R.string.setting_motion_front_radar));
            leftCameraZoneContentVisibility.set(View.GONE);
            rightCameraZoneContentVisibility.set(View.GONE);
        } else if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
            frontCameraTxt.set(getString(R.string.setting_left_camera));
            rearCameraTxt.set(getString(R.string.setting_right_camera));
            pirCameraTxt.set(getString(R.string.setting_passive_infra_red_detection));
            gSensVisibility.set(View.GONE);
            if (device.deviceInfo.dt_area == 0) {
                leftCameraZoneContentVisibility.set(View.GONE);
                rightCameraZoneContentVisibility.set(View.GONE);
            }
            if (device.deviceInfo.defence == 0) {
                scheduleVisibility.set(View.GONE);
            }
            frontAntiContentVisibility.set(View.GONE);
            rearAntiContentVisibility.set(View.GONE);
        }
    }

    public void setZoneVisibility(int visibility) {
        // The capability "ON"/"OFF" overrides the requested value. notifyChange makes the derived
        // field recompute even when set stored an unchanged value, since ObservableField.set
        // notifies only on a change.
        if (advancedSettings != null && "ON".equals(advancedSettings.capabilityZoneArming)) {
            zoneVisibility.set(View.VISIBLE);
        } else if (advancedSettings != null && "OFF".equals(advancedSettings.capabilityZoneArming)) {
            zoneVisibility.set(View.GONE);
        } else {
            zoneVisibility.set(visibility);
        }
        zoneDisplayVisibility.notifyChange();
    }

    /**
     * Static entry points that run the corresponding private routines on a given instance, with
     * the same behaviour as calling them directly.
     */
    public static void invokeAllClose(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.allClose();
    }

    public static void invokeCloseMotionForNewDevice(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.closeMotionForNewDevice();
    }

    public static void invokeAovAllClose(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.aovAllClose();
    }

    public static void invokeCloseMotionForOldDevice(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.closeMotionForOldDevice();
    }

    public static void invokeOpenMotionForOldDevice(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.openMotionForOldDevice();
    }

    public static void invokeOpenMotionForNewDevice(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.openMotionForNewDevice();
    }

    public static void invokeGotoSelectList(cn.sylato.device.DeviceSettingMotionViewModel viewModel, String title, String[] item, String text, int code) {
        viewModel.gotoSelectList(title, item, text, code);
    }

    public static void invokeShowAlarmTxt(cn.sylato.device.DeviceSettingMotionViewModel viewModel) {
        viewModel.showAlarmTxt();
    }

}
