/*
 * Declares the typed view references and the single view model variable for the result-fail
 * layout, and leaves the variable's setter to a subclass. The static factories either inflate the
 * layout resource or bind an existing root view. Each short overload passes the default binding
 * component to a deprecated overload that takes it explicitly. The view fields are fixed by the
 * constructor, and only the view model reference changes afterwards.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.result.AddevResultTimeOutViewModel;

/**
 * Every view field is final and is assigned once, from the casts a subclass makes on its slot
 * array.
 */
public abstract class AddevActivityResultFailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final CheckBox checkboxReset;
    @NonNull
    public final LinearLayout checkboxView;
    /**
     * The included title layout is held as its own binding rather than as a view, so its rebinding
     * runs through that binding.
     */
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final LinearLayout deviceSetRoot;
    @NonNull
    public final ImageView ivScanFourFail;
    @NonNull
    public final ImageView ivUidCopy;
    @NonNull
    public final LinearLayout llBlueTitleDetail;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RelativeLayout settingDeviceidRl;
    @NonNull
    public final LinearLayout stepsContainer;
    @NonNull
    public final TextView tvBlueTitleDetail;
    @NonNull
    public final TextView tvBlueTitleDetailDot;
    @NonNull
    public final TextView tvContentTipBig;
    @NonNull
    public final TextView tvContentTipS1;
    @NonNull
    public final TextView tvPassword;
    @NonNull
    public final TextView tvTopTipBattry;
    @NonNull
    public final TextView tvUidContent;
    @NonNull
    public final TextView tvWifi;
    /**
     * Stays null until setAddFailVM runs; the subclass writes it and getAddFailVM returns it as
     * is.
     */
    @Bindable
    protected AddevResultTimeOutViewModel mAddFailVM;

    /**
     * _localFieldCount sizes the superclass's table of observed fields. Subclasses must pass the
     * views in exactly this parameter order, which is alphabetical by field rather than by slot.
     */
    public AddevActivityResultFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRetry, CheckBox checkboxReset, LinearLayout checkboxView, DetailTitleViewBinding detailTitle,
        LinearLayout deviceSetRoot, ImageView ivScanFourFail, ImageView ivUidCopy, LinearLayout llBlueTitleDetail,
        ScrollView scrollView, RelativeLayout settingDeviceidRl, LinearLayout stepsContainer,
        TextView tvBlueTitleDetail, TextView tvBlueTitleDetailDot, TextView tvContentTipBig,
        TextView tvContentTipS1, TextView tvPassword, TextView tvTopTipBattry, TextView tvUidContent,
        TextView tvWifi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.checkboxReset = checkboxReset;
        this.checkboxView = checkboxView;
        this.detailTitle = detailTitle;
        this.deviceSetRoot = deviceSetRoot;
        this.ivScanFourFail = ivScanFourFail;
        this.ivUidCopy = ivUidCopy;
        this.llBlueTitleDetail = llBlueTitleDetail;
        this.scrollView = scrollView;
        this.settingDeviceidRl = settingDeviceidRl;
        this.stepsContainer = stepsContainer;
        this.tvBlueTitleDetail = tvBlueTitleDetail;
        this.tvBlueTitleDetailDot = tvBlueTitleDetailDot;
        this.tvContentTipBig = tvContentTipBig;
        this.tvContentTipS1 = tvContentTipS1;
        this.tvPassword = tvPassword;
        this.tvTopTipBattry = tvTopTipBattry;
        this.tvUidContent = tvUidContent;
        this.tvWifi = tvWifi;
    }

    /**
     * Implementations decide whether a new model marks anything dirty or requests a rebind.
     */
    public abstract void setAddFailVM(@Nullable AddevResultTimeOutViewModel addFailVM);

    @Nullable
    public AddevResultTimeOutViewModel getAddFailVM() {
        return mAddFailVM;
    }

    @NonNull
    public static AddevActivityResultFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters, or none when it is null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddevActivityResultFailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Meant for a view tree already inflated from addev_activity_result_fail; nothing is inflated
     * here.
     */
    public static AddevActivityResultFailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddevActivityResultFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by resource id and returns the binding created for that layout;
        // the cast relies on the id being this layout.
        return (AddevActivityResultFailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_result_fail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AddevActivityResultFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AddevActivityResultFailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_result_fail, null, false, component);
    }

    @Deprecated
    public static AddevActivityResultFailBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding by this layout's id, the same way the inflate path does, but for an
        // existing view.
        return (AddevActivityResultFailBinding)bind(component, view, R.layout.addev_activity_result_fail);
    }
}
