/*
 * Activity for a device's notification settings: a single-choice list of notification modes, plus
 * an alarm row and a notification row bound to DeviceSettingNotiViewModel. initData reads the
 * device_uid extra, looks up the device and fills the ViewModel. initView reads the ViewModel's
 * advancedSettings, so it must run after initData. The ViewModel's events drive the list selection
 * and the confirmation dialog, and a confirmed choice is passed back to the ViewModel's setNoti.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingNotiBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.SelectListAdapter;

import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;

public class DeviceSettingNotiActivity extends BaseCommActivity<ActivitySettingNotiBinding, DeviceSettingNotiViewModel> {

    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(this.hashCode());
    private String[] items;
    private EditText editText;
    private SelectListAdapter listAdapter;

    @SuppressLint("ResourceAsColor")
    private void initView() {
        binding.detailTitle.title.setText(R.string.setting_notification);

        // A flag of 0 hides the matching row; the rows otherwise stay visible by default.
        if (this.viewModel.device != null) {
            if (this.viewModel.device.deviceInfo.newMagic == 0) {
                this.viewModel.alarmVisibility.set(View.GONE);
            }
            if (this.viewModel.device.deviceInfo.isNotificationFunction == 0) {
                this.viewModel.notiVisibility.set(View.GONE);
            }
        }

        items = getResources().getStringArray(cn.sylato.UBell.R.array.notification_mode);

        // This reverses the ViewModel's setNoti mapping: notification 1 maps to row 0, 2 to row 1,
        // 0 to row 3, and any other value, such as 3, to row 2. The array therefore needs at least
        // 4 entries.
        int nofi = viewModel.advancedSettings.notification;
        int position = nofi == 0 ? 3 : nofi == 1 ? 0 : nofi == 2 ? 1 : 2;

        // The adapter marks the selected row by its text, not by its index.
        listAdapter = new SelectListAdapter(this, items, items[position]);
        binding.listView.setAdapter(listAdapter);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_noti;
    }

    /**
     * 初始化ViewModel的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * 初始化界面传递参数
     */
    @Override
    public void initParam() {
        super.initParam();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.showDeviceInfo();
    }

    /**
     * 初始化界面观察者的监听
     */
    @Override
    public void initViewObservable() {
        //弹窗 选项选择
        viewModel.uc.notifyDataSetChangedEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // The selection is matched by text, so rows with the same string would all look
                // selected.
                listAdapter.name = items[position];
                listAdapter.notifyDataSetChanged();
            }
        });
        viewModel.uc.showAovDialogEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer mode) {
                // Fired for devices with bird or animal recognition, so the user confirms before
                // the mode changes.
                showAovTipDialog(mode);
            }
        });
    }

    /**
     * AI 识别通知提示弹窗，确认后设置通知模式
     */
    private void showAovTipDialog(int mode) {
        // Cancel has no listener and changes nothing; only OK applies the mode and closes the
        // dialog.
        DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.add_notification_bird_ai_tip), getString(R.string.comm_cancel),
                getString(R.string.comm_ok), null, view -> {
            viewModel.setNoti(mode);
            viewModel.dismissDialog();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app-wide activity list before the base class sets up
        // the screen.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initView();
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
}
