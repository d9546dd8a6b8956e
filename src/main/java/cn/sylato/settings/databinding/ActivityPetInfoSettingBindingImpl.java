/*
 * Keeps a pet settings screen in step with a PetInfoSettingViewModel: an avatar row, an editable
 * nickname, four map-type options with selected and unselected backgrounds, an editable find-pet
 * text, and an included title bar. Each observable field the screen reads has its own bit in
 * mDirtyFlags; onFieldChange sets that bit and requests a rebind. executeBindings then takes a
 * copy of the bits, clears them, reads only the fields whose bits are set and writes the results
 * to the views. Two inverse listeners carry typed text back into viewModel.findPet and
 * viewModel.petNickName. The included title binding is invalidated, given the lifecycle owner and
 * executed together with this binding.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.pet.PetInfoSettingViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityPetInfoSettingBindingImpl extends ActivityPetInfoSettingBinding {

    /**
     * Layout-include table sized for the 18 binding slots (0 to 17) that mapBindings fills for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root view in slot 0 holds one include of detail_title_view, and its binding goes
        // into slot 16, which the constructor passes to the superclass as detailTitle.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {16},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        // The avatar view goes into slot 17 and is handed to the superclass as a CircleImageView,
        // so its type in the layout must match that cast.
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_avatar, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slots 1 to 15 serve these roles in executeBindings: 1 avatar click, 2 avatar edit icon
     * visibility, 3 nickname click, 4 nickname text, 5 name edit icon visibility, 6 and 7 standard
     * map click and background, 8 and 9 satellite map click and background, 10 and 11 night map
     * click, visibility and background, 12 and 13 topo map click, visibility and background, 14
     * and 15 find-pet click and text.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final ImageView mboundView11;
    @NonNull
    private final LinearLayout mboundView12;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final ImageView mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits view 15; it pulls the current text and stores it in
        // viewModel.findPet, completing the two-way binding.
        @Override
        public void onChange() {
            // Inverse of viewModel.findPet.get()
            //         is viewModel.findPet.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PetInfoSettingViewModel viewModel = mViewModel;
            // viewModel.findPet != null
            boolean viewModelFindPetJavaLangObjectNull = false;
            // viewModel.findPet
            ObservableField<String> viewModelFindPet = null;

            // With no view model set, or a null findPet field, the typed text is dropped and
            // nothing in the model changes.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFindPet = viewModel.findPet;

                viewModelFindPetJavaLangObjectNull = (viewModelFindPet) != (null);
                if (viewModelFindPetJavaLangObjectNull) {

                    // Calling set on the field notifies this binding back through onFieldChange
                    // (bit 0x4), and the next pass writes the same text to the view;
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the edit does not loop.
                    viewModelFindPet.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path as the find-pet listener, but for view 4 and viewModel.petNickName, whose
     * change sets bit 0x40.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.petNickName.get()
            //         is viewModel.petNickName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.petNickName != null
            boolean viewModelPetNickNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.petNickName
            ObservableField<String> viewModelPetNickName = null;
            // viewModel
            PetInfoSettingViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPetNickName = viewModel.petNickName;

                viewModelPetNickNameJavaLangObjectNull = (viewModelPetNickName) != (null);
                if (viewModelPetNickNameJavaLangObjectNull) {

                    // If petNickName or the view model is null at this moment, the edit is not
                    // saved anywhere.
                    viewModelPetNickName.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;
    /**
     * Entry point used to inflate-and-bind: mapBindings walks the root view and collects the 18
     * slot objects before the private constructor takes them apart.
     */
    public ActivityPetInfoSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPetInfoSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of local observable ids (0 to 10) that updateRegistration and
        // onFieldChange use; ids above that would have no listener slot.
        super(bindingComponent, root, 11
            , (DetailTitleViewBinding) bindings[16]
            , (CircleImageView) bindings[17]
            );
        // Registers the included title binding as a child so its changes reach onFieldChange with
        // local id 7.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view is in its field, which frees the tag
        // for other use; slots 0 to 15 follow the same pattern.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root so the binding can later be looked up from the root view.
        setRootTag(root);
        // Sets the 0x1000 bit, which every block in executeBindings tests, so the first pass binds
        // every view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier bits are replaced, which is fine because
                // 0x1000 is part of every mask executeBindings checks.
                mDirtyFlags = 0x1000L;
        }
        // The included title binding keeps its own flags, so it must be invalidated separately.
        detailTitle.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    /**
     * Returns true when this binding has any dirty bit or the included title binding still has
     * work; only both being idle returns false.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false. A value of the wrong
        // type fails at the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((PetInfoSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the view model sets bit 0x800, which every read block includes, so all fields are
     * reread from the new model and re-registered, and the click commands are reattached.
     */
    @Override
    public void setViewModel(@Nullable PetInfoSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Lets observers of this binding learn the viewModel variable itself changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is forwarded so the included title binding can observe lifecycle-aware
     * data too.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change notice by the local id that updateRegistration gave the source; each
     * handler turns it into one dirty bit. Unknown ids return false, so no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMapTypeTerran((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMapTypeNormal((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFindPet((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMapTypeSate((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMapTypeNight((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAvatarEditVisibility((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelPetNickName((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 8 :
                return onChangeViewModelNameEditVisibility((ObservableField<Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelMapNightVisibility((ObservableField<Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelMapTerranVisibility((ObservableField<Integer>) object, fieldId);
        }
        // A false result tells the caller nothing needs rebinding.
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which ObservableField sends from set) marks bit 0x1;
     * notices for any other property id are ignored. The handlers below follow the same rule with
     * bits 0x2 up to 0x400.
     */
    private boolean onChangeViewModelMapTypeTerran(ObservableField<Boolean> ViewModelMapTypeTerran, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapTypeNormal(ObservableField<Boolean> ViewModelMapTypeNormal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFindPet(ObservableField<String> ViewModelFindPet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapTypeSate(ObservableField<Boolean> ViewModelMapTypeSate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapTypeNight(ObservableField<Boolean> ViewModelMapTypeNight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarEditVisibility(ObservableField<Integer> ViewModelAvatarEditVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPetNickName(ObservableField<String> ViewModelPetNickName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 lies outside every mask tested in executeBindings, since the title bar's own views
     * are refreshed by executeBindingsOn at the end of that method.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameEditVisibility(ObservableField<Integer> ViewModelNameEditVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapNightVisibility(ObservableField<Integer> ViewModelMapNightVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapTerranVisibility(ObservableField<Integer> ViewModelMapTerranVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs each pending update in one pass: it copies and clears the flags, reads the flagged view
     * model fields, then writes views. A block runs when its bit, 0x800 or 0x1000 is set; a
     * mapTypeNight change alone gives 0x10, so only the night background is recomputed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock so a change arriving during the pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFindPetGet = null;
        ObservableField<Integer> viewModelNameEditVisibility = null;
        PetInfoSettingViewModel viewModel = mViewModel;
        int viewModelAvatarEditVisibilityGet = 0;
        String viewModelPetNickNameGet1 = null;
        Drawable viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBooleanUnboxViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapSelectedViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapUnselected = null;
        ObservableField<Boolean> viewModelMapTypeTerran = null;
        boolean viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBoolean = false;
        Drawable viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBooleanUnboxViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapSelectedViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapUnselected = null;
        ObservableField<Boolean> viewModelMapTypeNight = null;
        Boolean viewModelMapTypeTerranGet1 = null;
        int viewModelMapTerranVisibilityBoxingBoolean = 0;
        boolean viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBoolean = false;
        Drawable viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBooleanUnboxViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapSelectedViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapUnselected = null;
        boolean viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBoolean = false;
        ObservableField<String> viewModelFindPet = null;
        BindingCommand<Integer> viewModelAvatarOnItemClickCommand = null;
        Drawable viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBooleanUnboxViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapSelectedViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapUnselected = null;
        BindingCommand<Integer> viewModelMapStandardOnItemClickCommand = null;
        Boolean viewModelMapTypeSateGet1 = null;
        Boolean viewModelMapTypeNormalGet1 = null;
        ObservableField<Boolean> viewModelMapTypeNormal = null;
        Boolean viewModelMapTypeNightGet1 = null;
        ObservableField<Integer> viewModelAvatarEditVisibility = null;
        int viewModelNameEditVisibilityBoxingBoolean = 0;
        boolean viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBoolean = false;
        int viewModelMapNightVisibilityBoxingBoolean = 0;
        BindingCommand<Integer> viewModelMapSatelliteOnItemClickCommand = null;
        BindingCommand<Integer> viewModelNickNameOnItemClickCommand = null;
        BindingCommand<Integer> viewModelMapTopoOnItemClickCommand = null;
        BindingCommand<Integer> viewModelMapNightOnItemClickCommand = null;
        BindingCommand<Integer> viewModelFindPetOnItemClickCommand = null;
        ObservableField<String> viewModelPetNickName = null;
        ObservableField<Boolean> viewModelMapTypeSate = null;
        ObservableField<Integer> viewModelMapNightVisibility = null;
        ObservableField<Integer> viewModelMapTerranVisibility = null;

        // 0x1f7f holds every bit except 0x80; a change only in the title bar skips all view model
        // reads here.
        if ((dirtyFlags & 0x1f7fL) != 0) {


            // 0x1801 is 0x1000, 0x800 and 0x1, so this runs on full invalidation, a new view
            // model, or a mapTypeTerran change.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTypeTerran
                        viewModelMapTypeTerran = viewModel.mapTypeTerran;
                    }
                    // Moves the listener for local id 0 to the current field object, or drops it
                    // when the field or view model is null, so a swapped field is observed instead
                    // of the old one.
                    updateRegistration(0, viewModelMapTypeTerran);


                    if (viewModelMapTypeTerran != null) {
                        // read viewModel.mapTypeTerran.get()
                        viewModelMapTypeTerranGet1 = viewModelMapTypeTerran.get();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing field or value shows
                    // the unselected background.
                    viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapTypeTerranGet1);
                // These extra bits are set only in the local copy and record which background
                // branch was chosen; mDirtyFlags does not receive them.
                if((dirtyFlags & 0x1801L) != 0) {
                    if(viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBoolean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // true picks bg_map_selected and false picks bg_map_unselected, loaded with the
                // image view's own context.
                viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBooleanUnboxViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapSelectedViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapUnselected = viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBoolean ? AppCompatResources.getDrawable(mboundView13.getContext(), cn.sylato.settings.R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView13.getContext(), cn.sylato.settings.R.drawable.bg_map_unselected);
            }
            // The click commands are plain fields, not observables, so they are read only on a new
            // view model or full invalidation; swapping a command in the model later is not picked
            // up until setViewModel is called again.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTopoOnItemClickCommand
                        viewModelMapTopoOnItemClickCommand = viewModel.mapTopoOnItemClickCommand;
                        // read viewModel.mapStandardOnItemClickCommand
                        viewModelMapStandardOnItemClickCommand = viewModel.mapStandardOnItemClickCommand;
                        // read viewModel.mapNightOnItemClickCommand
                        viewModelMapNightOnItemClickCommand = viewModel.mapNightOnItemClickCommand;
                        // read viewModel.avatarOnItemClickCommand
                        viewModelAvatarOnItemClickCommand = viewModel.avatarOnItemClickCommand;
                        // read viewModel.findPetOnItemClickCommand
                        viewModelFindPetOnItemClickCommand = viewModel.findPetOnItemClickCommand;
                        // read viewModel.nickNameOnItemClickCommand
                        viewModelNickNameOnItemClickCommand = viewModel.nickNameOnItemClickCommand;
                        // read viewModel.mapSatelliteOnItemClickCommand
                        viewModelMapSatelliteOnItemClickCommand = viewModel.mapSatelliteOnItemClickCommand;
                    }
            }
            // Same selected/unselected logic as the terran block, for mapTypeNormal (bit 0x2) and
            // image view 7.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTypeNormal
                        viewModelMapTypeNormal = viewModel.mapTypeNormal;
                    }
                    updateRegistration(1, viewModelMapTypeNormal);


                    if (viewModelMapTypeNormal != null) {
                        // read viewModel.mapTypeNormal.get()
                        viewModelMapTypeNormalGet1 = viewModelMapTypeNormal.get();
                    }

                    viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapTypeNormalGet1);
                if((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBooleanUnboxViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapSelectedViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapUnselected = viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBoolean ? AppCompatResources.getDrawable(mboundView7.getContext(), cn.sylato.settings.R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView7.getContext(), cn.sylato.settings.R.drawable.bg_map_unselected);
            }
            // Reads the find-pet text; a null model or field leaves it null, which setText then
            // puts on view 15.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.findPet
                        viewModelFindPet = viewModel.findPet;
                    }
                    updateRegistration(2, viewModelFindPet);


                    if (viewModelFindPet != null) {
                        // read viewModel.findPet.get()
                        viewModelFindPetGet = viewModelFindPet.get();
                    }
            }
            // Satellite map selection, bit 0x8, drives the background of image view 9.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTypeSate
                        viewModelMapTypeSate = viewModel.mapTypeSate;
                    }
                    updateRegistration(3, viewModelMapTypeSate);


                    if (viewModelMapTypeSate != null) {
                        // read viewModel.mapTypeSate.get()
                        viewModelMapTypeSateGet1 = viewModelMapTypeSate.get();
                    }

                    viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapTypeSateGet1);
                if((dirtyFlags & 0x1808L) != 0) {
                    if(viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBooleanUnboxViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapSelectedViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapUnselected = viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBoolean ? AppCompatResources.getDrawable(mboundView9.getContext(), cn.sylato.settings.R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView9.getContext(), cn.sylato.settings.R.drawable.bg_map_unselected);
            }
            // Night map selection, bit 0x10, drives the background of image view 11.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTypeNight
                        viewModelMapTypeNight = viewModel.mapTypeNight;
                    }
                    updateRegistration(4, viewModelMapTypeNight);


                    if (viewModelMapTypeNight != null) {
                        // read viewModel.mapTypeNight.get()
                        viewModelMapTypeNightGet1 = viewModelMapTypeNight.get();
                    }

                    viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapTypeNightGet1);
                if((dirtyFlags & 0x1810L) != 0) {
                    if(viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBooleanUnboxViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapSelectedViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapUnselected = viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBoolean ? AppCompatResources.getDrawable(mboundView11.getContext(), cn.sylato.settings.R.drawable.bg_map_selected) : AppCompatResources.getDrawable(mboundView11.getContext(), cn.sylato.settings.R.drawable.bg_map_unselected);
            }
            // Visibility values are stored as ObservableField<Integer> and passed straight to
            // setVisibility.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarEditVisibility
                        viewModelAvatarEditVisibility = viewModel.avatarEditVisibility;
                    }
                    updateRegistration(5, viewModelAvatarEditVisibility);


                    // If the field is null the value stays 0, and a null Integer also unboxes to
                    // 0; either way the edit icon ends up VISIBLE.
                    if (viewModelAvatarEditVisibility != null) {
                        // read viewModel.avatarEditVisibility.get()
                        viewModelAvatarEditVisibilityGet = ViewDataBinding.safeUnbox(viewModelAvatarEditVisibility.get());
                    }
            }
            // Nickname text, bit 0x40, feeds view 4.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.petNickName
                        viewModelPetNickName = viewModel.petNickName;
                    }
                    updateRegistration(6, viewModelPetNickName);


                    if (viewModelPetNickName != null) {
                        // read viewModel.petNickName.get()
                        viewModelPetNickNameGet1 = viewModelPetNickName.get();
                    }
            }
            // Local id 8 is used here because id 7 belongs to the included title binding.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameEditVisibility
                        viewModelNameEditVisibility = viewModel.nameEditVisibility;
                    }
                    updateRegistration(8, viewModelNameEditVisibility);


                    if (viewModelNameEditVisibility != null) {
                        // read viewModel.nameEditVisibility.get()
                        viewModelNameEditVisibilityBoxingBoolean = ViewDataBinding.safeUnbox(viewModelNameEditVisibility.get());
                    }
            }
            // Night option visibility, bit 0x200, applied to the whole row in view 10.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapNightVisibility
                        viewModelMapNightVisibility = viewModel.mapNightVisibility;
                    }
                    updateRegistration(9, viewModelMapNightVisibility);


                    if (viewModelMapNightVisibility != null) {
                        // read viewModel.mapNightVisibility.get()
                        viewModelMapNightVisibilityBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapNightVisibility.get());
                    }
            }
            // Topo option visibility, bit 0x400, applied to the whole row in view 12.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTerranVisibility
                        viewModelMapTerranVisibility = viewModel.mapTerranVisibility;
                    }
                    updateRegistration(10, viewModelMapTerranVisibility);


                    if (viewModelMapTerranVisibility != null) {
                        // read viewModel.mapTerranVisibility.get()
                        viewModelMapTerranVisibilityBoxingBoolean = ViewDataBinding.safeUnbox(viewModelMapTerranVisibility.get());
                    }
            }
        }
        // Each clickable row gets its command; the false argument is passed through to
        // ViewAdapter.onClickCommand unchanged for all seven rows.
        if ((dirtyFlags & 0x1800L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, viewModelAvatarOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView10, viewModelMapNightOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelMapTopoOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView14, viewModelFindPetOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelNickNameOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelMapStandardOnItemClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelMapSatelliteOnItemClickCommand, false);
        }
        // Views are written only under the same masks used for the reads, so a value left at its
        // default is never applied by a block whose bits were clear.
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.mboundView10.setVisibility(viewModelMapNightVisibilityBoxingBoolean);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView11, viewModelMapTypeNightGetViewModelMapTypeNightBooleanBoxingBooleanUnboxViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapSelectedViewModelMapTypeNightGetDrawableMboundView11AndroidDrawableBgMapUnselected);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.mboundView12.setVisibility(viewModelMapTerranVisibilityBoxingBoolean);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView13, viewModelMapTypeTerranGetViewModelMapTypeTerranBooleanBoxingBooleanUnboxViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapSelectedViewModelMapTypeTerranGetDrawableMboundView13AndroidDrawableBgMapUnselected);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView15, viewModelFindPetGet);
        }
        // 0x1000 appears only from invalidateAll, so the text watchers that drive the inverse
        // listeners are attached on the first pass and again on a later full invalidation, not on
        // each field change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Only the after-change callback path is wired, through the inverse listener; the
            // before and on-change hooks are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView15androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        // Avatar edit icon visibility, from bit 0x20.
        if ((dirtyFlags & 0x1820L) != 0) {

            this.mboundView2.setVisibility(viewModelAvatarEditVisibilityGet);
        }
        // Writes the nickname; this also happens after the user's own edit comes back through the
        // inverse listener.
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelPetNickNameGet1);
        }
        // Name edit icon visibility, from bit 0x100.
        if ((dirtyFlags & 0x1900L) != 0) {

            this.mboundView5.setVisibility(viewModelNameEditVisibilityBoxingBoolean);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, viewModelMapTypeNormalGetViewModelMapTypeNormalBooleanBoxingBooleanUnboxViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapSelectedViewModelMapTypeNormalGetDrawableMboundView7AndroidDrawableBgMapUnselected);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, viewModelMapTypeSateGetViewModelMapTypeSateBooleanBoxingBooleanUnboxViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapSelectedViewModelMapTypeSateGetDrawableMboundView9AndroidDrawableBgMapUnselected);
        }
        // Runs the included title binding's pending work after this binding's own views are set.
        executeBindingsOn(detailTitle);
    }
}
