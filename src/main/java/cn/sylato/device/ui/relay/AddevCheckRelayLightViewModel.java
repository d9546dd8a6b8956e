/*
 * Collects what the add-device screen needs about a relay or camera before connecting. getSnInfo
 * looks the device up on the server by SN or uid and posts the result, then always calls
 * getDeviceImg. getDeviceImg fills currDevice with demo images, video and shape id, then posts
 * true or false to reflashImageData. initConnectData decides which Device object currDevice is
 * (from the BLE scan, the shared add-device config, the local box list or a new instance) and
 * picks the default password. The two audio methods set the music stream to half volume and put it
 * back, and the restore runs from onDestroy.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import voice.encoder.VoicePlayer;

public class AddevCheckRelayLightViewModel extends BaseAbViewModel<DeviceRepository> {
    private static final String TAG="ConnectWifiVM";
    public final long P4P_GET_LIST_TIME=3*1000;
    public   Device currDevice;
    public  MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public  MutableLiveData<Integer> deleteServerDeviceData = new MutableLiveData<>();
    public  MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();
    public  boolean is4G =false;
    public  boolean isBle =false;
    public  String scanResultString=null;
    public  boolean isRelay =false;
    public  int listIndex =0;
    public int lastVolume;
    private boolean volumeAdjusted;
    public VoicePlayer player;
    public boolean isRelayCamera=false;
    /**
     * defaultPwd is chosen from suffix by initConnectData; deviceShapeId is set from the first
     * help-doc item in getDeviceImg.
     */
    public String defaultPwd,suffix,apn,selectUidStr,deviceShapeId;
    public  long deviceShapeId_Long=0;
    public  MutableLiveData<Boolean> reflashImageData=new MutableLiveData<>();
    public  LocalInfo localInfo;
    public  DeviceImageBean imageAppearance;
    /**
     * initConnectData copies it to the device only when it is above 0 and the device did not come
     * from BLE.
     */
    public  int scanDevType =-1;  //初始值固定成-1
    /**
     * Message codes. Values repeat across names (0 twice, 8 twice), so a value alone does not tell
     * which name was sent.
     */
    public static final int HANDLER_SET_DEV_INFO =0;
    public static  final   int  BLE_HANDLER_BINDING =0;
    public static  final int BLE_HANDLER_CONNECTING =8;
    public static  final int P4P_HANDLER_RECONNECT =6;   //重新登录
    public static  final int P4P_HANDLER_GET_TOKEN =8;
    public static  final int P4P_HANDLER_GET_CAMERA_LIST =14;
    /**
     * Candidate default passwords: a suffix of exactly "B" selects the second, anything else the
     * first.
     */
    public final String defaultPwdA="admin",defaultPwdB="iotCam31";
    public  List<Device> relayDeviceLists =new ArrayList<>();
    public  List<Device> relayDeviceListsOnline =new ArrayList<>();
    /**
     * Reset to false by every initConnectData call.
     */
    public  boolean hasFinishLoginP4P =false;  //是否已经查询过设备列表
    public  boolean isAddRouterCamera =false;
    public  boolean isNeedGotoQrcodePage =false;
    public  String routerUid="";
    public  String cameraUid="";
    private DeviceRepository mRepository;
    public AddevCheckRelayLightViewModel(@NonNull Application application, DeviceRepository repository ) {
        super(application,repository);
        mRepository=repository;
    }
    /**
     * Looks up add-device info by SN, or by uid only when the SN is empty. If both are empty,
     * neither field is set and only the region is sent. A progress dialog covers the request and
     * is dismissed on every outcome.
     */
    @SuppressLint("CheckResult")
    public void getSnInfo(String sn, String uid){
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());

        //SN和uid 只需要传一个，优先是SN
        if (!TextUtils.isEmpty(sn)) {
            request.sn = sn;
        } else if (!TextUtils.isEmpty(uid)) {
            request.uid = uid;
        }
        showDialog();
        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())//请求线程
                .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程进行
                .subscribe(response -> {
                        dismissDialog();
                        if (response != null) {
                            try {
                                if (response.getCode() == 0) {
                                    UbiaApiType_GetInfoForDeviceAddReplyData.Data body = response.getData();
                                    if (body != null) {
                                        // A positive shape_id is copied to currDevice as text. A
                                        // null or zero value leaves it unchanged, and nothing is
                                        // copied when currDevice is null.
                                        if( body.shape_id != null && body.shape_id >0 ){
                                             if( currDevice != null ){
                                                 currDevice.deviceInfo.shape_id=String.valueOf(body.shape_id);
                                             }
                                        }
                                        mInfoForAddData.postValue(body);
                                        // The image request always uses selectUidStr, not the sn
                                        // or uid passed in. Returning here skips the null post
                                        // below, so each outcome posts exactly one value to
                                        // mInfoForAddData and calls getDeviceImg once.
                                        getDeviceImg(null,selectUidStr,null);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:"+e.getMessage()+e.getCause());
                                e.printStackTrace();
                            }
                        }
                        // Reached on a null response, a non-zero code, null data or a caught
                        // exception.
                        mInfoForAddData.postValue(null);
                        getDeviceImg(null,selectUidStr,null);
                }, e -> {
                        LogUtils.eTag(TAG, "getSnInfo throwable:"+e.getMessage()+e.getCause());
                        dismissDialog();
                        getHelper().showMessage(getString(R.string.login_neterror));
                        mInfoForAddData.postValue(null);
                        getDeviceImg(null,selectUidStr,null);
                });
    }

    /**
     * Fetches help-doc media for the device. Each non-empty argument is sent, and empty ones are
     * left out of the request.
     */
    @SuppressLint("CheckResult")
    public void getDeviceImg(String sn,String uid,String device_shape_id){
        UbiaApiType_GetDeviceAddHelpDocRequest request = new UbiaApiType_GetDeviceAddHelpDocRequest();
        if(!TextUtils.isEmpty(sn))
            request.device_sn = sn;
        if(!TextUtils.isEmpty(uid))
            request.device_id = uid;
        if(!TextUtils.isEmpty(device_shape_id))
           request.device_shape_id = device_shape_id;
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(request)
                .subscribeOn(Schedulers.io())//请求线程
                .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程进行
                .subscribe(response -> {
                        if (response != null) {
                            try {
                                if (response.getCode() == 0) {
                                    UbiaApiType_GetDeviceAddHelpDocReplyData.Data body = response.getData();
                                    if (body != null) {
                                        // Only the first item is read; a missing or empty list
                                        // ends in a false post.
                                        if (body.items != null && !body.items.isEmpty()) {
                                            // A new bean replaces the old one on every success, so
                                            // image names absent from img_urls leave their fields
                                            // null rather than keeping earlier URLs.
                                            imageAppearance = new DeviceImageBean();
                                            if( body.items.get(0).img_urls != null && !body.items.get(0).img_urls.isEmpty() ){
                                                // Four names are recognized, one per light or dark
                                                // image or animation; any other name is ignored.
                                                for(UbiaApiType_ImgUrlItem imageItem : body.items.get(0).img_urls){
                                                    if(imageItem != null && imageItem.name !=null){
                                                        if(imageItem.name.equals("device_appearance_light")){  //亮色
                                                            imageAppearance.appearance_light = imageItem.url;
                                                        }else if(imageItem.name.equals("device_appearance_dark")){ //暗色
                                                            imageAppearance.appearance_dard = imageItem.url;
                                                        }else if (imageItem.name.equals("device_status_demo_light")) { //亮色
                                                            imageAppearance.gif_light = imageItem.url;
                                                        }else if (imageItem.name.equals("device_status_demo_dark")) { //暗色
                                                            imageAppearance.gif_dark = imageItem.url;
                                                        }
                                                    }
                                                }
                                            }
                                            // Creates an empty device when none is set, so the
                                            // media fields always have a holder.
                                            if (currDevice == null) {
                                                currDevice = new Device(getApplication());
                                            }
                                            currDevice.deviceInfo.videoUrl = body.items.get(0).demo_video_url;   //第一个列表就是当前请求的对象
                                            currDevice.deviceInfo.imgUrl = body.items.get(0).img_url;
                                            currDevice.deviceInfo.shape_id=body.items.get(0).device_shape_id;
                                            currDevice.deviceInfo.imageAppearance = imageAppearance;
                                            deviceShapeId =body.items.get(0).device_shape_id;
                                            // true tells observers that the currDevice media
                                            // fields were just replaced; every other outcome posts
                                            // false.
                                            reflashImageData.postValue(true);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "getDeviceImg get Exception:"+e.getMessage()+e.getCause());
                                e.printStackTrace();
                            }
                        }
                        reflashImageData.postValue(false);
                }, e -> {
                        LogUtils.eTag(TAG, "getDeviceImg onFailure throwable:"+e.getMessage()+e.getCause());
                        reflashImageData.postValue(false);
                });
    }
    /**
     * Returns the first box device whose uid contains selectUidStr as a substring, so a shorter
     * selectUidStr can match a longer uid. Returns null when the list is missing or empty or
     * selectUidStr is empty.
     */
    public Device getRouterFromLocalList() {
        //从列表中找到，如果存在返回
        if (DeviceManagerment.BoxDeviceList != null && !DeviceManagerment.BoxDeviceList.isEmpty()) {
            if (!TextUtils.isEmpty(selectUidStr)) {
                for (Device inData : DeviceManagerment.BoxDeviceList) {
                    if (inData.getUid().contains(selectUidStr)) {
                        return inData;    //找到了返回
                    }
                }
            }
        }
        return null;
    }
    /**
     * Resets the connection state and decides currDevice. Order of choice: the BLE device when
     * isBle is set and BleManager holds one; else the shared config device whose uid contains
     * selectUidStr; else, for a selectUidStr longer than 6 characters, a local box list match or a
     * new Device; else an empty Device. When isBle is set but BleManager has no device, the Wi-Fi
     * branch is used.
     */
    public void  initConnectData(){

        defaultPwd=defaultPwdA;
        // A null suffix is stored as "A", so the default password is defaultPwdA unless suffix is
        // exactly "B".
        if( suffix == null )
            suffix = "A";
        if(suffix.equals("B"))
            defaultPwd=defaultPwdB;
        relayDeviceListsOnline.clear();
        relayDeviceLists.clear();
        // relayDeviceLists is rebuilt from the global box list, while relayDeviceListsOnline stays
        // empty here.
        if (DeviceManagerment.BoxDeviceList!=null && !DeviceManagerment.BoxDeviceList.isEmpty()) {
            relayDeviceLists.addAll(DeviceManagerment.BoxDeviceList);
        }
        Device findDevice=BleManager.currDevice;
        if (isBle && findDevice != null) {
            currDevice=findDevice;
        } else {  //WIFI搜索的UID
            if ( AddevConfig.get().currDevice != null &&  !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
                 currDevice = AddevConfig.get().currDevice;
            } else if (  selectUidStr != null && selectUidStr.length()>6  ) {
                 // The new Device uses defaultPwdA even when suffix selected defaultPwdB.
                 if( ( currDevice =getRouterFromLocalList()) == null)
                    currDevice = new Device(getApplication(), selectUidStr, defaultPwdA);
            } else {          //初始一个空的对象
                currDevice = new Device(getApplication());
            }
        }
        // Scan type is applied only for non-BLE entry and values above 0, so the initial -1 never
        // overwrites the device's type.
        if( !isBle && scanDevType>0  ){    //如果是WIFI 扫描，扫描结果有设置设备的类型
            currDevice.deviceInfo.deviceType = scanDevType;
        }
        hasFinishLoginP4P=false;
    }
    /**
     * Saves the current music volume, then sets half the maximum using integer division (for
     * example, a maximum of 15 gives 7). volumeAdjusted records that a later restore is allowed.
     */
    public void autoSetAudioVolumn(){
        //音量设为最大值的一半
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        lastVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        volumeAdjusted = true;
        int tmpVolume=maxVolume/2;
        android.util.Log.d(TAG, "maxvolume="+maxVolume+":"+tmpVolume+",mlastVolume="+lastVolume);
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC,tmpVolume,0);
    }
    /**
     * Puts lastVolume back only if an adjust happened and the volume still equals half the
     * maximum. If the volume was changed meanwhile, for example to 10 with a maximum of 15, it is
     * left as it is.
     */
    public void  restoreAudioVolume(){
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume=VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        android.util.Log.d(TAG, "currVolume="+currVolume+",lastVolume="+lastVolume);
        int tmpVolume=maxVolume/2;
        if( volumeAdjusted && currVolume ==  tmpVolume ) {  //如果声音符合则设置回去
            android.util.Log.d(TAG, "restoreAudioVolume=" + currVolume);
            VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        LogUtils.iTag(TAG,"onCleared==================");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG,"onCreate===============");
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
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the volume is restored when this view model is torn down.
        restoreAudioVolume();
        LogUtils.iTag(TAG,"onDestroy==================");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.iTag(TAG,"registerRxBus==========");
    }

}
