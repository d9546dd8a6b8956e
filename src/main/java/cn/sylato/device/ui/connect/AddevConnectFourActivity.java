/*
 * Drives the screen shown while a 4G device is added, optionally over BLE. It shows connecting
 * progress, reacts to the view model's LiveData events, and sends the user to a success dialog, a
 * failure or timeout page, APN or SIM settings, a pay page, or home. onCreate copies the intent
 * extras into the view model and then builds the view. The observers set in initViewObservable
 * then decide the outcome. Two dialog slots, one for success dialogs and one for tips, are checked
 * with isShowing so dialogs do not stack. Most exit paths release the sound player, release the
 * BLE task when used, and finish this activity.
 */
package cn.sylato.device.ui.connect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.LocalInfo;
import cn.sylato.constant.HomeConstant;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.SetupDialogUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.sylato.alexa.alexaoauth2.AlexaUtil;
import com.sylato.alexa.alexaoauth2.Util;
import com.eldania.uboxpro.databinding.AddevActivityConnectFourBinding;

@Route(path = "/device/search")
public class AddevConnectFourActivity extends BaseDevActivity<AddevActivityConnectFourBinding, AddevConnectFourViewModel> {
    /**
     * The identity hash in the tag keeps log lines from separate instances of this screen apart.
     */
    private final String TAG = "ConnectFourAct@" + Integer.toHexString(hashCode());

    /**
     * Pixel size of the square connecting GIF; initView replaces this default with getPicWidth()
     * before the GIF is loaded.
     */
    private int picWidthHeight = 500;//图片大小
    /**
     * Holds the success, eSIM, relay and recharge dialogs; most show methods return early while it
     * is showing, so only one of them is up at a time.
     */
    private Dialog comfirmCongraDialog;
    /**
     * Holds error and tip dialogs shared by several observers; a new tip is dropped while one is
     * showing, unless the caller dismisses it first.
     */
    private Dialog showTipDialog;
    /**
     * Holds the data-plan-expired dialog so a repeated no-fee event while it is visible is
     * ignored.
     */
    private Dialog showNoFeeDialog;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so work
     * posted through it from the background login thread runs on the UI thread.
     */
    private Handler uiHandler = new Handler();

    static {
        // The native library is loaded once, when the class is initialised; if it cannot be found,
        // class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("voiceRecog");
    }

    private void doBackFinish() {
        doBackFinish(false);
    }

    /**
     * A second tap inside UbiaUtil's double-click window returns at once, so the view model is not
     * told to finish twice; only user-initiated exits pass true to report a cancel.
     */
    private void doBackFinish(boolean isReportUserCancel) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (isReportUserCancel) {
            viewModel.reportUserCancel();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        viewModel.backToFinsh();
        finish();
    }

    @Override
    public AddevConnectFourViewModel initViewModel() {
        // The key joins the class name with request id, token, uid and is4G, so a new add attempt
        // gets its own view model while a recreated activity for the same attempt gets the
        // existing instance back from the store.
        String key = AddDeviceConnectTracker.viewModelKey(AddevConnectFourViewModel.class.getName(), getIntent().getStringExtra("requestId"), getIntent().getStringExtra("token"), getIntent().getStringExtra("uid"), getIntent().getBooleanExtra("is4G", true));
        AddevConnectFourViewModel viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(key, AddevConnectFourViewModel.class);
        return viewModel;
    }

    /**
     * Static accessor used by the anonymous Thread in the account-link path to reach this
     * activity's UI handler.
     */
    public static Handler getUiHandler(AddevConnectFourActivity activity) {
        return activity.uiHandler;
    }

    private void checkBle4GP4pIsOk(boolean isAddOk) {
    }

    /**
     * Exit to the home page: it reports the exit, frees the BLE task only when this attempt runs
     * over BLE, stops sounds, then calls the base-class gotoMain.
     */
    private void checkGotoMainPage() {
        viewModel.reportHomeExit();
        if (viewModel.isBle) {
            viewModel.releaseBleTask();
        }
        SoundPoolUtil.getInstance().releasePlayer();
        gotoMain();
    }

