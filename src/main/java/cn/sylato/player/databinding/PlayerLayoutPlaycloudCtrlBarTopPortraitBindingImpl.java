/*
 * Drives the portrait top control bar from a PlayerMp4ViewModel. playAudioBtn takes its visibility
 * from audioBtnVisibility, its image from isAudioMute and its click from audioOnClickCommand,
 * while quanBtn is hidden whenever isPadDualPhoto is true. Three observables are watched in slots
 * 0 to 2, and their listeners, setViewModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the instance lock and
 * updates only the views whose mask overlaps them.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutPlaycloudCtrlBarTopPortraitBindingImpl extends PlayerLayoutPlaycloudCtrlBarTopPortraitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only layout_ctrl_bar_top_middle is found by its id, at slot 3; slots 0 to 2 come from
        // binding tags, which is why mapBindings is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_ctrl_bar_top_middle, 3);
    }

    public PlayerLayoutPlaycloudCtrlBarTopPortraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPlaycloudCtrlBarTopPortraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observable slots match localFieldId 0 to 2 in onFieldChange. The bindings array
        // indexes do not follow the parameter order, so bindings[3] is passed second.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Only the three tagged views have their tags cleared; the middle layout, found by id, is
        // left as is.
        this.layoutCtrlBarTop.setTag(null);
        this.playAudioBtn.setTag(null);
        this.quanBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidateAll bit and sits in every mask below, so the first pass
                // after construction sets playAudioBtn's image, visibility and click, and
                // quanBtn's visibility.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only BR.viewModel is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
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
            // Bit 0x8 belongs to every mask, so replacing the view model, even with null, re-reads
            // all fields and moves the listeners to the new observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 is audioBtnVisibility, 1 is isPadDualPhoto
        // and 2 is isAudioMute. Each handler sets bit 1 << slot, and only for BR._all changes.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAudioBtnVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPadDualPhoto((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsAudioMute((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAudioBtnVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAudioBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPadDualPhoto(androidx.databinding.ObservableBoolean ViewModelIsPadDualPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAudioMute(androidx.databinding.ObservableBoolean ViewModelIsAudioMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a change arriving during this pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAudioBtnVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAudioBtnVisibility = null;
        androidx.databinding.ObservableBoolean viewModelIsPadDualPhoto = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAudioOnClickCommand = null;
        androidx.databinding.ObservableBoolean viewModelIsAudioMute = null;
        android.graphics.drawable.Drawable viewModelIsAudioMuteDrawable = null;
        boolean viewModelIsAudioMuteGet = false;
        int viewModelIsPadDualPhotoViewGONEViewVISIBLE = 0;
        cn.sylato.player.viewmodel.PlayerMp4ViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable playAudioBtnDrawable = null;
        boolean viewModelIsPadDualPhotoGet = false;

        // 0x19 is bits 0x1, 0x8 and 0x10. A missing view model, field or value unboxes to 0, which
        // is View.VISIBLE.
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.audioBtnVisibility
            viewModelAudioBtnVisibility = null;
            if (viewModel != null) {
                // read viewModel.audioBtnVisibility
                viewModelAudioBtnVisibility = viewModel.audioBtnVisibility;
            }
            updateRegistration(0, viewModelAudioBtnVisibility);


            // read viewModel.audioBtnVisibility.get()
            viewModelAudioBtnVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAudioBtnVisibility != null ? viewModelAudioBtnVisibility.get() : null);
        }
        // 0x1a is bits 0x2, 0x8 and 0x10. True gives View.GONE for quanBtn; false, including a
        // missing view model or field, gives View.VISIBLE.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPadDualPhoto
                    viewModelIsPadDualPhoto = viewModel.isPadDualPhoto;
                }
                updateRegistration(1, viewModelIsPadDualPhoto);


                if (viewModelIsPadDualPhoto != null) {
                    // read viewModel.isPadDualPhoto.get()
                    viewModelIsPadDualPhotoGet = viewModelIsPadDualPhoto.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelIsPadDualPhotoGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isPadDualPhoto.get() ? View.GONE : View.VISIBLE
                viewModelIsPadDualPhotoViewGONEViewVISIBLE = ((viewModelIsPadDualPhotoGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x1c is bits 0x4, 0x8 and 0x10. True loads player_ic_ctrl_bar_top_mute_off and false,
        // also when nothing is known, loads player_ic_ctrl_bar_top_mute_on, both from
        // playAudioBtn's context.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isAudioMute
                    viewModelIsAudioMute = viewModel.isAudioMute;
                }
                updateRegistration(2, viewModelIsAudioMute);


                if (viewModelIsAudioMute != null) {
                    // read viewModel.isAudioMute.get()
                    viewModelIsAudioMuteGet = viewModelIsAudioMute.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelIsAudioMuteGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.isAudioMute.get() ? R.drawable.player_ic_ctrl_bar_top_mute_off : R.drawable.player_ic_ctrl_bar_top_mute_on
                viewModelIsAudioMuteDrawable = ((viewModelIsAudioMuteGet) ? (AppCompatResources.getDrawable(playAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_off)) : (AppCompatResources.getDrawable(playAudioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_on)));
                playAudioBtnDrawable = (viewModelIsAudioMuteDrawable);

        }
        // 0x18 holds only the view model and invalidateAll bits, so the command is read again only
        // after the view model is replaced or everything is invalidated, never on an observable
        // change.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel.audioOnClickCommand
                    viewModelAudioOnClickCommand = viewModel.audioOnClickCommand;
                }
        }
        // Example: if only isAudioMute fires, dirtyFlags is 0x4. Mask 0x1c matches, so only the
        // image is replaced, while 0x19, 0x18 and 0x1a miss and leave visibility, click and
        // quanBtn as they were.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playAudioBtn, playAudioBtnDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.playAudioBtn.setVisibility(viewModelAudioBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.playAudioBtn, viewModelAudioOnClickCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.quanBtn.setVisibility(viewModelIsPadDualPhotoViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.audioBtnVisibility
        flag 1 (0x2L): viewModel.isPadDualPhoto
        flag 2 (0x4L): viewModel.isAudioMute
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
