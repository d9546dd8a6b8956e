/*
 * Declares the typed view fields and a nullable view-model slot for the activity_my_devicesorting
 * layout, along with static inflate and bind helpers. Every inflate overload ends in
 * inflateInternal with that layout id, and the shorter forms fill in the default
 * DataBindingComponent. bind wraps a view that is already inflated.
 * ActivityMyDevicesortingBindingImpl supplies setViewModel and maps the views into these fields.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.home.viewmodel.DeviceSortingViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityMyDevicesortingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Holds the binding of an included layout rather than a View; the subclass registers it as a
   * contained binding.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView mainSortEmptyIcon;

  @NonNull
  public final LinearLayout mainSortEmptyView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Set only through setViewModel in the subclass and returned by getViewModel; it may be null.
   */
  @Bindable
  protected DeviceSortingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass can register;
   * the subclass passes 1.
   */
  public ActivityMyDevicesortingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, DetailTitleViewBinding detailTitle, ImageView mainSortEmptyIcon,
      LinearLayout mainSortEmptyView, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.detailTitle = detailTitle;
    this.mainSortEmptyIcon = mainSortEmptyIcon;
    this.mainSortEmptyView = mainSortEmptyView;
    this.rv = rv;
  }

  public abstract void setViewModel(@Nullable DeviceSortingViewModel viewModel);

  @Nullable
  public DeviceSortingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMyDevicesortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static ActivityMyDevicesortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyDevicesortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyDevicesortingBinding>inflateInternal(inflater, R.layout.activity_my_devicesorting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyDevicesortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyDevicesortingBinding>inflateInternal(inflater, R.layout.activity_my_devicesorting, root, attachToRoot, component);
  }

  /**
   * The view must come from activity_my_devicesorting; the layout id passed on is used to pick the
   * matching binding class.
   */
  public static ActivityMyDevicesortingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyDevicesortingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyDevicesortingBinding)bind(component, view, R.layout.activity_my_devicesorting);
  }
}
