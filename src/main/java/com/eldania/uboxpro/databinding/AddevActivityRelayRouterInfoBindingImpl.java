/*
 * Binds the relay-router info screen to an AddevRelayRouterViewModel, where a single observable
 * field, nickNameIconVisibility, controls the visibility of imgNameIcon. The constructor maps the
 * 14 slots once and invalidates everything. Changes to the field, to the view model or to the
 * included title binding set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits, moves the listener onto the current field, applies the visibility, and then
 * runs the title binding.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.relay.AddevRelayRouterViewModel;

public class AddevActivityRelayRouterInfoBindingImpl extends AddevActivityRelayRouterInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 14 slots. The root at slot 0 includes detail_title_view at slot 2; slots 3 to
        // 13 are looked up by id, and slots 0 and 1 are the root and the bound icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {2},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.device_name_rl, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.device_name_tip, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_device_name, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.device_uid_rl, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_device_uid, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.device_wifi_version_rl, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_device_version_title, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_device_wifi_version, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_firmware_update, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_firmware_version_name, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_firmware_version_id, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    public AddevActivityRelayRouterInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AddevActivityRelayRouterInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for nickNameIconVisibility and 1 for the
        // title binding.
        super(bindingComponent, root, 2
            , (DetailTitleViewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // The tags on the bound icon and the root are cleared once the views are captured, before
        // setRootTag links the root to this binding.
        this.imgNameIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit and is part of mask 0xd, so it alone forces the
                // icon to be re-read and re-applied.
                mDirtyFlags = 0x8L;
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
        // Pending work in the included title also counts, so this returns true whenever either
        // binding still has changes to apply.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AddevRelayRouterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddevRelayRouterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so a new view model, even a null one, makes the icon's
            // visibility be recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model field and slot 1 the title; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNickNameIconVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNickNameIconVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNickNameIconVisibility, int fieldId) {
        // Only BR._all marks bit 0x1; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Bit 0x2 is outside mask 0xd, so a title change causes no icon read; the title updates
        // through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelNickNameIconVisibilityGet = 0;
        java.lang.Integer viewModelNickNameIconVisibilityGetViewModelGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNickNameIconVisibility = null;

        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes made during the bind
            // cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.device.ui.relay.AddevRelayRouterViewModel viewModel = mViewModel;

        // 0xd is 0x1 (the field), 0x4 (the view model) and 0x8 (full refresh).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.nickNameIconVisibility
                    viewModelNickNameIconVisibility = viewModel.nickNameIconVisibility;
                }
                // The listener for slot 0 follows the current field object, or is removed when the
                // field or the model is null.
                updateRegistration(0, viewModelNickNameIconVisibility);


                // A null model, field or value unboxes to 0, which is View.VISIBLE, so the icon
                // shows by default.
                if (viewModelNickNameIconVisibility != null) {
                    // read viewModel.nickNameIconVisibility.get()
                    viewModelNickNameIconVisibilityGetViewModelGet = viewModelNickNameIconVisibility.get();
                }


                // read ViewModel.nickNameIconVisibility.get() != null ? ViewModel.nickNameIconVisibility.get(): VISIBLE
                viewModelNickNameIconVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNickNameIconVisibilityGetViewModelGet);
        }

        // The same 0xd mask guards the write, so the icon is updated only when its value was just
        // recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            this.imgNameIcon.setVisibility(viewModelNickNameIconVisibilityGet);
        }
        // The title binding's pending work runs after the icon is updated.
        executeBindingsOn(detailTitle);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.nickNameIconVisibility
        flag 1 (0x2L): detailTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
