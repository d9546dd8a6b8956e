/*
 * Declares the typed binding for the audio settings screen: the root layout, the included title
 * binding and two seek bars, sbInput and sbOutput, are exposed as final fields, and a
 * DeviceSettingAudioViewModel is held for the subclass to bind. Every static bind and inflate
 * overload ends in ViewDataBinding with R.layout.activity_setting_audio and casts the result to
 * this type.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingAudioViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingAudioBinding extends ViewDataBinding {


    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final SeekBar sbInput;
    @NonNull
    public final SeekBar sbOutput;
    @Bindable
    protected DeviceSettingAudioViewModel mViewModel;

    /**
     * The subclass passes in the views it has already located and its observable slot count; this
     * constructor only stores them.
     */
    public ActivitySettingAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout aboutLayout
            , DetailTitleViewBinding detailTitle
            , SeekBar sbInput
            , SeekBar sbOutput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.sbInput = sbInput;
        this.sbOutput = sbOutput;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
     * been installed.
     */
    public static ActivitySettingAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingAudioBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingAudioBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_audio);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true the
        // inflated layout is added to root.
        return (ActivitySettingAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false gives a detached root view that the caller must
        // add itself.
        return (ActivitySettingAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio, null, false, component);
    }

    /**
     * Abstract so the implementation can mark its model bit dirty and schedule a rebind along with
     * storing the field.
     */
    public abstract void setViewModel(@Nullable DeviceSettingAudioViewModel viewModel);

    @Nullable
    public DeviceSettingAudioViewModel getViewModel() {
        return this.mViewModel;
    }
}
