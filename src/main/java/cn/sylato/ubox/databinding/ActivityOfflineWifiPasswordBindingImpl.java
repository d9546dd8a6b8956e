/*
 * Builds the offline Wi-Fi password binding from a four-slot array: the root LinearLayout in 0,
 * the detail title include in 1, the fragment container in 2 and the add button in 3. The
 * constructor passes slots 3, 1 and 2 to the parent. With one include there is one observed local
 * field, so mDirtyFlags uses 0x1 for the detail include and 4 for full invalidation. Invalidation,
 * pending checks, lifecycle owner and execution each also reach detailTitle.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.OfflineWifiPasswordViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

@SuppressWarnings("SpellCheckingInspection")
public class ActivityOfflineWifiPasswordBindingImpl extends ActivityOfflineWifiPasswordBinding {
  /**
   * Sized 4 to match mapBindings; entry 0 puts detail_title_view, under root slot 0, into slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Id-found views: fl_fragment_container goes to slot 2 and add_btn to slot 3.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 keeps the binding pending until the constructor's invalidateAll sets 4.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"detail_title_view"}, new int[] {1}, new int[] {R.layout.detail_title_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.sylato.device.R.id.fl_fragment_container, 2);
    sViewsWithIds.put(cn.sylato.device.R.id.add_btn, 3);
  }

  public ActivityOfflineWifiPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityOfflineWifiPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the observed local field count; the single id 0 is the detail include in onFieldChange.
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (DetailTitleViewBinding) bindings[1]
        , (FragmentContainerView) bindings[2]
        );
    // Links the include so its rebind requests are routed through this binding.
    setContainedBinding(this.detailTitle);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 4 is bit 2, just above the include bit 0x1; any nonzero value reads as pending.
        mDirtyFlags = 4L;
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
    // Reached only when the own mask is zero.
    if (detailTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.viewModel returns false; a value of the wrong type fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((OfflineWifiPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable OfflineWifiPasswordViewModel ViewModel) {
    // Stores the reference only, with no dirty bit and no rebind request.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so it observes with this binding's lifecycle.
    detailTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only id 0 exists here, so the detail include uses bit 0x1 rather than 0x2.
    switch (localFieldId) {
      case 0 :
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
    // Only BR._all marks the include dirty; other field ids return false.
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
    synchronized(this) {
      // Clears the mask before running the include, so a change raised during execution stays
      // pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(detailTitle);
  }
}
