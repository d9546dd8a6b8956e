/*
 * Keeps the notification settings views in step with a DeviceSettingNotiViewModel. Setting the
 * model, or a change in one of its three observed ObservableField values, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose mask matches. The included title binding is refreshed
 * last. Bits: 1 notiVisibility, 2 title, 4 alarmVisibility, 8 alarm, 16 view model, 32 full
 * refresh.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingNotiViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingNotiBindingImpl extends ActivitySettingNotiBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView4;

    static {
        // Six binding slots; slot 0, the root, includes detail_title_view, whose binding lands in
        // slot 5.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"detail_title_view"},
                new int[]{5}, new int[]{R.layout.detail_title_view});
        // Null, so no extra views are resolved by id.
        sViewsWithIds = null;
    }

    public ActivitySettingNotiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by slot: 0 the root, 1 and 3 LinearLayouts, 2 the
        // list, 4 the switch image, 5 the title binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySettingNotiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4, (LinearLayout) bindings[0], (DetailTitleViewBinding) bindings[5], (ListView) bindings[2]);
        this.mDirtyFlags = -1;
        this.aboutLayout.setTag(null);
        setContainedBinding(this.detailTitle);
        this.listView.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings sets every view; this overwrites
        // the -1 written above with 32.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is part of every mask in executeBindings, so every view block runs on the next
            // pass.
            this.mDirtyFlags = 32;
        }
        this.detailTitle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is known; other ids return false, and a value of the wrong
        // type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingNotiViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(@Nullable DeviceSettingNotiViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 16 is in every mask, so a new or null model reapplies all views; with null, each
            // field read is null and safeUnbox yields 0, which makes both rows View.VISIBLE (0).
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2 and 3 match the updateRegistration calls in executeBindings; id 1 is the
        // included title binding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNotiVisibility((ObservableField) object, fieldId);
            case 1:
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 2:
                return onChangeViewModelAlarmVisibility((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelAlarm((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelNotiVisibility(ObservableField<Integer> ObservableField, int fieldId) {
        // Only a whole-value change (BR._all, as ObservableField.set reports) marks bit 1; any
        // other id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitleViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 2 is in none of the masks below; the title's own views refresh through
                // executeBindingsOn.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAlarmVisibility(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAlarm(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceSettingNotiViewModel mViewModel = this.mViewModel;
        int notiVisibilityValue = 0;
        int alarmVisibilityValue = 0;
        Drawable alarmBackground = null;
        BindingCommand alarmOnClickCommand = null;
        BindingCommand<Integer> notiListOnItemClickCommand = null;

        // 61 is 32|16|8|4|1, the union of the masks that read from the view model; a title-only
        // change (bit 2) skips all of this.
        if ((61 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                ObservableField<Integer> notiVisibility = null;
                if (mViewModel != null) {
                    notiVisibility = mViewModel.notiVisibility;
                }
                // Re-points observation slot 0 at the current field, or drops it when the field is
                // null.
                updateRegistration(0, notiVisibility);
                notiVisibilityValue = ViewDataBinding.safeUnbox(notiVisibility != null ? (Integer) notiVisibility.get() : null);
            }
            // Commands are read only on a new model or a full refresh (mask 48 = 32|16), never on
            // a field change.
            if ((48 & dirtyFlags) != 0 && mViewModel != null) {
                alarmOnClickCommand = mViewModel.alarmOnClickCommand;
                notiListOnItemClickCommand = mViewModel.notiListOnItemClickCommand;
            }
            if ((52 & dirtyFlags) != 0) {
                ObservableField<Integer> alarmVisibility = null;
                if (mViewModel != null) {
                    alarmVisibility = mViewModel.alarmVisibility;
                }
                updateRegistration(2, alarmVisibility);
                alarmVisibilityValue = ViewDataBinding.safeUnbox(alarmVisibility != null ? (Integer) alarmVisibility.get() : null);
            }
            if ((dirtyFlags & 56) != 0) {
                ObservableField<Integer> alarm = null;
                if (mViewModel != null) {
                    alarm = mViewModel.alarm;
                }
                updateRegistration(3, alarm);
                int alarmValue = ViewDataBinding.safeUnbox(alarm != null ? (Integer) alarm.get() : null);
                // Example: with only alarm changed, dirtyFlags is 8 and only the 56-mask blocks
                // run; a value of 1 picks switch_on, while 0, null or any other value picks
                // switch_off.
                int alarmOn = alarmValue == 1 ? 1 : 0;
                if ((dirtyFlags & 56) != 0) {
                    dirtyFlags |= alarmOn != 0 ? 128 : 64;
                }
                // Switch background follows the alarm state (1 = on)
                if (alarmOn != 0) {
                    alarmBackground = AppCompatResources.getDrawable(mboundView4.getContext(), cn.sylato.settings.R.drawable.switch_on);
                } else {
                    alarmBackground = AppCompatResources.getDrawable(mboundView4.getContext(), cn.sylato.settings.R.drawable.switch_off);
                }
            }
        }
        if ((48 & dirtyFlags) != 0) {
            ViewAdapter.onItemClickCommand(this.listView, notiListOnItemClickCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, alarmOnClickCommand, false);
        }
        if ((49 & dirtyFlags) != 0) {
            // The Integer goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.mboundView1.setVisibility(notiVisibilityValue);
        }
        if ((52 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(alarmVisibilityValue);
        }
        if ((56 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView4, alarmBackground);
        }
        // Runs last, so pending changes in the included title binding are applied in the same
        // pass.
        executeBindingsOn(this.detailTitle);
    }

}
