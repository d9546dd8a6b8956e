/*
 * Keeps one ImageView, playBtn, inside the root LinearLayout in step with a PlayerMp4ViewModel:
 * its visibility follows btnPlayBtnVisibility, its image follows isPlayStatus, and its click goes
 * to playAndPauseOnClickCommand. Setters and observable listeners only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the instance lock
 * and refreshes just the parts whose bits are set. The constructor ends with invalidateAll so that
 * the first pass refreshes everything.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutPlaycloudCtrlBarTopLandLeftBindingImpl extends PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutPlaycloudCtrlBarTopLandLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views into the bindings array. With no includes and no id-only
        // views, both slots come from the layout's binding tags, and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPlaycloudCtrlBarTopLandLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here is the number of observables this binding can listen to, matching
        // localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags drops the markers that were needed only to find these views.
        this.llLandLeft.setTag(null);
        this.playBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single invalidateAll bit 0x8;
                // every mask in executeBindings includes 0x8, so the next pass sets visibility,
                // image and click.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a listener or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable does not belong here, and a value of the wrong type fails the cast with
        // ClassCastException.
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
            // Bit 0x4 marks the view model itself as replaced and is part of all three masks, so a
            // new or null view model refreshes every binding and moves the listeners to its
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // btnPlayBtnVisibility, 1 for isPlayStatus. Unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnPlayBtnVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlayStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnPlayBtnVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBtnPlayBtnVisibility, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other property id returns false
        // and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayStatus(androidx.databinding.ObservableBoolean ViewModelIsPlayStatus, int fieldId) {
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
        // Flags are read and zeroed in one locked step, so a change that arrives while the views
        // are updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBtnPlayBtnVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBtnPlayBtnVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPlayAndPauseOnClickCommand = null;
        androidx.databinding.ObservableBoolean viewModelIsPlayStatus = null;
        boolean viewModelIsPlayStatusGet = false;
        android.graphics.drawable.Drawable viewModelIsPlayStatusDrawable = null;
        cn.sylato.player.viewmodel.PlayerMp4ViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable playBtnDrawable = null;

        // Mask 0xd is bits 0x1, 0x4 and 0x8: the visibility field changed, the view model changed,
        // or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.btnPlayBtnVisibility
            viewModelBtnPlayBtnVisibility = null;
            if (viewModel != null) {
                // read viewModel.btnPlayBtnVisibility
                viewModelBtnPlayBtnVisibility = viewModel.btnPlayBtnVisibility;
            }
            // Registering before reading keeps a listener on the current field; passing null when
            // there is no view model drops the old registration.
            updateRegistration(0, viewModelBtnPlayBtnVisibility);


            // read viewModel.btnPlayBtnVisibility.get()
            viewModelBtnPlayBtnVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnPlayBtnVisibility != null ? viewModelBtnPlayBtnVisibility.get() : null);
        }

        // Mask 0xe is bits 0x2, 0x4 and 0x8. A true flag picks video_icon_card_play and false
        // picks video_icon_card_pause, loaded from playBtn's context; with no view model or
        // observable the flag stays false.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPlayStatus
                    viewModelIsPlayStatus = viewModel.isPlayStatus;
                }
                updateRegistration(1, viewModelIsPlayStatus);


                if (viewModelIsPlayStatus != null) {
                    // read viewModel.isPlayStatus.get()
                    viewModelIsPlayStatusGet = viewModelIsPlayStatus.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsPlayStatusGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.isPlayStatus.get() ? R.drawable.video_icon_card_play : R.drawable.video_icon_card_pause
                viewModelIsPlayStatusDrawable = ((viewModelIsPlayStatusGet) ? (AppCompatResources.getDrawable(playBtn.getContext(), R.drawable.video_icon_card_play)) : (AppCompatResources.getDrawable(playBtn.getContext(), R.drawable.video_icon_card_pause)));
                playBtnDrawable = (viewModelIsPlayStatusDrawable);

        }
        // Mask 0xc is only bits 0x4 and 0x8, so the click command is read again when the view
        // model is replaced or everything is invalidated, not when either observable fires.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.playAndPauseOnClickCommand
                    viewModelPlayAndPauseOnClickCommand = viewModel.playAndPauseOnClickCommand;
                }
        }
        // Each view update uses the same mask that computed its value, so a pass caused only by
        // isPlayStatus (dirtyFlags 0x2) skips this visibility call and the click setup.
        if ((dirtyFlags & 0xdL) != 0) {

            this.playBtn.setVisibility(viewModelBtnPlayBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playBtn, playBtnDrawable);
        }
        // With no view model, a null command is handed to ViewAdapter.onClickCommand.
        if ((dirtyFlags & 0xcL) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.playBtn, viewModelPlayAndPauseOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btnPlayBtnVisibility
        flag 1 (0x2L): viewModel.isPlayStatus
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
