/*
 * Holds typed references to the views of activity_message_list, plus a MessageListViewModel slot.
 * The views are two TextViews, two ImageViews, two plain Views, a ViewPager2 and an included
 * DetailTitleBinding. All bind and inflate overloads end in ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_message_list and cast the result to this type. When no
 * component is given, DataBindingUtil.getDefaultComponent() is added. The constructor sets the
 * view fields; the model is written through the abstract setViewModel and read through
 * getViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.home.viewmodel.MessageListViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
  @NonNull
  public final View activitiesTabIndicator;

  @NonNull
  public final ImageView activitiesTabUnread;

  /**
   * Included binding of type DetailTitleBinding, a different class from the DetailTitleViewBinding
   * held by the family list binding.
   */
  @NonNull
  public final DetailTitleBinding detailTitle;

  @NonNull
  public final TextView deviceActivitiesTab;

  /**
   * Only the reference is held; nothing in this class configures the pager.
   */
  @NonNull
  public final ViewPager2 messagePager;

  @NonNull
  public final TextView systemNotificationsTab;

  @NonNull
  public final View systemTabIndicator;

  @NonNull
  public final ImageView systemTabUnread;

  /**
   * Bindable so layout expressions can use it; the subclass assigns it in setViewModel.
   */
  @Bindable
  protected MessageListViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order. The subclass must pass the matching slot to each,
   * because pairs share a type: two Views, two ImageViews and two TextViews.
   */
  public ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View activitiesTabIndicator, ImageView activitiesTabUnread, DetailTitleBinding detailTitle,
      TextView deviceActivitiesTab, ViewPager2 messagePager, TextView systemNotificationsTab,
      View systemTabIndicator, ImageView systemTabUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitiesTabIndicator = activitiesTabIndicator;
    this.activitiesTabUnread = activitiesTabUnread;
    this.detailTitle = detailTitle;
    this.deviceActivitiesTab = deviceActivitiesTab;
    this.messagePager = messagePager;
    this.systemNotificationsTab = systemNotificationsTab;
    this.systemTabIndicator = systemTabIndicator;
    this.systemTabUnread = systemTabUnread;
  }

  public static ActivityMessageListBinding bind(@NonNull View view) {
    // Passes the default component from DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view by this layout id and casts it to this
    // type.
    return (ActivityMessageListBinding)bind(component, view, R.layout.activity_message_list);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with a null parent and attachToRoot false, so the
    // returned root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMessageListBinding)inflateInternal(inflater, R.layout.activity_message_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMessageListBinding)inflateInternal(inflater, R.layout.activity_message_list, null, false, component);
  }

  @Nullable
  public MessageListViewModel getViewModel() {
    // Null until setViewModel has stored a model.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MessageListViewModel viewModel);
}
