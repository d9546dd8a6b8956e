/*
 * Declares the binding type for the relay bar's left pad layout. It exposes the audio button and
 * holds a LiveFourDeviceFragmentViewModel, and the Impl subclass supplies setViewModel and the
 * view updates. Every static inflate and bind helper ends in ViewDataBinding.inflateInternal or
 * bind with the layout player_layout_ctrl_bar_relay_left_pad_layout, and the result is cast to
 * this type. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones that take a component.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarRelayLeftPadLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button audioBtn;

    @Bindable
    protected LiveFourDeviceFragmentViewModel mViewModel;

    public PlayerLayoutCtrlBarRelayLeftPadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button audioBtn
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register; the Impl passes 1, for isMute.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioBtn = audioBtn;
    }

    public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel ViewModel);

    @Nullable
    public LiveFourDeviceFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so the root and attachToRoot values pass
        // through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayerLayoutCtrlBarRelayLeftPadLayoutBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_left_pad_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false mean the caller must add the returned root view to
        // a hierarchy itself.
        return ViewDataBinding.<PlayerLayoutCtrlBarRelayLeftPadLayoutBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_left_pad_layout, null, false, component);
    }

    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarRelayLeftPadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerLayoutCtrlBarRelayLeftPadLayoutBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_left_pad_layout);
    }
}
