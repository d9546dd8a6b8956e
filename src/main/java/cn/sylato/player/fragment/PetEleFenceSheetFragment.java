/*
 * Shows and edits a pet's electronic fence in a bottom sheet that can collapse or expand: fence
 * on/off, app notification, device alarm, fence radius and photo-location state. Starting values
 * come from the hosting PetEleFenceActivity's shared view model, or from a device looked up by
 * uid, and are written into the controls while restoringControls is true. Listeners report user
 * changes back to that activity only after onViewStateRestored clears the flag, and show a
 * reconnect dialog when the device is not connected. The sheet height switches between
 * collapsedHeight and a measured expandedHeight, with or without a ValueAnimator. When the view is
 * rebuilt, captureSheetState takes a snapshot that is restored into the new controls and copied
 * back to the shared view model.
 */
package cn.sylato.player.fragment;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetEleFenceActivity;
import cn.sylato.player.databinding.FragmentFanceBottomSheetBinding;
import cn.sylato.player.viewmodel.PetEleFenceViewModel;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class PetEleFenceSheetFragment extends BaseCommFragment<FragmentFanceBottomSheetBinding, PetFenceSheetFragmentViewModel> {

    private final String TAG = "EleFenceDialogFragment";
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";
    /**
     * Bound to the view in onViewCreated; on a configuration change it is refreshed with
     * remeasureContentHeight as its callback.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    
    // UI组件
    private LinearLayout mainContentLayout;

    private LinearLayout rootLayout;
    private LinearLayout expandedContent;
    private RelativeLayout drapHandlerView; // 顶部拖拽区域layout
    private TextView tvTimeValueText; // 电子围栏半径
    private IndicatorSeekBar seekBarSettingR; // 电子围栏半径

    private RelativeLayout photoPositionOpen, picNumberButton; // 图片定位的开关和图片数量展示区域
    private ImageView locationHereButton; // 立即定位
    private TextView tvPicOffTip; // 图片定位状态提示
    private CheckBox fenceCheckBox, notiCheckBox, soundCheckBox; // 电子围栏开、应用通知开、设备报警开 的checkox
    /**
     * Written in onDestroyView and onSaveInstanceState. initView reads its "expanded" key to pick
     * the start height, and onViewStateRestored applies the rest and then clears it.
     */
    private Bundle savedSheetState; // 资源变化前底部弹窗状态，用于语言/横竖屏重挂载后恢复
    /**
     * Starts true and is set to true again in every onViewCreated and onViewStateRestored. The
     * finally block of onViewStateRestored clears it, and setAntiLostCheck raises it only for a
     * short time.
     */
    private boolean restoringControls = true; // true 表示当前正在代码恢复控件，不能上报业务状态
    private boolean updatingNotificationCheckBox; // true 表示正在刷新通知开关，避免代码 setChecked 误触发 activity 回调
    private String title;
    
    // 状态管理
    private int contentMeasuredHeight = 0; // 实际内容高度
    /**
     * Pixel placeholders; onCreate replaces both with dimension resources, and
     * measureContentHeight later sets expandedHeight to the measured content height plus a fixed
     * resource.
     */
    private int collapsedHeight = 180; // 折叠时的高度
    private int expandedHeight = 600; // 展开时的目标高度
    /**
     * Until this is true, setExpandedStateImmediately does nothing because expandedHeight is still
     * only an estimate.
     */
    private boolean isContentMeasured = false;
    private boolean isExpanded = false;
    /**
     * Kept so a new animation, a configuration change or onDestroyView can cancel the one still
     * running.
     */
    private ValueAnimator heightAnimator;

    private boolean isLowPower;
    // 是否可展开
    private boolean isCanExpand = true;

    private PetEleFenceViewModel sharedViewModel;
    public Device currDevice;
    public String selectUidStr = "";
    /**
     * 1 means the fence checkbox starts checked. The value comes from the arguments in onCreate
     * and is then overwritten by eleFenceState from the shared view model.
     */
    public int antiLostFlag = 1;
    public int petMode = 1;
    /**
     * Last clamped radius, 30 to 150; the label shows it followed by "m".
     */
    private int settingRioSize = 30;
    /**
     * When this is 1 the tip shows picHz in seconds; any other value shows the "off" text.
     */
    public int picOffMode = 0;
    public int picHz = 60;

    /**
     * Runs on the main thread; onDestroyView removes every pending post so none touches a
     * destroyed view.
     */
    private Handler mFragmentHandler = new Handler(Looper.getMainLooper());

    /**
     * 捕获当前底部弹窗的轻量 UI 状态。
     */
    private Bundle captureSheetState() {
        // Reads the live controls, so it needs the views from initView. The keys are read back in
        // onViewStateRestored, and "expanded" is read in initView.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fence", fenceCheckBox.isChecked());
        bundle.putBoolean("notification", notiCheckBox.isChecked());
        bundle.putBoolean("sound", soundCheckBox.isChecked());
        bundle.putInt("radius", seekBarSettingR.getProgress());
        bundle.putInt("photo_mode", picOffMode);
        bundle.putInt("photo_interval", picHz);
        bundle.putBoolean("expanded", isExpanded);
        bundle.putBoolean("can_expand", isCanExpand);
        return bundle;
    }

    /**
     * 限制电子围栏半径在 30 到 150 之间。
     */
    private int getRioSize(int rioSize) {
        // For example 10 becomes 30, 200 becomes 150 and 80 stays 80.
        return Math.max(30, Math.min(150, rioSize));
    }


    private void initBottomSheet() {
    }

    private void initSeekBarSetRio() {
        if (getActivity() == null || seekBarSettingR == null || tvTimeValueText == null) {
            return;
        }
        seekBarSettingR.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The clamp and the label update run before the guard, so the text follows the bar
                // during a restore too.
                settingRioSize = getRioSize(seekParams.progress);
                tvTimeValueText.setText(settingRioSize + "m");
                // 代码恢复时 seekParams.fromUser 为 false，不能触发底层设置
                if (restoringControls || !seekParams.fromUser) {
                    return;
                }
                // An online device has the circle follow each step; an offline device gets the
                // reconnect dialog once, when the drag ends. The seek bar still keeps the position
                // the user dragged to.
                if (currDevice != null && currDevice.isConnectSuccess()) {
                    if (getActivity() != null) {
                        ((PetEleFenceActivity) getActivity()).setEleRio(settingRioSize);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // An offline drag shows the dialog once, when the finger lifts, not on every step;
                // the bar is not reset.
                if (!restoringControls && (currDevice == null || !currDevice.isConnectSuccess())) {
                    showClientSessionCloseDialog();
                }
            }
        });
        // Shows the current radius before any drag has fired the listener.
        tvTimeValueText.setText(settingRioSize + "m");
    }

    private void initView(View view) {
        drapHandlerView = view.findViewById(R.id.rl_drag_handle_view);
        expandedContent = view.findViewById(R.id.rl_all_notice_view);
        mainContentLayout = view.findViewById(R.id.ll_sheet_main_view);
        rootLayout = view.findViewById(R.id.root_layout);
        seekBarSettingR = view.findViewById(R.id.seekBarSettingR);//设置围栏半径
        fenceCheckBox = view.findViewById(R.id.cb_ele_fence_open);
        notiCheckBox = view.findViewById(R.id.checkbox_app_notification);
        soundCheckBox = view.findViewById(R.id.checkbox_device_alarm);
        picNumberButton = view.findViewById(R.id.rl_pic_btn_view);
        locationHereButton = view.findViewById(R.id.iv_location_here);
        tvTimeValueText = view.findViewById(R.id.tvTimeValue);
        photoPositionOpen = view.findViewById(R.id.rl_photo_position);
        tvPicOffTip = view.findViewById(R.id.tv_photo_position_tip);

        // For example, when the arguments lack the key, antiLostFlag defaults to 0 and the box
        // starts unchecked.
        fenceCheckBox.setChecked(antiLostFlag==1);
        if (sharedViewModel!=null){
            // Goes through setNotificationCheckBox so updatingNotificationCheckBox guards the
            // change; any mode above zero counts as on.
            setNotificationCheckBox(sharedViewModel.notificationMode > 0);
        }
        soundCheckBox.setChecked(sharedViewModel!=null && sharedViewModel.alarmMode > 0);
        if (sharedViewModel!=null) {
            // The cast truncates before the clamp, so 45.9 becomes 45 and 12.0 becomes 30.
            settingRioSize = getRioSize((int) sharedViewModel.editRadius);
            setPicOffState(sharedViewModel.picLocationState, sharedViewModel.picHz);
            // Set before initSeekBarSetRio installs the listener, so this change reports nothing.
            seekBarSettingR.setProgress(settingRioSize);
        }
        refreshFenceControls();

        // 设置点击事件
        setupClickListeners();

        // 测量内容实际高度
        PetEleFenceSheetFragment self = this;
        // Posted so measuring starts only after the view is attached and has a width.
        view.post(self::measureContentHeight);

        // A new sheet opens expanded without animation; it starts collapsed only when a saved
        // snapshot has "expanded" set to false.
        if (savedSheetState == null || savedSheetState.getBoolean("expanded", true)) {
            expandFragment(false);
        } else {
            setCollapsedState();
        }
        initSeekBarSetRio();
    }

    /**
     * 精准测量内容高度
     */
    private void measureContentHeight() {
        // 使用ViewTreeObserver获取实际高度
        mainContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器
                mainContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 临时显示内容以获取测量高度
                int originalVisibility = expandedContent.getVisibility();
                // When the sheet is collapsed, the expandable part is GONE and would add no
                // height, so it is shown only for the measurement.
                expandedContent.setVisibility(View.VISIBLE);
                // 测量内容高度
                mainContentLayout.measure(View.MeasureSpec.makeMeasureSpec(
                        mainContentLayout.getWidth(),
                        View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                ));
                contentMeasuredHeight = mainContentLayout.getMeasuredHeight();
                // 恢复原始可见性
                expandedContent.setVisibility(originalVisibility);
                // 标记测量完成
                isContentMeasured = true;
                // 计算实际展开高度（加上padding和边距）
                expandedHeight = contentMeasuredHeight +   getResources().getDimensionPixelSize(R.dimen.dp_108);
                // 如果当前是展开状态，立即应用新高度
                if(isExpanded){
                    setExpandedStateImmediately();
                }else{
                    setCollapsedState();
                }
            }
        });
        // Forces a layout pass so the listener added above is sure to fire.
        rootLayout.requestLayout();
    }


    /**
     * The argument keys written here are the ones onCreate reads; note that the parameter order
     * differs from the key order.
     */
    public static PetEleFenceSheetFragment newInstance( String uid,int sitWalkMode, int antiLostFlag) {
        PetEleFenceSheetFragment fragment = new PetEleFenceSheetFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("anti_lost_mode", antiLostFlag);
        args.putInt("sit_walk_mode", sitWalkMode);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshFenceControls() {
        // The fence checkbox decides whether the slider and both alert checkboxes can be used.
        boolean enabled = fenceCheckBox.isChecked();
        binding.seekBarSettingR.setEnabled(enabled);
        // Alpha stays at full; only the gray thumb drawable marks the slider as disabled.
        binding.seekBarSettingR.setAlpha(1f);
        binding.seekBarSettingR.setThumbDrawable(ContextCompat.getDrawable(requireContext(), enabled
                ? R.drawable.slider_thumb_white
                : R.drawable.ic_pet_seekbar_piont_gray));
        notiCheckBox.setEnabled(enabled);
        soundCheckBox.setEnabled(enabled);
    }

    private void setCollapsedState() {
        // Sets the collapsed height at once with no animation and hides the expandable part.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = collapsedHeight;
        rootLayout.setLayoutParams(layoutParams);
        expandedContent.setVisibility(View.GONE);
        isExpanded = false;
    }

    private void setExpandedStateImmediately() {
        if(!isContentMeasured){
            return;
        }
        // 直接设置最终高度，不添加任何动画监听器
        PetEleFenceSheetFragment self=this;
        // Posted so it runs after the current layout callback. It checks isExpanded and getView
        // again because the sheet may have collapsed or lost its view in between.
        mFragmentHandler.post(() -> {
            if (self.isExpanded && self.getView() != null) {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                layoutParams.height = expandedHeight;
                rootLayout.setLayoutParams(layoutParams);
                // An exact measure gives the root the new height before the next layout pass.
                rootLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(rootLayout.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(expandedHeight, View.MeasureSpec.EXACTLY)
                );
                rootLayout.requestLayout();
                LogUtils.dTag(TAG, "setExpandedStateImmediately, current height: " + rootLayout.getHeight());
                // 直接设置可见性
                expandedContent.setVisibility(View.VISIBLE);
                // 标记状态
                self.isExpanded = true;
            }
        });
    }

    private void setupClickListeners() {
        PetEleFenceSheetFragment self=this;
       //定位图片数量
        picNumberButton.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "onClick 定位图片数量");
            //屏蔽快速点击操作
            if( UbiaUtil.isDoubleClick() ) return;

            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self. getActivity()).gotoPhontoPage();
            }
        });

        //图片定位
        photoPositionOpen.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "onClick 图片定位");
            //屏蔽快速点击操作
            if( UbiaUtil.isDoubleClick() ) return;
            //先判断设备是否在线，不在线就不让点击
            if(currDevice == null || !currDevice.isConnectSuccess()){
                self.showClientSessionCloseDialog();
                return;
            }
            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self. getActivity()).showPictureSelletionDialog();
            }
        });

        //立即定位
        locationHereButton.setOnClickListener(v -> {
            //屏蔽快速点击操作
            if( UbiaUtil.isDoubleClick() ) return;

            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self. getActivity()).locationHere();
            }
        });
        // refreshFenceControls runs before the connection check, so the dependent controls follow
        // the checkbox even offline; the box itself stays toggled.
        fenceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (restoringControls) {
                return;
            }
            refreshFenceControls();
            if(currDevice == null || !currDevice.isConnectSuccess()){
                self.showClientSessionCloseDialog();
                return;
            }
            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self.getActivity()).setEleFanceOpenOrClose(isChecked);
            }
        });
        //报警开关的监听
        soundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (restoringControls) {
                return;
            }
            if(currDevice == null || !currDevice.isConnectSuccess()){
                self.showClientSessionCloseDialog();
                return;
            }
            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self.getActivity()).setAlarmOpenOrClose(isChecked);
            }
        } );
        //通知开关的监听
        notiCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Also skips changes made by setNotificationCheckBox, so a value pushed from code is
            // not sent back to the activity.
            if (restoringControls || updatingNotificationCheckBox) {
                return;
            }
            if(currDevice == null || !currDevice.isConnectSuccess()){
                self.showClientSessionCloseDialog();
                return;
            }
            if (self.getActivity() != null) {
                ((PetEleFenceActivity)self.getActivity()).setNotificationOpenOrClose(isChecked);
            }
        } );
        // 点击顶部拖拽区域切换状态
        drapHandlerView.setOnClickListener(v -> {
            //屏蔽快速点击操作
            if( UbiaUtil.isDoubleClick() ) return;
           // A tap collapses an expanded sheet. It expands a collapsed one only while isCanExpand
           // is true, which showIsLowPowerUI clears.
           if( isExpanded()){
               LogUtils.dTag(TAG, "onClick drapHandlerView collapse");
               self.collapseFragment();
           }else {
               LogUtils.dTag(TAG, "onClick drapHandlerView expand,isCanExpand="+this.isCanExpand);
               if( isCanExpand ){
                    self.expandFragment(true );
                }
            }

        });
    }


    private void startHeightAnimation(int fromHeight, int toHeight) {
        // Cancelled first so two animators never write the height at the same time.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Each frame writes the animated value straight into the root's layout height.
        heightAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = value;
            rootLayout.setLayoutParams(layoutParams);
        });
        heightAnimator.start();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * 折叠
     */
    public void collapseFragment() {
        if (!isExpanded) return;

        isExpanded = false;
        // Always starts from expandedHeight, not from the current height, so collapsing in
        // mid-expand jumps first.
        startHeightAnimation(expandedHeight, collapsedHeight);
        // The content is hidden at once while the height shrinks.
        expandedContent.setVisibility(View.GONE);
        LogUtils.dTag(TAG, "collapseFragment collapsedHeight="+collapsedHeight);
    }

    // 展开，animation 为 true 时使用高度动画
    public void expandFragment(boolean animation) {
        if (isExpanded) return;
        isExpanded = true;
        // 立刻设置内容可见性
        expandedContent.setVisibility(View.VISIBLE);
        // The non-animated path is used by initView when the view is first built or rebuilt.
        if (!animation) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = expandedHeight;
            rootLayout.setLayoutParams(layoutParams);
        } else {
            startHeightAnimation(collapsedHeight, expandedHeight);
        }
        LogUtils.dTag(TAG, "expandFragment expandedHeight="+expandedHeight+",animaltion="+animation);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  R.layout.fragment_fance_bottom_sheet;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectUidStr = getArguments().getString("uid");
            // Missing keys give antiLostFlag 0 and petMode -1.
            antiLostFlag = getArguments().getInt("anti_lost_mode",0);
            petMode = getArguments().getInt("sit_walk_mode",-1);
        }
        //初始化 折叠状态的最小高度（底部状态）
        collapsedHeight =getResources().getDimensionPixelSize(R.dimen.dp_188);
        expandedHeight = getResources().getDimensionPixelSize(R.dimen.dp_700);//初始化展开状态时,预估展开高度，后续根据内容实际高度更新
        isCanExpand = true;

        LogUtils.dTag(TAG,"onCreate"     + " getActivity() ==null?" + (getActivity() ==null)
                +",selectUidStr="+selectUidStr
                +",antiLostFlag="+antiLostFlag
        );
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 先取消旧动画
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        LogUtils.dTag(TAG, "onConfigurationChanged()");
        // Read again because the dimension can differ in the new configuration; expandedHeight is
        // recomputed through the remeasure callback.
        collapsedHeight =getResources().getDimensionPixelSize(R.dimen.dp_188);
        // 刷新地图窗口，并重新测量内容高度
        mapWindowContinuity.refresh(getView(), this::remeasureContentHeight);
        if (getView() != null) {
            refreshFenceControls();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 只保存底部弹窗的展示状态
        if (getView() != null) {
            savedSheetState = captureSheetState();
        }
        outState.putBundle("fence_sheet_state", savedSheetState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart");
        initBottomSheet();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapWindowContinuity.bind(view);
        // Raised before initView so the checkbox and progress writes there report nothing to the
        // activity.
        restoringControls = true;
        if (savedInstanceState != null) {
            savedSheetState = savedInstanceState.getBundle("fence_sheet_state");
        }
        // The cast requires the host to be a PetEleFenceActivity.
        sharedViewModel = ((PetEleFenceActivity) requireActivity()).getViewModel();
        if (sharedViewModel != null) {
            currDevice = sharedViewModel.currDevice;
            antiLostFlag = sharedViewModel.eleFenceState;
            petMode = sharedViewModel.petMode;
        } else {
            // Without a shared view model, the device is looked up by uid in the manager first and
            // then in the local database.
            currDevice = DeviceManagerment.getDevice(selectUidStr);
            if (currDevice == null) {
                DeviceDB deviceDB = new DeviceDB(requireContext());
                currDevice = deviceDB.getLocalDevice(selectUidStr);
            }
        }
        LogUtils.dTag(TAG, "onViewCreated");
        initView(view);
    }

    /**
     * 页面重建后恢复暂存的展示状态。
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        restoringControls = true;
        try {
            super.onViewStateRestored(savedInstanceState);
            // Snapshot values override the ones initView took from the shared view model, and are
            // then copied back into it.
            if (savedSheetState != null) {
                fenceCheckBox.setChecked(savedSheetState.getBoolean("fence"));
                notiCheckBox.setChecked(savedSheetState.getBoolean("notification"));
                soundCheckBox.setChecked(savedSheetState.getBoolean("sound"));
                settingRioSize = getRioSize(savedSheetState.getInt("radius", 30));
                seekBarSettingR.setProgress(settingRioSize);
                tvTimeValueText.setText(settingRioSize + "m");
                setPicOffState(savedSheetState.getInt("photo_mode"), savedSheetState.getInt("photo_interval", 60));
                isCanExpand = savedSheetState.getBoolean("can_expand", true);
                if (sharedViewModel != null) {
                    sharedViewModel.editRadius = settingRioSize;
                    sharedViewModel.picLocationState = picOffMode;
                    sharedViewModel.picHz = picHz;
                    sharedViewModel.eleFenceState = fenceCheckBox.isChecked() ? 1 : 0;
                    sharedViewModel.alarmMode = soundCheckBox.isChecked() ? 1 : 0;
                    // Notification is stored as 3 when on and 0 when off; initView treats any
                    // value above zero as on.
                    sharedViewModel.notificationMode = notiCheckBox.isChecked() ? 3 : 0;
                }
                // Cleared so a later restore does not apply a stale snapshot again.
                savedSheetState = null;
            }
            refreshFenceControls();
        } finally {
            // Runs even if the restore throws, so the listeners start reporting user changes from
            // here on.
            restoringControls = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 保存可见控件快照，供 onViewStateRestored 在新 View 树中恢复
        savedSheetState = captureSheetState();
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // Drops pending posts from setExpandedStateImmediately and setAntiRio.
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void setIsLowPower() {
        isLowPower = true;
    }

    /**
     * Collapses first and then blocks expansion; isCanExpand is saved in the snapshot and restored
     * with it.
     */
    public  void  showIsLowPowerUI( ){
        collapseFragment();
        isCanExpand = false;
    }

    public void setAntiLostCheck( boolean org) {
        if (fenceCheckBox == null) {
            return;
        }
        // The previous value is put back rather than false, so a call during a restore does not
        // end the restore early.
        boolean previous = restoringControls;
        restoringControls = true;
        try {
            fenceCheckBox.setChecked(org);
            refreshFenceControls();
        } finally {
            restoringControls = previous;
        }
    }

    public void setAntiRio(double rio) {
        if (getActivity() == null || seekBarSettingR == null) {
            return;
        }
        PetEleFenceSheetFragment self=this;
        // Posted to the main thread. setProgress from code is not fromUser, so the seek listener
        // does not call setEleRio back.
        mFragmentHandler.post(() -> {
        settingRioSize =  self.getRioSize( (int) rio);
        seekBarSettingR.setProgress(settingRioSize);
        tvTimeValueText.setText(settingRioSize+"m");
        });
    }

    public void setNotificationCheckBox( boolean org) {
        // Only a real change is applied, and the flag keeps the notification listener quiet during
        // it.
        if (notiCheckBox != null && notiCheckBox.isChecked() != org) {
            updatingNotificationCheckBox = true;
            try {
                notiCheckBox.setChecked(org);
            } finally {
                updatingNotificationCheckBox = false;
            }
        }
    }


    public void setPicOffState(int state, int timeNum){
        // The fields change even when the tip view is null, so a value set before the view exists
        // still reaches captureSheetState.
        picOffMode = state;
        picHz = timeNum;
        if(tvPicOffTip != null){
            String stateStr = getString(R.string.setting_off);
           // For example state 1 with timeNum 60 shows "60s".
           if (state == 1) {
               stateStr = timeNum+"s";
           }
           tvPicOffTip.setText(stateStr);
        }
    }

    public void refalshPicNumber() {
        // Only runs while the view and binding exist; the count comes from the shared view model.
        if (getView() == null || binding == null) {
            return;
        }
        TextView picNumTv =  binding.tvElePicNum;
        if (picNumTv != null&&sharedViewModel!=null){
            picNumTv.setText(sharedViewModel.picLocationNumber+"");
            LogUtils.dTag(TAG, "refalshPicNumber picLocationNumber:"+sharedViewModel.picLocationNumber);
        }
    }

    public void remeasureContentHeight() {
        // Resetting the flag makes setExpandedStateImmediately wait for the new measurement.
        isContentMeasured = false;
        measureContentHeight();
    }

    public void showClientSessionCloseDialog(  ) {
        // 设备未连接时提示，点击重试重新连接
        DialogUtil.getInstance().showCommTipDialog(getContext(),
                null,getString(R.string.add_failed_to_connect_to_device)
                , getString(R.string.comm_cancel), getString(R.string.comm_retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.dTag(TAG, "showClientSessionCloseDialog() click ");
                        // Retry restarts the connection of the current device; cancel has no
                        // handler.
                        if(currDevice!=null){
                            currDevice.startClient(true,true);
                        }
                    }
                });
    }
}
