/*
 * Gives typed access to the views of the activity_setting_noti layout, together with the
 * DeviceSettingNotiViewModel they show. Those views are the root LinearLayout, the included title
 * binding and a ListView. Instances come from the inflate factories or from bind, and each path
 * ends in a ViewDataBinding helper with this layout id. ActivitySettingNotiBindingImpl supplies
 * setViewModel and the actual view updates.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingNotiViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingNotiBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    /**
     * The concrete subclass forwards item clicks on this list to the view model's
     * notiListOnItemClickCommand.
     */
    @NonNull
    public final ListView listView;
    /**
     * Set through setViewModel in the subclass, which also flags a rebind; null until then.
     */
    @Bindable
    protected DeviceSettingNotiViewModel mViewModel;

    /**
     * The Impl passes 4 for _localFieldCount, one slot for each observed field it tracks.
     */
    public ActivitySettingNotiBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, ListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.listView = listView;
    }

    public abstract void setViewModel(@Nullable DeviceSettingNotiViewModel viewModel);

    @Nullable
    public DeviceSettingNotiViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the caller must attach the root view.
        return (ActivitySettingNotiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_noti, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySettingNotiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_noti, root, attachToRoot, component);
    }

    public static ActivitySettingNotiBinding bind(@NonNull View view) {
        // Wraps an existing activity_setting_noti root instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingNotiBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingNotiBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_noti);
    }
}
