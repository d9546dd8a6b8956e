/*
 * Keeps the landscape top control bar's six views in step with a PlayerMp4ViewModel. setViewModel
 * and the observable-change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the view-model
 * values whose bits are set, and then writes visibility, drawables and click commands to the
 * views. Bits 0x1 to 0x80 stand for the eight observables in local-field order, 0x100 for a new
 * view model and 0x200 for invalidateAll. During a pass, executeBindings adds higher bits to its
 * local copy to record which branch of each condition was taken, so dependent values are read only
 * on the branch that needs them.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

/**
 * Concrete binding for the landscape top bar; the parent type holds the view fields and mViewModel
 * that this class fills and reads.
 */
public class PlayerLayoutPlaycloudCtrlBarTopLandBindingImpl extends PlayerLayoutPlaycloudCtrlBarTopLandBinding {

    /**
     * Both tables are null, so mapBindings finds the six views only through their binding tags,
     * with no included layouts and no views bound by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutPlaycloudCtrlBarTopLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns six views; the private constructor casts them by
        // index: 0 is the root RelativeLayout, 1 the back image, 2 the 2-eye Button, 3 download, 4
        // audio and 5 the quan image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPlaycloudCtrlBarTopLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange and the
        // ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to locate each view, so the views no
        // longer carry them.
        this.btn2eyeShowMode.setTag(null);
        this.landDownloadBtn.setTag(null);
        this.landIvBack.setTag(null);
        this.landPlayAudioBtn.setTag(null);
        this.landQuanBtn.setTag(null);
        this.layoutCtrlBarTopLand.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x200 lies inside every mask
                // executeBindings tests, so the next pass recomputes and rewrites every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag word starts as all ones, so a binding counts as pending even before
        // invalidateAll runs; it stops being pending only once executeBindings has cleared the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller can tell it
        // was ignored. A non-null value of another type fails the cast with a ClassCastException.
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
        // 0x100 is also contained in every executeBindings mask, so a new view model (or null)
        // causes all views, listeners and click commands to be refreshed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration, and each case sets exactly one bit
        // from 0x1 to 0x80. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPadDualPhoto((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCloudDownloadVisibility((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelBtn2eyeVisibility((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCloudDownloadLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowMode2Eye((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelIsAudioMute((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelAudioBtnVisibility((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelQuanBtnLandVisibility((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts, which is the id an ObservableBoolean, ObservableInt or ObservableField
     * reports for a change of its whole value. Any other field id returns false and leaves the
     * flags as they are.
     */
    private boolean onChangeViewModelIsPadDualPhoto(androidx.databinding.ObservableBoolean ViewModelIsPadDualPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in mask 0x302, so a change re-runs the whole download-button chain, including
     * the instanceof and downloadSd checks, and not just the observable read.
     */
    private boolean onChangeViewModelCloudDownloadVisibility(androidx.databinding.ObservableField<Integer> ViewModelCloudDownloadVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtn2eyeVisibility(androidx.databinding.ObservableField<Integer> ViewModelBtn2eyeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCloudDownloadLoading(androidx.databinding.ObservableBoolean ViewModelIsCloudDownloadLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMode2Eye(androidx.databinding.ObservableInt ViewModelShowMode2Eye, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAudioMute(androidx.databinding.ObservableBoolean ViewModelIsAudioMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioBtnVisibility(androidx.databinding.ObservableField<Integer> ViewModelAudioBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 lies in mask 0x381, so a change also re-reads isPadDualPhoto, because that value
     * decides whether the quan visibility is used at all.
     */
    private boolean onChangeViewModelQuanBtnLandVisibility(androidx.databinding.ObservableField<Integer> ViewModelQuanBtnLandVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside one lock, so a change arriving mid-pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so every value in this pass comes from the same view model.
        cn.sylato.player.viewmodel.PlayerMp4ViewModel viewModel = mViewModel;
        // The locals default to null, false or 0. With a null view model they keep those values,
        // which produces the false branch of every ternary and a visibility of 0 (View.VISIBLE)
        // after safeUnbox.
        androidx.databinding.ObservableBoolean viewModelIsPadDualPhoto = null;
        boolean viewModelIsPadDualPhotoGet = false;
        int viewModelIsPadDualPhotoViewVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBtn2eyeVisibility = null;
        java.lang.Integer viewModelBtn2eyeVisibilityGet = null;
        int safeUnboxViewModelBtn2eyeVisibility = 0;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDownloadOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBtnLand2EyeShowModeClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAudioOnClickCommand = null;
        androidx.databinding.ObservableBoolean viewModelIsCloudDownloadLoading = null;
        boolean viewModelIsCloudDownloadLoadingGet = false;
        android.graphics.drawable.Drawable viewModelIsCloudDownloadLoadingDrawable = null;
        androidx.databinding.ObservableInt viewModelShowMode2Eye = null;
        boolean viewModelShowMode2EyeIs6 = false;
        android.graphics.drawable.Drawable viewModelShowMode2EyeDrawable = null;
        androidx.databinding.ObservableBoolean viewModelIsAudioMute = null;
        boolean viewModelIsAudioMuteGet = false;
        android.graphics.drawable.Drawable viewModelIsAudioMuteDrawable = null;
        boolean viewModelIsTFFilePlayer = false;
        boolean viewModelIsNotTFFilePlayer = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAudioBtnVisibility = null;
        java.lang.Integer viewModelAudioBtnVisibilityGet = null;
        int safeUnboxViewModelAudioBtnVisibility = 0;
        com.cysatec.Device viewModelDevice = null;
        boolean viewModelDeviceNotNull = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelQuanBtnLandVisibility = null;
        java.lang.Integer viewModelQuanBtnLandVisibilityGet = null;
        int safeUnboxViewModelQuanBtnLandVisibility = 0;
        cn.sylato.bean.DeviceInfo viewModelDeviceDeviceInfo = null;
        boolean viewModelDeviceDeviceInfoNotNull = false;
        boolean viewModelDeviceDeviceInfoDownloadSdIs1 = false;
        boolean showCloudDownload = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCloudDownloadVisibility = null;
        java.lang.Integer viewModelCloudDownloadVisibilityGet = null;
        int landDownloadBtnVisibility = 0;

        // 0x3ff covers all ten input bits; the blocks inside run only for inputs that changed.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x381 is isPadDualPhoto, the quan visibility, a new view model or a full invalidate,
            // because the quan button's final visibility also depends on isPadDualPhoto.
            if ((dirtyFlags & 0x381L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPadDualPhoto
                        viewModelIsPadDualPhoto = viewModel.isPadDualPhoto;
                    }
                    // Points slot 0's listener at the current observable (or drops it when null),
                    // so later set() calls on it reach onChangeViewModelIsPadDualPhoto.
                    updateRegistration(0, viewModelIsPadDualPhoto);

                    if (viewModelIsPadDualPhoto != null) {
                        // read viewModel.isPadDualPhoto.get()
                        viewModelIsPadDualPhotoGet = viewModelIsPadDualPhoto.get();
                    }
                // Records the branch: 0x80000 for true, 0x40000 for false. Only 0x40000 later
                // leads to reading quanBtnLandVisibility, so when pad dual photo is true that
                // observable is neither read nor registered.
                if((dirtyFlags & 0x381L) != 0) {
                    if(viewModelIsPadDualPhotoGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelIsPadDualPhotoGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read viewModel.isPadDualPhoto.get() ? View.GONE : View.VISIBLE
                    viewModelIsPadDualPhotoViewVisibility = ((viewModelIsPadDualPhotoGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btn2eyeVisibility
                        viewModelBtn2eyeVisibility = viewModel.btn2eyeVisibility;
                    }
                    updateRegistration(2, viewModelBtn2eyeVisibility);

                    // A null observable or null value leaves the Integer null, and safeUnbox turns
                    // it into 0, which is View.VISIBLE.
                    if (viewModelBtn2eyeVisibility != null) {
                        // read viewModel.btn2eyeVisibility.get()
                        viewModelBtn2eyeVisibilityGet = viewModelBtn2eyeVisibility.get();
                    }

                    // read safeUnbox(viewModel.btn2eyeVisibility.get())
                    safeUnboxViewModelBtn2eyeVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtn2eyeVisibilityGet);
            }
            // The three commands are plain fields, not observables, so they have no bit of their
            // own and are reloaded only when the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadOnClickCommand
                        viewModelDownloadOnClickCommand = viewModel.downloadOnClickCommand;
                        // read viewModel.btnLand2EyeShowModeClickCommand
                        viewModelBtnLand2EyeShowModeClickCommand = viewModel.btnLand2EyeShowModeClickCommand;
                        // read viewModel.audioOnClickCommand
                        viewModelAudioOnClickCommand = viewModel.audioOnClickCommand;
                    }
            }
            // Loading true selects the loading drawable for landDownloadBtn; false or a null
            // observable selects the normal cloud-download drawable.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCloudDownloadLoading
                        viewModelIsCloudDownloadLoading = viewModel.isCloudDownloadLoading;
                    }
                    updateRegistration(3, viewModelIsCloudDownloadLoading);

                    if (viewModelIsCloudDownloadLoading != null) {
                        // read viewModel.isCloudDownloadLoading.get()
                        viewModelIsCloudDownloadLoadingGet = viewModelIsCloudDownloadLoading.get();
                    }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelIsCloudDownloadLoadingGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                    // read viewModel.isCloudDownloadLoading.get() ? @drawable/player_ic_download_loading : @drawable/player_ic_play_cloud_download
                    viewModelIsCloudDownloadLoadingDrawable = ((viewModelIsCloudDownloadLoadingGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(landDownloadBtn.getContext(), R.drawable.player_ic_download_loading)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(landDownloadBtn.getContext(), R.drawable.player_ic_play_cloud_download)));
            }
            // A null observable counts as 0, so the test is false and mode_2 is used. Only a value
            // of exactly 6 picks mode_1; for example, 6 gives mode_1 and 5 gives mode_2.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMode2Eye
                        viewModelShowMode2Eye = viewModel.showMode2Eye;
                    }
                    updateRegistration(4, viewModelShowMode2Eye);

                    // read viewModel.showMode2Eye.get() == 0x6
                    viewModelShowMode2EyeIs6 = ((viewModelShowMode2Eye != null) ? viewModelShowMode2Eye.get() : 0) == (0x6);
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelShowMode2EyeIs6) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read viewModel.showMode2Eye.get() == 0x6 ? @drawable/player_ic_play_cloud_land_2eye_mode_1 : @drawable/player_ic_play_cloud_land_2eye_mode_2
                    viewModelShowMode2EyeDrawable = ((viewModelShowMode2EyeIs6) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btn2eyeShowMode.getContext(), R.drawable.player_ic_play_cloud_land_2eye_mode_1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btn2eyeShowMode.getContext(), R.drawable.player_ic_play_cloud_land_2eye_mode_2)));
            }
            // Mute true shows the mute_off drawable and false shows mute_on, so the icon reflects
            // the action the button offers rather than the current state.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAudioMute
                        viewModelIsAudioMute = viewModel.isAudioMute;
                    }
                    updateRegistration(5, viewModelIsAudioMute);

