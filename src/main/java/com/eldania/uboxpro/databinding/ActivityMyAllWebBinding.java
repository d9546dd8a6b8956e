/*
 * Abstract binding for the activity_my_all_web layout. It holds the root layout, the title bar,
 * the included title binding, the web view and a bindable WebHelpViewModel, and its static inflate
 * and bind factories resolve through ViewDataBinding using that layout id. A generated subclass
 * supplies setWebHelpVM and the dirty-flag handling.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.my.R;
import cn.sylato.my.help.WebHelpViewModel;
import cn.sylato.widget.ProgressWebView;

public abstract class ActivityMyAllWebBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout aboutLayout;

    @NonNull
    public final LinearLayout titleBarView;

    @NonNull
    public final DetailTitleViewBinding titleDetail;

    @NonNull
    public final ProgressWebView webView;

    /**
     * Only the subclass's setWebHelpVM writes this field. getWebHelpVM returns null until a model
     * has been set.
     */
    @Bindable
    protected WebHelpViewModel mWebHelpVM;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks, and it is passed
     * straight on to ViewDataBinding.
     */
    public ActivityMyAllWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout aboutLayout, LinearLayout titleBarView, DetailTitleViewBinding titleDetail,
            ProgressWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.titleBarView = titleBarView;
        this.titleDetail = titleDetail;
        this.webView = webView;
    }

    public abstract void setWebHelpVM(@Nullable WebHelpViewModel WebHelpVM);

    @Nullable
    public WebHelpViewModel getWebHelpVM() {
        return mWebHelpVM;
    }

    @NonNull
    public static ActivityMyAllWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The overloads that are not deprecated fill in the default component set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyAllWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyAllWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding generated for it. The return
        // type is inferred from the method's declared type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_all_web, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMyAllWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot set to false, the returned root view has no parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_all_web, null, false, component);
    }

    public static ActivityMyAllWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyAllWebBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast assumes the view came from
        // activity_my_all_web.
        return (ActivityMyAllWebBinding)bind(component, view, R.layout.activity_my_all_web);
    }
}
