/*
 * Binds a six-button landscape left bar to a LiveSingleFragmentViewModel, keeping each button's
 * background drawable and click command, and the sound touch button's visibility, in step with the
 * model's fields. The field-change handlers and setViewModel only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, recomputes just the values
 * whose inputs changed, re-registers listeners on the current observables and writes the results
 * to the views. A field is observed only once executeBindings has registered it, so the first
 * pass, forced by invalidateAll in the constructor, starts the observation.
 */
package cn.sylato.player.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutLandLeftBarBindingImpl extends PlayerLayoutLandLeftBarBinding {

    /**
     * Both are null: the layout has no included layouts and no views found by id alone, so
     * mapBindings locates every view through its binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutLandLeftBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of 7 views indexed by
        // binding number; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutLandLeftBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to the LinearLayout and slots 1 to 6 to Buttons. The 7 after root is
        // the number of observed local fields, matching ids 0 to 6 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 7
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the tags mapBindings used to find each view.
        this.btn2eyeShowMode.setTag(null);
        this.btnAudio.setTag(null);
        this.btnPtz.setTag(null);
        this.btnSoundtouch.setTag(null);
        this.btnSwitchCamera.setTag(null);
        this.btnSwitchMonitor.setTag(null);
        this.llLandLeft.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass before any field has been registered.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit. It lies inside every field mask executeBindings
                // tests (0x180, 0x1ff, 0x184 and the like), so the next pass recomputes and
                // reapplies everything.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a field change not yet executed, means the views are
            // stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing. A
        // non-null variable of another type makes the cast throw ClassCastException.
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
        // Bit 0x80 makes the next pass re-read the six click commands and every observed field
        // from the new model, and moves each listener registration to the new model's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is soundtouchRlVisibility, 1 isLandPtzOn, and so on up to 6 for
        // showMode2Eye. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSoundtouchRlVisibility((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLandPtzOn((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSoundTouchType((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelIsMute((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLandMonitorOn((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsLand((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelShowMode2Eye((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its field's bit (0x1 through 0x40) only for a BR._all notification and
     * returns true to report that this binding became dirty. Other property ids are ignored.
     */
    private boolean onChangeViewModelSoundtouchRlVisibility(MutableLiveData<Integer> ViewModelSoundtouchRlVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is inside the isLand mask 0x1a1, so a new LiveData value
                    // re-evaluates the landscape branch and, through it, the sound touch button's
                    // visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLandPtzOn(ObservableBoolean ViewModelIsLandPtzOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 falls in the PTZ support mask 0x182; that is the path that leads to
                    // the PTZ background being rebuilt.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundTouchType(ObservableInt ViewModelSoundTouchType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 drives both the sound touch type branch and the final sound touch
                    // background write, which share mask 0x184.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMute(ObservableField<Boolean> ViewModelIsMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLandMonitorOn(ObservableBoolean ViewModelIsLandMonitorOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLand(ObservableBoolean ViewModelIsLand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMode2Eye(ObservableInt ViewModelShowMode2Eye, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local read keeps the whole pass on the same model even if setViewModel runs
        // meanwhile.
        LiveSingleFragmentViewModel viewModel = mViewModel;
        BindingCommand btnSwitchCameraClickCommand;
        BindingCommand audioBtnClickCommand;
        BindingCommand btnLand2EyeShowModeClickCommand;
        BindingCommand btnLandMonitorClickCommand;
        BindingCommand soundBtnClickCommand;
        BindingCommand btnLandPtzClickCommand;
        int viewModelSoundTouchTypeValue;
        int soundTouchTypeIsZero;
        Drawable btnAudioBackground;
        Drawable btnSwitchMonitorBackground;
        boolean viewModelIsLandValue;
        Drawable btn2eyeShowModeBackground;
        boolean isSupportPtz;

        // 0x1ff covers bits 0 to 8. With none of them set, every derived value stays null, false
        // or 0.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // The commands are plain fields of the model, not observables, so they are read only
            // when the model is replaced or a full rebind runs.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                btnSwitchCameraClickCommand = viewModel.btnSwitchCameraClickCommand;
                audioBtnClickCommand = viewModel.audioBtnClickCommand;
                btnLand2EyeShowModeClickCommand = viewModel.btnLand2EyeShowModeClickCommand;
                btnLandMonitorClickCommand = viewModel.btnLandMonitorClickCommand;
                soundBtnClickCommand = viewModel.soundBtnClickCommand;
                btnLandPtzClickCommand = viewModel.btnLandPtzClickCommand;
            } else {
                btnSwitchCameraClickCommand = null;
                audioBtnClickCommand = null;
                btnLand2EyeShowModeClickCommand = null;
                btnLandMonitorClickCommand = null;
                soundBtnClickCommand = null;
                btnLandPtzClickCommand = null;
            }
            // 0x184 is the field's own bit 0x4 plus the model and rebind bits; each observed field
            // below follows the same own-bit-plus-0x180 pattern.
            long soundTouchTypeFlags = dirtyFlags & 0x184L;
            if (soundTouchTypeFlags != 0) {
                ObservableInt viewModelSoundTouchType;
                if (viewModel != null) {
                    // read viewModel.soundTouchType
                    viewModelSoundTouchType = viewModel.soundTouchType;
                } else {
                    viewModelSoundTouchType = null;
                }
                // Re-registers slot 2 on the current observable, replacing any listener held on an
                // earlier model's field.
                updateRegistration(2, viewModelSoundTouchType);
                if (viewModelSoundTouchType != null) {
                    // read viewModel.soundTouchType.get()
                    viewModelSoundTouchTypeValue = viewModelSoundTouchType.get();
                } else {
                    viewModelSoundTouchTypeValue = 0;
                }
                if (viewModelSoundTouchTypeValue == 0) {
                    soundTouchTypeIsZero = 1;
                } else {
                    soundTouchTypeIsZero = 0;
                }
                // Branch bit 0x10000 records a type of 0 and 0x8000 any other type; later code
                // tests only 0x8000, to choose between the two non-zero drawables.
                if (soundTouchTypeFlags != 0) {
                    if (soundTouchTypeIsZero != 0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                viewModelSoundTouchTypeValue = 0;
                soundTouchTypeIsZero = 0;
            }
            long isMuteFlags = dirtyFlags & 0x188L;
            if (isMuteFlags != 0) {
                ObservableField<Boolean> viewModelIsMute;
                if (viewModel != null) {
                    // read viewModel.isMute
                    viewModelIsMute = viewModel.isMute;
                } else {
                    viewModelIsMute = null;
                }
                updateRegistration(3, viewModelIsMute);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset isMute
                // shows video_btn_landscape_voice_selected, the drawable chosen when not muted.
                boolean isMute = ViewDataBinding.safeUnbox(viewModelIsMute != null ? viewModelIsMute.get() : null);
                if (isMuteFlags != 0) {
                    dirtyFlags |= isMute ? 0x1000000L : 0x800000L;
                }
                Context context;
                int drawableId;
                if (isMute) {
                    context = btnAudio.getContext();
                    drawableId = R.drawable.video_btn_landscape_voice;
                } else {
                    context = btnAudio.getContext();
                    drawableId = R.drawable.video_btn_landscape_voice_selected;
                }
                btnAudioBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                btnAudioBackground = null;
            }
            long isLandMonitorOnFlags = dirtyFlags & 0x190L;
            if (isLandMonitorOnFlags != 0) {
                ObservableBoolean viewModelIsLandMonitorOn;
                if (viewModel != null) {
                    // read viewModel.isLandMonitorOn
                    viewModelIsLandMonitorOn = viewModel.isLandMonitorOn;
                } else {
                    viewModelIsLandMonitorOn = null;
                }
                updateRegistration(4, viewModelIsLandMonitorOn);
                boolean isLandMonitorOn;
                if (viewModelIsLandMonitorOn != null) {
                    isLandMonitorOn = viewModelIsLandMonitorOn.get();
                } else {
                    isLandMonitorOn = false;
                }
                if (isLandMonitorOnFlags != 0) {
                    dirtyFlags |= isLandMonitorOn ? 0x400L : 0x200L;
                }
                Context context;
                int drawableId;
                // Monitor on picks video_btn_ctrlcar_selected; off, or a null observable, picks
                // player_ic_land_bar_monitor_off.
                if (isLandMonitorOn) {
                    context = btnSwitchMonitor.getContext();
                    drawableId = R.drawable.video_btn_ctrlcar_selected;
                } else {
                    context = btnSwitchMonitor.getContext();
                    drawableId = R.drawable.player_ic_land_bar_monitor_off;
                }
                btnSwitchMonitorBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                btnSwitchMonitorBackground = null;
            }
            // 0x1a1 holds soundtouchRlVisibility's 0x1 as well as isLand's 0x20, so either change
            // recomputes the sound touch visibility.
            long isLandFlags = dirtyFlags & 0x1a1L;
            if (isLandFlags != 0) {
                ObservableBoolean viewModelIsLand;
                if (viewModel != null) {
                    // read viewModel.isLand
                    viewModelIsLand = viewModel.isLand;
                } else {
                    viewModelIsLand = null;
                }
                updateRegistration(5, viewModelIsLand);
                if (viewModelIsLand != null) {
                    viewModelIsLandValue = viewModelIsLand.get();
                } else {
                    viewModelIsLandValue = false;
                }
                if (isLandFlags != 0) {
                    // 0x40000 marks landscape, and it is the only condition under which
                    // soundtouchRlVisibility is read further down.
                    if (viewModelIsLandValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                viewModelIsLandValue = false;
            }
            long showMode2EyeFlags = dirtyFlags & 0x1c0L;
            if (showMode2EyeFlags != 0) {
                ObservableInt viewModelShowMode2Eye;
                if (viewModel != null) {
                    // read viewModel.showMode2Eye
                    viewModelShowMode2Eye = viewModel.showMode2Eye;
                } else {
                    viewModelShowMode2Eye = null;
                }
                updateRegistration(6, viewModelShowMode2Eye);
                int showModeIsSix;
                // A null observable counts as 0. Only the exact value 6 selects
                // player_ic_land_bar_show_mode_1; for example 5 or 7 select show_mode_2.
                if ((viewModelShowMode2Eye != null ? viewModelShowMode2Eye.get() : 0) == 6) {
                    showModeIsSix = 1;
                } else {
                    showModeIsSix = 0;
                }
                if (showMode2EyeFlags != 0) {
                    dirtyFlags |= showModeIsSix != 0 ? 0x100000L : 0x80000L;
                }
                Context context;
                int drawableId;
                if (showModeIsSix != 0) {
                    context = btn2eyeShowMode.getContext();
                    drawableId = R.drawable.player_ic_land_bar_show_mode_1;
                } else {
                    context = btn2eyeShowMode.getContext();
                    drawableId = R.drawable.player_ic_land_bar_show_mode_2;
                }
                btn2eyeShowModeBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                btn2eyeShowModeBackground = null;
            }
            long supportPtzFlags = dirtyFlags & 0x182L;
            // isSupportPtz() is a method call, not an observable, so it is re-evaluated only when
            // the model changes, a full rebind runs or isLandPtzOn sets bit 0x2.
            if (supportPtzFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.isSupportPtz()
                    isSupportPtz = viewModel.isSupportPtz();
                } else {
                    isSupportPtz = false;
                }
                if (supportPtzFlags != 0) {
                    // 0x4000000 (supported) and 0x2000000 (not supported) decide which PTZ
                    // drawable pair is built below.
                    if (isSupportPtz) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                isSupportPtz = false;
            }
        } else {
            btnAudioBackground = null;
            btnSwitchMonitorBackground = null;
            btnSwitchCameraClickCommand = null;
            audioBtnClickCommand = null;
            btnLand2EyeShowModeClickCommand = null;
            btnLandMonitorClickCommand = null;
            soundBtnClickCommand = null;
            btnLandPtzClickCommand = null;
            btn2eyeShowModeBackground = null;
            viewModelIsLandValue = false;
            viewModelSoundTouchTypeValue = 0;
            soundTouchTypeIsZero = 0;
            isSupportPtz = false;
        }
        Integer soundtouchRlVisibilityValue;
        // Outside landscape the LiveData is neither read nor re-registered, and the visibility
        // expression further down uses 8 instead.
        if ((dirtyFlags & 0x40000L) != 0) {
            LiveData<Integer> viewModelSoundtouchRlVisibility;
            if (viewModel != null) {
                // read viewModel.soundtouchRlVisibility
                viewModelSoundtouchRlVisibility = viewModel.soundtouchRlVisibility;
            } else {
                viewModelSoundtouchRlVisibility = null;
            }
            updateLiveDataRegistration(0, viewModelSoundtouchRlVisibility);
            if (viewModelSoundtouchRlVisibility != null) {
                // read viewModel.soundtouchRlVisibility.getValue()
                soundtouchRlVisibilityValue = viewModelSoundtouchRlVisibility.getValue();
            } else {
                soundtouchRlVisibilityValue = null;
            }
        } else {
            soundtouchRlVisibilityValue = null;
        }

        Drawable btnPtzFocusBackground;
        Drawable btnPtzBackground;
        // Runs only when the PTZ-support branch above was taken in this pass, because only that
        // branch sets either of these two bits.
        if ((dirtyFlags & 0x6000000L) != 0) {
            ObservableBoolean viewModelIsLandPtzOn;
            if (viewModel != null) {
                // read viewModel.isLandPtzOn
                viewModelIsLandPtzOn = viewModel.isLandPtzOn;
            } else {
                viewModelIsLandPtzOn = null;
            }
            updateRegistration(1, viewModelIsLandPtzOn);
            boolean isLandPtzOn;
            if (viewModelIsLandPtzOn != null) {
                isLandPtzOn = viewModelIsLandPtzOn.get();
            } else {
                isLandPtzOn = false;
            }
            // Supported PTZ uses the video_btn_ptz pair and unsupported uses the focus pair. For
            // example, unsupported with isLandPtzOn true yields
            // player_ic_ctrl_bar_bottom_focus_on.
            if ((dirtyFlags & 0x4000000L) != 0) {
                dirtyFlags |= isLandPtzOn ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                dirtyFlags |= isLandPtzOn ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                Context context;
                int drawableId;
                if (isLandPtzOn) {
                    context = btnPtz.getContext();
                    drawableId = R.drawable.video_btn_ptz_selected;
                } else {
                    context = btnPtz.getContext();
                    drawableId = R.drawable.video_btn_ptz_landscape;
                }
                btnPtzBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                btnPtzBackground = null;
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                Context context;
                int drawableId;
                if (isLandPtzOn) {
                    context = btnPtz.getContext();
                    drawableId = R.drawable.player_ic_ctrl_bar_bottom_focus_on;
                } else {
                    context = btnPtz.getContext();
                    drawableId = R.drawable.player_ic_land_bar_focus_off;
                }
                btnPtzFocusBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                btnPtzFocusBackground = null;
            }
        } else {
            btnPtzBackground = null;
            btnPtzFocusBackground = null;
        }
        // 0x8000 is set only when soundTouchType was evaluated in this pass and was non-zero. A
        // value of 1 then picks player_ic_land_bar_dashu, and any other non-zero value picks
        // player_ic_land_bar_luoli.
        long soundTouchVoiceFlags = dirtyFlags & 0x8000L;
        Drawable btnSoundtouchBackground;
        if (soundTouchVoiceFlags != 0) {
            int soundTouchTypeIsOne = 1;
            if (viewModelSoundTouchTypeValue != 1) {
                soundTouchTypeIsOne = 0;
            }
            if (soundTouchVoiceFlags != 0) {
                dirtyFlags |= soundTouchTypeIsOne != 0 ? 0x1000L : 0x800L;
            }
            Context context;
            int drawableId;
            if (soundTouchTypeIsOne != 0) {
                context = btnSoundtouch.getContext();
                drawableId = R.drawable.player_ic_land_bar_dashu;
            } else {
                context = btnSoundtouch.getContext();
                drawableId = R.drawable.player_ic_land_bar_luoli;
            }
            btnSoundtouchBackground = AppCompatResources.getDrawable(context, drawableId);
        } else {
            btnSoundtouchBackground = null;
        }
        // For type 0, 0x8000 was never set, so the null from above is replaced with
        // player_ic_land_bar_sound_touch. Non-zero types keep their drawable; for example type 2
        // keeps luoli.
        long soundTouchFlags = dirtyFlags & 0x184L;
        if (soundTouchFlags != 0) {
            if (soundTouchTypeIsZero != 0) {
                btnSoundtouchBackground = AppCompatResources.getDrawable(btnSoundtouch.getContext(), R.drawable.player_ic_land_bar_sound_touch);
            }
        } else {
            btnSoundtouchBackground = null;
        }
        long isLandFlags = dirtyFlags & 0x1a1L;
        // in landscape the sound touch button follows soundtouchRlVisibility, otherwise it is GONE (8)
        int btnSoundtouchVisibility = isLandFlags != 0 ? ViewDataBinding.safeUnbox(Integer.valueOf(viewModelIsLandValue ? soundtouchRlVisibilityValue.intValue() : 8)) : 0;
        long supportPtzFlags = dirtyFlags & 0x182L;
        // When PTZ is unsupported, the focus drawable replaces the PTZ one, so btnPtz shows the
        // focus image.
        if (supportPtzFlags != 0) {
            if (!isSupportPtz) {
                btnPtzBackground = btnPtzFocusBackground;
            }
        } else {
            btnPtzBackground = null;
        }
        // Each setter runs only when a bit from its own mask is set, the same mask that computed
        // its value above, so views whose inputs did not change keep their state.
        if ((dirtyFlags & 0x1c0L) != 0) {
            ViewBindingAdapter.setBackground(this.btn2eyeShowMode, btn2eyeShowModeBackground);
        }
        // All six click commands are rebound together because they are read from the model as one
        // group.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.btn2eyeShowMode, btnLand2EyeShowModeClickCommand, false);
            ViewAdapter.onClickCommand(this.btnAudio, audioBtnClickCommand, false);
            ViewAdapter.onClickCommand(this.btnPtz, btnLandPtzClickCommand, false);
            ViewAdapter.onClickCommand(this.btnSoundtouch, soundBtnClickCommand, false);
            ViewAdapter.onClickCommand(this.btnSwitchCamera, btnSwitchCameraClickCommand, false);
            ViewAdapter.onClickCommand(this.btnSwitchMonitor, btnLandMonitorClickCommand, false);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapter.setBackground(this.btnAudio, btnAudioBackground);
        }
        if (supportPtzFlags != 0) {
            ViewBindingAdapter.setBackground(this.btnPtz, btnPtzBackground);
        }
        // Visibility is written only when the landscape branch was evaluated; otherwise the
        // computed 0 is discarded.
        if (isLandFlags != 0) {
            this.btnSoundtouch.setVisibility(btnSoundtouchVisibility);
        }
        if (soundTouchFlags != 0) {
            ViewBindingAdapter.setBackground(this.btnSoundtouch, btnSoundtouchBackground);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            ViewBindingAdapter.setBackground(this.btnSwitchMonitor, btnSwitchMonitorBackground);
        }
    }
    // bits 0-6 mark changed view model fields, bit 7 a new view model, bit 8 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
