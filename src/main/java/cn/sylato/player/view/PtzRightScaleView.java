/*
 * Lens zoom control with a vertically laid-out IndicatorSeekBar, whose progress plus one is the
 * zoom factor, and two buttons that step it. setData stores the Device and installs every
 * listener, so nothing reacts to touch before it is called. A held button repeats one-step moves
 * through scaleSeekBarHandler every 300 ms. Lifting the finger, or finishing a drag, calls doZoom,
 * which sets the lens zoom and broadcasts PlayerEventSetZoomFactor on RxBus. An attached view
 * listens for that event type and positions its bar from it.
 */
package cn.sylato.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.mv.data.busevent.PlayerEventAskZoomFactor;
import cn.sylato.mv.data.busevent.PlayerEventSetZoomFactor;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.util.ScaleSeekBarConfigurer;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PtzRightScaleView extends FrameLayout {

    /**
     * Pairs the class name with the identity hash in hex so log output from separate instances
     * stays distinguishable.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public IndicatorSeekBar scaleSeekBar;

    public ImageView zoomInBtn, zoomOutBtn;

    /**
     * Null until setData; the drag-start listener and doZoom use it directly, so setData has to
     * run first.
     */
    private Device device;
    /**
     * Built on the first addSubscribe call and cleared on detach, which leaves it able to take the
     * subscription made when the view is attached again.
     */
    private CompositeDisposable mCompositeDisposable;

    private static final int GO_1_STEP_LEFT = 0;
    private static final int GO_1_STEP_RIGHT = 1;
    /**
     * Each message moves the bar one step, then schedules the same message 300 ms ahead, so
     * stepping continues until every pending message is removed. The handler uses the looper of
     * the thread that created the view.
     */
    public Handler scaleSeekBarHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GO_1_STEP_LEFT:
                    scaleSeekBar.go1Step(false);
                    scaleSeekBarHandler.sendEmptyMessageDelayed(GO_1_STEP_LEFT, 300);
                    break;
                case GO_1_STEP_RIGHT:
                    LogUtils.dTag(TAG, "go1Step");
                    scaleSeekBar.go1Step(true);
                    scaleSeekBarHandler.sendEmptyMessageDelayed(GO_1_STEP_RIGHT, 300);
                    break;
            }
            return false;
        }
    });

    public PtzRightScaleView(@NonNull Context context) {
        this(context, null);
    }

    public PtzRightScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzRightScaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @SuppressLint({"ClickableViewAccessibility"})
    private void initListener() {
        zoomInBtn = findViewById(R.id.focus_zoomin_img);
        zoomInBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Steps immediately, then every 300 ms while held: holding for 1 s yields
                        // steps at 0, 300, 600 and 900 ms.
                        scaleSeekBarHandler.sendEmptyMessage(GO_1_STEP_RIGHT);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Clearing the queue first stops the bar from moving after release. CANCEL
                        // takes the same route, so a stolen gesture ends the loop too and the
                        // position reached is still applied.
                        scaleSeekBarHandler.removeCallbacksAndMessages(null);
                        doZoom();
                        break;
                }
                return true;
            }
        });
        zoomOutBtn = findViewById(R.id.focus_zoomout_img);
        zoomOutBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same as zoom-in but steps with go1Step(false).
                        scaleSeekBarHandler.sendEmptyMessage(GO_1_STEP_LEFT);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scaleSeekBarHandler.removeCallbacksAndMessages(null);
                        doZoom();
                        break;
                }
                return true;
            }
        });
        scaleSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Set while the user drags the bar; cleared again in doZoom.
                device.isSeekScale = true;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                doZoom();
            }
        });
    }

    /**
     * Reads the bar and adds one: progress 0.8 gives factor 1.8, sent to the lens as (int)(1.8 ×
     * 10), and the cast drops any fraction. Only the three device kinds checked below get a lens
     * command, while the bus event goes out for all devices. The view's own subscription receives
     * that event and resets the bar to factor − 1, where it already sits.
     */
    private void doZoom() {
        device.isSeekScale = false;
        LogUtils.dTag(TAG, "onStopTrackingTouch() progressFloat=" + scaleSeekBar.getProgressFloat());
        float scaleFactor = scaleSeekBar.getProgressFloat() + 1.0f;
        if (DeviceUtil.isT23_3EYE(device.deviceInfo)) {
            device.advancedSettings.setLensZoom((int) (scaleFactor * 10.0f));
        } else if (device.deviceInfo.focus == 1) {
            device.advancedSettings.setLensZoom((int) (scaleFactor * 10.0f));
        } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            device.advancedSettings.setLensZoom((int) (scaleFactor * 10.0f));
        }
        LogUtils.dTag(TAG, " post PlayerEventSetZoomFactor scaleFactor=" + scaleFactor);
        RxBus.getDefault().post(new PlayerEventSetZoomFactor(scaleFactor));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_ptz_right_scale_view, this);
        scaleSeekBar = findViewById(R.id.indicatorSeekBar_vertical);
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A subscription is made on each attach and cleared on each detach, so the view holds one
        // at a time as long as the two alternate.
        registerRxBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes queued steps so the hold loop does not outlive the view's attachment.
        if (scaleSeekBarHandler != null) {
            scaleSeekBarHandler.removeCallbacksAndMessages(null);
        }
        unregisterRxBus();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Requires VISIBLE, isShown (true only if every ancestor is visible too) and a set device;
        // then asks for the current factor and configures the bar for the device.
        if (visibility == View.VISIBLE && isShown() && device != null) {
            // 询问缩放倍数
            RxBus.getDefault().post(new PlayerEventAskZoomFactor());
            ScaleSeekBarConfigurer.configureSeekBar(device, scaleSeekBar);
        }
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventSetZoomFactor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventSetZoomFactor>() {
                    @Override
                    public void accept(PlayerEventSetZoomFactor event) throws Exception {
                        float scaleFactor = event.getZoomFactor();
                        LogUtils.dTag(TAG, " receive PlayerEventSetZoomFactor scaleFactor=" + scaleFactor);
                        // Reverses doZoom's offset, so factor 1.8 sets progress 0.8; observeOn
                        // delivers this on the main thread, as the bar requires.
                        scaleSeekBar.setProgress(scaleFactor - 1.0f);
                    }
                }));
    }


    /**
     * Calling again re-finds the buttons and sets new touch listeners in place of the old ones.
     */
    public void setData(Device device) {
        this.device = device;
        initListener();
    }

    public void unregisterRxBus() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }

}
