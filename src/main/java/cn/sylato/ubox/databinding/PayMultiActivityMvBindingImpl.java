/*
 * Connects the pay_activity_multi view tree to a PayMultiViewModel. The constructor maps the tree
 * into 43 slots, using sIncludes for the included detail_title layout and sViewsWithIds to look up
 * views by id, then hands the slots to the superclass. A new view model, a change to
 * viewModel.agreement, or a change in the nested deTi binding each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only what the bits cover: the background of the agreement icon and the click commands on
 * ivAgreement and tvActivate. The deTi binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;
import cn.sylato.pay.BR;

public class PayMultiActivityMvBindingImpl extends PayMultiActivityMvBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 43 must equal the slot count given to mapBindings. The include entry places
        // detail_title inside the view in slot 0 and puts its binding in slot 7, which is why
        // bindings[7] is cast to DetailTitleBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {7},
            new int[] {R.layout.detail_title});
        // Maps each view id to the slot where mapBindings stores that view. Slots 0 to 5 and 7 are
        // not in this table; the constructor reads those slots directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_product_detail_total, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_info_container, 8);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_title, 9);
        sViewsWithIds.put(cn.sylato.pay.R.id.iv_question, 10);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_brief, 11);
        sViewsWithIds.put(cn.sylato.pay.R.id.sl_content, 12);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_first_charge_tips_mid, 13);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_upgraded_tip, 14);
        sViewsWithIds.put(cn.sylato.pay.R.id.bottom_tips_container, 15);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_free_trial_tip, 16);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_upgrade_tip, 17);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_renew_tips, 18);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_chosen, 19);
        sViewsWithIds.put(cn.sylato.pay.R.id.bottom_info_container, 20);
        sViewsWithIds.put(cn.sylato.pay.R.id.ll_total, 21);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_total_title, 22);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_total, 23);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_save, 24);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_detail, 25);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_expire, 26);
        sViewsWithIds.put(cn.sylato.pay.R.id.tv_agreement, 27);
        sViewsWithIds.put(cn.sylato.pay.R.id.overlay_product_detail_container, 28);
        sViewsWithIds.put(cn.sylato.pay.R.id.overlay_black_bg, 29);
        sViewsWithIds.put(cn.sylato.pay.R.id.delete_detail, 30);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_detail_container, 31);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_header_container, 32);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_name, 33);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_origin_price, 34);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_period_container, 35);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_day, 36);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_device_num, 37);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_device_container, 38);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_coupon_container, 39);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_coupon_amount, 40);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_renew_tips_bottom, 41);
        sViewsWithIds.put(cn.sylato.pay.R.id.empty_tip_tv, 42);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Set only when slot 5 holds a view; otherwise it stays null.
     */
    @Nullable
    private final cn.sylato.pay.databinding.PayLayoutMultiItemBinding mboundView5;

    public PayMultiActivityMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and returns the 43-slot array that the private
        // constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private PayMultiActivityMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves local field ids 0 and 1. These are viewModel.agreement and deTi,
        // and they match the cases in onFieldChange. Each slot index below comes from the tables
        // above, for example bindings[21] is ll_total and bindings[3] is the agreement icon. A
        // moved index silently wires the wrong view. Slot 6 is bound as a nested total-row binding
        // only when present, otherwise null is passed.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[7]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[29]
            , (cn.sylato.pay.widget.PayDetailLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.TextView) bindings[25]
            , bindings[6] != null ? cn.sylato.pay.databinding.PayProductDetailItemTotalBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[40]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ScrollView) bindings[31]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            );
        // Links deTi to this binding as its container, so its rebind requests are carried out as
        // part of this binding's pass.
        setContainedBinding(this.deTi);
        // Clears the tag that identified this view while the tree was being mapped. The same is
        // done for llContent, the root, overlayProductDetail and tvActivate.
        this.ivAgreement.setTag(null);
        this.llContent.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView5 = bindings[5] != null ? cn.sylato.pay.databinding.PayLayoutMultiItemBinding.bind((android.view.View) bindings[5]) : null;
        this.overlayProductDetail.setTag(null);
        this.tvActivate.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds it instead
        // of building a new one.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the icon, both click commands
        // and the child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, and it falls inside both masks used in
                // executeBindings (0xd and 0xc). A full invalidate therefore recomputes the
                // drawable and both commands. Any other pending bits are replaced, not merged.
                mDirtyFlags = 0x8L;
        }
        // The nested binding keeps its own dirty flags, so it has to be invalidated separately.
        deTi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has dirty bits or deTi still has unexecuted
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deTi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id leaves state unchanged and
        // returns false, so a caller can tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.PayMultiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.PayMultiViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both the 0xd and 0xc masks, so a new model refreshes the drawable and
            // both click commands.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested binding receives the same owner, so its lifecycle-aware observers start and
        // stop with this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        deTi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots registered with updateRegistration and set up by
        // setContainedBinding. Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreement((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDeTi((com.eldania.uboxpro.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgreement(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAgreement, int fieldId) {
        // Only a whole-object change (BR._all) counts; returning true makes the base class request
        // a rebind. For example, agreement.set(true) notifies with _all, which sets 0x1, and the
        // next pass swaps the icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeTi(com.eldania.uboxpro.databinding.DetailTitleBinding DeTi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x2 falls in neither the 0xd nor the 0xc mask, so a deTi change updates no view
                // here. Only executeBindingsOn(deTi) at the end acts on it.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelAgreement = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAgreementOnClickCommand = null;
        android.graphics.drawable.Drawable viewModelAgreementDrawableIconSelectedDataPlanDrawableCommBgCb = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelActivateClickCommand = null;
        cn.sylato.pay.viewmodel.PayMultiViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreement1 = null;

        // 0xd combines agreement (0x1), viewModel (0x4) and all (0x8). If only agreement changed,
        // 0x1 & 0xd is 1, so the drawable is recomputed. But 0x1 & 0xc is 0, so the commands are
        // left alone.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.agreement
                    viewModelAgreement1 = viewModel.agreement;
                }
                // Points local field 0 at the current agreement field, or clears it when that is
                // null. Changes to a replaced model's old field then no longer trigger rebinds.
                updateRegistration(0, viewModelAgreement1);

            if (viewModelAgreement1 != null) {
                // read viewModel.agreement.get()
                viewModelAgreement = viewModelAgreement1.get();
            }

                // read safeUnbox(viewModel.agreement.get())
                boolean safeUnboxViewModelAgreement = safeUnbox(viewModelAgreement);
            if((dirtyFlags & 0xdL) != 0) {
                // safeUnbox turns null into false, so with no view model or an unset agreement
                // value the comm_bg_cb drawable is chosen. The 0x10 and 0x20 bits record which
                // branch was taken, but only in the local copy.
                if(safeUnboxViewModelAgreement) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.agreement.get() ? @drawable/icon_selected_data_plan : @drawable/comm_bg_cb
                viewModelAgreementDrawableIconSelectedDataPlanDrawableCommBgCb = safeUnboxViewModelAgreement ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), cn.sylato.pay.R.drawable.icon_selected_data_plan) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), cn.sylato.pay.R.drawable.comm_bg_cb);

            // 0xc covers only viewModel (0x4) and all (0x8). The commands are read again when the
            // model itself is replaced, not when agreement merely toggles.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null model both commands stay null, and the click bindings below
                    // receive null.
                    if (viewModel != null) {
                        // read viewModel.agreementOnClickCommand
                        viewModelAgreementOnClickCommand = viewModel.agreementOnClickCommand;
                        // read viewModel.activateClickCommand
                        viewModelActivateClickCommand = viewModel.activateClickCommand;
                    }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Applies whichever of the two drawables was chosen from agreement as the icon's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivAgreement, viewModelAgreementDrawableIconSelectedDataPlanDrawableCommBgCb);
        }
        // Both click commands are bound in the same pass and under the same mask, so they always
        // come from the same model.
        if ((dirtyFlags & 0xcL) != 0) {
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAgreement, viewModelAgreementOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvActivate, viewModelActivateClickCommand, false);
        }
        // Runs the nested binding's pending work on every pass, after this binding's own views,
        // whatever the local flags are.
        executeBindingsOn(deTi);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.agreement
        flag 1 (0x2L): deTi
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.agreement.get() ? @drawable/icon_selected_data_plan : @drawable/comm_bg_cb
        flag 5 (0x20L): viewModel.agreement.get() ? @drawable/icon_selected_data_plan : @drawable/comm_bg_cb
    flag mapping end*/
}
