/*
 * Exposes typed references to the views of fragment_contact_list, including a nested
 * DetailTitleBinding for the included title bar. It also holds the CustomerViewModel bound to the
 * layout. The static inflate and bind methods all reach ViewDataBinding with
 * R.layout.fragment_contact_list and cast the result to this abstract type. The constructor stores
 * the views. The model lives in mViewModel: subclasses assign it in setViewModel, and getViewModel
 * returns it, which is null until a model is set.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.home.viewmodel.CustomerViewModel;

import com.eldania.uboxpro.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Thirteen final fields, twelve views and one nested binding, all assigned once in the
 * constructor.
 */
public abstract class FragmentContactListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contactForm;

    @NonNull
    public final ImageView contactLine;

    @NonNull
    public final LinearLayout contactTitle;

    @NonNull
    public final TextView contactTv;

    @NonNull
    public final ImageView followLine;

    @NonNull
    public final LinearLayout followList;

    @NonNull
    public final TextView followTv;

    @NonNull
    public final FrameLayout ivBottomLogoWebView;

    @NonNull
    public final ImageView ivYuan;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final LinearLayout rlBottomLogoView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is a binding rather than a view, so the included layout's views are reached through
     * this object's own fields.
     */
    @NonNull
    public final DetailTitleBinding titleBar;

    /**
     * Stores each argument into the field of the same name, after forwarding the component, root
     * and count of observed fields to ViewDataBinding.
     */
    public FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout contactForm, ImageView contactLine, LinearLayout contactTitle, TextView contactTv,
                                      ImageView followLine, LinearLayout followList, TextView followTv, FrameLayout ivBottomLogoWebView,
                                      ImageView ivYuan, SwipeRecyclerView recyclerView, LinearLayout rlBottomLogoView,
                                      SwipeRefreshLayout swipeRefreshLayout, DetailTitleBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactForm = contactForm;
        this.contactLine = contactLine;
        this.contactTitle = contactTitle;
        this.contactTv = contactTv;
        this.followLine = followLine;
        this.followList = followList;
        this.followTv = followTv;
        this.ivBottomLogoWebView = ivBottomLogoWebView;
        this.ivYuan = ivYuan;
        this.recyclerView = recyclerView;
        this.rlBottomLogoView = rlBottomLogoView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleBar = titleBar;
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil.getDefaultComponent() as the component, so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and not attached. LayoutInflater then applies no layout params
        // from a container, and the caller must add the root.
        return (FragmentContactListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and passes root and attachToRoot through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentContactListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
    }

    public static FragmentContactListBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout. The layout id
        // identifies which binding class applies.
        return (FragmentContactListBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.fragment_contact_list);
    }

    /**
     * Gets the ViewModel.
     * @return The ViewModel.
     */
    @Nullable
    public CustomerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets the ViewModel.
     * @param viewModel The ViewModel.
     */
    public abstract void setViewModel(@Nullable CustomerViewModel viewModel);

    // variables
    @Bindable
    protected CustomerViewModel mViewModel;
}
