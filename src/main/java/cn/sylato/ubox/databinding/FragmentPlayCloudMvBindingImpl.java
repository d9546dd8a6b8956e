/*
 * Binds a cloud-video player fragment's layout to a PlayerMp4ViewModel, so that four observable
 * Integer fields on the model drive the visibility of the control bar, loading view, timeline and
 * no-video text. Observers call onFieldChange, which sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits, re-reads only the fields whose bits
 * are set, and applies them to the views. The included split-player layout is a child binding:
 * invalidation, pending checks, lifecycle owner and execution are all forwarded to it.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

/**
 * Views sit in an 18-slot array filled by mapBindings. Slots 0–5 come from tagged views, slot 6 is
 * the included layout, and slots 7–17 come from the id table below.
 */
public class FragmentPlayCloudMvBindingImpl extends FragmentPlayCloudMvBinding {

    /**
     * Slot 1 (the rlMonitor RelativeLayout) hosts one include, player_layout_split, whose binding
     * lands in slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7–17, so the constructor can take them from the bindings array by
     * index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"player_layout_split"},
            new int[] {6},
            new int[] {R.layout.player_layout_split});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_monitorLayout, 7);
        sViewsWithIds.put(R.id.fl_bottom_monitor, 8);
        sViewsWithIds.put(R.id.bottom_monitorLayout, 9);
        sViewsWithIds.put(R.id.photo_iv, 10);
        sViewsWithIds.put(R.id.photo_viewpager_container, 11);
        sViewsWithIds.put(R.id.photo_iv_viewpager, 12);
        sViewsWithIds.put(R.id.btn_left, 13);
        sViewsWithIds.put(R.id.btn_right, 14);
        sViewsWithIds.put(R.id.layoutCtrlBarTopPortrait, 15);
        sViewsWithIds.put(R.id.player_ctrl_container, 16);
        sViewsWithIds.put(R.id.layoutCtrlBarTopLand, 17);
    }

    public FragmentPlayCloudMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 18 views or bindings in slot order,
        // which the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPlayCloudMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, ids 0–4, that onFieldChange dispatches on and
        // that updateRegistration uses.
        super(bindingComponent, root, 5
            , (cn.sylato.player.view.FloatingAimGLView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (cn.sylato.player.view.PlayerMp4CtrlBarView) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (cn.sylato.player.view.PlayerMp4CtrlBarTopLand) bindings[17]
            , (cn.sylato.player.view.PlayerMp4CtrlBarTopPortrait) bindings[15]
            , (cn.sylato.player.databinding.PlayerLayoutSplitBinding) bindings[6]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            , (cn.sylato.player.view.PhotoViewPagerContainer) bindings[11]
            , (cn.sylato.player.view.PlayLoadingView) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (cn.sylato.player.view.timelineview.TimelineTextureView) bindings[5]
            , (cn.sylato.player.view.FloatingAimGLView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, leaving
        // their tags free for other use.
        this.ctrlBar.setTag(null);
        // Registering the included binding lets its changes reach this binding, as local field 2.
        this.setContainedBinding(this.layoutSplit);
        this.playLoadingView.setTag(null);
        this.playerLayout.setTag(null);
        this.rlMonitor.setTag(null);
        this.timelineView.setTag(null);
        this.tvPlayerNoVideo.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies every value even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the "rebind everything" bit, and it is part of every mask tested in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        // The included layout is invalidated too, otherwise it would keep stale values after a
        // full refresh.
        layoutSplit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout's pending work counts as pending here, even when this binding's own
        // flags are zero.
        if (layoutSplit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is not handled, and false is returned, so callers can tell it was
        // ignored.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.PlayerMp4ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.PlayerMp4ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the view model itself as changed. Every per-field mask includes it, so a
            // new model refreshes all four views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so it can observe lifecycle-aware data on its
        // own.
        layoutSplit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the updateRegistration slots in executeBindings. An unknown id
        // changes nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCtrlBarVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCtrlBarTimelineVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeLayoutSplit((cn.sylato.player.databinding.PlayerLayoutSplitBinding) object, fieldId);
            case 3 :
                return onChangeViewModelPlayLoadingViewVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPlayNoVideoVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCtrlBarVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCtrlBarVisibility, int fieldId) {
        // Only a whole-object change (BR._all, which an ObservableField reports on set) marks the
        // flag, and other property ids are ignored. The same pattern holds in the four handlers
        // below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCtrlBarTimelineVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCtrlBarTimelineVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSplit(cn.sylato.player.databinding.PlayerLayoutSplitBinding LayoutSplit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPlayLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayNoVideoVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPlayNoVideoVisibility, int fieldId) {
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
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCtrlBarVisibilityGet = 0;
        cn.sylato.player.viewmodel.PlayerMp4ViewModel viewModel = mViewModel;
        int viewModelCtrlBarTimelineVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCtrlBarVisibility = null;
        int viewModelPlayLoadingViewVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCtrlBarTimelineVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPlayNoVideoVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPlayLoadingViewVisibility = null;
        int viewModelPlayNoVideoVisibilityGet = 0;

        // 0x7b is the union of the four field masks. It leaves out 0x4, because changes in the
        // included layout are handled by executeBindingsOn below.
        if ((dirtyFlags & 0x7bL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x1, so this runs on a full refresh, a new view model, or a
            // ctrlBarVisibility change. For example, after setViewModel only 0x20 is set, and 0x20
            // & 0x61 is nonzero. The next three blocks follow the same pattern with bits 0x2, 0x8
            // and 0x10.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ctrlBarVisibility
                        viewModelCtrlBarVisibility = viewModel.ctrlBarVisibility;
                    }
                    // Re-points slot 0 at the current model's field, so a field from a replaced
                    // model no longer triggers onFieldChange.
                    updateRegistration(0, viewModelCtrlBarVisibility);


                    // With no model or field, the value stays 0, and safeUnbox also maps a null
                    // Integer to 0. Since 0 equals View.VISIBLE, the view is shown.
                    if (viewModelCtrlBarVisibility != null) {
                        // read viewModel.ctrlBarVisibility.get()
                        viewModelCtrlBarVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCtrlBarVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ctrlBarTimelineVisibility
                        viewModelCtrlBarTimelineVisibility = viewModel.ctrlBarTimelineVisibility;
                    }
                    updateRegistration(1, viewModelCtrlBarTimelineVisibility);


                    if (viewModelCtrlBarTimelineVisibility != null) {
                        // read viewModel.ctrlBarTimelineVisibility.get()
                        viewModelCtrlBarTimelineVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCtrlBarTimelineVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playLoadingViewVisibility
                        viewModelPlayLoadingViewVisibility = viewModel.playLoadingViewVisibility;
                    }
                    updateRegistration(3, viewModelPlayLoadingViewVisibility);


                    if (viewModelPlayLoadingViewVisibility != null) {
                        // read viewModel.playLoadingViewVisibility.get()
                        viewModelPlayLoadingViewVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayLoadingViewVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playNoVideoVisibility
                        viewModelPlayNoVideoVisibility = viewModel.playNoVideoVisibility;
                    }
                    updateRegistration(4, viewModelPlayNoVideoVisibility);


                    if (viewModelPlayNoVideoVisibility != null) {
                        // read viewModel.playNoVideoVisibility.get()
                        viewModelPlayNoVideoVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayNoVideoVisibility.get());
                    }
            }
        }
        // Views are only touched when their mask matched, so a change to one field leaves the
        // other three views alone.
        if ((dirtyFlags & 0x61L) != 0) {

            this.ctrlBar.setVisibility(viewModelCtrlBarVisibilityGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.playLoadingView.setVisibility(viewModelPlayLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.timelineView.setVisibility(viewModelCtrlBarTimelineVisibilityGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.tvPlayerNoVideo.setVisibility(viewModelPlayNoVideoVisibilityGet);
        }
        // Runs the included binding's own pending work after this binding's views have been
        // updated.
        executeBindingsOn(layoutSplit);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ctrlBarVisibility
        flag 1 (0x2L): viewModel.ctrlBarTimelineVisibility
        flag 2 (0x4L): layoutSplit
        flag 3 (0x8L): viewModel.playLoadingViewVisibility
        flag 4 (0x10L): viewModel.playNoVideoVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
