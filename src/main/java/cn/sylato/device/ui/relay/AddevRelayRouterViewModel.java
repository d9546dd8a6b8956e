/*
 * Drives a relay router's settings screen: it connects to the router through the P4P client on the
 * `Device` object, reacts to connection, login and IO-control replies, and publishes results to
 * the UI through LiveData and ObservableField values. `initConnectData` must run with
 * `selectUidStr` set before `onStart`, because it resolves `currDevice`; every connection call
 * does nothing while `currDevice` is null. Client status, login and IO-control events arrive on
 * the main thread through RxBus. Failed connections schedule delayed messages on
 * `setInfoP4PHandler`, and those messages end in `reConnect`. A successful login fetches the child
 * camera list and OTA versions. When the login used a default password on an owned router, it
 * instead re-adds the router to the server, configures it, and the router's configure reply
 * completes the re-add.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mv.data.busevent.SettingGetOtaEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.SettingUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.IOTC.AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.Packet;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CheckVersioReplyData;
import com.sylato.serverapi.type.UbiaApiType_CheckVersionRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;
import com.sylato.serverapi.type.UbiaApiType_ESIMIccid;
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest;
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum;
import com.sylato.serverapi.type.UbiaApiType_MessageReference;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import voice.encoder.VoicePlayer;

/**
 * Although it implements IRegisterUBIAListener, both of that interface's callbacks are empty here.
 * All device feedback comes in through the subscriptions set up in `registerRxBus`.
 */
public class AddevRelayRouterViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {

    private static final String TAG = "RelayRouterVM";
    public static final int HANDLER_SET_DEV_INFO = 0;
    /**
     * Handled by `callback`, which calls `reConnect(defaultPwd)`. Retry paths post it with a 2000
     * ms delay and check `hasMessages` first, so at most one reconnect is pending.
     */
    public static final int P4P_HANDLER_RECONNECT = 6;//重连P4P
    /**
     * Spacing between reconnect attempts after a restart. The state callback allows ten attempts,
     * because `waitingRestartCount` counts 1 to 10 before the `< 10` check fails, so the wait
     * spans about 10 × 12 s = 120 s. That matches TIME_RESTART_WAITE_S.
     */
    public static final long TIME_RESTART_CONNECT = 12000;//重启后等待重连P4P的时间 ms
    public static final int TIME_RESTART_WAITE_S = 120;//重启等待最长时间 s = 120
    public static final int P4P_HANDLER_GET_TOKEN = 8;//获取Token
    /**
     * Acted on only while `isWaitingForRestartOk` is true. Each delivery increments
     * `waitingRestartCount` and reconnects with the saved password.
     */
    public static final int P4P_HANDLER_WAITE_RESTART_OK = 15;//等待重启中，超时后重新连接

    /**
     * Posted by `deleteServerDevice` with whatever code the server returned, but only on the paths
     * where no factory reset is sent to the router.
     */
    public MutableLiveData<Integer> deleteServerDeviceData = new MutableLiveData<>();//删除设备：服务端返回的结果码
    public MutableLiveData<UbiaApiType_CardServicesReplyData.Data> getCardServicesData = new MutableLiveData<>();//sim卡服务状态

    public String otaVersion;
    public String wifiVersion;//wifi版本
    public String apn;
    /**
     * Filled from the `zj_token` of a successful add reply and then handed to the router by
     * `setupRelayDevice`.
     */
    public String boxToken;
    /**
     * Resolved from the box device list in `initConnectData`. Several methods guard against null,
     * but `gotoSwitchSimCard`, `startGotoOtaPage`, `addDeviceToServerV2` and the channel 33 branch
     * dereference it directly, so they need it set first.
     */
    public Device currDevice;
    /**
     * Chosen by `initGetLocation`. It stays as it was, possibly null, when the location table is
     * empty or has no matching family, and `addDeviceToServer` then stops before contacting the
     * server.
     */
    public LocalInfo localInfo;
    /**
     * Sent as read on the next `onResume` and then cleared, so each id is marked at most once.
     */
    public String messageId;
    /**
     * Router UID used for server calls and device lookup. `initGetCemeraList` overwrites it with
     * the router id from `zjInfo`.
     */
    public String selectUidStr;
    private DeviceRepository mRepository;
    public int lastVolume;//音量
    public VoicePlayer player;
    /**
     * Trace id for the current add attempt. It is obtained in `addDeviceToServerV2` and released
     * in `reAddSuccess`.
     */
    private String reAddTraceId;//重新添加的 跟踪ID
    private int rebootProgress = 0;
    public MutableLiveData<String> updataRouterNameData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isFinishRetartData = new MutableLiveData<>();
    public MutableLiveData<Boolean> refalshCameraListData = new MutableLiveData<>();

    /**
     * Read from byte 4 of the channel 35 reply as a signed Java byte. Values of 128 or more arrive
     * negative and are clamped to zero when items are counted.
     */
    public int bellCount;//中继搜索到的设备数量
    public MutableLiveData<Boolean> getDeviceSettingData = new MutableLiveData<>();//获取高级设置完成
    public MutableLiveData<String> showTipDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isFinishLoginP4PData = new MutableLiveData<>();//登录完成
    public MutableLiveData<Boolean> isRemoveCameraFinishData = new MutableLiveData<>();//从P4P删除设备完成
    public MutableLiveData<Boolean> isRemoveResetCameraFinishData = new MutableLiveData<>();//重置身份完成
    public MutableLiveData<Boolean> reflashBtnStateData = new MutableLiveData<>();//刷新按钮状态
    /**
     * Shown when `getOtaVersion` finds a newer host or module firmware. Hidden when it finds none
     * or when a SettingGetOtaEvent arrives.
     */
    public ObservableField<Integer> redSpotVisibility = new ObservableField<>(View.GONE);//固件红点
    public ObservableField<Integer> nicknameRlVisibility = new ObservableField<>(View.VISIBLE);//昵称一栏
    public ObservableField<Integer> nickNameIconVisibility = new ObservableField<>(View.VISIBLE);
    public MutableLiveData<Boolean> isDefaultPwLoginFinishData = new MutableLiveData<>();//默认密码登录完成

    //sim卡
    public final ObservableField<Integer> simFirst = new ObservableField<>(View.VISIBLE);
    public final ObservableField<Integer> firstSimCardVisibility = new ObservableField<>(View.GONE);

    public boolean is4G = false;
    public boolean isBle = false;
    public String scanResultString = null;
    public boolean isRelay = false;
    /**
     * When true, deleting the router also posts PlayerEventFinishLiveActivity so the live screen
     * closes.
     */
    public boolean isFromRelayCam = false;
    public boolean isRelayCamera = false;
    public boolean isFromStatingAdd = false;

    /**
     * `retryConnectP4P` tries the two default passwords in the order defaultPwdB, then
     * defaultPwdA.
     */
    public final String defaultPwdA = "admin";
    public final String defaultPwdB = "iotCam31";
    /**
     * An empty value means no default password is in use. `reConnect` takes the default-password
     * path only when this is non-empty.
     */
    public String defaultPwd = "";//默认密码，下一个需要尝试的密码
    public List<Device> relayCameraLists = new ArrayList<>();//中继列表
    public boolean hasFinishLoginP4P = false;//是否完成登录;
    public boolean isP4PConnectOnline = false;//p4p是否在线
    public boolean isPauseShouldStopClient = true;//判断该页面是否需要停止连接
    /**
     * Counts normal reconnect attempts. Failures one through four each schedule a retry, and the
     * fifth reports login failure and resets the count to zero.
     */
    public int connectP4PTimes = 0;//连接p4p的次数
    public String deleteCameraUid = "";//删除摄像头的id
    /**
     * Set by `gotoOta` and reset only in `onCreate`, so returning from the upgrade page does not
     * restart the connection in `onStart`.
     */
    public boolean isGotoOTA = false;//是否跳转到OTA页面，true：onStart不重新连接p4p
    public boolean isOnRouterInfoPage = false;//仅当某些界面true：不调用onstart重新连接p4p
    public boolean isFirstCreate = true;//是否首次创建页面
    public boolean isOnlineAndNofull = false;//基站在线且未满
    public boolean onConnectingP4P = false;//是否正在连接P4P

