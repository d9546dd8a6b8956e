/*
 * Binds the eSIM country-switch screen. mapBindings fills a 7-slot array: slot 0 is the root
 * LinearLayout, slot 1 is the included title, and slots 2 to 6 are the id-bearing views, which the
 * constructor casts into the superclass fields. A dirty mask records pending work. The single
 * included title is the only observed source, and executeBindings clears the mask and runs that
 * title's bindings.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.sim.AddeEsimSwitchCountryViewModel;

public class AddevActivityEsimSwitchCountryBindingImpl extends AddevActivityEsimSwitchCountryBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Seven slots match the count given to mapBindings; the one include sits inside slot 0 and
		// lands in slot 1.
		sIncludes = new ViewDataBinding.IncludedLayouts(7);
		sIncludes.setIncludes(0,
			new String[] {"detail_title_view"},
			new int[] {1},
			new int[] {R.layout.detail_title_view});
		// The slot numbers here must equal the indexes read in the constructor, e.g. retry_button
		// goes to slot 5, which becomes retryButton.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(cn.sylato.device.R.id.progress_ring, 2);
		sViewsWithIds.put(cn.sylato.device.R.id.progress_text, 3);
		sViewsWithIds.put(cn.sylato.device.R.id.detail_text, 4);
		sViewsWithIds.put(cn.sylato.device.R.id.retry_button, 5);
		sViewsWithIds.put(cn.sylato.device.R.id.contact_support, 6);
	}
	@NonNull
	private final LinearLayout mboundView0;

	public AddevActivityEsimSwitchCountryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	private AddevActivityEsimSwitchCountryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 means one observed local field, id 0, which is detailTitle in onFieldChange.
		super(bindingComponent, root, 1
			, (TextView) bindings[6]
			, (TextView) bindings[4]
			, (DetailTitleViewBinding) bindings[1]
			, (ProgressBar) bindings[2]
			, (TextView) bindings[3]
			, (Button) bindings[5]
			);
		// Links the included title to this binding so that its changes come back through
		// onFieldChange.
		setContainedBinding(this.detailTitle);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Last step, because invalidateAll calls into detailTitle, which is set by the super call
		// above.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x4 differs from the field bit 0x1 and keeps hasPendingBindings true until
				// the next executeBindings.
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
		if (detailTitle.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Returns false for any other id so callers know the variable is foreign to this layout.
		if (BR.SwitchCountryVM == variableId) {
			setSwitchCountryVM((AddeEsimSwitchCountryViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setSwitchCountryVM(@Nullable AddeEsimSwitchCountryViewModel SwitchCountryVM) {
		// Stores the reference only; no dirty bit is set and no rebind is requested.
		this.mSwitchCountryVM = SwitchCountryVM;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Forwarded so the included title observes with the same owner as this binding.
		detailTitle.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
		// Only a whole-object change (BR._all) sets bit 0x1; any other field id is ignored and
		// returns false.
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
			// Cleared before the title executes, so a change raised during that run sets a fresh
			// bit for another pass.
			mDirtyFlags = 0;
		}
		executeBindingsOn(detailTitle);
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
