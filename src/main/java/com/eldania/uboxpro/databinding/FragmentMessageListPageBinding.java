/*
 * Gives typed access to the ten views of fragment_message_list_page: a FrameLayout, a
 * RelativeLayout, a ConstraintLayout, a RecyclerView, two TextViews and four ImageViews. Static
 * factories inflate that layout, or bind an existing view, through ViewDataBinding with
 * R.layout.fragment_message_list_page, and cast the result to this abstract type. A
 * MessageListPageViewModel is held in mViewModel. A subclass sets it in setViewModel, and
 * getViewModel returns it, which is null until a model is set.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.home.viewmodel.MessageListPageViewModel;

import com.eldania.uboxpro.R;

/**
 * Unlike FragmentContactListBinding, this class holds no nested binding; every field is a plain
 * view.
 */
public abstract class FragmentMessageListPageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout emptyMessageLl;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final RelativeLayout eventDateRl;

    @NonNull
    public final ImageView icEventDown;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView lastDay;

    /**
     * This class sets no adapter or layout manager on the list; those must come from the caller.
     */
    @NonNull
    public final RecyclerView messageListRv;

    @NonNull
    public final ImageView nextDay;

    @NonNull
    public final ConstraintLayout selectLeftLl;

    @NonNull
    public final TextView selectLeftTv;

    /**
     * Stores the ten views in argument order. Four ImageView parameters sit among them, so
     * reordering them would wire fields to the wrong icons without any error.
     */
    public FragmentMessageListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          FrameLayout emptyMessageLl, TextView eventDate, RelativeLayout eventDateRl, ImageView icEventDown,
                                          ImageView ivFilter, ImageView lastDay, RecyclerView messageListRv, ImageView nextDay,
                                          ConstraintLayout selectLeftLl, TextView selectLeftTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMessageLl = emptyMessageLl;
        this.eventDate = eventDate;
        this.eventDateRl = eventDateRl;
        this.icEventDown = icEventDown;
        this.ivFilter = ivFilter;
        this.lastDay = lastDay;
        this.messageListRv = messageListRv;
        this.nextDay = nextDay;
        this.selectLeftLl = selectLeftLl;
        this.selectLeftTv = selectLeftTv;
    }

    @NonNull
    public static FragmentMessageListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil.getDefaultComponent() as the component, so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessageListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the root comes back detached and takes no layout
        // params from a container.
        return (FragmentMessageListPageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_list_page, null, false, component);
    }

    @NonNull
    public static FragmentMessageListPageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot as given and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessageListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_message_list_page and returns the binding for
        // it, cast to this type.
        return (FragmentMessageListPageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_list_page, root, attachToRoot, component);
    }

    public static FragmentMessageListPageBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageListPageBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already built from this layout; no inflation happens.
        return (FragmentMessageListPageBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.fragment_message_list_page);
    }

    /**
     * Gets the ViewModel.
     * @return The ViewModel.
     */
    @Nullable
    public MessageListPageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets the ViewModel.
     * @param viewModel The ViewModel.
     */
    public abstract void setViewModel(@Nullable MessageListPageViewModel viewModel);

    // variables
    @Bindable
    protected MessageListPageViewModel mViewModel;
}
