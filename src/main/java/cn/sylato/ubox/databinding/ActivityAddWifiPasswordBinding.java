/*
 * Types access to the Wi-Fi password layout, addev_activity_wifi_password. The add button, the
 * form scroll view, the fragment container and the two included title bindings are final fields
 * fixed at construction. The view model is held in mAddWifiPasswordVM, and the concrete class
 * implements setAddWifiPasswordVM. Static inflate and bind overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which call
 * ViewDataBinding with this layout id.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevWifiPasswordViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

@SuppressWarnings("SpellCheckingInspection")
public abstract class ActivityAddWifiPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final FragmentContainerView flFragmentContainer;

  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final ScrollView wifiFormScroll;

  /**
   * Null until setAddWifiPasswordVM stores a value; getAddWifiPasswordVM returns it as is.
   */
  @Bindable
  protected AddevWifiPasswordViewModel mAddWifiPasswordVM;

  /**
   * Parameters follow field-name order, not layout order, so a subclass must cast each mapped slot
   * into the matching position.
   */
  public ActivityAddWifiPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addBtn, DetailTitleViewBinding detailTitle,
      FragmentContainerView flFragmentContainer, AddevConfigGuideTitleViewBinding guideTitle,
      ScrollView wifiFormScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.detailTitle = detailTitle;
    this.flFragmentContainer = flFragmentContainer;
    this.guideTitle = guideTitle;
    this.wifiFormScroll = wifiFormScroll;
  }

  /**
   * The subclass controls storage; the getter below just returns the field this setter writes.
   */
  public abstract void setAddWifiPasswordVM(@Nullable AddevWifiPasswordViewModel addWifiPasswordVM);

  @Nullable
  public AddevWifiPasswordViewModel getAddWifiPasswordVM() {
    return mAddWifiPasswordVM;
  }

  @NonNull
  public static ActivityAddWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated tree is
    // also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_wifi_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument form, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_* attributes of the XML root apply only after the caller adds
    // the view to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_wifi_password, null, false, component);
  }

  public static ActivityAddWifiPasswordBinding bind(@NonNull View view) {
    // Uses the default component, as the single-argument inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddWifiPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an addev_activity_wifi_password layout, since
    // the binding class is chosen by that layout id.
    return (ActivityAddWifiPasswordBinding)bind(component, view, R.layout.addev_activity_wifi_password);
  }
}
