/*
 * Declares the data binding for the activity_pet_ele_fence layout: typed fields for two fragment
 * containers, an orientation icon, a low power tip and the included title bar, plus a view model
 * variable. The static inflate and bind methods hand the work to ViewDataBinding, which builds the
 * concrete subclass for this layout id. The overloads without a component pass DataBindingUtil's
 * default component. The view model is stored by the abstract setViewModel, which the subclass
 * implements, and getViewModel reads it back.
 */
package cn.sylato.player.databinding;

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
import androidx.fragment.app.FragmentContainerView;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PetEleFenceViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivityPetEleFenceBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView flFragmentContainer;

  @NonNull
  public final FragmentContainerView flFragmentMapContainer;

  @NonNull
  public final ImageView ivOrientation;

  /**
   * Binding of the included title layout rather than a plain view; its own views are reached
   * through this object.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  @NonNull
  public final TextView tvTopTipLowPower;

  @Bindable
  protected PetEleFenceViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 1, the
   * title bar.
   */
  public ActivityPetEleFenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView flFragmentContainer, FragmentContainerView flFragmentMapContainer,
      ImageView ivOrientation, DetailTitleViewBinding titleBar, TextView tvTopTipLowPower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragmentContainer = flFragmentContainer;
    this.flFragmentMapContainer = flFragmentMapContainer;
    this.ivOrientation = ivOrientation;
    this.titleBar = titleBar;
    this.tvTopTipLowPower = tvTopTipLowPower;
  }

  public abstract void setViewModel(@Nullable PetEleFenceViewModel viewModel);

  @Nullable
  public PetEleFenceViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ActivityPetEleFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPetEleFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPetEleFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and creates the binding registered for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPetEleFenceBinding>inflateInternal(inflater, R.layout.activity_pet_ele_fence, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPetEleFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityPetEleFenceBinding>inflateInternal(inflater, R.layout.activity_pet_ele_fence, null, false, component);
  }

  public static ActivityPetEleFenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetEleFenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding class registered for this layout
    // id.
    return (ActivityPetEleFenceBinding)bind(component, view, R.layout.activity_pet_ele_fence);
  }
}
