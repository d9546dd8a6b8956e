/*
 * Declares the abstract data binding for the player_fragment_pet_guard_map layout. It holds final
 * references to each named view, a @Bindable PetGuardViewModel that subclasses assign, and static
 * factories that inflate or bind the layout through ViewDataBinding. A subclass builds the view
 * array with mapBindings, passes the views to the constructor in parameter order and implements
 * setViewModel. Callers get an instance from inflate or bind, attach a model with setViewModel and
 * read it back with getViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.view.PetMapControlsScrollView;
import cn.sylato.player.viewmodel.PetGuardViewModel;

public abstract class PlayerFragmentPetGuardMapBinding extends ViewDataBinding {

    /**
     * Typed as RelativeLayout and filled from the btn_live_video slot.
     */
    @NonNull
    public final RelativeLayout btnLiveVideo;

    /**
     * The only Button among the fields. executeBindings in the implementation attaches the model's
     * OnClickAntiLostModeBtn command to it.
     */
    @NonNull
    public final Button btnPetAntilostMode;

    @NonNull
    public final ImageView ivLiveVideoIcon;

    @NonNull
    public final ImageView ivLocationHere;

    @NonNull
    public final ImageView ivOrientation;

    @NonNull
    public final ImageView ivPetPowerSaveIcon;

    @NonNull
    public final ImageView ivPetSettingIcon;

    @NonNull
    public final ImageView ivPetSittingIcon;

    @NonNull
    public final ImageView ivPetTrackerIcon;

    @NonNull
    public final ImageView ivPetWalkingIcon;

    @NonNull
    public final RelativeLayout mapBtnRl;

    @NonNull
    public final ImageView mapImgBack;

    @NonNull
    public final LinearLayout rlLiveVideo;

    @NonNull
    public final LinearLayout rlPetModeSwitchView;

    @NonNull
    public final LinearLayout rlPetMoreModeView;

    /**
     * This field and the four RelativeLayouts after it get, in order, the model's
     * OnClickSittingPage, OnClickTracker, OnClickWalkingPage, OnClickPowerSave and OnClickSettings
     * commands.
     */
    @NonNull
    public final RelativeLayout rlPetSittingItem;

    @NonNull
    public final RelativeLayout rlPetWalkTrackerItem;

    @NonNull
    public final RelativeLayout rlPetWalkingItem;

    @NonNull
    public final RelativeLayout rvPetPowerSaveItem;

    @NonNull
    public final RelativeLayout rvPetSettingItem;

    /**
     * Uses the project's own PetMapControlsScrollView type, so the subclass must cast the
     * sv_pet_controls slot to exactly this class.
     */
    @NonNull
    public final PetMapControlsScrollView svPetControls;

    @NonNull
    public final TextView tvLiveVideoName;

    @NonNull
    public final TextView tvPetPowerSaveName;

    @NonNull
    public final TextView tvPetSettingName;

    @NonNull
    public final TextView tvPetSittingName;

    @NonNull
    public final TextView tvPetTrackerName;

    @NonNull
    public final TextView tvPetWalkingName;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTopTipLocationing;

    @Bindable
    protected PetGuardViewModel mViewModel;

    /**
     * Assigns each view to the field of the same name. Callers must keep this exact order, because
     * swapping two views of the same type, such as two ImageViews, still compiles but binds the
     * wrong views. _localFieldCount goes to ViewDataBinding as the number of observable fields the
     * binding tracks.
     */
    public PlayerFragmentPetGuardMapBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnLiveVideo,
                                               Button btnPetAntilostMode, ImageView ivLiveVideoIcon, ImageView ivLocationHere, ImageView ivOrientation,
                                               ImageView ivPetPowerSaveIcon, ImageView ivPetSettingIcon, ImageView ivPetSittingIcon,
                                               ImageView ivPetTrackerIcon, ImageView ivPetWalkingIcon, RelativeLayout mapBtnRl,
                                               ImageView mapImgBack,
                                               LinearLayout rlLiveVideo, LinearLayout rlPetModeSwitchView, LinearLayout rlPetMoreModeView,
                                               RelativeLayout rlPetSittingItem, RelativeLayout rlPetWalkTrackerItem, RelativeLayout rlPetWalkingItem,
                                               RelativeLayout rvPetPowerSaveItem, RelativeLayout rvPetSettingItem,
                                               PetMapControlsScrollView svPetControls, TextView tvLiveVideoName,
                                               TextView tvPetPowerSaveName, TextView tvPetSettingName, TextView tvPetSittingName, TextView tvPetTrackerName,
                                               TextView tvPetWalkingName, TextView tvTip, TextView tvTopTipLocationing) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLiveVideo = btnLiveVideo;
        this.btnPetAntilostMode = btnPetAntilostMode;
        this.ivLiveVideoIcon = ivLiveVideoIcon;
        this.ivLocationHere = ivLocationHere;
        this.ivOrientation = ivOrientation;
        this.ivPetPowerSaveIcon = ivPetPowerSaveIcon;
        this.ivPetSettingIcon = ivPetSettingIcon;
        this.ivPetSittingIcon = ivPetSittingIcon;
        this.ivPetTrackerIcon = ivPetTrackerIcon;
        this.ivPetWalkingIcon = ivPetWalkingIcon;
        this.mapBtnRl = mapBtnRl;
        this.mapImgBack = mapImgBack;
        this.rlLiveVideo = rlLiveVideo;
        this.rlPetModeSwitchView = rlPetModeSwitchView;
        this.rlPetMoreModeView = rlPetMoreModeView;
        this.rlPetSittingItem = rlPetSittingItem;
        this.rlPetWalkTrackerItem = rlPetWalkTrackerItem;
        this.rlPetWalkingItem = rlPetWalkingItem;
        this.rvPetPowerSaveItem = rvPetPowerSaveItem;
        this.rvPetSettingItem = rvPetSettingItem;
        this.svPetControls = svPetControls;
        this.tvLiveVideoName = tvLiveVideoName;
        this.tvPetPowerSaveName = tvPetPowerSaveName;
        this.tvPetSettingName = tvPetSettingName;
        this.tvPetSittingName = tvPetSittingName;
        this.tvPetTrackerName = tvPetTrackerName;
        this.tvPetWalkingName = tvPetWalkingName;
        this.tvTip = tvTip;
        this.tvTopTipLocationing = tvTopTipLocationing;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind. Click commands
     * reach the views only on the following executeBindings pass.
     */
    public abstract void setViewModel(@Nullable PetGuardViewModel viewModel);

    /**
     * Returns the model last stored by setViewModel, or null if none was set.
     */
    @Nullable
    public PetGuardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayerFragmentPetGuardMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component returned by DataBindingUtil.getDefaultComponent(); the overloads below
        // take it explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below, so the
     * caller must add the returned root to a view hierarchy.
     */
    @NonNull
    public static PlayerFragmentPetGuardMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that has already been inflated instead of inflating a new one, using the
     * default binding component.
     */
    public static PlayerFragmentPetGuardMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayerFragmentPetGuardMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.player_fragment_pet_guard_map and returns the binding
        // made for that layout. The generic return type lets it be returned as this class without
        // a cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_pet_guard_map, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PlayerFragmentPetGuardMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload, with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_pet_guard_map, null, false, component);
    }

    @Deprecated
    public static PlayerFragmentPetGuardMapBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with the layout id. The cast assumes that the binding
        // made for that layout is this class or a subclass.
        return (PlayerFragmentPetGuardMapBinding)bind(component, view, R.layout.player_fragment_pet_guard_map);
    }
}
