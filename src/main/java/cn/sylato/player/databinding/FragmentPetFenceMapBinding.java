/*
 * Declares the data-binding contract for the fence map layout. It holds a nullable view model that
 * subclasses store through setViewModel, and it offers static factories that inflate
 * R.layout.fragment_pet_fence_map or bind an existing view. Each shorter factory passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload that takes an explicit component.
 * Those overloads hand the work to ViewDataBinding's inflateInternal or bind, which choose the
 * concrete binding class for the layout.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;

public abstract class FragmentPetFenceMapBinding extends ViewDataBinding {
    @Bindable
    protected PetFenceSheetFragmentViewModel mViewModel;

    public FragmentPetFenceMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PetFenceSheetFragmentViewModel viewModel);

    @Nullable
    public PetFenceSheetFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPetFenceMapBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil.getDefaultComponent() returns as the default for this inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPetFenceMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPetFenceMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPetFenceMapBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params and becomes the parent only when attachToRoot is true,
        // following the usual LayoutInflater rules.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pet_fence_map, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPetFenceMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pet_fence_map, null, false, component);
    }

    @Deprecated
    public static FragmentPetFenceMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The generic bind returns a ViewDataBinding chosen by the layout ID, and the result is
        // cast down to this type.
        return (FragmentPetFenceMapBinding) bind(component, view, R.layout.fragment_pet_fence_map);
    }
}
