/*
 * Screen for choosing the AOV work mode. initData looks up the device from the "device_uid" extra
 * through DeviceManagerment and hands its uid, device, AdvancedSettings and battery mode labels to
 * the view model. After super.onCreate, initView finishes the screen when no settings were found;
 * otherwise it binds four per-mode check flags, asks the view model for the interval and battery
 * values, and renders the stored aovWorkMode. Later the view model drives the UI through
 * workModeChangedEvent, which re-renders the mode, and showAovDialogEvent, which opens a
 * confirmation dialog.
 */
package cn.sylato.device;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.databinding.ActivitySettingWorkmodeBinding;
import cn.sylato.util.ActivityManager;

import com.cysatec.bean.AdvancedSettings;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingAovWorkModeActivity extends BaseCommActivity<ActivitySettingWorkmodeBinding, DeviceSettingAovWorkModeViewModel> {
    /**
     * The list index is the work mode number, fixed by the add order in initView: 0 smart, 1
     * always, 2 power, 3 full time.
     */
    private final List<ObservableField<Integer>> checkedData = new ArrayList<>();

    private void initView() {
        if (viewModel.advancedSettings == null) {
            finish();
            return;
        }
        binding.detailTitle.title.setText(cn.sylato.settings.R.string.setting_workmode);
        checkedData.add(viewModel.smartChecked);
        checkedData.add(viewModel.alwaysChecked);
        checkedData.add(viewModel.powerChecked);
        checkedData.add(viewModel.fullTimeChecked);

        viewModel.getAovIntervalTime();
        viewModel.getAovBattery();
        setWorkModeUI(viewModel.advancedSettings.aovWorkMode);
    }

    /**
     * Sets exactly the entry at the type index to 1 and all others to 0; a type outside 0 to 3
     * clears every entry.
     */
    private void setWorkModeChecked(int type) {
        for (int i = 0; i < checkedData.size(); i++) {
            if (i == type) {
                checkedData.get(i).set(1);
            } else {
                checkedData.get(i).set(0);
            }
        }
    }

    private void setWorkModeUI(int type) {
        setWorkModeVisibility(type);
        setWorkModeChecked(type);
    }

    /**
     * Only modes 0 and 1 have their own capture section; any other mode hides both.
     */
    private void setWorkModeVisibility(int type) {
        if (type == 0) {
            viewModel.smartCaptureVisibility.set(View.VISIBLE);
        } else {
            viewModel.smartCaptureVisibility.set(View.GONE);
        }
        if (type == 1) {
            viewModel.alwaysCaptureVisibility.set(View.VISIBLE);
        } else {
            viewModel.alwaysCaptureVisibility.set(View.GONE);
        }
    }

    private void showAovTipDialog(String text) {
        // Cancel has no listener. OK calls setWorkMode(3), the mode at index 3 (full time).
        DialogUtil.getInstance().showCommTipDialog(this, null, text, getString(cn.sylato.settings.R.string.comm_cancel),
                getString(cn.sylato.settings.R.string.comm_ok), null, view -> viewModel.setWorkMode(3));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_workmode;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device != null) {
            AdvancedSettings advancedSettings = viewModel.device.advancedSettings;
            if (advancedSettings != null) {
                viewModel.advancedSettings = advancedSettings;
                // batteryItems is filled only when settings exist; otherwise initView finishes
                // before it is needed.
                viewModel.batteryItems = getResources().getStringArray(cn.sylato.settings.R.array.aov_battery_mode);
            }
        }
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.workModeChangedEvent.observe(this, workMode -> setWorkModeUI(workMode));
        viewModel.uc.showAovDialogEvent.observe(this, this::showAovTipDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is tracked even when initView later
        // finishes it.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // A finish during setup skips initView, which would otherwise run on an activity that is
        // closing.
        if (isFinishing()) {
            return;
        }
        initView();
    }

}
