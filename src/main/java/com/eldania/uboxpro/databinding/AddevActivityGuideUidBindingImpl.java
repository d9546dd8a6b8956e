package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.AddevResetViewModel;

public class AddevActivityGuideUidBindingImpl extends AddevActivityGuideUidBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(6);
		// Unlike the root-level includes elsewhere, this one sits inside slot 1, the inner
		// LinearLayout, and lands in slot 2.
		sIncludes.setIncludes(1,
			new String[] {"detail_title_view"},
			new int[] {2},
			new int[] {R.layout.detail_title_view});
		// Slot numbers must match the constructor's reads; for example, hiddenTopRight maps to
		// slot 4, which becomes the hiddenTopRight field.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(cn.sylato.device.R.id.imageViewBg, 3);
		sViewsWithIds.put(cn.sylato.device.R.id.hiddenTopRight, 4);
		sViewsWithIds.put(cn.sylato.device.R.id.hiddenBottomRight, 5);
	}
	@NonNull
	private final FrameLayout mboundView0;
	@NonNull
	private final LinearLayout mboundView1;

	public AddevActivityGuideUidBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	/**
	 * Binds the UID guide screen. mapBindings fills a 6-slot array: slot 0 is the root
	 * FrameLayout, slot 1 is an inner LinearLayout that holds the included title in slot 2, and
	 * slots 3 to 5 are the image and the two corner views. The private constructor casts those
	 * slots into the fields. A dirty mask records pending work, and executeBindings clears it and
	 * runs the title's bindings.
	 */
	private AddevActivityGuideUidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 means one observed local field, id 0, which is detailTitle in onFieldChange. Slots
		// 5 and 4 are passed in that order because the superclass takes hiddenBottomRight before
		// hiddenTopRight.
		super(bindingComponent, root, 1
			, (DetailTitleViewBinding) bindings[2]
			, (View) bindings[5]
			, (View) bindings[4]
			, (ImageView) bindings[3]
			);
		setContainedBinding(this.detailTitle);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		// Both container views are held privately and have their marker tags cleared, because no
		// public field exposes them.
		this.mboundView1 = (LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		setRootTag(root);
		// Called last because invalidateAll reaches into detailTitle, which is set only by the
		// super call.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x4 stays clear of the field bit 0x1 and keeps hasPendingBindings true until
				// executeBindings runs.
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
		// Any other id returns false, telling callers the variable is not part of this layout.
		if (BR.ResetVM == variableId) {
			setResetVM((AddevResetViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setResetVM(@Nullable AddevResetViewModel ResetVM) {
		// Only stores the reference; no dirty bit is set and no rebind is requested.
		this.mResetVM = ResetVM;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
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
		// Only a whole-object change (BR._all) sets bit 0x1; other field ids return false.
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
			// Cleared before the title executes, so a change raised during that run triggers a
			// further pass.
			mDirtyFlags = 0;
		}
		executeBindingsOn(detailTitle);
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
