/*
 * Landscape overlay with a direction pad, a zoom seek bar and zoom and focus buttons for one
 * Device. setData must run before any button or bar event, since the listeners read the stored
 * device: it shows the direction pad only for PTZ devices, wires the listeners and chooses
 * isDigitalZoom. Button presses and bar releases go through doZoom, which turns bar progress into
 * a factor, sends a lens zoom command on supporting models and posts PlayerEventSetZoomFactor on
 * RxBus. While attached, the view mirrors posted zoom factors on the bar, answers
 * PlayerEventAskZoomFactor with the current factor and zoom point, and keeps the latest digital
 * zoom point.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventAskZoomFactor;
import cn.sylato.mv.data.busevent.PlayerEventDigitalZoomPoint;
import cn.sylato.mv.data.busevent.PlayerEventSetZoomFactor;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.util.ScaleSeekBarConfigurer;
import cn.sylato.widget.DirectionView;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LandDirectionAndScaleView extends FrameLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public IndicatorSeekBar scaleSeekBar;
    private Device device;
    public DirectionView directionView;
    public ImageView focusInBtn;
    public ImageView focusOutBtn;
    public ImageView zoomInBtn;
    public ImageView zoomOutBtn;

    public int scaleFactor = 1;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set by setData: false for devices with focus == 1 or long/short-focus two-eye devices, true
     * for every other device.
     */
    public boolean isDigitalZoom;
    /**
     * Latest point from PlayerEventDigitalZoomPoint, attached to replies to
     * PlayerEventAskZoomFactor; it stays null until the first such event arrives.
     */
    private PointF digitalZoomPoint;
    private float lastScaleFactor;

    public LandDirectionAndScaleView(@NonNull Context context) {
        this(context, null);
    }

    public LandDirectionAndScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandDirectionAndScaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Called from setData and dereferences device.deviceInfo, so it needs a non-null device. Each
     * set*Listener call replaces the earlier listener, so calling setData again does not stack
     * handlers.
     */
    private void initListener() {
        focusInBtn.setVisibility(device.deviceInfo.focus == 1 ? VISIBLE : GONE);
        focusOutBtn.setVisibility(device.deviceInfo.focus == 1 ? VISIBLE : GONE);
        // Focus in passes 1 and focus out passes 0 as the first argument, both with 5 as the
        // second.
        focusInBtn.setOnClickListener(v -> device.advancedSettings.setFocus(1,5));
        focusOutBtn.setOnClickListener(v -> device.advancedSettings.setFocus(0,5));
        zoomInBtn.setOnClickListener(v -> {
            // The bar is moved one step first so that doZoom reads the new progress and sends it
            // at once.
            scaleSeekBar.go1Step(true);
            doZoom();
        });

        zoomOutBtn.setOnClickListener(v -> {
            scaleSeekBar.go1Step(false);
            doZoom();
        });

        scaleSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // Marks the device as being scaled while the thumb is dragged; doZoom clears the
                // flag on release.
                getDevice(LandDirectionAndScaleView.this).isSeekScale = true;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // onSeeking is empty, so positions passed during a drag send nothing and only the
                // release position is applied.
                doZoom();
            }
        });
    }

    /**
     * Factor is progress + 1, so progress 0 gives 1x. Example: progress 1.55 gives 2.55, and the
     * lens receives (int)25.5 = 25 because the cast truncates. Only T23 three-eye, focus == 1 or
     * long/short-focus devices get a lens command, but the event is posted for every device. This
     * view's own subscription also receives that event and writes the same progress back.
     */
    private void doZoom() {
        device.isSeekScale = false;
        float progressFloat = scaleSeekBar.getProgressFloat();
        LogUtils.dTag(TAG, "onStopTrackingTouch() progressFloat=" + progressFloat);
        // This local factor leaves the public scaleFactor field unchanged.
        float scaleFactor = progressFloat + 1;
        if (DeviceUtil.isT23_3EYE(device.deviceInfo)) {
            device.advancedSettings.setLensZoom((int)(scaleFactor*10));
        } else {
            if (device.deviceInfo.focus == 1){
                device.advancedSettings.setLensZoom((int)(scaleFactor*10));
            } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
                device.advancedSettings.setLensZoom((int)(scaleFactor*10));
            }
        }
        LogUtils.dTag(TAG, " post PlayerEventSetZoomFactor scaleFactor=" + scaleFactor);
        RxBus.getDefault().post(new PlayerEventSetZoomFactor(scaleFactor));
    }

    /**
     * Runs in the constructor, so every child reference exists before setData or the listeners use
     * it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_land_direction_and_scale_view, this);
        directionView = findViewById(R.id.directionView);
        scaleSeekBar = findViewById(R.id.land_scale_SeekBar);
        focusInBtn = findViewById(R.id.ptz_focus_in_img);
        focusOutBtn = findViewById(R.id.ptz_focus_out_img);
        zoomInBtn = findViewById(R.id.ptz_zoom_in_img);
        zoomOutBtn = findViewById(R.id.ptz_zoom_out_img);
    }


    /**
     * The composite is created lazily and reused after clear(), so a view that is detached and
     * then reattached can register again.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions exist only while attached; detaching disposes them through
        // unregisterRxBus.
        registerRxBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Before setData there is no device, so visibility changes leave the bar unconfigured.
        if (device != null) {
            ScaleSeekBarConfigurer.configureSeekBar(device, scaleSeekBar);
        }
    }

    public void registerRxBus() {

        // Maps a factor back to bar progress, e.g. 3.0 becomes 2.0. This includes events posted by
        // doZoom here.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventSetZoomFactor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEvent -> {
                    float newScaleFactor = playerEvent.getZoomFactor();
                    LogUtils.dTag(TAG, " receive PlayerEventSetZoomFactor newScaleFactor=" + newScaleFactor);
                    scaleSeekBar.setProgress(newScaleFactor - 1);
                    lastScaleFactor = newScaleFactor;
                }));
        // Replies with the bar's factor and the last digital zoom point, which is null if no point
        // has been received yet.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventAskZoomFactor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEvent -> {
                    float newScaleFactor = scaleSeekBar.getProgressFloat() + 1;
                    PlayerEventSetZoomFactor playerEventSetZoomFactor = new PlayerEventSetZoomFactor(newScaleFactor);
                    playerEventSetZoomFactor.digitalZoomPoint = digitalZoomPoint;
                    LogUtils.dTag(TAG, "receive PlayerEventAskZoomFactor " + " post PlayerEventSetZoomFactor scaleFactor=" + newScaleFactor);
                    RxBus.getDefault().post(playerEventSetZoomFactor);
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventDigitalZoomPoint.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventDigitalZoomPoint -> {
                    digitalZoomPoint = playerEventDigitalZoomPoint.getPoint();
                    LogUtils.dTag(TAG, "receive PlayerEventDigitalZoomPoint " + " point.x=" + digitalZoomPoint.x + " point.y=" + digitalZoomPoint.y);
                }));
    }

    public void setData(Device device) {
        this.device = device;
        // The direction pad is shown only for PTZ devices but always receives the device.
        directionView.setVisibility(DeviceUtil.isSupportPtz(device.deviceInfo) ? VISIBLE : GONE);
        directionView.setData(device);
        initListener();
        if (device.deviceInfo.focus == 1) {
            isDigitalZoom = false;
        } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            isDigitalZoom = false;
        } else {
            isDigitalZoom = true;
        }
    }

    public void unregisterRxBus() {
        // clear() disposes all current subscriptions but keeps the composite usable for the next
        // attach.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Static accessor that the seek listener uses to read the device.
     */
    public static Device getDevice(LandDirectionAndScaleView landDirectionAndScaleView) {
        return landDirectionAndScaleView.device;
    }

    /**
     * Lets outside code apply the bar's current position as if the user had released the thumb.
     */
    public static void triggerZoom(LandDirectionAndScaleView landDirectionAndScaleView) {
        landDirectionAndScaleView.doZoom();
    }
}