    //重新连接间隔时间
    public final long GATT_CONNECT_TIME3000 = 3000;
    public final long GATT_CONNECT_TIME2000 = GATT_CONNECT_TIME3000 - 1000;
    public final long GATT_CONNECT_TIME1000 = GATT_CONNECT_TIME3000 - 2000;

    public boolean isWaitDelCamera = false;//正等待删除中
    public boolean isWaitAddCamera = false;//正等待添加中
    public boolean isWaitSwitchSim = false;//等待进入换卡页面

    public int delPosition = -1;//正等待删除中的位置
    /**
     * Created in the constructor with only a callback, so it is bound to the looper of the thread
     * that builds the ViewModel. It carries the reconnect and restart-wait messages.
     */
    private Handler setInfoP4PHandler;
    public AdvancedSettings advancedSettings;
    /**
     * Created in `onCreate`; `onDestroy` and `stopConnectAndRelease` clear it.
     */
    public Handler timeoutHandler;//超时倒计时
    /**
     * When true, the next successful login opens the OTA page once and then clears the flag.
     */
    public boolean isNeedStartOTA = false;//获取到otaversion，马上检查OTA升级时，需要等待登录完成后才进行跳转到OTA页面
    public boolean isNeedStartGotoInfo = false;//刷新过程中返回时，等待刷新逻辑完成后再进入信息页
    public int waitingRestartCount = 0;//等待重启时重连的次数
    /**
     * Set by `restartRouter`. While it is true, connection failures schedule restart-wait
     * reconnects instead of normal retries, and a login posts `isFinishRetartData`.
     */
    public boolean isWaitingForRestartOk = false;//等待 重启完成后状态的回调

    public String devName;//设备昵称

    public final int DeviceConnect_GOTO_ROUTER_INFO = 1;
    public final int DeviceConnect_DELETE_CAMERA = 2;
    public final int DeviceConnect_Restart = 3;
    public final int DeviceConnect_UPDATE_OTA = 4;
    public final int DeviceConnect_Add_Camera = 5;
    public final int DeviceConnect_Switch_SimCard = 6;
    /**
     * Derived in `initConnectData` from `deviceInfo.owner == 1`.
     */
    public boolean isOwnerRouter = true;//是否是主人，默认是主人

    /**
     * Set by `reConnect`. A login with this flag, a non-empty `defaultPwd` and `owner == 1` is
     * treated as a reset router and triggers a server re-add.
     */
    public boolean isTryDefaultPwLogin = false;//是否尝试默认密码
    /**
     * Sixteen-character password from `initMD5Password`. It is sent to the server, stored in the
     * local DB and pushed to the router.
     */
    public String passwordMD5 = "";//随机密码MD5

    /**
     * The `callback` field initializer has already run when this body executes, because instance
     * initializers run right after `super(...)`. The handler therefore gets a non-null callback.
     */
    public AddevRelayRouterViewModel(@NonNull Application application, DeviceRepository mRepository) {
        super(application, mRepository);
        setInfoP4PHandler = new Handler(callback);
        this.mRepository = mRepository;
    }

