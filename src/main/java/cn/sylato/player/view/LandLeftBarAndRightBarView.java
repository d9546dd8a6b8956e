/*
 * Auto-hiding landscape side bars. In landscape, with none of PTZ, monitor or talk mode on, each
 * PlayerEventGLViewActionUp toggles visibility. A gun event with aim enabled forces it visible
 * instead. Every setVisibility(VISIBLE) with no mode on schedules a hide after 5000 ms on
 * uiHandler, and while any mode is on, pending hides are dropped so the bars stay. The mode flags
 * come from view-model observables registered in setViewModel and are removed on ON_DESTROY.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LandLeftBarAndRightBarView extends RelativeLayout {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Defaults to true, so gun events act like ordinary taps until setDisableAim(false) is called.
     */
    private boolean isDisableAim = true;

    /**
     * These mirror the view model; only the setViewModel callbacks and the static setters change
     * them, and setVisibility reads them to decide on auto-hide.
     */
    private boolean mIsLandPtzOn;
    private boolean mIsLandMonitorOn;
    private boolean mIsTalkOn;

    private CompositeDisposable mCompositeDisposable;

    public LandLeftBarAndRightBarView(Context context) {
        this(context, null);
    }

    public LandLeftBarAndRightBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandLeftBarAndRightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Subscriptions and any pending hide are dropped, so no hide message reaches a detached
        // view.
        unregisterRxBus();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);  // 清理所有消息
        }
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventDeviceOpStatus -> {
                    // While any mode is on, taps are ignored and the bars keep their state.
                    if (ScreenUtils.isLandscape()
                            && !mIsLandPtzOn
                            && !mIsLandMonitorOn
                            && !mIsTalkOn) {
                        if (!isDisableAim && playerEventDeviceOpStatus.isGun()) {
                            setVisibility(View.VISIBLE);
                        } else {
                            // A tap hides with INVISIBLE, while the timer hides with GONE; either
                            // way the next tap finds the view not VISIBLE and shows it again.
                            if (getVisibility() == View.VISIBLE) {
                                setVisibility(View.INVISIBLE);
                            } else {
                                setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
    }

    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void setDisableAim(boolean disableAim) {
        isDisableAim = disableAim;
    }

    protected static final int MSG_HIDE = 100;

    /**
     * Created with the looper of the thread that constructs the view; returning true marks every
     * message as handled.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                setVisibility(View.GONE);
            }
            return true;
        }
    });

    /**
     * Each change sets its flag first and then calls setVisibility(VISIBLE), which reads the
     * flags: with a mode on, the pending hide is cancelled; with all modes off, the 5-second timer
     * starts.
     */
    public void setViewModel(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        final Observable.OnPropertyChangedCallback ptzCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setLandPtzOn(LandLeftBarAndRightBarView.this, viewModel.isLandPtzOn.get());
                setVisibility(View.VISIBLE);
            }
        };
        final Observable.OnPropertyChangedCallback monitorCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setLandMonitorOn(LandLeftBarAndRightBarView.this, viewModel.isLandMonitorOn.get());
                setVisibility(View.VISIBLE);
            }
        };
        final Observable.OnPropertyChangedCallback talkCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setTalkOn(LandLeftBarAndRightBarView.this, viewModel.isTalk.get());
                setVisibility(View.VISIBLE);
            }
        };
        viewModel.isLandPtzOn.addOnPropertyChangedCallback(ptzCallback);
        viewModel.isLandMonitorOn.addOnPropertyChangedCallback(monitorCallback);
        viewModel.isTalk.addOnPropertyChangedCallback(talkCallback);
        // On ON_DESTROY the three callbacks and this observer itself are removed, so the view
        // model does not keep calling into this view.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModel.isLandPtzOn.removeOnPropertyChangedCallback(ptzCallback);
                    viewModel.isLandMonitorOn.removeOnPropertyChangedCallback(monitorCallback);
                    viewModel.isTalk.removeOnPropertyChangedCallback(talkCallback);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Only VISIBLE is handled here. Removing MSG_HIDE before sending it keeps a single pending
     * hide, so each show measures 5 seconds from the latest call.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (!mIsLandPtzOn
                    && !mIsLandMonitorOn
                    && !mIsTalkOn) {
                uiHandler.removeMessages(MSG_HIDE);
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
            } else {
                uiHandler.removeCallbacksAndMessages(null);  // 清理所有消息
            }
        }
    }

    /**
     * The static setters only store the flag and do not change visibility; callers must call
     * setVisibility for it to take effect.
     */
    public static void setLandPtzOn(LandLeftBarAndRightBarView landLeftBarAndRightBarView, boolean state) {
        landLeftBarAndRightBarView.mIsLandPtzOn = state;
    }

    public static void setLandMonitorOn(LandLeftBarAndRightBarView landLeftBarAndRightBarView, boolean state) {
        landLeftBarAndRightBarView.mIsLandMonitorOn = state;
    }

    public static void setTalkOn(LandLeftBarAndRightBarView landLeftBarAndRightBarView, boolean state) {
        landLeftBarAndRightBarView.mIsTalkOn = state;
    }


}
