/*
 * Builds the relay Wi-Fi setup binding from a view tree. mapBindings fills a four-slot array: slot
 * 0 is the root LinearLayout, slot 1 the detail title include, slot 2 the guide title include, and
 * slot 3 the fragment container. Change state lives in the mDirtyFlags bit mask, where 0x1 marks
 * the guide include, 0x2 the detail include, and 8 is the full-invalidation value. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach both includes, so the
 * three bindings refresh together.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivityAddRelayWifiMainBindingImpl extends ActivityAddRelayWifiMainBinding {
  /**
   * Sized 4 to match the slot count given to mapBindings; entry 0 says root slot 0 holds
   * detail_title_view in slot 1 and addev_config_guide_title in slot 2.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Lists views found by id instead of by binding tag: fl_fragment_container goes to slot 3.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit, so the binding reads as pending until the constructor's invalidateAll
   * replaces it with 8.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"detail_title_view", "addev_config_guide_title"}, new int[] {1, 2}, new int[] {R.layout.detail_title_view,  cn.sylato.device.R.layout.addev_config_guide_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.sylato.device.R.id.fl_fragment_container, 3);
  }

  public ActivityAddRelayWifiMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityAddRelayWifiMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange; slots are
    // cast in the parent's parameter order (1, 3, 2), not slot order.
    super(bindingComponent, root, 2
        , (DetailTitleViewBinding) bindings[1]
        , (FragmentContainerView) bindings[3]
        , (AddevConfigGuideTitleViewBinding) bindings[2]
        );
    // Links each include to this binding, so a rebind an include requests is routed through this
    // one.
    setContainedBinding(this.detailTitle);
    setContainedBinding(this.guideTitle);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag mapBindings used to locate the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 8 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the instance lock because onChangeGuideTitle and onChangeDetailTitle OR
        // bits in under the same lock.
        mDirtyFlags = 8L;
    }
    detailTitle.invalidateAll();
    guideTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked only once the own mask is zero; any one pending include makes the whole binding
    // pending.
    if (detailTitle.hasPendingBindings()) {
      return true;
    }
    if (guideTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.viewModel returns false; a value of another type fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((AddevRelayWifiSetupViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AddevRelayWifiSetupViewModel ViewModel) {
    // Stores the reference only; no dirty bit is set and no rebind is requested here.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    detailTitle.setLifecycleOwner(lifecycleOwner);
    guideTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is guideTitle and 1 is detailTitle; any other id returns false, recording no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
      case 1 :
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1; field-specific ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
    // Same rule as the guide include, but with bit 0x2.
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
    synchronized(this) {
      // The mask is cleared before the includes run, so a change that arrives during their
      // execution sets bits again and is left pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(detailTitle);
    executeBindingsOn(guideTitle);
  }
}
