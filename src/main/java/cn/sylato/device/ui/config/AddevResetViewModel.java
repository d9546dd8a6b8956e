/*
 * Holds the state for the reset screen and loads the device's help images. The activity fills the
 * public flags and then calls initConnectData. That method picks the current device from the BLE
 * manager, the add-device config, the local box list, or a new Device, and then calls
 * getDeviceImg. On success, getDeviceImg copies the first returned item's image URLs and shape id
 * into the device info and posts true on reflashImageData. Any non-zero code, empty result,
 * exception or request error posts false. The activity observes this flag to swap the reset GIF.
 */
package cn.sylato.device.ui.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddevResetViewModel extends BaseAbViewModel<DeviceRepository> {
    private final static String TAG = "AddCameraMainVM";

    // 添加界面用的参数
    public Device               currDevice;
    /**
     * Replaced with a new bean on each successful image response; the activity reads the copy
     * stored on currDevice.deviceInfo.
     */
    public DeviceImageBean imageAppearance;
    public LocalInfo            localInfo;
    public String               titleIM;
    public String               selectUidStr = "";
    public int                  deviceMode = 0;
    public boolean              needGotoSelType = false;
    public boolean              isShowNextBtn = false;
    public boolean              isBle = false;
    public boolean              is4G = false;
    public boolean              isFromTimeout = false;
    public boolean              isRelayCamera = false;
    public boolean              isRelay = false;
    public long                 deviceShapeId_Long = 0;
    /**
     * Shape id string from the server response; stays null until a successful reply.
     */
    public String               deviceShapeId ;
    /**
     * -1 means no scanned type; only values above 0 are written into the device info.
     */
    public int                  scanDevType = -1;

    /**
     * true after server images were stored on currDevice, false after any failed or empty reply.
     */
    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData<>();
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData = new MutableLiveData<>();

    private DeviceRepository mRepository;
    public AddevResetViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application);
        mRepository = repository;
    }


    /**
     * 获取设备添加帮助图片
     *
     * @param device_sn
     *          设备序列号，为空时不传
     * @param device_id
     *           设备id，为空时不传
     *
     */
    @SuppressLint("CheckResult")
    public void getDeviceImg(String device_sn,String device_id){
        // Empty arguments are left unset on the request; initConnectData passes null for the
        // serial number, so only device_id is sent.
        UbiaApiType_GetDeviceAddHelpDocRequest requestData = new UbiaApiType_GetDeviceAddHelpDocRequest();
        if(!TextUtils.isEmpty(device_sn)){
            requestData.device_sn =device_sn;
        }
        if(!TextUtils.isEmpty(device_id)){
            requestData.device_id =device_id;
        }
        // The network call runs on the IO scheduler, and the result handlers run on the main
        // thread.
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(requestData)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        // Only a reply with code 0 and at least one item counts as success; only
                        // the first item is used.
                        if(response!=null&&response.getCode()==0){
                            UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = response.getData();
                            if(data!=null&&data.items!=null&&!data.items.isEmpty()){
                                // A blank Device is created when none exists, so the device-info
                                // fields below have somewhere to go.
                                if(currDevice==null){
                                    currDevice=new Device(getApplication());
                                }
                                imageAppearance =new DeviceImageBean();
                                List<UbiaApiType_ImgUrlItem>imgUrlList = data.items.get(0).img_urls;
                                if(imgUrlList!=null&&!imgUrlList.isEmpty()){
                                    for (UbiaApiType_ImgUrlItem ubiaApiType_imgUrlItem : imgUrlList) {
                                        if(ubiaApiType_imgUrlItem!=null){

                                            String typeName =ubiaApiType_imgUrlItem.name;
                                            if(typeName!=null){
                                                // Each image entry is matched by its exact name onto
                                                // one field; unknown names and entries with a null
                                                // name are skipped.
                                                if(typeName.equals("device_appearance_light")){
                                                    imageAppearance.appearance_light =ubiaApiType_imgUrlItem.url;
                                                }else if(ubiaApiType_imgUrlItem.name.equals("device_appearance_dark")){
                                                    imageAppearance.appearance_dard =ubiaApiType_imgUrlItem.url;
                                                }else if(ubiaApiType_imgUrlItem.name.equals("device_status_demo_light")){
                                                    imageAppearance.gif_light =ubiaApiType_imgUrlItem.url;
                                                }else if(ubiaApiType_imgUrlItem.name.equals("device_status_demo_dark")){
                                                    imageAppearance.gif_dark =ubiaApiType_imgUrlItem.url;
                                                }else if(ubiaApiType_imgUrlItem.name.equals("device_reset_dark")){
                                                    imageAppearance.device_reset_dark =ubiaApiType_imgUrlItem.url;
                                                }else if(ubiaApiType_imgUrlItem.name.equals("device_reset_light")){
                                                    imageAppearance.device_reset_light =ubiaApiType_imgUrlItem.url;
                                                }
                                            }


                                        }

                                    }

                                }

                                // Any exception while writing these fields is caught below and
                                // ends in posting false.
                                currDevice.deviceInfo.videoUrl =data.items.get(0).demo_video_url;
                                currDevice.deviceInfo.imgUrl =data.items.get(0).img_url;
                                currDevice.deviceInfo.shape_id =data.items.get(0).device_shape_id;
                                currDevice.deviceInfo.imageAppearance = imageAppearance;
                                deviceShapeId = data.items.get(0).device_shape_id;
                                // Returns right away so the false post after the try block is
                                // skipped.
                                reflashImageData.postValue(true);
                                return;
                            }
                        }

                    }catch (Exception e){
                        LogUtils.eTag(TAG, "getDeviceImg get Exception:"+e.getMessage()+e.getCause());
                        e.printStackTrace();

                    }
                    // Reached for a null reply, a non-zero code, missing or empty items, or a
                    // caught exception.
                    reflashImageData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getDeviceImg onFailure throwable:"+throwable.getMessage()+throwable.getCause());
                    reflashImageData.postValue(false);
                });

    }





    /**
     * Returns the first box whose uid contains selectUidStr as a substring. It returns null when
     * the list is null or empty, or when selectUidStr is empty.
     */
    public Device getRouterFromLocalList(){
        if(DeviceManagerment.BoxDeviceList!=null && !DeviceManagerment.BoxDeviceList.isEmpty() && !TextUtils.isEmpty(selectUidStr)){
            for(Device dev:DeviceManagerment.BoxDeviceList){
                if(dev.getUid().contains(selectUidStr)){
                    return dev;
                }
            }
        }
        return null;
    }

    public void initConnectData(){
        // A connected BLE device takes priority, and its uid fills in selectUidStr when the intent
        // gave none.
        if(isBle && BleManager.currDevice!=null){
            currDevice = BleManager.currDevice;
            if(TextUtils.isEmpty(selectUidStr)){
                selectUidStr = currDevice.getUid();
            }
        } else if(AddevConfig.get().currDevice!=null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid()!=null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)){
            currDevice = AddevConfig.get().currDevice;
        }else{
            // A uid longer than 6 characters is first looked up in the local box list; if nothing
            // matches, a new Device is built with that uid and "admin". A shorter, empty or null
            // uid gives a blank Device.
            if(selectUidStr!=null && selectUidStr.length()>6){
                currDevice = getRouterFromLocalList();
                if(currDevice == null){
                    currDevice=new Device(getApplication(),selectUidStr,"admin");
                }
            }else {
                currDevice = new Device(getApplication());
            }

        }
        // 非蓝牙配网时，使用扫描得到的设备类型
        if(!isBle && scanDevType>0 ){
            // Needs currDevice.deviceInfo to be non-null; every branch above assigns currDevice
            // before this line.
            currDevice.deviceInfo.deviceType = scanDevType;
        }
        // Starts the image request keyed by the selected uid as device_id; the result arrives
        // later through reflashImageData.
        getDeviceImg(null,selectUidStr);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
