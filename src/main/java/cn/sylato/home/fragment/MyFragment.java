/*
 * Runs the account ("mine") tab of the main screen. It binds the account header, a row of
 * paid-service tiles and a list of setting rows, sends each tap to an activity or router path, and
 * shows a one-time highlight guide over those rows. Tile visibility comes from the shared device
 * lists in DeviceManagerment: initPaySate computes flags on the view model, and
 * setPaySateViewVisible, initAlexaBtn and updateServiceRowColumns apply them to the views.
 * Refreshes go through checkReflashViewState, reached from onResume after a 100 ms post, from
 * onHiddenChanged when a refresh was deferred, and directly through its public signature. The
 * guide opens only while this fragment holds a pause on PopupQueueManager, recorded in
 * guideQueueHost; the skip and dismiss callbacks, releaseGuide and the error paths all call
 * releaseMyGuidePause to end that pause.
 */
package cn.sylato.home.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.home.R;
import cn.sylato.home.activity.DeviceSortingActivity;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.manager.AccountPromptController;
import cn.sylato.home.viewmodel.MyFragmentViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.mv.data.busevent.LogoutEvent;
import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.account.MyAccountActivity;
import cn.sylato.my.friend.MyFriendActivity;
import cn.sylato.my.map.AMapDeviceListActivity;
import cn.sylato.my.map.MapDeviceListActivity;
import cn.sylato.my.notificaton.activity.NotificationSettingActivity;
import cn.sylato.my.ui.AboutActivity;
import cn.sylato.my.ui.MyCheckNetActivity;
import cn.sylato.my.ui.MyGuideActivity;
import cn.sylato.my.ui.MySettingActivity;
import cn.sylato.my.ui.SecureAndAuthorityActivity;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvatec.lib.GuideViewBundle;
import com.valvatec.lib.GuideViewFragment;
import com.eldania.uboxpro.databinding.ActivityMyBinding;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for every tappable view it binds, so onClick tells the source
 * apart by comparing view identity. Several methods cast the host activity to MainActivity.
 */
public class MyFragment extends BaseCommFragment<ActivityMyBinding, MyFragmentViewModel> implements View.OnClickListener {
    private final String TAG = "MyFragment";
    /**
     * Row containers captured in onViewInit from the reused item layouts. onClick compares them by
     * reference, and the refresh and guide code toggles or inspects their visibility. They stay
     * null until onViewInit has run.
     */
    private RelativeLayout myFriendBtn;
    private RelativeLayout myNotifacationBtn;
    private RelativeLayout networkBtn;
    private RelativeLayout alexaBtn;

    private RelativeLayout couponBtn;
    private RelativeLayout myLocationBtn;
    private RelativeLayout fourPlanBtn;
    private RelativeLayout guideBtn;
    private RelativeLayout storageBtn;

    /**
     * Last badge state applied by showRedDot, read from shared preferences by
     * updateFriendStateRadPoint.
     */
    private boolean isShowFriendRed = false;
    /**
     * Red-dot view found inside the friend row. It stays null if onViewInit failed before reaching
     * that row, which is why the badge code checks it.
     */
    private View friendRedImage;

    /**
     * Guide dialog built by showMyGuide or showGuideAr. releaseGuide clears it, and when it is
     * null releaseGuide falls back to a lookup by the "hit_mine" tag.
     */
    private GuideViewFragment myGuideFragment;
    /**
     * Key passed to PopupQueueManager both when pausing and when resuming dispatch, so the two
     * calls must use the same value.
     */
    private static final String PAUSE_MY_GUIDE = "my_page_guide";
    /**
     * Non-null exactly while this fragment holds a queue pause for its guide. showMyGuide refuses
     * to start a second guide while it is set, and releaseMyGuidePause clears it before resuming
     * the queue.
     */
    private MainActivity guideQueueHost;
    /**
     * Set when checkReflashViewState(true) arrives before the view model exists. The next
     * onHiddenChanged(false) consumes it and runs the deferred refresh.
     */
    private boolean needRefalshData = false;

