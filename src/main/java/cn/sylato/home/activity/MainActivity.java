/*
 * Hosts the home screen: a tab bar over a paging container whose pages are the device, event,
 * optional observation, support and account fragments, plus the dialogs and Bluetooth, coupon and
 * share checks that run while it is open. Tab keys ("camera", "message", "observation",
 * "customer", "mine") map to page indexes in one of two layouts chosen by UbiaAppUtils.isUCon(),
 * and every tab switch ends in initTabPageData. Most dialogs go through PopupQueueManager, which
 * is bound in onCreate, paused in onPause, resumed in onPostResume and released in onDestroy; each
 * queued runnable must call its finish callback when its dialog is dismissed, or later popups stay
 * blocked. onResume re-reads the current intent for push events, share links, message ids and a
 * start page, and several of those extras are removed once used so a later resume does not act on
 * them again.
 */
package cn.sylato.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.base.Constants;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.ui.redcard.AddevRedTeaActivity;
import cn.sylato.device.util.SilentAppLocation;
import cn.sylato.home.R;
import cn.sylato.home.bean.ImChatBean;
import cn.sylato.home.fragment.CustomerFragment;
import cn.sylato.home.fragment.MainCameraFragment;
import cn.sylato.home.fragment.MyFragment;
import cn.sylato.home.manager.AccountPromptController;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.interfaceManager.PopupFinishCallback;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupRunnable;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.link.HandleLinkUtil;
import cn.sylato.manager.LoginAccountPromptSession;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UsableCouponCache;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.LogoutEvent;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.data.busevent.RelayDataPlanPurchaseEvent;
import cn.sylato.mv.data.busevent.ShareNotificationReceiveEvent;
import cn.sylato.mv.data.busevent.SwitchMainPageEvent;
import cn.sylato.mv.data.busevent.TokenTimeOutEvent;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.my.friend.MyFriendActivity;
import cn.sylato.observation.fragment.ObservationFragment;
import cn.sylato.pay.activity.WebActivity;
import cn.sylato.pay.utils.RelayDataPlanNavigationUtils;
import cn.sylato.player.fragment.LiveCloudListMvFragment;
import cn.sylato.push.PushManagement;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.MainTabAdapter;
import cn.sylato.widget.MyJPTabBar;
import cn.sylato.widget.NoScrollViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.ServiceSettings;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.DeviceShareCallBackInterface;
import com.cysatec.interfaceManager.DeviceShareCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceShareEventDetail;
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailItem;
import com.sylato.serverapi.type.UbiaApiType_GetUsableCouponsReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetUsableCouponsRequest;
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;
import com.sylato.util.MobileInfoUtils;
import com.eldania.uboxpro.databinding.ContentFrameBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under an ARouter path so other modules can open it by path. It also receives app
 * foreground/background changes (registered in onCreate, unregistered in onDestroy) and acts as
 * the device-share callback, set on each resume and cleared on destroy.
 */
@Route(path = "/main/home/main")
public class MainActivity extends BaseCommActivity<ContentFrameBinding, MainViewModel> implements Utils.OnAppStatusChangedListener, DeviceShareCallBackInterface {
    /**
     * 蓝牙扫描间隔8秒
     */
    private static final long TIME_FOR_SCAN = 8000;
    /**
     * What codes for messages handled by myHandler below; doDelayForScan replaces a pending scan
     * message instead of queueing a second one.
     */
    private static final int HANDLER_SCAN_BLE_DEV = 1;
    private static final int HANDLER_STOP_SCAN = 2;
    private static final int HANDLER_SHOW_CAMERA_GUIDE = 3;
    /**
     * The identity hash in the tag keeps log lines of an old instance apart from those of a
     * recreated one.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Page index of the device tab in both layouts; Bluetooth prompts and scans in
     * recheckBluetoothPermission only run while this tab is selected.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Bound in onCreate before initTabBar, which needs it to attach the adapter.
     */
    public NoScrollViewPager mPager;
    public MyJPTabBar mTabBar;
    /**
     * Root layout; its measured width decides in setDeviceListNavigationPane whether a pane is
     * full width.
     */
    public RelativeLayout mainRl;

    /**
     * Latest fold or split-screen layout, updated only between onStart and onStop; fragments
     * observe it through getDeviceListWindowLayout.
     */
    private final MutableLiveData<WindowLayoutInfo> deviceListWindowLayout = new MutableLiveData<>();
    private WindowInfoTrackerCallbackAdapter windowInfoTracker;
    /**
     * Registered with the main executor in onStart, so setValue runs on the main thread as
     * MutableLiveData requires.
     */
    private final Consumer<WindowLayoutInfo> windowLayoutListener =
            newLayoutInfo -> {
                deviceListWindowLayout.setValue(newLayoutInfo);
            };
    /**
     * Fragment instances are created fresh or recovered from the FragmentManager before
     * initTabBar, which only creates the ones still null, so a rebuilt tab bar reuses the same
     * pages.
     */
    private MainCameraFragment mainCameraFragment;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private MyFragment  myFragment;
    private ObservationFragment observationFragment;
    private CustomerFragment mCustomerFragment;
    /**
     * Page order handed to MainTabAdapter; it must match getTabKeyFromIndex, or tab keys open the
     * wrong page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast, in System.currentTimeMillis()
     * milliseconds; zero means none yet.
     */
    private long firstTime = 0; // 用于记录第一次点击时间
    private String[] mTitles;

    /**
     * Set when the user leaves for permission settings from the permission dialog, so the next
     * recheckBluetoothPermission asks for the permission directly once.
     */
    private boolean needRequestPermission = false;

    @Override
    public MainViewModel initViewModel() {
        // Built through HomeViewModelFactory so the view model gets the application instance.
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get(MainViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.content_frame;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    /**
     * Set when a location permission request is denied below Android 12; cleared once Bluetooth
     * permission and power are both on.
     */
    public boolean isDenieLocationRequest = false;

    /**
     * Both start true and are overwritten by the first Bluetooth check.
     */
    public boolean isBlueOpen = true;
    public boolean isHasBluePermission = true;

    /**
     * Default four-tab icons in page order device, event, support, mine; initTabBar swaps both
     * arrays for five entries in the UCon layout.
     */
    private int[] mSeleIcons = new int[]{
            R.drawable.home_tabbar_device_selected,
            R.drawable.home_tabbar_event_selected,
            R.drawable.home_tabbar_support_selected,
            R.drawable.home_tabbar_mine_selected
    };
    private int[] mNormalIcons = {
            R.drawable.home_tabbar_device,
            R.drawable.home_tabbar_event,
            R.drawable.home_tabbar_support,
            R.drawable.home_tabbar_mine};

    @Override
    public void initViewObservable() {
        //关闭PIR 弹窗显示
        viewModel.uc.showPirOffDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String[] msg = (String[]) o;
                String title = msg[0];
                String desc = msg[1];
                showClosePirDialog(title,desc);
            }
        });

        //首页tab badge
        addSubscribe(RxBus.getDefault().toObservable(ShareNotificationReceiveEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareNotificationReceiveEvent -> {
                    if (shareNotificationReceiveEvent != null) {
                        LogUtils.iTag(TAG,"RedDot Event  show=" +  (ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4 == shareNotificationReceiveEvent.getStatus()));

                        // Status values other than the show and hide constants leave the badge as
                        // it is.
                        if (ConstantsEvent.MAIN_BADGE_HIDE_EVENT_5 == shareNotificationReceiveEvent.getStatus()) {
                            setIsShowBadge(false);
                        } else if (ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4 == shareNotificationReceiveEvent.getStatus()) {
                            setIsShowBadge(true);
                        }
                    }
                }));
        //红茶卡拔插卡事件
        addSubscribe(RxBus.getDefault().toObservable(RedTeaCardPullEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RedTeaCardPullEvent>() {
                    @Override
                    public void accept(RedTeaCardPullEvent redTeaCardPullEvent) {
                        LogUtils.dTag(TAG,"RedTeaCardPullEvent : " + redTeaCardPullEvent.toString());
                        // Events that arrive while the activity is not running are dropped, not
                        // held for later.
                        if (isActivityRunning) {
                            showEsimDialog(redTeaCardPullEvent);
                        }
                    }
                }));

        //进入聊天
        viewModel.goToChatData.observe(this, bean -> {
            if (bean != null) {
                // Opens the chat with the last flag true, where the push path for 6003 in
                // getShareDevice passes false.
                IMUtil.goToChatFromPush(MainActivity.this, bean.deviceId, bean.groupId, bean.title, true);
            }
        });

        //版本升级弹窗
        viewModel.showConfirmData.observe(this, bean -> {
            if (bean != null) {
                // Shows the new version name and release notes through the popup queue.
                MainActivity.this.showComfirmDialog(bean.getNew_version(), bean.getRelease_info());
            }
        });


