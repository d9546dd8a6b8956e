/*
 * Declares typed references to the sel-type layout's views, among them the wifi and 4g mode items,
 * plus one view model variable whose setter a subclass supplies. The static factories inflate
 * addev_activity_sel_type or bind an existing root. The short overloads pass the default binding
 * component to the deprecated overloads that take it explicitly. The views are fixed at
 * construction, and only the view model reference changes later.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.sylato.device.ui.config.AddevSelTypeViewModel;

public abstract class AddevActivitySelTypeBinding extends ViewDataBinding {
    /**
     * Holds the included title layout's binding rather than a plain view.
     */
    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final ImageView iv4gModeIcon;
    @NonNull
    public final ImageView ivWifiModeIcon;
    @NonNull
    public final LinearLayout ll4gModeItemView;
    @NonNull
    public final LinearLayout llWifiModeItemView;
    @NonNull
    public final RelativeLayout rl4gModeItem;
    @NonNull
    public final RelativeLayout rlWifiModeItem;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView selTypeTitle;
    @NonNull
    public final TextView tv4gModeItem;
    @NonNull
    public final TextView tvWifiModeItem;
    /**
     * Stays null until setViewModel runs; the subclass writes it and getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected AddevSelTypeViewModel mViewModel;

    /**
     * _localFieldCount sizes the parent's table of observed fields, and subclasses must pass the
     * views in exactly this parameter order.
     */
    public AddevActivitySelTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DetailTitleViewBinding detailTitle, ImageView iv4gModeIcon, ImageView ivWifiModeIcon,
        LinearLayout ll4gModeItemView, LinearLayout llWifiModeItemView, RelativeLayout rl4gModeItem,
        RelativeLayout rlWifiModeItem, ScrollView scrollView, TextView selTypeTitle, TextView tv4gModeItem,
        TextView tvWifiModeItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailTitle = detailTitle;
        this.iv4gModeIcon = iv4gModeIcon;
        this.ivWifiModeIcon = ivWifiModeIcon;
        this.ll4gModeItemView = ll4gModeItemView;
        this.llWifiModeItemView = llWifiModeItemView;
        this.rl4gModeItem = rl4gModeItem;
        this.rlWifiModeItem = rlWifiModeItem;
        this.scrollView = scrollView;
        this.selTypeTitle = selTypeTitle;
        this.tv4gModeItem = tv4gModeItem;
        this.tvWifiModeItem = tvWifiModeItem;
    }

    /**
     * Subclasses decide whether a new model marks bindings dirty or requests a rebind.
     */
    public abstract void setViewModel(@Nullable AddevSelTypeViewModel viewModel);

    @Nullable
    public AddevSelTypeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AddevActivitySelTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root, while false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddevActivitySelTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller must place the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AddevActivitySelTypeBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout; nothing is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddevActivitySelTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding made for this layout's
        // resource id.
        return (AddevActivitySelTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_sel_type, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AddevActivitySelTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AddevActivitySelTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_sel_type, null, false, component);
    }

    @Deprecated
    public static AddevActivitySelTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same lookup by layout id as the inflate path, applied to an existing view.
        return (AddevActivitySelTypeBinding)bind(component, view, R.layout.addev_activity_sel_type);
    }
}
