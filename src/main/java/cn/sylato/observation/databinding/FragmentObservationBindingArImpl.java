/*
 * Binds the observation screen's layout to an ObservationViewModel. It holds the layout's views,
 * watches eight observable values on the view model, and turns their current state into
 * backgrounds, visibilities, a rotation and click handlers. Every change source only sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes just the views whose bits are set. Clicks on three map-type rows come back
 * through _internalCallbackOnClick, which passes the row's number to the view model.
 */
package cn.sylato.observation.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.observation.BR;
import cn.sylato.observation.R;
import cn.sylato.observation.viewmodel.ObservationViewModel;

/**
 * Implements the callback Listener so that the three OnClickListener objects built in the
 * constructor can send clicks, each tagged with its own id, to _internalCallbackOnClick.
 */
public class FragmentObservationBindingArImpl extends FragmentObservationBinding implements cn.sylato.observation.generated.callback.OnClickListener.Listener {

    /**
     * The layout binds no included sub-layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has no binding expression to its slot in the bindings array,
     * slots 25 through 58. Slots 0 to 24 hold the 25 views whose tags the constructor resets. The
     * array size 59 passed to mapBindings is one past the highest slot here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_fragment_map_container, 25);
        sViewsWithIds.put(R.id.rl_top_title_bar, 26);
        sViewsWithIds.put(R.id.tv_hunter_name, 27);
        sViewsWithIds.put(R.id.iv_name_down, 28);
        sViewsWithIds.put(R.id.tv_hunter_addr, 29);
        sViewsWithIds.put(R.id.rl_top_tips_weather, 30);
        sViewsWithIds.put(R.id.tv_weather_mainly, 31);
        sViewsWithIds.put(R.id.iv_weather_cloud, 32);
        sViewsWithIds.put(R.id.tv_weather_mainly_tips, 33);
        sViewsWithIds.put(R.id.ll_weather_detail_layout, 34);
        sViewsWithIds.put(R.id.tv_weather_wind_title, 35);
        sViewsWithIds.put(R.id.tv_weather_wind_value, 36);
        sViewsWithIds.put(R.id.tv_weather_precipition_title, 37);
        sViewsWithIds.put(R.id.tv_weather_precipition_value, 38);
        sViewsWithIds.put(R.id.tv_weather_animal_title, 39);
        sViewsWithIds.put(R.id.tv_weather_animal_value, 40);
        sViewsWithIds.put(R.id.rl_pet_more_mode_view, 41);
        sViewsWithIds.put(R.id.iv_hunter_location_here, 42);
        sViewsWithIds.put(R.id.tv_label_name, 43);
        sViewsWithIds.put(R.id.tv_pig_tips, 44);
        sViewsWithIds.put(R.id.iv_pig_open, 45);
        sViewsWithIds.put(R.id.headRecyclerView, 46);
        sViewsWithIds.put(R.id.rl_photo_position, 47);
        sViewsWithIds.put(R.id.iv_map_type_night, 48);
        sViewsWithIds.put(R.id.ll_sheet_display_view, 49);
        sViewsWithIds.put(R.id.navigation_camera_ic, 50);
        sViewsWithIds.put(R.id.navigation_location_distance, 51);
        sViewsWithIds.put(R.id.navigation_device_signal, 52);
        sViewsWithIds.put(R.id.battery_electric_ic, 53);
        sViewsWithIds.put(R.id.device_battery_pb, 54);
        sViewsWithIds.put(R.id.device_battery_num, 55);
        sViewsWithIds.put(R.id.navigation_location_address, 56);
        sViewsWithIds.put(R.id.navigation_btn, 57);
        sViewsWithIds.put(R.id.navigation_change_device_location, 58);
    }
    /**
     * Views used only by this binding, with no field on the parent type. The digits in each name
     * match its slot in the bindings array, so mboundView11 comes from bindings[11].
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.ImageView mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final android.widget.ImageView mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.ImageView mboundView24;
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Fixed click listeners for the three map-type rows. They carry ids 2, 1 and 3 in that order,
     * and _internalCallbackOnClick switches on those ids. executeBindings attaches them only under
     * the full-refresh bit.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks root and fills a 59-slot array of views, using sViewsWithIds for slots 25
     * and up, then hands the array to the private constructor.
     */
    public FragmentObservationBindingArImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private FragmentObservationBindingArImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable registration slots, matching the localFieldId cases 0
        // to 7 in onFieldChange. Each cast below takes a view from one slot, so a slot number here
        // must agree with sViewsWithIds and with the layout.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ProgressBar) bindings[54]
            , (android.widget.FrameLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[51]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            );
        // Resets the tag to null on each of the 25 views taken from slots 0 to 24 once it is
        // stored.
        this.ivDisplayMarkers.setTag(null);
        this.ivDisplayWeather.setTag(null);
        this.ivHunterEditHead.setTag(null);
        this.ivHunterMapType.setTag(null);
        this.ivHunterOrientation.setTag(null);
        this.llSheetMapTypeSelView.setTag(null);
        this.llSheetNavigationView.setTag(null);
        this.llWeatherMainLayout.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView24 = (android.widget.ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.rlSheetHeaderSellectView.setTag(null);
        this.rootLayout.setTag(null);
        this.tvApply.setTag(null);
        this.tvDelete.setTag(null);
        this.tvWeatherMore.setTag(null);
        // Tags the root view with this binding, which lets the binding be found again from its
        // root.
        setRootTag(root);
        // listeners
        mCallback7 = new cn.sylato.observation.generated.callback.OnClickListener(this, 2);
        mCallback5 = new cn.sylato.observation.generated.callback.OnClickListener(this, 1);
        mCallback9 = new cn.sylato.observation.generated.callback.OnClickListener(this, 3);
        // This call must come after the callbacks exist. It sets only the full-refresh bit and
        // schedules a pass, and that pass's 0x200 branch attaches mCallback5, mCallback7 and
        // mCallback9 to the rows.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with the full-refresh bit 0x200 rather than ORing it in. Every mask
     * in executeBindings includes 0x200 (0x301, 0x302 and so on), so the next pass recomputes
     * every value and also reattaches the row listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is still waiting for executeBindings. It reads under the same
     * lock the setters and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. A non-null object of another type makes the cast throw
     * ClassCastException. Any other id leaves all state untouched and returns false, so the caller
     * knows the variable is not used by this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.observation.viewmodel.ObservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x100, which the masks of all value groups in
     * executeBindings contain. The next pass then re-reads all ten click commands and re-registers
     * all eight observables against the new instance. No equality check is made, so setting the
     * same instance again still triggers a full value rebind. With null, the next pass drops the
     * registrations and falls back to false, 0 and 0f.
     */
    public void setViewModel(@Nullable cn.sylato.observation.viewmodel.ObservationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot localFieldId to its handler; these are the slot
     * numbers passed to updateLiveDataRegistration and updateRegistration in executeBindings. A
     * slot outside 0 to 7 returns false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentMapType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShowEditHeadView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowNavigationView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowWeatherBoard((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDeleteViewVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelShowMapTypeView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShowAnimalHead((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelOrientationData((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object change (fieldId BR._all) and then returns true; a
     * change reported for any other field id returns false. The seven handlers below follow the
     * same rule with bits 0x2 through 0x80.
     */
    private boolean onChangeViewModelCurrentMapType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentMapType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 leads to rlSheetHeaderSellectView's visibility being recomputed.
     */
    private boolean onChangeViewModelShowEditHeadView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowEditHeadView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 leads to llSheetNavigationView's visibility being recomputed.
     */
    private boolean onChangeViewModelShowNavigationView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowNavigationView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes both the weather panel's visibility and ivDisplayWeather's icon.
     */
    private boolean onChangeViewModelShowWeatherBoard(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowWeatherBoard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only ObservableField among the eight slots; its bit 0x10 drives tvDelete's visibility.
     */
    private boolean onChangeViewModelDeleteViewVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDeleteViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the map-type panel's visibility and ivHunterMapType's icon.
     */
    private boolean onChangeViewModelShowMapTypeView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowMapTypeView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only ivDisplayMarkers's icon.
     */
    private boolean onChangeViewModelShowAnimalHead(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAnimalHead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass re-read the orientation and rotate ivHunterOrientation again.
     */
    private boolean onChangeViewModelOrientationData(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelOrientationData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it computes new values for each group whose bits are set, reading
     * each observable once and refreshing its registration. Then it writes those values into the
     * views. The second phase checks the same masks, so views whose group is clean are never
     * written and the default locals never reach them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock. A change that lands while this pass runs
        // sets a fresh bit in mDirtyFlags, and the next pass handles it instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every group in this pass sees the same
        // instance even if setViewModel runs meanwhile.
        ObservationViewModel viewModel = mViewModel;
        BindingCommand<Integer> viewModelOnClickCmdDelete = null;
        BindingCommand<Integer> viewModelOnClickCmdDisplayWeather = null;
        BindingCommand<Integer> viewModelOnClickCmdDisplayEditHeadView = null;
        BindingCommand<Integer> viewModelOnClickCmdCloseMapTypeView = null;
        BindingCommand<Integer> viewModelOnClickCmdDisplayAnimalMarker = null;
        BindingCommand viewModelOnClickWeatherMore = null;
        BindingCommand<Integer> viewModelOnClickCmdDisplayMapTypeView = null;
        BindingCommand<Integer> viewModelOnClickCmdApply = null;
        BindingCommand<Integer> viewModelOnClickCmdCloseEditHeadView = null;
        BindingCommand<Integer> viewModelOnClickCmdCloseNavigationView = null;
        Drawable mboundView13Background = null;
        Drawable mboundView14Background = null;
        Drawable mboundView16Background = null;
        Drawable mboundView17Background = null;
        Drawable mboundView19Background = null;
        Drawable mboundView20Background = null;
        Drawable ivDisplayWeatherBackground = null;
        Drawable ivHunterMapTypeBackground = null;
        Drawable ivDisplayMarkersBackground = null;
        int rlSheetHeaderSellectViewVisibility = 0;
        int llSheetNavigationViewVisibility = 0;
        int llWeatherMainLayoutVisibility = 0;
        int llSheetMapTypeSelViewVisibility = 0;
        int tvDeleteVisibility = 0;
        float viewModelOrientationData = 0f;

        if ((dirtyFlags & 0x3ffL) != 0) {
            // Click commands are plain fields, not observables, so they are re-read only when the
            // view model changes (0x100) or on a full refresh (0x200). With a null view model all
            // ten stay null.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel click commands
                    viewModelOnClickCmdDelete = viewModel.OnClickCmdDelete;
                    viewModelOnClickCmdDisplayWeather = viewModel.OnClickCmdDisplayWeather;
                    viewModelOnClickCmdDisplayEditHeadView = viewModel.OnClickCmdDisplayEditHeadView;
                    viewModelOnClickCmdCloseMapTypeView = viewModel.OnClickCmdCloseMapTypeView;
                    viewModelOnClickCmdDisplayAnimalMarker = viewModel.OnClickCmdDisplayAnimalMarker;
                    viewModelOnClickWeatherMore = viewModel.OnClickWeatherMore;
                    viewModelOnClickCmdDisplayMapTypeView = viewModel.OnClickCmdDisplayMapTypeView;
                    viewModelOnClickCmdApply = viewModel.OnClickCmdApply;
                    viewModelOnClickCmdCloseEditHeadView = viewModel.OnClickCmdCloseEditHeadView;
                    viewModelOnClickCmdCloseNavigationView = viewModel.OnClickCmdCloseNavigationView;
                }
            }
            // Map types 1, 2 and 3 each highlight one pair of views. For example, value 2 gives
            // mboundView16 bg_map_selected and mboundView17 ic_hunter_head_sel, while 13, 14, 19
            // and 20 get bg_transparent. A null LiveData or null value unboxes to 0, which matches
            // no type, so all six become transparent.
            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData<Integer> viewModelCurrentMapType = null;
                if (viewModel != null) {
                    // read viewModel.currentMapType
                    viewModelCurrentMapType = viewModel.currentMapType;
                }
                // Points observation slot 0 at the current view model's LiveData. Passing null
                // stops observing whatever the slot held before. The other groups do the same with
                // slots 1 to 7.
                updateLiveDataRegistration(0, viewModelCurrentMapType);
                // read safeUnbox(viewModel.currentMapType.getValue())
                int intCurrentMapType = ViewDataBinding.safeUnbox(viewModelCurrentMapType != null ? viewModelCurrentMapType.getValue() : null);
                boolean intCurrentMapType2 = intCurrentMapType == 2;
                boolean intCurrentMapType3 = intCurrentMapType == 3;
                boolean intCurrentMapType1 = intCurrentMapType == 1;
                if (intCurrentMapType2) {
                        dirtyFlags |= 0xa00000L;
                } else {
                        dirtyFlags |= 0x500000L;
                }
                if (intCurrentMapType3) {
                        dirtyFlags |= 0x800080000L;
                } else {
                        dirtyFlags |= 0x400040000L;
                }
                if (intCurrentMapType1) {
                        dirtyFlags |= 0x200020000L;
                } else {
                        dirtyFlags |= 0x100010000L;
                }
                mboundView17Background = AppCompatResources.getDrawable(mboundView17.getContext(), intCurrentMapType2 ? R.drawable.ic_hunter_head_sel : R.drawable.bg_transparent);
                mboundView16Background = AppCompatResources.getDrawable(mboundView16.getContext(), intCurrentMapType2 ? R.drawable.bg_map_selected : R.drawable.bg_transparent);
                mboundView20Background = AppCompatResources.getDrawable(mboundView20.getContext(), intCurrentMapType3 ? R.drawable.ic_hunter_head_sel : R.drawable.bg_transparent);
                mboundView19Background = AppCompatResources.getDrawable(mboundView19.getContext(), intCurrentMapType3 ? R.drawable.bg_map_selected : R.drawable.bg_transparent);
                mboundView13Background = AppCompatResources.getDrawable(mboundView13.getContext(), intCurrentMapType1 ? R.drawable.bg_map_selected : R.drawable.bg_transparent);
                mboundView14Background = AppCompatResources.getDrawable(mboundView14.getContext(), intCurrentMapType1 ? R.drawable.ic_hunter_head_sel : R.drawable.bg_transparent);
            }
            // For the edit-head sheet, true shows rlSheetHeaderSellectView. False or null hides it
            // with GONE, so it takes no layout space.
            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData<Boolean> viewModelShowEditHeadView = null;
                if (viewModel != null) {
                    // read viewModel.showEditHeadView
                    viewModelShowEditHeadView = viewModel.showEditHeadView;
                }
                updateLiveDataRegistration(1, viewModelShowEditHeadView);
                boolean viewModelShowEditHeadView1 = ViewDataBinding.safeUnbox(viewModelShowEditHeadView != null ? viewModelShowEditHeadView.getValue() : null);
                if (viewModelShowEditHeadView1) {
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x10000000L;
                }
                // read viewModel.showEditHeadView.getValue() ? View.VISIBLE : View.GONE
                rlSheetHeaderSellectViewVisibility = (viewModelShowEditHeadView1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The navigation sheet follows the same rule as the edit-head sheet, here for
            // llSheetNavigationView.
            if ((dirtyFlags & 0x304L) != 0) {
                MutableLiveData<Boolean> viewModelShowNavigationView = null;
                if (viewModel != null) {
                    // read viewModel.showNavigationView
                    viewModelShowNavigationView = viewModel.showNavigationView;
                }
                updateLiveDataRegistration(2, viewModelShowNavigationView);
                boolean viewModelShowNavigationView1 = ViewDataBinding.safeUnbox(viewModelShowNavigationView != null ? viewModelShowNavigationView.getValue() : null);
                if (viewModelShowNavigationView1) {
                        dirtyFlags |= 0x80000000L;
                } else {
                        dirtyFlags |= 0x40000000L;
                }
                // read viewModel.showNavigationView.getValue() ? View.VISIBLE : View.GONE
                llSheetNavigationViewVisibility = (viewModelShowNavigationView1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The weather board is hidden with INVISIBLE rather than GONE, so the panel keeps its
            // space in the layout. The same boolean also switches ivDisplayWeather between its
            // selected and normal icon.
            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData<Boolean> viewModelShowWeatherBoard = null;
                if (viewModel != null) {
                    // read viewModel.showWeatherBoard
                    viewModelShowWeatherBoard = viewModel.showWeatherBoard;
                }
                updateLiveDataRegistration(3, viewModelShowWeatherBoard);
                boolean viewModelShowWeatherBoard1 = ViewDataBinding.safeUnbox(viewModelShowWeatherBoard != null ? viewModelShowWeatherBoard.getValue() : null);
                if (viewModelShowWeatherBoard1) {
                        dirtyFlags |= 0xa000L;
                } else {
                        dirtyFlags |= 0x5000L;
                }
                // read viewModel.showWeatherBoard.getValue() ? View.VISIBLE : View.INVISIBLE
                llWeatherMainLayoutVisibility = (viewModelShowWeatherBoard1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                ivDisplayWeatherBackground = AppCompatResources.getDrawable(ivDisplayWeather.getContext(), viewModelShowWeatherBoard1 ? R.drawable.ic_hunter_show_weather_sel : R.drawable.ic_hunter_show_weather_n);
            }
            // deleteViewVisibility holds a View visibility constant that is passed through
            // unchanged. It uses updateRegistration because it is an ObservableField, not
            // LiveData. A null field or value unboxes to 0, which equals View.VISIBLE, so tvDelete
            // then shows.
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<Integer> viewModelDeleteViewVisibility = null;
                if (viewModel != null) {
                    // read viewModel.deleteViewVisibility
                    viewModelDeleteViewVisibility = viewModel.deleteViewVisibility;
                }
                updateRegistration(4, viewModelDeleteViewVisibility);
                // read safeUnbox(viewModel.deleteViewVisibility.get())
                tvDeleteVisibility = ViewDataBinding.safeUnbox(viewModelDeleteViewVisibility != null ? viewModelDeleteViewVisibility.get() : null);
            }
            // True shows llSheetMapTypeSelView and gives ivHunterMapType its selected icon. False
            // or null removes the panel with GONE and shows the normal icon.
            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData<Boolean> viewModelShowMapTypeView = null;
                if (viewModel != null) {
                    // read viewModel.showMapTypeView
                    viewModelShowMapTypeView = viewModel.showMapTypeView;
                }
                updateLiveDataRegistration(5, viewModelShowMapTypeView);
                boolean viewModelShowMapTypeView1 = ViewDataBinding.safeUnbox(viewModelShowMapTypeView != null ? viewModelShowMapTypeView.getValue() : null);
                if (viewModelShowMapTypeView1) {
                        dirtyFlags |= 0x2000800L;
                } else {
                        dirtyFlags |= 0x1000400L;
                }
                ivHunterMapTypeBackground = AppCompatResources.getDrawable(ivHunterMapType.getContext(), viewModelShowMapTypeView1 ? R.drawable.ic_hunter_map_level_sel : R.drawable.ic_hunter_map_level_n);
                // read viewModel.showMapTypeView.getValue() ? View.VISIBLE : View.GONE
                llSheetMapTypeSelViewVisibility = (viewModelShowMapTypeView1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The markers flag changes only ivDisplayMarkers's icon. No visibility depends on it
            // here.
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<Boolean> viewModelShowAnimalHead = null;
                if (viewModel != null) {
                    // read viewModel.showAnimalHead
                    viewModelShowAnimalHead = viewModel.showAnimalHead;
                }
                updateLiveDataRegistration(6, viewModelShowAnimalHead);
                boolean viewModelShowAnimalHead1 = ViewDataBinding.safeUnbox(viewModelShowAnimalHead != null ? viewModelShowAnimalHead.getValue() : null);
                if (viewModelShowAnimalHead1) {
                        dirtyFlags |= 0x8000000L;
                } else {
                        dirtyFlags |= 0x4000000L;
                }
                ivDisplayMarkersBackground = AppCompatResources.getDrawable(ivDisplayMarkers.getContext(), viewModelShowAnimalHead1 ? R.drawable.ic_hunter_show_markers_sel : R.drawable.ic_hunter_show_markers_n);
            }
            // The orientation value becomes ivHunterOrientation's rotation in degrees. A null
            // LiveData or value unboxes to 0f, which resets the rotation to 0 degrees.
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData<Float> viewModelOrientationDataLiveData = null;
                if (viewModel != null) {
                    // read viewModel.orientationData
                    viewModelOrientationDataLiveData = viewModel.orientationData;
                }
                updateLiveDataRegistration(7, viewModelOrientationDataLiveData);
                viewModelOrientationData = ViewDataBinding.safeUnbox(viewModelOrientationDataLiveData != null ? viewModelOrientationDataLiveData.getValue() : null);
            }
        }

        // batch finished
        if ((dirtyFlags & 0x340L) != 0) {
            // Each block in the apply phase tests the same mask as the compute block that filled
            // its locals, so a view is written only with a freshly computed value.
            ViewBindingAdapter.setBackground(this.ivDisplayMarkers, ivDisplayMarkersBackground);
        }
        // All ten click commands are rebound together on a view-model change or full refresh. This
        // covers the close buttons mboundView7, mboundView11 and mboundView24, plus tvApply,
        // tvDelete and tvWeatherMore.
        if ((dirtyFlags & 0x300L) != 0) {
            ViewAdapter.onClickCommand(this.ivDisplayMarkers, viewModelOnClickCmdDisplayAnimalMarker, false);
            ViewAdapter.onClickCommand(this.ivDisplayWeather, viewModelOnClickCmdDisplayWeather, false);
            ViewAdapter.onClickCommand(this.ivHunterEditHead, viewModelOnClickCmdDisplayEditHeadView, false);
            ViewAdapter.onClickCommand(this.ivHunterMapType, viewModelOnClickCmdDisplayMapTypeView, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelOnClickCmdCloseMapTypeView, false);
            ViewAdapter.onClickCommand(this.mboundView24, viewModelOnClickCmdCloseNavigationView, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelOnClickCmdCloseEditHeadView, false);
            ViewAdapter.onClickCommand(this.tvApply, viewModelOnClickCmdApply, false);
            ViewAdapter.onClickCommand(this.tvDelete, viewModelOnClickCmdDelete, false);
            ViewAdapter.onClickCommand(this.tvWeatherMore, viewModelOnClickWeatherMore, false);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewBindingAdapter.setBackground(this.ivDisplayWeather, ivDisplayWeatherBackground);
            this.llWeatherMainLayout.setVisibility(llWeatherMainLayoutVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingAdapter.setBackground(this.ivHunterMapType, ivHunterMapTypeBackground);
            this.llSheetMapTypeSelView.setVisibility(llSheetMapTypeSelViewVisibility);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // View.setRotation exists only from API level 11, hence the guard.
            if(getBuildSdkInt() >= 11) {
                this.ivHunterOrientation.setRotation(viewModelOrientationData);
            }
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.llSheetNavigationView.setVisibility(llSheetNavigationViewVisibility);
        }
        // Only the full-refresh bit reattaches the three row listeners. They never change and they
        // read mViewModel at click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView12.setOnClickListener(mCallback5);
            this.mboundView15.setOnClickListener(mCallback7);
            this.mboundView18.setOnClickListener(mCallback9);
        }
        // For map types 1 to 3, exactly two of these six views get a non-transparent drawable. Any
        // other value, such as 0 or 4, leaves all six transparent.
        if ((dirtyFlags & 0x301L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView13, mboundView13Background);
            ViewBindingAdapter.setBackground(this.mboundView14, mboundView14Background);
            ViewBindingAdapter.setBackground(this.mboundView16, mboundView16Background);
            ViewBindingAdapter.setBackground(this.mboundView17, mboundView17Background);
            ViewBindingAdapter.setBackground(this.mboundView19, mboundView19Background);
            ViewBindingAdapter.setBackground(this.mboundView20, mboundView20Background);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.rlSheetHeaderSellectView.setVisibility(rlSheetHeaderSellectViewVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.tvDelete.setVisibility(tvDeleteVisibility);
        }
    }

    /**
     * sourceId is the id each listener was built with: 1 comes from mboundView12, 2 from
     * mboundView15 and 3 from mboundView18, and each passes its number to onClickMapTypeItem. If
     * the view model then stores that number in currentMapType, the matching pair of views is
     * highlighted, for example 13 and 14 for type 1. Clicks while no view model is set are
     * ignored, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.sylato.observation.viewmodel.ObservationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickMapTypeItem(1);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickMapTypeItem(2);
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickMapTypeItem(3);
                }
                break;
            }
        }
    }
    /**
     * Every read and write of this field happens inside synchronized(this), apart from this
     * initializer. It starts with all bits set, but the constructor's invalidateAll replaces it
     * with 0x200 before any pass runs. Bits 0 to 7 follow the registration slots, bit 8 the view
     * model and bit 9 the full refresh. The higher bits are set only on executeBindings' local
     * copy, never here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentMapType
        flag 1 (0x2L): showEditHeadView
        flag 2 (0x4L): showNavigationView
        flag 3 (0x8L): showWeatherBoard
        flag 4 (0x10L): deleteViewVisibility
        flag 5 (0x20L): showMapTypeView
        flag 6 (0x40L): showAnimalHead
        flag 7 (0x80L): orientationData
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
