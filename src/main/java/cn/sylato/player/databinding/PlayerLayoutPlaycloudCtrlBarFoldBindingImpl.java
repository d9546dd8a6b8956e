/*
 * Keeps the folded control bar in step with a PlayerMp4ViewModel: the download, map and audio
 * buttons take their drawable, visibility and click command from the model. Six observable fields
 * of the model are registered as local slots 0 to 5. A change in one reaches onFieldChange, which
 * sets that slot's bit in mDirtyFlags; setViewModel sets 0x40 and invalidateAll sets 0x80. Each of
 * these paths requests a rebind, and executeBindings then takes and clears the bits and redoes
 * only the reads and view updates whose masks they hit. Every read and write of mDirtyFlags
 * happens under the instance lock.
 */
package cn.sylato.player.databinding;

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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

public class PlayerLayoutPlaycloudCtrlBarFoldBindingImpl extends PlayerLayoutPlaycloudCtrlBarFoldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Only the anchor and the left-control container are found by view id, into binding slots
        // 4 and 5. Slots 0 to 3 hold the root and the three buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fold_bottom_anchor, 4);
        sViewsWithIds.put(R.id.fold_left_controls, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * The 6 is the number of binding slots mapBindings fills, matching indices 0 to 5 read in the
     * private constructor.
     */
    public PlayerLayoutPlaycloudCtrlBarFoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPlaycloudCtrlBarFoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 6 is the count of observable local fields, the ids 0 to 5 handled in onFieldChange.
        // The slots map as 4 anchor, 3 download, 5 left controls, 2 map and 1 audio button.
        super(bindingComponent, root, 6
            , (View) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Runs after super has assigned the fields, and clears the tags on the views mapped
        // without an id entry: the three buttons and the root.
        this.foldDownloadBtn.setTag(null);
        this.foldMapBtn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playAudioBtn.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        // Forces a first full bind, because invalidateAll sets 0x80 and every mask in
        // executeBindings includes that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x80 alone makes every block run; this also
                // replaces the initial all-ones value.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a field bit flagged since the last pass, means a rebind is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((PlayerMp4ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayerMp4ViewModel ViewModel) {
        // Stored before the flag is raised, so the next executeBindings reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every read mask, so a new model rereads all six fields, moves the six
            // registrations to its observables and rebinds the click commands.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. A true result
        // marks that slot dirty for the next pass; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCloudDownloadVisibility((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAudioMute((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAudioBtnVisibility((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCloudDownloadLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMapSwitchover((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMapVisibility((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCloudDownloadVisibility(ObservableField<Integer> ViewModelCloudDownloadVisibility, int fieldId) {
        // Only the all-properties id counts as a change. Any other fieldId returns false and
        // leaves the flags alone; the five handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAudioMute(ObservableBoolean ViewModelIsAudioMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioBtnVisibility(ObservableField<Integer> ViewModelAudioBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCloudDownloadLoading(ObservableBoolean ViewModelIsCloudDownloadLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapSwitchover(ObservableBoolean ViewModelMapSwitchover, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapVisibility(ObservableField<Integer> ViewModelMapVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear are done together under the lock, so bits set by changes during
            // this pass remain for the next rebind instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block in this pass works from the same model.
        PlayerMp4ViewModel viewModel = mViewModel;
        ObservableField<Integer> viewModelCloudDownloadVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCloudDownloadVisibility = 0;
        ObservableBoolean viewModelIsAudioMute = null;
        boolean viewModelIsAudioMuteGet = false;
        Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelIsAudioMutePlayerIvPlayMuteBtnDrawableViewModelPlayAudioBtnOpenDrawable = null;
        ObservableField<Integer> viewModelAudioBtnVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelAudioBtnVisibility = 0;
        ObservableBoolean viewModelIsCloudDownloadLoading = null;
        boolean viewModelIsCloudDownloadLoadingGet = false;
        Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelIsCloudDownloadLoadingViewModelFoldDownloadingBtnDrawableViewModelFoldDownDrawable = null;
        ObservableBoolean viewModelMapSwitchover = null;
        boolean viewModelMapSwitchoverGet = false;
        Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelMapSwitchoverViewModelFoldMapBtnOnDrawableViewModelFoldMapBtnOffDrawable = null;
        ObservableField<Integer> viewModelMapVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMapVisibility = 0;
        BindingCommand viewModelAudioOnClickCommand = null;
        BindingCommand viewModelDownloadOnClickCommand = null;
        BindingCommand viewModelMapOnClickCommand = null;

        // 0xff covers bits 0 to 7: the six field bits, the model bit and the full-rebind bit.
        if ((dirtyFlags & 0xff) != 0) {


            // 0xc1 is this field's own bit 0x1 plus 0x40 for a new model and 0x80 for a full
            // rebind. Each block below follows the same pattern with its own bit.
            if ((dirtyFlags & 0xc1) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.cloudDownloadVisibility
                        viewModelCloudDownloadVisibility = viewModel.cloudDownloadVisibility;
                    }
                // Ties slot 0 to the current model's observable, or to null when there is no
                // model. safeUnbox then turns a null field or null value into 0, which is
                // View.VISIBLE, so the download button shows when the model is absent.
                updateRegistration(0, viewModelCloudDownloadVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.cloudDownloadVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCloudDownloadVisibility = ViewDataBinding.safeUnbox(viewModelCloudDownloadVisibility != null ? viewModelCloudDownloadVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc2) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isAudioMute
                        viewModelIsAudioMute = viewModel.isAudioMute;
                    }
                // Slot 1 must match case 1 in onFieldChange, which expects an ObservableBoolean.
                updateRegistration(1, viewModelIsAudioMute);

                // read ViewModel.isAudioMute.get()
                if (viewModelIsAudioMute != null) {
                    // With no model or no field the flag stays false, so the mute_on drawable is
                    // chosen.
                    viewModelIsAudioMuteGet = viewModelIsAudioMute.get();
                }
                    if((dirtyFlags & 0xc2) != 0) {
                        if(viewModelIsAudioMuteGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read ViewModel.isAudioMute.get() ? @drawable/player_ic_ctrl_bar_top_mute_off : @drawable/player_ic_ctrl_bar_top_mute_on
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsAudioMutePlayerIvPlayMuteBtnDrawableViewModelPlayAudioBtnOpenDrawable = ((viewModelIsAudioMuteGet) ? (AppCompatResources.getDrawable(playAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_off)) : (AppCompatResources.getDrawable(playAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_on)));
            }
            // Only masks containing 0x4 read audioBtnVisibility, so a mute change (0x2) leaves the
            // audio button's visibility untouched.
            if ((dirtyFlags & 0xc4) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.audioBtnVisibility
                        viewModelAudioBtnVisibility = viewModel.audioBtnVisibility;
                    }
                // Slot 2 must match case 2 in onFieldChange; a null value again unboxes to 0,
                // meaning visible.
                updateRegistration(2, viewModelAudioBtnVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.audioBtnVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelAudioBtnVisibility = ViewDataBinding.safeUnbox(viewModelAudioBtnVisibility != null ? viewModelAudioBtnVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc8) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isCloudDownloadLoading
                        viewModelIsCloudDownloadLoading = viewModel.isCloudDownloadLoading;
                    }
                // Slot 3 must match case 3 in onFieldChange.
                updateRegistration(3, viewModelIsCloudDownloadLoading);

                // read ViewModel.isCloudDownloadLoading.get()
                if (viewModelIsCloudDownloadLoading != null) {
                    // No model leaves this false, giving player_ic_play_cloud_download rather than
                    // the loading drawable.
                    viewModelIsCloudDownloadLoadingGet = viewModelIsCloudDownloadLoading.get();
                }
                    if((dirtyFlags & 0xc8) != 0) {
                        if(viewModelIsCloudDownloadLoadingGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read ViewModel.isCloudDownloadLoading.get() ? @drawable/player_ic_download_loading : @drawable/player_ic_play_cloud_download
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsCloudDownloadLoadingViewModelFoldDownloadingBtnDrawableViewModelFoldDownDrawable = ((viewModelIsCloudDownloadLoadingGet) ? (AppCompatResources.getDrawable(foldDownloadBtn.getContext(), R.drawable.player_ic_download_loading)) : (AppCompatResources.getDrawable(foldDownloadBtn.getContext(), R.drawable.player_ic_play_cloud_download)));
            }
            if ((dirtyFlags & 0xd0) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mapSwitchover
                        viewModelMapSwitchover = viewModel.mapSwitchover;
                    }
                // Slot 4 must match case 4 in onFieldChange.
                updateRegistration(4, viewModelMapSwitchover);

                // read ViewModel.mapSwitchover.get()
                if (viewModelMapSwitchover != null) {
                    // No model leaves this false, so the map button shows
                    // player_ic_ctrl_bar_top_map_off.
                    viewModelMapSwitchoverGet = viewModelMapSwitchover.get();
                }
                    if((dirtyFlags & 0xd0) != 0) {
                        if(viewModelMapSwitchoverGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read ViewModel.mapSwitchover.get() ? @drawable/player_ic_ctrl_bar_top_map_on : @drawable/player_ic_ctrl_bar_top_map_off
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMapSwitchoverViewModelFoldMapBtnOnDrawableViewModelFoldMapBtnOffDrawable = ((viewModelMapSwitchoverGet) ? (AppCompatResources.getDrawable(foldMapBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_map_on)) : (AppCompatResources.getDrawable(foldMapBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_map_off)));
            }
            if ((dirtyFlags & 0xe0) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mapVisibility
                        viewModelMapVisibility = viewModel.mapVisibility;
                    }
                // Slot 5 must match case 5 in onFieldChange; a null value unboxes to 0, showing
                // the map button.
                updateRegistration(5, viewModelMapVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mapVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelMapVisibility = ViewDataBinding.safeUnbox(viewModelMapVisibility != null ? viewModelMapVisibility.get() : null);
            }
            // The three commands are plain model fields with no registration, so only a new model
            // or a full rebind reloads them. With no model they stay null.
            if ((dirtyFlags & 0xc0) != 0) {

                if(viewModel != null) {
                    // read ViewModel.audioOnClickCommand
                    viewModelAudioOnClickCommand = viewModel.audioOnClickCommand;
                    // read ViewModel.downloadOnClickCommand
                    viewModelDownloadOnClickCommand = viewModel.downloadOnClickCommand;
                    // read ViewModel.mapOnClickCommand
                    viewModelMapOnClickCommand = viewModel.mapOnClickCommand;
                }
            }
        }
        // Each view update uses the same mask as the read that computed its value, so a value is
        // applied only in a pass where it was freshly computed.
        if ((dirtyFlags & 0xc8) != 0) {

            // For example, setting isCloudDownloadLoading to true makes onFieldChange case 3 set
            // 0x8; here 0x8 & 0xc8 is non-zero, so the loading drawable is applied. The visibility
            // update below is skipped because 0x8 & 0xc1 is 0.
            ImageViewBindingAdapter.setImageDrawable(this.foldDownloadBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelIsCloudDownloadLoadingViewModelFoldDownloadingBtnDrawableViewModelFoldDownDrawable);
        }
        if ((dirtyFlags & 0xc1) != 0) {

            this.foldDownloadBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCloudDownloadVisibility);
        }
        if ((dirtyFlags & 0xc0) != 0) {

            // Runs only on a new model or a full rebind, handing each button the current model's
            // command, or null when there is no model.
            ViewAdapter.onClickCommand(this.foldDownloadBtn, viewModelDownloadOnClickCommand, false);
            ViewAdapter.onClickCommand(this.foldMapBtn, viewModelMapOnClickCommand, false);
            ViewAdapter.onClickCommand(this.playAudioBtn, viewModelAudioOnClickCommand, false);
        }
        if ((dirtyFlags & 0xd0) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.foldMapBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelMapSwitchoverViewModelFoldMapBtnOnDrawableViewModelFoldMapBtnOffDrawable);
        }
        if ((dirtyFlags & 0xe0) != 0) {

            // The unboxed int goes straight to setVisibility, so the model must hold one of View's
            // visibility constants.
            this.foldMapBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMapVisibility);
        }
        if ((dirtyFlags & 0xc2) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.playAudioBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelIsAudioMutePlayerIvPlayMuteBtnDrawableViewModelPlayAudioBtnOpenDrawable);
        }
        if ((dirtyFlags & 0xc4) != 0) {

            // Changes only when audioBtnVisibility, the model or the full-rebind bit is dirty.
            this.playAudioBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAudioBtnVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cloudDownloadVisibility
        flag 1 (0x2L): viewModel.isAudioMute
        flag 2 (0x4L): viewModel.audioBtnVisibility
        flag 3 (0x8L): viewModel.isCloudDownloadLoading
        flag 4 (0x10L): viewModel.mapSwitchover
        flag 5 (0x20L): viewModel.mapVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.mapSwitchover.get() is false
        flag 9 (0x200L): viewModel.mapSwitchover.get() is true
        flag 10 (0x400L): viewModel.isAudioMute.get() is false
        flag 11 (0x800L): viewModel.isAudioMute.get() is true
        flag 12 (0x1000L): viewModel.isCloudDownloadLoading.get() is false
        flag 13 (0x2000L): viewModel.isCloudDownloadLoading.get() is true
    flag mapping end
    */
}
