/*
 * Binds the monitor layout's one button to the view model's isMonitorOpen flag by swapping its
 * background drawable. The constructor maps the root RelativeLayout and the Button, clears their
 * tags and marks a full rebind. After that, setViewModel and onFieldChange set dirty bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock, re-registers the observable field in local slot 0 and sets the background, so later field
 * changes come back through onFieldChange.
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

public class PlayerLayoutCtrlBarBottomBtnMonitorBindingImpl extends PlayerLayoutCtrlBarBottomBtnMonitorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both are null: the layout has no included layouts and no views looked up by id.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final Button mboundView1;

  public PlayerLayoutCtrlBarBottomBtnMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: index 0 is the root and index 1 is the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PlayerLayoutCtrlBarBottomBtnMonitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used for viewModel.isMonitorOpen.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Ensures a first pass even with no model: null unboxes to false, which gives the plain
    // ctrlcar drawable.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the initial all-ones value with just the full-rebind bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any change waits for executeBindings, which resets the flags to zero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is taken; any other id returns false and changes nothing.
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
            // Slot 0 is the field registered by updateRegistration(0, ...) in executeBindings;
            // other slots report no change.
            return onChangeViewModelIsMonitorOpen((androidx.databinding.ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsMonitorOpen(androidx.databinding.ObservableField<Boolean> ViewModelIsMonitorOpen, int fieldId) {
    // ObservableField reports a set value with BR._all; other field ids are ignored.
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
    // Copying and zeroing under the lock means that changes made during binding set fresh bits for
    // the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelIsMonitorOpenGet = null;
    cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<Boolean> viewModelIsMonitorOpen = null;
    android.graphics.drawable.Drawable videoBtnCtrlcarMboundView1AndroidDrawableVideoBtnCtrlcarSelectedMboundView1AndroidDrawableVideoBtnCtrl = null;
    boolean viewModelIsMonitorOpenGetBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
            // read viewModel.isMonitorOpen
            viewModelIsMonitorOpen = viewModel.isMonitorOpen;
        }
        // Runs on every pass, so a replaced model moves the listener to its current field and a
        // null model drops it.
        updateRegistration(0, viewModelIsMonitorOpen);


        if (viewModelIsMonitorOpen != null) {
            // read viewModel.isMonitorOpen.get()
            viewModelIsMonitorOpenGet = viewModelIsMonitorOpen.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMonitorOpen.get())
        viewModelIsMonitorOpenGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMonitorOpenGet);
        // 0x10 records open and 0x8 records closed, on the local copy only and never in
        // mDirtyFlags.
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelIsMonitorOpenGetBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMonitorOpen.get()) ? @drawable/video_btn_ctrlcar_selected : @drawable/video_btn_ctrlcar
        videoBtnCtrlcarMboundView1AndroidDrawableVideoBtnCtrlcarSelectedMboundView1AndroidDrawableVideoBtnCtrl = ((viewModelIsMonitorOpenGetBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.video_btn_ctrlcar_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.video_btn_ctrlcar)));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Example: setting isMonitorOpen to true sets bit 0x1, and the next pass applies
        // video_btn_ctrlcar_selected.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, videoBtnCtrlcarMboundView1AndroidDrawableVideoBtnCtrlcarSelectedMboundView1AndroidDrawableVideoBtnCtrl);
    }
  }
  // dirty bits: 0x1 viewModel.isMonitorOpen, 0x2 viewModel, 0x4 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
