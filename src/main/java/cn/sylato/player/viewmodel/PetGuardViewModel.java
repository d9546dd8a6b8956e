/*
 * Holds the state behind a pet tracker map screen: the selected device, its work mode, fence and
 * photo-location switches, and the GPS track drawn on the map. UI clicks come in through the
 * binding commands and leave as LiveData events. Device queries go out through
 * currDevice.advancedSettings, and their binary replies come back through the RxBus IoCtrlEvent
 * subscription into IOCtrlResultCallback, which parses them into the shared fields. Three server
 * requests, observed on the main thread, fill fence, position and track fields; the photo-location
 * request only logs. petHandler repeats the mode query and polls device GPS every TIME_GET_GPS ms,
 * timeCountHandler raises a locating-timeout tip, and allGpsPathList merges the start point,
 * server points and device points, with duplicates judged by timestamp.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.PetTrackLatlng;
import cn.sylato.device.DeviceDataCoder;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.BitmapUtils;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.http.ServerApiClient;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The petMode values used here are as follows: 1 and 2 count as sitting, and 3 and 4 count as
 * walking. 2 and 4 are the power-saving forms of 1 and 3, and 0 is what closeWalking sends to the
 * device.
 */
public class PetGuardViewModel extends BaseAbViewModel {

    /**
     * The hex identity hash is appended so that log lines from separate instances of this view
     * model can be told apart.
     */
    private final String TAG = "PetGuardVM+ @" + Integer.toHexString(hashCode());

    /**
     * Assigned from outside. The device query and set methods below do nothing while this or its
     * advancedSettings is null.
     */
    public Device currDevice;

    /**
     * Starts at 1 but is reset to 0 by the first initExralData. After that it is overwritten by
     * setPetCurrModeData, setOpenLowPowerMode and the mode and fence replies from the device.
     */
    public int petMode = 1;
    public int pageFlag = 1;//当前窗口状态  1--- left sitting mode,   3--right walking mode
    public int antiLostState = 0; // anti-loss state switch  ：1 open , 0 close
    public int eleFenceState = 0; // electronic Fence switch  : 1 open ,  0 close
    public int picLocationState = 0;  // photo location state switch : 1 open , 0 close
    public int walkingState = 0;//walking state 0 close , 1 open

    /**
     * These are message ids for petHandler. HANDLER_TIME_COUNT also uses 1, but it is sent only to
     * timeCountHandler, so the two never share a queue.
     */
    public  final int HANLDER_GET_PET_MODE= 1;
    public  final int HANLDER_GET_DEV_GPS = 5;
    /**
     * Used both as the first delay and as the repeat period of the device GPS poll in
     * getWalkingDataFromDevice.
     */
    public  final long TIME_GET_GPS = 3000;//每次间隔多长时间获取一次宠物的gps； 默认3秒钟

    /**
     * The uid sent in all three server requests. It is also part of the database key for the pet
     * avatar snapshot.
     */
    public String selectUidStr = "";
    public boolean isTrackerMode = false;//是否是追踪模式
    public boolean isSavePowerMode = false; // 是否是省电模式
    public boolean isLowPowerState = false;//是否处于低电量模式
    public boolean isSupportGoogle = false;//是否支持谷歌地测
    public String petName;
    /**
     * Filled only by the get-mode reply while in walking mode, and cleared otherwise and by
     * closeWalking. It is passed to setPetCurrModeData, which replaces an empty value with a
     * freshly generated id.
     */
    public String currWalkingTrackId = null;

    public LatLng lastShowPoint;//最后显示的点位
    public Bitmap icPet;//宠物头像 bitmap
    public boolean mapUiInitialized;//是否初始化地图ui


    public final String GPS_STRING = "device_gps";
    /**
     * Set to true only when the device reports mode 2 or 4. It gates whether server track points
     * are used as the walking start point and merged into the track.
     */
    public boolean isNeedAddServerWalkingData = false;//是否需要添加服务端的散步数据到运行轨迹中来
    public int alarmMode = 0;//电子围栏
    /**
     * Grows with every GPS reply from the device, with no upper bound. It is emptied only by
     * initTrackListAndClear.
     */
    public ArrayList<PetTrackLatlng> devTrackPathGpsList = new ArrayList<>();//device轨迹点集合数据 ：gps坐标
    public ArrayList<PetTrackLatlng> serverTrackPathGpsList = new ArrayList<>();//服务端轨迹点集合数据 :gps坐标
    /**
     * Rebuilt by initMergeServerAndDeviceTrack and added to by addNewGpsToAllGpsPathList.
     * getLatlngListFromAllTrack reads it.
     */
    public ArrayList<PetTrackLatlng> allGpsPathList = new ArrayList<>();//所有的gps坐标


    public MutableLiveData<Integer> clickSwitchPageData = new MutableLiveData<>();
    public SingleLiveEvent<Boolean> clickAntiLostBtnData = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> setModeSuccessData =  new MutableLiveData<>();
    public MutableLiveData<Boolean> getModeSuccessData =  new MutableLiveData<>();
    public MutableLiveData<Boolean> setWalkTrackerModeData = new MutableLiveData<>();
    public MutableLiveData<Boolean> clickSavePowerModeData = new MutableLiveData<>();
    public MutableLiveData<Boolean> setSettingModeData = new MutableLiveData<>();
    public MutableLiveData<Integer> setAntiLostFlagModeData = new MutableLiveData<>();
    public MutableLiveData<LatLng> getGPSSuccessData = new MutableLiveData<>();
    public MutableLiveData<UbiaApiType_DeviceTrackPoint> getPositionFromServerData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getEleFanceInfoFromServerData = new MutableLiveData<>();
    public MutableLiveData<Double> getEleFanceFinishData = new MutableLiveData<>();
    public MutableLiveData<Boolean> setEleFanceFinishData = new MutableLiveData<>();
    public MutableLiveData<Integer> showTopTextLocationingData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isGpsOkOrFailChangeData = new MutableLiveData<>();

    /**
     * The fence radius in meters. The device fence reply overwrites it only with values above 10,
     * and setEleFanceClose sends it back to the device.
     */
    public double mRadius = 30;
    public double mLbsCircleRadius = 600;
    public LatLng lastPhoneLatLng = null;//上一次成功获取到的手机所在gps点位
    public LatLng currPetGpsLatLng = null;//当前最新的宠物gps点位
    public LatLng currPetLbsLatLng = null;//最新的基站定位结果
    public LatLng mCenterPoint = null;//电子围栏的中心点位
    /**
     * Replaced by resetWalkingStartEndPoint. When isWaitResetGps is true,
     * initMergeServerAndDeviceTrack leaves it out of the track.
     */
    public PetTrackLatlng walkingStartPoint = new PetTrackLatlng(0,0);//散步轨迹的开始点，可能是服务器返回的track的第一个点位，也有可能是dev推送的gps点位


