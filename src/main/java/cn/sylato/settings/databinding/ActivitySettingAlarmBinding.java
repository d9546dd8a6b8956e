/*
 * Declares the typed binding for the alarm settings screen: the root layout, the included title
 * binding and the activity-zone row are exposed as final fields, and an alarm view model is held
 * for the subclass to bind. Every static bind and inflate overload ends in ViewDataBinding with
 * R.layout.activity_setting_alarm and casts the result to this type.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingAlarmViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingAlarmBinding extends ViewDataBinding {


    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final LinearLayout llActivityZone;
    @Bindable
    protected DeviceSettingAlarmViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the alarm
     * implementation passes 9.
     */
    public ActivitySettingAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout aboutLayout
            , DetailTitleViewBinding detailTitle
            , LinearLayout llActivityZone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.llActivityZone = llActivityZone;
    }

    /**
     * Delegates to the two-argument overload with DataBindingUtil's default component, which is
     * null unless one has been installed.
     */
    public static ActivitySettingAlarmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingAlarmBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingAlarmBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_alarm);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySettingAlarmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_alarm, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view is detached and
        // the caller must add it to a hierarchy.
        return (ActivitySettingAlarmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_alarm, null, false, component);
    }

    /**
     * Abstract so the implementation can set its dirty bit and schedule a rebind as well as
     * storing the field.
     */
    public abstract void setViewModel(@Nullable DeviceSettingAlarmViewModel viewModel);

    @Nullable
    public DeviceSettingAlarmViewModel getViewModel() {
        return this.mViewModel;
    }
}
