/*
 * Keeps the landscape right-hand control bar in step with a LiveSingleFragmentViewModel: seven
 * views from the inflated layout become fields, four observable fields of the view model are
 * watched, and button backgrounds plus click and touch commands are pushed onto the views. All
 * change tracking goes through mDirtyFlags. setViewModel, invalidateAll and the onChange handlers
 * OR in a bit and ask for a rebind, and executeBindings later takes and clears the bits, re-reads
 * only the affected values and updates only the affected views. Bits 0x1, 0x2, 0x4 and 0x8 stand
 * for the four watched fields, 0x10 for a new view model and 0x20 for a full refresh.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

/**
 * The view fields and mViewModel used here are declared in the superclass; this class supplies the
 * change tracking and the binding pass.
 */
public class PlayerLayoutLandRightBarBindingImpl extends PlayerLayoutLandRightBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only view table are passed to mapBindings, so it fills its
        // seven slots from the tagged views of the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutLandRightBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of seven slots, one per
        // bound view; the private constructor picks views out of it by index, so the count has to
        // match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutLandRightBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves one listener slot per watched observable, matching the ids 0 to 3 handled
        // in onFieldChange and passed to updateRegistration; bindings[0] is the root LinearLayout
        // of the bar.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Each view's tag is cleared once the view has been taken from bindings, so the marker
        // used by mapBindings does not stay behind for other code that reads tags.
        this.btnSwitchCamera.setTag(null);
        this.ivLandFullscreen.setTag(null);
        this.landRightLl.setTag(null);
        this.micLandImg.setTag(null);
        this.photoLandImg.setTag(null);
        this.qualityLandImg.setTag(null);
        this.recLandImg.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass; because field initializers run before this body, it also
        // replaces the all-ones start value of mDirtyFlags with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 alone is enough, since every group mask tested
                // in executeBindings (0x3f, 0x30, 0x31, 0x36, 0x38) contains it, so every value is
                // re-read and every view updated.
                mDirtyFlags = 0x20L;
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
        if (BR.viewModel == variableId) {
            setViewModel((LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCameraFront((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStreamTypeBtn((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLiveQuality4K((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsTalk((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which ObservableField.set reports) marks bit 0x1; any
     * other field id is ignored and returns false. The three handlers below apply the same rule to
     * bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelIsCameraFront(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCameraFront, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 restarts the whole stream-type chain, so it can change the quality button
     * background.
     */
    private boolean onChangeViewModelStreamTypeBtn(androidx.databinding.ObservableField<java.lang.Integer> ViewModelStreamTypeBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is part of mask 0x36, so a 4K change re-runs the stream-type chain; the 4K value
     * itself is only read when the stream type is 2.
     */
    private boolean onChangeViewModelIsLiveQuality4K(androidx.databinding.ObservableBoolean ViewModelIsLiveQuality4K, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 falls only in masks 0x3f and 0x38, so it redraws the microphone button background
     * and nothing else.
     */
    private boolean onChangeViewModelIsTalk(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTalk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock, so a change arriving during this pass sets fresh bits and
        // gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a setViewModel during the pass cannot mix values from two models.
        LiveSingleFragmentViewModel viewModel = mViewModel;
        Drawable androidxAppcompatContentResResourcesGetDrawableViewBtnFronttearLandscapeSelectedViewBtnFronttearLandscapeViewBtnFronttearLandscape = null;
        Drawable androidxAppcompatContentResResourcesGetDrawableViewBtnSpeakSelectedViewBtnSpeakLandscape = null;
        Drawable qualityLandImgDrawable = null;
        ObservableField<Boolean> viewModelIsCameraFront = null;
        Boolean viewModelIsCameraFrontGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet = false;
        ObservableField<Boolean> viewModelIsTalk = null;
        Boolean viewModelIsTalkGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsTalkGet = false;
        ObservableField<Integer> viewModelStreamTypeBtn = null;
        Integer viewModelStreamTypeBtnGet = null;
        int androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt255 = false;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt0 = false;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt1 = false;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt2 = false;
        ObservableBoolean viewModelIsLiveQuality4K = null;
        boolean viewModelIsLiveQuality4KGet = false;
        BindingCommand viewModelQualityBtnClickCommand = null;
        BindingCommand<View> viewModelMicBtnTouchCommand = null;
        BindingCommand viewModelBtnSwitchCameraClickCommand = null;
        BindingCommand viewModelPhotoBtnClickCommand = null;
        BindingCommand viewModelFullBtnClickCommand = null;
        BindingCommand viewModelRecBtnClickCommand = null;
        BindingCommand viewModelMicBtnClickCommand = null;

        // 0x3f covers every bit a setter or listener can set; bits from 0x40 upward are only ever
        // added to the local copy further down.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Commands are read only when the model is replaced or on a full refresh; a change in
            // a watched field never rebinds the click handlers.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.btnSwitchCameraClickCommand
                        viewModelBtnSwitchCameraClickCommand = viewModel.btnSwitchCameraClickCommand;
                        // read ViewModel.fullBtnClickCommand
                        viewModelFullBtnClickCommand = viewModel.fullBtnClickCommand;
                        // read ViewModel.micBtnClickCommand
                        viewModelMicBtnClickCommand = viewModel.micBtnClickCommand;
                        // read ViewModel.qualityBtnClickCommand
                        viewModelQualityBtnClickCommand = viewModel.qualityBtnClickCommand;
                        // read ViewModel.photoBtnClickCommand
                        viewModelPhotoBtnClickCommand = viewModel.photoBtnClickCommand;
                        // read ViewModel.recBtnClickCommand
                        viewModelRecBtnClickCommand = viewModel.recBtnClickCommand;
                        // read ViewModel.micBtnTouchCommand
                        viewModelMicBtnTouchCommand = viewModel.micBtnTouchCommand;
                    }
            }


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isCameraFront
                        viewModelIsCameraFront = viewModel.isCameraFront;
                    }
                    // Points listener slot 0 at the current isCameraFront field, so a later set on
                    // it reaches onChangeViewModelIsCameraFront.
                    updateRegistration(0, viewModelIsCameraFront);


                    if (viewModelIsCameraFront != null) {
                        // read ViewModel.isCameraFront.get()
                        viewModelIsCameraFrontGet = viewModelIsCameraFront.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isCameraFront.get())
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet = ViewDataBinding.safeUnbox(viewModelIsCameraFrontGet);
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }


            // safeUnbox turns a null Boolean into false, so a missing model or an unset field
            // shows video_btn_fronttear_landscape_selected; only true picks the plain image.
            if ((dirtyFlags & 0x31L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isCameraFront.get()) ? video_btn_fronttear_landscape : video_btn_fronttear_landscape_selected
                androidxAppcompatContentResResourcesGetDrawableViewBtnFronttearLandscapeSelectedViewBtnFronttearLandscapeViewBtnFronttearLandscape = ((androidDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet) ? (AppCompatResources.getDrawable(btnSwitchCamera.getContext(), R.drawable.video_btn_fronttear_landscape)) : (AppCompatResources.getDrawable(btnSwitchCamera.getContext(), R.drawable.video_btn_fronttear_landscape_selected)));
            }


            // First link of the stream-type chain that picks the quality button image: 255 selects
            // the auto image, and anything else sets 0x400 so the next block tests for 0.
            if ((dirtyFlags & 0x36L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.streamTypeBtn
                        viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                    }
                    updateRegistration(1, viewModelStreamTypeBtn);


                    if (viewModelStreamTypeBtn != null) {
                        // read ViewModel.streamTypeBtn.get()
                        viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get())
                    androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet = ViewDataBinding.safeUnbox(viewModelStreamTypeBtnGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get()) == 255
                    androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt255 = (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet) == (255);
                if((dirtyFlags & 0x36L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt255) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }


            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isTalk
                        viewModelIsTalk = viewModel.isTalk;
                    }
                    updateRegistration(3, viewModelIsTalk);


                    if (viewModelIsTalk != null) {
                        // read ViewModel.isTalk.get()
                        viewModelIsTalkGet = viewModelIsTalk.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isTalk.get())
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsTalkGet = ViewDataBinding.safeUnbox(viewModelIsTalkGet);
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsTalkGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isTalk.get()) ? video_btn_speak_selected : video_btn_speak_landscape
                androidxAppcompatContentResResourcesGetDrawableViewBtnSpeakSelectedViewBtnSpeakLandscape = ((androidDatabindingViewDataBindingSafeUnboxViewModelIsTalkGet) ? (AppCompatResources.getDrawable(micLandImg.getContext(), R.drawable.video_btn_speak_selected)) : (AppCompatResources.getDrawable(micLandImg.getContext(), R.drawable.video_btn_speak_landscape)));
            }
        }


        // Second link, reached only when the value is not 255: 0 selects the plain rate image, and
        // anything else sets 0x10000 to continue.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.streamTypeBtn
                    viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                }
                updateRegistration(1, viewModelStreamTypeBtn);


                if (viewModelStreamTypeBtn != null) {
                    // read ViewModel.streamTypeBtn.get()
                    viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet = ViewDataBinding.safeUnbox(viewModelStreamTypeBtnGet);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get()) == 0
                androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt0 = (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet) == (0);
            if((dirtyFlags & 0x400L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }


        // Third link: 1 selects the selected rate image, and anything else sets 0x4000. The value
        // is read from the field again, falling back to the earlier read when the field is null.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.streamTypeBtn
                    viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                }
                updateRegistration(1, viewModelStreamTypeBtn);


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet = ViewDataBinding.safeUnbox(((viewModelStreamTypeBtn != null) ? (viewModelStreamTypeBtn.get()) : (viewModelStreamTypeBtnGet)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get()) == 1
                androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt1 = (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet) == (1);
            if((dirtyFlags & 0x10000L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }


        // Last link reuses the unboxed value from the third link: exactly 2 sets 0x80 so the 4K
        // flag is consulted, and any other value ends the chain with the plain rate image.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.streamTypeBtn.get()) == 2
                androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt2 = (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGet) == (2);
            if((dirtyFlags & 0x4000L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }


        // isLiveQuality4K is read, and slot 2 registered, only when the stream type is 2; true
        // then picks the 4K image and false the super HD image.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isLiveQuality4K
                    viewModelIsLiveQuality4K = viewModel.isLiveQuality4K;
                }
                updateRegistration(2, viewModelIsLiveQuality4K);


                if (viewModelIsLiveQuality4K != null) {
                    // read ViewModel.isLiveQuality4K.get()
                    viewModelIsLiveQuality4KGet = viewModelIsLiveQuality4K.get();
                }
            if((dirtyFlags & 0x80L) != 0) {
                if(viewModelIsLiveQuality4KGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // read ViewModel.isLiveQuality4K.get() ? video_btn_rate_landspace_4k : video_btn_landscape_superhd
            qualityLandImgDrawable = ((viewModelIsLiveQuality4KGet) ? (AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_rate_landspace_4k)) : (AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_landscape_superhd)));
        }


        // stream type 2 keeps the 4K/super HD image, any other falls back to the plain rate image
        if ((dirtyFlags & 0x4000L) != 0) {
            if (!androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt2) {
                qualityLandImgDrawable = AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_rate_landscape);
            }
        }
        else {
            qualityLandImgDrawable = null;
        }


        // Links are applied innermost first, so an outer link can overwrite what an inner one
        // chose, while an outer link that is reached but whose test fails keeps the inner result.
        // A link that was not reached clears the value, and an outer link sets it again below; for
        // stream type 0 this null is replaced at the 0 test.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt1) {
                qualityLandImgDrawable = AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_rate_landscape_selected);
            }
        }
        else {
            qualityLandImgDrawable = null;
        }


        if ((dirtyFlags & 0x400L) != 0) {
            if (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt0) {
                qualityLandImgDrawable = AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_rate_landscape);
            }
        }
        else {
            qualityLandImgDrawable = null;
        }


        // Example with stream type 1: 0x4000 is unset so the value is nulled, 0x10000 is set and
        // the test holds so the selected image is chosen, then the 0 and 255 tests fail and keep
        // it.
        if ((dirtyFlags & 0x36L) != 0) {
            if (androidDatabindingViewDataBindingSafeUnboxViewModelStreamTypeBtnGetInt255) {
                qualityLandImgDrawable = AppCompatResources.getDrawable(qualityLandImg.getContext(), R.drawable.video_btn_rate_landspace_auto);
            }
        }
        else {
            qualityLandImgDrawable = null;
        }


        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapter.setBackground(this.btnSwitchCamera, androidxAppcompatContentResResourcesGetDrawableViewBtnFronttearLandscapeSelectedViewBtnFronttearLandscapeViewBtnFronttearLandscape);
        }


        // The microphone button gets both a touch command and a click command; the other five
        // bound buttons get a click command only.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewAdapter.onClickCommand(this.btnSwitchCamera, viewModelBtnSwitchCameraClickCommand, false);
            ViewAdapter.onClickCommand(this.ivLandFullscreen, viewModelFullBtnClickCommand, false);
            ViewAdapter.setOnTouchListener(this.micLandImg, viewModelMicBtnTouchCommand);
            ViewAdapter.onClickCommand(this.micLandImg, viewModelMicBtnClickCommand, false);
            ViewAdapter.onClickCommand(this.photoLandImg, viewModelPhotoBtnClickCommand, false);
            ViewAdapter.onClickCommand(this.qualityLandImg, viewModelQualityBtnClickCommand, false);
            ViewAdapter.onClickCommand(this.recLandImg, viewModelRecBtnClickCommand, false);
        }


        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapter.setBackground(this.micLandImg, androidxAppcompatContentResResourcesGetDrawableViewBtnSpeakSelectedViewBtnSpeakLandscape);
        }


        // Applied under mask 0x36, the same mask that starts the chain, so the drawable is set
        // only after the chain has run to its end; a change to isTalk alone leaves the quality
        // background untouched.
        if ((dirtyFlags & 0x36L) != 0) {
            ViewBindingAdapter.setBackground(this.qualityLandImg, qualityLandImgDrawable);
        }

    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass; after construction it is read and written only inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
