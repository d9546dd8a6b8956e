/*
 * Exposes the device-name entry screen as a typed view holder: each id-bearing view becomes a
 * final field, alongside two nested title bindings and a bindable view-model slot. Instances come
 * only from the static inflate and bind factories, which hand the layout to the data-binding
 * library; the library builds a concrete subclass, and that subclass fills the fields in its
 * constructor. The view-model setter is left abstract for that subclass.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevInfoNameViewModel;

public abstract class AddevActivityDeviceInfoNameBinding extends ViewDataBinding {

	/**
	 * Every view field below is assigned once in the constructor and never reassigned, so callers
	 * can keep references for the life of the binding.
	 */
	@NonNull
	public final RelativeLayout addAreaLl;

	@NonNull
	public final EditText addAreaTv;

	@NonNull
	public final Button addBtn;

	@NonNull
	public final DetailTitleViewBinding detailTitle;

	@NonNull
	public final EditText deviceNameEt;

	@NonNull
	public final RelativeLayout deviceNameLl;

	@NonNull
	public final AddevConfigGuideTitleViewBinding guideTitle;

	@NonNull
	public final ImageView icon1;

	@NonNull
	public final ImageView icon2;

	@NonNull
	public final ImageView nameDown;

	@NonNull
	public final ImageView nameDown2;

	/**
	 * Holds whatever was last passed to setAddCameraInfoVM and stays null until then;
	 * getAddCameraInfoVM returns it as stored.
	 */
	@Bindable
	protected AddevInfoNameViewModel mAddCameraInfoVM;

	/**
	 * _localFieldCount tells the base class how many observable sources to track. The remaining
	 * arguments are matched by position to the fields, so their order must agree with the subclass
	 * that calls this.
	 */
	public AddevActivityDeviceInfoNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
			RelativeLayout addAreaLl, EditText addAreaTv, Button addBtn,
			DetailTitleViewBinding detailTitle, EditText deviceNameEt, RelativeLayout deviceNameLl,
			AddevConfigGuideTitleViewBinding guideTitle, ImageView icon1, ImageView icon2,
			ImageView nameDown, ImageView nameDown2) {
		super(_bindingComponent, _root, _localFieldCount);
		this.addAreaLl = addAreaLl;
		this.addAreaTv = addAreaTv;
		this.addBtn = addBtn;
		this.detailTitle = detailTitle;
		this.deviceNameEt = deviceNameEt;
		this.deviceNameLl = deviceNameLl;
		this.guideTitle = guideTitle;
		this.icon1 = icon1;
		this.icon2 = icon2;
		this.nameDown = nameDown;
		this.nameDown2 = nameDown2;
	}

	/**
	 * Declared abstract so the concrete subclass decides what storing the view model does.
	 */
	public abstract void setAddCameraInfoVM(@Nullable AddevInfoNameViewModel addCameraInfoVM);

	@Nullable
	public AddevInfoNameViewModel getAddCameraInfoVM() {
		return mAddCameraInfoVM;
	}

	/**
	 * With attachToRoot false the parent only supplies layout parameters and the new root is not
	 * added to it.
	 */
	@NonNull
	public static AddevActivityDeviceInfoNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates with no parent, so the root gets no layout parameters from a container.
	 */
	@NonNull
	public static AddevActivityDeviceInfoNameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * The public overloads delegate to these two, so the layout id here is the one every inflate
	 * path uses.
	 */
	@Deprecated
	@NonNull
	public static AddevActivityDeviceInfoNameBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (AddevActivityDeviceInfoNameBinding)inflateInternal(inflater, R.layout.addev_activity_device_info_name, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static AddevActivityDeviceInfoNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (AddevActivityDeviceInfoNameBinding)inflateInternal(inflater, R.layout.addev_activity_device_info_name, null, false, bindingComponent);
	}

	/**
	 * Wraps a view tree already inflated from this layout instead of inflating a new one.
	 */
	public static AddevActivityDeviceInfoNameBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Resolves the binding through the base class using this layout's id, so the view passed in
	 * must come from that layout.
	 */
	@Deprecated
	public static AddevActivityDeviceInfoNameBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
		return (AddevActivityDeviceInfoNameBinding)bind(bindingComponent, root, R.layout.addev_activity_device_info_name);
	}
}
