/*
 * Abstract binding for the activity_my layout. It exposes each view that has an id as a public
 * final field: rows, text views, images, the scroll view and the logout button. Included
 * service-item layouts are exposed as their own bindings, in a small variant and a regular
 * variant, and there is a bindable MyFragmentViewModel. The generated subclass fills every field
 * once through the constructor by casting slots from the inflated tree. The static inflate and
 * bind factories go through ViewDataBinding with R.layout.activity_my, and setViewModel is left
 * for the subclass to implement, including how changes are flagged and rebound.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import cn.sylato.home.viewmodel.MyFragmentViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityMyBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout aboutLl;

    @NonNull
    public final RelativeLayout accountLl;

    @NonNull
    public final TextView accountTv;

    /**
     * Included layouts are exposed as binding objects rather than plain views, and their inner
     * views are reached through these objects.
     */
    @NonNull
    public final MyServiceItemSmallBinding alexaService;

    @NonNull
    public final TextView authTv;

    @NonNull
    public final RelativeLayout authoritLl;

    @NonNull
    public final MyServiceItemSmallBinding cloudStorage;

    @NonNull
    public final MyServiceItemSmallBinding couponBtn;

    @NonNull
    public final MyServiceItemSmallBinding fourDataPlan;

    @NonNull
    public final RelativeLayout helpCenterLl;

    /**
     * The help guide and help network entries use the regular service-item binding, while the
     * small variant is used for the entries above.
     */
    @NonNull
    public final MyServiceItemBinding helpGuide;

    @NonNull
    public final MyServiceItemBinding helpNetwork;

    @NonNull
    public final TextView ivAuthorit;

    @NonNull
    public final TextView ivHelpCenter;

    @NonNull
    public final ImageView ivUidCopy;

    @NonNull
    public final LinearLayout llAccountHead;

    @NonNull
    public final LinearLayout llCloudLayout;

    @NonNull
    public final LinearLayout llFeatureLayout;

    @NonNull
    public final ImageView logoImg;

    @NonNull
    public final Button logoutBtn;

    @NonNull
    public final MyServiceItemBinding myFriend;

    @NonNull
    public final MyServiceItemBinding myLocation;

    @NonNull
    public final MyServiceItemBinding myNotification;

    @NonNull
    public final MyServiceItemBinding mySort;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout serviceRow;

    @NonNull
    public final RelativeLayout settingLl;

    @NonNull
    public final TextView textView4;

    /**
     * Holds the model for the subclass's binding expressions. It is null until setViewModel is
     * called.
     */
    @Bindable
    protected MyFragmentViewModel mViewModel;

    /**
     * The parameters follow the field names in alphabetical order, and the subclass must pass its
     * slots in exactly this order. Many parameters share a type, so a swapped argument would still
     * compile but bind the wrong view.
     */
    public ActivityMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout aboutLl, RelativeLayout accountLl, TextView accountTv,
            MyServiceItemSmallBinding alexaService, TextView authTv, RelativeLayout authoritLl,
            MyServiceItemSmallBinding cloudStorage, MyServiceItemSmallBinding couponBtn,
            MyServiceItemSmallBinding fourDataPlan, RelativeLayout helpCenterLl,
            MyServiceItemBinding helpGuide, MyServiceItemBinding helpNetwork, TextView ivAuthorit,
            TextView ivHelpCenter, ImageView ivUidCopy, LinearLayout llAccountHead,
            LinearLayout llCloudLayout, LinearLayout llFeatureLayout, ImageView logoImg, Button logoutBtn,
            MyServiceItemBinding myFriend, MyServiceItemBinding myLocation,
            MyServiceItemBinding myNotification, MyServiceItemBinding mySort, TextView nicknameTv,
            ScrollView scrollView, LinearLayout serviceRow, RelativeLayout settingLl, TextView textView4) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its listener tracking for
        // the observed fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLl = aboutLl;
        this.accountLl = accountLl;
        this.accountTv = accountTv;
        this.alexaService = alexaService;
        this.authTv = authTv;
        this.authoritLl = authoritLl;
        this.cloudStorage = cloudStorage;
        this.couponBtn = couponBtn;
        this.fourDataPlan = fourDataPlan;
        this.helpCenterLl = helpCenterLl;
        this.helpGuide = helpGuide;
        this.helpNetwork = helpNetwork;
        this.ivAuthorit = ivAuthorit;
        this.ivHelpCenter = ivHelpCenter;
        this.ivUidCopy = ivUidCopy;
        this.llAccountHead = llAccountHead;
        this.llCloudLayout = llCloudLayout;
        this.llFeatureLayout = llFeatureLayout;
        this.logoImg = logoImg;
        this.logoutBtn = logoutBtn;
        this.myFriend = myFriend;
        this.myLocation = myLocation;
        this.myNotification = myNotification;
        this.mySort = mySort;
        this.nicknameTv = nicknameTv;
        this.scrollView = scrollView;
        this.serviceRow = serviceRow;
        this.settingLl = settingLl;
        this.textView4 = textView4;
    }

    /**
     * Implemented by the generated subclass, which stores the model and decides whether to flag a
     * rebind.
     */
    public abstract void setViewModel(@Nullable MyFragmentViewModel ViewModel);

    @Nullable
    public MyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The non-deprecated overloads supply the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id comes from the app's own R class, which is imported above.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my, null, false, component);
    }

    public static ActivityMyBinding bind(@NonNull View view) {
        // Uses the default component to bind a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding for the view's layout, and the cast assumes that layout is
        // activity_my.
        return (ActivityMyBinding)bind(component, view, R.layout.activity_my);
    }
}
