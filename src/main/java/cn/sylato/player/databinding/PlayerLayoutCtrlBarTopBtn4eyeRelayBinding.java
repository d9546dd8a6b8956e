/*
 * Wraps the layout player_layout_ctrl_bar_top_btn_4eye_relay so its Button, btn4eye, can be bound
 * to a LiveFourDeviceFragmentViewModel. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. Those taking no component pass
 * DataBindingUtil.getDefaultComponent(). The caller then supplies the model through setViewModel,
 * which a concrete subclass must implement to store it and schedule the view update.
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
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class PlayerLayoutCtrlBarTopBtn4eyeRelayBinding extends ViewDataBinding {
    @NonNull
    public final Button btn4eye;
    /**
     * getViewModel returns this field as is; it holds null until a subclass's setViewModel assigns
     * a model.
     */
    @Bindable
    protected LiveFourDeviceFragmentViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
    public PlayerLayoutCtrlBarTopBtn4eyeRelayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btn4eye
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn4eye = btn4eye;
    }

    public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

    @Nullable
    public LiveFourDeviceFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so only the inflater, parent and attach flag
        // come from the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view has to be inflated from player_layout_ctrl_bar_top_btn_4eye_relay; the component
     * overload casts the result to this type.
     */
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayerLayoutCtrlBarTopBtn4eyeRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_4eye_relay, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and attachToRoot false leaves the view detached, so the caller must
        // attach getRoot() to a parent.
        return ViewDataBinding.<PlayerLayoutCtrlBarTopBtn4eyeRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_4eye_relay, null, false, component);
    }

    @Deprecated
    public static PlayerLayoutCtrlBarTopBtn4eyeRelayBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerLayoutCtrlBarTopBtn4eyeRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_4eye_relay);
    }
}
