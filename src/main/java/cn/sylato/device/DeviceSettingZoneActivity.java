/*
 * Lets the user edit a grid of cells drawn on RectView overlays above live video from one, two or
 * three camera channels, then sends rectView1's bytes to the device through
 * advancedSettings.setMoveDetRect. initData finds the device from the intent's uid, and
 * setupMonitor binds the monitors and a layout listener that sizes windows and the guide overlay
 * to the root area. Grid data arrives as an IoCtrlEvent on RxBus and goes through
 * IOCtrlResultCallback to initRect, which fills the RectViews and records lastData as the baseline
 * that the back and save paths compare against. For three cameras, windows can be dragged and
 * double-tapped to swap which one fills the screen, and a window counts as full-screen when its
 * layout width is more than half the app screen width.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionClose;
import cn.sylato.mv.data.busevent.PlayerEventSettingsFinishActivity;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingZoneBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.ViewUtils;
import cn.sylato.widget.RectView;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sylato.IOTC.Packet;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceSettingZoneActivity extends BaseCommActivity<ActivitySettingZoneBinding, DeviceSettingZoneViewModel>
        implements View.OnClickListener {
    /**
     * The instance hash is appended so log lines from two live instances of this activity can be
     * told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Holds the dialog from showDisconnectDialog.
     */
    private Dialog showComfirmDialog;
    protected Device device;
    protected DeviceInfo deviceInfo = null;
    /**
     * Baseline grid bytes, set when a grid arrives in initRect and again when the user saves;
     * isNeedSave compares rectView1's current data with it, and while it is null no save prompt is
     * shown.
     */
    private byte[] lastData;
    /**
     * Offsets from a window's top-left corner to the finger's raw coordinates, captured at
     * ACTION_DOWN; pair 1 is drag index 0 (dragWindow1), pair 2 is index 1 (dragWindow3), pair 3
     * is index 2 (dragWindow4).
     */
    private float dX1;
    private float dY1;
    private float dX2;
    private float dY2;
    private float dX3;
    private float dY3;
    /**
     * These are the top and bottom insets of the drag bounds in getDragBounds.
     */
    private int statusBarHeight, navigationBarHeight;
    /**
     * Current step of the first-run guide, 0 to 7; the guide overlay's click handler reads it and
     * moves it forward.
     */
    private int guideStep = 0;
    /**
     * The same list instance is handed to every RectView through addDataList in initRect.
     */
    private List<List<RectView.RectInfo>> rectInfoList = new ArrayList<>();
    protected String uid;
    protected String mDevUID;
    private Dialog mDeviceOfflineDialog;
    private LivePlayerManager livePlayerManager;
    /**
     * Starts at -1 so the first real measurement always differs and gets applied by
     * refreshMainMonitorLayout.
     */
    private int lastMonitorAreaWidth = -1;
    private int lastMonitorAreaHeight = -1;
    /**
     * Kept in a field so the same listener object can be removed in setupMonitor and onDestroy;
     * evaluating a new method reference would produce a different object that removal would not
     * match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener monitorLayoutListener = this::refreshMainMonitorLayout;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_zone;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Pixels the finger must travel from its down point on either axis before a window starts to
     * move.
     */
    private static final int MIN_DISTANCE = 50;
    private static final int OVERLAP_SPACING=20;

    private int frequencyViewMode = 0;

    /**
     * Orientation is re-evaluated on each configuration change, because a pad layout and a phone
     * layout request different orientations.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyScreenOrientation(newConfig);
    }

    /**
     * Steps run in order: register with the app manager, let the base class build the binding and
     * view model, fix orientation, then set up views. initView reads device.deviceInfo, so
     * initData must already have assigned device. The player manager has to exist before it is
     * given to the view model, and the guide comes last so it can act on the buttons initView set
     * up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        applyScreenOrientation(getResources().getConfiguration());
        LogUtils.dTag(TAG, "onCreate()");
        initView();
        initPlayerManager();
        viewModel.setLivePlayerManager(livePlayerManager);
        showGuide();

    }

    /**
     * Reads the "uid" and "camtype" extras; camtype defaults to 0. The device is looked up by uid
     * and dereferenced right away, so the uid must match a known device.
     */
    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("uid");
        viewModel.incarCameraIndex = getIntent().getIntExtra("camtype", 0);
        device = DeviceManagerment.getDevice(viewModel.uid);
        LogUtils.dTag(TAG, "initData():incarCameraIndex=" + viewModel.incarCameraIndex);
        deviceInfo = device.deviceInfo;
        viewModel.device = device;
        viewModel.advancedSettings = device.advancedSettings;
        // setupMonitor relies on device and deviceInfo having been assigned just above.
        setupMonitor();
    }

    /**
     * Shows the disconnect dialog whenever the view model fires its disconnect event; the event's
     * payload is not used.
     */
    @Override
    public void initViewObservable() {
        viewModel.uc.showDisconnectDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onDisconnectRequest((Void) o);
            }

            private void onDisconnectRequest(Void data) {
                showDisconnectDialog();
            }
        });
    }

    /**
     * Hides the status bar, picks the guide text for the app variant, and wires the tool buttons
     * to onClick. Every tool button starts at alpha 0.5; the guide's skip button and its final
     * step raise them back to 1.
     */
    public void initView() {
        BarUtils.setStatusBarVisibility(this, false);
        if (UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus())
            binding.liveGuideTv.setText(R.string.setting_guide_main_set_grid_all_select_edit_tips_ucon);
        else
            binding.liveGuideTv.setText(R.string.setting_guide_main_set_grid_all_select_edit_tips);
        binding.removeBtn.setOnClickListener(this);
        binding.fillBtn.setOnClickListener(this);
        binding.clearBtn.setOnClickListener(this);
        binding.yesBtn.setOnClickListener(this);
        binding.ptzBtn.setOnClickListener(this);
        binding.switchBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
        binding.removeBtn.setAlpha(0.5f);
        binding.fillBtn.setAlpha(0.5f);
        binding.clearBtn.setAlpha(0.5f);
        binding.yesBtn.setAlpha(0.5f);
        binding.ptzBtn.setAlpha(0.5f);
        binding.switchBtn.setAlpha(0.5f);
        // A device whose ptz is 0 never shows the PTZ button.
        if (device.deviceInfo.ptz == 0) {
            binding.ptzBtn.setVisibility(View.GONE);
        }
        // All four drag windows are hidden first, then the branch below shows only the ones for
        // this camera layout: 1, 3 and 4 for three cameras (draggable), 1 and 2 for two cameras,
        // and 1 otherwise.
        binding.dragWindow1.setVisibility(View.GONE);
        binding.dragWindow2.setVisibility(View.GONE);
        binding.dragWindow3.setVisibility(View.GONE);
        binding.dragWindow4.setVisibility(View.GONE);

        if (DeviceUtil.is3CameraSensor(deviceInfo)) {
            binding.hideLl.setVisibility(View.VISIBLE);
            binding.dragWindow1.setVisibility(View.VISIBLE);
            binding.dragWindow3.setVisibility(View.VISIBLE);
            binding.dragWindow4.setVisibility(View.VISIBLE);
            binding.hideBtn.setOnClickListener(this);

            // 添加拖动功能
            initDragComponents();
        } else if (DeviceUtil.is2Camera(deviceInfo)) {
            binding.dragWindow1.setVisibility(View.VISIBLE);
            binding.dragWindow2.setVisibility(View.VISIBLE);
            applyCameraSelection();
        } else {
            binding.dragWindow1.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Picks which of the two camera windows is in front. For camType 1, dragWindow1 goes to the
     * bottom of the z-order so dragWindow2 draws over it, and the PTZ controls are hidden.
     * Otherwise dragWindow2 goes to the bottom, and the PTZ button comes back only when ptz is 1.
     */
    private void applyCameraSelection() {
        if (viewModel.camType == 1) {
            ViewUtils.moveToViewTreeZOrderBottom(binding.dragWindow1);
            binding.directionView.setVisibility(View.GONE);
            binding.ptzBtn.setVisibility(View.GONE);
            binding.ptzBtnImg.setBackgroundResource(R.drawable.video_btn_ptz_landscape);
        } else {
            ViewUtils.moveToViewTreeZOrderBottom(binding.dragWindow2);
            if (device.deviceInfo.ptz == 1) {
                binding.ptzBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places the three-camera windows before any drag happens: dragWindow1 fills the default
     * display, and windows 3 and 4 are offset from the right edge by dp_128 plus dp_600 and
     * dp_300, so window 3 sits further left than window 4.
     */
    private void initDragComponents() {
        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 初始位置设置 (初始设为重叠效果)
        ((RelativeLayout.LayoutParams)binding.dragWindow1.getLayoutParams()).width = metrics.widthPixels;
        ((RelativeLayout.LayoutParams)binding.dragWindow1.getLayoutParams()).height = metrics.heightPixels;
        ((RelativeLayout.LayoutParams)binding.dragWindow3.getLayoutParams()).leftMargin = metrics.widthPixels - ResourceUtil.getDimen(R.dimen.dp_128) -ResourceUtil.getDimen(R.dimen.dp_600); // 初始重叠
        ((RelativeLayout.LayoutParams)binding.dragWindow4.getLayoutParams()).leftMargin = metrics.widthPixels - ResourceUtil.getDimen(R.dimen.dp_128) -ResourceUtil.getDimen(R.dimen.dp_300); // 初始重叠

        // 获取状态栏和导航栏高度
        statusBarHeight = 0;
        navigationBarHeight = getNavigationBarHeight();

        // 设置触摸监听器
        setupDragAndDrop();
    }

    // 获取导航栏高度
    private int getNavigationBarHeight() {
        if (!hasNavigationBar()) {
            return 0;
        }

        int navigationBarHeight = 0;
        Resources rs = getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }

        // 如果仍然为0，尝试使用固定值
        if (navigationBarHeight == 0) {
            // 在一般设备上，导航栏高度约为48dp
            float density = getResources().getDisplayMetrics().density;
            navigationBarHeight = Math.round(48 * density);
        }

        return navigationBarHeight;
    }

    /**
     * Uses the system config_showNavigationBar flag when the resource exists. Otherwise it
     * compares the display's real size, which includes system decorations, with the app's usable
     * size; for example, a real width of 2400 against a usable width of 2274 means a bar is
     * present.
     */
    private boolean hasNavigationBar() {
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return rs.getBoolean(id);
        } else {
            // 通过更精确的方法检查是否有导航栏
            Display display = getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            Point size = new Point();

            display.getRealSize(realSize);
            display.getSize(size);

            return realSize.y > size.y || realSize.x > size.x;
        }
    }

    // 添加拖动和双击事件
    @SuppressLint("ClickableViewAccessibility")
    private void setupDragAndDrop() {
        setupViewDrag(binding.dragWindow1, 0);
        setupViewDrag(binding.dragWindow3, 1);
        setupViewDrag(binding.dragWindow4, 2);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setupViewDrag(RelativeLayout window, int index) {
        window.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX, downRawY;
            private boolean isDoubleClick = false;

            // 用于自定义双击检测的变量
            private long lastClickTime = 0;
            // Two ACTION_DOWN events less than 300 ms apart count as a double tap.
            private static final long DOUBLE_CLICK_TIME_DELTA = 300; // 双击时间间隔（毫秒）

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 检测双击
                        long currentTime = System.currentTimeMillis();
                        // On a double tap, lastClickTime is reset to 0 so a third quick tap starts
                        // a new pair instead of firing again. The early return skips recording
                        // drag offsets for this gesture.
                        if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                            // 是双击事件
                            isDoubleClick = true;
                            onDoubleClickView(v, index);
                            lastClickTime = 0;
                            return true;
                        }
                        lastClickTime = currentTime;

                        // 记录初始位置
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        // 记录初始值
                        switch (index) {
                            case 0:
                                // Example: a window at x=100 touched at raw x=400 stores dX1 =
                                // -300, so later positions are raw x minus 300.
                                dX1 = v.getX() - event.getRawX();
                                dY1 = v.getY() - event.getRawY();
                                break;
                            case 1:
                                dX2 = v.getX() - event.getRawX();
                                dY2 = v.getY() - event.getRawY();
                                break;
                            case 2:

                                    dX3 = v.getX() - event.getRawX();
                                    dY3 = v.getY() - event.getRawY();

                                break;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Once a gesture began as a double tap, its moves are ignored until
                        // ACTION_UP clears the flag.
                        if (isDoubleClick) return true;

                        // 检查是否足够大的移动距离以避免意外拖动
                        float deltaX = Math.abs(event.getRawX() - downRawX);
                        float deltaY = Math.abs(event.getRawY() - downRawY);

                        // Nothing moves until the finger is more than 50 px from its down point.
                        // After that the position comes from the offset captured at down, so the
                        // window does not jump: with dX1 = -300 and raw x = 480, the new left is
                        // 180.
                        if (deltaX > MIN_DISTANCE || deltaY > MIN_DISTANCE) {
                            float x = event.getRawX() + getDXValue(index);
                            float y = event.getRawY() + getDYValue(index);

                            // 获取边界
                            Rect bounds = getDragBounds(v);

                            // 确保拖动不超出屏幕
                            x = Math.max(bounds.left, Math.min(x, bounds.right));
                            y = Math.max(bounds.top, Math.min(y, bounds.bottom));

                            // 更新位置
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams)window.getLayoutParams();
                            params.leftMargin = (int)x;
                            params.topMargin = (int)y;
                            window.setLayoutParams(params);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if(isDoubleClick)
                            isDoubleClick = false;
                        break;
                }
                // Every event is consumed, so this window handles the whole gesture itself.
                return true;
            }
        });
    }
    // 获取拖动值
    private float getDXValue(int index) {
        switch (index) {
            case 0: return dX1;
            case 1: return dX2;
            case 2: return dX3;
            default: return 0;
        }
    }
    private float getDYValue(int index) {
        switch (index) {
            case 0: return dY1;
            case 1: return dY2;
            case 2: return dY3;
            default: return 0;
        }
    }
    // 获取拖动边界
    private Rect getDragBounds(View v) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Rect(
                0,
                statusBarHeight,
                metrics.widthPixels - v.getWidth(),
                metrics.heightPixels - v.getHeight() - navigationBarHeight
        );
    }


    // 处理双击事件
    private void onDoubleClickView(View doubleClickedView, int index) {
        // 找到当前的全屏窗口
        View fullScreenView = getFullScreenMonitor();
        if (doubleClickedView == fullScreenView) {
            // 如果双击的是当前全屏窗口，不做任何事
            return;
        }

        // 交换布局参数
        swapLayoutParams(fullScreenView, doubleClickedView, index);

        // After the swap, the window that is now wide is found again and sent to the bottom of the
        // z-order, so the floating windows draw on top of it.
        View view=binding.dragWindow1;

        if(binding.dragWindow1.getLayoutParams().width > ScreenUtils.getAppScreenWidth()/2)
            view= binding.dragWindow1;
        else if(binding.dragWindow3.getLayoutParams().width > ScreenUtils.getAppScreenWidth()/2)
            view= binding.dragWindow3;
        else if(binding.dragWindow4.getLayoutParams().width > ScreenUtils.getAppScreenWidth()/2)
            view= binding.dragWindow4;

        ViewUtils.moveToViewTreeZOrderBottom(view);

        // 等待布局更新完成后更新RectView的大小
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新RectView的大小以匹配新的布局
                binding.rectView1.changeRectSize();
                binding.rectView3.changeRectSize();
                binding.rectView4.changeRectSize();

                // 刷新RectView的数据
                binding.rectView1.update("rectView1");
                binding.rectView3.update("rectView3");
                binding.rectView4.update("rectView4");

                // 重置当前的绘制状态
                binding.rectView1.isRemoveStates = false;
                binding.rectView3.isRemoveStates = false;
                binding.rectView4.isRemoveStates = false;
                binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
            }
        }, 0);
    }

    // 获取当前全屏的监控窗口
    private View getFullScreenMonitor() {
        return binding.dragWindow1.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2 ? binding.dragWindow1 :
                binding.dragWindow3.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2 ? binding.dragWindow3 :
                        binding.dragWindow4.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2 ? binding.dragWindow4 : binding.dragWindow1;
    }

    // 获取所有小窗口监控
    private List<View> getSmallWindowMonitors() {
        List<View> smallWindows = new ArrayList<>();

        if(binding.dragWindow1.getLayoutParams().width < ScreenUtils.getAppScreenWidth() / 2)
            smallWindows.add(binding.dragWindow1);
        if(binding.dragWindow3.getLayoutParams().width < ScreenUtils.getAppScreenWidth() / 2)
            smallWindows.add(binding.dragWindow3);
        if(binding.dragWindow4.getLayoutParams().width < ScreenUtils.getAppScreenWidth() / 2)
            smallWindows.add(binding.dragWindow4);

        return smallWindows;
    }

    /**
     * Swaps size and margins between the two windows by changing their LayoutParams objects in
     * place. It then re-applies layout rules, resizes the video and rect views inside each window,
     * and tells the PTZ view which camera index was tapped.
     */
    private void swapLayoutParams(View fullScreenView, View doubleClickedView, int index) {
        LogUtils.dTag(TAG, "swapLayoutParams()    paramsFullScreenMonitor.topMargin=" + ((RelativeLayout.LayoutParams) fullScreenView.getLayoutParams()).topMargin + "  paramsFullScreenMonitor.leftMargin=" + ((RelativeLayout.LayoutParams) fullScreenView.getLayoutParams()).leftMargin);
        LogUtils.dTag(TAG, "swapLayoutParams()    paramsFloatingMonitor.topMargin=" + ((RelativeLayout.LayoutParams) doubleClickedView.getLayoutParams()).topMargin + "  paramsFloatingMonitor.leftMargin=" + ((RelativeLayout.LayoutParams) doubleClickedView.getLayoutParams()).leftMargin);
        // 获取布局参数
        RelativeLayout.LayoutParams paramsFullScreenMonitor =
                (RelativeLayout.LayoutParams)fullScreenView.getLayoutParams();
        RelativeLayout.LayoutParams paramsFloatingMonitor =
                (RelativeLayout.LayoutParams)doubleClickedView.getLayoutParams();

        // 交换尺寸
        int tempWidth = paramsFloatingMonitor.width;
        int tempHeight = paramsFloatingMonitor.height;

        paramsFloatingMonitor.width = paramsFullScreenMonitor.width;
        paramsFloatingMonitor.height = paramsFullScreenMonitor.height;

        paramsFullScreenMonitor.width = tempWidth;
        paramsFullScreenMonitor.height = tempHeight;

        // 交换位置和规则
        int tempLeftMargin = paramsFloatingMonitor.leftMargin;
        int tempTopMargin = paramsFloatingMonitor.topMargin;

        paramsFloatingMonitor.leftMargin = paramsFullScreenMonitor.leftMargin;
        paramsFloatingMonitor.topMargin = paramsFullScreenMonitor.topMargin;

        paramsFullScreenMonitor.leftMargin = tempLeftMargin;
        paramsFullScreenMonitor.topMargin = tempTopMargin;

        // 大窗口居中显示，小窗口移除居中和对齐规则
        if (paramsFullScreenMonitor.width > ScreenUtils.getAppScreenWidth() / 2) {
            applyFullWindowRules(paramsFullScreenMonitor);
            applyFloatingWindowRules(paramsFloatingMonitor);
        } else {
            applyFullWindowRules(paramsFloatingMonitor);
            applyFloatingWindowRules(paramsFullScreenMonitor);
        }

        // 应用新的布局参数
        fullScreenView.setLayoutParams(paramsFullScreenMonitor);
        doubleClickedView.setLayoutParams(paramsFloatingMonitor);
        // The monitor and rect views inside each window are re-fitted to 16:9 within the new
        // window sizes.
        updateThreeCameraMonitorSizes();

        // ThreeCamera 通道切换时，PlayerView/RectView 需要按新区域重新布局。
        fullScreenView.post(() -> {
            LogUtils.dTag(TAG, "swapLayoutParams()     currentParams.topMargin=" + ((RelativeLayout.LayoutParams) fullScreenView.getLayoutParams()).topMargin+"  currentParams.leftMargin="+((RelativeLayout.LayoutParams) fullScreenView.getLayoutParams()).leftMargin+"  tempTopMargin="+tempTopMargin+"  tempLeftMargin="+tempLeftMargin);
            RelativeLayout.LayoutParams currentParams =
                    (RelativeLayout.LayoutParams)fullScreenView.getLayoutParams();
            if (currentParams.leftMargin != tempLeftMargin || currentParams.topMargin != tempTopMargin) {
                currentParams.leftMargin = tempLeftMargin;
                currentParams.topMargin = tempTopMargin;
                fullScreenView.setLayoutParams(currentParams);
            }
            fullScreenView.requestLayout();
        });
        // index is the drag index of the double-tapped window (0, 1 or 2).
        update3CameraPtzViewId(index);
        doubleClickedView.post(() -> doubleClickedView.requestLayout());
    }

    /**
     * Centres the window in its parent and zeroes its margins, so it is placed by the centring
     * rule and not by leftover drag offsets.
     */
    private void applyFullWindowRules(RelativeLayout.LayoutParams params) {
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // 确保没有边距冲突
        params.leftMargin = 0;
        params.topMargin = 0;
    }

    /**
     * Removes every centring and parent-alignment rule, so the window's leftMargin and topMargin
     * alone decide where it sits.
     */
    private void applyFloatingWindowRules(RelativeLayout.LayoutParams params) {
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * Collects one PlayerView per visible camera window: monitors 1, 3 and 4 for three cameras, 1
     * and 2 for two, and 1 otherwise. It hands them to a new LivePlayerManager for this device.
     */
    public void initPlayerManager() {
        livePlayerManager = new LivePlayerManager(device);
        List<PlayerView> list = new ArrayList<>();
        if (DeviceUtil.is3CameraSensor(deviceInfo)) {
            list.add(binding.monitor1.getGLViewFloat2Click());
            list.add(binding.monitor3.getGLViewFloat2Click());
            list.add(binding.monitor4.getGLViewFloat2Click());
        } else if (DeviceUtil.is2Camera(deviceInfo)) {
            list.add(binding.monitor1.getGLViewFloat2Click());
            list.add(binding.monitor2.getGLViewFloat2Click());
        } else {
            list.add(binding.monitor1.getGLViewFloat2Click());
        }
        livePlayerManager.initLivePlayer(list, device);
    }

    public void initCallback() {
        Log.d(TAG, "initCallback()");
    }

    public void deInitCallback() {
        if (device != null) {
            Log.d(TAG, "deInitGlViewCallback  LiveView");
        }
    }

    /**
     * The player manager is registered with DeviceConnectManager before the base class resumes,
     * and onDestroy clears the same instance.
     */
    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        DeviceConnectManager.getInstance().setLivePlayerManager(livePlayerManager);
        initCallback();
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        super.onPause();
    }

    /**
     * The layout listener is removed while the binding still exists, and only if the observer is
     * alive, since calling removal on a dead ViewTreeObserver throws. The offline dialog is
     * dismissed afterwards so it does not outlive the window.
     */
    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        DeviceConnectManager.getInstance().clearLivePlayerManager(livePlayerManager);

        if (binding != null && binding.getRoot().getViewTreeObserver().isAlive()) {
            binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(monitorLayoutListener);
        }
        super.onDestroy();

        if (mDeviceOfflineDialog != null && mDeviceOfflineDialog.isShowing()) {
            mDeviceOfflineDialog.dismiss();
            mDeviceOfflineDialog = null;
        }

        deInitCallback();
    }

    /**
     * Both subscriptions deliver on the main thread and are collected with addSubscribe. Device IO
     * replies go to IOCtrlResultCallback, and a closed client session shows the offline dialog.
     */
    @SuppressLint("CheckResult")
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen())));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientSessionClose.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventClientSessionClose -> showDeviceOfflineDialog()));
    }

    /**
     * Does nothing when the activity is finishing, destroyed or not active, because a dialog
     * cannot be shown then. The dialog's button closes DeviceSettingActivity and activities
     * related to it, then this activity.
     */
    private void showDeviceOfflineDialog() {
        LogUtils.dTag(TAG, "showDeviceOfflineDialog()");
        if (isFinishing()||isDestroyed()) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() Activity is finishing or destroyed, skip showing dialog");
            return;
        }
        if (!isOnActive) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() return because isOnActive=false");
            return;
        }
        mDeviceOfflineDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.add_failed_to_connect_to_device), null, getString(R.string.player_back), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.dTag(TAG, "showDeviceOfflineDialog() click");
                ActivityManager.getAppManager().finishAllActivityAbout(DeviceSettingActivity.class);
                ActivityManager.getAppManager().finishActivity(DeviceSettingActivity.class);
                finish();
            }
        });
    }

    /**
     * Only msgType is inspected, and types other than the two handled here are ignored. 8499
     * carries grid data for initRect; 8501 closes the wait dialog, such as the one yesBtn opens,
     * and shows a success toast.
     */
    public void IOCtrlResultCallback(int sID, int channel, int msgType, byte[] data, int len) {
        LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + msgType);
        switch (msgType) {
            case 8499:
                initRect(data);
                break;
            case 8501:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        ToastUtils.showShort(R.string.comm_success);
                    }
                });
                break;
        }
    }

    /**
     * Parses the grid header from data and sets up every RectView from the same bytes on the UI
     * thread. Each view gets its rect index, a shared info list, a per-layout num and the grid,
     * and then rectView1's bytes become the unsaved-changes baseline.
     */
    private void initRect(byte[] data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Two little-endian ints at offsets 292 and 296 become co_x and co_y, and
                    // little-endian shorts at 288 and 290 become gridWidth and gridHeight. count_1
                    // is their product; for example, 22 × 18 = 396 cells.
                    int co_x = Packet.byteArrayToInt_Little(data, 292);
                    int co_y = Packet.byteArrayToInt_Little(data, 296);
                    LogUtils.dTag("guo..Ivs", co_x, co_y);
                    short gridWidth = Packet.byteArrayToShort_Little(data, 288);
                    short gridHeight = Packet.byteArrayToShort_Little(data, 290);
                    LogUtils.dTag("guo..count", gridWidth, gridHeight, gridWidth * gridHeight);
                    short gridWidth_1 = gridWidth;
                    short gridHeight_1 = gridHeight;
                    int count_1 = gridWidth_1 * gridHeight_1;

                    binding.rectView1.deviceInfo = deviceInfo;
                    binding.rectView2.deviceInfo = deviceInfo;
                    binding.rectView3.deviceInfo = deviceInfo;
                    binding.rectView4.deviceInfo = deviceInfo;
                    // rectView1 starts at rect index 0, rectView2 and rectView3 at 1, and
                    // rectView4 at 2. A T40 car device opened with incarCameraIndex 1 moves
                    // rectView1 to index 1.
                    binding.rectView1.currRectIndex = 0;
                    binding.rectView2.currRectIndex = 1;
                    binding.rectView3.currRectIndex = 1;
                    binding.rectView4.currRectIndex = 2;
                    if (DeviceUtil.isT40Car(deviceInfo) && viewModel.incarCameraIndex == 1) {
                        binding.rectView1.currRectIndex = 1;
                    }
                    binding.rectView1.addDataList(rectInfoList);
                    binding.rectView2.addDataList(rectInfoList);
                    binding.rectView3.addDataList(rectInfoList);
                    binding.rectView4.addDataList(rectInfoList);
                    // num is 4 for every view in the three-camera layout and 2 for the other
                    // layouts. Only the views visible for this layout are initialised.
                    if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                        binding.rectView1.num = 4;
                        binding.rectView3.num = 4;
                        binding.rectView4.num = 4;
                        binding.rectView1.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                        binding.rectView3.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                        binding.rectView4.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                    } else if (DeviceUtil.is2Camera(deviceInfo)) {
                        binding.rectView1.num = 2;
                        binding.rectView2.num = 2;
                        binding.rectView1.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                        binding.rectView2.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                    } else {
                        binding.rectView1.num = 2;
                        binding.rectView1.init(gridWidth_1, gridHeight_1, count_1, co_x, co_y, data);
                    }
                    // The baseline is taken right after init, so isNeedSave reports no change
                    // until the user edits. The other views then take rectView1's rect info list.
                    setLastData(binding.rectView1.getRectData());
                    binding.rectView2.setRectInfoList(binding.rectView1.getRectInfoList());
                    binding.rectView3.setRectInfoList(binding.rectView1.getRectInfoList());
                    binding.rectView4.setRectInfoList(binding.rectView1.getRectInfoList());
                    if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                        binding.rectView1.update("rectView1");
                        binding.rectView3.update("rectView3");
                        binding.rectView4.update("rectView4");
                    } else if (DeviceUtil.is2Camera(deviceInfo)) {
                        binding.rectView1.update("rectView1");
                        binding.rectView2.update("rectView2");
                    } else {
                        binding.rectView1.update("rectView1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every tool acts on the RectView of the active camera. For one or two cameras that is
     * rectView1 when camType is 0 and rectView2 otherwise. For three cameras it is the rect view
     * inside whichever window getFullScreenMonitor returns.
     */
    @Override
    public void onClick(View v) {
        // Toggles eraser mode, isRemoveStates, on the active view, and the remove icon switches
        // between its normal and selected drawables to match.
        if (binding.removeBtn.equals(v)) {
            if (!DeviceUtil.is3CameraSensor(deviceInfo)) {
                if (viewModel.camType == 0) {
                    if (binding.rectView1.isRemoveStates) {
                        binding.rectView1.isRemoveStates = false;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
                    } else {
                        binding.rectView1.isRemoveStates = true;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
                    }
                } else {
                    if (binding.rectView2.isRemoveStates) {
                        binding.rectView2.isRemoveStates = false;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
                    } else {
                        binding.rectView2.isRemoveStates = true;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
                    }
                }
            } else {
                View fullScreenView = getFullScreenMonitor(); // 获取当前全屏屏幕

                if (fullScreenView == binding.dragWindow1) {
                    if (binding.rectView1.isRemoveStates) {
                        binding.rectView1.isRemoveStates = false;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
                    } else {
                        binding.rectView1.isRemoveStates = true;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
                    }
                }

                if (fullScreenView == binding.dragWindow3) {
                    if (binding.rectView3.isRemoveStates) {
                        binding.rectView3.isRemoveStates = false;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
                    } else {
                        binding.rectView3.isRemoveStates = true;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
                    }
                }

                if (fullScreenView == binding.dragWindow4) {
                    if (binding.rectView4.isRemoveStates) {
                        binding.rectView4.isRemoveStates = false;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
                    } else {
                        binding.rectView4.isRemoveStates = true;
                        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
                    }
                }
            }
        } else if (binding.fillBtn.equals(v)) {
            if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                View fullScreenView = getFullScreenMonitor(); // 获取当前全屏屏幕

                if (fullScreenView == binding.dragWindow1) {
                    binding.rectView1.isRemoveStates = true;
                    binding.rectView1.fillArea();
                }

                if (fullScreenView == binding.dragWindow3) {
                    binding.rectView3.isRemoveStates = true;
                    binding.rectView3.fillArea();
                }

                if (fullScreenView == binding.dragWindow4) {
                    binding.rectView4.isRemoveStates = true;
                    binding.rectView4.fillArea();
                }
            } else {
                if (viewModel.camType == 0) {
                    binding.rectView1.isRemoveStates = true;
                    binding.rectView1.fillArea();
                } else {
                    binding.rectView2.isRemoveStates = true;
                    binding.rectView2.fillArea();
                }
            }
            binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.area_eraser_selected);
        } else if (binding.clearBtn.equals(v)) {
            if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                View fullScreenView = getFullScreenMonitor(); // 获取当前全屏屏幕

                if (fullScreenView == binding.dragWindow1) {
                    binding.rectView1.isRemoveStates = false;
                    binding.rectView1.clearArea();
                }

                if (fullScreenView == binding.dragWindow3) {
                    binding.rectView3.isRemoveStates = false;
                    binding.rectView3.clearArea();
                }

                if (fullScreenView == binding.dragWindow4) {
                    binding.rectView4.isRemoveStates = false;
                    binding.rectView4.clearArea();
                }
            } else {
                if (viewModel.camType == 0) {
                    binding.rectView1.isRemoveStates = false;
                    binding.rectView1.clearArea();
                } else {
                    binding.rectView2.isRemoveStates = false;
                    binding.rectView2.clearArea();
                }
            }
            binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
        } else if (binding.yesBtn.equals(v)) {
            showWaitDialog();
            setLastData(binding.rectView1.getRectData());
            device.advancedSettings.setMoveDetRect(binding.rectView1.getRectData());
        } else if (binding.ptzBtn.equals(v)) {
            if (binding.directionView.getVisibility() == View.VISIBLE) {
                binding.directionView.setVisibility(View.GONE);
                binding.ptzBtnImg.setBackgroundResource(R.drawable.video_btn_ptz_landscape);
            } else {
                binding.directionView.setVisibility(View.VISIBLE);
                binding.ptzBtnImg.setBackgroundResource(R.drawable.video_btn_ptz_selected);
            }
        } else if (binding.switchBtn.equals(v)) {
            switchCam();
        } else if (binding.hideBtn.equals(v)) {
            List<View> smallWindowMonitors = getSmallWindowMonitors();
            if (smallWindowMonitors.size() > 0) {
                if (smallWindowMonitors.get(0).getVisibility() == View.VISIBLE) {
                    // 当前可见，隐藏所有小窗口监控
                    for (View window : smallWindowMonitors) {
                        window.setVisibility(View.INVISIBLE);
                    }
                    binding.hideIv.setBackgroundResource(R.drawable.ic_setting_zone_show); // 更新图标
                } else {
                    // 当前隐藏，显示所有小窗口监控
                    for (View window : smallWindowMonitors) {
                        window.setVisibility(View.VISIBLE);
                    }
                    binding.hideIv.setBackgroundResource(R.drawable.ic_setting_zone_hide); // 更新图标
                }
            }
        } else if (binding.backBtn.equals(v)) {
            if (isNeedSave()) {
                showSaveDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Back key presses are always consumed. They leave directly when there are no changes and open
     * the save prompt when there are.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isNeedSave()) {
                ActivityManager.getAppManager().finishActivity();
            }else {
                showSaveDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares rectView1's current bytes with the baseline by content. Before comparing, it logs
     * the first 64 bytes of each. With no baseline yet, it reports no change.
     */
    private boolean isNeedSave() {
        if (lastData != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                sb.append(binding.rectView1.getRectData()[i]);
                sb.append(" ");
                sb1.append(lastData[i]);
                sb1.append(" ");
            }
            Log.d("guo..", sb.toString());
            Log.d("guo..", sb1.toString());
            return !Arrays.equals(binding.rectView1.getRectData(), lastData);
        } else
            return false;
    }

    /**
     * Cancel leaves without saving. OK sends rectView1's bytes through setMoveDetRect and finishes
     * at once, without waiting for the device's reply.
     */
    private void showSaveDialog() {
        DialogUtil.getInstance().showCommTipDialog(DeviceSettingZoneActivity.this,
                null,
                getString(R.string.comm_setting_alarm_area_change_tip),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                v -> finish(),
                v -> {
                    device.advancedSettings.setMoveDetRect(binding.rectView1.getRectData());
                    finish();
                });
    }

    /**
     * Binds the device to all four monitors and their texture views, whichever layout is in use,
     * and marks them as live pages. It then installs the layout listener and decides whether the
     * switch row shows and which camera starts selected.
     */
    public void setupMonitor() {
        LogUtils.iTag(TAG, "setUpMonitor() 重新加载 device:" + device);
        if ((null != device) && (null != this.deviceInfo)) {
            binding.directionView.setData(device);
            binding.monitor1.getGLViewFloat2Click().setDevice(device);
            binding.monitor2.getGLViewFloat2Click().setDevice(device);
            binding.monitor3.getGLViewFloat2Click().setDevice(device);
            binding.monitor4.getGLViewFloat2Click().setDevice(device);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor4.getGLViewFloat2Click().getTextureView().setDevice(device);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
            binding.monitor4.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
        } else {
            LogUtils.iTag(TAG, "setUpMonitor :monitor=" + binding.monitor1);
        }

        // The listener is removed before it is added, so calling setupMonitor again never
        // registers it twice. The post runs one refresh after the first layout pass.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(monitorLayoutListener);
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(monitorLayoutListener);
        binding.getRoot().post(this::refreshMainMonitorLayout);

        // The switch row is shown only for two-camera devices that are neither of the two in-car
        // kinds tested here nor of device types 29, 60 or 64.
        if (DeviceUtil.is2Camera(device.deviceInfo) && !DeviceUtil.isT322NoAOVInCar(deviceInfo) && !DeviceUtil.isAOVInCar(deviceInfo))
            if (device.deviceInfo.deviceType != 29 && device.deviceInfo.deviceType != 60  &&device.deviceInfo.deviceType != 64)
                binding.switchLl.setVisibility(View.VISIBLE);

        // For these devices the starting camera comes from the intent: incarCameraIndex 1 selects
        // camType 1, and any other value selects 0.
        if ((DeviceUtil.isAOVInCar(deviceInfo) || (deviceInfo.deviceType == 29 || deviceInfo.deviceType == 30  || deviceInfo.deviceType == 60 || deviceInfo.deviceType == 64))) {
            viewModel.camType = viewModel.incarCameraIndex == 1 ? 1 : 0;
        }
    }

    /**
     * Fits the camera windows and the guide overlay to the root's area inside its padding, then
     * sizes the main video. It returns early while the root is unmeasured.
     */
    private void refreshMainMonitorLayout() {
        if (binding == null) {
            return;
        }

        View liveLayout = binding.getRoot();
        int availableWidth = liveLayout.getWidth() - liveLayout.getPaddingLeft() - liveLayout.getPaddingRight();
        int availableHeight = liveLayout.getHeight() - liveLayout.getPaddingTop() - liveLayout.getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }

        // An unchanged area returns early. Global layout fires often, including after the
        // setLayoutParams calls below, and this guard keeps those calls from re-running the resize
        // in a loop.
        if (availableWidth == lastMonitorAreaWidth && availableHeight == lastMonitorAreaHeight) {
            return;
        }

        lastMonitorAreaWidth = availableWidth;
        lastMonitorAreaHeight = availableHeight;

        applyFullScreenWindowSize(binding.dragWindow1, availableWidth, availableHeight);
        applyFullScreenWindowSize(binding.dragWindow2, availableWidth, availableHeight);
        applyGuideOverlaySize(liveLayout);
        // The cutout alignment is posted so that window positions are read after this layout pass.
        binding.videoGuildRl.post(this::alignGuideCutoutTopToMainVideo);
        updateMainMonitorSize(availableWidth, availableHeight);
    }

    /**
     * Sets the guide's top mask to the vertical distance from the guide overlay's top to
     * monitor1's top, clamped at 0. For example, monitor1 at y=150 and the overlay at y=0 give a
     * 150 px mask.
     */
    private void alignGuideCutoutTopToMainVideo() {
        if (binding == null || binding.monitor1.getHeight() <= 0) {
            return;
        }

        int[] mainVideoLocation = new int[2];
        int[] guideLocation = new int[2];
        binding.monitor1.getLocationInWindow(mainVideoLocation);
        binding.videoGuildRl.getLocationInWindow(guideLocation);

        int cutoutTopInGuide = Math.max(0, mainVideoLocation[1] - guideLocation[1]);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topMask.getLayoutParams();
        // An unchanged height returns early, so no extra layout request is made.
        if (params.height == cutoutTopInGuide) {
            return;
        }
        params.height = cutoutTopInGuide;
        binding.topMask.setLayoutParams(params);
    }

    /**
     * Pad layouts may rotate freely, and all other layouts are locked to landscape. The
     * orientation is requested only when it differs from the current request.
     */
    private void applyScreenOrientation(Configuration config) {
        int targetOrientation = UbiaUtil.isPadLayout(config) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (getRequestedOrientation() != targetOrientation) {
            setRequestedOrientation(targetOrientation);
        }
    }

    /**
     * Makes the guide overlay cover the whole root, including its padding: it takes the root's
     * full size and uses negative margins, so a left padding of 40 gives leftMargin -40. It is
     * pinned to the parent's top-start corner.
     */
    private void applyGuideOverlaySize(View rootView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.videoGuildRl.getLayoutParams();
        params.width = rootView.getWidth();
        params.height = rootView.getHeight();
        params.leftMargin = -rootView.getPaddingLeft();
        params.topMargin = -rootView.getPaddingTop();
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        binding.videoGuildRl.setLayoutParams(params);
    }

    /**
     * Gives a window the full available size, centred, with zero margins and no parent-alignment
     * rules.
     */
    private void applyFullScreenWindowSize(View window, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) window.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = 0;
        params.topMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        window.setLayoutParams(params);
    }

    /**
     * Only sets the size and adds centring. Any other rules and margins already on the view stay
     * as they were.
     */
    private void applyCenteredSize(View view, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    /**
     * Fits the largest 16:9 box, or a square for VR devices, inside the area. Example: a 2400×1080
     * area gives height 1350, which is too tall, so it becomes 1080 high × 1920 wide; a VR device
     * gets 1080×1080. Only monitors 1 and 2 and their rect views are resized here.
     */
    private void updateMainMonitorSize(int availableWidth, int availableHeight) {
        if (availableWidth <= 0 || availableHeight <= 0 || binding == null) {
            return;
        }

        float videoRatio = DeviceUtil.isVRDevice(deviceInfo) ? 1.0f : 16.0f / 9.0f;
        int calculatedHeight = Math.round(availableWidth / videoRatio);
        int videoWidth = availableWidth;
        int videoHeight = calculatedHeight;

        if (calculatedHeight > availableHeight) {
            videoHeight = availableHeight;
            videoWidth = Math.round(videoHeight * videoRatio);
        }

        applyCenteredSize(binding.monitor1, videoWidth, videoHeight);
        applyCenteredSize(binding.rectView1, videoWidth, videoHeight);
        applyCenteredSize(binding.monitor2, videoWidth, videoHeight);
        applyCenteredSize(binding.rectView2, videoWidth, videoHeight);
    }

    /**
     * Resizes the video and rect view inside each three-camera window to fit that window's current
     * size.
     */
    private void updateThreeCameraMonitorSizes() {
        updateWindowMonitorSize(binding.dragWindow1, binding.monitor1, binding.rectView1);
        updateWindowMonitorSize(binding.dragWindow3, binding.monitor3, binding.rectView3);
        updateWindowMonitorSize(binding.dragWindow4, binding.monitor4, binding.rectView4);
    }

    /**
     * Same 16:9 fit as updateMainMonitorSize, but inside the window's stored layout size, and it
     * is skipped when that size is MATCH_PARENT or WRAP_CONTENT (negative values). Example: a
     * 600×338 window gives round(600 / 1.778) = 338, which fits, so the result is 600×338.
     */
    private void updateWindowMonitorSize(View window, View monitorView, View rectView) {
        RelativeLayout.LayoutParams windowParams = (RelativeLayout.LayoutParams) window.getLayoutParams();
        int availableWidth = windowParams.width;
        int availableHeight = windowParams.height;
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }

        float videoRatio = 16.0f / 9.0f;
        int calculatedHeight = Math.round(availableWidth / videoRatio);
        int videoWidth = availableWidth;
        int videoHeight = calculatedHeight;
        if (calculatedHeight > availableHeight) {
            videoHeight = availableHeight;
            videoWidth = Math.round(videoHeight * videoRatio);
        }

        applyCenteredSize(monitorView, videoWidth, videoHeight);
        applyCenteredSize(rectView, videoWidth, videoHeight);
    }

    /**
     * Uses the same guards as the offline dialog. Its button posts
     * PlayerEventSettingsFinishActivity on RxBus so listeners can close their screens, then
     * finishes this activity.
     */
    private void showDisconnectDialog() {
        LogUtils.dTag(TAG, "showDisconnectDialog()");
        if (isFinishing() || isDestroyed()) {
            LogUtils.dTag(TAG, "showDisconnectDialog() Activity is finishing or destroyed, skip showing dialog");
            return;
        }
        if (!isOnActive) {
            LogUtils.dTag(TAG, "showDisconnectDialog() return because isOnActive=false");
            return;
        }
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.add_failed_to_connect_to_device), getString(R.string.player_back), (v) -> {
            RxBus.getDefault().post(new PlayerEventSettingsFinishActivity());
            finish();
        });
    }

    private void setGuideStep(int v) {
        guideStep = v;
    }

    private int getGuideStep() {
        return guideStep;
    }

    /**
     * Stores the array reference as given.
     */
    private void setLastData(byte[] data) {
        lastData = data;
    }

    /**
     * Only acts for three-camera devices. With ptztype 7 it hides an open direction pad and passes
     * the tapped window's camera index on. With any other ptztype it always passes index 0.
     */
    private void update3CameraPtzViewId(int camIndex) {
        if(binding!=null && device!=null && DeviceUtil.is3CameraSensor(device.deviceInfo)){
            if (binding.directionView.getVisibility() == View.VISIBLE && device.deviceInfo.ptztype == 7) {
                binding.directionView.setVisibility(View.GONE);
                binding.ptzBtnImg.setBackgroundResource(R.drawable.video_btn_ptz_landscape);
            }
            int camIndex_ = camIndex;
            if( device.deviceInfo.ptztype != 7){
                camIndex_ = 0;
            }
            binding.directionView.update3CameraPtzViewId(camIndex_);
        }
    }

    /**
     * Flips camType between 0 and 1, brings the chosen window to the front, redraws both rect
     * views, and turns eraser mode off on both.
     */
    private void switchCam() {
        viewModel.camType = (viewModel.camType == 0 ? 1 : 0);
        applyCameraSelection();
        binding.rectView1.update("rectView1");
        binding.rectView2.update("rectView2");
        binding.rectView1.isRemoveStates = false;
        binding.rectView2.isRemoveStates = false;
        binding.removeImg.setBackgroundResource(cn.sylato.UBell.R.drawable.ic_setting_zone_remove);
    }

    /**
     * Runs only until the cached "rect_guide" flag is true; either skipping or finishing the guide
     * sets it. Each tap on the overlay moves guideStep on by one highlighted tool.
     */
    public void showGuide() {
        if (!(Boolean) CacheDoubleUtils.getInstance().getSerializable("rect_guide", Boolean.FALSE)) {
            if (!DeviceUtil.is3CameraSensor(deviceInfo)) {
                // Devices without three cameras start at step 1, skipping the hide step, because
                // the hide row is shown only for three cameras.
                setGuideStep(1);
            }
            // Skip hides every guide panel, reconnects the tool buttons at full opacity, and
            // stores the flag so the guide does not appear again.
            binding.guildSkipTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.videoGuildRl.setVisibility(View.GONE);
                    binding.hideGuideRl.setVisibility(View.GONE);
                    binding.fillGuideRl.setVisibility(View.GONE);
                    binding.removeGuideRl.setVisibility(View.GONE);
                    binding.clearGuideRl.setVisibility(View.GONE);
                    binding.ptzGuideRl.setVisibility(View.GONE);
                    binding.switchGuideRl.setVisibility(View.GONE);
                    binding.yesGuideRl.setVisibility(View.GONE);
                    binding.removeBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.removeBtn.setAlpha(1f);
                    binding.fillBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.fillBtn.setAlpha(1f);
                    binding.clearBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.clearBtn.setAlpha(1f);
                    binding.yesBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.yesBtn.setAlpha(1f);
                    binding.ptzBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.ptzBtn.setAlpha(1f);
                    binding.switchBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                    binding.switchBtn.setAlpha(1f);
                    CacheDoubleUtils.getInstance().put("rect_guide", Boolean.TRUE);
                }
            });
            binding.videoGuildRl.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onClick(View v) {
                    // Steps run hide (0), fill (1), clear (2), remove (3), then a branch at 4 to
                    // PTZ (5), switch (6) or confirm (7). Each step hides the current panel, dims
                    // the previous button, and shows the next panel and button.
                    switch (getGuideStep()) {
                        case 0:
                            binding.liveGuideLl.setVisibility(View.GONE);
                            binding.hideGuideRl.setVisibility(View.VISIBLE);
                            binding.hideBtn.setAlpha(1f);
                            binding.guildLive.setBackgroundColor(getResources().getColor(cn.sylato.UBell.R.color.result_view));
                            setGuideStep(1);
                            break;
                        case 1:
                            binding.liveGuideLl.setVisibility(View.GONE);
                            binding.hideGuideRl.setVisibility(View.GONE);
                            binding.hideBtn.setAlpha(0.5f);
                            binding.fillGuideRl.setVisibility(View.VISIBLE);
                            binding.fillBtn.setAlpha(1f);
                            setGuideStep(2);
                            break;
                        case 2:
                            binding.fillGuideRl.setVisibility(View.GONE);
                            binding.fillBtn.setAlpha(0.5f);
                            binding.clearBtn.setAlpha(1f);
                            binding.clearGuideRl.setVisibility(View.VISIBLE);
                            setGuideStep(3);
                            break;
                        case 3:
                            binding.clearGuideRl.setVisibility(View.GONE);
                            binding.clearBtn.setAlpha(0.5f);
                            binding.removeBtn.setAlpha(1f);
                            binding.removeGuideRl.setVisibility(View.VISIBLE);
                            setGuideStep(4);
                            break;
                        case 4:
                            binding.removeGuideRl.setVisibility(View.GONE);
                            binding.removeBtn.setAlpha(0.5f);
                            // Step 4 goes to the PTZ panel if ptz is above 0. Otherwise it goes to
                            // the switch panel for a two-camera device that is not type 39, 29, 60
                            // or 64 and not one of the two in-car kinds, and to the confirm panel
                            // in every other case.
                            if (device.deviceInfo.ptz > 0) {
                                binding.ptzGuideRl.setVisibility(View.VISIBLE);
                                binding.ptzBtn.setAlpha(1f);
                                setGuideStep(5);
                            } else if (DeviceUtil.is2Camera(deviceInfo) && device.deviceInfo.deviceType != 39 && !DeviceUtil.isT322NoAOVInCar(deviceInfo) && !DeviceUtil.isAOVInCar(deviceInfo) && device.deviceInfo.deviceType != 29 && device.deviceInfo.deviceType != 60 && device.deviceInfo.deviceType != 64) {
                                binding.switchGuideRl.setVisibility(View.VISIBLE);
                                binding.switchBtn.setAlpha(1f);
                                setGuideStep(6);
                            } else {
                                setGuideStep(7);
                                binding.yesGuideRl.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 5:
                            binding.ptzGuideRl.setVisibility(View.GONE);
                            binding.ptzBtn.setAlpha(0.5f);
                            // After PTZ, the switch panel is shown under the same two-camera
                            // conditions as at step 4, except that type 39 is not excluded here.
                            if (DeviceUtil.is2Camera(device.deviceInfo) && !DeviceUtil.isT322NoAOVInCar(deviceInfo) && !DeviceUtil.isAOVInCar(deviceInfo) && device.deviceInfo.deviceType != 29 && device.deviceInfo.deviceType != 60 && device.deviceInfo.deviceType != 64) {
                                setGuideStep(6);
                                binding.switchGuideRl.setVisibility(View.VISIBLE);
                                binding.switchBtn.setAlpha(1f);
                            } else {
                                setGuideStep(7);
                                binding.yesGuideRl.setVisibility(View.VISIBLE);
                                binding.yesBtn.setAlpha(1f);
                            }
                            break;
                        case 6:
                            binding.ptzGuideRl.setVisibility(View.GONE);
                            binding.ptzBtn.setAlpha(0.5f);
                            binding.switchGuideRl.setVisibility(View.GONE);
                            binding.switchBtn.setAlpha(0.5f);
                            binding.yesGuideRl.setVisibility(View.VISIBLE);
                            binding.yesBtn.setAlpha(1f);
                            setGuideStep(7);
                            break;
                        // The last tap hides the overlay, restores every button to full opacity,
                        // reconnects their click handlers, and stores the flag.
                        case 7:
                            binding.yesGuideRl.setVisibility(View.GONE);
                            binding.videoGuildRl.setVisibility(View.GONE);
                            binding.hideBtn.setAlpha(1f);
                            binding.removeBtn.setAlpha(1f);
                            binding.fillBtn.setAlpha(1f);
                            binding.clearBtn.setAlpha(1f);
                            binding.yesBtn.setAlpha(1f);
                            binding.ptzBtn.setAlpha(1f);
                            binding.switchBtn.setAlpha(1f);
                            binding.removeBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            binding.fillBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            binding.clearBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            binding.yesBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            binding.ptzBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            binding.switchBtn.setOnClickListener(DeviceSettingZoneActivity.this);
                            CacheDoubleUtils.getInstance().put("rect_guide", Boolean.TRUE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Asks for landscape on phones, the same rule applyScreenOrientation applies to non-pad
     * layouts.
     */
    @Override
    public boolean useLandscapeOrientationOnPhone() {
        return true;
    }
}