    /**
     * Scrolled to the top before the guide starts, and handed to the guide builder as its scroll
     * target.
     */
    private ScrollView scrollView;
    private RelativeLayout sortBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Drops any pending posts (the delayed resume refresh and the visibility update) so they do
     * not touch views after destruction, then closes any guide and gives back its queue pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mineHandler.removeCallbacksAndMessages(null);
        releaseGuide();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_my;
    }


    @Override
    public int initVariableId() {
        return 18;
    }

    /**
     * The two observers ignore the emitted value: every emission of showExistBindDialogData opens
     * the bind dialog, and every emission of updateFriendListData re-reads the friend badge from
     * preferences.
     */
    @Override
    public void initData() {
        viewModel.showExistBindDialogData.observe(this, index -> {
            existBindDialog();
        });


        viewModel.updateFriendListData.observe(this, index -> {
            updateFriendStateRadPoint();

        });

    }

    /**
     * Observes the host's account notice with the view lifecycle owner, so updates stop when this
     * view is destroyed. Every notice sets both the label and the row visibility.
     */
    @Override
    public void initViewObservable() {
        ((MainActivity) requireActivity()).getAccountPrompts().getNotice().observe(getViewLifecycleOwner(), notice -> {
            // MERGE_ACCOUNT shows the mergeable-account text; any other notice shows the default
            // auth text.
            binding.authTv.setText(notice == AccountPromptController.Notice.MERGE_ACCOUNT ? R.string.my_mergeable_account_detected : R.string.my_account_auth);
            // Only HIDDEN hides the auth row; every other notice shows it.
            viewModel.authEmailVisibility.set(notice == AccountPromptController.Notice.HIDDEN ? View.GONE : View.VISIBLE);
        });
        // Raw Observer: the payload is cast to String and shown as the body of a one-button tip
        // dialog.
        viewModel.uc.showDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showTipDialog((String) o);
            }

            void showTipDialog(String msg) {
                DialogUtil.getInstance().showCommTipDialog(getContext(), msg, getString(R.string.comm_ok), null);
            }
        });

    }

    /**
     * Shared by the logout confirmation and by a RESULT_OK return from the account screen (request
     * 99). It posts LogoutEvent for bus subscribers and clears the application's background-run
     * flag.
     */
    public void logoutBack() {
        EventBus.getDefault().post(new LogoutEvent());
        UbiaApplication.isBackgroundRun = false;
        LogUtils.iTag(TAG, "IOTCamera logoutBack .mainCameraFragment is finish");
    }

    /**
     * Only the confirm button has a listener. It tells the view model to log out first and then
     * posts the logout event; cancel just closes the dialog.
     */
    public void logoutDialog() {

        DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.my_log_out_tip), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.quitLogout();
                logoutBack();
            }
        });
    }


    /**
     * Bound to the main looper, so posted work runs on the UI thread. onDestroy clears it.
     */
    private Handler mineHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs a deferred refresh only when the fragment becomes visible. The flag is reset before the
     * refresh so later shows do not repeat it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged()" + hidden + ",needRefalshData=" + needRefalshData);
        if (!hidden && needRefalshData) {
            needRefalshData = false;
            recheckReflash();
        }
    }

    /**
     * onViewInit runs on every view creation, so a recreated view gets its listeners and row texts
     * bound again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInit();
    }

    /**
     * Binds click listeners and fills the shared item layouts. It is wrapped in one try block, so
     * an exception partway stops binding the remaining rows and leaves their fields null; the
     * error is only printed.
     */
    public void onViewInit() {
        try {
            scrollView = binding.scrollView;
            binding.settingLl.setOnClickListener(this);
            binding.aboutLl.setOnClickListener(this);
            binding.logoutBtn.setOnClickListener(this);
            binding.authoritLl.setOnClickListener(this);
            binding.helpCenterLl.setOnClickListener(this);
            binding.authTv.setOnClickListener(this);

            binding.accountLl.setOnClickListener(this);
            binding.llAccountHead.setOnClickListener(this);
            // The header shows USER_NAME by default. When AUTH_SOURCE is non-empty the copy icon
            // appears, and if the source ends with "facebook" the header shows USER_UUID instead.
            // For example, source "x_facebook" shows the uuid, and an empty source hides the icon
            // and keeps the user name.
            String account = getHelper().getConfig("USER_NAME");
            String source = getHelper().getConfig("AUTH_SOURCE");
            String uuid = getHelper().getConfig("USER_UUID");
            if (!StringUtils.isEmpty(source)) {
                if (source.endsWith("facebook")) {
                    account = uuid;
                }
                binding.ivUidCopy.setVisibility(View.VISIBLE);
            } else {
                binding.ivUidCopy.setVisibility(View.GONE);
            }
            binding.accountTv.setText(account);

            // Each service tile reuses the same small item layout: set its label and icon, then
            // keep its clickable container in a field for onClick and the guide.
            binding.cloudStorage.tvMyListNameSmall.setText(R.string.pay_ai_cloud_plan);
            binding.cloudStorage.ivMyListIcon.setImageResource(R.drawable.icon_cloud_storage);
            storageBtn = binding.cloudStorage.rvMyListItemSmall;
            storageBtn.setOnClickListener(this);

            binding.fourDataPlan.tvMyListNameSmall.setText(R.string.my_four_data_plan);
            binding.fourDataPlan.ivMyListIcon.setBackgroundResource(R.drawable.icon_4g);
            fourPlanBtn = binding.fourDataPlan.rvMyListItemSmall;
            fourPlanBtn.setOnClickListener(this);

            binding.alexaService.tvMyListNameSmall.setText(R.string.my_cloud_alexa);
            binding.alexaService.ivMyListIcon.setBackgroundResource(R.drawable.icon_alexa_service);
            alexaBtn = binding.alexaService.rvMyListItemSmall;
            alexaBtn.setOnClickListener(this);

            binding.couponBtn.tvMyListNameSmall.setText(R.string.my_coupon);
            binding.couponBtn.ivMyListIcon.setBackgroundResource(R.drawable.ic_coupon);
            couponBtn = binding.couponBtn.rvMyListItemSmall;
            couponBtn.setOnClickListener(this);

            binding.myNotification.tvMyListName.setText(R.string.my_notificaton);
            binding.myNotification.ivMyListIcon.setBackgroundResource(R.drawable.icon_notifiaction);
            myNotifacationBtn = binding.myNotification.rvMyListItem;
            myNotifacationBtn.setOnClickListener(this);

            binding.helpGuide.tvMyListName.setText(getString(R.string.my_application_guide));
            binding.helpGuide.ivMyListIcon.setBackgroundResource(R.drawable.icon_application_guide);
            guideBtn = binding.helpGuide.rvMyListItem;
            guideBtn.setOnClickListener(this);

            binding.helpNetwork.tvMyListName.setText(R.string.my_network_diagnosis);
            binding.helpNetwork.ivMyListIcon.setBackgroundResource(R.drawable.icon_network_diagnostics);
            networkBtn = binding.helpNetwork.rvMyListItem;
            networkBtn.setOnClickListener(this);

            binding.myFriend.tvMyListName.setText(R.string.my_friend);
            binding.myFriend.ivMyListIcon.setBackgroundResource(R.drawable.icon_my_friend);
            myFriendBtn = binding.myFriend.rvMyListItem;
            myFriendBtn.setOnClickListener(this);
            // The red dot lives inside the friend row's layout, so it is looked up there rather
            // than through the binding.
            friendRedImage = myFriendBtn.findViewById(R.id.iv_red_circle);

            binding.myLocation.tvMyListName.setText(R.string.my_dev_location);
            binding.myLocation.ivMyListIcon.setBackgroundResource(R.drawable.icon_device_location);
            myLocationBtn = binding.myLocation.rvMyListItem;
            myLocationBtn.setOnClickListener(this);

            binding.mySort.tvMyListName.setText(R.string.comm_device_sort);
            binding.mySort.ivMyListIcon.setBackgroundResource(R.drawable.icon_my_sort);
            sortBtn = binding.mySort.rvMyListItem;
            sortBtn.setOnClickListener(this);
            // The sort row is shown only when UbiaAppUtils.isUcon() is true.
            if (UbiaAppUtils.isUcon()) {
                sortBtn.setVisibility(View.VISIBLE);
            } else {
                sortBtn.setVisibility(View.GONE);
            }

            binding.ivUidCopy.setOnClickListener(this);

            // Recomputes the weight sum once the initial tile visibility is set. initAlexaBtn and
            // setPaySateViewVisible call it again after they change tiles.
            updateServiceRowColumns();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the service row's children that are not GONE and sets the weight sum to at least 3.
     * With two visible tiles the sum is 3, so tiles of weight 1 each take a third and leave a gap;
     * with four visible the sum is 4 and they fill the row.
     */
    private void updateServiceRowColumns() {
        LinearLayout serviceRow = binding.serviceRow;
        int visibleCount = 0;
        for (int i = 0; i < serviceRow.getChildCount(); i++) {
            if (serviceRow.getChildAt(i).getVisibility() != View.GONE) {
                visibleCount++;
            }
        }
        serviceRow.setWeightSum(Math.max(3, visibleCount));
    }

    /**
     * A null or empty text skips the clipboard and shows the failure message. Any exception while
     * getting or writing the clipboard, including a null context, also ends in the failure
     * message. Otherwise the success message is shown.
     */
    private void copyTextToClipboard(String uuid) {
        boolean isSuccess = true;

        if (TextUtils.isEmpty(uuid)) {
            isSuccess = false;
        } else {
            try {
                ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // On API 33 (TIRAMISU) and above the primary clip is cleared before the new text
                // is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    clip.clearPrimaryClip();
                }
                clip.setPrimaryClip(ClipData.newPlainText("Copied Text", uuid));
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            }
        }
        if (isSuccess) {
            getHelper().showMessage(R.string.comm_success, 2);
        } else {
            getHelper().showMessage(R.string.comm_fail, 3);
        }
    }

    private void userAuthEmail() {
        viewModel.userAuthMail();
    }

    /**
     * Loads the stored snapshot for USER_UUID into the header image only when one exists. The disk
     * cache is bypassed because the source is an in-memory Bitmap. Errors are only printed.
     */
    private void loadFaceImg() {
        try {
            Bitmap snapShot = new DeviceDB(getActivity()).getSnapShot(getHelper().getConfig("USER_UUID"));
            if (snapShot != null) {
                Glide.with(this).load(snapShot)
                        .error(R.drawable.user_location_icon)
                        .placeholder(R.drawable.user_location_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.logoImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request codes match the launches in onClick: 100 comes back from the guide screen and 99
     * from the account screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 100:
                LogUtils.dTag(TAG, "onActivityResult GUIDE");
                // initPaySate must run before setPaySateViewVisible, because the latter only reads
                // the flags it computes. The guide is then offered again.
                initPaySate();
                setPaySateViewVisible();
                showGuide();
                break;
            case 99:
                LogUtils.dTag(TAG, "onActivityResult logoutBack");
                // Only an explicit RESULT_OK from the account screen triggers logout; cancel or
                // back does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    logoutBack();
                }
                break;

        }
    }

    /**
     * On confirm, shows a wait dialog and sets isAlreadyBindWx on the view model. Cancel has no
     * listener.
     */
    private void existBindDialog() {
        DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.my_account_wx_already), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.comm_com_wait));
                viewModel.isAlreadyBindWx = true;
            }
        });

    }

    private void gotoSortDevice() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), DeviceSortingActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the help URL by formatting the help-center pattern with the device language code,
     * then appending "?app=UBoxPro", plus "&theme=dark" when the host is in night mode. For
     * language "en" in night mode the result is the formatted pattern followed by
     * "?app=UBoxPro&theme=dark". The URL is opened through the /my/WebHelper route.
     */
    private void gotoHelpPage() {
        String theme = "";
        if (((MainActivity) getActivity()).isNightMode()) {
            theme = "&theme=dark";
        }
        String urlFormatter = getString(R.string.comm_help_center_url);
        String language = Locale.getDefault().getLanguage();
        String url = String.format(urlFormatter, language);
        String targetUrl = url + "?app=UBoxPro" + theme;
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", targetUrl).withString("title", getString(R.string.help_center)).withBoolean("is_show_help", true).navigation();
    }

    private void gotoSecurityPage() {
        startActivity(new Intent(getActivity(), SecureAndAuthorityActivity.class));
    }

    /**
     * Dispatches by reference equality against the binding's views and the captured row fields.
     * Views without a matching branch do nothing.
     */
    @Override
    public void onClick(View view) {
        // Taps that UbiaUtil.isDoubleClick flags are dropped, so one tap cannot open the same
        // screen twice.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // The account screen is started for result with code 99, which onActivityResult turns into
        // a logout on RESULT_OK.
        if (view == myFriendBtn) {
            // 我的好友
            startActivity(new Intent(getActivity(), MyFriendActivity.class));
        } else if (view == binding.accountLl) {
            // 我的账号
            startActivityForResult(new Intent(getActivity(), MyAccountActivity.class), 99);

        } else if (view == binding.logoImg) {


        } else if (view == binding.settingLl) {
            // 设置
            startActivity(new Intent(getActivity(), MySettingActivity.class));

        } else if (view == binding.aboutLl) {
            // 关于
            startActivity(new Intent(getActivity(), AboutActivity.class));

        } else if (view == binding.authoritLl) {
            // 隐私权限
            gotoSecurityPage();

        } else if (view == binding.logoutBtn) {
            logoutDialog();
        } else if (view == storageBtn) {
            // The flag starts true, and the first device whose no_cloud is not 1 clears it and
            // ends the scan. For devices with no_cloud values [1, 0] it becomes false, so the
            // cloud route opens. For [1, 1] it stays true and a not-supported dialog is shown.
            boolean isAllIPC_no_cloud = true;
            for (Device device : DeviceManagerment.DeviceList) {
                if (device.deviceInfo.no_cloud != 1) {
                    isAllIPC_no_cloud = false;
                    break;
                }
            }

            // The empty-list check comes first, because an empty list would leave the all-no-cloud
            // flag true.
            if (DeviceManagerment.DeviceList.isEmpty()) {
                getHelper().showMessage(R.string.comm_no_device);
                return;
            } else if (isAllIPC_no_cloud) {
                DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.player_cloud_video_not_supported_according_local), null, getString(R.string.comm_ok), null, null);

            } else {
                // Opens the cloud purchase route with PAY_TYPE 4 and records a pay entry click
                // with the "cloud" and "mine" tags.
                ARouter.getInstance().build("/pay/main/ai_cloud").withInt("PAY_TYPE", 4).navigation();
                PayTrackUtil.INSTANCE.trackPayEntryClick(
                        "cloud",
                        "mine",
                        "mine_cloud_service",
                        "pay_service_select",
                        null, null, null, null
                );

            }


        } else if (view == fourPlanBtn) {
            // The data-plan route opens only when at least one device is in
            // DeviceManagerment.DeviceList.
            if (DeviceManagerment.DeviceList.isEmpty()) {
                getHelper().showMessage(R.string.comm_no_device);
                return;
            }
            ARouter.getInstance().build("/pay/main/data_plan").withInt("PAY_TYPE", 1).navigation();


            PayTrackUtil.INSTANCE.trackPayEntryClick(
                    "traffic",
                    "mine",
                    "mine_traffic_service",
                    "pay_service_select",
                    null, null, null, null
            );


        } else if (view == alexaBtn) {
            ARouter.getInstance().build("/pay/main/alexa").navigation();
        } else if (view == couponBtn) {
            ARouter.getInstance().build("/my/Coupon").navigation();
        } else if (view == this.myNotifacationBtn) {
            startActivity(new Intent(getActivity(), NotificationSettingActivity.class));

        } else if (view == this.myLocationBtn) {
            // Stops the host's map view first, then opens the Google-map device list when
            // UbiaAppUtils.isSupportGoogle is true and the AMap list otherwise.
            boolean isSupportGoogle = UbiaAppUtils.isSupportGoogle(getContext());
            ((MainActivity) getActivity()).stopFragmentMapView();
            if (isSupportGoogle) {
                startActivity(new Intent(getActivity(), MapDeviceListActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AMapDeviceListActivity.class));
            }
        } else if (view == this.sortBtn) {
            gotoSortDevice();
        } else if (view == binding.helpCenterLl) {
            gotoHelpPage();
        } else if (view == binding.authTv) {
            // Closes the guide and resumes the popup queue before handing the tap to the host's
            // account-prompt controller.
            releaseGuide();
            ((MainActivity) requireActivity()).getAccountPrompts().onNoticeClicked();
        } else if (view == guideBtn) {

            // Started for result with code 100, so returning from the guide screen recomputes the
            // pay tiles and offers the guide again.
            startActivityForResult(new Intent(getActivity(), MyGuideActivity.class), 100);

        } else if (view == binding.ivUidCopy) {
            onClickCopyUid();
        } else if (view == this.networkBtn) {
            startActivity(new Intent(getActivity(), MyCheckNetActivity.class));
        }
    }


    /**
     * Always copies USER_UUID, even when the header shows the user name.
     */
    public void onClickCopyUid() {
        String uuid = getHelper().getConfig("USER_UUID");
        copyTextToClipboard(uuid);
    }


    /**
     * Checks permissions, then schedules a refresh 100 ms later. The refresh runs only if the
     * fragment is still resumed and its view is visible, so quickly leaving the tab skips it. The
     * coupon badge is synced from the host when one is attached.
     */
    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume");
        PermissionManagement.checkPermission();
        mineHandler.postDelayed(() -> {
            if (isResumed() && getView() != null && getView().getVisibility() == View.VISIBLE) {
                recheckReflash();
            }
        }, 100);

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            updateCouponBadge(mainActivity.hasCouponBadgeVisible());
        }

        super.onResume();
    }

    /**
     * Public so the host can push badge changes. It touches the binding directly, so it needs the
     * view to exist.
     */
    public void updateCouponBadge(boolean visible) {
        if (visible) {
            binding.couponBtn.ivBadge.setVisibility(View.VISIBLE);
        } else {
            binding.couponBtn.ivBadge.setVisibility(View.GONE);
        }
    }


    /**
     * Reuses the double-click throttle, so a resume followed closely by a show triggers only one
     * refresh. Refreshes from here pass isClick false.
     */
    private void recheckReflash() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        checkReflashViewState(false);
    }


    /**
     * Does nothing until onViewInit has found the red dot. The badge flag is read from preferences
     * keyed by USER_NAME and applied through showRedDot.
     */
    private void updateFriendStateRadPoint() {
        if (friendRedImage != null) {
            isShowFriendRed = SharedPreferencesMaganger.getBadge(getActivity(), getHelper().getConfig("USER_NAME"));
            LogUtils.dTag(TAG, "check Reflash isShowFriendRed=" + isShowFriendRed);
            showRedDot(isShowFriendRed);
        }
    }


    /**
     * With isClick true and no view model yet, the refresh is only recorded in needRefalshData.
     * Otherwise initPaySate runs even when the page is hidden, and the view updates run only when
     * the user-visible hint is set or the view is VISIBLE.
     */
    public void checkReflashViewState(boolean isClick) {
        LogUtils.dTag(TAG, "check Reflash View State isVisible()=" + isVisible() + ",isClick=" + isClick);
        if (isClick && viewModel == null) {
            needRefalshData = true;
            return;
        }
        initPaySate();
        if (getUserVisibleHint() || (getView() != null && getView().getVisibility() == View.VISIBLE)) {
            showNickName();
            setPaySateViewVisible();
            initAlexaBtn();

            // Account checks, which end in showGuide, run only when the host's current tab is
            // "mine".
            if (isMyPageSelected()) {
                checkAuth();
            }

            if (viewModel.isShowMap()) {
                myLocationBtn.setVisibility(View.VISIBLE);
            } else {
                myLocationBtn.setVisibility(View.GONE);
            }


            // Resets paging to the first page before requesting the friend list. The badge is
            // applied right away from preferences, and the updateFriendListData observer re-reads
            // it when that data is posted.
            viewModel.friendPage = 1;
            viewModel.getFriendList();
            updateFriendStateRadPoint();


        }
    }

    /**
     * Returns false for any host that is not MainActivity; otherwise it maps the host's current
     * tab index to its key and compares it with "mine".
     */
    private boolean isMyPageSelected() {
        if (!(getActivity() instanceof MainActivity)) {
            return false;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        String tabKey = mainActivity.getTabKeyFromIndex(mainActivity.getCurrTabIndex());
        return "mine".equals(tabKey);
    }

    /**
     * Phone logins report the email state as false. Otherwise a stored auth state of 1 reports
     * true and any other value asks the controller to check email and merge state. Every branch
     * ends by offering the guide.
     */
    private void checkAuth() {
        final AccountPromptController accountPrompts = ((MainActivity) requireActivity()).getAccountPrompts();
        if (accountPrompts.isPhoneLogin()) {
            accountPrompts.onMyEmailState(false);
        } else {
            int authState = SharedPreferencesMaganger.getUserAuth(getActivity(), getHelper().getConfig("USER_NAME"));
            if (authState == 1) {
                accountPrompts.onMyEmailState(true);
            } else {
                accountPrompts.checkEmailAndMergeState();
            }

        }
        showGuide();
    }


    /**
     * Does nothing while detached. It pushes the state to the host's badge (a failing cast is
     * caught and printed), then stores it and toggles the local red dot if that view exists.
     */
    public void showRedDot(boolean isShow) {

        LogUtils.dTag(TAG, "my fragment check show RedDot=" + isShow);
        if (getActivity() != null) {

            try {
                MainActivity mainActivity = (MainActivity) getActivity();

                if (mainActivity != null) {
                    mainActivity.setIsShowBadge(isShow);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            isShowFriendRed = isShow;
            if (friendRedImage != null) {

                // 判断是否显示好友的小红点
                friendRedImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Falls back to the app name when USER_NICKNAME is null or empty.
     */
    private void showNickName() {
        binding.nicknameTv.setVisibility(View.VISIBLE);
        String nickName = getHelper().getConfig("USER_NICKNAME");
        if (!TextUtils.isEmpty(nickName)) {
            binding.nicknameTv.setText(nickName);
        } else {
            binding.nicknameTv.setText(getString(R.string.app_name));
        }

    }

    /**
     * The Alexa tile is shown if any non-null device with deviceInfo has alexaSupport equal to 1,
     * checked until the first match. For three devices where only the second has alexaSupport 1,
     * the tile is visible. The row weights are then recomputed.
     */
    private void initAlexaBtn() {
        boolean isShowAlexa = false;
        for (Device device : DeviceManagerment.DeviceList) {
            if (device != null && device.deviceInfo != null && device.deviceInfo.alexaSupport == 1) {
                isShowAlexa = true;
                break;
            }
        }
        alexaBtn.setVisibility(isShowAlexa ? View.VISIBLE : View.GONE);
        updateServiceRowColumns();
    }

    /**
     * Resets the three flags to false and rescans on every call, so they reflect only the current
     * lists. showFourPlan is set by any device in DeviceList or BoxDeviceList with a non-empty
     * iccid that passes isUbiaCard and does not have is_LeftTime_Plan. showBird and showAnimal
     * come only from DeviceList values of 1 or more. Without a view model nothing changes.
     */
    private void initPaySate() {
        if (viewModel != null) {
            viewModel.showFourPlan = false;
            viewModel.showBird = false;
            viewModel.showAnimal = false;
            for (Device device : DeviceManagerment.DeviceList) {
                if (device != null && device.deviceInfo != null) {
                    if (!TextUtils.isEmpty(device.deviceInfo.iccid)) {
                        if (UbiaUtil.isUbiaCard(device) && !device.deviceInfo.is_LeftTime_Plan) {
                            viewModel.showFourPlan = true;
                        }
                    }
                    if (device.deviceInfo.bird >= 1) {
                        viewModel.showBird = true;
                    }
                    if (device.deviceInfo.animal >= 1) {
                        viewModel.showAnimal = true;
                    }


                }

            }

            for (Device device : DeviceManagerment.BoxDeviceList) {

                if (device != null && device.deviceInfo != null) {
                    if (!TextUtils.isEmpty(device.deviceInfo.iccid)) {
                        if (UbiaUtil.isUbiaCard(device) && !device.deviceInfo.is_LeftTime_Plan) {
                            viewModel.showFourPlan = true;
                        }
                    }
                }
            }

        }


    }

    /**
     * Returns while detached. Otherwise the change is posted to the main handler and applied on a
     * later loop pass. Of the flags only showFourPlan drives a view; bird and animal are only
     * logged.
     */
    private void setPaySateViewVisible() {
        if (getActivity() == null) {
            return;
        }

        mineHandler.post(() -> {

            fourPlanBtn.setVisibility(viewModel.showFourPlan ? View.VISIBLE : View.GONE);

            LogUtils.iTag(TAG, "setPaySateViewVisible .showBird=" + viewModel.showBird + ",showAnimal=" + viewModel.showAnimal);
            updateServiceRowColumns();
        });

    }


    /**
     * Takes the guide reference and clears the field. If there was none, it looks the guide up by
     * the "hit_mine" tag used when showing it, so a guide surviving recreation is still found.
     * Dismissal uses the state-loss variant and runs only while the guide is attached to a
     * manager. The finally block releases the queue pause even if dismissal throws.
     */
    public void releaseGuide() {
        try {
            GuideViewFragment f = this.myGuideFragment;
            myGuideFragment = null;
            if (f == null && getActivity() != null) {
                FragmentActivity activity = getActivity();
                f = (GuideViewFragment) activity.getSupportFragmentManager().findFragmentByTag("hit_mine");
            }
            if (f != null) {
                if (f.getFragmentManager() != null) {
                    f.dismissAllowingStateLoss();
                }

                LogUtils.dTag(TAG, "releaseGuide myfragment 释放向导资源  ");
            }
        } finally {
            releaseMyGuidePause();
        }

    }

    /**
     * The scroll reset comes before showMyGuide, which checks target visibility through isShown.
     */
    public void showGuide() {
        if (scrollView != null) {
            // 每次都是从顶部开始展示。
            scrollView.scrollTo(0, 0);
        }
        showMyGuide();
    }

    /**
     * Needs, in order: the fragment attached, the "mine" tab selected, no pause already held, and
     * the GUIDE_MY preference still asking for a guide. If the queue will not pause, it returns
     * without marking the guide shown, so a later call can try again.
     */
    private void showMyGuide() {
        try {
            if (!isAdded() || !isMyPageSelected() || guideQueueHost != null || !SharedPreferencesMaganger.isNeedGuide(getActivity(), "GUIDE_MY")) {
                return;
            }
            final MainActivity hostActivity = (MainActivity) this.requireActivity();
            if (!PopupQueueManager.get().tryPauseWhenIdle(hostActivity, PAUSE_MY_GUIDE)) {
                return;
            }
            // The host is recorded and the guide marked as shown before the build starts. If
            // building throws, the catch gives back the pause, but the guide stays marked as
            // shown.
            guideQueueHost = hostActivity;
            SharedPreferencesMaganger.setGuided(getActivity(), "GUIDE_MY");
            GuideViewFragment.Builder bulder = new GuideViewFragment.Builder().setOccludingView(requireActivity().findViewById(R.id.fl_main)).setTargetScrollView(scrollView);
            // Both skip and dismiss give back the queue pause. releaseMyGuidePause ignores a
            // repeat call because it clears guideQueueHost first.
            bulder.setGuideViewClickListener(new GuideViewFragment.GuideViewClickListener() {
                @Override
                public void onGuideViewOnclick() {

                }

                @Override
                public void onGuideViewSkip() {
                    MyFragment.this.releaseMyGuidePause();
                }

                @Override
                public void onDismiss() {
                    MyFragment.this.releaseMyGuidePause();
                }
            });
            String currentLanguage = Locale.getDefault().getLanguage();
            // The Arabic locale uses a separate layout set and offsets in showGuideAr, which also
            // shows the dialog, so this path returns.
            if ("ar".equals(currentLanguage)) {
                showGuideAr(bulder);
                return;
            }


            // One hint layout per guide slot, indexed by a running counter. The slots used are 0
            // cloud, 1 data plan, 2 coupon, 4 notification, 5 app guide, 6 network, 7 friends, 8
            // location, 9 sort, 10 help centre, 11 account, 12 privacy, 13 settings and 14 about;
            // the Alexa tile uses fixed slot 16.
            int resID[] = new int[]{R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_left,//4
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right,//9
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right//16, alexa

            };
            int skipId = 6;
            // Every slot's hint view is inflated up front, even for items hidden on this screen.
            View[] guideview = new View[resID.length];
            for (int i = 0; i < guideview.length; i++) {
                guideview[i] = View.inflate(getActivity(), resID[i], null);
            }

            MainActivity mactivity = (MainActivity) getActivity();
            // getDimension returns pixels as a float, and the cast truncates each value to whole
            // pixels.
            int dp16 = (int) getResources().getDimension(R.dimen.dp_16);
            int dp8 = (int) getResources().getDimension(R.dimen.dp_8);
            int dp4 = (int) getResources().getDimension(R.dimen.dp_4);
            int dp88 = (int) getResources().getDimension(R.dimen.dp_88);
            int titlLayoutWidth = (int) getResources().getDimension(R.dimen.dp_70);
            int index = 0;
            // Optional items are added only when isShown() is true, meaning the view and all its
            // ancestors are visible. The index still advances when an item is skipped, so each
            // later item keeps its fixed layout slot.
            if (binding.cloudStorage.rvMyListItemSmall.isShown()) {
                //云存储
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.cloudStorage.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_main_my_cloud_tips))
                        .setDismissOnClicked(true).setHintViewDirection(4)
                        .setTransparentSpace(dp4, -dp8, dp4, dp8)
                        .setHintViewMargin(dp88, 0, 0, 0)
                        .setSkipBtnPosition(skipId)
                        .build());

            }
            index++;
            //预付费
            if (binding.fourDataPlan.rvMyListItemSmall.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.fourDataPlan.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_purchase_four_g_plan))
                        .setDismissOnClicked(true).setHintViewDirection(4)
                        .setTransparentSpace(dp4, -dp8, dp4, dp8)
                        .setHintViewMargin(dp88, 0, 0, 0)
                        .setSkipBtnPosition(skipId)
                        .build());
            }
            index++;

            //Alexa
            if (binding.alexaService.rvMyListItemSmall.isShown()) {
                // The Alexa tile does not use the running index: its hint always uses slot 16, the
                // last layout in the array.
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.alexaService.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[16], guideview[16].findViewById(R.id.textView)
                                , getString(R.string.my_guide_main_my_alexa_tips))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(dp4, -dp8, 0, dp8)
                        .setHintViewMargin(dp88, 0, dp88, 0)
                        .setSkipBtnPosition(skipId)
                        .build());
            }

