/*
 * Concrete binding for activity_find_pet that finds its nineteen id-mapped views once and keeps a
 * dirty bit mask, with no includes and no observed fields. The constructor maps the tree into a
 * twenty-slot array and passes slots 1 to 19 to the parent in its alphabetical parameter order. It
 * then clears the root tag and calls invalidateAll. invalidateAll sets a bit and requests a
 * rebind; hasPendingBindings reports any nonzero mask; executeBindings only clears the mask and
 * sets no view values.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class ActivityFindPetBindingImpl extends ActivityFindPetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings receives null and every slot holds a plain view.
    sIncludes = null;
    // Maps each view id to a slot from 1 to 19, leaving slot 0 for the root. For example,
    // R.id.pet_battery_pb goes to slot 9, which is passed on as petBatteryPb.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.pet_photo_area, 3);
    sViewsWithIds.put(R.id.pet_photo_num, 4);
    sViewsWithIds.put(R.id.bottom_info, 5);
    sViewsWithIds.put(R.id.pet_location_distance, 6);
    sViewsWithIds.put(R.id.pet_signal, 7);
    sViewsWithIds.put(R.id.battery_electric_ic, 8);
    sViewsWithIds.put(R.id.pet_battery_pb, 9);
    sViewsWithIds.put(R.id.pet_battery_num, 10);
    sViewsWithIds.put(R.id.pet_location_address, 11);
    sViewsWithIds.put(R.id.navigationBtn, 12);
    sViewsWithIds.put(R.id.audio_visual_container, 13);
    sViewsWithIds.put(R.id.audio_visual_search_cb_container, 14);
    sViewsWithIds.put(R.id.audio_visual_search_cb, 15);
    sViewsWithIds.put(R.id.divider_1, 16);
    sViewsWithIds.put(R.id.photo_position_container, 17);
    sViewsWithIds.put(R.id.photo_frequency, 18);
    sViewsWithIds.put(R.id.divider_2, 19);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityFindPetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 slots: the root at 0, plus the 19 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private ActivityFindPetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields are observed, so onFieldChange has nothing to handle. Slots are reordered
    // to fit the parent's parameters: slot 13 (audio_visual_container) comes first, and slot 1
    // (container) comes seventh.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[18]
        , (android.widget.FrameLayout) bindings[17]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then associates root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single nonzero bit; hasPendingBindings only checks zero against nonzero.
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
    // Matched against BR.viewModel from cn.sylato.player; any other id leaves the binding
    // untouched and returns false.
    if (BR.viewModel == variableId) {
      setViewModel((cn.sylato.player.viewmodel.FindPetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.sylato.player.viewmodel.FindPetViewModel ViewModel) {
    // Keeps the model for getViewModel.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no local fields are registered.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the mask is the whole pass. After it, hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
