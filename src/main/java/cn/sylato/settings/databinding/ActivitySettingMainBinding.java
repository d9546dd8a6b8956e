/*
 * Gives typed access to the views of the activity_setting_main layout and to the
 * DeviceSettingViewModel it displays. Callers get an instance from one of the inflate factories,
 * which build a new view tree, or from bind, which wraps a tree that already exists. Every path
 * ends in a ViewDataBinding helper keyed by this layout id. A concrete subclass supplies
 * setViewModel, which stores the model in mViewModel for getViewModel to return.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final GridView gdMain;
    /**
     * Read back by getViewModel; stays null until a model is stored.
     */
    @Bindable
    protected DeviceSettingViewModel mViewModel;

    /**
     * Receives views already resolved from the inflated tree; _localFieldCount is the number of
     * observable fields the concrete subclass tracks.
     */
    public ActivitySettingMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, GridView gdMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.gdMain = gdMain;
    }

    public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

    @Nullable
    public DeviceSettingViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (ActivitySettingMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_main, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySettingMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_main, root, attachToRoot, component);
    }

    public static ActivitySettingMainBinding bind(@NonNull View view) {
        // Reuses an existing tree instead of inflating; the view is expected to be the root of an
        // activity_setting_main layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingMainBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_main);
    }
}
