/*
 * Binds the ActivityMyBinding layout. mapBindings first sorts the inflated views into 32 slots;
 * the constructor passes them to the parent binding and registers ten included service-item
 * bindings as children. A long bitmask of dirty flags records what changed: setting the view model
 * or a change in its authEmailVisibility field sets bits and requests a rebind. executeBindings
 * then copies that field's value into authTv's visibility and runs each child's own bindings.
 * Invalidation, pending-binding checks and the lifecycle owner are all passed on to the same ten
 * children.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;

/**
 * Concrete binding: the view fields it hands up are declared in ActivityMyBinding, while this
 * class keeps the three container views at slots 0, 3 and 4 and the dirty-flag bookkeeping.
 */
public class ActivityMyBindingImpl extends ActivityMyBinding  {

    /**
     * Keyed by the slot of the view that holds the includes; each entry gives the layout name, the
     * slot where the included binding is stored, and its layout resource. The 32 is the total slot
     * count, the same one given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The view in slot 2 holds four my_service_item_small includes, whose bindings go into
        // slots 5 to 8.
        sIncludes.setIncludes(2, 
            new String[] {"my_service_item_small", "my_service_item_small", "my_service_item_small", "my_service_item_small"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.my_service_item_small, R.layout.my_service_item_small, R.layout.my_service_item_small, R.layout.my_service_item_small});
        // The containers in slots 3 and 4 each hold three my_service_item includes, stored in
        // slots 9 to 11 and 12 to 14.
        sIncludes.setIncludes(3, 
            new String[] {"my_service_item", "my_service_item", "my_service_item"},
            new int[] {9, 10, 11},
            new int[] {R.layout.my_service_item, R.layout.my_service_item, R.layout.my_service_item});
        sIncludes.setIncludes(4, 
            new String[] {"my_service_item", "my_service_item", "my_service_item"},
            new int[] {12, 13, 14},
            new int[] {R.layout.my_service_item, R.layout.my_service_item, R.layout.my_service_item});
        // Views found by resource id instead of by binding tag get the remaining slots, 15 to 31.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_img, 15);
        sViewsWithIds.put(R.id.ll_account_head, 16);
        sViewsWithIds.put(R.id.nickname_tv, 17);
        sViewsWithIds.put(R.id.account_tv, 18);
        sViewsWithIds.put(R.id.iv_uid_copy, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.ll_cloud_layout, 21);
        sViewsWithIds.put(R.id.ll_feature_layout, 22);
        sViewsWithIds.put(R.id.help_center_ll, 23);
        sViewsWithIds.put(R.id.iv_help_center, 24);
        sViewsWithIds.put(R.id.account_ll, 25);
        sViewsWithIds.put(R.id.authorit_ll, 26);
        sViewsWithIds.put(R.id.iv_authorit, 27);
        sViewsWithIds.put(R.id.setting_ll, 28);
        sViewsWithIds.put(R.id.textView4, 29);
        sViewsWithIds.put(R.id.about_ll, 30);
        sViewsWithIds.put(R.id.logout_btn, 31);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slots 3 and 4 are kept as fields only so their tags can be cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;

    /**
     * mapBindings walks root and fills a 32-element array using the include and id tables above;
     * the private constructor takes it from there.
     */
    public ActivityMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of local observable fields, one for each onFieldChange case from 0
        // to 10. Each cast picks the slot that mapBindings filled for that view or included
        // binding.
        super(bindingComponent, root, 11
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (MyServiceItemSmallBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (MyServiceItemSmallBinding) bindings[5]
            , (MyServiceItemSmallBinding) bindings[8]
            , (MyServiceItemSmallBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[23]
            , (MyServiceItemBinding) bindings[10]
            , (MyServiceItemBinding) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[31]
            , (MyServiceItemBinding) bindings[12]
            , (MyServiceItemBinding) bindings[13]
            , (MyServiceItemBinding) bindings[9]
            , (MyServiceItemBinding) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            );
        // setContainedBinding makes the child report to this binding, so a rebind the child
        // requests is routed through this one.
        setContainedBinding(this.alexaService);
        // Clearing the tag removes the binding marker that mapBindings used to find the view; the
        // root and the slot 3 and 4 containers are cleared the same way below.
        this.authTv.setTag(null);
        setContainedBinding(this.cloudStorage);
        setContainedBinding(this.couponBtn);
        setContainedBinding(this.fourDataPlan);
        setContainedBinding(this.helpGuide);
        setContainedBinding(this.helpNetwork);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.myFriend);
        setContainedBinding(this.myLocation);
        setContainedBinding(this.myNotification);
        setContainedBinding(this.mySort);
        this.serviceRow.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view finds
        // this instance.
        setRootTag(root);
        // Comes last because invalidateAll touches every child field set above; it replaces the
        // all-ones initial flag value with 0x1000.
        invalidateAll();
    }

