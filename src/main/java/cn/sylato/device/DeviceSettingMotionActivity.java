/*
 * Shows and edits the motion-detection settings of one device, found by the "device_uid" intent
 * extra. initData looks up the device and hands it and its advanced settings to the view model,
 * and initView then builds the page from them. initView sets which sections are visible and which
 * options are checked, from the device's capability flags and stored settings, and takes one of
 * two layouts: the standard camera one or the in-car one. Seek-bar listeners write the chosen
 * sensitivity back into the shared settings object and send it with the settings object's setters.
 * initViewObservable maps view-model events to confirmation dialogs and to navigation to the
 * home-position screen, and onResume refreshes the guard-point state.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingMontionBinding;
import cn.sylato.util.ActivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class DeviceSettingMotionActivity extends BaseCommActivity<ActivitySettingMontionBinding, DeviceSettingMotionViewModel> {

    /**
     * The identity hash in hex tells instances apart in logs, giving tags such as
     * "DeviceSettingMotionActivity@1a2b3c".
     */
    private final String TAG = "DeviceSettingMotionActivity@" + Integer.toHexString(hashCode());
    private EditText editText;

    @Override
    public int initVariableId() {
        // Returns the generated data-binding id of the layout's viewModel variable, so the view
        // model is bound to that variable.
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Closing rear detection is never done directly from the view model; it first asks the
        // user to confirm in closeRadaDialog.
        viewModel.uc.closeRadaDialog.observe(DeviceSettingMotionActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                closeRadaDialog();
            }
        });

        // Lets the view model move the sensitivity bar, for example a level of 3 puts the thumb on
        // 3.
        viewModel.uc.seekBarEvent.observe(DeviceSettingMotionActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer level) {
                binding.sbSensitivity.setProgress(level);
            }
        });
        // Requests the opposite of the current tracking state: 1 means on, so a value of 1
        // requests false, while 0 or null requests true. Calling equals on Integer.valueOf(1)
        // avoids unboxing a null value.
        viewModel.uc.aiTrackOnClickEvent.observe(DeviceSettingMotionActivity.this, integer -> {
            viewModel.requestAiTracking(!Integer.valueOf(1).equals(viewModel.aiTrackingChecked.get()));
        });
        viewModel.uc.changeHomePositionClickEvent.observe(this, v -> openReturnSpotSetting());
        // A device that supports a watch position is asked to set a home position. A device with
        // only a default watch point is merely told where the camera returns. Any other device
        // gets no dialog.
        viewModel.uc.showHomePositionDialogEvent.observe(this, v -> {
            if (viewModel.isSupportWatch()) {
                showSetReturnSpotDialog();
            } else if (DeviceUtil.isSupportDefaultWatchPoint(viewModel.device.deviceInfo)) {
                showDeviceDefaultReturnSpotDialog();
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_montion;
    }

    @Override
    public void initData() {
        super.initData();

        // The uid is kept on the view model because the seek-bar listeners and the home-position
        // route reuse it.
        viewModel.uid = getIntent().getStringExtra("device_uid");

        // initView checks for a null device, and the settings here are likewise read only when
        // the device is found.
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device != null) {
            // This is a reference, not a copy, so viewModel.advancedSettings and
            // device.advancedSettings are the same object. The seek listener writes through one
            // and initView reads through the other.
            viewModel.advancedSettings = viewModel.device.advancedSettings;
            viewModel.showDeviceInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide activity manager before any base-class setup runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        // initView reads binding and the device held by the view model, so it must come after
        // super.onCreate.
        initView();

        // Passes the current zoneVisibility value back through setZoneVisibility, so anything that
        // setter derives from it is applied after initView, including a GONE set there.
        viewModel.setZoneVisibility(viewModel.zoneVisibility.get());
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_motion_detection));
        if (viewModel.device != null) {
            DeviceInfo deviceInfo = viewModel.device.deviceInfo;

            // The trigger section is hidden only when both pir_delay and workMode are 0; either
            // one being non-zero keeps it.
            if (deviceInfo.pir_delay == 0 && deviceInfo.workMode == 0) {
                viewModel.triggerVisibility.set(View.GONE);
            }
            // Devices with the new function use a bar with a maximum of 5 and five ticks, and the
            // listener below sends values on that scale.
            if (viewModel.device.deviceInfo.uboxProNewFunction == 1) {
                binding.sbSensitivity.setMax(5);
                binding.sbSensitivity.setTickCount(5);
            }

            AdvancedSettings advancedSettings = viewModel.advancedSettings;

            // Picks one stored value to show. motionSensitivity wins when it is greater than pir;
            // otherwise the first positive of pir, rearRadar and rearMotionSensitivity is used.
            // Example: motion 3 and pir 1 shows 3, motion 2 and pir 4 shows 4, and motion 0, pir
            // 0, rearRadar 2 shows 2. When all are 0, the bar keeps its current progress.
            int sensitivity = advancedSettings.motionSensitivity;

            if (sensitivity > 0) {
                if(sensitivity > advancedSettings.pir){
                    binding.sbSensitivity.setProgress(advancedSettings.motionSensitivity);
                } else if (advancedSettings.pir > 0){
                    binding.sbSensitivity.setProgress(advancedSettings.pir);
                } else if(advancedSettings.rearRadar > 0){
                    binding.sbSensitivity.setProgress(advancedSettings.rearRadar);
                }else if(advancedSettings.rearMotionSensitivity > 0){
                    binding.sbSensitivity.setProgress(advancedSettings.rearMotionSensitivity);
                }
            } else if (advancedSettings.pir > 0) {
                binding.sbSensitivity.setProgress(advancedSettings.pir);
            } else if (advancedSettings.rearRadar > 0) {
                binding.sbSensitivity.setProgress(advancedSettings.rearRadar);
            }else if (advancedSettings.rearMotionSensitivity > 0) {
                binding.sbSensitivity.setProgress(advancedSettings.rearMotionSensitivity);
            }



            binding.sbSensitivity.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    // Runs only when the finger is lifted, not while dragging, so one drag sends
                    // the settings once. The single progress value goes into all four sensitivity
                    // fields before they are sent. New-function devices also pass the front and
                    // rear radar toggles and send motion detection per channel, index 0 with the
                    // front toggle and index 1 with the rear toggle. Other devices send index 1
                    // and then the call without an index.
                    int progress = indicatorSeekBar.getProgress();
                    if (viewModel.device.deviceInfo.uboxProNewFunction == 1) {
                        viewModel.device.advancedSettings.motionSensitivity = progress;
                        viewModel.device.advancedSettings.rearMotionSensitivity = progress;
                        viewModel.device.advancedSettings.rearRadar = progress;
                        viewModel.device.advancedSettings.pir = progress;
                        viewModel.device.advancedSettings.setPir(viewModel.uid, progress, progress, viewModel.device.advancedSettings.frontRadarToggle, viewModel.device.advancedSettings.rearRadarToggle, getApplication());
                        viewModel.device.advancedSettings.setMotionDetect(progress, 0, viewModel.device.advancedSettings.frontMotionToggle);
                        viewModel.device.advancedSettings.setMotionDetect(progress, 1, viewModel.device.advancedSettings.rearMotionToggle);
                    } else {
                        viewModel.device.advancedSettings.pir = progress;
                        viewModel.device.advancedSettings.rearRadar = progress;
                        viewModel.device.advancedSettings.motionSensitivity = progress;
                        viewModel.device.advancedSettings.rearMotionSensitivity = progress;
                        viewModel.device.advancedSettings.setPir(viewModel.uid, progress, progress, getApplication());
                        viewModel.device.advancedSettings.setMotionDetect(progress, 1);
                        viewModel.device.advancedSettings.setMotionDetect(progress);
                    }
                }
            });

            // otherVisibility is hidden for devices without the new function, and may be hidden
            // again below for other reasons.
            if (viewModel.device.deviceInfo.uboxProNewFunction == 0) {
                viewModel.otherVisibility.set(View.GONE);
            }
            // The PIR section is shown only for AOV devices.
            if (!DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                viewModel.pirVisibility.set(View.GONE);
            }
            if (viewModel.device.deviceInfo.isLongPowerDevice) {
                viewModel.motionSensitivityTipVisibility.set(View.GONE);
            }
            // Pre-checks car, pet and bag only when the stored flag is exactly 1. The standard
            // branch below may overwrite these with the raw stored values.
            if (viewModel.device.advancedSettings.carDetect == 1) {
                viewModel.carChecked.set(1);
            }
            if (viewModel.device.advancedSettings.petDetect == 1) {
                viewModel.petChecked.set(1);
            }
            if (viewModel.device.advancedSettings.bagDetect == 1) {
                viewModel.bagChecked.set(1);
            }

            // A device takes the standard camera layout when incar is 0 and it is either not a
            // 2-eye hunter or is a 3-camera sensor. Every other device takes the in-car layout in
            // the else branch.
            if (viewModel.device.deviceInfo.incar == 0
                    && (!DeviceUtil.is2EyeHunter(viewModel.device.deviceInfo)
                    || DeviceUtil.is3CameraSensor(viewModel.device.deviceInfo))) {
                viewModel.incarContentVisibility.set(View.GONE);
                // On new-function devices the motion switch is on when the front radar toggle is
                // on. Failing that, IVS devices need any of car, pet, bag or human detection, and
                // AOV devices need human detection; anything else is off. motion and
                // motionContentVisibility are always set together.
                if (viewModel.device.deviceInfo.uboxProNewFunction == 1) {
                    if (viewModel.advancedSettings.frontRadarToggle != 0) {
                        viewModel.motionContentVisibility.set(View.VISIBLE);
                        viewModel.motion.set(1);
                    } else if (viewModel.advancedSettings.isSupportIvs) {
                        if (viewModel.advancedSettings.carDetect != 0
                                || viewModel.advancedSettings.petDetect != 0
                                || viewModel.advancedSettings.bagDetect != 0
                                || viewModel.advancedSettings.humanDet != 0) {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        } else {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        }
                    } else if (DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.humanDet != 0) {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        } else {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        }
                    } else {
                        viewModel.motionContentVisibility.set(View.GONE);
                        viewModel.motion.set(0);
                    }

                    // The zone row is hidden when the device has no detection area, or when car or
                    // human detection is exactly 1.
                    if (viewModel.device.deviceInfo.dt_area != 0) {
                        if (viewModel.advancedSettings.carDetect == 1
                                || viewModel.advancedSettings.humanDet == 1) {
                            viewModel.setZoneVisibility(View.GONE);
                        }
                    } else {
                        viewModel.setZoneVisibility(View.GONE);
                    }
                } else {
                    // Without the new function the switch is judged by raw values. IVS devices
                    // need any non-zero pir, car or human detection. AOV devices need pir above 0
                    // or human detection equal to 1. Other devices need only pir.
                    if (viewModel.advancedSettings.isSupportIvs) {
                        if (viewModel.advancedSettings.pir != 0
                                || viewModel.advancedSettings.carDetect != 0
                                || viewModel.advancedSettings.humanDet != 0) {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        } else {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        }
                    } else if (DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.pir > 0 || viewModel.advancedSettings.humanDet == 1) {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        } else {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        }
                    } else if (viewModel.advancedSettings.pir != 0) {
                        viewModel.motionContentVisibility.set(View.VISIBLE);
                        viewModel.motion.set(1);
                    } else {
                        viewModel.motionContentVisibility.set(View.GONE);
                        viewModel.motion.set(0);
                    }
                }

                if (viewModel.device.deviceInfo.motion_sensitivity == 0 || DeviceUtil.isT31LNew(viewModel.device.deviceInfo)) { //无灵敏度的隐藏智能识别
                    viewModel.otherVisibility.set(View.GONE);
                }
                // In work mode 1 with human-detection capability, the human option is relabelled
                // as animal, its tip is hidden and the preference section is shown. Later blocks
                // run after this one and can still change these visibilities, so their order
                // decides the final state.
                if (viewModel.device.deviceInfo.workMode == 1) {
                    if (viewModel.device.deviceInfo.humanDet == 1) {
                        viewModel.preferenceVisibility.set(View.VISIBLE);
                        viewModel.otherVisibility.set(View.GONE);
                        viewModel.humanTitle.set(getString(R.string.setting_animal));
                        viewModel.humanTipVisibility.set(View.GONE);
                        viewModel.humanChecked.set(viewModel.advancedSettings.humanDet);
                    } else {
                        viewModel.preferenceVisibility.set(View.GONE);
                    }
                }

                // A human-detection capability above 0 shows the human row with its stored state.
                // Without it, non-AOV devices lose the whole preference section, while AOV devices
                // keep the section and lose only the human row.
                if (viewModel.device.deviceInfo.humanDet > 0) {
                    viewModel.humanVisibility.set(View.VISIBLE);
                    viewModel.humanChecked.set(viewModel.advancedSettings.humanDet);
                } else {
                    //aov前防检测默认展开ai识别
                    if (!DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                        viewModel.preferenceVisibility.set(View.GONE);
                    } else {
                        viewModel.humanVisibility.set(View.GONE);
                    }
                }
                // IVS car mode forces the preference section visible again, even if it was hidden
                // just above, and re-hides the human row when the device has no human-detection
                // capability.
                if (viewModel.isIvsCarMode()) {
                    viewModel.humanTipVisibility.set(View.GONE);
                    viewModel.carVisibility.set(View.VISIBLE);
                    viewModel.preferenceVisibility.set(View.VISIBLE);
                    if (viewModel.device.deviceInfo.humanDet == 0) {
                        viewModel.humanVisibility.set(View.GONE);
                    }
                    viewModel.carChecked.set(viewModel.advancedSettings.carDetect);
                } else {
                    viewModel.carVisibility.set(View.GONE);
                }

                // The pet and bag rows follow capability flags in the settings rather than in the
                // device info.
                if (viewModel.device.advancedSettings.capabilityPet) {
                    viewModel.petVisibility.set(View.VISIBLE);
                    viewModel.petChecked.set(viewModel.advancedSettings.petDetect);
                } else {
                    viewModel.petVisibility.set(View.GONE);
                }

                if (viewModel.device.advancedSettings.capabilityBag) {
                    viewModel.bagVisibility.set(View.VISIBLE);
                    viewModel.bagChecked.set(viewModel.advancedSettings.bagDetect);
                } else {
                    viewModel.bagVisibility.set(View.GONE);
                }

                if (viewModel.advancedSettings.isSupportIvsRect) {
                    viewModel.ivsRectVisibility.set(View.VISIBLE);
                } else {
                    viewModel.ivsRectVisibility.set(View.GONE);
                }

                // The schedule row is shown only when defence is exactly 1.
                if (viewModel.device.deviceInfo.defence == 1) {
                    viewModel.scheduleVisibility.set(View.VISIBLE);
                } else {
                    viewModel.scheduleVisibility.set(View.GONE);
                }

                // The schedule title switches to the recording variant only when the device
                // supports sleep mode and sleep mode is set to 1 in its settings. The note is the
                // same in both cases.
                if (viewModel.device.deviceInfo.sleep_mode == 1 && viewModel.device.advancedSettings.sleepMode == 1) {
                    viewModel.scheduleTitle.set(getString(R.string.setting_pir_set_active_time_record));
                    viewModel.scheduleNote.set(getString(R.string.setting_motion_schedule_tip));
                } else {
                    viewModel.scheduleTitle.set(getString(R.string.setting_pir_set_active_time));
                    viewModel.scheduleNote.set(getString(R.string.setting_motion_schedule_tip));
                }

                // Tracking is hidden when humanTrace is 0, but refreshAiTrackingState still runs
                // either way.
                if (viewModel.device.deviceInfo.humanTrace == 0) {
                    viewModel.aiVisibility.set(View.GONE);
                }

                viewModel.refreshAiTrackingState();

                // The zone row keeps its visibility only when the device has a detection area and
                // neither car nor human detection is 1; otherwise it is hidden.
                if (viewModel.device.deviceInfo.dt_area != 0
                        && viewModel.advancedSettings.carDetect != 1
                        && viewModel.advancedSettings.humanDet != 1) {

                } else {
                    viewModel.setZoneVisibility(View.GONE);
                }

                // The whole camera section is hidden only when the device supports neither
                // detection areas nor human tracing.
                if (viewModel.device.deviceInfo.dt_area == 0
                        && viewModel.device.deviceInfo.humanTrace == 0) {
                    viewModel.cameraContentVisibility.set(View.GONE);
                }

                // A dormancyTime of exactly 255 disables the motion controls, except on T31L, T40L
                // and T31LNew devices. Because this runs last, it overrides the motion state
                // chosen above.
                if (!DeviceUtil.isT31L(viewModel.device.deviceInfo)
                        && !DeviceUtil.isT40L(viewModel.device.deviceInfo)
                        && !DeviceUtil.isT31LNew(viewModel.device.deviceInfo)
                        && viewModel.advancedSettings.dormancyTime == 255) {
                    disableMotion();
                }
            } else { //汽车云
                viewModel.preferenceVisibility.set(View.GONE);
                viewModel.cameraContentVisibility.set(View.GONE);
                viewModel.scheduleTitle.set(getString(R.string.setting_pir_set_active_time));
                viewModel.scheduleNote.set(getString(R.string.setting_motion_schedule_tip));

                // The in-car layout seeds the driving and parking bars from the stored settings.
                // While dragging, only the text fields follow the thumb. On release, setGSensor
                // sends both values, taking the other one from the stored settings. Example:
                // dragging driving to 4 with parking stored as 2 sends setGSensor(4, 2).
                binding.sbDriving.setProgress(viewModel.advancedSettings.drivingSensitivy);
                binding.sbParking.setProgress(viewModel.advancedSettings.parkingSensitivy);

                binding.sbDriving.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        viewModel.driving.set(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        viewModel.advancedSettings.setGSensor(seekBar.getProgress(), viewModel.advancedSettings.parkingSensitivy);
                    }
                });
                binding.sbParking.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        viewModel.parking.set(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        viewModel.advancedSettings.setGSensor(viewModel.advancedSettings.drivingSensitivy, seekBar.getProgress());
                    }
                });

                // Same animal relabelling as in the standard layout, but here both conditions must
                // hold in one test.
                if (viewModel.device.deviceInfo.workMode == 1 && viewModel.device.deviceInfo.humanDet == 1) {
                    viewModel.preferenceVisibility.set(View.VISIBLE);
                    viewModel.otherVisibility.set(View.GONE);
                    viewModel.humanTitle.set(getString(R.string.setting_animal));
                    viewModel.humanTipVisibility.set(View.GONE);
                    viewModel.humanChecked.set(viewModel.advancedSettings.humanDet);
                }

                // AOV in-car devices drop the front PIR section and show the second
                // anti-false-alarm tip text instead.
                if (DeviceUtil.isAOVInCar(viewModel.device.deviceInfo)) {
                    viewModel.frontPirContentVisibility.set(View.GONE);
                    viewModel.frontRadaTxt.set(getString(R.string.setting_anti_false_alarm_detection_tip_2));
                }

                if (viewModel.advancedSettings.isSupportIvsRect) {
                    viewModel.ivsRectInCarVisibility.set(View.VISIBLE);
                } else {
                    viewModel.ivsRectInCarVisibility.set(View.GONE);
                }

                // Outside IVS car mode, IVS devices replace the front anti-false-alarm section
                // with the human-detection option and its stored state.
                if (!viewModel.isIvsCarMode() && viewModel.advancedSettings.isSupportIvs) {
                    viewModel.frontAntiContentVisibility.set(View.GONE);
                    viewModel.antiHumanVisibility.set(View.VISIBLE);
                    viewModel.humanChecked.set(viewModel.advancedSettings.humanDet);
                }

                // New-function devices judge the switch by toggles. For 2-eye hunters it is off
                // only when both radar toggles are 0. AOV devices ignore the front radar toggle
                // but also count rear person detection and car detection. All other devices need
                // every listed toggle and flag at 0 for it to be off.
                if (viewModel.device.deviceInfo.uboxProNewFunction == 1) {
                    if (DeviceUtil.is2EyeHunter(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.frontRadarToggle == 0 && viewModel.advancedSettings.rearRadarToggle == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    } else if (DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.rearRadarToggle == 0
                                && viewModel.advancedSettings.frontMotionToggle == 0
                                && viewModel.advancedSettings.rearMotionToggle == 0
                                && viewModel.advancedSettings.humanDet == 0
                                && viewModel.advancedSettings.rearPersonDetEnable == 0
                                && viewModel.advancedSettings.carDetect == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    } else {
                        if (viewModel.advancedSettings.frontRadarToggle == 0
                                && viewModel.advancedSettings.rearRadarToggle == 0
                                && viewModel.advancedSettings.frontMotionToggle == 0
                                && viewModel.advancedSettings.rearMotionToggle == 0
                                && viewModel.advancedSettings.humanDet == 0
                                && viewModel.advancedSettings.carDetect == 0
                                && viewModel.advancedSettings.rearPersonDetEnable == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    }
                } else {
                    // Devices without the new function judge the switch by sensitivity values
                    // instead. 2-eye hunters look only at pir and rearRadar. AOV devices leave pir
                    // out. All other devices need all seven values at 0 for it to be off.
                    if (DeviceUtil.is2EyeHunter(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.pir == 0
                                && viewModel.advancedSettings.rearRadar == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    } else if (DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                        if (viewModel.advancedSettings.rearRadar == 0
                                && viewModel.advancedSettings.motionSensitivity == 0
                                && viewModel.advancedSettings.rearMotionSensitivity == 0
                                && viewModel.advancedSettings.humanDet == 0
                                && viewModel.advancedSettings.rearPersonDetEnable == 0
                                && viewModel.advancedSettings.carDetect == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    } else {
                        if (viewModel.advancedSettings.pir == 0
                                && viewModel.advancedSettings.rearRadar == 0
                                && viewModel.advancedSettings.motionSensitivity == 0
                                && viewModel.advancedSettings.rearMotionSensitivity == 0
                                && viewModel.advancedSettings.humanDet == 0
                                && viewModel.advancedSettings.rearPersonDetEnable == 0
                                && viewModel.advancedSettings.carDetect == 0) {
                            viewModel.motionContentVisibility.set(View.GONE);
                            viewModel.motion.set(0);
                        } else {
                            viewModel.motionContentVisibility.set(View.VISIBLE);
                            viewModel.motion.set(1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel.device != null) {
            // Runs on every resume, so returning from the home-position screen opened by
            // openReturnSpotSetting shows the current guard-point state. It is skipped when no
            // device was found.
            viewModel.refreshGuardPointState();
        }
    }

    /**
     * Switches motion off and hides its content, then greys out and disables the toggle, so the
     * user cannot turn it back on, and shows the tip that explains why.
     */
    private void disableMotion() {
        viewModel.motion.set(0);
        viewModel.motionContentVisibility.set(View.GONE);
        binding.settingMotionTv.setTextColor(getColor(R.color.black_4c_or_white_99));
        binding.settingMotionIv.setClickable(false);
        binding.settingMotionIv.setEnabled(false);
        binding.settingMotionIv.setAlpha(0.5f);
        binding.settingMotionDisableTipLl.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses the view changes made by disableMotion. The motion value itself is not touched, so
     * the caller decides it.
     */
    private void enableMotion() {
        viewModel.motionContentVisibility.set(View.VISIBLE);
        binding.settingMotionTv.setTextColor(getColor(R.color.comm_text_black_cc_or_white));
        binding.settingMotionIv.setClickable(true);
        binding.settingMotionIv.setEnabled(true);
        binding.settingMotionIv.setAlpha(1f);
        binding.settingMotionDisableTipLl.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 关闭-弹框
     */
    private void closeRadaDialog() {
        // Only the confirm button acts: it calls closeRearRada. Cancel has no listener, so rear
        // detection stays on unless the user confirms.
        DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.setting_turning_off_the_rear_detection_will_affect_detection),
                getString(R.string.comm_cancel), getString(R.string.comm_ok), null, v -> viewModel.closeRearRada());
    }

    private void showSetReturnSpotDialog() {
        // The cancel button and a back or outside dismissal both report to
        // onCancelHomePositionDialog, so the view model learns of a dismissal either way. The
        // confirm button opens the home-position screen. setCancelable(true) is what lets the
        // cancel listener fire.
        Dialog dialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.player_please_set_a_home_position),
                getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes), v -> {
                    viewModel.onCancelHomePositionDialog();
                }, v -> openReturnSpotSetting());
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialog1 -> viewModel.onCancelHomePositionDialog());

    }

    private void showDeviceDefaultReturnSpotDialog() {
        // Informational only: there is a single button and no listeners, so nothing changes when
        // it is closed.
        DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.player_after_tracking_the_camera_returns_to_the_last_position),
                null, getString(R.string.comm_got_it), null, null);

    }

    private void openReturnSpotSetting() {
        // Opens the player route for the same uid with frequency_view_watch set to true. onResume
        // then refreshes the guard-point state when this activity comes back.
        ARouter.getInstance()
                .build("/player/live/activity/frequency_view").withString("device_uid",
                        viewModel.uid).withBoolean("frequency_view_watch", true)
                .navigation();
    }

}
