/*
 * Concrete binding for activity_family_list that finds its views once, tracks pending work in a
 * dirty bit mask and drives the included detail_title_view binding with itself. The constructor
 * maps the view tree into an array, passes the slots to the parent, registers the included binding
 * and calls invalidateAll to schedule the first pass. invalidateAll, hasPendingBindings,
 * onChangeDetailTitle and executeBindings share mDirtyFlags under a lock on this object.
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner also pass their work on
 * to detailTitle.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.eldania.uboxpro.R;

public class ActivityFamilyListBindingImpl extends ActivityFamilyListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 8 to match the binding array. setIncludes records that the root, at slot 0, holds one
    // include of detail_title_view whose binding is placed in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"detail_title_view"},
        new int[] {1},
        new int[] {R.layout.detail_title_view});
    // Maps view ids to slots 2 to 7. For example, R.id.add_tv goes to slot 7, which the
    // constructor passes on as addTv.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.family_empty_ll, 2);
    sViewsWithIds.put(R.id.family_empty_layout, 3);
    sViewsWithIds.put(R.id.family_list_rl, 4);
    sViewsWithIds.put(R.id.family_lv, 5);
    sViewsWithIds.put(R.id.family_add_ll, 6);
    sViewsWithIds.put(R.id.add_tv, 7);
  }

  /**
   * Root LinearLayout, taken from slot 0 of the mapped array.
   */
  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityFamilyListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree under root and returns an 8-slot array: slot 0 is the root, slot
    // 1 the included title binding, and slots 2 to 7 the id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityFamilyListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares one observed local field; its id 0 is taken by detailTitle once setContainedBinding
    // registers it.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[7]
        , (DetailTitleViewBinding) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ListView) bindings[5]
        );
    setContainedBinding(this.detailTitle);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then ties root to this binding so the
    // binding can be found again from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings runs for both this binding and the
    // included title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x4, apart from the 0x1 bit that title changes set; hasPendingBindings only
        // tests the mask for nonzero.
        mDirtyFlags = 0x4L;
    }
    detailTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title counts as pending here too, even when this mask is
    // already zero.
    if (detailTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 18 is accepted. Any other id returns false, so the caller knows the value
    // was not applied.
    if (18 == variableId) {
      setViewModel((cn.sylato.home.viewmodel.LocalListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.sylato.home.viewmodel.LocalListViewModel ViewModel) {
    // Stores the reference that getViewModel returns.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed field: the detailTitle binding registered in the
    // constructor.
    switch (localFieldId) {
      case 0 :
        return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
    // Only field id 0 sets bit 0x1 and reports the change as handled; other field ids return
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Hands the same owner to the included binding, so both observe one lifecycle.
    detailTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the child runs, so a change flagged during the child pass sets
      // bits again and is picked up by the next pass.
      mDirtyFlags = 0;
    }
    // executeBindingsOn children
    executeBindingsOn(detailTitle);
  }
}
