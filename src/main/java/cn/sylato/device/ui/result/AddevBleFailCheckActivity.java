/*
 * Drives the result page of a Bluetooth device-add attempt. It turns the device's net_status code
 * into a title, hint text, numbered help steps, an image and the action of one bottom button.
 * Status comes from intent extras at creation, from BleDialogEventBus scan updates over RxBus and
 * from BleDeviceStateEvent_V2 over EventBus. Both event paths pass through refreshBleNetworkState
 * into reflashPageStateDoing, which may start a plan, eSIM-insert, eSIM-pull or region check
 * before reflashPageStateToUi renders. Results from the view model's LiveData call the render
 * method again. While isRegionPage() is true, the diagnosis rendering, the 20 s and 140 s timeouts
 * and scan handling are held off.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoReusePolicy;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.AddevCheckApnActivity;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.ui.redcard.AddevRedTeaActivity;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.LoadingTextHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.sylato.serverapi.type.UbiaApiType_ESIMBindIssueEvent;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.eldania.uboxpro.databinding.AddevActivityCheckFailInfoBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/ble_fail_check")
public class AddevBleFailCheckActivity extends BaseDevActivity<AddevActivityCheckFailInfoBinding, AddevBleFailCheckViewModel> {
    /**
     * Int extra naming a net_status that was already region-checked; onCreate seeds
     * regionCheckedStates with it, so interceptRegionState does not query again for that same
     * state on this page.
     */
    public static final String EXTRA_REGION_CHECKED_STATE = "scan_region_checked_state";
    /**
     * When this boolean extra is true, onCreate leaves regionPending false and
     * interceptRegionState returns false at once, so the page never switches to the region flow.
     */
    public static final String EXTRA_SKIP_REGION_QUERY = "skip_scan_region_query";
    /**
     * Request code for the switch-country page; onActivityResult continues to the naming page only
     * when that page returns RESULT_OK under this code.
     */
    private static final int REQUEST_SWITCH_ADD_COUNTRY = 7301;
    /**
     * The identity hash in the tag lets log lines from two live instances of this page be told
     * apart.
     */
    private final String TAG = "BleFailCheckAct@" + Integer.toHexString(hashCode());
    /**
     * Handle of the scan-update subscription created in addRxBusBleSubscribe; it is also
     * registered with RxSubscriptions and removed again in onDestroy.
     */
    private Disposable mSubscripBleFind;
    /**
     * True while the server query started by checkEsimPull is in flight. Any further 19, 23 or 24
     * status then returns true without a second query, and reflashPageStateToUi skips the region
     * check. onStop and the query callback clear it.
     */
    private boolean esimPullPending;
    /**
     * Set once the eSIM pull query has answered; after that checkEsimPull returns false, so no
     * further pull query starts on this instance and the normal state handling takes over.
     */
    private boolean esimPullChecked;

    /**
     * Decides what a fresh device status means and returns true when the page is frozen or handed
     * to an asynchronous check, false when the status was only rendered. The order matters: region
     * page, eSIM pull, a found pull result, region interception, network success, a recorded final
     * result, and only then the plan checks and plain rendering. Both callers ignore the return
     * value.
     */
    private boolean reflashPageStateDoing(Device device) {
        if (isRegionPage()) return true;
        if (device != null && device.deviceInfo != null) {
            int status = device.deviceInfo.net_status;
            // The raw status is stored before any early return, so the timeout handler,
            // interceptRegionState and checkESimInfoState see the latest value even when a later
            // check takes over.
            viewModel.deviceState = status;
            String uid = device.getUid();

            // Statuses 19, 23 and 24 go to the eSIM pull check first; while its query runs, this
            // returns true and nothing else is drawn.
            if (checkEsimPull(status)) {
                return true;
            }
            // After the pull query found an event (state 9), later broadcasts keep the update page
            // instead of redrawing the raw status.
            if (esimPullChecked && DeviceManagerment.pullNoAddEvent != null && viewModel.noPlanResutState_esim == 9) {
                return true;
            }
            // Eligible eSIM devices may be switched to the region query here; that query then owns
            // the page until its result arrives.
            if (interceptRegionState(device)) return true;

            if (status == 3
                    || status == 12
                    || status == 0
                    || status == 2
                    || status == 4) { //完成联网
                // The same five codes draw the success page in the 4G branch of
                // reflashPageStateToUi.
                reflashPageStateToUi(status);
                int lastState = viewModel.isOnFinishSettingNet;
                // Value 2 marks success already handled, so repeated success broadcasts do not
                // release GATT or send the reset broadcast a second time.
                if (lastState != 2) {
                    stopAllTaskAndResult();
                }
                // The 140 s network timeout must not fire after success, or it would overwrite the
                // success page with state 27.
                removeTaskTimeout(HANDLER_SETTING_NET_TIMEOUT);

                // isOnFinishSettingNet as used in this file: 0 still waiting, 1 set by the 140 s
                // timeout, 2 success, 3 a final result page is shown.
                viewModel.isOnFinishSettingNet = 2;
                LogUtils.dTag(TAG, "reflash PageStateDoing 联网成功 FINISH_ENDING_OK,return!!! ");
                return true;
            }
            // Any recorded result freezes the page against later non-success statuses. Only the
            // timeout result (1) is redrawn, as 27, so a late status cannot replace it.
            if (viewModel.isOnFinishSettingNet > 0) {
                if (viewModel.isOnFinishSettingNet == 1) {
                    reflashPageStateToUi(27);
                    LogUtils.dTag(TAG, "reflash PageStateDoing timeout set dev  BLE_4G_USR_NET_ERR,return!!! ");
                }
                return true;
            }
            // status=10 BLE_4G_NO_FEE
            if (status == 10) {
                LogUtils.dTag(TAG, "reflash PageStateDoing BLE_4G_NO_FEE,return!!! Step：" + viewModel.check4GPlanStep + ",noPlanResutState_user=" + viewModel.noPlanResutState_user);
                // check4GPlanStep gates the plan check to the first status-10 broadcast; later
                // ones return true while the server answer is awaited, and state 21 (connecting)
                // is shown meanwhile.
                if (viewModel.check4GPlanStep == 0) {
                    viewModel.check4GPlanStep = 1;
                    reflashPageStateToUi(21);
                    checkFourPlanUsedUp(device);
                }
                return true;
            }
            //esim 没有卡
            if (status == 28) {
                LogUtils.dTag(TAG, "reflash PageStateDoing BLE_4G_NO_ESIM_CARD,return!!! Step：" + viewModel.check4GPlanStep + ",noPlanResutState_esim=" + viewModel.noPlanResutState_esim);
                // Same one-shot gate as status 10, but checking whether an eSIM card is present.
                if (viewModel.check4GPlanStep == 0) {
                    viewModel.check4GPlanStep = 1;
                    reflashPageStateToUi(21);
                    checkEsimInsertState(device);
                }
                return true;
            }
            // esim 无流量
            if (status == 19) {
                LogUtils.dTag(TAG, "reflash PageStateDoing BLE_4G_ESIM_NO_FEE,return!!! Step：" + viewModel.check4GPlanStep + ",noPlanResutState_esim=" + viewModel.noPlanResutState_esim);
                // Same one-shot gate, checking the eSIM data plan. When checkEsimPull already
                // handled 19, its callback sets check4GPlanStep to 1, so this branch does not run
                // a second check.
                if (viewModel.check4GPlanStep == 0) {
                    viewModel.check4GPlanStep = 1;
                    reflashPageStateToUi(21);
                    checkEsimPlanUsedUp(device);
                }
                return true;
            }

            if (status == 15) { // once setting the network has started, show 15 as 21
                if (viewModel.isOnStartSettingNet) {
                    status = 21;
                }
            } else {
                // Any status other than 15 means the device is past booting: the boot timeout is
                // cancelled, and later 15 reports are shown as 21.
                viewModel.isOnStartSettingNet = true;
                removeTaskTimeout(HANDLER_BOOTTING_TIMEOUT);
            }
            LogUtils.dTag(TAG, "reflash PageStateDoing  dev status=" + status + ",uid=" + uid);
            // Remaining statuses are drawn as they are and the method returns false, leaving the
            // timers running.
            reflashPageStateToUi(status);

            return false;
        }
        return false;
    }

    /**
     * Draws one status code. Every visible part is reset first, so each branch builds its page
     * from a blank state. Returns true when a branch drew a page and false for unknown codes. The
     * 4G success branch also returns false, even though it draws the page. The region page and the
     * eSIM pull check can take over before anything is drawn.
     */
    private boolean reflashPageStateToUi(int currShowDevState) {
        if (isRegionPage()) return true;
        if (checkEsimPull(currShowDevState)) {
            return true;
        }
        // a found esim pull event keeps its page without the region check
        if (!esimPullPending && !(currShowDevState == 19 && viewModel.noPlanResutState_esim == 9)
                && interceptRegionState(viewModel.currDevice)) return true;

        // Remembered so the reflashImageData observer can redraw exactly this page later.
        viewModel.currShowDevState = currShowDevState;
        binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
        if (viewModel.isLowPower) {
            binding.tvTopTipBattry.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopTipBattry.setVisibility(View.GONE);
        }
        binding.tvBlueTitleDetailDot.setVisibility(View.GONE);
        binding.btnRetry.setVisibility(View.GONE);
        binding.customerLl.setVisibility(View.GONE);
        // Both the list and the container are cleared; addStepsToLayout numbers from the list, so
        // leftover items would repeat their steps under new numbers.
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        binding.tvContentTipS1.setVisibility(View.GONE);
        LogUtils.dTag(TAG, "reflash PageStateToNew  dev status=" + currShowDevState
                + ",is4G=" + viewModel.is4G + ",Uid=" + viewModel.selectUidStr);

        // When StringUtils.isNumber accepts the selected UID, that alone decides the page. Any
        // status shows the UID problem with reset and contact steps and a back button.
        if (viewModel.selectUidStr != null && StringUtils.isNumber(viewModel.selectUidStr)) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_ble_4g_uid_fff));
            loadingHelper.stop();
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it),
                    getString(R.string.add_press_hold_reset_until_sys), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            reflashImageResetShapeId();
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Devices that are not 4G know only codes 0, 1, 2, 3 and 27. Any other code returns false
        // with the page cleared and the title text and loading animation left as they were.
        if (!viewModel.is4G) {
            if (currShowDevState == 0) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_device_successfully_connected));
                loadingHelper.stop();
                binding.customerLl.setVisibility(View.GONE);
                binding.tvContentTipBig.setVisibility(View.GONE);
                binding.tvContentTipS1.setVisibility(View.GONE);
                // btnNextState 0 reaches the default branch of onClickNextBtn, which opens the
                // device naming page.
                setNextButtonState(true, true, getString(R.string.add_next), 0);
                return true;
            } else if (currShowDevState == 1) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_does_not_have_a_uid));
                loadingHelper.stop();
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipS1.setVisibility(View.GONE);
                reflashImagePic(0, picWidthHeight);
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                // btnNextState 4 makes the button act as back in onClickNextBtn.
                setNextButtonState(true, true, getString(R.string.player_back), 4);
                return true;
            } else if (currShowDevState == 2) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_ble_4g_uid_fff));
                loadingHelper.stop();
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipS1.setVisibility(View.GONE);
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                reflashImagePic(0, picWidthHeight);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
                return true;
            } else if (currShowDevState == 3) {
                loadingHelper.stop();
                binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_uid_length_is_incorrect));
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipS1.setVisibility(View.GONE);
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                reflashImagePic(0, picWidthHeight);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
                return true;
            } else if (currShowDevState == 27) {
                loadingHelper.stop();
                binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipS1.setVisibility(View.GONE);
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data), null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator), null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
                return true;
            }
            return false;
        }
        // The loading animation keeps running only for the waiting codes 15, 21, 9, 8, 11, 20 and
        // 22. Each of their branches below restarts it with its own text through resetLoadingText.
        if (currShowDevState != 15
                && currShowDevState != 21
                && currShowDevState != 9
                && currShowDevState != 8
                && currShowDevState != 11
                && currShowDevState != 20
                && currShowDevState != 22) {
            loadingHelper.stop();
        }
        // Success in the 4G branch enables Next towards the naming page; this is the only drawn
        // branch that returns false.
        if (currShowDevState == 3
                || currShowDevState == 12
                || currShowDevState == 0
                || currShowDevState == 2
                || currShowDevState == 4) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_successfully_connected));
            binding.tvBlueTitleDetailDot.setVisibility(View.GONE);
            binding.customerLl.setVisibility(View.GONE);
            binding.tvContentTipBig.setVisibility(View.GONE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            setNextButtonState(true, true, getString(R.string.add_next), 0);
            return false;
        }
        // Booting: the Next button is shown but disabled until a later status arrives.
        if (currShowDevState == 15) {
            loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, getString(R.string.account_device_is_starting_up));
            binding.tvContentTipBig.setVisibility(View.GONE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            setNextButtonState(true, false, getString(R.string.add_next), 0);
            reflashImagePic(0, picWidthHeight);
            return true;
        }
        // Codes 21, 11 and 22 all draw the same "connecting" page with a disabled button.
        if (currShowDevState == 21
                || currShowDevState == 11
                || currShowDevState == 22) {
            loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, getString(R.string.add_device_is_connecting_to_the_network));
            binding.tvContentTipBig.setVisibility(View.GONE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            setNextButtonState(true, false, getString(R.string.add_next), 0);
            reflashImagePic(0, picWidthHeight);
            return true;
        }
        // Also the target of the 140 s timeout, which sets deviceState to 27 before calling here.
        if (currShowDevState == 27) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                    null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Codes 16, 17 and 26 reuse the texts that the non-4G branch shows for 1, 2 and 3.
        if (currShowDevState == 16) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_does_not_have_a_uid));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            reflashImagePic(0, picWidthHeight);
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        if (currShowDevState == 17) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_ble_4g_uid_fff));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            reflashImagePic(0, picWidthHeight);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        if (currShowDevState == 26) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_the_device_uid_length_is_incorrect));
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            reflashImagePic(0, picWidthHeight);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // No SIM detected: SIM slot and indicator checks, then contact.
        if (currShowDevState == 13) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_no_sim_card_detected));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_the_devices_sim_card_is_loose_or_missing) + " "
                    + getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card),
                    getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Weak signal keeps the loading title and a disabled button, with a placement hint in the
        // small tip, because the device is still trying to connect.
        if (currShowDevState == 9) {
            loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, getString(R.string.add_device_is_connecting_to_the_network));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_the_4g_signal_is_weak_at_this_location)
                    + getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setText(getString(R.string.add_install_the_device_in_an_open_area_near_a_window));
            setNextButtonState(true, false, getString(R.string.add_next), 0);
            return true;
        }
        // A device error in the 4G branch offers a reset step and shows the reset illustration for
        // this device.
        if (currShowDevState == 1) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_error));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it),
                    getString(R.string.add_press_hold_reset_until_sys), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                    null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            reflashImageResetShapeId();
            return true;
        }
        // Out of data: the page depends on noPlanResutState_user. 1 means plan packages exist and
        // the button opens recharge. 2 means the small recharge finished. 3 means an
        // unlimited-mode card. Any other value, such as 0 from a failed lookup, shows the generic
        // steps.
        if (currShowDevState == 10) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.customerLl.setVisibility(View.GONE);
            LogUtils.dTag(TAG, "reflash PageStateToNew  dev status=" + currShowDevState + ",noPlanResutState=" + viewModel.noPlanResutState_user);
            if (viewModel.noPlanResutState_user == 1) {
                binding.tvContentTipBig.setVisibility(View.GONE);
                binding.tvContentTipS1.setVisibility(View.VISIBLE);
                binding.tvContentTipS1.setText(getString(R.string.pay_flow_has_expired));
                setNextButtonState(true, true, getString(R.string.comm_setting_4g_recharge), 1);
            } else if (viewModel.noPlanResutState_user == 2) {
                binding.tvContentTipBig.setVisibility(View.GONE);
                binding.tvContentTipS1.setVisibility(View.VISIBLE);
                binding.tvContentTipS1.setText(getString(R.string.comm_add_4g_try_recharge_tip));

                setNextButtonState(true, true, getString(R.string.player_back), 4);
            } else if (viewModel.noPlanResutState_user == 3) {
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipS1.setVisibility(View.GONE);
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                        null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
            } else {
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                binding.tvContentTipS1.setVisibility(View.GONE);
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data),
                        null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                        null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
            }
            return true;
        }
        if (currShowDevState == 19) {//判断是没卡还是没流量
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_esim_activation_timeout));
            binding.customerLl.setVisibility(View.GONE);
            LogUtils.dTag(TAG, "reflash PageStateToNew  esim无流量 status=" + currShowDevState + ",noPlanResutState_esim=" + viewModel.noPlanResutState_esim + "是否有卡槽:" + viewModel.canInsertCard);

            // A pull event was found by checkEsimPull. The button switches to state 5, which opens
            // gotoRedcardPage with DeviceManagerment.pullNoAddEvent.
            if (viewModel.noPlanResutState_esim == 9) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_failed_to_activate_the_esim_card));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.main_the_esim_service_number_has_expired3));
                setNextButtonState(true, true, getString(R.string.main_update), 5);
                return true;
            }

            // With a user card present, the card's own user_error_code is drawn as a state
            // instead. The != 19 check stops this method from calling itself with the same code
            // forever. A null BleManager.currDevice, or a code of 19, falls through to the generic
            // steps below.
            if (viewModel.noPlanResutState_esim == 5) {//有卡
                if (BleManager.currDevice != null) {
                    int error = BleManager.currDevice.deviceInfo.user_error_code;
                    if (error != 19) {
                        reflashPageStateToUi(error);
                        return true;
                    }
                }
            } else if (viewModel.noPlanResutState_esim == 8) {//没卡
                // State 8 is set by checkESimInfoState when the device has no card slot, so only
                // the contact step is offered.
                binding.tvBlueTitleDetail.setText(getString(R.string.add_esim_activation_timeout));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));

                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                setNextButtonState(true, true, getString(R.string.player_back), 4);
                return true;
            }

            // Fallback for state 19 when no eSIM result chose a page: all card checks plus
            // contact.
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_esim_activation_timeout));

            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card),
                    getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                    null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);

            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        if (currShowDevState == 14) {
            binding.customerLl.setVisibility(View.GONE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_failed_to_start_the_device));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it),
                    getString(R.string.add_press_hold_reset_until_sys), "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            reflashImageResetShapeId();
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Whether the device has a physical card slot (canInsertCard, from the server data) picks
        // between card checks and a reset suggestion with the reset image.
        if (currShowDevState == 28) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            LogUtils.dTag(TAG, "status= 28, BLE_4G_NO_ESIM_CARD, 是否有卡槽:" + viewModel.canInsertCard);

            if (viewModel.canInsertCard) {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_no_esim_card_detected));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));

                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has),
                        null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card),
                        getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));

                viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                        null, "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                        null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
            } else {
                binding.tvBlueTitleDetail.setText(getString(R.string.add_no_esim_card_detected));
                binding.tvContentTipBig.setVisibility(View.VISIBLE);
                binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
                viewModel.stepItems.add(new StepItem(getString(R.string.add_reinstall_the_device_after_resetting_it),
                        getString(R.string.add_press_hold_reset_until_sys), "-1", false));
                viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
                addStepsToLayout(viewModel.stepItems, 1);
                reflashImageResetShapeId();
            }
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }

        if (currShowDevState == 23) {
            LogUtils.dTag(TAG, "status= 23, BLE_ESIM_NET_ERR, 是否有卡槽:" + viewModel.canInsertCard);
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_esim_activation_timeout));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us),
                    null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        if (currShowDevState == 24) {
            binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_failed_to_connect_to_the_network));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            binding.tvContentTipS1.setVisibility(View.GONE);

            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_to_see_if_your_device_has),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_check_the_sim_card),
                    getString(R.string.add_check_the_devices_sim_card_slot_to_ensure), "-1", false));

            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_check_whether_the_devices_blue_indicator),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data),
                    null, "-1", false));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Still waiting, with an activation hint. Only this branch resets the tip's typeface and
        // fake-bold flag to normal. Other branches leave whatever style the view already has.
        if (currShowDevState == 20) {
            loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, getString(R.string.add_device_is_connecting_to_the_network));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            binding.tvContentTipBig.getPaint().setFakeBoldText(false);
            binding.tvContentTipBig.setText(getString(R.string.add_the_sim_card_failed_to_activate));
            binding.tvContentTipS1.setVisibility(View.GONE);
            setNextButtonState(true, false, getString(R.string.add_next), 0);
            return true;
        }
        if (currShowDevState == 25) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_device_failed_to_connect_to_the_network));
            binding.tvContentTipBig.setVisibility(View.VISIBLE);
            binding.tvContentTipBig.setText(getString(R.string.add_you_can_try_the_following_approaches));
            viewModel.stepItems.add(new StepItem(getString(R.string.comm_my_contact_us), null, "contact", true));
            addStepsToLayout(viewModel.stepItems, 1);
            setNextButtonState(true, true, getString(R.string.player_back), 4);
            return true;
        }
        // Connecting with the button disabled, but btnNextState 3 is set ahead so the button opens
        // the APN page once a later render enables it.
        if (currShowDevState == 8) {
            loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, getString(R.string.add_device_is_connecting_to_the_network));
            binding.customerLl.setVisibility(View.GONE);
            binding.tvContentTipBig.setVisibility(View.GONE);
            binding.tvContentTipS1.setVisibility(View.GONE);
            setNextButtonState(true, false, getString(R.string.add_next), 3);
            return true;
        }
        // Activation failed: Next is enabled and opens the APN page through btnNextState 3.
        if (currShowDevState == 7) {
            binding.tvBlueTitleDetail.setText(getString(R.string.add_sim_card_activation_failed));
            binding.customerLl.setVisibility(View.GONE);
            binding.tvContentTipBig.setVisibility(View.GONE);
            binding.tvContentTipS1.setVisibility(View.VISIBLE);
            binding.tvContentTipS1.setText(getString(R.string.add_an_issue_has_been_detected_with_the_sim_cards_network_connection));
            binding.tvContentTipS1.setTextColor(getColor(R.color.black_99_or_white_cc));
            setNextButtonState(true, true, getString(R.string.add_next), 3);
            return true;
        }

        // Unknown 4G codes leave the page cleared and return false.
        return false;
    }

    /**
     * Shows a static drawable, using the timeout tip when picId is 0. Clearing Glide first cancels
     * any running GIF load into the same view, which could otherwise replace this image once it
     * finishes. Exceptions are printed and swallowed.
     */
    private void reflashImagePic(int picId, int picWidth) {
        try {
            if (picId == 0) {
                picId = R.drawable.add_device_time_out_tip;
            }
            Glide.with(this).clear(binding.ivScanFourFail);
            binding.ivScanFourFail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.ivScanFourFail.setImageResource(picId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the reset illustration in a fixed order. It tries the server's reset image for the
     * current theme, then the server's GIF, then the built-in GIFs for relay 4G or deviceType 101,
     * relay camera and relay Wi-Fi, and finally a default GIF. Remote images use the current
     * theme's field only. For example, night mode with only device_reset_light set falls through
     * to the GIF fields.
     */
    private void reflashImageResetShapeId() {
        // shapeId comes from the string id, e.g. "12" gives 12. When that string is empty, not a
        // number or "0", the long id is used if it is positive.
        int shapeId = 0;
        if (!TextUtils.isEmpty(viewModel.deviceShapeId)) {
            try {
                shapeId = Integer.parseInt(viewModel.deviceShapeId);
            } catch (Exception e) {
                e.printStackTrace();
                shapeId = 0;
            }
        }
        if (shapeId == 0 && viewModel.deviceShapeId_Long > 0L) {
            shapeId = (int) viewModel.deviceShapeId_Long;
        }
        // Most images use the smaller size, picWidthHeight minus 60dp; only the relay-4G GIF below
        // uses the full size.
        int picSize = picSmallWidthHeight;
        boolean isNight = isNightMode();
        LogUtils.iTag(TAG, "reflashImagePic shapeid:" + shapeId + ",imageAppearance==null?" + (viewModel.imageAppearance == null)
                + ",picWidth=" + picSize + ",isNight=" + isNight);
        Device device = viewModel.currDevice;
        String url = null;
        if (device != null && device.deviceInfo != null && device.deviceInfo.imageAppearance != null) {
            DeviceImageBean appearance = device.deviceInfo.imageAppearance;
            if (isNight && appearance.device_reset_dark != null) {
                url = appearance.device_reset_dark;
            } else if (!isNight && appearance.device_reset_light != null) {
                url = appearance.device_reset_light;
            }
            if (url != null) {
                LogUtils.iTag(TAG, "isNight=" + isNight + " reflashImagePic,gif_url=" + url);
                Glide.with(this).load(url).override(picSize, picSize).transform(new FitCenter())
                        .placeholder(R.drawable.add_gif_t32_relay_router_nm_1)
                        .into(binding.ivScanFourFail);
                return;
            }
        }
        if (device != null && device.deviceInfo != null && device.deviceInfo.imageAppearance != null) {
            DeviceImageBean appearance = device.deviceInfo.imageAppearance;
            if (isNight && appearance.gif_dark != null) {
                url = appearance.gif_dark;
            } else if (!isNight && appearance.gif_light != null) {
                url = appearance.gif_light;
            }
        }
        if (url != null) {
            Glide.with(this).load(url).override(picSize, picSize).transform(new FitCenter())
                    .placeholder(R.drawable.addev_add_dev_check_wifi)
                    .into(binding.ivScanFourFail);
            return;
        }
        if ((BleManager.currDevice != null && BleManager.currDevice.deviceInfo.deviceType == 101) || viewModel.isRelay4G) {
            Glide.with(this).asGif().load(R.drawable.add_gif_t32_relay_router_nm_1)
                    .override(picWidthHeight, picWidthHeight).fitCenter()
                    .into(binding.ivScanFourFail);
            return;
        }
        if (viewModel.isRelayCamera) {
            Glide.with(this).asGif().load(R.drawable.addev_reset_dev2)
                    .override(picSize, picSize).fitCenter()
                    .into(binding.ivScanFourFail);
            return;
        }
        if (viewModel.isRelayWifi) {
            Glide.with(this).asGif().load(R.drawable.addev_relay_reset)
                    .override(picSize, picSize).fitCenter()
                    .into(binding.ivScanFourFail);
            return;
        }
        Glide.with(this).asGif().load(R.drawable.addev_reset_dev2)
                .override(picSize, picSize).fitCenter()
                .into(binding.ivScanFourFail);
    }

    @Override
    public void back(View view) {
        // The double-click guard drops taps that come too fast after the previous one.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Cancels a running region query and resets the view model's start task before leaving. The
     * timers and BLE work are stopped only outside the region page, because showRegionPage has
     * already cancelled the timers. gotoCheckApn and checkTypeAndGotoInfo also call this to close
     * the page after starting the next one.
     */
    @Override
    public void onBackPressed() {
        regionQuery.cancel("middle_back");
        viewModel.initStartTask();
        if (!isRegionPage()) {
            stopAllTaskAndResult();
        }
        finish();
    }

    @Override
    public void onPause() {
        // Stops sound playback when the page leaves the foreground.
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(bundle);
        // Extras must be read into the view model before the region checks below, which use isBle
        // and currDevice.
        initExtralData();
        regionCountryIso = getIntent().getStringExtra("CRY_CODE_STR");
        regionCountryCode = getIntent().getIntExtra("CRY_CODE_INT", -1);
        regionCountryName = getIntent().getStringExtra("add_esim_country_name");
        boolean supportedPhoneCountry = EsimRegionAddInterceptor.isSupportedPhoneCountry(this);
        // A region decision passed in is dropped when the phone's country is unsupported or does
        // not match its ISO. For example, CRY_CODE_INT 5 with a non-matching ISO resets everything
        // to -1, so initView goes to the diagnosis instead of the region page.
        if (!supportedPhoneCountry
                || (regionCountryCode >= 0 && !EsimRegionAddInterceptor.matchesPhoneCountry(this, regionCountryIso))) {
            regionCountryIso = null;
            regionCountryCode = -1;
            regionCountryName = null;
        }
        if (getIntent().hasExtra(EXTRA_REGION_CHECKED_STATE)) {
            regionCheckedStates.add(getIntent().getIntExtra(EXTRA_REGION_CHECKED_STATE, -1));
        }
        // A region query is armed only when it was requested and not skipped, the phone country is
        // supported, the device was found over BLE and the interceptor accepts the device. onStart
        // then runs it.
        regionPending = !getIntent().getBooleanExtra(EXTRA_SKIP_REGION_QUERY, false)
                && getIntent().getBooleanExtra("add_query_esim_region", false)
                && supportedPhoneCountry
                && viewModel.isBle
                && EsimRegionAddInterceptor.isEligible(viewModel.currDevice);
        viewModel.regionDiagnosisPaused = isRegionPage();
        LogUtils.iTag(TAG, "[EsimRegionAdd] middle init, uid=" + viewModel.selectUidStr
                + ",from=" + viewModel.fromPage
                + ",state=" + viewModel.deviceState
                + ",queryExtra=" + getIntent().getBooleanExtra("add_query_esim_region", false)
                + ",pending=" + regionPending
                + ",regionCountryIso=" + regionCountryIso
                + ",lbsCode=" + regionCountryCode);
        // initView runs last, because it picks the region page, the waiting page or the diagnosis
        // from the fields set above.
        initView();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.addev_activity_check_fail_info;
    }

    @Override
    public int initVariableId() {
        return BR.AddFailVM;
    }

    /**
     * Pixel sizes used until initView replaces them with values from getPicWidth.
     */
    private int picWidthHeight = 500;
    private int picSmallWidthHeight = 400;

    /**
     * Resets the page to "starting up" and then picks a path. It draws the region page when a
     * country decision exists, waits silently while a region query is pending, and otherwise
     * diagnoses the live device or the intent's state. It runs again after a region result or Next
     * on the region page, so the old loading helper is destroyed before a new one is made.
     */
    @SuppressLint({})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));
        binding.detailTitle.bottomGrayBg.setVisibility(View.INVISIBLE);
        binding.tvBlueTitleDetail.setVisibility(View.VISIBLE);
        binding.tvBlueTitleDetailDot.setVisibility(View.GONE);
        if (loadingHelper != null) {
            loadingHelper.destroy();
        }
        String tip = getString(R.string.account_device_is_starting_up);
        loadingHelper = new LoadingTextHelper(binding.tvBlueTitleDetail);
        loadingHelper.resetLoadingText(binding.tvBlueTitleDetail, tip);
        // Sets the starting-up tip followed by one dot as the initial title text.
        binding.tvBlueTitleDetail.setText(tip + ".");

        binding.customerLl.setVisibility(View.GONE);
        binding.tvContentTipBig.setVisibility(View.GONE);
        binding.tvContentTipS1.setVisibility(View.GONE);
        setNextButtonState(true, false, getString(R.string.add_next), 0);
        if (viewModel.stepItems == null) {
            viewModel.stepItems = new ArrayList<>();
        }
        viewModel.stepItems.clear();
        binding.stepsContainer.removeAllViews();
        picWidthHeight = getPicWidth();
        // For example, a 340dp picture size gives a 280dp small size, both in pixels.
        picSmallWidthHeight = picWidthHeight - getResources().getDimensionPixelSize(R.dimen.dp_60);
        reflashImagePic(R.drawable.add_device_time_out_tip, picWidthHeight);

        if (regionCountryCode >= 0) {
            showRegionPage();
            return;
        }
        // While the region query is pending, only the battery tip is set up; onStart runs the
        // query and its result calls initView again.
        if (regionPending) {
            binding.tvTopTipBattry.setText(R.string.player_lowpower);
            binding.tvTopTipBattry.setVisibility(viewModel.isLowPower ? View.VISIBLE : View.GONE);
            return;
        }
        // A net_status below zero means there is no live status yet, so the state passed in the
        // intent is drawn instead.
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo.net_status >= 0) {
            LogUtils.iTag(TAG, "initView deviceState=" + viewModel.deviceState + ",currDevice..net_status=" + viewModel.currDevice.deviceInfo.net_status);
            reflashPageStateDoing(viewModel.currDevice);
        } else {
            reflashPageStateToUi(viewModel.deviceState);
        }

        // The diagnosis above may have switched to the region flow; in that case no timers start.
        if (isRegionPage()) return;

        binding.tvTopTipBattry.setVisibility(viewModel.isLowPower ? View.VISIBLE : View.GONE);
        binding.tvTopTipBattry.setText(getString(R.string.player_lowpower));

        startTimerTaskRun();
    }

    /**
     * btnNextState is read by onClickNextBtn to decide what the single button does.
     */
    private void setNextButtonState(boolean isShow, boolean isEnable, String text, int btnNextState) {
        binding.btnRetry.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.btnRetry.setEnabled(isEnable);
        binding.btnRetry.setText(text);
        viewModel.btnNextState = btnNextState;
    }

    /**
     * Builds one row per step. Only steps with a non-empty key get a number, counted up from
     * startNum; all steps built in this file carry a key. For example, keys "-1" and "contact"
     * with startNum 1 are numbered "1、" and "2、". Rows are inflated without a parent, so they take
     * the container's default layout params when added.
     */
    private void addStepsToLayout(List<StepItem> steps, int startNum) {
        binding.stepsContainer.removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            StepItem step = steps.get(i);
            // 使用LayoutInflater将布局文件转换为View
            View view = LayoutInflater.from(this).inflate(R.layout.failed_layout_item_1, null);
            TextView tvTitleNum = view.findViewById(R.id.tv_title_num);
            TextView tvTitleName = view.findViewById(R.id.tv_title_name);
            TextView tvDetail = view.findViewById(R.id.tv_detail);
            LinearLayout llTitleBoard = view.findViewById(R.id.ll_title_board);

            if (!TextUtils.isEmpty(step.title)) {
                llTitleBoard.setVisibility(View.VISIBLE);
            } else {
                llTitleBoard.setVisibility(View.GONE);
            }

            // 如果 key 为空, 则隐藏 tvTitleNum, 否则显示并设置文本
            if (TextUtils.isEmpty(step.key)) {
                tvTitleNum.setVisibility(View.GONE);
            } else {
                tvTitleNum.setVisibility(View.VISIBLE);
                tvTitleNum.setText(startNum + "、");
                startNum++;
            }

            // Link steps are drawn blue and underlined, and pass their key to onClickBlueText; in
            // this file only the contact steps are links.
            if (step.isLink) {
                //设置文本颜色
                tvTitleName.setTextColor(getColor(R.color.skin_color_primary_blue_00c2f3));
                // 设置Key的点击事件
                tvTitleName.setOnClickListener(v -> {
                    // 使用 UbiaUtil 的 isDoubleClick 方法来防止快速点击
                    if (UbiaUtil.isDoubleClick()) {
                        return;
                    }
                    LogUtils.iTag(TAG, "setOnClickListener key=" + step.key);
                    onClickBlueText(v, step.key);
                });
                // 设置文本并添加下划线
                SpannableString content = new SpannableString(step.title);
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(content);
            } else {
                tvTitleName.setTextColor(getColor(R.color.black_cc_or_white_cc));
                tvTitleName.setText(step.title);
            }

            // 设置描述文本
            if (!TextUtils.isEmpty(step.description)) {
                tvDetail.setText(step.description);
                tvDetail.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                tvDetail.setGravity(Gravity.START);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            binding.stepsContainer.addView(view);
        }
    }

    /**
     * Sends a step key to its action. Keys without a case, such as "-1", and empty keys do
     * nothing.
     */
    public void onClickBlueText(View view, String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("reset")) {
                gotoResetDevice();
            } else if (key.equals("guide")) {
                gotoGuidePage();
            } else if (key.equals("contact")) {
                getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr);
            } else if (key.equals("apn")) {
                gotoCheckApn();
            }
        }
    }

    /**
     * Opens the APN check page with the device flags, forcing isBle to true for relay 4G. It then
     * closes this page through onBackPressed, which also stops the timers and BLE work.
     */
    private void gotoCheckApn() {
        LogUtils.dTag(TAG, "onClickBlueText gotoCheckApn");
        Intent intent = new Intent();
        intent.setClass(AddevBleFailCheckActivity.this, AddevCheckApnActivity.class);
        intent.putExtra("is4G", viewModel.is4G);
        if (viewModel.isRelay4G) {
            intent.putExtra("isBle", true);
        } else {
            intent.putExtra("isBle", viewModel.isBle);
        }

        intent.putExtra("isRelay", viewModel.isRelayWifi);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);

        intent.putExtra("isFromTimeout", true);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("apn_need_goto_add", true);
        intent.putExtra("apn_send_ble_info", true);

        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
        onBackPressed();
    }

    /**
     * Opens the guide web page with mVideoUrl, or shows a failure message when no URL is known.
     */
    private void gotoGuidePage() {
        LogUtils.dTag(TAG, "gotoGuidePage,mVideoUrl=" + viewModel.mVideoUrl);
        String url = viewModel.mVideoUrl;
        if (url != null) {
            ARouter.getInstance()
                    .build("/my/WebHelper")
                    .withString("url", url)
                    .withString("title", getString(R.string.main_device_guide))
                    .withBoolean("is_show_title_bar", true)
                    .navigation();
        } else {
            getHelper().showMessage(getString(R.string.setting_fail), 3);
        }
    }

    /**
     * Arms the region query for an eSIM device status and returns true when the region flow owns
     * the page. Each guard returns false instead: the skip extra, a non-BLE or ineligible device,
     * a status already checked, or an unsupported phone country. Arming stores the device and
     * state and cancels both timeouts and the view model's pending BLE info request. It also
     * disables the button so Next cannot act mid-query.
     */
    private boolean interceptRegionState(Device device) {
        if (getIntent().getBooleanExtra(EXTRA_SKIP_REGION_QUERY, false)) return false;
        if (isRegionPage()) return true;
        if (!viewModel.isBle || !EsimRegionAddInterceptor.isEligible(device)) return false;
        int state = device.deviceInfo.net_status;
        if (regionCheckedStates.contains(state)) return false;
        if (!EsimRegionAddInterceptor.isSupportedPhoneCountry(this)) return false;
        regionPending = true;
        viewModel.regionDiagnosisPaused = true;
        viewModel.currDevice = device;
        viewModel.deviceState = state;
        getIntent().putExtra("add_query_esim_region", true);
        removeTaskTimeout(HANDLER_BOOTTING_TIMEOUT);
        removeTaskTimeout(HANDLER_SETTING_NET_TIMEOUT);
        viewModel.removeBleGetInfoMsg();
        setNextButtonState(true, false, getString(R.string.add_next), 0);
        LogUtils.iTag(TAG, "[EsimRegionAdd] 中间页状态补查，uid=" + device.getUid()
                + "，状态=" + viewModel.deviceState + "，原终态=" + viewModel.isOnFinishSettingNet);
        // When the activity is not running, the query waits; onStart runs it because regionPending
        // is now set.
        if (isActivityRunning) queryRegion();
        return true;
    }

    /**
     * Either a query is pending or a country decision is shown; both hold off the normal
     * diagnosis.
     */
    private boolean isRegionPage() {
        return regionPending || regionCountryCode >= 0;
    }

    /**
     * Runs the region query at most once at a time. The current net_status is added to
     * regionCheckedStates before the query, so the same status is not intercepted again after the
     * answer. The callback either shows the country page or restores the diagnosis.
     */
    private void queryRegion() {
        LogUtils.iTag(TAG, "[EsimRegionAdd] middle query, uid=" + viewModel.selectUidStr
                + ",state=" + viewModel.deviceState + ",pending=" + regionPending
                + ",running=" + regionQueryRunning);
        if (!regionPending || regionQueryRunning) return;
        regionQueryRunning = true;
        viewModel.regionDiagnosisPaused = true;
        regionCheckedStates.add(viewModel.currDevice.deviceInfo.net_status);
        regionQuery.query(this, viewModel.currDevice, decision -> {
            LogUtils.iTag(TAG, "[EsimRegionAdd] middle result, uid=" + viewModel.currDevice.getUid()
                    + ",action=" + decision.action
                    + ",country=" + decision.countryIso
                    + ",lbsCode=" + decision.countryCode);
            regionQueryRunning = false;
            regionPending = false;
            viewModel.selectUidStr = viewModel.currDevice.getUid();
            getIntent().putExtra("uid", viewModel.selectUidStr);
            // A switch-country decision is used only when its country matches the phone's. The
            // decision is also stored in the intent extras, which onCreate and onClickNextBtn
            // read.
            if (decision.action == EsimRegionRepairPolicy.Action.SWITCH_COUNTRY
                    && EsimRegionAddInterceptor.matchesPhoneCountry(this, decision.countryIso)) {
                regionCountryIso = decision.countryIso;
                regionCountryCode = decision.countryCode;
                regionCountryName = decision.countryName;
                getIntent().putExtra("add_query_esim_region", false);
                getIntent().putExtra("CRY_CODE_STR", regionCountryIso);
                getIntent().putExtra("CRY_CODE_INT", regionCountryCode);
                getIntent().putExtra("add_esim_country_name", regionCountryName);
                getIntent().putExtra("esim_shipping_country_name", decision.shippingCountryName);
                getIntent().putExtra("esim_original_country_iso", decision.originalCountryIso);
                showRegionPage();
                return;
            }
            LogUtils.iTag(TAG, "[EsimRegionAdd] restore original diagnosis, uid=" + viewModel.selectUidStr
                    + ",state=" + viewModel.currDevice.deviceInfo.net_status
                    + ",action=" + decision.action);
            // Restoring clears the recorded result and the plan-check gate, so the next status
            // runs the whole state flow again from the start.
            getIntent().putExtra("add_query_esim_region", false);
            viewModel.regionDiagnosisPaused = false;
            viewModel.isOnFinishSettingNet = 0;
            viewModel.check4GPlanStep = 0;
            initView();
            // initView may already have started a new region query for a different status, so
            // scanning resumes only when it has not.
            if (!isRegionPage()) recheckBtPermissionAndScan();
        });
    }

    /**
     * Shows the country-not-supported page and marks it final (3) with the diagnosis paused. It
     * cancels both timeouts and the BLE info request so nothing redraws over it. The Next button
     * is enabled with state 0, but onClickNextBtn handles the region case before it reads
     * btnNextState.
     */
    private void showRegionPage() {
        String previousName = regionCountryName;
        regionCountryName = getRegionCountryName(regionCountryIso);
        LogUtils.iTag(TAG, "[EsimRegionAdd] localize middle country, uid=" + viewModel.selectUidStr
                + ",iso=" + regionCountryIso
                + ",previousName=" + previousName
                + ",displayName=" + regionCountryName
                + ",resourceLocales=" + ConfigurationCompat.getLocales(getResources().getConfiguration()));
        viewModel.isOnFinishSettingNet = 3;
        viewModel.regionDiagnosisPaused = true;
        removeTaskTimeout(HANDLER_BOOTTING_TIMEOUT);
        removeTaskTimeout(HANDLER_SETTING_NET_TIMEOUT);
        viewModel.removeBleGetInfoMsg();
        LogUtils.iTag(TAG, "[EsimRegionAdd] show middle UI, uid=" + viewModel.selectUidStr
                + ",country=" + regionCountryIso
                + ",countryName=" + regionCountryName
                + ",lbsCode=" + regionCountryCode
                + ",lowPower=" + viewModel.isLowPower);
        if (loadingHelper != null) loadingHelper.stop();
        binding.tvBlueTitleDetail.setText(R.string.main_it_is_not_available_in_your_current_country);
        binding.tvBlueTitleDetailDot.setVisibility(View.GONE);
        binding.tvContentTipBig.setVisibility(View.GONE);
        binding.tvContentTipS1.setVisibility(View.VISIBLE);
        binding.tvContentTipS1.setText(getString(R.string.main_this_device_is_not_supported_in, regionCountryName));
        binding.tvContentTipS2.setVisibility(View.GONE);
        binding.stepsContainer.removeAllViews();
        binding.customerLl.setVisibility(View.GONE);
        binding.tvTopTipBattry.setText(R.string.player_lowpower);
        binding.tvTopTipBattry.setVisibility(viewModel.isLowPower ? View.VISIBLE : View.GONE);
        reflashImagePic(R.drawable.add_device_time_out_tip, picWidthHeight);
        setNextButtonState(true, true, getString(R.string.add_next), 0);
    }

    /**
     * Unregisters from EventBus (registered in onStart) and cancels the region and eSIM pull
     * queries. The running flags are cleared so onStart can start them again. regionPending stays
     * set, so the region query is re-run on return, and a pull query with no answer yet can start
     * again. Scanning is stopped only outside the region page once BLE is initialised.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        regionQuery.cancel("middle_onStop");
        viewModel.cancelEsimPull();
        esimPullPending = false;
        regionQueryRunning = false;
        super.onStop();
        if (!isRegionPage() && BleManager.isInitBle) {
            try {
                boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
                LogUtils.iTag(TAG, "onStop，isScan =" + isScan + ",isHasBluePermission=" + viewModel.isHasBluePermission
                        + ",isBlueOpen=" + viewModel.isBlueOpen + "，isInitBle=" + BleManager.isInitBle);
                if (isScan) {
                    BleManager.stopScanBle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the region query, releases the loading helper and the scan subscription, and stops
     * all tasks unless the region page already stopped them.
     */
    @Override
    public void onDestroy() {
        regionQuery.cancel("middle_onDestroy");
        super.onDestroy();
        if (loadingHelper != null) {
            loadingHelper.destroy();
        }
        removeRxBusBleDialog();
        if (!isRegionPage()) stopAllTaskAndResult();
    }

    private LoadingTextHelper loadingHelper;

    /**
     * Picks the picture size from the screen's real height in dp, its physical height and its
     * height-to-width ratio. For example, 720x1280 px at density 2 gives 640dp and selects dp_280.
     * 1080x2340 px at density 2.75 with ydpi 400 gives about 851dp, 5.85 in and a 2.17 ratio, so
     * dp_400 is used.
     */
    private int getPicWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float heightPixels = metrics.heightPixels;
        float heightPdp = heightPixels / metrics.density;
        float heightInches = heightPixels / metrics.ydpi;
        float phoneHeightWidthRatio = heightPixels / metrics.widthPixels;
        if (heightPdp <= 640 || heightInches < 4.45f || phoneHeightWidthRatio < 1.78f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_280);
        } else if (heightPdp <= 760 || heightInches < 4.56f || phoneHeightWidthRatio < 1.9f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_340);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.dp_400);
        }
    }

    /**
     * Looks up a localised country name in two parallel resource arrays, walking only as far as
     * the shorter one. Codes are trimmed and compared ignoring case. When no entry has a name, the
     * normalised ISO itself is returned and a warning is logged.
     */
    private String getRegionCountryName(String iso) {
        String normalized = EsimRegionRepairPolicy.normalizeCountry(iso);
        String[] codes = getResources().getStringArray(R.array.country_code_list);
        String[] names = getResources().getStringArray(R.array.country_name_list);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (normalized.equalsIgnoreCase(codes[i].trim()) && !TextUtils.isEmpty(names[i])) {
                return names[i];
            }
        }
        LogUtils.wTag(TAG, "[EsimRegionAdd] country missing in local resources, iso=" + normalized);
        return normalized;
    }

    /**
     * For statuses 19, 23 and 24 only, asks the server once whether this eSIM has a pending
     * profile-pull event. It returns true while the query runs or when it has just started it, and
     * false once an answer exists or for other statuses. Both timeouts are cancelled, so the wait
     * cannot end in the timeout page.
     */
    private boolean checkEsimPull(int status) {
        LogUtils.dTag(TAG, "checkEsimPull status:" + status);
        if (status != 19
                && status != 23
                && status != 24) {
            return false;
        }
        if (esimPullPending) return true;
        if (esimPullChecked) return false;
        esimPullPending = true;
        removeTaskTimeout(HANDLER_BOOTTING_TIMEOUT);
        removeTaskTimeout(HANDLER_SETTING_NET_TIMEOUT);
        // Shows "connecting" while the server answer is awaited.
        reflashPageStateToUi(21);
        viewModel.checkEsimPull(serverData -> {
            esimPullPending = false;
            esimPullChecked = true;
            // The flags are updated first, so a late answer on a closed or region page is recorded
            // but draws nothing.
            if (!isActivityRunning || isFinishing() || isRegionPage()) return;
            // The global event is cleared first, so one left by another device or an earlier
            // search is not reused.
            DeviceManagerment.pullNoAddEvent = null;
            String eid = viewModel.currDevice.deviceInfo.esim_eid;
            // An event matches only with the device's EID, the issue "esim_pull_profile" and a
            // non-empty event_id; the first match wins.
            if (!TextUtils.isEmpty(eid) && serverData != null
                    && serverData.fix_info != null && serverData.fix_info.esim_events != null) {
                for (UbiaApiType_ESIMBindIssueEvent event : serverData.fix_info.esim_events) {
                    if (event != null && eid.equals(event.eid)
                            && "esim_pull_profile".equals(event.issue)
                            && !TextUtils.isEmpty(event.event_id)) {
                        RedTeaCardPullEvent pull = new RedTeaCardPullEvent();
                        pull.eid = event.eid;
                        pull.event_id = event.event_id;
                        pull.event = event.issue;
                        if (event.profiles != null) {
                            pull.setProfiles(new ArrayList<>(event.profiles));
                        }
                        DeviceManagerment.pullNoAddEvent = pull;
                        break;
                    }
                }
            }
            // A found event switches state 19 to the update page (result 9). Its button opens
            // gotoRedcardPage.
            if (DeviceManagerment.pullNoAddEvent != null) {
                viewModel.noPlanResutState_esim = 9;
                reflashPageStateToUi(19);
            } else if (status == 19) {
                viewModel.isOnFinishSettingNet = 0;
                viewModel.check4GPlanStep = 1;
                if (serverData != null) {
                    checkGetServerDeviceInfoResult(serverData);
                } else {
                    checkEsimPlanUsedUp(viewModel.currDevice);
                }
                return;
            } else {
                reflashPageStateToUi(status);
            }
            // Statuses 23 and 24, and a found event, are marked final unless the region flow took
            // over meanwhile.
            if (!isRegionPage()) {
                viewModel.isOnFinishSettingNet = 3;
            }
        });
        return true;
    }

    //无流量时调用
    private void checkFourPlanUsedUp(Device device) {
        if (device == null) return;
        LogUtils.dTag(TAG, "check FourPlanUsedUp  bleType=" + device.bleType + ",uid=" + device.getUid() + ",isRechargeFinish=" + viewModel.isRechargeFinish);
        if (device.getUid() != null && device.getUid().length() > 6 && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
            if (viewModel.isRechargeFinish && viewModel.recharge5MPlanUid != null
                    && viewModel.recharge5MPlanUid.equals(device.getUid())) {    //已充值5M的流量包
                check4GCardSmallRechargeOk();
            } else {
                viewModel.checkBindIssue(device.getUid(), device.deviceInfo.iccid);
            }
        } else {
            viewModel.isNeedGattGetDeviceInfo = true;
            viewModel.isNeedGet4GPlanInfo = true;
            viewModel.isNeedCloseGattWhenGetInfo = true;
            viewModel.checkGetBleInfoAdvOrGatt(device);
        }
    }

    /**
     * Posted to the UI thread before drawing. It records the small-recharge result (2), draws
     * status 10 and marks the page final.
     */
    private void check4GCardSmallRechargeOk() {
        runOnUiThread(() -> {
            viewModel.noPlanResutState_user = 2;
            reflashPageStateToUi(10);
            viewModel.isOnFinishSettingNet = 3;
        });
    }


    /**
     * Unlike the insert check, a UID longer than 6 characters is enough here; no ICCID is required
     * before asking the server for device info.
     */
    private void checkEsimPlanUsedUp(Device device) {
        if (device == null) return;
        LogUtils.dTag(TAG, "check esim PlanUsedUp  bleType=" + device.bleType + ",uid=" + device.getUid() + ",isRechargeFinish=" + viewModel.isRechargeFinish);
        if (device.getUid() != null && device.getUid().length() > 6) {
            viewModel.isWaiteForEsimCardIndex = true;
            viewModel.getServerDeviceInfo(device.getUid(), null);
        } else {
            viewModel.isNeedGattGetDeviceInfo = true;
            viewModel.isNeedCloseGattWhenGetInfo = true;
            viewModel.isWaiteForEsimCardIndex = true;
            viewModel.checkGetBleInfoAdvOrGatt(device);
        }
    }

    /**
     * Needs a UID longer than 6 characters and an ICCID before asking the server; otherwise the
     * device info is read over BLE. Both paths wait for the card index.
     */
    private void checkEsimInsertState(Device device) {
        if (device == null) return;
        LogUtils.dTag(TAG, "check esim InsertState  bleType=" + device.bleType + ",uid=" + device.getUid() + ",isRechargeFinish=" + viewModel.isRechargeFinish);
        if (device.getUid() != null && device.getUid().length() > 6 && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
            viewModel.isWaiteForEsimCardIndex = true;
            viewModel.getServerDeviceInfo(device.getUid(), null); //先获取服务器上的设备信息
        } else {
            viewModel.isNeedGattGetDeviceInfo = true;
            viewModel.isNeedCloseGattWhenGetInfo = true;
            viewModel.isWaiteForEsimCardIndex = true;
            viewModel.checkGetBleInfoAdvOrGatt(device);
        }
    }

    /**
     * Copies the server's slot and preinstall facts into the view model. canInsertCard is reset to
     * false first, so missing data means no slot. esimInsertState becomes 2 when preinstalled, 1
     * when not and 0 when unknown, and is left untouched when data is null.
     */
    private void checkGetServerDeviceInfoResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        viewModel.canInsertCard = false;
        if (data != null) {
            viewModel.canInsertCard = data.can_insert_sim_card != null && data.can_insert_sim_card;
            if (data.is_sim_preinstalled != null) {
                if (data.is_sim_preinstalled) {
                    viewModel.esimInsertState = 2;
                } else {
                    viewModel.esimInsertState = 1;
                }
            } else {
                viewModel.esimInsertState = 0;
            }
        }
        checkESimInfoState(data != null);

    }

    /**
     * Chooses the eSIM result from sim_slot_id. Slot 2 sets noPlanResutState_esim: 8 with no
     * physical slot, 5 with a 20+ character user ICCID and no error 13, 7 with error 13, and 6
     * otherwise. For slot 2 the method then goes on to draw 28 or 19 from deviceState. Slot 1
     * either runs the bind check for status 19 or draws net_status as final. isAppToNet is only
     * logged.
     */
    private void checkESimInfoState(boolean isAppToNet) {
        if (isRegionPage() || viewModel.currDevice == null) return;
        LogUtils.dTag(TAG, "check ESim State sim_slot_id: " + viewModel.currDevice.deviceInfo.sim_slot_id + ",sim_err=" + viewModel.currDevice.deviceInfo.sim_error_code
                + ",user_icc=" + viewModel.currDevice.deviceInfo.user_iccid + ",user_err=" + viewModel.currDevice.deviceInfo.user_error_code
                + "，卡槽=" + viewModel.canInsertCard + ",isFinish=" + isAppToNet + ",eid=" + viewModel.currDevice.deviceInfo.esim_eid + ",pullEvent==null?" + (DeviceManagerment.pullNoAddEvent == null));
        if (viewModel.currDevice.deviceInfo.sim_slot_id == 2) { //双卡esim
            if (!viewModel.canInsertCard) {
                viewModel.noPlanResutState_esim = 8;
            } else if (viewModel.currDevice.deviceInfo.user_iccid != null && viewModel.currDevice.deviceInfo.user_iccid.length() >= 20) { //有卡
                if (viewModel.currDevice.deviceInfo.user_error_code != 13) {

                    viewModel.noPlanResutState_esim = 5;

                    // Example: a 20-character user ICCID, user_error_code 10, deviceState 19 and a
                    // 7-character UID start the bind check on the user card. Any other error code
                    // is drawn directly and marked final.
                    if (viewModel.deviceState == 19) {
                        int error_code = viewModel.currDevice.deviceInfo.user_error_code;
                        if (error_code == 10 && viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6) {
                            LogUtils.dTag(TAG, "esim 双卡 都无流量 FourPlanUsedUp  bleType=" + viewModel.currDevice.bleType + ",uid=" + viewModel.currDevice.getUid());
                            viewModel.checkBindIssue(viewModel.selectUidStr, viewModel.currDevice.deviceInfo.user_iccid);
                            return;
                        }
                        LogUtils.dTag(TAG, "esim 双卡 双卡 都无流量 FourPlanUsedUp  bleType=" + viewModel.currDevice.bleType + ",uid=" + viewModel.currDevice.getUid());
                        reflashPageStateToUi(error_code);
                        viewModel.isOnFinishSettingNet = 3;
                        return;
                    }
                } else {
                    viewModel.noPlanResutState_esim = 7;
                }
            } else { //没卡
                if (viewModel.currDevice.deviceInfo.user_error_code == 13) {
                    viewModel.noPlanResutState_esim = 7;
                } else {
                    viewModel.noPlanResutState_esim = 6;
                }
            }
        } else if (viewModel.currDevice.deviceInfo.sim_slot_id == 1) {
            if (viewModel.currDevice.deviceInfo.net_status == 19) { //单卡 esim 无流量
                viewModel.checkBindIssue(viewModel.selectUidStr, viewModel.currDevice.deviceInfo.user_iccid);
            } else {
                reflashPageStateToUi(viewModel.currDevice.deviceInfo.net_status);
                viewModel.isOnFinishSettingNet = 3;
            }
            return;
        }
        if (viewModel.deviceState == 28) {
            reflashPageStateToUi(28);
            viewModel.isOnFinishSettingNet = 3;
        } else if (viewModel.deviceState == 19) {
            reflashPageStateToUi(19);
            viewModel.isOnFinishSettingNet = 3;
        }
    }


    /**
     * Opens the naming page for a device with info and a UID, reports the add entry with its
     * source page and then closes this page. shape_id is passed only when it parses to a positive
     * int, under the key "shepe_id".
     */
    private void checkTypeAndGotoInfo(Device device) {
        //跳转下一页
        if (device == null || device.deviceInfo == null || TextUtils.isEmpty(device.getUid())) {
            LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");
            return;
        }
        String fromPage = "form_discovery_page".equals(viewModel.fromPage) ? "ble_search_list" : "home";
        ReportAliUtil.getInstance().reportEntryFromDevice(fromPage, "ble_add", device, "ble");
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        LogUtils.dTag(TAG, "goto SetDeviceInfo  click uid：" + device.getUid() + ", is4G =" + device.deviceInfo.is4GDevice
                + ",bleType=" + device.bleType + ",net_status=" + device.deviceInfo.net_status);
        intent.putExtra("is4G", device.deviceInfo.is4GDevice);
        intent.putExtra("isBle", true);
        intent.putExtra("uid", device.getUid());

        if (device.deviceInfo.shape_id != null) {
            try {
                int shapesId = Integer.parseInt(device.deviceInfo.shape_id);
                if (shapesId > 0) {
                    intent.putExtra("shepe_id", shapesId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
        onBackPressed();
    }

    /**
     * Makes the same decision as checkFourPlanUsedUp: small-recharge result, bind-issue check, or
     * a BLE info read.
     */
    private void startGetBleDeviceInfo(Device device) {
        if (device != null) {
            LogUtils.dTag(TAG, "check FourPlanUsedUp  bleType=" + device.bleType + ",uid=" + device.getUid() + ",isRechargeFinish=" + viewModel.isRechargeFinish);
            if (device.getUid() != null && device.getUid().length() > 6 && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
                if (viewModel.isRechargeFinish && viewModel.recharge5MPlanUid != null
                        && viewModel.recharge5MPlanUid.equals(device.getUid())) {    //已充值5M的流量包
                    check4GCardSmallRechargeOk();
                } else {
                    viewModel.checkBindIssue(device.getUid(), device.deviceInfo.iccid);
                }
            } else {
                viewModel.isNeedGattGetDeviceInfo = true;
                viewModel.isNeedGet4GPlanInfo = true;
                viewModel.isNeedCloseGattWhenGetInfo = true;
                viewModel.checkGetBleInfoAdvOrGatt(device);
            }
        }
    }

    /**
     * The 20 s boot timeout is armed only while the state is 15 and network setup has not begun.
     * The 140 s network timeout is always armed. startTaskTimeout ignores a message already
     * queued, so calling this again does not extend a running timeout.
     */
    private void startTimerTaskRun() {
        if (viewModel.deviceState == 15) {//需要做启动倒计时
            if (!viewModel.isOnStartSettingNet) {
                startTaskTimeout(HANDLER_BOOTTING_TIMEOUT, TIME_TIMEOUT_BOOTTING);
            }
        }
        startTaskTimeout(HANDLER_SETTING_NET_TIMEOUT, TIME_TIMEOUT_SETTING_NET);
        LogUtils.dTag(TAG, "startTimerTaskRun NET_TIMEOUT");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Runs a region query armed while the page was stopped; the diagnosis and scanning resume
        // only outside the region flow.
        if (regionPending) queryRegion();
        if (!isRegionPage()) recheckBtPermissionAndScan();
    }

    /**
     * Elapsed-realtime time of the last diagnosis run; 0 means none yet.
     */
    private long reflashStateTime = 0;

    /**
     * Throttles repeated identical updates. The diagnosis runs when the caller reports a change,
     * when the status differs from deviceState, on the first call, or 2000 ms after the last run.
     * For example, after a run at t=0 the same status at t=1000 is skipped, and at t=2500 it runs.
     */
    private void refreshBleNetworkState(Device device, boolean fromBroadcast, String source) {
        int status = device.deviceInfo.net_status;
        boolean statusChanged = fromBroadcast || status != viewModel.deviceState;
        long now = SystemClock.elapsedRealtime();
        if (statusChanged || reflashStateTime == 0 || now - reflashStateTime >= 2000) {
            LogUtils.dTag(TAG, "BLE 状态刷新 source=" + source + ",uid=" + device.getUid()
                    + ",net_status=" + status + ",changed=" + statusChanged);
            reflashPageStateDoing(device);
            reflashStateTime = now;
        }
    }

    /**
     * GATT status events run on the main thread. They are ignored unless this page is a running
     * BLE page with a device and the event's UID matches both the selected UID and the device's
     * UID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceV2StateEvent(BleDeviceStateEvent_V2 event) {
        Device device = viewModel.currDevice;
        String eventUid = event.getUid();
        int status = event.getStatus();
        if (!viewModel.isBle || !isActivityRunning || isFinishing() || status < 0
                || device == null || device.deviceInfo == null
                || !BleDeviceInfoReusePolicy.matchesUid(eventUid, viewModel.selectUidStr)
                || !BleDeviceInfoReusePolicy.matchesUid(eventUid, device.getUid())) return;
        // The status is written into the shared device before the refresh, so the refresh compares
        // it with deviceState to find a change.
        device.deviceInfo.net_status = status;
        refreshBleNetworkState(device, false, "gatt");
    }

    /**
     * Opens the reset guide with the device flags; unlike gotoCheckApn, this page stays open
     * underneath.
     */
    private void gotoResetDevice() {
        LogUtils.dTag(TAG, "onClickBlueText gotoResetDevice");
        Intent intent = new Intent();
        intent.setClass(AddevBleFailCheckActivity.this, AddevResetActivity.class);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isShowNext", true);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelayWifi);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", true);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        startActivity(intent);
    }


    /**
     * Uses the current UID prefix, or the current device's UID when no prefix is set, as the
     * target of the BLE reset.
     */
    public void sendResetBroadcast() {
        String uidPro = BleManager.currUidPrefix;
        if (uidPro == null && BleManager.currDevice != null) {
            uidPro = BleManager.currDevice.getUid();
        }
        LogUtils.dTag(TAG, "sendResetBoastcast,uidPro=" + uidPro);
        BleManager.bleReset(uidPro);
    }

    public void onClickCustomer(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.iTag(TAG, "onClickCustomer selectUidStr=" + viewModel.selectUidStr);
        getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr);
    }

    /**
     * Copies the selected UID; taps with no UID do nothing.
     */
    public void onClickCopyUid(View view) {
        if (TextUtils.isEmpty(viewModel.selectUidStr)) {
            return;
        }
        LogUtils.dTag(TAG, "onClickCopyUid uid:" + viewModel.selectUidStr);
        copyTextToClipboard(viewModel.selectUidStr);
    }

    /**
     * On Android 13 and later the current clip is cleared before the new one is set. An empty text
     * or any exception shows the failure message.
     */
    private void copyTextToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    clipboard.clearPrimaryClip();
                }
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                clipboard.setPrimaryClip(clip);
                getHelper().showMessage(R.string.add_uid_number_copied_successfully, 2);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getHelper().showMessage(R.string.comm_fail, 3);
    }

    /**
     * Refreshes the permission and Bluetooth flags, then starts a BLE scan when BLE is initialised
     * and not already scanning.
     */
    public void recheckBtPermissionAndScan() {
        viewModel.isHasBluePermission = isHasBluetoothPermission();
        viewModel.isBlueOpen = BleManager.isEnableBle();
        if (BleManager.isInitBle) {
            try {
                boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
                LogUtils.iTag(TAG, "recheckBtPermissionAndScan，isScan =" + isScan + ",isHasBluePermission=" + viewModel.isHasBluePermission
                        + ",isBlueOpen=" + viewModel.isBlueOpen + "，isInitBle=" + BleManager.isInitBle);
                if (!isScan) {
                    BleManager.startScanBle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message codes for the boot and network timeouts on uiHandler.
     */
    private final int HANDLER_BOOTTING_TIMEOUT = 5;
    private final int HANDLER_SETTING_NET_TIMEOUT = 6;
    /**
     * Timeout delays in milliseconds: 20 s for booting and 140 s for network setup.
     */
    private final int TIME_TIMEOUT_BOOTTING = 1000 * 20;
    private final int TIME_TIMEOUT_SETTING_NET = 1000 * 140;

    private final EsimRegionAddInterceptor regionQuery = new EsimRegionAddInterceptor();
    private String regionCountryIso;
    /**
     * -1 means no country decision; 0 or more shows the region page and makes isRegionPage() true.
     */
    private int regionCountryCode = -1;
    private String regionCountryName;
    private boolean regionPending;
    private boolean regionQueryRunning;
    /**
     * Statuses already sent through the region query on this page; cleared only when the region
     * page is left through Next.
     */
    private final Set<Integer> regionCheckedStates = new HashSet<>();

    /**
     * Handles both timeouts unless the region flow owns the page. The boot timeout moves a device
     * still in state 15 to 21, as if setup had started. The network timeout fires the failure page
     * 27 when the device is still waiting (21 or 15) or no result is recorded. It marks the result
     * as 1 and stops all tasks. Returning false lets Handler run its own handleMessage as well.
     */
    private final Handler uiHandler = new Handler(message -> {
        if (isRegionPage()) return true;
        switch (message.what) {
            case HANDLER_BOOTTING_TIMEOUT:
                if (viewModel.deviceState == 15) {//需要做启动倒计时
                    LogUtils.dTag(TAG, "wait 启动20秒 超时 status=" + viewModel.deviceState);
                    viewModel.isOnStartSettingNet = true;
                    viewModel.deviceState = 21;
                    reflashPageStateToUi(viewModel.deviceState);
                }
                break;
            case HANDLER_SETTING_NET_TIMEOUT:
                LogUtils.dTag(TAG, "wait TIMEOUT 140s 超时 status=" + viewModel.deviceState + ",isOnFinishSettingNet=" + viewModel.isOnFinishSettingNet);
                if (viewModel.deviceState == 21 || viewModel.deviceState == 15 || viewModel.isOnFinishSettingNet == 0) {
                    viewModel.deviceState = 27;
                    reflashPageStateToUi(viewModel.deviceState);

                    viewModel.isOnFinishSettingNet = 1;
                    stopAllTaskAndResult();
                }
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * Removes pending messages of one code, so a cancelled timeout cannot fire later.
     */
    public void removeTaskTimeout(int w) {
        if (uiHandler.hasMessages(w)) {
            uiHandler.removeMessages(w);
        }
    }

    /**
     * Queues a timeout only if none of that code is pending, so repeat calls keep the first
     * deadline.
     */
    public void startTaskTimeout(int w, long delay) {
        if (!uiHandler.hasMessages(w)) {
            uiHandler.sendEmptyMessageDelayed(w, delay);
        }
    }


    /**
     * Ends the device session. A connected GATT link is released, while a broadcast-type device is
     * sent the reset instead. Scanning stops, and every pending handler message is removed, which
     * cancels both timeouts.
     */
    public void stopAllTaskAndResult() {
        if (BleManager.currDevice != null) {
            if (BleManager.currDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                BleManager.releaseGattDev();
            } else if (BleManager.currDevice.bleType == Device.BLE_TYPE_NUMOL) {//发重置
                sendResetBroadcast();
            }
        }
        if (BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
            BleManager.stopScanBle();
        }
        uiHandler.removeCallbacksAndMessages(null);
        LogUtils.dTag(TAG, "stop AllTaskAndResult");
    }


    /**
     * Ignored while a region query runs. On the region page, a country that still matches the
     * phone opens the switch-country page for a result. Otherwise the region decision and its
     * extras are cleared and the diagnosis restarts, with regionCheckedStates emptied so states
     * can be region-checked again. Outside the region flow, btnNextState picks the action.
     */
    public void onClickNextBtn(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (regionPending) {
            LogUtils.iTag(TAG, "[EsimRegionAdd] ignore next while querying, uid=" + viewModel.selectUidStr);
            return;
        }
        if (regionCountryCode >= 0) {
            if (EsimRegionAddInterceptor.matchesPhoneCountry(this, regionCountryIso)) {
                LogUtils.iTag(TAG, "[EsimRegionAdd] next -> switch country, uid=" + viewModel.selectUidStr
                        + ",country=" + regionCountryIso
                        + ",lbsCode=" + regionCountryCode
                        + ",requestCode=" + REQUEST_SWITCH_ADD_COUNTRY);
                ARouter.getInstance().build("/device/sim/switch_country").withString("uid", viewModel.selectUidStr)
                        .withString("iccid", viewModel.currDevice.deviceInfo.iccid)
                        .withString("esim_original_country_iso",
                                getIntent().getStringExtra("esim_original_country_iso"))
                        .withString("esim_shipping_country_name",
                                getIntent().getStringExtra("esim_shipping_country_name"))
                        .withString("CRY_CODE_STR", regionCountryIso)
                        .withInt("CRY_CODE_INT", regionCountryCode)
                        .withBoolean("isNoAdd", true)
                        .navigation(this, REQUEST_SWITCH_ADD_COUNTRY);
                return;
            }
            regionCountryIso = null;
            regionCountryCode = -1;
            regionCountryName = null;
            getIntent().removeExtra("CRY_CODE_STR");
            getIntent().removeExtra("CRY_CODE_INT");
            getIntent().removeExtra("add_esim_country_name");
            viewModel.regionDiagnosisPaused = false;
            viewModel.isOnFinishSettingNet = 0;
            viewModel.check4GPlanStep = 0;
            regionCheckedStates.clear();
            initView();
            if (!isRegionPage()) recheckBtPermissionAndScan();
            return;
        }
        LogUtils.dTag(TAG, "onClickNextBtn  btnNextState：" + viewModel.btnNextState);
        // 1 recharge, 2 or 4 back, 3 APN page, 5 eSIM update page; any other value opens the
        // naming page.
        if (viewModel.btnNextState == 1) { //跳转充值
            gotoDevicePay(viewModel.currDevice);
        } else if (viewModel.btnNextState == 4 || viewModel.btnNextState == 2) { //返回，上一页
            onBackPressed();
        } else if (viewModel.btnNextState == 3) {
            gotoAPNPage(viewModel.currDevice, viewModel.isEsimCard);
        } else if (viewModel.btnNextState == 5) { //点击更新
            gotoRedcardPage(DeviceManagerment.pullNoAddEvent, viewModel.currDevice, true);
        } else {
            checkTypeAndGotoInfo(viewModel.currDevice);
        }
    }

    /**
     * Opens the data-plan page for recharge, preferring the ICCID of the recharge plan over the
     * device's own. A UID longer than 6 characters also passes UID, ICCID and name. A null device
     * does nothing.
     */
    private void gotoDevicePay(Device device) {
        if (device != null) {
            LogUtils.iTag(TAG, "gotoDevicePay  uid: " + device.getUid() + ",rechargePlanIccid=" + viewModel.rechargePlanIccid);
            String iccid = viewModel.rechargePlanIccid;
            if (TextUtils.isEmpty(iccid)) {//没有充值卡号时用设备的iccid
                iccid = device.deviceInfo.iccid;
            }
            if (device.getUid() != null && device.getUid().length() > 6) {
                ARouter.getInstance().build("/pay/main/data_plan")
                        .withString("uid", device.getUid())
                        .withString("iccid", iccid)
                        .withString("name", device.deviceInfo.nickName)
                        .withBoolean("isNoAdd", true)
                        .withInt("PAY_TYPE", 1)
                        .navigation();
            } else {
                ARouter.getInstance().build("/pay/main/data_plan")
                        .withInt("PAY_TYPE", 1)
                        .withBoolean("isNoAdd", true)
                        .navigation();
            }
        }
    }


    /**
     * Opens the APN page for the device; card index 1 is used for sim_slot_id 2 and index 0
     * otherwise.
     */
    public void gotoAPNPage(Device device, boolean isEsimCard) {
        Intent intent = new Intent();
        intent.setClass(AddevBleFailCheckActivity.this, ApnInfoActivity.class);
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            LogUtils.dTag(TAG, "goto APNPage selBleDevice uid: " + device.getUid());
            intent.putExtra("uid", device.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        intent.putExtra("isEsimCard", isEsimCard);
        intent.putExtra("apn_need_goto_add", true);
        intent.putExtra("apn_send_ble_info", true);
        intent.putExtra("is_from_page", "form_ble_check_page");
        if (device != null && device.deviceInfo.sim_slot_id == 2) { //双卡esim
            intent.putExtra("indexOfCard", 1);
        } else {
            intent.putExtra("indexOfCard", 0);
        }

        startActivity(intent);
    }

    /**
     * Sets the global BleManager.currDevice to this device, then opens the profile page. The UID
     * comes from the device, or from the event when the device has none, and the code, ICCID and
     * activation string come from the event's first profile.
     */
    private void gotoRedcardPage(RedTeaCardPullEvent event, Device device, boolean isNoAdd) {
        BleManager.currDevice = device;
        Intent intent = new Intent();
        intent.setClass(this, AddevRedTeaActivity.class);
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            intent.putExtra("uid", device.getUid());
        } else if (event != null && event.getUid() != null) {
            intent.putExtra("uid", event.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        if (event != null) {
            if (event.eid != null) {
                intent.putExtra("eid", event.eid);
                LogUtils.dTag(TAG, " goto RedcardPage isNoAdd: " + isNoAdd + ",event_id=" + event.event_id + "，btGattStep=" + BleManager.btGattStep + ",eid=" + event.eid);
            }
            if (event.profiles != null && !event.profiles.isEmpty()) {
                intent.putExtra("profile_code", event.profiles.get(0).profile_code);
                intent.putExtra("iccid", event.profiles.get(0).iccid);
                intent.putExtra("event_ac_code", event.profiles.get(0).lpa_str);
            }
        }
        intent.putExtra("isNoAdd", isNoAdd);

        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is logged for every switch-country return; only RESULT_OK continues the
        // add.
        if (requestCode == REQUEST_SWITCH_ADD_COUNTRY) {
            LogUtils.iTag(TAG, "[EsimRegionAdd] switch returned, uid=" + viewModel.selectUidStr
                    + ",resultCode=" + resultCode + ",continueAdd=" + (resultCode == RESULT_OK));
        }
        if (requestCode == REQUEST_SWITCH_ADD_COUNTRY && resultCode == RESULT_OK) {
            checkTypeAndGotoInfo(viewModel.currDevice);
        }
    }

    /**
     * Merges scan updates into the current device instead of replacing it, so fields not copied
     * here, such as user_iccid or esim_eid, stay as they are. Updates are dropped unless the
     * selected UID contains the scanned device's UID; a null selected UID lets every device
     * through. The first update is adopted as the current device.
     */
    public void addRxBusBleSubscribe() {
        mSubscripBleFind = RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    Device device = r.getDevice();
                    if (device != null) {
                        boolean isRepair = device.deviceInfo.bind_status == 1;
                        String uid = viewModel.selectUidStr;
                        if (uid != null && !uid.contains(device.getUid())) {
                            return;
                        }
                        if (!isActivityRunning) return;
                        if (isRepair) {
                            LogUtils.dTag(TAG, "mSubscripBleFind 是已绑设备，isRepair=" + isRepair);
                        }
                        boolean isChanged = r.isStateChange();
                        if (viewModel.currDevice == null) {
                            viewModel.currDevice = device;
                        }
                        viewModel.currDevice.deviceInfo.net_status = device.deviceInfo.net_status;
                        viewModel.currDevice.bleType = device.bleType;
                        viewModel.currDevice.deviceInfo.is4GDevice = device.deviceInfo.is4GDevice;
                        viewModel.currDevice.deviceInfo.bind_status = device.deviceInfo.bind_status;
                        viewModel.currDevice.deviceInfo.error_state = device.deviceInfo.error_state;
                        viewModel.currDevice.deviceInfo.sim_error_code = device.deviceInfo.sim_error_code;
                        viewModel.currDevice.deviceInfo.sim_index = device.deviceInfo.sim_index;
                        // A negative wifi_mode in the scan is skipped, so it does not overwrite a
                        // known mode.
                        if (device.deviceInfo.wifi_mode >= 0) {
                            viewModel.currDevice.deviceInfo.wifi_mode = device.deviceInfo.wifi_mode;
                        }
                        viewModel.currDevice.deviceInfo.battery = device.deviceInfo.battery;
                        viewModel.currDevice.deviceInfo.can_ble_user_iccid = device.deviceInfo.can_ble_user_iccid;

                        // A battery of 1 to 20 counts as low power, e.g. 20 is low and 21 is not.
                        // A value of 0 or below is treated as unknown and clears the flag.
                        if (device.deviceInfo.battery > 0) {
                            viewModel.isLowPower = device.deviceInfo.battery <= 20;
                        } else {
                            viewModel.isLowPower = false;
                        }
                        refreshBleNetworkState(viewModel.currDevice, isChanged, "scan");
                    }
                });
        RxSubscriptions.add(mSubscripBleFind);
    }

    /**
     * Removes the scan subscription registered in addRxBusBleSubscribe.
     */
    public void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscripBleFind);
    }

    /**
     * Copies the intent extras into the view model, with false, 0 or null as defaults, and builds
     * the app version string. The add context is reported only for BLE pages opened with isNoAdd.
     * Its source is the search list, home, or an empty string for any other page.
     */
    public void initExtralData() {
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.deviceState = getIntent().getIntExtra("device_state", 0);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");

        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.ssid = getIntent().getStringExtra("ssidStr");
        viewModel.wifiKey = getIntent().getStringExtra("key");
        viewModel.requestId = getIntent().getStringExtra("requestId");
        viewModel.titleName = getIntent().getStringExtra("title");
        viewModel.isRelayWifi = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false);

        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.appverString = getString(R.string.app_name) + UbiaUtil.getLocalVersionName(this) + "/Android-" + Build.VERSION.RELEASE;

        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard", false);
        viewModel.indexOfSim = getIntent().getIntExtra("indexOfCard", 0);

        viewModel.fromPage = getIntent().getStringExtra("is_from_page");
        viewModel.isLowPower = getIntent().getBooleanExtra("is_low_power", false);
        viewModel.initExtraData();
        if (getIntent().getBooleanExtra("isNoAdd", false) && viewModel.isBle) {  //蓝牙
            String from = "";
            if ("form_discovery_page".equals(viewModel.fromPage)) {
                from = "ble_search_list";
            } else if ("form_main_page".equals(viewModel.fromPage)) {
                from = "home";
            }
            ReportAliUtil.getInstance().updateAddContext("ble", from, viewModel.selectUidStr,
                    viewModel.is4G, true, viewModel.isRelayWifi || viewModel.isRelay4G, viewModel.isRelayCamera, viewModel.currDevice);
        }
        LogUtils.dTag(TAG, "initExtralData deviceState=" + viewModel.deviceState
                + ",uid=" + viewModel.selectUidStr + ",isBle=" + viewModel.isBle + ",isEsimCard=" + viewModel.isEsimCard + ",is4G=" + viewModel.is4G + "，isLowPower=" + viewModel.isLowPower);
    }

    @Override
    public AddevBleFailCheckViewModel initViewModel() {
        // The view model comes from the shared factory, so it is scoped to this activity.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevBleFailCheckViewModel.class);
    }


    /**
     * Wires the view model's results back into the page; each observer sets a result value and
     * redraws. The scan subscription starts last.
     */
    @Override
    public void initViewObservable() {
        viewModel.showHasVideoUrlData.observe(this, url -> {
            if (!TextUtils.isEmpty(url)) {
                viewModel.hasVideoUrl = true;
            } else {
                viewModel.hasVideoUrl = false;
            }
        });
        // Redraws the last drawn state when the view model signals new image data.
        viewModel.reflashImageData.observe(this, aBoolean -> {
            if (isActivityRunning && aBoolean) {
                reflashPageStateToUi(viewModel.currShowDevState);
            }
        });

        // An unlimited-mode card in the bind-issue answer gives result 3 for status 10 and marks
        // the page final.
        viewModel.mInfoForBindIssueData.observe(this, data -> {
            if (data != null && data.is_unlimitmode_card != null && data.is_unlimitmode_card) {
                viewModel.noPlanResutState_user = 3;
                reflashPageStateToUi(10);
                viewModel.isOnFinishSettingNet = 3;
            }
        });
        // A failed services lookup falls back to the generic status-10 steps without marking the
        // page final.
        viewModel.get4GCardServicesData.observe(this, aBoolean -> {
            if (!aBoolean) {
                viewModel.noPlanResutState_user = 0;
                reflashPageStateToUi(10);
            }
        });
        // A failed small recharge shows the generic steps; success shows the recharge-done page.
        viewModel.getSmallRechargeData.observe(this, aBoolean -> {
            if (!aBoolean) {
                viewModel.noPlanResutState_user = 0;
                reflashPageStateToUi(10);
            } else {
                check4GCardSmallRechargeOk();
            }
        });
        // Existing plan packages give the recharge button (result 1) and a final mark; none gives
        // the generic page.
        viewModel.checkDevicePlanICCIDData.observe(this, data -> {
            if (!isActivityRunning) return;
            if (data != null && data.packages != null && !data.packages.isEmpty()) {
                viewModel.noPlanResutState_user = 1;
                reflashPageStateToUi(10);
                viewModel.isOnFinishSettingNet = 3;
            } else {
                viewModel.noPlanResutState_user = 0;
                reflashPageStateToUi(10);
            }
        });
        // Server device info feeds the eSIM slot and insert check.
        viewModel.mInfoForAddData.observe(this, data -> {
            if (!isActivityRunning) return;
            checkGetServerDeviceInfoResult(data);
        });
        // The view model's eSIM info result goes straight into checkESimInfoState with its flag.
        viewModel.getESimInfoFinishData.observe(this, aBoolean -> checkESimInfoState(aBoolean));

        addRxBusBleSubscribe();
    }
}
