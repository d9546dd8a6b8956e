/*
 * Concrete binding for activity_pay_history_v2. It fills the abstract class's fields from one pass
 * over the inflated tree and tracks whether a rebind is due. The public constructor runs
 * mapBindings over eight slots using the static include and id tables. It hands the array to the
 * private constructor, which casts each slot into a field. The title bar binding is the only
 * observed child: its change reports arrive through onFieldChange and set a bit in mDirtyFlags.
 * executeBindings clears the flags and runs the title bar's own bindings.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.pay.BR;

public class ActivityPayHistoryV2BindingImpl extends ActivityPayHistoryV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 is the root LinearLayout, 1 the included detail_title binding,
        // and 2 to 7 the id views below. The include sits inside slot 0. Its layout id comes from
        // cn.sylato.UBell.R, while view ids come from cn.sylato.pay.R.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.pay.R.id.tab_container, 2);
        sViewsWithIds.put(cn.sylato.pay.R.id.subscription_tab, 3);
        sViewsWithIds.put(cn.sylato.pay.R.id.subscription_indicator, 4);
        sViewsWithIds.put(cn.sylato.pay.R.id.single_purchase_tab, 5);
        sViewsWithIds.put(cn.sylato.pay.R.id.single_purchase_indicator, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.view_pager, 7);
    }
    
    /**
     * Bit 0x1 marks a title bar change and bit 0x2 a full invalidation. The starting value -1 has
     * every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayHistoryV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPayHistoryV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which matches the single case 0 in onFieldChange. For
        // example, single_purchase_indicator was mapped to slot 6, so bindings[6] becomes
        // singlePurchaseIndicator.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Slot 0 is the root itself. It is kept as a private field because no public field covers
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers topBar as a child binding so that its change reports come back here as local
        // field 0.
        setContainedBinding(this.topBar);
        // Stores this binding in the root view's tag, which is where the library looks for an
        // existing binding of that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. Either bit still
                // means a rebind is due.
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
        // A pending change inside the title bar also counts, even when this binding's own flags
        // are zero.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing for any id and returns true.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title bar observes with the same lifecycle as this
        // binding.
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
        // Only the catch-all BR._all report marks this binding dirty. Any other field id returns
        // false and changes nothing.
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
            // Flags are cleared before the child runs. A change reported while topBar executes
            // therefore sets a new bit and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
}
