/*
 * Binds the weather information layout to its views. A static table maps each view id to a slot in
 * a 21-entry array, mapBindings fills that array from the inflated tree, and the private
 * constructor casts each slot into the parent's fields. The included title layout sits in slot 1
 * and is the one observed field (local field 0), so changes to it set bit 0 of mDirtyFlags and
 * invalidateAll sets bit 1. The layout has no variables, so executeBindings only clears the flags
 * and flushes topBar; every read and write of mDirtyFlags synchronizes on this object.
 */
package cn.sylato.observation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.UBell.R;
import cn.sylato.observation.BR;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public class ActivityWeatherInformationBindingImpl extends ActivityWeatherInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 matches the slot count given to mapBindings. Slot 0 is the root LinearLayout, slot 1
        // is the include, and slots 2 to 20 hold the views that have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include found under the root (index 0) with tag detail_title goes to slot 1 and is
        // bound as R.layout.detail_title.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        // Each id maps to the slot that the constructor reads. For example, weather_info maps to
        // 2, which becomes bindings[2], the weatherInfo field. Renumbering here requires changing
        // the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.observation.R.id.weather_info, 2);
        sViewsWithIds.put(cn.sylato.observation.R.id.weather_code_temperature, 3);
        sViewsWithIds.put(cn.sylato.observation.R.id.weather_icon, 4);
        sViewsWithIds.put(cn.sylato.observation.R.id.time, 5);
        sViewsWithIds.put(cn.sylato.observation.R.id.location, 6);
        sViewsWithIds.put(cn.sylato.observation.R.id.wind_desc, 7);
        sViewsWithIds.put(cn.sylato.observation.R.id.rain, 8);
        sViewsWithIds.put(cn.sylato.observation.R.id.animal_activity_desc, 9);
        sViewsWithIds.put(cn.sylato.observation.R.id.humidity, 10);
        sViewsWithIds.put(cn.sylato.observation.R.id.pressure, 11);
        sViewsWithIds.put(cn.sylato.observation.R.id.sunrise_sunset_time, 12);
        sViewsWithIds.put(cn.sylato.observation.R.id.hour_forecast_tab, 13);
        sViewsWithIds.put(cn.sylato.observation.R.id.day_forecast_tab, 14);
        sViewsWithIds.put(cn.sylato.observation.R.id.weather_forecast_page, 15);
        sViewsWithIds.put(cn.sylato.observation.R.id.animal_activity_forecast, 16);
        sViewsWithIds.put(cn.sylato.observation.R.id.animal_activity_forecast_title, 17);
        sViewsWithIds.put(cn.sylato.observation.R.id.animal_activity_forecast_list, 18);
        sViewsWithIds.put(cn.sylato.observation.R.id.activity_summary, 19);
        sViewsWithIds.put(cn.sylato.observation.R.id.more_analysis, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // bit 0: topBar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityWeatherInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and places views by tag or id into a 21-element array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityWeatherInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: a single observed slot, used by topBar.
        super(bindingComponent, root, 1
            , (TextView) bindings[19]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[20]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (DetailTitleBinding) bindings[1]
            , (TextView) bindings[3]
            , (ViewPager2) bindings[15]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        // Links topBar to this binding as its container.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Sets the dirty flags to 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested title binding as well, so a full rebind also refreshes its views.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty bits or if topBar does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored and every id is still
            // reported as handled.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes with the same lifecycle as this one.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (topBar) is tracked. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(DetailTitleBinding TopBar, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0. A single-property id returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work runs, so a change that arrives during the pass
            // sets fresh bits for the next rebind.
            mDirtyFlags = 0;
        }
        // No expressions exist in this layout, so the only work is flushing topBar's pending
        // bindings.
        executeBindingsOn(topBar);
    }
}