    /**
     * Asks the server whether newer firmware exists and prepares the request later used by the OTA
     * page. A newer host firmware takes precedence: when it is present, module updates are not
     * examined at all. Either kind of update shows the red spot.
     */
    @SuppressLint("CheckResult")
    private void getOtaVersion() {
        if (currDevice == null || currDevice.deviceInfo == null) {
            return;
        }
        UbiaApiType_CheckVersionRequest checkVersionRequest = new UbiaApiType_CheckVersionRequest();
        checkVersionRequest.device_uid = selectUidStr;
        checkVersionRequest.host_version = currDevice.deviceInfo.firmwareVersion;
        String newversion4g = DeviceUtil.getFullVersion(currDevice.deviceInfo.fwVer4G);
        // The module version is reported as `version_4g` or `wifi_version`, depending on whether
        // the device is a 4G device.
        if (currDevice.deviceInfo.is4GDevice) {
            checkVersionRequest.version_4g = newversion4g;
        } else {
            checkVersionRequest.wifi_version = newversion4g;
        }
        checkVersionRequest.is_lite = false;

        checkVersionRequest.zone_id = String.valueOf(currDevice.deviceInfo.zoneid);

        ServerApiClient.getApiService().callCheckVersion(checkVersionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null) {
                        // The dialog is dismissed only when a response object exists; a null
                        // response leaves it showing.
                        dismissDialog();
                        LogUtils.dTag(TAG, "callCheckVersion() response:" + baseResponse);
                        if (baseResponse.getCode() == 0) {//成功
                            UbiaApiType_CheckVersioReplyData.Data data = baseResponse.getData();
                            if (data != null) {
                                if (data.result != null) {
                                    if (data.result.host != null && data.result.host.is_newer_verison) {//中继有升级
                                        if (data.result.host.version != null) {
                                            currDevice.deviceInfo.lastVersion = data.result.host.version;
                                            // The packed version goes into the firmware request.
                                            // With `file_type` 2, the top byte is forced to 1, as
                                            // traced in `getLastVersion`.
                                            int lastVersion = getLastVersion(data.result.host.version, data.result.host.file_type);
                                            currDevice.advancedSettings.UpdateReq = new SMsgAVIOCtrlFirmwareUpdateReq();
                                            currDevice.advancedSettings.UpdateReq.setVersion(lastVersion);
                                            currDevice.advancedSettings.UpdateReq.setFile_type(data.result.host.file_type.byteValue());
                                            currDevice.advancedSettings.UpdateReq.setFile_size(data.result.host.file_size.intValue());
                                            // Lengths are stored in one byte, so they stay
                                            // positive only up to 127 characters.
                                            currDevice.advancedSettings.UpdateReq.setFile_md5_len((byte) data.result.host.md5.length());
                                            currDevice.advancedSettings.UpdateReq.setMd5sum(data.result.host.md5.getBytes());
                                            currDevice.advancedSettings.UpdateReq.setFile_url(data.result.host.filename.getBytes());
                                            currDevice.advancedSettings.UpdateReq.setFile_url_len((byte) data.result.host.filename.length());
                                            currDevice.advancedSettings.UpdateReq.setContent(data.result.host.dsc);
                                            redSpotVisibility.set(View.VISIBLE);
                                        }
                                    } else if ((data.result.wifi != null && data.result.wifi.is_newer_verison) ||
                                            data.result.f_4G != null && data.result.f_4G.is_newer_verison) {//wifi/4G 模块有升级
                                        // Stays null when neither module entry has a version.
                                        // `getLastVersion` then catches the resulting exception
                                        // and returns 0.
                                        String newVersion = null;
                                        currDevice.advancedSettings.UpdateModuleReq = new SMsgAVIOCtrlFirmwareUpdateReq();

                                        // f_4G is preferred over wifi when both are present.
                                        if (data.result.f_4G != null && data.result.f_4G.version != null) {//4g 版本
                                            newVersion = data.result.f_4G.version;

                                            currDevice.advancedSettings.UpdateModuleReq.setFile_type(data.result.f_4G.file_type.byteValue());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_size(data.result.f_4G.file_size.intValue());
                                            currDevice.advancedSettings.UpdateModuleReq.setMd5sum(data.result.f_4G.md5.getBytes());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_url(data.result.f_4G.filename.getBytes());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_md5_len((byte) data.result.f_4G.md5.length());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_url_len((byte) data.result.f_4G.filename.length());
                                        } else if (data.result.wifi != null && data.result.wifi.version != null) {//wifi 版本
                                            newVersion = data.result.wifi.version;

                                            currDevice.advancedSettings.UpdateModuleReq.setFile_type(data.result.wifi.file_type.byteValue());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_size(data.result.wifi.file_size.intValue());
                                            currDevice.advancedSettings.UpdateModuleReq.setMd5sum(data.result.wifi.md5.getBytes());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_url(data.result.wifi.filename.getBytes());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_md5_len((byte) data.result.wifi.md5.length());
                                            currDevice.advancedSettings.UpdateModuleReq.setFile_url_len((byte) data.result.wifi.filename.length());
                                        }
                                        // Passing file type 1 keeps the first version field as
                                        // parsed instead of forcing it to 1.
                                        int lastVersion = getLastVersion(newVersion, 1);
                                        currDevice.deviceInfo.lastModuleVersion = newVersion;
                                        currDevice.advancedSettings.UpdateModuleReq.setVersion(lastVersion);

                                        // The description is picked by whether the f_4G object
                                        // exists, not by whether its version was used above.
                                        if (data.result.f_4G != null) {
                                            currDevice.advancedSettings.UpdateModuleReq.setContent(data.result.f_4G.dsc);
                                        } else if (data.result.wifi != null) {
                                            currDevice.advancedSettings.UpdateModuleReq.setContent(data.result.wifi.dsc);
                                        }
                                        redSpotVisibility.set(View.VISIBLE);
                                    } else {
                                        // Reached when the result holds neither a newer host nor a
                                        // newer module. A null `data` or `result` leaves the red
                                        // spot unchanged.
                                        redSpotVisibility.set(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }, throwable -> {
                    dismissDialog();
                    LogUtils.eTag(TAG, "callCheckVersion() throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /**
     * Opens the upgrade page for this router, marked as a relay, and sets `isGotoOTA` so the next
     * `onStart` skips reconnecting.
     */
    private void gotoOta(String version, String moduleVersion, boolean isModule) {
        ARouter.getInstance().build("/settings/upgrade")
                .withString("uid", currDevice.getUid())
                .withString("device_version", version)
                .withString("device_version_module", moduleVersion)
                .withBoolean("isRelay", true)
                .withBoolean("isModule", isModule).navigation();
        isGotoOTA = true;
    }

    /**
     * Family id 0 takes the first non-null location row; any other id takes the row with that id.
     * When no row matches, `localInfo` keeps its previous value.
     */
    private void initGetLocation(int mFamilyId) {
        List<LocalInfo> localList = new LocalDB(getApplication()).getLocalList();
        if (localList == null || localList.isEmpty()) {
            return;
        }
        for (LocalInfo info : localList) {
            if (info != null) {
                if (mFamilyId == 0) {//为默认区域，用地理位置表中第一个
                    localInfo = info;
                    return;
                } else if (info.getId() == mFamilyId) {//用户在对应的区域下，则传对应的区域
                    localInfo = info;
                    return;
                }
            }
        }
    }

    public int getLastVersion(String version, long filetype) {
        try {
            String[] data = version.split("\\.");
            int local1;
            int local2 = Integer.parseInt(data[1]);
            int local3 = Integer.parseInt(data[2]);
            int local4 = Integer.parseInt(data[3]);
            if (filetype == 2) {
                local1 = 0x01;
            } else {
                local1 = Integer.parseInt(data[0]);
            }
            return (local1 << 24) | (local2 << 16) | (local3 << 8) | local4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a random per-add password from the USER_NAME config plus a SecureRandom long. It
     * falls back to the first 16 characters of a random MD5 when the first attempt throws or gives
     * nothing.
     */
    private void initMD5Password() {
        try {
            long randNum = new SecureRandom().nextLong();
            // substring(8, 24) keeps 16 characters from the middle of the digest string.
            passwordMD5 = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + randNum).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(passwordMD5)) {
            String randomMD5 = MD5Util.generateRandomMD5();
            // When the fallback digest is 16 characters or shorter, `passwordMD5` stays empty.
            if (randomMD5.length() > 16) {
                passwordMD5 = randomMD5.substring(0, 16);
            }
        }
    }

    /**
     * 中继列表是否存在指定camera
     */
    private boolean isListsHasTheCamera(String uid) {
        // Returns false for an empty list or a null uid; otherwise it scans for an exact UID
        // match.
        if (relayCameraLists == null || relayCameraLists.isEmpty()) {
            return false;
        }
        if (uid != null) {
            for (Device dev : relayCameraLists) {
                if (dev != null && dev.getUid() != null &&
                        dev.getUid().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan that returns the first camera in `relayCameraLists` with an equal UID, or null.
     */
    public Device getCameraFormLocalList(String uid) {
        if (relayCameraLists != null) {
            for (Device cameraDev : relayCameraLists) {
                if (cameraDev.getUid() != null && cameraDev.getUid().equals(uid)) {
                    return cameraDev;
                }
            }
        }
        return null;
    }

    /**
     * Searches the application-wide device list, so `initGetCemeraList` can reuse existing Device
     * objects instead of creating placeholders.
     */
    public Device getCameraFormManagerList(String uid) {
        if (DeviceManagerment.DeviceList != null) {
            for (Device cameraDev : DeviceManagerment.DeviceList) {
                if (cameraDev.getUid() != null && cameraDev.getUid().equals(uid)) {
                    return cameraDev;
                }
            }
        }
        return null;
    }

    /**
     * 基站是否在线且未满
     *
     * @return true：在线或无法判断
     */
    public boolean checkRouterOnlineAndnNoFull() {
        // Missing device or dynamic info counts as usable, so callers are only blocked when a
        // state can actually be read.
        boolean checkBoolean = true;
        if (currDevice == null) {
            checkBoolean = true;
        } else if (currDevice.zjInfo == null || currDevice.zjInfo.getDynamic_info() == null) {//动态信息为空
            checkBoolean = true;
        } else {

            String mOnlineState = currDevice.zjInfo.getDynamic_info().getOnline_state();
            checkBoolean = false;

            try {
                // Only states 1 and 2 count as usable, so for example "0" gives false. A null or
                // non-numeric state throws inside the try and is treated as usable.
                int state = Integer.parseInt(mOnlineState);
                if (state == 1 || state == 2) {
                    checkBoolean = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkBoolean = true;
            }
            if (!checkBoolean) {
                LogUtils.iTag(TAG, "checkRouterOnlineAndnNoFull :size() >= 4 or not online, return");
            }
        }
        return checkBoolean;
    }

    /**
     * 获取sim卡服务状态
     */
    @SuppressLint("CheckResult")
    public void getCardServices() {
        // Queries SIM service status for the ICCID and/or eSIM EID. Nothing is sent when both are
        // empty. Only code 0 publishes data; errors are just logged.
        if (currDevice == null || currDevice.deviceInfo == null) {
            return;
        }
        UbiaApiType_CardServicesRequest cardServicesRequest = new UbiaApiType_CardServicesRequest();
        cardServicesRequest.iccids = new ArrayList<>();
        cardServicesRequest.esim_eids = new ArrayList<>();

        if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
            cardServicesRequest.iccids.add(currDevice.deviceInfo.iccid);
        }

        if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
            cardServicesRequest.esim_eids.add(currDevice.deviceInfo.esim_eid);
        }

        if (cardServicesRequest.iccids.isEmpty() && cardServicesRequest.esim_eids.isEmpty()) {
            return;
        }

        ServerApiClient.getApiService().callCardServices(cardServicesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 0) {//成功
                            getCardServicesData.postValue(baseResponse.getData());
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getCardServices throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }


    /**
     * Reconnects on every start unless an info sub-page is open or the user is returning from OTA.
     */
    @Override
    public void onStart() {
        super.onStart();

        LogUtils.iTag(TAG, "onStart==============isOnRouterInfoPage=" + isOnRouterInfoPage + "，isGotoOTA=" + isGotoOTA +
                ",isFirstCreate=" + isFirstCreate);
        if (!isOnRouterInfoPage && !isGotoOTA) {
            connectP4PAddCamera();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes SIM card status on each resume and marks any pending notification as read.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCardServices();
        markMessageRead();
    }

    /**
     * 配置中继的密码、区域、Token等信息
     */
    private void setupRelayDevice(Device device) {
        // Runs on a plain background thread, so the DB write and the router setup command stay off
        // the caller's thread.
        new Thread() {
            @Override
            public void run() {
                // The location country code is parsed as hexadecimal; for example "1A" gives 26. A
                // non-hex value throws here, before any device field is changed.
                final int Country_code = Integer.valueOf(localInfo.getCountry_code(), 16);
                device.deviceInfo.Status = getString(R.string.comm_status_online);
                device.deviceInfo.online = true;
                device.deviceInfo.offline = false;
                device.deviceInfo.lineing = false;
                device.deviceInfo.connect_count = 3;

                device.deviceInfo.isPublic = false;
                device.deviceInfo.type = 2;

                device.deviceInfo.viewPassword = passwordMD5;
                device.deviceInfo.owner = 1;
                device.deviceInfo.hardware_pkg = 19;
                // Persists the new name, password, country code, zone and family, so the local
                // router record matches what is sent to the device.
                new DeviceDB(getApplication()).updateBoxDevice(devName, selectUidStr, passwordMD5,
                        localInfo.getCountry_code(), (short) localInfo.getZoneId(), currDevice.deviceInfo.familyId);

                String kid = getHelper().getConfig("USER_KUID_3");
                // Sends the password, location and server token to the router. Its reply comes
                // back as channel 33 in `IOCtrlResultCallback`, which stores the password and
                // calls `reAddSuccess`.
                device.advancedSettings.setupRelayDevice(devName, passwordMD5, 2, (short) Country_code, (short) localInfo.getZoneId(), "", "", boxToken, kid);
                LogUtils.dTag(TAG, "setupRelayDevice 配置中继:" + device.getUid() + " ,Country_code()： lbsCode:" + Country_code);

            }
        }.start();
    }

    /**
     * Removes pending reconnect and restart-wait messages so none fire after destruction.
     * `timeoutHandler` is the one created in `onCreate`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets the one-shot navigation and default-password flags on each creation and builds the
     * timeout handler on the main looper.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isGotoOTA = false;
        isNeedStartOTA = false;
        isNeedStartGotoInfo = false;
        isTryDefaultPwLogin = false;
        timeoutHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Subscribes to four bus events, all observed on the main thread. Connection state, login and
     * IO-control replies are routed to this ViewModel's handlers, and an OTA event clears the
     * firmware red spot.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        AddevRelayRouterViewModel mViewModel = this;
        LogUtils.iTag(TAG, "registerRxBus==========");
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventClientStatusCB>() {
                    @Override
                    public void accept(PlayerEventClientStatusCB clientStatusCB) throws Exception {
                        mViewModel.DeviceStateCallbackToUiInterface(clientStatusCB.getDid(), clientStatusCB.getSid(), clientStatusCB.getState());
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventClientLoginCB>() {
                    @Override
                    public void accept(PlayerEventClientLoginCB loninCB) throws Exception {
                        mViewModel.DeviceLoginCallbackToUiInterface(loninCB.getDid(), loninCB.getFunction(), loninCB.getEx_function_1(), loninCB.getIccid());
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent event) throws Exception {
                        // The event's sid fills `did`, its channel fills `From_Who`, and its
                        // command fills the parameter named `channelID`. Every branch in
                        // `IOCtrlResultCallback` therefore switches on the command value.
                        mViewModel.IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(SettingGetOtaEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingGetOtaEvent>() {
                    @Override
                    public void accept(SettingGetOtaEvent event) throws Exception {
                        redSpotVisibility.set(View.GONE);
                    }
                }));

    }

    /**
     * Intentionally empty; network configuration status is not used on this screen.
     */
    @Override
    public void CallbackNetConfigStatus(int iD, int configStatus, DeviceInfo deviceInfo, int ushDeviceStatus) {

    }

    @Override
    public void CallWifiConfigToAddDevice(int iD, Bundle bun) {

    }


    /**
     * Ignored unless the screen is running and the id matches `currDevice`. On a match, it updates
     * SIM fields, cancels any pending reconnect and marks the connection online. It then either
     * starts the server re-add or runs the deferred post-login steps.
     */
    public void DeviceLoginCallbackToUiInterface(String iD, byte[] mFunction, byte[] ex_function_1, String iccid) {
        if (!isActivityRunning) return;
        if (currDevice == null || !TextUtils.equals(iD, currDevice.getUid()))
            return;
        LogUtils.dTag(TAG, "登录回调 LoginCallback  did=" + iD + ",iccid=" + iccid);

        if (currDevice != null && currDevice.deviceInfo != null) {//获取/设置SIM卡所需字段
            // Only a non-empty ICCID replaces the stored one, so an empty report keeps the
            // previous value.
            if (!TextUtils.isEmpty(iccid)) {
                currDevice.deviceInfo.iccid = iccid;
            }


            // When the capability array has more than 18 entries, index 18 is forced to 1 and the
            // device is marked as supporting the newer function set.
            if (currDevice.deviceInfo.ex_function_1 != null && currDevice.deviceInfo.ex_function_1.length > 18) {
                LogUtils.dTag(TAG, "DeviceLoginCallback did=" + iD + ",iccid=" + iccid + ",ex_function1_18=" + currDevice.deviceInfo.ex_function_1[18]);
                currDevice.deviceInfo.ex_function_1[18] = 1; //设置1
                currDevice.deviceInfo.uboxProNewFunction = 1;
            }

        }

        // Login succeeded, so a queued retry would only tear down the fresh connection through
        // `reConnect`.
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }
        onConnectingP4P = false;
        hasFinishLoginP4P = true;
        isP4PConnectOnline = true;
        isFinishLoginP4PData.postValue(true);
        // A login with a default password on a router this user owns is taken as a reset router.
        // It is re-added to the server and configured, and the early return skips the list, OTA,
        // SIM and restart steps below.
        if (!TextUtils.isEmpty(defaultPwd) && isTryDefaultPwLogin && currDevice != null && currDevice.deviceInfo.owner == 1) {
            LogUtils.iTag(TAG, "基站可能已复位  defaultPwd=" + defaultPwd);
            addDeviceToServer();//复位之后重新添加到服务端并配置
            return;
        }
        // The reply arrives as channel 35 and refreshes the camera list.
        getRouterCameraLists();//重新获取中继列表
        getOtaVersion();

        // Completes an OTA navigation that was requested before login finished; the flag is
        // cleared so it happens once.
        if (isNeedStartOTA) {
            startGotoOtaPage();
            isNeedStartOTA = false;
        }

        if (isWaitSwitchSim) {
            gotoSwitchSimCard();
        }

        //重启完成时，登录P4P回调
        if (isWaitingForRestartOk) {
            LogUtils.dTag(TAG, "登录回调 isWaitingForRestartOk");
            isFinishRetartData.postValue(true);
        }

    }

    /**
     * Schedules the next connection attempt 2000 ms later. With `tryDefaultPwd`, each call
     * advances the password: empty → defaultPwdB → defaultPwdA. A call made while defaultPwdA is
     * current clears it and reports failure without scheduling. Without it, the default password
     * is cleared and attempts are counted against `connectP4PTimes`.
     */
    public void retryConnectP4P(boolean tryDefaultPwd) {
        // Dropping any queued reconnect first keeps a single pending attempt, whichever path
        // schedules it.
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }
        LogUtils.iTag(TAG, "retryConnectP4P selectUidStr=" + selectUidStr + ",defaultPwd=" + defaultPwd + ",connectP4PTimes=" + connectP4PTimes);

        if (tryDefaultPwd) {
            if (TextUtils.isEmpty(defaultPwd)) {
                defaultPwd = defaultPwdB;
                setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, 2000);
            } else if (defaultPwd.equals(defaultPwdB)) {
                defaultPwd = defaultPwdA;
                setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, 2000);
            } else if (defaultPwd.equals(defaultPwdA)) {
                defaultPwd = "";
                isFinishLoginP4PData.postValue(false);
            }
        } else {
            defaultPwd = "";
            connectP4PTimes++;
            // For example, calls one to four schedule retries; the fifth call makes the count 5,
            // reports failure and resets the count.
            if (connectP4PTimes > 4) {
                isFinishLoginP4PData.postValue(false);
                connectP4PTimes = 0;
                return;
            }
            setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, 2000);
        }
    }

    /**
     * Ignored unless the screen is running and the id matches `currDevice`. Failure states either
     * feed the restart-wait loop or trigger a normal retry, statuses 3–5 mark the connection
     * online, and every handled callback ends by clearing `onConnectingP4P` and refreshing the
     * button state.
     */
    public void DeviceStateCallbackToUiInterface(String iD, int channelID, int mStatus) {
        if (!isActivityRunning) return;
        if (currDevice == null || !TextUtils.equals(iD, currDevice.getUid()))
            return;
        LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  ,state=" + mStatus + ",did=" + iD + ",isWaitingForRestartOk=" + isWaitingForRestartOk);
        switch (mStatus) {
            //连接错误
            case -2003:
            case -2004:
            case -2013:
            case 6:
                isP4PConnectOnline = false;
                hasFinishLoginP4P = false;
                //重启完成时，重连P4P

                if (isWaitingForRestartOk) {
                    if (waitingRestartCount < 10) {
                        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_WAITE_RESTART_OK, TIME_RESTART_CONNECT);
                    } else {
                        isWaitingForRestartOk = false;
                    }
                } else {
                    // Skips a new retry when one is already queued, so repeated failure callbacks
                    // do not advance the retry counter twice.
                    if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                        retryConnectP4P(false);
                    }
                    // A pending OTA request cannot finish without a login, so the progress dialog
                    // is dismissed through the handler.
                    if (isNeedStartOTA) {
                        setInfoP4PHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });
                    }
                }
                break;

            case -2005://超过最大连接数量
                isP4PConnectOnline = false;
                hasFinishLoginP4P = false;
                //重启完成时，重连P4P
                if (isWaitingForRestartOk) {
                    if (waitingRestartCount < 10) {
                        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_WAITE_RESTART_OK, TIME_RESTART_CONNECT);
                    } else {
                        isWaitingForRestartOk = false;
                    }

                } else {
                    if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                        // This status retries with the default passwords in turn rather than
                        // counting normal retries.
                        retryConnectP4P(true);
                    }
                }
                break;

            default:
                // Statuses 3, 4 and 5 count as online and logged in; any other status changes only
                // the shared tail below.
                switch (mStatus) {
                    case 3:
                    case 4:
                    case 5:
                        isP4PConnectOnline = true;
                        hasFinishLoginP4P = true;
                        break;
                }
                break;

        }

        onConnectingP4P = false;
        reflashBtnStateData.postValue(true);
    }

    /**
     * Removes only the first camera with this UID, raises the application-wide `isGetDeviceList`
     * flag and asks the UI to refresh even when nothing was removed.
     */
    public void removeCameraFromList(String uid) {
        UbiaApplication.isGetDeviceList = true;
        if (relayCameraLists != null && relayCameraLists.size() > 0 && !TextUtils.isEmpty(uid)) {
            for (int i = 0; i < relayCameraLists.size(); i++) {
                if (uid.equals(relayCameraLists.get(i).getUid())) {
                    relayCameraLists.remove(i);
                    LogUtils.iTag(TAG, "remove Camera From relay-Camera-Lists  uid=" + uid);
                    break;//避免唯一，则跳出
                }
            }
        }
        refalshCameraListData.postValue(true);
    }


    /**
     * The first two checks are independent ifs, so channels 961 and 8754 are handled in addition
     * to the if-else chain that follows. The chain then handles configure (33), list (35), add
     * (37), delete (39) and restart (65) replies.
     */
    public void IOCtrlResultCallback(int did, int From_Who, int channelID, byte[] result, int resultSize) {

        if (!isActivityRunning) return;
        if (channelID == 961) {//获取高级设置
            LogUtils.dTag(TAG, "IOCtrlResultCallback 获取高级设置");
            // Parses the advanced settings reply into `currDevice` before telling the UI the
            // settings are ready.
            IOTypeRespHelper.onGetAdvancedSettings(currDevice, result, selectUidStr);
            getDeviceSettingData.postValue(true);
        }

        //重置身份
        if (channelID == 8754) {
            isRemoveResetCameraFinishData.postValue(true);
        }

        if (channelID == 33) {//配置中继完成
            LogUtils.dTag(TAG, "IOCtrlResultCallback 配置中继完成");
            currDevice.deviceInfo.viewPassword = passwordMD5;
            reAddSuccess(currDevice.deviceInfo.dev_func);
        } else if (channelID == 35) {//中继搜索到设备列表
            // The item count sits at byte 4 of the reply; shorter replies keep the previous
            // `bellCount`.
            if (result.length > 4) {
                bellCount = result[4];//byte 转int
            }
            LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备列表,count=" + bellCount);
            // Reply layout: an 8-byte header followed by up to eight 24-byte items. In each item,
            // bytes 0–19 hold the UID, byte 20 the type, and bytes 22–23 a little-endian state.
            int itemLengh = 24;//item 长度：20字节相机id + 类型 + 预留 + 2字节状态
            byte[] contents = new byte[itemLengh * 8];
            // Caps the copy at both the received bytes and the eight-item buffer.
            int available = result.length > 8 ? Math.min(result.length - 8, contents.length) : 0;
            System.arraycopy(result, 8, contents, 0, available);
            // Counts only whole items that actually arrived. For example, a 56-byte reply with
            // `bellCount` 3 has 48 item bytes, and 48/24 = 2, so two items are read.
            int itemCount = Math.min(Math.max(bellCount, 0), available / itemLengh);

            for (int i = 0; i < itemCount; i++) {
                try {
                    byte[] content = new byte[itemLengh];
                    System.arraycopy(contents, i * itemLengh, content, 0, itemLengh);
                    byte[] dids = new byte[20];//20为相机id长度
                    System.arraycopy(content, 0, dids, 0, dids.length);
                    byte type = content[20];//获取camera类型
                    short state = Packet.byteArrayToShort_Little(content, 22);//获取camera状态
                    String uid = new String(dids, "UTF-8");
                    LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备 uid=" + uid + ",type=" + type + ",state=" + state);

                    // A matching camera is only logged; the list itself is not changed, and the UI
                    // refresh below runs either way.
                    if (relayCameraLists != null) {
                        for (Device dev : relayCameraLists) {
                            if (dev.getUid() != null && dev.getUid().equals(uid)) {
                                if (dev.deviceInfo != null) {
                                    LogUtils.dTag(TAG, " 中继匹配到设备 nickName=" + dev.deviceInfo.nickName);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            refalshCameraListData.postValue(true);

        } else if (channelID == 37) {//添加摄像头
            LogUtils.iTag(TAG, "添加摄像头 完成 IOCtrlResultCallback");

        } else if (channelID == 39 && result.length > 5) {//删除摄像头
            byte result1 = result[5];
            if (result1 == 0 || result1 == 1) {//0： 不包含该设备   1：删除完成，
                LogUtils.iTag(TAG, "从P4P删除摄像头 完成  sid=" + did + ",result=0，继续从服务端删除 result=" + result1);
                isRemoveCameraFinishData.postValue(true);
            } else {//: 删除错误 ，忙  2，
                LogUtils.iTag(TAG, "从P4P删除摄像头 失败  sid=" + did + ",result=" + result1);
                isRemoveCameraFinishData.postValue(false);
            }
        } else if (channelID == 65) {//重启
            LogUtils.iTag(TAG, "重启完成");
        }

    }

    /**
     * Sets the wait flag before sending the restart, so failures caused by the reboot go into the
     * restart-wait loop. Any older wait message is replaced by a first reconnect 12 s later.
     * `waitingRestartCount` is reset only in `initConnectData`.
     */
    public void restartRouter() {
        if (currDevice != null && currDevice.advancedSettings != null) {
            isWaitingForRestartOk = true;
            currDevice.advancedSettings.restart();
            LogUtils.dTag(TAG, "....restartRouter start ");
            if (setInfoP4PHandler.hasMessages(P4P_HANDLER_WAITE_RESTART_OK)) {
                setInfoP4PHandler.removeMessages(P4P_HANDLER_WAITE_RESTART_OK);
            }
            setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_WAITE_RESTART_OK, TIME_RESTART_CONNECT);
        }
    }

    /**
     * Records the UID and sends the removal to the router, whose answer arrives as channel 39.
     * Returns false without sending when the device, its settings or the uid is missing.
     */
    public boolean removeRouterCamera(String uid) {
        if (currDevice == null || currDevice.advancedSettings == null || uid == null) {
            LogUtils.eTag(TAG, "getRouter CameraLists currDevice.advancedSettings ==null");
            return false;
        }
        LogUtils.dTag(TAG, "removeRouterCamera start,uid=" + uid);
        deleteCameraUid = uid;
        currDevice.advancedSettings.removeDevice(uid);
        return true;
    }

    /**
     * Requests the router's camera list; the answer arrives as channel 35 in
     * `IOCtrlResultCallback`.
     */
    public void getRouterCameraLists() {
        if (currDevice == null || currDevice.advancedSettings == null) {
            LogUtils.eTag(TAG, "getRouter CameraLists currDevice.advancedSettings ==null");
            return;
        }
        currDevice.advancedSettings.getDeviceList();
    }

    /**
     * Starts a normal login and clears the default-password flag, so a successful login does not
     * trigger the re-add path.
     */
    public void connectP4PAddCamera() {
        if (currDevice != null) {
            LogUtils.iTag(TAG, "connectP4PAddCamera startClient Uid:" + currDevice.getUid());
            onConnectingP4P = true;
            isTryDefaultPwLogin = false;
            currDevice.startClient(false, false);
        }
    }

    /**
     * Stops the current client first, so every reconnect begins from a closed session. A non-empty
     * argument only selects the path: the password actually used is the `defaultPwd` field.
     */
    public void reConnect(String pwd) {
        if (currDevice != null) {
            currDevice.stopClient();
            onConnectingP4P = true;
            if (!TextUtils.isEmpty(pwd)) {
                isTryDefaultPwLogin = true;
                currDevice.startClient(defaultPwd);
            } else {
                isTryDefaultPwLogin = false;
                currDevice.startClient(false, false);
            }
            LogUtils.dTag(TAG, "reConnect isTryDefaultPwLogin =" + isTryDefaultPwLogin + ",pw=" + pwd);
        }
    }

    /**
     * Returns false, which lets the Handler fall through to its own `handleMessage`; that has no
     * effect for this plain Handler.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case P4P_HANDLER_RECONNECT:
                    reConnect(defaultPwd);
                    break;

                case P4P_HANDLER_WAITE_RESTART_OK:
                    // A late message after waiting has ended is ignored, so it does not reconnect
                    // or count.
                    if (isWaitingForRestartOk) {
                        waitingRestartCount++;
                        reConnect(null);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }

    };

    /**
     * 进入切换sim卡页面
     */
    public void gotoSwitchSimCard() {
        // The pending flag is cleared first, so a deferred switch request runs at most once per
        // request.
        isWaitSwitchSim = false;
        // Shows a tip instead of navigating when no SIM is detected, or when `sim_index` is
        // already 0.
        if (currDevice.deviceInfo.no_usim == 1) {//未检测到SIM卡，不能切换sim卡
            showTipDialogData.postValue(getString(cn.sylato.device.R.string.add_no_sim_card_detected));
            return;
        }
        //如果卡已经在主卡槽，需要提示用户
        if (currDevice.deviceInfo.sim_index == 0) {
            showTipDialogData.postValue(getString(cn.sylato.device.R.string.settings_the_current_network_access_card));
            return;
        }
        ARouter.getInstance().build("/settings/switch_sim")
                .withString("uid", selectUidStr)
                .withBoolean("is4G", is4G)
                .withBoolean("isBle", isBle)
                .withBoolean("isEsimCard", true)
                .withBoolean("defence_new_add", false)
                .withBoolean("isFromRelayRouterSettings", true)
                .withString("devpwd", currDevice.deviceInfo.viewPassword)
                .navigation();
    }


    /**
     * Copies the current firmware versions into the settings and opens the upgrade page with the
     * target versions. For example, when both host and module requests exist, the host version is
     * passed and `isModule` is false; with only a module request, `isModule` is true.
     */
    public void startGotoOtaPage() {
        LogUtils.iTag(TAG, "update startGotoOtaPage ");
        currDevice.advancedSettings.firmwareVersion = currDevice.deviceInfo.firmwareVersion;
        currDevice.advancedSettings.firmwareVersion4G = DeviceUtil.getFullVersion(currDevice.deviceInfo.fwVer4G);
        isPauseShouldStopClient = false;
        String newVersion = "";
        String newVersionModule = "";
        boolean IsnewFirmwareModule = false;
        if (currDevice.advancedSettings.UpdateReq != null || currDevice.advancedSettings.UpdateModuleReq != null) {
            if (currDevice.advancedSettings.UpdateReq != null) {
                newVersion = currDevice.deviceInfo.lastVersion;
            }

            if (currDevice.advancedSettings.UpdateModuleReq != null) {
                newVersionModule = currDevice.deviceInfo.lastModuleVersion;
                // True only when no host update was found, because `newVersion` is still empty in
                // that case.
                IsnewFirmwareModule = newVersion.isEmpty();
            }
        }
        gotoOta(newVersion, newVersionModule, IsnewFirmwareModule);

    }

    /**
     * Closes the P4P session and drops every queued reconnect, restart-wait and timeout task.
     */
    public void stopConnectAndRelease() {
        if (currDevice != null) {
            currDevice.stopClient();
        }
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on a pool thread: it takes family id and nickname from `currDevice`, picks the
     * location, creates a new password, then posts the add request. It stops when no location
     * could be found.
     */
    @SuppressLint("CheckResult")
    public void addDeviceToServer() {
        AddevRelayRouterViewModel mViewModel = this;
        ThreadUtil.startInPool(() -> {
            int mFamilyId = currDevice != null ? currDevice.deviceInfo.familyId : 0;
            devName = currDevice != null ? currDevice.deviceInfo.nickName : devName;

            initGetLocation(mFamilyId);
            initMD5Password();

            if (localInfo != null) {
                LogUtils.dTag(TAG, "addDeviceToServer localInfo.getId=" + localInfo.getId() + ",getLocalName=" + localInfo.getLocalName() +
                        ",devName=" + devName + ",Latitude=" + localInfo.getLatitude() + "," + localInfo.getLongitude() +
                        "，country_code=" + localInfo.getCountry_code());
                mViewModel.addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), passwordMD5);
            }
        });
    }

    /**
     * 添加中继到服务端
     */
    @SuppressLint("CheckResult")
    public void addDeviceToServerV2(String getName, String nicName, String countryCode, String viwePwd) {
        // Builds the add request from `currDevice` and `localInfo`, so both must be set. A
        // successful reply with data stores the server token and starts `setupRelayDevice`.
        showDialog();

        UbiaApiType_DeviceAddV2Request deviceAddV2Request = new UbiaApiType_DeviceAddV2Request();
        deviceAddV2Request.device_uid = getName;
        deviceAddV2Request.type = 1;
        deviceAddV2Request.name = nicName;
        deviceAddV2Request.location = countryCode;
        deviceAddV2Request.model_num = String.valueOf(currDevice.deviceInfo.modelNum);
        deviceAddV2Request.belong = "";

        deviceAddV2Request.login_id = "admin";
        deviceAddV2Request.login_pwd = viwePwd;
        deviceAddV2Request.time_diff = UbiaUtil.getTimeZoneDiffSec();
        deviceAddV2Request.family_id = localInfo.getId();
        deviceAddV2Request.version = currDevice.deviceInfo.firmwareVersion;
        deviceAddV2Request.dev_func = currDevice.deviceInfo.dev_func;
        deviceAddV2Request.latitude = String.valueOf(localInfo.getLatitude());
        deviceAddV2Request.longitude = String.valueOf(localInfo.getLongitude());
        deviceAddV2Request.zj_type = "zj_router";

        // The extended function values are widened to longs for the request field.
        List<Integer> getUnsignedS = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> getUnsignedS_long = new ArrayList<>();
        for (int i = 0; i < getUnsignedS.size(); i++) {
            getUnsignedS_long.add((long) getUnsignedS.get(i));
        }

        deviceAddV2Request.dev_func_ex = getUnsignedS_long;
        deviceAddV2Request.dev_type = (long) currDevice.deviceInfo.modelType;//设备型号
        deviceAddV2Request.enable_dst = UbiaUtil.isDaylightTime() ? 1 : 0;

        if (!TextUtils.isEmpty(currDevice.deviceInfo.imei)) {
            deviceAddV2Request.imei = currDevice.deviceInfo.imei;
        }
        deviceAddV2Request.notice = !UbiaAppUtils.isUcon();


        // Devices of `deviceType` 101 also send their ICCIDs, eSIM EID and slot information.
        if (currDevice.deviceInfo.deviceType == 101) {
            if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid)) {
                deviceAddV2Request.icc_id = currDevice.deviceInfo.iccid;
            }
            deviceAddV2Request.iccid_1 = currDevice.deviceInfo.mainiccid;
            deviceAddV2Request.iccid_2 = currDevice.deviceInfo.subiccid;

            if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                deviceAddV2Request.esim_eid = currDevice.deviceInfo.esim_eid;
                // When an eSIM EID and a main ICCID are both present, the main ICCID is listed as
                // the single eSIM ICCID with state 1.
                if (!StringUtils.isEmpty(currDevice.deviceInfo.mainiccid)) {
                    ArrayList<UbiaApiType_ESIMIccid> esimIccidList = new ArrayList<>();
                    UbiaApiType_ESIMIccid esimIccid = new UbiaApiType_ESIMIccid();
                    esimIccid.iccid = currDevice.deviceInfo.mainiccid;
                    esimIccid.state = 1L;
                    esimIccidList.add(esimIccid);
                    deviceAddV2Request.esim_iccids = esimIccidList;
                }
            }
            deviceAddV2Request.is_embedded_esim = currDevice.deviceInfo.is_embedded_esim;
            deviceAddV2Request.sim_slot_id = (long) currDevice.deviceInfo.sim_slot_id;
        }

        // Counts this attempt and gets the trace id for this UID; `reAddSuccess` releases the id
        // once the router confirms setup.
        UserManager.getInstance().startAddAttempt();//统计添加的次数
        reAddTraceId = UserManager.getInstance().getAddDeviceTrackId(getName);//获取跟踪id
        deviceAddV2Request.add_dev_op_id = reAddTraceId;//跟踪id

        AddevRelayRouterViewModel mViewModel = this;
        ServerApiClient.getApiService().callDeviceAddV2(deviceAddV2Request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null) {
                        try {
                            dismissDialog();
                            if (baseResponse.getCode() == 0) {//成功
                                UbiaApiType_DeviceAddV2ReplyData.Data data = baseResponse.getData();
                                if (data != null) {
                                    mViewModel.boxToken = data.zj_token;//传给中继配网

                                    LogUtils.dTag(TAG, "添加设备到服务端完成，开始配置中继 modelType=" + currDevice.deviceInfo.modelType);
                                    setupRelayDevice(currDevice);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "addDevice To Server" + "Delay onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "addDevice error:" + throwable.getMessage());
                    dismissDialog();
                });
    }

    /**
     * Called after the router confirms the channel 33 setup. It releases the trace id and reports
     * that the default-password re-add finished.
     */
    private void reAddSuccess(long dev_func) {
        UserManager.getInstance().clearAddedDeviceTrackId(selectUidStr, reAddTraceId);
        reAddTraceId = null;
        LogUtils.dTag(TAG, "reAddSuccess 静默添加成功：=======,selectUid=" + selectUidStr + ",function=" + dev_func);

        isDefaultPwLoginFinishData.postValue(true);
    }

    /**
     * Matches with `contains`, not `equals`, so it returns the first box device whose UID includes
     * `selectUidStr`.
     */
    public Device getRouterFromLocalList() {
        Device boxdDevice = null;
        if (DeviceManagerment.BoxDeviceList != null && !DeviceManagerment.BoxDeviceList.isEmpty() &&
                !TextUtils.isEmpty(selectUidStr)) {//中继添加后用selectUidStr
            for (Device boxDev : DeviceManagerment.BoxDeviceList) {
                if (boxDev.getUid().contains(selectUidStr)) {
                    boxdDevice = boxDev;
                    break;
                }
            }
        }
        return boxdDevice;
    }

    /**
     * Deletes a child camera on the server with its cloud data cleared. Only a failed call is
     * reported to the user, as a no-network message.
     */
    @SuppressLint("CheckResult")
    public void deleteServerCamera(String deleteCameraId) {
        LogUtils.iTag(TAG, "delete form Server  uid=" + deleteCameraId);
        UbiaApiType_DeviceDelV2Request deviceDelV2Request = new UbiaApiType_DeviceDelV2Request();
        deviceDelV2Request.device_uid = deleteCameraId;
        deviceDelV2Request.clear_cloud = true;
        AddevRelayRouterViewModel mViewModel = this;
        ServerApiClient.getApiService().callDeviceDelV2(deviceDelV2Request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null) {
                        int code = baseResponse.getCode();
                    }
                }, throwable -> {
                    mViewModel.getHelper().showMessage(cn.sylato.device.R.string.comm_no_network, 3);
                    LogUtils.eTag(TAG, "deleteServerCamera throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /**
     * Deletes the router from the server while keeping cloud data. When the user owns the router,
     * it supports reset and a connection is up, a reset is sent and its channel 8754 reply
     * finishes the flow. In the other cases, the dialog is dismissed and the server code is
     * posted.
     */
    @SuppressLint("CheckResult")
    public void deleteServerDevice() {
        showDialog();
        UbiaApiType_DeviceDelV2Request deviceDelV2Request = new UbiaApiType_DeviceDelV2Request();
        deviceDelV2Request.device_uid = selectUidStr;
        deviceDelV2Request.clear_cloud = Boolean.FALSE;
        AddevRelayRouterViewModel mViewModel = this;
        ServerApiClient.getApiService().callDeviceDelV2(deviceDelV2Request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null) {
                        int code = baseResponse.getCode();
                        if (currDevice.deviceInfo.owner == 1 && currDevice.deviceInfo.isSupportReset == 1) {//主人且支持复位时，同时恢复出厂设置
                            if (currDevice.isConnectSuccess()) {//如果是连接状态，则同时删除相机中的用户信息
                                currDevice.advancedSettings.reset();
                            } else {
                                //无需恢复 恢复出厂的直接返回
                                if (currDevice.deviceInfo.owner == 0) {
                                    isRemoveCameraFinishData.postValue(true);
                                } else {
                                    dismissDialog();
                                    deleteServerDeviceData.postValue(code);
                                }
                            }
                        } else {
                            dismissDialog();
                            deleteServerDeviceData.postValue(code);
                        }
                    }
                }, throwable -> {
                    dismissDialog();
                    mViewModel.getHelper().showMessage(cn.sylato.device.R.string.comm_no_network, 3);
                    LogUtils.eTag(TAG, "loginV3 throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /**
     * Removes the router from the global box list, raises `isGetDeviceList`, closes a live screen
     * opened from a relay camera, and finishes this screen.
     */
    public void doDeleteRouterDevice() {
        UbiaApplication.isGetDeviceList = true;
        DeviceManagerment.BoxDeviceList.remove(currDevice);
        if (isFromRelayCam) {
            RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
        }
        finish();
    }

    /**
     * 根据中继的子设备信息重建摄像头列表
     */
    public void initGetCemeraList() {
        // Rebuilds the list from the router's child devices in `zjInfo`. Known cameras are reused
        // from the manager list; unknown ones become placeholders with default password A and the
        // UID as nickname. Without `zjInfo`, the list ends up empty.
        relayCameraLists.clear();

        List<Device> jsonCameraLists = new ArrayList<>();
        if (currDevice != null && currDevice.zjInfo != null) {
            selectUidStr = currDevice.zjInfo.getRouter_device_id();
            List<DeviceListJsonV2Bean.DataBean.ZjChildDevices>
                    childCameraList = currDevice.zjInfo.getChild_devices();

            if (childCameraList != null && !childCameraList.isEmpty()) {
                List<String> cameraIdLists = SetupUtil.getChildCameraUidsList(childCameraList);
                for (String cameraUid : cameraIdLists) {
                    Device cameraDevice = getCameraFormManagerList(cameraUid);
                    if (cameraDevice == null) {//管理列表中无该id，直接填充默认信息
                        cameraDevice = new Device(getApplication(), cameraUid, defaultPwdA);
                        cameraDevice.deviceInfo.viewPassword = defaultPwdA;
                        cameraDevice.setUid(cameraUid);
                        cameraDevice.deviceInfo.UUID = cameraUid;
                        cameraDevice.deviceInfo.nickName = cameraUid;
                    }
                    LogUtils.iTag(TAG, "initGetCemeraList add camera=" + cameraDevice.getUid() + ",belong=" + cameraDevice.deviceInfo.belong);
                    jsonCameraLists.add(cameraDevice);
                }
            }

            //把中继服务端中的设备加到列表
            if (!jsonCameraLists.isEmpty()) {
                LogUtils.iTag(TAG, "不在列表中的camera size=" + jsonCameraLists.size());
                relayCameraLists.addAll(jsonCameraLists);
            }
            LogUtils.iTag(TAG, "initGetCemeraList selectUidStr=" + selectUidStr + ",relayDeviceLists.size=" + relayCameraLists.size());

        }
    }

    /**
     * 中继下子摄像头的数量
     */
    public int getChildCameraSize() {
        // Counts the child devices reported in `zjInfo`, not the entries in `relayCameraLists`; 0
        // when that info is missing.
        int childSize = 0;
        if (currDevice != null && currDevice.zjInfo != null && currDevice.zjInfo.getChild_devices() != null) {
            childSize = currDevice.zjInfo.getChild_devices().size();
        }
        return childSize;
    }

    /**
     * Must run before the first connection. It resolves `currDevice` from `selectUidStr`, marks it
     * as a box device, rebuilds the camera list, and resets every retry counter and wait flag.
     */
    public void initConnectData() {
        defaultPwd = "";
        if (selectUidStr != null) {
            currDevice = DeviceManagerment.getBoxDevice(selectUidStr);
        }

        if (currDevice != null) {//防止设置页面为空
            currDevice.deviceHandleInfo.setBox(true);
            advancedSettings = currDevice.advancedSettings;//初始化相机的高级设置
            if (currDevice.deviceInfo != null) {
                isOwnerRouter = currDevice.deviceInfo.owner == 1 ? true : false;
            }
        }
        initGetCemeraList();
        hasFinishLoginP4P = false;
        connectP4PTimes = 0;
        isP4PConnectOnline = false;
        isWaitDelCamera = false;
        isWaitAddCamera = false;
        delPosition = -1;
        isNeedStartOTA = false;
        isWaitingForRestartOk = false;
        waitingRestartCount = 0;
    }

    /**
     * 中继下是否属于工厂开卡
     */
    public boolean isCameraBelongFactoryRouter(String childCameraId) {
        if (TextUtils.isEmpty(childCameraId)) return false;
        if (currDevice == null || currDevice.zjInfo == null || currDevice.zjInfo.getChild_devices() == null ||
                currDevice.zjInfo.getChild_devices().isEmpty()) {
            return false;
        }
        // The first child with a matching UID decides: the result is true only when its pairing
        // type is "factory".
        for (DeviceListJsonV2Bean.DataBean.ZjChildDevices cameraDevice : currDevice.zjInfo.getChild_devices()) {
            if (cameraDevice == null || cameraDevice.getDevice_uid() == null) {
                continue;
            }
            if (childCameraId.equals(cameraDevice.getDevice_uid())) {
                return "factory".equals(cameraDevice.getAp_pairing_type());
            }
        }
        return false;
    }

    /**
     * 查看通知
     */
    @SuppressLint("CheckResult")
    private void markMessageRead() {
        // Fire-and-forget: the id is cleared right after the request is sent, whatever its
        // outcome, so a failed call is not retried.
        if (messageId != null) {
            UbiaApiType_MarkMessagesReadRequest markMessagesReadRequest = new UbiaApiType_MarkMessagesReadRequest();
            UbiaApiType_MessageReference messageReference = new UbiaApiType_MessageReference();
            markMessagesReadRequest.items = new ArrayList<>();
            messageReference.category = UbiaApiType_MessageCategoryEnum.MessageCategorySystemNotification.getValue();
            messageReference.message_id = messageId;
            markMessagesReadRequest.items.add(messageReference);
            ServerApiClient.getApiService().callMarkMessagesRead(markMessagesReadRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                    }, throwable -> {
                    });
            messageId = null;
        }
    }

    /**
     * 修改中继名称
     */
    @SuppressLint("CheckResult")
    public void updateDeviceName(String name) {
        // On code 0, the new name is posted and copied into `deviceInfo` and `zjInfo`, and
        // `isGetDeviceList` is raised. Other responses and errors post null so the UI can show the
        // failure.
        showDialog();
        UbiaApiType_DeviceUpdateRequest deviceUpdateRequest = new UbiaApiType_DeviceUpdateRequest();
        deviceUpdateRequest.name = name;
        deviceUpdateRequest.device_uid = selectUidStr;
        ServerApiClient.getApiService().callDeviceUpdate(deviceUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    dismissDialog();
                    if (baseResponse != null) {
                        Log.d(TAG, "updateDeviceName response:" + baseResponse.getMessage());
                        if (baseResponse.getCode() == 0) {//成功
                            updataRouterNameData.postValue(name);
                            if (currDevice != null) {
                                if (currDevice.deviceInfo != null) {
                                    currDevice.deviceInfo.nickName = name;
                                }
                                if (currDevice.zjInfo != null) {
                                    currDevice.zjInfo.setRouter_device_name(name);
                                }
                                UbiaApplication.isGetDeviceList = true;
                                return;
                            }
                        }
                    }
                    updataRouterNameData.postValue(null);
                }, throwable -> {
                    dismissDialog();
                    updataRouterNameData.postValue(null);
                    Log.d(TAG, "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });
    }

}
