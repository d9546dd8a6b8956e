/*
 * Drives a pet tracker's fence screen by querying the device through IO control commands and the
 * server through REST calls, then publishing results in LiveData fields the screen observes.
 * Device replies arrive as IoCtrlEvent on the RxBus and are decoded by IOCtrlResultCallback, which
 * updates shared public state: mode, fence state, center points, radius and the latest GPS and LBS
 * fixes. startGetDeviceInfo resets the session flags and queues work on petHandler. It reads the
 * server position after 100 ms and the mode after 800 ms; the mode reply requests the fence, and
 * the first fence reply requests one GPS read. A self-repeating device GPS poll starts after 5 s.
 * selectUidStr must be set and initExralData called first, because every device request is skipped
 * while currDevice is null; server reads fill separate server* fields so device and server fixes
 * stay apart.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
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
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.bean.PetEleFanceInfoBean;
import cn.sylato.player.repository.PlayerRepository;
import cn.sylato.player.util.PlayerUtils;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.http.ServerApiClient;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoCircleFence;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoFence;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;
import com.sylato.serverapi.type.UbiaApiType_GeoPointInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingReplyData;
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingRequest;
import com.sylato.util.MapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PetEleFenceViewModel extends BaseAbViewModel<PlayerRepository> {
    private final String TAG = "PetEleFenceVM";
    private PlayerRepository mRepository;
    /**
     * Resolved by initExralData from the live device manager or, failing that, the local database;
     * every device command here is skipped while it or its advancedSettings is null.
     */
    public Device currDevice;

    public MutableLiveData<Boolean> setModeSuccessData = new MutableLiveData<>();  //设置模式成功
    public MutableLiveData<Boolean> getModeSuccessData = new MutableLiveData<>();  //获取模式成功
    public MutableLiveData<LatLng> getGPSSuccessData = new MutableLiveData<>();  //获取GPS 成功 ，null表示没有获取成功
    /**
     * Receives the newest server track point, or null on any failure.
     */
    public MutableLiveData<UbiaApiType_DeviceTrackPoint> getPositionFromServerData = new MutableLiveData<>();
    /**
     * True after a usable server device-info reply, false on any failure.
     */
    public MutableLiveData<Boolean> getEleFanceInfoFromServerData = new MutableLiveData<>();
    /**
     * Raw radius from each device fence reply, posted even when mLastRadius ignores it.
     */
    public MutableLiveData<Double> getEleFanceInfoData = new MutableLiveData<>();
    public MutableLiveData<Boolean> setEleFanceInfoData = new MutableLiveData<>(); //设置电子围栏成功
    public MutableLiveData<Boolean> setPicModeData = new MutableLiveData<>(); //设置拍照模式了
    public MutableLiveData<Long> getPicLocationNumberData = new MutableLiveData<>(); //拍照次数
    public MutableLiveData<Boolean> setNoticeSettingData = new MutableLiveData<>(); //设置消息通知成功
    public MutableLiveData<Boolean> isGpsOkOrFailChangeData = new MutableLiveData<>(); //gps就绪或者失败
    /**
     * Source tag that, together with "app_gps", marks a server point as a GPS fix; any other
     * source is treated as LBS in copyServerPointToLati and for geo_info.
     */
    public  final  String GPS_STRING ="device_gps";

    /**
     * Set from byte 5 of the mode reply, or by setPetCurrModeData before the device confirms;
     * values 2 and 4 slow the GPS poll to one minute and set isSavePowerMode.
     */
    public int petMode = 1;   //默认静止   0:保留 ,1:宠物静止模式;2：宠物静止省电;3:宠物活动;4:宠物活动省电
    public int antiLostState = 0; //电子围栏或拍照定位任一开启时为1
    public int eleFenceState = 0; //电子围栏
    public String selectUidStr = "";  //选中的设备uid
    public boolean isLowPower = false; //是否是低电量
    public boolean isSavePowerMode = false;//是否处于或将要处于省电模式

    public LatLng lastShowPoint = null; //上一次显示的点
    public  LatLng  currPetGpsLatLng = null;//当前宠物GPS经纬度
    public  LatLng  currPetLbsLatLng = null;//当前宠物LBS经纬度
    public LatLng serverGeoinfoGps = null; //服务端的Geo_info获取的GPS
    public LatLng serverGeoinfoLbs = null; //服务端的Geo_info获取的LBS
    public LatLng serverTrackLastGps = null;   //从服务端获取GPS
    public LatLng serverTrackLastLbs = null;  //从服务端获取LBS
    public LatLng serverDeviceGps = null;
    public LatLng serverDeviceLbs = null;

    public  LatLng  mInitCenterPoint = null;//圆心经纬度
    public LatLng serverCenterPoint = null;  //从服务端获取的围栏中心点
    public LatLng editCenterPoint = null;    //可供编辑的中心点
    public PetEleFanceInfoBean lastSetPetEleFanceInfo = null; //上一次设置的电子围栏信息
    public String nickName = ""; //昵称
    /**
     * Only overwritten by a device or server radius above 10 metres, so a zero or tiny radius
     * keeps the previous value; for example a reply radius of 8.0 leaves 30.0 in place.
     */
    public double mLastRadius= 30.00;//默认为30米半径圆 ，记录最后一次设置过的圆半径
    public  double editRadius= 30.00; //可供编辑的
    /**
     * Replaced by the first geo point with positive accuracy in getEleFanceFromServer.
     */
    public  int mLbsCircleRadius = 600 ; 	// 默认LBS圆半径半径为600米

    public int picLocationState = 0 ;//拍照或位置状态
    public int picHz = 60 ;//设置默认拍照间隔
    public int alarmMode = 0; //取消警报
    public static final  int ELE_TOP_TIPS_HIDE = 0;//隐藏tip
    public static final  int ELE_TOP_TIPS_SHOW = 1;//显示Tip
    public  int notificationMode = 3;//默认推送模式
    public boolean isSupportGoogle = false;//是否支持google
    public boolean isFirstMoveToServerLocation = true;//第一次默认移动到服务端地址
    /**
     * Set true by initGetDeviceData and not cleared anywhere in this class, so while it stays true
     * each valid GPS reply moves editCenterPoint to the newest fix.
     */
    public  boolean isFirstGetGpsData = true;//第一次获取GPS数据
    /**
     * Lets only the first fence reply after initGetDeviceData trigger an extra GPS query.
     */
    public boolean isWaitForGetGps = true;//是否等待获取GPS
    public boolean isWaitForGetEleFance = true;//是否等待获取电子围栏的回调
    public boolean isMapReady = false;//地图是否已经准备就绪
    public boolean hasLocation = false;
    public long picLocationNumber = 0; //拍照次数
    public boolean isNowHasCloudService =false; //是否有云服务
    public boolean isHadCloudServiceOpen = false; //是否曾经有开启过云服务
    public MutableLiveData<Integer> showOrDissmissLocationingData = new MutableLiveData<>(); //显示或隐藏正在定位的文字

    /**
     * Message code on timeCountHandler, a separate handler from petHandler, so sharing the value 1
     * with HANLDER_GET_PET_MODE does not collide.
     */
    private final int HANDLER_TIME_COUNT = 1;//计时tips 提示
    private final int TIME_COUNT = 180*1000 ; //定位超时提示

    public boolean isGetDevGpsOk = false; //设备是否获取到定位信息了

    /**
     * What-codes for petHandler; each maps to one fetch in its callback.
     */
    private final int HANLDER_GET_PET_MODE = 1;//获取宠物模式
    private final  int HANLDER_GET_ELE_FANCE = 2;//获取电子围栏
    private final  int HANLDER_GET_DEV_GPS = 5;//得到设备GPS信息
    private final  int HANLDER_GET_GPS_FROM_SERVER = 6;//得到服务端GPS信息
    /**
     * Normal GPS poll interval; getWalkingDataFromDevice uses 60 seconds instead in modes 2 and 4.
     */
    private final  long TIME_GET_GPS = 3*1000;//获取设备GPS的间隔

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the view model, so every
     * fetch below runs on that thread; returning false lets the Handler's own empty handleMessage
     * run afterwards.
     */
    private Handler petHandler = new Handler(msg -> {
        switch (msg.what) {
            case HANLDER_GET_PET_MODE:
                getPetCurrModeData();
                break;
            case HANLDER_GET_ELE_FANCE:
                getPetEleFanceInfo();
                break;
            case HANLDER_GET_DEV_GPS:
               getWalkingDataFromDevice();
                break;
            case HANLDER_GET_GPS_FROM_SERVER:
                getCurrPositionFromServer();
                break;
        }
        return  false;

    });
    /**
     * Only its HANDLER_TIME_COUNT messages are touched, by removal in stopTimeCountTips; the
     * callback takes no action for any code.
     */
    private Handler timeCountHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {


                    }
                    return false;
                }
            });

    public PetEleFenceViewModel(@NonNull Application application, PlayerRepository repository) {
        super(application);
        mRepository = repository;
    }


    /**
     * Reads GPS once and then queues its own next run, forming the device GPS poll. Removing a
     * pending message first keeps at most one poll queued, so calling it again restarts the timer
     * rather than doubling the rate. The loop ends only when onDestroy clears all petHandler
     * messages.
     */
    private void getWalkingDataFromDevice(){
        getPetGpsData();
        if (petHandler.hasMessages(HANLDER_GET_DEV_GPS)) {
            petHandler.removeMessages(HANLDER_GET_DEV_GPS);
        }
        long delayTime = TIME_GET_GPS;
        // Example: petMode 4 gives 60000 ms between reads, petMode 3 gives 3000 ms.
        if (petMode == 2||petMode == 4){
            delayTime = 60 * 1000;//省电模式
        }
        //延时后继续获取设备GPS
        petHandler.sendEmptyMessageDelayed( HANLDER_GET_DEV_GPS,delayTime);

    }
    /**
     * command   消息命令
     * data  		消息内容
     * len			消息内容长度
     */
    public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int len) {
        // isOnActive comes from the base view model; replies arriving while it is false are
        // dropped, not queued.
        if (!isOnActive){
            return;
        }
        // Each branch matches one reply command; any other command falls through with no effect.
        // Byte indices below are positions in the raw reply payload, and a payload too short for
        // an index throws, which the catch in registerRxBus swallows.
        if (command == 8731){//设置宠物模式回复
            LogUtils.dTag(TAG, "切换模式成功  set mode="+petMode);
            setModeSuccessData.postValue(true);
        }else if (command == 8733){//获取宠物当前的模式
            //[5]:宠物模式 [6]:电子围栏 [7]:是否开启自动拍还是自动定位
            petMode = data[5];
            eleFenceState = data[6]; //电子围栏
            picLocationState = data[7];//拍照和位置状态
            if(data[6]==1 ||data[7]==1  ){
                antiLostState = 1;
            }else{
                antiLostState = 0;
            }
            if (petMode == 4 || petMode == 2){
                isSavePowerMode = true;
            }else{
                isSavePowerMode = false;
            }
            LogUtils.dTag(TAG,"获取模式成功  petMode:"+petMode +",antiLostState="+antiLostState+",eleFenceState="+eleFenceState+",selPicMode="+picLocationState);
            getModeSuccessData.postValue(true);
            // Requesting fence info right after the mode reply makes the 8737 reply follow, which
            // can in turn trigger the first GPS read; this chain is how startGetDeviceInfo reaches
            // the fence and GPS data.
            getPetEleFanceInfo();
        }else if (command == 8735){//设置电子围栏信息
            LogUtils.dTag(TAG,"设置电子围栏 成功");
            setEleFanceInfoData.postValue(true);
        }else if (command == 8737){//获取电子围栏信息
            // Fence reply layout as read here: byte 5 fence state, byte 7 outer radius, bytes 8 to
            // 15 latitude, 16 to 23 longitude, 24 to 31 radius, each decoded as an 8-byte double,
            // then byte 32 picture/location state and byte 33 interval; at least 34 bytes are
            // needed.
            byte fence_operation_temp = data[5];
            // Masking with 0xff turns the signed byte into 0..255, e.g. byte -56 becomes 200.
            int radius_outside  = data[7] & 0xff;
            byte[] radiusBytes = new byte[8];
            System.arraycopy(data, 24,  radiusBytes, 0, 8);
            double rio_double = AppCommonConvertUtils.bytesToDoubleManual(radiusBytes);
            byte[] latitudeBytes = new byte[8];
            System.arraycopy(data, 8,  latitudeBytes, 0, 8);
            double lati_double = AppCommonConvertUtils.bytesToDoubleManual(latitudeBytes);//纬度
            byte[] longitudeBytes = new byte[8];
            System.arraycopy(data, 16,  longitudeBytes, 0, 8);
            double longi_double = AppCommonConvertUtils.bytesToDoubleManual(longitudeBytes);//经度
            picLocationState = data[32];
            picHz = data[33];
            eleFenceState = fence_operation_temp;//设置为蓝牙获取的状态

            //设置设备的外侧范围半径大小
            if (radius_outside >0 && radius_outside< 0xff){
                DeviceUtil.pet_ele_fence_radius_outside =radius_outside;
            }

            LogUtils.dTag(TAG,"获取电子围栏 成功"+"  ,longitude="+longi_double+",latitude:"+lati_double+",rio_double="+rio_double
                    +",fence_operation="+fence_operation_temp+",selPicMode"+picLocationState+",picHz="+picHz+",radius_outside="+radius_outside);
            // Both coordinates must be non-zero; a reply with latitude 0 keeps the earlier center,
            // which may have come from the server.
            if (longi_double!=0 && lati_double!=0 ){
                mInitCenterPoint = new LatLng(lati_double,longi_double);
            }
            //如果是大于10米的圆，认为是有效的最后一次设置值
            if (rio_double>10){
                mLastRadius = rio_double;
            }
            // The raw radius is posted even when it is 10 or less, so observers may see a value
            // that mLastRadius ignored.
            getEleFanceInfoData.postValue(rio_double);
            if ( isWaitForGetGps){
                isWaitForGetGps = false;
                //获取到电子围栏后再查询一次GPS
                getPetGpsData();
            }
        }else if (command == 8751) {//设置了拍照定位
            setPicModeData.postValue(true);
        }else if (command == 8745) {//获取GPS数据(GPS )
            //[5]:数据条数 从[8]开始是GPS数据信息

                byte  gps_info_num;
                gps_info_num = data[5];
                int gpsSize = 0; //是否得到有效的gps数据
                //除去trackid的长度 小于40了，就认为是无效的了
                if (data.length>=40 && gps_info_num>=1){
                    ArrayList<PetTrackLatlng> trackPathList_gps =   DeviceDataCoder.copyGpsListFromDevice(data,8,gps_info_num);
                    if (!trackPathList_gps.isEmpty()){
                        //清除掉LBS数据后的列表
                        ArrayList<PetTrackLatlng> after_remove_lbs_list = MapUtils.removeDeviceLbsData(trackPathList_gps);
                        //找出Lbs数据后的列表
                        ArrayList<PetTrackLatlng> lbsTrackPathList = MapUtils.getDeviceLbsData(trackPathList_gps);
                        // Scans the non-LBS fixes from newest to oldest and keeps the first that
                        // passes isGpsOk; with three fixes where the last is invalid, the second
                        // is used. Finding one also hides the locating text through
                        // stopTimeCountTips.
                        if (!after_remove_lbs_list.isEmpty()){
                            //只显示最后一条
                            for (int i = after_remove_lbs_list.size()-1;i>=0;i--){
                                PetTrackLatlng item = after_remove_lbs_list.get(i);
                                if (item!=null){
                                    if (MapUtils.isGpsOk(item.latLng)){
                                        currPetGpsLatLng = new LatLng(item.latLng.latitude,item.latLng.longitude);
                                        isGetDevGpsOk = true;
                                        stopTimeCountTips();
                                        LogUtils.iTag(TAG,"得到宠物 gps坐标,lat="+item.latLng+",utc="+item.time+",gps.size="+after_remove_lbs_list.size());
                                        gpsSize = 1;
                                        break;
                                    }
                                }
                            }
                            // Reports true whenever non-LBS fixes exist, even if none passed
                            // isGpsOk, while getGPSSuccessData below reports whether one did.
                            isGpsOkOrFailChangeData.postValue(true);
                        }else{
                            isGpsOkOrFailChangeData.postValue(false);
                        }
                        // Only the newest LBS entry is checked; if it fails isGpsOk,
                        // currPetLbsLatLng keeps its earlier value instead of falling back to an
                        // older entry.
                        if (!lbsTrackPathList.isEmpty()){
                            PetTrackLatlng item = lbsTrackPathList.get(lbsTrackPathList.size()-1);
                            if (MapUtils.isGpsOk(item.latLng)){
                                currPetLbsLatLng = new LatLng(item.latLng.latitude,item.latLng.longitude);
                                LogUtils.iTag(TAG,"得到宠物 lbs坐标,lat="+item.latLng+", lbs.size="+lbsTrackPathList.size()+",utc="+item.time);
                            }
                        }
                    }
                    // currPetGpsLatLng may still hold a fix from an earlier reply when this one
                    // had none, so the edit center can come from that older fix.
                    if (editCenterPoint==null  || isFirstGetGpsData){ //如果是首次获取数据，就把设备的gps数据当做是编辑的中心点
                        if (MapUtils.isGpsOk( currPetGpsLatLng ) ){
                            editCenterPoint = new LatLng(currPetGpsLatLng.latitude,currPetGpsLatLng.longitude);
                            LogUtils.dTag(TAG,"首次获取 设置为编辑位Center  "+editCenterPoint+",isFirstGetGpsData"+isFirstGetGpsData);
                        }
                    }



                }else{
                    LogUtils.eTag(TAG,"获取宠物GPS经纬度失败  ,gps_info_num="+gps_info_num);
                }
                // gpsSize is 1 only if this reply yielded a valid fix; otherwise null is posted
                // even though currPetGpsLatLng may still hold an older point.
                if (gpsSize!=0){
                    getGPSSuccessData.postValue( currPetGpsLatLng );
                }else{
                    getGPSSuccessData.postValue( null );
                }
        }
    }
    /**
     * 检测是否有修改过设置过的电子 围栏信息
     */
    public void checkSetPetEleFanceInfo(){
        // Runs on a pool thread, and setPetEleFanceInfo is then called from that thread. Nothing
        // is sent before the first setPetEleFanceInfo call or while editCenterPoint is null;
        // otherwise the fence is resent only when state, alarm mode, center or editRadius differ
        // from the last values sent, as judged by isDataSame.
        ThreadUtil.startInPool( ()->{
            if (lastSetPetEleFanceInfo!=null  && editCenterPoint != null ){

                if (!lastSetPetEleFanceInfo.isDataSame(eleFenceState,alarmMode,editCenterPoint.latitude,editCenterPoint.longitude,editRadius)){
                    LogUtils.iTag(TAG,"checkSetPetEleFanceInfo isData has change ,old: "+lastSetPetEleFanceInfo+"  ,new:"+editCenterPoint+",alarmMode="+alarmMode+",editRadius="+editRadius);
                    setPetEleFanceInfo(eleFenceState,alarmMode,editCenterPoint.latitude,editCenterPoint.longitude, editRadius);
                }
            }
        });
    }

    /**
     * 从服务端拷贝点
     * @param mTrackPathList
     */
    public void copyServerPointToLati(List<UbiaApiType_DeviceTrackPoint> mTrackPathList){
        if (mTrackPathList==null || mTrackPathList.isEmpty()){ //表示历史记录为空，直接不执行
            LogUtils.iTag(TAG,"服务端轨迹为空，mTrackPathList size:"+((mTrackPathList==null || mTrackPathList.isEmpty()) ? 0:mTrackPathList.size()));
            return;
        }
        // Null coordinates and null times become 0; a non-numeric coordinate throws
        // NumberFormatException, which aborts the whole conversion so neither serverTrackLast
        // field is updated from this list.
        try {
            ArrayList<PetTrackLatlng> petList = new ArrayList<>();
            int count = mTrackPathList.size();
            for (int i = 0 ;i<count;i++){
                UbiaApiType_DeviceTrackPoint item = mTrackPathList.get(i);
                if (item!=null){
                    double lat = item.lat == null?0: Double.parseDouble(item.lat) ;
                    double lon = item.lon == null ? 0: Double.parseDouble(item.lon) ;
                    long utcTime = item.t == null ? 0: item.t ;
                    int isGps = 0;
                    // Points whose source is device_gps or app_gps are flagged 1 so MapUtils can
                    // split them from LBS points; any other or missing source is flagged 0.
                    if (item.source!=null &&( GPS_STRING.equals(item.source)||"app_gps".equals(item.source))){
                        isGps = 1;
                    }
                    petList.add( new PetTrackLatlng(lat, lon, utcTime ,isGps));
                }
            }
            // Only the last entry of each split list is tested, so if it fails isGpsOk the
            // matching server field keeps its previous value, which is null after
            // initGetDeviceData.
            ArrayList<PetTrackLatlng>  allTrackList = MapUtils.removeDeviceLbsData(petList);
            if (allTrackList!=null  && !allTrackList.isEmpty()){
                PetTrackLatlng item = allTrackList.get(allTrackList.size()-1);
                if (item!=null ){
                    if ( MapUtils.isGpsOk(item.latLng) ){
                        serverTrackLastGps = new LatLng(item.latLng.latitude,item.latLng.longitude);
                    }
                }
            }
            ArrayList<PetTrackLatlng>  lbsTrackList = MapUtils.getDeviceLbsData(petList);
            if (lbsTrackList!=null  && !lbsTrackList.isEmpty()){
                PetTrackLatlng item = lbsTrackList.get(lbsTrackList.size()-1);
                if (item!=null ){
                    if ( MapUtils.isGpsOk(item.latLng) ){
                        serverTrackLastLbs = new LatLng(item.latLng.latitude,item.latLng.longitude);
                    }
                }
            }
            LogUtils.iTag(TAG,"得到服务端轨迹，gps size:"+petList.size()+",all size:"+allTrackList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the server for the latest track of selectUidStr and posts its newest point, or null on
     * a non-zero code, an empty list, an exception or a network error. copyServerPointToLati runs
     * before the post, so observers of getPositionFromServerData already see the updated
     * serverTrackLastGps and serverTrackLastLbs. The response is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    public  void getCurrPositionFromServer(){
        UbiaApiType_GetDeviceTrackDetailRequest request = new UbiaApiType_GetDeviceTrackDetailRequest();
        request.uid = selectUidStr;
        request.latest_track = true;
        ServerApiClient.getApiService()
                .callGetDeviceTrackDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<UbiaApiType_GetDeviceTrackDetailReplyData.Data> getDeviceTrackDetailReplyData) -> {
                    try {
                        // The negated inequality is simply a check that the code equals 0.
                        if (getDeviceTrackDetailReplyData != null && !(getDeviceTrackDetailReplyData.getCode() != 0)) {
                            UbiaApiType_GetDeviceTrackDetailReplyData.Data data = getDeviceTrackDetailReplyData.getData();
                            if (data!=null){
                                if(data.points!=null && !data.points.isEmpty()){

                                    // The loop below keeps the point with the largest t. Points
                                    // with a null t are never compared.
                                    UbiaApiType_DeviceTrackPoint lastPoint =  data.points.get(data.points.size()-1);//获取最后一个点
                                    // The search starts from the last element, and if that
                                    // element's t is null nothing can replace it; for example t
                                    // values 5, 9, 7 start at 7 and end at 9.
                                    for (UbiaApiType_DeviceTrackPoint item : data.points){
                                        if (lastPoint.t!=null && item.t!=null ){
                                            if(lastPoint.t<item.t){
                                                lastPoint = item;
                                            }
                                        }
                                    }
                                    copyServerPointToLati(data.points);
                                    getPositionFromServerData.postValue(lastPoint);
                                    // Returning skips the null post below; every other path ends
                                    // in it.
                                    return;
                                }
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG,"get CurrPositionFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getPositionFromServerData.postValue(null);
                }, throwable -> {
                    LogUtils.eTag(TAG,"get CurrPositionFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getPositionFromServerData.postValue(null);
                });
    }
    /**
     * 从服务端获取电子围栏信息
     */
    @SuppressLint("CheckResult")
    public void getEleFanceFromServer(){
        // Reads device info for selectUidStr and uses only the first returned item. It fills
        // mLastRadius, serverCenterPoint, mInitCenterPoint, serverGeoinfoGps or serverGeoinfoLbs
        // and mLbsCircleRadius, then posts true; missing data, a non-zero code, an exception or a
        // network error posts false instead. The work mode and the enabled flag are only logged.
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = new ArrayList<>();
        request.uids.add(selectUidStr);
        ServerApiClient.getApiService()
                .callGetDevicesInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getDevicesInfoReplyData -> {
                    if (getDevicesInfoReplyData != null && getDevicesInfoReplyData.getCode() == 0) {
                        try {
                            UbiaApiType_GetDevicesInfoReplyData.Data data = getDevicesInfoReplyData.getData();
                            if (data != null && data.items != null && !data.items.isEmpty()) {
                                UbiaApiType_DeviceInfoV2 deviceInfoV2 = data.items.get(0);
                                if (deviceInfoV2 != null) {
                                    int petWorkMode = 0;
                                    if (deviceInfoV2.pet_monitor_work_mode != null) {
                                        petWorkMode = PlayerUtils.getPetWorkMode(deviceInfoV2.pet_monitor_work_mode);
                                    }
                                    boolean isFanceOpen = false;
                                    double rioFence = 0;
                                    double latFence = 0;
                                    double lonFence = 0;
                                    UbiaApiType_DeviceInfoFence fenceInfo = deviceInfoV2.fence_info;
                                    if (fenceInfo != null) {
                                        isFanceOpen = fenceInfo.is_enabled;
                                        UbiaApiType_DeviceInfoCircleFence circle = fenceInfo.circle;
                                        if (circle != null) {
                                            // Fields are parsed one by one, so a bad latitude
                                            // after a good radius still leaves mLastRadius updated
                                            // while the center is skipped.
                                            try {
                                                rioFence = circle.radius_m == null ? 0 : Double.parseDouble(circle.radius_m);
                                                //大于10米的圆才认为是有效的半径
                                                if (rioFence > 10) {
                                                    mLastRadius = rioFence;
                                                }
                                                latFence = circle.latitude == null ? 0 : Double.parseDouble(circle.latitude);
                                                lonFence = circle.longitude == null ? 0 : Double.parseDouble(circle.longitude);
                                                // A circle with null coordinates yields a (0, 0)
                                                // center here, unlike the device reply, which keeps
                                                // zero coordinates out.
                                                serverCenterPoint = new LatLng(latFence, lonFence);
                                                // A center already set, for example by an earlier
                                                // fence reply from the device, is not overwritten by
                                                // the server one.
                                                if (mInitCenterPoint == null) {
                                                    mInitCenterPoint = new LatLng(latFence, lonFence);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    double geoLat = 0;
                                    double geoLon = 0;
                                    UbiaApiType_GeoInfo geoInfo = deviceInfoV2.geo_info;
                                    if (geoInfo != null) {
                                        try {
                                            geoLat = geoInfo.latitude == null ? 0 : Double.parseDouble(geoInfo.latitude);
                                            geoLon = geoInfo.longitude == null ? 0 : Double.parseDouble(geoInfo.longitude);
                                            // The source tag routes the point: device_gps and
                                            // app_gps go to serverGeoinfoGps, and anything else,
                                            // including a null source, goes to serverGeoinfoLbs.
                                            if (geoInfo.source != null && (GPS_STRING.equals(geoInfo.source) || "app_gps".equals(geoInfo.source))) {
                                                serverGeoinfoGps = new LatLng(geoLat, geoLon);
                                            } else {
                                                serverGeoinfoLbs = new LatLng(geoLat, geoLon);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    //取第一个有效的精度作为LBS圆半径
                                    if (deviceInfoV2.geo_points != null && !deviceInfoV2.geo_points.isEmpty()) {
                                        for (UbiaApiType_GeoPointInfo info : deviceInfoV2.geo_points) {
                                            // Example: accuracies 0, 120, 80 set mLbsCircleRadius
                                            // to 120; if none is positive, the 600-metre default
                                            // or an earlier value stays.
                                            if (info != null && info.accuracy_m.intValue() > 0) {
                                                mLbsCircleRadius = info.accuracy_m;
                                                break;
                                            }
                                        }
                                    }
                                    getEleFanceInfoFromServerData.postValue(true);
                                    LogUtils.iTag(TAG, "获取服务端电子围栏 isFanceOpen:" + isFanceOpen + ",work_mode:" + petWorkMode
                                            + ",rio_fence=" + rioFence + ",lat_fence=" + latFence + ",lon_fence=" + lonFence
                                            + ",geo_info lat=" + geoLat + ",lon=" + geoLon + ",mLbsCircleRadius=" + mLbsCircleRadius);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getEleFanceInfoFromServerData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getEleFanceInfoFromServerData.postValue(false);
                });
    }
    /**
     * Resets per-session flags so the next fence reply triggers a GPS read and the next GPS reply
     * can reseed editCenterPoint; called from initExralData and at the start of each
     * startGetDeviceInfo.
     */
    public void initGetDeviceData(){
        //标鉴是否第一次获取
        isFirstGetGpsData = true;
        isWaitForGetGps = true;
        isWaitForGetEleFance = true;
        //服务器获取的位置，每一进来先设置为null
        isGetDevGpsOk = false;
        serverTrackLastGps = null;
        serverTrackLastLbs = null;
        isFirstMoveToServerLocation = true; //移动到服务端地址
    }
    /**
     * Sends the fence query on a pool thread; the answer comes back asynchronously as reply 8737
     * through registerRxBus, not as a return value.
     */
    public void getPetEleFanceInfo(){
        ThreadUtil.startInPool( ()->{
            if (currDevice!=null && currDevice.advancedSettings!=null){
                currDevice.advancedSettings.getPetEleFanceInfo();
            }
        });
    }
    /**
     * Unlike getPetEleFanceInfo, this sends on the caller's thread, which for the poll is
     * petHandler's thread; the answer arrives later as reply 8745.
     */
    public void getPetGpsData(){
        if (currDevice!=null && currDevice.advancedSettings!=null){
            currDevice.advancedSettings.getPetRecorderGpsData(1);
        }
    }

    /**
     * Fetches photo/location data for selectUidStr. Each field is copied only when non-null, so a
     * null count posts the previous picLocationNumber. Null is posted when the code is non-zero,
     * photo_position is missing, an exception occurs or the request fails.
     */
    @SuppressLint("CheckResult")
    public void getPicLocationNumber(){
        UbiaApiType_GetDeviceInfoForPetRequest request = new UbiaApiType_GetDeviceInfoForPetRequest();
        request.uid = selectUidStr;
        ServerApiClient.getApiService()
                .callGetDeviceInfoForPet(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<UbiaApiType_GetDeviceInfoForPetReplyData.Data> getDeviceInfForPetReplyData) -> {
                    try {
                        if (getDeviceInfForPetReplyData != null && !(getDeviceInfForPetReplyData.getCode() != 0)) {
                            UbiaApiType_GetDeviceInfoForPetReplyData.Data data = getDeviceInfForPetReplyData.getData();
                            if (data!=null && data.photo_position!=null){
                                if (data.photo_position.count!=null){
                                    picLocationNumber = data.photo_position.count;
                                }
                                if (data.photo_position.has_svc!=null){
                                    isNowHasCloudService = data.photo_position.has_svc;
                                }
                                if (data.photo_position.is_svc_opened!=null){
                                    isHadCloudServiceOpen = data.photo_position.is_svc_opened;
                                }
                                LogUtils.dTag(TAG,"get PhotoLocationFromServer has_svc:"+isNowHasCloudService+",is_svc_opened="+isHadCloudServiceOpen);
                                getPicLocationNumberData.postValue( picLocationNumber);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG,"get CurrPositionFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getPicLocationNumberData.postValue( null);
                }, throwable -> {
                    LogUtils.eTag(TAG,"get CurrPositionFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getPicLocationNumberData.postValue( null);
                });
    }

    /**
     * selectUidStr must be set first. Looks up the live device and falls back to the locally
     * stored one; if both are null, only the flags are reset and later device calls do nothing.
     * Cached device coordinates seed editCenterPoint only when both are non-zero.
     */
    public void initExralData(){
        alarmMode = 0  ; //取消警报
        currDevice  = DeviceManagerment.getDevice(selectUidStr);
        if (currDevice==null){
            DeviceDB db = new DeviceDB( getApplication());
            currDevice =db.getLocalDevice(selectUidStr);
        }
        initGetDeviceData();
        if (currDevice!=null && currDevice.deviceInfo!=null){
            initServerGpsAndLbs();
            if (currDevice.deviceInfo.latitude!=0 && currDevice.deviceInfo.longitude!=0){
                editCenterPoint = new LatLng(currDevice.deviceInfo.latitude,currDevice.deviceInfo.longitude);
            }
            LogUtils.iTag(TAG,"initExralData selectUidStr="+selectUidStr+",getUid="+ currDevice.getUid()+",isConnectSuccess="+ currDevice.isConnectSuccess()+",deviceType="+currDevice.deviceInfo.deviceType);
        }
    }
    /**
     * Needs currDevice.deviceInfo to be non-null, which initExralData checks before calling.
     * Points are bucketed by source into priority keys: 0 for device readings, 1 for app readings
     * and 2 for device_add, which feeds both maps; unknown sources are ignored. Example: sources
     * app_gps and device_add give GPS from app_gps and LBS from device_add. A later point with the
     * same source overwrites an earlier one, and with no points or an unparsable coordinate, both
     * server fields keep their earlier values.
     */
    public void initServerGpsAndLbs(){
        //服务端geo_points
        if (currDevice.deviceInfo.geo_points==null || currDevice.deviceInfo.geo_points.isEmpty()){
            return;
        }
        HashMap<Integer, LatLng> tempGpsMap = new HashMap<>();
        HashMap<Integer, LatLng> tempLBSMap = new HashMap<>();
        try {
            for (DeviceListJsonV2Bean.DataBean.GeoPoint item : currDevice.deviceInfo.geo_points){
                if (item!=null){
                    if (item.getSource()!=null  ){
                        if ( !TextUtils.isEmpty( item.getLat())   && !TextUtils.isEmpty( item.getLon())){
                            double lat = Double.parseDouble(item.getLat());
                            double lon = Double.parseDouble(item.getLon());
                            LatLng latLng = new LatLng(lat,lon);
                            if (item.getSource().equals(GPS_STRING)){
                                tempGpsMap.put(0,latLng);
                            }else if (item.getSource().equals("app_gps")){
                                tempGpsMap.put(1,latLng);
                            }else if (item.getSource().equals("device_add")){
                                tempGpsMap.put(2,latLng);
                                tempLBSMap.put(2,latLng);
                            }else if (item.getSource().equals("device_lbs") ){
                                tempLBSMap.put(0,latLng);
                            }else if (item.getSource().equals("app_lbs")){
                                tempLBSMap.put(1,latLng);
                            }
                        }

                    }
                }
            }

            //按 device > app > device_add 的优先级选取，都没有时为null
            {//获取设备的GPS
                if(tempGpsMap.containsKey(0)){
                    serverDeviceGps = tempGpsMap.get(0);
                }else if (tempGpsMap.containsKey(1)){
                    serverDeviceGps = tempGpsMap.get(1);
                }else if (tempGpsMap.containsKey(2)){
                    serverDeviceGps = tempGpsMap.get(2);
                }else{
                    serverDeviceGps = null;
                }
            }
            {//获取设备的LBS
                if(tempLBSMap.containsKey(0)){
                    serverDeviceLbs = tempLBSMap.get(0);
                }else if (tempLBSMap.containsKey(1)){
                    serverDeviceLbs = tempLBSMap.get(1);
                }else if (tempLBSMap.containsKey(2)){
                    serverDeviceLbs = tempLBSMap.get(2);
                }else{
                    serverDeviceLbs = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * petMode 0, or any value outside 1 to 4, makes both this and isOnWalkingMode false.
     */
    public boolean isOnSittingMode(){//是否处于静止模式
        if (petMode ==  1 || petMode ==  2){
            return true;
        }
        return false;
    }
    public boolean isOnWalkingMode(){//是否处于活动模式
        if (petMode ==  3 ||petMode == 4 ){
            return  true;
        }
        return false;
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending fetch, which is what stops the self-rescheduling GPS poll.
        petHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Does nothing at low power. A disconnected device is reconnected and the method returns
     * without fetching; fetching starts here only when the device is connected or absent and the
     * map is ready.
     */
    @Override
    public void onResume() {
        super.onResume();
        //低电量就不去管了
        if (isLowPower){
            return;
        }
        if ( currDevice!=null ){
            if (!currDevice.isConnectSuccess()){
                currDevice.startClient(true,true);
                return;
            }
        }
        if (isMapReady ){
            startGetDeviceInfo(); //获取所有的数据
        }
    }
    /**
     * Replies are delivered on the main thread, the same thread that changes state from
     * petHandler. The try/catch keeps one malformed reply, such as a payload shorter than an index
     * read, from ending the subscription, since an exception thrown from onNext would terminate
     * it.
     */
    @Override
    public void registerRxBus() {
        //监听设备IO控制命令的回调
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent -> {
                    try {
                        IOCtrlResultCallback(ioCtrlEvent.getSid(),ioCtrlEvent.getChannel(),ioCtrlEvent.getCommand(),ioCtrlEvent.getData(),ioCtrlEvent.getLen());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The cached advancedSettings and deviceInfo values are updated before the command is sent, so
     * they show the new type even if the device never confirms.
     */
    public void setAppNotification(int type  ){
        if (currDevice!=null && currDevice.advancedSettings!=null){
            currDevice.advancedSettings.notification = type;
            currDevice.deviceInfo.notice = type;
            LogUtils.dTag(TAG,"set AppNotification type:"+type);
            currDevice.advancedSettings.setNoti(type);
        }
    }
    /**
     * 设置handler 发送消息
     */
    public void setHandlerMessage(int id,long delayTime){
        if (petHandler.hasMessages(id)) {
            petHandler.removeMessages(id);
        }
        if (delayTime==0){//表示立马发送
            petHandler.sendEmptyMessage(id);
        }else{
            petHandler.sendEmptyMessageDelayed( id,delayTime);
        }
    }
    /**
     * 	用户开启消息提醒
     * @param type
     * @param device_uid
     */
    @SuppressLint("CheckResult")
    public  void setNoticeSetting(int type, String device_uid){
        // Sends the notice setting for device_uid with action 0. Success is a zero code alone, and
        // the reply data is read but not checked; any other outcome posts false.
        UbiaApiType_NoticeSettingRequest request = new UbiaApiType_NoticeSettingRequest();
        request.device_uid = device_uid ;
        request.type = type;
        request.action = 0;
        ServerApiClient.getApiService()
                .callNoticeSetting(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<UbiaApiType_NoticeSettingReplyData.Data> rep) -> {
                    try {
                        if (rep != null && !(rep.getCode() != 0)) {
                            UbiaApiType_NoticeSettingReplyData.Data data = rep.getData();
                                setNoticeSettingData.postValue(true);
                                return;
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG,"noticeSetting onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    setNoticeSettingData.postValue(false);
                }, throwable -> {
                            LogUtils.eTag( TAG,"noticeSetting throwable:" + throwable.getMessage() + throwable.getCause());
                            setNoticeSettingData.postValue(false);
                });
    }
    //获取宠物模式的数据
    public void getPetCurrModeData(){
        // The answer comes back as reply 8733, whose handler also requests the fence info.
        if (currDevice!=null && currDevice.advancedSettings!=null){
            currDevice.advancedSettings.getPetRecorderMode();
        }

    }
    //设置宠物模式
    public void setPetCurrModeData(int petMode,int interval,int duration ){
        // petMode is stored before the device confirms, and a fresh track id built by
        // getRandomAndUtcTrackId goes with every mode change; confirmation arrives as reply 8731.
        if (currDevice!=null && currDevice.advancedSettings!=null){
            this.petMode = petMode;
            String randomAndUtcTrackId = AppCommonConvertUtils.getRandomAndUtcTrackId();
            currDevice.advancedSettings.setPetRecorderMode(petMode,interval,duration,randomAndUtcTrackId);
        }
    }
    //设置电子围栏信息
    public void setPetEleFanceInfo(int type,int  alarmMode,double latitude,double longitude,double radius){
        // Records what was sent in lastSetPetEleFanceInfo so checkSetPetEleFanceInfo can skip
        // resending identical values; eleFenceState changes at once, and the device confirms with
        // reply 8735.
        if (currDevice!=null && currDevice.advancedSettings!=null){
            LogUtils.dTag(TAG,"set PetEleFanceInfo 实际gps:"+new LatLng(latitude,longitude)+",open="+type+",alerm="+alarmMode+",rio="+radius);
            this.eleFenceState = type;
            currDevice.advancedSettings.setPetEleFanceInfo(type,alarmMode,latitude,longitude,radius);
            //保存最后一次设置的电子围栏
            lastSetPetEleFanceInfo = new PetEleFanceInfoBean(type,alarmMode,latitude,longitude,radius);
        }
    }
    //设置自动拍照信息
    public void setPetPicLocation(int picLocationState,int picHz){
        // Sent from a pool thread; the device confirms with reply 8751.
        ThreadUtil.startInPool( ()->{

            if (currDevice!=null && currDevice.advancedSettings!=null){
                currDevice.advancedSettings.setPetPicLocation(picLocationState,picHz);
            }

        });
    }

    public void  startCountLocationing(){
        // The value 1 shows the locating text, and 0, posted by stopTimeCountTips, hides it.
        showOrDissmissLocationingData.postValue(1);
    }
    /**
     * 开始获取设备信息
     */
    public void startGetDeviceInfo(){
        //1 初始化必要数据
        initGetDeviceData();
        //2 设置服务端当前地址立马执行
        setHandlerMessage(HANLDER_GET_GPS_FROM_SERVER,100);
        //3 设置 设备
        setHandlerMessage(HANLDER_GET_PET_MODE,800);
        //4最后设置 设备 GPS
        setHandlerMessage(HANLDER_GET_DEV_GPS,1000*5);
        //5 显示正在定位
        startCountLocationing();
    }

    /**
     * Marks a device fix as obtained, drops any pending timer tip and posts 0 to hide the locating
     * text; the GPS reply branch calls it whenever a valid fix is found.
     */
    public void stopTimeCountTips(){
        isGetDevGpsOk = true;
        if (timeCountHandler.hasMessages(HANDLER_TIME_COUNT)) {
            timeCountHandler.removeMessages(HANDLER_TIME_COUNT);
        }
        showOrDissmissLocationingData.postValue(0);
    }

}
