/*
 * Declares the binding surface for the map-button pad layout: a typed handle to its Button, a
 * bindable view model slot, and static inflate and bind entry points that resolve to the
 * player_layout_ctrl_bar_left_pad_btn_map layout. The overloads that take no component fill in the
 * default binding component and forward to the ones that accept it. Those call ViewDataBinding's
 * inflateInternal or bind with this layout id and cast the result to this type.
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

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarLeftPadBtnMapBinding extends ViewDataBinding {
    @NonNull
    public final Button btnMap;

    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register;
     * btnMap arrives already located by mapBindings.
     */
    public PlayerLayoutCtrlBarLeftPadBtnMapBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMap = btnMap;
    }

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_map, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_map, root, attachToRoot, component);
    }

    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarLeftPadBtnMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view belongs to this layout.
        return (PlayerLayoutCtrlBarLeftPadBtnMapBinding)ViewDataBinding.bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_map);
    }
}
