/*
 * Connects a RelativeLayout-rooted payment screen to a PayAnimalViewModel. The constructor maps
 * the inflated view tree into an array and keeps the views it drives. Setting the view model, or a
 * change in one of its observables, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits and reads only the values whose bits are
 * set, re-registering listeners on four ObservableFields as it goes. It then pushes visibility, a
 * checkbox drawable and click commands onto the views, and because the bits are read and written
 * under the instance lock, changes that land during a pass are kept for the next one.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.BR;
import cn.sylato.pay.R;

public class FragmentPayAnimalMvBindingImpl extends FragmentPayAnimalMvBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views found only by android:id to slots 10 through 18 of the bindings array, while
        // slots 0 through 9 hold views located by their binding tags, which is why those views
        // have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_tv, 10);
        sViewsWithIds.put(R.id.single_tv, 11);
        sViewsWithIds.put(R.id.ll_content, 12);
        sViewsWithIds.put(R.id.tv_expire, 13);
        sViewsWithIds.put(R.id.ll_total_view, 14);
        sViewsWithIds.put(R.id.tv_total, 15);
        sViewsWithIds.put(R.id.tv_save, 16);
        sViewsWithIds.put(R.id.tv_agreement, 17);
        sViewsWithIds.put(R.id.tv_empty_service_tips, 18);
    }
    /**
     * These four views are driven by executeBindings but stay private to this class, unlike the
     * views handed to the superclass constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout topTabLayout;
    @NonNull
    private final TextView days30Text;
    @NonNull
    private final TextView days7Text;

    public FragmentPayAnimalMvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, from the root in slot 0 to the last id-only view
        // in slot 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPayAnimalMvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots this binding listens on, matching slots 0 to 3 used
        // by updateRegistration and onFieldChange; each bindings index must line up with the
        // superclass constructor's parameter order.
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
        // Removes the tag that was used to locate this view during mapping, leaving the view's tag
        // free once binding is set up.
        this.ivAgreement.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topTabLayout = (android.widget.LinearLayout) bindings[1];
        this.topTabLayout.setTag(null);
        this.days30Text = (android.widget.TextView) bindings[6];
        this.days30Text.setTag(null);
        this.days7Text = (android.widget.TextView) bindings[7];
        this.days7Text.setTag(null);
        this.singleForm.setTag(null);
        this.singleLine.setTag(null);
        this.subscriptionForm.setTag(null);
        this.subscriptionLine.setTag(null);
        this.tvActivate.setTag(null);
        // Links the root view to this binding so a later lookup from the root finds this instance.
        setRootTag(root);
        // Forces the first pass to read every value, since the flag set by invalidateAll is part
        // of every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces pending bits; bit 0x20 alone is enough
                // because each mask tested later (0x30, 0x31, 0x32, 0x34, 0x38) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is pending; only executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; for any other id nothing changes and false is returned so the
     * caller knows the variable is not part of this layout, while a value of the wrong type fails
     * at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.PayAnimalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.PayAnimalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask, so a new view model, or null, re-reads all values, moves
            // listeners and rebinds every command.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 topTabVisibility, 1 agreement, 2
        // subscriptionVisibility, 3 nonSubscriptionVisibility. Returning true signals that a
        // rebind is needed, and unknown slots return false.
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
        // Only a whole-object change reported as BR._all, which is what ObservableField.set
        // reports, marks the field dirty; any other property id is ignored and returns false.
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
        // Snapshots and clears under the lock so a change arriving while the views are updated
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when viewModel or a field is null, because safeUnbox turns null into false
        // or 0.
        int viewModelTopTabVisibilityViewGONEViewVISIBLE = 0;
        int viewModelSubscriptionVisibilityGet = 0;
        int viewModelNonSubscriptionVisibilityGet = 0;
        cn.sylato.pay.viewmodel.PayAnimalViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelAgreementGetBooleantrueImgAgreementSelectedImgAgreement = null;
        boolean viewModelAgreementGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelActivateClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreement = null;
        android.content.Context viewModelAgreementGetBooleantrueImgAgreementImgAgreementContext = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAgreementOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTopTabVisibility = null;
        boolean viewModelTopTabVisibilityGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays30ClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSingleClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays7ClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSubscriptionClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSubscriptionVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNonSubscriptionVisibility = null;

        // Each read block below runs when its own field bit, the view-model bit 0x10 or the
        // invalidateAll bit 0x20 is set.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 covers bits 0, 4 and 5. For example, after topTabVisibility.set(false) only 0x1
            // is pending, so only this read and the topTabLayout update run, and false gives
            // View.GONE.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.topTabVisibility
                        viewModelTopTabVisibility = viewModel.topTabVisibility;
                    }
                    // Moves slot 0's listener onto the current field object, or drops it when the
                    // field is null, so a replaced ObservableField stops driving this binding.
                    updateRegistration(0, viewModelTopTabVisibility);


                    // read viewModel.topTabVisibility.get()
                    viewModelTopTabVisibilityGet = safeUnbox(viewModelTopTabVisibility != null ? viewModelTopTabVisibility.get() : null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelTopTabVisibilityGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.topTabVisibility.get() ? View.VISIBLE : View.GONE
                    viewModelTopTabVisibilityViewGONEViewVISIBLE = ((viewModelTopTabVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.agreement
                        viewModelAgreement = viewModel.agreement;
                    }
                    updateRegistration(1, viewModelAgreement);


                    // read viewModel.agreement.get()
                    viewModelAgreementGet = safeUnbox(viewModelAgreement != null ? viewModelAgreement.get() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelAgreementGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // The drawable is loaded through AppCompatResources with the ImageView's own
                    // context: true picks icon_selected, and false or a null field picks
                    // comm_bg_cb.
                    viewModelAgreementGetBooleantrueImgAgreementImgAgreementContext = (ivAgreement.getContext());
                    // read viewModel.agreement.get() ? @drawable/icon_selected : @drawable/comm_bg_cb
                    viewModelAgreementGetBooleantrueImgAgreementSelectedImgAgreement = ((viewModelAgreementGet) ? (AppCompatResources.getDrawable(viewModelAgreementGetBooleantrueImgAgreementImgAgreementContext, R.drawable.icon_selected)) : (AppCompatResources.getDrawable(viewModelAgreementGetBooleantrueImgAgreementImgAgreementContext, R.drawable.comm_bg_cb)));
            }
            // Commands are plain fields rather than observables, so they are re-read only when the
            // view model is set or everything is invalidated; replacing a command on the same view
            // model has no effect until then.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activateClickCommand
                        viewModelActivateClickCommand = viewModel.activateClickCommand;
                        // read viewModel.agreementOnClickCommand
                        viewModelAgreementOnClickCommand = viewModel.agreementOnClickCommand;
                        // read viewModel.days30ClickCommand
                        viewModelDays30ClickCommand = viewModel.days30ClickCommand;
                        // read viewModel.subscriptionClickCommand
                        viewModelSubscriptionClickCommand = viewModel.subscriptionClickCommand;
                        // read viewModel.singleClickCommand
                        viewModelSingleClickCommand = viewModel.singleClickCommand;
                        // read viewModel.days7ClickCommand
                        viewModelDays7ClickCommand = viewModel.days7ClickCommand;
                    }
            }
            // The Integer is used directly as a visibility value, so a null field or null view
            // model unboxes to 0, which is View.VISIBLE.
            if((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.subscriptionVisibility
                        viewModelSubscriptionVisibility = viewModel.subscriptionVisibility;
                    }
                    updateRegistration(2, viewModelSubscriptionVisibility);


                    // read viewModel.subscriptionVisibility.get()
                    viewModelSubscriptionVisibilityGet = safeUnbox(viewModelSubscriptionVisibility != null ? viewModelSubscriptionVisibility.get() : null);
            }
            if((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.nonSubscriptionVisibility
                        viewModelNonSubscriptionVisibility = viewModel.nonSubscriptionVisibility;
                    }
                    updateRegistration(3, viewModelNonSubscriptionVisibility);


                    // read viewModel.nonSubscriptionVisibility.get()
                    viewModelNonSubscriptionVisibilityGet = safeUnbox(viewModelNonSubscriptionVisibility != null ? viewModelNonSubscriptionVisibility.get() : null);
            }
        }
        // View updates run after all reads, each gated by the same mask as its read, so a view is
        // touched only when its source changed.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivAgreement, viewModelAgreementGetBooleantrueImgAgreementSelectedImgAgreement);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null view model every command passed here is null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAgreement, viewModelAgreementOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.days30Text, viewModelDays30ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.days7Text, viewModelDays7ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.singleForm, viewModelSingleClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subscriptionForm, viewModelSubscriptionClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvActivate, viewModelActivateClickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.topTabLayout.setVisibility(viewModelTopTabVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // singleLine follows nonSubscriptionVisibility and subscriptionLine follows
            // subscriptionVisibility; the two fields are independent, and nothing here keeps them
            // opposite.
            this.singleLine.setVisibility(viewModelNonSubscriptionVisibilityGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.subscriptionLine.setVisibility(viewModelSubscriptionVisibilityGet);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.topTabVisibility
        flag 1 (0x2L): viewModel.agreement
        flag 2 (0x4L): viewModel.subscriptionVisibility
        flag 3 (0x8L): viewModel.nonSubscriptionVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.agreement.get() is false
        flag 7 (0x80L): viewModel.agreement.get() is true
        flag 8 (0x100L): viewModel.topTabVisibility.get() is false
        flag 9 (0x200L): viewModel.topTabVisibility.get() is true
    flag mapping end*/
}
