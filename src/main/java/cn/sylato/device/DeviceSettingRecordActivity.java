/*
 * Builds and maintains the recording settings screen for one device, found by the "device_uid"
 * intent extra. initData copies the device, its advanced settings and storage sizes into the view
 * model. onCreate then runs initView, which fills four single-choice lists (recording duration,
 * recording mode, capture mode, AOV event timeout) and hides sections according to device flags.
 * initViewObservable connects view model events to these lists and dialogs. The list arrays and
 * their adapters are kept in fields, so an event index is turned back into the label the adapter
 * should mark as selected.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.databinding.ActivitySettingRecordBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.ListViewUtil;
import cn.sylato.widget.SelectListAdapter;

import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.heytap.mcssdk.utils.LogUtil;

public class DeviceSettingRecordActivity extends BaseCommActivity<ActivitySettingRecordBinding, DeviceSettingRecordViewModel> {

    /**
     * The hex hash code is added to the tag so that log lines from separate instances of this
     * screen can be told apart.
     */
    private final String TAG = "DeviceSettingRecordActivity@" + Integer.toHexString(this.hashCode());

    /**
     * Holds the labels for the duration list. initDTList or initDtHunterList replaces it, and the
     * notifyDataSetChangedEvent observer indexes into whichever array was assigned last.
     */
    private String items[];
    private SelectListAdapter listAdapter;

    private String recordItem[];
    private SelectListAdapter recordListAdapter;

    private String captureItem[];
    private SelectListAdapter captureModeListAdapter;

    private String aovTimeItem[];
    private SelectListAdapter aovEventTimeListAdapter;

    /**
     * Keeps the most recent tip dialog so that the click lambdas, which run after the assignment,
     * can dismiss it.
     */
    Dialog showComfirmDialog;

    @SuppressLint("all")
    private void initView() {
        binding.detailTitle.title.setText(getString(cn.sylato.settings.R.string.setting_record));
        // initRecordTime has to run before initRecordMode. initDTList can set isIpcFullTimeRecord,
        // and initRecordMode reads that flag to choose its array. The visibility checks below read
        // it as well.
        initRecordTime();
        initRecordMode();
        initCaptureMode();

        initAovTimeList();


        if (viewModel.device != null) {
            if (viewModel.device.deviceInfo.newMagic == 0) {
                viewModel.sdVisibility.set(View.GONE);
            }

            // When videoToSd is 1, the schedule section is hidden, and the record mode section is
            // hidden unless full-time recording applies. Otherwise the schedule section stays
            // visible only when defence and long_power are both 1.
            if (viewModel.device.advancedSettings.videoToSd == 1) {
                if (!viewModel.isIpcFullTimeRecord)
                    viewModel.recordModeVisibility.set(View.GONE);
                viewModel.scheduleVisibility.set(View.GONE);
            } else if (viewModel.device.deviceInfo.defence != 1 || viewModel.device.deviceInfo.long_power != 1) {
                viewModel.scheduleVisibility.set(View.GONE);
            }
            if (viewModel.device.deviceInfo.no_cloud == 1) {
                viewModel.cloudVisibility.set(View.GONE);
                viewModel.cloudDurationVisibility.set(View.GONE);
            }

            if (viewModel.device.advancedSettings.providerCloud == 0) {
                viewModel.cloudDurationVisibility.set(View.GONE);
            }

            // AOV devices get their own storage title and show an extra tip. All other devices get
            // the standard title and the tip is hidden.
            if (DeviceUtil.isQjAovDevice(viewModel.device.deviceInfo)) {
                viewModel.sdTitleText.set(getString(cn.sylato.settings.R.string.setting_sd_card_storageaov));
                viewModel.sdTipVisibility.set(View.VISIBLE);
            } else {
                viewModel.sdTitleText.set(getString(cn.sylato.settings.R.string.setting_record_sd));
                viewModel.sdTipVisibility.set(View.GONE);
            }
            //录像计划默认有，AOV需要隐掉
            if (DeviceUtil.isQjAovDevice(viewModel.device.deviceInfo)) {
                viewModel.recordModeVisibility.set(View.GONE);
            } else if (!(DeviceUtil.isT31LNew(viewModel.device.deviceInfo) || DeviceUtil.isT40L(viewModel.device.deviceInfo) || viewModel.isIpcFullTimeRecord)) {
                viewModel.recordModeVisibility.set(View.GONE);
            }

            // With AOV work mode, record mode is always hidden. The AOV timeout list is also
            // hidden if the total or available size is 0 or sdStorage is 1. Without AOV work mode,
            // the AOV timeout list is hidden in every case.
            if (viewModel.device.deviceInfo.isSupportAovWorkMode == 1) {
                viewModel.recordModeVisibility.set(View.GONE);
                if (viewModel.total.get() == 0 || viewModel.available.get() == 0 || viewModel.sdStorage.get() == 1) {
                    viewModel.aovTimeoutVisibility.set(View.GONE);
                }
            } else {
                viewModel.aovTimeoutVisibility.set(View.GONE);
            }

            // The capture mode list stays visible only for the seven deviceType values listed
            // here. Any other type hides it.
            if (viewModel.device.deviceInfo.deviceType != 12 && viewModel.device.deviceInfo.deviceType != 10
                    && viewModel.device.deviceInfo.deviceType != 28 && viewModel.device.deviceInfo.deviceType != 29
                    && viewModel.device.deviceInfo.deviceType != 39 && viewModel.device.deviceInfo.deviceType != 60
                    && viewModel.device.deviceInfo.deviceType != 59) {
                viewModel.captureModeVisibility.set(View.GONE);
            }

            if (viewModel.device.deviceInfo.record_plan == 1) {
                viewModel.recordModeTitle.set(getString(cn.sylato.settings.R.string.comm_video_record_settings));
            } else {
                viewModel.recordModeTitle.set(getString(cn.sylato.settings.R.string.setting_page10_txtRecordSetting));
            }

            viewModel.aovTimeTitle.set(getString(cn.sylato.settings.R.string.setting_seconds_of_no_activity_to) + getString(cn.sylato.settings.R.string.setting_the_longer_the_delayed_recording_duration));

        }
    }


    private void initRecordTime() {

        // workMode 1 picks the hunter duration list. Every other value picks the standard list.
        if (viewModel.device.deviceInfo.workMode == 1) {
            initDtHunterList();
        } else {
            initDTList();
        }

        // A device that is neither 4G nor long-power gets tip variant 3. A long-power device that
        // is not 4G keeps whatever durationTip already held. A 4G long-power device gets variant
        // 2, and any other 4G device gets the base text.
        if (!DeviceUtil.is4GDevice(viewModel.device.deviceInfo.deviceType)) {
            if (!viewModel.device.deviceInfo.isLongPowerDevice){
                viewModel.durationTip.set(getString(cn.sylato.settings.R.string.setting_as_the_recording_duration_increases3));
            }
        } else if (viewModel.device.deviceInfo.isLongPowerDevice) {
            viewModel.durationTip.set(getString(cn.sylato.settings.R.string.setting_as_the_recording_duration_increases2));
        } else {
            viewModel.durationTip.set(getString(cn.sylato.settings.R.string.setting_as_the_recording_duration_increases));
        }
    }

    private void initRecordMode() {
        if (viewModel.isIpcFullTimeRecord) {
            recordItem = getResources().getStringArray(cn.sylato.settings.R.array.ipc_recording_mode);
            // In full-time mode the selected row is 0 unless dormancyTime is 255, in which case it
            // is row 1.
            recordListAdapter = new SelectListAdapter(DeviceSettingRecordActivity.this, recordItem, recordItem[viewModel.advancedSettings.dormancyTime != 255 ? 0 : 1]);
        } else {
            if (viewModel.device.deviceInfo.record_plan == 1) {
                recordItem = getResources().getStringArray(cn.sylato.settings.R.array.recording_settings);
            } else {
                recordItem = getResources().getStringArray(cn.sylato.settings.R.array.recording_mode);
            }
            // recordMode is used directly as an index, so it must lie within the array chosen by
            // record_plan.
            recordListAdapter = new SelectListAdapter(DeviceSettingRecordActivity.this, recordItem, recordItem[viewModel.advancedSettings.recordMode]);
        }
        binding.lvRecordMode.setAdapter(recordListAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(binding.lvRecordMode);
    }


    private void initCaptureMode() {
        captureItem = getResources().getStringArray(cn.sylato.settings.R.array.capture_mode);
        // A uconmode of 1 selects row 0 and any other value selects row 1. The initial value is
        // always overwritten.
        int index = 1;
        if (viewModel.device.deviceInfo.uconmode == 1) {
            index = 0;
        } else {
            index = 1;
        }
        captureModeListAdapter = new SelectListAdapter(DeviceSettingRecordActivity.this, captureItem, captureItem[index]);
        binding.listViewMode.setAdapter(captureModeListAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(binding.listViewMode);
    }

    private void initAOVTime() {

    }

    private void initAovTimeList() {
        aovTimeItem = getResources().getStringArray(cn.sylato.settings.R.array.aov_event_time);
        int index = 0;
        // Maps timeout seconds to a row: 3→1, 5→2, 10→3. Any other value, including an unlisted
        // one, falls to row 0.
        switch (viewModel.device.advancedSettings.aovEventTimeout) {
            case 3:
                index = 1;
                break;
            case 5:
                index = 2;
                break;
            case 10:
                index = 3;
                break;
        }
        aovEventTimeListAdapter = new SelectListAdapter(DeviceSettingRecordActivity.this, aovTimeItem, aovTimeItem[index]);
        binding.lvAovTimeout.setAdapter(aovEventTimeListAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(binding.lvAovTimeout);
    }


    private void initDTList() {
        items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_new);
        // Each early return leaves items set to dormancytime_new and skips building the adapter
        // and the click listener.
        if (null == viewModel) return;
        if (null == viewModel.device)
            return;
        if (null == viewModel.device.advancedSettings.firmwareVersion)
            return;
        // Every branch below assigns index, so this starting value is only kept if no branch runs.
        int index = 2;
        if (DeviceUtil.isT31LNew(viewModel.device.deviceInfo) || DeviceUtil.isT40L(viewModel.device.deviceInfo)) {
            viewModel.durationTitle.set(getString(cn.sylato.UBell.R.string.setting_record_cloud_duration));
            items = getResources().getStringArray(cn.sylato.UBell.R.array.record_time);
            // recduration maps 5→0 and 10→1. Both 20 and 30 map to row 2. Anything else maps to 0.
            switch (viewModel.device.deviceInfo.recduration) {
                case 5:
                    index = 0;
                    break;
                case 10:
                    index = 1;
                    break;
                case 20:
                case 30:
                    index = 2;
                    break;
                default:
                    index = 0;
                    break;
            }
        } else {
            viewModel.durationTitle.set(getString(cn.sylato.UBell.R.string.setting_record_cloud_duration));
            // Takes the third dot-separated field of firmwareVersion, so "x.y.12" enters this
            // branch. This parse is outside the try further down, so firmwareVersion needs at
            // least three parts with a numeric third one.
            if(Integer.parseInt(viewModel.advancedSettings.firmwareVersion.split("\\.")[2])==12){
                if(!viewModel.device.deviceInfo.is4GDevice){
                    items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_new_wifi);
                    viewModel.isIpcFullTimeRecord = true;
                }
                // The 255 case picks the last row of whichever array is in items. That is the wifi
                // array on non-4G devices and dormancytime_new on 4G devices.
                switch (viewModel.advancedSettings.dormancyTime) {
                    case 15:
                        index = 0;
                        break;
                    case 30:
                        index = 1;
                        break;
                    case 60:
                        index = 2;
                        break;
                    case 255:
                        index = items.length - 1;
                        break;
                    default:
                        index = 0;
                        break;
                }
            }else {
                // The check passes when the device is not 4G or compareVer(firmwareVersion,
                // "7.53") is true. In addition, that same comparison must be true, or deviceType
                // must be below 3, or compareVer on firmwareVersion4G against "1.29" must be true.
                if ((!viewModel.device.deviceInfo.is4GDevice || viewModel.advancedSettings.compareVer(viewModel.advancedSettings.firmwareVersion, "7.53")) && (viewModel.advancedSettings.compareVer(viewModel.advancedSettings.firmwareVersion, "7.53") || viewModel.device.deviceInfo.deviceType < 3 || viewModel.advancedSettings.compareVer(viewModel.advancedSettings.firmwareVersion4G, "1.29"))) {
                    viewModel.isIpcFullTimeRecord = true;
                    items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime);
                    switch (viewModel.advancedSettings.dormancyTime) {
                        case 15:
                            index = 0;
                            break;
                        case 30:
                            index = 1;
                            break;
                        case 60:
                            index = 2;
                            break;
                        case 255:
                            index = items.length - 1;
                            break;
                        default:
                            index = 0;
                            break;
                    }
                } else {
                    // If the parse below throws, items keeps this array and the catch sets index
                    // to 0.
                    items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_now);
                    try {
                        if (Integer.parseInt(viewModel.advancedSettings.firmwareVersion.split("\\.")[2]) >= 11) {
                            viewModel.durationTitle.set(getString(cn.sylato.UBell.R.string.setting_record_cloud_duration));
                            items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_new_now);
                            viewModel.isIpcFullTimeRecord = true;
                            // For deviceType 30, 46 or 63, dormancyTime is capped at 15 and the
                            // in-car list is used. The non-4G check right after this can replace
                            // that list with the wifi list and set full-time back to true.
                            if (viewModel.device.deviceInfo.deviceType == 30 || viewModel.device.deviceInfo.deviceType == 46 || viewModel.device.deviceInfo.deviceType == 63) {
                                if (viewModel.advancedSettings.dormancyTime > 15)
                                    viewModel.advancedSettings.dormancyTime = 15;
                                items = getResources().getStringArray(cn.sylato.UBell.R.array.record_time_incar);
                                viewModel.isIpcFullTimeRecord = false;
                            }
                            if (!viewModel.device.deviceInfo.is4GDevice) {
                                items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_new_now_wifi);
                                viewModel.isIpcFullTimeRecord = true;
                            } else {
                                // On 4G, pet recorders and deviceType 19 switch to record_time and
                                // turn full-time off. Other 4G devices keep dormancytime_new_now.
                                if (DeviceUtil.isPetRecorder(viewModel.device.deviceInfo.deviceType) || viewModel.device.deviceInfo.deviceType == 19) {
                                    items = getResources().getStringArray(cn.sylato.UBell.R.array.record_time);
                                    viewModel.isIpcFullTimeRecord = false;
                                }
                            }
                        }
                        // This mapping includes a value of 1 at row 0, so 15, 30 and 60 sit one
                        // row lower than in the other switches. For example, 60 maps to row 3.
                        switch (viewModel.advancedSettings.dormancyTime) {
                            case 1:
                                index = 0;
                                break;
                            case 15:
                                index = 1;
                                break;
                            case 30:
                                index = 2;
                                break;
                            case 60:
                                index = 3;
                                break;
                            case 255:
                                index = items.length - 1;
                                break;
                            default:
                                index = 0;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = 0;
                    }
                }
            }
        }
        // When dormancyTime is 255, the adapter receives an empty name instead of items[index],
        // even though index was set to the last row.
        listAdapter = new SelectListAdapter(DeviceSettingRecordActivity.this, items, viewModel.advancedSettings.dormancyTime == 255 ? "" : items[index]);
        binding.listView.setAdapter(listAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(binding.listView);
        // In full-time mode, posting 0 resets the record mode list to recordItem[0] through its
        // observer. The tapped position is then passed to the view model.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            if (viewModel.isIpcFullTimeRecord){
                viewModel.uc.notifyRecordDataSetChangedEvent.setValue(0);
            }
            viewModel.timeListOnItemClick(position);
        });
    }

    private void initDtHunterList() {
        viewModel.durationTitle.set(getString(cn.sylato.UBell.R.string.setting_record_cloud_duration));
        items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_hunter_now);
        // This path reads firmwareVersion through viewModel.device without null checks. It also
        // needs a numeric third dot-separated field.
        String[] firmwareVersionStrings = viewModel.device.advancedSettings.firmwareVersion.split("\\.");
        if (Integer.parseInt(firmwareVersionStrings[2]) >= 11) {
            items = getResources().getStringArray(cn.sylato.UBell.R.array.dormancytime_hunter_now_new);
        }
        // The default branch of the switch sets 0, so this starting value never survives. For
        // example, 60 selects the last row and an unlisted value selects row 0.
        int index = 2;
        switch (viewModel.device.advancedSettings.dormancyTime) {
            case 1:
                index = 0;
                break;
            case 15:
                index = 1;
                break;
            case 30:
                index = 2;
                break;
            case 60:
                index = items.length - 1;
                break;
            default:
                index = 0;
                break;
        }
        listAdapter = new SelectListAdapter(
                DeviceSettingRecordActivity.this,
                items, items[index]);
        binding.listView.setAdapter(listAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(binding.listView);
        // Unlike the standard list, a tap here goes straight to timeListOnItemClick and never
        // resets the record mode list.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> viewModel.timeListOnItemClick(position));
    }

    /**
     * The first listener sets sdStorage back to 0, and the second calls closeRecordUI. Both then
     * dismiss the dialog held in showComfirmDialog.
     */
    private void showCloseSdCardDialog() {
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(DeviceSettingRecordActivity.this,
                cn.sylato.settings.R.drawable.comm_ic_warning,
                getString(cn.sylato.settings.R.string.player_ptz_ai_track_dialog_title),
                getString(cn.sylato.settings.R.string.setting_aov_recording_is_not_supported),
                getString(cn.sylato.settings.R.string.comm_cancel), getString(cn.sylato.settings.R.string.comm_ok), v -> {
                    viewModel.sdStorage.set(0);
                    showComfirmDialog.dismiss();
                }, v -> {
                    viewModel.closeRecordUI();
                    showComfirmDialog.dismiss();
                });
    }

    /**
     * Shows a single-button notice whose only listener dismisses it.
     */
    private void showNoSdCardDialog() {
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(
                DeviceSettingRecordActivity.this,
                null,
                getString(cn.sylato.UBell.R.string.setting_not_detect_storage_card),
                null,
                getString(cn.sylato.settings.R.string.comm_ok), null, v -> showComfirmDialog.dismiss());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_record;
    }

    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The uid comes only from the "device_uid" extra, and DeviceManagerment resolves it to the
        // device object.
        viewModel.uid = getIntent().getStringExtra("device_uid");
        LogUtil.d(TAG, "initData uid = " + viewModel.uid);
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        LogUtil.d(TAG, "initData device = " + viewModel.device);
        // advancedSettings is read from the device just fetched, so it depends on the lookup above
        // returning a device. Later code reaches the same settings through either
        // viewModel.advancedSettings or viewModel.device.advancedSettings.
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.sdMemoryDisplay = viewModel.advancedSettings.sdMemoryDisplay;
        // The size fields are copied into the observable fields. initView later compares them with
        // 0 when deciding whether the AOV timeout list is shown.
        viewModel.total.set(viewModel.advancedSettings.totalSize);
        viewModel.available.set(viewModel.advancedSettings.freeSize);
        viewModel.showDeviceInfo();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initViewObservable() {
        // Confirming the format dialog starts formatSdStorage on the device settings and opens a
        // wait dialog with 90. dismissWaitDialogEvent closes that wait dialog.
        viewModel.uc.showFormatDialogEvent.observe(this, unused -> DialogUtil.getInstance().showCommTipDialog(DeviceSettingRecordActivity.this,
                getString(cn.sylato.UBell.R.string.setting_storage_format_confirm),
                getString(cn.sylato.UBell.R.string.setting_storage_format_tip),
                getString(cn.sylato.settings.R.string.comm_cancel), getString(cn.sylato.settings.R.string.setting_format), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.advancedSettings.formatSdStorage();
                        showWaitDialog(90);
                    }
                }));
        viewModel.uc.dismissWaitDialogEvent.observe(this, unused -> dismissWaitDialog());
        // A value of 255 clears the selected name. Any other value indexes items, so it must be
        // within the array last chosen by the duration setup. The observer also uses listAdapter,
        // which only the duration setup creates.
        viewModel.uc.notifyDataSetChangedEvent.observe(this, integer -> {
            if (integer == 255) {
                listAdapter.name = "";
            } else {
                listAdapter.name = items[integer];
            }
            listAdapter.notifyDataSetChanged();
        });
        viewModel.uc.notifyRecordDataSetChangedEvent.observe(this, integer -> {
            // Values beyond recordItem are ignored, so the record mode list keeps its current
            // selection.
            if (integer < recordItem.length) {
                recordListAdapter.name = recordItem[integer];
                recordListAdapter.notifyDataSetChanged();
            }
        });

        // No bounds check here or in the capture mode observer, so the posted value must be a
        // valid index into aovTimeItem or captureItem.
        viewModel.uc.aovEventTimeoutDataSetChangedEvent.observe(this, integer -> {
            aovEventTimeListAdapter.name = aovTimeItem[integer];
            aovEventTimeListAdapter.notifyDataSetChanged();
        });

        viewModel.uc.captureModeDataSetChangedEvent.observe(this, integer -> {
            captureModeListAdapter.name = captureItem[integer];
            captureModeListAdapter.notifyDataSetChanged();
        });

        viewModel.uc.showNoSdCardDialogEvent.observe(this, unused -> {
            showNoSdCardDialog();
        });
        viewModel.uc.showCloseSdCardDialogEvent.observe(this, unused -> {
            // An AOV device first gets a confirmation dialog. Any other device closes recording
            // immediately through closeRecordUI.
            if (DeviceUtil.isAovDevice(viewModel.device.deviceInfo)) {
                showCloseSdCardDialog();
            } else {
                viewModel.closeRecordUI();
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with ActivityManager before super.onCreate. initView runs
        // afterwards and reads the device and settings that initData stores in the view model, so
        // they must be set by that point.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        this.initView();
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
}
