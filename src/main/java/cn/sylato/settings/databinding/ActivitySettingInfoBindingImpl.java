/*
 * Binds the device info settings screen to a DeviceSettingInfoViewModel. Setting the view model,
 * or a whole-value change in any of its ten observable fields, sets a bit in a synchronized dirty
 * mask. executeBindings takes and clears that mask, re-registers the fields, and copies seven
 * texts and three visibilities into the tagged views. When the view model itself was set or
 * everything was invalidated, it also attaches the click commands for the name and upload rows.
 * The included title is a child binding, and invalidation and pending checks are forwarded to it.
 */
package cn.sylato.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.DeviceSettingInfoViewModel;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.R;
import cn.sylato.settings.BR;

public class ActivitySettingInfoBindingImpl extends ActivitySettingInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root, 1 to 10 the tagged views, 11 the included title and 12 to 25 the
        // views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {11},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings puts the view with each of these ids at the given slot, and the constructor
        // hands slots 12 to 25 to the superclass.
        sViewsWithIds.put(R.id.about_layout, 12);
        sViewsWithIds.put(R.id.ll_fwver, 13);
        sViewsWithIds.put(R.id.rb_log_alert, 14);
        sViewsWithIds.put(R.id.rb_log_debug, 15);
        sViewsWithIds.put(R.id.rb_log_infos, 16);
        sViewsWithIds.put(R.id.rb_log_print_alert, 17);
        sViewsWithIds.put(R.id.rb_log_print_debug, 18);
        sViewsWithIds.put(R.id.rb_log_print_infos, 19);
        sViewsWithIds.put(R.id.rb_log_print_trace, 20);
        sViewsWithIds.put(R.id.rb_log_print_warning, 21);
        sViewsWithIds.put(R.id.rb_log_trace, 22);
        sViewsWithIds.put(R.id.rb_log_warning, 23);
        sViewsWithIds.put(R.id.rg_log_level, 24);
        sViewsWithIds.put(R.id.rg_log_print_level, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** The tagged views 1 to 10: name row, name, UID, model, firmware, module title, module version, vendor, upload row, log levels. */
    private final View[] mboundViews = new View[11];

    public ActivitySettingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivitySettingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 9 are the view model's observable fields (see fields()), 10 the included title.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[12]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.RadioGroup) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Views 1 to 10 are kept by index because executeBindings reaches them that way: i + 2 for
        // the texts, and 1, 9 and 10 for the visibilities. Slot 0 of the array stays unused.
        for (int i = 1; i <= 10; i++) {
            mboundViews[i] = (View) bindings[i];
            mboundViews[i].setTag(null);
        }
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        // Sets the mask to 0x1000 (flag 12), which passes both tests in executeBindings. If no
        // view model is set yet, that first pass binds nothing, and the later setViewModel, with
        // flag 11, covers it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeviceSettingInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 11 forces a full rebind and also lets the click commands be attached again for
            // the new model.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /** Slot i (0 to 10) sets dirty bit 1 << i on a whole-value change. */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: localFieldId 3 (infoFwVersion) sets 1L << 3 = 0x8. A change that
                    // names one property instead of BR._all is ignored and returns false.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** The view model's fields in slot order: the seven texts, then the three visibilities. */
    private static ObservableField<?>[] fields(DeviceSettingInfoViewModel viewModel) {
        // This order has to match both the slot numbers in the flag mapping and the view indices
        // used in executeBindings; changing one without the others binds values to the wrong
        // views.
        return new ObservableField<?>[] {viewModel.infoName, viewModel.infoUid, viewModel.infoModel,
                viewModel.infoFwVersion, viewModel.infoModelTitle, viewModel.infoModuleVersion, viewModel.infoVendor,
                viewModel.nameVisibility, viewModel.uploadVisibility, viewModel.logLevelVisibility};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during the pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a title-only change gives 0x400, which the mask below reduces to 0, so only the
        // title's bindings run. With a null view model the views keep whatever they showed before.
        DeviceSettingInfoViewModel viewModel = mViewModel;
        // Every change but the title's rebinds all views from the view model.
        if ((dirtyFlags & ~0x400L) != 0 && viewModel != null) {
            ObservableField<?>[] fields = fields(viewModel);
            for (int i = 0; i < fields.length; i++) {
                // Registers field i in slot i so that its later changes come back through
                // onFieldChange as localFieldId i. When the view model is replaced, this moves the
                // listeners to the new model's fields.
                updateRegistration(i, fields[i]);
            }
            for (int i = 0; i < 7; i++) {
                // Fields 0 to 6 go to views 2 to 8, so infoName lands in view 2 and infoVendor in
                // view 8.
                TextViewBindingAdapter.setText((TextView) mboundViews[i + 2], (String) fields[i].get());
            }
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing
            // visibility value shows the row.
            mboundViews[1].setVisibility(ViewDataBinding.safeUnbox((Integer) fields[7].get()));
            mboundViews[9].setVisibility(ViewDataBinding.safeUnbox((Integer) fields[8].get()));
            mboundViews[10].setVisibility(ViewDataBinding.safeUnbox((Integer) fields[9].get()));
            // 0x1800 covers flags 11 and 12. The commands are attached only when the view model
            // was set or everything was invalidated, not on a field change such as 0x2 for
            // infoUid.
            if ((dirtyFlags & 0x1800L) != 0) {
                ViewAdapter.onClickCommand(mboundViews[1], viewModel.nameOnClickCommand, false);
                ViewAdapter.onClickCommand(mboundViews[9], viewModel.uploadLogOnClickCommand, false);
            }
        }
        // Runs even when nothing here changed, so the title's own pending bindings run in the same
        // pass.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flags 0 to 9 (0x1L to 0x200L): the fields in fields()
        flag 10 (0x400L): detailTitle
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
