/*
 * Types access to the activity_offline_wifi_password layout. It holds the add button, the included
 * detail title binding and the fragment container as final fields, plus a view-model reference
 * that getViewModel reads and the concrete setViewModel writes. There is no guide title include
 * here. Every inflate and bind overload ends in a ViewDataBinding call with this layout id, and
 * those without a component supply DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.OfflineWifiPasswordViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

@SuppressWarnings("SpellCheckingInspection")
public abstract class ActivityOfflineWifiPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final FragmentContainerView flFragmentContainer;

  /**
   * Null until setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  protected OfflineWifiPasswordViewModel mViewModel;

  /**
   * Parameters follow field-name order, so a subclass must cast each mapped slot into the matching
   * position.
   */
  public ActivityOfflineWifiPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addBtn, DetailTitleViewBinding detailTitle,
      FragmentContainerView flFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.detailTitle = detailTitle;
    this.flFragmentContainer = flFragmentContainer;
  }

  /**
   * The concrete subclass decides how this value reaches mViewModel.
   */
  public abstract void setViewModel(@Nullable OfflineWifiPasswordViewModel viewModel);

  @Nullable
  public OfflineWifiPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOfflineWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfflineWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_offline_wifi_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfflineWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfflineWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_* attributes apply only once the caller places the
    // view in a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_offline_wifi_password, null, false, component);
  }

  public static ActivityOfflineWifiPasswordBinding bind(@NonNull View view) {
    // Uses the default component, like the parameterless inflate path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfflineWifiPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_offline_wifi_password layout.
    return (ActivityOfflineWifiPasswordBinding)bind(component, view, R.layout.activity_offline_wifi_password);
  }
}
