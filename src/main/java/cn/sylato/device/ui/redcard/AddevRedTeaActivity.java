/*
 * Runs one eSIM update pass between the LPA library and the camera. initData reads the event from
 * the intent, wires the manual buttons, registers for bus events, makes this page the LPA's APDU
 * channel and connects after 300 ms. A ready link, whether found at once or reported by
 * GATT_STEP_CONNECT_OK, starts the update. The update asks for the IMEI. The IMEI reply leads to
 * the card list, and from there to enabling a card or downloading one and then enabling it. The
 * view model's old-card check comes next, and finishUpdate ends the pass. isUpdating ties these
 * steps together so a pass starts once and reports once.
 */
package cn.sylato.device.ui.redcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.RedTeaManager;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendRedTeaCardEvent;
import cn.sylato.mv.data.busevent.BleSendRedTeaImeiEvent;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mvvm.arouter.ARouterPath;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.cysatec.manager.DeviceManagerment;
import com.eldania.uboxpro.databinding.AddevActivityRedcardBinding;
import com.torleren.lpa.api.OnResultCallback;
import com.torleren.lpa.open.RTEUICCManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * eSIM card page: connects to the camera over BLE, lets the LPA reach the camera's eUICC through
 * that link (each APDU goes out as a 0xE7 frame and its 0xE8 reply completes the request), then
 * downloads the profile of the activation code the server sent, enables it, deletes the card the
 * server names and reports the outcome to the server.
 */
