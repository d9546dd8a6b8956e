/*
 * Declares the binding surface for the light-button pad layout: a typed handle to its ImageView, a
 * bindable view model slot, and static inflate and bind entry points that all resolve to the
 * player_layout_ctrl_bar_left_pad_btn_light layout. The overloads that take no component supply
 * the default binding component and forward to the overloads that take one explicitly. Those call
 * ViewDataBinding's inflateInternal or bind with this layout id and cast the result to this type.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarLeftPadBtnLightBinding extends ViewDataBinding {
    @NonNull
    public final ImageView lightButton;

    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    /**
     * Subclasses pass in the view already found by mapBindings; the field is final, so it stays
     * fixed for the binding's lifetime.
     */
    public PlayerLayoutCtrlBarLeftPadBtnLightBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lightButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lightButton = lightButton;
    }

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Each implementation decides whether storing the view model also schedules a rebind.
     */
    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the overload that inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_light, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_light, root, attachToRoot, component);
    }

    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarLeftPadBtnLightBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (PlayerLayoutCtrlBarLeftPadBtnLightBinding)ViewDataBinding.bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_light);
    }
}
