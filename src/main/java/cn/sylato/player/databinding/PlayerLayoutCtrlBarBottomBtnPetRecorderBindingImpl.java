/*
 * Binds the pet recorder layout's one button to the view model's isPetRecorderOpen flag by
 * swapping its background. The constructor maps the root RelativeLayout and the Button, clears
 * their tags and marks a full rebind. After that, setViewModel and onFieldChange set dirty bits
 * and request a rebind. executeBindings takes and clears those bits under the lock, re-registers
 * the field in local slot 0 so later changes return through onFieldChange, and sets the
 * background.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarBottomBtnPetRecorderBindingImpl extends PlayerLayoutCtrlBarBottomBtnPetRecorderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both are null: there are no included layouts and no views looked up by id.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final Button mboundView1;

  public PlayerLayoutCtrlBarBottomBtnPetRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: index 0 is the root and index 1 is the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PlayerLayoutCtrlBarBottomBtnPetRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used for isPetRecorderOpen.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a first pass; with no model the flag unboxes to false and ic_pet_paw_in_map_n is
    // shown.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with just the full-rebind bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit waits for executeBindings, which zeroes the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((LiveSingleFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the model as replaced, and the 0x7 mask in executeBindings covers it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 holds the field registered by updateRegistration(0, ...); other slots report
            // no change.
            return onChangeViewModelIsPetRecorderOpen((androidx.databinding.ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsPetRecorderOpen(androidx.databinding.ObservableField<Boolean> ViewModelIsPetRecorderOpen, int fieldId) {
    // An ObservableField set is reported as BR._all; other ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and zero under the lock so that changes made during binding queue a new pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelIsPetRecorderOpenGet = null;
    android.graphics.drawable.Drawable videoBtnPetRecorderMboundView1AndroidDrawableVideoBtnPetRecorderSelectedMboundView1AndroidDrawable = null;
    cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<Boolean> viewModelIsPetRecorderOpen = null;
    boolean viewModelIsPetRecorderOpenGetBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
            // read viewModel.isPetRecorderOpen
            viewModelIsPetRecorderOpen = viewModel.isPetRecorderOpen;
        }
        // Re-registered on each pass so the listener follows a replaced model's field and is
        // dropped for a null model.
        updateRegistration(0, viewModelIsPetRecorderOpen);


        if (viewModelIsPetRecorderOpen != null) {
            // read viewModel.isPetRecorderOpen.get()
            viewModelIsPetRecorderOpenGet = viewModelIsPetRecorderOpen.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPetRecorderOpen.get())
        viewModelIsPetRecorderOpenGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPetRecorderOpenGet);
        // 0x10 records open and 0x8 records closed, on the local copy only.
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelIsPetRecorderOpenGetBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPetRecorderOpen.get()) ? @drawable/video_btn_pet_recorder_selected : @drawable/ic_pet_paw_in_map_n
        videoBtnPetRecorderMboundView1AndroidDrawableVideoBtnPetRecorderSelectedMboundView1AndroidDrawable = ((viewModelIsPetRecorderOpenGetBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.video_btn_pet_recorder_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_pet_paw_in_map_n)));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Example: setting isPetRecorderOpen to true sets bit 0x1, and the next pass applies
        // video_btn_pet_recorder_selected.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, videoBtnPetRecorderMboundView1AndroidDrawableVideoBtnPetRecorderSelectedMboundView1AndroidDrawable);
    }
  }
  // dirty bits: 0x1 viewModel.isPetRecorderOpen, 0x2 viewModel, 0x4 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
