/*
 * Concrete binding for activity_pay_main_v2. It maps the inflated tree into a sixteen-slot array
 * and assigns each slot to a field of the abstract class. The public constructor runs mapBindings
 * with the static include and id tables, then the private constructor casts the slots, clears
 * mapping tags, registers the title bar as a child and requests a first rebind. Afterwards
 * mDirtyFlags records pending work. onFieldChange sets it when the title bar reports a change,
 * invalidateAll resets it, and executeBindings clears it before running the title bar's bindings.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.pay.BR;

public class ActivityPayMainV2BindingImpl extends ActivityPayMainV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots: 0 is the root, 1 is topContainer, which holds the include, 2 is
        // the detail_title binding, and 3 to 15 are the id views below. The include's layout id
        // comes from cn.sylato.UBell.R, while view ids come from cn.sylato.pay.R.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title"},
            new int[] {2},
            new int[] {R.layout.detail_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.pay.R.id.device_info_container, 3);
        sViewsWithIds.put(cn.sylato.pay.R.id.device_ic, 4);
        sViewsWithIds.put(cn.sylato.pay.R.id.device_name, 5);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_tag, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_status, 7);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_card_flow, 8);
        sViewsWithIds.put(cn.sylato.pay.R.id.upgrade_btn, 9);
        sViewsWithIds.put(cn.sylato.pay.R.id.device_uid, 10);
        sViewsWithIds.put(cn.sylato.pay.R.id.uid_copy, 11);
        sViewsWithIds.put(cn.sylato.pay.R.id.device_iccid, 12);
        sViewsWithIds.put(cn.sylato.pay.R.id.iccid_copy, 13);
        sViewsWithIds.put(cn.sylato.pay.R.id.fragment_container, 14);
        sViewsWithIds.put(cn.sylato.pay.R.id.overlay_black_bg, 15);
    }
    
    /**
     * Bit 0x1 marks a title bar change and bit 0x2 a full invalidation. The initial -1 has all
     * bits set until invalidateAll in the constructor makes it 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPayMainV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPayMainV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and matches case 0 in onFieldChange. For example,
        // device_iccid was mapped to slot 12, so bindings[12] is passed as deviceIccid, the second
        // view argument.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (cn.sylato.view.PayTagView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Slots 0 and 1 are not in sViewsWithIds, so mapBindings located them by their tags. Those
        // tags are cleared now that fields hold the views.
        this.rootView.setTag(null);
        // Routes topBar's change reports back to this binding as local field 0.
        setContainedBinding(this.topBar);
        this.topContainer.setTag(null);
        // Stores this binding as the root view's tag, where the library looks up the binding that
        // owns a view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so 0x1 is dropped, but a nonzero value still
                // reports pending work.
                mDirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested title bar's pending work also makes this binding report pending.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Keeps nothing for any id and reports success with true.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title bar the same lifecycle owner as this binding.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((com.eldania.uboxpro.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(com.eldania.uboxpro.databinding.DetailTitleBinding TopBar, int fieldId) {
        // Only BR._all marks this binding dirty. Any other field id leaves the flags unchanged and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing first means a title bar change reported during executeBindingsOn sets a
            // fresh bit and remains pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
}
