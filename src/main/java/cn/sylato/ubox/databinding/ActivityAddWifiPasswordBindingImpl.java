/*
 * Builds the Wi-Fi password binding from a view tree using a seven-slot array from mapBindings.
 * The constructor passes slots 2 to 6 to the parent's fields and keeps the two LinearLayouts in
 * slots 0 and 1. The detail title include sits directly under the root, while the guide title
 * include sits inside the inner layout in slot 1. mDirtyFlags uses 0x1 for the guide include, 0x2
 * for the detail include and 8 for full invalidation. Invalidate, pending, lifecycle and execute
 * calls all forward to both includes.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.AddevWifiPasswordViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

@SuppressWarnings("SpellCheckingInspection")
public class ActivityAddWifiPasswordBindingImpl extends ActivityAddWifiPasswordBinding {
  /**
   * Sized 7 like the mapBindings call; the first argument of each setIncludes is the parent slot,
   * 0 for the detail include and 1 for the guide include.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots for views found by id: wifi_form_scroll 4, fl_fragment_container 5, add_btn 6.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit, so nothing reads as clean before the constructor's invalidateAll sets 8.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"detail_title_view"}, new int[] {2}, new int[] {R.layout.detail_title_view});
    sIncludes.setIncludes(1, new String[] {"addev_config_guide_title"}, new int[] {3}, new int[] {cn.sylato.device.R.layout.addev_config_guide_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.sylato.device.R.id.wifi_form_scroll, 4);
    sViewsWithIds.put(cn.sylato.device.R.id.fl_fragment_container, 5);
    sViewsWithIds.put(cn.sylato.device.R.id.add_btn, 6);
  }

  public ActivityAddWifiPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot layout: 0 root, 1 inner layout, 2 detail include, 3 guide include, 4 scroll view, 5
    // fragment container, 6 button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAddWifiPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the parent's parameter order 6, 2, 5, 3, 4; the 2 is the observed local
    // field count handled in onFieldChange.
    super(bindingComponent, root, 2
        , (Button) bindings[6]
        , (DetailTitleViewBinding) bindings[2]
        , (FragmentContainerView) bindings[5]
        , (AddevConfigGuideTitleViewBinding) bindings[3]
        , (ScrollView) bindings[4]
        );
    // Links both includes to this binding, so their rebind requests pass through it.
    setContainedBinding(this.detailTitle);
    setContainedBinding(this.guideTitle);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 1 is kept only to clear the tag mapBindings used to find it; nothing else in this class
    // reads it.
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 8 is bit 3, above the two include bits; hasPendingBindings treats any nonzero mask as
        // pending.
        mDirtyFlags = 8L;
    }
    detailTitle.invalidateAll();
    guideTitle.invalidateAll();
    // Both includes are invalidated before scheduling, so one executeBindings pass refreshes all
    // three.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when the own mask is zero; one pending include is enough to return true.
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
    // Accepts only BR.AddWifiPasswordVM; another id returns false and a value of another type
    // fails the cast.
    if (BR.AddWifiPasswordVM == variableId) {
      setAddWifiPasswordVM((AddevWifiPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAddWifiPasswordVM(@Nullable AddevWifiPasswordViewModel AddWifiPasswordVM) {
    // Stores the reference only, with no dirty bit and no rebind request.
    this.mAddWifiPasswordVM = AddWifiPasswordVM;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The includes get the same owner, so they observe with the same lifecycle as this binding.
    detailTitle.setLifecycleOwner(lifecycleOwner);
    guideTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is guideTitle and 1 is detailTitle; unknown ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
      case 1 :
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
    // Only BR._all sets bit 0x1; other field ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
    // Same rule for the detail include, with bit 0x2.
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
      // Clears the mask before running the includes, so changes raised during execution stay
      // pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(detailTitle);
    executeBindingsOn(guideTitle);
  }
}
