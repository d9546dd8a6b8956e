/*
 * Loading overlay showing a looping GIF and a status line, whose visibility also depends on a
 * front-camera flag and the device's private mode. A view model can be bound through setViewModel,
 * and a property callback mirrors its isCameraFront into the local flag. That callback is added on
 * binding or attach and removed on detach or rebinding. While attached, the view listens for
 * client-status bus events, and callers can also set the text directly; unlike
 * PlayLoadingRelayView, no event is filtered by device.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutPlayLoadingViewBinding;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayLoadingView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private PlayerLayoutPlayLoadingViewBinding binding;

    private Device device;
    /**
     * Starts true, so private mode cannot hide the view until a view model or setCameraFront
     * reports false.
     */
    private boolean isCameraFront = true;

    private CompositeDisposable mCompositeDisposable;

    private LiveSingleFragmentViewModel viewModel;
    /**
     * Kept so the same instance can be removed later; setViewModel makes a new one each time.
     */
    private Observable.OnPropertyChangedCallback cameraFrontCallback;


    public PlayLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the relay view's setter, both text setters write at once without checking the device.
     */
    public void setText(String text) {
        LogUtils.dTag(TAG, "setText() text=" + text + getContext().getClass().getSimpleName());
        binding.tv.setText(text);
    }

    public void setText(@StringRes int stringID) {
        LogUtils.dTag(TAG, "setText() text=" + ResourceUtil.getStr(stringID) + getContext().getClass().getSimpleName());
        binding.tv.setText(stringID);
    }

    public PlayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // binding stays null if the context is not a LifecycleOwner.
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_play_loading_view, this, true);
        }
    }

    /**
     * Static and given the view explicitly, it only stores the flag and does not re-evaluate
     * visibility, so the change shows at the next setVisibility call.
     */
    public static void setCameraFront(PlayLoadingView playLoadingView, boolean isCameraFront) {
        playLoadingView.isCameraFront = isCameraFront;
    }

    /**
     * did is ignored, so every call sets the requesting text.
     */
    public void DeviceLoginCallbackToUiInterface(String did) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface() PlayLoadingView setText() 【Requesting the video】" + getContext().getClass().getSimpleName());
        setText(R.string.comm_refresh_loading);
    }

    public void DeviceStateCallbackToUiInterface(String did, int sessionID, int state) {
        // Any session reporting state 3 updates this view, whatever did it names; sessionID is
        // unused.
        if (state == 3) {
            LogUtils.dTag(TAG, "DeviceStateCallbackToUiInterface() state=" + state + " PlayLoadingView setText() 【Establishing encrypted channel】" + getContext().getClass().getSimpleName());
            setText(R.string.player_loading_establishing_encrypted_channel);
        }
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
        binding.gifView.setGifResource(R.drawable.player_pb_play_loading);
        registerRxBus();
        // Re-adds the callback removed on detach and resyncs the flag, because changes made while
        // detached were not observed.
        if (viewModel != null) {
            viewModel.isCameraFront.addOnPropertyChangedCallback(cameraFrontCallback);
            setCameraFront(this, viewModel.isCameraFront.get());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
        if (viewModel != null) {
            viewModel.isCameraFront.removeOnPropertyChangedCallback(cameraFrontCallback);
        }
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ev -> {
                    DeviceStateCallbackToUiInterface(ev.getDid(), ev.getSid(), ev.getState());
                }));
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * The callback is removed on detach or when another view model is set, and added again on
     * attach; lifecycleOwner is unused.
     */
    public void setViewModel(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        if (this.viewModel != null) {
            this.viewModel.isCameraFront.removeOnPropertyChangedCallback(cameraFrontCallback);
        }
        this.viewModel = viewModel;
        cameraFrontCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the viewModel argument captured when the callback was created, which
                // matches the field until the next setViewModel replaces both.
                setCameraFront(PlayLoadingView.this, viewModel.isCameraFront.get());
            }
        };
        viewModel.isCameraFront.addOnPropertyChangedCallback(cameraFrontCallback);
    }

    @Override
    public void setVisibility(int visibility) {
        // Private mode forces GONE only when isCameraFront is false and a device with deviceInfo
        // is known; the requested value is then dropped.
        if (!isCameraFront && (null != this.device && (null != this.device.deviceInfo))) {
            if (this.device.deviceInfo != null) {
                if (this.device.deviceInfo.private_mode == 1) {  //私密模式不监听是否显示
                    // With private_mode 1 and isCameraFront false, even setVisibility(VISIBLE)
                    // leaves the view GONE.
                    if (getVisibility() != View.GONE) {
                        super.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
        // In every other case, including a null device, the requested visibility is applied as
        // given.
        super.setVisibility(visibility);
    }

    /**
     * Clearing the set keeps it usable for subscriptions added on a later attach.
     */
    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