@Route(path = ARouterPath.DEVICE_RED_CARD_UPDATA)
public class AddevRedTeaActivity extends BaseDevActivity<AddevActivityRedcardBinding, AddevRedTeaViewModel>
        implements RTEUICCManager.ChannelCallback {

    /**
     * The hash suffix tells apart the logs of two instances of the page.
     */
    private final String TAG = "AddevRedTeaAct@" + Integer.toHexString(hashCode());
    /**
     * The event type sent with the server notification in finishUpdate.
     */
    private static final String EVENT_TYPE_DOWNLOAD = "download";
    /**
     * An APDU with no BLE reply within this time is answered with an empty string, so the LPA
     * does not wait forever.
     */
    private static final long APDU_TIMEOUT_MS = 10_000L;

    /**
     * A main-looper handler that carries the delayed connect, the APDU timeouts, LPA results and
     * the delayed finish. onDestroy clears it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Requests still waiting for a BLE reply, keyed by request id. transmitApdu adds to it, and
     * the reply handler and the timeout remove from it; a concurrent map lets these run on
     * different threads.
     */
    private final Map<Integer, ApduRequest> pendingApdus = new ConcurrentHashMap<>();
    /**
     * The last id handed out, kept within 0..127.
     */
    private int nextRequestId = 0;
    /**
     * True from startUpdate until finishUpdate. The manual buttons run outside this state, so
     * their failures report nothing.
     */
    private boolean isUpdating = false;

    @Override
    public AddevRedTeaViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevRedTeaViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_redcard;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.eventEid = getIntent().getStringExtra("eid");
        viewModel.eventProfileCode = getIntent().getStringExtra("profile_code");
        viewModel.eventIccid = getIntent().getStringExtra("iccid");
        viewModel.curEventAc = getIntent().getStringExtra("event_ac_code");
        viewModel.isNoAddDevice = getIntent().getBooleanExtra("isNoAdd", false);
        // A device that BleManager already holds is used first; otherwise the device is looked up
        // by uid.
        viewModel.currDevice = BleManager.currDevice != null ? BleManager.currDevice : DeviceManagerment.getDevice(viewModel.selectUidStr);
        RedTeaCardPullEvent event = new RedTeaCardPullEvent();
        event.setEid(viewModel.eventEid);
        event.setUid(viewModel.selectUidStr);
        viewModel.esimInEvent = event;
        LogUtils.iTag(TAG, "initData uid=" + viewModel.selectUidStr + ",eid=" + viewModel.eventEid
                + ",iccid=" + viewModel.eventIccid + ",isNoAdd=" + viewModel.isNoAddDevice);

        binding.detailTitle.title.setText(R.string.main_update_esim);
        binding.detailTitle.back.setOnClickListener(v -> finish());
        binding.btnGetImei.setOnClickListener(v -> requestImei());
        binding.btnGetEid.setOnClickListener(v -> getManager().getEid(showResult()));
        binding.btngProfilesList.setOnClickListener(v -> readProfiles(false));
        binding.btnDownloadAc.setOnClickListener(v -> downloadProfile());
        binding.btnEnableProfile.setOnClickListener(v -> getManager().enableProfile(viewModel.eventIccid, showResult()));
        binding.btnDisableProfile.setOnClickListener(v -> getManager().disableProfile(viewModel.eventIccid, showResult()));
        binding.btnDeleteProfile.setOnClickListener(v -> getManager().deleteProfile(viewModel.eventIccid, showResult()));
        binding.btnGetFailedReson.setOnClickListener(v -> BleGattModel.getInstance().sendDataToDevice(BleGattModel.getInstance().getRedcardFailReasonByte()));
        binding.startPullTask.setOnClickListener(v -> startPullTask());

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // RedTeaManager must be initialised before getManager is used. Setting the command
        // callback sends every APDU from the LPA through transmitApdu.
        RedTeaManager.get().initRedCard(this);
        getManager().setCommandCallback(this);
        viewModel.initBle(this);
        showStep(1);
        // The connect attempt goes through uiHandler, so it is dropped if the page is destroyed
        // within 300 ms.
        uiHandler.postDelayed(this::connectDevice, 300);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A null or empty ICCID means no old card needs deleting, and the update succeeds.
        // Otherwise the card is deleted and success is reported whatever code the delete returns.
        viewModel.checkDeleteCardFinish.observe(this, delIccid -> {
            if (TextUtils.isEmpty(delIccid)) {
                finishUpdate(true, "0");
                return;
            }
            LogUtils.iTag(TAG, "delete old card iccid=" + delIccid);
            getManager().deleteProfile(delIccid, callback((code, result, msg) -> finishUpdate(true, "0")));
        });
    }

    private RTEUICCManager getManager() {
        return RedTeaManager.get().getManager();
    }

    private void connectDevice() {
        if (TextUtils.isEmpty(viewModel.selectUidStr)) {
            return;
        }
        // When a session is already ready, no GATT connect is made and the update starts here.
        // Otherwise onGattState starts it once the link is up.
        if (BleManager.getReadyGattSessionId(viewModel.selectUidStr) > 0) {
            startUpdate();
            return;
        }
        LogUtils.iTag(TAG, "connect GATT uid=" + viewModel.selectUidStr);
        BleManager.connectGattDevice(viewModel.selectUidStr);
    }

    /**
     * Steps of the page: 1 connecting, 2 downloading, 3 done or failed.
     */
    private void showStep(int step) {
        // Step 1 shows only the first view, and steps 2 and 3 show the third one. The step icons
        // fill up in turn: step 2 selects gifView1 and gifView2.
        binding.rlPublicOneView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        binding.rlPublicThreeView.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
        binding.gifView1.setSelected(step >= 1);
        binding.gifView2.setSelected(step >= 2);
        binding.gifView3.setSelected(step >= 3);
    }

    private void startUpdate() {
        // connectDevice and every GATT_STEP_CONNECT_OK event can call this, so a second call
        // during a pass is ignored.
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        showStep(2);
        binding.textDetail02.setText(R.string.pay_the_update_process_is_in_progress);
        // The pass goes on when the IMEI reply arrives in onRedTeaImei.
        requestImei();
    }

    private void requestImei() {
        BleGattModel.getInstance().sendDataToDevice(BleGattModel.getInstance().getRedcardImeiByte());
    }

    /**
     * Reads the cards on the eUICC; during an update a card that already holds the event's ICCID
     * needs no download.
     */
    private void readProfiles(boolean continueUpdate) {
        getManager().getProfileInfoList(callback((code, result, msg) -> {
            LogUtils.iTag(TAG, "getProfileInfoList code=" + code + ",msg=" + msg);
            // A null list keeps the previous one.
            if (result != null) {
                viewModel.profileLists.clear();
                viewModel.profileLists.addAll(result);
            }
            binding.textDetail03.setText(msg);
            // The Profiles button stops here, after showing the message.
            if (!continueUpdate) {
                return;
            }
            // Any nonzero LPA code fails the pass, with that code as the error string.
            if (code != 0) {
                finishUpdate(false, String.valueOf(code));
            } else if (viewModel.isEventIccidInList(viewModel.profileLists, viewModel.eventIccid)) {
                // The ICCID comes from the card list read from the eUICC, and that card is enabled
                // without a download.
                enableProfile(viewModel.getEventIccidInList(viewModel.profileLists, viewModel.eventIccid));
            } else {
                downloadProfile();
            }
        }));
    }

    private void downloadProfile() {
        // Without an activation code the pass fails with "-1". When the button is pressed outside
        // a pass, finishUpdate returns at once and nothing is shown.
        if (TextUtils.isEmpty(viewModel.curEventAc)) {
            finishUpdate(false, "-1");
            return;
        }
        getManager().downloadProfile(viewModel.curEventAc, viewModel.devCountryMcc, callback((code, result, msg) -> {
            LogUtils.iTag(TAG, "downloadProfile code=" + code + ",msg=" + msg);
            if (code != 0) {
                finishUpdate(false, String.valueOf(code));
                return;
            }
            // The first ICCID the download returns is used; with no result, the event's ICCID is
            // used instead.
            String iccid = result != null && !result.isEmpty() ? result.get(0) : viewModel.eventIccid;
            enableProfile(viewModel.getEventIccidInList(null, iccid));
        }));
    }

    private void enableProfile(String iccid) {
        getManager().enableProfile(iccid, callback((code, result, msg) -> {
            LogUtils.iTag(TAG, "enableProfile iccid=" + iccid + ",code=" + code + ",msg=" + msg);
            if (code != 0) {
                finishUpdate(false, String.valueOf(code));
                return;
            }
            // The list is read again after enabling, so the old-card check sees the eUICC as it is
            // now. A failed listing is not checked, and the check still runs.
            getManager().getProfileInfoList(callback((listCode, profiles, listMsg) -> {
                if (profiles != null) {
                    viewModel.profileLists.clear();
                    viewModel.profileLists.addAll(profiles);
                }
                // The answer comes back through the checkDeleteCardFinish observer in
                // initViewModel's observers.
                viewModel.startCheckDeleteCard();
            }));
        }));
    }

    private void startPullTask() {
        // A pull task needs the IMEI. If none is known yet, the IMEI is requested and the user has
        // to press again.
        if (TextUtils.isEmpty(viewModel.bleGetImei)) {
            requestImei();
            return;
        }
        getManager().startPullTask(viewModel.bleGetImei, viewModel.devCountryMcc, callback((code, result, msg) -> {
            if (result != null) {
                viewModel.pullTaskLists.clear();
                viewModel.pullTaskLists.addAll(result);
            }
            binding.textDetail03.setText(msg);
        }));
    }

    private void finishUpdate(boolean isOk, String errCode) {
        // Only the first outcome of a pass counts. A later GATT failure or LPA callback is
        // ignored.
        if (!isUpdating) {
            return;
        }
        isUpdating = false;
        LogUtils.iTag(TAG, "finishUpdate isOk=" + isOk + ",errCode=" + errCode);
        viewModel.sendAppConfirmEsimEventNotify(isOk, EVENT_TYPE_DOWNLOAD, errCode);
        // Tells the camera that the update ended: 1 on success, 0 on failure.
        BleGattModel.getInstance().sendFinishEsimUpdataCmd(1, isOk ? 1 : 0);
        showStep(3);
        binding.textDetail02.setText(isOk ? R.string.comm_success : R.string.main_activate_failed);
        if (isOk) {
            // On success the page closes after 2 s; on failure it stays open so the error can be
            // read.
            uiHandler.postDelayed(this::finish, 2000);
        }
    }

    private <T> OnResultCallback<T> showResult() {
        // Shows the code with the result, or with the message when the result is null, for example
        // "0: <eid>".
        return callback((code, result, msg) -> binding.textDetail03.setText(code + ": " + (result != null ? result : msg)));
    }

    private interface ResultAction<T> {
        void onResult(int code, T result, String msg);
    }

    /**
     * LPA callbacks come on its worker thread; the page handles them on the main thread.
     */
    private <T> OnResultCallback<T> callback(ResultAction<T> action) {
        // Results are posted to the main thread and dropped once the page is finishing, so views
        // are not touched after the user leaves.
        return (code, result, msg) -> uiHandler.post(() -> {
            if (!isFinishing()) {
                action.onResult(code, result, msg);
            }
        });
    }

    @Override
    public void transmitApdu(String command, Function1<? super String, Unit> callback) {
        int requestId;
        synchronized (this) {
            // Ids run 1, 2 … 127, and then 128 & 0x7F gives 0, so each id fits the one byte sent
            // in the frame. The lock keeps two callers from taking the same id.
            nextRequestId = (nextRequestId + 1) & 0x7F;
            requestId = nextRequestId;
        }
        CompletableFuture<String> future = new CompletableFuture<>();
        ApduRequest request = new ApduRequest(requestId, command, future);
        pendingApdus.put(requestId, request);
        // The LPA callback runs on the thread that completes the future. That is the main thread
        // for replies and timeouts, and the calling thread when a send fails.
        future.thenAccept(callback::invoke);
        byte[] data = BleGattModel.getInstance().getRedcardDeviceByte(command, (byte) requestId);
        // When the BLE write fails, the request is answered at once with an empty string and no
        // timeout is scheduled.
        if (!BleGattModel.getInstance().sendDataToDevice(data)) {
            pendingApdus.remove(requestId);
            future.complete("");
            return;
        }
        uiHandler.postDelayed(() -> {
            // The two-argument remove takes the entry only if this same request is still pending,
            // so a request that was already answered, or a newer one with a reused id, is left
            // alone.
            ApduRequest stale = pendingApdus.remove(requestId, request) ? request : null;
            if (stale != null && System.currentTimeMillis() - stale.createTime >= APDU_TIMEOUT_MS) {
                LogUtils.eTag(TAG, "APDU timeout reqId=" + requestId);
                stale.future.complete("");
            }
        }, APDU_TIMEOUT_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattState(BleGattStateEvent event) {
        // Success starts the update, which is guarded against repeats. A connect or service
        // failure fails a running pass, with the state number as its error code; otherwise it only
        // shows the failure text.
        if (event.getGattConnectState() == BleManager.GATT_STEP_CONNECT_OK) {
            startUpdate();
        } else if (event.getGattConnectState() == BleManager.GATT_STEP_CONNECT_FAIL
                || event.getGattConnectState() == BleManager.GATT_STEP_SERVICE_FAIL) {
            if (isUpdating) {
                finishUpdate(false, String.valueOf(event.getGattConnectState()));
            } else {
                binding.textDetail02.setText(R.string.add_connect_failed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedTeaCard(BleSendRedTeaCardEvent event) {
        // The reply is matched by request id. Ids that already timed out or are unknown are
        // ignored.
        ApduRequest request = pendingApdus.remove(event.getRequestId());
        if (request != null) {
            request.future.complete(event.getAtCmd());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedTeaImei(BleSendRedTeaImeiEvent event) {
        LogUtils.iTag(TAG, "IMEI status=" + event.getStatus() + ",imei=" + event.getImei());
        // The IMEI is kept for startPullTask. During a pass it leads on to reading the card list.
        viewModel.bleGetImei = event.getImei();
        binding.textDetail03.setText(event.getImei());
        if (isUpdating) {
            readProfiles(true);
        }
    }

    @Override
    public void onDestroy() {
        // Pending delays are removed first. Every waiting APDU is then answered with an empty
        // string so the LPA stops waiting, and after that the channel callback is detached.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        for (ApduRequest request : pendingApdus.values()) {
            request.future.complete("");
        }
        pendingApdus.clear();
        getManager().setCommandCallback(null);
        viewModel.releaseBle();
        super.onDestroy();
    }
}
