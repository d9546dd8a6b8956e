/*
 * Binds a view model's observable booleans and click commands to a payment layout with a top tab
 * strip, two selectable plan tiles and an agreement checkbox. Construction maps the inflated views
 * into a 22-slot array, keeps tagged slots 0–7 as local fields, hands the rest to the parent and
 * schedules a full rebind. setViewModel and the field listeners in onFieldChange only set bits in
 * mDirtyFlags under a lock. executeBindings later takes and clears those bits, reads only the
 * fields whose bits are set, and pushes the derived visibility, colors, backgrounds and commands
 * to the views. Bits 0–4 stand for the five observed fields, bit 5 for the view model itself and
 * bit 6 for invalidateAll, as the flag mapping at the end lists.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.pay.BR;
import cn.sylato.pay.R;

/**
 * The parent holds mViewModel and the named view fields; this class adds the unnamed tagged views
 * and the dirty-bit bookkeeping that decides which parts of a rebind run.
 */
public class FragmentPay4GMvBindingImpl extends FragmentPay4GMvBinding {

    /**
     * Null means the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions; each id gets a fixed slot from 10 to 21
        // so the constructor can take it out of the mapped array by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_content, 10);
        sViewsWithIds.put(R.id.tip_rl, 11);
        sViewsWithIds.put(R.id.shorttip_img, 12);
        sViewsWithIds.put(R.id.shorttip_tv, 13);
        sViewsWithIds.put(R.id.longtip_tv, 14);
        sViewsWithIds.put(R.id.scroll, 15);
        sViewsWithIds.put(R.id.ll_content, 16);
        sViewsWithIds.put(R.id.tv_expire, 17);
        sViewsWithIds.put(R.id.total_price_container, 18);
        sViewsWithIds.put(R.id.total_price_tv, 19);
        sViewsWithIds.put(R.id.tv_agreement, 20);
        sViewsWithIds.put(R.id.tv_empty_service_tips, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public FragmentPay4GMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 22 slots: slots 0–9 from binding tags
        // in the layout, 10–21 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the slot arguments must match the parent constructor's parameter order, since
     * the parent assigns its fields positionally.
     */
    private FragmentPay4GMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable listener slots, matching the registration ids 0 to 4 used
        // in executeBindings. Tagged slots 8 and 9 and every id-only slot 10–21 go to the parent;
        // slots 0–7 are kept here.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[17]
            );
        // Clearing the tag removes the binding marker that mapBindings used to locate each bound
        // view.
        this.ivAgreement.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvActivate.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // mDirtyFlags starts as all ones; invalidateAll narrows it to the single bit 0x40, which
        // every mask in executeBindings includes, so the first pass computes and sets every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x40 alone already selects every block, so any
                // other pending bits add nothing.
                mDirtyFlags = 0x40L;
        }
        // Only schedules executeBindings; it does not run it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including those added by field listeners since the last pass, means the
            // views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other id leaves the binding unchanged and returns
     * false. A non-null object of another type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.Pay4GViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.Pay4GViewModel ViewModel) {
        // Sets bit 0x20, which is in every read mask, so the next pass re-reads all five fields
        // and commands from the new model and moves all five listener registrations; a null model
        // drives each boolean to false and each command to null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding hear of the new model before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each case casts the object
        // registered in that slot back to its field type and marks that field's dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopTabVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsDays301((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAgreement((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIs30dayVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIs7dayVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0–4 report no change.
        return false;
    }
    private boolean onChangeViewModelTopTabVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTopTabVisibility, int fieldId) {
        // Only a whole-object change id marks the bit and returns true; any other property id
        // returns false, so nothing is marked. The four handlers below follow the same rule for
        // bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDays301(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsDays301, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreement(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAgreement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIs30dayVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIs30dayVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIs7dayVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIs7dayVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a field change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a field is null: each Boolean stays false and
        // each command null. With no model the tab strip, the slot 4 image and both tiles (slots 2
        // and 5) go GONE, while the slot 7 image is VISIBLE.
        java.lang.Boolean viewModelTopTabVisibilityGet = false;
        int viewModelTopTabVisibilityViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsDays301Get = false;
        int viewModelIsDays30_1TextViewColorBlack = 0;
        int viewModelIsDays30_1TextViewColorBlue00c2f3 = 0;
        android.graphics.drawable.Drawable viewModelIsDays30_1ViewString = null;
        int viewModelIsDays30_1Is7Days1ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelIsDays30_1Is30Days1ViewString = null;
        int viewModelIsDays30_1Is30Days1ViewVISIBLEViewGONE = 0;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelActivateClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays7ClickCommand = null;
        java.lang.Boolean viewModelAgreementGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAgreementOnClickCommand = null;
        android.graphics.drawable.Drawable viewModelAgreementViewString = null;
        java.lang.Boolean viewModelIs30dayVisibilityGet = false;
        int viewModelIs30dayVisibilityViewVISIBLEViewGONE = 0;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDays30ClickCommand = null;
        int viewModelIs7dayVisibilityViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIs7dayVisibilityGet = false;
        cn.sylato.pay.viewmodel.Pay4GViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTopTabVisibility = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsDays301 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreement = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIs30dayVisibility = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIs7dayVisibility = null;

        // 0x7f covers all seven flag bits; when none is set, nothing is read from the model.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is invalidateAll 0x40 plus viewModel 0x20 plus topTabVisibility 0x1; a change
            // only to agreement (0x4) skips this block.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topTabVisibility
                        viewModelTopTabVisibility = viewModel.topTabVisibility;
                    }
                    // Moves listener slot 0 onto the current field, dropping the previous listener
                    // when the field changed or is null.
                    updateRegistration(0, viewModelTopTabVisibility);


                    if (viewModelTopTabVisibility != null) {
                        // read viewModel.topTabVisibility.get()
                        viewModelTopTabVisibilityGet = viewModelTopTabVisibility.get();
                    }

            if((dirtyFlags & 0x61L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopTabVisibilityGet)) {
                        // These high bits only note the chosen branch in the local copy;
                        // mDirtyFlags was already cleared, so they do not carry into the next
                        // pass.
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.topTabVisibility.get()) ? View.VISIBLE : View.GONE
                    viewModelTopTabVisibilityViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopTabVisibilityGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // With isDays30_1 true, tile slot 2 gets the blue background, slot 3 blue text and
            // slot 4 is shown, while tile slot 5 goes gray, slot 6 black and slot 7 hidden; false
            // swaps each of these, so one tile always looks selected and the other does not.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDays30_1
                        viewModelIsDays301 = viewModel.isDays30_1;
                    }
                    // Listener slot 1 follows isDays30_1, so a later set on that field marks bit
                    // 0x2 through onFieldChange case 1.
                    updateRegistration(1, viewModelIsDays301);


                    if (viewModelIsDays301 != null) {
                        // read viewModel.isDays30_1.get()
                        viewModelIsDays301Get = viewModelIsDays301.get();
                    }

            if((dirtyFlags & 0x62L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) {
                        dirtyFlags |= 0x4514400L;
                }
                else {
                        dirtyFlags |= 0x228A200L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? @color/black : @color/blue_00c2f3
                    viewModelIsDays30_1TextViewColorBlack = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (getColorFromResource(mboundView6, R.color.black)) : (getColorFromResource(mboundView6, R.color.blue_00c2f3)));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? @color/blue_00c2f3 : @color/black
                    viewModelIsDays30_1TextViewColorBlue00c2f3 = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (getColorFromResource(mboundView3, R.color.blue_00c2f3)) : (getColorFromResource(mboundView3, R.color.black)));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? @drawable/pay_bg_data_plan_item_blue : @drawable/pay_bg_pay_cloud_item_gray
                    viewModelIsDays30_1ViewString = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.pay_bg_data_plan_item_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.pay_bg_pay_cloud_item_gray)));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? View.GONE : View.VISIBLE
                    viewModelIsDays30_1Is7Days1ViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? @drawable/pay_bg_pay_cloud_item_gray : @drawable/pay_bg_data_plan_item_blue
                    viewModelIsDays30_1Is30Days1ViewString = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.pay_bg_pay_cloud_item_gray)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.pay_bg_data_plan_item_blue)));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDays30_1.get()) ? View.VISIBLE : View.GONE
                    viewModelIsDays30_1Is30Days1ViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDays301Get)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x64 is 0x40 plus 0x20 plus agreement 0x4; true gives ivAgreement the selected icon,
            // false the plain checkbox background.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.agreement
                        viewModelAgreement = viewModel.agreement;
                    }
                    updateRegistration(2, viewModelAgreement);


                    if (viewModelAgreement != null) {
                        // read viewModel.agreement.get()
                        viewModelAgreementGet = viewModelAgreement.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreement.get())
                    viewModelAgreementGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementGet);
            // The safeUnbox just above turns a null field value into false, so this plain if on
            // the Boolean cannot throw when unboxing.
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelAgreementGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreement.get()) ? @drawable/icon_selected_data_plan : @drawable/comm_pay_bg_cb
                    viewModelAgreementViewString = ((viewModelAgreementGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.icon_selected_data_plan)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.comm_pay_bg_cb)));
            }
        // Commands are plain properties, not observables, so they are re-read only when the model
        // is replaced or everything is invalidated (0x60); replacing a command on the same model
        // without calling setViewModel again does not reach the views.
        if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.activateClickCommand
                        viewModelActivateClickCommand = viewModel.activateClickCommand;
                    }


                    if (viewModel != null) {
                        // read viewModel.agreementOnClickCommand
                        viewModelAgreementOnClickCommand = viewModel.agreementOnClickCommand;
                    }


                    if (viewModel != null) {
                        // read viewModel.days30ClickCommand
                        viewModelDays30ClickCommand = viewModel.days30ClickCommand;
                    }


                    if (viewModel != null) {
                        // read viewModel.days7ClickCommand
                        viewModelDays7ClickCommand = viewModel.days7ClickCommand;
                    }
            }
            // 0x68 is 0x40 plus 0x20 plus is30dayVisibility 0x8; the result drives only the
            // visibility of tile slot 2.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.is30dayVisibility
                        viewModelIs30dayVisibility = viewModel.is30dayVisibility;
                    }
                    updateRegistration(3, viewModelIs30dayVisibility);


                    if (viewModelIs30dayVisibility != null) {
                        // read viewModel.is30dayVisibility.get()
                        viewModelIs30dayVisibilityGet = viewModelIs30dayVisibility.get();
                    }

            if((dirtyFlags & 0x68L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIs30dayVisibilityGet)) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.is30dayVisibility.get()) ? View.VISIBLE : View.GONE
                    viewModelIs30dayVisibilityViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIs30dayVisibilityGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x70 is 0x40 plus 0x20 plus is7dayVisibility 0x10; the result drives only the
            // visibility of tile slot 5.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.is7dayVisibility
                        viewModelIs7dayVisibility = viewModel.is7dayVisibility;
                    }
                    updateRegistration(4, viewModelIs7dayVisibility);


                    if (viewModelIs7dayVisibility != null) {
                        // read viewModel.is7dayVisibility.get()
                        viewModelIs7dayVisibilityGet = viewModelIs7dayVisibility.get();
                    }

            if((dirtyFlags & 0x70L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIs7dayVisibilityGet)) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.is7dayVisibility.get()) ? View.VISIBLE : View.GONE
                    viewModelIs7dayVisibilityViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIs7dayVisibilityGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each setter below runs under the same mask that computed its value, so a default from a
        // skipped block is never pushed to a view.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivAgreement, viewModelAgreementViewString);
        }
        // Slots 2 and 5 are the two tiles; each click runs its days command, while ivAgreement and
        // tvActivate run the agreement and activate commands. When the model is null, null
        // commands are passed.
        if ((dirtyFlags & 0x60L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAgreement, viewModelAgreementOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelDays30ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelDays7ClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvActivate, viewModelActivateClickCommand, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The whole tab strip at slot 1 is shown only when topTabVisibility holds true.
            this.mboundView1.setVisibility(viewModelTopTabVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // One boolean feeds all six setters, keeping the paired tiles in opposite states.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelIsDays30_1ViewString);
            this.mboundView3.setTextColor(viewModelIsDays30_1TextViewColorBlue00c2f3);
            this.mboundView4.setVisibility(viewModelIsDays30_1Is30Days1ViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, viewModelIsDays30_1Is30Days1ViewString);
            this.mboundView6.setTextColor(viewModelIsDays30_1TextViewColorBlack);
            this.mboundView7.setVisibility(viewModelIsDays30_1Is7Days1ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Slots 2 and 5 also get backgrounds in the 0x62 block; the masks are independent, so
            // a change to is30dayVisibility alone updates visibility without recomputing
            // backgrounds.
            this.mboundView2.setVisibility(viewModelIs30dayVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView5.setVisibility(viewModelIs7dayVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.topTabVisibility
        flag 1 (0x2L): viewModel.isDays30_1
        flag 2 (0x4L): viewModel.agreement
        flag 3 (0x8L): viewModel.is30dayVisibility
        flag 4 (0x10L): viewModel.is7dayVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
