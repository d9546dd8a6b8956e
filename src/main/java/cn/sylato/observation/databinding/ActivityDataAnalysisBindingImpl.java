/*
 * Concrete binding for activity_data_analysis: a static table maps each view ID to a slot in a
 * 26-slot array, mapBindings fills that array from the inflated tree, and the constructor hands
 * the slots to the parent in its field order. Slot 0 is the root LinearLayout and slot 1 the
 * included detail_title binding; nothing else is bound here, so rebinding only forwards work to
 * that top bar. A dirty-flag long guarded by synchronized(this) tracks pending work: invalidateAll
 * and top bar changes set bits, hasPendingBindings reads them, and executeBindings clears them.
 */
package cn.sylato.observation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public class ActivityDataAnalysisBindingImpl extends ActivityDataAnalysisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 26 is the total slot count (root, one include, 24 views with IDs) and must match the
        // count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Within the view at slot 0, the detail_title include is placed in slot 1; its layout
        // resource is taken from the cn.sylato.UBell R class.
        sIncludes.setIncludes(0, 
            new String[]{"detail_title"},
            new int[]{1},
            new int[]{cn.sylato.UBell.R.layout.detail_title});
        // Maps view IDs to slots 2 to 25; the private constructor reads these exact indexes, so
        // renumbering here without changing it would put views into the wrong fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.observation.R.id.monthly_title, 2);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_name_monthly, 3);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_location_monthly, 4);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_monthly, 5);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_monthly_text, 6);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_monthly_icon, 7);
        sViewsWithIds.put(cn.sylato.observation.R.id.chart_monthly, 8);
        sViewsWithIds.put(cn.sylato.observation.R.id.hourly_title, 9);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_name_hourly, 10);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_location_hourly, 11);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_year, 12);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_year_text, 13);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_year_icon, 14);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_month, 15);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_month_text, 16);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_hourly_month_icon, 17);
        sViewsWithIds.put(cn.sylato.observation.R.id.chart_hourly, 18);
        sViewsWithIds.put(cn.sylato.observation.R.id.climate_title, 19);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_name_climate, 20);
        sViewsWithIds.put(cn.sylato.observation.R.id.device_location_climate, 21);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_climate_wind, 22);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_climate_precipitation, 23);
        sViewsWithIds.put(cn.sylato.observation.R.id.filter_btn_climate_temperature, 24);
        sViewsWithIds.put(cn.sylato.observation.R.id.chart_climate, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills the 26-slot array before the private constructor hands it
     * out.
     */
    public ActivityDataAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDataAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching the single observed field, the top bar (local field
        // 0). Casts follow the parent constructor's parameter order, for example bindings[25]
        // becomes chartClimate and bindings[2] becomes monthlyTitle.
        super(bindingComponent, root, 1
            , (com.github.aachartmodel.aainfographics.aachartcreator.AAChartView) bindings[25]
            , (com.github.aachartmodel.aainfographics.aachartcreator.AAChartView) bindings[18]
            , (com.github.aachartmodel.aainfographics.aachartcreator.AAChartView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (DetailTitleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag below then records this
        // binding on root.
        this.mboundView0.setTag(null);
        // Links the included top bar to this binding as its container.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Marks everything dirty at construction so a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 (the flag the mapping calls null) instead of OR-ing bits, then also
                // invalidates the top bar so both rebind.
                mDirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the top bar counts as pending here too, even when this binding's own
        // flags are clear.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included top bar follows the same lifecycle owner as this binding.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the top bar; any other local field ID reports no change.
                return onChangeTopBar((DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(DetailTitleBinding TopBar, int fieldId) {
        // Only a whole-binding change (BR._all) on the top bar sets bit 0x1; any other field ID
        // returns false as not handled.
        if (fieldId == cn.sylato.observation.BR._all) {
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
            // All flags are cleared first; the only work left is running the top bar's pending
            // bindings, since nothing else is bound here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBar
        flag 1 (0x2L): null
    flag mapping end*/
}