    public LatLng serverGeoinfoGps = null;//当前最新的服务返回的geoinfo 点位（gps点位）
    public LatLng serverGeoinfoLbs = null;//当前最新的服务返回的geoinfo 点位（lbs点位）
    public LatLng serverCenterPoint = null;//服务端返回的散步围栏点位

    public LatLng serverTrackLastGps = null;//服务端返回的track 最后的gps点位
    public LatLng serverTrackLastLbs = null;//服务端返回的track 最后的基站定位结果


    public LatLng serverDeviceGps = null;//服务端返回的geo_points中的gps点位
    public LatLng serverDeviceLbs = null;//服务端返回的geo_points中的lbs点位


    public boolean isGetDevGpsOk = false;//device gps是否获取成功
    public boolean isGetServerGpsOk = false;//server gps是否获取成功
    /**
     * isFirstGetGpsData, isWaitForGetGps and isWaitForGetEleFance are re-armed together by
     * initGetDeviceData. The two wait flags make a one-shot chain: the mode reply triggers the
     * first GPS request, and the first GPS reply triggers the fence request.
     */
    public boolean isFirstGetGpsData = true;//是否是第一次获取gps数据； true：是  false：否
    public boolean isWaitForGetGps = true;//是否正在等待获取 小狗的gps数据，   true：等待  false：获取完毕
    public boolean isWaitForGetEleFance = true;//是否正在等待获取 电子围栏数据，   true：等待  false：获取完毕
    private final int HANDLER_TIME_COUNT = 1;//计算时间的handler id
    /**
     * 10 * 60 * 1000 = 600000 ms. This is the delay startCountLocationing gives to the timeout
     * message.
     */
    private final int TIME_COUNT = 10*60*1000;//初始定位10分钟强制判断是否定位失败
    public boolean isFirstIntoPet = true;//是否是第一次进入 宠物追踪模式
    public boolean isShowCircleLbs_big = false;//是否显示放大的lbs 圆圈
    public int walkingTopTipsState = 1;//散步模式的定位状态  0:不显示 ； 1：初始定位中  ；  2：超时提示； 3： 全屏提示


