/*
 * Lets the user edit the time windows and weekdays of one task from the view model's task list,
 * shown as up to four start/end rows and seven weekday check boxes. onCreate copies the intent
 * extras into the view model; initView then binds the widgets, and showTimeListTask copies the
 * current task into the per-row hour and minute fields, the row visibility and the day boxes. The
 * add and delete icons toggle row visibility, and showNumberDialog edits the four fields of one
 * row. On save, setPirTime rebuilds the view model's PirTime list from the visible rows and
 * validates it. It then packs the checked days into a bitmask and passes everything to
 * advancedSettings.setPirValidTime; the success LiveData then closes the page.
 */
package cn.sylato.device.tape;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.PirTime;
import cn.sylato.device.repository.SettingsViewModelFactory;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.cysatec.deviceHandle.SettingUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivitySettingDefenceTimeBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DefenceSettingTimeActivity extends BaseCommActivity<ActivitySettingDefenceTimeBinding, DefenceSettingViewModel> implements View.OnClickListener {
    /**
     * Appending the hex hash code keeps log lines from separate instances of this page apart.
     */
    private final String TAG = "DefenceSetTimeAct@" + Integer.toHexString(this.hashCode());
    public CheckBox weekCb_1;
    public CheckBox weekCb_2;
    public CheckBox weekCb_3;
    public CheckBox weekCb_4;
    public CheckBox weekCb_5;
    public CheckBox weekCb_6;
    public CheckBox weekCb_7;
    /**
     * Holds "0" or "1" per weekday. showTimeListTask fills it in bit order (index i is bit i), but
     * setPirTime refills it most-significant-first just before joining it into a binary string.
     */
    String[] dayArray = new String[7];
    /**
     * After initView, position i is the box for bit i of the task's day mask: position 0 is
     * weekCb_7 and positions 1 to 6 are weekCb_1 to weekCb_6. setPirTime reverses this list for a
     * moment and must restore the order on every exit.
     */
    List<CheckBox> dayCBList = new ArrayList<>();
    public TextView startTimeTv1;
    public TextView endTimeTv1;
    public TextView startTimeTv2;
    public TextView endTimeTv2;
    public TextView startTimeTv3;
    public TextView endTimeTv3;
    public TextView startTimeTv4;
    public TextView endTimeTv4;
    public LinearLayout timeLl1;
    public LinearLayout timeLl2;
    public LinearLayout timeLl3;
    public LinearLayout timeLl4;
    public ImageView addTimeBtn;
    public ImageView deleteImg1;
    public ImageView deleteImg2;
    public ImageView deleteImg3;
    public ImageView deleteImg4;
    /**
     * Row containers in display order. A row counts as part of the schedule only while VISIBLE,
     * which is what setPirTime, addTime and deleteTime test.
     */
    List<View> timeLlList = new ArrayList<>();
    /**
     * Editing state for rows 1 to 4: the start and end hour and minute of each row. They are
     * filled from the task, reset to zero by addTime, changed by the number picker and read by
     * setPirTime. A row removed by deleteTime keeps its old values until addTime reuses it.
     */
    int startHour1;
    int startMin1;
    int endHour1;
    int endMin1;
    int startHour2;
    int startMin2;
    int endHour2;
    int endMin2;
    int startHour3;
    int startMin3;
    int endHour3;
    int endMin3;
    int startHour4;
    int startMin4;
    int endHour4;
    int endMin4;
    /**
     * The number of rows that the loops in showTimeListTask and deleteTime scan; it matches the
     * four rows in timeLlList.
     */
    private int MAX_TIME_SIZE = 4;

    private boolean isDeleting;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_defence_time;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The view model comes from SettingsViewModelFactory through ViewModelProviders, so it is
     * scoped to this activity.
     */
    @Override
    public DefenceSettingViewModel initViewModel() {
        return ViewModelProviders.of(this, SettingsViewModelFactory.getInstance(getApplication())).get(DefenceSettingViewModel.class);
    }

    /**
     * Must run before initView. It copies the device UID and the isRecordPlan and defence_new_add
     * extras into the view model, then calls initPageData, whose task list and current index
     * initView and showTimeListTask read. isNewAdd defaults to true when the extra is absent, and
     * back() uses it to decide whether to drop the task.
     */
    public void initExtralData() {
        viewModel.isTimePage = true;
        viewModel.mDevUID = getIntent().getStringExtra("uid");
        viewModel.isRecordPlan = getIntent().getBooleanExtra("isRecordPlan", false);
        viewModel.isNewAdd = getIntent().getBooleanExtra("defence_new_add", true);
        viewModel.initPageData();
        LogUtils.dTag(TAG, "initExtralData()=====,isNewAdd=" + viewModel.isNewAdd + ",mDevUID=" + viewModel.mDevUID);
    }

    /**
     * Three LiveData streams drive the page: a success notice, a refresh request after a task
     * finishes, and a flag that shows or hides the wait dialog.
     */
    @Override
    public void initViewObservable() {
        viewModel.addShowSuccessData.observe(this, (v) -> {
            dismissWaitDialog();
            showToast(R.string.comm_success, 2);
            if (isDeleting == true) {
                isDeleting = false;
            }
            LogUtils.dTag(TAG, "addShowSuccessData ,isDoingSaveInfo=" + viewModel.isDoingSaveInfo);
            // Only setPirTime sets isDoingSaveInfo to true, just before it calls setPirValidTime.
            // A success that answers a save therefore closes the page, while any other success
            // redraws the rows from the task list.
            if (viewModel.isDoingSaveInfo == true) {
                gotoTaskList();
            } else {
                showTimeListTask();
            }

        });
        // Redraws the rows and day boxes from the current task whenever the view model signals
        // that a task has finished.
        viewModel.addTaskFinishReflashData.observe(this, (v) -> {
            showTimeListTask();
        });
        viewModel.showWaitingRoDismissData.observe(this, (v) -> {
            if (v) {
                showWaitDialog();
            } else {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Returning to the task list is done only by finishing this activity.
     */
    private void gotoTaskList() {
        finish();
    }

    /**
     * Binds every widget, then fills dayCBList and timeLlList, and calls showTimeListTask last.
     * That call must stay last because it indexes into both lists.
     */
    private void initView() {
        LogUtils.dTag(TAG, "initView() taskNum:" + getCurrTaskIndex() + ",taskList.size:" + getTaskList().size());
        startTimeTv1 = findViewById(R.id.start_time_1);
        endTimeTv1 = findViewById(R.id.end_time_1);
        startTimeTv2 = findViewById(R.id.start_time_2);
        endTimeTv2 = findViewById(R.id.end_time_2);
        startTimeTv3 = findViewById(R.id.start_time_3);
        endTimeTv3 = findViewById(R.id.end_time_3);
        startTimeTv4 = findViewById(R.id.start_time_4);
        endTimeTv4 = findViewById(R.id.end_time_4);

        weekCb_1 = findViewById(R.id.week_cb_1);
        weekCb_2 = findViewById(R.id.week_cb_2);
        weekCb_3 = findViewById(R.id.week_cb_3);
        weekCb_4 = findViewById(R.id.week_cb_4);
        weekCb_5 = findViewById(R.id.week_cb_5);
        weekCb_6 = findViewById(R.id.week_cb_6);
        weekCb_7 = findViewById(R.id.week_cb_7);

        timeLl1 = findViewById(R.id.time_ll_1);
        timeLl2 = findViewById(R.id.time_ll_2);
        timeLl3 = findViewById(R.id.time_ll_3);
        timeLl4 = findViewById(R.id.time_ll_4);

        addTimeBtn = findViewById(R.id.add_time_btn);
        deleteImg1 = findViewById(R.id.img_delete_1);
        deleteImg2 = findViewById(R.id.img_delete_2);
        deleteImg3 = findViewById(R.id.img_delete_3);
        deleteImg4 = findViewById(R.id.img_delete_4);

        // Order matters. Example: a day mask of 3 (binary 0000011) checks position 0 and position
        // 1, which are weekCb_7 and weekCb_1.
        dayCBList.add(weekCb_7);
        dayCBList.add(weekCb_1);
        dayCBList.add(weekCb_2);
        dayCBList.add(weekCb_3);
        dayCBList.add(weekCb_4);
        dayCBList.add(weekCb_5);
        dayCBList.add(weekCb_6);

        // Title rule: the default title is replaced by the record title when the device or the
        // advanced settings report sleepMode 1, or when the page was opened as a record plan. A
        // device with both record_plan and defence equal to 1 gets the default title back. Nothing
        // changes when the device or its info is null.
        binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time));
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
            if (viewModel.currDevice.deviceInfo.sleepMode == 1 ||
                    viewModel.advancedSettings.sleepMode == 1 ||
                    viewModel.isRecordPlan) {
                binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time_record));
            }
            if (viewModel.currDevice.deviceInfo.record_plan == 1 && viewModel.currDevice.deviceInfo.defence == 1) {
                binding.detailTitle.title.setText(getString(R.string.setting_pir_set_active_time));
            }
        }

        deleteImg1.setOnClickListener(this);
        deleteImg2.setOnClickListener(this);
        deleteImg3.setOnClickListener(this);
        deleteImg4.setOnClickListener(this);

        // The double-click guard drops a second tap that comes too soon, so one tap reveals at
        // most one row.
        addTimeBtn.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            addTime();
        });

        // Cleared before filling so the list holds exactly the four rows in order. Index i here is
        // the same i used for the startHourN fields and the delete icons.
        timeLlList.clear();
        timeLlList.add(timeLl1);
        timeLlList.add(timeLl2);
        timeLlList.add(timeLl3);
        timeLlList.add(timeLl4);

        showTimeListTask();

    }


    /**
     * Copies the current task into the page. Each PirTime in the task's timeList sets the matching
     * row's fields, text and visibility. The add icon and the first delete icon are then updated,
     * and the day mask is unpacked into the check boxes. Any exception is printed, and the rest of
     * the refresh is skipped.
     */
    @SuppressLint("CheckResult")
    private void showTimeListTask() {
        int index = getCurrTaskIndex();
        try {
            LogUtils.dTag(TAG, "showTimeListTask index:" + index + ",taskList.size:" + getTaskList().size());
            // A current index at or past the end of the list leaves the page unchanged.
            if (index >= getTaskList().size()) {
                LogUtils.eTag(TAG, "taskNum index overlaw  detected!");
                return;
            }
            // Only rows that have a PirTime at their position are touched; rows past the size of
            // timeList keep their current visibility and values.
            List<PirTime> timeList = getTaskList().get(index).timeList;
            LogUtils.eTag(TAG, "showTimeListTask timeList.size=" + timeList.size());
            for (int i = 0; i < timeList.size(); i++) {
                PirTime pirTime = timeList.get(i);
                int sh = pirTime.startHour;
                int sm = pirTime.startMin;
                int eh = pirTime.endHour;
                int em = pirTime.endMin;
                String shStr = SettingUtil.timeIntToStr(sh);
                String smStr = SettingUtil.timeIntToStr(sm);
                String ehStr = SettingUtil.timeIntToStr(eh);
                String emStr = SettingUtil.timeIntToStr(em);
                // isShowPirTime decides visibility: an all-zero period hides its row, except row
                // 0, which always shows.
                timeLlList.get(i).setVisibility(isShowPirTime(pirTime, i) == true ? View.VISIBLE : View.GONE);
                switch (i) {
                    case 0:
                        startHour1 = sh;
                        startMin1 = sm;
                        endHour1 = eh;
                        endMin1 = em;
                        startTimeTv1.setText(shStr + ":" + smStr);
                        endTimeTv1.setText(ehStr + ":" + emStr);
                        break;
                    case 1:
                        startHour2 = sh;
                        startMin2 = sm;
                        endHour2 = eh;
                        endMin2 = em;
                        startTimeTv2.setText(shStr + ":" + smStr);
                        endTimeTv2.setText(ehStr + ":" + emStr);
                        break;
                    case 2:
                        startHour3 = sh;
                        startMin3 = sm;
                        endHour3 = eh;
                        endMin3 = em;
                        startTimeTv3.setText(shStr + ":" + smStr);
                        endTimeTv3.setText(ehStr + ":" + emStr);
                        break;
                    case 3:
                        startHour4 = sh;
                        startMin4 = sm;
                        endHour4 = eh;
                        endMin4 = em;
                        startTimeTv4.setText(shStr + ":" + smStr);
                        endTimeTv4.setText(ehStr + ":" + emStr);
                        break;
                }
            }

            //如果有超过4个，右边添加按钮就不显示
            int count = 0;
            // Counts the rows that are not VISIBLE. With all four rows shown there is no free row,
            // so the add button is hidden.
            for (int i = 0; i < MAX_TIME_SIZE; i++) {
                if (timeLlList.get(i).getVisibility() != View.VISIBLE) {
                    count++;
                }
            }
            // Right after this, row 1's delete icon is shown only while row 2 is visible;
            // INVISIBLE rather than GONE keeps its space in the layout. Only row 1's icon is
            // updated here, and the other icons keep their current state.
            addTimeBtn.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
            //如果有1个，左边删除按钮就不显示
            if (timeLlList.get(1).getVisibility() == View.VISIBLE) {
                deleteImg1.setVisibility(View.VISIBLE);
            } else {
                deleteImg1.setVisibility(View.INVISIBLE);
            }
            // Bit i of day sets box i of dayCBList and dayArray[i]. Example: day = 65 (binary
            // 1000001) checks position 0 (weekCb_7) and position 6 (weekCb_6), and every other box
            // is unchecked.
            int day = getTaskList().get(index).day;
            //根据数字年显示
            for (int i = 0; i <= 6; i++) {
                if ((day >> i & 1) == 1) {
                    dayCBList.get(i).setChecked(true);
                    dayArray[i] = "1";
                } else {
                    dayCBList.get(i).setChecked(false);
                    dayArray[i] = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 0 always counts as shown, so the page never has zero rows. Any other row is shown only
     * when at least one of its four values is nonzero; for example, 00:00–00:00 in row 2 is
     * hidden.
     */
    private boolean isShowPirTime(PirTime pirTime, int index) {
        int sh = pirTime.startHour;
        int sm = pirTime.startMin;
        int eh = pirTime.endHour;
        int em = pirTime.endMin;
        return (sh != 0 || sm != 0 || eh != 0 || em != 0) || (index == 0);
    }


    /**
     * Marks the view model as serving the time page and opens its callback. onPause closes it, so
     * the two calls pair up across resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.isTimePage = true;
        viewModel.initCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.closeCallback();
    }

    /**
     * Each delete icon maps to its row index. Taps that UbiaUtil.isDoubleClick reports as too
     * quick are ignored.
     */
    @Override
    public void onClick(View view) {
        if (!UbiaUtil.isDoubleClick()) {
            int id = view.getId();
            //删除时间段
            if (id == R.id.img_delete_1) {
                deleteTime(0);
            } else if (id == R.id.img_delete_2) {
                deleteTime(1);
            } else if (id == R.id.img_delete_3) {
                deleteTime(2);
            } else if (id == R.id.img_delete_4) {
                deleteTime(3);
            }
        }
    }

    /**
     * Hides row i with GONE, which frees it for addTime and leaves it out of setPirTime. The add
     * button is shown again because a free row now exists.
     */
    private void deleteTime(int i) {
        timeLlList.get(i).setVisibility(View.GONE);
        addTimeBtn.setVisibility(View.VISIBLE);
        int count = 0;
        int index = 0;
        // Counts the remaining visible rows and remembers the last one. Example: with rows 0 and 2
        // visible, deleting row 0 gives count 1 and index 2, so deleteImg3 is hidden and the final
        // row cannot be deleted.
        for (int k = 0; k < MAX_TIME_SIZE; k++) {
            if (timeLlList.get(k).getVisibility() == View.VISIBLE) {
                count++;
                index = k;
                Log.d("guo..", "count" + count + ",index=" + index);
            }
        }
        if (count == 1) {
            // Row 1's icon becomes INVISIBLE to keep the layout spacing, and the others become
            // GONE. No icon is hidden while two or more rows remain.
            switch (index) {
                case 0:
                    deleteImg1.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    deleteImg2.setVisibility(View.GONE);
                    break;
                case 2:
                    deleteImg3.setVisibility(View.GONE);
                    break;
                case 3:
                    deleteImg4.setVisibility(View.GONE);
                    break;
            }
        }


    }

    /**
     * Reveals the first row that is GONE, resets its fields to 00:00 and shows every delete icon,
     * since at least two rows are now visible. Rows hidden by setting them INVISIBLE are not
     * reused here. The add button hides once no row is left GONE.
     */
    private void addTime() {
        // Scans in order, so the lowest-numbered GONE row is reused first; the break at the end
        // stops after one row.
        for (int index = 0; index < timeLlList.size(); index++) {
            if (timeLlList.get(index).getVisibility() == View.GONE) {
                timeLlList.get(index).setVisibility(View.VISIBLE);
                // In an Arabic locale the default text is passed through UbiaUtil.decimalToArabic
                // instead of using the plain "00:00".
                String defaultTime = "00:00";
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    defaultTime = UbiaUtil.decimalToArabic(UbiaUtil.decimalToArabic("00") + ":" + UbiaUtil.decimalToArabic("00"));
                }
                deleteImg1.setVisibility(View.VISIBLE);
                deleteImg2.setVisibility(View.VISIBLE);
                deleteImg3.setVisibility(View.VISIBLE);
                deleteImg4.setVisibility(View.VISIBLE);

                // Resetting the four fields matters because a row freed by deleteTime still holds
                // its old values. An untouched new row is saved as an all-zero period, which
                // setPirTime rejects.
                switch (index) {
                    case 0:
                        startHour1 = 0;
                        startMin1 = 0;
                        endHour1 = 0;
                        endMin1 = 0;
                        startTimeTv1.setText(defaultTime);
                        endTimeTv1.setText(defaultTime);
                        break;
                    case 1:
                        startHour2 = 0;
                        startMin2 = 0;
                        endHour2 = 0;
                        endMin2 = 0;
                        startTimeTv2.setText(defaultTime);
                        endTimeTv2.setText(defaultTime);
                        break;
                    case 2:
                        startHour3 = 0;
                        startMin3 = 0;
                        endHour3 = 0;
                        endMin3 = 0;
                        startTimeTv3.setText(defaultTime);
                        endTimeTv3.setText(defaultTime);
                        break;
                    case 3:
                        startHour4 = 0;
                        startMin4 = 0;
                        endHour4 = 0;
                        endMin4 = 0;
                        startTimeTv4.setText(defaultTime);
                        endTimeTv4.setText(defaultTime);
                        break;
                }
                boolean anyGone = false;
                for (View row : timeLlList) {
                    if (row.getVisibility() == View.GONE) {
                        anyGone = true;
                    }
                }
                if (!anyGone) {
                    addTimeBtn.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Holds the dialog returned by the latest showNumberPicker call; each row's callback dismisses
     * this dialog once a time is chosen.
     */
    private Dialog showNumberPicker;

    /**
     * Opens the picker for the row whose start or end text was tapped, seeded with that row's
     * current four values. Tapping either text of a row edits both its start and its end. The
     * callback's taskNum argument is not used.
     */
    public void showNumberDialog(View view) {
        int id = view.getId();
        if (id == R.id.start_time_1 || id == R.id.end_time_1) {
            // The callback first stores the chosen values in the row's fields, since setPirTime
            // reads those rather than the text. It then shows them as HH:MM via
            // SettingUtil.timeIntToStr and closes the dialog.
            showNumberPicker = DialogUtil.getInstance().showNumberPicker(this, 0, startHour1,
                    startMin1, endHour1, endMin1, (taskNum, startHour, startMin, endHour, endMin) -> {
                        startHour1 = startHour;
                        startMin1 = startMin;
                        endHour1 = endHour;
                        endMin1 = endMin;
                        String startHourStr = SettingUtil.timeIntToStr(startHour);
                        String startMinStr = SettingUtil.timeIntToStr(startMin);
                        String endHourStr = SettingUtil.timeIntToStr(endHour);
                        String endMinStr = SettingUtil.timeIntToStr(endMin);
                        startTimeTv1.setText(startHourStr + ":" + startMinStr);
                        endTimeTv1.setText(endHourStr + ":" + endMinStr);
                        getNumberPicker(DefenceSettingTimeActivity.this).dismiss();
                    });
        } else if (id == R.id.start_time_2 || id == R.id.end_time_2) {
            showNumberPicker = DialogUtil.getInstance().showNumberPicker(this, 0, startHour2,
                    startMin2, endHour2, endMin2, (taskNum, startHour, startMin, endHour, endMin) -> {
                        startHour2 = startHour;
                        startMin2 = startMin;
                        endHour2 = endHour;
                        endMin2 = endMin;
                        String startHourStr = SettingUtil.timeIntToStr(startHour);
                        String startMinStr = SettingUtil.timeIntToStr(startMin);
                        String endHourStr = SettingUtil.timeIntToStr(endHour);
                        String endMinStr = SettingUtil.timeIntToStr(endMin);
                        startTimeTv2.setText(startHourStr + ":" + startMinStr);
                        endTimeTv2.setText(endHourStr + ":" + endMinStr);
                        getNumberPicker(DefenceSettingTimeActivity.this).dismiss();
                    });
        } else if (id == R.id.start_time_3 || id == R.id.end_time_3) {
            showNumberPicker = DialogUtil.getInstance().showNumberPicker(this, 0, startHour3,
                    startMin3, endHour3, endMin3, (taskNum, startHour, startMin, endHour, endMin) -> {
                        startHour3 = startHour;
                        startMin3 = startMin;
                        endHour3 = endHour;
                        endMin3 = endMin;
                        String startHourStr = SettingUtil.timeIntToStr(startHour);
                        String startMinStr = SettingUtil.timeIntToStr(startMin);
                        String endHourStr = SettingUtil.timeIntToStr(endHour);
                        String endMinStr = SettingUtil.timeIntToStr(endMin);
                        startTimeTv3.setText(startHourStr + ":" + startMinStr);
                        endTimeTv3.setText(endHourStr + ":" + endMinStr);
                        getNumberPicker(DefenceSettingTimeActivity.this).dismiss();
                    });
        } else if (id == R.id.start_time_4 || id == R.id.end_time_4) {
            showNumberPicker = DialogUtil.getInstance().showNumberPicker(this, 0, startHour4,
                    startMin4, endHour4, endMin4, (taskNum, startHour, startMin, endHour, endMin) -> {
                        startHour4 = startHour;
                        startMin4 = startMin;
                        endHour4 = endHour;
                        endMin4 = endMin;
                        String startHourStr = SettingUtil.timeIntToStr(startHour);
                        String startMinStr = SettingUtil.timeIntToStr(startMin);
                        String endHourStr = SettingUtil.timeIntToStr(endHour);
                        String endMinStr = SettingUtil.timeIntToStr(endMin);
                        startTimeTv4.setText(startHourStr + ":" + startMinStr);
                        endTimeTv4.setText(endHourStr + ":" + endMinStr);
                        getNumberPicker(DefenceSettingTimeActivity.this).dismiss();
                    });
        }
    }

    /**
     * Static accessor for the picker field of the given activity; the lambdas above use it to
     * reach the dialog.
     */
    public static Dialog getNumberPicker(DefenceSettingTimeActivity defenceSettingTimeActivity) {
        return defenceSettingTimeActivity.showNumberPicker;
    }

    /**
     * Changes which task the view model treats as current; showTimeListTask and setPirTime both
     * read that index.
     */
    public void setTaskNum(int taskNum) {
        viewModel.setCurrTaskIndex(taskNum);
    }

    /**
     * Order matters: viewModel is used right after super.onCreate, initExtralData then loads the
     * task data, and initView reads that data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        initExtralData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The hardware back key goes through back(null) and is consumed, so leaving by key follows the
     * same discard rule as the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getCurrTaskIndex() {
        return viewModel.getCurrTaskIndex();
    }

    public List<PirTime.Task> getTaskList() {
        return viewModel.getTaskList();
    }

    /**
     * Leaving without saving. isDoingSaveInfo is cleared first. A task opened as new (isNewAdd)
     * with a current index other than -1 is passed to viewModel.deleteTask, and an existing task
     * is left untouched.
     */
    @Override
    public void back(View view) {
        viewModel.isDoingSaveInfo = false;
        if (viewModel.getCurrTaskIndex() != -1 && viewModel.isNewAdd) {
            viewModel.deleteTask(viewModel.getCurrTaskIndex());
        }
        gotoTaskList();
    }


    /**
     * Save entry point that takes a View, so it can serve as a click handler; it only calls
     * setPirTime.
     */
    public void cnClickSaveTask(View view) {
        setPirTime();
    }

    /**
     * Validates and sends the current task in these steps. It rebuilds the view model's PirTime
     * list from the visible rows. It rejects a valid period that another period covers, or one
     * whose start equals its end. It requires at least one day and no all-zero row. It then packs
     * the days into a mask and calls setPirValidTime. Each rejection shows a message and returns
     * before anything is sent.
     */
    private void setPirTime() {
        // The view model's own list is cleared and refilled in place, so even a rejected save
        // leaves it holding the rows as currently edited.
        List<PirTime> timeList = viewModel.getPirTimeList();
        try {
            timeList.clear();
            boolean isEmptyTime = false;
            // Only VISIBLE rows are added, in row order, so a list position can differ from the
            // row index when an earlier row is hidden.
            for (int i = 0; i < timeLlList.size(); i++) {
                if (timeLlList.get(i).getVisibility() != View.VISIBLE) {
                    continue;
                }
                switch (i) {
                    case 0:
                        PirTime pirTime1 = new PirTime();
                        int ahour = startHour1;
                        int amin = startMin1;
                        int bhour = endHour1;
                        int bmin = endMin1;
                        // With non-negative values, a zero sum means every value is zero, i.e.
                        // 00:00–00:00. Such a row is kept with valid = 0 and sets isEmptyTime.
                        if (ahour + amin + bhour + bmin != 0) {
                            pirTime1.startHour = ahour;
                            pirTime1.startMin = amin;
                            pirTime1.endHour = bhour;
                            pirTime1.endMin = bmin;
                            pirTime1.valid = 1;
                        } else {
                            pirTime1.valid = 0;
                            isEmptyTime = true;
                        }
                        timeList.add(pirTime1);
                        break;
                    case 1:
                        PirTime pirTime2 = new PirTime();
                        ahour = startHour2;
                        amin = startMin2;
                        bhour = endHour2;
                        bmin = endMin2;
                        if (ahour + amin + bhour + bmin != 0) {
                            pirTime2.startHour = ahour;
                            pirTime2.startMin = amin;
                            pirTime2.endHour = bhour;
                            pirTime2.endMin = bmin;
                            pirTime2.valid = 1;
                        } else {
                            pirTime2.valid = 0;
                            isEmptyTime = true;
                        }
                        timeList.add(pirTime2);
                        break;
                    case 2:
                        PirTime pirTime3 = new PirTime();
                        ahour = startHour3;
                        amin = startMin3;
                        bhour = endHour3;
                        bmin = endMin3;
                        if (ahour + amin + bhour + bmin != 0) {
                            pirTime3.startHour = ahour;
                            pirTime3.startMin = amin;
                            pirTime3.endHour = bhour;
                            pirTime3.endMin = bmin;
                            pirTime3.valid = 1;
                        } else {
                            pirTime3.valid = 0;
                            isEmptyTime = true;
                        }
                        timeList.add(pirTime3);
                        break;
                    case 3:
                        PirTime pirTime4 = new PirTime();
                        ahour = startHour4;
                        amin = startMin4;
                        bhour = endHour4;
                        bmin = endMin4;
                        if (ahour + amin + bhour + bmin != 0) {
                            pirTime4.startHour = ahour;
                            pirTime4.startMin = amin;
                            pirTime4.endHour = bhour;
                            pirTime4.endMin = bmin;
                            pirTime4.valid = 1;
                        } else {
                            pirTime4.valid = 0;
                            isEmptyTime = true;
                        }
                        timeList.add(pirTime4);
                        break;
                }
            }
            //有效时间段如果包含关系，则提示错误
            for (int j = 0; j < timeList.size(); j++) {
                // Each time is encoded as hour * 100 + minute, so 08:30 becomes 830, and plain
                // integer comparison orders times within a day.
                if (timeList.get(j).valid == 1) {
                    int jstart = timeList.get(j).startHour * 100 + timeList.get(j).startMin;
                    int jend = timeList.get(j).endHour * 100 + timeList.get(j).endMin;
                    for (int k = 0; k < timeList.size(); k++) {
                        if (k != j && timeList.get(k).valid == 1) {
                            int kstart = timeList.get(k).startHour * 100 + timeList.get(k).startMin;
                            int kend = timeList.get(k).endHour * 100 + timeList.get(k).endMin;
                            // Rejected when period k covers period j. For example, k = 08:00–18:00
                            // (800–1800) covers j = 09:00–12:00 (900–1200), and identical periods
                            // also match. A partial overlap such as 08:00–12:00 with 10:00–14:00
                            // passes. The message names k first, then j.
                            if (kstart <= jstart && kend >= jend) {
                                try {
                                    String content = String.format(getString(R.string.setting_include_time),
                                            SettingUtil.timeIntToStr(timeList.get(k).startHour) + " : " + SettingUtil.timeIntToStr(timeList.get(k).startMin) +
                                                    " - " + SettingUtil.timeIntToStr(timeList.get(k).endHour) + " : " + SettingUtil.timeIntToStr(timeList.get(k).endMin)
                                            , SettingUtil.timeIntToStr(timeList.get(j).startHour) + " : " + SettingUtil.timeIntToStr(timeList.get(j).startMin) +
                                                    " - " + SettingUtil.timeIntToStr(timeList.get(j).endHour) + " : " + SettingUtil.timeIntToStr(timeList.get(j).endMin));
                                    DialogUtil.getInstance().showCommTipDialog(this, content, getString(R.string.comm_ok), null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                        // This check sits inside the k loop but does not depend on k, so it runs
                        // for every valid period, even a lone one, since k then equals j. A period
                        // that starts and ends at the same nonzero time, e.g. 09:00–09:00, is
                        // rejected.
                        if (jstart == jend && jstart != 0) {
                            DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.setting_pir_active_same), getString(R.string.comm_ok), null);
                            return;
                        }
                    }
                }
            }
            LogUtils.dTag(TAG, "isEmptyTime:" + isEmptyTime);
            boolean tag = true;
            // Reversing puts weekCb_6 at position 0 and weekCb_7 at position 6, so dayArray now
            // runs from bit 6 down to bit 0, ready to read as a binary string. Every later exit
            // reverses again to restore initView's order.
            Collections.reverse(dayCBList);
            for (int i = 0; i <= 6; i++) {
                if (dayCBList.get(i).isChecked()) {
                    tag = false;
                    dayArray[i] = "1";
                } else {
                    dayArray[i] = "0";
                }
            }
            // The no-day check wins over the empty-period check; both show a message and keep the
            // page open.
            if (tag == true) {
                Collections.reverse(dayCBList);
                getHelper().showMessage(R.string.setting_pir_active_day_tip);
                return;
            } else if (isEmptyTime) {
                Collections.reverse(dayCBList);
                getHelper().showMessage(R.string.setting_pir_active_time_tip);
                return;
            }
            Collections.reverse(dayCBList);
            StringBuffer buffer = new StringBuffer();
            for (String s : dayArray) {
                buffer.append(s);
            }
            String result = buffer.toString();
            // Example: with weekCb_7 and weekCb_1 checked the string is "0000011", which parses to
            // days = 3, the same mask that showTimeListTask unpacks.
            int days = Integer.valueOf(result, 2);
            LogUtils.dTag(TAG, "getTaskNum()=" + getCurrTaskIndex());
            // Set before the request so that the success observer finishes the page instead of
            // redrawing it. The wait dialog stays up until that observer or
            // showWaitingRoDismissData hides it.
            viewModel.isDoingSaveInfo = true;
            showWaitDialog();
            // Sends the current task index, the day mask, the rebuilt list and the isRecordPlan
            // flag, with the constant 1 as the third argument.
            viewModel.advancedSettings.setPirValidTime(getCurrTaskIndex(), days, 1, timeList, viewModel.isRecordPlan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
