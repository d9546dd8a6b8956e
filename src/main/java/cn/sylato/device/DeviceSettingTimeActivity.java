/*
 * Shows the time settings screen for one device. initData looks up the device by the uid passed in
 * the intent and copies its advanced settings and daylight-saving flag into the view model.
 * initView then hides the rows the device does not support and builds the time-format list with
 * the stored format selected. The view model reports changes back through its uc events, and the
 * activity turns them into a toast or a new list selection.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingTimeBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.SelectListAdapter;

import com.cysatec.manager.DeviceManagerment;

public class DeviceSettingTimeActivity extends BaseCommActivity<ActivitySettingTimeBinding, DeviceSettingTimeViewModel> {
    private final String TAG = DeviceSettingActivity.class.getSimpleName() +"@"+Integer.toHexString(hashCode());
    private SelectListAdapter listAdapter;
    private String[] items;

    @SuppressLint("SetTextI18n")
    private void initView() {
        binding.detailTitle.title.setText(this.getString(R.string.setting_general_timesettings));
        // Both visibility checks need a device; without one every row keeps the view model's
        // initial visibility.
        if (viewModel.device != null) {
            if (viewModel.device.deviceInfo.isTimeSettingsFunction == 0) {
                viewModel.timeFormatVisibility.set(View.GONE);
            }
            if (viewModel.device.deviceInfo.owner == 0) {
                viewModel.syncTimeVisibility.set(View.GONE);
            }
        }

        // The list labels come from this array and their positions are the timeFormat values, so a
        // stored format of 1 preselects items[1].
        items = getResources().getStringArray(cn.sylato.UBell.R.array.time_format);
        // A negative stored format, or no settings for a missing device, is shown as the first
        // entry, so the array index is never below zero; a value past the array end is not guarded.
        int curSel = viewModel.advancedSettings == null || viewModel.advancedSettings.timeFormat<0?0:viewModel.advancedSettings.timeFormat;
        // The third argument is the text of the selected entry; the observer below replaces it
        // through listAdapter.name when the choice changes.
        listAdapter = new SelectListAdapter(this,items,items[curSel]);
        binding.settingSelectList.setAdapter(listAdapter);

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_time;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        // If no device is registered for the uid, the settings stay unset.
        if (viewModel.device != null) {
            viewModel.advancedSettings = viewModel.device.advancedSettings;
            viewModel.daylight.set(viewModel.advancedSettings.enableDST);
        }


    }

    @Override
    public void initViewObservable() {
        viewModel.uc.showToastEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // Shows the sync-success message; the event carries no value.
                showToast(R.string.setting_general_synctime_success, 2);
            }
        });
        viewModel.uc.notifyDataSetChangedEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer idx) {
                // idx is the tapped position sent by the view model, so it indexes the same items
                // array; the adapter then redraws to show the new selection.
                listAdapter.name = items[idx];
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app-wide manager before the base onCreate runs.
        // initView runs only after that, when the binding and the view model fields it reads are
        // in place.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initView();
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
