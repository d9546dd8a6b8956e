package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;

/**
 * Holds the views of the detail_title layout. Each field is set once in the constructor, so
 * it keeps pointing at the same view for the life of the binding.
 */
public abstract class DetailTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView bottomGrayBg;

    @NonNull
    public final RelativeLayout centerLl;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RelativeLayout leftLl;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView rightTv;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleFather;

    /**
     * Only subclasses call this. _localFieldCount is how many observable fields the binding
     * watches, and each view argument is stored exactly as passed.
     */
    public DetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView back, ImageView bottomGrayBg, RelativeLayout centerLl, LinearLayout content,
                                  RelativeLayout leftLl, ImageView rightImage, TextView rightTv, TextView title, RelativeLayout titleFather) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.bottomGrayBg = bottomGrayBg;
        this.centerLl = centerLl;
        this.content = content;
        this.leftLl = leftLl;
        this.rightImage = rightImage;
        this.rightTv = rightTv;
        this.title = title;
        this.titleFather = titleFather;
    }

    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil.getDefaultComponent() as the component, so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return (DetailTitleBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.detail_title, null, false, component);
    }

    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The tree is added to root only when root is non-null and attachToRoot is true. Otherwise
        // a given root only supplies layout params.
        return (DetailTitleBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.detail_title, root, attachToRoot, component);
    }

    public static DetailTitleBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a detail_title inflation for the cast to this type to
        // hold.
        return (DetailTitleBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.detail_title);
    }
}
