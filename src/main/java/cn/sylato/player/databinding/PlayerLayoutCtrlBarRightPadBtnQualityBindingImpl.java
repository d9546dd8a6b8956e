/*
 * Keeps the quality button's background and click handler in step with a
 * LiveSingleFragmentViewModel. setViewModel, invalidateAll and the two observable listeners each
 * set a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, reads streamTypeBtn and, for one value, isLiveQuality4K, and picks one drawable.
 * It registers listeners on the observables it reads, so a later change marks a bit and schedules
 * another pass. Bits 0x1, 0x2, 0x4 and 0x8 record what changed; higher bits are set only inside
 * executeBindings to record which branch the stream value took.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarRightPadBtnQualityBindingImpl extends PlayerLayoutCtrlBarRightPadBtnQualityBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before the first
   * pass.
   */
  private long mDirtyFlags = -1;

  public PlayerLayoutCtrlBarRightPadBtnQualityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects two views, the root RelativeLayout at index 0 and the button at index
    // 1; no included layouts or id-only views are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PlayerLayoutCtrlBarRightPadBtnQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observable slots: slot 0 for streamTypeBtn and slot 1 for
    // isLiveQuality4K, matching the ids used by updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
        , (Button) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.qualityBtn.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the button gets a background even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls in both the 0xf and 0xc masks, so the next pass recomputes the background and
        // the click command.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit counts, including one set by a change that arrived after the last pass began.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids are ignored and reported false; a viewModel value of the wrong type throws
    // ClassCastException in the cast.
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
      // 0x4 falls in both the 0xf and 0xc masks, so a new model refreshes the background and the
      // click command.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match the updateRegistration calls in executeBindings; unknown slots report no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStreamTypeBtn((ObservableField<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelIsLiveQuality4K((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStreamTypeBtn(ObservableField<Integer> ViewModelStreamTypeBtn, int fieldId) {
    // Only a whole-object change marks the bit; any other property id returns false and schedules
    // nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsLiveQuality4K(ObservableBoolean ViewModelIsLiveQuality4K, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under one lock means a change arriving mid-pass sets fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveSingleFragmentViewModel viewModel = mViewModel;
    ObservableField<Integer> viewModelStreamTypeBtn = null;
    Integer viewModelStreamTypeBtnGet = null;
    int viewModelStreamTypeBtnGetValue = 0;
    boolean viewModelStreamTypeBtnGetEq255 = false;
    boolean viewModelStreamTypeBtnGetEq0 = false;
    boolean viewModelStreamTypeBtnGetEq1 = false;
    boolean viewModelStreamTypeBtnGetEq2 = false;
    BindingCommand viewModelQualityBtnClickCommand = null;
    Drawable qualityBtnDrawable = null;
    Drawable qualityBtnBackground = null;

    if ((dirtyFlags & 0xfL) != 0) {
        if (viewModel != null) {
          // read viewModel.streamTypeBtn
          viewModelStreamTypeBtn = viewModel.streamTypeBtn;
        }
        updateRegistration(0, viewModelStreamTypeBtn);

        if (viewModelStreamTypeBtn != null) {
          // read viewModel.streamTypeBtn.get()
          viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
        }

        // safeUnbox turns a null Integer, as when the model or field is null, into 0, so a missing
        // model takes the stream-0 path.
        viewModelStreamTypeBtnGetValue = safeUnbox(viewModelStreamTypeBtnGet);
        // 255 shows the auto drawable, other values are resolved below
        viewModelStreamTypeBtnGetEq255 = viewModelStreamTypeBtnGetValue == 255;
        // 0x20 marks the value 255 and 0x10 every other value; only 0x10 lets the 0, 1 and 2 tests
        // below run.
        if((dirtyFlags & 0xfL) != 0) {
          if(viewModelStreamTypeBtnGetEq255) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
        // read viewModel.qualityBtnClickCommand
        viewModelQualityBtnClickCommand = (((dirtyFlags & 0xcL) != 0) && (viewModel != null)) ? viewModel.qualityBtnClickCommand : null;
    }

    // Each block narrows the value one step: 0x10 tests for 0 (0x800) or not (0x400), 0x400 tests
    // for 1 (0x200) or not (0x100), 0x100 tests for 2 (0x2000) or not (0x1000).
    if ((dirtyFlags & 0x10L) != 0) {
        if (viewModel != null) {
          viewModelStreamTypeBtn = viewModel.streamTypeBtn;
        }
        updateRegistration(0, viewModelStreamTypeBtn);
        if (viewModelStreamTypeBtn != null) {
          viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
        }
        viewModelStreamTypeBtnGetValue = safeUnbox(viewModelStreamTypeBtnGet);
        viewModelStreamTypeBtnGetEq0 = viewModelStreamTypeBtnGetValue == 0;
        if((dirtyFlags & 0x10L) != 0) {
          if(viewModelStreamTypeBtnGetEq0) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
    }

    if ((dirtyFlags & 0x400L) != 0) {
        if (viewModel != null) {
          viewModelStreamTypeBtn = viewModel.streamTypeBtn;
        }
        updateRegistration(0, viewModelStreamTypeBtn);
        viewModelStreamTypeBtnGetValue = safeUnbox(viewModelStreamTypeBtn != null ? viewModelStreamTypeBtn.get() : viewModelStreamTypeBtnGet);
        viewModelStreamTypeBtnGetEq1 = viewModelStreamTypeBtnGetValue == 1;
        if((dirtyFlags & 0x400L) != 0) {
          if(viewModelStreamTypeBtnGetEq1) {
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x100L;
          }
        }
    }

    if ((dirtyFlags & 0x100L) != 0) {
        viewModelStreamTypeBtnGetEq2 = viewModelStreamTypeBtnGetValue == 2;
        if((dirtyFlags & 0x100L) != 0) {
          if(viewModelStreamTypeBtnGetEq2) {
                dirtyFlags |= 0x2000L;
          }
          else {
                dirtyFlags |= 0x1000L;
          }
        }
    }

    // Reached only for stream value 2, so isLiveQuality4K is registered and read only then; 0x80
    // and 0x40 record its true and false outcomes.
    if ((dirtyFlags & 0x2000L) != 0) {
        ObservableBoolean viewModelIsLiveQuality4K = null;
        if (viewModel != null) {
          // read viewModel.isLiveQuality4K
          viewModelIsLiveQuality4K = viewModel.isLiveQuality4K;
        }
        updateRegistration(1, viewModelIsLiveQuality4K);
        boolean viewModelIsLiveQuality4KGet = false;
        if (viewModelIsLiveQuality4K != null) {
          viewModelIsLiveQuality4KGet = viewModelIsLiveQuality4K.get();
        }
        if((dirtyFlags & 0x2000L) != 0) {
          dirtyFlags |= viewModelIsLiveQuality4KGet ? 0x80L : 0x40L;
        }
        // read viewModel.isLiveQuality4K ? video_btn_rate_landspace_4k : video_btn_landscape_superhd
        qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), viewModelIsLiveQuality4KGet ? R.drawable.video_btn_rate_landspace_4k : R.drawable.video_btn_landscape_superhd);
    }

    // These three blocks run in order and a later one can overwrite the drawable; a block whose
    // bit is absent sets it to null. For value 1: 0x100 absent gives null, 0x400 with Eq1 gives
    // the selected drawable, 0x10 with Eq0 false keeps it. For value 3 the 0x100 block picks
    // video_btn_rate_landscape and the rest keep it. For 255 all three bits are absent, leaving
    // null.
    if ((dirtyFlags & 0x100L) != 0) {
        if (!viewModelStreamTypeBtnGetEq2) {
          qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_landscape);
        }
    }
    else {
        qualityBtnDrawable = null;
    }
    if ((dirtyFlags & 0x400L) != 0) {
        if (viewModelStreamTypeBtnGetEq1) {
          qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_landscape_selected);
        }
    }
    else {
        qualityBtnDrawable = null;
    }
    if ((dirtyFlags & 0x10L) != 0) {
        if (viewModelStreamTypeBtnGetEq0) {
          qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_landscape);
        }
    }
    else {
        qualityBtnDrawable = null;
    }

    if ((dirtyFlags & 0xfL) != 0) {
        // 255 takes the auto drawable regardless of the chain above; every other value uses what
        // that chain left.
        qualityBtnBackground = viewModelStreamTypeBtnGetEq255 ? AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_landspace_auto) : qualityBtnDrawable;
    }

    if ((dirtyFlags & 0xfL) != 0) {
      ViewBindingAdapter.setBackground(this.qualityBtn, qualityBtnBackground);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // Guarded by 0xc, so the click binding is reapplied only when the model changes or
      // everything is invalidated.
      ViewAdapter.onClickCommand(this.qualityBtn, viewModelQualityBtnClickCommand, false);
    }
  }
}
