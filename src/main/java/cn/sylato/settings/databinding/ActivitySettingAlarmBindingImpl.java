/*
 * Binds DeviceSettingAlarmViewModel to the alarm settings views: an enable switch, a panel shown
 * or hidden by it, and rows whose visibility, check-image visibility and click commands come from
 * the model. Changes are tracked in one long of dirty bits: each observed ObservableField owns one
 * bit (0x1 to 0x100 by local id), setViewModel sets 0x200 and invalidateAll sets 0x400. Setters
 * and field callbacks only set bits and request a rebind. executeBindings later takes and clears
 * the bits under the lock, re-reads only the fields whose masks match, re-registers listeners on
 * them, pushes values into the views and finishes with the included title binding.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingAlarmViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingAlarmBindingImpl extends ActivitySettingAlarmBinding {

    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;
    /**
     * Views 1 to 9 are fixed by slot index: 1 takes the switch drawable, 2 is shown or hidden by
     * enableChecked, 3, 5, 7 and 9 follow the human, car, motion and zone visibility fields, and
     * 4, 6 and 8 follow the human, car and motion checked-visibility fields.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final ImageView mboundView8;
    @NonNull
    private final RelativeLayout mboundView9;

    static {
        // Twelve slots shared by all instances: the root is slot 0, bound views take 1 to 9, the
        // included title layout goes into slot 10 inside slot 0, and slot 11 is the activity-zone
        // row found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"detail_title_view"}, new int[]{10}, new int[]{R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.ll_activity_zone, 11);
    }

    public ActivitySettingAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views in slot order, using the
        // two static tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySettingAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 matches the local ids 0 through 8 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 9
                , (LinearLayout) bindings[0]
                , (DetailTitleViewBinding) bindings[10]
                , (LinearLayout) bindings[11]
        );
        // Each captured view's tag is cleared once the view is held in a field.
        this.aboutLayout.setTag(null);
        // Registers the included title as a child binding so its rebind requests are routed
        // through this one.
        this.setContainedBinding(this.detailTitle);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Schedules the first full bind; without it no view would receive model values until some
        // input changed.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask tested in executeBindings, so the next pass recomputes
            // every view; the included title is invalidated too because it keeps its own flags.
            this.mDirtyFlags = 1024L;
        }
        this.detailTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own bits first and then the included title, so a pending change in either
            // one reports true.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            this.setViewModel((DeviceSettingAlarmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingAlarmViewModel ViewModel) {
        // The field is written before the bit is set, so a pass that sees 0x200 reads the new
        // model; null is allowed and binds every view as if each field were null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        // Notifies observers of the bindable viewModel property, then schedules executeBindings.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included title binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 carChecked, 1 motionChecked, 2
        // humanChecked, 3 motionVisibility, 4 enableChecked, 5 humanVisibility, 6 the title, 7
        // zoneVisibility, 8 carVisibility; any other id returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelCarCheckedVisibility((ObservableField<Integer>) object, fieldId);
            case 1:
                return this.onChangeViewModelMotionCheckedVisibility((ObservableField<Integer>) object, fieldId);
            case 2:
                return this.onChangeViewModelHumanCheckedVisibility((ObservableField<Integer>) object, fieldId);
            case 3:
                return this.onChangeViewModelMotionVisibility((ObservableField<Integer>) object, fieldId);
            case 4:
                return this.onChangeViewModelEnableChecked((ObservableField<Integer>) object, fieldId);
            case 5:
                return this.onChangeViewModelHumanVisibility((ObservableField<Integer>) object, fieldId);
            case 6:
                return this.onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 7:
                return this.onChangeViewModelZoneVisibility((ObservableField<Integer>) object, fieldId);
            case 8:
                return this.onChangeViewModelCarVisibility((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * This handler and the ones below share one pattern with their own bit, doubling from 0x1 to
     * 0x100: only a whole-object change (BR._all), the id an ObservableField reports on set, marks
     * the bit and returns true; any other field id causes no rebind.
     */
    private boolean onChangeViewModelCarCheckedVisibility(ObservableField<Integer> ViewModelCarCheckedVisibility,
                                                          int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMotionCheckedVisibility(ObservableField<Integer> ViewModelMotionCheckedVisibility,
                                                             int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHumanCheckedVisibility(ObservableField<Integer> ViewModelHumanCheckedVisibility,
                                                            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMotionVisibility(ObservableField<Integer> ViewModelMotionVisibility,
                                                      int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnableChecked(ObservableField<Integer> ViewModelEnableChecked,
                                                   int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHumanVisibility(ObservableField<Integer> ViewModelHumanVisibility,
                                                     int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x40, which no mask in executeBindings tests; the title's views are refreshed by
     * executeBindingsOn at the end of each pass.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZoneVisibility(ObservableField<Integer> ViewModelZoneVisibility,
                                                    int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCarVisibility(ObservableField<Integer> ViewModelCarVisibility,
                                                   int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a change that arrives while views are being
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BindingCommand motionOnClickCommand = null;
        BindingCommand enableOnClickCommand = null;
        ObservableField<Integer> ViewModelCarCheckedVisibility = null;
        int ViewModelCarCheckedVisibilityInt = 0;
        int ViewModelMotionCheckedVisibilityInt = 0;
        Drawable mboundView1Android = null;
        int humanOnClickCommandinteger = 0;
        int motionOnClickCommandinteger = 0;
        int ViewModelHumanVisibilityInt = 0;
        int ViewModelZoneVisibilityInt = 0;
        int enableOnClickCommandinteger = 0;
        int ViewModelCarVisibilityInt = 0;
        BindingCommand humanOnClickCommand = null;
        BindingCommand carOnClickCommand = null;
        ObservableField<Integer> ViewModelHumanVisibility = null;
        ObservableField<Integer> ViewModelMotionVisibility = null;
        ObservableField<Integer> ViewModelHumanCheckedVisibility = null;
        ObservableField<Integer> ViewModelMotionCheckedVisibility = null;
        ObservableField<Integer> ViewModelZoneVisibility = null;
        ObservableField<Integer> ViewModelCarVisibility = null;
        BindingCommand zoneOnClickCommand = null;
        ObservableField<Integer> ViewModelEnableChecked = null;
        // Read once so the whole pass uses one model even if setViewModel runs meanwhile.
        DeviceSettingAlarmViewModel viewModel = this.mViewModel;

        // 0x7bf covers every bit except 0x40, so a change reported only by the title skips all
        // view-model reads.
        if ((dirtyFlags & 0x7bfL) != 0) {
            // Each block tests its own field bit plus 0x600 (new model or full invalidate); e.g.
            // 0x601 reruns this block when carCheckedVisibility changes, when a model is set, or
            // after invalidateAll.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.carCheckedVisibility
                    ViewModelCarCheckedVisibility = viewModel.carCheckedVisibility;
                }
                // Re-registering with the field now in use (null when there is no model) moves
                // local id 0's listener onto it, so later set calls reach onFieldChange.
                this.updateRegistration(0, ViewModelCarCheckedVisibility);
                // safeUnbox turns a null field or null value into 0, which is View.VISIBLE, so
                // missing data leaves the view shown.
                ViewModelCarCheckedVisibilityInt = ViewDataBinding.safeUnbox(ViewModelCarCheckedVisibility != null
                        ? ViewModelCarCheckedVisibility.get() : null);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.motionCheckedVisibility
                    ViewModelMotionCheckedVisibility = viewModel.motionCheckedVisibility;
                }
                this.updateRegistration(1, ViewModelMotionCheckedVisibility);
                ViewModelMotionCheckedVisibilityInt = ViewDataBinding.safeUnbox(ViewModelMotionCheckedVisibility != null
                        ? ViewModelMotionCheckedVisibility.get() : null);
            }
            // The commands are plain fields, not observables, so they are only re-read when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {
                    // read viewModel.motionOnClickCommand
                    motionOnClickCommand = viewModel.motionOnClickCommand;
                    // read viewModel.enableOnClickCommand
                    enableOnClickCommand = viewModel.enableOnClickCommand;
                    // read viewModel.humanOnClickCommand
                    humanOnClickCommand = viewModel.humanOnClickCommand;
                    // read viewModel.carOnClickCommand
                    carOnClickCommand = viewModel.carOnClickCommand;
                    // read viewModel.zoneOnClickCommand
                    zoneOnClickCommand = viewModel.zoneOnClickCommand;
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.humanCheckedVisibility
                    ViewModelHumanCheckedVisibility = viewModel.humanCheckedVisibility;
                }
                this.updateRegistration(2, ViewModelHumanCheckedVisibility);
                // humanOnClickCommandinteger holds the humanCheckedVisibility value and later sets
                // mboundView4's visibility.
                humanOnClickCommandinteger = ViewDataBinding.safeUnbox(ViewModelHumanCheckedVisibility != null
                        ? ViewModelHumanCheckedVisibility.get() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    // read viewModel.motionVisibility
                    ViewModelMotionVisibility = viewModel.motionVisibility;
                }
                this.updateRegistration(3, ViewModelMotionVisibility);
                // motionOnClickCommandinteger holds the motionVisibility value and later sets
                // mboundView7's visibility.
                motionOnClickCommandinteger = ViewDataBinding.safeUnbox(ViewModelMotionVisibility != null
                        ? ViewModelMotionVisibility.get() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.enableChecked
                    ViewModelEnableChecked = viewModel.enableChecked;
                }
                this.updateRegistration(4, ViewModelEnableChecked);
                int viewModelEnableCheckedinteger = ViewDataBinding.safeUnbox(ViewModelEnableChecked != null
                        ? ViewModelEnableChecked.get() : null);
                // enableChecked acts as an integer flag: 0 hides mboundView2 and any other value
                // shows it, while only exactly 1 selects switch_on; e.g. 2 shows the panel but
                // draws switch_off, and null unboxes to 0, hiding the panel with switch_off.
                boolean viewModelEnableChecked0 = viewModelEnableCheckedinteger == 0;
                boolean viewModelEnableChecked1 = viewModelEnableCheckedinteger == 1;
                if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModelEnableChecked0) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModelEnableChecked1) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                enableOnClickCommandinteger = viewModelEnableChecked0 ? View.GONE : View.VISIBLE;
                mboundView1Android = viewModelEnableChecked1 ? AppCompatResources.getDrawable(this.mboundView1.getContext(), cn.sylato.settings.R.drawable.switch_on) : AppCompatResources.getDrawable(this.mboundView1.getContext(), cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.humanVisibility
                    ViewModelHumanVisibility = viewModel.humanVisibility;
                }
                this.updateRegistration(5, ViewModelHumanVisibility);
                ViewModelHumanVisibilityInt = ViewDataBinding.safeUnbox(ViewModelHumanVisibility != null
                        ? ViewModelHumanVisibility.get() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.zoneVisibility
                    ViewModelZoneVisibility = viewModel.zoneVisibility;
                }
                // Local id 6 belongs to the title, so zoneVisibility uses id 7 and bit 0x80.
                this.updateRegistration(7, ViewModelZoneVisibility);
                ViewModelZoneVisibilityInt = ViewDataBinding.safeUnbox(ViewModelZoneVisibility != null
                        ? ViewModelZoneVisibility.get() : null);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    // read viewModel.carVisibility
                    ViewModelCarVisibility = viewModel.carVisibility;
                }
                this.updateRegistration(8, ViewModelCarVisibility);
                ViewModelCarVisibilityInt = ViewDataBinding.safeUnbox(ViewModelCarVisibility != null
                        ? ViewModelCarVisibility.get() : null);
            }
        }
        // View writes come after all reads, each guarded by the same mask as the read that
        // produced its value, so a view is only touched when its input, the model or the full
        // invalidate flag changed.
        if ((dirtyFlags & 0x610L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Android);
            this.mboundView2.setVisibility(enableOnClickCommandinteger);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // With no model every view receives a null command; mboundView1 gets the enable
            // command and rows 3, 5, 7 and 9 get the human, car, motion and zone commands.
            ViewAdapter.onClickCommand(this.mboundView1, enableOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, humanOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, carOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, motionOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, zoneOnClickCommand, false);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.mboundView3.setVisibility(ViewModelHumanVisibilityInt);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.mboundView4.setVisibility(humanOnClickCommandinteger);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.mboundView5.setVisibility(ViewModelCarVisibilityInt);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.mboundView6.setVisibility(ViewModelCarCheckedVisibilityInt);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.mboundView7.setVisibility(motionOnClickCommandinteger);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.mboundView8.setVisibility(ViewModelMotionCheckedVisibilityInt);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.mboundView9.setVisibility(ViewModelZoneVisibilityInt);
        }
        // Runs on every pass, whatever bits were set, so pending changes in the included title are
        // applied here.
        executeBindingsOn(detailTitle);
    }
}
