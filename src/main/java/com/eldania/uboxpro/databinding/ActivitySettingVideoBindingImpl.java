/*
 * Binds a video settings screen's views to a DeviceSettingVideoViewModel. Eight Integer observable
 * fields set the visibility of rows and icons, two String fields fill two text views, the rotate
 * value picks the switch drawable, and seven click commands are attached to rows. Field-change
 * callbacks and setViewModel set bits in mDirtyFlags and request a rebind; executeBindings then
 * takes those bits and updates only the views whose bits are set. Text typed into the two text
 * views flows back into lightName and envName through inverse listeners. The included title
 * binding is invalidated, given the lifecycle owner and executed from here.
 */
package com.eldania.uboxpro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingVideoViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

public class ActivitySettingVideoBindingImpl extends ActivitySettingVideoBinding {

    /**
     * Include table with 17 slots, matching the 17-entry binding array in the public constructor.
     * Slot 0, the root layout, holds one include whose binding lands at index 16 and is read back
     * as detailTitle.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size must equal the count passed to mapBindings, or indices such as 16 would fall
        // outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {16},
            new int[] {R.layout.detail_title_view});
        // Null means no view is looked up by id alone; every view used here comes from a bindings
        // index.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView1;
    /**
     * Visibility follows antiFlicker60Visibility (bit 0x20).
     */
    @NonNull
    private final ImageView mboundView10;
    /**
     * Visibility follows evModeVisibility (bit 0x1).
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * Row that runs inDoorOnClickCommand when clicked.
     */
    @NonNull
    private final LinearLayout mboundView12;
    /**
     * Visibility follows inDoorVisibility (bit 0x4).
     */
    @NonNull
    private final ImageView mboundView13;
    /**
     * Row that runs outDoorOnClickCommand when clicked.
     */
    @NonNull
    private final LinearLayout mboundView14;
    /**
     * Visibility follows outDoorVisibility (bit 0x8).
     */
    @NonNull
    private final ImageView mboundView15;
    /**
     * Row that runs lightOnClickCommand; its visibility follows nightContentVisibility (bit
     * 0x800).
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Shows lightName and writes edits back to it through mboundView3androidTextAttrChanged.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Row that runs envOnClickCommand; its visibility follows envContentVisibility (bit 0x80).
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Shows envName and writes edits back to it through mboundView5androidTextAttrChanged.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Visibility follows antiFlickerVisibility (bit 0x200).
     */
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * Row that runs antiFlicker50OnClickCommand when clicked.
     */
    @NonNull
    private final LinearLayout mboundView7;
    /**
     * Its background is the switch drawable picked from rotate, and it runs rotateOnClickCommand
     * when clicked.
     */
    @NonNull
    private final ImageView mboundView8;
    /**
     * Row that runs antiFlicker60OnClickCommand when clicked.
     */
    @NonNull
    private final LinearLayout mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher installed in executeBindings whenever mboundView3's text
        // changes. It reads mViewModel at event time, so a view model swapped in later is written
        // to without re-registering. If the view model or its lightName field is null, the edit
        // stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.lightName.get()
            //         is viewModel.lightName.set((java.lang.String))
            String mboundView3AndroidTextTextViewBindingAdapterGetTextString = TextViewBindingAdapter.getTextString(mboundView3);
            // A local copy keeps the null check and the use on the same reference, even if
            // setViewModel runs in between.
            DeviceSettingVideoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelLightName = viewModel.lightName;
                if (viewModelLightName != null) {
                    // Setting the field fires its change callback, which sets bit 0x2, so the next
                    // executeBindings pushes this value back into the same text view.
                    viewModelLightName.set(mboundView3AndroidTextTextViewBindingAdapterGetTextString);
                }
            }
        }
    };
    /**
     * Mirror of the lightName listener for mboundView5 and envName. The new value sets bit 0x40
     * through the field's callback, and any null along the path drops the edit.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.envName.get()
            //         is viewModel.envName.set((java.lang.String))
            String mboundView5AndroidTextTextViewBindingAdapterGetTextString = TextViewBindingAdapter.getTextString(mboundView5);
            DeviceSettingVideoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEnvName = viewModel.envName;
                if (viewModelEnvName != null) {
                    viewModelEnvName.set(mboundView5AndroidTextTextViewBindingAdapterGetTextString);
                }
            }
        }
    };

    /**
     * One bit per input: 0x1 to 0x800 for local field ids 0 to 11 (0x400 is the included title),
     * 0x1000 for a new view model, 0x2000 for a full invalidate. Starting at -1 sets every bit;
     * the constructor's invalidateAll then replaces it with 0x2000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated root into a 17-slot array: slots 0 to 15 are views of this layout and slot
     * 16 is the included title binding.
     */
    public ActivitySettingVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the number of observable slots, matching local field ids 0 to 11
     * used by updateRegistration and onFieldChange. Slot 0 becomes aboutLayout and slot 16 becomes
     * detailTitle.
     */
    private ActivitySettingVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (LinearLayout) bindings[0]
            , (DetailTitleViewBinding) bindings[16]
            );
        // Each bound view has its tag cleared after mapping, so tags no longer carry binding
        // markers and stay free for other use.
        this.aboutLayout.setTag(null);
        // Marks the included binding as owned by this one, so it follows this binding's lifecycle.
        setContainedBinding(this.detailTitle);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Sets bit 0x2000 before any variable is set, so the first pass installs the text watchers
        // and reads every field, even if the view model is still null.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flags with 0x2000. Every update block's mask includes 0x2000,
     * so the next pass redoes all of them; the included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        // All access to mDirtyFlags is synchronized on this, because field callbacks and setters
        // can run on other threads while executeBindings reads and clears the flags.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work as pending if any local bit is set or the included title binding has its own
     * pending changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock so that this binding's monitor is not held while another
        // binding's state is queried.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false so the caller can tell the
     * variable doesn't belong to this layout. A value that is not a DeviceSettingVideoViewModel
     * fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.DeviceSettingVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, then sets bit 0x1000. That bit is part of every update mask
     * except the watcher-only 0x2000 block, so all fields are re-read and all click commands
     * re-attached. Passing null clears the views to default values: empty text, switch_off, and
     * visibility 0.
     */
    @Override
    public void setViewModel(@Nullable cn.sylato.device.DeviceSettingVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Lets observers of this binding learn that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The owner is passed down so the included title binding can observe lifecycle-aware data as
     * well.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot passed to updateRegistration, so the switch must match it: 0
     * evModeVisibility, 1 lightName, 2 inDoorVisibility, 3 outDoorVisibility, 4
     * antiFlicker50Visibility, 5 antiFlicker60Visibility, 6 envName, 7 envContentVisibility, 8
     * rotate, 9 antiFlickerVisibility, 10 detailTitle, 11 nightContentVisibility. An unknown id
     * returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEvModeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLightName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInDoorVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelOutDoorVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelAntiFlicker50Visibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelAntiFlicker60Visibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelEnvName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEnvContentVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelRotate((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelAntiFlickerVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 11 :
                return onChangeViewModelNightContentVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all), which an ObservableField sends on set, marks bit 0x1.
     * Returning true tells the framework a rebind is needed; any other property id is ignored.
     */
    private boolean onChangeViewModelEvModeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelEvModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A lightName change sets bit 0x2, which rereads the string and sets mboundView3's text.
     */
    private boolean onChangeViewModelLightName(androidx.databinding.ObservableField<java.lang.String> ViewModelLightName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes mboundView13's visibility.
     */
    private boolean onChangeViewModelInDoorVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelInDoorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes mboundView15's visibility.
     */
    private boolean onChangeViewModelOutDoorVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelOutDoorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes mboundView8's visibility.
     */
    private boolean onChangeViewModelAntiFlicker50Visibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAntiFlicker50Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes mboundView10's visibility.
     */
    private boolean onChangeViewModelAntiFlicker60Visibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAntiFlicker60Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 rereads envName into mboundView5.
     */
    private boolean onChangeViewModelEnvName(androidx.databinding.ObservableField<java.lang.String> ViewModelEnvName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes mboundView4's visibility.
     */
    private boolean onChangeViewModelEnvContentVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelEnvContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-derives the switch drawable for mboundView1 from the new rotate value.
     */
    private boolean onChangeViewModelRotate(androidx.databinding.ObservableField<java.lang.Integer> ViewModelRotate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes mboundView6's visibility.
     */
    private boolean onChangeViewModelAntiFlickerVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAntiFlickerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400. executeBindings' outer mask 0x3bff leaves that bit out, so it only makes
     * hasPendingBindings true and triggers a pass; the title's own work is done by
     * executeBindingsOn at the end.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes mboundView2's visibility.
     */
    private boolean onChangeViewModelNightContentVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelNightContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first read every value whose bit is set from the view model, then push
     * those values into the views. The included title binding is executed last.
     */
    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step. A change that lands while this method
        // runs sets a fresh bit and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceSettingVideoViewModel viewModel = mViewModel;
        int viewModelEvModeVisibilityInt = 0;
        String viewModelLightNameGet = null;
        int viewModelInDoorVisibilityInt = 0;
        int viewModelOutDoorVisibilityInt = 0;
        int viewModelAntiFlicker50VisibilityInt = 0;
        int viewModelAntiFlicker60VisibilityInt = 0;
        String viewModelEnvNameGet = null;
        int viewModelEnvContentVisibilityInt = 0;
        Drawable viewModelRotateBackground = null;
        int viewModelAntiFlickerVisibilityInt = 0;
        int viewModelNightContentVisibilityInt = 0;
        ObservableField<Integer> viewModelEvModeVisibility = null;
        ObservableField<String> viewModelLightName = null;
        ObservableField<Integer> viewModelInDoorVisibility = null;
        ObservableField<Integer> viewModelOutDoorVisibility = null;
        ObservableField<Integer> viewModelAntiFlicker50Visibility = null;
        ObservableField<Integer> viewModelAntiFlicker60Visibility = null;
        ObservableField<String> viewModelEnvName = null;
        ObservableField<Integer> viewModelEnvContentVisibility = null;
        ObservableField<Integer> viewModelRotate = null;
        ObservableField<Integer> viewModelAntiFlickerVisibility = null;
        ObservableField<Integer> viewModelNightContentVisibility = null;
        Integer viewModelEvModeVisibilityGet = null;
        Integer viewModelInDoorVisibilityGet = null;
        Integer viewModelOutDoorVisibilityGet = null;
        Integer viewModelAntiFlicker50VisibilityGet = null;
        Integer viewModelAntiFlicker60VisibilityGet = null;
        Integer viewModelEnvContentVisibilityGet = null;
        Integer viewModelRotateGet = null;
        Integer viewModelAntiFlickerVisibilityGet = null;
        Integer viewModelNightContentVisibilityGet = null;
        int viewModelRotateInt = 0;
        boolean viewModelRotateGetInt1 = false;
        BindingCommand viewModelRotateOnClickCommand = null;
        BindingCommand viewModelInDoorOnClickCommand = null;
        BindingCommand viewModelOutDoorOnClickCommand = null;
        BindingCommand viewModelLightOnClickCommand = null;
        BindingCommand viewModelEnvOnClickCommand = null;
        BindingCommand viewModelAntiFlicker50OnClickCommand = null;
        BindingCommand viewModelAntiFlicker60OnClickCommand = null;

        // 0x3bff covers every local bit except 0x400, the title binding's bit, so a change in the
        // title alone skips all view model reads.
        if ((dirtyFlags & 0x3bffL) != 0) {


            // Each mask is the field's own bit plus 0x1000 and 0x2000. For example 0x3001 fires on
            // an evModeVisibility change, a new view model, or a full invalidate.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.evModeVisibility
                        viewModelEvModeVisibility = viewModel.evModeVisibility;
                    }
                    // Moves listener slot 0 to the current field object, dropping any field from
                    // an older view model. A null field just unregisters the slot.
                    updateRegistration(0, viewModelEvModeVisibility);


                    if (viewModelEvModeVisibility != null) {
                        // read viewModel.evModeVisibility.get()
                        viewModelEvModeVisibilityGet = viewModelEvModeVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.evModeVisibility.get())
                    viewModelEvModeVisibilityInt = ViewDataBinding.safeUnbox(viewModelEvModeVisibilityGet);
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lightName
                        viewModelLightName = viewModel.lightName;
                    }
                    // Slot 1; onFieldChange case 1 routes this field's changes to bit 0x2.
                    updateRegistration(1, viewModelLightName);


                    // A null field or value leaves the string null; the text view is then set to
                    // empty text.
                    if (viewModelLightName != null) {
                        // read viewModel.lightName.get()
                        viewModelLightNameGet = viewModelLightName.get();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inDoorVisibility
                        viewModelInDoorVisibility = viewModel.inDoorVisibility;
                    }
                    // Slot 2 watches inDoorVisibility; the value is unboxed to 0 (visible) when
                    // null.
                    updateRegistration(2, viewModelInDoorVisibility);


                    if (viewModelInDoorVisibility != null) {
                        // read viewModel.inDoorVisibility.get()
                        viewModelInDoorVisibilityGet = viewModelInDoorVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inDoorVisibility.get())
                    viewModelInDoorVisibilityInt = ViewDataBinding.safeUnbox(viewModelInDoorVisibilityGet);
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.outDoorVisibility
                        viewModelOutDoorVisibility = viewModel.outDoorVisibility;
                    }
                    // Slot 3 watches outDoorVisibility, with the same null-to-0 unboxing.
                    updateRegistration(3, viewModelOutDoorVisibility);


                    if (viewModelOutDoorVisibility != null) {
                        // read viewModel.outDoorVisibility.get()
                        viewModelOutDoorVisibilityGet = viewModelOutDoorVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.outDoorVisibility.get())
                    viewModelOutDoorVisibilityInt = ViewDataBinding.safeUnbox(viewModelOutDoorVisibilityGet);
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.antiFlicker50Visibility
                        viewModelAntiFlicker50Visibility = viewModel.antiFlicker50Visibility;
                    }
                    // Slot 4 watches antiFlicker50Visibility.
                    updateRegistration(4, viewModelAntiFlicker50Visibility);


                    if (viewModelAntiFlicker50Visibility != null) {
                        // read viewModel.antiFlicker50Visibility.get()
                        viewModelAntiFlicker50VisibilityGet = viewModelAntiFlicker50Visibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.antiFlicker50Visibility.get())
                    viewModelAntiFlicker50VisibilityInt = ViewDataBinding.safeUnbox(viewModelAntiFlicker50VisibilityGet);
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.antiFlicker60Visibility
                        viewModelAntiFlicker60Visibility = viewModel.antiFlicker60Visibility;
                    }
                    // Slot 5 watches antiFlicker60Visibility.
                    updateRegistration(5, viewModelAntiFlicker60Visibility);


                    if (viewModelAntiFlicker60Visibility != null) {
                        // read viewModel.antiFlicker60Visibility.get()
                        viewModelAntiFlicker60VisibilityGet = viewModelAntiFlicker60Visibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.antiFlicker60Visibility.get())
                    viewModelAntiFlicker60VisibilityInt = ViewDataBinding.safeUnbox(viewModelAntiFlicker60VisibilityGet);
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.envName
                        viewModelEnvName = viewModel.envName;
                    }
                    // Slot 6 watches envName; unlike the Integer fields, the String is used as
                    // read, with no unboxing.
                    updateRegistration(6, viewModelEnvName);


                    if (viewModelEnvName != null) {
                        // read viewModel.envName.get()
                        viewModelEnvNameGet = viewModelEnvName.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.envContentVisibility
                        viewModelEnvContentVisibility = viewModel.envContentVisibility;
                    }
                    // Slot 7 watches envContentVisibility.
                    updateRegistration(7, viewModelEnvContentVisibility);


                    if (viewModelEnvContentVisibility != null) {
                        // read viewModel.envContentVisibility.get()
                        viewModelEnvContentVisibilityGet = viewModelEnvContentVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.envContentVisibility.get())
                    viewModelEnvContentVisibilityInt = ViewDataBinding.safeUnbox(viewModelEnvContentVisibilityGet);
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rotate
                        viewModelRotate = viewModel.rotate;
                    }
                    // Slot 8 watches rotate.
                    updateRegistration(8, viewModelRotate);


                    if (viewModelRotate != null) {
                        // read viewModel.rotate.get()
                        viewModelRotateGet = viewModelRotate.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rotate.get())
                    viewModelRotateInt = ViewDataBinding.safeUnbox(viewModelRotateGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rotate.get()) == 1
                    viewModelRotateGetInt1 = viewModelRotateInt == 1;
                if((dirtyFlags & 0x3100L) != 0) {
                    // Example: rotate holding 1 gives true and the switch_on drawable; 0, 2 or a
                    // null value, which unboxes to 0, all give false and switch_off.
                    if(viewModelRotateGetInt1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.rotate.get() == 1 ? R.drawable.switch_on : R.drawable.switch_off
                    viewModelRotateBackground = AppCompatResources.getDrawable(this.mboundView1.getContext(), viewModelRotateGetInt1 ? cn.sylato.settings.R.drawable.switch_on : cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.antiFlickerVisibility
                        viewModelAntiFlickerVisibility = viewModel.antiFlickerVisibility;
                    }
                    // Slot 9 watches antiFlickerVisibility.
                    updateRegistration(9, viewModelAntiFlickerVisibility);


                    if (viewModelAntiFlickerVisibility != null) {
                        // read viewModel.antiFlickerVisibility.get()
                        viewModelAntiFlickerVisibilityGet = viewModelAntiFlickerVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.antiFlickerVisibility.get())
                    viewModelAntiFlickerVisibilityInt = ViewDataBinding.safeUnbox(viewModelAntiFlickerVisibilityGet);
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nightContentVisibility
                        viewModelNightContentVisibility = viewModel.nightContentVisibility;
                    }
                    // Slot 11 watches nightContentVisibility; slot 10 belongs to detailTitle,
                    // which is why this id skips 10.
                    updateRegistration(11, viewModelNightContentVisibility);


                    if (viewModelNightContentVisibility != null) {
                        // read viewModel.nightContentVisibility.get()
                        viewModelNightContentVisibilityGet = viewModelNightContentVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nightContentVisibility.get())
                    viewModelNightContentVisibilityInt = ViewDataBinding.safeUnbox(viewModelNightContentVisibilityGet);
            }
            // Click commands are plain fields, not observables, so they are reread only when the
            // view model is replaced or everything is invalidated. A command reassigned later on
            // the same view model is not picked up until then.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rotateOnClickCommand
                        viewModelRotateOnClickCommand = viewModel.rotateOnClickCommand;
                        // read viewModel.outDoorOnClickCommand
                        viewModelOutDoorOnClickCommand = viewModel.outDoorOnClickCommand;
                        // read viewModel.antiFlicker60OnClickCommand
                        viewModelAntiFlicker60OnClickCommand = viewModel.antiFlicker60OnClickCommand;
                        // read viewModel.lightOnClickCommand
                        viewModelLightOnClickCommand = viewModel.lightOnClickCommand;
                        // read viewModel.antiFlicker50OnClickCommand
                        viewModelAntiFlicker50OnClickCommand = viewModel.antiFlicker50OnClickCommand;
                        // read viewModel.inDoorOnClickCommand
                        viewModelInDoorOnClickCommand = viewModel.inDoorOnClickCommand;
                        // read viewModel.envOnClickCommand
                        viewModelEnvOnClickCommand = viewModel.envOnClickCommand;
                    }
            }
        }
        // Phase two: each view setter is guarded by the same mask used to compute its value, so a
        // value left at its default is never written over a view that did not change.
        if ((dirtyFlags & 0x3100L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView1, viewModelRotateBackground);
        }
        // With a null view model all seven commands are null and are handed to
        // ViewAdapter.onClickCommand as null.
        if ((dirtyFlags & 0x3000L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, viewModelRotateOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelInDoorOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView14, viewModelOutDoorOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, viewModelLightOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelEnvOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelAntiFlicker50OnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelAntiFlicker60OnClickCommand, false);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.mboundView10.setVisibility(viewModelAntiFlicker60VisibilityInt);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            this.mboundView11.setVisibility(viewModelEvModeVisibilityInt);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.mboundView13.setVisibility(viewModelInDoorVisibilityInt);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.mboundView15.setVisibility(viewModelOutDoorVisibilityInt);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // mboundView2 also carries the light click command; here only its visibility comes
            // from nightContentVisibility.
            this.mboundView2.setVisibility(viewModelNightContentVisibilityInt);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelLightNameGet);
        }
        // Watchers are installed only on a full invalidate, not on a view model change, because
        // the inverse listeners read mViewModel when they fire and need no rebinding.
        if ((dirtyFlags & 0x2000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            this.mboundView4.setVisibility(viewModelEnvContentVisibilityInt);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelEnvNameGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            this.mboundView6.setVisibility(viewModelAntiFlickerVisibilityInt);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.mboundView8.setVisibility(viewModelAntiFlicker50VisibilityInt);
        }
        // Runs every pass, whatever the flags, so pending work in the included title binding is
        // done together with this one.
        executeBindingsOn(detailTitle);
    }

}
