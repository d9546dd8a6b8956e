/*
 * Concrete binding for activity_message_list that maps its views once, tracks pending work in a
 * dirty bit mask and runs the included detail_title binding along with itself. The constructor
 * builds a nine-slot array, passes the slots to the parent and registers detailTitle as local
 * field 0. It ends by calling invalidateAll to schedule the first pass. invalidateAll,
 * hasPendingBindings, onChangeDetailTitle and executeBindings share mDirtyFlags under a lock on
 * this object. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner also
 * forward to detailTitle.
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

public class ActivityMessageListBindingImpl extends ActivityMessageListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine entries to match the binding array. The include of detail_title sits in the root at
    // slot 0, and its binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {"detail_title"},
        new int[] {1},
        new int[] {R.layout.detail_title});
    // Ids go to slots 2 to 8. For example, R.id.message_pager is slot 8 and becomes messagePager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.system_notifications_tab, 2);
    sViewsWithIds.put(R.id.system_tab_unread, 3);
    sViewsWithIds.put(R.id.system_tab_indicator, 4);
    sViewsWithIds.put(R.id.device_activities_tab, 5);
    sViewsWithIds.put(R.id.activities_tab_unread, 6);
    sViewsWithIds.put(R.id.activities_tab_indicator, 7);
    sViewsWithIds.put(R.id.message_pager, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityMessageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root, the included title binding, then the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityMessageListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 1 reserves local field 0 for the title binding registered just below.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (DetailTitleBinding) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[3]
        );
    // Registers detailTitle as local field 0, so its changes reach onFieldChange.
    setContainedBinding(this.detailTitle);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag ties root to this binding after its mapping tag is cleared.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings covers this binding and the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x4, separate from the 0x1 bit that title changes set; any nonzero value counts
        // as pending.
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
    // A pending pass in the included title also makes this binding report pending work.
    if (detailTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 18 is accepted; any other id returns false.
    if (18 == variableId) {
      setViewModel((cn.sylato.home.viewmodel.MessageListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.sylato.home.viewmodel.MessageListViewModel ViewModel) {
    // Stores the reference returned by getViewModel.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The only observed local field is 0, the detailTitle binding.
    switch (localFieldId) {
      case 0 :
        return onChangeDetailTitle((DetailTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleBinding DetailTitle, int fieldId) {
    // Only field id 0 sets bit 0x1 and returns true; other field ids are ignored.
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
    // The included title gets the same lifecycle owner as this binding.
    detailTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the child pass, so changes flagged during it set bits again for
      // the next pass.
      mDirtyFlags = 0;
    }
    // executeBindingsOn children
    executeBindingsOn(detailTitle);
  }
}
