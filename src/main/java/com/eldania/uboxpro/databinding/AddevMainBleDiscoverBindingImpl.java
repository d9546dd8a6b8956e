/*
 * Concrete binding for the ble-discover layout. It resolves 22 slots, including an included title
 * layout at slot 1, and keeps that child binding in step with its own state. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this object and then
 * forward to detailTitle, so a parent pass also runs the child's. The only observed field is the
 * child binding itself, as local field 0; a whole-object change in it sets bit 0x1. setViewModel
 * stores its value without scheduling a rebind.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.main.AddevMainViewModel;

public class AddevMainBleDiscoverBindingImpl extends AddevMainBleDiscoverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Describes includes across 22 slots: the root at index 0 contains detail_title_view, whose
    // binding is placed in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    sIncludes.setIncludes(0, 
        new String[] {"detail_title_view"},
        new int[] {1},
        new int[] {R.layout.detail_title_view});
    // The remaining named views take slots 2 to 21, with slot 0 left for the root LinearLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.sylato.device.R.id.finding_view, 2);
    sViewsWithIds.put(cn.sylato.device.R.id.finding_image_view, 3);
    sViewsWithIds.put(cn.sylato.device.R.id.gifView, 4);
    sViewsWithIds.put(cn.sylato.device.R.id.tv_finding_tips, 5);
    sViewsWithIds.put(cn.sylato.device.R.id.rl_blue_close_view, 6);
    sViewsWithIds.put(cn.sylato.device.R.id.iv_blue_icon, 7);
    sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_tips, 8);
    sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_turn_on, 9);
    sViewsWithIds.put(cn.sylato.device.R.id.result_view, 10);
    sViewsWithIds.put(cn.sylato.device.R.id.tvTipsClickDetails, 11);
    sViewsWithIds.put(cn.sylato.device.R.id.deviceRecyclerView, 12);
    sViewsWithIds.put(cn.sylato.device.R.id.llScanBtnLayoutView, 13);
    sViewsWithIds.put(cn.sylato.device.R.id.btnAddDevice, 14);
    sViewsWithIds.put(cn.sylato.device.R.id.ivIconAdd, 15);
    sViewsWithIds.put(cn.sylato.device.R.id.tvIconAdd, 16);
    sViewsWithIds.put(cn.sylato.device.R.id.btnNext, 17);
    sViewsWithIds.put(cn.sylato.device.R.id.llScanBtn, 18);
    sViewsWithIds.put(cn.sylato.device.R.id.ivScanIcon, 19);
    sViewsWithIds.put(cn.sylato.device.R.id.tvScanIcon, 20);
    sViewsWithIds.put(cn.sylato.device.R.id.tvNotFindQr, 21);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AddevMainBleDiscoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private AddevMainBleDiscoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for detailTitle, matching the single case in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[17]
        , (DetailTitleViewBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers detailTitle as a child, so its changes reach this binding and its pending bindings
    // run through executeBindingsOn.
    setContainedBinding(this.detailTitle);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidate bit. After construction the flags are 0x4; a later child
        // change ORs in 0x1 to give 0x5, and executeBindings resets this to 0.
        mDirtyFlags = 0x4L;
    }
    // Invalidates the included binding too, so both have a pass pending.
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
    // Reports pending work when only the child is dirty, even if this object's flags are zero.
    if (detailTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is recognised; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((AddevMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AddevMainViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included layout observes with the same lifecycle owner.
    detailTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists; any other id returns false without marking anything dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
    // Only a whole-object change (BR._all) sets the bit. A change to a single property of the
    // child returns false and leaves the flags as they are.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class the change matters, and it then requests a rebind.
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this object's flags have been cleared.
    executeBindingsOn(detailTitle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
