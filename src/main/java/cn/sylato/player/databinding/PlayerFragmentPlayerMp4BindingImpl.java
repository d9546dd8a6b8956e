/*
 * Implements the MP4 player binding by mapping the layout's 24 views into an array, keeping the
 * visibility of four views in sync with four ObservableField<Integer> values on the view model.
 * mDirtyFlags is a bit set shared by the change callbacks, setViewModel, invalidateAll and
 * executeBindings, all guarded by synchronized(this). Callbacks and setters only set bits and
 * request a rebind; executeBindings later takes and clears the bits, re-registers listeners on the
 * fields it reads, and applies each value with setVisibility. A view is touched only when its own
 * field bit, the view-model bit or the invalidate-all bit is set.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.view.MaxHeightScrollView;
import cn.sylato.player.view.PhotoViewPagerContainer;
import cn.sylato.player.view.PlayLoadingView;
import cn.sylato.player.view.PlayerMp4CtrlBarTopLand;
import cn.sylato.player.view.PlayerMp4CtrlBarTopPortrait;
import cn.sylato.player.view.PlayerMp4CtrlBarView;
import cn.sylato.player.view.PlayerMp4LeftCtrlBarTopLand;
import cn.sylato.player.view.RatioImageView;
import cn.sylato.player.view.timelineview.TimelineTextureView;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.cysatec.widget.FloatingAimPlayerView;
import com.github.chrisbanes.photoview.PhotoView;

public class PlayerFragmentPlayerMp4BindingImpl extends PlayerFragmentPlayerMp4Binding {
    /**
     * No included layouts are mapped, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to their slots in the bindings array; slots 0 to 4 are absent because those
     * views are located by the binding library's tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 ctrlBarVisibility, 2 ctrlBarTimelineVisibility, 4 playLoadingViewVisibility, 8
     * playNoVideoVisibility, 16 (0x10) view model replaced, 32 (0x20) invalidate all.
     */
    private long mDirtyFlags;

    public PlayerFragmentPlayerMp4BindingImpl(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // 24 is the size of the bindings array, covering slots 0 through 23.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PlayerFragmentPlayerMp4BindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
        // The 4 passed as viewIndex matches the four observable fields registered under local IDs
        // 0 to 3 in executeBindings; each cast relies on the slot order given by sViewsWithIds and
        // the tagged views in slots 0 to 4.
        super(bindingComponent, root, 4,
                (ImageView) bindings[18], (ImageView) bindings[19], (PlayerMp4CtrlBarView) bindings[3],
                (FrameLayout) bindings[7], (FrameLayout) bindings[10], (FrameLayout) bindings[13],
                (PlayerMp4LeftCtrlBarTopLand) bindings[23], (PlayerMp4CtrlBarTopLand) bindings[22],
                (PlayerMp4CtrlBarTopPortrait) bindings[20], (FloatingAimPlayerView) bindings[8],
                (FloatingAimPlayerView) bindings[11], (FloatingAimPlayerView) bindings[14],
                (PhotoView) bindings[15], (ViewPager2) bindings[17],
                (PhotoViewPagerContainer) bindings[16], (PlayLoadingView) bindings[2],
                (FrameLayout) bindings[21], (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[6], (MaxHeightScrollView) bindings[5],
                (TimelineTextureView) bindings[4], (TextView) bindings[1],
                (RatioImageView) bindings[9], (RatioImageView) bindings[12]);
        // Marks everything dirty while the constructor finishes; invalidateAll below then narrows
        // this to the invalidate-all bit.
        this.mDirtyFlags = -1;
        // Clears the tags on the five views in slots 0 to 4 once they have been mapped.
        this.ctrlBar.setTag(null);
        this.playLoadingView.setTag(null);
        this.playerLayout.setTag(null);
        this.timelineView.setTag(null);
        this.tvPlayerNoVideo.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a binding pass has not yet consumed a change.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 32 matches every mask in executeBindings, so the other
            // bits add nothing.
            this.mDirtyFlags = 32;
        }
        this.requestRebind();
    }

    /**
     * localFieldId is the ID passed to updateRegistration, so 0 to 3 correspond to the four
     * visibility fields; other IDs are ignored and return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object value, int integerId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelCtrlBarVisibility((ObservableField) value, integerId);
            case 1:
                return this.onChangeViewModelCtrlBarTimelineVisibility((ObservableField) value,
                        integerId);
            case 2:
                return this.onChangeViewModelPlayLoadingViewVisibility((ObservableField) value,
                        integerId);
            case 3:
                return this.onChangeViewModelPlayNoVideoVisibility((ObservableField) value, integerId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCtrlBarVisibility(ObservableField<Integer> modelField,
                                                       int integerId) {
        // Only a whole-object change (BR._all, which ObservableField.set sends) marks the field
        // dirty; returning true lets the library schedule a rebind.
        if (integerId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelCtrlBarTimelineVisibility(
            ObservableField<Integer> modelField, int integerId) {
        if (integerId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPlayLoadingViewVisibility(ObservableField<Integer> modelField,
                                                               int integerId) {
        if (integerId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPlayNoVideoVisibility(ObservableField<Integer> modelField,
                                                           int integerId) {
        if (integerId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int ctrlBarVisibilityValue = 0;
        int timelineVisibilityValue = 0;
        int i = 0;
        int noVideoVisibilityValue = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlayerMp4ViewModel viewModel = this.mViewModel;
        // 0x3f is the union of all six bits; each inner mask is one field bit plus 0x10 and 0x20,
        // e.g. 0x31 = 1 | 16 | 32 for ctrlBarVisibility.
        if ((dirtyFlags & 0x3f) != 0) {
            if ((dirtyFlags & 0x31) != 0) {
                ObservableField<Integer> ctrlBarVisibility = viewModel != null ?
                        viewModel.ctrlBarVisibility : null;
                // Re-registering moves the listener to the field on the current view model;
                // passing null drops any listener from a previous model.
                this.updateRegistration(0, ctrlBarVisibility);
                // safeUnbox turns a null model, field or value into 0, which is View.VISIBLE, so
                // the control bar shows when nothing is bound.
                ctrlBarVisibilityValue = ViewDataBinding.safeUnbox(ctrlBarVisibility != null ?
                        ctrlBarVisibility.get() : null);
            }
            if ((dirtyFlags & 0x32) != 0) {
                ObservableField<Integer> ctrlBarTimelineVisibility= viewModel != null ?
                        viewModel.ctrlBarTimelineVisibility : null;
                this.updateRegistration(1, ctrlBarTimelineVisibility);
                timelineVisibilityValue = ViewDataBinding.safeUnbox(ctrlBarTimelineVisibility != null ?
                        ctrlBarTimelineVisibility.get() : null);
            }
            if ((dirtyFlags & 0x34) != 0) {
                ObservableField<Integer> playLoadingViewVisibility= viewModel != null ?
                        viewModel.playLoadingViewVisibility : null;
                this.updateRegistration(2, playLoadingViewVisibility);
                i = ViewDataBinding.safeUnbox(playLoadingViewVisibility != null ?
                        playLoadingViewVisibility.get() : null);
            }
            if ((dirtyFlags & 0x38) != 0) {
                ObservableField<Integer> playNoVideoVisibility= viewModel != null ?
                        viewModel.playNoVideoVisibility : null;
                this.updateRegistration(3, playNoVideoVisibility);
                noVideoVisibilityValue = ViewDataBinding.safeUnbox(playNoVideoVisibility != null ?
                        playNoVideoVisibility.get() : null);
            }
        }
        // Worked case: after setViewModel the snapshot is 0x10, every mask matches and all four
        // views update; after only the loading field changes it is 0x4, so only playLoadingView is
        // set.
        if ((dirtyFlags & 0x31) != 0) {
            this.ctrlBar.setVisibility(ctrlBarVisibilityValue);
        }
        if ((dirtyFlags & 0x34) != 0) {
            this.playLoadingView.setVisibility(i);
        }
        if ((dirtyFlags & 0x32) != 0) {
            this.timelineView.setVisibility(timelineVisibilityValue);
        }
        if ((dirtyFlags & 0x38) != 0) {
            this.tvPlayerNoVideo.setVisibility(noVideoVisibilityValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any variable ID other than BR.viewModel, leaving the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            this.setViewModel((PlayerMp4ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayerMp4ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 makes the next pass re-read and re-register all four fields from the new
            // model.
            this.mDirtyFlags |= 16;
        }
        // Notifies observers of this binding that the viewModel property changed, then schedules
        // the rebind that applies it.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        // Slots 5 to 23 are filled by ID lookup; for example photoIv lands in slot 15, which the
        // constructor casts to PhotoView.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.svRlMonitor, 5);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.rlMonitor, 6);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.flMonitor1, 7);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.monitor1, 8);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.uconNoVideoCover1, 9);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.flMonitor2, 10);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.monitor2, 11);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.uconNoVideoCover2, 12);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.flMonitor3, 13);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.monitor3, 14);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.photoIv, 15);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.photo_viewpager_container, 16);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.photo_iv_viewpager, 17);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.btn_left, 18);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.btn_right, 19);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.layoutCtrlBarTopPortrait, 20);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.player_ctrl_container, 21);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.layoutCtrlBarTopLand, 22);
        PlayerFragmentPlayerMp4BindingImpl.sViewsWithIds.put(R.id.land_left_bar_view, 23);
    }
}