    /**
     * Created with no explicit Looper, so it runs on the thread that constructed the view model.
     * Message 1 re-arms the wait flags and then asks the device for its mode. Message 5 polls
     * device GPS and reschedules itself, so the poll keeps going until onStop removes all
     * messages. Returning false lets the message go on to the handler's own handleMessage.
     */
    public Handler petHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage( Message msg) {
            switch (msg.what) {
                case HANLDER_GET_PET_MODE:
                    initGetDeviceData();
                    getPetCurrModeData();
                    break;
                case HANLDER_GET_DEV_GPS:
                    getWalkingDataFromDevice();
                    break;
            }
            return false;
        }});


    public PetGuardViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once per onCreate and kept in a public flag for the view layer.
        isSupportGoogle =  UbiaAppUtils.isSupportGoogle(getApplication());
        LogUtils.dTag(TAG, "onCreate isSupportGoogle="+isSupportGoogle);
    }

    /**
     * mapUiInitialized makes this run only once per view model. Later calls leave the mode, the
     * switches and the tracks as they are. Device nickname and server geo points are read only
     * when currDevice and its deviceInfo are present.
     */
    public void initExralData(){
        //只在创建的时候初始化一遍
        if(!mapUiInitialized) {
            mapUiInitialized = true;
            pageFlag = 1;
            petMode = 0;
            eleFenceState = 0;
            walkingState = 0;
            isShowCircleLbs_big = false;
            isGetDevGpsOk = false;
            initGetDeviceData();
            initTrackListAndClear();

            if(currDevice != null &&currDevice.deviceInfo != null  ){
                petName = currDevice.deviceInfo.nickName;
                initServerGpsAndLbs();
                LogUtils.iTag(TAG, "initExralData selectUidStr="+selectUidStr+",getUid="+currDevice.getUid()+",isConnectSuccess="+currDevice.isConnectSuccess()+",deviceType="
                        +currDevice.deviceInfo.deviceType+",petName="+petName);
            }
        }
    }

    /**
     * Returns a new list that holds only the LatLng of each track point, in track order. It is
     * empty, never null, when there is no track.
     */
    public List<LatLng> getLatlngListFromAllTrack(){
        List<LatLng> latLngList = new ArrayList<>();
        if(allGpsPathList != null && !allGpsPathList.isEmpty()) {
            for (PetTrackLatlng pet : allGpsPathList) {
                latLngList.add(pet.latLng);
            }
        }
        return latLngList;
    }

    /**
     * Changes only the local pageFlag and tells the view. The device mode is not changed here.
     */
    public BindingCommand OnClickSittingPage = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(!isDeviceConnectOk()) return;
            pageFlag = 1;
            LogUtils.iTag(getLogTag(PetGuardViewModel.this),"PetRecorder OnClick SittingMode" +
                    "  stepMode="+petMode+",pageFlag= "+pageFlag);
            clickSwitchPageData.postValue(pageFlag);
        }
    });

    /**
     * Like the sitting command, this posts page 3 without sending anything to the device.
     */
    public BindingCommand OnClickWalkingPage = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(!isDeviceConnectOk()) return;
            pageFlag = 3;
            LogUtils.iTag(getLogTag(PetGuardViewModel.this),"PetRecorder OnClick WalkingMode" +
                    "  stepMode="+petMode+",pageFlag "+pageFlag
            +",eleFaceState="+eleFenceState);
            clickSwitchPageData.postValue(pageFlag);
        }
    });


    /**
     * Unlike the other commands, the tracker toggle is not blocked when the device is
     * disconnected.
     */
    public BindingCommand OnClickTracker = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.iTag(getLogTag(PetGuardViewModel.this),"PetRecorder OnClickWalkTracker" +
                    "  stepMode="+petMode);
            isTrackerMode = !isTrackerMode;
            setWalkTrackerModeData.postValue(isTrackerMode);
        }
    });

    /**
     * Posts the current power-save flag without toggling it. The observer decides what to do, and
     * setOpenLowPowerMode performs the change.
     */
    public BindingCommand OnClickPowerSave = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(!isDeviceConnectOk()) return;
            LogUtils.iTag(getLogTag(PetGuardViewModel.this),"OnClickPowerSave" +
                    "  stepMode="+petMode+",isSavePowerMode="+isSavePowerMode);
            clickSavePowerModeData.postValue(isSavePowerMode);
        }
    });


    public BindingCommand OnClickSettings = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(!isDeviceConnectOk()) return;
            LogUtils.iTag(getLogTag(PetGuardViewModel.this),"PetRecorder OnClickSettings" +
                    "  stepMode="+petMode);
            setSettingModeData.postValue(true);
        }
    });

    /**
     * A SingleLiveEvent is used here, so each click is delivered once and not replayed to a new
     * observer.
     */
    public BindingCommand OnClickAntiLostModeBtn = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(!isDeviceConnectOk()) return;
            clickAntiLostBtnData.postValue(true);
        }
    });


    /**
     * Returns false only when a device is set and reports it is not connected. With no device at
     * all it returns true, so the click commands still go through.
     */
    public boolean isDeviceConnectOk(){
        if(currDevice != null){
            if(!currDevice.isConnectSuccess()){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Removing all messages from both handlers stops the 3-second GPS poll, any pending mode query
     * and the locating timeout. onResumeDoingTask or startInitTask must be called to start them
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG, "onStop ");
        timeCountHandler.removeCallbacksAndMessages(null);
        petHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy ");
    }


    /**
     * Sets the tip state to 0 so the view hides the locating text, and cancels a pending timeout
     * so it cannot raise the tip again later.
     */
    public void stopCountLocationTask() {
        walkingTopTipsState = 0;
        showTopTextLocationingData.postValue(0);
        if (timeCountHandler.hasMessages(HANDLER_TIME_COUNT)) {
            timeCountHandler.removeMessages(HANDLER_TIME_COUNT);
        }
    }


    /**
     * In the GPS reply, the new points are added to devTrackPathGpsList before this is called, so
     * that list is not empty there and the argument matters only as one of its last entries. The
     * loop checks at most the 4 newest device points (count reaches 4, then it breaks) and adds
     * them newest first. For example, with 10 device points it checks indices 9, 8, 7 and 6.
     */
    public void addNewGpsToAllGpsPathList(PetTrackLatlng newGpsDevicePoint) {

        if (!devTrackPathGpsList.isEmpty()) {
            //如果轨迹中已有数据，从最新的点位开始，最多把4个device点位加入到轨迹数据中来
            int count = 0;
            for(int i = devTrackPathGpsList.size()-1;i>= 0;i--){
                PetTrackLatlng devGps = devTrackPathGpsList.get(i);
                if(!isPointInAllTrackList(devGps)){
                    allGpsPathList.add(devGps);
                }
                count++;
                if(count>3){
                    break;
                }
            }
        }else{//如果轨迹中一个都没有点，直接将最近的点位数据加入到轨迹列表中来
            if(!isPointInAllTrackList(newGpsDevicePoint)){
                allGpsPathList.add(newGpsDevicePoint);
            }
        }
    }

    /**
     * Two points count as the same only when their time fields match. A null point or a point with
     * time 0 is never found, so callers always add it.
     */
    public boolean isPointInAllTrackList(PetTrackLatlng point){
        if(point != null && point.time != 0 && !allGpsPathList.isEmpty()){
            for(PetTrackLatlng pointInTrack:allGpsPathList){
                if(pointInTrack.time == point.time){
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * Callers must check that currDevice.deviceInfo is non-null before calling. Each map key is a
     * priority, with 0 for device, 1 for app and 2 for device_add, and device_add feeds both maps.
     * For example, sources app_gps and device_lbs give serverDeviceGps from the app point and
     * serverDeviceLbs from the device point. If a later point has the same source, it overwrites
     * the earlier one.
     */
    public void initServerGpsAndLbs(){
        if(currDevice.deviceInfo.geo_points != null && !currDevice.deviceInfo.geo_points.isEmpty()){
            //string "app_gps" "app_lbs" "device_gps" "device_lbs" "device_add"
            Map<Integer,LatLng> gpsMap = new HashMap<>();
            Map<Integer,LatLng> lbsMap = new HashMap<>();
            // A coordinate that fails to parse ends the whole loop. In that case both server
            // fields keep their old values, because the selection below is skipped.
            try {
                for (DeviceListJsonV2Bean.DataBean.GeoPoint geoPoint:currDevice.deviceInfo.geo_points){
                  if(geoPoint != null && geoPoint.getSource() != null && geoPoint.getLat() != null && geoPoint.getLon() != null){
                      double lat = Double.parseDouble(geoPoint.getLat());
                      double lon = Double.parseDouble(geoPoint.getLon());
                      LatLng latLng = new LatLng(lat,lon);
                      if(geoPoint.getSource().equals("device_gps")){
                          gpsMap.put(0,latLng);
                      }else if(geoPoint.getSource().equals("app_gps")){
                          gpsMap.put(1,latLng);
                      }else if(geoPoint.getSource().equals("device_add")){
                          gpsMap.put(2,latLng);
                          lbsMap.put(2,latLng);
                      }else if(geoPoint.getSource().equals("device_lbs")){
                          lbsMap.put(0,latLng);
                      }else if(geoPoint.getSource().equals("app_lbs")){
                          lbsMap.put(1,latLng);
                      }

                  }
                }

                if(gpsMap.containsKey(0)){
                    serverDeviceGps = gpsMap.get(0);
                }else if(gpsMap.containsKey(1)){
                    serverDeviceGps = gpsMap.get(1);
                }else if(gpsMap.containsKey(2)){
                    serverDeviceGps = gpsMap.get(2);
                }else{
                    serverDeviceGps = null;
                }

                if(lbsMap.containsKey(0)){
                    serverDeviceLbs = lbsMap.get(0);
                }else if(lbsMap.containsKey(1)){
                    serverDeviceLbs = lbsMap.get(1);
                }else if(lbsMap.containsKey(2)){
                    serverDeviceLbs = lbsMap.get(2);
                }else{
                    serverDeviceLbs = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the first returned item is read. Fence and geo coordinates that are missing stay 0.
     * isFanceOpen and work_mode are only logged. Observers get true once the fields are filled,
     * and false for an error code, an empty reply, an exception or a request failure.
     */
    @SuppressLint("CheckResult")
    public void getEleFanceFromServer(){
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = new ArrayList<>();
        request.uids.add(selectUidStr);
        ServerApiClient.getApiService().callGetDevicesInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response != null && response.getCode() == 0){
                        try{
                            UbiaApiType_GetDevicesInfoReplyData.Data data = response.getData();
                            if(data != null && data.items != null && !data.items.isEmpty()){
                                UbiaApiType_DeviceInfoV2 deviceInfo =  data.items.get(0);
                                if(deviceInfo != null) {
                                    int work_mode = PlayerUtils.getPetWorkMode(deviceInfo.pet_monitor_work_mode);
                                    boolean isFanceOpen = false;
                                    double radius = 0;
                                    double latitude = 0;
                                    double longitude = 0;
                                    double geoLatitude = 0;
                                    double geoLongitude = 0;

                                    if (deviceInfo.fence_info != null) {
                                        isFanceOpen = deviceInfo.fence_info.is_enabled;
                                        if (deviceInfo.fence_info.circle != null) {
                                            try{
                                                String radiusStr = deviceInfo.fence_info.circle.radius_m;
                                                if(radiusStr != null){
                                                   radius =  Double.parseDouble(radiusStr);
                                                }

                                                String latitudeStr = deviceInfo.fence_info.circle.latitude;
                                                if(latitudeStr != null){
                                                    latitude =  Double.parseDouble(latitudeStr);
                                                }

                                                String longitudeStr = deviceInfo.fence_info.circle.longitude;
                                                if(longitudeStr != null){
                                                    longitude =  Double.parseDouble(longitudeStr);
                                                }

                                                // serverCenterPoint is always overwritten.
                                                // mCenterPoint is set only while it is still null,
                                                // so a center already set, for example by the device
                                                // fence reply, is kept.
                                                serverCenterPoint = new LatLng(latitude,longitude);
                                                if(mCenterPoint == null){
                                                    mCenterPoint = new LatLng(latitude,longitude);
                                                }

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (deviceInfo.geo_info != null) {
                                        try{
                                            String latitudeStr = deviceInfo.geo_info.latitude;
                                            if(latitudeStr != null){
                                                geoLatitude =  Double.parseDouble(latitudeStr);
                                            }

                                            String longitudeStr = deviceInfo.geo_info.longitude;
                                            if(longitudeStr != null){
                                                geoLongitude =  Double.parseDouble(longitudeStr);
                                            }
                                            // Only device_gps and app_gps sources count as GPS.
                                            // Any other source, null included, is stored as the
                                            // base-station position.
                                            if(deviceInfo.geo_info.source != null && ( deviceInfo.geo_info.source.equals("device_gps") || deviceInfo.geo_info.source.equals("app_gps") )){
                                                serverGeoinfoGps = new LatLng(geoLatitude,geoLongitude);
                                            }else{
                                                serverGeoinfoLbs = new LatLng(geoLatitude,geoLongitude);
                                            }


                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                    getEleFanceInfoFromServerData.postValue(true);
                                    LogUtils.iTag(TAG, "获取服务端围栏 isFanceOpen:"+isFanceOpen+",work_mode:"+work_mode+",rio_fence="+radius+",lat_fence="+latitude
                                            +",lon_fence="+longitude+",lat="+geoLatitude+",lon="+geoLongitude);
                                    return;
                                }
                            }
                        }catch (Exception e){
                            LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:"+e.getMessage()+e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getEleFanceInfoFromServerData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:"+throwable.getMessage()+throwable.getCause());
                    getEleFanceInfoFromServerData.postValue(false);
                });
    }


    /**
     * A null track_id asks for the latest track. With a track id, the server track list is rebuilt
     * from the reply. Either way, the last returned point is posted. Observers get null for an
     * empty reply, an error or a failure. The request may be started from a pool thread, but
     * results are still delivered on the main thread.
     */
    @SuppressLint("CheckResult")
    public void getCurrPositionFromServer(String track_id){
        //获取服务端当前最新的gps点位
        UbiaApiType_GetDeviceTrackDetailRequest request = new UbiaApiType_GetDeviceTrackDetailRequest();
        request.uid = selectUidStr;
        if(track_id != null){
            request.track_id = track_id;
        }else{
            request.latest_track = true;
        }
        ServerApiClient.getApiService().callGetDeviceTrackDetail(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response != null && response.getCode() == 0){
                        try{
                            UbiaApiType_GetDeviceTrackDetailReplyData.Data data = response.getData();
                            if(data != null && data.points != null && !data.points.isEmpty()){
                                UbiaApiType_DeviceTrackPoint pointLati = data.points.get(data.points.size()-1);
                                if(track_id != null){//非最新点，返回track全集
                                    serverTrackPathGpsList.clear();
                                    copyServerPointToLati(data.points);
                                }
                                getPositionFromServerData.postValue(pointLati);
                                return;
                            }
                        }catch (Exception e){
                            LogUtils.eTag(TAG, "getCurrPositionFromServer onSuccess but Exception:"+e.getMessage()+e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getPositionFromServerData.postValue(null);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getCurrPositionFromServer throwable:"+throwable.getMessage()+throwable.getCause());
                    getPositionFromServerData.postValue(null);
                });
    }

    /**
     * Removes any pending message with the same id first, so at most one is queued. With a delay
     * of 0 the message is sent immediately. For example, startInitTask can call this with 200 and
     * then onResumeDoingTask with 300, and only the 300 ms message stays queued.
     */
    public void setHandlerMessage(int handlerId,long millis){
        if (petHandler.hasMessages(handlerId)) {
            petHandler.removeMessages(handlerId);
        }
        if(millis == 0){
            petHandler.sendEmptyMessage(handlerId);
        }else {
            petHandler.sendEmptyMessageDelayed(handlerId,millis);
        }

    }


    /**
     * The reply's has_svc and is_svc_opened values are only logged. No LiveData is posted on
     * success or on failure.
     */
    @SuppressLint("CheckResult")
    public void getPhotoLocationFromServer(){
        UbiaApiType_GetDeviceInfoForPetRequest request = new UbiaApiType_GetDeviceInfoForPetRequest();
        request.uid = selectUidStr;
        ServerApiClient.getApiService().callGetDeviceInfoForPet(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response != null && response.getCode() == 0){
                        try{
                            UbiaApiType_GetDeviceInfoForPetReplyData.Data data = response.getData();
                            if(data != null && data.photo_position != null ){
                                LogUtils.eTag(TAG, "getPhotoLocationFromServer has_svc:"+data.photo_position.has_svc+
                                        ",is_svc_opened="+data.photo_position.is_svc_opened);
                                return;
                            }
                        }catch (Exception e){
                            LogUtils.eTag(TAG, "getPhotoLocationFromServer onSuccess but Exception:"+e.getMessage()+e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getPhotoLocationFromServer throwable:"+throwable.getMessage()+throwable.getCause());
                });
    }


    /**
     * Fires once the locating timeout has passed. Walking mode shows tip 2 and sitting mode shows
     * tip 3. The current GPS status is posted again without change so that observers re-evaluate
     * their display under the new tip state.
     */
    private Handler timeCountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case HANDLER_TIME_COUNT:
                    walkingTopTipsState = 2;
                    if (isOnWalkingMode()) {
                        showTopTextLocationingData.postValue(walkingTopTipsState);
                    }else if(isOnSittingMode()){
                        showTopTextLocationingData.postValue(3);
                    }
                    if(isGpsOkOrFailChangeData.getValue() != null){
                        isGpsOkOrFailChangeData.postValue(isGpsOkOrFailChangeData.getValue());
                        LogUtils.iTag(getLogTag(PetGuardViewModel.this),"timeCountHandler finish' petMode:"+ petMode+",walkingTopTipsState="+walkingTopTipsState+",eleFenceState="+eleFenceState
                        +",isGpsOkOrFailChangeData="+isGpsOkOrFailChangeData.getValue());
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * 开始初始定位超时倒计时
     */
    public void startCountLocationing(){
        walkingTopTipsState = 1;
        showTopTextLocationingData.postValue(walkingTopTipsState);
        if(!timeCountHandler.hasMessages(HANDLER_TIME_COUNT)){
            timeCountHandler.sendEmptyMessageDelayed(HANDLER_TIME_COUNT,TIME_COUNT);
        }
    }

    public boolean isOnSittingMode(){
        return petMode == 1 || petMode == 2;
    }

    public boolean isOnWalkingMode(){
        return petMode == 3 || petMode == 4;
    }

    @Override
    public void accept(Object o) {
        LogUtils.dTag(TAG, "accept ");
    }

    /**
     * Events are handled on an io thread, so IOCtrlResultCallback runs off the main thread and
     * uses postValue. Any exception it throws is printed and swallowed, which keeps this
     * subscription alive for later replies.
     */
    @Override
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(ioCtrlEvent -> {
                    try{
                        IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }));
    }


    public static String getLogTag(PetGuardViewModel viewModel) {
        return viewModel.TAG;
    }

    /**
     * Clears both GPS-received flags. It schedules the mode query in 300 ms and the GPS poll in 3
     * s, but only for the ones not already pending, so a poll already in progress keeps its
     * timing.
     */
    public void onResumeDoingTask(){
        LogUtils.dTag(TAG, "onResumeDoingTask ");
        isGetDevGpsOk = false;
        isGetServerGpsOk = false;
        if(!petHandler.hasMessages(HANLDER_GET_PET_MODE)){
            initGetDeviceData();
            setHandlerMessage(HANLDER_GET_PET_MODE,300);
        }
        if(!petHandler.hasMessages(HANLDER_GET_DEV_GPS)){
            setHandlerMessage(HANLDER_GET_DEV_GPS,TIME_GET_GPS);
        }
    }

    /**
     * Candidates are checked in this order: the first server track point (only when server walking
     * data is wanted), the current pet GPS, the last shown point, and the phone position. The last
     * two are marked waitResetGps, so the merge leaves them out of the track. If none passes
     * isGpsOk, walkingStartPoint keeps its previous value.
     */
    public void resetWalkingStartEndPoint(){
        String resetGpsType = "";
        if((isNeedAddServerWalkingData && !serverTrackPathGpsList.isEmpty() && MapUtils.isGpsOk(serverTrackPathGpsList.get(0).getLatLng()))) {
            //search 第一个点-------如果数据中有gps点位数据,直接用第一个点位作为散步模式的开始点位
            walkingStartPoint = new PetTrackLatlng(serverTrackPathGpsList.get(0).latLng);
            walkingStartPoint.setWaitResetGps(false);
            resetGpsType = "第一个服务轨迹的起始gps点位";
        }else if(MapUtils.isGpsOk(currPetGpsLatLng)){
            //如果清空了数据，sever没有返回轨迹数据，直接用dev给过来的当前 gps点位作为散步模式的开始点位
            walkingStartPoint = new PetTrackLatlng(currPetGpsLatLng.latitude, currPetGpsLatLng.longitude);
            walkingStartPoint.setWaitResetGps(false);
            resetGpsType = "当前gps";
        }else if(MapUtils.isGpsOk(lastShowPoint)){
            walkingStartPoint = new PetTrackLatlng(lastShowPoint.latitude, lastShowPoint.longitude);
            walkingStartPoint.setWaitResetGps(true);
            resetGpsType = "当前显示位置";

        }else if(MapUtils.isGpsOk(lastPhoneLatLng)){
            walkingStartPoint = new PetTrackLatlng(lastPhoneLatLng.latitude, lastPhoneLatLng.longitude);
            walkingStartPoint.setWaitResetGps(true);
            resetGpsType = "手机gps";
        }

        LogUtils.dTag(TAG, "set StartPoint isNeedAddServerWalkingData ="+isNeedAddServerWalkingData+",walkingStartPoint="+walkingStartPoint.toString()+",来源："+resetGpsType+",currPetGpsLatLng:"+currPetGpsLatLng);
    }


    /**
     * Rebuilds the list in order: start point, server points, device points, then the current pet
     * position. For example, a start point, 5 server points and 3 device points with distinct
     * times give 9 entries, or 10 when a current GPS point exists. Server and device points whose
     * time is already in the list are skipped.
     */
    public void initMergeServerAndDeviceTrack(){   //  init/update运行轨迹 ；
        if(allGpsPathList == null){
            allGpsPathList = new ArrayList<>();
        }
        allGpsPathList.clear();
        //1. 将初始点start_point添加到最前面来
        if(walkingStartPoint != null && MapUtils.isGpsOk(walkingStartPoint.latLng) && !walkingStartPoint.isWaitResetGps){
            allGpsPathList.add(new PetTrackLatlng(walkingStartPoint.latLng));
        }

        //2. 然后在初始点后面，添加sever的有gps的点位到运行轨迹数据中来
        if(isNeedAddServerWalkingData && !serverTrackPathGpsList.isEmpty()){
            for(PetTrackLatlng serverPoint:serverTrackPathGpsList){
                if(!isPointInAllTrackList(serverPoint)){
                    allGpsPathList.add(serverPoint);
                }
            }
        }

        //3. 然后在服务端轨迹点后面，拼接dev发送来的gps点位
        if(!devTrackPathGpsList.isEmpty()){
            for(PetTrackLatlng devGps:devTrackPathGpsList){
                if(!isPointInAllTrackList(devGps)){
                    allGpsPathList.add(devGps);
                }
            }
        }

        //4. 将最新的宠物gps点位 ，添加到运行轨迹数据的最后
        if(MapUtils.isGpsOk(currPetGpsLatLng) && isGetDevGpsOk){
            // Appended as a new point built from the LatLng alone, without the timestamp check
            // used for the lists above.
            allGpsPathList.add(new PetTrackLatlng(currPetGpsLatLng));
        }

        LogUtils.dTag(TAG, "init轨迹 ，all size="+allGpsPathList.size()+"，is NeedAddServerWalkingData="+isNeedAddServerWalkingData+",server size="+
                serverTrackPathGpsList.size()+",devTrack size="+devTrackPathGpsList.size());
    }



    /**
     * 获取散步轨迹数据，每3秒从设备获取一次gps数据
     */
    public void getWalkingDataFromDevice(){
        if(petHandler.hasMessages(HANLDER_GET_DEV_GPS)){
            petHandler.removeMessages(HANLDER_GET_DEV_GPS);
        }
        getPetGpsData(1);
        petHandler.sendEmptyMessageDelayed(HANLDER_GET_DEV_GPS,TIME_GET_GPS);//3秒后下一次查询
    }



    /**
     * num is the number of points requested. The first fetch after a walking-mode reply asks for
     * 30, and each poll asks for 1.
     */
    public void getPetGpsData(int num){
        if(currDevice != null && currDevice.advancedSettings != null){
            LogUtils.dTag(TAG,"getPetGpsData   start petMode="+petMode+",num="+num);
            currDevice.advancedSettings.getPetRecorderGpsData(num);
        }
    }
    public void getPetEleFanceInfo(){
        if(currDevice != null && currDevice.advancedSettings != null){
            currDevice.advancedSettings.getPetEleFanceInfo();
        }
    }

    public void getPetCurrModeData(){
        LogUtils.iTag(TAG,"getPetCurrModeData ");
        if(currDevice != null && currDevice.advancedSettings != null){
            currDevice.advancedSettings.getPetRecorderMode();
        }
    }



    /**
     * eleFenceState is updated before the device confirms. The fence-set reply only logs according
     * to this value and posts completion.
     */
    public void setPetEleFanceRio(int fence_operation, int alerm, double lat, double lon, double rio){
        if(currDevice != null && currDevice.advancedSettings != null){
            LogUtils.iTag(TAG,"setPetEleFanceRio " +
                    "  fence_operation="+fence_operation+",lat="+lat+",lon="+lon+",rio="+rio+",alerm="+alerm);
            eleFenceState = fence_operation;
            currDevice.advancedSettings.setPetEleFanceInfo(fence_operation,alerm,lat,lon,rio);
        }
    }

    /**
     * petMode changes locally before the device confirms. When the track id is empty, a generated
     * one is sent, but it is not stored in currWalkingTrackId; that field is updated only by the
     * next get-mode reply.
     */
    public void setPetCurrModeData(int monitor_work_mode, int fence_operation, int pic_operation,String track_id){
        if(currDevice != null && currDevice.advancedSettings != null){
            petMode = monitor_work_mode;

            if(TextUtils.isEmpty(track_id)){
                track_id = AppCommonConvertUtils.getRandomAndUtcTrackId();
                LogUtils.vTag(TAG,"setPetCurrModeData track_id =null, create  new track_id ="+track_id);
            }

            currDevice.advancedSettings.setPetRecorderMode(monitor_work_mode,fence_operation,pic_operation,track_id);
        }
    }

    /**
     * Opening maps mode 3 to 4 and 1 to 2, and closing maps them back. For example, walking mode 3
     * plus open sends mode 4 with the current fence and photo switches. For any other mode nothing
     * is sent, but isSavePowerMode has already been changed.
     */
    public void setOpenLowPowerMode(boolean isOpenLowPower){

        if(isOpenLowPower){
            LogUtils.dTag(TAG, "开 省电模式"+",petMode="+petMode+",OpenLowPower="+isOpenLowPower+",eleFenceState="+eleFenceState+",picLocationState="+picLocationState);
            isSavePowerMode = true;
            if(petMode == 3){
                petMode = 4;
            }else if(petMode == 1){
                petMode = 2;
            }else{
                return;
            }
            setPetCurrModeData(petMode,eleFenceState,picLocationState,currWalkingTrackId);
        }else{
            LogUtils.dTag(TAG, "关 省电模式"+",petMode="+petMode+",OpenLowPower="+isOpenLowPower+",eleFenceState="+eleFenceState+",picLocationState="+picLocationState);
            isSavePowerMode = false;
            if(petMode == 4){
                petMode = 3;
            }else if(petMode == 2){
                petMode = 1;
            }else{
                return;
            }
            setPetCurrModeData(petMode,eleFenceState,picLocationState,currWalkingTrackId);
        }
    }

    /**
     * Sends operation 0 with the current alarm mode, the current pet GPS as center, and mRadius.
     * It reads currPetGpsLatLng directly.
     */
    public void setEleFanceClose(){
        LogUtils.dTag(TAG, "关电子围栏,"+"eleFaceState="+eleFenceState+",currPetGpsLatLng="+currPetGpsLatLng.toString());
        eleFenceState = 0;
        setPetEleFanceRio(0,alarmMode,currPetGpsLatLng.latitude,currPetGpsLatLng.longitude,mRadius);
    }

    /**
     * Each point's time defaults to 0 when null. A point is flagged as GPS only for device_gps or
     * app_gps, and any such point sets isGetServerGpsOk. serverTrackPathGpsList is replaced by
     * what removeDeviceLbsData returns. The last valid point of that list and of
     * getDeviceLbsData's list feed serverTrackLastGps and serverTrackLastLbs. A parse error stops
     * everything after that point.
     */
    public void copyServerPointToLati(List<UbiaApiType_DeviceTrackPoint> points){
        if(points == null || points.isEmpty()){
            LogUtils.iTag(TAG, "服务端轨迹为空，mTrackPathList size:0" );
            return;
        }

        ArrayList<PetTrackLatlng> allPointList = new ArrayList<>();
        try {
            for(int i = 0; i < points.size(); i++){
                UbiaApiType_DeviceTrackPoint serverPoint = points.get(i);
                if(serverPoint != null){
                    double latitudeServer = Double.parseDouble(serverPoint.lat);
                    double longitudeServer =  Double.parseDouble(serverPoint.lon);
                    long time = serverPoint.t !=  null ? serverPoint.t :0;

                    //是否是gps 坐标点：1 是，0 否
                    int isGps = 0;
                    if(serverPoint.source != null && (GPS_STRING.equals(serverPoint.source) ||"app_gps".equals(serverPoint.source))){
                        isGps = 1;
                        isGetServerGpsOk = true;
                    }

                    allPointList.add(new PetTrackLatlng(latitudeServer,longitudeServer,time,isGps));
                }
            }

            serverTrackPathGpsList = MapUtils.removeDeviceLbsData(allPointList);
            if(serverTrackPathGpsList != null && !serverTrackPathGpsList.isEmpty()){
                PetTrackLatlng latgps = serverTrackPathGpsList.get(serverTrackPathGpsList.size()-1);
                if(latgps != null && MapUtils.isGpsOk(latgps.latLng)){
                    serverTrackLastGps = new LatLng(latgps.latLng.latitude,latgps.latLng.longitude);

                }
            }

            ArrayList<PetTrackLatlng>  allLbsList = MapUtils.getDeviceLbsData(allPointList);
            if(allLbsList != null && !allLbsList.isEmpty()){
                PetTrackLatlng latLbs = allLbsList.get(allLbsList.size()-1);
                if(latLbs != null && MapUtils.isGpsOk(latLbs.latLng)){
                    serverTrackLastLbs = new LatLng(latLbs.latLng.latitude,latLbs.latLng.longitude);
                }
            }

            LogUtils.iTag(TAG, "得到服务端轨迹，gps size:"+allPointList.size()+",all size:"+serverTrackPathGpsList.size());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-arms the first-fetch chain and forgets the last server track points. The next mode reply
     * will then request GPS again, and the next GPS reply will request the fence again.
     */
    public void initGetDeviceData(){
        isFirstGetGpsData = true;
        isWaitForGetGps = true;
        isWaitForGetEleFance = true;
        isGetDevGpsOk = false;
        serverTrackLastGps = null;
        serverTrackLastLbs = null;
    }

    /**
     * Loaded lazily from the device database under "pet_avatar_" plus the uid, and cached as a
     * circular bitmap. When no snapshot exists it returns null and tries the database again on the
     * next call.
     */
    public Bitmap getIcPet() {
        if(icPet == null){
            DeviceDB deviceDB = new DeviceDB(getApplication());
            Bitmap bitmap = deviceDB.getSnapShot("pet_avatar_" + selectUidStr);
            if(bitmap !=  null){
                icPet = BitmapUtils.INSTANCE.getCircleBitmap(bitmap,-1);
            }
        }
        return icPet;
    }

    /**
     * Clears the three lists in place. The instances stay the same, except that
     * copyServerPointToLati may swap in a new server list.
     */
    public void initTrackListAndClear() {
        serverTrackPathGpsList.clear();
        devTrackPathGpsList.clear();
        allGpsPathList.clear();
    }


    /**
     * Asks the server for the current walking track when a track id is known in walking mode, and
     * for the latest track otherwise. The mode query waits 2000 ms when the device is missing or
     * not connected, and 200 ms otherwise. The GPS poll starts after 3 s.
     */
    public void startInitTask() {
        getGPSSuccessData.postValue(null);//重置最新的坐标点位，避免重复显示
        isFirstGetGpsData = true;//置true，就表示，还没有拿到宠物的gps，需要每隔3秒执行反复轮询get_gps的动作

        //不管何种模式，都需要拿服务端的最新点位
        if(!TextUtils.isEmpty(currWalkingTrackId) && isOnWalkingMode()){
            getCurrPositionFromServer(currWalkingTrackId);
        }else{
            getCurrPositionFromServer(null);
        }
        LogUtils.dTag(TAG, "startInitTask ");

        if(currDevice == null || !currDevice.isConnectSuccess()){
            //延时2s 去拿接口数据；
            setHandlerMessage(HANLDER_GET_PET_MODE,2000);
        }else{
            setHandlerMessage(HANLDER_GET_PET_MODE,200);
        }

        //不管何种模式，都需要每3s获取一次gps
        setHandlerMessage(HANLDER_GET_DEV_GPS,TIME_GET_GPS);//3秒后下一次查询
    }


    /**
     * Sends mode 0 with fence and photo off, using the track id being closed, before the id and
     * all track data are cleared.
     */
    public void closeWalking(){
        setPetCurrModeData(0,0,0,currWalkingTrackId);
        walkingState = 0;
        currWalkingTrackId = null;
        isNeedAddServerWalkingData = false;
        initTrackListAndClear();
        stopCountLocationTask();
    }


    /**
     * Dispatches on the command code and reads fields at fixed offsets in data. The last parameter
     * receives the event's length value.
     */
    public void IOCtrlResultCallback(int sid,int channel, int cmd, byte[] data, int avIndex){
        if(!isOnActive) return;//如果页面隐藏了，就不处理消息回调

        LogUtils.dTag(TAG,"IOCtrlResultCallback() ="+String.format("0x%04x",cmd)+",channel="+channel);

        // Byte 5 of this reply is logged as the mode that was set. Only true is posted, with no
        // other state change.
        if (cmd == 8731) {//设置模式的回复

            LogUtils.dTag(TAG,"切换模式成功  set mode="+data[5]);
            setModeSuccessData.postValue(true);

        } else if (cmd == 8733) {//获取模式的回复
            // Layout of this reply: byte 5 is the mode, byte 6 is the fence switch, byte 7 is the
            // photo operation, and bytes 8 to 19 are the track id in ASCII.
            petMode = data[5];
            eleFenceState = data[6];
            byte picOperation = data[7];

            if(petMode == 4 || petMode == 2){
              //省电模式
                isSavePowerMode = true;
                isNeedAddServerWalkingData = true;//有省电模式；就要在初始化的时候拿服务端的散步轨迹点位
            }else{
                isSavePowerMode = false;
                isNeedAddServerWalkingData = false;
            }

            // The timeout countdown starts only while isFirstGetGpsData is set. Any mode that is
            // neither sitting nor walking, such as 0, clears walkingState. Sitting with the fence
            // on shows tip 3.
            if(isOnWalkingMode()){
                walkingState = 1;
                //开始初始定位超时倒计时
                if(isFirstGetGpsData){
                    startCountLocationing();
                }
            }else if(!isOnSittingMode()){
                walkingState = 0;
            }else{
                //当设备此时处于sitting mode 如果打开了电子围栏，则显示围栏相关的弹框
                if(eleFenceState == 1){
                    showTopTextLocationingData.postValue(3);
                }
            }

            //返回的track_id 的string
            byte[] byteTrackId = new byte[12];
            System.arraycopy(data,8,byteTrackId,0,12);
            String track_id = AppCommonConvertUtils.bytes2StringASCII(byteTrackId);
            if(isOnWalkingMode()){
                currWalkingTrackId = track_id;
            }else{
                currWalkingTrackId  = null;
            }
            LogUtils.dTag(TAG,"获取模式成功  mode:"+petMode+",fence_operation="+eleFenceState+",pic_operation="+picOperation+",track_id="+track_id);

            getModeSuccessData.postValue(true);

            // Runs only for the first mode reply after initGetDeviceData. It asks for 30 points in
            // walking mode and 1 otherwise. In walking mode it also fetches the server track on a
            // pool thread, reading currWalkingTrackId when that task runs.
            if(isWaitForGetGps){
               isWaitForGetGps = false;
               getPetGpsData(isOnWalkingMode() ?30:1);//30 or 1个gps
               if(isOnWalkingMode()){
                   //散步模式下，重新获取一遍服务端的最新点位，用于结合设备gps数据，拼接轨迹
                   ThreadUtil.startInPool(()->{
                       String trackId = currWalkingTrackId;
                       if(trackId != null){
                           getCurrPositionFromServer(trackId);
                       }
                   });
               }
           }

        }else if (cmd == 8735) {//设置电子围栏的回复
            if(eleFenceState == 1){
                LogUtils.dTag(TAG,"打开电子围栏 成功" );
            }else{
                LogUtils.dTag(TAG,"关电子围栏 成功" );
            }
            setEleFanceFinishData.postValue(true);

        } else if (cmd == 8737) {//获取电子围栏的回复
           // Layout used: byte 5 is the fence switch, byte 6 the alarm mode, byte 7 the
           // outside-radius byte, bytes 8, 16 and 24 start 8-byte latitude, longitude and radius
           // doubles, bytes 32 to 34 are photo mode, photo rate and work mode, and bytes 36 to 47
           // are the track id in UTF-8.
           if(data.length >= 34){
               eleFenceState = data[5];
               alarmMode = data[6];
               byte radiusOutside = data[7];
               byte[] fencesize = new byte[8];
               System.arraycopy(data,24,fencesize,0,8);
               double rio_double = AppCommonConvertUtils.bytesToDoubleManual(fencesize);

               if(rio_double > 10){//如果围栏大小小于10米，就不缓存为历史状态，不然每次弹框半径默认为0
                   mRadius = rio_double;
               }

               byte[] bytes_latitude = new byte[8];
               System.arraycopy(data,8,bytes_latitude,0,8);
               double latitude = AppCommonConvertUtils.bytesToDoubleManual(bytes_latitude);

               byte[] bytes_longitude = new byte[8];
               System.arraycopy(data,16,bytes_longitude,0,8);
               double longitude = AppCommonConvertUtils.bytesToDoubleManual(bytes_longitude);

               // If either coordinate is exactly 0, the previous fence center is kept.
               if(longitude != 0 && latitude!=0){
                   mCenterPoint = new LatLng(latitude,longitude);
               }
               byte picMode = data[32];
               byte picHz = data[33];
               picLocationState = picMode;

               byte pet_work_mode = data[34];

               byte[] byteTrackId = new byte[12];
               System.arraycopy(data,36,byteTrackId,0,12);
               String track_id = AppCommonConvertUtils.bytes2StringUtf8(byteTrackId);
               // If no mode reply has ever arrived, a mode query is posted in 200 ms, unless one
               // is already queued. petMode is then still overwritten with byte 34 of this reply.
               if(getModeSuccessData.getValue() == null){
                   if(!petHandler.hasMessages(HANLDER_GET_PET_MODE)){
                       petHandler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               getPetCurrModeData();
                           }
                       },200);
                       LogUtils.iTag(TAG," petMode !=pet_work_mode  petMode="+petMode+",getModeSuccessData=null redo get Mode");
                   }
               }
               petMode = pet_work_mode;

               getEleFanceFinishData.postValue(rio_double);
               LogUtils.dTag(TAG,"获取电子围栏 成功  " +
                       ",longitude="+longitude+",latitude:"+latitude+",rio_double="+rio_double
               +",isEleFanceOpen="+eleFenceState+",alarmMode="+alarmMode+",picMode="+picMode+",picHz="+picHz+",radius_outside="+radiusOutside
               +",track_id="+track_id+",pet_work_mode="+pet_work_mode);
            }


        } else if (cmd == 8745) {//获取gps数据的回复

            // Byte 5 holds the number of points in the reply.
            int gps_info_num =  data[5];
            LogUtils.dTag(TAG,"get gps  ,gps_info_num="+gps_info_num);
            boolean isHasGpsData = false;
            // Parses only when the reply holds at least 40 bytes (one 32-byte point after the
            // 8-byte header) and reports at least one point; otherwise it is logged as a failure
            // and observers get a null position.
            if(data.length >= 40 && gps_info_num >= 1){

                // Points are decoded starting at byte 8, gps_info_num of them.
                ArrayList<PetTrackLatlng> devDataCopyList = DeviceDataCoder.copyGpsListFromDevice(data,8,gps_info_num);
                if(!devDataCopyList.isEmpty()){
                    ArrayList<PetTrackLatlng>  devGpsList = MapUtils.removeDeviceLbsData(devDataCopyList);
                    ArrayList<PetTrackLatlng>  devLbsList = MapUtils.getDeviceLbsData(devDataCopyList);
                    // All GPS points are kept in the device track. The loop goes from newest to
                    // oldest and stops at the first point that passes isGpsOk, which becomes the
                    // current pet position. If none passes, the previous currPetGpsLatLng is still
                    // posted as the success value.
                    if(!devGpsList.isEmpty()){
                        devTrackPathGpsList.addAll(devGpsList);

                        for(int i = devGpsList.size()-1;i>=0; i--){
                            PetTrackLatlng petTrackLatlng = devGpsList.get(i);
                            if(petTrackLatlng != null && MapUtils.isGpsOk(petTrackLatlng.latLng)){
                                currPetGpsLatLng = new LatLng(petTrackLatlng.latLng.latitude,petTrackLatlng.latLng.longitude);
                                addNewGpsToAllGpsPathList(petTrackLatlng);
                                LogUtils.iTag(TAG,"得到宠物 gps坐标,lat="+petTrackLatlng.latLng+",dev List.size="+devTrackPathGpsList.size()+
                                        ",utc="+petTrackLatlng.time+",gps.size="+devGpsList.size());
                                break;
                            }
                        }
                        isHasGpsData = true;
                        isGetDevGpsOk = true;
                        getGPSSuccessData.postValue(currPetGpsLatLng);//实时同步最新的gps点位数据到地图视图
                        isGpsOkOrFailChangeData.postValue(true);
                    }else{
                        isGpsOkOrFailChangeData.postValue(false);
                    }

                    // Only the last base-station point is used, and only when it passes isGpsOk.
                    // Earlier entries are ignored.
                    if(!devLbsList.isEmpty()){
                        PetTrackLatlng lastLbsInList =  devLbsList.get(devLbsList.size()-1);//取list 最后的lbs现实
                        if(MapUtils.isGpsOk( lastLbsInList.latLng)){
                            currPetLbsLatLng = new LatLng(lastLbsInList.latLng.latitude,lastLbsInList.latLng.longitude);
                            LogUtils.iTag(TAG,"得到宠物 lbs坐标,lat="+lastLbsInList.latLng+", lbs.size="+devLbsList.size()+
                                    ",utc="+lastLbsInList.time);
                        }
                    }
                }

            }else{
                LogUtils.eTag(TAG,"取宠物坐标 失败,gps_info_num="+gps_info_num);
            }
            if(!isHasGpsData){
               //没有数据回调failed
                getGPSSuccessData.postValue(null);
            }

            /*
             * 在初始化配置完了
             * 1. 模式
             * 2. 取GPS数据完毕后，
             * 3. 取电子栏数据
             */
            if(isWaitForGetEleFance){
                // The fence request goes out after the first GPS reply whether or not that reply
                // held usable points.
                isWaitForGetEleFance = false;
                //先读取一次device 的电子围栏数据
                getPetEleFanceInfo();
            }

        }
    }


}
