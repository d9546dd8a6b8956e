/*
 * Lists a device's arming time slots and lets the user add, edit, toggle, delete or reset them,
 * with DefenceSettingViewModel holding the data and device calls. onCreate reads the intent into
 * the ViewModel and loads page data before building the views, because the title and list depend
 * on them. LiveData observers then refresh the list, toggle the add button and drive the wait
 * dialog. Editing opens DefenceSettingTimeActivity once the chosen index is stored in the
 * ViewModel. Device callbacks are registered in onResume and removed in onPause.
 */
package cn.sylato.device.tape;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.PirTime;
import cn.sylato.device.repository.SettingsViewModelFactory;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DefenceListAdapter;

import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivitySettingDefenceBinding;

import java.util.List;

public class DefenceSettingActivity extends BaseCommActivity<ActivitySettingDefenceBinding, DefenceSettingViewModel> implements
        DefenceListAdapter.onCheckBoxListener,
        DefenceListAdapter.onSwipeListener {
    /**
     * The hash suffix tells apart log lines from separate instances of this screen.
     */
    private final String TAG = "DefenceSettingAct@"+Integer.toHexString(hashCode());
    public String title;
    public ListView taskLv;
    private DefenceListAdapter taskListAdapter;
    private final int MAX_TASK_NUMBER = 4;//最多4条设防时段

    private boolean isDeleting;


    /**
     * Callers store the chosen index via setCurrTaskIndex first, since only the UID, the new-add
     * flag and the record-plan flag travel in the intent.
     */
    private void gotoAddTesk(boolean isNewAdd) {
        Intent intent = new Intent();
        intent.setClass(this, DefenceSettingTimeActivity.class);
        intent.putExtra("uid", viewModel.mDevUID);
        intent.putExtra("defence_new_add",isNewAdd);
        intent.putExtra("isRecordPlan", viewModel.isRecordPlan);

        startActivity(intent);

    }


    private void initListView() {

        // Reads currDevice.deviceInfo without a null check, so currDevice and its deviceInfo must
        // already be set when this runs.
        taskListAdapter = new DefenceListAdapter(this,viewModel.currDevice.deviceInfo.sleepMode);
        taskListAdapter.setOnCheckListener(this);
        taskListAdapter.setOnDelListener(this);
        AdvancedSettings advancedSettings = viewModel.advancedSettings;
        // When compareVer returns true for the firmware version against 11.16, swipe is turned off
        // for the list.
        if (advancedSettings.compareVer(advancedSettings.firmwareVersion,"11.16")) {
            taskListAdapter.setSwipeEnable(false);
        }


        taskLv.setAdapter(taskListAdapter);

        taskLv.setOnItemClickListener((parent, view, position, id) -> {
            // Taps that isDoubleClick flags are dropped, so the editor is not opened twice.
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            viewModel.setCurrTaskIndex(position);
            viewModel.isNewAdd = false;
            gotoAddTesk(false);

        });


    }


    private void initView() {
        if (title != null) {
            binding.detailTitle.title.setText(title);
        } else {
            binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time));
            if(viewModel.currDevice!=null && viewModel.currDevice.deviceInfo != null){
                // Example: with record_plan 1, defence 1 and isRecordPlan true, this picks the
                // record title, and the next check puts the default title back.
                if(viewModel.currDevice.deviceInfo.sleepMode == 1 || viewModel.advancedSettings.sleepMode == 1 || viewModel.isRecordPlan){
                    binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time_record));
                }
                //录像+设防打开，不显示录像
                if(viewModel.currDevice.deviceInfo.record_plan == 1 && viewModel.currDevice.deviceInfo.defence == 1){
                    binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time));
                }
            }

        }
        taskLv = binding.taskLv;

        initListView();

        binding.rvTeskAdd.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }

            // isNewAdd is set before addTask so the addTaskFinishReflashData observer opens the
            // editor in add mode.
            viewModel.isNewAdd = true;
            viewModel.addTask();
        });

        binding.resetBtn.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            viewModel.setPirTimeDefault();
        });
    }

    private void refreshAdapterList() {
        // Runs on the UI thread whatever thread calls it; the adapter is built here if
        // initListView has not run yet.
        runOnUiThread(() -> {
            if (taskListAdapter == null) {
                initListView();
            }
            taskListAdapter.setData(viewModel.getTaskList());
            // The add button hides only at exactly four slots: with three it shows, with four it
            // hides.
            if (getTaskList().size() == MAX_TASK_NUMBER) {
                binding.rvTeskAdd.setVisibility(View.GONE);

            } else {

                binding.rvTeskAdd.setVisibility(View.VISIBLE);
            }

        });

    }


    public List<PirTime.Task> getTaskList() {
        return viewModel.getTaskList();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_defence;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public DefenceSettingViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建BaseViewModel
        return ViewModelProviders.of(this, SettingsViewModelFactory.getInstance(this.getApplication())).get(DefenceSettingViewModel.class);
    }

    @Override
    public void initViewObservable() {

        viewModel.reflashListData.observe(this, notUse -> {
            dismissWaitDialog();
            refreshAdapterList();
            viewModel.infoChanged();
        });

        viewModel.addShowSuccessData.observe(this, notUse -> {
            dismissWaitDialog();
            LogUtils.dTag(TAG,"addShowSuccessData,size=" + getTaskList().size());
            if (getTaskList().size() == MAX_TASK_NUMBER) {
                binding.rvTeskAdd.setVisibility(View.GONE);
            } else {

                binding.rvTeskAdd.setVisibility(View.VISIBLE);
            }

        });

        viewModel.addTaskFinishReflashData.observe(this, notUse -> {
            gotoAddTesk(viewModel.isNewAdd);
        });
        viewModel.showWaitingRoDismissData.observe(this, isShowWaiting -> {
            if (isShowWaiting) {
                showWaitDialog(false);
            } else {
                dismissWaitDialog();
            }
        });


    }


    public void initExtralData() {
        viewModel.isTimePage = false;
        Intent intent = getIntent();
        viewModel.mDevUID = intent.getStringExtra("uid");
        viewModel.isRecordPlan = intent.getBooleanExtra("isRecordPlan", false);
        title = getIntent().getStringExtra("title");
        // initPageData runs before initGetTaskList and before initView, which reads currDevice and
        // advancedSettings.
        viewModel.initPageData();
        viewModel.initGetTaskList();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        initExtralData();
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        viewModel.isTimePage = false;
        // The list is refreshed on every resume, including the return from the editor.
        refreshAdapterList();
        // initCallback here pairs with closeCallback in onPause, so device callbacks stay
        // registered only while this screen is in the foreground.
        viewModel.initCallback();

    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.closeCallback();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onItemClick(int position) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }

        viewModel.setCurrTaskIndex(position);
        viewModel.isNewAdd = false;
        gotoAddTesk(false);


    }

    @Override
    public void onCheck(int index, boolean checked) {
        PirTime.Task pirTime = getTaskList().get(index);

        if (pirTime == null) {
            LogUtils.eTag(TAG, "onCheck.......pirTime == null");
            return;
        }
        // A slot whose day is 0 opens the editor instead of toggling; any other slot has its valid
        // flag set locally and sent through setPirValidTime.
        if (pirTime.day == 0) {
            viewModel.setCurrTaskIndex(index);
            viewModel.isNewAdd = false;
            gotoAddTesk(false);
        } else {//单次设置
            try {
                // The wait dialog opens first; the reflashListData and showWaitingRoDismissData
                // observers are where it is dismissed.
                showWaitDialog(20, false);
                pirTime.valid = checked ? 1 : 0;

                viewModel.advancedSettings.setPirValidTime(index,pirTime.day,checked ? 1 : 0,pirTime.timeList,viewModel.isRecordPlan);
                // The first time entry is read only for logging; an empty timeList throws here,
                // after the request was sent, and lands in the catch below.
                LogUtils.dTag(TAG, "onCheck................\n" + pirTime.day + "." + pirTime.valid + "\n" + pirTime.timeList.get(0).endHour + ":" + pirTime.timeList.get(0).endMin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDel(int position) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // isDoingSaveInfo is raised before deleteTask runs, and the list is refreshed right after
        // without waiting for a device reply.
        viewModel.isDoingSaveInfo = true;
        viewModel.deleteTask(position);
        refreshAdapterList();

    }




}
