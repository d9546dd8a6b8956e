/*
 * Wraps the layout player_layout_ctrl_bar_top_btn_3eye so its single Button, btn3eye, can be
 * driven by a LiveSingleFragmentViewModel. Callers obtain an instance through one of the static
 * inflate or bind methods. These all end in ViewDataBinding.inflateInternal or bind with this
 * layout id. The caller then hands the model to setViewModel, which the concrete subclass
 * implements to record the model and schedule a rebind.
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

@SuppressWarnings("unchecked")
public abstract class PlayerLayoutCtrlBarTopBtn3eyeBinding extends ViewDataBinding {
    @NonNull
    public final Button btn3eye;
    /**
     * Read by getViewModel and written by setViewModel in
     * PlayerLayoutCtrlBarTopBtn3eyeBindingImpl; it stays null until a model is set.
     */
    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    /**
     * _localFieldCount is how many observable fields the binding can watch;
     * PlayerLayoutCtrlBarTopBtn3eyeBindingImpl passes 1, for the model's btn3EyeMode field.
     */
    public PlayerLayoutCtrlBarTopBtn3eyeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btn3eye
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn3eye = btn3eye;
    }

    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need no component of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from player_layout_ctrl_bar_top_btn_3eye; the component overload
     * casts the result to this type.
     */
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayerLayoutCtrlBarTopBtn3eyeBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_3eye, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view is left unattached, so the
        // caller must add getRoot() to a parent itself.
        return ViewDataBinding.<PlayerLayoutCtrlBarTopBtn3eyeBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_3eye, null, false, component);
    }

    @Deprecated
    public static PlayerLayoutCtrlBarTopBtn3eyeBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerLayoutCtrlBarTopBtn3eyeBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_3eye);
    }
}