    /**
     * Sets only flag 12, which falls inside executeBindings' 0x1801 mask, so the next pass
     * re-reads authEmailVisibility even if no view model was ever set. Each child is invalidated
     * before this binding requests its single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L;
        }
        cloudStorage.invalidateAll();
        fourDataPlan.invalidateAll();
        alexaService.invalidateAll();
        couponBtn.invalidateAll();
        myNotification.invalidateAll();
        helpGuide.invalidateAll();
        helpNetwork.invalidateAll();
        myFriend.invalidateAll();
        myLocation.invalidateAll();
        mySort.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flags are checked first; the children are then checked in turn, and
        // the first one with work makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cloudStorage.hasPendingBindings()) {
            return true;
        }
        if (fourDataPlan.hasPendingBindings()) {
            return true;
        }
        if (alexaService.hasPendingBindings()) {
            return true;
        }
        if (couponBtn.hasPendingBindings()) {
            return true;
        }
        if (myNotification.hasPendingBindings()) {
            return true;
        }
        if (helpGuide.hasPendingBindings()) {
            return true;
        }
        if (helpNetwork.hasPendingBindings()) {
            return true;
        }
        if (myFriend.hasPendingBindings()) {
            return true;
        }
        if (myLocation.hasPendingBindings()) {
            return true;
        }
        if (mySort.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 18 is accepted, and its value is cast to MyFragmentViewModel, so an object
     * of another type throws ClassCastException. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.MyFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.home.viewmodel.MyFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 11 (0x800) alone is enough for executeBindings to reload authEmailVisibility
            // from the new view model.
            mDirtyFlags |= 0x800L;
        }
        // Tells any observers of this binding that property 18, the view model, has changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Pushes the owner down to each included binding, so the children follow the same lifecycle
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cloudStorage.setLifecycleOwner(lifecycleOwner);
        fourDataPlan.setLifecycleOwner(lifecycleOwner);
        alexaService.setLifecycleOwner(lifecycleOwner);
        couponBtn.setLifecycleOwner(lifecycleOwner);
        myNotification.setLifecycleOwner(lifecycleOwner);
        helpGuide.setLifecycleOwner(lifecycleOwner);
        helpNetwork.setLifecycleOwner(lifecycleOwner);
        myFriend.setLifecycleOwner(lifecycleOwner);
        myLocation.setLifecycleOwner(lifecycleOwner);
        mySort.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each handler sets dirty bit 1 << localFieldId; for example, case 3 (myLocation) sets 0x8. An
     * unknown id returns false, so no rebind is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAuthEmailVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHelpGuide((MyServiceItemBinding) object, fieldId);
            case 2 :
                return onChangeFourDataPlan((MyServiceItemSmallBinding) object, fieldId);
            case 3 :
                return onChangeMyLocation((MyServiceItemBinding) object, fieldId);
            case 4 :
                return onChangeMyFriend((MyServiceItemBinding) object, fieldId);
            case 5 :
                return onChangeAlexaService((MyServiceItemSmallBinding) object, fieldId);
            case 6 :
                return onChangeMyNotification((MyServiceItemBinding) object, fieldId);
            case 7 :
                return onChangeHelpNetwork((MyServiceItemBinding) object, fieldId);
            case 8 :
                return onChangeCloudStorage((MyServiceItemSmallBinding) object, fieldId);
            case 9 :
                return onChangeMySort((MyServiceItemBinding) object, fieldId);
            case 10 :
                return onChangeCouponBtn((MyServiceItemSmallBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id used when the whole object changes, sets the flag. Any other field id
     * returns false, so no rebind follows.
     */
    private boolean onChangeViewModelAuthEmailVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAuthEmailVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 1 to 10, set by this handler and the ones after it, lie outside the 0x1801 mask. They
     * only keep hasPendingBindings true until executeBindings clears them; the child views are
     * refreshed by executeBindingsOn.
     */
    private boolean onChangeHelpGuide(MyServiceItemBinding HelpGuide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourDataPlan(MyServiceItemSmallBinding FourDataPlan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyLocation(MyServiceItemBinding MyLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyFriend(MyServiceItemBinding MyFriend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlexaService(MyServiceItemSmallBinding AlexaService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyNotification(MyServiceItemBinding MyNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpNetwork(MyServiceItemBinding HelpNetwork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudStorage(MyServiceItemSmallBinding CloudStorage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMySort(MyServiceItemBinding MySort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCouponBtn(MyServiceItemSmallBinding CouponBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelAuthEmailVisibilityGet = 0;
        java.lang.Integer viewModelAuthEmailVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAuthEmailVisibility = null;
        // The view model is read once into a local, so the whole pass uses one value even if
        // setViewModel runs meanwhile.
        cn.sylato.home.viewmodel.MyFragmentViewModel viewModel = mViewModel;

        // 0x1801 covers flag 0 (the field's value changed), flag 11 (a new view model) and flag 12
        // (invalidateAll).
        if ((dirtyFlags & 0x1801L) != 0) {



                if (viewModel != null) {
                    // read viewModel.authEmailVisibility
                    viewModelAuthEmailVisibility = viewModel.authEmailVisibility;
                }
                // Registers local field 0 on the current ObservableField, or on null when there is
                // none. The listener therefore follows whichever field the view model now holds,
                // and a later set() on it calls onChangeViewModelAuthEmailVisibility.
                updateRegistration(0, viewModelAuthEmailVisibility);


                if (viewModelAuthEmailVisibility != null) {
                    // read viewModel.authEmailVisibility.get()
                    viewModelAuthEmailVisibilityGet = viewModelAuthEmailVisibility.get();
                }
            // safeUnbox turns a null Integer into 0, so with no view model authTv gets visibility
            // 0, which is View.VISIBLE.
            androidxDatabindingViewDataBindingSafeUnboxViewModelAuthEmailVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAuthEmailVisibilityGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // Example: the view model's field is set to 8 (View.GONE), onFieldChange sets 0x1, the
            // mask matches on the next pass, and authTv is hidden.
            this.authTv.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAuthEmailVisibilityGet);
        }
        // After this binding's own work, each child runs whatever bindings it still has pending.
        executeBindingsOn(cloudStorage);
        executeBindingsOn(fourDataPlan);
        executeBindingsOn(alexaService);
        executeBindingsOn(couponBtn);
        executeBindingsOn(myNotification);
        executeBindingsOn(helpGuide);
        executeBindingsOn(helpNetwork);
        executeBindingsOn(myFriend);
        executeBindingsOn(myLocation);
        executeBindingsOn(mySort);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.authEmailVisibility
        flag 1 (0x2L): helpGuide
        flag 2 (0x4L): fourDataPlan
        flag 3 (0x8L): myLocation
        flag 4 (0x10L): myFriend
        flag 5 (0x20L): alexaService
        flag 6 (0x40L): myNotification
        flag 7 (0x80L): helpNetwork
        flag 8 (0x100L): cloudStorage
        flag 9 (0x200L): mySort
        flag 10 (0x400L): couponBtn
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
