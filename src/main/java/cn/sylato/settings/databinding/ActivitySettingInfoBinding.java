/*
 * Holds the views of the activity_setting_info layout and the view model bound to them, exposing
 * typed fields for two radio groups of log levels, their radio buttons, two linear layouts and an
 * included title binding. Every static bind and inflate overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with the layout id, and casts the result to this type. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the ones
 * that take it. The view model lives in mViewModel, which getViewModel reads and the abstract
 * setViewModel is left to a subclass.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingInfoViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Abstract, so a caller gets an instance through the static factories, which cast whatever
 * ViewDataBinding returns for this layout id.
 */
public abstract class ActivitySettingInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final LinearLayout llFwver;
    @NonNull
    public final RadioButton rbLogAlert;
    @NonNull
    public final RadioButton rbLogDebug;
    @NonNull
    public final RadioButton rbLogInfos;
    @NonNull
    public final RadioButton rbLogPrintAlert;
    @NonNull
    public final RadioButton rbLogPrintDebug;
    @NonNull
    public final RadioButton rbLogPrintInfos;
    @NonNull
    public final RadioButton rbLogPrintTrace;
    @NonNull
    public final RadioButton rbLogPrintWarning;
    @NonNull
    public final RadioButton rbLogTrace;
    @NonNull
    public final RadioButton rbLogWarning;
    /**
     * rgLogLevel groups the six rbLog buttons and rgLogPrintLevel the six rbLogPrint buttons,
     * going by their names; a RadioGroup keeps at most one of its buttons checked.
     */
    @NonNull
    public final RadioGroup rgLogLevel;
    @NonNull
    public final RadioGroup rgLogPrintLevel;
    @Bindable
    protected DeviceSettingInfoViewModel mViewModel;

    /**
     * obj is the binding component, and i is passed to ViewDataBinding as its count of locally
     * observed fields; every view argument is kept as is.
     */
    public ActivitySettingInfoBinding(Object obj, View view, int i, LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, LinearLayout llFwver, RadioButton rbLogAlert, RadioButton rbLogDebug, RadioButton rbLogInfos, RadioButton rbLogPrintAlert, RadioButton rbLogPrintDebug, RadioButton rbLogPrintInfos, RadioButton rbLogPrintTrace, RadioButton rbLogPrintWarning, RadioButton rbLogTrace, RadioButton rbLogWarning, RadioGroup rgLogLevel, RadioGroup rgLogPrintLevel) {
        super(obj, view, i);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.llFwver = llFwver;
        this.rbLogAlert = rbLogAlert;
        this.rbLogDebug = rbLogDebug;
        this.rbLogInfos = rbLogInfos;
        this.rbLogPrintAlert = rbLogPrintAlert;
        this.rbLogPrintDebug = rbLogPrintDebug;
        this.rbLogPrintInfos = rbLogPrintInfos;
        this.rbLogPrintTrace = rbLogPrintTrace;
        this.rbLogPrintWarning = rbLogPrintWarning;
        this.rbLogTrace = rbLogTrace;
        this.rbLogWarning = rbLogWarning;
        this.rgLogLevel = rgLogLevel;
        this.rgLogPrintLevel = rgLogPrintLevel;
    }

    public static ActivitySettingInfoBinding bind(@NonNull View view) {
        // DataBindingUtil.getDefaultComponent() supplies the default binding component, so this overload and the
        // inflate overloads that pass it behave like the deprecated ones given that component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true the inflated root is added to viewGroup; viewGroup may be null.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingInfoBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only when the binding ViewDataBinding creates for this layout id is of
        // this type.
        return (ActivitySettingInfoBinding) ViewDataBinding.bind(obj, view, R.layout.activity_setting_info);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ActivitySettingInfoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_setting_info, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ActivitySettingInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false, so the root is inflated detached and the caller must add
        // it to a hierarchy.
        return (ActivitySettingInfoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_setting_info, null, false, obj);
    }

    @Nullable
    public DeviceSettingInfoViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * A concrete subclass supplies the body; getViewModel only reads mViewModel, so it returns
     * null until a model has been stored there.
     */
    public abstract void setViewModel(@Nullable DeviceSettingInfoViewModel deviceSettingInfoViewModel);
}
