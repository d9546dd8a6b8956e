/*
 * Exposes the UID guide screen as a typed holder for a background image, two plain views named as
 * hidden corner areas, a nested title binding and a bindable view-model slot. Instances come only
 * from the static inflate and bind factories, which build a concrete subclass through the
 * data-binding library.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevResetViewModel;

public abstract class AddevActivityGuideUidBinding extends ViewDataBinding {

	@NonNull
	public final DetailTitleViewBinding detailTitle;

	/**
	 * The two corner fields are typed as plain View, so only base View methods are available
	 * without a cast.
	 */
	@NonNull
	public final View hiddenBottomRight;

	@NonNull
	public final View hiddenTopRight;

	@NonNull
	public final ImageView imageViewBg;

	/**
	 * Last value passed to setResetVM; null until set, and returned unchanged by getResetVM.
	 */
	@Bindable
	protected AddevResetViewModel mResetVM;

	/**
	 * Arguments are assigned to the fields by position, so the subclass must pass them in this
	 * order.
	 */
	public AddevActivityGuideUidBinding(Object _bindingComponent, View _root, int _localFieldCount,
			DetailTitleViewBinding detailTitle, View hiddenBottomRight, View hiddenTopRight,
			ImageView imageViewBg) {
		super(_bindingComponent, _root, _localFieldCount);
		this.detailTitle = detailTitle;
		this.hiddenBottomRight = hiddenBottomRight;
		this.hiddenTopRight = hiddenTopRight;
		this.imageViewBg = imageViewBg;
	}

	public abstract void setResetVM(@Nullable AddevResetViewModel resetVM);

	@Nullable
	public AddevResetViewModel getResetVM() {
		return mResetVM;
	}

	/**
	 * With attachToRoot false the parent gives only layout parameters; the root is not attached.
	 */
	@NonNull
	public static AddevActivityGuideUidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates with no parent, so no container layout parameters apply.
	 */
	@NonNull
	public static AddevActivityGuideUidBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Every public inflate path ends in these overloads, so the layout id here is the one used.
	 */
	@Deprecated
	@NonNull
	public static AddevActivityGuideUidBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (AddevActivityGuideUidBinding)inflateInternal(inflater, R.layout.addev_activity_guide_uid, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static AddevActivityGuideUidBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (AddevActivityGuideUidBinding)inflateInternal(inflater, R.layout.addev_activity_guide_uid, null, false, bindingComponent);
	}

	/**
	 * Wraps an existing view tree from this layout instead of inflating a new one.
	 */
	public static AddevActivityGuideUidBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AddevActivityGuideUidBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
		return (AddevActivityGuideUidBinding)bind(bindingComponent, root, R.layout.addev_activity_guide_uid);
	}
}