                    if (viewModelIsAudioMute != null) {
                        // read viewModel.isAudioMute.get()
                        viewModelIsAudioMuteGet = viewModelIsAudioMute.get();
                    }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelIsAudioMuteGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    // read viewModel.isAudioMute.get() ? @drawable/player_ic_ctrl_bar_top_mute_off : @drawable/player_ic_ctrl_bar_top_mute_on
                    viewModelIsAudioMuteDrawable = ((viewModelIsAudioMuteGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(landPlayAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_off)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(landPlayAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_on)));
            }
            // instanceof is false for a null view model, so a null model counts as not a TF player
            // and the download button is allowed.
            if ((dirtyFlags & 0x302L) != 0) {

                    // read viewModel instanceof cn.sylato.player.viewmodel.PlayerTFViewModel
                    viewModelIsTFFilePlayer = (viewModel) instanceof cn.sylato.player.viewmodel.PlayerTFViewModel;

                    // read !(viewModel instanceof cn.sylato.player.viewmodel.PlayerTFViewModel)
                    viewModelIsNotTFFilePlayer = !viewModelIsTFFilePlayer;
                // 0x8000 marks a non-TF model and 0x4000 a PlayerTFViewModel. Only 0x4000 leads to
                // reading device, so download support is checked only for TF players.
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelIsNotTFFilePlayer) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // Audio button visibility follows the observable directly; a null value unboxes to 0
            // (VISIBLE).
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioBtnVisibility
                        viewModelAudioBtnVisibility = viewModel.audioBtnVisibility;
                    }
                    updateRegistration(6, viewModelAudioBtnVisibility);

                    if (viewModelAudioBtnVisibility != null) {
                        // read viewModel.audioBtnVisibility.get()
                        viewModelAudioBtnVisibilityGet = viewModelAudioBtnVisibility.get();
                    }

                    // read safeUnbox(viewModel.audioBtnVisibility.get())
                    safeUnboxViewModelAudioBtnVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAudioBtnVisibilityGet);
            }
        }
        // 0x44000 means either branch that needs a dependent value: a TF model (needs device) or
        // pad dual photo false (needs the quan visibility).
        if ((dirtyFlags & 0x44000L) != 0) {

            if ((dirtyFlags & 0x4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.device
                        viewModelDevice = viewModel.device;
                    }

                    // read viewModel.device != null
                    viewModelDeviceNotNull = (viewModelDevice) != (null);
                // A non-null device sets 0x200000, which makes the next step read
                // device.deviceInfo.
                if((dirtyFlags & 0x4000L) != 0) {
                    if(viewModelDeviceNotNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // Reached only when isPadDualPhoto was false, so updateRegistration for slot 7 runs
            // only on that branch.
            if ((dirtyFlags & 0x40000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.quanBtnLandVisibility
                        viewModelQuanBtnLandVisibility = viewModel.quanBtnLandVisibility;
                    }
                    updateRegistration(7, viewModelQuanBtnLandVisibility);

                    if (viewModelQuanBtnLandVisibility != null) {
                        // read viewModel.quanBtnLandVisibility.get()
                        viewModelQuanBtnLandVisibilityGet = viewModelQuanBtnLandVisibility.get();
                    }

                    // read safeUnbox(viewModel.quanBtnLandVisibility.get())
                    safeUnboxViewModelQuanBtnLandVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelQuanBtnLandVisibilityGet);
            }
        }

        // Final quan visibility. Example: isPadDualPhoto true gives GONE; false with the
        // observable holding View.INVISIBLE gives INVISIBLE; false with a null observable gives 0
        // (VISIBLE).
        if ((dirtyFlags & 0x381L) != 0) {

                // read viewModel.isPadDualPhoto.get() ? View.GONE : safeUnbox(viewModel.quanBtnLandVisibility.get())
                safeUnboxViewModelQuanBtnLandVisibility = ((viewModelIsPadDualPhotoGet) ? (View.GONE) : (safeUnboxViewModelQuanBtnLandVisibility));
        }
        // Reads deviceInfo only when the device was found non-null on the TF branch.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (viewModelDevice != null) {
                    // read viewModel.device.deviceInfo
                    viewModelDeviceDeviceInfo = viewModelDevice.deviceInfo;
                }

                // read viewModel.device.deviceInfo != null
                viewModelDeviceDeviceInfoNotNull = (viewModelDeviceDeviceInfo) != (null);
        }
        // For a TF model, combines the two null checks and marks 0x2000 when both device and
        // deviceInfo exist, or 0x1000 otherwise; for any other model the else branch forces false.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read viewModel.device != null && viewModel.device.deviceInfo != null
                viewModelDeviceDeviceInfoNotNull = viewModelDeviceNotNull && viewModelDeviceDeviceInfoNotNull;
            if((dirtyFlags & 0x4000L) != 0) {
                if(viewModelDeviceDeviceInfoNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
                viewModelDeviceDeviceInfoNotNull = false;
        }
        // A null deviceInfo is treated as downloadSd 0, so the comparison is false; only a value
        // of exactly 1 makes it true.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModelDevice != null) {
                    // read viewModel.device.deviceInfo
                    viewModelDeviceDeviceInfo = viewModelDevice.deviceInfo;
                }

                // read viewModel.device.deviceInfo.downloadSd == 0x1
                viewModelDeviceDeviceInfoDownloadSdIs1 = ((viewModelDeviceDeviceInfo != null) ? viewModelDeviceDeviceInfo.downloadSd : 0) == (0x1);
        }
        // Forces the result back to false unless the model is a TF player with a device and
        // deviceInfo, so only that case can make it true.
        if ((dirtyFlags & 0x4000L) == 0 || !viewModelDeviceDeviceInfoNotNull) {
                viewModelDeviceDeviceInfoDownloadSdIs1 = false;
        }
        // Example: a non-TF model gives true; a TF model with downloadSd 1 gives true; a TF model
        // with downloadSd 0 or no deviceInfo gives false, and the button becomes GONE.
        if ((dirtyFlags & 0x302L) != 0) {

                // read !(viewModel instanceof PlayerTFViewModel) || viewModel.device.deviceInfo.downloadSd == 0x1
                showCloudDownload = viewModelIsNotTFFilePlayer || viewModelDeviceDeviceInfoDownloadSdIs1;
            if((dirtyFlags & 0x302L) != 0) {
                if(showCloudDownload) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // cloudDownloadVisibility is read and registered only when showCloudDownload is true
        // (0x800); when it is false, that observable is left untouched.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cloudDownloadVisibility
                    viewModelCloudDownloadVisibility = viewModel.cloudDownloadVisibility;
                }
                updateRegistration(1, viewModelCloudDownloadVisibility);

                if (viewModelCloudDownloadVisibility != null) {
                    // read viewModel.cloudDownloadVisibility.get()
                    viewModelCloudDownloadVisibilityGet = viewModelCloudDownloadVisibility.get();
                }
        }
        // When showCloudDownload is false the result is GONE. When it is true and the observable
        // or its value is null, safeUnbox gives 0 (VISIBLE).
        if ((dirtyFlags & 0x302L) != 0) {

                // read showCloudDownload ? viewModel.cloudDownloadVisibility.get() : View.GONE
                landDownloadBtnVisibility = androidx.databinding.ViewDataBinding.safeUnbox((showCloudDownload) ? (viewModelCloudDownloadVisibilityGet) : (View.GONE));
        }
        // Each view write below uses the same mask as the computation that produced its value, so
        // a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btn2eyeShowMode, viewModelShowMode2EyeDrawable);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.btn2eyeShowMode.setVisibility(safeUnboxViewModelBtn2eyeVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // A null view model passes null commands here, the same as a view model whose command
            // fields are null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btn2eyeShowMode, viewModelBtnLand2EyeShowModeClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.landDownloadBtn, viewModelDownloadOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.landPlayAudioBtn, viewModelAudioOnClickCommand, false);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.landDownloadBtn, viewModelIsCloudDownloadLoadingDrawable);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Visibility for the download button, computed from the TF and downloadSd checks
            // above.
            this.landDownloadBtn.setVisibility(landDownloadBtnVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The back image is hidden exactly when isPadDualPhoto is true; a null observable
            // leaves it visible.
            this.landIvBack.setVisibility(viewModelIsPadDualPhotoViewVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.landPlayAudioBtn, viewModelIsAudioMuteDrawable);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Written under 0x340, so a change to the audio observable alone touches only this
            // property and not the mute icon.
            this.landPlayAudioBtn.setVisibility(safeUnboxViewModelAudioBtnVisibility);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            // Uses the value already replaced by GONE when pad dual photo is true.
            this.landQuanBtn.setVisibility(safeUnboxViewModelQuanBtnLandVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
