/*
 * Makes the setting-zone binding concrete. When the class loads, it builds a table that maps each
 * view id to a slot number. The constructor has mapBindings walk the root into a 48-slot array,
 * where slot 0 is the root RelativeLayout and slots 1 to 47 are the views with ids, and then
 * passes those slots to the abstract constructor. A long of dirty flags, guarded by
 * synchronized(this), records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without updating any view. setVariable sends BR.viewModel to
 * setViewModel and rejects every other variable id.
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.settings.BR;
import cn.sylato.settings.R;

public class ActivitySettingZoneBindingImpl extends ActivitySettingZoneBinding  {

    /**
     * The value is null because this layout declares no included layouts for mapBindings to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps an R.id value to the slot in the bindings array where mapBindings stores that view. It
     * is built once in the static block below and shared by every instance.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root view. For example, dragWindow1
        // lands in bindings[1] and yes_guide_rl lands in bindings[47].
        sViewsWithIds.put(R.id.dragWindow1, 1);
        sViewsWithIds.put(R.id.monitor1, 2);
        sViewsWithIds.put(R.id.rectView1, 3);
        sViewsWithIds.put(R.id.dragWindow2, 4);
        sViewsWithIds.put(R.id.monitor2, 5);
        sViewsWithIds.put(R.id.rectView2, 6);
        sViewsWithIds.put(R.id.dragWindow3, 7);
        sViewsWithIds.put(R.id.monitor3, 8);
        sViewsWithIds.put(R.id.rectView3, 9);
        sViewsWithIds.put(R.id.dragWindow4, 10);
        sViewsWithIds.put(R.id.monitor4, 11);
        sViewsWithIds.put(R.id.rectView4, 12);
        sViewsWithIds.put(R.id.video_guild_rl, 13);
        sViewsWithIds.put(R.id.topMask, 14);
        sViewsWithIds.put(R.id.guild_live, 15);
        sViewsWithIds.put(R.id.leftMask, 16);
        sViewsWithIds.put(R.id.bottomMask, 17);
        sViewsWithIds.put(R.id.rightMask, 18);
        sViewsWithIds.put(R.id.guild_skip_tv, 19);
        sViewsWithIds.put(R.id.live_guide_ll, 20);
        sViewsWithIds.put(R.id.live_guide_tv, 21);
        sViewsWithIds.put(R.id.back_btn, 22);
        sViewsWithIds.put(R.id.ptz_btn, 23);
        sViewsWithIds.put(R.id.ptz_btn_img, 24);
        sViewsWithIds.put(R.id.ptz_guide_rl, 25);
        sViewsWithIds.put(R.id.directionView, 26);
        sViewsWithIds.put(R.id.land_right_ll, 27);
        sViewsWithIds.put(R.id.hide_ll, 28);
        sViewsWithIds.put(R.id.hide_btn, 29);
        sViewsWithIds.put(R.id.hide_iv, 30);
        sViewsWithIds.put(R.id.hide_guide_rl, 31);
        sViewsWithIds.put(R.id.fill_ll, 32);
        sViewsWithIds.put(R.id.fill_btn, 33);
        sViewsWithIds.put(R.id.fill_guide_rl, 34);
        sViewsWithIds.put(R.id.clear_ll, 35);
        sViewsWithIds.put(R.id.clear_btn, 36);
        sViewsWithIds.put(R.id.clear_guide_rl, 37);
        sViewsWithIds.put(R.id.remove_ll, 38);
        sViewsWithIds.put(R.id.remove_btn, 39);
        sViewsWithIds.put(R.id.remove_img, 40);
        sViewsWithIds.put(R.id.remove_guide_rl, 41);
        sViewsWithIds.put(R.id.switch_ll, 42);
        sViewsWithIds.put(R.id.switch_btn, 43);
        sViewsWithIds.put(R.id.switch_guide_rl, 44);
        sViewsWithIds.put(R.id.yes_ll, 45);
        sViewsWithIds.put(R.id.yes_btn, 46);
        sViewsWithIds.put(R.id.yes_guide_rl, 47);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The count 48 is the root slot plus the 47 ids in sViewsWithIds. If a view with an id is
     * added, both the table and this count must grow.
     */
    public ActivitySettingZoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private ActivitySettingZoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means that no observable fields are registered. Each cast picks the
        // slot for the parent parameter in the same position. For example, the first argument,
        // backBtn, comes from bindings[22], which is back_btn.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (cn.sylato.widget.DirectionView) bindings[26]
            , (cn.sylato.device.ui.DeviceSettingZoneDrawWindow) bindings[1]
            , (cn.sylato.device.ui.DeviceSettingZoneDrawWindow) bindings[4]
            , (cn.sylato.device.ui.DeviceSettingZoneDrawWindow) bindings[7]
            , (cn.sylato.device.ui.DeviceSettingZoneDrawWindow) bindings[10]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[2]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[5]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[8]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (cn.sylato.widget.RectView) bindings[3]
            , (cn.sylato.widget.RectView) bindings[6]
            , (cn.sylato.widget.RectView) bindings[9]
            , (cn.sylato.widget.RectView) bindings[12]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            );
        // Slot 0 is the root of the layout. It is kept privately because the parent exposes no
        // field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root, so that a later lookup on the same view can return
        // this binding.
        setRootTag(root);
        // Called last, after every field is assigned, so that the pass it schedules sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags field starts at all ones when construction begins. This call replaces
                // that with 0x2. Any non-zero value means bindings are pending.
                mDirtyFlags = 0x2L;
        }
        // requestRebind runs outside the lock, so scheduling a rebind never happens while the
        // monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writes them. This layout has no included
            // bindings, so the flags alone decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The method returns false for any id other than BR.viewModel, which tells the caller that
        // this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.DeviceSettingZoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.DeviceSettingZoneViewModel ViewModel) {
        // The method stores the model without setting dirty flags or requesting a rebind. Calling
        // it therefore changes no view by itself.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The method always returns false, because no observable fields were registered (the local
        // field count is 0).
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings report false afterwards.
            // No view expression is evaluated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