//优惠券
            if (binding.couponBtn.rvMyListItemSmall.isShown()) {
                // The coupon tile takes slot 2. The counter then skips to 4 for the notification
                // row, which, like the app guide, network and friend rows, is added without a
                // visibility check.
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.couponBtn.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.coupon_guild_main_my_counp_tips))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(0, 0, dp88, 0)
                        .setSkipBtnPosition(skipId)
                        .build());
            }

            // slot 3 is not used
            index += 2;
            //设置通知
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.myNotification.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_set_notification))
                    .setDismissOnClicked(true).setHintViewDirection(4)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(dp88, 0, 0, 0)
                    .setSkipBtnPosition(skipId)
                    .build());


            //应用向导
            index++;
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpGuide.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_start_app_guide))
                    .setDismissOnClicked(true).setHintViewDirection(4)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(dp88, 0, 0, 0)
                    .setSkipBtnPosition(skipId).build());
            index++;
            //网络诊断
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpNetwork.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_start_network_diagnostics))
                    .setDismissOnClicked(true).setHintViewDirection(1)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(0, 0, dp88, 0)
                    .setSkipBtnPosition(skipId).build());

            index++;
            //我的好友
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.myFriend.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_sharing_status_friends))
                    .setDismissOnClicked(true).setHintViewDirection(4)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(dp88, 0, 0, 0)
                    .setSkipBtnPosition(skipId).build());

            index++;
            if (binding.myLocation.rvMyListItem.isShown()) {
                //位置查看
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.myLocation.rvMyListItem)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_view_locations))
                        .setDismissOnClicked(true).setHintViewDirection(4)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(dp88, 0, 0, 0)
                        .setSkipBtnPosition(skipId).build());
            }

            index++;
            if (binding.mySort.rvMyListItem.isShown()) {
                //设备排序
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.mySort.rvMyListItem)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_view_devicesorting))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(0, 0, dp88, 0)
                        .setSkipBtnPosition(skipId).build());
            }

            // The help-centre, account, privacy, settings and about items are offset by
            // titlLayoutWidth (dp_70) on the first margin, with no target-centre or
            // transparent-space settings. The account item and the rows after it pass skip
            // position 5 instead of skipId.
            index++;
            //常见问题
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpCenterLl)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_common_questions))
                    .setDismissOnClicked(true).setHintViewMargin(titlLayoutWidth, 0, 0, 0).setSkipBtnPosition(skipId)
                    .setHintViewDirection(4).build());
            index++;


            //账号管理
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.accountLl)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_main_my_info_tips))
                    .setDismissOnClicked(true).setHintViewMargin(titlLayoutWidth, 0, 0, 0)
                    .setSkipBtnPosition(5)
                    .setHintViewDirection(4).build());

            index++;

            if (binding.authoritLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.authoritLl)
                        .setOutlineType(2)
                        .setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_privacy_permissions))
                        .setDismissOnClicked(true).setHintViewMargin(titlLayoutWidth, 0, 0, 0).setSkipBtnPosition(5)
                        .setHintViewDirection(4).build());
            }
            index++;

            if (binding.settingLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.settingLl)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_common_settings))
                        .setDismissOnClicked(true).setHintViewMargin(titlLayoutWidth, 0, 0, 0)
                        .setSkipBtnPosition(5)

                        .setHintViewDirection(4).build());
            }

            index++;

            if (binding.aboutLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.aboutLl)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_app_information))
                        .setDismissOnClicked(true).setHintViewMargin(titlLayoutWidth, 0, 0, 0).setSkipBtnPosition(5)
                        .setHintViewDirection(4).build());
            }




            // Shown with the tag "hit_mine", which is the same tag releaseGuide searches for when
            // the field is empty.
            this.myGuideFragment = bulder.build();
            this.myGuideFragment.show(mactivity.getSupportFragmentManager(), "hit_mine");
        } catch (Exception e) {
            // Any failure while building or showing gives the queue pause back.
            e.printStackTrace();
            releaseMyGuidePause();
        }
    }


    /**
     * Builds the same guide sequence for Arabic, with its own layout set, directions and zero or
     * negative margins, and it adds no Alexa item. The caller has already taken the queue pause
     * and attached the skip/dismiss listener.
     */
    private void showGuideAr(GuideViewFragment.Builder bulder) {
        try {
            // Sixteen layouts indexed like the main path: 0 cloud, 1 data plan, 2 coupon, 4
            // notification through 14 about.
            int[] resID = {R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right,//4
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_left,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_left,// 9
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_bottom_right,
                    R.layout.guideview_top_right,// 12
                    R.layout.guideview_top_right, // 13
                    R.layout.guideview_top_right,
                    R.layout.guideview_top_right,


            };
            int skipId = 6;
            View[] guideview = new View[resID.length];
            for (int i = 0; i < guideview.length; i++) {
                guideview[i] = View.inflate(getActivity(), resID[i], null);
            }
            MainActivity mactivity = (MainActivity) getActivity();
            int dp8 = (int) getResources().getDimension(R.dimen.dp_8);
            int dp4 = (int) getResources().getDimension(R.dimen.dp_4);
            int dp88 = (int) getResources().getDimension(R.dimen.dp_88);
            // The title offset here is dp_150, applied as a negative first margin to the
            // help-centre, account, privacy, settings and about items.
            int titlLayoutWidth = (int) getResources().getDimension(R.dimen.dp_150);


            int index = 0;
            // As in the main path, hidden optional tiles are skipped but the index still advances,
            // keeping later items on their fixed slots.
            if (binding.cloudStorage.rvMyListItemSmall.isShown()) {
                //云存储
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.cloudStorage.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_main_my_cloud_tips))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(dp4, -dp8, dp4, dp8)
                        .setHintViewMargin(0, 0, 0, 0)
                        .setSkipBtnPosition(skipId)
                        .build());

            }
            index++;
            //预付费
            if (binding.fourDataPlan.rvMyListItemSmall.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.fourDataPlan.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_purchase_four_g_plan))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(dp4, -dp8, dp4, dp8)
                        .setHintViewMargin(0, 0, 0, 0)
                        .setSkipBtnPosition(skipId)
                        .build());
            }
            index++;
