/*
 * A process-wide singleton whose constructor subscribes to low-power events posted on RxBus. Each
 * event is handled on the main thread by showing a PetLowPowerBackDialog over the Activity last
 * given to setCurrentActivity. No dialog appears if that Activity is gone, finishing or destroyed,
 * or if its simple class name contains one of the listed screen names. Subscriptions collect in a
 * CompositeDisposable, and each call to registerRxBus adds one more.
 */
package cn.sylato.manager;

import android.app.Activity;

import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class GlobalPetLowPowerBackDialogManager {

    private static GlobalPetLowPowerBackDialogManager instance;
    /**
     * Held weakly so the singleton does not keep a closed Activity in memory. get() may return
     * null.
     */
    private WeakReference<Activity> currentActivityRef; // 当前 foreground Activity
    private final String TAG = this.getClass().getSimpleName() +"@"+Integer.toHexString(this.hashCode());
    private GlobalPetLowPowerBackDialogManager() {
        // 订阅 RxBus 事件
        registerRxBus();
    }

    /**
     * Lazy creation under the class lock. The first call also starts the RxBus subscription,
     * because the constructor registers it.
     */
    public static synchronized GlobalPetLowPowerBackDialogManager getInstance() {
        if (instance == null) {
            instance = new GlobalPetLowPowerBackDialogManager();
        }
        return instance;
    }

    // -------------------- RxBus 事件 --------------------
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class)
                .observeOn(AndroidSchedulers.mainThread()) // 主线程弹窗
                .subscribe(event -> {
                    showDialog();
                }));
    }

    // -------------------- 弹窗逻辑 --------------------
    private void showDialog() {
        LogUtils.dTag(TAG,"showDialog()");
        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            if(activity.getClass().getPackage() != null)
            {
                LogUtils.dTag(TAG,"showDialog() activityName="+activity.getClass().getSimpleName());
                // Matching uses contains, not equals, so any class whose simple name includes one
                // of these strings is skipped too, e.g. a name ending in MainActivity.
                if(activity.getClass().getSimpleName().contains("PetEleFenceAMapActivity")
                        || activity.getClass().getSimpleName().contains("FindPetActivity")
                        || activity.getClass().getSimpleName().contains("PetPhotoPositionActivity")
                        || activity.getClass().getSimpleName().contains("PetPhotoPositionDetailActivity")
                        || activity.getClass().getSimpleName().contains("PetInfoSettingActivity")
                        || activity.getClass().getSimpleName().contains("LiveActivity")
                        || activity.getClass().getSimpleName().contains("MainActivity")){
                    return;
                }
            }

            // 显示新弹窗
            PetLowPowerBackDialog dialog = new PetLowPowerBackDialog();
            dialog.showAllowingStateLoss(activity.getFragmentManager(), "PetLowPowerBackDialog");
            LogUtils.dTag(TAG,"showDialog() real show");

        } else {
            LogUtils.dTag(TAG,"showDialog() error return");
            // Activity 已销毁，不显示
        }
    }

    // -------------------- RxBus 与 CompositeDisposable --------------------
    private CompositeDisposable mCompositeDisposable;

    /**
     * Creates the composite on first use. After clear it is reused, since clear leaves a
     * CompositeDisposable open for further adds.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes the current subscriptions without disposing the composite, so registerRxBus
     * can subscribe again later.
     */
    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    // -------------------- Activity 管理 --------------------
    public void setCurrentActivity(Activity activity) {
        // Passing null is accepted. get() then returns null and showDialog skips.
        currentActivityRef = new WeakReference<>(activity);
    }
}
