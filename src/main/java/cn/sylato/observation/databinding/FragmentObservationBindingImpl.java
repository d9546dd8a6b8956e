/*
 * Binds an observation screen's layout to an ObservationViewModel. The layout's views are pulled
 * out of one mapped array, and eight of the view model's LiveData and ObservableField values are
 * watched. A change to any watched value, or a new view model, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and turns the current values
 * into visibilities, backgrounds, a rotation and click handlers, touching only the views whose
 * bits are set. Three map-type rows also send clicks through numbered OnClickListener callbacks to
 * _internalCallbackOnClick, which passes the row number on to the view model.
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
import androidx.lifecycle.LiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.observation.BR;
import cn.sylato.observation.R;

/**
 * Implementing the callback Listener lets the three numbered click listeners created in the
 * constructor call back into _internalCallbackOnClick with the source id each was built with.
 */
public class FragmentObservationBindingImpl extends FragmentObservationBinding implements cn.sylato.observation.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound into this one, so this stays null and mapBindings gets nothing
     * to resolve for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expression to their slot in the bindings
     * array; these fill slots 25 to 58, after the 25 views in slots 0 to 24 whose tags are cleared
     * in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with a fixed array index, and the private constructor casts
        // that same index to a concrete view type, so an index changed here without changing the
        // matching cast there would give the wrong view to a field or fail the cast.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.iv_pig_open, 44);
        sViewsWithIds.put(R.id.tv_pig_tips, 45);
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
    // views
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * mboundView12, 15 and 18 are the three map-type rows that get click listeners; 13 and 14, 16
     * and 17, and 19 and 20 are the image pairs whose backgrounds mark map type 1, 2 or 3 as
     * selected.
     */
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
    /**
     * mboundView24, and mboundView7 below, together with mboundView11 above, only receive close
     * commands from the view model: for the navigation, edit-head and map-type views respectively.
     */
    @NonNull
    private final android.widget.ImageView mboundView24;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The three click listeners (mCallback6 above, mCallback5 here, mCallback4 next) carry source
     * ids 3, 2 and 1, which _internalCallbackOnClick passes on as the map type to select.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the inflated root and returns a 59-slot array, one slot per view this
     * binding refers to, indexed 0 to 58; the private constructor then casts each slot to its
     * field.
     */
    public FragmentObservationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass gets the observer count and the id-bearing views in the order its constructor
     * declares them. This constructor then stores the remaining views, clears their lookup tags,
     * creates the click listeners and schedules a full first binding.
     */
    private FragmentObservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 sizes the observer slots and must match local field ids 0 to 7, the ones used by
        // onFieldChange and by the registration calls in executeBindings.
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
            , (android.widget.ImageView) bindings[44]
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
            , (android.widget.TextView) bindings[45]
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
        // These views were found by their layout tags; clearing each tag once it is mapped leaves
        // the view's tag free, and the binding keeps the view in a field from here on.
        this.ivDisplayMarkers.setTag(null);
        this.ivDisplayWeather.setTag(null);
        this.ivHunterEditHead.setTag(null);
        this.ivHunterMapType.setTag(null);
        this.ivHunterOrientation.setTag(null);
        this.llSheetMapTypeSelView.setTag(null);
        this.llSheetNavigationView.setTag(null);
        this.llWeatherMainLayout.setTag(null);
        // Views that have binding expressions but no id exist only in these private fields, so
        // executeBindings reaches them here rather than through the superclass.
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
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new cn.sylato.observation.generated.callback.OnClickListener(this, 3);
        mCallback5 = new cn.sylato.observation.generated.callback.OnClickListener(this, 2);
        mCallback4 = new cn.sylato.observation.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x200, so the first executeBindings runs every branch, including the
        // one-time listener setup, even though no view model is set yet.
        invalidateAll();
    }

    /**
     * The flags are replaced with 0x200, not OR-ed with it. That bit is in every mask
     * executeBindings tests (0x3ff, 0x300 to 0x380 and 0x200 itself), so the single value forces
     * every view update, and any other bits it wipes would have been covered anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, whether it came from a field change, a new view model or
     * invalidateAll; executeBindings clears them all at once.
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
     * Only BR.viewModel is accepted, and any other id leaves the binding unchanged and returns
     * false. A value of the wrong type throws ClassCastException from the cast before anything is
     * stored.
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
     * Bit 0x100 makes the next pass re-read every view-model field and move the observers to the
     * new object's LiveData. Null is allowed: each value then unboxes to false, 0 or 0f, which
     * hides the GONE-based sheets and leaves no map type selected.
     */
    public void setViewModel(@Nullable cn.sylato.observation.viewmodel.ObservationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // The binding is itself observable, so its own listeners hear that viewModel changed
        // before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateLiveDataRegistration or updateRegistration in
     * executeBindings, so these cases must stay in step with those calls: 0 currentMapType, 1
     * showEditHeadView, 2 showNavigationView, 3 showWeatherBoard, 4 deleteViewVisibility, 5
     * showMapTypeView, 6 showAnimalHead, 7 orientationData. An unknown slot returns false and
     * schedules nothing.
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
     * Only a whole-object change (BR._all) marks the field dirty, and any other field id returns
     * false with the flags untouched. Slot 0 sets bit 0x1, and each later handler sets the next
     * bit up, to 0x80 for slot 7; returning true lets the base class schedule a rebind.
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
     * Bit 0x2 later drives only the visibility of rlSheetHeaderSellectView.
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
     * Bit 0x4 later drives only the visibility of llSheetNavigationView.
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
     * Bit 0x8 covers two views: llWeatherMainLayout's visibility and ivDisplayWeather's
     * background.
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
     * deleteViewVisibility is an ObservableField rather than LiveData, but its change arrives here
     * the same way and sets bit 0x10.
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
     * Bit 0x20 covers ivHunterMapType's background and llSheetMapTypeSelView's visibility
     * together.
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
     * Bit 0x40 covers only ivDisplayMarkers' background.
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
     * Bit 0x80 drives only the rotation of ivHunterOrientation.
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
     * Values are computed only for the groups whose bits are set, then applied in a second phase
     * under the same masks. Each group's mask is its own bit plus 0x300, so a new view model or
     * invalidateAll refreshes every group.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a new bit and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so every branch in this pass works on the same object, even
        // if setViewModel runs meanwhile.
        cn.sylato.observation.viewmodel.ObservationViewModel viewModel = mViewModel;
        LiveData<java.lang.Integer> viewModelCurrentMapType = null;
        LiveData<java.lang.Boolean> viewModelShowEditHeadView = null;
        LiveData<java.lang.Boolean> viewModelShowNavigationView = null;
        LiveData<java.lang.Boolean> viewModelShowWeatherBoard = null;
        ObservableField<java.lang.Integer> viewModelDeleteViewVisibility = null;
        LiveData<java.lang.Boolean> viewModelShowMapTypeView = null;
        LiveData<java.lang.Boolean> viewModelShowAnimalHead = null;
        LiveData<java.lang.Float> viewModelOrientationData = null;
        BindingCommand viewModelOnClickCmdDelete = null;
        BindingCommand viewModelOnClickCmdDisplayWeather = null;
        BindingCommand viewModelOnClickCmdDisplayEditHeadView = null;
        BindingCommand viewModelOnClickCmdCloseMapTypeView = null;
        BindingCommand viewModelOnClickCmdDisplayAnimalMarker = null;
        BindingCommand viewModelOnClickWeatherMore = null;
        BindingCommand viewModelOnClickCmdDisplayMapTypeView = null;
        BindingCommand viewModelOnClickCmdApply = null;
        BindingCommand viewModelOnClickCmdCloseEditHeadView = null;
        BindingCommand viewModelOnClickCmdCloseNavigationView = null;
        Drawable mboundView13Background = null;
        Drawable mboundView14Background = null;
        Drawable mboundView16Background = null;
        Drawable mboundView17Background = null;
        Drawable mboundView19Background = null;
        Drawable mboundView20Background = null;
        Drawable ivDisplayWeatherBackground = null;
        Drawable ivHunterMapTypeBackground = null;
        Drawable ivDisplayMarkersBackground = null;
        // Each local below is applied to its view only under the same mask that computes it, so
        // these starting values are overwritten before any view sees them.
        int editHeadViewVisibility = 0;
        int navigationViewVisibility = 0;
        int weatherBoardVisibility = 0;
        int deleteViewVisibility = 0;
        int mapTypeViewVisibility = 0;
        float orientation = 0f;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200; with none of them set, nothing
        // is read from the view model.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Click commands are plain fields and are not observed, so they are re-read only when
            // the view model itself is replaced or everything is invalidated; a command swapped
            // inside an existing view model goes unnoticed until then.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel's click commands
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
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentMapType
                        viewModelCurrentMapType = viewModel.currentMapType;
                    }
                    // Registering on every pass moves the observer in slot 0 to the current
                    // LiveData and drops the one from a replaced view model; a null LiveData just
                    // leaves the slot unregistered.
                    updateLiveDataRegistration(0, viewModelCurrentMapType);


                    // read safeUnbox(viewModel.currentMapType.getValue())
                    int currentMapTypeValue = ViewDataBinding.safeUnbox(viewModelCurrentMapType != null ? viewModelCurrentMapType.getValue() : null);

                    // At most one of these can be true. Example: currentMapType 2 gives
                    // mboundView16 bg_map_selected and mboundView17 ic_hunter_head_sel, while 13,
                    // 14, 19 and 20 get bg_transparent.
                    boolean isMapType2 = currentMapTypeValue == 2;
                    boolean isMapType3 = currentMapTypeValue == 3;
                    boolean isMapType1 = currentMapTypeValue == 1;
                if((dirtyFlags & 0x301L) != 0) {
                    if(isMapType2) {
                            dirtyFlags |= 0xa00000L;
                    }
                    else {
                            dirtyFlags |= 0x500000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(isMapType3) {
                            dirtyFlags |= 0x800080000L;
                    }
                    else {
                            dirtyFlags |= 0x400040000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(isMapType1) {
                            dirtyFlags |= 0x200020000L;
                    }
                    else {
                            dirtyFlags |= 0x100010000L;
                    }
                }
                    // In each pair the lower-numbered view takes bg_map_selected and the higher
                    // one ic_hunter_head_sel; an unselected view gets bg_transparent rather than
                    // null, so its old highlight is replaced.
                    mboundView17Background = isMapType2 ? AppCompatResources.getDrawable(mboundView17.getContext(), R.drawable.ic_hunter_head_sel) : AppCompatResources.getDrawable(mboundView17.getContext(), R.drawable.bg_transparent);
                    mboundView16Background = isMapType2 ? AppCompatResources.getDrawable(mboundView16.getContext(), R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView16.getContext(), R.drawable.bg_transparent);
                    mboundView20Background = isMapType3 ? AppCompatResources.getDrawable(mboundView20.getContext(), R.drawable.ic_hunter_head_sel) : AppCompatResources.getDrawable(mboundView20.getContext(), R.drawable.bg_transparent);
                    mboundView19Background = isMapType3 ? AppCompatResources.getDrawable(mboundView19.getContext(), R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView19.getContext(), R.drawable.bg_transparent);
                    mboundView13Background = isMapType1 ? AppCompatResources.getDrawable(mboundView13.getContext(), R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView13.getContext(), R.drawable.bg_transparent);
                    mboundView14Background = isMapType1 ? AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.ic_hunter_head_sel) : AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.bg_transparent);
            }
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showEditHeadView
                        viewModelShowEditHeadView = viewModel.showEditHeadView;
                    }
                    // Same registration pattern as slot 0, here for slot 1; the remaining groups
                    // repeat it with their own slot numbers.
                    updateLiveDataRegistration(1, viewModelShowEditHeadView);


                    // read safeUnbox(viewModel.showEditHeadView.getValue())
                    boolean showEditHeadView = ViewDataBinding.safeUnbox(viewModelShowEditHeadView != null ? viewModelShowEditHeadView.getValue() : null);
                if((dirtyFlags & 0x302L) != 0) {
                    if(showEditHeadView) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // GONE, not INVISIBLE, so rlSheetHeaderSellectView takes no layout space while
                    // hidden.
                    editHeadViewVisibility = showEditHeadView ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x304L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showNavigationView
                        viewModelShowNavigationView = viewModel.showNavigationView;
                    }
                    updateLiveDataRegistration(2, viewModelShowNavigationView);


                    // read safeUnbox(viewModel.showNavigationView.getValue())
                    boolean showNavigationView = ViewDataBinding.safeUnbox(viewModelShowNavigationView != null ? viewModelShowNavigationView.getValue() : null);
                if((dirtyFlags & 0x304L) != 0) {
                    if(showNavigationView) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    navigationViewVisibility = showNavigationView ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x308L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showWeatherBoard
                        viewModelShowWeatherBoard = viewModel.showWeatherBoard;
                    }
                    updateLiveDataRegistration(3, viewModelShowWeatherBoard);


                    // read safeUnbox(viewModel.showWeatherBoard.getValue())
                    boolean showWeatherBoard = ViewDataBinding.safeUnbox(viewModelShowWeatherBoard != null ? viewModelShowWeatherBoard.getValue() : null);
                if((dirtyFlags & 0x308L) != 0) {
                    if(showWeatherBoard) {
                            dirtyFlags |= 0xa000L;
                    }
                    else {
                            dirtyFlags |= 0x5000L;
                    }
                }
                    // The weather board uses INVISIBLE, not GONE, so llWeatherMainLayout keeps its
                    // space in the layout while hidden; ivDisplayWeather's background switches
                    // between the sel and n drawables in step with it.
                    weatherBoardVisibility = showWeatherBoard ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    ivDisplayWeatherBackground = showWeatherBoard ? AppCompatResources.getDrawable(ivDisplayWeather.getContext(), R.drawable.ic_hunter_show_weather_sel) : AppCompatResources.getDrawable(ivDisplayWeather.getContext(), R.drawable.ic_hunter_show_weather_n);
            }
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.deleteViewVisibility
                        viewModelDeleteViewVisibility = viewModel.deleteViewVisibility;
                    }
                    // This uses updateRegistration rather than updateLiveDataRegistration because
                    // the slot holds an ObservableField; its changes still reach slot 4 in
                    // onFieldChange.
                    updateRegistration(4, viewModelDeleteViewVisibility);


                    // read safeUnbox(viewModel.deleteViewVisibility.get())
                    deleteViewVisibility = ViewDataBinding.safeUnbox(viewModelDeleteViewVisibility != null ? viewModelDeleteViewVisibility.get() : null);
            }
            if ((dirtyFlags & 0x320L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showMapTypeView
                        viewModelShowMapTypeView = viewModel.showMapTypeView;
                    }
                    updateLiveDataRegistration(5, viewModelShowMapTypeView);


                    // read safeUnbox(viewModel.showMapTypeView.getValue())
                    boolean showMapTypeView = ViewDataBinding.safeUnbox(viewModelShowMapTypeView != null ? viewModelShowMapTypeView.getValue() : null);
                if((dirtyFlags & 0x320L) != 0) {
                    if(showMapTypeView) {
                            dirtyFlags |= 0x2000800L;
                    }
                    else {
                            dirtyFlags |= 0x1000400L;
                    }
                }
                    // true gives ivHunterMapType ic_hunter_map_level_sel and makes
                    // llSheetMapTypeSelView VISIBLE; false or null gives the n drawable and GONE.
                    ivHunterMapTypeBackground = showMapTypeView ? AppCompatResources.getDrawable(ivHunterMapType.getContext(), R.drawable.ic_hunter_map_level_sel) : AppCompatResources.getDrawable(ivHunterMapType.getContext(), R.drawable.ic_hunter_map_level_n);
                    mapTypeViewVisibility = showMapTypeView ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showAnimalHead
                        viewModelShowAnimalHead = viewModel.showAnimalHead;
                    }
                    updateLiveDataRegistration(6, viewModelShowAnimalHead);


                    // read safeUnbox(viewModel.showAnimalHead.getValue())
                    boolean showAnimalHead = ViewDataBinding.safeUnbox(viewModelShowAnimalHead != null ? viewModelShowAnimalHead.getValue() : null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(showAnimalHead) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // true or false only swaps ivDisplayMarkers between its sel and n drawables;
                    // no visibility depends on showAnimalHead.
                    ivDisplayMarkersBackground = showAnimalHead ? AppCompatResources.getDrawable(ivDisplayMarkers.getContext(), R.drawable.ic_hunter_show_markers_sel) : AppCompatResources.getDrawable(ivDisplayMarkers.getContext(), R.drawable.ic_hunter_show_markers_n);
            }
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.orientationData
                        viewModelOrientationData = viewModel.orientationData;
                    }
                    updateLiveDataRegistration(7, viewModelOrientationData);


                    // read safeUnbox(viewModel.orientationData.getValue())
                    orientation = ViewDataBinding.safeUnbox(viewModelOrientationData != null ? viewModelOrientationData.getValue() : null);
            }
        }
        // Second phase: each view is written only when its group's bits are set, using the values
        // computed above under the same mask.
        if ((dirtyFlags & 0x340L) != 0) {

            ViewBindingAdapter.setBackground(this.ivDisplayMarkers, ivDisplayMarkersBackground);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // With no view model, every command passed here is null, because the reads above were
            // skipped.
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

            // The background and the visibility change together, so the button state always
            // matches whether the board shows.
            ViewBindingAdapter.setBackground(this.ivDisplayWeather, ivDisplayWeatherBackground);
            this.llWeatherMainLayout.setVisibility(weatherBoardVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            ViewBindingAdapter.setBackground(this.ivHunterMapType, ivHunterMapTypeBackground);
            this.llSheetMapTypeSelView.setVisibility(mapTypeViewVisibility);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // setRotation takes degrees, so orientationData is applied as an angle in degrees
            // around the view's pivot; the SDK check guards this API-11 method.
            if(getBuildSdkInt() >= 11) this.ivHunterOrientation.setRotation(orientation);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Depends only on bits 0x4 and 0x300, so other field changes never touch this sheet.
            this.llSheetNavigationView.setVisibility(navigationViewVisibility);
        }
        // Only the invalidate-all bit wires these listeners. They read mViewModel at click time,
        // so a new view model needs no rewiring.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView12.setOnClickListener(mCallback4);
            this.mboundView15.setOnClickListener(mCallback5);
            this.mboundView18.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // All six are written together whenever currentMapType or the view model changes, so
            // the previously selected pair is always reset to bg_transparent.
            ViewBindingAdapter.setBackground(this.mboundView13, mboundView13Background);
            ViewBindingAdapter.setBackground(this.mboundView14, mboundView14Background);
            ViewBindingAdapter.setBackground(this.mboundView16, mboundView16Background);
            ViewBindingAdapter.setBackground(this.mboundView17, mboundView17Background);
            ViewBindingAdapter.setBackground(this.mboundView19, mboundView19Background);
            ViewBindingAdapter.setBackground(this.mboundView20, mboundView20Background);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.rlSheetHeaderSellectView.setVisibility(editHeadViewVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Set straight from the Integer read above; nothing checks it against VISIBLE,
            // INVISIBLE or GONE.
            this.tvDelete.setVisibility(deleteViewVisibility);
        }
    }
    /**
     * Called by the three OnClickListeners with the source id each was built with. Ids 1, 2 and 3
     * become the argument to onClickMapTypeItem, and clicks that come before a view model is set
     * do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // ViewModel
                cn.sylato.observation.viewmodel.ObservationViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Example: tapping mboundView18 fires mCallback6 with id 3, which reaches this
                // branch and calls onClickMapTypeItem(3).
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickMapTypeItem(3);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ViewModel
                cn.sylato.observation.viewmodel.ObservationViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Reached from mboundView15 through mCallback5, which carries id 2.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickMapTypeItem(2);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // ViewModel
                cn.sylato.observation.viewmodel.ObservationViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Reached from mboundView12 through mCallback4, which carries id 1.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickMapTypeItem(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
