/*
 * Keeps a pay screen's views in step with a PayBirdViewModel through a dirty-bit mask. The public
 * constructor maps the 19 views of the inflated root into an array, passes fifteen of them to the
 * superclass and keeps four more as private fields, then marks everything dirty. setViewModel,
 * invalidateAll and the four observable-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears the mask under the object lock and re-reads just
 * the view-model values whose bits are set. It then re-registers observers on the four fields
 * under local ids 0 to 3 and pushes backgrounds, click commands and visibilities to the views.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.BR;
import cn.sylato.pay.R;

public class FragmentPayBirdMvBindingImpl extends FragmentPayBirdMvBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots 10 to 18 of the bindings array; these views are only
        // passed to the superclass and executeBindings never sets anything on them. Slots 0 to 9
        // hold the ten views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.pay.R.id.subscription_tv, 10);
        sViewsWithIds.put(cn.sylato.pay.R.id.single_tv, 11);
        sViewsWithIds.put(cn.sylato.pay.R.id.ll_content, 12);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_expire, 13);
        sViewsWithIds.put(cn.sylato.pay.R.id.ll_total_view, 14);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_total, 15);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_save, 16);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_agreement, 17);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_empty_service_tips, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentPayBirdMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length, one slot for each index 0 to 18 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPayBirdMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching ids 0 to 3 passed to
        // updateRegistration and switched on in onFieldChange. The casts assume the layout has
        // these view types at these slots; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // The views at slots 0 to 9 have their tags set to null after mapping, so none keeps the
        // marker used to find it; the root instead gets the binding's own tag from setRootTag.
        this.ivAgreement.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.singleForm.setTag(null);
        this.singleLine.setTag(null);
        this.subscriptionForm.setTag(null);
        this.subscriptionLine.setTag(null);
        this.tvActivate.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every binding is applied once, even before a view model is
        // set; with no view model the defaults described in executeBindings apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x20 alone is enough because every mask
                // executeBindings tests (0x3f, 0x31, 0x32, 0x30, 0x34, 0x38) contains it, so all
                // reads and all view updates run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the local mask counts; this binding has no child bindings whose pending state
            // would need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.viewModel and returns false for any other id; a value of another type
        // fails the cast with ClassCastException, while null passes through and clears the view
        // model.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.PayBirdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.PayBirdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask executeBindings tests, so a new view model re-reads all
            // four observable fields and all six click commands, and moves the observer
            // registrations to the new fields.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding's viewModel property are told first; requestRebind then
        // schedules executeBindings rather than running it here.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 topTabVisibility, 1 agreement, 2
        // subscriptionVisibility, 3 nonSubscriptionVisibility. Unknown ids return false, which
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopTabVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAgreement((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubscriptionVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelNonSubscriptionVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopTabVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTopTabVisibility, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableField.set reports) marks bit 0x1;
        // any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreement(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAgreement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSubscriptionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNonSubscriptionVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNonSubscriptionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask inside the lock means a change arriving while the views are
        // updated sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.pay.viewmodel.PayBirdViewModel viewModel = mViewModel;
        // Each local starts at 0, false or null and keeps that value when the view model or a
        // field is null; safeUnbox also turns a null boxed value into 0 or false. So with no view
        // model the top tab becomes GONE, the agreement icon shows comm_bg_cb, and both line
        // images get 0, which is View.VISIBLE.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSubscriptionVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSubscriptionVisibility = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTopTabVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAgreementOnClickCommand = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNonSubscriptionVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreement = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementGet = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResResOwnerAppCompatResourcesAGetAppCompatResourcesJavaViewModelAgreementGetBooleanTrue = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSingleClickCommand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTopTabVisibilityGet = false;
        int viewModelTopTabVisibilityViewVISIBLEViewGONE = 0;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelActivateClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNonSubscriptionVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays30ClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSubscriptionClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays7ClickCommand = null;

        // Bits 0 to 5 cover every input; this block only reads values, and the writes to views
        // follow in a separate sequence below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Re-read when the field changed (0x1), the view model was replaced (0x10) or
            // everything was invalidated (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topTabVisibility
                        viewModelTopTabVisibility = viewModel.topTabVisibility;
                    }
                    // Re-registers local slot 0 on the current field, replacing any observer on a
                    // previous field; a null field leaves the slot unobserved.
                    updateRegistration(0, viewModelTopTabVisibility);


                    if (viewModelTopTabVisibility != null) {
                        // read viewModel.topTabVisibility.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTopTabVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopTabVisibility.get());
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTopTabVisibilityGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.topTabVisibility.get() ? View.VISIBLE : View.GONE
                    viewModelTopTabVisibilityViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelTopTabVisibilityGet ? View.VISIBLE : View.GONE;
            }

            // Same pattern for agreement under local slot 1: true selects the icon_selected
            // drawable, false or null selects comm_bg_cb, each loaded through AppCompatResources
            // with ivAgreement's context.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.agreement
                        viewModelAgreement = viewModel.agreement;
                    }
                    updateRegistration(1, viewModelAgreement);


                    if (viewModelAgreement != null) {
                        // read viewModel.agreement.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreement.get());
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreement.get()) ? @drawable/icon_selected : @drawable/comm_bg_cb
                    androidxAppcompatContentResResOwnerAppCompatResourcesAGetAppCompatResourcesJavaViewModelAgreementGetBooleanTrue = androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.icon_selected) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.comm_bg_cb);
            }
        // The six click commands are plain fields, not observables, so they are read only when the
        // view model is replaced or everything is invalidated; reassigning one inside the view
        // model reaches the views only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel's click commands
                        viewModelActivateClickCommand = viewModel.activateClickCommand;
                        viewModelAgreementOnClickCommand = viewModel.agreementOnClickCommand;
                        viewModelDays30ClickCommand = viewModel.days30ClickCommand;
                        viewModelSubscriptionClickCommand = viewModel.subscriptionClickCommand;
                        viewModelSingleClickCommand = viewModel.singleClickCommand;
                        viewModelDays7ClickCommand = viewModel.days7ClickCommand;
                    }
        }
        // subscriptionVisibility holds an Integer that is later used directly as a visibility
        // value; it is registered under local slot 2.
        if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscriptionVisibility
                        viewModelSubscriptionVisibility = viewModel.subscriptionVisibility;
                    }
                    updateRegistration(2, viewModelSubscriptionVisibility);


                    if (viewModelSubscriptionVisibility != null) {
                        // read viewModel.subscriptionVisibility.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSubscriptionVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscriptionVisibility.get());
                    }
            }
        // Same pattern for nonSubscriptionVisibility under local slot 3.
        if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nonSubscriptionVisibility
                        viewModelNonSubscriptionVisibility = viewModel.nonSubscriptionVisibility;
                    }
                    updateRegistration(3, viewModelNonSubscriptionVisibility);


                    if (viewModelNonSubscriptionVisibility != null) {
                        // read viewModel.nonSubscriptionVisibility.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNonSubscriptionVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNonSubscriptionVisibility.get());
                    }
            }
        }
        // From here on the values computed above are applied, each only when one of its input bits
        // is set, so a change to agreement alone touches just ivAgreement's background.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivAgreement, androidxAppcompatContentResResOwnerAppCompatResourcesAGetAppCompatResourcesJavaViewModelAgreementGetBooleanTrue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // All six commands are reattached together, including nulls when there is no view
            // model.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAgreement, viewModelAgreementOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelDays30ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelDays7ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.singleForm, viewModelSingleClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subscriptionForm, viewModelSubscriptionClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvActivate, viewModelActivateClickCommand, false);
        }
        // Shows the top tab row when topTabVisibility is true and removes it from layout (GONE)
        // when it is false or null.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setVisibility(viewModelTopTabVisibilityViewVISIBLEViewGONE);
        }
        // The stored integer goes straight to setVisibility, so the view model has to hold View
        // constants: for example 8 hides singleLine as GONE and 0 shows it.
        if ((dirtyFlags & 0x38L) != 0) {

            this.singleLine.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNonSubscriptionVisibilityGet);
        }
        // Same for subscriptionLine; it and singleLine follow separate fields, so nothing here
        // stops both from being visible at once.
        if ((dirtyFlags & 0x34L) != 0) {

            this.subscriptionLine.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSubscriptionVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.topTabVisibility
        flag 1 (0x2L): viewModel.agreement
        flag 2 (0x4L): viewModel.subscriptionVisibility
        flag 3 (0x8L): viewModel.nonSubscriptionVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.agreement.get() ? @drawable/icon_selected : @drawable/comm_bg_cb
        flag 7 (0x80L): viewModel.agreement.get() ? @drawable/icon_selected : @drawable/comm_bg_cb
        flag 8 (0x100L): viewModel.topTabVisibility.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.topTabVisibility.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
