package cn.sylato.device.ui.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.SettingUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.serverapi.type.UbiaApiType_AccessPointInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_ESIMIccid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
    public Device currDevice;
    public String boxToken;
    public int useKuid;
    public String ssid,passwordMD5;
    public String devName;
    public MutableLiveData<Integer> uiHandlerMessage;
    public boolean isReplaceSetup; //是否原位替换
    public boolean processConnecting,isDeviceExistAndPwOk,isSetupInfoOk;
    public LocalInfo localInfo;
    public int faceDirection;
    public int alexa_is_bound,alexa_service;
    public boolean isNeedBuyFourPlanPackage;
    public String buyFourPlanPromptText;
    /**
     * 是否是蓝牙
     */
    public boolean isBle;
    /**
     * 是否是4G链接方式
     */
    public boolean isRelay4G;
  public String selectUidStr, bindUidStr, bindIccidStr;//当前选择的UID,绑定成功需要的UID
    public boolean isAddSucessFinish;
    public boolean isDevExistStartOldPwConnect;
    public String deviceExistPassword;
    private final Handler progressHandler;
    private Runnable progressRunnable;
    private Handler sendInfoToServerHandler;
    private final Handler setInfoP4PHandler;
    private AddDeviceConnectTracker connectTracker;
    private boolean failureResultReported;

  @Override
    public void IOCtrlResultCallback(int sessionChannel, int type, int resultIndex, byte[] resultData, int length) {
        LogUtils.dTag("ConnectFourVM", "IOCtrlResultCallback check0X002B sid=" + sessionChannel + ",channel=" + type + ",command=" + resultIndex);
        // Result 69 is read but the byte is never used; the handling that matters here is for
        // results 55, 43 and 33.
        if (resultIndex == 69) {
            byte nSundayExtendSubType = resultData[6];
        }
        if (resultIndex == 55){
            updateAlexaStatus();
        }
        if (resultIndex == 43) {
            // Byte 32 of the result for 43 holds the useKuid flag. A signed byte widens to an int,
            // so values of 128 and up become negative.
            useKuid = resultData[32];
            LogUtils.dTag("ConnectFourVM", "配置设备完成:ICCID=" + currDevice.deviceInfo.iccid + ",useKuid=" + useKuid + ",isAddSucessFinish=" + isAddSucessFinish+
                    ",is用旧密码="+isDevExistStartOldPwConnect);
            try {
                byte[] nIccidBytes = new byte[24];
                // Both handlers are cleared before the flags are set, so a retry that is already
                // queued cannot resend setup info after the device has confirmed it.
                setInfoP4PHandler.removeCallbacksAndMessages(null);
                sendInfoToServerHandler.removeCallbacksAndMessages(null);
                isDeviceExistAndPwOk = true;
                isSetupInfoOk = true;
                // Bytes 8 to 31 hold the main ICCID. The same string goes into both mainiccid and
                // iccid, so iccid follows whatever the device reports.
                System.arraycopy(resultData, 8, nIccidBytes, 0, 24);
                String mainICCID = ByteUtil.getString(nIccidBytes);
                currDevice. deviceInfo.mainiccid = mainICCID;
                currDevice. deviceInfo.iccid = mainICCID;

                byte[] nIccidByte = new byte[20];
                // Bytes 34 to 53 hold the secondary ICCID. This range starts two bytes past the
                // main ICCID block, leaving bytes 32 and 33 outside it.
                System.arraycopy(resultData, 34, nIccidByte, 0, 20);
                String nIccidBytestr = ByteUtil.getString(nIccidByte);
                currDevice. deviceInfo.subiccid = nIccidBytestr;
                // The IMEI read has its own try block, so a short payload loses only the IMEI. The
                // ICCIDs set above are kept.
                try {
                    //获取imei
                    byte[] NimeiBytes = new byte[15];
                    // Bytes 74 to 88 hold the 15-digit IMEI. The SIM fields start right after, at
                    // byte 89.
                    System.arraycopy(resultData, 74, NimeiBytes, 0, 15);
                    String Imei = ByteUtil.getString(NimeiBytes);
                    currDevice. deviceInfo.imei = Imei;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The eSIM block needs more than 133 bytes. That covers the slot byte at 89, the
                // embedded flag at 90, and the 32-byte EID at 102 to 133.
                if (resultData.length > 89 + 32 + 12) {
                    byte simSlot = resultData[89];
                    byte internalSim = resultData[90];
                    //esim eid 从第102
                    byte[] nEidBytes = new byte[32];
                    // The EID starts at 89 + 13 = 102, so the bytes between 91 and 101 are
                    // skipped.
                    System.arraycopy(resultData, 89 + 13, nEidBytes, 0, 32);
                    String eidStr = ByteUtil.getString(nEidBytes);
                    // An empty EID leaves any earlier esim_eid value in place.
                    if(!TextUtils.isEmpty(eidStr)){
                        currDevice. deviceInfo.esim_eid= eidStr;
                    }
                    LogUtils.dTag("ConnectFourVM", "mainiccid =" + mainICCID + ",esim_eid=" + eidStr+",内置is_embedded_esim="+internalSim+",卡槽 sim_index="+simSlot);
                    // For in-car AOV devices, a 32-byte AP password follows the EID at 134 to 165.
                    // This needs at least 166 bytes.
                    if(DeviceUtil.isAOVInCar(currDevice.deviceInfo)&&resultData.length>=89+13+32 + 32){//AP密码在eid之后
                        byte[] nAPPasswordBytes = new byte[32];
                        System.arraycopy(resultData, 89 + 13 + 32, nAPPasswordBytes, 0, 32);
                        String ap_password = ByteUtil.getString(nAPPasswordBytes);
                        currDevice. deviceInfo.ap_password = ap_password;
                    }

                    currDevice. deviceInfo.is_embedded_esim = internalSim != 0;
                    // The device counts slots from 0 and the stored value counts from 1. A slot of
                    // 1 maps to 2 and marks the active card as the eSIM; any other value maps to
                    // 1.
                    currDevice. deviceInfo.sim_slot_id = simSlot==1?2:1;//simSlot==1是第二张
                    currDevice. deviceInfo.using_card_is_esim = simSlot==1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag("ConnectFourVM", "IOCtrlResultCallback Exception=" + e.getMessage()+e.getCause());
            }
            // The server upload is delayed by 3 s. hasMessages ensures only one is queued when
            // result 43 arrives several times. Once adding has succeeded, nothing more is queued.
            if (!isAddSucessFinish) {
                if(!sendInfoToServerHandler.hasMessages(1))
                    sendInfoToServerHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
        // Result 33 uses a shorter layout than 43, and each field is read only when the payload is
        // long enough. Main ICCID is at 8, secondary ICCID at 33, IMEI at 53, slot at 68, embedded
        // flag at 69 and EID at 70.
        if(resultIndex== 33){
            byte[] nIccidBytes = new byte[24];
            if( resultData.length>31){
                System.arraycopy(resultData, 8, nIccidBytes, 0, 24);
                String mainICCID = ByteUtil.getString(nIccidBytes);
                currDevice. deviceInfo.mainiccid =mainICCID;
                currDevice. deviceInfo.iccid = mainICCID;
            }
            byte[] nIccidByte = new byte[20];
            if( resultData.length>52) {
                System.arraycopy(resultData, 33, nIccidByte, 0, 20);
                String nIccidBytestr = ByteUtil.getString(nIccidByte);
                currDevice. deviceInfo.subiccid= nIccidBytestr;
            }
            if( resultData.length>67) {
                //获取imei
                try{
                    byte[] NimeiBytes = new byte[15];
                    System.arraycopy(resultData, 53, NimeiBytes, 0, 15);
                    String Imei = ByteUtil.getString(NimeiBytes);
                    currDevice. deviceInfo.imei= Imei;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The eSIM fields are read only when the payload has more than 101 bytes, which covers
            // the EID ending at byte 101.
            if ( resultData.length>101) {
                byte simSlot = resultData[68];
                byte internalSim = resultData[69];
                //esim eid 从第70
                byte[] nEidBytes = new byte[32];
                System.arraycopy(resultData, 70, nEidBytes, 0, 32);
                String eidStr = ByteUtil.getString(nEidBytes);
              if(!TextUtils.isEmpty(eidStr)){
                currDevice. deviceInfo.esim_eid= eidStr;
              }
              LogUtils.dTag("ConnectFourVM", "mainiccid =" + currDevice. deviceInfo.mainiccid + ",esim_eid=" + eidStr+",内置is_embedded_esim="+internalSim+",卡槽 sim_index="+simSlot);

                currDevice. deviceInfo.is_embedded_esim = internalSim != 0;
                currDevice. deviceInfo.sim_slot_id = simSlot==1?2:1;//simSlot==1是第二张
                currDevice. deviceInfo.using_card_is_esim = simSlot==1;
            }
            setInfoP4PHandler.removeCallbacksAndMessages(null);
            sendInfoToServerHandler.removeCallbacksAndMessages(null);
            isDeviceExistAndPwOk = true;
            isSetupInfoOk = true;
            LogUtils.dTag("ConnectFourVM", "IOCtrl  配置中继完成,viewPassword="+passwordMD5);
            // Unlike 43, this path takes the view password from passwordMD5 and pushes card info
            // straight away, with no delayed server message.
            currDevice.deviceInfo.viewPassword = passwordMD5;
            updateDeviceCardInfo();
        }
    }
    /**
     * 将添加设备添加到本地手机APP中
     */
    public void addDeviceToDatabase(int bind) {
        LogUtils.dTag("ConnectFourVM", "add Device To Database ,bind=" + bind+",isReplaceSetup="+isReplaceSetup);
        // A replace setup rewrites the existing local record for selectUidStr and does not add a
        // new row.
        if(isReplaceSetup){
            DeviceDB deviceDB = new DeviceDB(getApplication());
            String uid = selectUidStr;
            String devName = this.devName;
            String viewPassword = passwordMD5;
            int zoneId = localInfo.getZoneId();
            deviceDB.updateDeviceInfo(uid, devName, viewPassword, 1, zoneId,currDevice. deviceInfo.iccid, currDevice. deviceInfo.isImport);
            return;
        }
        DeviceDB deviceDB = new DeviceDB(getApplication());
        String name = devName;
        String did = selectUidStr;
        String mac = "";
        String user = "admin";
        String psw = passwordMD5;
        int productId = 3;
        int isSupportOutlet = faceDirection;
        int isSupportActivate = 19;
        int isflag = 1;
        String template1 = "1";
        String cid = "admin";
        int stopMe = 1;
        int timezone =  localInfo.getZoneId();
        String iccid = currDevice. deviceInfo.iccid;
        // The bind argument is stored as the add time; addSuccess passes 1.
        int addtime = bind;
        long bindTime = 0;
        boolean hasServer = true;
        int isbind = 0;
        int createDevMode = 0;
        int hardversion = 0;
        int isgoudong = 1;
        int isTixing = 1;
        int dst = UbiaUtil.isDaylightTime() ? 1 : 0;
        String userHeadPic = "";
        deviceDB.addDevice(name, did, mac, user, psw, productId, isSupportOutlet,isSupportActivate, isflag, template1, cid, stopMe, timezone, iccid, currDevice. deviceInfo.modelNum, localInfo.getId(), addtime, bindTime, hasServer, isbind, createDevMode, hardversion, isgoudong, isTixing, DateUtil.getAppTimeDiff(), dst, userHeadPic, currDevice. deviceInfo.vrexttype, localInfo.getLatitude(), localInfo.getLongitude(), currDevice. deviceInfo.dev_ex_func_1);
    }
    public void addDeviceToServer() {

        if (localInfo == null || TextUtils.isEmpty(localInfo.getLocalName())) {
            getHelper().showMessage(R.string.main_family_add_name_empty);
            return;
        }
        LogUtils.dTag("ConnectFourVM", "addDeviceToServer localInfo.getId=" + localInfo.getId() + ",getLocalName=" + localInfo.getLocalName());
      // The old password is sent only when the device both took the existing-password path and
      // confirmed it. Otherwise the newly set passwordMD5 is used.
      if(isDevExistStartOldPwConnect&& isDeviceExistAndPwOk){
        addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), deviceExistPassword);
      }else {
        addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), passwordMD5);

      }

    }

    // 添加设备到服务器，新版添加接口
    @SuppressLint("CheckResult")
    public void addDeviceToServerV2(String uid, String nickName, String location, String viewPassword) {
        // Once the tracker holds a result, neither a new request nor a late reply acts on it, so
        // success and failure can each fire only once.
        if (connectTracker().hasResult()) {
            return;
        }
        UbiaApiType_DeviceAddV2Request params = new UbiaApiType_DeviceAddV2Request();
        params.device_uid = uid;
        params.name = nickName;
        params.location = location;
        params.login_id = "admin";
        params.login_pwd = viewPassword;
        params.ver_m4g = currDevice.advancedSettings.getFullVersion(getApplication(),currDevice.deviceInfo.fwVer4G,false,uid);
        // Relay 4G adds always report type 1 and zj_type "zj_router", whatever the device's own
        // vrexttype is.
        params.type = isRelay4G?1:currDevice.deviceInfo.vrexttype;
        params.ver_mcu = ""+currDevice.deviceInfo.mcuVer;
        params.time_diff = UbiaUtil.getTimeZoneDiffSec();
        params.family_id = localInfo.getId();
        params.dev_func = currDevice.deviceInfo.dev_func;
        List<Integer> exFuncPram = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> params_longs = new ArrayList<>();
        // Each function flag widens from Integer to Long for the request. Values keep their sign.
        for (int i = 0; i < exFuncPram.size(); i++) {
            params_longs.add(Long.valueOf(exFuncPram.get(i).intValue()));
    }
        params.dev_func_ex = params_longs;
        params.enable_dst = UbiaUtil.isDaylightTime()?1:0;
        params.version =  currDevice.deviceInfo.firmwareVersion;
        params.dev_type = currDevice.deviceInfo.modelType;
        if(isRelay4G){
            params.zj_type = "zj_router";
        }
        if(!TextUtils.isEmpty(currDevice.deviceInfo.imei)) {
      params.imei = currDevice.deviceInfo.imei;
    }
    if(UbiaAppUtils.isUcon()){
      params.notice = false;
    }else {
      params.notice = true;
    }
    if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid))
      params.icc_id = currDevice.deviceInfo.iccid;//(双卡中为主卡iccid)
    params.iccid_1 = currDevice.deviceInfo.mainiccid;// (双卡中为主卡iccid)
    params.iccid_2 = currDevice.deviceInfo.subiccid;// (双卡中为副卡iccid)
      params.model_num = String.valueOf(currDevice.deviceInfo.modelNum);//String 模式号
      params.latitude = String.valueOf(localInfo.getLatitude());//  String 纬度
      params.longitude = String.valueOf(localInfo.getLongitude());// String  经度
      if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
        params.esim_eid = currDevice.deviceInfo.esim_eid;
        // The eSIM ICCID list is built only when both an EID and a main ICCID exist. It holds one
        // entry, the main ICCID, with state 1.
        if (!StringUtils.isEmpty(currDevice.deviceInfo.mainiccid)) {
          ArrayList<UbiaApiType_ESIMIccid> lres = new ArrayList<>();
          UbiaApiType_ESIMIccid iccks = new UbiaApiType_ESIMIccid();
          iccks.iccid = currDevice.deviceInfo.mainiccid;
          iccks.state = 1;
          lres.add(iccks);
          params.esim_iccids = lres;
        }
      }
      params.is_embedded_esim = currDevice.deviceInfo.is_embedded_esim;
      params.sim_slot_id = (long) currDevice.deviceInfo.sim_slot_id;
       params.add_dev_op_id = UserManager.getInstance().getAddDeviceTrackId(params.device_uid);

        if (!StringUtils.isEmpty(currDevice.deviceInfo.ap_password)) {
            List<UbiaApiType_AccessPointInfo> accessPointInfos =new ArrayList<>();
            UbiaApiType_AccessPointInfo accessPointInfo =new UbiaApiType_AccessPointInfo();
            accessPointInfo.password =  currDevice.deviceInfo.ap_password;
            // The AP SSID is built from the first five UID characters, so getUid must return at
            // least 5 characters here.
            accessPointInfo.ssid =  "UBoxPro_"+currDevice.getUid().substring(0,5)+"_10";
            accessPointInfos.add(accessPointInfo);
            params.access_points = accessPointInfos;
        }

        // Invalid input is only logged with code 814; the request is still sent.
        if (uid == null || uid.length() <= 6 || localInfo == null || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(viewPassword)) {
            saveErrorCodeForUpdateLog(814, null);
        }

        ServerApiClient.getApiService().callDeviceAddV2(params)
                .o0(Schedulers.b()).Y(AndroidSchedulers.mainThread())
                .k0(deviceAddV2ReplyParams -> {
                    if (connectTracker().hasResult()){
                        return;
                    }
                    if (deviceAddV2ReplyParams == null) return;
                    try{

                    dismissDialog();
                    LogUtils.dTag("ConnectFourVM","添加设备到服务端完成");
                    int code = deviceAddV2ReplyParams.getCode();
                    if (code== 0  ) {
                        UbiaApiType_DeviceAddV2ReplyData.Data data = deviceAddV2ReplyParams.getData();
                        if (data != null) {
                            // UIDs of 6 characters or fewer from the server are ignored and the
                            // local UID is kept.
                            if (data.device_uid != null && data.device_uid.length() > 6) {
                                selectUidStr = data.device_uid;
                                bindUidStr = data.device_uid;
                                if (currDevice!=null){
                                    currDevice.setUid(bindUidStr);
                                }
                            }
                            if (!TextUtils.isEmpty(data.zj_token)) {
                                boxToken = data.zj_token;
                                LogUtils.dTag("ConnectFourVM", "add DeviceToServerV2 boxToken="+boxToken);
                            }
                            if (data.alexa!=null){
                              int bindStatus = data.alexa.status;
                              int isBound = data.alexa.is_bound;
                              alexa_is_bound = isBound;
                              alexa_service = bindStatus;
                            if (bindStatus == 1  &&! StringUtils.isEmpty(data.alexa.alexa_id)&&data.alexa.timestamp_end!=null) {
                              setAlexaId(data.alexa.alexa_id,Math.toIntExact(data.alexa.timestamp_end));
                            }

                          }

                          if (data.capabilities != null&&!data.capabilities.isEmpty()) {
                            for(String service:data.capabilities){
                              // The first capability containing "3_bird" or "4_animal" hands off
                              // to the service price lookup and returns. That skips the 4G package
                              // fields, the ICCID and addSuccess.
                              if(service.contains("3_bird")||service.contains("4_animal")) {
                                //设备服务-价格
                                getDeviceService(currDevice.deviceInfo.dev_func,service);
                              return;
                              }
                            }
                          }

                        isNeedBuyFourPlanPackage =data.is_need_buy_4g_package;
                        if (!TextUtils.isEmpty(data.buy_4g_prompt_text)){
                            buyFourPlanPromptText= data.buy_4g_prompt_text;
                        }
                          if (data.icc_id!=null){
                              String iccid = data.icc_id;
                            if (currDevice!=null) {
                              currDevice.deviceInfo.iccid = iccid;
                            }
                            bindIccidStr = iccid;
                          }
                        }
                    }else {
                        // An expired token (10004) stops all tasks, reports a failure and signals
                        // the UI with 99. No error code is mapped.
                        if (deviceAddV2ReplyParams.getCode() == 10004) {//token 过期
                            uiHandlerMessage.postValue(99);
                            stopAllRunningTask();
                            reportConnectionResult("fail", "token_expired", 10004, deviceAddV2ReplyParams.getMsg());
                            return;
                        }
                        // A code with no known message is only logged as 813, and the user sees no
                        // failure.
                        if(TextUtils.isEmpty(getErrorMsg(code))){
                            saveErrorCodeForUpdateLog(813, deviceAddV2ReplyParams.getMsg());
                            return;
                        }

                        // Server code 30011 becomes 811 and 10015 (UID taken) becomes 816 before
                        // the failure is shown.
                        if (code== 30011) {
                            code = 811;
                        }
                        if (deviceAddV2ReplyParams.getCode() == 10015) {//UID已被占用
                          code = 816;
                        }
                        failedAddFromServerApi(code,deviceAddV2ReplyParams.getMsg(),true);
                        return;
                    }
                    // A non-relay device is finished here. A relay first pushes P4P info after 200
                    // ms and, unless added over BLE, queues a 20 s server retry.
                    if(!isRelay4G) {
                        addSuccess(currDevice.deviceInfo.dev_func);
                    }else {
                        if(!setInfoP4PHandler.hasMessages(0))
                            setInfoP4PHandler.sendEmptyMessageDelayed(0,200);
                        if(!sendInfoToServerHandler.hasMessages(11)) {
                            if (!isBle) {
                                sendInfoToServerHandler.sendEmptyMessageDelayed(11, 20000);
                            }
                        }
                    }
                    }catch (Exception e){
                        LogUtils.eTag("ConnectFourVM","addDevice To ServerDelay onSuccess but Exception:"+e.getMessage()+e.getCause());
                        e.printStackTrace();
                    }

                }, throwable -> {
                    if(connectTracker().hasResult()){
                        return;
                    }
                    LogUtils.eTag("ConnectFourVM","addDevice error:"+throwable.getMessage());
                    dismissDialog();
                });
    }

    /**
     * 添加设备成功后的处理：保存到本地数据库、更新设备配置并提交工单
     */
    public void addSuccess(long dev_func) {
        // The binding result is recorded before the thread switch and re-recorded on the reposted
        // call. If recording fails, nothing runs.
        if(!recordBindingSuccess(dev_func))return;
        // The rest touches the UI and shared state, so calls from other threads are reposted to
        // the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> addSuccess(dev_func));
            return;
        }
        // The success or failure guard makes a repeated or late call do nothing.
        if(isAddSucessFinish||failureResultReported){
            return;
        }

        cancelFailureInfoRequest();
        LogUtils.dTag("ConnectFourVM", "add Success：================,selectUidStr=" + selectUidStr+",function="+dev_func);
        isAddSucessFinish = true;
        stopAllRunningTask();
        int isBind = 1;
        if (dev_func != 0) {
            currDevice.getFunction(dev_func);
        }

        // BLE adds keep the connection open; other adds close it here.
        if (!isBle){
            stopConnect();
        }

        getDeviceUsageRegionTip();
        checkAddDeviceInList();
        // The local row is written before the per-UID preferences. The firmware red-flag
        // preference uses getUid while the others use selectUidStr, so these should match by this
        // point.
        addDeviceToDatabase(isBind);
        SharedPreferencesMaganger.setFwRedFlag(getApplication(), currDevice.getUid(), 1);
        SharedPreferencesMaganger.setCalibration(getApplication(), selectUidStr,false);
        SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), selectUidStr,true);
        currDevice.submitTicket(localInfo.getZoneId(),currDevice. deviceInfo.iccid);
        UbiaApplication.isGetDeviceList = true;
        UbiaApplication.isJustFinishAddDevice = true;
        // The shared current device is cleared, so later screens cannot reuse this add session.
        AddevConfig.get().currDevice = null;
        RxBus.getDefault().post(new RemoveRepairBleDeviceEvent(0,selectUidStr));
    }

    public void backToFinsh() {
        stopConnect();
    }
    public void cancelTimeoutTimer() {
        try{
            processConnecting = false;
            // The runnable is removed from the handler before the field is cleared. Clearing it
            // first would leave the timeout scheduled with no way to cancel it.
            if (progressRunnable != null) {
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
