/*
 * Binds the mute layout's button to the view model: its background follows isMute, and its click
 * goes to audioBtnClickCommand. The constructor passes the mapped Button up as audioBtn, clears
 * tags and marks a full rebind. After that, setViewModel and onFieldChange set dirty bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, re-registers isMute
 * in local slot 0 and applies each binding only when its own mask matches.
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
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarBottomBtnMuteBindingImpl extends PlayerLayoutCtrlBarBottomBtnMuteBinding {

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

  public PlayerLayoutCtrlBarBottomBtnMuteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: index 0 is the root RelativeLayout and index 1 is the Button that
    // becomes audioBtn.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PlayerLayoutCtrlBarBottomBtnMuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        );
    // The base constructor has already set audioBtn, so its tag can be cleared here.
    this.audioBtn.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues a first pass so the button gets a background before any model is set.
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
      // Bit 0x2 marks a new model, and both the 0x7 and 0x6 masks below include it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is isMute, registered in executeBindings.
            return onChangeViewModelIsMute((androidx.databinding.ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsMute(androidx.databinding.ObservableField<Boolean> ViewModelIsMute, int fieldId) {
    // A set on the ObservableField arrives as BR._all; other ids do not mark anything dirty.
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
    // Taking and zeroing the flags under the lock lets changes made during binding queue a fresh
    // pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<Boolean> viewModelIsMute = null;
    cn.sylato.mvvm.binding.command.BindingCommand viewModelAudioBtnClickCommand = null;
    java.lang.Boolean viewModelIsMuteGet = null;
    android.graphics.drawable.Drawable videoBtnVoiceLargeAudioBtnAndroidDrawableVideoBtnVoiceLargeSelectedAudioBtnAndroidDrawableVideoBtnV = null;
    cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
    boolean viewModelIsMuteGetBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
            // read viewModel.isMute
            viewModelIsMute = viewModel.isMute;
        }
        // Repeated on each pass so the listener follows the current model's field, or is dropped
        // when the model is null.
        updateRegistration(0, viewModelIsMute);


        if (viewModelIsMute != null) {
            // read viewModel.isMute.get()
            viewModelIsMuteGet = viewModelIsMute.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMute.get())
        viewModelIsMuteGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMuteGet);
        if((dirtyFlags & 0x7L) != 0) {
            // The order is reversed here: true picks video_btn_voice_large and false picks the
            // _selected drawable, and a null model or value counts as false.
            if(viewModelIsMuteGetBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMute.get()) ? @drawable/video_btn_voice_large : @drawable/video_btn_voice_large_selected
        videoBtnVoiceLargeAudioBtnAndroidDrawableVideoBtnVoiceLargeSelectedAudioBtnAndroidDrawableVideoBtnV = ((viewModelIsMuteGetBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_voice_large)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_voice_large_selected)));
    }
    // Mask 0x6 leaves out 0x1, so a change to isMute alone redraws the background but does not
    // re-read or re-attach the click command.
    if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.audioBtnClickCommand
                viewModelAudioBtnClickCommand = viewModel.audioBtnClickCommand;
            }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audioBtn, videoBtnVoiceLargeAudioBtnAndroidDrawableVideoBtnVoiceLargeSelectedAudioBtnAndroidDrawableVideoBtnV);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // With a null model, the command passed is null.
        cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.audioBtn, viewModelAudioBtnClickCommand, false);
    }
  }
  // dirty bits: 0x1 viewModel.isMute, 0x2 viewModel, 0x4 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
