/*
 * Keeps the time-setting screen's views in step with DeviceSettingTimeViewModel through dirty bits
 * in mDirtyFlags. The constructor maps the inflated tree into a seven-slot array, picks out the
 * views and calls invalidateAll. setViewModel and the onChange handlers set bits and a rebind is
 * requested; executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Two ObservableField<Integer> visibility fields are observed under local ids 0 and
 * 2, and the included title binding also receives this class's invalidation, lifecycle owner and
 * pending-binding checks.
 */
package cn.sylato.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.DeviceSettingTimeViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingTimeBindingImpl extends ActivitySettingTimeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots; slot 0, the root, includes detail_title_view, and that layout's binding
    // is placed in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {5},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
    // The relative layout carries an id but no expressions, so it is located by id and put in slot
    // 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.sylato.settings.R.id.setting_reversal_center_layout, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final LinearLayout mboundView3;
  @NonNull
  private final TextView mboundView4;

  public ActivitySettingTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the array that the casts below read: 0 root, 1 and 3 linear layouts, 2
    // list view, 4 text view, 5 title binding, 6 relative layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivitySettingTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 matches the ids 0 to 2 that onFieldChange handles.
    super(bindingComponent, root, 3
      , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[5]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.ListView) bindings[2]
      );
    // Registers the included binding as a child of this one, so changes in it are reported back
    // here.
    setContainedBinding(this.detailTitle);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tags that mapBindings used to find each view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.settingSelectList.setTag(null);
    setRootTag(root);
    // Schedules the first full binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside every mask that executeBindings tests (0x18, 0x19, 0x1c), so the next
        // pass re-reads every view model value.
        mDirtyFlags = 0x10L;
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
    // Pending work in the included title binding also counts as pending here.
    if (detailTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BR.viewModel is accepted; any other id returns false and changes nothing.
    boolean variableSet = true;
    if (cn.sylato.settings.BR.viewModel == variableId) {
      setViewModel((DeviceSettingTimeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DeviceSettingTimeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 lies in masks 0x18, 0x19 and 0x1c, so a new model, including null, refreshes both
      // commands and both visibilities.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(cn.sylato.settings.BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included title binding follows the same lifecycle.
    detailTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 2 match the updateRegistration calls in executeBindings; id 1 is the included
    // title binding.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSyncTimeVisibility((ObservableField<Integer>) object, fieldId);
      case 1 :
        return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
      case 2 :
        return onChangeViewModelTimeFormatVisibility((ObservableField<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSyncTimeVisibility(ObservableField<Integer> ViewModelSyncTimeVisibility, int fieldId) {
    // Only a whole-object change (BR._all, which ObservableField.set sends) marks the bit; any
    // other property id returns false.
    if (fieldId == cn.sylato.settings.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
    if (fieldId == cn.sylato.settings.BR._all) {
      synchronized(this) {
        // Bit 0x2 appears in no mask tested by executeBindings; the title is refreshed through
        // executeBindingsOn instead.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTimeFormatVisibility(ObservableField<Integer> ViewModelTimeFormatVisibility, int fieldId) {
    if (fieldId == cn.sylato.settings.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a change made during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelSyncTimeVisibilityInt0 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt = 0;
    androidx.databinding.ObservableField<java.lang.Integer> viewModelTimeFormatVisibility = null;
    androidx.databinding.ObservableField<java.lang.Integer> viewModelSyncTimeVisibility = null;
    cn.sylato.mvvm.binding.command.BindingCommand<java.lang.Integer> viewModelTimeFormatListOnItemClickCommand = null;
    java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelSyncTimeVisibilityInt = null;
    cn.sylato.mvvm.binding.command.BindingCommand viewModelSyncTimeOnClickCommand = null;
    java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt1 = null;
    cn.sylato.device.DeviceSettingTimeViewModel viewModel = mViewModel;

    // 0x1d is the union of the three inner masks, so all reads are skipped when only 0x2 is set.
    if ((dirtyFlags & 0x1dL) != 0) {


      // Commands are re-read only for a new model or a full invalidation; with a null model both
      // stay null.
      if ((dirtyFlags & 0x18L) != 0) {

            if (viewModel != null) {
              // read viewModel.timeFormatListOnItemClickCommand
              viewModelTimeFormatListOnItemClickCommand = viewModel.timeFormatListOnItemClickCommand;
              // read viewModel.syncTimeOnClickCommand
              viewModelSyncTimeOnClickCommand = viewModel.syncTimeOnClickCommand;
            }
      }
      if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.syncTimeVisibility
              viewModelSyncTimeVisibility = viewModel.syncTimeVisibility;
            }
            // Registers local id 0 on the current field so its later set() calls reach
            // onFieldChange; this call also runs when the field is null.
            updateRegistration(0, viewModelSyncTimeVisibility);


            if (viewModelSyncTimeVisibility != null) {
              // read viewModel.syncTimeVisibility.get()
              androidxDatabindingViewDataBindingSafeUnboxViewModelSyncTimeVisibilityInt = viewModelSyncTimeVisibility.get();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.syncTimeVisibility.get())
            viewModelSyncTimeVisibilityInt0 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelSyncTimeVisibilityInt);
      }
      if ((dirtyFlags & 0x1cL) != 0) {

            if (viewModel != null) {
              // read viewModel.timeFormatVisibility
              viewModelTimeFormatVisibility = viewModel.timeFormatVisibility;
            }
            updateRegistration(2, viewModelTimeFormatVisibility);


            if (viewModelTimeFormatVisibility != null) {
              // read viewModel.timeFormatVisibility.get()
              androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt1 = viewModelTimeFormatVisibility.get();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.timeFormatVisibility.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt1);
      }
    }
    // A change to timeFormatVisibility alone (0x4) reaches only this branch, and a change to
    // syncTimeVisibility alone (0x1) reaches only the next one.
    if ((dirtyFlags & 0x1cL) != 0) {

      this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTimeFormatVisibilityInt);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.mboundView3.setVisibility(viewModelSyncTimeVisibilityInt0);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      // Hooks the text view's click and the list's item click to the model's commands.
      cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelSyncTimeOnClickCommand, false);
      cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter.onItemClickCommand(this.settingSelectList, viewModelTimeFormatListOnItemClickCommand);
    }
    // Runs the included title binding's pending bindings after this layout's own.
    executeBindingsOn(detailTitle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.syncTimeVisibility
      flag 1 (0x2L): detailTitle
      flag 2 (0x4L): viewModel.timeFormatVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
