/*
 * Binds the relay-router settings screen to an AddevRelayRouterViewModel. Four of the model's
 * observable integer fields drive four views: the visibility of three views and the background of
 * the switch icon. The constructor finds every view once through mapBindings and then marks
 * everything dirty. After that, a field change or a new view model sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits, re-reads only the affected
 * fields, moves the change listeners onto them and updates the matching views, then runs the
 * included title binding in the same pass.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.relay.AddevRelayRouterViewModel;

/**
 * Concrete binding for the relay-router settings layout; the view fields it fills come from the
 * superclass constructor, while mViewModel is written here through setViewModel.
 */
public class AddevActivityRelayRouterBindingImpl extends AddevActivityRelayRouterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 32 slots in total. The root at slot 0 includes detail_title_view, whose
        // binding object is stored at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {5},
            new int[] {R.layout.detail_title_view});
        // Views listed by id (slots 6 to 31) are only exposed as fields and have no bound
        // expressions. Slots 0 to 4 are missing from this table because they are the root and the
        // views the bindings write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.relay_settings_scroll, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.device_name_rl, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_router_icon, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_device_name, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_camera_title, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.deviceRecyclerView, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.add_btn_line, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_4g_rl, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_iccid_rl, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_title_iccid, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_show_iccid, 16);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_card_service_rl, 17);
        sViewsWithIds.put(cn.sylato.device.R.id.card_service_expiry_tv, 18);
        sViewsWithIds.put(cn.sylato.device.R.id.card_service_subscribed_tv, 19);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_flow_rl, 20);
        sViewsWithIds.put(cn.sylato.device.R.id.flow_tv, 21);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_switch_rl, 22);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_firmware_update, 23);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_firmware_update, 24);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_firmware_piont, 25);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_share_rl, 26);
        sViewsWithIds.put(cn.sylato.device.R.id.share_tv, 27);
        sViewsWithIds.put(cn.sylato.device.R.id.restart_rl, 28);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_restart, 29);
        sViewsWithIds.put(cn.sylato.device.R.id.remove_rl, 30);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_remove, 31);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * These views are kept here rather than in the superclass because executeBindings writes to
     * firstSimCardRl and switchIcon directly; mDirtyFlags starts at -1, with every bit set, until
     * the constructor's invalidateAll replaces it with 0x40.
     */
    @NonNull
    private final RelativeLayout firstSimCardRl;
    @NonNull
    private final ImageView switchIcon;
    // state
    private long mDirtyFlags = -1L;

    public AddevActivityRelayRouterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 32-entry array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private AddevActivityRelayRouterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots: 0 to 3 for the view-model fields and 4 for the
        // title binding, the same ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (DetailTitleViewBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // The bound views and the root have their tags cleared once they are captured, before
        // setRootTag marks the root view with this binding.
        this.ivFirmwareRed.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstSimCardRl = (android.widget.RelativeLayout) bindings[2];
        this.firstSimCardRl.setTag(null);
        this.switchIcon = (android.widget.ImageView) bindings[3];
        this.switchIcon.setTag(null);
        this.nicknameRl.setTag(null);
        // Registering the included title binding as contained ties its rebinding and lifecycle to
        // this binding.
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        // Schedules the first full bind, so the views reflect the view model even before any field
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 has no source of its own, but every group mask in executeBindings
                // (0x61, 0x62, 0x64, 0x68) contains it. Setting it alone is therefore enough to
                // refresh all four views.
                mDirtyFlags = 0x40L;
        }
        // The title binding is invalidated too, so a full refresh also re-renders the included
        // header.
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are still pending while any bit here is set or while the included title
            // binding reports pending work.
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
        // Only the viewModel variable belongs to this layout; any other id returns false and
        // leaves the binding unchanged.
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
            // Bit 0x20 is in every group mask, so replacing the view model, including with null,
            // re-reads all four fields. With a null model, every value falls back to 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the rebind; no view is touched until executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included title binding uses the same owner as
        // this one.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slots 0 to 3 are the four
        // view-model fields and slot 4 is the title binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNicknameRlVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelRedSpotVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSimFirst((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelFirstSimCardVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNicknameRlVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNicknameRlVisibility, int fieldId) {
        // Only a BR._all notification marks bit 0x1; notifications for any other field id return
        // false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the red-spot field, on bit 0x2.
     */
    private boolean onChangeViewModelRedSpotVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelRedSpotVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for simFirst, on bit 0x4.
     */
    private boolean onChangeViewModelSimFirst(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSimFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for firstSimCardVisibility, on bit 0x8.
     */
    private boolean onChangeViewModelFirstSimCardVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFirstSimCardVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in none of the masks in executeBindings. A title change therefore only keeps
     * hasPendingBindings true, and the title itself is refreshed by executeBindingsOn.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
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
        // Locals start at null or 0, so any field skipped or missing keeps the default: 0 for
        // visibility, and switch_off for the icon.
        long dirtyFlags = 0;
        int viewModelNicknameRlVisibilityGet = 0;
        boolean viewModelSimFirstGetViewModel = false;
        int viewModelRedSpotVisibilityGetViewModel = 0;
        java.lang.Integer viewModelSimFirstGetViewModelGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelNicknameRlVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelRedSpotVisibility = null;
        java.lang.Integer viewModelRedSpotVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSimFirst = null;
        android.graphics.drawable.Drawable viewModelSimFirstBackgroundSwitcherIcon = null;
        java.lang.Integer viewModelNicknameRlVisibilityGetViewModelGet = null;
        java.lang.Integer viewModelFirstSimCardVisibilityGetViewModelGet = null;
        int viewModelFirstSimCardVisibilityGetViewModelGet_1 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelFirstSimCardVisibility = null;

        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives during the
            // bind sets fresh bits and leads to another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.device.ui.relay.AddevRelayRouterViewModel viewModel = mViewModel;

        // 0x6f combines the four field bits with the view-model bit 0x20 and the full-refresh bit
        // 0x40; it leaves out 0x10, so a title-only change skips every read.
        if ((dirtyFlags & 0x6fL) != 0) {
            // 0x61 is the nickname bit 0x1 plus 0x20 plus 0x40. For example, after setViewModel
            // only 0x20 is set, and this group and the three below all run.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nicknameRlVisibility
                    viewModelNicknameRlVisibility = viewModel.nicknameRlVisibility;
                }
                // Moves the slot 0 listener onto the current field object, or drops it when the
                // field is null, so a replaced view model's old field no longer triggers rebinds.
                updateRegistration(0, viewModelNicknameRlVisibility);


                // A null field or null value unboxes to 0 through safeUnbox, which is
                // View.VISIBLE, so nicknameRl shows by default.
                if (viewModelNicknameRlVisibility != null) {
                    // read viewModel.nicknameRlVisibility.get()
                    viewModelNicknameRlVisibilityGetViewModelGet = viewModelNicknameRlVisibility.get();
                }


                // read ViewModel.nicknameRlVisibility.get() != null ? ViewModel.nicknameRlVisibility.get(): VISIBLE
                viewModelNicknameRlVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNicknameRlVisibilityGetViewModelGet);
            }
            // Red-spot visibility follows the same steps on slot 1 and mask 0x62, and ends up on
            // ivFirmwareRed.
            if((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.redSpotVisibility
                    viewModelRedSpotVisibility = viewModel.redSpotVisibility;
                }
                updateRegistration(1, viewModelRedSpotVisibility);


                if (viewModelRedSpotVisibility != null) {
                    // read viewModel.redSpotVisibility.get()
                    viewModelRedSpotVisibilityGet = viewModelRedSpotVisibility.get();
                }


                // read ViewModel.redSpotVisibility.get() != null ? ViewModel.redSpotVisibility.get(): VISIBLE
                viewModelRedSpotVisibilityGetViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRedSpotVisibilityGet);
            }
            if((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.simFirst
                    viewModelSimFirst = viewModel.simFirst;
                }
                // simFirst is tracked on slot 2; its value picks a drawable instead of a
                // visibility.
                updateRegistration(2, viewModelSimFirst);


                // The icon is on only when the unboxed value equals 1. A value of 2, or null
                // (which unboxes to 0), selects switch_off. The drawable is loaded with
                // switchIcon's own context.
                if (viewModelSimFirst != null) {
                    // read viewModel.simFirst.get()
                    viewModelSimFirstGetViewModelGet = viewModelSimFirst.get();
                }


                // read ViewModel.simFirst.get() == 1
                viewModelSimFirstGetViewModel = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelSimFirstGetViewModelGet) == 1);


                // branch on boolean ViewModel.simFirst.get() == 1 when true read @drawable/switch_on when false read @drawable/switch_off
                viewModelSimFirstBackgroundSwitcherIcon = AppCompatResources.getDrawable(this.switchIcon.getContext(), viewModelSimFirstGetViewModel ? cn.sylato.device.R.drawable.switch_on : cn.sylato.device.R.drawable.switch_off);
            }
            // firstSimCardVisibility is tracked on slot 3. Its unboxed integer goes straight to
            // setVisibility, so the model must hold one of the View visibility constants.
            if((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstSimCardVisibility
                    viewModelFirstSimCardVisibility = viewModel.firstSimCardVisibility;
                }
                updateRegistration(3, viewModelFirstSimCardVisibility);


                if (viewModelFirstSimCardVisibility != null) {
                    // read viewModel.firstSimCardVisibility.get()
                    viewModelFirstSimCardVisibilityGetViewModelGet = viewModelFirstSimCardVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.firstSimCardVisibility.get())
                viewModelFirstSimCardVisibilityGetViewModelGet_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstSimCardVisibilityGetViewModelGet);
            }
        }

        // All writes happen after all reads, and each write is guarded by the same mask as its
        // read, so a view changes only when its own field, the view model or a full refresh is
        // marked.
        if ((dirtyFlags & 0x61L) != 0) {

            this.nicknameRl.setVisibility(viewModelNicknameRlVisibilityGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.ivFirmwareRed.setVisibility(viewModelRedSpotVisibilityGetViewModel);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The drawable is set as the view's background through ViewBindingAdapter, not as the
            // ImageView's source image.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.switchIcon, viewModelSimFirstBackgroundSwitcherIcon);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.firstSimCardRl.setVisibility(viewModelFirstSimCardVisibilityGetViewModelGet_1);
        }
        // Runs the title binding's pending work in this same pass, after this layout's own views
        // are updated.
        executeBindingsOn(detailTitle);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.nicknameRlVisibility
        flag 1 (0x2L): viewModel.redSpotVisibility
        flag 2 (0x4L): viewModel.simFirst
        flag 3 (0x8L): viewModel.firstSimCardVisibility
        flag 4 (0x10L): detailTitle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
