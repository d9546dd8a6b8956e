/*
 * Extends LiveSingleFragmentViewModel with only an instance log tag and lastNonSingleMode, whose
 * initial value is 2, and logs its own creation.
 */
package cn.sylato.player.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

public class LiveMultiFragmentViewModel extends LiveSingleFragmentViewModel {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public int lastNonSingleMode = 2;

    public LiveMultiFragmentViewModel(@NonNull Application application) {
        super(application);
        LogUtils.dTag(TAG, "initViewObservableSubLiveData this=" + this);

    }

}
