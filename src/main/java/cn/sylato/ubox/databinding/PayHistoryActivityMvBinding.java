/*
 * Declares the binding for the payment history screen. It exposes public handles to the included
 * title, the empty-state layout and the list view, plus a bindable PayHistoryViewModel whose
 * setter is left to subclasses. The static inflate methods inflate R.layout.pay_activity_history,
 * and the bind methods attach to a view that is already inflated. The variants without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which do the work.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;

public abstract class PayHistoryActivityMvBinding extends ViewDataBinding {
  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding deTi;

  @NonNull
  public final android.widget.LinearLayout historyEmptyView;

  @NonNull
  public final android.widget.ListView historyLv;

  /**
   * The getter returns this field as it is, so it is null until a view model is set.
   */
  @Bindable
  protected cn.sylato.pay.viewmodel.PayHistoryViewModel mviewModel;

  protected PayHistoryActivityMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding deTi,
      android.widget.LinearLayout historyEmptyView,
      android.widget.ListView historyLv) {
    // _localFieldCount is the number of observable slots that the subclass reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.deTi = deTi;
    this.historyEmptyView = historyEmptyView;
    this.historyLv = historyLv;
  }

  public abstract void setviewModel(@Nullable cn.sylato.pay.viewmodel.PayHistoryViewModel viewModel);

  @Nullable
  public cn.sylato.pay.viewmodel.PayHistoryViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static PayHistoryActivityMvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayHistoryActivityMvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayHistoryActivityMvBinding>inflateInternal(inflater, R.layout.pay_activity_history, root, attachToRoot, component);
  }

  @NonNull
  public static PayHistoryActivityMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayHistoryActivityMvBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root to its own
    // hierarchy.
    return ViewDataBinding.<PayHistoryActivityMvBinding>inflateInternal(inflater, R.layout.pay_activity_history, null, false, component);
  }

  public static PayHistoryActivityMvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayHistoryActivityMvBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from the history layout; the cast expects the library to
    // return this layout's binding.
    return (PayHistoryActivityMvBinding)bind(component, view, R.layout.pay_activity_history);
  }
}
