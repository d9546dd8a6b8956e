/*
 * Declares the binding surface for the monitor-button pad layout: a typed handle to its Button, a
 * bindable view model slot, and static inflate and bind entry points that resolve to
 * player_layout_ctrl_bar_left_pad_btn_monitor. The overloads without a component supply the
 * default one and forward to those that accept it. Those call ViewDataBinding's inflateInternal or
 * bind with this layout id and cast the result to this type.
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

public abstract class PlayerLayoutCtrlBarLeftPadBtnMonitorBinding extends ViewDataBinding {
    @NonNull
    public final Button btnMonitor;

    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    /**
     * The base class is told how many observable fields a subclass registers; btnMonitor is
     * assigned once and stays final.
     */
    public PlayerLayoutCtrlBarLeftPadBtnMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnMonitor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMonitor = btnMonitor;
    }

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        // Returns null until setViewModel has been called.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and with attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_monitor, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_monitor, root, attachToRoot, component);
    }

    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding bind(@NonNull View view) {
        // Takes the default component from DataBindingUtil, which the deprecated overload then
        // passes on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarLeftPadBtnMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from this layout.
        return (PlayerLayoutCtrlBarLeftPadBtnMonitorBinding)ViewDataBinding.bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_monitor);
    }
}
