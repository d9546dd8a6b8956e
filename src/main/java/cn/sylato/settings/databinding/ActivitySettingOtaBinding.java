/*
 * Gives typed access to the views of the activity_setting_ota layout, together with the
 * DeviceSettingOtaViewModel shown on it. Those views are the root LinearLayout and the included
 * title binding. Instances come from the inflate factories or from bind, each ending in a
 * ViewDataBinding helper with this layout id. A concrete subclass supplies setViewModel.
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

import cn.sylato.device.DeviceSettingOtaViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingOtaBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    /**
     * Null until a subclass stores a model through setViewModel; getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected DeviceSettingOtaViewModel mViewModel;

    /**
     * Only the root layout and the title binding are kept as fields.
     */
    public ActivitySettingOtaBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aboutLayout, DetailTitleViewBinding detailTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
    }

    public abstract void setViewModel(@Nullable DeviceSettingOtaViewModel viewModel);

    @Nullable
    public DeviceSettingOtaViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivitySettingOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingOtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller adds the returned root.
        return (ActivitySettingOtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_ota, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root and attachToRoot arguments behave as in LayoutInflater.inflate.
        return (ActivitySettingOtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_ota, root, attachToRoot, component);
    }

    public static ActivitySettingOtaBinding bind(@NonNull View view) {
        // Wraps an existing activity_setting_ota root instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingOtaBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingOtaBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_ota);
    }
}
