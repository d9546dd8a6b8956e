/*
 * Binds the relay type-selection screen layout, addev_activity_relay_sellect_type, to an
 * AddevRelaySellectTypeViewModel and exposes its views as public final fields. Callers get an
 * instance from an inflate overload or from bind on a view already inflated from that layout. The
 * concrete subclass fills every field through the constructor and implements setViewModel, and
 * getViewModel returns whatever was last stored in mViewModel.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelaySellectTypeViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class AddevActivityRelaySellectTypeBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtnLine;

  @NonNull
  public final Button addBtnWifi;

  /**
   * Nested binding for an included title layout rather than a plain view, so its own views are
   * reached through this object.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Second nested binding, for the included guide title layout; it works the same way as
   * detailTitle.
   */
  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvSwitchNetwork;

  /**
   * Null until setViewModel is called; the subclass writes it and getViewModel reads it back.
   */
  @Bindable
  protected AddevRelaySellectTypeViewModel mViewModel;

  /**
   * Arguments are assigned to fields by position, so a subclass that swapped the two Button
   * arguments would compile yet wire addBtnLine to the other button.
   */
  public AddevActivityRelaySellectTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addBtnLine, Button addBtnWifi, DetailTitleViewBinding detailTitle,
      AddevConfigGuideTitleViewBinding guideTitle, RelativeLayout rlCheckDevPowerView,
      TextView tvSwitchNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtnLine = addBtnLine;
    this.addBtnWifi = addBtnWifi;
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvSwitchNetwork = tvSwitchNetwork;
  }

  public abstract void setViewModel(@Nullable AddevRelaySellectTypeViewModel viewModel);

  @Nullable
  public AddevRelaySellectTypeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root, while a null root leaves it without parent layout params.
   */
  @NonNull
  public static AddevActivityRelaySellectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelaySellectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRelaySellectTypeBinding>inflateInternal(inflater, R.layout.addev_activity_relay_sellect_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static AddevActivityRelaySellectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelaySellectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRelaySellectTypeBinding>inflateInternal(inflater, R.layout.addev_activity_relay_sellect_type, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from addev_activity_relay_sellect_type for the
   * cast in the two-argument overload to produce this type.
   */
  public static AddevActivityRelaySellectTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRelaySellectTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AddevActivityRelaySellectTypeBinding)bind(component, view, R.layout.addev_activity_relay_sellect_type);
  }
}
