/*
 * Counts playback seconds toward a target and posts a PlayerEventAutoSleep on the RxBus once the
 * target is reached. setTargetSecond must come first with a nonzero live-control flag; while that
 * flag is 0, every start, pause, resume, reset, release and stop call returns at once. A
 * java.util.Timer ticks once per second on its own thread. The counter survives pause and resume,
 * so time builds up across pauses unless startTimer is asked to reset it or resetCurrentSecond is
 * called.
 */
package cn.sylato.player.util;

import cn.sylato.mv.data.busevent.PlayerEventAutoSleep;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AutoSleepTimerManager {
    private static final String TAG = AutoSleepTimerManager.class.getSimpleName()+'@'+Integer.toHexString(AutoSleepTimerManager.class.hashCode());

    /**
     * Zero turns off every timer operation except setting the target.
     */
    private int mIsLiveControl;
    private int mTargetSecond;
    private int mCurrentSecond;
    private Timer mTimer;
    /**
     * True from startTimer until stopTimer; pauseTimer cancels the Timer but leaves this true.
     */
    private boolean isRunning;

    private static AutoSleepTimerManager instance;

    private AutoSleepTimerManager(){

    }

    public static synchronized AutoSleepTimerManager getInstance() {
        if (instance == null) {
            instance = new AutoSleepTimerManager();
        }
        return instance;
    }


    public int getCurrentSecond() {
        return mCurrentSecond;
    }

    public int getTargetSecond() {
        return mTargetSecond;
    }

    /**
     * Cancels the ticking but keeps mCurrentSecond, so a later resumeTimer goes on counting from
     * where it stopped.
     */
    public synchronized void pauseTimer(String callFrom) {
        if (mIsLiveControl==0){
            return;
        }
        LogUtils.dTag(TAG , "pauseTimer() callFrom="+callFrom +" mIsLiveControl="+mIsLiveControl +" mTargetSecond="+mTargetSecond +" mCurrentSecond="+mCurrentSecond);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void releaseTimer() {
        if (mIsLiveControl==0){
            return;
        }
        stopTimer("releaseTimer()");
    }

    public synchronized void resetCurrentSecond(String callFrom) {
        if (mIsLiveControl==0){
            return;
        }
        mCurrentSecond = 0;
        LogUtils.dTag(TAG , "resetCurrentSecond() callFrom="+callFrom +" mIsLiveControl="+mIsLiveControl+" mTargetSecond="+mTargetSecond +" mCurrentSecond="+mCurrentSecond);
    }

    /**
     * Starts a Timer only when none exists, and passes false so that the seconds already counted
     * are kept.
     */
    public synchronized void resumeTimer(String callFrom) {
        if (mIsLiveControl==0){
            return;
        }
        LogUtils.dTag(TAG , "resumeTimer() callFrom="+callFrom +" mIsLiveControl="+mIsLiveControl+" mTargetSecond="+mTargetSecond + " mCurrentSecond="+mCurrentSecond);
        if (mTimer == null) {
            startTimer("resumeTimer()" , false);
        }

    }

    public void setTargetSecond(int isLiveControl ,int targetSecond) {
        LogUtils.dTag(TAG , "setTargetSecond() isLiveControl="+isLiveControl +" targetSecond="+targetSecond + " mCurrentSecond="+mCurrentSecond);
        mIsLiveControl = isLiveControl;
        mTargetSecond = targetSecond;

    }


    /**
     * 开始计时。 倒计时
     *
     * @param resetCurrentSecond 是否重置倒计时间
     */
    public synchronized void startTimer(String callFrom ,boolean resetCurrentSecond) {
        if (mIsLiveControl==0){
            return;
        }
        LogUtils.dTag(TAG,"startTimer() callFrom="+callFrom+" mIsLiveControl="+mIsLiveControl+" mTargetSecond="+mTargetSecond+" mCurrentSecond="+mCurrentSecond+" resetCurrentSecond="+resetCurrentSecond);
        // Cancels the earlier Timer before a new one is made, so two Timers do not both advance
        // the counter.
        if (isRunning) {
            stopTimer("startTimer()");
        }
        if (resetCurrentSecond) {
            resetCurrentSecond("startTimer()");
        }
        isRunning = true;
        final Timer timer = new Timer();
        mTimer = timer;
        // Ticks run on the Timer's own thread and lock this manager, so they do not race with
        // the caller's thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AutoSleepTimerManager.this) {
                    // A tick from a Timer that has since been cancelled can still reach this
                    // point. Comparing against the Timer that scheduled it drops such stale ticks.
                    if (mTimer != timer) {
                        return;
                    }
                    mCurrentSecond++;
                    // Example: a target of 600 fires on the 600th tick, about ten minutes of
                    // running time excluding pauses. A target of 0 or less keeps counting and
                    // never stops.
                    if (mCurrentSecond >= mTargetSecond) {
                        if (mTargetSecond <= 0) {
                            //目标时长不大于0时不自动停止
                        } else {
                            // Stops first, so the Timer is already cancelled when subscribers
                            // react to the event.
                            stopTimer("在线倒计时结束");
                            RxBus.getDefault().post(new PlayerEventAutoSleep());
                        }
                    }
                }
            }
        }, 1000, 1000);
    }

    public synchronized void stopTimer(String callFrom) {
        if (mIsLiveControl==0){
            return;
        }
        LogUtils.dTag(TAG,"stopTimer() callFrom="+callFrom+" mIsLiveControl="+mIsLiveControl+" mTargetSecond="+mTargetSecond +" mCurrentSecond="+mCurrentSecond);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        isRunning = false;

    }

}