        //分享通知弹窗监听
        viewModel.notificationDetailListData.observe(this, data -> {
            if (data != null) {
                List<UbiaApiType_GetNotificationDetailItem> list = data.items;
                if (list != null && !list.isEmpty()) {
                    // Counts only items that are valid and carry share details; other items
                    // neither trigger nor block a dialog.
                    int count = 0;
                    for (UbiaApiType_GetNotificationDetailItem detailItem : list) {
                        if (detailItem.is_valid && detailItem.share_detail != null) {
                            count++;
                        }
                    }
                    LogUtils.dTag(TAG,"notificationDetailListData 收到分享，设备数 =" + count);
                    // Example: three items of which two are valid with details give count 2 and
                    // one summary popup; with one such item, the loop stops at the first valid
                    // item with details, so one dialog is queued. A count of zero shows nothing.
                    if (count == 1) {
                        //单个设备分享
                        for (UbiaApiType_GetNotificationDetailItem detailItem : list) {
                            if (detailItem.is_valid) {
                                UbiaApiType_DeviceShareEventDetail share_detail = detailItem.share_detail;
                                if (share_detail != null) {
                                    showVerifyShareDeviceDialog(share_detail.from_account, share_detail.device_name, share_detail.share_id, share_detail.from_name);
                                    break;
                                }
                            }
                        }
                    } else if (count > 1) {
                        //多设备弹窗通知
                        showMoreNotification();
                    }
                }
            }
        });
    }

    /**
     * PIR dialog reference; DismissConfirmClickListener dismisses it through the activity.
     */
    Dialog showConfirmDialog;

    private void getShareDevice(Intent intent) {
        // getStringExtra yields null when the extra is missing or holds another type, so the int
        // fallback reads pushes that send the event as a number; only 201 is kept that way, any
        // other value becomes an empty string.
        viewModel.event = intent.getStringExtra("event");

        if (viewModel.event == null) {
            int event = intent.getIntExtra("event", 0);
            if (event == 201) {
                viewModel.event = "201";
                LogUtils.iTag(TAG, "getShareDevice   event int=" + viewModel.event);
            } else {
                viewModel.event = "";
            }
        }

        // The chat title falls back to the device uid when the device is not in the local database
        // or has no info.
        if ("6003".equals(viewModel.event)) {
            String imUid = intent.getStringExtra("device_uid");
            String imGroundID = intent.getStringExtra("openim_group_id");
            LogUtils.iTag(TAG, "getShareDevice .imUid=" + imUid + ",imGroundID=" + imGroundID  );
            DeviceDB deviceDB = new DeviceDB(this);
            Device device = deviceDB.getLocalDevice(imUid);
            String deviceName = imUid;
            if(device != null && device.deviceInfo != null){
                deviceName = device.deviceInfo.nickName;
            }
            IMUtil.goToChatFromPush(this, imUid, imGroundID, deviceName,false);
        } else if ("6002".equals(viewModel.event)) {
            // Builds a chat bean titled with the dedicated customer service string and asks the
            // view model for the group info.
            String deviceUidExpose = intent.getStringExtra("device_uid");
            String openImGroupIdExpose = intent.getStringExtra("openim_group_id");
            String title = getString(R.string.customer_dedicated_customer_service);
            ImChatBean imChatBean = new ImChatBean().setDeviceId(deviceUidExpose).setGroupId(openImGroupIdExpose).setTitle(title);
            viewModel.getIMGroupInfo(imChatBean);
        } else if ("201".equals(viewModel.event)||"6007".equals(viewModel.event)) {//分享通知
            checkShareNotification();

        } else {
            //扫码event
            Uri data = intent.getData();
            // Link branch: only a query with event=share and a non-empty share_id triggers
            // acceptShareQRcode; this branch returns before the extra removal below, and the
            // intent data is left in place.
            if (data != null) {
                String event = data.getQueryParameter("event");
                String shareId = data.getQueryParameter("share_id");
                LogUtils.iTag(TAG, "getShareDevice app Link Event: " + event + ", Share ID: " + shareId);

                if ("share".equals(event)) {
                    //accept_share 接口
                    if (!TextUtils.isEmpty(shareId)) {
                        viewModel.acceptShareQRcode(shareId);
                    }
                }
            }
            return;
        }
        // Clears the event so the next onResume on the same intent does not open the chat or share
        // check again.
        getIntent().removeExtra("event");
    }

    /**
     * 检查蓝牙权限
     * @return 2：蓝牙未打开或蓝牙权限没打开，且弹出了提示窗；0：其他
     */
    public int checkBtPermissionStateOffline() {
        // Uses its own stored flag, separate from recheckBluetoothPermission's, so the offline
        // prompt and the home prompt are each shown once independently.
        boolean HAS_SHOW_BT_PMS = getHelper().getBooleanConfig("HAS_SHOW_BT_PMS__OFFLINE", false);

        this.isHasBluePermission = isHasBluetoothPermission();
        this.isBlueOpen = BleManager.isEnableBle();

        LogUtils.iTag(TAG, "checkBtPermissionOffline  isHasBluePermission=" + this.isHasBluePermission + ",isBlueOpen=" + this.isBlueOpen
                + ",SDK_INT="+Build.VERSION.SDK_INT+",isHasShowBleDialogOne=" + HAS_SHOW_BT_PMS);
        // Bluetooth power is checked before permission, so one call shows at most one dialog.
        // Example: Bluetooth off, no permission, flag unset: the open dialog is shown and 2 is
        // returned; the permission dialog is not reached in that call.
        if (!isBlueOpen) {
            if (!HAS_SHOW_BT_PMS) {
                showBleOpenDialog(true);
                return 2;
            }
            return 0;
        }

        if (!isHasBluePermission) {
            if (!HAS_SHOW_BT_PMS) {
                showBlePermissionOpenDialog(true);
                return 2;
            }
            return 0;
        }

        return 0;
    }


    private boolean isGotoBackground = false;

    private void gotoNewVerPage() {
        // The store listing is built from this app's package name; when UbiaUtil.isCN is true the
        // direct download page is opened instead.
        String marketUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String upgradeUrl = "http://app.vendor.example/app/download";

        String updateUrl = marketUrl;
        if (UbiaUtil.isCN(this)) {
            updateUrl = upgradeUrl;
        }

        Uri uri = Uri.parse(updateUrl);
        //获取到googlemarket
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    @SuppressLint({"CheckResult"})
    public void noticeTypeSetting() {
        int messagetype = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType);
        // A stored 2 means the server already accepted this notice type, so no request is sent.
        // The value is stored only on code 0; errors are ignored, so the request is sent again on
        // the next call.
        if (messagetype != 2) {
            UbiaApiType_ChangeNoticeTypeRequest request = new UbiaApiType_ChangeNoticeTypeRequest();
            request.notice_type = 2;
            ServerApiClient.getApiService().callChangeNoticeType(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(beser -> {

                        if (beser.getCode() == 0) {
                            PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", 2);
                        }
                    }, throwable -> {
                    });
        }
    }


    private void checkJumpUrl() {
        //跳转网页
        HandleLinkUtil.JumpUrlEvent jumpUrlEvent = RxBus.getDefault().getStickyEvent(HandleLinkUtil.JumpUrlEvent.class);
        if(jumpUrlEvent!=null){
            ARouter.getInstance().build("/web/main")
                    .withString("url",jumpUrlEvent.getUrl())
                    .withString("title",jumpUrlEvent.getTitle())
                    .navigation();
            RxBus.getDefault().removeStickyEvent(HandleLinkUtil.JumpUrlEvent.class);
        }
    }

    private void checkShowDialog(){
        // Only the two known Integer values are consumed; any other sticky Integer stays for
        // another reader.
        Integer event = RxBus.getDefault().getStickyEvent(Integer.class);
        if(event!=null){
            if(event == ConstantsEvent.SHOW_UPDATE_DIALOG_ON_MAIN){
                RxBus.getDefault().removeStickyEvent(Integer.class);
                showUserPopup("user_link_update", (activity, onFinishCallback) ->
                        HandleLinkUtil.INSTANCE.showUpdateDialog(MainActivity.this)
                                .setOnDismissListener(dialog -> onFinishCallback.onFinish()));
            } else if(event == ConstantsEvent.SHOW_INVALID_COUPON_DIALOG_ON_MAIN){
                RxBus.getDefault().removeStickyEvent(Integer.class);
                showUserPopup("user_coupon_link", (activity, onFinishCallback) ->
                        DialogUtil.getInstance().showCommTipDialog(MainActivity.this,
                                        MainActivity.this.getString(R.string.coupon_link_expired),
                                        MainActivity.this.getString(R.string.comm_ok),
                                        null)
                                .setOnDismissListener(dialog -> onFinishCallback.onFinish()));
            }
        }
    }

    /**
     * 用户触发的弹窗：显示期间暂停弹窗队列，结束后恢复
     */
    private void showUserPopup(String reason, PopupRunnable runnable) {
        if (isFinishing() || isDestroyed()) return;
        // Pauses the queue before the popup runs so queued dialogs cannot appear over it; the
        // reason string pairs this pause with its resume.
        PopupQueueManager.get().pauseDispatch(this, reason);
        try {
            // Closes the account page guide so it does not sit under the popup.
            if (myFragment != null) {
                myFragment.releaseGuide();
            }
            // The runnable must call the finish callback, usually from its dialog's dismiss
            // listener, to resume dispatch.
            runnable.run(this, () -> PopupQueueManager.get().resumeDispatch(this, reason));
        } catch (RuntimeException e) {
            // If showing fails, dispatch is resumed before rethrowing so the queue is not left
            // paused under this reason.
            PopupQueueManager.get().resumeDispatch(this, reason);
            throw e;
        }
    }

    private void initTabBar(boolean isRecreate) {
        // Cleared so repeated calls rebuild the page list instead of appending duplicate pages.
        fragmentList.clear();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout mLayout = findViewById(R.id.fl_main);
        //检查observationFragment是否为空
        LogUtils.iTag(TAG, "initTabBar  observationFragment == null?" + (observationFragment == null) + ",mTabBar ==null?" + (mTabBar == null) + ",container-getChildCount=" + mLayout.getChildCount() + ",observationFragment=" + observationFragment + ",isFirstCreate=" + isRecreate);
        //容器中已有导航栏则复用
        if (mLayout.getChildCount() == 0) {
            mTabBar = new MyJPTabBar(this);
            mLayout.addView(mTabBar, layoutParams);
        } else {
            mTabBar = (MyJPTabBar) mLayout.getChildAt(0);
        }

        if (mainCameraFragment == null) {
            mainCameraFragment = new MainCameraFragment();
        }

        if (cloudSaveVideoListFragment == null) {
            cloudSaveVideoListFragment = new LiveCloudListMvFragment();
        }
        // Arguments are set on each call, on a new or a reused fragment alike.
        Bundle cloudBuddle = new Bundle();
        cloudBuddle.putString("cloud_from", "MainActivity");
        cloudBuddle.putBoolean("showDeviceName", true);
        cloudSaveVideoListFragment.setArguments(cloudBuddle);

        if (mCustomerFragment == null) {
            mCustomerFragment = new CustomerFragment();
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
        }

        fragmentList.add(mainCameraFragment);
        fragmentList.add(cloudSaveVideoListFragment);
        // The UCon layout puts the observation page at index 2, moving support and mine to 3 and
        // 4; getIndexFromTabKey, getTabKeyFromIndex and restoreFragmentInstances use the same
        // shift.
        if(UbiaAppUtils.isUCon()){
            mainRl.setBackgroundResource(R.color.skin_color_title_bar_bg);
            if (observationFragment == null) {
                observationFragment = new ObservationFragment();
            }
            LogUtils.iTag(TAG, "initTabBar  add  observationFragment ==" + observationFragment);
            fragmentList.add(observationFragment);
            mTitles = new String[]{getString(R.string.comm_device), getString(R.string.main_event), getString(R.string.observation),  getString(R.string.main_device_support),getString(R.string.main_mine)};
            mSeleIcons = new int[]{R.drawable.home_tabbar_device_selected, R.drawable.home_tabbar_event_selected,R.drawable.home_tabbar_obseervation_selected, R.drawable.home_tabbar_support_selected, R.drawable.home_tabbar_mine_selected};
            mNormalIcons = new int[]{R.drawable.home_tabbar_device, R.drawable.home_tabbar_event,R.drawable.home_tabbar_obseervation, R.drawable.home_tabbar_support, R.drawable.home_tabbar_mine};
        }else{
            mTitles = new String[]{getString(R.string.comm_device), getString(R.string.main_event), getString(R.string.main_device_support), getString(R.string.main_mine)};
        }
        fragmentList.add(mCustomerFragment);
        fragmentList.add(myFragment);

        // Icons and titles must have one entry per page, in page order, before generate builds the
        // tabs.
        mTabBar.setSelectedIcons(mSeleIcons).setNormalIcons(mNormalIcons).setTitles(mTitles).generate();

        // ===== 图标尺寸 / 标签间距（dp 口径）=====
        float density = getResources().getDisplayMetrics().density;

        // 图标尺寸（dp_56）
        int tabIconSizePx = Math.round(getResources().getDimension(R.dimen.dp_56) / density);

        // 标签间距（dp_8）
        int textDistancePx = Math.round(getResources().getDimension(R.dimen.dp_8) / density);

        // Dimensions are turned back into dp counts: at density 3.0, dp_56 resolves to 168 px and
        // 168 / 3 gives 56; dp_8 gives 8 the same way.
        mTabBar.setIconSize(tabIconSizePx);
        mTabBar.setTabMargin(textDistancePx);

        // 撑开容器高度
        ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are below any positive size, so a container
        // using either gets a fixed height of dp_120 in pixels.
        lp.height = Math.max(lp.height, getResources().getDimensionPixelSize(R.dimen.dp_120));
        mLayout.setLayoutParams(lp);
        mTabBar.requestLayout();

        //设置选择颜色
        mTabBar.setSelectedColor(ContextCompat.getColor(this,R.color.skin_color_tab_text_select));
        //设置背景色
        mTabBar.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_color_tab_background)); //整体底色

        // ===== 文本大小（底部文本大小）=====
        if(UbiaAppUtils.isUCon()){
            // In the UCon layout German, Italian, Persian and Spanish get size 11, others 12; the
            // other layout passes dp_8 in pixels cast to int, for example 24 at density 3.0.
            if("de".equals(Locale.getDefault().getLanguage())||"it".equals(Locale.getDefault().getLanguage())||"fa".equals(Locale.getDefault().getLanguage())||"es".equals(Locale.getDefault().getLanguage())){
                //德语/意大利语/波斯语/西班牙语
                mTabBar.setTabTextSize(11);
            }else{
                mTabBar.setTabTextSize(12);
            }
        }else{
            mTabBar.setTabTextSize((int) getResources().getDimension(R.dimen.dp_8));
        }

        mPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 5 covers every page in both layouts (4 or 5), so no page is destroyed when
        // the user swipes away from it.
        mPager.setOffscreenPageLimit(5);
        mTabBar.setContainer(mPager);
        // Returning false from onInterruptSelect lets every tab selection through.
        mTabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int index) {
                return false;
            }

            @Override
            public void onTabSelect(int index) {
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored globally; setDeviceListNavigationPane forces full width whenever this is
                // not 0.
                UbiaApplication.mainTabIndex = position;
                // On the device tab the fragment recomputes its adaptive layout; on any other tab
                // the panes are reset to the full root width.
                if (position == 0 && mainCameraFragment != null) {
                    mainCameraFragment.refreshAdaptiveLayout();
                } else {
                    setDeviceListNavigationPane(0, mainRl.getWidth());
                }

                // Every page change ends in the per-tab setup, keyed by the tab name for the
                // current layout.
                initTabPageData(getTabKeyFromIndex(position));

                // Leaving the device tab closes the fragment's BLE device list dialog.
                if (position != DEFAULT_INDEX && mainCameraFragment != null) {
                    mainCameraFragment.removeBleListDialog(false);
                }
            }
        });

        // Makes the tab bar and container visible once they are set up.
        showTabBar(true);


    }

    private void initPageData() {
        // The badge flag is stored per user name, so another account starts with its own value.
        viewModel.isShowBadge = SharedPreferencesMaganger.getBadge(this, getHelper().getConfig("USER_NAME"));
        // -1 means no start page was passed; the extra is removed after switching so later resumes
        // keep the tab the user chose.
        int index = getIntent().getIntExtra("home_page_index", -1);
        if (index != -1) {
            LogUtils.iTag(TAG, "initPageData getIntExtra save-index=" + index + ",isShowBadge=" + viewModel.isShowBadge);
            String indexKey = getTabKeyFromIndex(index);
            switchTabPage(indexKey);
            getIntent().removeExtra("home_page_index");
        }

    }

    private void initTabPageData(String indexKey) {
        LogUtils.iTag(TAG, "initTabPageData  index=" + indexKey);
        // An empty key skips all per-tab work.
        if(!TextUtils.isEmpty(indexKey)){
            // Tells the device fragment whether it is now the visible page before any tab-specific
            // work runs.
            mainCameraFragment.onTabShown("camera".equals(indexKey));
            if(!"mine".equals(indexKey)){
                if(myFragment != null){
                    myFragment.releaseGuide();
                }
            }
            if ("camera".equals(indexKey)){
                checkShowCameraGuide();
                // isFinishMainActivity is true only while the device tab is shown and set false on
                // every other tab.
                ActivityManager.isFinishMainActivity = true;
                checkShareNotification();
            }else if ("message".equals(indexKey)){
                ActivityManager.isFinishMainActivity = false;
                // Posted sticky so the event list refreshes even if it subscribes after this
                // point.
                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT);
            }else if ("customer".equals(indexKey)){
                ActivityManager.isFinishMainActivity = false;
            }else if ("mine".equals(indexKey)){
                ActivityManager.isFinishMainActivity = false;
                // Refreshes the account page state and then shows its guide.
                myFragment.checkReflashViewState(true);
                myFragment.showGuide();
            } else if ("observation".equals(indexKey)) {
                ActivityManager.isFinishMainActivity = false;
                // The observation page exists only in the UCon layout, hence the null check.
                if (observationFragment != null) {
                    observationFragment.checkInitFragmentPage();
                    observationFragment.showGuide();
                }
            }

            if ("camera".equals(indexKey)) {
                if (mainCameraFragment != null) {
                    mainCameraFragment.resetDeviceListAndTabBar();
                }
            }

            // Cancels a pending device-tab guide so it does not appear over another tab.
            if (!"camera".equals(indexKey)) {
                myHandler.removeMessages(HANDLER_SHOW_CAMERA_GUIDE);
            }
        }
    }

    public void setIsShowBadge(boolean showRed) {
        // Both flags are stored even while inactive; the tab bar then catches up the next time
        // updateMyTabBadge runs, for example after the coupon query in onResume.
        viewModel.isShowBadge = showRed;
        isShowMyTabBadge = showRed;
        if (!isOnActive) return;
        runOnUiThread(() -> {
            LogUtils.dTag(TAG, "setIsShowBadge showRed:" + showRed);
            updateMyTabBadge();
        });
    }

    public int getIndexFromTabKey(String key) {
        // Unknown keys map to 0, the device tab. Example: "observation" in the four-tab layout
        // matches no branch and returns 0.
        if ("camera".equals(key)) {
            return 0;
        }
        else if ("message".equals(key)) {
            return 1;
        }
        else if(UbiaAppUtils.isUCon()){
            if ("observation".equals(key)) {
                return 2;
            }
            else if ("customer".equals(key)) {
                return 3;
            }else if ("mine".equals(key)) {
                return 4;
            }
        }else if ("customer".equals(key)) {
            return 2;
        }else if ("mine".equals(key)) {
            return 3;
        }


        return 0;
    }

    public String getTabKeyFromIndex(int index) {
        // Inverse of getIndexFromTabKey; any index outside the layout maps to "camera", for
        // example 7 in either layout.
        if(UbiaAppUtils.isUCon()){
            switch (index) {
                case 1:
                    return "message";
                case 2:
                    return "observation";
                case 3:
                    return "customer";
                case 4:
                    return "mine";
                default:
                    return "camera";
            }
        }else{
            switch (index) {
                case 1:
                    return "message";
                case 2:
                    return "customer";
                case 3:
                    return "mine";
                default:
                    return "camera";
            }
        }

    }

