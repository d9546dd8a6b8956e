/*
 * Keeps settings-page state in one process-wide instance whose public fields callers read and
 * write directly. SettingsViewModelFactory injects this same instance, so every ViewModel it
 * builds sees the same task list, PIR time list and current index.
 */
package cn.sylato.device.repository;

import androidx.annotation.VisibleForTesting;

import cn.sylato.bean.PirTime;
import cn.sylato.mvvm.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsRepository extends BaseModel {
    private static final String TAG = "SettingsRepository";
    private volatile static SettingsRepository INSTANCE;
    public boolean is4G = false;
    public List<PirTime.Task> taskList = new ArrayList<>();
    public int currTaskIndex;
    public List<PirTime> pirTimeList = new ArrayList<>();


    private SettingsRepository() {

    }

    @VisibleForTesting
    public static void destroyInstance(){
        INSTANCE = null;
    }

    public static SettingsRepository getInstance(){
        if (INSTANCE == null){
            synchronized (SettingsRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new SettingsRepository();
                }
            }
        }

        return INSTANCE;
    }
}
