/*
 * Holds the state behind the Wi-Fi password step of adding a device. The screen fills the public
 * fields (isBle, selectUidStr, scanDevType, currWifi5GMode, fromPage, localInfo) and then calls
 * initExtraData. initExtraData chooses the current Device, the 5G mode, the first fragment and the
 * default device name. getDeviceImg fetches appearance images for that device from the server and
 * reports success through reflashImageData. getTempToken2 requests a temporary add token and
 * publishes a WifiToken through mWifiToken, or signals a login timeout through
 * loginTimeoutDialogData. reTryCount links getTempToken2 to retryGetToken. Network calls run on
 * the RxJava io scheduler, and their results are handled on the main thread.
 */
package cn.sylato.device.ui.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.R;
import cn.sylato.device.bean.WifiToken;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * 输入Wifi密码的页面，
 * 用于WiFi配网 通用模式，
 */
public class AddevWifiPasswordViewModel extends BaseAbViewModel<DeviceRepository> {

    /**
     * The hash suffix tells log lines from separate instances apart.
     */
    private final String TAG = "WifiPasswordVM@" + Integer.toHexString(hashCode());
    private DeviceRepository mRepository;

    public int currWifi5GMode;//0：手动切换2.4G 1：手动切换5G
    public int searchType;

    public boolean needReflashSSID = false;
    /**
     * -1 means no scanned type; only values above 0 are used to pick the name or set the device
     * type.
     */
    public int scanDevType = -1;
    public String selectUidStr;
    public String devName = "";
    public boolean isBle;
    public boolean is4G;
    public String titleIM = "";
    public LocalInfo localInfo;
    public MutableLiveData<Boolean> reflashImageData ;
    /**
     * Tries left for getTempToken2 on code 10002. retryGetToken resets it to 3 only when it runs
     * out.
     */
    public int reTryCount = 3;
    public MutableLiveData<WifiToken> mWifiToken ;
    public WifiAdmin wifiAdmin;
    public MutableLiveData<Boolean> loginTimeoutDialogData ;
    public MutableLiveData<Boolean> gotoWifiDeviceData ;

    //formPage=form_timeout_page
    public String fromPage;
    public String deviceShapeId;
    /**
     * Numeric form of the shape id; initExtraData sets it only from a positive BLE shape id while
     * it is still 0.
     */
    public long deviceShapeId_Long = 0;
    /**
     * SSIDs that have already shown the copy-password prompt in this view model instance.
     */
    private final Set<String> wifiPasswordCopyPromptedSsids = new HashSet<>();

    public MutableLiveData<InfoForAddBean> mInfoForAddBean ;
    public DeviceImageBean imageAppearance;//设备外观图

    public Device currDevice;
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData ;

    public final int FRAGMENT_MODE_INPUT_INFO = 1;
    public final int FRAGMENT_MODE_CHECK_5G = 2;

    /**
     * Starts on the 5G check. initExtraData resets it to this value on each call and then may
     * switch it to input mode.
     */
    public int curFragmentMode = FRAGMENT_MODE_CHECK_5G;
    public boolean isWifiClose = false;

