/*
 * Declares the binding type for the relay bar's right pad layout. It exposes three buttons,
 * btn4eye, fullImg and photoBtn, and holds a LiveFourDeviceFragmentViewModel; the Impl subclass
 * supplies setViewModel and the view updates. Every static inflate and bind helper passes the
 * layout player_layout_ctrl_bar_relay_right_pad_layout to ViewDataBinding.inflateInternal or bind
 * and casts the result to this type. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take a
 * component.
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

public abstract class PlayerLayoutCtrlBarRelayRightPadLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btn4eye;

    @NonNull
    public final Button fullImg;

    @NonNull
    public final Button photoBtn;

    @Bindable
    protected LiveFourDeviceFragmentViewModel mViewModel;

    public PlayerLayoutCtrlBarRelayRightPadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btn4eye
        , Button fullImg
        , Button photoBtn
    ) {
        // The Impl passes 1 here, for the single observed btn4EyeMode field.
        super(_bindingComponent, _root, _localFieldCount);
        // The Impl passes the buttons in this order from binding slots 2, 3 and 1, so the
        // parameter order must match.
        this.btn4eye = btn4eye;
        this.fullImg = fullImg;
        this.photoBtn = photoBtn;
    }

    public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel ViewModel);

    @Nullable
    public LiveFourDeviceFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes to the four-argument overload with the same root and attachToRoot values.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayerLayoutCtrlBarRelayRightPadLayoutBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_right_pad_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the caller adds the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<PlayerLayoutCtrlBarRelayRightPadLayoutBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_right_pad_layout, null, false, component);
    }

    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarRelayRightPadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerLayoutCtrlBarRelayRightPadLayoutBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_relay_right_pad_layout);
    }
}
