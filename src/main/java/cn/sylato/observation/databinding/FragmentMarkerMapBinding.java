/*
 * Declares the binding for the marker map fragment layout, which has no child views with ids. It
 * offers only bind and inflate entry points for R.layout.fragment_marker_map, plus a
 * MarkerMapViewModel variable. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete setViewModel writes the view model and
 * getViewModel reads it.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.observation.R;
import cn.sylato.observation.viewmodel.MarkerMapViewModel;

public abstract class FragmentMarkerMapBinding extends ViewDataBinding {

    public static FragmentMarkerMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMarkerMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMarkerMapBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Expects a view inflated from fragment_marker_map, since the result is cast to this type.
        return (FragmentMarkerMapBinding)ViewDataBinding.bind(component, view, R.layout.fragment_marker_map);
    }

    @Deprecated
    @NonNull
    public static FragmentMarkerMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMarkerMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_marker_map, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMarkerMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMarkerMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, leaving attachment to the caller.
        return (FragmentMarkerMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_marker_map, null, false, component);
    }

    @Bindable
    protected MarkerMapViewModel mViewModel;

    /**
     * Takes no view arguments because the layout names no views; the base class keeps only the
     * root.
     */
    public FragmentMarkerMapBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Left abstract so the concrete class decides whether storing the value triggers a rebind.
     */
    public abstract void setViewModel(@Nullable MarkerMapViewModel viewModel);

    /**
     * Returns the last value passed to setViewModel, or null if it was never called.
     */
    @Nullable
    public MarkerMapViewModel getViewModel() {
        return mViewModel;
    }
}
