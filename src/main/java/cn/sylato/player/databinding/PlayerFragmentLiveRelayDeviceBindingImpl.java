/*
 * Binds a four-monitor live relay screen to a LiveFourDeviceFragmentViewModel, so that each of the
 * four monitor slots gets a loading view, a reconnect area and button, and a diagnosis text. Each
 * bound value is an Integer LiveData that is passed straight to setVisibility, and the click
 * commands are read once per view model. Changes reach the views through one shared bitmask,
 * mDirtyFlags. setViewModel, invalidateAll and the LiveData callbacks routed through onFieldChange
 * set bits in it under the object lock. executeBindings then takes and clears the mask and updates
 * only the views whose bits were set. Three included layouts (volume seekbar, brightness seekbar,
 * landscape relay) are kept in step by forwarding invalidation, lifecycle owner, pending checks
 * and execution to them.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

/**
 * Holds the bound views through the superclass fields; the only view kept here is the root
 * RelativeLayout, which the superclass constructor does not take.
 */
public class PlayerFragmentLiveRelayDeviceBindingImpl extends PlayerFragmentLiveRelayDeviceBinding {

    /**
     * Tells mapBindings which tagged views host included layouts and which binding slot each
     * included binding goes into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to binding slots 21 to 34, for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 35 is the size of the bindings array: slots 0 to 20 are tagged views and included
        // bindings, and slots 21 to 34 are the id-mapped views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        // Slot 0, the root, includes the landscape relay layout, and its binding lands in slot 20,
        // which the constructor casts to PlayerLayoutLandRelayBinding.
        sIncludes.setIncludes(0, 
            new String[] {"player_layout_land_relay"},
            new int[] {20},
            new int[] {R.layout.player_layout_land_relay});
        // Slot 1, the rlMonitor view, includes the volume and brightness seekbar layouts, whose
        // bindings land in slots 18 and 19 in that order.
        sIncludes.setIncludes(1, 
            new String[] {"player_layout_vol_seekbar", "player_layout_bri_seekbar"},
            new int[] {18, 19},
            new int[] {R.layout.player_layout_vol_seekbar,
                R.layout.player_layout_bri_seekbar});
        // Each put pairs a view id with the slot its view is stored in; for example, monitor1 goes
        // to slot 24, which the constructor casts to FloatingRelayGLView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_portrait, 21);
        sViewsWithIds.put(R.id.svRlMonitor, 22);
        sViewsWithIds.put(R.id.flMonitor1, 23);
        sViewsWithIds.put(R.id.monitor1, 24);
        sViewsWithIds.put(R.id.flMonitor2, 25);
        sViewsWithIds.put(R.id.monitor2, 26);
        sViewsWithIds.put(R.id.flMonitor3, 27);
        sViewsWithIds.put(R.id.monitor3, 28);
        sViewsWithIds.put(R.id.flMonitor4, 29);
        sViewsWithIds.put(R.id.monitor4, 30);
        sViewsWithIds.put(R.id.ctrl_bar_relay, 31);
        sViewsWithIds.put(R.id.ctrl_bar_pad_layout, 32);
        sViewsWithIds.put(R.id.ctrl_bar_relay_left_pad_layout, 33);
        sViewsWithIds.put(R.id.ctrl_bar_relay_right_pad_layout, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Walks the inflated view tree once, filling a 35-slot array with views and included bindings,
     * then hands that array to the private constructor.
     */
    public PlayerFragmentLiveRelayDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The array index used in each cast must match the slot assigned by sIncludes, sViewsWithIds
     * or the view's binding tag, or the cast fails at construction.
     */
    private PlayerFragmentLiveRelayDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local observable slots, ids 0 to 18, which matches the cases handled
        // in onFieldChange.
        super(bindingComponent, root, 19
            , (cn.sylato.player.view.CtrlBarPadLayout) bindings[32]
            , (cn.sylato.player.view.CtrlBarRelay) bindings[31]
            , (cn.sylato.player.view.CtrlBarRelayLeftPadLayout) bindings[33]
            , (cn.sylato.player.view.CtrlBarRelayRightPadLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[29]
            , (cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding) bindings[19]
            , (cn.sylato.player.databinding.PlayerLayoutLandRelayBinding) bindings[20]
            , (cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding) bindings[18]
            , (cn.sylato.player.view.FloatingRelayGLView) bindings[24]
            , (cn.sylato.player.view.FloatingRelayGLView) bindings[26]
            , (cn.sylato.player.view.FloatingRelayGLView) bindings[28]
            , (cn.sylato.player.view.FloatingRelayGLView) bindings[30]
            , (cn.sylato.player.view.PlayLoadingRelayView) bindings[3]
            , (cn.sylato.player.view.PlayLoadingRelayView) bindings[7]
            , (cn.sylato.player.view.PlayLoadingRelayView) bindings[11]
            , (cn.sylato.player.view.PlayLoadingRelayView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (cn.sylato.player.view.ReconnectFourLayoutView) bindings[2]
            , (cn.sylato.player.view.ReconnectFourLayoutView) bindings[6]
            , (cn.sylato.player.view.ReconnectFourLayoutView) bindings[10]
            , (cn.sylato.player.view.ReconnectFourLayoutView) bindings[14]
            , (cn.sylato.player.view.MaxHeightScrollView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            );
        // Registers the three included bindings as children of this binding, which the forwarding
        // in invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings depends on.
        setContainedBinding(this.layoutBriSeekbar);
        setContainedBinding(this.layoutLandLiveSingle);
        setContainedBinding(this.layoutVolSeekbar);
        // Slot 0 is the root view itself; the superclass constructor does not take it, so it is
        // stored here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each of these calls clears the binding tag that mapBindings used to find the view; the
        // tag is not needed once the view is held in a field.
        this.rootLayout.setTag(null);
        this.playLoadingView1.setTag(null);
        this.playLoadingView2.setTag(null);
        this.playLoadingView3.setTag(null);
        this.playLoadingView4.setTag(null);
        this.reconnectBtn1.setTag(null);
        this.reconnectBtn2.setTag(null);
        this.reconnectBtn3.setTag(null);
        this.reconnectBtn4.setTag(null);
        this.rlMonitor.setTag(null);
        this.rlReconnect1.setTag(null);
        this.rlReconnect2.setTag(null);
        this.rlReconnect3.setTag(null);
        this.rlReconnect4.setTag(null);
        this.tvDiagnosis1.setTag(null);
        this.tvDiagnosis2.setTag(null);
        this.tvDiagnosis3.setTag(null);
        this.tvDiagnosis4.setTag(null);
        // Links the root view back to this binding so that it can later be looked up from the
        // view.
        setRootTag(root);
        // Replaces the all-ones initial mask with the single invalidation bit and schedules the
        // first full bind, so that every view is set from the view model, or from defaults if
        // there is none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 20 (0x100000) is included in every mask that executeBindings tests, so setting only
        // this bit forces every value to be re-read and every view to be rewritten.
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        // Included bindings keep their own dirty masks, so they have to be invalidated separately,
        // or they would keep showing stale values after a full refresh.
        layoutVolSeekbar.invalidateAll();
        layoutBriSeekbar.invalidateAll();
        layoutLandLiveSingle.invalidateAll();
        // Schedules executeBindings rather than running it at once, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true if this binding or any of the three included bindings still has bits waiting
     * for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock that the setters and change handlers use when
            // they set bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each included binding is asked in turn, and the first one with pending work ends the
        // check.
        if (layoutVolSeekbar.hasPendingBindings()) {
            return true;
        }
        if (layoutBriSeekbar.hasPendingBindings()) {
            return true;
        }
        if (layoutLandLiveSingle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id leaves the binding untouched and
        // returns false, so the caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null is allowed: every LiveData reference then becomes null, the visibilities unbox
     * to 0 and the click commands become null on the next pass.
     */
    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel ViewModel) {
        // The field is written outside the lock, but executeBindings reads it only after it has
        // taken the mask under the lock.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 19 (0x80000) is in every executeBindings mask, so a new view model re-reads all
            // sixteen LiveData values, moves each observer registration to the new model's
            // LiveData, and rebinds the commands.
            mDirtyFlags |= 0x80000L;
        }
        // Lets observers of this binding's own viewModel property know that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * LiveData registrations made by updateLiveDataRegistration need a lifecycle owner to observe,
     * and the included bindings need the same owner, so it is forwarded to all three.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutVolSeekbar.setLifecycleOwner(lifecycleOwner);
        layoutBriSeekbar.setLifecycleOwner(lifecycleOwner);
        layoutLandLiveSingle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot a LiveData or included binding was registered under. Ids 0 to 18
     * map one to one onto flag bits 0 to 18; for example, id 3 sets 0x8, which only the
     * tvDiagnosis3 block in executeBindings tests besides the shared bits.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 6, 12 and 17 belong to the included bindings, and every other case is a
        // MutableLiveData of Integer.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReconnectFourLayoutView2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelReconnectBtnVisibility4((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPlayLoadingViewVisibility1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTvDiagnosisVisibility3((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelReconnectFourLayoutView3((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayLoadingViewVisibility2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeLayoutVolSeekbar((cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding) object, fieldId);
            case 7 :
                return onChangeViewModelReconnectBtnVisibility3((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelTvDiagnosisVisibility2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelReconnectFourLayoutView4((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelPlayLoadingViewVisibility3((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelReconnectBtnVisibility2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeLayoutLandLiveSingle((cn.sylato.player.databinding.PlayerLayoutLandRelayBinding) object, fieldId);
            case 13 :
                return onChangeViewModelTvDiagnosisVisibility1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelReconnectFourLayoutView1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelPlayLoadingViewVisibility4((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelReconnectBtnVisibility1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeLayoutBriSeekbar((cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding) object, fieldId);
            case 18 :
                return onChangeViewModelTvDiagnosisVisibility4((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot id marks nothing, and false tells the caller that no rebind is needed.
        return false;
    }
    /**
     * Each handler below follows one pattern: only a whole-object change (BR._all) sets its bit
     * and returns true, which leads to a rebind; any specific property id returns false and leaves
     * the mask unchanged.
     */
    private boolean onChangeViewModelReconnectFourLayoutView2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectFourLayoutView2, int fieldId) {
        // For LiveData, a new value is reported as a BR._all change, so every setValue or
        // postValue call on the observed LiveData ends up here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility4(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility3(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectFourLayoutView3(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectFourLayoutView3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6 for the volume seekbar binding. Bit 6 is not in the 0x1defbf mask, so this alone
     * re-reads none of the view model values.
     */
    private boolean onChangeLayoutVolSeekbar(cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding LayoutVolSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility3(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectFourLayoutView4(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectFourLayoutView4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility3(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 12 for the landscape relay binding. Like bits 6 and 17, it is left out of the
     * value-reading mask in executeBindings.
     */
    private boolean onChangeLayoutLandLiveSingle(cn.sylato.player.databinding.PlayerLayoutLandRelayBinding LayoutLandLiveSingle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectFourLayoutView1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectFourLayoutView1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility4(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 17 for the brightness seekbar binding, the third of the flags that executeBindings
     * skips when it reads values.
     */
    private boolean onChangeLayoutBriSeekbar(cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding LayoutBriSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility4(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies every change collected since the last pass. It computes the new values in the first
     * block and writes them to the views in the second, then lets the included bindings run their
     * own pending work.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means that a change arriving while views are
        // being updated sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults are only read when the matching mask bit is set, and in that case the block
        // that assigns the value has already run, so a default 0 comes only from a null view model
        // or a null LiveData value.
        int viewModelReconnectFourLayoutView2Value = 0;
        int viewModelReconnectBtnVisibility4Value = 0;
        int viewModelPlayLoadingViewVisibility1Value = 0;
        int viewModelTvDiagnosisVisibility3Value = 0;
        int viewModelReconnectFourLayoutView3Value = 0;
        int viewModelPlayLoadingViewVisibility2Value = 0;
        int viewModelReconnectBtnVisibility3Value = 0;
        int viewModelTvDiagnosisVisibility2Value = 0;
        int viewModelReconnectFourLayoutView4Value = 0;
        int viewModelPlayLoadingViewVisibility3Value = 0;
        int viewModelReconnectBtnVisibility2Value = 0;
        int viewModelTvDiagnosisVisibility1Value = 0;
        int viewModelReconnectFourLayoutView1Value = 0;
        int viewModelPlayLoadingViewVisibility4Value = 0;
        int viewModelReconnectBtnVisibility1Value = 0;
        int viewModelTvDiagnosisVisibility4Value = 0;
        // Read once into a local variable, so that the whole pass uses one view model even if
        // setViewModel runs in the meantime.
        LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        BindingCommand reconnectBtnClickCommand3 = null;
        BindingCommand diagnosisBtnClickCommand3 = null;
        BindingCommand reconnectBtnClickCommand1 = null;
        BindingCommand diagnosisBtnClickCommand4 = null;
        BindingCommand reconnectBtnClickCommand2 = null;
        BindingCommand diagnosisBtnClickCommand1 = null;
        BindingCommand reconnectBtnClickCommand4 = null;
        BindingCommand diagnosisBtnClickCommand2 = null;

        // 0x1defbf covers bits 0 to 5, 7 to 11, 13 to 16, and 18 to 20. It leaves out bits 6, 12
        // and 17, so a change that only concerns an included binding skips all value reads.
        if ((dirtyFlags & 0x1defbfL) != 0) {
            // The commands are plain fields, not LiveData, so they are re-read only when the view
            // model is replaced or everything is invalidated (0x180000 = bits 19 and 20).
            if ((dirtyFlags & 0x180000L) != 0) {
                // With no view model, all eight commands stay null.
                if (viewModel != null) {
                    reconnectBtnClickCommand4 = viewModel.reconnectBtnClickCommand4;
                    diagnosisBtnClickCommand3 = viewModel.diagnosisBtnClickCommand3;
                    reconnectBtnClickCommand1 = viewModel.reconnectBtnClickCommand1;
                    diagnosisBtnClickCommand4 = viewModel.diagnosisBtnClickCommand4;
                    reconnectBtnClickCommand2 = viewModel.reconnectBtnClickCommand2;
                    diagnosisBtnClickCommand1 = viewModel.diagnosisBtnClickCommand1;
                    reconnectBtnClickCommand3 = viewModel.reconnectBtnClickCommand3;
                    diagnosisBtnClickCommand2 = viewModel.diagnosisBtnClickCommand2;
                }
            }
            // Each block below tests the two shared bits plus its own bit. For example, 0x180001
            // runs when the view model changes, on a full invalidation, or when
            // ReconnectFourLayoutView2 posts a value.
            if ((dirtyFlags & 0x180001L) != 0) {
                LiveData<Integer> viewModelReconnectFourLayoutView2 = null;
                if (viewModel != null) {
                    viewModelReconnectFourLayoutView2 = viewModel.ReconnectFourLayoutView2;
                }
                // Registers the LiveData under slot 0, replacing any earlier registration in that
                // slot, so that a later value change comes back through onFieldChange case 0.
                // Passing null drops the old observer.
                updateLiveDataRegistration(0, viewModelReconnectFourLayoutView2);
                // safeUnbox turns a missing LiveData or a null value into 0; for example, an empty
                // LiveData gives 0, which setVisibility treats as View.VISIBLE.
                viewModelReconnectFourLayoutView2Value = safeUnbox(viewModelReconnectFourLayoutView2 != null ? viewModelReconnectFourLayoutView2.getValue() : null);
            }
            if ((dirtyFlags & 0x180002L) != 0) {
                LiveData<Integer> viewModelReconnectBtnVisibility4 = null;
                if (viewModel != null) {
                    viewModelReconnectBtnVisibility4 = viewModel.reconnectBtnVisibility4;
                }
                updateLiveDataRegistration(1, viewModelReconnectBtnVisibility4);
                viewModelReconnectBtnVisibility4Value = safeUnbox(viewModelReconnectBtnVisibility4 != null ? viewModelReconnectBtnVisibility4.getValue() : null);
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                LiveData<Integer> viewModelPlayLoadingViewVisibility1 = null;
                if (viewModel != null) {
                    viewModelPlayLoadingViewVisibility1 = viewModel.playLoadingViewVisibility1;
                }
                updateLiveDataRegistration(2, viewModelPlayLoadingViewVisibility1);
                viewModelPlayLoadingViewVisibility1Value = safeUnbox(viewModelPlayLoadingViewVisibility1 != null ? viewModelPlayLoadingViewVisibility1.getValue() : null);
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                LiveData<Integer> viewModelTvDiagnosisVisibility3 = null;
                if (viewModel != null) {
                    viewModelTvDiagnosisVisibility3 = viewModel.tvDiagnosisVisibility3;
                }
                updateLiveDataRegistration(3, viewModelTvDiagnosisVisibility3);
                viewModelTvDiagnosisVisibility3Value = safeUnbox(viewModelTvDiagnosisVisibility3 != null ? viewModelTvDiagnosisVisibility3.getValue() : null);
            }
            if ((dirtyFlags & 0x180010L) != 0) {
                LiveData<Integer> viewModelReconnectFourLayoutView3 = null;
                if (viewModel != null) {
                    viewModelReconnectFourLayoutView3 = viewModel.ReconnectFourLayoutView3;
                }
                updateLiveDataRegistration(4, viewModelReconnectFourLayoutView3);
                viewModelReconnectFourLayoutView3Value = safeUnbox(viewModelReconnectFourLayoutView3 != null ? viewModelReconnectFourLayoutView3.getValue() : null);
            }
            if ((dirtyFlags & 0x180020L) != 0) {
                LiveData<Integer> viewModelPlayLoadingViewVisibility2 = null;
                if (viewModel != null) {
                    viewModelPlayLoadingViewVisibility2 = viewModel.playLoadingViewVisibility2;
                }
                updateLiveDataRegistration(5, viewModelPlayLoadingViewVisibility2);
                viewModelPlayLoadingViewVisibility2Value = safeUnbox(viewModelPlayLoadingViewVisibility2 != null ? viewModelPlayLoadingViewVisibility2.getValue() : null);
            }
            if ((dirtyFlags & 0x180080L) != 0) {
                LiveData<Integer> viewModelReconnectBtnVisibility3 = null;
                if (viewModel != null) {
                    viewModelReconnectBtnVisibility3 = viewModel.reconnectBtnVisibility3;
                }
                updateLiveDataRegistration(7, viewModelReconnectBtnVisibility3);
                viewModelReconnectBtnVisibility3Value = safeUnbox(viewModelReconnectBtnVisibility3 != null ? viewModelReconnectBtnVisibility3.getValue() : null);
            }
            if ((dirtyFlags & 0x180100L) != 0) {
                LiveData<Integer> viewModelTvDiagnosisVisibility2 = null;
                if (viewModel != null) {
                    viewModelTvDiagnosisVisibility2 = viewModel.tvDiagnosisVisibility2;
                }
                updateLiveDataRegistration(8, viewModelTvDiagnosisVisibility2);
                viewModelTvDiagnosisVisibility2Value = safeUnbox(viewModelTvDiagnosisVisibility2 != null ? viewModelTvDiagnosisVisibility2.getValue() : null);
            }
            if ((dirtyFlags & 0x180200L) != 0) {
                LiveData<Integer> viewModelReconnectFourLayoutView4 = null;
                if (viewModel != null) {
                    viewModelReconnectFourLayoutView4 = viewModel.ReconnectFourLayoutView4;
                }
                updateLiveDataRegistration(9, viewModelReconnectFourLayoutView4);
                viewModelReconnectFourLayoutView4Value = safeUnbox(viewModelReconnectFourLayoutView4 != null ? viewModelReconnectFourLayoutView4.getValue() : null);
            }
            if ((dirtyFlags & 0x180400L) != 0) {
                LiveData<Integer> viewModelPlayLoadingViewVisibility3 = null;
                if (viewModel != null) {
                    viewModelPlayLoadingViewVisibility3 = viewModel.playLoadingViewVisibility3;
                }
                updateLiveDataRegistration(10, viewModelPlayLoadingViewVisibility3);
                viewModelPlayLoadingViewVisibility3Value = safeUnbox(viewModelPlayLoadingViewVisibility3 != null ? viewModelPlayLoadingViewVisibility3.getValue() : null);
            }
            if ((dirtyFlags & 0x180800L) != 0) {
                LiveData<Integer> viewModelReconnectBtnVisibility2 = null;
                if (viewModel != null) {
                    viewModelReconnectBtnVisibility2 = viewModel.reconnectBtnVisibility2;
                }
                updateLiveDataRegistration(11, viewModelReconnectBtnVisibility2);
                viewModelReconnectBtnVisibility2Value = safeUnbox(viewModelReconnectBtnVisibility2 != null ? viewModelReconnectBtnVisibility2.getValue() : null);
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                LiveData<Integer> viewModelTvDiagnosisVisibility1 = null;
                if (viewModel != null) {
                    viewModelTvDiagnosisVisibility1 = viewModel.tvDiagnosisVisibility1;
                }
                updateLiveDataRegistration(13, viewModelTvDiagnosisVisibility1);
                viewModelTvDiagnosisVisibility1Value = safeUnbox(viewModelTvDiagnosisVisibility1 != null ? viewModelTvDiagnosisVisibility1.getValue() : null);
            }
            if ((dirtyFlags & 0x184000L) != 0) {
                LiveData<Integer> viewModelReconnectFourLayoutView1 = null;
                if (viewModel != null) {
                    viewModelReconnectFourLayoutView1 = viewModel.ReconnectFourLayoutView1;
                }
                updateLiveDataRegistration(14, viewModelReconnectFourLayoutView1);
                viewModelReconnectFourLayoutView1Value = safeUnbox(viewModelReconnectFourLayoutView1 != null ? viewModelReconnectFourLayoutView1.getValue() : null);
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                LiveData<Integer> viewModelPlayLoadingViewVisibility4 = null;
                if (viewModel != null) {
                    viewModelPlayLoadingViewVisibility4 = viewModel.playLoadingViewVisibility4;
                }
                updateLiveDataRegistration(15, viewModelPlayLoadingViewVisibility4);
                viewModelPlayLoadingViewVisibility4Value = safeUnbox(viewModelPlayLoadingViewVisibility4 != null ? viewModelPlayLoadingViewVisibility4.getValue() : null);
            }
            if ((dirtyFlags & 0x190000L) != 0) {
                LiveData<Integer> viewModelReconnectBtnVisibility1 = null;
                if (viewModel != null) {
                    viewModelReconnectBtnVisibility1 = viewModel.reconnectBtnVisibility1;
                }
                updateLiveDataRegistration(16, viewModelReconnectBtnVisibility1);
                viewModelReconnectBtnVisibility1Value = safeUnbox(viewModelReconnectBtnVisibility1 != null ? viewModelReconnectBtnVisibility1.getValue() : null);
            }
            if ((dirtyFlags & 0x1c0000L) != 0) {
                LiveData<Integer> viewModelTvDiagnosisVisibility4 = null;
                if (viewModel != null) {
                    viewModelTvDiagnosisVisibility4 = viewModel.tvDiagnosisVisibility4;
                }
                updateLiveDataRegistration(18, viewModelTvDiagnosisVisibility4);
                viewModelTvDiagnosisVisibility4Value = safeUnbox(viewModelTvDiagnosisVisibility4 != null ? viewModelTvDiagnosisVisibility4.getValue() : null);
            }
        }
        // Runs only when the view model was set or everything was invalidated, because the
        // commands and the landscape layout's view model depend on nothing else.
        if ((dirtyFlags & 0x180000L) != 0) {
            // Passes the same view model down to the landscape relay layout, whose own rebind then
            // runs in executeBindingsOn at the end of this method.
            this.layoutLandLiveSingle.setViewModel(viewModel);
            // Hands each reconnect and diagnosis view its command through
            // ViewAdapter.onClickCommand, always with false as the third argument; with a null
            // view model the commands passed are null.
            ViewAdapter.onClickCommand(this.reconnectBtn1, reconnectBtnClickCommand1, false);
            ViewAdapter.onClickCommand(this.reconnectBtn2, reconnectBtnClickCommand2, false);
            ViewAdapter.onClickCommand(this.reconnectBtn3, reconnectBtnClickCommand3, false);
            ViewAdapter.onClickCommand(this.reconnectBtn4, reconnectBtnClickCommand4, false);
            ViewAdapter.onClickCommand(this.tvDiagnosis1, diagnosisBtnClickCommand1, false);
            ViewAdapter.onClickCommand(this.tvDiagnosis2, diagnosisBtnClickCommand2, false);
            ViewAdapter.onClickCommand(this.tvDiagnosis3, diagnosisBtnClickCommand3, false);
            ViewAdapter.onClickCommand(this.tvDiagnosis4, diagnosisBtnClickCommand4, false);
        }
        // Each visibility write uses the same mask as the block that computed its value, so a view
        // is touched only when its own LiveData, the view model or the full-invalidation bit
        // changed.
        if ((dirtyFlags & 0x180004L) != 0) {
            // The Integer in the view model is used directly as a View visibility constant, so it
            // must hold VISIBLE, INVISIBLE or GONE.
            this.playLoadingView1.setVisibility(viewModelPlayLoadingViewVisibility1Value);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            this.playLoadingView2.setVisibility(viewModelPlayLoadingViewVisibility2Value);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            this.playLoadingView3.setVisibility(viewModelPlayLoadingViewVisibility3Value);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            this.playLoadingView4.setVisibility(viewModelPlayLoadingViewVisibility4Value);
        }
        // The writes are grouped by kind of view rather than by monitor slot, and each one stands
        // alone, so their order has no effect on the result.
        if ((dirtyFlags & 0x190000L) != 0) {
            this.reconnectBtn1.setVisibility(viewModelReconnectBtnVisibility1Value);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.reconnectBtn2.setVisibility(viewModelReconnectBtnVisibility2Value);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            this.reconnectBtn3.setVisibility(viewModelReconnectBtnVisibility3Value);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            this.reconnectBtn4.setVisibility(viewModelReconnectBtnVisibility4Value);
        }
        // The ReconnectFourLayoutView LiveData values control the visibility of the rlReconnect
        // containers, while the reconnectBtn visibilities above control the buttons.
        if ((dirtyFlags & 0x184000L) != 0) {
            this.rlReconnect1.setVisibility(viewModelReconnectFourLayoutView1Value);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            this.rlReconnect2.setVisibility(viewModelReconnectFourLayoutView2Value);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            this.rlReconnect3.setVisibility(viewModelReconnectFourLayoutView3Value);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            this.rlReconnect4.setVisibility(viewModelReconnectFourLayoutView4Value);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            this.tvDiagnosis1.setVisibility(viewModelTvDiagnosisVisibility1Value);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            this.tvDiagnosis2.setVisibility(viewModelTvDiagnosisVisibility2Value);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.tvDiagnosis3.setVisibility(viewModelTvDiagnosisVisibility3Value);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            this.tvDiagnosis4.setVisibility(viewModelTvDiagnosisVisibility4Value);
        }
        // Included bindings run last, so that the view model set on the landscape layout above is
        // already in place when its bindings execute. Each one runs only if it has pending
        // changes.
        executeBindingsOn(layoutVolSeekbar);
        executeBindingsOn(layoutBriSeekbar);
        executeBindingsOn(layoutLandLiveSingle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ReconnectFourLayoutView2
        flag 1 (0x2L): viewModel.reconnectBtnVisibility4
        flag 2 (0x4L): viewModel.playLoadingViewVisibility1
        flag 3 (0x8L): viewModel.tvDiagnosisVisibility3
        flag 4 (0x10L): viewModel.ReconnectFourLayoutView3
        flag 5 (0x20L): viewModel.playLoadingViewVisibility2
        flag 6 (0x40L): layoutVolSeekbar
        flag 7 (0x80L): viewModel.reconnectBtnVisibility3
        flag 8 (0x100L): viewModel.tvDiagnosisVisibility2
        flag 9 (0x200L): viewModel.ReconnectFourLayoutView4
        flag 10 (0x400L): viewModel.playLoadingViewVisibility3
        flag 11 (0x800L): viewModel.reconnectBtnVisibility2
        flag 12 (0x1000L): layoutLandLiveSingle
        flag 13 (0x2000L): viewModel.tvDiagnosisVisibility1
        flag 14 (0x4000L): viewModel.ReconnectFourLayoutView1
        flag 15 (0x8000L): viewModel.playLoadingViewVisibility4
        flag 16 (0x10000L): viewModel.reconnectBtnVisibility1
        flag 17 (0x20000L): layoutBriSeekbar
        flag 18 (0x40000L): viewModel.tvDiagnosisVisibility4
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): null
    flag mapping end*/
}
