/*
 * Keeps the views of an update screen, plus an included title binding, in step with the observable
 * fields of a DeviceSettingOtaViewModel. setViewModel, invalidateAll and the observable callbacks
 * routed through onFieldChange only set bits in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes a snapshot of those bits, re-reads and re-registers only the
 * dirty fields, and derives the button's colour and background and the image's state drawable. It
 * then writes the results to the views and finishes by running the title binding. The seven
 * inverse listeners copy text from the text views back into the matching model fields. The
 * constructor must map and store every view before invalidateAll schedules the first pass, because
 * that pass reads all of them.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.device.DeviceSettingOtaViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

/**
 * Tracks two variables (the view model and the invalidate-all marker) and ten observables in one
 * long bit set. Observable slot n owns bit 1<<n, 0x1000 means the view model was replaced, and
 * 0x2000 means everything is dirty.
 */
public class ActivitySettingOtaBindingImpl extends ActivitySettingOtaBinding  {

    /**
     * Describes one included layout under the root at index 0; its binding is placed in
     * bindings[11] and passed to the superclass as the title binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 is the number of binding slots, indices 0 through 11, and must match the count passed
        // to mapBindings and to the superclass constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {11},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // No views are looked up by id alone; every bound view is found through the tags that
        // mapBindings reads.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView1;
    /**
     * The action button; executeBindings sets its background, clickability, text colour and click
     * command.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    /**
     * Shows fwNewVersion and feeds edits back through mboundView2androidTextAttrChanged.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Shows moduleNewVersion, with edits written back to that field.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Shows fwCurrentVersion, with edits written back to that field.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Shows moduleCurrentVersion, with edits written back to that field.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Shows downloadProgressMsg, with edits written back to that field.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Shows upgradeTip; its visibility comes separately from upgradeTipVisibility.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * Container whose visibility follows upgradeContentVisibility.
     */
    @NonNull
    private final LinearLayout mboundView8;
    /**
     * Shows upgradeContent, with edits written back to that field.
     */
    @NonNull
    private final TextView mboundView9;

