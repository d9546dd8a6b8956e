/*
 * Lens zoom control built around an IndicatorSeekBar, where the bar's progress plus one is the
 * zoom factor, with zoom-in and zoom-out buttons that step the bar. The buttons and the bar do
 * nothing until setData supplies the Device and wires every listener. Holding a button steps the
 * bar every 300 ms through scaleSeekBarHandler. Releasing the button, or ending a drag on the bar,
 * runs doZoom, which sends the lens a zoom value and posts PlayerEventSetZoomFactor on RxBus.
 * While attached, the view subscribes to that same event type and moves the bar to match.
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

public class PtzHorizontalScaleView extends FrameLayout {

    /**
     * Class name plus the identity hash in hex, so log lines from several live instances of this
     * view can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public IndicatorSeekBar scaleSeekBar;

    public ImageView zoomInBtn, zoomOutBtn;

    /**
     * Created lazily by addSubscribe. On detach it is cleared rather than disposed, so the same
     * container accepts the new subscription added on the next attach.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Stays null until setData runs; doZoom and the drag-start listener read it, so setData must
     * come before any touch.
     */
    private Device device;

    private static final int GO_1_STEP_LEFT = 0;
    private static final int GO_1_STEP_RIGHT = 1;
    /**
     * Press-and-hold loop: each message moves the bar one step and re-posts itself 300 ms later,
     * until removeCallbacksAndMessages(null) drops the pending message. The handler is bound to
     * the looper of the thread that constructs the view.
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

    public PtzHorizontalScaleView(@NonNull Context context) {
        this(context, null);
    }

    public PtzHorizontalScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzHorizontalScaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                        // The first step happens at once and later ones every 300 ms, so a 1 s
                        // hold gives four steps (at 0, 300, 600 and 900 ms).
                        scaleSeekBarHandler.sendEmptyMessage(GO_1_STEP_RIGHT);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Stopping the loop before applying the zoom keeps the bar from stepping
                        // on after the finger lifts. CANCEL shares this path, so an interrupted
                        // gesture also ends the loop and still applies the reached position.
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
                // Flags the device as being adjusted by drag; doZoom sets the flag back to false.
                device.isSeekScale = true;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                doZoom();
            }
        });
    }

    /**
     * Factor = progress + 1, so progress 1.5 gives 2.5, and the lens receives (int)(2.5 × 10) =
     * 25; the cast truncates any remainder. The lens is set only for the three device kinds tested
     * here, but the event is posted for every device. This view's own subscription then sets the
     * bar to factor − 1, the value it already holds.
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
        LayoutInflater.from(context).inflate(R.layout.player_ptz_horizontal_scale_view, this);
        scaleSeekBar = findViewById(R.id.indicatorSeekBar_horizontal);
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
        registerRxBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending step so the repeat loop stops along with the view.
        if (scaleSeekBarHandler != null) {
            scaleSeekBarHandler.removeCallbacksAndMessages(null);
        }
        unregisterRxBus();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Acts only when the view is really on screen (isShown also checks every ancestor) and a
        // device is set. It asks for the current zoom factor, then configures the bar for the
        // device.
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
                        // Inverse of doZoom's mapping: factor 2.5 puts the bar at 1.5. observeOn
                        // keeps this on the main thread, where the bar must be touched.
                        scaleSeekBar.setProgress(scaleFactor - 1.0f);
                    }
                }));
    }

    /**
     * Each call looks up the buttons again and installs fresh touch listeners, replacing any set
     * by an earlier call.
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
