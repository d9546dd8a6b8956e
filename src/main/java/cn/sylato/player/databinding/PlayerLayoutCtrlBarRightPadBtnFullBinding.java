/*
 * Declares the binding type for the right pad's full button layout. It exposes fullImg and holds a
 * LiveSingleFragmentViewModel, unlike the relay pads, which use the four-device view model; a
 * subclass must supply setViewModel. Every static inflate and bind helper passes the layout
 * player_layout_ctrl_bar_right_pad_btn_full to ViewDataBinding.inflateInternal or bind and casts
 * the result to this type. The non-deprecated overloads supply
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

import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarRightPadBtnFullBinding extends ViewDataBinding {
    @NonNull
    public final Button fullImg;

    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    public PlayerLayoutCtrlBarRightPadBtnFullBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button fullImg
    ) {
        // _localFieldCount sets how many observable fields a subclass may register through the
        // base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.fullImg = fullImg;
    }

    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel);

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerLayoutCtrlBarRightPadBtnFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged to the overload that takes a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarRightPadBtnFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRightPadBtnFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnFullBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_right_pad_btn_full, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarRightPadBtnFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root view is inflated without a parent and not attached, so the caller must place
        // it.
        return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnFullBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_right_pad_btn_full, null, false, component);
    }

    public static PlayerLayoutCtrlBarRightPadBtnFullBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component; the cast in the deprecated
        // overload fixes the result type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarRightPadBtnFullBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerLayoutCtrlBarRightPadBtnFullBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_right_pad_btn_full);
    }
}
