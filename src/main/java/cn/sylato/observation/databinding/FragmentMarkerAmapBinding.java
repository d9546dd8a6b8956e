/*
 * Declares the binding for the AMap marker fragment layout. The bind and inflate overloads pass
 * R.layout.fragment_marker_amap to ViewDataBinding and cast the result. The returned object
 * exposes the MapView and a MarkerMapViewModel variable. The concrete setViewModel stores the view
 * model in mViewModel and getViewModel reads it back, while the MapView reference is fixed at
 * construction.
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

import com.amap.api.maps.MapView;

public abstract class FragmentMarkerAmapBinding extends ViewDataBinding {

    public static FragmentMarkerAmapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMarkerAmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMarkerAmapBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Intended for a view inflated from fragment_marker_amap, since the result is cast to this
        // type.
        return (FragmentMarkerAmapBinding)ViewDataBinding.bind(component, view, R.layout.fragment_marker_amap);
    }

    @Deprecated
    @NonNull
    public static FragmentMarkerAmapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMarkerAmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_marker_amap, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMarkerAmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMarkerAmapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null root and attachToRoot false, so the caller attaches getRoot() itself.
        return (FragmentMarkerAmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_marker_amap, null, false, component);
    }

    /**
     * The only view in the layout with an id. It is passed in by the subclass from slot 1.
     */
    @NonNull
    public final MapView mapMarker;

    @Bindable
    protected MarkerMapViewModel mViewModel;

    public FragmentMarkerAmapBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MapView mapMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapMarker = mapMarker;
    }

    /**
     * Left abstract so the concrete class decides how storing the view model interacts with
     * rebinding.
     */
    public abstract void setViewModel(@Nullable MarkerMapViewModel viewModel);

    @Nullable
    public MarkerMapViewModel getViewModel() {
        return mViewModel;
    }
}
