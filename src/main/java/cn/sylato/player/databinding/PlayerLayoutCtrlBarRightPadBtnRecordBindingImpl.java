/*
 * Binds the record button's click command from a LiveSingleFragmentViewModel. setViewModel sets
 * bit 0x1, invalidateAll sets 0x2, and either one requests a rebind. executeBindings then takes
 * and clears the bits under the lock and passes recBtnClickCommand, or null when no model is set,
 * to the click adapter. No observable fields are watched, so only a new model or a full invalidate
 * refreshes the button.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarRightPadBtnRecordBindingImpl extends PlayerLayoutCtrlBarRightPadBtnRecordBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Starts with all bits set; the constructor's invalidateAll resets it to 0x2.
   */
  private long mDirtyFlags = -1;

  public PlayerLayoutCtrlBarRightPadBtnRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped, the root RelativeLayout at index 0 and the button at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PlayerLayoutCtrlBarRightPadBtnRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is why onFieldChange has nothing to handle and always returns
    // false.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recBtn.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate bit, so the constructor's first pass binds the click command
        // even with no model.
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
    // Other ids are reported false; a viewModel of the wrong type throws ClassCastException in the
    // cast.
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing inside the lock keeps a model set during the pass for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveSingleFragmentViewModel viewModel = mViewModel;
    BindingCommand viewModelRecBtnClickCommand = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
          // read viewModel.recBtnClickCommand
          viewModelRecBtnClickCommand = viewModel.recBtnClickCommand;
        }
    }
    // Either bit passes the 0x3 mask, so a null model still reaches the adapter with a null
    // command.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.onClickCommand(this.recBtn, viewModelRecBtnClickCommand, false);
    }
  }
}