    /**
     * Every LiveData is created here, so observers can attach right after construction.
     */
    public AddevWifiPasswordViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;
        gotoWifiDeviceData = new MutableLiveData<>();
        this.mInfoForAddBean = new MutableLiveData<>();
        loginTimeoutDialogData= new MutableLiveData<>();
        reflashImageData = new MutableLiveData<>();
        mWifiToken = new MutableLiveData<>();
        imGroupLiveData = new MutableLiveData<>();
    }

    /**
     * 根据设备类型标志选择默认设备名称
     */
    private void reflashDeviceInfoName() {
        // Generic name used when no flag matches.
        String deviceNameStr = getString(R.string.add_add_smart_device );
        int flag = -1;
        // A BLE device's own info is checked first. If that gives no flag (flag is 0 or less, or
        // the device is not BLE), the scanned type is tried. An unknown flag keeps the generic
        // name.
        if(isBle&&currDevice!=null&&currDevice.deviceInfo!=null){
            flag = DeviceUtil.getDeviceNameFlag(currDevice.deviceInfo);
            LogUtils.dTag(TAG,"getDeviceNameFlag,flag="+flag+",type="+currDevice.deviceInfo.type);
        }
        if(flag<=0&&scanDevType>0){
            flag = DeviceUtil.getDeviceNameFlag(scanDevType);
        }
        if(flag==DeviceUtil.DEVICE_NAME_FLAG_RELAY){
            deviceNameStr = getString(R.string.add_add_relay_device );
        }else if(flag==DeviceUtil.DEVICE_NAME_FLAG_RELAY_CAMERA){
            deviceNameStr = getString(R.string.add_add_relay_camera );
        }else if(flag==DeviceUtil.DEVICE_NAME_FLAG_HUTER){
            deviceNameStr = getString(R.string.add_smart_hunting_machine);
        }else if(flag==DeviceUtil.DEVICE_NAME_FLAG_INCAR){
            deviceNameStr = getString(R.string.add_car_sentry_surveillance) ;
        }else if(flag==DeviceUtil.DEVICE_NAME_FLAG_ZX){
            deviceNameStr = getString(R.string.add_intelligent_surveillance_device );
        }

        devName = deviceNameStr;
    }

    @SuppressLint({})
    public void getDeviceImg(String device_sn, String device_id, String device_shape_id) {
        // Empty arguments are left off the request. initExtraData sends only the uid as device_id.
        UbiaApiType_GetDeviceAddHelpDocRequest req = new UbiaApiType_GetDeviceAddHelpDocRequest();
        if(!TextUtils.isEmpty(device_sn)){
            req.device_sn = device_sn;
        }
        if(!TextUtils.isEmpty(device_id)){
            req.device_id = device_id;
        }
        if(!TextUtils.isEmpty(device_shape_id)){
            req.device_shape_id = device_shape_id;
        }

        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp != null) {
                        try {
                            if (rsp.getCode() == 0) {
                                UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = rsp.getData();
                                // Only the first returned item is used. Image names are matched
                                // exactly, and names it does not know are skipped.
                                if (data != null && data.items != null&&!data.items.isEmpty()) {
                                    imageAppearance = new DeviceImageBean();
                                    if (data.items.get(0).img_urls != null&&!data.items.get(0).img_urls.isEmpty()) {
                                        for (UbiaApiType_ImgUrlItem item : data.items.get(0).img_urls) {
                                            if (item != null&&item.name!=null) {
                                                if (item.name.equals("device_appearance_light")) {
                                                    imageAppearance.appearance_light = item.url;
                                                } else if (item.name.equals("device_appearance_dark")) {
                                                    imageAppearance.appearance_dard = item.url;
                                                } else  if (item.name.equals("device_status_demo_light")) {
                                                    imageAppearance.gif_light = item.url;
                                                }else  if (item.name.equals("device_status_demo_dark")) {
                                                    imageAppearance.gif_dark = item.url;
                                                }
                                            }
                                        }
                                    }
                                    // The info fields are written on the current device, creating
                                    // a blank one if none exists yet, so the images are kept with
                                    // that device.
                                    if(currDevice==null) currDevice = new Device(getApplication());
                                    currDevice.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                                    currDevice.deviceInfo.imgUrl = data.items.get(0).img_url;
                                    currDevice.deviceInfo.shape_id = data.items.get(0).device_shape_id;
                                    currDevice.deviceInfo.imageAppearance = imageAppearance;

                                    deviceShapeId = data.items.get(0).device_shape_id;
                                    // true only on this full-success path. A null reply, a
                                    // non-zero code, an empty item list, a thrown exception (even
                                    // after the fields were partly written) or a network error all
                                    // post false.
                                    reflashImageData.postValue(true);
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            LogUtils.eTag(TAG,"getDeviceImg get Exception:"+e.getMessage()+e.getCause());
                            e.printStackTrace();
                        }
                    }
                    reflashImageData.postValue(false);
                }, t -> {
                    LogUtils.eTag(TAG,"getDeviceImg onFailure throwable:"+t.getMessage()+t.getCause());
                    reflashImageData.postValue(false);
                });
    }

    @SuppressLint({})
    public void getTempToken2(String name, String pwd, int encType) {
        // localInfo must be set before this call because it is read without a null check.
        UbiaApiType_DeviceAddTokenRequest req = new UbiaApiType_DeviceAddTokenRequest();
        req.family_id = localInfo.getId();
        // A latitude or longitude of exactly 0 counts as unknown and is left off the request.
        if (localInfo.getLatitude() != 0) {
            req.latitude = String.valueOf(localInfo.getLatitude());
        }

        if (localInfo.getLongitude() != 0) {
            req.longitude = String.valueOf(localInfo.getLongitude());
        }

        req.notice = !UbiaAppUtils.isUcon();
        // The name comes from devName, so initExtraData should run first to fill in the default.
        req.name = devName;
        // Local offset from UTC in seconds, with summer_time sent as 1 or 0.
        req.time_diff = UbiaUtil.getTimeZoneDiffSec();
        req.summer_time = UbiaUtil.isDaylightTime() ? 1 : 0;
        // Dismissed as the first step of either callback, and shown again by each retry.
        showDialog();

        ServerApiClient.getApiService().callDeviceAddToken(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    dismissDialog();
                    if (rsp != null) {
                        try {
                            int code = rsp.getCode();
                            if (code == 0) {
                                UbiaApiType_DeviceAddTokenReplyData.Data data = rsp.getData();
                                // A code-0 reply without a token falls through to the generic
                                // failure message.
                                if (data != null && !TextUtils.isEmpty(data.temp_token)) {
                                    ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",true,true,Objects.nonNull(data)?data.request_id:"","",0, "", "");
                                    // Carries the SSID, password and encryption type given by the
                                    // caller, together with the server token, request id and zone
                                    // id, to the mWifiToken observer.
                                    WifiToken wifiToken = new WifiToken(name, pwd, encType)
                                            .setTempToken(data.temp_token)
                                            .setRequestId(data.request_id)
                                            .setZoneId(data.zone_id);

                                    mWifiToken.postValue(wifiToken);
                                    return;
                                }else {
                                    //回包无效,token为空
                                    ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,Objects.nonNull(data)?data.request_id:"","invalid_response",0, "", "");
                                }
                            } else if (code == 10004) {
                                ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","api_error",code, rsp.getMsg(), "");
                                loginTimeoutDialogData.postValue(true);
                                return;
                            } else if (code == 10002) {
                                // Only the last attempt is reported. Starting at 3: the first two
                                // 10002 replies retry silently while reTryCount drops to 2 and
                                // then 1. The third reply is reported, and retryGetToken drops it
                                // to 0, resets it to 3 and shows the failure message. That makes 3
                                // requests in all.
                                if(reTryCount<=1){
                                    ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","api_error",code, rsp.getMsg(), "");
                                }
                                retryGetToken(name, pwd,encType);
                                return;
                            } else if (code == 30012) {
                                //家庭id异常
                                ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","api_error",code, rsp.getMsg(), "");
                                getHelper().showMessage(getString(R.string.add_device_setup_family_err), 3);
                                return;
                            } else {
                                ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","api_error",code, rsp.getMsg(), "");
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG,"getLocalTempToken onSuccess but Exception:"+e.getMessage()+e.getCause());
                            ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","invalid_response",0, e.getMessage(), "");
                            e.printStackTrace();
                        }
                    }
                    // Shared failure message for a null reply, an empty token, an unhandled code
                    // and an exception.
                    getHelper().showMessage(getString(R.string.add_device_gettoken_fail), 3);
                }, t -> {
                    LogUtils.eTag(TAG,"getLocalTempToken throwable:"+t.getMessage()+t.getCause());
                    dismissDialog();
                    ReportAliUtil.getInstance().reportTokenRequest("wifi_network_config","wifi",false,false,"","api_error",0, t.getMessage(), "");
                    // Network or transport errors show a different message from server-side
                    // failures.
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                });

    }

    /**
     * Created on first use and then reused for the life of the view model.
     */
    public WifiAdmin getWifiAdmin() {
        if (wifiAdmin == null) {
            wifiAdmin = new WifiAdmin(getApplication());
        }
        return wifiAdmin;
    }

    boolean extraDataInitialized;
    public void initExtraData(){
        isWifiClose= false;
        needReflashSSID = false;
        curFragmentMode = FRAGMENT_MODE_CHECK_5G;

        // BLE path: reuses the device BleManager holds and copies its shape id. A shape id that is
        // not a number is caught, and the long form stays 0.
        if(isBle&&BleManager.currDevice!=null){
            currDevice = BleManager.currDevice;
            if(currDevice.deviceInfo.imageAppearance!=null){
                LogUtils.dTag(TAG,"initExtraData  Ble currDevice shape_id："+ currDevice.deviceInfo.shape_id+", appearance_light ="+currDevice.deviceInfo.imageAppearance.appearance_light);
            }
            if(currDevice.deviceInfo.shape_id!=null){
                deviceShapeId = currDevice.deviceInfo.shape_id;
                try {
                    long shapeid = Long.parseLong(currDevice.deviceInfo.shape_id);
                    if(shapeid>0&&deviceShapeId_Long==0){
                        deviceShapeId_Long = shapeid;
                        LogUtils.dTag(TAG,"initExtraData Ble  set deviceShapeId_Long："+deviceShapeId_Long);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // Reuses the device held by AddevConfig only when its uid contains the selected uid.
            // Otherwise a new device is built from a uid longer than 6 characters, or a blank
            // device is made. Both uid paths also start getDeviceImg.
            if(AddevConfig.get().currDevice!=null&&!TextUtils.isEmpty(selectUidStr)&&AddevConfig.get().currDevice.getUid()!=null&&AddevConfig.get().currDevice.getUid().contains(selectUidStr)){
                currDevice = AddevConfig.get().currDevice;
                getDeviceImg(null,selectUidStr,null);
            }else {
                if(selectUidStr!=null&&selectUidStr.length()>6){
                    currDevice = new Device(getApplication(),selectUidStr,"admin");
                    getDeviceImg(null,selectUidStr,null);
                }else {
                    currDevice =new Device(getApplication());
                }
            }
        }

        // Either 5G source turns on the other, so the device info and the view model agree, and
        // the screen skips the 5G check. Example: currWifi5GMode 0 with wifi_mode 1 gives
        // currWifi5GMode 1 and input mode.
        if(currWifi5GMode==1){
            currDevice.deviceInfo.wifi_mode =1;//备份保存5g模式
            curFragmentMode=FRAGMENT_MODE_INPUT_INFO;
        }else if(currDevice.deviceInfo.wifi_mode == 1){
            currWifi5GMode =1;//备份保存5g模式
            curFragmentMode=FRAGMENT_MODE_INPUT_INFO;
        }
        if("form_fail_page".equals(fromPage)||"form_timeout_page".equals(fromPage)){
            currWifi5GMode =1;//从失败或超时页面返回，强制走5g模式
            curFragmentMode=FRAGMENT_MODE_INPUT_INFO;
        }
        // A name already given by the caller is kept.
        if(TextUtils.isEmpty(devName)) reflashDeviceInfoName();
        // For non-BLE devices the scanned type replaces the device type; BLE devices keep their
        // own.
        if(!isBle&&scanDevType>0) currDevice.deviceInfo.deviceType = scanDevType;
        LogUtils.dTag(TAG,"initExtraData ,isble："+isBle+",uid:"+selectUidStr+",ShapeId_Long="+deviceShapeId_Long+ ", scanDevType"+scanDevType +", is4G="+is4G+",wifiMode="+currWifi5GMode+",fromPage="+fromPage+",curFragmentMode="+curFragmentMode+"，devName="+devName);
    }

    /**
     * Any "5G" in the uppercased SSID counts, for example "Office-5GHz" returns true. A null or
     * empty SSID returns false.
     */
    public boolean isWifiName5G(String scanResultSSID) {
        if (!TextUtils.isEmpty(scanResultSSID)) {
            String ssid = scanResultSSID.toUpperCase();
            if (ssid.contains("5G") || ssid.contains("5g"))
                return true;
        }
        return false;
    }

    /**
     * Returns true the first time an SSID is seen and false afterwards, so the prompt is shown
     * once per SSID for this view model.
     */
    public boolean markWifiPasswordCopyPromptShown(String ssid) {
        return wifiPasswordCopyPromptedSsids.add(ssid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG,"onCreate================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG,"onDestroy==================");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    /**
     * Each call uses up one try. When the count reaches 0 it is reset to 3 and the failure message
     * is shown instead of another request.
     */
    public void retryGetToken(String name, String pwd,int encType) {
        reTryCount--;
        if (reTryCount == 0) {
            reTryCount = 3;
            dismissDialog();
            getHelper().showMessage(R.string.add_device_gettoken_fail, 3);
            return;
        }
        getTempToken2(name, pwd,encType);
    }


}