//优惠券
            if (binding.couponBtn.rvMyListItemSmall.isShown()) {
                // The coupon tile takes slot 2, and the counter then jumps to 4 for the
                // notification row.
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.couponBtn.rvMyListItemSmall)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.coupon_guild_main_my_counp_tips))
                        .setDismissOnClicked(true).setHintViewDirection(4)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(0, 0, 0, 0)
                        .setSkipBtnPosition(skipId)
                        .build());
            }
            // slot 3 is not used
            index += 2;
            //设置通知
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.myNotification.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_set_notification))
                    .setDismissOnClicked(true).setHintViewDirection(1)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setSkipBtnPosition(skipId)
                    .build());


            //应用向导
            index++;
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpGuide.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_start_app_guide))
                    .setDismissOnClicked(true).setHintViewDirection(1)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setSkipBtnPosition(skipId).build());
            index++;
            //网络诊断
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpNetwork.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_start_network_diagnostics))
                    .setDismissOnClicked(true).setHintViewDirection(4)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setSkipBtnPosition(skipId).build());

            index++;
            //我的好友
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.myFriend.rvMyListItem)
                    .setHintViewTargetCenter(true)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_sharing_status_friends))
                    .setDismissOnClicked(true).setHintViewDirection(1)
                    .setTransparentSpace(0, -dp8, 0, dp8)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setSkipBtnPosition(skipId).build());
            index++;
            if (binding.myLocation.rvMyListItem.isShown()) {
                //位置查看
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.myLocation.rvMyListItem)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_view_locations))
                        .setDismissOnClicked(true).setHintViewDirection(1)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(0, 0, 0, 0)
                        .setSkipBtnPosition(skipId).build());
            }

            index++;
            if (binding.mySort.rvMyListItem.isShown()) {
                //设备排序
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.mySort.rvMyListItem)
                        .setHintViewTargetCenter(true)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_view_devicesorting))
                        .setDismissOnClicked(true).setHintViewDirection(4)
                        .setTransparentSpace(0, -dp8, 0, dp8)
                        .setHintViewMargin(0, 0, 0, 0)
                        .setSkipBtnPosition(skipId).build());
            }

            index++;

            //常见问题
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.helpCenterLl)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_common_questions))
                    .setDismissOnClicked(true)
                    .setHintViewMargin(-titlLayoutWidth, 0, 0, 0).setSkipBtnPosition(skipId)

                    .setHintViewDirection(1).build());
            index++;

            //账号管理
            bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                    .setTargetView(binding.accountLl)
                    .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                            , getString(R.string.my_guide_main_my_info_tips))
                    .setDismissOnClicked(true).setHintViewMargin(-titlLayoutWidth, 0, 0, 0)
                    .setSkipBtnPosition(5)
                    .setHintViewDirection(1).build());

            index++;

            // The privacy, settings and about rows are added only when shown on screen, each with
            // hint direction 2 and skip position 5.
            if (binding.authoritLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.authoritLl)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_privacy_permissions))
                        .setDismissOnClicked(true).setHintViewMargin(-titlLayoutWidth, 0, 0, 0)
                        .setSkipBtnPosition(5)

                        .setHintViewDirection(2).build());

            }
            index++;

            if (binding.settingLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.settingLl)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_common_settings))
                        .setDismissOnClicked(true).setHintViewMargin(-titlLayoutWidth, 0, 0, 0)
                        .setSkipBtnPosition(5)

                        .setHintViewDirection(2).build());
            }

            index++;


            if (binding.aboutLl.isShown()) {
                bulder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(binding.aboutLl)
                        .setOutlineType(2).setHintView(guideview[index], guideview[index].findViewById(R.id.textView)
                                , getString(R.string.my_guide_app_information))
                        .setDismissOnClicked(true).setHintViewMargin(-titlLayoutWidth, 0, 0, 0)
                        .setSkipBtnPosition(5)
                        .setHintViewDirection(2).build());
            }


            // Shown under the same "hit_mine" tag used by releaseGuide.
            myGuideFragment = bulder.build();
            myGuideFragment.show(mactivity.getSupportFragmentManager(), "hit_mine");

        } catch (Exception e) {
            // Failures inside this path are caught here, so the caller's catch does not run; this
            // catch gives the queue pause back itself.
            e.printStackTrace();
            releaseMyGuidePause();
        }
    }

    /**
     * Clears guideQueueHost before resuming the host's queue under PAUSE_MY_GUIDE, so only the
     * first of several callers resumes it and the rest see null.
     */
    private void releaseMyGuidePause() {
        MainActivity host = guideQueueHost;
        guideQueueHost = null;
        if (host != null) {
            PopupQueueManager.get().resumeDispatch(host, PAUSE_MY_GUIDE);
        }

    }


}
