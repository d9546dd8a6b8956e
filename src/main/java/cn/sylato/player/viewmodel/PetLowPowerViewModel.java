/*
 * Keeps the state of a pet tracker map screen in low-power mode and passes results to the view
 * through LiveData signals. getCurrPositionFromServer fetches a track and hands it to
 * copyPointToLati, which appends points to separate GPS and LBS lists. While isFirstGetGpsData is
 * true, it then calls getEleFanceFromServer to read the fence, work mode and geo info.
 * initExralData seeds mode and position from the cached device through initServerGpsAndLbs, and
 * every request and lookup keys on selectUidStr, so that field should be set first.
 * initCurrPetLocatin and resetWalkingStartEndPoint then pick map points from these shared fields,
 * while a handler timer runs from onStart until GPS arrives or onStop.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.PetTrackLatlng;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.BitmapUtils;
import cn.sylato.util.DateUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoCircleFence;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoFence;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;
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

public class PetLowPowerViewModel extends BaseAbViewModel {
    private final String TAG = "PetGuardVM";
    public boolean mapUiInitialized;
    public String selectUidStr = "";
    public Device currDevice;
    public String petName;
    /**
     * Overwritten by initExralData from the cached device and by getEleFanceFromServer from the
     * server; 0 is possible there, and it counts as neither sitting nor walking.
     */
    public int petMode = 1; // 最新设备工作模式

    //-------------------------------------------------



    public boolean isTrackerMode;   //是否追踪模式

    /**
     * copyPointToLati appends to both lists and cleanTrackList empties them in place; the last
     * element of each is what the code takes as the current point.
     */
    public ArrayList<LatLng> serverTrackListGps = new ArrayList<>();//服务端最近的轨迹
    public ArrayList<LatLng> serverTrackListLbs = new ArrayList<>();//服务端最近的轨迹
    /**
     * These three markers let copyPointToLati skip a reply identical to the previous one;
     * getCurrPositionFromServer resets all three when asked to clean.
     */
    public long lastTrackEndTime = 0;   //上一份轨迹对象结束时间
    public long lastTrackStartTime = 0; //用上一份轨迹对象开始时间判断需不需要清空轨迹点
    public String lastTrackId = null;   //用于判断是否轨迹id变化
    public MutableLiveData<Boolean> setWalkTrackerModeData = new MutableLiveData<>();        //设置走动追踪模式
    public MutableLiveData<Boolean> setSettingModeData = new MutableLiveData<>();
    /**
     * Always posted with null, after both success and failure, so observers must reread the
     * position fields instead of the value.
     */
    public MutableLiveData<LatLng> getPositionFromServerData = new MutableLiveData<>();       //从服务端获取数据设置宠物当前位置
    /**
     * Always posted with false, so the value carries nothing; observers should reread
     * eleFenceState, mCenterPoint and mRadius.
     */
    public MutableLiveData<Boolean> getEleFanceInfoFromServerData = new MutableLiveData<>();       //从服务端获取数据获取电子围栏的信息
    /**
     * True when the latest reply held GPS points and false when it held only LBS points; a reply
     * with no points posts nothing.
     */
    public MutableLiveData<Boolean> isGpsOkOrFailChangeData = new MutableLiveData<>();       //isGpsOk？
    public MutableLiveData<Integer> showTopTextLocationingData = new MutableLiveData<>();

    /**
     * Replaced by the fence radius only when the server gives a value above zero, so "0" or a
     * missing radius keeps the last value.
     */
    public double mRadius = 80.0;//圆半径 单位米
    public LatLng lastPhoneLatLng = null; //上次手机gps
    public LatLng currPetGpsLatLng = null;    //当前设备定位点
    public LatLng currPetLbs = null; //当前lbs
    /**
     * Geoinfo points come from getEleFanceFromServer, device points from the cached geo_points
     * read in initServerGpsAndLbs.
     */
    public LatLng serverGeoinfoGps = null, serverGeoinfoLbs = null;
    public LatLng serverDeviceGps = null, serverDeviceLbs = null;
    public boolean isGpsLocation = false;

    //电子围栏信息
    public int eleFenceState = 0; //0:围栏关闭，1：围栏开启

    //电子围栏圆中心点
    public LatLng mCenterPoint = null;
    public int mLbsCircleRadius = 600;     //lbs定位半径，默认600

    /**
     * initExralData resets this to 0 and sets 1 when the cached work mode is 3 or 4.
     */
    public int walkingState = 0;//0:正常，1：散步模式
    public boolean isFirstGetGpsData = true;
    private final int HANDLER_TIME_COUNT = 1;
    /**
     * Delay of the locating timer in milliseconds: 1000 * 60 * 10 = 600000, which is ten minutes.
     */
    private final int TIME_COUNT = 1000 * 60 * 10;


    public LatLng walkingStartPoint;
    public LatLng walkingEndPoint;
    public boolean isGetDevGpsOk = false; //服务端轨迹有gps点则为true

    //------------------ 散步模式----------------------------------
    public final String GPS_STRING = "device_gps";
    public boolean isLowPowerMode;
    public Bitmap icPet;
    public String walkingTrackId = "";
    /**
     * Flips the tracker flag and posts the new value; postValue makes the update safe to fire from
     * any thread.
     */
    public BindingCommand OnClickWalkTracker = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtils.iTag(TAG, "PetRecorder OnClickWalkTracker  stepMode=" + petMode);
            isTrackerMode = !isTrackerMode;
            setWalkTrackerModeData.postValue(isTrackerMode);
        }
    });
    public BindingCommand OnClickSettings = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtils.iTag(TAG, "PetRecorder OnClickSettings  stepMode=" + petMode);
            setSettingModeData.postValue(true);
        }
    });


    //定位计时
    private Handler timeCountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TIME_COUNT:
                    break;

                default:
                    break;
            }
            return false;
        }
    });


    public PetLowPowerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the suppression; the request runs on
     * the IO scheduler and both callbacks run on the main thread.
     */
    @SuppressLint("CheckResult")
    public void getCurrPositionFromServer(boolean cleanList, String trackId) {
        // Clearing the lists and all three markers keeps copyPointToLati from treating the next
        // reply as a repeat of an earlier track.
        if (cleanList) {
            cleanTrackList();
            lastTrackId = null;
            lastTrackStartTime = 0;
            lastTrackEndTime = 0;
        }
        UbiaApiType_GetDeviceTrackDetailRequest request = new UbiaApiType_GetDeviceTrackDetailRequest();
        request.uid = selectUidStr;
        // A null or empty trackId asks the server for the latest track instead of a given one.
        if (!TextUtils.isEmpty(trackId)) {
            request.track_id = trackId;
        } else {
            request.latest_track = true;
        }
        ServerApiClient.getApiService()
                .callGetDeviceTrackDetail(request)
                .subscribeOn(Schedulers.io())//操作在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(response -> {
                    try {
                        // A non-zero code or empty data skips parsing, but the follow-up steps
                        // below still run.
                        if (response != null && response.getCode() == 0) {
                            UbiaApiType_GetDeviceTrackDetailReplyData.Data trackDetailReplyData = response.getData();
                            if (trackDetailReplyData != null) {
                                copyPointToLati(trackDetailReplyData);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getCurrPositionFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    // The same follow-up runs on the success and error paths, so the fence request
                    // and the position signal fire even when the track call fails.
                    if (isFirstGetGpsData)
                        getEleFanceFromServer();
                    getPositionFromServerData.postValue(null);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getCurrPositionFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    if ( isFirstGetGpsData)
                        getEleFanceFromServer();
                    getPositionFromServerData.postValue(null);
                });
    }

    /**
     * Appends a reply's points to the track lists unless it repeats the last one. Example with
     * last id "a", start 100 and end 200: a reply "a", 100, 200 returns with nothing changed; "a",
     * 100, 250 clears the lists and reloads the points; "a", 150, 300 appends without clearing; a
     * different id also appends unless the caller cleaned first.
     */
    public void copyPointToLati(UbiaApiType_GetDeviceTrackDetailReplyData.Data trackDetailReplyData) {
        long start_time = 0, end_time = 0;
        if (trackDetailReplyData == null) return;
        // Both times stay 0 unless the server sends both, and a zero start turns off the repeat
        // check.
        if (trackDetailReplyData.start_at != null && trackDetailReplyData.end_at != null) {
            start_time = trackDetailReplyData.start_at;
            end_time = trackDetailReplyData.end_at;
            LogUtils.iTag(TAG, "轨迹 start_time:" + DateUtil.timestampToDateTimeNew(start_time) + ",end_time="
                    + DateUtil.timestampToDateTimeNew(end_time) + ",new_track_id=" + trackDetailReplyData.track_id);
        }
        if (lastTrackId != null && lastTrackId.equals(trackDetailReplyData.track_id) && start_time != 0) {
            if (start_time == lastTrackStartTime) {
                if (end_time != 0 && end_time == lastTrackEndTime) {
                    LogUtils.dTag(TAG, "轨迹 起始-结束时间 相同 retrun");
                    return;
                }
                cleanTrackList();
            }
        }
        // The markers are stored before the empty-points check, so a reply without points still
        // records its id and times.
        lastTrackId = trackDetailReplyData.track_id;
        lastTrackStartTime = start_time;
        lastTrackEndTime = end_time;
        List<UbiaApiType_DeviceTrackPoint> pets = trackDetailReplyData.points;
        if (pets == null || pets.isEmpty()) {
            return;
        }
        ArrayList<PetTrackLatlng> trackLatList = new ArrayList<>();
        ArrayList<PetTrackLatlng> gpsPointList;
        ArrayList<PetTrackLatlng> lbsPointList;
        // A null or non-numeric lat or lon makes parseDouble throw, and the break drops that point
        // together with every point after it.
        for (int i = 0; i < pets.size(); i++) {
            // 解析失败时保留已解析的点
            try {
                UbiaApiType_DeviceTrackPoint petGpsInfo = pets.get(i);
                if (petGpsInfo != null) {
                    // The last constructor argument is 1 for a GPS-sourced point and 0 otherwise.
                    trackLatList.add(
                            new PetTrackLatlng(Double.parseDouble(petGpsInfo.lat),
                                    Double.parseDouble(petGpsInfo.lon),
                                    petGpsInfo.t != null ? petGpsInfo.t : 0,
                                    (petGpsInfo.source != null && GPS_STRING.equals(petGpsInfo.source)) ? 1 : 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // The two MapUtils calls build the lists that feed the GPS and the LBS track respectively.
        gpsPointList = MapUtils.removeDeviceLbsData(trackLatList);
        lbsPointList = MapUtils.getDeviceLbsData(trackLatList);

        if (!gpsPointList.isEmpty()) {
            for (PetTrackLatlng item : gpsPointList) {
                serverTrackListGps.add(item.latLng);
            }
            // Only the last point is checked, and only it can become currPetGpsLatLng; the flags,
            // timer stop and signal happen even if it fails the check.
            if (MapUtils.isGpsOk(serverTrackListGps.get(serverTrackListGps.size() - 1))) {
                currPetGpsLatLng = serverTrackListGps.get(serverTrackListGps.size() - 1);
            }
            isGpsLocation = true;
            isGetDevGpsOk = true;
            stopTimeCountTips();
            isGpsOkOrFailChangeData.postValue(true);

        } else {
            // False reflects only this reply, even when serverTrackListGps still holds points from
            // earlier replies.
            isGpsOkOrFailChangeData.postValue(false);
        }
        if (!lbsPointList.isEmpty()) {
            for (PetTrackLatlng item : lbsPointList) {
                serverTrackListLbs.add(item.latLng);
            }

            // currPetLbs changes only when the last LBS point passes MapUtils.isGpsOk; otherwise
            // it keeps its old value.
            if (MapUtils.isGpsOk(serverTrackListLbs.get(serverTrackListLbs.size() - 1))) {
                currPetLbs = serverTrackListLbs.get(serverTrackListLbs.size() - 1);
            }
        }
        LogUtils.iTag(TAG, "服务端轨迹， size:" + pets.size() + ",gps size："+ serverTrackListGps.size() +",lbs size:" + serverTrackListLbs.size());

    }

    /**
     * Asks for the info of the single selected uid and reads only the first returned item; the
     * Disposable is not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    public void getEleFanceFromServer() {
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = new ArrayList<>();
        request.uids.add(selectUidStr);
        ServerApiClient.getApiService()
                .callGetDevicesInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        if (response != null && response.getCode() == 0) {
                            UbiaApiType_GetDevicesInfoReplyData.Data deviceInfoData = response.getData();
                            if (deviceInfoData != null && deviceInfoData.items != null && !deviceInfoData.items.isEmpty()) {
                                UbiaApiType_DeviceInfoV2 deviceInfoV2 = deviceInfoData.items.get(0);
                                if (deviceInfoV2 != null) {
                                    // With no work mode from the server, work_mode stays 0 and
                                    // petMode is later set to 0.
                                    int work_mode = 0;
                                    if (deviceInfoV2.pet_monitor_work_mode != null) {
                                        work_mode = PlayerUtils.getPetWorkMode(deviceInfoV2.pet_monitor_work_mode);
                                    }
                                    //围栏信息
                                    boolean isFanceOpen = false;
                                    double rio_fence = 0.0;
                                    double lat_fence = 0.0;
                                    double lon_fence = 0.0;
                                    UbiaApiType_DeviceInfoFence fence = deviceInfoV2.fence_info;
                                    if (fence != null) {
                                        isFanceOpen = fence.is_enabled;
                                        UbiaApiType_DeviceInfoCircleFence circleFence = deviceInfoV2.fence_info.circle;
                                        if (circleFence != null) {
                                            // Radius, latitude and longitude are parsed in that
                                            // order inside one try, so a bad value leaves
                                            // mCenterPoint and mRadius unchanged; missing fields
                                            // become 0.0, which can put the center at 0,0.
                                            try {
                                                rio_fence = circleFence.radius_m != null ? Double.parseDouble(circleFence.radius_m) : 0.0;
                                                lat_fence = deviceInfoV2.fence_info.circle.latitude != null ? Double.parseDouble(deviceInfoV2.fence_info.circle.latitude) : 0.0;
                                                lon_fence = deviceInfoV2.fence_info.circle.longitude != null ? Double.parseDouble(deviceInfoV2.fence_info.circle.longitude) : 0.0;
                                                mCenterPoint = new LatLng(lat_fence, lon_fence);
                                                if (rio_fence > 0.0)
                                                    mRadius = rio_fence; //电子围栏半径
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    double lat = 0.0;
                                    double lon = 0.0;
                                    UbiaApiType_GeoInfo geoInfo = deviceInfoV2.geo_info;
                                    if (geoInfo != null) {
                                        try {
                                            lat = geoInfo.latitude != null ? Double.parseDouble(geoInfo.latitude) : 0.0;
                                            lon = deviceInfoV2.geo_info.longitude != null ? Double.parseDouble(deviceInfoV2.geo_info.longitude) : 0.0;
                                            // A device_gps or app_gps source fills
                                            // serverGeoinfoGps and, if no fence set a center, the
                                            // center too; any other source, including null, fills
                                            // serverGeoinfoLbs.
                                            if (geoInfo.source != null && (GPS_STRING.equals(deviceInfoV2.geo_info.source) || "app_gps".equals(deviceInfoV2.geo_info.source))) {//如果设备gpsok 地图中心为其gps定位点
                                                serverGeoinfoGps = new LatLng(lat, lon);
                                                if (mCenterPoint == null)
                                                    mCenterPoint = new LatLng(lat, lon);
                                            } else
                                                serverGeoinfoLbs = new LatLng(lat, lon);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // eleFenceState stays 0 when the reply has no fence_info,
                                    // since isFanceOpen starts false.
                                    if (isFanceOpen) {
                                        eleFenceState = 1;
                                    } else {
                                        eleFenceState = 0;
                                    }
                                    petMode = work_mode;
                                    // The return after this post keeps the fallback post below
                                    // from running a second time on the success path.
                                    getEleFanceInfoFromServerData.postValue(false);
                                    LogUtils.iTag(TAG, "获取服务端电子围栏 isFanceOpen:" + isFanceOpen
                                            + ",work_mode:" + work_mode + ",rio_fence=" + rio_fence + ",lat_fence=" + lat_fence + ","
                                            + "lon_fence=" + lon_fence
                                            + ",lat=" + lat + ",lon=" + lon);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    // Reached when the code is non-zero, the data or item is missing, or parsing
                    // throws.
                    getEleFanceInfoFromServerData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getEleFanceInfoFromServerData.postValue(false);
                });
    }



    /**
     * Loads the cached snapshot stored under "pet_avatar_" plus the uid and keeps a white-edged
     * circular copy in icPet; with no snapshot it returns null and tries again on the next call.
     */
    public Bitmap getIcPet() {

        if (icPet == null) {
            Bitmap cacheImg = new DeviceDB(getApplication()).getSnapShot("pet_avatar_" + selectUidStr);
            if (cacheImg != null)
                icPet = BitmapUtils.INSTANCE.getCircleBitmap(cacheImg, Color.WHITE);
        }
        return icPet;
    }

    /**
     * Picks the pet position in order: newest valid GPS track point, then newest LBS track point,
     * then device GPS, geo GPS, device LBS, geo LBS, and last the phone. A non-empty LBS track
     * whose newest point is invalid stops the search and keeps the current value. If no point is
     * found, currPetGpsLatLng is left as it was.
     */
    public void initCurrPetLocatin() {
        // Starting from the current value lets a failed search leave currPetGpsLatLng as it was.
        LatLng petLatLng = currPetGpsLatLng;
        boolean gpsOk = false;
        if (!serverTrackListGps.isEmpty() && MapUtils.isGpsOk(serverTrackListGps.get(serverTrackListGps.size() - 1))) {
            petLatLng = serverTrackListGps.get(serverTrackListGps.size() - 1);
            isGpsLocation = true;
            // A valid GPS track point cancels the pending locating timer.
            stopTimeCountTips();
            gpsOk = true;
        }
        if (!gpsOk) {
            // isGpsLocation is false for every fallback, including the device and geo GPS points.
            isGpsLocation = false;
            //按优先级选取可用定位点
            if (!serverTrackListLbs.isEmpty()) {
                if (MapUtils.isGpsOk(serverTrackListLbs.get(serverTrackListLbs.size() - 1))) {
                    petLatLng = serverTrackListLbs.get(serverTrackListLbs.size() - 1);
                }
            } else if (MapUtils.isGpsOk(serverDeviceGps)) {
                petLatLng = serverDeviceGps;
            } else if (MapUtils.isGpsOk(serverGeoinfoGps)) {
                petLatLng = serverGeoinfoGps;
            } else if (MapUtils.isGpsOk(serverDeviceLbs)) {
                petLatLng = serverDeviceLbs;
            } else if (MapUtils.isGpsOk(serverGeoinfoLbs)) {
                petLatLng = serverGeoinfoLbs;
            } else if (MapUtils.isGpsOk(lastPhoneLatLng)) {
                petLatLng = lastPhoneLatLng;
            }
        }
        LogUtils.iTag(TAG, " init CurrPetLocatin petLatng=" + petLatLng + "，isGpsLocation=" + isGpsLocation);
        // A new LatLng is built from the chosen coordinates instead of storing the chosen object.
        if (petLatLng != null)
            currPetGpsLatLng = new LatLng(petLatLng.latitude, petLatLng.longitude);
    }


    /**
     * True for petMode 1 or 2; isOnWalkingMode covers 3 and 4, so 0 or any other value satisfies
     * neither.
     */
    public boolean isOnSittingMode() {
        return petMode == 1 || petMode == 2;
    }

    public boolean isOnWalkingMode() {
       return petMode == 3 || petMode == 4;
    }

    /**
     * Empties the lists in place so existing references stay valid; the null checks recreate a
     * list if a field was set to null.
     */
    public void cleanTrackList() {
        //服务端轨迹  serverTrackListGps serverTrackListLbs
        LogUtils.dTag(TAG, "clean TrackList");
        if (serverTrackListGps == null) {
            serverTrackListGps = new ArrayList<>();
        } else {
            serverTrackListGps.clear();
        }

        if (serverTrackListLbs == null) {
            serverTrackListLbs = new ArrayList<>();
        } else {
            serverTrackListLbs.clear();
        }
    }

    /**
     * Runs only once per view model, guarded by mapUiInitialized. It resets the GPS flags and then
     * seeds the pet mode and position from the cached device. The closing log reads currDevice and
     * its deviceInfo when they are present.
     */
    public void initExralData() {
        if (mapUiInitialized) return;
        mapUiInitialized = true;
        walkingState = 0;
        // Set on every first initialization, whatever the cached device says.
        isLowPowerMode = true;
        initGetDeviceData();
        currDevice = DeviceManagerment.getDevice(selectUidStr);
        if (currDevice != null && currDevice.deviceInfo != null) {
            petName = currDevice.deviceInfo.nickName;
            // Only a non-empty cached mode replaces petMode; otherwise the default or server value
            // stays.
            if (currDevice.deviceInfo.pet_monitor_work_mode != null && !TextUtils.isEmpty(currDevice.deviceInfo.pet_monitor_work_mode)) {
                int devPetMode = PlayerUtils.getPetWorkMode(currDevice.deviceInfo.pet_monitor_work_mode);
                if (devPetMode != petMode) {
                    LogUtils.iTag(TAG, " init petMode=" + petMode + ",dev pet_mode=" + devPetMode);
                    petMode = devPetMode;
                }
                // Mode 3 or 4 marks walking; any other mode keeps the 0 set at the top.
                if (devPetMode == 3 || devPetMode == 4) {
                    walkingState = 1;
                }
            }
            //设置上次定位点
            initServerGpsAndLbs();
            if (serverDeviceGps != null) {
                currPetGpsLatLng = new LatLng(serverDeviceGps.latitude, serverDeviceGps.longitude);
                LogUtils.iTag(TAG, " init currPetGpsLatLng = serverLastPetGps=" + currPetGpsLatLng);
            } else {
                // The cached coordinates are used only when both are non-zero; latitude 0 with
                // longitude 1, for example, is skipped.
                if (currDevice.deviceInfo.latitude != 0)
                    if (currDevice.deviceInfo.longitude != 0) {
                        currPetGpsLatLng = new LatLng(currDevice.deviceInfo.latitude, currDevice.deviceInfo.longitude);
                        LogUtils.iTag(TAG, " init currPetGpsLatLng =gro_Info=" + currPetGpsLatLng);
                    }
            }

        }
        LogUtils.iTag(TAG, "initExralData selectUidStr=" + selectUidStr + ",getUid=" + (currDevice != null ? currDevice.getUid() : null) + ",deviceType="
                + (currDevice != null && currDevice.deviceInfo != null ? currDevice.deviceInfo.deviceType : null) + ",petMode=" + petMode);
    }

    /**
     * The end point is the current pet position if it is valid. The start point is the first GPS
     * point of the track, or else the current position, then the phone, then serverDeviceGps,
     * if it is set. Otherwise the start point keeps its value.
     */
    public void resetWalkingStartEndPoint() {
        if (MapUtils.isGpsOk(currPetGpsLatLng))
            walkingEndPoint = currPetGpsLatLng;
        // The start prefers the first point of the GPS track, when it passes MapUtils.isGpsOk.
        if (serverTrackListGps != null && !serverTrackListGps.isEmpty() && MapUtils.isGpsOk(serverTrackListGps.get(0)))
        {
            walkingStartPoint = serverTrackListGps.get(0);
        } else {
            if (MapUtils.isGpsOk(currPetGpsLatLng))
                walkingStartPoint = new LatLng(currPetGpsLatLng.latitude, currPetGpsLatLng.longitude);
            else if (MapUtils.isGpsOk(lastPhoneLatLng))
                walkingStartPoint = new LatLng(lastPhoneLatLng.latitude, lastPhoneLatLng.longitude);
            else if (serverDeviceGps != null) walkingStartPoint = new LatLng(serverDeviceGps.latitude, serverDeviceGps.longitude);
        }
    }

    /**
     * Requires currDevice and its deviceInfo to be non-null. For each side the lowest key wins,
     * and a later point with the same source overwrites an earlier one. Example: points app_gps
     * and device_add give serverDeviceGps = app_gps and serverDeviceLbs = device_add. Unknown
     * sources are ignored; an empty list leaves both fields untouched, and a parse failure aborts
     * before either field is assigned.
     */
    public void initServerGpsAndLbs() {

        List<DeviceListJsonV2Bean.DataBean.GeoPoint> geoPointList = currDevice.deviceInfo.geo_points;
        if (geoPointList != null && !geoPointList.isEmpty()) {
            Map<Integer/*0:设备gps 1:app gps 2:设备上次gps*/, LatLng> gpsMap = new HashMap<>();
            Map<Integer/*0:设备 LBS 1:app lbs 2:设备上次 LBS*/, LatLng> lbsMap = new HashMap<>();
            try {
                for (DeviceListJsonV2Bean.DataBean.GeoPoint geoPoint : currDevice.deviceInfo.geo_points) {
                    if (geoPoint != null && geoPoint.getSource() != null && geoPoint.getLat() != null && geoPoint.getLon() != null) {
                        double lat = Double.parseDouble(geoPoint.getLat());
                        double lon = Double.parseDouble(geoPoint.getLon());
                        LatLng latLng = new LatLng(lat, lon);
                        if (geoPoint.getSource().equals("device_gps")) {
                            gpsMap.put(0, latLng);
                        } else if (geoPoint.getSource().equals("app_gps")) {
                            gpsMap.put(1, latLng);
                        } else if (geoPoint.getSource().equals("device_add")) {
                            gpsMap.put(2, latLng);
                            lbsMap.put(2, latLng);
                        } else if (geoPoint.getSource().equals("device_lbs")) {
                            lbsMap.put(0, latLng);
                        } else if (geoPoint.getSource().equals("app_lbs")) {
                            lbsMap.put(1, latLng);
                        }
                    }

                }//end for
                if (gpsMap.containsKey(0)) {
                    serverDeviceGps = gpsMap.get(0);
                } else if (gpsMap.containsKey(1)) {
                    serverDeviceGps = gpsMap.get(1);
                } else if (gpsMap.containsKey(2)) {
                    serverDeviceGps = gpsMap.get(2);
                } else serverDeviceGps = null;
                if (lbsMap.containsKey(0)) {
                    serverDeviceLbs = lbsMap.get(0);
                } else if (lbsMap.containsKey(1)) {
                    serverDeviceLbs = lbsMap.get(1);
                } else if (lbsMap.containsKey(2)) {
                    serverDeviceLbs = lbsMap.get(2);
                } else serverDeviceLbs = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting isFirstGetGpsData true makes the next getCurrPositionFromServer also fetch the fence
     * and device info.
     */
    public void initGetDeviceData() {
        LogUtils.iTag(TAG, " init GetDeviceData");
        isFirstGetGpsData = true;
        isGetDevGpsOk = false;
        isGpsLocation = false;
    }


    /**
     * The hasMessages guard keeps repeated starts from stacking timers, so it fires ten minutes
     * after the first unanswered start.
     */
    public void startCountLocationing() {
        if (!timeCountHandler.hasMessages(HANDLER_TIME_COUNT)) {
            timeCountHandler.sendEmptyMessageDelayed(HANDLER_TIME_COUNT, TIME_COUNT);
        }
    }

    /**
     * Removes only the pending timer message; onStop clears every message and callback at once.
     */
    public void stopTimeCountTips() {
        if (timeCountHandler.hasMessages(HANDLER_TIME_COUNT)) {
            timeCountHandler.removeMessages(HANDLER_TIME_COUNT);
        }
    }


    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG, "registerRxBus ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate ");
        // Each creation re-arms the fence request for the next position fetch.
        isFirstGetGpsData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart ");
        // The locating timer runs while the screen is started and is cleared in onStop.
        startCountLocationing();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG, "onStop ");
        timeCountHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void accept(Object o) {
        LogUtils.dTag(TAG, "accept ");
    }

    public void onMapReady() {
    }
}
