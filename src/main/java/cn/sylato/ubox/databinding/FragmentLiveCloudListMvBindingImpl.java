/*
 * Binds the cloud-list fragment layout to a LiveCloudListViewModel, and the only value it pushes
 * into the views is the view model's loadingVisibility, applied to the progress bar. The public
 * constructor collects the view tree into a 51-slot array using the id table below. It then hands
 * the typed views to the superclass and calls invalidateAll so the first binding pass applies
 * everything. After that, setViewModel and change callbacks from the observable set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits under the instance lock,
 * clears them, re-registers the observable and writes the visibility.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class FragmentLiveCloudListMvBindingImpl extends FragmentLiveCloudListMvBinding {

    /**
     * Left null, so mapBindings gets no include table and the nested bindings in slots 4, 5 and 6
     * are built by the explicit bind calls in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example R.id.top_title goes to
        // slot 4, which the constructor wraps in a PlayerCloudListTitleBinding, and the highest
        // slot, 50, is why mapBindings is asked for 51 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_title, 4);
        sViewsWithIds.put(R.id.player_layout_cloud_marketing, 6);
        sViewsWithIds.put(R.id.ai_search_main_rl, 7);
        sViewsWithIds.put(R.id.search_bg, 8);
        sViewsWithIds.put(R.id.search_edit, 9);
        sViewsWithIds.put(R.id.search_word_clear_ic, 10);
        sViewsWithIds.put(R.id.search_btn, 11);
        sViewsWithIds.put(R.id.event_date_rl, 12);
        sViewsWithIds.put(R.id.top_select_tv, 13);
        sViewsWithIds.put(R.id.top_delete_tv, 14);
        sViewsWithIds.put(R.id.last_day, 15);
        sViewsWithIds.put(R.id.event_date, 16);
        sViewsWithIds.put(R.id.next_day, 17);
        sViewsWithIds.put(R.id.iv_filter, 18);
        sViewsWithIds.put(R.id.ai_clean_ic, 19);
        sViewsWithIds.put(R.id.ai_search_ic, 20);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 21);
        sViewsWithIds.put(R.id.video_list, 22);
        sViewsWithIds.put(R.id.fold_horizontal_video_list, 23);
        sViewsWithIds.put(R.id.video_empty_ll, 24);
        sViewsWithIds.put(R.id.video_empty_img, 25);
        sViewsWithIds.put(R.id.video_tip_txt, 26);
        sViewsWithIds.put(R.id.tvEmptyContact, 27);
        sViewsWithIds.put(R.id.tvEmptyPay, 28);
        sViewsWithIds.put(R.id.fl_no_video_big, 29);
        sViewsWithIds.put(R.id.iv_no_video_big, 30);
        sViewsWithIds.put(R.id.tv_no_video_big, 31);
        sViewsWithIds.put(R.id.no_service_ll, 32);
        sViewsWithIds.put(R.id.service_img, 33);
        sViewsWithIds.put(R.id.open_service_tv, 34);
        sViewsWithIds.put(R.id.bottom_ll, 35);
        sViewsWithIds.put(R.id.cbSelectAllVideo, 36);
        sViewsWithIds.put(R.id.download_tv, 37);
        sViewsWithIds.put(R.id.delete_tv, 38);
        sViewsWithIds.put(R.id.event_cal_ll, 39);
        sViewsWithIds.put(R.id.date_select_rl, 40);
        sViewsWithIds.put(R.id.last_month, 41);
        sViewsWithIds.put(R.id.calendar_title, 42);
        sViewsWithIds.put(R.id.next_month, 43);
        sViewsWithIds.put(R.id.calendarView, 44);
        sViewsWithIds.put(R.id.ai_search_word_container, 45);
        sViewsWithIds.put(R.id.search_word_bg, 46);
        sViewsWithIds.put(R.id.search_history_container, 47);
        sViewsWithIds.put(R.id.search_history_delete, 48);
        sViewsWithIds.put(R.id.history_flexbox_layout, 49);
        sViewsWithIds.put(R.id.suggest_flexbox_layout, 50);
    }
    // views
    @Nullable
    private final cn.sylato.player.databinding.PlayerLayoutHorizontalCloudListStatusBinding mboundView2;

    /**
     * Collects the views under root into a 51-entry array and passes it to the private
     * constructor.
     */
    public FragmentLiveCloudListMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observable slots this binding listens to,
     * matching the single localFieldId 0 used in onFieldChange and executeBindings; slots 4 and 6
     * become nested bindings only when a view was found there, otherwise null.
     */
    private FragmentLiveCloudListMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[42]
            , (com.haibin.calendarview.CalendarView) bindings[44]
            , (android.widget.CheckBox) bindings[36]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[29]
            , (cn.sylato.player.view.FoldHorizontalListView) bindings[23]
            , (com.google.android.flexbox.FlexboxLayout) bindings[49]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[34]
            , bindings[6] != null ? cn.sylato.player.databinding.PlayerLayoutCloudMarketingBinding.bind((android.view.View) bindings[6]) : null
            , (android.view.View) bindings[8]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[33]
            , (com.google.android.flexbox.FlexboxLayout) bindings[50]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , bindings[4] != null ? cn.sylato.player.databinding.PlayerCloudListTitleBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ListView) bindings[22]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the view tags on the bound views, then setRootTag links this binding to the root
        // so it can be looked up from the view.
        this.MyprogressBar.setTag(null);
        this.deviceSetRoot.setTag(null);
        this.mboundView2 = bindings[5] != null ? cn.sylato.player.databinding.PlayerLayoutHorizontalCloudListStatusBinding.bind((android.view.View) bindings[5]) : null;
        this.eventListRl.setTag(null);
        this.topRl.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the progress bar's visibility
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the invalidate-all bit already implies every
                // other bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and observable callbacks use, so a bit
        // set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false to tell the caller the
        // variable does not belong to this layout, and a value of the wrong type throws
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveCloudListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveCloudListViewModel ViewModel) {
        // A null view model is allowed; executeBindings then sees no observable and the visibility
        // falls back to 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 forces loadingVisibility to be re-read from the new view model on the next
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot filled by updateRegistration(0, ...) in executeBindings;
        // other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLoadingVisibility, int fieldId) {
        // ObservableField reports a set with BR._all, so that id marks bit 0x1 dirty and returns
        // true to trigger a rebind; other ids change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelLoadingVisibilityGet = 0;
        cn.sylato.player.viewmodel.LiveCloudListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLoadingVisibility = null;

        // Taking the flags and zeroing them in one locked step means a change arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0x7 mask covers all three flags, so any of them causes a re-read; for example an
        // observable change alone gives 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelLoadingVisibility = viewModel.loadingVisibility;
                }
                // Moves listener slot 0 to the current observable, dropping the listener on the
                // old one; with null it simply unregisters.
                updateRegistration(0, viewModelLoadingVisibility);


                // read viewModel.loadingVisibility.get(), a missing value counts as 0
                viewModelLoadingVisibilityGet = ViewDataBinding.safeUnbox(viewModelLoadingVisibility != null ? viewModelLoadingVisibility.get() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The integer goes straight to setVisibility, so a null view model or empty field
            // yields 0, which is View.VISIBLE and leaves the progress bar shown.
            this.MyprogressBar.setVisibility(viewModelLoadingVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
