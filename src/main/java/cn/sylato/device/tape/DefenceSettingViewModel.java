/*
 * Loads, edits and reports a device's schedule table of up to four tasks, each a weekday bitmask,
 * a valid flag and up to four time slots. initPageData resolves the device and its
 * AdvancedSettings from mDevUID, initCallback registers this object with the IOCtrl callback
 * manager, and initGetTaskList sends the read request. The reply lands in IOCtrlResultCallback,
 * which rebuilds the task list and posts LiveData for the screen. The task list, the time list and
 * the current task index live in the SettingsRepository, so any other holder of that repository
 * sees the same state. deleteTask and the 57/0x213B reply cooperate through isSGetDefault, and
 * infoChanged sends the current list to the server.
 */
package cn.sylato.device.tape;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UBell.R;
import cn.sylato.bean.PirTime;
import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.SettingUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DefenceSettingViewModel extends BaseAbViewModel<SettingsRepository> implements IOCtrlCallBackInterface {
    private final String TAG = "DefenceSettingVM" + "@" + Integer.toHexString(hashCode());
    /**
     * Set by deleteTask. While it is true, the next 57 or 0x213B reply writes every remaining task
     * back to the device instead of re-reading the table, and then the flag is cleared.
     */
    private boolean isSGetDefault;
    private final int HANDLER_DISSMISS = 0x01;
    private final int HANDLER_SHOW_WAITE = 0x02;
    private Handler myHandler;
    /**
     * Owner of the shared task list, time list and current task index; the list getters return a
     * fresh empty list when it is null.
     */
    private SettingsRepository mRepository;
    public Device currDevice;
    public String mDevUID;
    public AdvancedSettings advancedSettings;
    /**
     * Passed unchanged to every getPirValidTime and setPirValidTime call made here.
     */
    public boolean isRecordPlan;
    /**
     * This and addShowSuccessData are posted true after every 59 or 0x213D reply, even when
     * parsing failed, so the list is redrawn from the repository.
     */
    public MutableLiveData<Boolean> reflashListData = new MutableLiveData<>();
    public MutableLiveData<Boolean> addShowSuccessData = new MutableLiveData<>();
    public MutableLiveData<Boolean> addTaskFinishReflashData = new MutableLiveData<>();
    /**
     * Posted true when a read or write request is sent, and false as soon as a 59 or 0x213D reply
     * arrives.
     */
    public MutableLiveData<Boolean> showWaitingRoDismissData = new MutableLiveData<>();

    public DefenceSettingViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
        mRepository = repository;
    }

    /**
     * Receives raw device replies once initCallback has registered this object. It uses postValue,
     * which may be called from any thread, and ignores every message type except the four handled
     * below.
     */
    @Override
    public void IOCtrlResultCallback(int sessionCode, int result, int msgType, byte[] msgData, int msgLen) {
        LogUtils.dTag(TAG, "IOCtrlResultCallback Pir" + " command=" + msgType + ", sid=" + sessionCode + ", len=" + msgLen);
        // Table reply layout: 8 header bytes, then four 36-byte records (144 bytes), so msgData
        // needs at least 152 bytes.
        if (msgType == 59 || msgType == 0x213D) {// schedule table reply
            showWaitingRoDismissData.postValue(false);
            try {
                int offset = 0;
                byte[] taskData = new byte[36 * 4];//4个任务表
                // A shorter reply makes arraycopy throw before the list is cleared, so the old
                // tasks stay and the refresh below is still posted.
                System.arraycopy(msgData, 8, taskData, 0, taskData.length);
                // The parsed records replace every task currently held in the repository.
                getTaskList().clear();
                for (int i = 0; i < 4; i++) {
                    PirTime.Task task = new PirTime().new Task();

                    // Record layout: byte 0 is num, byte 1 the day mask, byte 2 valid, byte 3 is
                    // not read, and bytes 4 to 35 hold the four slots. For example, the second
                    // record, at offset 36, reads bytes 36 to 38 and slots 40 to 71.
                    byte num = taskData[offset];
                    byte day = taskData[offset + 1];
                    byte valid = taskData[offset + 2];
                    task.num = num;
                    task.day = day;
                    task.valid = valid;
                    LogUtils.dTag(TAG, "IOCtrlResultCallback Pir num=" + num + ", day=" + day + ", valid=" + valid);

                    //up to 4 for a day
                    byte[] timeData = new byte[32];//4 times for a task
                    System.arraycopy(taskData, offset + 4, timeData, 0, timeData.length);
                    List<PirTime> timeList = new ArrayList<PirTime>();
                    int times = 0;
                    // The cursor moves by 8 for every slot, filled or all-zero, so the reads sit at
                    // 0, 8, 16, 24, which stays inside
                    // the 32 bytes.
                    for (int m = 0; m < 4; m++) {
                        PirTime time = new PirTime();
                        byte startHr = timeData[times];
                        byte startMin = timeData[times + 1];
                        byte endHr = timeData[times + 2];
                        byte endMin = timeData[times + 3];
                        byte y = timeData[times + 4];
                        // Values above the range are capped, e.g. hour 30 becomes 24. Bytes are
                        // signed, so raw values 128 to 255 arrive negative and pass Math.min
                        // unchanged.
                        time.startHour = Math.min(startHr, 24);//0-24
                        time.startMin = Math.min(startMin, 59);//0-59
                        time.endHour = Math.min(endHr, 24);//0-24
                        time.endMin = Math.min(endMin, 59);//0-59
                        time.valid = 1;
                        // A 00:00 to 00:00 slot counts as empty and is dropped, so a task keeps
                        // between zero and four slots.
                        if (startHr == 0 && startMin == 0 && endHr == 0 && endMin == 0) {
                            // empty slot: advance by a full 8-byte slot
                            times = times + 8;
                        } else {
                            LogUtils.dTag(TAG, "Pir start=" + startHr + ":" + startMin + ", end=" + endHr + ":" + endMin + ",valid=" + valid);
                            timeList.add(time);
                            times = times + 8;
                        }
                    }
                    // The offset advances for every record, kept or not, so later records stay
                    // aligned.
                    offset += 36;
                    // Records with day 0 and valid 0 are skipped, so list positions can differ
                    // from record positions: if only records 0 and 2 are filled, record 2 ends up
                    // at list index 1.
                    if (valid == 0 && day == 0) {
                        //taskList中不添加这种无法设置且无法更新影响
                    } else {
                        task.timeList = timeList;
                        getTaskList().add(task);
                        LogUtils.dTag(TAG, "index=" + offset + ",getTaskList-size=" + getTaskList().size());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.eTag(TAG, " Exception=" + ex.getCause() + "," + ex.getMessage());
            }

            // Reached after the catch too, so the screen refreshes and reports success even when
            // parsing stopped early.
            reflashListData.postValue(true);
            addShowSuccessData.postValue(true);
        }
        // After deleteTask the remaining tasks are written out. Otherwise the table is requested
        // again, and its 59 or 0x213D reply refreshes the list.
        if (msgType == 57 || msgType == 0x213B) {
            if (isSGetDefault) {
                for (int i = 0; i < getTaskList().size(); i++) {
                    PirTime.Task task = getTaskList().get(i);
                    // Each task is sent with its list index. After deleting index 1 of three
                    // tasks, the former index 2 task is sent as index 1, and this loop sends
                    // nothing for index 2.
                    advancedSettings.setPirValidTime(i, task.day, task.valid, task.timeList, isRecordPlan);
                }
                // Cleared so that later 57 or 0x213B replies go back to re-reading the table.
                isSGetDefault = false;
            } else {
                advancedSettings.getPirValidTime(isRecordPlan);
            }
        }
    }

    /**
     * Must run before initGetTaskList, because parsing happens only when the reply reaches this
     * object through the manager.
     */
    public void initCallback() {
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
        LogUtils.dTag(TAG, "initCallback Pir CurrTaskIndex=" + getCurrTaskIndex() + ", isRecordPlan=" + isRecordPlan + ",advancedSettings ==null?" + (advancedSettings == null));
    }

    /**
     * Does nothing until initPageData has found advancedSettings. Otherwise it shows the waiting
     * state until the table reply clears it.
     */
    public void initGetTaskList() {
        if (advancedSettings != null) {
            showWaitingRoDismissData.postValue(true);
            advancedSettings.getPirValidTime(isRecordPlan);
        }
    }

    /**
     * mDevUID must be set first. A device found in neither the live set nor the local database, or
     * one without deviceInfo, leaves advancedSettings at its previous value.
     */
    public void initPageData() {
        currDevice = SettingUtil.getExistDevice(mDevUID);
        if (currDevice == null) {
            currDevice = new DeviceDB(getApplication()).getLocalDevice(mDevUID);
        }
        if (currDevice != null && currDevice.deviceInfo != null) {
            advancedSettings = currDevice.advancedSettings;
        }
        LogUtils.dTag(TAG, "initPageData() getPirValidTime advancedSettings==null?" + (advancedSettings == null));
    }

    /**
     * Passes null to the manager, ending the delivery that initCallback started.
     */
    public void closeCallback() {
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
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

    public int getCurrTaskIndex() {
        return mRepository.currTaskIndex;
    }

    public void setCurrTaskIndex(int taskIndex) {
        mRepository.currTaskIndex = taskIndex;
    }

    public boolean isTimePage = false;
    public boolean isNewAdd = false;
    /**
     * Read by deleteTask: when true, deleting also sends the default table for the current task.
     */
    public boolean isDoingSaveInfo = false;

    /**
     * With no repository, each call returns a new empty list, so items added to it are lost.
     */
    public List<PirTime> getPirTimeList() {
        return mRepository != null ? mRepository.pirTimeList : new ArrayList<>();
    }

    public List<PirTime.Task> getTaskList() {
        return mRepository != null ? mRepository.taskList : new ArrayList<>();
    }

    /**
     * Sends the current task index with day mask 0x7F (bits 0 to 6, all seven days as infoChanged
     * reads them), valid 2 and the slots from getPirTimeList. Exceptions are printed and
     * swallowed.
     */
    public void setPirTimeDefault() {
        try {
            //default for everyday
            if (advancedSettings != null) {
                showWaitingRoDismissData.postValue(true);
                advancedSettings.setPirValidTime(getCurrTaskIndex(), 0x7F, 2, getPirTimeList(), isRecordPlan);
                LogUtils.dTag(TAG, "setPirTimeDefault Pir getTaskNum()=" + getCurrTaskIndex() + ", day=" + 0x7F + ", isRecordPlan=" + isRecordPlan);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isNeedRefresh = true;

    /**
     * Only changes the local list: it appends a task with a single 00:00 to 00:00 slot and selects
     * it. A table parsed later would drop that all-zero slot.
     */
    public void addTask() {
        try {
            PirTime.Task task = new PirTime().new Task();
            List<PirTime> timeList = new ArrayList<>();
            PirTime time = new PirTime();
            time.startHour = 0;
            time.startMin = 0;
            time.endHour = 0;
            time.endMin = 0;
            timeList.add(time);
            task.timeList = timeList;
            //add task
            getTaskList().add(task);
            // The new task is last, e.g. with two tasks before the add, the index becomes 2.
            setCurrTaskIndex(getTaskList().size() - 1);
            LogUtils.iTag(TAG, "addTask setTaskNum curTaskIndex=" + getCurrTaskIndex() + ",size=" + getTaskList().size());
            addTaskFinishReflashData.postValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the task locally only and ignores indexes at or past the end; a negative index
     * throws from remove. The flag makes the next 57 or 0x213B reply push the remaining tasks.
     */
    public void deleteTask(int taskNum) {
        isSGetDefault = true;
        isNeedRefresh = false;
        if (taskNum < getTaskList().size()) {
            getTaskList().remove(taskNum);
        }
        if (isDoingSaveInfo) {//正在编辑表状态下 删除 则默认给表
            setPirTimeDefault();
        }
        LogUtils.iTag(TAG, "deleteTask setTaskNum isRecordPlan=" + isRecordPlan + ",size=" + getTaskList().size());
    }

    /**
     * Builds the server report from the current task list. Each set bit i of the day mask selects
     * weeks[i], e.g. 0x41 sets bits 0 and 6 and gives Sunday and Saturday.
     */
    public void infoChanged() {
        // Names come from string resources, so the report uses the names of the current locale.
        String[] weeks = new String[7];
        weeks[0] = getString(R.string.comm_Sunday);
        weeks[1] = getString(R.string.comm_Monday);
        weeks[2] = getString(R.string.comm_Tuesday);
        weeks[3] = getString(R.string.comm_Wednesday);
        weeks[4] = getString(R.string.comm_Thursday);
        weeks[5] = getString(R.string.comm_Friday);
        weeks[6] = getString(R.string.comm_Saturday);

        List<InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean> list = new ArrayList<>();
        List<PirTime.Task> taskist = getTaskList();
        for (PirTime.Task mtask : taskist) {
            InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean task = new InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean();

            List<String> days = new ArrayList<>();//星期
            for (int i = 0; i <= 6; i++) {
                int day = (mtask.day >> i) & 0x01;
                if (day == 1) {//1说明选择了该天
                    days.add(weeks[i]);
                }
            }

            task.setDays(days);
            List<InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean.PeriodBean> period = new ArrayList<>();
            for (PirTime mtime : mtask.timeList) {
                InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean.PeriodBean p = new InfoChangedBean.AdvancedSettingBean.ScheduleRecordingArmingBean.PeriodBean();
                p.setStart(SettingUtil.timeIntToStr(mtime.startHour) + ":" + SettingUtil.timeIntToStr(mtime.startMin));
                p.setEnd(SettingUtil.timeIntToStr(mtime.endHour) + ":" + SettingUtil.timeIntToStr(mtime.endMin));
                period.add(p);
            }
            task.setPeriod(period);
            list.add(task);
        }

        InfoChangedBean bean = new InfoChangedBean();
        bean.setDevice_uid(mDevUID);
        InfoChangedBean.AdvancedSettingBean advanced_setting = new InfoChangedBean.AdvancedSettingBean();
        advanced_setting.setSchedule_recording_arming(list);
        bean.setAdvanced_setting(advanced_setting);
        // The response handler overrides nothing, so the result of the request is not acted on.
        NewApiHttpClient.getInstance().infoChanged(bean, new AsyncHttpResponseHandler() {
        });

    }
}