    /**
     * 根据屏幕尺寸获取图片大小
     */
    private int getPicWidth() {
        // getRealMetrics fills in the full display size including system bars, not only the app
        // window.
        DisplayMetrics dm = new DisplayMetrics();
        //在 Android 上获取屏幕尺寸的方法有很多种，比较常用的有两种：一种是通过 WindowManager 类，另一种就是通过 DisplayMetrics 类
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float dpi = dm.heightPixels;
        // Height in dp is pixels divided by density; for example, 2400 px at density 3.0 gives 800
        // dp.
        float dpHeight = dpi / dm.density;

        // Physical height in inches is pixels over vertical dpi; for example, 2400 / 400 = 6.0.
        float screenInches = dm.heightPixels / dm.ydpi;
        // Aspect ratio as height over width; for example, 2400 / 1080 ≈ 2.22.
        float screenRatio = dm.heightPixels / (float) (dm.widthPixels);

        // Any single small metric picks the smaller size: 800 dp, 6.0 in and 2.22 fail every test
        // and get dp_520, while a 1920×1080 screen at density 3.0 is 640 dp and gets dp_400
        // whatever its inches or ratio.
        if (dpHeight <= 640 || screenInches < 4.45f || screenRatio < 1.78f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_400);
        } else if (dpHeight <= 760 || screenInches < 4.56f || screenRatio < 1.9f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_480);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.dp_520);
        }
    }

    /**
     * Hands uid, default password, pkg, issues and apn to ApnInfoActivity, then leaves without a
     * cancel report; the timeout flag is added only for the "apn_ctnet" issue, the same case that
     * routes here from goTimeOutDialog.
     */
    private void gotoApnInfo() {
        Intent intent = new Intent(this, ApnInfoActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("devpwd", viewModel.defaultPwd);
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("is4G", true);
        intent.putExtra("user", "admin");
        intent.putExtra("issues", viewModel.issues);
        if ("apn_ctnet".equals(viewModel.issues)) {
            intent.putExtra("timeout", true);
        }
        intent.putExtra("apn", viewModel.apn);
        startActivity(intent);
        doBackFinish();
    }

    private void gotoFailInfoPage() {
        Intent intent = new Intent();
        // The stored update-log error code decides whether the check page or the timeout page
        // opens; the same code is also passed on as ErrorCode.
        if (SetupUtil.isUpdateLogCodeInFail(viewModel.uplogErrorCodeGuide)) {
            intent.setClass(this, AddevResultFailCheckActivity.class);
        } else {
            intent.setClass(this, AddevResultTimeOutActivity.class);
        }

        Bundle bundle = new Bundle();
        LocalInfo info = viewModel.localInfo;
        // The serialized LocalInfo bundle is attached only when the view model has one.
        if (info != null) {
            bundle.putSerializable("local", info);
            intent.putExtras(bundle);
        }
        intent.putExtra("ErrorCode", viewModel.uplogErrorCodeGuide);
        // The uid selected for this attempt wins; the connected device's uid is the fallback, and
        // the extra is left out if neither exists.
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        } else if (viewModel.currDevice != null && viewModel.currDevice.getUid() != null) {
            intent.putExtra("uid", viewModel.currDevice.getUid());
        }
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        intent.putExtra("requestId", viewModel.addDeviceRequestId);
        intent.putExtra("pmn", viewModel.pmn);
        intent.putExtra("isRelay", false);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        if (!TextUtils.isEmpty(viewModel.devName)) {
            intent.putExtra("devName", viewModel.devName);
        }
        // Device info and device travel to the next page through the AddevConfig singleton rather
        // than the intent; they are set to null when absent so the next page does not read values
        // left from an earlier attempt.
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
            AddevConfig.get().deviceInfo = viewModel.mDevInfo;
        } else {
            AddevConfig.get().deviceInfo = null;
        }
        if (viewModel.currDevice != null) {
            AddevConfig.get().currDevice = viewModel.currDevice;
        } else {
            AddevConfig.get().currDevice = null;
        }
        startActivity(intent);
        doBackFinish();
    }

    private void gotoPay(Device currDevice) {
        // The full pay route with uid, iccid and nickname is used only when the uid is longer than
        // six characters; otherwise the plan page opens with PAY_TYPE alone.
        if (currDevice != null && currDevice.getUid() != null && currDevice.getUid().length() > 6) {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", currDevice.getUid())
                    .withString("iccid", viewModel.bindIccidStr)
                    .withString("name", currDevice.deviceInfo.nickName)
                    .withBoolean("isNoAdd", true)
                    .withInt("PAY_TYPE", 1).navigation();
        } else {
            ARouter.getInstance().build("/pay/main/data_plan").withInt("PAY_TYPE", 1).navigation();
        }
        doBackFinish();
    }

    private void initView() {
        //初始化界面
        binding.detailTitle.title.setText(getString(R.string.add_qrconnecting));
        // The size is computed before Glide's override so the GIF is decoded at the final square
        // size.
        picWidthHeight = getPicWidth();
        Glide.with(this).asGif().load(R.drawable.addev_connecting).override(picWidthHeight, picWidthHeight).fitCenter().into(binding.wirelessGifView);

        // Sets the three-step indicator: the search and network steps in the selected blue, with a
        // relay-specific first icon when isRelay4G, and the add step in grey.
        try {
            if (viewModel.isRelay4G) {
                binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            } else {
                binding.guideTitle.imageView1.setImageResource(R.drawable.adddevice_icon_info_selected);
            }
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.adddevice_icon_4g_selected);
            binding.guideTitle.textView2.setText(R.string.add_network_connect);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);

            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observaTipDialog() {
        // BLE tips are shown only while the activity is running, and empty messages are ignored.
        viewModel.showBleTipData.observe(this, msg -> {
            if (!TextUtils.isEmpty(msg)) {
                if (isActivityRunning) {
                    showBleTip(msg, this);
                }
            }
        });

        // A visible tip is dismissed first. errCode 0 offers cancel or recharge through gotoPay,
        // and any other value offers only OK, which returns home.
        viewModel.showNoFeeDialogData.observe(this, errCode -> {
            if (isActivityRunning) {
                if (showTipDialog != null && showTipDialog.isShowing()) {
                    showTipDialog.dismiss();
                }
                if (showNoFeeDialog != null && showNoFeeDialog.isShowing()) {
                    return;
                }
                if (errCode == 0) {
                    showNoFeeDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.pay_flow_has_expired), getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, view -> {
                        if (showNoFeeDialog != null) {
                            showNoFeeDialog.dismiss();
                        }
                        gotoPay(viewModel.currDevice);
                    });
                } else {
                    showNoFeeDialog = DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.pay_flow_has_expired), getString(R.string.comm_ok), view -> {
                        if (showNoFeeDialog != null) {
                            showNoFeeDialog.dismiss();
                        }
                        checkGotoMainPage();
                    });
                }
            }
        });
        viewModel.gotoAddCameraWifi.observe(this, isSuccess -> {

        });
        viewModel.getRegionDiffData.observe(this, isDiff -> {

        });
        // The emitted value is ignored; every emission opens the failure page.
        viewModel.goFailInfoMsgData.observe(AddevConnectFourActivity.this, isTimeOut -> {
            AddevConnectFourActivity.this.gotoFailInfoPage();
        });
        viewModel.goTimeOutDialog.observe(AddevConnectFourActivity.this, isTimeOut -> {
            // The APN info page is chosen only for the "apn_ctnet" issue when this attempt did not
            // start from APN settings; otherwise a timeout goes to the failure page like any
            // other.
            if ("apn_ctnet".equals(viewModel.issues) && !viewModel.isFromApnSetting) {
                AddevConnectFourActivity.this.gotoApnInfo();
            } else {
                AddevConnectFourActivity.this.gotoFailInfoPage();
            }
        });
        viewModel.congratulationsData.observe(this, isSuccess -> {
            showAddSuccessDialog();
        });
        viewModel.showGotoESimApnData.observe(this, isEsimCard -> {
            showEsimAPNFailedDialog();
        });
        viewModel.imGroupLiveData.observe(this, imGroupItem -> {
            // Null items are ignored; the last argument passes the negation of is_submitted_issue.
            if (imGroupItem != null) {
                IMUtil.goToTemporaryChat(AddevConnectFourActivity.this, imGroupItem.getDevice_uid(), imGroupItem.getOpenim_group_id(), imGroupItem.getImTitle(), !imGroupItem.isIs_submitted_issue());
            }
        });
        viewModel.getDeviceInfoServerData.observe(this, isOk -> {
            // The server-fetch result becomes isHighSettingPage: true opens the SIM switch route,
            // false opens ApnInfoActivity, both for an eSIM card.
            gotoAPNPage(true, isOk);
        });
        viewModel.updataRouterCardInfoData.observe(AddevConnectFourActivity.this, isDiff -> {
            AddevConnectFourActivity.this.dismissDialog();
        });
        viewModel.uiHandlerMessage.observe(AddevConnectFourActivity.this, errCode -> {
            // While a tip is showing, later codes are dropped; codes other than 6, 99, 10 and 11
            // cause no action.
            if (isActivityRunning) {
                if (showTipDialog != null && showTipDialog.isShowing()) {
                    return;
                }
                int code = errCode;
                if (code == 6) {//不能连外网
                    try {
                        showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectFourActivity.this, getString(R.string.add_device_bind_fail_network), getString(R.string.comm_ok), view -> {
                            viewModel.reportNetworkExit();
                            showTipDialog.dismiss();
                            checkGotoMainPage();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (code == 99) { //提示登录失效,请退出重新登录
                    // The login timeout dialog is not kept in showTipDialog, so it does not block
                    // later tips.
                    DialogUtil.getInstance().showLoginTimeoutDialog(AddevConnectFourActivity.this);
                    return;
                }
                if (code == 10) {//流量不足
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectFourActivity.this, getString(R.string.comm_add_4g_try_recharge_tip), getString(R.string.comm_ok), view1 -> {
                        showTipDialog.dismiss();
                        checkGotoMainPage();
                    });
                    return;
                }
                if (code == 11) {//这是PRO版,产品不完全兼容
                    // Fills the %s placeholder of the localized text with a fixed name before
                    // showing it; OK goes home.
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(AddevConnectFourActivity.this, getString(R.string.add_pro_is_not_fully_campatible).replace("%s", "UBoxPro"), getString(R.string.comm_ok), view -> {
                        checkGotoMainPage();
                    });
                    return;
                }
            }
        });

    }

    private void observeBindIssue() {
        viewModel.mBindIssueData.observe(this, tip -> {
            // A tip carrying issues and a non-empty card text opens a dialog whose first button
            // goes home and whose second opens a chat, passing bindUidStr for both arguments.
            if (tip != null) {
                if (tip.getIssues() != null && tip.getCard_tip() != null && !StringUtils.isEmpty(tip.getCard_tip().getTip())) {
                    if (showTipDialog != null && showTipDialog.isShowing()) {
                        return;
                    }
                    showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null, tip.getCard_tip().getTip(),
                            getString(R.string.comm_ok), getString(R.string.comm_my_contact_us),
                            view -> {
                                checkGotoMainPage();
                            },
                            view -> {
                                getIMGroupAndChat(viewModel.bindUidStr, viewModel.bindUidStr);
                            });
                } else {
                    // Without such a tip, the static BleManager device is read, and only a
                    // net_status of 10 starts getService with the bound iccid and uid.
                    Device device = BleManager.currDevice;
                    if (device.deviceInfo.net_status == 10) {
                        viewModel.getService(viewModel.bindIccidStr, viewModel.bindUidStr);
                    }
                }
            }
        });
    }

    private void showAddSuccessDialog() {
        // With no connected device, no success dialog is shown.
        if (viewModel.currDevice == null)
            return;

        LogUtils.dTag(TAG, "showAddSuccessDialog：alexa_service =" + viewModel.alexa_service + ",alexa_is_bound=" + viewModel.alexa_is_bound + ",bird=" + viewModel.currDevice.deviceInfo.bird + ",long_power=" + viewModel.currDevice.deviceInfo.long_power + "，animal=" + viewModel.currDevice.deviceInfo.animal);

        String tip;
        if (viewModel.isRelay4G) {
            tip = getString(R.string.add_relay_device_is_connected);
        } else {
            // The main text is the relay text for relay devices, the short success text when
            // long_power is 1, and the full success text otherwise.
            tip = viewModel.currDevice.deviceInfo.long_power == 1 ? getString(R.string.add_device_success_simple) : getString(R.string.add_device_success);
        }

        // Relay and long_power devices hear the plain success sound; others hear the fully-charged
        // success sound.
        if (viewModel.currDevice.deviceInfo.long_power == 1 || viewModel.isRelay4G) {
            SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add29_success_add);
        } else {
            SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add10_success_fully_charged);
        }
        LogUtils.dTag(TAG, "showAddSuccessDialog sim_slot_id =" + viewModel.currDevice.deviceInfo.sim_slot_id
                + ",sim_error_code=" + viewModel.currDevice.deviceInfo.sim_error_code + "，no_usim=" + viewModel.currDevice.deviceInfo.no_usim
                + ",isSendFreeTrialOk=" + viewModel.isSendFreeTrialOk + ",using_card_is_esim=" + viewModel.currDevice.deviceInfo.using_card_is_esim
                + ",isRelay4G=" + viewModel.isRelay4G + ",user_error_code=" + viewModel.currDevice.deviceInfo.user_error_code
                + ",isNeedTipUsageRegion=" + viewModel.isNeedTipUsageRegion);
        //是否有使用区域不支持提示
        String regionTip = null;
        // The region warning is passed on only when the view model asks for it and the device
        // supplied text; otherwise each dialog receives null.
        if (viewModel.isNeedTipUsageRegion && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.usage_region_error_tip)) {
            regionTip = viewModel.currDevice.deviceInfo.usage_region_error_tip;
        }
        //使用esim卡提示
        if (viewModel.currDevice.deviceInfo.using_card_is_esim) {
            // For an eSIM card over BLE GATT, the APN or relay dialog appears only when
            // user_error_code is not 13 and the view model reports a bad SIM status; otherwise the
            // code falls through to the normal dialogs.
            if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                int user_error_code = viewModel.currDevice.deviceInfo.user_error_code;
                if (user_error_code != 13 && !viewModel.is4GSimCardStatusOk(user_error_code)) {
                    if (viewModel.isRelay4G) {
                        showComfirmRelayEsimDialog(regionTip);
                    } else {
                        showComfirmDialogApnSwitch(regionTip);
                    }
                    // Returning here means the plan, free-trial and account-link texts are never
                    // added for this case.
                    return;
                }
            } else if (viewModel.currDevice.deviceInfo.no_usim != 1) {
                if (viewModel.isRelay4G) {
                    showComfirmRelayEsimDialog(regionTip);
                } else {
                    showComfirmDialogApnSwitch(regionTip);
                }
                return;
            }
        }
        // A plan purchase prompt takes priority: it is appended on a new line, and the recharge
        // dialog replaces both the free-trial text and the account-link offer.
        if (viewModel.isNeedBuyFourPlanPackage && !TextUtils.isEmpty(viewModel.buyFourPlanPromptText)) {
            if (viewModel.currDevice.deviceInfo.long_power == 1) {
                tip += "\n" + viewModel.buyFourPlanPromptText;
            } else {
                tip += "\n" + viewModel.buyFourPlanPromptText;
            }
            showComfirmNeedRechargePlanDialog(tip, regionTip);
        } else {
            // The free-trial cloud text follows a blank line; animal value 2 picks the animal
            // text, and any other value picks the bird text.
            if (viewModel.isSendFreeTrialOk) {
                if (viewModel.currDevice.deviceInfo.animal == 2) {
                    tip += "\n\n" + getString(R.string.comm_prepaid_animal_active_cloud_tip);
                } else {
                    tip += "\n\n" + getString(R.string.comm_prepaid_brid_active_cloud_tip);
                }
            }
            // The account-link dialog is offered only when alexa_service is 1 and alexa_is_bound
            // is 0.
            if (viewModel.alexa_service == 1 && viewModel.alexa_is_bound == 0) {
                showComfirmDialogNeedPayAlexa(tip, regionTip);
            } else {
                showComfirmCongratulationDialog(tip, regionTip);
            }
        }
    }

    private void showBleTip(String tip, final Context context) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        // The tip has only an OK button, which just dismisses it.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(context, tip, getString(R.string.comm_ok), view -> {
            showTipDialog.dismiss();
        });
    }

    //没有需要补充套餐
    private void showComfirmCongratulationDialog(String tip, String regionTip) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        // The single OK listener dismisses the dialog and returns home.
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(this, getString(R.string.comm_congratulations), tip, null, null, regionTip, null, getString(R.string.comm_ok), null, view -> {
            comfirmCongraDialog.dismiss();
            checkGotoMainPage();
        });
    }

    //需要检查esim卡apn
    private void showComfirmDialogApnSwitch(String regionTip) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        String tip;
        if (viewModel.isRelay4G) {
            tip = getString(R.string.add_relay_device_is_connected);
        } else {
            if (viewModel.currDevice.deviceInfo.long_power == 1) {
                tip = getString(R.string.add_device_success_simple);
            } else {
                tip = getString(R.string.add_device_success);
            }
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(this,
                getString(R.string.comm_congratulations), tip, getString(R.string.add_current_network_built_in_esim),
                getString(R.string.add_you_can_switch_to_a_sim_card_by_going_to), regionTip, getString(R.string.add_to_go_to_setup), getString(R.string.comm_ok),
                view -> {
                    comfirmCongraDialog.dismiss();
                    // With a uid longer than six characters, device info is fetched from the
                    // server; the answer comes back through getDeviceInfoServerData, which calls
                    // gotoAPNPage(true, isOk).
                    if (viewModel.selectUidStr.length() > 6) {
                        viewModel.getDeviceInfoFromServer();
                    } else {
                        // Without such a uid, a BLE GATT device is told not to sleep before the
                        // SIM switch page opens directly.
                        if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                            viewModel.setDeviceNoSleep();
                        }
                        gotoAPNPage(true, true);
                    }
                },
                view -> {
                    comfirmCongraDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    //需要补充Aelxa套餐
    private void showComfirmDialogNeedPayAlexa(String tip, String regionTip) {
        // A lingering tip is closed, but an already visible success dialog is kept, and no new one
        // is shown.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(this,
                getString(R.string.comm_congratulations), tip, getString(R.string.comm_whether_link_alexa), null, regionTip, getString(R.string.main_remind_me_later), getString(R.string.setting_alexa_account_link),
                view -> {
                    // The first button, shown as remind-me-later, goes straight home.
                    checkGotoMainPage();
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login and hand-off run on a new thread. After the attempt, cleanup is
                        // posted to the UI handler to run one second later: BLE release, sound
                        // release, and finishAllActivityAbout with the home activity name.
                        new Thread() {
                            @Override
                            public void run() {
                                final AlexaUtil alexaUtil = new AlexaUtil();
                                // Stored user name and password come from the base-class helper's
                                // config.
                                String user = getHelper().getConfig("USER_NAME");
                                String pass = getHelper().getConfig("USER_PASSWORD");
                                final String access_token = alexaUtil.loginByPost(user, pass, "uboxpro");
                                // The hand-off runs only when a token comes back; the delayed
                                // cleanup is scheduled either way.
                                if (access_token != null) {
                                    new Util().toAlexaService(AddevConnectFourActivity.this, alexaUtil.doesAlexaAppSupportAppToApp(AddevConnectFourActivity.this), access_token);
                                }
                                getUiHandler(AddevConnectFourActivity.this).postDelayed(() -> {
                                    if (viewModel.isBle) {
                                        viewModel.releaseBleTask();
                                    }
                                    SoundPoolUtil.getInstance().releasePlayer();
                                    ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME);
                                }, 1000);
                                super.run();
                            }
                        }.start();
                        // The wait dialog appears at once and is closed after three seconds on the
                        // UI thread, independent of the login result.
                        showWaitDialog();
                        getUiHandler(AddevConnectFourActivity.this).postDelayed(() -> {
                            dismissDialog();
                        }, 3000);
                    }
                });

    }

    //需要购买4G套餐提示
    private void showComfirmNeedRechargePlanDialog(String tip, String regionTip) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        // Unlike the other success dialogs, a visible one is dismissed and replaced, so the
        // recharge prompt always appears.
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            comfirmCongraDialog.dismiss();
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(this,
                getString(R.string.comm_congratulations), tip, null,
                null, regionTip, getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge),
                view -> {
                    checkGotoMainPage();
                },
                view -> {
                    // The device's own iccid is preferred; bindIccidStr is used only when that is
                    // empty.
                    String bindIccid = viewModel.currDevice.deviceInfo.iccid;
                    if (TextUtils.isEmpty(bindIccid) && !TextUtils.isEmpty(viewModel.bindIccidStr)) {
                        bindIccid = viewModel.bindIccidStr;
                    }
                    if (viewModel.isBle) {
                        viewModel.releaseBleTask();
                    }
                    SoundPoolUtil.getInstance().releasePlayer();
                    // Other activities are closed through ActivityManager with the home name and
                    // this class name. The pay page is then opened with need_to_load_device_info,
                    // and this activity finishes itself.
                    ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME, AddevConnectFourActivity.class.getName());
                    ARouter.getInstance().build("/pay/main/data_plan")
                            .withString("uid", viewModel.currDevice.getUid())
                            .withString("iccid", bindIccid)
                            .withString("name", viewModel.currDevice.deviceInfo.nickName)
                            .withInt("PAY_TYPE", 1)
                            .withBoolean("need_to_load_device_info", true).navigation();
                    finish();
                });
    }

    private void showComfirmRelayEsimDialog(String regionTip) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessTipDialog(this,
                getString(R.string.comm_congratulations), getString(R.string.add_relay_device_is_connected), getString(R.string.add_current_network_built_in_esim),
                getString(R.string.add_you_can_switch_to_a_sim_card_by_going_to), regionTip, getString(R.string.add_to_go_to_setup), getString(R.string.comm_ok),
                view -> {
                    // Same flow as the non-relay eSIM dialog: a uid longer than six characters
                    // fetches server info, and otherwise a BLE GATT device is kept awake before
                    // the SIM switch page opens.
                    comfirmCongraDialog.dismiss();
                    if (viewModel.selectUidStr.length() > 6) {
                        viewModel.getDeviceInfoFromServer();
                    } else {
                        if (viewModel.isBle && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                            viewModel.setDeviceNoSleep();
                        }
                        gotoAPNPage(true, true);
                    }
                },
                view -> {
                    comfirmCongraDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    private void showSuccessRegionDiffDialog(String tip) {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        // The device's region text is used when present; otherwise a fixed English sentence is
        // shown.
        String diffUsageRegionTip = viewModel.currDevice.deviceInfo.usage_region_error_tip;
        if (TextUtils.isEmpty(diffUsageRegionTip)) {
            diffUsageRegionTip = "it is not recommended for use in your current country or region.";//使用区域不支持
        }
        comfirmCongraDialog = SetupDialogUtil.showAddSuccessRegionDiffDialog(this,
                getString(R.string.comm_congratulations), tip, diffUsageRegionTip, null, getString(R.string.comm_ok), null, view -> {
                    comfirmCongraDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    private void showTipDialogErrMsg(String errorMsg) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        // The single button is labelled back to home; it dismisses the dialog and leaves through
        // checkGotoMainPage.
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, errorMsg, getString(R.string.add_back_to_home_page),
                view -> {
                    showTipDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    @Override
    public void back(View view) {
        // The title-bar back view counts as a user cancel, like the system back press.
        doBackFinish(true);
    }

    public void gotoAPNPage(boolean isEsimCard, boolean isHighSettingPage) {
        LogUtils.iTag(TAG, "goto APNPage,isHighSettingPage=" + isHighSettingPage + ",viewModel.selectUidStr=" + viewModel.selectUidStr);
        // ActivityManager closes activities through finishAllActivityAbout with the home name and
        // this class name before either target opens.
        ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME, getClass().getName());
        // True releases the view model's connection for SIM settings and opens the SIM switch
        // route with the success password. False opens ApnInfoActivity, adding the uid only when
        // it is non-empty.
        if (isHighSettingPage) {
            viewModel.releaseConnectionForSimSettings();
            ARouter.getInstance().build("/settings/switch_sim")
                    .withString("uid", viewModel.selectUidStr)
                    .withBoolean("is4G", true)
                    .withBoolean("isBle", viewModel.isBle)
                    .withBoolean("isEsimCard", isEsimCard)
                    .withBoolean("defence_new_add", true)
                    .withString("devpwd", viewModel.devAddSuccessPassword)
                    .navigation();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ApnInfoActivity.class);
            if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
                intent.putExtra("uid", viewModel.selectUidStr);
            }
            intent.putExtra("is4G", true);
            intent.putExtra("isBle", viewModel.isBle);
            intent.putExtra("isEsimCard", isEsimCard);
            startActivity(intent);
        }
        // Both branches stop sounds and finish this activity.
        SoundPoolUtil.getInstance().releasePlayer();
        finish();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_connect_four;
    }

    public void initExtraData() {
        // A view model that already holds connection state, as after recreation under the same
        // key, keeps its values, and initConnectData is not run again.
        if (viewModel.hasConnectionState()) {
            return;
        }
        viewModel.is4G = getIntent().getBooleanExtra("is4G", true);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        viewModel.apnInfo = getIntent().getStringExtra("apnInfo");
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
        viewModel.ssid = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");
        // A missing or zero pkg extra falls back to the pkg of the last scan result in
        // AddevConfig, when there is one.
        viewModel.pkg = getIntent().getIntExtra("pkg", 0);
        if (viewModel.pkg == 0 && AddevConfig.get().scanResult != null) {
            viewModel.pkg = AddevConfig.get().scanResult.pkg;
        }
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.pmn = getIntent().getIntExtra("pmn", 0);
        viewModel.tip = getIntent().getStringExtra("tip");
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        viewModel.suffix = getIntent().getStringExtra("suffix");
        viewModel.isFromApnSetting = getIntent().getBooleanExtra("FROM_APN_SETTING", false);
        viewModel.currSend = 250;
        // Runs after every field above is filled, so the connect logic sees the complete intent
        // data.
        viewModel.initConnectData();
        LogUtils.dTag(TAG, "initExtraData ssid:" + viewModel.ssid + ",isble：" + viewModel.isBle + ",apnInfo:" + viewModel.apnInfo
                + ",uid:" + viewModel.selectUidStr + ",pkg=" + viewModel.pkg);
    }

    @Override
    public int initVariableId() {
        return BR.ConnectWirelessVM;
    }

    @Override
    public void initViewObservable() {
        observeBindIssue();
        viewModel.checkBle4GP4pData.observe(this, this::checkBle4GP4pIsOk);
        viewModel.processcountData.observe(AddevConnectFourActivity.this, count -> {
            // Progress updates are skipped while the base-class isOnActive flag is false; a count
            // of 42 shows as "42%".
            if (!isOnActive) return;

            binding.ivRotateCircleProcess.setText(count + "%");
        });
        observaTipDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        switch (requestCode) {
            // Request 101 carries a scanned code in the "result" extra, or in the extras bundle
            // when the direct lookup returns null.
            case 101:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (result == null) {
                        Bundle bundle = null;
                        bundle = data.getExtras();
                        if (bundle != null) {
                            result = bundle.getString("result");
                        }
                    }
                    if (result != null) {
                        // Spaces are removed and newlines are handled before the text is split on
                        // colons.
                        result = StringUtils.replaceNewLine(result.replace(" ", ""));
                        String[] split = result.split(":");
                        // With five parts, a first part of UBIA takes the third part as uid, as in
                        // UBIA:a:X:b:c giving X; a 20-character alphanumeric first part is taken
                        // as the uid; anything else shows the bad-code toast.
                        if (split.length == 5) {
                            if (split[0].equals("UBIA")) {
                                viewModel.selectUidStr = split[2];
                            } else if (split[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", split[0])) {
                                viewModel.selectUidStr = split[0];
                            } else {
                                CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                            }
                        } else if (split[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", split[0])) {
                            viewModel.selectUidStr = split[0];
                        } else if ("UBIA".equals(split[0]) && split.length >= 3) {
                            if (split[2].length() > 18) {
                                viewModel.selectUidStr = split[2];
                            } else {
                                CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                            }
                        } else {
                            CommToastUtil.showToastLong(R.string.add_qrcode_scan_alarm_photo);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        doBackFinish(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered before super.onCreate, and the screen is kept on for the
        // whole connect. initExtraData must precede initView because initView reads isRelay4G,
        // which initExtraData fills.
        ActivityManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The view model's connection is stopped before the default handling of the back key.
            viewModel.stopConnect();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connecting sound plays on every start, including a return from the background.
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add15_dev_conectting);
        // For BLE attempts, the view model records location, permission and adapter state, and
        // saves error code 723 when any requirement is missing.
        if (viewModel.isBle) {
            viewModel.isLocationOpen = isLocationEnabled();
            viewModel.isHasBluePermission = isHasBluetoothPermission();
            viewModel.isBlueOpen = BleManager.isEnableBle();
            // Android 12 以下蓝牙扫描还需要打开定位
            boolean isOkLocation = false;
            // Below Android 12, location must also be on for BLE scanning, so it counts toward the
            // check only on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                isOkLocation = true;
            }
            if (!viewModel.isHasBluePermission || !viewModel.isBlueOpen || (isOkLocation && !viewModel.isLocationOpen)) {
                viewModel.saveErrorCodeForUpdateLog(723, "蓝牙权限不足");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showEsimAPNFailedDialog() {
        if (comfirmCongraDialog != null && comfirmCongraDialog.isShowing()) {
            return;
        }
        comfirmCongraDialog = DialogUtil.getInstance().showCommTipDialog(this, R.drawable.comm_ic_warning, getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.add_device_your_sim_failed_confirm_pin), getString(R.string.comm_cancel), getString(R.string.add_setup_apn), null,
                view -> {
                    comfirmCongraDialog.dismiss();
                    // With a uid longer than six characters, the server fetch decides the page
                    // through its observer; otherwise ApnInfoActivity opens directly, because
                    // isHighSettingPage is false.
                    if (viewModel.selectUidStr.length() > 6) {
                        viewModel.getDeviceInfoFromServer();
                    } else {
                        gotoAPNPage(true, false);
                    }
                });
    }
}
