/*
 * Declares the abstract base binding for the activity_mv_register_validate layout. It holds the
 * RegisterValidateViewModel variable and five named views plus the scroll view, and offers static
 * bind and inflate entry points that resolve to that layout. The overloads without a component
 * argument forward to the component-taking ones with DataBindingUtil's default component.
 * Subclasses must implement setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.R;
import cn.sylato.login.register.RegisterValidateViewModel;

public abstract class ActivityMvRegisteValidateBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected RegisterValidateViewModel mViewModel;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout llLogo;
    @NonNull
    public final LinearLayout llRegisterContent;
    @NonNull
    public final TextView regValidateTipTv;
    @NonNull
    public final ScrollView registerScroll;
    /**
     * _localFieldCount tells the base class how many observables a subclass may register; each
     * view is assigned once here and kept for the binding's life.
     */
    public ActivityMvRegisteValidateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnLogin
            , ImageView ivLogo
            , LinearLayout llLogo
            , LinearLayout llRegisterContent
            , TextView regValidateTipTv
            , ScrollView registerScroll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.ivLogo = ivLogo;
        this.llLogo = llLogo;
        this.llRegisterContent = llRegisterContent;
        this.regValidateTipTv = regValidateTipTv;
        this.registerScroll = registerScroll;
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivityMvRegisteValidateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvRegisteValidateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, and it is tied to the layout id given here.
        return (ActivityMvRegisteValidateBinding) bind(bindingComponent, view, R.layout.activity_mv_register_validate);
    }

    @Deprecated
    @NonNull
    public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, attaching it only when attachToRoot is true, and returns
        // the binding created for it.
        return (ActivityMvRegisteValidateBinding)inflateInternal(inflater, R.layout.activity_mv_register_validate, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false creates the view hierarchy unattached.
        return (ActivityMvRegisteValidateBinding)inflateInternal(inflater, R.layout.activity_mv_register_validate, null, false, component);
    }

    @Nullable
    public RegisterValidateViewModel getViewModel() {
        // Returns the stored reference, which is null until setViewModel is called.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable RegisterValidateViewModel viewModel);
}