    /**
     * mapBindings walks the inflated tree under root and fills a 12-slot array, which the private
     * constructor then casts view by view.
     */
    public ActivitySettingOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySettingOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the root LinearLayout from slot 0 and the included title binding
        // from slot 11, and exposes them as aboutLayout and detailTitle.
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[0]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[11]
            );
        // Clearing each mapped view's tag removes the marker that mapBindings used to locate it,
        // so the views carry no layout bookkeeping after binding.
        this.aboutLayout.setTag(null);
        // Registers the title binding as a child, so it takes part in this binding's lifecycle and
        // rebind handling.
        setContainedBinding(this.detailTitle);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Runs last on purpose: it schedules executeBindings, which reads every field assigned
        // above.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs in, the flag set with 0x2000. Every mask tested in executeBindings
     * includes that bit, so the next pass refreshes all views and also installs the text watchers,
     * which only happens on this bit. The title binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work pending when any of this binding's own bits are set or the included title still
     * has bindings pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id, so callers can tell the
     * variable was not handled. A value of the wrong type for viewModel fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingOtaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1000, which every model-related mask includes, so the next pass re-reads every
     * field of the new model. A null model makes all texts null, visibilities 0 and the button
     * unclickable.
     */
    @Override
    public void setViewModel(@Nullable DeviceSettingOtaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Lets observers of this binding's own viewModel property hear about the swap before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the title binding so lifecycle-aware updates there follow the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, and slot n sets
     * bit 1<<n. For example, id 7 sets 0x80, which matches mask 0x3080 and rewrites mboundView6's
     * text. Returning true marks the change as handled; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFwCurrentVersion((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpgradeContent((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpgradeContentVisibility((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelUpgradeTipVisibility((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelBtnClickable((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelModuleCurrentVersion((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelFwNewVersion((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelDownloadProgressMsg((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelUpgradeTip((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelModuleNewVersion((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
            case 11 :
                return onChangeViewModelUpdateState((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only when fieldId is BR._all, meaning the whole observable value
     * changed. Any other field id returns false and sets nothing.
     */
    private boolean onChangeViewModelFwCurrentVersion(ObservableField<String> ViewModelFwCurrentVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeContent(ObservableField<String> ViewModelUpgradeContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeContentVisibility(ObservableField<Integer> ViewModelUpgradeContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeTipVisibility(ObservableField<Integer> ViewModelUpgradeTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnClickable(ObservableBoolean ViewModelBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModuleCurrentVersion(ObservableField<String> ViewModelModuleCurrentVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFwNewVersion(ObservableField<String> ViewModelFwNewVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgressMsg(ObservableField<String> ViewModelDownloadProgressMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeTip(ObservableField<String> ViewModelUpgradeTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModuleNewVersion(ObservableField<String> ViewModelModuleNewVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 appears in no mask tested by executeBindings. It only makes hasPendingBindings
     * true and prompts a pass; the title refreshes itself through executeBindingsOn.
     */
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 starts the chain of updateState comparisons that picks the image drawable.
     */
    private boolean onChangeViewModelUpdateState(ObservableInt ViewModelUpdateState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the flags and clears them under the lock. A change arriving during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one instance even if setViewModel runs
        // meanwhile.
        DeviceSettingOtaViewModel viewModel = mViewModel;
        // These defaults are what the views get when the model or a field is null: null text,
        // visibility 0, and an unclickable button.
        String viewModelFwNewVersionGet = null;
        String viewModelUpgradeContentGet = null;
        String viewModelUpgradeTipGet = null;
        int mboundView8VisibilityViewModelUpgradeContentVisibility = 0;
        int mboundView7VisibilityViewModelUpgradeTipVisibility = 0;
        String downloadProgressMsg = null;
        Drawable btnBackground = null;
        BindingCommand viewModelOtaOnItemClickCommand = null;
        String viewModelModuleCurrentVersionGet = null;
        String viewModelModuleNewVersionGet = null;
        boolean btnClickableGet = false;
        String viewModelFwCurrentVersionGet = null;
        ObservableInt viewModelUpdateState = null;
        int updateStateValue = 0;
        boolean updateStateIsDownload = false;
        boolean updateStateIsUpdate = false;
        boolean updateStateIsSuccess = false;
        int btnTextColor = 0;
        Drawable updateStateBackground = null;

        // 0x3bff covers slots 0–9, slot 11, the model bit and the invalidate-all bit, meaning
        // anything that can change model-derived values.
        if ((dirtyFlags & 0x3bffL) != 0) {


            // Each block runs when its own bit, the model bit or the invalidate-all bit is set.
            // updateRegistration moves slot 0's listener to the current observable, so later
            // changes to it return through onFieldChange case 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                    ObservableField<String> viewModelFwCurrentVersion = null;
                    if (viewModel != null) {
                        // read viewModel.fwCurrentVersion
                        viewModelFwCurrentVersion = viewModel.fwCurrentVersion;
                    }
                    updateRegistration(0, viewModelFwCurrentVersion);


                    if (viewModelFwCurrentVersion != null) {
                        // read viewModel.fwCurrentVersion.get()
                        viewModelFwCurrentVersionGet = viewModelFwCurrentVersion.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    ObservableField<String> viewModelUpgradeContent = null;
                    if (viewModel != null) {
                        // read viewModel.upgradeContent
                        viewModelUpgradeContent = viewModel.upgradeContent;
                    }
                    updateRegistration(1, viewModelUpgradeContent);


                    if (viewModelUpgradeContent != null) {
                        // read viewModel.upgradeContent.get()
                        viewModelUpgradeContentGet = viewModelUpgradeContent.get();
                    }
            }
            // safeUnbox turns a missing field or a null Integer into 0, which is View.VISIBLE, so
            // the container shows when no value is set.
            if ((dirtyFlags & 0x3004L) != 0) {
                    ObservableField<Integer> viewModelUpgradeContentVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.upgradeContentVisibility
                        viewModelUpgradeContentVisibility = viewModel.upgradeContentVisibility;
                    }
                    updateRegistration(2, viewModelUpgradeContentVisibility);


                    // read viewModel.upgradeContentVisibility.get() == null ? 0 : viewModel.upgradeContentVisibility.get()
                    mboundView8VisibilityViewModelUpgradeContentVisibility = ViewDataBinding.safeUnbox(viewModelUpgradeContentVisibility != null ? viewModelUpgradeContentVisibility.get() : null);
            }
            // Slot 3 follows the same pattern; a null value likewise leaves the tip visible.
            if ((dirtyFlags & 0x3008L) != 0) {
                    ObservableField<Integer> viewModelUpgradeTipVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.upgradeTipVisibility
                        viewModelUpgradeTipVisibility = viewModel.upgradeTipVisibility;
                    }
                    updateRegistration(3, viewModelUpgradeTipVisibility);


                    // read viewModel.upgradeTipVisibility.get() == null ? 0 : viewModel.upgradeTipVisibility.get()
                    mboundView7VisibilityViewModelUpgradeTipVisibility = ViewDataBinding.safeUnbox(viewModelUpgradeTipVisibility != null ? viewModelUpgradeTipVisibility.get() : null);
            }
            // Slot 4 drives four things on the button: background, clickability, text colour and,
            // through the same bit, nothing else.
            if ((dirtyFlags & 0x3010L) != 0) {
                    ObservableBoolean viewModelBtnClickable = null;
                    if (viewModel != null) {
                        // read viewModel.btnClickable
                        viewModelBtnClickable = viewModel.btnClickable;
                    }
                    updateRegistration(4, viewModelBtnClickable);


                    if (viewModelBtnClickable != null) {
                        // read viewModel.btnClickable.get()
                        btnClickableGet = viewModelBtnClickable.get();
                    }
                // The branch taken is recorded only in high bits of the local copy; mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x3010L) != 0) {
                    if(btnClickableGet) {
                            dirtyFlags |= 0x220000L;
                    }
                    else {
                            dirtyFlags |= 0x110000L;
                    }
                }


                    // read btnClickable.get() ? @color/white : @color/white_or_white_4c
                    btnTextColor = ViewDataBinding.getColorFromResource(mboundView10, btnClickableGet ? cn.sylato.settings.R.color.white : cn.sylato.settings.R.color.white_or_white_4c);
                    // read btnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                    btnBackground = AppCompatResources.getDrawable(mboundView10.getContext(), btnClickableGet ? cn.sylato.settings.R.drawable.comm_btn_blue : cn.sylato.settings.R.drawable.bg_btn_radius_blue);
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    ObservableField<String> viewModelModuleCurrentVersion = null;
                    if (viewModel != null) {
                        // read viewModel.moduleCurrentVersion
                        viewModelModuleCurrentVersion = viewModel.moduleCurrentVersion;
                    }
                    updateRegistration(5, viewModelModuleCurrentVersion);


                    if (viewModelModuleCurrentVersion != null) {
                        // read viewModel.moduleCurrentVersion.get()
                        viewModelModuleCurrentVersionGet = viewModelModuleCurrentVersion.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    ObservableField<String> viewModelFwNewVersion = null;
                    if (viewModel != null) {
                        // read viewModel.fwNewVersion
                        viewModelFwNewVersion = viewModel.fwNewVersion;
                    }
                    updateRegistration(6, viewModelFwNewVersion);


                    if (viewModelFwNewVersion != null) {
                        // read viewModel.fwNewVersion.get()
                        viewModelFwNewVersionGet = viewModelFwNewVersion.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    ObservableField<String> viewModelDownloadProgressMsg = null;
                    if (viewModel != null) {
                        // read viewModel.downloadProgressMsg
                        viewModelDownloadProgressMsg = viewModel.downloadProgressMsg;
                    }
                    updateRegistration(7, viewModelDownloadProgressMsg);


                    if (viewModelDownloadProgressMsg != null) {
                        // read viewModel.downloadProgressMsg.get()
                        downloadProgressMsg = viewModelDownloadProgressMsg.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                    ObservableField<String> viewModelUpgradeTip = null;
                    if (viewModel != null) {
                        // read viewModel.upgradeTip
                        viewModelUpgradeTip = viewModel.upgradeTip;
                    }
                    updateRegistration(8, viewModelUpgradeTip);


                    if (viewModelUpgradeTip != null) {
                        // read viewModel.upgradeTip.get()
                        viewModelUpgradeTipGet = viewModelUpgradeTip.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    ObservableField<String> viewModelModuleNewVersion = null;
                    if (viewModel != null) {
                        // read viewModel.moduleNewVersion
                        viewModelModuleNewVersion = viewModel.moduleNewVersion;
                    }
                    updateRegistration(9, viewModelModuleNewVersion);


                    if (viewModelModuleNewVersion != null) {
                        // read viewModel.moduleNewVersion.get()
                        viewModelModuleNewVersionGet = viewModelModuleNewVersion.get();
                    }
            }
            // The command is a plain field with no listener. It is re-read only when the model bit
            // or the invalidate-all bit is set.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otaOnItemClickCommand
                        viewModelOtaOnItemClickCommand = viewModel.otaOnItemClickCommand;
                    }
            }
            // First stage of the updateState chain: it tests for state 0. A local bit of 0x2000000
            // means state 0, and 0x1000000 means later stages must test further.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateState
                        viewModelUpdateState = viewModel.updateState;
                    }
                    updateRegistration(11, viewModelUpdateState);


                    if (viewModelUpdateState != null) {
                        // read viewModel.updateState.get()
                        updateStateValue = viewModelUpdateState.get();
                    }


                    // read viewModel.updateState.get() == 0
                    updateStateIsDownload = updateStateValue == 0;
                if((dirtyFlags & 0x3800L) != 0) {
                    if(updateStateIsDownload) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
        }

            // Second stage: it runs only when state is not 0, re-registers slot 11 and tests for
            // state 1. 0x400000 passes the remaining cases on to the next stage.
            if ((dirtyFlags & 0x1000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateState
                        viewModelUpdateState = viewModel.updateState;
                    }
                    updateRegistration(11, viewModelUpdateState);


                    if (viewModelUpdateState != null) {
                        updateStateValue = viewModelUpdateState.get();
                    }


                    // read viewModel.updateState.get() == 1
                    updateStateIsUpdate = updateStateValue == 1;
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(updateStateIsUpdate) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }

            // Third stage: it runs only when state is neither 0 nor 1 and tests for state 2.
            // 0x40000 passes the rest on.
            if ((dirtyFlags & 0x400000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateState
                        viewModelUpdateState = viewModel.updateState;
                    }
                    updateRegistration(11, viewModelUpdateState);


                    if (viewModelUpdateState != null) {
                        updateStateValue = viewModelUpdateState.get();
                    }


                    // read viewModel.updateState.get() == 2
                    updateStateIsSuccess = updateStateValue == 2;
                if((dirtyFlags & 0x400000L) != 0) {
                    if(updateStateIsSuccess) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }

            // Last stage: it runs only for states other than 0, 1 and 2. For example, state 3
            // picks firmware_fail, and state 7 falls back to firmware_download.
            if ((dirtyFlags & 0x40000L) != 0) {

                    // read viewModel.updateState.get() == 3
                    boolean updateStateIsFail = updateStateValue == 3;
                if((dirtyFlags & 0x40000L) != 0) {
                    if(updateStateIsFail) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.updateState.get() == 3 ? @drawable/firmware_fail : @drawable/firmware_download
                    updateStateBackground = AppCompatResources.getDrawable(mboundView1.getContext(), updateStateIsFail ? cn.sylato.settings.R.drawable.firmware_fail : cn.sylato.settings.R.drawable.firmware_download);
            }

            // state 0: download, 1: update, 2: success, 3: fail, anything else: download
            if ((dirtyFlags & 0x400000L) != 0) {
                // Later blocks override earlier ones. Tracing state 1: bit 0x400000 is clear, so
                // the drawable becomes null; then 0x1000000 is set and isUpdate is true, giving
                // firmware_update; finally isDownload is false, which leaves it.
                if (updateStateIsSuccess) {
                    updateStateBackground = AppCompatResources.getDrawable(mboundView1.getContext(), cn.sylato.settings.R.drawable.firmware_success_black);
                }
            } else {
                // A skipped stage clears the drawable. For state 3 this does not run, because
                // 0x400000 is set and isSuccess is false, so firmware_fail survives.
                updateStateBackground = null;
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (updateStateIsUpdate) {
                    updateStateBackground = AppCompatResources.getDrawable(mboundView1.getContext(), cn.sylato.settings.R.drawable.firmware_update);
                }
            } else {
                updateStateBackground = null;
            }
            // State 0 ends here: both earlier blocks set null, and this block assigns
            // firmware_download.
            if ((dirtyFlags & 0x3800L) != 0) {
                if (updateStateIsDownload) {
                    updateStateBackground = AppCompatResources.getDrawable(mboundView1.getContext(), cn.sylato.settings.R.drawable.firmware_download);
                }
            } else {
                updateStateBackground = null;
            }
        // The image background is rewritten only when updateState, the model or the invalidate-all
        // bit is dirty.
        if ((dirtyFlags & 0x3800L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView1, updateStateBackground);
        }
        // Background, clickability and text colour are applied together, because all three come
        // from the same btnClickable read.
        if ((dirtyFlags & 0x3010L) != 0) {

                ViewBindingAdapter.setBackground(this.mboundView10, btnBackground);
                this.mboundView10.setClickable(btnClickableGet);
                this.mboundView10.setTextColor(btnTextColor);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // The command comes from the model; with no model it is null.
            ViewAdapter.onClickCommand(this.mboundView10, viewModelOtaOnItemClickCommand, false);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelFwNewVersionGet);
        }
        // Watchers are installed only on an invalidate-all pass. The listener fields are already
        // non-null, because instance initializers run before the constructor body that calls
        // invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {

            // Each text view reports its text changes to its inverse listener, which writes the
            // new text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // Each text is updated only when its own observable, the model or the invalidate-all bit
        // is dirty.
        if ((dirtyFlags & 0x3200L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelModuleNewVersionGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelFwCurrentVersionGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelModuleCurrentVersionGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, downloadProgressMsg);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelUpgradeTipGet);
        }
        // Visibility is handled apart from the tip's text, since the two come from different
        // observables with different bits.
        if ((dirtyFlags & 0x3008L) != 0) {

            this.mboundView7.setVisibility(mboundView7VisibilityViewModelUpgradeTipVisibility);
        }
        // The container's visibility uses the value from slot 2; 0 shows it.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.mboundView8.setVisibility(mboundView8VisibilityViewModelUpgradeContentVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelUpgradeContentGet);
        }
        // The title binding runs its own pending pass after this binding's views are set.
        executeBindingsOn(detailTitle);
    }
    // Listener Stub Implementations
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Reads mboundView2's current text and stores it in viewModel.fwNewVersion, doing nothing
        // when the model or the field is null. Calling set() can notify slot 6, which schedules
        // another pass that writes the text back to the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.fwNewVersion.get()
            //         is viewModel.fwNewVersion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.fwNewVersion
            androidx.databinding.ObservableField<java.lang.String> viewModelFwNewVersion = null;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;
            // viewModel.fwNewVersion != null
            boolean viewModelFwNewVersionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFwNewVersion = viewModel.fwNewVersion;

                viewModelFwNewVersionJavaLangObjectNull = (viewModelFwNewVersion) != (null);
                if (viewModelFwNewVersionJavaLangObjectNull) {




                    viewModelFwNewVersion.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView3's text into moduleNewVersion, which can echo back through slot 9.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.moduleNewVersion.get()
            //         is viewModel.moduleNewVersion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.moduleNewVersion != null
            boolean viewModelModuleNewVersionJavaLangObjectNull = false;
            // viewModel.moduleNewVersion
            androidx.databinding.ObservableField<java.lang.String> viewModelModuleNewVersion = null;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModuleNewVersion = viewModel.moduleNewVersion;

                viewModelModuleNewVersionJavaLangObjectNull = (viewModelModuleNewVersion) != (null);
                if (viewModelModuleNewVersionJavaLangObjectNull) {




                    viewModelModuleNewVersion.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView4's text into fwCurrentVersion, which can echo back through slot 0.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fwCurrentVersion.get()
            //         is viewModel.fwCurrentVersion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.fwCurrentVersion
            androidx.databinding.ObservableField<java.lang.String> viewModelFwCurrentVersion = null;
            // viewModel.fwCurrentVersion != null
            boolean viewModelFwCurrentVersionJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFwCurrentVersion = viewModel.fwCurrentVersion;

                viewModelFwCurrentVersionJavaLangObjectNull = (viewModelFwCurrentVersion) != (null);
                if (viewModelFwCurrentVersionJavaLangObjectNull) {




                    viewModelFwCurrentVersion.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView5's text into moduleCurrentVersion, which can echo back through slot 5.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.moduleCurrentVersion.get()
            //         is viewModel.moduleCurrentVersion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.moduleCurrentVersion
            androidx.databinding.ObservableField<java.lang.String> viewModelModuleCurrentVersion = null;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.moduleCurrentVersion != null
            boolean viewModelModuleCurrentVersionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelModuleCurrentVersion = viewModel.moduleCurrentVersion;

                viewModelModuleCurrentVersionJavaLangObjectNull = (viewModelModuleCurrentVersion) != (null);
                if (viewModelModuleCurrentVersionJavaLangObjectNull) {




                    viewModelModuleCurrentVersion.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView6's text into downloadProgressMsg, which can echo back through slot 7.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.downloadProgressMsg.get()
            //         is viewModel.downloadProgressMsg.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel.downloadProgressMsg != null
            boolean viewModelDownloadProgressMsgJavaLangObjectNull = false;
            // viewModel.downloadProgressMsg
            androidx.databinding.ObservableField<java.lang.String> viewModelDownloadProgressMsg = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDownloadProgressMsg = viewModel.downloadProgressMsg;

                viewModelDownloadProgressMsgJavaLangObjectNull = (viewModelDownloadProgressMsg) != (null);
                if (viewModelDownloadProgressMsgJavaLangObjectNull) {




                    viewModelDownloadProgressMsg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView7's text into upgradeTip, which can echo back through slot 8; the tip's
     * visibility is not affected.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.upgradeTip.get()
            //         is viewModel.upgradeTip.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;
            // viewModel.upgradeTip != null
            boolean viewModelUpgradeTipJavaLangObjectNull = false;
            // viewModel.upgradeTip
            androidx.databinding.ObservableField<java.lang.String> viewModelUpgradeTip = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUpgradeTip = viewModel.upgradeTip;

                viewModelUpgradeTipJavaLangObjectNull = (viewModelUpgradeTip) != (null);
                if (viewModelUpgradeTipJavaLangObjectNull) {




                    viewModelUpgradeTip.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView9's text into upgradeContent, which can echo back through slot 1.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.upgradeContent.get()
            //         is viewModel.upgradeContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.upgradeContent != null
            boolean viewModelUpgradeContentJavaLangObjectNull = false;
            // viewModel.upgradeContent
            androidx.databinding.ObservableField<java.lang.String> viewModelUpgradeContent = null;
            // viewModel
            cn.sylato.device.DeviceSettingOtaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUpgradeContent = viewModel.upgradeContent;

                viewModelUpgradeContentJavaLangObjectNull = (viewModelUpgradeContent) != (null);
                if (viewModelUpgradeContentJavaLangObjectNull) {




                    viewModelUpgradeContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
