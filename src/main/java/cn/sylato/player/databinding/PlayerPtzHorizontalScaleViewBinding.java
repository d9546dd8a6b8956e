/*
 * Abstract data binding for the PTZ horizontal scale layout. It holds two zoom images, an
 * IndicatorSeekBar and the LinearLayout bar, plus a bindable LiveSingleFragmentViewModel that
 * subclasses assign. The static inflate and bind methods all route through ViewDataBinding with
 * this layout id, and the library creates the concrete subclass that calls this constructor with
 * the mapped views. The variants without a component argument pass
 * DataBindingUtil.getDefaultComponent(); the deprecated ones take the component explicitly.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.warkiz.widget.IndicatorSeekBar;

public abstract class PlayerPtzHorizontalScaleViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView focusZoominImg;

    @NonNull
    public final ImageView focusZoomoutImg;

    @NonNull
    public final IndicatorSeekBar indicatorSeekBarHorizontal;

    @NonNull
    public final LinearLayout playerLlPtzFragmentRightScaleBar;

    /**
     * Subclasses write this in setViewModel and getViewModel returns it; it stays null until a
     * view model is set.
     */
    @Bindable
    protected LiveSingleFragmentViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    public PlayerPtzHorizontalScaleViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull android.widget.ImageView focusZoominImg
        , @NonNull android.widget.ImageView focusZoomoutImg
        , @NonNull com.warkiz.widget.IndicatorSeekBar indicatorSeekBarHorizontal
        , @NonNull android.widget.LinearLayout playerLlPtzFragmentRightScaleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.focusZoominImg = focusZoominImg;
        this.focusZoomoutImg = focusZoomoutImg;
        this.indicatorSeekBarHorizontal = indicatorSeekBarHorizontal;
        this.playerLlPtzFragmentRightScaleBar = playerLlPtzFragmentRightScaleBar;
    }

    /**
     * Subclasses store the given value here; null is accepted.
     */
    public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

    @Nullable
    public LiveSingleFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id and returns the binding the library created for
        // it.
        return ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_ptz_horizontal_scale_view, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach set to false inflates the tree with no parent layout params.
        return ViewDataBinding.<PlayerPtzHorizontalScaleViewBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_ptz_horizontal_scale_view, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PlayerPtzHorizontalScaleViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind creates the binding for this layout id over the given view, which is then
        // cast to this type.
        return (PlayerPtzHorizontalScaleViewBinding)bind(component, view, cn.sylato.player.R.layout.player_ptz_horizontal_scale_view);
    }
}
