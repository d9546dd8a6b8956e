/*
 * Concrete binding for the fence bottom-sheet layout. A static table maps each view id to a slot
 * index, and mapBindings fills a 23-slot array with the root at slot 0 and each mapped view in its
 * slot. The private constructor then casts those slots into the parent's view fields. Rebind state
 * lives in the mDirtyFlags long: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. The view model is only stored, so no view is written from it.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class FragmentFanceBottomSheetBindingImpl extends FragmentFanceBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers 1 to 22 put here are the indices the private constructor reads. Slot 0 is
    // the root, so the array size passed to mapBindings is 23: 22 ids plus the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_pic_handle_view, 1);
    sViewsWithIds.put(R.id.rl_pic_btn_view, 2);
    sViewsWithIds.put(R.id.iv_pic_right_point, 3);
    sViewsWithIds.put(R.id.tv_ele_pic_num, 4);
    sViewsWithIds.put(R.id.iv_location_here, 5);
    sViewsWithIds.put(R.id.ll_sheet_main_view, 6);
    sViewsWithIds.put(R.id.rl_drag_handle_view, 7);
    sViewsWithIds.put(R.id.drag_handle, 8);
    sViewsWithIds.put(R.id.rl_all_notice_view, 9);
    sViewsWithIds.put(R.id.tv_electronic_fence_name, 10);
    sViewsWithIds.put(R.id.tv_electronic_fence_tips, 11);
    sViewsWithIds.put(R.id.cb_ele_fence_open, 12);
    sViewsWithIds.put(R.id.checkbox_app_notification, 13);
    sViewsWithIds.put(R.id.checkbox_device_alarm, 14);
    sViewsWithIds.put(R.id.tv_fence_range, 15);
    sViewsWithIds.put(R.id.tv_fence_range_tips, 16);
    sViewsWithIds.put(R.id.seekBarSettingR, 17);
    sViewsWithIds.put(R.id.tvTimeValue, 18);
    sViewsWithIds.put(R.id.rl_photo_position, 19);
    sViewsWithIds.put(R.id.tv_photo_position_name, 20);
    sViewsWithIds.put(R.id.tv_photo_position_tip, 21);
    sViewsWithIds.put(R.id.iv_photo_position, 22);
  }

  public FragmentFanceBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings runs inside the this(...) argument so that the view array exists before the
    // private constructor's super call needs it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private FragmentFanceBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable local fields are tracked, which matches onFieldChange always
    // returning false. For example, R.id.cb_ele_fence_open maps to slot 12, so bindings[12]
    // becomes cbEleFenceOpen. The casts follow the parent constructor's parameter order, not the
    // slot order.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.CheckBox) bindings[13]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (cn.sylato.player.view.PetFenceRadiusSeekBar) bindings[17]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        );
    // Clears the tag on the root layout, then setRootTag records this binding on the root view so
    // that a later bind on that view can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding marked as pending right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit this class sets; any nonzero value makes hasPendingBindings report
        // true.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the writers hold, so each check sees either the value
    // before or the value after a concurrent invalidateAll or executeBindings.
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
    // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a value
    // of the wrong type throws ClassCastException at the cast.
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
    // Stores the reference only; it neither sets a dirty flag nor requests a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags to 0 is the whole binding pass. After it, hasPendingBindings returns
      // false until invalidateAll sets 0x2 again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
