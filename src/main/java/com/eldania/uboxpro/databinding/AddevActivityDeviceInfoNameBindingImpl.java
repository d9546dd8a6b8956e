/*
 * Binds the device-name screen. The static tables tell mapBindings where each view goes in a
 * 12-slot array: slot 0 is the root LinearLayout, slots 1 and 2 are the included title layouts,
 * and slots 3 to 11 are the id-bearing views. The constructor casts those slots into the
 * superclass fields. A dirty mask tracks pending work, and executeBindings only clears it and runs
 * the two included bindings.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.AddevInfoNameViewModel;

public class AddevActivityDeviceInfoNameBindingImpl extends AddevActivityDeviceInfoNameBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Sized 12 to match the count given to mapBindings. Both includes sit inside slot 0 and
		// land in slots 1 and 2, in the order listed.
		sIncludes = new ViewDataBinding.IncludedLayouts(12);
		sIncludes.setIncludes(0,
			new String[] {"detail_title_view", "addev_config_guide_title"},
			new int[] {1, 2},
			new int[] {R.layout.detail_title_view, cn.sylato.device.R.layout.addev_config_guide_title});
		// Each id maps to a fixed slot that the constructor reads back; for example, add_area_ll
		// maps to 7, which becomes addAreaLl.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(cn.sylato.device.R.id.device_name_ll, 3);
		sViewsWithIds.put(cn.sylato.device.R.id.icon_1, 4);
		sViewsWithIds.put(cn.sylato.device.R.id.device_name_et, 5);
		sViewsWithIds.put(cn.sylato.device.R.id.name_down, 6);
		sViewsWithIds.put(cn.sylato.device.R.id.add_area_ll, 7);
		sViewsWithIds.put(cn.sylato.device.R.id.icon_2, 8);
		sViewsWithIds.put(cn.sylato.device.R.id.add_area_tv, 9);
		sViewsWithIds.put(cn.sylato.device.R.id.name_down2, 10);
		sViewsWithIds.put(cn.sylato.device.R.id.add_btn, 11);
	}
	@NonNull
	private final LinearLayout mboundView0;

	public AddevActivityDeviceInfoNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}
	private AddevActivityDeviceInfoNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 is the number of observed local fields: id 0 is guideTitle and id 1 is
		// detailTitle, matching the cases in onFieldChange.
		super(bindingComponent, root, 2
			, (RelativeLayout) bindings[7]
			, (EditText) bindings[9]
			, (Button) bindings[11]
			, (DetailTitleViewBinding) bindings[1]
			, (EditText) bindings[5]
			, (RelativeLayout) bindings[3]
			, (AddevConfigGuideTitleViewBinding) bindings[2]
			, (ImageView) bindings[4]
			, (ImageView) bindings[8]
			, (ImageView) bindings[6]
			, (ImageView) bindings[10]
			);
		setContainedBinding(this.detailTitle);
		setContainedBinding(this.guideTitle);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Runs last because invalidateAll touches detailTitle and guideTitle, which are only
		// assigned by the super call.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x8 lies outside the field bits 0x1 and 0x2, so hasPendingBindings reports
				// true until executeBindings clears it.
				mDirtyFlags = 0x8L;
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
		// A pending change in either included title counts as pending for this binding too.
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
		// Any other id returns false, so callers can tell that the variable does not belong to
		// this layout.
		if (BR.AddCameraInfoVM == variableId) {
			setAddCameraInfoVM((AddevInfoNameViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setAddCameraInfoVM(@Nullable AddevInfoNameViewModel AddCameraInfoVM) {
		// Only stores the reference; no dirty bit is set and no rebind is requested.
		this.mAddCameraInfoVM = AddCameraInfoVM;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		detailTitle.setLifecycleOwner(lifecycleOwner);
		guideTitle.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
			case 1 :
				return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
		// Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id
		// is ignored.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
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
			// The mask is cleared before the includes run, so a change arriving during their
			// execution sets a fresh bit for the next pass.
			mDirtyFlags = 0;
		}
		executeBindingsOn(detailTitle);
		executeBindingsOn(guideTitle);
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
