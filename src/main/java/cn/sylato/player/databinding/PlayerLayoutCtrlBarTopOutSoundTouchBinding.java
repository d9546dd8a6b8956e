/*
 * Declares the binding API for the top control bar's sound-touch layout: it holds the button
 * ImageView and the LiveSingleFragmentViewModel variable, while a concrete subclass decides how
 * they are bound and observed. Every static inflate and bind path resolves the layout
 * player_layout_ctrl_bar_top_out_sound_touch through ViewDataBinding, using the default binding
 * component when none is given.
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

public abstract class PlayerLayoutCtrlBarTopOutSoundTouchBinding extends ViewDataBinding {

    @NonNull
    public final ImageView  soundtouchImg;

    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    public PlayerLayoutCtrlBarTopOutSoundTouchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView  soundtouchImg
    ) {
        // _localFieldCount fixes how many observables the subclass can register; the sound-touch
        // subclass passes 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.soundtouchImg = soundtouchImg;
    }

    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }


    @NonNull
    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component overload with the default component, which inflates without a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and no attach, so the root is neither attached nor given layout params
        // from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_out_sound_touch, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes root and attachToRoot straight through to the layout inflation.
        return inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_out_sound_touch, root, attachToRoot, component);
    }

    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding  bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLayoutCtrlBarTopOutSoundTouchBinding  bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind picks the binding class from the layout ID, and the cast expects
        // view to come from this layout.
        return (PlayerLayoutCtrlBarTopOutSoundTouchBinding) ViewDataBinding.bind(component, view, R.layout.player_layout_ctrl_bar_top_out_sound_touch);
    }

}
