/*
 * Abstract data binding for the fragment_pet_fence_amap layout. It holds the AMap MapView found
 * there and a bindable PetFenceSheetFragmentViewModel reference of the same type the bottom-sheet
 * binding uses. Inflation and binding go through ViewDataBinding with the default component unless
 * one is supplied, and the concrete subclass implements setViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;

import com.amap.api.maps.MapView;

public abstract class FragmentPetFenceAmapBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapEleFence;

  /**
   * Holds the view model last given to setViewModel, and stays null until one is set.
   */
  @Bindable
  protected PetFenceSheetFragmentViewModel mViewModel;

  /**
   * Forwards the component, root view and observed-field count to ViewDataBinding, then keeps the
   * map view the subclass passes in.
   */
  public FragmentPetFenceAmapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapEleFence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapEleFence = mapEleFence;
  }

  public abstract void setViewModel(@Nullable PetFenceSheetFragmentViewModel viewModel);

  @Nullable
  public PetFenceSheetFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPetFenceAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPetFenceAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view group.
    return ViewDataBinding.<FragmentPetFenceAmapBinding>inflateInternal(inflater, R.layout.fragment_pet_fence_amap, null, false, component);
  }

  @NonNull
  public static FragmentPetFenceAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPetFenceAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<FragmentPetFenceAmapBinding>inflateInternal(inflater, R.layout.fragment_pet_fence_amap, root, attachToRoot, component);
  }

  public static FragmentPetFenceAmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPetFenceAmapBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class registered for
    // fragment_pet_fence_amap, and the result is cast to this type.
    return (FragmentPetFenceAmapBinding)bind(component, view, R.layout.fragment_pet_fence_amap);
  }
}
