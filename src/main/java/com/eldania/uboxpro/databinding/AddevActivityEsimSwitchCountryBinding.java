/*
 * Exposes the eSIM country-switch screen as a typed holder. It carries the progress ring and text,
 * a detail line, retry and support controls, a nested title binding and a bindable view-model
 * slot. The static inflate and bind factories go through the data-binding library, which builds a
 * concrete subclass; that subclass assigns the fields and implements the setter.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.sim.AddeEsimSwitchCountryViewModel;

public abstract class AddevActivityEsimSwitchCountryBinding extends ViewDataBinding {

	/**
	 * All view fields are set once in the constructor and are final, so callers may cache them.
	 */
	@NonNull
	public final TextView contactSupport;

	@NonNull
	public final TextView detailText;

	@NonNull
	public final DetailTitleViewBinding detailTitle;

	@NonNull
	public final ProgressBar progressRing;

	@NonNull
	public final TextView progressText;

	@NonNull
	public final Button retryButton;

	/**
	 * Last view model given to setSwitchCountryVM; null until set, and returned unchanged by
	 * getSwitchCountryVM.
	 */
	@Bindable
	protected AddeEsimSwitchCountryViewModel mSwitchCountryVM;

	/**
	 * Arguments after _localFieldCount are matched by position to the fields, so the subclass must
	 * pass them in this order.
	 */
	public AddevActivityEsimSwitchCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView contactSupport, TextView detailText, DetailTitleViewBinding detailTitle,
			ProgressBar progressRing, TextView progressText, Button retryButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contactSupport = contactSupport;
		this.detailText = detailText;
		this.detailTitle = detailTitle;
		this.progressRing = progressRing;
		this.progressText = progressText;
		this.retryButton = retryButton;
	}

	public abstract void setSwitchCountryVM(@Nullable AddeEsimSwitchCountryViewModel switchCountryVM);

	@Nullable
	public AddeEsimSwitchCountryViewModel getSwitchCountryVM() {
		return mSwitchCountryVM;
	}

	/**
	 * With attachToRoot false the parent lends only layout parameters; the inflated root is not
	 * added to it.
	 */
	@NonNull
	public static AddevActivityEsimSwitchCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates with no parent, so no container layout parameters apply.
	 */
	@NonNull
	public static AddevActivityEsimSwitchCountryBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Both public inflate overloads end here, so this layout id governs every inflate path.
	 */
	@Deprecated
	@NonNull
	public static AddevActivityEsimSwitchCountryBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (AddevActivityEsimSwitchCountryBinding)inflateInternal(inflater, R.layout.addev_activity_esim_switch_country, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static AddevActivityEsimSwitchCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (AddevActivityEsimSwitchCountryBinding)inflateInternal(inflater, R.layout.addev_activity_esim_switch_country, null, false, bindingComponent);
	}

	/**
	 * Wraps a view tree already inflated from this layout rather than inflating anew.
	 */
	public static AddevActivityEsimSwitchCountryBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * The view must come from this layout, because resolution is keyed on its layout id.
	 */
	@Deprecated
	public static AddevActivityEsimSwitchCountryBinding bind(@NonNull View root,
			@Nullable Object bindingComponent) {
		return (AddevActivityEsimSwitchCountryBinding)bind(bindingComponent, root, R.layout.addev_activity_esim_switch_country);
	}
}
