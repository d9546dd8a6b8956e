package cn.sylato.home.fragment;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.home.R;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private Dialog bleListDialog;

    private boolean waitForShowBleDialog;

    private void checkBleEsimIndexResult(RedTeaCardPullEvent event, Device device, int gotoType) {
        dismissDialog();
        // The selected BLE device is matched by substring, so the list uid only has to contain the
        // selected uid. When it matches, its SIM fields are copied onto the list device before
        // routing.
        if (viewModel.selBleDevice != null && device.getUid().contains(viewModel.selBleDevice.getUid()) && event != null) {
            Device selBleDevice = viewModel.selBleDevice;
            BleManager.currDevice = viewModel.selBleDevice;
            device.deviceInfo.user_error_code = selBleDevice.deviceInfo.user_error_code;
            device.deviceInfo.net_status = selBleDevice.deviceInfo.net_status;
            device.deviceInfo.sim_slot_id = selBleDevice.deviceInfo.sim_slot_id;
            device.deviceInfo.using_card_is_esim = selBleDevice.deviceInfo.using_card_is_esim;
            LogUtils.dTag(TAG, "check BleEsimIndexResult sim_slot_id: " + selBleDevice.deviceInfo.sim_slot_id +
                    ",using_card_is_esim=" + selBleDevice.deviceInfo.using_card_is_esim +
                    ",canInsertCard=" + viewModel.canInsertCard +
                    ",net_status=" + selBleDevice.deviceInfo.net_status +
                    ",user_error=" + selBleDevice.deviceInfo.user_error_code +
                    ",event_id=" + event.event_id +
                    "，btGattStep=" + BleManager.btGattStep +
                    ",online_status=" + device.deviceInfo.status +
                    ",mode=" + gotoType);
            // With the eSIM slot (2) active and an online status other than 0, an update command
            // is sent over BLE with the event id instead of opening the card page; the wait dialog
            // is closed after 3000 ms whether or not a reply comes.
            if (selBleDevice.deviceInfo.sim_slot_id == 2 &&
                    device.deviceInfo.status != 0) {
                showWaitDialog();
                BleGattModel.getInstance().sendEsimUpdataDeviceCmd(1, event.event_id);
                uiHandler.postDelayed(() -> dismissWaitDialog(), 3000);
            } else {
                BleManager.currDevice = selBleDevice;
                gotoRedcardPage(event, device, false);
            }
        } else {
            // gotoType picks the route when there is no matching selected device or no event: 2
            // opens live view, 3 opens the BLE failure check, and any other value opens the card
            // page.
            if (gotoType == 2) {
                gotoLive(device);
            } else if (gotoType == 3) {
                gotoBleFailCheck(device);
            } else if (gotoType == 1) {
                gotoRedcardPage(event, device, false);
            } else {
                gotoRedcardPage(event, device, false);
            }
        }
    }


    /**
     * Runs the delayed list dialog once. The flag is cleared even if nothing is shown, so a later
     * resume does not show it again unless the flag is set again.
     */
    private void checkDelayShowBleDialog() {
        if (waitForShowBleDialog) {
            // Skips when the dialog is already visible so a second copy is not stacked on top.
            if (bleListDialog == null || !bleListDialog.isShowing()) {
                if (!viewModel.bleAddDeviceList.isEmpty() || !viewModel.bleRepareDeviceList.isEmpty()) {
                    LogUtils.dTag(TAG, "onResume,delay check ShowBleDeviceListDialog start");
                    checkShowBleDeviceListDialog(false, 0);
                }
            }
            waitForShowBleDialog = false;
        }
    }

    /**
     * Returns 1 when the device state allows going on, 2 when a blocking dialog has already been
     * shown, and 0 when the state is unknown or the device or its info is null, with no dialog.
     */
    private int checkDeviceStateOk(Device device) {
        if (device != null && device.deviceInfo != null) {
            int netStatus = device.deviceInfo.net_status;
            String uid = device.getUid();
            // A net_status of 0 passes at once, before any uid checks, so an all-digit or test uid
            // with status 0 still returns 1.
            if (netStatus == 0) {
                return 1;
            } else {
                LogUtils.dTag(TAG, "checkDeviceStateOk dev status=" + netStatus + ",uid=" + uid);
            }
            System.currentTimeMillis();
            // An all-digit uid or one containing FFFFFFFF is rejected before the device type is
            // looked at, so these checks apply to every type.
            if (device.getUid() != null && StringUtils.isNumber(device.getUid())) {
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                BleManager.updateLog(603, "产测uid", "wifi", "", "F1");
                return 2;
            } else if (device.getUid() != null && device.getUid().contains("FFFFFFFF")) {
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                BleManager.updateLog(603, "测试uid", "wifi", "", "F1");
                return 2;
            } else if (device.deviceInfo.deviceType == 100 || DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)) {
                if (netStatus == 1 || TextUtils.isEmpty(device.getUid())) {
                    String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                    showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    BleManager.updateLog(602, "没有uid", "wifi", "", "F1");
                    return 2;
                } else if (netStatus == 2) {
                    showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    BleManager.updateLog(603, "测试uid", "wifi", "", "F1");
                    return 2;
                } else {
                    return 1;
                }
            } else {
                boolean is4gDevice = device.deviceInfo.is4GDevice;
                if (is4gDevice) {
                    // 4G devices treat 0, 2, 3, 4 and 12 as usable, while other devices accept
                    // only 0; the same numbers mean different errors in the two branches below.
                    if (netStatus == 2 || netStatus == 0
                            || netStatus == 3
                            || netStatus == 12 || netStatus == 4) {
                        return 1;
                    }
                } else {
                    if (netStatus == 0) {
                        return 1;
                    }
                }
                if (is4gDevice) {
                    if (netStatus == 1) {//INVALID_DEV
                        showCommConstomerDialog(getString(R.string.add_device_error) + " " + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else if (netStatus == 10) {//NO_PLAN_LEFT
                        checkFourPlanUsedUp(device);
                    } else if (netStatus == 14) {
                        showCommConstomerDialog(getString(R.string.add_failed_to_start_the_device) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else if (netStatus == 16) {//NO_UID
                        String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                        showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    } else if (netStatus == 17) {//TST_UID
                        showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    } else if (netStatus == 23 || netStatus == 24) {
                        checkNoBindEsimUpdate(device);
                    } else if (netStatus == 26) {//连接4G，uid位数不一致
                        showCommConstomerDialog(getString(R.string.add_the_device_uid_length_is_incorrect));
                    } else if (netStatus == 27) {//连接4G，没有流量
                        show4GNoFlow(null);
                    } else if (netStatus == 28) {
                        showCommConstomerDialog(getString(R.string.add_no_esim_card_detected) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else {
                        return 0;
                    }
                } else {
                    if (netStatus == 1) {
                        String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                        showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    } else if (netStatus == 2) {
                        showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    } else if (netStatus == 3) {
                        showCommConstomerDialog(getString(R.string.add_the_device_uid_length_is_incorrect));
                    } else {
                        return 0;
                    }
                }
                // Every branch that reaches here has shown a dialog or started a plan or bind
                // check, so 2 tells the caller to stop.
                return 2;
            }
        }
        return 0;
    }

    private void checkESimInfoState(boolean isMcuEsimInfoChange) {
        dismissDialog();
        if (viewModel.selBleDevice != null) {
            LogUtils.dTag(TAG, "checkESimInfoState sim_slot_id: " +
                    viewModel.selBleDevice.deviceInfo.sim_slot_id +
                    ",sim_error_code=" + viewModel.selBleDevice.deviceInfo.sim_error_code);
            if (viewModel.selBleDevice.deviceInfo.sim_slot_id == 2) {
                // On the eSIM slot, error code 13 shows activation failure; every other code opens
                // the APN dialog. The log codes 715 and 707 keep the two cases apart.
                if (viewModel.selBleDevice.deviceInfo.sim_error_code != 13) {
                    showEsimAPNDialog(viewModel.selBleDevice);
                    BleManager.updateLog(715, "ESIM入网失败", "4g", "", "F1");
                } else {
                    showCommConstomerDialog(getString(R.string.add_failed_to_activate_the_esim_card));
                    BleManager.updateLog(707, "ESIM入网失败", "4g", "", "F1");
                }
            }
        }
    }

    private void checkEsimOfflineDeviceInfoResult(Device device) {
        dismissDialog();
        int offline_state = device.deviceInfo.error_state;
        Device sourceDevice = DeviceManagerment.getDeviceFromDeviceList(device.getUid());
        boolean isHavePullEvent = false;
        if (sourceDevice != null && !TextUtils.isEmpty(sourceDevice.deviceInfo.esim_eid)) {
            isHavePullEvent = DeviceManagerment.isEsimHavePullEventFromEid(sourceDevice.deviceInfo.esim_eid);
        }

        LogUtils.dTag(TAG, "check EsimOffline Result sim_slot_id: " + device.deviceInfo.sim_slot_id +
                ",sim_error_code=" + device.deviceInfo.sim_error_code +
                ",isHavePullEvent=" + isHavePullEvent +
                ",user_error_code=" + BleManager.currDevice.deviceInfo.user_error_code +
                ",offline_state=" + offline_state +
                ",bind_status=" + device.deviceInfo.bind_status);

        // Offline result routing: with slot 2 and canInsertCard, noPlanResutState_esim is set to 7
        // for error code 13, to 5 when a physical card iccid of at least 20 chars is present, and
        // to 6 otherwise. It is set to 8 for slot 2 without canInsertCard.
        if (device.deviceInfo.sim_slot_id == 2 && viewModel.canInsertCard) {
            if (device.deviceInfo.user_error_code == 13) {
                viewModel.noPlanResutState_esim = 7;
                showOfflineRepairReasonDialog(getString(R.string.main_the_devices_sim_card_is_loose_or_missing));
            } else if (device.deviceInfo.user_iccid != null && device.deviceInfo.user_iccid.length() >= 20 && device.deviceInfo.user_error_code != 13) {
                viewModel.noPlanResutState_esim = 5;
                // User error 10 with a physical card means the plan is used up, so card service is
                // queried in 4G repair mode rather than fetching the diagnosis document.
                if (device.deviceInfo.user_error_code == 10) {
                    LogUtils.dTag(TAG, "esim 双卡 re check FourPlanUsedUp  bleType=" + device.bleType + ",uid=" + device.getUid());
                    viewModel.isNeedGetInfoFromListRepair = true;
                    viewModel.isCheck4GRepairPlan = true;
                    viewModel.getCardService(device.getUid(), device.deviceInfo.user_iccid, "for_4g_repair");
                } else {
                    viewModel.getDiagDoc(device);
                }

            } else {
                viewModel.noPlanResutState_esim = 6;
                viewModel.getDiagDoc(device);
            }
        } else {
            if (device.deviceInfo.sim_slot_id == 2) {
                viewModel.noPlanResutState_esim = 8;
                // Only offline states 5 and 6 show a dialog here; other states on slot 2 set the
                // result state and show nothing.
                if (offline_state == 5) {//查不到卡
                    showOfflineRepairEsimDialog(device, getString(R.string.add_no_esim_card_detected));
                } else if (offline_state == 6) {//esim 入网失败
                    showOfflineRepairEsimDialog(device, getString(R.string.add_failed_to_activate_the_esim_card));
                }
            } else if (device.deviceInfo.sim_slot_id == 1 && device.deviceInfo.net_status == 19) {
                viewModel.checkBindIssue(device.getUid(), device.deviceInfo.user_iccid);
            }
        }
    }

    private void checkEsimOfflineRepair(Device device) {
        if (device == null || device.deviceInfo == null) {
            return;
        }
        // Only error_state 6 needs the region query; any other state goes straight to the normal
        // offline repair with no wait dialog.
        if (device.deviceInfo.error_state != 6) {
            continueEsimOfflineRepair(device);
            return;
        }
        showWaitDialog();
        LogUtils.iTag(TAG, "[EsimRegionOffline] begin uid=" + device.getUid());
        viewModel.queryEsimRegionRepair(device, result -> {
            // The query is asynchronous, so by the time it returns the fragment may be paused or
            // detached or the user may have picked another device; showing dialogs then would act
            // on a stale selection, so the result is dropped without touching the wait dialog.
            if (!isAdded() || !isResumed() || viewModel.selBleDevice != device) {
                LogUtils.iTag(TAG, "[EsimRegionOffline] ignore result: page inactive or selected device changed, uid=" + device.getUid());
                return;
            }
            dismissWaitDialog();
            // error_state is read again because the device object can be updated while the query
            // runs; if it is no longer 6 the whole repair check restarts instead of following the
            // region decision.
            if (device.deviceInfo.error_state != 6) {
                LogUtils.iTag(TAG, "[EsimRegionOffline] recheck changed error_state=" + device.deviceInfo.error_state + ",uid=" + device.getUid());
                checkRepairDeviceState(device);
                return;
            }
            EsimRegionRepairPolicy.Decision decision = result.decision;
            LogUtils.iTag(TAG, "[EsimRegionOffline] route uid=" + device.getUid() + ",action=" + decision.action + ",target=" + decision.countryIso + ",reuseDeviceInfo=" + result.deviceInfoReady);
            if (decision.action == EsimRegionRepairPolicy.Action.UNSUPPORTED) {
                showEsimRegionUnsupportedDialog(device, decision.supportedCountryNames);
            } else if (decision.action == EsimRegionRepairPolicy.Action.SWITCH_COUNTRY) {
                showEsimSwitchCountryDialog(device, decision);
            } else {
                continueEsimOfflineRepair(device, result.deviceInfoReady);
            }
        });
    }

    private void checkFourPlanUsedUp(Device device) {
        if (device != null) {
            LogUtils.iTag(TAG, "checkFourPlanUsedUp uid=" + device.getUid() + ",bleType=v" + device.bleType);
            // A uid longer than 6 chars and a known iccid allow the bind check to run at once;
            // otherwise device info is read over BLE first and the small-recharge flag is set.
            if (device.getUid() != null && device.getUid().length() > 6 && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
                // If a recharge has just finished for this same uid, the recharge result is
                // checked instead of asking about binding again.
                if (viewModel.isRechargeFinish && viewModel.recharge5MPlanUid != null && viewModel.recharge5MPlanUid.equals(device.getUid())) {
                    check4GCardSmallRechargeOk();
                } else {
                    showWaitDialog();
                    viewModel.checkBindIssue(device.getUid(), device.deviceInfo.iccid);
                }
            } else {
                showWaitDialog();
                viewModel.isNeedSmallRecharge = true;
                viewModel.getBleDeviceInfo(device, true, result -> {
                    // On a failed BLE read the wait dialog is closed and the no-data-flow dialog
                    // is shown, so the user is not left on a spinner.
                    if (result.isSuccess()) {
                        viewModel.checkBindIssue(result.getData().getUid(), result.getData().getIccid());
                    } else {
                        dismissDialog();
                        show4GNoFlow(null);
                    }
                });
            }
        }
    }

    private void checkFourPlanUsedUpRepair(Device device) {
        if (device != null) {
            LogUtils.iTag(TAG, "checkFourPlanUsedUp uid=" + device.getUid() + ",bleType=v" + device.bleType + ",connect ble Device");
            showWaitDialog();
            viewModel.isNeedGetInfoFromListRepair = true;
            viewModel.isCheck4GRepairPlan = true;
            viewModel.getBleDeviceInfo(device, true, result -> {
                if (result.isSuccess()) {
                    viewModel.checkRepairCardInfo(result.getData());
                } else {
                    viewModel.isNeedGetInfoFromListRepair = false;
                    viewModel.getBleDeviceInfoFinishData.setValue(false);
                }
            });
        }
    }

    private void checkGoto4GPlan(Device device) {
        // Paying for a specific card needs its iccid; without one the generic data plan page opens
        // with PAY_TYPE 1.
        if (device != null && device.deviceInfo != null && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
            gotoPay(device, 1);
        } else {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withInt("PAY_TYPE", 1).navigation();
        }
    }

}