/**
 * Reads the selection from the tab bar, not from the pager.
 */
public int getCurrTabIndex(){
    return mTabBar.getSelectPosition();
}

    public void setDeviceListNavigationPane(int left, int width) {
        // Before the first layout pass the root width is 0, so nothing can be compared and the
        // call does nothing.
        if (mainRl == null || mainRl.getWidth() == 0) {
            return;
        }

        int[] arr = new int[]
                {R.id.fl_main, R.id.tabbar_tab_view};
        for (int id : arr) {
            View view2Set = findViewById(id);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) view2Set.getLayoutParams();

            // On any tab but the device tab the arguments are overridden and both views span the
            // full root.
            if (UbiaApplication.mainTabIndex != 0) {
                left = 0;
                width = mainRl.getWidth();
            }
            // Example: root width 1080, pane width 400, left 120 gives width 400, margin 120 and
            // ALIGN_PARENT_LEFT set (-1 is RelativeLayout.TRUE); width 1080 gives MATCH_PARENT
            // (-1) and rule 0, which removes the alignment.
            int w = width == mainRl.getWidth() ? -1 : width;
            int alignRule = width == mainRl.getWidth() ? 0 : -1;
            // Layout params are written only when something changed, avoiding a relayout on every
            // page change.
            if (rp.width != w || rp.leftMargin != left || rp.getRule(RelativeLayout.ALIGN_PARENT_LEFT) != alignRule) {
                rp.width = w;
                rp.leftMargin = left;
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, alignRule);
                view2Set.setLayoutParams(rp);
            }
        }
    }

    public void goQRcode() {
        // Request code 200 is ignored by onActivityResult, so scan results come back through the
        // capture page itself.
        ARouter.getInstance().build("/device/capture/capture")
                .withBoolean("isPlayQrCodeVoice",false)
                .withBoolean("isJustReturn",false)
                .withInt("qrcode_from", 2)
                .navigation(this, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the tracked activity stack and then adds this one, leaving the home screen as the
        // only tracked activity.
        ActivityManager.getAppManager().clearActivityStack();
        ActivityManager.getAppManager().addActivity(this);

        // Bound before super.onCreate so popups enqueued during the base setup already have an
        // activity.
        PopupQueueManager.get().bindActivity(this);
        // When the account check is marked for this session, dispatch is paused under its own
        // reason before the account prompts run at the end of onCreate.
        boolean checked = LoginAccountPromptSession.tryMarkChecked(this);
        if (checked) {
            PopupQueueManager.get().pauseDispatch(this, "home_account_checks");
        }
        // Created before super.onCreate, so the controller exists before the base class sets up
        // views and observers.
        accountPrompts = new AccountPromptController(this);

        super.onCreate(savedInstanceState);
        boolean isNightMode = isNightMode();
        String versionName = UbiaUtil.getLocalVersionName(this) + "2611281755";
        LogUtils.iTag(TAG, "MainActivity onCreate isNightMode=" + isNightMode + ",app version:" + versionName);
        mPager = findViewById(R.id.view_pager);
        mainRl = findViewById(R.id.main_rl);

        needRequestPermission = false;
        UbiaApplication.isFirstReboot = true;
        // A fresh start builds new fragments; after a state restore the FragmentManager already
        // holds them, so they are looked up instead of duplicated.
        if (savedInstanceState == null) {
            initFragmentInstances();
            initTabBar(true);
        } else {
            restoreFragmentInstances();
            initTabBar(false);
        }

        // Balanced by the unregister call in onDestroy.
        AppUtils.registerAppStatusChangedListener(this);
        //隐私协议
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // Needed for the @Subscribe handlers below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        //清空忽略蓝牙连接设备列表
        BleManager.clearIgnoreBleList();
        // Runs last so the tab bar and view model are ready for any account prompt.
        if (checked) {
            accountPrompts.checkOnHomeEntry();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Pairs with the pause in onPause, so queued dialogs are only dispatched after the
        // activity has fully resumed.
        PopupQueueManager.get().resumeDispatch(this, "activity_not_resumed");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts location only for a logged-in user; see startSilentAppLocation.
        startSilentAppLocation();
        LogUtils.iTag(TAG, "MainActivity onResume   ！！！！");

        // Enqueued on every resume; showAppraisalDialogNow decides whether anything is actually
        // shown.
        showAppraisalDialog();
        UbiaApplication.isBackgroundRun = false;
        // The intent readers run in this order so the share, message and start page extras of a
        // new intent are handled on the first resume after onNewIntent.
        getShareDevice(getIntent());
        markMessageRead(getIntent());
        initPageData();
        // 确保推送已初始化
        PushManagement.ensureInitialized(this, TAG);
        queryAvailableCoupons();

        // Reclaims the share callback on every resume, since another screen may have taken it.
        DeviceShareCallbackInterface_Manager.getInstance().setCallback(this);
        //用户手动设置权限，权限是否开启检测
        recheckBluetoothPermission();
        //收到link url，显示弹框
        checkShowDialog();
        //收到link url，跳转网页
        checkJumpUrl();
        //在设备页或我的页时检查分享通知
        if(getCurrTabIndex()==getIndexFromTabKey("camera")||getCurrTabIndex()==getIndexFromTabKey("mine"))
            checkShareNotification();
        // Cleared here and set in onBackground.
        isGotoBackground = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        //检测显示区域是不是平分屏
        if(windowInfoTracker==null){
            // Created once and kept, so onStart only adds the listener again.
            windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
        }
        // Listener delivery on the main executor keeps deviceListWindowLayout updates on the main
        // thread.
        windowInfoTracker.addWindowLayoutInfoListener(
                this, ContextCompat.getMainExecutor(this), windowLayoutListener);
        LogUtils.iTag(TAG, "MainActivity onStart   ！！！！");

    }

    @Override
    public void onStop() {
        // Removed before super.onStop so no layout change arrives while stopped.
        if (windowInfoTracker != null) {
            windowInfoTracker.removeWindowLayoutInfoListener(windowLayoutListener);
        }
        super.onStop();
        LogUtils.iTag(TAG, "MainActivity onStop   ！！！！");
        // Marks the home screen as the last place the add-device flow was entered from.
        AddevConfig.get().lastIntoAddDevicePage = "home";
    }

    public LiveData<WindowLayoutInfo> getDeviceListWindowLayout() {
        return deviceListWindowLayout;
    }

    @Override
    public void onPause() {
        // Paused before super.onPause so no queued dialog is shown while the activity leaves the
        // foreground.
        PopupQueueManager.get().pauseDispatch(this, "activity_not_resumed");
        super.onPause();
        LogUtils.iTag(TAG, "MainActivity onPause   ！！！！");
    }

    private void initFragmentInstances() {
        // All pages are created new; the observation page only in the UCon layout.
        mainCameraFragment = new MainCameraFragment();

        cloudSaveVideoListFragment = new LiveCloudListMvFragment();
        Bundle cloudBuddle = new Bundle();
        cloudBuddle.putString("cloud_from", "MainActivity");
        cloudBuddle.putBoolean("showDeviceName",true);
        cloudSaveVideoListFragment.setArguments(cloudBuddle);

        mCustomerFragment = new CustomerFragment();
        myFragment = new MyFragment();
        if(UbiaAppUtils.isUCon()){
            observationFragment = new ObservationFragment();
        }
        LogUtils.iTag(TAG, "initFragment ,observationFragment=" + observationFragment);
    }

    private void restoreFragmentInstances() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks up pages by tags of the form fragment_ followed by the page position, using the
        // same position shift as initTabBar for the UCon layout.
        mainCameraFragment = (MainCameraFragment) fm.findFragmentByTag("fragment_" + 0);
        cloudSaveVideoListFragment = (LiveCloudListMvFragment) fm.findFragmentByTag("fragment_" + 1);
        if(UbiaAppUtils.isUCon()){
            observationFragment = (ObservationFragment) fm.findFragmentByTag("fragment_" + 2);
        }
        mCustomerFragment = (CustomerFragment) fm.findFragmentByTag("fragment_" + (UbiaAppUtils.isUCon()?3:2));
        myFragment = (MyFragment) fm.findFragmentByTag("fragment_" + (UbiaAppUtils.isUCon()?4:3));

        LogUtils.iTag(TAG,"restoreFragment 1,observationFragment=" + observationFragment);

        //备用方案：遍历所有 Fragment
        if (mainCameraFragment == null || myFragment == null ) {
            // The full scan runs only when the device or account page is still missing, and fills
            // only references that are still null.
            List<Fragment> fragments = fm.getFragments();
            LogUtils.iTag(TAG, "observationFragment 通过 Tag 恢复失败，尝试遍历 FragmentManager size=" + fragments.size());
            for (Fragment fragment : fragments) {
                if (fragment instanceof MainCameraFragment && mainCameraFragment == null) {
                    mainCameraFragment = (MainCameraFragment) fragment;
                } else if (fragment instanceof LiveCloudListMvFragment && cloudSaveVideoListFragment == null) {
                    cloudSaveVideoListFragment = (LiveCloudListMvFragment) fragment;
                }else if (fragment instanceof ObservationFragment){
                    if (observationFragment == null  && UbiaAppUtils.isUCon()) {
                        observationFragment = (ObservationFragment) fragment;
                    }
                }
                else if (fragment instanceof CustomerFragment && mCustomerFragment == null) {
                    mCustomerFragment = (CustomerFragment) fragment;
                } else if (fragment instanceof MyFragment && myFragment == null) {
                    myFragment = (MyFragment) fragment;
                }
            }
        }
        LogUtils.iTag(TAG,"restoreFragment 2 遍历,observationFragment=" + observationFragment);
    }

    public void removeAllFragments() {
        // References are nulled first so a later initTabBar creates new pages rather than reusing
        // removed ones.
        mainCameraFragment = null;
        mCustomerFragment = null;
        cloudSaveVideoListFragment = null;
        myFragment = null;
        if(UbiaAppUtils.isUCon()){
            observationFragment = null;
        }

        try {
            // Once the manager is destroyed or has saved state, no transaction is started; the
            // references stay cleared.
            FragmentManager fm = getSupportFragmentManager();

            // 关键判断：如果容器已死或正在销毁，直接放弃操作
            if (fm.isDestroyed() || fm.isStateSaved()) {
                return;
            }

            boolean toExecute = false;
            // All pages are removed in one transaction, committed only when at least one page was
            // found.
            FragmentTransaction ft = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            for (Fragment f : fragments) {
                if (f != null) {
                    ft.remove(f);
                    toExecute = true;
                }
            }
            // 只有当事务内容不为空时才执行
            if (toExecute) {
                // Allows the commit after state changes, since this runs from onDestroy;
                // exceptions are printed and swallowed.
                ft.commitAllowingStateLoss();
                LogUtils.dTag(TAG, "removeAllFragments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeMessagesScan() {
        // Removes only a pending scan message; a scan already started by the view model is not
        // stopped here.
        if (myHandler.hasMessages(HANDLER_SCAN_BLE_DEV)) {
            myHandler.removeMessages(HANDLER_SCAN_BLE_DEV);
            LogUtils.dTag(TAG, "removeMessagesScan");
        }
    }
    private Dialog dialog;

    private void showAppraisalDialog() {
        // Queued under the task name; the runnable decides whether the dialog is shown.
        PopupQueueManager.get().enqueue(new PopupTask(
                "showAppraisalDialog",
                8,
                (activity, onFinishCallback) -> showAppraisalDialogNow(onFinishCallback)));
    }

    private void showAppraisalDialogNow(PopupFinishCallback onFinishCallback) {
        // Default used when the opt-out flag has never been stored.
        boolean isNoNotip = false;
        LogUtils.dTag(TAG, "isInstalledGooglePlay 1 = " + UbiaAppUtils.isInstalledGooglePlay(this));
        //审核账号
        if (!getHelper().getBooleanConfig("not_appraisal_alert", isNoNotip)
                && !UbiaAppUtils.isAuditAccount(getHelper().getConfig("USER_NAME"))
                && UbiaAppUtils.isSupportGoogle(this) && !getHelper().getBooleanConfig("not_appraisal_alert_ok", false)
                && !"true".equals(CacheDoubleUtils.getInstance().getString("not_appraisal_alert_next"))
                && Constants.isShowVideo
                && UbiaAppUtils.isInstalledGooglePlay(this)) {
            // A dialog built on an earlier resume is shown again, with a new finish callback bound
            // to its dismissal.
            if (dialog != null) {
                dialog.setOnDismissListener(dialog1 -> onFinishCallback.onFinish());
                dialog.show();
                return;
            }

            dialog = DialogUtil.getInstance().showAppraisalDialog(this,
                    v -> {//取消
                        try {
                            // Token and request context are URL-encoded before going into the
                            // feedback page's query string; an encoding error skips opening the
                            // page but still dismisses the dialog.
                            String token = URLEncoder.encode(getHelper().getConfig("TOKEN"), "UTF-8");
                            String context = URLEncoder.encode(NewApiHttpClient.getInstance().getCommonHeadersCallContext(), "UTF-8");

                            // All three buttons store this flag, so after any choice the check
                            // above fails and the dialog is not shown again.
                            getHelper().saveConfig("not_appraisal_alert_ok", true);
                            // app-feedback在线H5
                            Intent intent = new Intent(this, WebActivity.class);
                            String url = "https://portal.vendor.example/app-feedback/index.html?token=" + token + "&context=" + context;
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Dismissing fires the listener set below, which lets the queue move on.
                        dialog.dismiss();


                    },

                    v -> {//好评
                        getHelper().saveConfig("not_appraisal_alert_ok", true);
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The flag is stored before the double-tap guard, so a blocked second tap
                        // neither opens the store twice nor undoes the opt-out.
                        if (UbiaUtil.isDoubleClick()) return;
                        startActivity(intent);
                        dialog.dismiss();
                    },

                    v -> {//再看看
                        getHelper().saveConfig("not_appraisal_alert_ok", true);
                        dialog.dismiss();

                    });
            // Set after construction so every dismissal, by button or by back key, finishes the
            // popup task.
            dialog.setOnDismissListener(dialog1 -> onFinishCallback.onFinish());
        } else {
            LogUtils.dTag(TAG, "NOT_APPRAISAL_ALERT_NEXT = " + CacheDoubleUtils.getInstance().getString("not_appraisal_alert_next"));
            // When no dialog is due the task finishes at once so the next queued popup can run.
            onFinishCallback.onFinish();
        }
    }

    /**
     * Shared by the Bluetooth power, permission and eSIM dialogs; each dismisses the visible one
     * before showing its own, so only one stays on screen.
     */
    private Dialog showBleConfirmDialog;
    private Dialog tipsShareDialog;

    public void showBleOpenDialog(boolean isOffline) {
        if (isFinishing() || isDestroyed()) return;
        // The flag is stored when the dialog is shown, not when a button is tapped, so it appears
        // at most once per flag key.
        PopupRunnable runnable = (activity, onFinishCallback) -> {
            if (showBleConfirmDialog != null && showBleConfirmDialog.isShowing()) {
                showBleConfirmDialog.dismiss();
            }
            showBleConfirmDialog = DialogUtil.getInstance().showCommTipDialog(MainActivity.this, null,
                    getString(R.string.comm_ble_open_tip),
                    getString(R.string.comm_tip_evaluate_next), getString(R.string.add_to_go_to_setup), view -> {
                        showBleConfirmDialog.dismiss();
                    }, view -> {
                        showBleConfirmDialog.dismiss();
                        gotoBlueSettings(false);
                    });

            if(isOffline){
                getHelper().saveConfig("HAS_SHOW_BT_PMS__OFFLINE", true);
            }else{
                getHelper().saveConfig("HAS_SHOW_BT_PMS", true);
            }
            showBleConfirmDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
        };
        // The offline path shows the dialog at once, pausing the queue; the home path waits its
        // turn in the queue.
        if (isOffline) {
            showUserPopup("user_ble_open", runnable);
            return;
        }
        PopupQueueManager.get().enqueue(new PopupTask(
                "showBleOpenDialog",
                4,
                runnable));
    }

    public void showEsimDialog( RedTeaCardPullEvent event) {
        // Events without a uid are dropped because the update page and task name both depend on
        // it.
        if(event == null || event.uid == null) return ;
        // The task name carries the device uid, so eSIM tasks of different devices have distinct
        // names.
        PopupQueueManager.get().enqueue(new PopupTask(
                "showEsimDialog:" + event.uid,
                8,
                (activity, onFinishCallback) -> {
                    if (showBleConfirmDialog != null && showBleConfirmDialog.isShowing()) {
                        showBleConfirmDialog.dismiss();
                    }
                    showBleConfirmDialog = DialogUtil.getInstance().showCommTipDialog(MainActivity.this, null,
                            getString(R.string.main_the_esim_service_number_has_expired2),
                            getString(R.string.comm_cancel), getString(R.string.main_update), view -> {
                                if (showBleConfirmDialog != null) {
                                    showBleConfirmDialog.dismiss();
                                }
                            }, view -> {
                                // The device is looked up when the button is tapped; if it is not
                                // found, gotoRedcardPage falls back to the uid in the event.
                                Device device = DeviceManagerment.getDevice(event.uid);
                                gotoRedcardPage(event, device);
                            });
                    showBleConfirmDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
                }));
    }

    private void gotoRedcardPage(RedTeaCardPullEvent event, Device device) {
        Intent intent = new Intent();
        intent.setClass(this, AddevRedTeaActivity.class);
        // The local device's uid is preferred; with neither uid the page starts without one.
        if(device != null && !TextUtils.isEmpty(device.getUid())){
            intent.putExtra("uid", device.getUid());
        }else if(event!= null && event.getUid() != null){
            intent.putExtra("uid", event.getUid());
        }
        intent.putExtra("is4G",true);
        intent.putExtra("isBle",true);

        if(event!=null){
            if(event.eid != null){
                intent.putExtra("eid", event.eid);
            }
            // Only the first profile's code, ICCID and activation string are passed on.
            if(event.profiles != null && !event.profiles.isEmpty()){
                intent.putExtra("profile_code", event.profiles.get(0).profile_code);
                intent.putExtra("iccid", event.profiles.get(0).iccid);
                intent.putExtra("event_ac_code", event.profiles.get(0).lpa_str);
            }
        }

        startActivity(intent);
    }

    public void showBlePermissionOpenDialog(boolean isOffline) {
        if (isFinishing() || isDestroyed()) return;
        PopupRunnable runnable = (activity, onFinishCallback) -> {
            if (showBleConfirmDialog != null && showBleConfirmDialog.isShowing()) {
                showBleConfirmDialog.dismiss();
            }
            String permissionOpenTip = getString(R.string.add_bluetooth_permissions_not_enabled);
            // Below Android 12 Bluetooth scanning depends on location permission, so the tip
            // mentions location services instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                permissionOpenTip = getString(R.string.add_location_services_have_not_been_authorized);
            }
            showBleConfirmDialog = DialogUtil.getInstance().showCommTipDialog(MainActivity.this, null,
                    permissionOpenTip,
                    getString(R.string.comm_tip_evaluate_next), getString(R.string.add_to_go_to_setup), view -> {
                        showBleConfirmDialog.dismiss();
                    }, view -> {
                        showBleConfirmDialog.dismiss();
                        // Makes the next recheckBluetoothPermission, on return from settings,
                        // request the permission directly.
                        needRequestPermission = true;
                        // Below Android 12 the app permission page is opened; from Android 12 on
                        // the Bluetooth settings route is used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            //12.0以下 去应用权限设置页
                            MobileInfoUtils.gotoAppPermissionSetting(this);
                        } else {
                            gotoBlueSettings(true);
                        }
                    });
            showBleConfirmDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
            if(isOffline){
                getHelper().saveConfig("HAS_SHOW_BT_PMS__OFFLINE", true);
            }else{
                getHelper().saveConfig("HAS_SHOW_BT_PMS", true);
            }
        };
        if (isOffline) {
            showUserPopup("user_ble_permission", runnable);
            return;
        }
        PopupQueueManager.get().enqueue(new PopupTask(
                "showBlePermissionOpenDialog",
                4,
                runnable));
    }

    private void showComfirmDialog(String versionName, String discription) {
        // Cancel stores the offered version under Constants.CHECKVERNAME; Update opens the store
        // or download page.
        PopupQueueManager.get().enqueue(new PopupTask(
                "showAppUpdateDialog",
                8,
                (activity, onFinishCallback) ->
                        DialogUtil.getInstance().showCommTipDialog(this,
                                        getString(R.string.comm_has_new_app_version), versionName + "\n" + discription,
                                        this.getString(R.string.comm_cancel), this.getString(R.string.main_update),
                                        view -> getHelper().saveConfig(Constants.CHECKVERNAME, versionName),
                                        view -> gotoNewVerPage())
                                .setOnDismissListener(dialog -> onFinishCallback.onFinish())));
    }

    public void showVerifyShareDeviceDialog(String from_account, String device_name, String id, String from_name) {

        String fromName = from_account;
        // Example: account "a1" with display name "nick" shows "nick/a1"; an empty name or one
        // equal to the account shows just "a1". The comparison calls equals on from_account, so it
        // must not be null when a name is given.
        if (!TextUtils.isEmpty(from_name) && !from_account.equals(from_name)) {
            fromName = from_name + "/" + fromName;
        }
        String message = String.format(getString(R.string.main_received_device_shared_by), device_name, fromName);
        LogUtils.dTag(TAG, "showVerifyShareDeviceDialog  ：" + message);
        PopupQueueManager.get().enqueue(new PopupTask(
                "showVerifyShareDeviceDialog",
                5,
                (activity, onFinishCallback) -> {
                    if (tipsShareDialog != null && tipsShareDialog.isShowing()) {
                        tipsShareDialog.dismiss();
                    }
                    tipsShareDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                            message,
                            this.getString(R.string.comm_cancel), this.getString(R.string.setting_share_accept), null, view -> {
                                // Accepting clears the stored badge for this user and the tab
                                // badge before the share is verified.
                                SharedPreferencesMaganger.setBadge(getApplication(), getHelper().getConfig("USER_NAME"), false);
                                setIsShowBadge(false);

                                // Passes the share id with the value 1L to the view model.
                                viewModel.verifyShareDevice(id, 1L);
                            });
                    tipsShareDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any permission result may have granted location, so silent location is started again.
        startSilentAppLocation();
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        if (grantResults.length > 0) {
            // Maps each permission name to its result so lookups do not depend on request order.
            Map<String, Integer> permissionMaps = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                permissionMaps.put(permissions[i], grantResults[i]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION) {
                try {
                    if (permissionMaps.get("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
                        if(permissionMaps.get("android.permission.BLUETOOTH_ADVERTISE") == PackageManager.PERMISSION_GRANTED) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
                try {
                    // From Android 12 on, Bluetooth permissions replace location for scanning, so
                    // location results are not evaluated.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        //12.0以上 不处理定位权限结果
                        return ;
                    }
                    // A missing entry unboxes null and throws, which the catch turns into a silent
                    // return without the message.
                    if (permissionMaps.get("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        return ;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return ;
                }
                // Reached only when fine location was denied below Android 12.
                isDenieLocationRequest = true;
                getHelper().showMessage(getString(R.string.main_please_enable_location_services_to_ensure_bluetooth));
            }
        }
    }

    public void doDelayForScan(long delay) {
        // A pending scan message is replaced, so repeated calls restart the wait.
        if (myHandler.hasMessages(HANDLER_SCAN_BLE_DEV)) {
            myHandler.removeMessages(HANDLER_SCAN_BLE_DEV);
        }
        // Example: doDelayForScan(0) or a negative value schedules the scan 8000 ms later; 3000
        // schedules it after 3 s.
        if (delay <= 0) {
            delay = TIME_FOR_SCAN;
        }
        myHandler.sendEmptyMessageDelayed(HANDLER_SCAN_BLE_DEV, delay);
        LogUtils.dTag(TAG, "doDelayForScan HANDLER_SCAN_BLE_DEV");
    }

    public void initBleAndScan(boolean isRePermissionManager) {
        boolean isHasPermission = isHasBluetoothPermission();
        LogUtils.iTag(TAG, "initBleAndScan    isHasPermission=" + isHasPermission);
        // Without Bluetooth permission nothing is stopped or started.
        if (!isHasPermission) {
            return;
        }
        // Ongoing scan and GATT connection are stopped first so the new scan starts clean.
        viewModel.stopBleScan();
        viewModel.stopBleGattConnect();
        // BLE is initialised only when it is not yet ready or a re-init is forced.
        if (!BleManager.isInitBle || isRePermissionManager) {
            myHandler.postDelayed(() -> viewModel.initBle(getApplication()), 30);

        }
        // Posted on the same handler 30 ms after the init post, so initialisation runs before the
        // scan starts.
        myHandler.postDelayed(() -> viewModel.startScanBle(), 60);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            //两次返回间隔超过2秒时提示再按一次退出
            if (now - firstTime > 2000) {
                // Example: a press at 10,000 ms shows the toast; one at 11,500 ms is within 2000
                // ms and finishes; one at 12,500 ms shows the toast again.
                showToast(R.string.comm_exit_app);
                firstTime = now;
                // The first press also cancels an open device search.
                if (mainCameraFragment != null && mainCameraFragment.isSearch) {
                    mainCameraFragment.onSearchCancel();
                }
                // Consumes the first press so the system does not close the activity.
                return true;
            }
            // A second press within 2 s finishes the activity and still passes the key to super.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with data and a non-empty "result" extra are considered.
        if (data != null && Activity.RESULT_OK == resultCode) {
            String scanResult = data.getStringExtra("result");

            LogUtils.iTag(TAG, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode + ",scanResult=" + scanResult);

            // Code 200 is the QR capture started by goQRcode and is skipped here.
            if (!TextUtils.isEmpty(scanResult) && requestCode != 200) {
                // 225 triggers a live view refresh whatever the share flag says; 103 is only
                // logged.
                if (requestCode == 225) {
                    boolean isShareOk = data.getBooleanExtra("result_share_ok", false);
                    LogUtils.dTag(TAG, "onActivityResult isShareOk=" + isShareOk);
                    RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                } else if (requestCode == 103) {
                    LogUtils.dTag(TAG,"onActivityResult 蓝牙开启动作： resultCode="+resultCode);
                }
            }
        }
    }

    public void updateMsgCount(int unReadCount) {
        if(unReadCount>0){
            // Shows a plain dot on the support tab for any unread count above zero, without the
            // number.
            mTabBar.showCircleBadge(getIndexFromTabKey("customer"));
        }  else {
            mTabBar.hideBadge(getIndexFromTabKey("customer"));//设置未读数
        }

    }

    public void showTabBar(boolean visiable) {
        // Container and tab view are shown or hidden together.
        if (visiable) {
            ((ContentFrameBinding) binding).flMain.setVisibility(View.VISIBLE);
            ((ContentFrameBinding) binding).tabbarTabView.setVisibility(View.VISIBLE);
        } else {
            ((ContentFrameBinding) binding).flMain.setVisibility(View.GONE);
            ((ContentFrameBinding) binding).tabbarTabView.setVisibility(View.GONE);
        }
    }

    public void removeAllGuide(){
        // Posted to the UI thread since it may be called from logout handling on other threads.
        runOnUiThread(()->{
            LogUtils.dTag(TAG,"removeAllGuide ");
            if(mainCameraFragment != null){
                mainCameraFragment.releaseGuide();
            }
            if(cloudSaveVideoListFragment != null){
                cloudSaveVideoListFragment.releaseGuide();
            }
            if(myFragment != null){
                myFragment.releaseGuide();
            }
        });
    }

    public void checkShowCameraGuide(){
        // Schedules the device tab guide 3 s later unless one is already pending; leaving the
        // device tab cancels it.
        if (!myHandler.hasMessages(HANDLER_SHOW_CAMERA_GUIDE)) {
            myHandler.sendEmptyMessageDelayed(HANDLER_SHOW_CAMERA_GUIDE, 3000);
        }
    }

    private void markMessageRead(Intent intent) {
        // Copies the push extras into the view model every resume; absent extras become null.
        viewModel.uid = intent.getStringExtra("device_uid");
        viewModel.messageId = intent.getStringExtra("ubia_msg_id");
        viewModel.category = intent.getStringExtra("ubia_msg_category");

        LogUtils.dTag(TAG,"markMessageRead uid=" +  viewModel.uid );
        // Only a message id triggers marking; it is removed afterwards so the same message is not
        // marked again on the next resume.
        if(viewModel.messageId!=null) {
            viewModel.markMessageRead();
            intent.removeExtra("ubia_msg_id");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenTimeOutEvent(TokenTimeOutEvent event) {
        // Shown directly, outside the popup queue.
        DialogUtil.getInstance().showLoginTimeoutDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPageEvent(SwitchMainPageEvent event) {
        // Ignores events without data or before the view model exists.
        if (event == null) return ;
        if(viewModel == null)return;
        // Tab switches requested while the activity is not running are dropped.
        if (isActivityRunning) {
            runOnUiThread(() -> {
                int i = MainActivity.this.getIndexFromTabKey(event.pageMode);
                LogUtils.dTag(TAG, "onSwitchPageEvent index:" + i);
                UbiaApplication.mainTabIndex = i;
                // When the page actually changes, ViewPager also calls onPageSelected, which runs
                // the same tab setup for that index.
                mPager.setCurrentItem(i);
                MainActivity.this.initTabPageData(event.pageMode);
            });
        }
    }

    private void showMoreNotification() {
        // Queued under the same reason as the single share dialog and shares its dialog field, so
        // a new share dialog replaces a visible one.
        PopupQueueManager.get().enqueue(new PopupTask(
                "showMoreNotification",
                5,
                (activity, onFinishCallback) -> {
                    if (tipsShareDialog != null && tipsShareDialog.isShowing()) {
                        tipsShareDialog.dismiss();
                    }
                    tipsShareDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                            getString(R.string.comm_multi_device_share_tip),
                            getString(R.string.comm_cancel),
                            getString(R.string.comm_check_out),
                            null,
                            view -> {
                                //前往查看
                                if (UbiaUtil.isDoubleClick())
                                    return;
                                // The view button only opens the friend list; the dialog's own
                                // handling decides when it closes.
                                startActivity(new Intent(this, MyFriendActivity.class));
                            });
                    tipsShareDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
                }));
    }

    /**
     * True while at least one usable coupon exists; it takes priority over the share badge on the
     * account tab.
     */
    private boolean isCouponBadgeVisible;

    public void setCouponBadgeVisible(boolean visible) {
        this.isCouponBadgeVisible = visible;


        // The tab bar badge and the account page badge are updated together.
        updateMyTabBadge();

        updateMyCouponBadgeDot();
    }

    public boolean hasCouponBadgeVisible() {
        return isCouponBadgeVisible;
    }

    /**
     * 设置底部导航栏小红点
     */
    public boolean isShowMyTabBadge;
    /**
     * The coupon badge wins over the share dot: with both set only the coupon badge shows; with
     * neither set both are hidden.
     */
    public void updateMyTabBadge() {
        if(mTabBar == null) return;
        if (isCouponBadgeVisible) {
            mTabBar.hideBadge(getIndexFromTabKey("mine"));
            mTabBar.showCouponBadge(getIndexFromTabKey("mine"));
        } else {
            if (isShowMyTabBadge) {
                mTabBar.hideCouponBadge(getIndexFromTabKey("mine"));
                mTabBar.showCircleBadge(getIndexFromTabKey("mine"));
            } else {
                mTabBar.hideCouponBadge(getIndexFromTabKey("mine"));
                mTabBar.hideBadge(getIndexFromTabKey("mine"));
            }
        }

    }



    /**
     * 随用户数据变动设置优惠券红点
     */
    private void updateMyCouponBadgeDot() {
        // The account page may not exist yet, in which case only the tab bar is updated.
        if (myFragment != null) {
            myFragment.updateCouponBadge(isCouponBadgeVisible);
        }
    }

    @SuppressLint({"CheckResult"})
    private void queryAvailableCoupons() {
        UbiaApiType_GetUsableCouponsRequest request = new UbiaApiType_GetUsableCouponsRequest();
        // An empty category asks for coupons of all products.
        request.product_category = "";
        ServerApiClient.getApiService().callGetUsableCoupons(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cm -> {
                    // A null response leaves the cache and badge unchanged.
                    if (cm != null){
                        if(cm.getCode() == 0){
                            // The cache gets the raw list, while the badge depends on at least one
                            // coupon being usable now.
                            List<UbiaApiType_UserCouponInfo> coupons = cm.getData() != null ? cm.getData().list : null;
                            UsableCouponCache.setCoupons(coupons);
                            this.setCouponBadgeVisible(this.hasAvailableCoupon(cm));
                        } else {
                            // Any non-zero code or request error clears the cache and hides the
                            // badge.
                            UsableCouponCache.setCoupons(null);
                            this.setCouponBadgeVisible(false);
                        }
                    }
                }, throwable -> {
                    UsableCouponCache.setCoupons(null);
                    this.setCouponBadgeVisible(false);
                });
    }

    private boolean hasAvailableCoupon(BaseResponse<UbiaApiType_GetUsableCouponsReplyData.Data> response) {
        // Any missing layer of the response means no usable coupon.
        if (response == null || response.getCode() != 0 || response.getData() == null
                || response.getData().list == null) {
            return false;
        }
        // Coupon expiry is compared in seconds since the epoch.
        long nowSeconds = System.currentTimeMillis() / 1000;
        try {
            for (UbiaApiType_UserCouponInfo coupon : response.getData().list) {
                if (coupon == null) {
                    continue;
                }
                String state = coupon.state;
                // A null or non-positive expiry means no expiry.
                long useExpireAt = coupon.use_expire_at_utc == null ? 0 : coupon.use_expire_at_utc;
                boolean usable = "use_ready".equals(state) || "using".equals(state);
                // Example: now 1,000,000 s; a "using" coupon expiring at 999,999 is skipped, one
                // expiring at 0 or 1,000,001 counts; a coupon in any other state never counts.
                if (usable && (useExpireAt <= 0 || useExpireAt > nowSeconds)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An error while scanning is logged and treated as no usable coupon.
            LogUtils.eTag(TAG, "hasAvailableCoupon " + e.getMessage());
        }
        return false;
    }

    private void showClosePirDialog(String title, String desc) {
        PopupQueueManager.get().enqueue(new PopupTask(
                "showClosePirDialog",
                8,
                (activity, onFinishCallback) -> {
                    String positiveTxt = getString(R.string.comm_ok);
                    // 0 means no title icon; the warning icon is used only when the title equals
                    // the AI tracking dialog title.
                    int titleIcon = 0;
                    if (title.equals(getString(R.string.player_ptz_ai_track_dialog_title))) {
                        titleIcon = R.drawable.comm_ic_warning;
                    }

                    // The title is wrapped in bold tags; the confirm button dismisses the dialog
                    // through the listener below.
                    showConfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, true, titleIcon, "<b>" + title + "</b>", desc, null, positiveTxt, Gravity.START,
                            new DismissConfirmClickListener(this), null);
                    showConfirmDialog.setOnDismissListener(dialog -> onFinishCallback.onFinish());
                }));
    }

    /**
     * Static class holding the activity, which it asks to dismiss the current PIR dialog.
     */
    private static class DismissConfirmClickListener implements View.OnClickListener{
        private final MainActivity activity;

        private DismissConfirmClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showConfirmDialog.dismiss();
        }
    }

    @Override
    public void onForeground(Activity activity) {
        // The account merge check runs for every activity coming to the foreground.
        if (accountPrompts != null) {
            accountPrompts.checkMergeOnForeground();
        }
        // Share notifications are checked only when this activity is the one returning.
        if (activity instanceof MainActivity) {
            checkShareNotification();
        }
        LogUtils.dTag(TAG,"Main 回前台 onForeground " + activity.toString()+",isGotoBackground="+isGotoBackground);
    }

    @Override
    public void onBackground(Activity activity) {
        LogUtils.dTag(TAG,"Main 进后台 onBackground " + activity.toString());

        isGotoBackground = true;

    }

    public void switchTabPage(String indexKey) {
        // Unknown keys land on the device tab, index 0.
        int index = getIndexFromTabKey(indexKey);
        LogUtils.iTag(TAG, "MainActivity switch TabPage  index=" + index + ",index_key=" + indexKey);
        UbiaApplication.mainTabIndex = index;
        // Selecting a page also updates the tab bar, which is attached to the pager in initTabBar.
        mPager.setCurrentItem(index);
        initTabPageData(indexKey);
    }

    public void checkShareNotification(){
        if(viewModel != null) {
            // Elapsed realtime keeps the throttle unaffected by wall clock changes.
            long now = SystemClock.elapsedRealtime();
            // At most one request per 2000 ms. Example: a request at 10,000 ms blocks calls at
            // 11,500 ms; one at 12,100 ms fires. 0 means never requested.
            if (lastCheckShareTime == 0 || ((now - lastCheckShareTime) > 2000)) {
                viewModel.notificationGet();
                lastCheckShareTime = now;
            }
        }
    }

    /**
     * Static, so the throttle is shared by all instances, including one created by recreate.
     */
    private static long lastCheckShareTime = 0;

    private AccountPromptController accountPrompts;

    public AccountPromptController getAccountPrompts() {
        return accountPrompts;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent so onResume reads the new extras.
        setIntent(intent);

        AccountPromptController promptController = accountPrompts;
        // When the intent belongs to another account the activity is rebuilt; dispatch is paused
        // first so no queued popup shows during the rebuild.
        if (promptController != null && !promptController.isCurrentAccount()) {
            PopupQueueManager.get().pauseDispatch(this, "activity_not_resumed");
            recreate();
            return;
        }

        LogUtils.iTag(TAG,"MainActivity onNewIntent   ！！！！");

    }

    /**
     * 已登录时启动静默定位
     */
    private void startSilentAppLocation() {
        String token = getHelper().getConfig("TOKEN");
        // An empty token means no logged-in user, so location is not started.
        if (!TextUtils.isEmpty(token)) {
            SilentAppLocation.get().start(this, this);
        }
    }

    /**
     * Created on the thread building the activity, so messages run on the main looper.
     */
    private final Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SCAN_BLE_DEV:
                    // Allows the BLE dialog again before the scan check runs.
                    viewModel.isCanShowBleDialog =true;
                    viewModel.startScanBleCheck();
                    break;
                case HANDLER_STOP_SCAN:
                    viewModel.stopBleScan();
                    break;
                case HANDLER_SHOW_CAMERA_GUIDE:
                    if (mainCameraFragment != null) {
                        mainCameraFragment.showGuide();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage.
            return false;
        }
    });

    @Override
    public void OnDeviceFriendCallback() {
        LogUtils.iTag(TAG, "OnDeviceFriendCallback");
        // Only sets the view model flag; the tab badge is not redrawn here.
        viewModel.isShowBadge = true;
    }

    @Override
    public void OnDeviceShareCallback(Context context) {
        LogUtils.iTag(TAG, "OnDeviceShareCallback");
    }

    public void recheckBluetoothPermission(){
        // Re-reads both states on every resume because the user may have changed them in system
        // settings.
        isHasBluePermission = isHasBluetoothPermission();
        isBlueOpen = BleManager.isEnableBle();

        boolean HAS_SHOW_BT_PMS = getHelper().getBooleanConfig("HAS_SHOW_BT_PMS", false);
        LogUtils.iTag(TAG, "recheck BluetoothPermission isHasBluePermission=" + isHasBluePermission + ",isBlueOpen=" + isBlueOpen
                + ",isDenieLocationRequest=" + isDenieLocationRequest + ",isHasShowBleDialogOne=" + HAS_SHOW_BT_PMS+",needRequestPermission="+needRequestPermission);
        // With permission and power on, scanning starts only on the device tab, and the
        // denied-location flag is reset.
        if (isHasBluePermission && isBlueOpen) {
            if (getCurrTabIndex() == DEFAULT_INDEX) {
                initBleAndScan(false);
            }
            isDenieLocationRequest = false;
            return ;
        }

        // Bluetooth off prompts once, and only on the device tab; afterwards nothing happens until
        // it is turned on.
        if (!isBlueOpen) {
            if (!HAS_SHOW_BT_PMS && getCurrTabIndex() == DEFAULT_INDEX) {
                showBleOpenDialog(false);
                return ;
            }
            return ;
        }

        if (!isHasBluePermission) {
            // Permission handling only happens on the device tab.
            if(getCurrTabIndex() != DEFAULT_INDEX )  return  ;
            if (!HAS_SHOW_BT_PMS) {
                showBlePermissionOpenDialog(false);
                return ;
            }else{
                // Example: the user taps the settings button, so needRequestPermission is true;
                // back in onResume the dialog flag is already stored, so the permission is
                // requested once and the flag cleared.
                if(needRequestPermission){
                    requestBluetoothPermission();
                    needRequestPermission = false;
                }
            }
            return ;
        }
    }

    @Override
    public void registerRxBus() {
        // Keeps the base class subscriptions and adds the relay plan event.
        super.registerRxBus();
        //中继流量套餐购买事件
        addSubscribe(RxBus.getDefault().toObservable(RelayDataPlanPurchaseEvent.class)
                .subscribe(event -> {
                    // No observeOn is set, so this runs on the posting thread; an event already
                    // handled by another subscriber is skipped.
                    if (!event.isHandled() && !isFinishing() && !isDestroyed()) {
                        Device device = DeviceManagerment.getDevice(event.getRelayUid());
                        if (device != null && device.deviceInfo != null) {
                            // Marked handled only when the device and its info are known locally,
                            // so unknown devices leave the event to others.
                            event.markHandled();
                            RelayDataPlanNavigationUtils.navigateToPurchase(device);
                        }
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Repeated logout events during one logout are ignored; the flag is per instance.
        if (logoutInProgress) {
            return;
        }
        logoutInProgress = true;
        removeAllGuide();
        // Removes the push alias for the stored user id before logging out.
        NotificationTagManager.getInstance().removeAlias(getHelper().getConfig("USER_UUID"));
        // Logout runs off the main thread, then returns to it for navigation.
        new LogoutThread(this).start();
    }

    private boolean logoutInProgress;

    /**
     * Holds the activity to run the view model logout and then open the login page.
     */
    private static class LogoutThread extends Thread{
        private final MainActivity activity;

        private LogoutThread(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.viewModel.logoutBack();
            // Navigation and finish run on the UI thread after logoutBack returns.
            activity.runOnUiThread(() -> {
                ARouter.getInstance().build("/login/login").navigation(activity.getApplication());
                activity.finish();
            });
        }
    }

    @Override
    public void onDestroy() {
        // Queue released and prompts disposed before super.onDestroy, so no popup targets a
        // destroyed activity.
        PopupQueueManager.get().release(this);
        if (accountPrompts != null) {
            accountPrompts.dispose();
        }
        super.onDestroy();
        LogUtils.iTag(TAG,"MainActivity onDestroy   ！！！！");
        mTabBar = null;
        DeviceShareCallbackInterface_Manager.getInstance().setCallback(null);
        AppUtils.unregisterAppStatusChangedListener(this);
        EventBus.getDefault().unregister(this);
        // BLE is released and all pending scan, stop and guide messages are cleared so none fires
        // after destroy.
        viewModel.releaseBle();
        myHandler.removeCallbacksAndMessages(null);
        // Both ignore lists are static on BleManager and would otherwise outlive the home screen.
        BleManager.mAddIgnoreBleUidList.clear();
        BleManager.mRepairIgnoreBleUidList.clear();
        // Runs last; see removeAllFragments for the skip when state is already saved.
        removeAllFragments();

    }

    public void stopFragmentMapView() {
        // Only acts when the observation page exists.
        if(UbiaAppUtils.isUcon()&&observationFragment!=null){
            observationFragment.stopFragmentMapView();
        }
    }
}
