/*
 * Gives typed access to the views of the activity_setting_montion layout, bound to a
 * DeviceSettingMotionViewModel. Besides the included title binding, it exposes paired front and
 * rear image and text views, two platform SeekBars, one IndicatorSeekBar from the com.warkiz
 * widget library, and a tip container with its own icon and label. Instances come from the inflate
 * factories, which build the tree, or from bind, which wraps an existing one. Each path ends in a
 * ViewDataBinding helper keyed by this layout id. The model is stored through the abstract
 * setViewModel and read back with getViewModel.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingMotionViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivitySettingMontionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final ImageView ivFrontAlarm;
    @NonNull
    public final ImageView ivRearAlarm;
    @NonNull
    public final SeekBar sbDriving;
    @NonNull
    public final SeekBar sbParking;
    /**
     * Comes from a third-party widget library rather than android.widget, so its API differs from
     * the two SeekBar fields above.
     */
    @NonNull
    public final IndicatorSeekBar sbSensitivity;
    @NonNull
    public final LinearLayout settingMotionDisableTipLl;
    @NonNull
    public final ImageView settingMotionIv;
    @NonNull
    public final TextView settingMotionTv;
    @NonNull
    public final TextView tvAntiFalseFront;
    @NonNull
    public final TextView tvAntiFalseRear;
    @NonNull
    public final TextView tvFrontAlarm;
    @NonNull
    public final TextView tvRearAlarm;
    /**
     * Null until a concrete subclass stores a model through setViewModel.
     */
    @Bindable
    protected DeviceSettingMotionViewModel mViewModel;

    /**
     * Views arrive already resolved from the inflated tree, in the same order as the fields; the
     * constructor only copies the references.
     */
    public ActivitySettingMontionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, ImageView ivFrontAlarm, ImageView ivRearAlarm, SeekBar sbDriving, SeekBar sbParking, IndicatorSeekBar sbSensitivity, LinearLayout settingMotionDisableTipLl, ImageView settingMotionIv, TextView settingMotionTv, TextView tvAntiFalseFront, TextView tvAntiFalseRear, TextView tvFrontAlarm, TextView tvRearAlarm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.detailTitle = detailTitle;
        this.ivFrontAlarm = ivFrontAlarm;
        this.ivRearAlarm = ivRearAlarm;
        this.sbDriving = sbDriving;
        this.sbParking = sbParking;
        this.sbSensitivity = sbSensitivity;
        this.settingMotionDisableTipLl = settingMotionDisableTipLl;
        this.settingMotionIv = settingMotionIv;
        this.settingMotionTv = settingMotionTv;
        this.tvAntiFalseFront = tvAntiFalseFront;
        this.tvAntiFalseRear = tvAntiFalseRear;
        this.tvFrontAlarm = tvFrontAlarm;
        this.tvRearAlarm = tvRearAlarm;
    }

    /**
     * Implemented by a concrete subclass that maps the model onto the views.
     */
    public abstract void setViewModel(@Nullable DeviceSettingMotionViewModel viewModel);

    @Nullable
    public DeviceSettingMotionViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivitySettingMontionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingMontionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingMontionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attach, so the returned root is detached and the caller
        // must place it.
        return (ActivitySettingMontionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_montion, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingMontionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySettingMontionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_montion, root, attachToRoot, component);
    }

    public static ActivitySettingMontionBinding bind(@NonNull View view) {
        // Wraps a view that already exists instead of inflating; it should be the root of an
        // activity_setting_montion tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingMontionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingMontionBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting_montion);
    }
}
