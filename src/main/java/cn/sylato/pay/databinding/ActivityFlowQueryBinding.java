/*
 * Binds the flow-query screen layout: the charge and save buttons, the included title bar, the
 * bottom bar and the content area, plus the QueryFlowViewModel the layout reads. Every static
 * inflate and bind method ends in ViewDataBinding's inflateInternal or bind for
 * R.layout.activity_flow_query. They use DataBindingUtil's default component unless one is passed,
 * and a subclass supplies setViewModel.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.pay.viewmodel.QueryFlowViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivityFlowQueryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCharge;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Set by the subclass's setViewModel and returned as is by getViewModel. It is null until a
   * model is set.
   */
  @Bindable
  protected QueryFlowViewModel mViewModel;

  /**
   * The views arrive already found by the caller. _localFieldCount tells the base class how many
   * observed fields or included bindings it tracks.
   */
  public ActivityFlowQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCharge, Button btnSave, DetailTitleViewBinding detailTitle, LinearLayout llBottom,
      RelativeLayout rlContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCharge = btnCharge;
    this.btnSave = btnSave;
    this.detailTitle = detailTitle;
    this.llBottom = llBottom;
    this.rlContent = rlContent;
  }

  public abstract void setViewModel(@Nullable QueryFlowViewModel viewModel);

  @Nullable
  public QueryFlowViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root with the default component; attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static ActivityFlowQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityFlowQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFlowQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFlowQueryBinding>inflateInternal(inflater, R.layout.activity_flow_query, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFlowQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFlowQueryBinding>inflateInternal(inflater, R.layout.activity_flow_query, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_flow_query, using the default component.
   */
  public static ActivityFlowQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFlowQueryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFlowQueryBinding)bind(component, view, R.layout.activity_flow_query);
  }
}
