/*
 * A view model that drives an eSIM profile update on one device over its P4P client connection and
 * reports progress, outcome and server-side profile cleanup to the UI through LiveData.
 * initConnectData resolves the device and its pending pull event, then connects. startP4PUpdata
 * sends the update command, or defers it until login, and starts a progress ticker plus a result
 * poll every 5 seconds. Connection-status, login and IO-control events arrive through RxBus on the
 * main thread and update shared flags such as hasFinishLoginP4P, isWaiteForSendP4PUpdata and
 * isFinishUpdataEsim. doSuccessResult ends every outcome and clears all pending handler work,
 * while the server calls confirm the event and look up profiles to delete.
 */
package cn.sylato.device.ui.redcard;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.torleren.lpa.cardmanager.model.ProfileInfo;
import com.sylato.serverapi.type.UbiaApiType_AppConfirmEsimEventNotifyRequest;
import com.sylato.serverapi.type.UbiaApiType_AppGetEsimDeleteProfileListRequest;
import com.sylato.serverapi.type.UbiaApiType_ConfirmEsimProfileItem;
import com.sylato.serverapi.type.UbiaApiType_ESIMEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddevRedTeaUpdataPfpViewModel extends BaseAbViewModel<DeviceRepository> {

    private final String TAG = "RedTeaVM";
    /**
     * Set when startP4PUpdata finds the device offline; the login callback then sends the update
     * command, and a well-formed 303 reply clears it.
     */
    public boolean isWaiteForSendP4PUpdata = false;
    public String selectUidStr = "";
    public AdvancedSettings advancedSettings;
    public String curEventAc = "";
    public String deviceCc = "";
    /**
     * Read by startCheckDeleteCard and sendAppConfirmEsimEventNotify to pick the in-use iccid and
     * to report each profile's class and state to the server.
     */
    public ArrayList<ProfileInfo> profileLists = new ArrayList<>();
    public ArrayList<String> pullTaskLists = new ArrayList<>();
    /**
     * Receives the first non-empty iccid the server lists for deletion, or null when the list has
     * none, the reply is malformed or the request fails.
     */
    public MutableLiveData<String> checkDeleteCardFinish = new MutableLiveData<>();
    /**
     * Progress from 1 to 100, posted once per ticker step; 100 is posted just before the timeout
     * result.
     */
    public MutableLiveData<Integer> processcountData = new MutableLiveData<>();
    public String currEventType = "";
    public boolean onConnectingP4P = false;
    public boolean is4G = false;
    public boolean isBle = false;///是否是蓝牙配网
    public Device currDevice;
    public String scanResultString = null;
    public MutableLiveData<Boolean> isFinishLoginP4PData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isFinishRetartData = new MutableLiveData<>();
    public MutableLiveData<Boolean> goTimeOutDialog = new MutableLiveData<>();
    /**
     * Receives the type passed to doSuccessResult, which is posted once per finished run.
     */
    public MutableLiveData<Integer> showResultDialogMsgData = new MutableLiveData<>();
    public boolean hasFinishLoginP4P = false;
    public boolean isP4PConnectOnline = false;
    /**
     * Counts reconnect attempts for retryConnectP4P; reset only there on giving up and in
     * initConnectData.
     */
    public int connectP4PTimes = 0;
    public final long GATT_CONNECT_TIME3000 = 3000;
    public final long GATT_CONNECT_TIME2000 = 2000;
    public final long GATT_CONNECT_TIME1000 = 1000;
    public boolean isWaitDelCamera = false;
    public boolean isWaitAddCamera = false;
    public int delPosition = -1;
    public boolean isNeedStartOTA = false;
    public boolean isNeedStartGotoInfo = false;
    public boolean isWaitingForRestartOk = false;
    /**
     * Incremented each time a restart-wait reconnect fires; once it reaches 10, the next -2005
     * state stops the waiting.
     */
    public int waitingRestartCount = 0;
    public boolean isTryDefaultPwLogin = false;
    public String devName = "";
    public static final int P4P_HANDLER_RECONNECT = 6;
    public static final int P4P_HANDLER_GET_TOKEN = 8;
    public static final int P4P_HANDLER_WAITE_RESTART_OK = 15;
    public static final int HANDLER_SET_DEV_INFO = 0;
    /**
     * Runs the progress ticker on the main looper so that LiveData updates and the timeout happen
     * on the UI thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private Runnable progressRunnable= null;
    private Handler myHandler;
    public int processCount = 0;
    /**
     * Gates the progress ticker and makes onProgressTimeout act at most once; cancelTimeoutTimer
     * clears it so a tick that is already queued returns without effect.
     */
    public boolean processConnecting = true;
    public RedTeaCardPullEvent pullEvent;
    public UbiaApiType_ESIMEvent esimInEvent;
    public boolean isFinishUpdataEsim = false;
    public String devCountryMcc ;
    public final int REQUEST_TIMEOUT_MAX = 180;
    private DeviceRepository mRepository;

    public String eventEid; // 事件id，也就是网络请的 esim_eid
    public String eventIccid; //流量卡 iccid
    public String eventProfileCode;  //流量卡 profileCode

    public String bleGetUid;
    public String bleGetIccid;
    public String bleGetEid;
    public String bleGetImei;

    public AddevRedTeaUpdataPfpViewModel(@NonNull Application application, DeviceRepository mDeviceRepository) {
        super(application);
        // Kept in its own field alongside whatever the base class holds for the application.
        mRepository = mDeviceRepository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onDestroy or doSuccessResult, which both dereference myHandler.
        myHandler = new Handler(Looper.getMainLooper());
        devCountryMcc = getMcc();
    }

    public String getMcc() {
        // The COUNTRYCODE config is parsed as a hexadecimal index into country_code_list, and that
        // entry is mapped to an MCC string; for example "1A" selects entry 26. An empty config, an
        // index outside the array or any parse or lookup exception yields the fixed default "310".
        String tempCountryCode = getHelper().getConfig("COUNTRYCODE");
        try {
            if (TextUtils.isEmpty(tempCountryCode)) {
                LogUtils.eTag(TAG, "getMcc failed: country code config is empty");
                return "310";
            }
            int newAddCountryCodeindex = Integer.parseInt(tempCountryCode, 16);
            String[] countryDatas = getApplication().getResources().getStringArray(R.array.country_code_list);
            if (newAddCountryCodeindex < 0 || newAddCountryCodeindex >= countryDatas.length) {
                LogUtils.eTag(TAG, "getMcc failed: country code index out of range, config=" + tempCountryCode
                    + ", index=" + newAddCountryCodeindex + ", size=" + countryDatas.length);
                return "310";
            }
            return DeviceUtil.getMcc(getApplication(), countryDatas[newAddCountryCodeindex]);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getMcc failed, config=" + tempCountryCode + ", error=" + e.getMessage());
            return "310";
        }
    }

    /**
     * Static accessors let the anonymous progress runnable reach the handler and the private
     * timeout method through an explicit model reference.
     */
    public static Handler getProgressHandler(AddevRedTeaUpdataPfpViewModel model) {
        return model.progressHandler;
    }

    public static void triggerProgressTimeout(AddevRedTeaUpdataPfpViewModel model) {
        model.onProgressTimeout();
    }

    private void onProgressTimeout(){
        // Clearing processConnecting before doing any work makes a second call, or a tick that is
        // already queued, a no-op, so the timeout result is posted only once.
        if (!processConnecting) {
            return;
        }
        processConnecting = false;

        LogUtils.dTag(TAG,"onProgressTimeout 超时 ");
        cancelTimeoutTimer();
        doSuccessResult(2);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     *设备连接状态回调
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        // Events for other devices, or those that arrive while the activity is not running, are
        // dropped, so every flag below tracks only currDevice.
        if(!isActivityRunning  || currDevice==null || !TextUtils.equals(did,currDevice.getUid())){
            return;
        }
        LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  ,state=" + state + ",did=" + did+",isWaitingForRestartOk="+isWaitingForRestartOk);

        switch (state) {
            case 3://连接成功 在线
            case 5://正在查询设备
            case 4://密码错误
                isP4PConnectOnline = true;
                hasFinishLoginP4P = true;
                break;

            // For these failure states a reconnect is scheduled unless one is already queued, so
            // bursts of failure events never stack retries.
            case -2003://连接失败
            case -2004://断开连接
            case 6:
            case -2013:
                isP4PConnectOnline = false;
                hasFinishLoginP4P = false;
                if(!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)){
                    retryConnectP4P();
                }
                break;
            // While a restart is awaited, each -2005 schedules a restart-wait reconnect after 3 s,
            // which increments waitingRestartCount. After 10 such rounds the wait is abandoned and
            // nothing more is scheduled; outside the wait this behaves like the other failure
            // states.
            case -2005:
                isP4PConnectOnline = false;
                hasFinishLoginP4P = false;
                if (isWaitingForRestartOk) {
                    if (waitingRestartCount < 10) {
                        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_WAITE_RESTART_OK, 3000);
                    } else {
                        isWaitingForRestartOk = false;
                    }
                    break;
                }
                if(!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)){
                    retryConnectP4P();
                }
                break;
        }
        // Any state, including ones not listed, ends the connecting phase.
        onConnectingP4P = false;
    }

    public void initConnectData() {
        // Every per-run flag is reset before the device is resolved, so a previous run's restart
        // wait, deferred command or retry count cannot leak into this one.
        isWaiteForSendP4PUpdata = false;
        hasFinishLoginP4P = false;
        connectP4PTimes = 0;
        isP4PConnectOnline = false;
        isFinishUpdataEsim = false;
        isWaitDelCamera = false;
        isWaitAddCamera = false;
        delPosition = -1;
        isNeedStartOTA = false;
        isWaitingForRestartOk = false;
        waitingRestartCount = 0;
        isNeedStartGotoInfo = false;
        isTryDefaultPwLogin = false;

        // Device lookup order is: box device (marked as a box), then a regular device, then the
        // BLE device when selectUidStr contains its uid, then the AddevConfig device when its uid
        // contains selectUidStr, and finally a new Device. The two containment checks run in
        // opposite directions.
        currDevice = DeviceManagerment.getBoxDevice(selectUidStr);

        if(currDevice!=null){
            currDevice.deviceHandleInfo.setBox(true);//流量卡类型为盒子
        }else {
            currDevice = DeviceManagerment.getDevice(selectUidStr);
        }

        if (currDevice == null) {
            if(BleManager.currDevice!=null &&!TextUtils.isEmpty(selectUidStr) && selectUidStr.contains(BleManager.currDevice.getUid())){
                currDevice = BleManager.currDevice;
            }else if(AddevConfig.get().currDevice!=null && !TextUtils.isEmpty(selectUidStr)
                    && AddevConfig.get().currDevice.getUid()!=null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)){
                currDevice = AddevConfig.get().currDevice;
            }
            else {
                // A uid longer than 6 characters gets a Device built with that uid and "admin";
                // otherwise a bare Device is created.
                if (selectUidStr != null && selectUidStr.length() > 6) {
                    currDevice = new Device(getApplication(), selectUidStr, "admin");
                } else {
                    currDevice = new Device(getApplication());
                }
            }
        }

        if(currDevice!=null) {
            // The pull event, eventEid and esimInEvent are loaded only when the device carries an
            // esim_eid; otherwise they keep their earlier values, and startP4PUpdata refuses while
            // pullEvent is null.
            if(!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                pullEvent = DeviceManagerment.getRedTeaCardPullEvent(currDevice.deviceInfo.esim_eid);
                eventEid = currDevice.deviceInfo.esim_eid;
                esimInEvent = DeviceManagerment.getEsimPullEvent(eventEid);
            }
            LogUtils.iTag(TAG, "initConnectData esim_eid=" + currDevice.deviceInfo.esim_eid + ",eventEid=" + eventEid);
            connectP4PAddCamera();
        }
    }

    public void connectP4PAddCamera(){
        // Starts the client only when it is not already connected, so repeated calls do not
        // restart a live session.
        if(currDevice!=null && !currDevice.isConnectSuccess()){
            LogUtils.iTag(TAG,"connectP4PAddCamera startClient Uid:" + currDevice.getUid() + " ，viewPassword=" + currDevice.deviceInfo.viewPassword+",isConnectSuccess="+currDevice.isConnectSuccess());
            onConnectingP4P = true;
            currDevice.startClient(false, false);
        }
    }


    /**
     * Built with the looper of the thread that constructs the view model. It holds the reconnect
     * and restart-wait messages that the state and login callbacks check with hasMessages; a
     * GET_TOKEN message is consumed with no action.
     */
    private Handler setInfoP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case P4P_HANDLER_GET_TOKEN:

                    break;
                case P4P_HANDLER_RECONNECT:
                    reConnect();
                    break;
                case P4P_HANDLER_WAITE_RESTART_OK:
                    if(isWaitingForRestartOk) {
                        waitingRestartCount++;
                        reConnect();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Stops the client before starting it again, so each reconnect begins a fresh session rather
     * than reusing a stale one.
     */
    public void reConnect() {
        if (currDevice != null) {
            currDevice.stopClient();
            onConnectingP4P = true;
            currDevice.startClient(false, false);
        }
    }

    public void retryConnectP4P() {

        // Removing the queued reconnect first leaves at most one reconnect pending at any time.
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }

        long reConnectTime = 2000; //重试ms
        LogUtils.iTag(TAG, "retryConnectP4P selectUidStr=" + selectUidStr + ",connectP4PTimes=" + connectP4PTimes);

        // The post-increment compares the old count, so calls that see 0 to 3 schedule a reconnect
        // after 2000 ms. The fifth call, which sees 4, posts false to isFinishLoginP4PData and
        // resets the count to 0. A successful login does not reset it.
        if (connectP4PTimes++ > 3) {
            isFinishLoginP4PData.postValue(false);
            connectP4PTimes = 0;
            return;
        }

        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, reConnectTime);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any dialog the base class is showing as soon as the screen leaves the foreground.
        dismissDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currDevice != null) {
            // Stopping the client means a later result poll finds the device disconnected and only
            // logs the failure.
            currDevice.stopClient();
        }
        cancelTimeoutTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued handler, reconnects included, so no callback runs against this view
        // model after it is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        circleGetResultHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        LogUtils.iTag(TAG, "onDestroy==================");
    }


    public void cancelTimeoutTimer() {
        try {
            // Clearing processConnecting is done before removing the runnable so that even a tick
            // already taken off the queue returns without posting progress.
            processConnecting = false;
            if (progressRunnable != null) {
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] ex_function_1, String iccid) {
        if(isActivityRunning) {
            if (currDevice != null && TextUtils.equals(did, currDevice.getUid())) {
                LogUtils.dTag(TAG, "登录回调 LoginCallback  did=" + did + ",iccid=" + iccid);

                // The login stores the reported iccid and, when the device's own ex_function_1
                // array has more than 18 bytes, sets byte 18 to 0x01 and uboxProNewFunction to 1;
                // the ex_function_1 parameter is not read.
                if (currDevice != null) {
                    if (currDevice.deviceInfo != null) {
                        currDevice.deviceInfo.iccid = iccid;
                        if (currDevice.deviceInfo.ex_function_1 != null ) {
                            if (currDevice.deviceInfo.ex_function_1.length > 18) {
                                LogUtils.dTag(TAG, "DeviceLoginCallback did=" + did + ",iccid=" + iccid + ",ex_function1_18=" + currDevice.deviceInfo.ex_function_1[18]);
                                currDevice.deviceInfo.ex_function_1[18] = 0x01;
                                currDevice.deviceInfo.uboxProNewFunction = 1;
                            }
                        }
                    }
                }
                // A successful login cancels any queued reconnect so that a live session is not
                // torn down by a retry.
                if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
                }

                onConnectingP4P = false;
                hasFinishLoginP4P = true;
                isP4PConnectOnline = true;
                isFinishLoginP4PData.postValue(true);

                // Sends the update command that startP4PUpdata deferred while the device was
                // offline.
                if (isWaiteForSendP4PUpdata) {
                    setESimUpdataCmd();
                }
                if (isWaitingForRestartOk) {
                    isFinishRetartData.postValue(true);
                }
            }
        }
    }
    public void setESimUpdataCmd(){
        // Does nothing when the device is offline or has no advancedSettings, and it requires
        // pullEvent to be non-null for its event_id.
        if(currDevice.isConnectSuccess() && currDevice.advancedSettings!=null){
            currDevice.advancedSettings.setESimUpdata(1,pullEvent.event_id, 0);
        }
    }


    /**
     * IOCtrl回调
     */
    public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int len) {
        if(!isActivityRunning){
            return;
        }

        // Clamps the reported length to the range 0 to data.length, with null data counted as 0,
        // so each minimum-length check below guards every index that follows; for example, len 200
        // with a 67-byte array gives 67.
        int safeLen = data == null ? 0 : Math.min(Math.max(len, 0), data.length);

        if (command == 303) {//esim升级应答
            // A 303 reply holds the flag at byte 0, a 64-byte event id at bytes 1 to 64, seq at
            // byte 65 and the result at byte 66, which is 67 bytes in all.
            if (safeLen < UPDATE_ESIM_EVENT_RSP_MIN_LENGTH) {
                LogUtils.eTag(TAG, "发送eism升级P4P回调 UBIA_IO_UPDATE_ESIM_EVENT_RSP data, len=" + len
                    + ", data.length=" + (data != null ? data.length : 0));
                return;
            }
            // The wait flag is cleared once a well-formed reply arrives, before its result is
            // checked.
            isWaiteForSendP4PUpdata = false;
            int eventFlag = data[0] & 0xff;
            byte[] eventIdBytes = new byte[64];
            System.arraycopy(data, 1, eventIdBytes, 0, 64);
            String eventId = ByteUtil.getString(eventIdBytes);
            int seq = data[65] & 0xff;//s8格式
            byte result = data[66];

            LogUtils.iTag(TAG, "发送eism升级P4P回调 esimEventsFlag=" + eventFlag + ",event_id=" + eventId + ",seq=" + seq + ",iResult=" + result);

            // A non-zero result ends the run as a failure, while zero falls through with nothing
            // posted, because success is confirmed only by the iccid poll answered in command 306.
            if (result != 0) {
                LogUtils.iTag(TAG, "发送eism升级P4P 失败");
                doSuccessResult(0);
                return;
            }
        }else if (command == 306) {  // 获取esim 是否成功
            // A 306 reply is the count byte, one 21-byte in-use iccid, nine 21-byte iccids and a
            // result byte. The offset moves 1, then 22, then 211 after the loop, and the result is
            // read at 211.
            if (safeLen < GET_ESIM_ICCID_INFO_RSP_MIN_LENGTH) {
                LogUtils.eTag(TAG, "Invalid GET_ESIM_ICCID_INFO_RSP data, len=" + len
                        + ", data.length=" + (data != null ? data.length : 0));
                return;
            }
            int offset = 0;
            int num = data[offset++] & 0xff;//安卓的 byte类型为 有符号的，所以需要& 0xff 才是原始的。
            String useIccid= readAsciiString(data, offset, 21);
            offset += 21;
            String[] iccids = new String[9];
            for (int i = 0; i < iccids.length; i++) {
                iccids[i] = readAsciiString(data, offset, 21);
                offset += 21;
            }
            // The result byte is read as signed and is only logged; success depends solely on the
            // iccid match.
            int iResult = data[offset++];
            boolean isUpdataOk = checkIccidResultIsOk(useIccid,iccids);

            LogUtils.iTag(TAG, " 获取iccid P4P回调,num="+ num +",useIccid="+useIccid+",iResult="+iResult +",iccids size=9,isUpdataOk="+isUpdataOk);

            // A mismatch posts nothing, so the 5-second poll keeps running until a match or the
            // progress timeout.
            if(isUpdataOk){
                doSuccessResult(1);
            }
        }
    }

    /**
     * 判断eventIccid 是否等于useIccid 或者包含其中。
     */
    public boolean checkIccidResultIsOk(String useIccid,String[] iccids){
        // Only useIccid is compared and the iccids array is ignored. It matches when eventIccid
        // equals useIccid ignoring case, or when useIccid contains eventIccid; for example, "123"
        // against "A123B" matches, and either value being null gives false.
        if (useIccid == null || eventIccid == null) {
            return false;
        }
        if (eventIccid.equalsIgnoreCase(useIccid)||useIccid.contains(eventIccid)){
            return  true;
        }
        return  false;
    }

    /**
     * 处理成功失败的地方
     * 0：失败，1：成功，2：超时
     * @param type
     */
    public void doSuccessResult(int type) {
        // Every outcome ends the flow the same way. It posts the type to the UI, marks the update
        // finished, stops the client and clears all four handlers, so no poll, progress tick or
        // reconnect runs afterwards.
        showResultDialogMsgData.postValue(type);
        // With this set, getP4PUpdataResult stops rescheduling itself, and startCurrentTask resets
        // it for the next run.
        isFinishUpdataEsim = true;

        // On success, and only when eventEid is set, the device list is flagged for refresh and
        // the pending pull event is removed so the same event is not offered again.
        if(type==1) {
            //成功后需要更新列表
            if(eventEid!=null){
                UbiaApplication.isGetDeviceList = true;
                DeviceManagerment.removeEsimPullEvent(eventEid);//成功后移除事件

            }
        }
        if (currDevice != null) {
            currDevice.stopClient();
        }
        cancelTimeoutTimer();
        myHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        circleGetResultHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);

    }


    public void startCurrentTask() {
        // A new task first stops any previous ticker and drops a queued poll, so two tickers or
        // two poll chains never run together.
        if(progressRunnable!=null ) {
            cancelTimeoutTimer();
        }
        circleGetResultHandler.removeMessages(1);
        processConnecting = true;
        isFinishUpdataEsim = false;
        processCount=0;
        // The first tick runs at once with the count at 1, and each later tick follows 1800 ms (30
        // * 60) after the one before. The count therefore reaches 100, which triggers the timeout,
        // after 99 × 1.8 s, or about 178 s.
        progressRunnable = new Runnable() {
            public void run() {
                if(!processConnecting){
                    return;
                } else {
                    processCount++;
                    if (processCount >= 100) {
                        processCount = 100;
                        processcountData.postValue(100);
                        triggerProgressTimeout(AddevRedTeaUpdataPfpViewModel.this);
                    } else {
                        LogUtils.dTag(TAG,"processCount= "+processCount);
                        processcountData.postValue(processCount);
                        getProgressHandler(AddevRedTeaUpdataPfpViewModel.this).postDelayed(this, 30 * 60);
                    }
                }
            }
        };
        progressHandler.post(progressRunnable);

        // The first result poll fires 5 s after the start, and each poll then reschedules the next
        // until the update finishes.
        if (!circleGetResultHandler.hasMessages(1)) {
            circleGetResultHandler.sendEmptyMessageDelayed(1, 5000);//5秒后
        }
    }

    /**
     * Message 1 means "poll the device for its new iccid". The handler is cleared in
     * doSuccessResult and onDestroy, and startCurrentTask removes any queued poll before
     * scheduling its own.
     */
    private Handler circleGetResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getP4PUpdataResult();
                    break;
            }
            return false;
        }
    });

    public void getP4PUpdataResult(){
        if (currDevice != null) {
            // Dereferences pullEvent in the log line, so it must not be null; startP4PUpdata
            // checks that before this chain starts.
            LogUtils.dTag(TAG, " getP4PUpdataResult event_id=" + pullEvent.event_id+",isConnectSuccess="+currDevice.isConnectSuccess());
            AdvancedSettings advancedSettings = currDevice.advancedSettings;
            boolean isConnectSuccess = currDevice.isConnectSuccess();
            if (isConnectSuccess && advancedSettings != null) {
                // The reply to this request arrives as command 306 in IOCtrlResultCallback; while
                // the device is offline this poll only logs and the chain keeps retrying.
                advancedSettings.getESimNewIccid(1,eventIccid,null,0);
            }else {
                LogUtils.eTag(TAG, " getP4PUpdataResult failed, isConnectSuccess=" + currDevice.isConnectSuccess()
                    + ", advancedSettings is null=" + (advancedSettings == null));
            }
            // The hasMessages check keeps exactly one poll queued even if this method is also
            // called directly.
            if(!isFinishUpdataEsim && !circleGetResultHandler.hasMessages(1)){
                circleGetResultHandler.sendEmptyMessageDelayed(1,5000);
            }
        }
    }

    /**
     * 67 is 1 flag byte, 64 event-id bytes, 1 seq byte and 1 result byte.
     */
    private static final int UPDATE_ESIM_EVENT_RSP_MIN_LENGTH = 67;
    /**
     * 212 is 1 count byte, ten 21-byte iccid slots and 1 result byte.
     */
    private static final int GET_ESIM_ICCID_INFO_RSP_MIN_LENGTH = 1 +
        (21 * 10) + 1;

    private static String readAsciiString(byte[] data, int offset, int maxBytes) {
        // Stops at the first NUL byte or after maxBytes bytes; for example, "123" followed by a
        // zero byte yields "123". There is no bounds check of its own, so callers must validate
        // the length first.
        int length = 0;
        while (length < maxBytes && data[offset + length] != 0) {
            length++;
        }
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }

    /*
     *功  能：查询/清除
     */
    @SuppressLint("CheckResult")
    public void callEsimDeleteProfile(String currAcc) {
        // An empty currAcc returns before any post to checkDeleteCardFinish, and esimInEvent must
        // be non-null because its eid and event_id are read.
        UbiaApiType_AppGetEsimDeleteProfileListRequest request = new UbiaApiType_AppGetEsimDeleteProfileListRequest();
        if(TextUtils.isEmpty(currAcc)) {
            return;
        }
        request.uid = selectUidStr;
        request.esim_eid = esimInEvent.eid;
        request.iccid = currAcc;
        request.event_id = esimInEvent.event_id;

        LogUtils.dTag(TAG, "callEsimDeleteProfile  uid：" + selectUidStr + ",当前使用的iccid=" + currAcc);

        ServerApiClient.getApiService().callAppGetEsimDeleteProfileList(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appGetEsimDeleteProfileListReplyData -> {
                if (appGetEsimDeleteProfileListReplyData != null) {
                    try {
                        if (appGetEsimDeleteProfileListReplyData.getCode() == 0) {
                            // Only the first non-empty iccid is posted, and the method returns at
                            // once. An empty list, a non-zero code or an exception such as null
                            // data all fall through to the single null post below, so each request
                            // posts exactly once.
                            for (String delAcc : appGetEsimDeleteProfileListReplyData.getData().profile_list) {
                                if (!TextUtils.isEmpty(delAcc)) {
                                    LogUtils.iTag(TAG, "callEsimDeleteProfile 删除成功 delAcc=");
                                    checkDeleteCardFinish.postValue(delAcc);
                                    return;
                                }
                            }
                        }
                    }catch (Exception e){
                        LogUtils.eTag(TAG, "callEsimDeleteProfile onSuccess but Exception:"+e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }
                checkDeleteCardFinish.postValue(null);
            }, throwable -> {
                LogUtils.eTag(TAG, "callEsimDeleteProfile throwable:"+throwable.getMessage() + throwable.getCause());
                // On a network error a message is shown and null is posted, so the observer always
                // learns that the check ended.
                getHelper().showMessage(getString(R.string.login_neterror), 3);
                checkDeleteCardFinish.postValue(null);
            });
    }

    public void startCheckDeleteCard() {
        String currUserAc = null;
        // Only class-2 profiles are considered, and a class-2 profile in state 0 stops the scan.
        // For example, with class-2 profiles A in state 1, B in state 0 and C in state 1,
        // currUserAc is A; with several state-1 profiles before any state-0 one, the last of them
        // wins.
        for (ProfileInfo profileInfo : profileLists) {
            if (profileInfo.getProfileClass() == 2) {
                if (profileInfo.getProfileState() == 0) {
                    profileInfo.getIccid();
                    break;
                } else if (profileInfo.getProfileState() == 1) {
                    currUserAc = profileInfo.getIccid();
                }
            }
        }
        if (!TextUtils.isEmpty(currUserAc)) {
            LogUtils.iTag(TAG, "startCheckDeleteCard 开始检测是否删除 currAcc=" + currUserAc);
            callEsimDeleteProfile(currUserAc);
        } else {
            // With no in-use iccid the server is not asked, and null is posted so the observer
            // still proceeds.
            checkDeleteCardFinish.postValue(null);
        }
    }

    /**
     * Returns silently when no eSIM event is loaded. Each profile is reported with class 1 as
     * provisioning, class 2 as operational and state 1 as in use, and the reply code is not acted
     * on; only failures surface, as a network-error message.
     */
    @SuppressLint("CheckResult")
    public void sendAppConfirmEsimEventNotify(boolean resultOk, String sendEventType, String errCode) {

        LogUtils.dTag(TAG, "sendAppConfirmEsimEventNotify  uid：" + selectUidStr+",err_code="+errCode+",isResultOk="+resultOk);
        UbiaApiType_AppConfirmEsimEventNotifyRequest request = new UbiaApiType_AppConfirmEsimEventNotifyRequest();
        if(esimInEvent ==null){
            return;
        }
        request.is_success = resultOk;
        request.uid = selectUidStr;
        request.esim_eid = eventEid;
        request.event_id = esimInEvent.event_id;
        request.event_type = sendEventType;
        request.err_code = errCode;
        request.profile_list = new ArrayList<>();
        if(profileLists !=null && !profileLists.isEmpty()) {
            for (ProfileInfo profileInfo : profileLists) {
                UbiaApiType_ConfirmEsimProfileItem profileItem = new UbiaApiType_ConfirmEsimProfileItem();
                profileItem.iccid = profileInfo.getIccid();
                profileItem.is_provision = (profileInfo.getProfileClass() == 1);
                profileItem.is_operational = (profileInfo.getProfileClass() ==2);
                profileItem.is_using = (profileInfo.getProfileState() == 1);
                request.profile_list.add(profileItem);
            }
        }

        ServerApiClient.getApiService().callAppConfirmEsimEventNotify(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response != null) {
                    response.getCode();
                }
            }, throwable -> {
                LogUtils.eTag(TAG, "sendAppConfirmEsimEventNotify throwable:"+throwable.getMessage() + throwable.getCause());
                getHelper().showMessage(getString(R.string.login_neterror), 3);
            });
    }

    public boolean startP4PUpdata(){
        // Returns false, and starts nothing, when there is no device or no pull event, since the
        // command and the poll both need pullEvent.event_id.
        if(currDevice==null||pullEvent==null){
            LogUtils.eTag(TAG, " startP4PUpdata  ,pullEvent ==null?="+(pullEvent==null));
            return  false;
        }
        processCount =0;
        LogUtils.dTag(TAG, " startUpdata event_id=" + pullEvent.event_id+",isConnectSuccess="+currDevice.isConnectSuccess());
        // When online, the command is sent now; otherwise it is flagged for the login callback and
        // a reconnect is scheduled. In both cases the progress ticker and the result poll start,
        // so the timeout also covers a device that never comes online.
        if (currDevice.isConnectSuccess() && currDevice.advancedSettings != null) {
            setESimUpdataCmd();
        }else {
            isWaiteForSendP4PUpdata = true;
            retryConnectP4P();
        }
        startCurrentTask();
        return  true;
    }

    /**
     * The parameters shadow the fields of the same name. An empty eventIccid gives false, profiles
     * with a null iccid are skipped, and a match is either equality or the profile's iccid
     * containing eventIccid.
     */
    public boolean isEventIccidInList(List<ProfileInfo> profileLists, String eventIccid) {
        if (TextUtils.isEmpty(eventIccid)) {
            return false;
        }
        for (ProfileInfo profileInfo : profileLists) {
            if (profileInfo.getIccid() == null) {
                continue;
            }
            if (eventIccid.equals(profileInfo.getIccid()) ||
                profileInfo.getIccid().contains(eventIccid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each of the three bus subscriptions is observed on the main thread, so the callbacks and the
     * handlers they touch run on the same thread as the UI.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> DeviceStateCallbackToUiInterface(event.getDid(), event.getSid(), event.getState())));


        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> DeviceLoginCallbackToUiInterface(event.getDid(), event.getFunction(), event.getEx_function_1(), event.getIccid())));

        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event ->  IOCtrlResultCallback(event.getSid(), event.getChannel(),event.getCommand(),event.getData(),event.getLen())));
    }
}
