/*
 * Binds a DeviceSettingViewModel to the settings layout. Five rows get click commands, and the
 * image view in slot 3 gets an on/off switch background chosen from viewModel.led. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, updates just the views whose inputs changed, and then
 * flushes the included title binding. The observable led field is watched through local field slot
 * 0, and the included title through slot 1.
 */
package cn.sylato.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

public class ActivitySettingMain2BindingImpl extends ActivitySettingMain2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. Indexes 0 to 5 are views, and 6 holds the included
        // detail_title_view, which is placed inside the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {6},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ActivitySettingMain2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the 7-entry array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingMain2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 for viewModel.led and slot 1 for detailTitle,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[6]
            );
        // Each view's binding tag is cleared once the view has been captured from the mapped
        // array.
        this.aboutLayout.setTag(null);
        setContainedBinding(this.detailTitle);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Ends construction with everything marked dirty, so the first executeBindings does a full
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is a bit no input uses. Both masks 0xd and 0xc contain it, so it forces the
                // switch background and the click commands to refresh.
                mDirtyFlags = 0x8L;
        }
        // The child binding is invalidated too, so its first pass is also complete.
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has dirty bits or the included title has its
            // own.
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
        // Only the viewModel variable is accepted. Any other id returns false, so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the model object itself as changed. That bit falls in both masks, so
            // the background and every click command are re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered in executeBindings through updateRegistration(0,
                // viewModel.led).
                return onChangeViewModelLed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLed(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLed, int fieldId) {
        // Only a whole-object change (BR._all) marks dirty. Other field ids are ignored and return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the bind
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceSettingViewModel viewModel = mViewModel;
        java.lang.Integer viewModelLedGet = null;
        android.graphics.drawable.Drawable viewModelLedDrawable = null;
        int viewModelLedDrawableRes = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLed = null;
        boolean viewModelLedOn = false;
        BindingCommand viewModelInfoOnClickCommand = null;
        BindingCommand viewModelNotiOnClickCommand = null;
        BindingCommand viewModelLedOnClickCommand = null;
        BindingCommand viewModelGenOnClickCommand = null;
        BindingCommand viewModelShareOnClickCommand = null;

        // 0xd is led (0x1), viewModel (0x4) and full refresh (0x8). Any of these recomputes the
        // switch drawable.
        if ((dirtyFlags & 0xdL) != 0) {

            // 0xc is viewModel plus full refresh. Click commands are re-read only when the model
            // object changes, not when led alone changes.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read the click commands of viewModel
                    viewModelLedOnClickCommand = viewModel.ledOnClickCommand;
                    viewModelNotiOnClickCommand = viewModel.notiOnClickCommand;
                    viewModelInfoOnClickCommand = viewModel.infoOnClickCommand;
                    viewModelGenOnClickCommand = viewModel.genOnClickCommand;
                    viewModelShareOnClickCommand = viewModel.shareOnClickCommand;
                }
            }

                if (viewModel != null) {
                    // read viewModel.led
                    viewModelLed = viewModel.led;
                }
                // Points slot 0 at the current led field and stops listening to any previous one.
                // A null led just clears the registration.
                updateRegistration(0, viewModelLed);


                // safeUnbox below turns a null Integer into 0, so a missing model or unset led
                // shows the off drawable. For example, led 1 gives on, while 0 or 2 give off.
                if (viewModelLed != null) {
                    // read viewModel.led.get()
                    viewModelLedGet = viewModelLed.get();
                }


                // read ViewDataBinding.safeUnbox(viewModel.led.get()) == 1
                viewModelLedOn = ViewDataBinding.safeUnbox(viewModelLedGet) == 1;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelLedOn) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (ViewDataBinding.safeUnbox(viewModel.led.get())) == (1) ? @drawable/live_btn_switch_on : @drawable/live_btn_switch_off
                viewModelLedDrawableRes = viewModelLedOn ? cn.sylato.settings.R.drawable.live_btn_switch_on : cn.sylato.settings.R.drawable.live_btn_switch_off;
                // read AppCompatResources.getDrawable(mboundView3.getContext(), viewModelLedDrawableRes)
                viewModelLedDrawable = AppCompatResources.getDrawable(mboundView3.getContext(), viewModelLedDrawableRes);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model the drawable stays null and the background is set to null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, viewModelLedDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null model every command here is null, and these five calls run only under
            // mask 0xc.
            ViewAdapter.onClickCommand(this.mboundView1, viewModelInfoOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, viewModelNotiOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelLedOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelGenOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelShareOnClickCommand, false);
        }
        // The included title binding is flushed at the end of every pass, whatever the dirty bits
        // say.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.led
        flag 1 (0x2L): detailTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModelLedOn false
        flag 5 (0x20L): viewModelLedOn true
    flag mapping end*/
}
