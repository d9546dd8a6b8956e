/*
 * Loading overlay for one device's stream, showing a looping GIF and a status line. The device
 * must be set first, because text and visibility changes are dropped while the device or its
 * deviceInfo is null. While attached, it listens for client-status bus events and filters them by
 * device uid. Callers can also push the login stage through DeviceLoginCallbackToUiInterface.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutPlayLoadingViewRelayBinding;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayLoadingRelayView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Inflated only when the constructing context is a LifecycleOwner; otherwise it stays null.
     */
    private PlayerLayoutPlayLoadingViewRelayBinding binding;

    private Device device;

    private CompositeDisposable mCompositeDisposable;


    public PlayLoadingRelayView(Context context) {
        this(context, null);
    }

    public PlayLoadingRelayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLoadingRelayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_play_loading_view_relay, this, true);
        }
    }

    public void DeviceLoginCallbackToUiInterface(String did) {
        if (null != this.device && (null != this.device.deviceInfo)) {
            // Only a login for this view's device uid changes the text; StringUtils.equals also
            // counts two nulls as equal.
            if (StringUtils.equals(this.device.getUid(), did)) {
                LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()  nickName=" + this.device.deviceInfo.nickName + " PlayLoadingView setText() 【Requesting the video】");
                setText(R.string.comm_refresh_loading);
            }
        }
    }

    public void DeviceStateCallbackToUiInterface(String did, int sessionID, int state) {
        // Only state 3 changes the text, and only for this device's uid; sessionID isn't read.
        if (state == 3) {
            if (null != this.device && null != this.device.deviceInfo && StringUtils.equals(this.device.getUid(), did)) {
                LogUtils.dTag(TAG, "DeviceStateCallbackToUiInterface()  nickName=" + this.device.deviceInfo.nickName + " state=" + state + " PlayLoadingView setText() 【Establishing encrypted channel】");
                setText(R.string.player_loading_establishing_encrypted_channel);
            }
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
        // The GIF resource is set again on each attach, before the bus listener is registered.
        binding.gifView.setGifResource(R.drawable.player_pb_play_loading);
        registerRxBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    public void registerRxBus() {
        // Events are observed on the main thread because the handler ends up writing to the
        // TextView.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ev -> {
                    DeviceStateCallbackToUiInterface(ev.getDid(), ev.getSid(), ev.getState());
                }));
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setText(@StringRes int stringID) {
        // Text is set only once a device with deviceInfo is known, and the same check keeps the
        // log line from dereferencing null.
        if (null != this.device && (null != this.device.deviceInfo)) {
            LogUtils.dTag(TAG, "setText()  nickName=" + this.device.deviceInfo.nickName + " text=" + ResourceUtil.getStr(stringID));
            binding.tv.setText(stringID);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Until setDevice supplies a device with deviceInfo, visibility requests are ignored, so
        // the view keeps the visibility it had from layout.
        if (null != this.device && (null != this.device.deviceInfo)) {
            LogUtils.dTag(TAG, "setVisibility()  nickName=" + this.device.deviceInfo.nickName + " visibility=" + visibility);
            super.setVisibility(visibility);
        }
    }

    /**
     * Clearing here, rather than disposing, keeps the set usable for a later attach.
     */
    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
