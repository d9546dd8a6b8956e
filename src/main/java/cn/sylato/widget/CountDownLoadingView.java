/*
 * Shows a percentage progress bar that fills over a given number of milliseconds and reports
 * completion to a listener. start() records the total and hands off to startTimer(), whose
 * CountDownTimer ticks once a second, stores the remaining time and redraws the percentage; its
 * finish step shows 100% and calls notifyFinish(). pause() cancels the timer but keeps the
 * remaining time, and resume() starts a fresh timer for that remainder, still measured against the
 * original total. The view starts hidden, and nothing here makes it visible again.
 */
package cn.sylato.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

/**
 * 倒计时提醒加载动画控件
 */
public class CountDownLoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView tvPercent;
    private CountDownTimer timer;

    private long totalTime;      // 总时间(毫秒)
    /**
     * Updated only on each tick, so after a pause the timer resumes from the last tick's value
     * rather than from the exact moment of pausing.
     */
    private long remainingTime;  // 剩余时间(毫秒)
    private String finishMsg;    // 完成回调msg

    private OnFinishListener finishListener;
    private boolean isRunning = false;
    private boolean isPaused = false;

    public interface OnFinishListener {
        void onFinish(String finishMsg);
    }

    public CountDownLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_countdown_loading, this, true);
        progressBar = findViewById(R.id.progressBar);
        tvPercent = findViewById(R.id.tvPercent);
        setVisibility(GONE);
    }

    /**
     * Clears both flags before calling the listener, so the listener sees an idle view and may
     * call start() again.
     */
    private void notifyFinish() {
        isRunning = false;
        isPaused = false;
        if (finishListener != null) {
            finishListener.onFinish(finishMsg);
        }
    }

    /**
     * Cancels and drops the current timer without notifying the listener; start() and startTimer()
     * call it first so at most one timer runs.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer(long duration) {
        stop();
        isRunning = true;
        isPaused = false;
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                // 计算进度
                long elapsed = totalTime - millisUntilFinished;
                // Example: a total of 10000 ms with 7000 ms left gives elapsed 3000 and progress
                // 30; the cap at 99 leaves 100% to onFinish alone.
                int progress = (int) ((elapsed * 100f) / totalTime);
                if (progress >= 99) {
                    progress = 99;
                }
                progressBar.setProgress(progress);
                tvPercent.setText(progress + "%");
            }

            @Override
            public void onFinish() {
                remainingTime = 0;
                progressBar.setProgress(100);
                tvPercent.setText("100%");
                // Drops the reference to the finished timer before the listener runs.
                stop();
                notifyFinish();
            }
        };
        timer.start();
    }

    /**
     * 开始倒计时
     *
     * @param totalAudioLengthMillis 总时间(毫秒)
     * @param finishMsg              完成回调msg
     * @param listener               完成监听
     */
    public void start(long totalAudioLengthMillis, String finishMsg, OnFinishListener listener) {
        stop();
        // A null message or listener keeps the one from the previous start() call.
        if (finishMsg != null) {
            this.finishMsg = finishMsg;
        }
        if (listener != null) {
            this.finishListener = listener;
        }
        this.totalTime = totalAudioLengthMillis;
        this.remainingTime = totalAudioLengthMillis;
        startTimer(totalAudioLengthMillis);
    }

    /**
     * 暂停
     */
    public void pause() {
        if (isRunning && !isPaused) {
            isPaused = true;
            isRunning = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * 恢复
     */
    public void resume() {
        // Does nothing unless pause() ran first; startTimer() clears isPaused, so a second
        // resume() is ignored.
        if (isPaused && remainingTime > 0) {
            startTimer(remainingTime);
        }
    }

    /**
     * 停止并隐藏
     */
    public void hide() {
        stop();
        setVisibility(GONE);
    }

    /**
     * Resets the display to 0% and hides the view without calling the finish listener.
     */
    public void completeNow() {
        stop();
        progressBar.setProgress(0);
        tvPercent.setText("0%");
        hide();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so no ticks or finish callback arrive after the view leaves the
        // window.
        stop();
    }


}
