/*
 * Concrete binding for the pet fence map layout. One id maps to slot 1, so mapBindings fills a
 * two-slot array with the RelativeLayout root at slot 0 and the MapView at slot 1. The dirty-flag
 * cycle matches the bottom-sheet binding: construction leaves 0x2 set, executeBindings clears it,
 * and the stored view model drives no view updates.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class FragmentPetFenceAmapBindingImpl extends FragmentPetFenceAmapBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // map_ele_fence takes slot 1, and the root takes slot 0, which gives the array size of 2
    // passed to mapBindings.
    sViewsWithIds.put(R.id.map_ele_fence, 1);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentPetFenceAmapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentPetFenceAmapBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.amap.api.maps.MapView) bindings[1]
        );
    // Slot 0 holds the root, which is kept as a RelativeLayout; its tag is cleared, and setRootTag
    // then records this binding on the root.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x2 marks a pending rebind, and hasPendingBindings returns true until
        // executeBindings resets the flags to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.viewModel returns false and leaves the binding unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel ViewModel) {
    // Stores the reference only, without marking the binding dirty or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
