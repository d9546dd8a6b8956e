/*
 * Holds state for a GPS calibration screen on which the user can move the pet's position on a map.
 * getDeviceGpsFromServer asks the server for the selected device's info and copies its coordinates
 * into serverLastPetGps and currPetGpsLatLng, and into editCenterPoint unless
 * preserveEditedLocation is set. It then posts true or false on getDeviceGpsFromServerData.
 * setDeviceGpsToServer sends a chosen point as a "manual_pos" update; on success it updates the
 * same two fields and the cached Device in DeviceManagerment, and it reports the outcome on
 * setDeviceGpsToServerFinishData. Both methods need selectUidStr set first, and their callbacks
 * run on the main thread.
 */
package cn.sylato.device.map;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.device.ui.LocationItem;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GpsCalibrationViewModel extends BaseAbViewModel<SettingsRepository> {

    private final String TAG = "GpsCalibratinVM";
    public MutableLiveData<Boolean> getDeviceGpsFromServerData = new MutableLiveData<>();
    public MutableLiveData<Boolean> setDeviceGpsToServerFinishData = new MutableLiveData<>();
    public SingleLiveEvent<Void> showNavigationView = new SingleLiveEvent<>();

    public Device currDevice;
    public int petMode = 1;
    public String selectUidStr = "";
    public boolean isTrackerMode = false;
    public boolean isLowPowerMode = false;
    public boolean isSavePowerMode = false;
    public String nickName = "";

    //从服务器上获取的宠物的位置
    public LatLng serverLastPetGps = null;
    public LatLng serverCenterPoint = null;
    public LatLng currPetGpsLatLng = null;
    public LatLng lastPhoneLatLng = null;
    public LatLng mInitCenterPoint = null;

    /**
     * mRadius and editRadius both start at 90 m, so the edited value differs from the starting
     * value only after the screen changes it.
     */
    public double mRadius = 90d;// 单位 m
    public double editRadius = 90d;// 单位 m
    public LatLng editCenterPoint = null;

    public int picLocationState = 0;
    //手机上报频率
    public int picHz = 60;
    //报警模式
    public int alarmMode = 0;
    //是否支持Google地图服务
    public boolean isSupportGoogle = false;

    /**
     * When true, a server fetch leaves editCenterPoint alone, so a point the user has just moved
     * is not overwritten by the server's position.
     */
    public boolean preserveEditedLocation;

    /**
     * These three flags start true and are set back to true by initGetDeviceData.
     */
    public boolean isFirstGetGpsData = true;
    public boolean isWaitForGetGps = true;
    public boolean isWaitForGetEleFance = true;
    boolean screenInitialized;
    private SettingsRepository mRepository;
    public List<LocationItem> currLocationLists = new ArrayList<>();
    public LocationItem sellectLocation;

    public GpsCalibrationViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
        mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isSupportGoogle = UbiaAppUtils.isSupportGoogle(getApplication());
        LogUtils.dTag(TAG, "onCreate isSupportGoogle=" + isSupportGoogle);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause");
    }

    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG, "registerRxBus ");
    }

    public void initData() {
    }


    public void initGetDeviceData() {
        isFirstGetGpsData = true;
        isWaitForGetGps = true;
        isWaitForGetEleFance = true;
    }


    /**
     * Treats null or exactly (0, 0) as having no position; (0, 12.5) still counts as valid.
     */
    public boolean isLatLngOk(LatLng latLng) {
        if (latLng == null || (0d == latLng.longitude && 0d == latLng.latitude)) {
            return false;
        }
        return true;
    }


    @SuppressLint("CheckResult")
    public void setDeviceGpsToServer(LatLng newPetLatlng) {
        // Invalid input returns without posting anything, so observers of
        // setDeviceGpsToServerFinishData get no result at all for that call.
        if (TextUtils.isEmpty(selectUidStr) || newPetLatlng == null || (newPetLatlng.latitude == 0d && newPetLatlng.longitude == 0d)) {
            return;
        }
        LogUtils.dTag(TAG, "setDeviceGpsToServer " + newPetLatlng);
        UbiaApiType_AppUpdateDeviceRequest appUpdateDeviceRequest = new UbiaApiType_AppUpdateDeviceRequest();
        appUpdateDeviceRequest.device_uid = selectUidStr;

        appUpdateDeviceRequest.geo_info = new UbiaApiType_GeoInfo();
        try {
            // Coordinates go to the server as decimal strings from String.valueOf, for example
            // 31.2304.
            appUpdateDeviceRequest.geo_info.latitude = String.valueOf(newPetLatlng.latitude);
            appUpdateDeviceRequest.geo_info.longitude = String.valueOf(newPetLatlng.longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }


        appUpdateDeviceRequest.geo_info.source = "manual_pos";
        // The timestamp is in whole seconds: milliseconds are divided by 1000 and the remainder is
        // dropped, so 1999 ms becomes 1.
        appUpdateDeviceRequest.geo_info.at = new Date().getTime() / 1000;

        ServerApiClient.getApiService().callAppUpdateDevice(appUpdateDeviceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Success needs a non-null response with code 0; any other code posts false
                    // and leaves every position unchanged.
                    if (null != baseResponse && baseResponse.getCode() == 0) {
                        // The two fields get separate LatLng objects holding the same coordinates.
                        serverLastPetGps = new LatLng(newPetLatlng.latitude, newPetLatlng.longitude);
                        currPetGpsLatLng = new LatLng(newPetLatlng.latitude, newPetLatlng.longitude);
                        setDeviceGpsToServerFinishData.postValue(true);
                        // 同时更新DeviceManagerment中的经纬度
                        Device device = DeviceManagerment.getDevice(selectUidStr);
                        // Writes the new position into the shared in-memory Device, so later
                        // readers of that Device see it without fetching it again.
                        if (device != null && device.deviceInfo != null) {
                            device.deviceInfo.latitude = newPetLatlng.latitude;
                            device.deviceInfo.longitude = newPetLatlng.longitude;

                        }
                        return;
                    }
                    setDeviceGpsToServerFinishData.postValue(false);
                }, throwable -> {
                    // A network or parsing failure also posts false.
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    setDeviceGpsToServerFinishData.postValue(false);
                });

    }


    @SuppressLint("CheckResult")
    public void getDeviceGpsFromServer() {
        if (TextUtils.isEmpty(selectUidStr)) {
            return;
        }

        // The request lists exactly one UID, so the first item of the reply is taken to be this
        // device.
        UbiaApiType_GetDevicesInfoRequest deviceInfoRequest = new UbiaApiType_GetDevicesInfoRequest();
        deviceInfoRequest.uids = new ArrayList<>();
        deviceInfoRequest.uids.add(selectUidStr);

        ServerApiClient.getApiService().callGetDevicesInfo(deviceInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // If any level here is missing, such as a null body, a non-zero code, null
                    // data or no items, control falls through to the false post at the end.
                    if (baseResponse != null) {
                        try {
                            if (baseResponse.getCode() == 0) {
                                UbiaApiType_GetDevicesInfoReplyData.Data data = baseResponse.getData();
                                if (data != null) {
                                    List<UbiaApiType_DeviceInfoV2> items = data.items;
                                    if (items != null && !items.isEmpty()) {
                                        UbiaApiType_DeviceInfoV2 deviceInfo = data.items.get(0);
                                        if (deviceInfo != null) {
                                            double latitude = 0d;
                                            double longitude = 0d;
                                            // When geo_info is null the fields are left untouched,
                                            // yet true is still posted and the log shows 0,0.
                                            if (deviceInfo.geo_info != null) {
                                                try {
                                                    // A null coordinate becomes 0.0. Unparseable text
                                                    // throws, is caught just below, and leaves the
                                                    // fields as they were while true is still posted. If
                                                    // the latitude parses but the longitude fails, the
                                                    // log shows the parsed latitude with longitude 0.
                                                    latitude = (deviceInfo.geo_info.latitude != null) ? Double.parseDouble(deviceInfo.geo_info.latitude) : 0.0;
                                                    longitude = (deviceInfo.geo_info.longitude != null) ? Double.parseDouble(deviceInfo.geo_info.longitude) : 0.0;
                                                    serverLastPetGps = new LatLng(latitude, longitude);
                                                    currPetGpsLatLng = new LatLng(latitude, longitude);
                                                    if (!preserveEditedLocation) {
                                                        editCenterPoint = new LatLng(latitude, longitude);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            getDeviceGpsFromServerData.postValue(true);
                                            LogUtils.iTag(TAG, "获取服务端位置,lat=" + latitude + ",lon=" + longitude);
                                            // Returning here skips the false post below.
                                            return;
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception reaching this outer catch ends in the false post
                            // below.
                            LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    getDeviceGpsFromServerData.postValue(false);
                }, throwable -> {
                    // Request errors post false, so observers can end their waiting state.
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());

                    getDeviceGpsFromServerData.postValue(false);
                });

    }

}
