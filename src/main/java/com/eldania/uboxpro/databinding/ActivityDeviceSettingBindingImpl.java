/*
 * Binds the device-settings layout to its view fields and keeps the included title layout in step
 * with it. A static table gives each view a slot in a 38-entry array: slot 0 is the root, slot 1
 * is the included title binding, and slots 2 to 37 are views with ids. The constructor hands those
 * slots to the superclass in parameter order and then runs invalidateAll. The bitmask mDirtyFlags
 * records pending work. invalidateAll and onChangeDetailTitle set it, executeBindings clears it,
 * and each of these also passes the call on to the title binding.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldania.uboxpro.R;

public class ActivityDeviceSettingBindingImpl extends ActivityDeviceSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 38 must equal the slot count given to mapBindings in the public constructor:
        // root at 0, the include at 1, and the id table's highest slot, 37. If the two disagree,
        // slots are lost or the array index goes out of range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        // The include sits inside the view at slot 0, and its binding is stored in slot 1. It is
        // inflated from detail_title_view.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Maps each view id to its slot in the bindings array. mapBindings places the view found
        // with that id at that index, so each slot must be unique and below 38.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deviceoffline_scrollview, 2);
        sViewsWithIds.put(R.id.setting_uid_rl, 3);
        sViewsWithIds.put(R.id.uid_tv, 4);
        sViewsWithIds.put(R.id.setting_workmode_offline_rl, 5);
        sViewsWithIds.put(R.id.setting_workmode_tv, 6);
        sViewsWithIds.put(R.id.setting_workmode_switch_iv, 7);
        sViewsWithIds.put(R.id.setting_workmode_offline_tv, 8);
        sViewsWithIds.put(R.id.setting_4g_rl, 9);
        sViewsWithIds.put(R.id.setting_iccid_rl, 10);
        sViewsWithIds.put(R.id.tv_title_iccid, 11);
        sViewsWithIds.put(R.id.tv_show_iccid, 12);
        sViewsWithIds.put(R.id.setting_card_service_rl, 13);
        sViewsWithIds.put(R.id.card_service_expiry_tv, 14);
        sViewsWithIds.put(R.id.card_service_subscribed_tv, 15);
        sViewsWithIds.put(R.id.setting_flow_rl, 16);
        sViewsWithIds.put(R.id.flow_tv, 17);
        sViewsWithIds.put(R.id.setting_cloud_rl, 18);
        sViewsWithIds.put(R.id.cloud_tv, 19);
        sViewsWithIds.put(R.id.date_tv, 20);
        sViewsWithIds.put(R.id.pay_tag, 21);
        sViewsWithIds.put(R.id.setting_cloud_rl_divider, 22);
        sViewsWithIds.put(R.id.setting_cloud_subscription_rl, 23);
        sViewsWithIds.put(R.id.cloud_subscription_expiry_tv, 24);
        sViewsWithIds.put(R.id.cloud_subscription_subscribed_tv, 25);
        sViewsWithIds.put(R.id.rl_purchase_storage, 26);
        sViewsWithIds.put(R.id.rl_purchase_storage_divider, 27);
        sViewsWithIds.put(R.id.rl_gps_calibration, 28);
        sViewsWithIds.put(R.id.setting_alexa_rl, 29);
        sViewsWithIds.put(R.id.alexa_tv, 30);
        sViewsWithIds.put(R.id.alexa_date_tv, 31);
        sViewsWithIds.put(R.id.rl_alexa, 32);
        sViewsWithIds.put(R.id.setting_switch_sim_rl, 33);
        sViewsWithIds.put(R.id.switch_sim_tv, 34);
        sViewsWithIds.put(R.id.setting_share_rl, 35);
        sViewsWithIds.put(R.id.share_tv, 36);
        sViewsWithIds.put(R.id.setting_delete_rl, 37);
    }

    public ActivityDeviceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills an Object[38] that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the title include, as local id 0.
        // Arguments follow the superclass parameter order, not slot order; the first is slot 31
        // (alexa_date_tv). Each cast must match the view type in the layout, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (cn.sylato.view.PayTagView) bindings[21]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );

        // Registers the include as local field 0 so its changes arrive in onFieldChange.
        setContainedBinding(this.detailTitle);
        // Slot 0 is now held in a field, so the tag used to find it during mapping is cleared.
        this.deviceSetRoot.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces that with 0x4 before any
     * pass runs. Bit 0x1 marks a title change.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; the full rebind covers
                // them.
                mDirtyFlags = 0x4L;
        }
        detailTitle.invalidateAll();
        // Schedules a pass that ends in executeBindings instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. If it finds nothing pending here,
        // it asks the include, so it returns true when either binding has work.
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
        // Returns false for any id other than the view-model one, so a caller can tell this layout
        // has no such variable; setVariable(18, vm) returns true, setVariable(5, x) returns false.
        boolean variableSet = true;
        // 18 is the id of the viewModel variable
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.OfflineSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.home.viewmodel.OfflineSettingViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title include, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        // Field id 0 means the whole object changed. Setting bit 0x1 and returning true lets the
        // base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner so its observers start and stop with this
        // binding.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the pass, so a change that arrives during the pass sets new
            // bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending work as part of this pass.
        executeBindingsOn(detailTitle);
    }
}
