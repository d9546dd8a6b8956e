/*
 * Backs the observation map screen. It holds the selected camera device, the phone position, the
 * map markers, weather and address data, and the flags for which panels are open, all as LiveData
 * or ObservableField that the layout binds to, with BindingCommands for its buttons. startInitTask
 * copies the device list, fetches the markers and picks a starting device through
 * initFirstDeviceLatLng and setSellectDevice. setSellectDevice moves the map, then requests
 * weather (which chains into an address lookup), battery and signal info, and the phone-to-device
 * distance. Marker editing opens through openOrCloseEditHeadMode and ends in
 * saveMarkerToServerList or deleteMarkerInListAndMap, whose results come back through
 * isApplyOrCancelEditToMarkerData and doDeleteMarkerData. Network calls run on the RxJava io
 * scheduler and deliver on the main thread; reverse geocoding uses either the Android Geocoder or
 * AMap, chosen by isSupportGoogle, and intGeoSearch must run before updateAddressByLatLng.
 */
package cn.sylato.observation.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.icu.util.LocaleData;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceFamilyAddress;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.observation.R;
import cn.sylato.observation.data.IconItem;
import cn.sylato.observation.data.MarkerItem;
import cn.sylato.util.FormatUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_ActivityInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceFamilyLocationItem;
import com.sylato.serverapi.type.UbiaApiType_GeoPointInfo;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceFamilyLocationsReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceFamilyLocationsRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWeatherInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetWeatherInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerDeleteRequest;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerInfo;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerListItem;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerListReplyData;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerListRequest;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveReplyData;
import com.sylato.serverapi.type.UbiaApiType_MapMarkerSaveRequest;
import com.sylato.serverapi.type.UbiaApiType_WeatherInfo;
import com.sylato.util.MapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * describe: 观测页面VM
 */

public class ObservationViewModel extends BaseAbViewModel {
    /**
     * The identity hash in the tag tells log lines from different ViewModel instances apart.
     */
    private final String TAG = "ObservationVM@" + Integer.toHexString(this.hashCode());
    /**
     * Assigned only by setSellectDevice and cleared by initDeviceData when there are no devices;
     * null means nothing is selected.
     */
    public Device currDevice; //当前选中的摄像机
    public DeviceFamilyAddress currAddress;
    /**
     * Mirrors currDevice's uid. It starts as an empty string and becomes null once initDeviceData
     * finds no devices; the weather and dynamic-info requests return early on null.
     */
    public String selectUidStr = ""; //当前选择的设备 uid
    /**
     * Picks the reverse-geocoding engine in both intGeoSearch and updateAddressByLatLng. It must
     * hold the same value for both calls, because each call builds or uses only the engine of its
     * own branch.
     */
    public boolean isSupportGoogle = true; //是否使用 Google 地理编码
    public boolean isFirstIntoPet = true; //是否第一次进入界面
    public boolean isGetDevGpsOk = false; //获取设备 GPS 信息是否成功，默认是否

    // 使用 LiveData 方式，在 liveData的变量发生变化时刷新界面
    public MutableLiveData<LatLng> getGPSSuccessData = new MutableLiveData<>();//设备 GPS 坐标获取成功后通知
    public MutableLiveData<Boolean> onMapReadyOkData = new MutableLiveData<>();//地图加载完成
    public MutableLiveData<LatLng> moveToLocationData = new MutableLiveData<>();//地图移动到指定位置
    public MutableLiveData<Boolean> getMarkerListFromServerData = new MutableLiveData<>();//获取服务器上的数据完成
    public MutableLiveData<MarkerItem> refalshOneAddMarkerData = new MutableLiveData<>();//新增的单个标记
    /**
     * Starts at the normal Google map type; saveMapType persists only values 1 to 3, although
     * onClickMapTypeItem applies any value to this LiveData.
     */
    public MutableLiveData<Integer> currentMapType = new MutableLiveData<>(GoogleMap.MAP_TYPE_NORMAL); // 地图模式，取值 1~3
    /**
     * Read by checkDeviceEmptyAndLocaToPhone, parseDistance and the phone-weather callbacks, which
     * reverse geocode it; this class never assigns it.
     */
    public LatLng lastPhoneLatLng;  // 当前手机定位信息
    public LatLng lastShowPoint;
    /**
     * setSellectDevice sets it to the device position. saveMarkerToServerList sends it as the
     * marker's coordinates and refuses to save while it is exactly (0, 0).
     */
    public LatLng editCenterPoint;  // 编辑标记时使用的中心点位置
    public MarkerItem saveEditMarkerData;
    public MutableLiveData<Boolean> showAnimalHead = new MutableLiveData<>(); // true 显示动物标记
    public MutableLiveData<Boolean> showWeatherBoard = new MutableLiveData<>(); // 是否展示天气面板
    public MutableLiveData<Boolean> showMapTypeView = new MutableLiveData<>(false); // 是否展示地图类型面板
    public MutableLiveData<Boolean> showEditHeadView = new MutableLiveData<>(false); // 是否显示编辑标记的头部面板
    /**
     * Null when the selected device has no valid fix; parseDistance then posts an empty distance.
     */
    public LatLng currPetGpsLatLng; // 当前选中设备的位置坐标
    public boolean isFirstGetGpsData = true; //是否首次获取 GPS 数据
    public boolean isEmptyDevice = false; //没有添加设备
    public MutableLiveData<Boolean> showNavigationView = new MutableLiveData<>(false); // 是否显示导航视图面板
    public MutableLiveData<Boolean> openAnimalMarkerDialogData = new MutableLiveData<>(); // 打开动物标记对话框
    /**
     * Observers tell success from failure by null: a non-null value is the id that the server
     * confirmed as deleted.
     */
    public MutableLiveData<String> doDeleteMarkerData = new MutableLiveData<>(); // 删除标记，成功时为 marker_id，否则为 null
    public MutableLiveData<Boolean> getDeviceWeatherData = new MutableLiveData<>(); // 天气信息是否获取成功
    /**
     * True after a save succeeds; false when an edit is cancelled or a save fails.
     */
    public MutableLiveData<Boolean> isApplyOrCancelEditToMarkerData = new MutableLiveData<>(); // 是否保存
    /**
     * An ObservableField rather than LiveData, so data binding can change the view's visibility
     * directly; it becomes VISIBLE only when the editor opens in update mode.
     */
    public ObservableField<Integer> deleteViewVisibility = new ObservableField<>(View.GONE); // 是否显示删除按钮
    public MutableLiveData<String> currDevNameData = new MutableLiveData<>(""); // 当前选中的设备名称
    public MutableLiveData<String> currDevLocationAddrData = new MutableLiveData<>(""); // 当前选中的设备地址信息
    public MutableLiveData<Float> orientationData = new MutableLiveData<>(0.0f); // 当前选中的设备角度信息
    public MutableLiveData<UbiaApiType_GetDevicesDynamicInfoReplyData.Data> currDeviceDynamicInfoData = new MutableLiveData<>(); // 当前选中的设备动态信息，如电量，信号值等
    public MutableLiveData<String> distanceAndLocationData = new MutableLiveData<>(); // 距离 和地理位置
    public MutableLiveData<String> navigationLocationAddr = new MutableLiveData<>(); // 导航界面的地址信息
    public SingleLiveEvent<Void> markerClick = new SingleLiveEvent<>(); // 标记点击事件
    /**
     * Snapshot of DeviceManagerment.DeviceList, refilled by both initDeviceData and startInitTask;
     * every selection and empty-device check reads this copy, not the shared list.
     */
    public List<Device> deviceLists = new ArrayList<>();
    public boolean isMapReady = false;
    public List<String> nameInfos = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it runs callbacks on the Looper of the thread
     * that created the ViewModel; onDestroy drops every pending callback.
     */
    private Handler mUihandler = new Handler();
    /**
     * Its order defines the positions returned by getHeadPositionFromKey, and index 0 (Danger) is
     * the fallback used both there and in getMapHeadResId.
     */
    public List<IconItem> mapIconLists = new ArrayList<>(); // 地图标签头部列表
    /**
     * Markers as last loaded from the server plus any added or changed locally; the map redraws
     * from this list whenever getMarkerListFromServerData fires.
     */
    public List<MarkerItem> mapMarkerDataLists = new ArrayList<>(); // 地图标签地图列表
    /**
     * The marker being created or edited; save and delete do nothing while it is null. After a
     * successful add, the same object is also placed in mapMarkerDataLists.
     */
    public MarkerItem editMarkerItem = null;
    /**
     * Set only when the editor opens; closing the editor leaves it unchanged, so Delete still
     * knows whether the marker came from the server list.
     */
    public boolean isUpdateMarkerMode = false;
    /**
     * Copied into editMarkerItem on Apply only when non-empty, so a blank entry keeps the existing
     * label.
     */
    public String editMarkerLableName = null;
    public UbiaApiType_WeatherInfo curWeatherInfo = null;
    public UbiaApiType_ActivityInfo activityInfo = null;
    public long curWeatherTime = 0;
    /**
     * One-way latch: it is set to true the first time a location callback asks for phone weather
     * and never reset in this class, so such callbacks trigger at most one request per ViewModel.
     */
    private boolean phoneWeatherRequestedFromLocationCallback = false;
    /**
     * Passed to getGeoCoderOnePoi as searchDistanceMeters for the nearby-address lookups.
     */
    private final int ADDR_RIO_SIZE = 200; //设置解析地址信息的范围：200 m
    public boolean hasLocationPms = false;
    public boolean isLocationEnabled = false;
    public boolean isHasEditMarkerName = false;
    /**
     * intGeoSearch creates exactly one of these two engines, depending on isSupportGoogle; the
     * other stays null.
     */
    private Geocoder geocoder;
    private GeocodeSearch geocodeSearch;
    public BindingCommand OnClickWeatherMore = new BindingCommand<String>(new BindingAction() {
        @Override
        public void call() {
            // Empty strings rather than null go into the route extras when no device or address is
            // known.
            String uid = currDevice != null ? currDevice.getUid() : "";
            String devAddress = !TextUtils.isEmpty(currDevLocationAddrData.getValue()) ? currDevLocationAddrData.getValue() : "";
            LogUtils.dTag(TAG, "OnClickWeatherMore uid=" + uid + ",currDevLocationAddrData=" + currDevLocationAddrData.getValue());
            ARouter.getInstance().build("/observation/weather_information").withString("uid", uid).withString("dev_address", devAddress).navigation();
        }
    });
    public BindingCommand<Integer> OnClickCmdDisplayMapTypeView = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick DisplayMapTypeView showMapTypeView.get()=" + showMapTypeView.getValue() + ",set to " + !showMapTypeView.getValue());
            // Reading and unboxing is safe here because showMapTypeView, showEditHeadView and
            // showNavigationView all start with false.
            boolean wasShown = showMapTypeView.getValue();
            showMapTypeView.setValue(!wasShown);
            // The marker editor is closed and its edit cancelled only when the map-type panel is
            // being opened, so two panels never show at once; the navigation panel below is closed
            // in both directions.
            if (showEditHeadView.getValue() && !wasShown) {
                openOrCloseEditHeadMode(false, false);
                doApplyOrCancel(false);
            }
            if (showNavigationView.getValue()) {
                showNavigationView.setValue(false);
            }
        }
    });
    public BindingCommand<Integer> OnClickCmdCloseMapTypeView = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick  CloseMapTypeView showWeatherView");
            showMapTypeView.setValue(false);
        }
    });
    /**
     * When animal markers are hidden, the view is asked to open the animal-marker dialog instead
     * of opening the editor; otherwise the editor toggles in add mode (isUpdate false).
     */
    public BindingCommand<Integer> OnClickCmdDisplayEditHeadView = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            boolean wasShown = showEditHeadView.getValue();
            LogUtils.dTag(TAG, "OnClick DisplayEditHeadView old show EditHeadView=" + wasShown + " set to :" + !wasShown + ",show AnimalHead=" + showAnimalHead.getValue());
            // showAnimalHead starts with no value, so the view must set it before this command
            // fires, because the value is unboxed here; the same holds for showWeatherBoard in its
            // toggle.
            if (!showAnimalHead.getValue()) {
                openAnimalMarkerDialogData.postValue(true);
            } else {
                openOrCloseEditHeadMode(!wasShown, false);
                // wasShown true means the editor was open and is now closing, so the edit is cancelled.
                if (wasShown) {
                    // The editor was open and is now closing without Apply, so observers are told
                    // the edit was cancelled.
                    doApplyOrCancel(false);
                }
            }
        }
    });
    public BindingCommand<Integer> OnClickCmdDisplayAnimalMarker = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick DisplayMarker showAnimalHead.get()=" + showAnimalHead.getValue() + ",set to " + !showAnimalHead.getValue());
            boolean wasShown = showAnimalHead.getValue();
            showAnimalHead.setValue(!wasShown);
        }
    });
    public BindingCommand<Integer> OnClickCmdDisplayWeather = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick DisplayMarker showWeatherView.get()=" + showWeatherBoard.getValue() + ",set to " + !showWeatherBoard.getValue());
            boolean wasShown = showWeatherBoard.getValue();
            showWeatherBoard.setValue(!wasShown);
        }
    });
    public BindingCommand<Integer> OnClickCmdCloseEditHeadView = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick  CloseEditHeadView");
            openOrCloseEditHeadMode(false, false);
            doApplyOrCancel(false);
        }
    });
    public BindingCommand<Integer> OnClickCmdCloseNavigationView = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            onCloseNavigationView();
        }
    });
    /**
     * The save is asynchronous: the editor closes at once, and the outcome arrives later through
     * isApplyOrCancelEditToMarkerData.
     */
    public BindingCommand<Integer> OnClickCmdApply = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick   CmdApply :" + editMarkerItem);
            if (editMarkerItem != null && !TextUtils.isEmpty(editMarkerLableName)) {
                editMarkerItem.label_name = editMarkerLableName;
            }
            // 保存到服务器地址
            saveMarkerToServerList(isUpdateMarkerMode);
            openOrCloseEditHeadMode(false, false); //关闭
        }
    });
    /**
     * Closing first is harmless because closing does not reset isUpdateMarkerMode, which
     * deleteMarkerInListAndMap needs in order to decide whether to remove a local list entry.
     */
    public BindingCommand<Integer> OnClickCmdDelete = new BindingCommand<Integer>(new BindingAction() {
        @Override
        public void call() {
            LogUtils.dTag(TAG, "OnClick   CmdDelete ");
            openOrCloseEditHeadMode(false, false); //关闭
            deleteMarkerInListAndMap(); // 删除 mapMarkerDataLists 数据并从服务器上删除该数据
        }
    });

    public ObservationViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 初始化设备列表
     */
    public void initDeviceData() {
        // Unlike startInitTask, this also records the empty state and clears the selection, so the
        // screen can fall back to the phone location.
        deviceLists.clear();
        deviceLists.addAll(DeviceManagerment.DeviceList);
        if (deviceLists.isEmpty()) {
            isEmptyDevice = true;//没有添加设备
            selectUidStr = null;
            currDevice = null;
        } else {
            isEmptyDevice = false;
        }
        LogUtils.dTag(TAG, "initDeviceData   deviceLists :" + deviceLists.size());
    }

    /**
     * 初始化地图图标与标记列表
     */
    public void initExralData() {
        // Resets the ready flags and rebuilds the icon list, and empties the marker list so that
        // markers from a previous load are not drawn before the next fetch finishes.
        isGetDevGpsOk = false;
        isMapReady = false;
        initMapHeadList();
        if (mapMarkerDataLists == null) {
            mapMarkerDataLists = new ArrayList<>();
        } else {
            mapMarkerDataLists.clear();
        }
    }

    /**
     * 从设备中获取第一个设备的GPS数据
     */
    public void initFirstDeviceLatLng() {
        // Selection runs in up to three steps, each ending in setSellectDevice. First, a device
        // with a valid fix whose uid matches the stored observer uid, or simply the first device
        // with a fix when none is stored. Second, any device with a fix. Last, index 0. Example: A
        // has no fix, B has a fix with uid b, C has a fix with uid c. If c is stored, C is chosen;
        // if some other uid is stored, the first step finds nothing and B is chosen.
        if (deviceLists != null && !deviceLists.isEmpty()) {
            LatLng gpsLatlng;
            DeviceInfo deviceInfo;
            String nickName;
            String uidObserverDeviceUid = UserManager.getInstance().getObserverDeviceUid();
            for (Device device : deviceLists) {
                if (device != null) {
                    deviceInfo = device.deviceInfo;
                    gpsLatlng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
                    if (MapUtils.isGpsOk(gpsLatlng)) {
                        nickName = device.getUid();
                        // A null stored uid accepts the first device with a fix; a stored uid
                        // accepts only the device with that uid.
                        if (uidObserverDeviceUid == null || uidObserverDeviceUid.equals(nickName)) {//没有选中的为空，直接选中
                            setSellectDevice(device);
                            return;
                        }
                    }
                }
            }

            for (int i = 0; i < deviceLists.size(); i++) {
                Device device = deviceLists.get(i);
                if (device != null) {
                    deviceInfo = device.deviceInfo;
                    gpsLatlng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
                    if (MapUtils.isGpsOk(gpsLatlng)) {
                        setSellectDevice(device);
                        return;
                    }
                }
            }
            // Reached only when no device has a valid fix, so the first device is selected and the
            // map is not moved.
            setSellectDevice(deviceLists.get(0));//均没有GPS信息，选中第一个设备
        }
    }

    /**
     * Rebuilds the eight icon entries in a fixed order, each holding a normal and a selected
     * drawable plus the label type that markers store as icon_category.
     */
    public void initMapHeadList() {
        if (mapIconLists == null) {
            mapIconLists = new ArrayList<>();
        } else {
            mapIconLists.clear();
        }

        mapIconLists.add(new IconItem(R.drawable.ic_hunter_warm_map, R.drawable.ic_hunter_warm_map_s, "Danger"));
        mapIconLists.add(new IconItem(R.drawable.ic_hunter_asy_map, R.drawable.ic_hunter_asy_map_s, "Unknown"));
        mapIconLists.add(new IconItem(R.drawable.ic_hunter_deer_map, R.drawable.ic_hunter_deer_map_s, "Deer"));
        mapIconLists.add(new IconItem(R.drawable.anno_icon_turkey_normal, R.drawable.anno_icon_turkey_select, "Turkey"));
        mapIconLists.add(new IconItem(R.drawable.anno_icon_bobcat_normal, R.drawable.anno_icon_bobcat_select, "Bobcat"));
        mapIconLists.add(new IconItem(R.drawable.anno_icon_bear_normal, R.drawable.anno_icon_bear_select, "Bear"));
        mapIconLists.add(new IconItem(R.drawable.anno_icon_wolf_normal, R.drawable.anno_icon_wolf_select, "Wolf"));
        mapIconLists.add(new IconItem(R.drawable.ic_hunter_pig_map, R.drawable.ic_hunter_pig_map_s, "WildBoar"));
    }

    /**
     * 获取设备动态信息（电量、信号）
     *
     * @param uid
     */
    @SuppressLint("CheckResult")
    private void getDeviceDynamicInfo(String uid) {
        // Asks only for battery and signal for this uid. On code 0 with data the result is posted;
        // any other outcome, including a network error, leaves the previous value in place.
        if (uid == null) {
            return;
        }
        UbiaApiType_GetDevicesDynamicInfoRequest request = new UbiaApiType_GetDevicesDynamicInfoRequest();
        request.uids = new ArrayList<>();
        request.uids.add(uid);
        request.want_app_config = false;
        request.want_battery_and_signal = true;
        request.want_flow_info = false;
        request.want_ticket_new_reply = false;
        ServerApiClient.getApiService().
                callGetDevicesDynamicInfo(request).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>>() {
                              @Override
                              public void accept(BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data> response) {
                                  try {
                                      if (response != null && response != null && response.getCode() == 0) {
                                          UbiaApiType_GetDevicesDynamicInfoReplyData.Data data = response.getData();
                                          if (data != null) {
                                              currDeviceDynamicInfoData.postValue(data);
                                          }
                                      }
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }

                              }
                          }, new Consumer<Throwable>() {
                              // Supplying an error consumer, even an empty one, keeps a network
                              // failure from reaching RxJava's global error handler.
                              @Override
                              public void accept(Throwable throwable) {

                              }
                          }
                );
    }

    /**
     * Updates the location of the marker with the given ID.
     *
     * @param marker_id The ID of the marker to update.
     */
    public void changeOneMarkerLocation(String marker_id, LatLng point) {
        // Unlike the delete loop, it does not stop at the first match, so every item with that id
        // gets a fresh copy of the point; point must be non-null whenever an id matches.
        if (marker_id != null && mapMarkerDataLists != null) {
            for (int i = 0; i < mapMarkerDataLists.size(); i++) {
                MarkerItem markerItem = mapMarkerDataLists.get(i);
                if (markerItem != null && marker_id.equals(markerItem.marker_id)) {
                    markerItem.latLng = new LatLng(point.latitude, point.longitude);
                }
            }
        }
    }

    /**
     * 天气代码对应的图标资源
     *
     * @param pTok 天气代码
     * @return 图标资源 id，未知代码为 -1
     */
    public static int getWeatherCodeResource(String pTok) {
        // Codes match as exact strings, so for example "01" or " 1" fall through to -1; callers
        // must check for -1 before using the result as a drawable.
        if (pTok == null) {
            return -1;
        }

        switch (pTok) {
            case "0":
                return R.drawable.weather_icon_0;
            case "1":
                return R.drawable.weather_icon_1;
            case "2":
                return R.drawable.weather_icon_2;
            case "3":
                return R.drawable.weather_icon_3;
            case "45":
                return R.drawable.weather_icon_45;
            case "48":
                return R.drawable.weather_icon_48;
            case "51":
                return R.drawable.weather_icon_51;
            case "53":
                return R.drawable.weather_icon_53;
            case "55":
                return R.drawable.weather_icon_55;
            case "56":
                return R.drawable.weather_icon_56;
            case "57":
                return R.drawable.weather_icon_57;
            case "61":
                return R.drawable.weather_icon_61;
            case "63":
                return R.drawable.weather_icon_63;
            case "65":
                return R.drawable.weather_icon_65;
            case "66":
                return R.drawable.weather_icon_66;
            case "67":
                return R.drawable.weather_icon_67;
            case "71":
                return R.drawable.weather_icon_71;
            case "73":
                return R.drawable.weather_icon_73;
            case "75":
                return R.drawable.weather_icon_75;
            case "77":
                return R.drawable.weather_icon_77;
            case "80":
                return R.drawable.weather_icon_80;
            case "81":
                return R.drawable.weather_icon_81;
            case "82":
                return R.drawable.weather_icon_82;
            case "85":
                return R.drawable.weather_icon_85;
            case "86":
                return R.drawable.weather_icon_86;
            case "95":
                return R.drawable.weather_icon_95;
            case "96":
                return R.drawable.weather_icon_96;
            case "99":
                return R.drawable.weather_icon_99;
        }

        return -1;
    }

    /**
     * 请求手机位置的天气，自动刷新时只取第一次定位，避免重复请求
     */
    private void requestPhoneWeather(LatLng point, boolean fromLocationCallback) {
        // Example: the first location callback sets the latch and sends a request, and later
        // callbacks are skipped. Calls with fromLocationCallback false always go through and leave
        // the latch alone.
        if (fromLocationCallback) {
            if (phoneWeatherRequestedFromLocationCallback) {
                LogUtils.dTag(TAG, "skip weather request from repeated location callback");
                return;
            }
            phoneWeatherRequestedFromLocationCallback = true;
        }
        getPhoneWeatherInfo(point);
    }

    /**
     * 地图加载完成
     */
    public void onMapReady() {
        // Ready is signalled right away. After 3 s the device position is posted again, read at
        // that moment, so a selection made before the map was ready still centers it.
        LogUtils.dTag(TAG, "onMapReady");
        onMapReadyOkData.postValue(true);
        mUihandler.postDelayed(() -> {
            if (MapUtils.isGpsOk(currPetGpsLatLng)) {
                getGPSSuccessData.postValue(currPetGpsLatLng);
            }
        }, 3000);
    }

    /**
     * 没有设备时，将地图定位到手机位置
     */
    public void checkDeviceEmptyAndLocaToPhone() {
        checkDeviceEmptyAndLocaToPhone(false);
    }

    /**
     * Entry point for location updates; through requestPhoneWeather it limits the phone-weather
     * request to the first such update.
     */
    public void checkDeviceEmptyAndLocaToPhoneFromLocationCallback() {
        checkDeviceEmptyAndLocaToPhone(true);
    }

    /**
     * Acts only when the device snapshot is empty. With a valid phone fix it moves the map and
     * requests weather at once. Otherwise it re-signals map-ready after 500 ms when the map is
     * already ready, and retries once after 2 s. The device name is cleared in both cases.
     */
    private void checkDeviceEmptyAndLocaToPhone(boolean fromLocationCallback) {
        LogUtils.iTag(TAG, "checkDeviceEmptyAndLocaToPhone DeviceList.size= " + DeviceManagerment.DeviceList.size() + ",lastPhoneLatLng=" + lastPhoneLatLng + ",isMapReady=" + isMapReady);
        if (deviceLists.isEmpty()) {
            if (MapUtils.isGpsOk(lastPhoneLatLng)) {
                moveToLocationData.postValue(lastPhoneLatLng);
                requestPhoneWeather(lastPhoneLatLng, fromLocationCallback);
            } else {
                if (isMapReady) {
                    mUihandler.postDelayed(() -> onMapReadyOkData.postValue(true), 500);
                }
                // 当手机或者地图均没有有效定位点时，取定位服务上次获取到的位置
                mUihandler.postDelayed(() -> {
                    // The single retry reads lastPhoneLatLng when it runs, so a fix that arrived
                    // during the 2 s wait is used.
                    if (MapUtils.isGpsOk(lastPhoneLatLng)) {
                        moveToLocationData.postValue(lastPhoneLatLng);
                        requestPhoneWeather(lastPhoneLatLng, fromLocationCallback);
                    }
                }, 2000); //延时 2s 后再取定位信息
            }
            // No device is selected, so the name shown on the device header is cleared.
            currDevNameData.postValue("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed map-ready and retry callbacks, so nothing posts to LiveData after the
        // ViewModel is gone.
        mUihandler.removeCallbacksAndMessages(null);
    }

    /**
     * 动物类型对应的默认名称
     */
    public String getAninalDefaultName(String animalType) {
        // animalType must be non-null, because a switch on a String dereferences it. Unmatched
        // types get the Danger name, and it also names types such as Bird that have no entry in
        // mapIconLists.
        switch (animalType) {
            case "Danger":
                return getApplication().getString(R.string.observation_danger);
            case "Deer":
                return getApplication().getString(R.string.observation_deer);
            case "Turkey":
                return getApplication().getString(R.string.observation_turkey);
            case "Bobcat":
                return getApplication().getString(R.string.observation_bobcat);
            case "Bear":
                return getApplication().getString(R.string.observation_bear);
            case "Wolf":
                return getApplication().getString(R.string.observation_wolf);
            case "WildBoar":
                return getApplication().getString(R.string.observation_wild_boar);
            case "Bird":
                return getApplication().getString(R.string.observation_bird);
            case "Rabbit":
                return getApplication().getString(R.string.observation_rabbit);
            case "Squirrel":
                return getApplication().getString(R.string.observation_squirrel);
            case "Unknown":
                return getApplication().getString(R.string.observation_unknown);
            default:
                return getApplication().getString(R.string.observation_danger);
        }
    }

    /**
     * 动物类型在头部列表中的位置（与 mapIconLists 顺序一致），未知类型返回 0（Danger）
     */
    public int getHeadPositionFromKey(String animalType) {
        // Linear search over the icon order. Example: "Bear" returns 5 and "Bird" returns 0. A
        // null key also returns 0, because equals is called on the stored label.
        for (int i = 0; i < mapIconLists.size(); i++) {
            if (mapIconLists.get(i).getLabel_type().equals(animalType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 点击地图类型选项的回调
     *
     * @param mapType 地图类型值
     */
    public void onClickMapTypeItem(int mapType) {
        // Must run on the main thread, because it uses setValue. An out-of-range type still
        // changes currentMapType but is neither saved nor broadcast; the final post only makes the
        // map redraw the current marker list and fetches nothing.
        LogUtils.dTag(TAG, "点击了地图类型: " + mapType);
        // 1. 切换地图类型
        currentMapType.setValue(mapType);
        // 2. 保存地图类型
        saveMapType(mapType);

        //切换地图类型后重新刷新标记
        getMarkerListFromServerData.postValue(true); // 通知以下载成功
    }

    /**
     * 保存地图类型
     *
     * @param mapType 地图类型值
     */
    public void saveMapType(int mapType) {
        // 校验地图类型的有效性
        if (mapType < 1 || mapType > 3) {
            // Out-of-range values, for example 0 or 4, leave both the saved config and the bus
            // untouched.
            return;
        }
        // The saved value is written before the bus event goes out, so a receiver that reads the
        // config sees the new type.
        getHelper().saveConfig("MAP_TYPE", mapType);
        // 同步发送RxBus事件
        RxBus.getDefault().post(new PlayerEventOnGetPetMapType(mapType));
    }


    /**
     * postValue delivers later on the main thread, and LiveData keeps only the last of several
     * posts made before delivery.
     */
    public void doApplyOrCancel(boolean apply) {
        isApplyOrCancelEditToMarkerData.postValue(apply);
    }

    /**
     * 从列表中删除标记
     */
    public void deleteMarkerInListAndMap() {
        // Only an existing marker (update mode) is removed from the local list, and only the first
        // match. The list changes before the server answers, and the server delete is always
        // attempted; a new marker with no id stops at deleteMarkerToServer's null check.
        if (editMarkerItem == null) {
            return;
        }

        if (isUpdateMarkerMode) {
            for (int i = 0; i < mapMarkerDataLists.size(); i++) {
                MarkerItem item = mapMarkerDataLists.get(i);
                if (item != null && item.marker_id.equals(editMarkerItem.marker_id)) {
                    mapMarkerDataLists.remove(i);
                    break;
                }
            }
        }

        LogUtils.dTag(TAG, "deleteMarkerInListAndMap   marker_id= " + editMarkerItem.marker_id);
        deleteMarkerToServer(editMarkerItem.marker_id);
    }

    /**
     * 删除一个标签的功能
     */
    @SuppressLint("CheckResult")
    public void deleteMarkerToServer(String marker_id) {
        // A null id makes no request and posts nothing.
        if (marker_id == null) {
            return;
        }
        LogUtils.dTag(TAG, "deleteMarkerToServer   marker_id " + marker_id);
        UbiaApiType_MapMarkerDeleteRequest request = new UbiaApiType_MapMarkerDeleteRequest();
        request.marker_ids = new ArrayList<>();
        request.marker_ids.add(marker_id);
        ServerApiClient.getApiService().callMapMarkerDelete(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    try {
                        // Only code 0 counts as deleted; every other reply, a thrown exception or
                        // a transport error posts null.
                        if (baseResponse != null && baseResponse != null && baseResponse.getCode() == 0) {
                            doDeleteMarkerData.postValue(marker_id);
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "deleteMarkerToServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    doDeleteMarkerData.postValue(null);//否则跳出这个
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "deleteMarkerToServer throwable:" + throwable.getMessage() + throwable.getCause());
                    doDeleteMarkerData.postValue(null);
                });
    }

    /**
     * 根据标签类型获取地图图标资源
     *
     * @param label_type 标签类型
     */
    public int getMapHeadResId(String label_type, boolean isSellect) {
        // Example: "Bear" with isSellect true returns the bear select drawable. A null or
        // unmatched type gets the Danger drawables, which are the same as entry 0.
        if (label_type != null) {
            for (IconItem df :
                    mapIconLists) {
                if (df != null && df.getLabel_type() != null && df.getLabel_type().equals(label_type)) {
                    if (isSellect) {
                        return df.getSelResId();
                    } else {
                        return df.getResId();
                    }
                }
            }
        }

        if (isSellect) {
            return R.drawable.ic_hunter_warm_map_s;
        }
        return R.drawable.ic_hunter_warm_map;
    }

    /**
     * 从服务器获取地图标记列表
     */
    @SuppressLint("CheckResult")
    public void getMarkerListFromServer() {
        // An empty request fetches the account's whole marker list. Only a code 0 reply replaces
        // the list; a failure posts false and leaves the old markers alone. If an exception
        // escapes after the clear, the list keeps the items added so far and false is still
        // posted.
        UbiaApiType_MapMarkerListRequest request = new UbiaApiType_MapMarkerListRequest();
        ServerApiClient.getApiService().callMapMarkerList(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    try {
                        if (baseResponse != null && baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_MapMarkerListReplyData.Data data = baseResponse.getData();
                            mapMarkerDataLists.clear();
                            if (data != null && data.items != null && !data.items.isEmpty()) {
                                for (UbiaApiType_MapMarkerListItem item : data.items) {
                                    // rio and rio1 hold latitude and longitude and default to 0.
                                    // Example: lat "12.5" with lon null gives LatLng(12.5, 0); an
                                    // unparseable lat keeps 0 and stops parsing lon for that item.
                                    double rio = 0;
                                    double rio1 = 0;
                                    if (item != null) {
                                        if (item.geo_point != null) {
                                            try {
                                                if (item.geo_point.lat != null) {
                                                    rio = Double.parseDouble(item.geo_point.lat);
                                                }
                                                if (item.geo_point.lon != null) {
                                                    rio1 = Double.parseDouble(item.geo_point.lon);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Null entries in the reply are skipped; every other entry
                                        // becomes a marker, even one without usable coordinates.
                                        MarkerItem markerItem = new MarkerItem(item.icon_category, item.label_name, new LatLng(rio, rio1));
                                        markerItem.setMarker_id(item.marker_id);
                                        mapMarkerDataLists.add(markerItem);
                                    }
                                }
                            }
                            LogUtils.iTag(TAG, "获取marker size:" + mapMarkerDataLists.size());
                            // True is posted even for an empty reply, so the map redraws and drops
                            // markers that no longer exist.
                            getMarkerListFromServerData.postValue(true); // 通知以下载成功
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getMarkerListFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getMarkerListFromServerData.postValue(false);//否则跳出这个
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "getMarkerListFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getMarkerListFromServerData.postValue(false);
                });
    }

    /**
     * Uses the same codes as getWeatherCodeResource, except that 56 and 66, and 57 and 67, share
     * one text. Unknown codes return an empty string; pTok must be non-null for the switch.
     */
    public String getWeatherCodeString(String pTok) {
        switch (pTok) {
            case "0": // 晴天
                return getApplication().getString(R.string.observation_clear_sky);
            case "1": // 大多晴朗
                return getApplication().getString(R.string.observation_mainly_clear);
            case "2": // 部分多云
                return getApplication().getString(R.string.observation_partly_cloudy);
            case "3": // 阴天
                return getApplication().getString(R.string.observation_overcast);
            case "45": // 雾
                return getApplication().getString(R.string.observation_fog);
            case "48": // 沉积雾凇
                return getApplication().getString(R.string.observation_depositing_rime_fog);
            case "51": // 轻微毛毛雨
                return getApplication().getString(R.string.observation_light_drizzle);
            case "53": // 中等毛毛雨
                return getApplication().getString(R.string.observation_moderate_drizzle);
            case "55": // 密集毛毛雨
                return getApplication().getString(R.string.observation_dense_drizzle);
            case "56": // 轻微冻毛毛雨
            case "66":
                return getApplication().getString(R.string.observation_light_freezing_drizzle);
            case "57": // 浓密冻毛毛雨
            case "67":
                return getApplication().getString(R.string.observation_heavy_freezing_drizzle);
            case "61": // 轻微降雨
                return getApplication().getString(R.string.observation_slight_rain);
            case "63": // 适度降雨
                return getApplication().getString(R.string.observation_moderate_rain);
            case "65": // 大雨
                return getApplication().getString(R.string.observation_heavy_rain);
            case "71": // 轻微降雪
                return getApplication().getString(R.string.observation_slight_snow);
            case "73": // 适度降雪
                return getApplication().getString(R.string.observation_moderate_snow);
            case "75": // 大雪
                return getApplication().getString(R.string.observation_heavy_snow);
            case "77": // 雪粒
                return getApplication().getString(R.string.observation_snow_grains);
            case "80": // 轻微阵雨
                return getApplication().getString(R.string.observation_slight_shower_rain);
            case "81": // 适度阵雨
                return getApplication().getString(R.string.observation_moderate_shower_rain);
            case "82": // 暴雨
                return getApplication().getString(R.string.observation_heavy_shower_rain);
            case "85": // 轻微阵雪
                return getApplication().getString(R.string.observation_slight_shower_snow);
            case "86": // 大雪阵雪
                return getApplication().getString(R.string.observation_heavy_shower_snow);
            case "95": // 雷雨
                return getApplication().getString(R.string.observation_thunderstorm);
            case "96": // 微小冰雹雷雨
                return getApplication().getString(R.string.observation_thunderstorm_slight_hail);
            case "99": // 严重冰雹的雷雨
                return getApplication().getString(R.string.observation_thunderstorm_heavy_hail);
            default:
                return "";
        }
    }

    /**
     * 显示 Navigation View，只能有一个视图生效
     */
    public void onShowNavigationView() {
        // Only one panel shows at a time: opening navigation closes the editor, cancelling its
        // edit, and hides the map-type panel.
        LogUtils.dTag(TAG, "OnClick onShowNavigationView");
        showNavigationView.setValue(true);
        if (showEditHeadView.getValue()) {
            openOrCloseEditHeadMode(false, false);
            doApplyOrCancel(false);
        }
        if (showMapTypeView.getValue()) {
            showMapTypeView.setValue(false);
        }
    }

    /**
     * 关闭 Navigation View
     */
    public void onCloseNavigationView() {
        LogUtils.dTag(TAG, "OnClick OnClickCmdCloseNavigationView");
        // 隐藏导航面板
        showNavigationView.setValue(false);
    }

    /**
     * 天气信息获取完成，显示地址信息
     */
    public void doneGetWeatherData(boolean isOk, String uid) {
        // The address lookup runs whatever the weather result, so a failed weather request still
        // refreshes the location text.
        getDeviceWeatherData.postValue(isOk); //显示天气信息
        getDeviceAddressInfo(uid);
    }

    @SuppressLint("CheckResult")
    public void getDeviceAddressInfo(String uid) {
        // Uses only the first returned item. Boxed fields are copied only when non-null, so the
        // defaults in DeviceFamilyAddress survive gaps in the reply. A code 0 reply with no items,
        // an exception (for example from a malformed coordinate) or a transport error posts null.
        UbiaApiType_GetDeviceFamilyLocationsRequest request = new UbiaApiType_GetDeviceFamilyLocationsRequest();
        request.uids = new ArrayList<>();
        request.uids.add(uid);
        ServerApiClient.getApiService().callGetDeviceFamilyLocations(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    try {
                        if (baseResponse != null && baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_GetDeviceFamilyLocationsReplyData.Data data = baseResponse.getData();
                            if (data != null && data.items != null && !data.items.isEmpty()) {
                                currAddress = new DeviceFamilyAddress();
                                UbiaApiType_DeviceFamilyLocationItem item = data.items.get(0);
                                currAddress.addr_1 = item.addr_1;
                                currAddress.addr_2 = item.addr_2;
                                currAddress.uid = item.uid;
                                currAddress.city = item.city;
                                currAddress.province = item.province;
                                currAddress.country_code = item.country_code;
                                currAddress.family_id = item.family_id;
                                currAddress.name = item.name;
                                currAddress.zip_code = item.zip_code;
                                if (item.id != null) {
                                    currAddress.id = item.id;
                                }
                                if (item.is_owner != null) {
                                    currAddress.is_owner = item.is_owner;
                                }
                                if (item.lbs_code != null) {
                                    currAddress.lbs_code = item.lbs_code;
                                }
                                if (item.zone_id != null) {
                                    currAddress.zone_id = item.zone_id;
                                }

                                if (item.geo_info != null) {
                                    if (item.geo_info.latitude != null) {
                                        // Double.parseDouble throws on malformed text; the catch
                                        // below turns that into a null address.
                                        currAddress.latitude = Double.parseDouble(item.geo_info.latitude);
                                    }
                                    if (item.geo_info.longitude != null) {
                                        currAddress.longitude = Double.parseDouble(item.geo_info.longitude);
                                    }
                                    if (item.geo_info.at != null) {
                                        currAddress.at = item.geo_info.at;
                                    }
                                }

                                // The family location name is the fallback label when no
                                // reverse-geocode part is present.
                                String addrInfo = currAddress.name;

                                // The most specific non-null part wins, in the order route,
                                // sublocality, locality, level-2 area, level-1 area, formatted
                                // address, then country. Example: route null, sublocality set and
                                // locality set give the sublocality.
                                if (item.device_rev_geocode_info != null) {
                                    if (item.device_rev_geocode_info.route != null) {
                                        addrInfo = item.device_rev_geocode_info.route;
                                    } else if (item.device_rev_geocode_info.sublocality != null) {
                                        addrInfo = item.device_rev_geocode_info.sublocality;
                                    } else if (item.device_rev_geocode_info.locality != null) {
                                        addrInfo = item.device_rev_geocode_info.locality;
                                    } else if (item.device_rev_geocode_info.administrative_area_level_2 != null) {
                                        addrInfo = item.device_rev_geocode_info.administrative_area_level_2;
                                    } else if (item.device_rev_geocode_info.administrative_area_level_1 != null) {
                                        addrInfo = item.device_rev_geocode_info.administrative_area_level_1;
                                    } else if (item.device_rev_geocode_info.formatted_address != null) {
                                        addrInfo = item.device_rev_geocode_info.formatted_address;
                                    } else if (item.device_rev_geocode_info.country != null) {
                                        addrInfo = item.device_rev_geocode_info.country;
                                    }
                                }
                                currDevLocationAddrData.postValue(addrInfo);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "deleteMarkerToServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    currDevLocationAddrData.postValue(null);//否则跳出这个
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "deleteMarkerToServer throwable:" + throwable.getMessage() + throwable.getCause());
                    currDevLocationAddrData.postValue(null);
                });
    }

    /**
     * 选择设置当前设备
     *
     * @param device
     */
    public void setSellectDevice(Device device) {
        // A null device is ignored. The navigation panel closes only when the uid changes and both
        // devices have deviceInfo, so selecting the same device again keeps it open.
        if (device != null) {
            if (currDevice != null) {
                if (currDevice.deviceInfo != null && device.deviceInfo != null) {
                    if (!TextUtils.equals(currDevice.getUid(), device.getUid())) {
                        onCloseNavigationView();
                    }
                }
            }
            currDevice = device;
            selectUidStr = device.getUid();
            // The stored uid is what initFirstDeviceLatLng prefers next time.
            UserManager.getInstance().setObserverDeviceUid(device.getUid());
            DeviceInfo deviceInfo = device.deviceInfo;
            LatLng latLng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
            LogUtils.dTag(TAG, "set Sellect Device uid= " + device.getUid() + "，lng=" + latLng);
            // Without a valid fix the map is not moved and currPetGpsLatLng is cleared, so
            // parseDistance does not measure from the previous device.
            if (MapUtils.isGpsOk(latLng)) {
                currPetGpsLatLng = latLng;
                editCenterPoint = latLng;
                moveToLocationData.postValue(latLng);
                updateAddressByLatLng(currPetGpsLatLng);
            } else {
                currPetGpsLatLng = null;
            }
            // deviceInfo must be non-null, because it is read both here and for the coordinates
            // above.
            currDevNameData.postValue(device.deviceInfo.nickName);
            // Weather first; its completion chains into getDeviceAddressInfo. Dynamic info and
            // distance do not wait for it.
            getDeviceWeatherInfo(selectUidStr);
            getDeviceDynamicInfo(selectUidStr);
            // Uses the currPetGpsLatLng set just above, so a device without a fix yields an empty
            // distance, not one from the previous device.
            parseDistance();
        }
    }

    @SuppressLint("CheckResult")
    public void getDeviceWeatherInfo(String uid) {
        // Asks for 24 hourly forecast entries. The reply fields are kept only when non-null, so a
        // partial reply keeps the previous weather. A code 0 reply with data reports success;
        // everything else reports failure, and the address lookup runs either way.
        if (uid == null) {
            return;
        }
        UbiaApiType_GetDeviceWeatherInfoRequest request = new UbiaApiType_GetDeviceWeatherInfoRequest();
        request.forecast_hourly_cnt = 24; //获取一天的天气
        request.uid = uid;
        LogUtils.dTag(TAG, "getDeviceWeatherInfo   uid " + uid + ",units=" + request.units);
        ServerApiClient.getApiService().callGetDeviceWeatherInfo(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    try {
                        if (baseResponse != null && baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_GetDeviceWeatherInfoReplyData.Data data = baseResponse.getData();
                            if (data != null) {
                                if (data.cur_weather != null) {
                                    curWeatherInfo = data.cur_weather;
                                }
                                if (data.activity != null) {
                                    activityInfo = data.activity;
                                }
                                if (data.at != null) {
                                    curWeatherTime = data.at;
                                }
                                doneGetWeatherData(true, uid);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "deleteMarkerToServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    doneGetWeatherData(false, uid);//否则跳出这个
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "deleteMarkerToServer throwable:" + throwable.getMessage() + throwable.getCause());
                    doneGetWeatherData(false, uid);
                });
    }

    /**
     * 请求手机获取周围天气信息
     */
    @SuppressLint("CheckResult")
    public void getPhoneWeatherInfo(LatLng latLng) {
        // Same weather flow as the device request, but keyed by a geographic point. Without a
        // valid fix the geo point is sent empty. Both outcomes post the result and then reverse
        // geocode lastPhoneLatLng, which must be non-null by the time the reply arrives.
        UbiaApiType_GetWeatherInfoRequest request = new UbiaApiType_GetWeatherInfoRequest();
        request.forecast_hourly_cnt = 24; //获取一天的天气
        // The current offset includes daylight saving, so for example UTC+8 gives 28800 seconds.
        request.timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000; //以秒为单位

        // Units are set only on API 34 and above; otherwise the field keeps its default.
        String currentUnits = getCurrentUnits(getApplication());
        if (!TextUtils.isEmpty(currentUnits)) {
            request.units = currentUnits;
        }

        request.geo_point = new UbiaApiType_GeoPointInfo();
        // Coordinates are sent as decimal strings and tagged as the app's own GPS.
        if (MapUtils.isGpsOk(latLng)) {//不为 0 正常赋值
            try {
                request.geo_point.lat = String.valueOf(latLng.latitude);
                request.geo_point.lon = String.valueOf(latLng.longitude);
                request.geo_point.source = "app_gps";
                LogUtils.dTag(TAG, "getPhoneWeatherInfo   request.latLng= " + latLng + ",units=" + request.units);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ServerApiClient.getApiService().callGetWeatherInfo(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    // isOk stays false unless a code 0 reply carries data; a reply that fails this
                    // check still moves on to the address lookup.
                    boolean isOk = false;
                    try {
                        if (baseResponse != null && baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_GetWeatherInfoReplyData.Data data = baseResponse.getData();
                            if (data != null) {
                                if (data.cur_weather != null) {
                                    curWeatherInfo = data.cur_weather;
                                }
                                if (data.activity != null) {
                                    activityInfo = data.activity;
                                }
                                if (data.at != null) {
                                    curWeatherTime = data.at;
                                }
                                isOk = true;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "deleteMarkerToServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getDeviceWeatherData.postValue(isOk);
                    // Reads the latest phone fix when the reply arrives, not the point that was
                    // queried.
                    LatLng curLatLng = lastPhoneLatLng;
                    getGeoCoderOnePoi(curLatLng.latitude, curLatLng.longitude, ADDR_RIO_SIZE); // 获取周边地点
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "deleteMarkerToServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getDeviceWeatherData.postValue(false);
                    LatLng curLatLng = lastPhoneLatLng;
                    getGeoCoderOnePoi(curLatLng.latitude, curLatLng.longitude, ADDR_RIO_SIZE); // 获取周边地点
                });
    }

    /**
     * 根据坐标反查地址名称
     */
    public void getGeoCoderOnePoi(double latitude, double longitude, double searchDistanceMeters) {
        // Geocoder.getFromLocation blocks, so the work runs on a pool thread and the result is
        // posted with postValue. Up to 6 addresses are checked in order; each gives its most
        // specific non-empty part (thoroughfare, sublocality, locality, admin area, country), and
        // the first address that yields one wins.
        LogUtils.dTag(TAG, "搜索地址2 Geocoder)：" + latitude + "," + longitude + ", radius:" + searchDistanceMeters);

        ThreadUtil.startInPool(() -> {
            Geocoder geocoder = new Geocoder(getApplication(), Locale.getDefault());
            // 最大返回结果数量
            String addr = null;
            // Caps how many candidate addresses the Geocoder returns.
            int maxResults = 6;
            try {
                // 根据经纬度获取地址列表
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, maxResults);
                for (Address geoAddress : addresses) {
                    if (geoAddress == null) {
                        continue;
                    }
                    String thoroughfare = geoAddress.getThoroughfare();
                    String subLocality = geoAddress.getSubLocality();
                    String locality = geoAddress.getLocality();
                    String adminArea = geoAddress.getAdminArea();
                    LogUtils.iTag(TAG, "Geocoder 搜索到地址： " + adminArea + "," + locality + "," + subLocality + "," + thoroughfare);
                    if (!TextUtils.isEmpty(thoroughfare)) {
                        addr = thoroughfare;
                    } else if (!TextUtils.isEmpty(subLocality)) {
                        addr = subLocality;
                    } else if (!TextUtils.isEmpty(locality)) {
                        addr = locality;
                    } else if (!TextUtils.isEmpty(adminArea)) {
                        addr = adminArea;
                    } else if (!TextUtils.isEmpty(geoAddress.getCountryName())) {
                        addr = geoAddress.getCountryName();
                    }
                    // Stops at the first address that yields a name, so the results the Geocoder
                    // ranks higher take priority.
                    if (!TextUtils.isEmpty(addr)) {
                        break;
                    }
                }
                // When no name is found, nothing is posted and the earlier address text stays.
                if (!TextUtils.isEmpty(addr)) {
                    currDevLocationAddrData.postValue(addr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "Geocoder 搜索失败 " + e.getCause() + "," + e.getMessage());
            }
        });
    }

    // 系统默认语言，对于公制单位位 metric，英制单位为 imperial
    public String getCurrentUnits(Context context) {
        // On API 34 and above, reads the first configured locale through ICU. SI gives "metric"
        // and every other system gives "imperial". Older versions, or an exception, return null so
        // the caller leaves units unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                Configuration config = context.getResources().getConfiguration();
                // 1. 使用 ULocale 转换 Java Locale
                ULocale ulocale = ULocale.forLocale(config.getLocales().get(0));
                // 2. 直接使用 ULocale 获取测量单位
                LocaleData.MeasurementSystem system = LocaleData.getMeasurementSystem(ulocale);

                if (system == LocaleData.MeasurementSystem.SI) { // SI = 公制单位
                    return "metric";
                } else {
                    return "imperial";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 解析距离
     */
    public void parseDistance() {
        // Both points go through the same GPS-to-AMap conversion before AMapUtils measures the
        // straight-line distance in meters, which FormatUtils turns into display text. Either
        // point missing posts an empty string.
        String distance = "";
        if (currPetGpsLatLng == null || lastPhoneLatLng == null) {
            LogUtils.dTag(TAG, "calculateDistance: 坐标缺失，无法计算距离");
            distanceAndLocationData.postValue("");
            return;
        }

        // 计算两点间的地理距离（米）
        float distanceMeters = AMapUtils.calculateLineDistance(MapUtils.getAmapFromGps(currPetGpsLatLng), MapUtils.getAmapFromGps(lastPhoneLatLng));
        distance = FormatUtils.INSTANCE.formatMetersToDistance(distanceMeters); // 格式化为可读字符串
        distanceAndLocationData.postValue(distance);
    }

    /**
     * 接受RxBus事件
     */
    @Override
    public void registerRxBus() {
        //如果需要使用 RxBus，可以在这里添加订阅代码
    }

    /**
     * 加载设备列表与标记并选中起始设备
     */
    public void startInitTask() {
        // Refreshes the device snapshot without touching isEmptyDevice or the current selection.
        // The marker fetch runs asynchronously while the starting device is chosen.
        deviceLists.clear();
        deviceLists.addAll(DeviceManagerment.DeviceList);
        getMarkerListFromServer();
        LogUtils.dTag(TAG, "startInitTask   deviceLists :" + deviceLists.size());
        if (!deviceLists.isEmpty()) {
            // Skipped for an empty list; checkDeviceEmptyAndLocaToPhone handles that case.
            initFirstDeviceLatLng(); //选择起始的摄像机
        }
    }

    /**
     * 打开编辑标签模式
     *
     * @param isOpen
     */
    public void openOrCloseEditHeadMode(boolean isOpen, boolean isUpdate) {
        // Must run on the main thread, because it uses setValue. Opening resets the name flag,
        // records the mode, shows Delete only for updates and closes the other panels. Closing
        // only hides the editor and keeps isUpdateMarkerMode.
        if (isOpen) {
            isHasEditMarkerName = false;
            isUpdateMarkerMode = isUpdate;
            deleteViewVisibility.set(isUpdateMarkerMode ? View.VISIBLE : View.GONE);
            // 隐藏底部地图、导航等其他UI元素
            if (showMapTypeView.getValue()) {
                showMapTypeView.setValue(false); // 关闭底部地图UI
            }
            if (showNavigationView.getValue()) {
                showNavigationView.setValue(false); // 关闭导航UI
            }
        }
        showEditHeadView.setValue(isOpen); // true=显示编辑头部UI，false=隐藏
    }

    /**
     * 保存标记到服务器，更新模式下同步修改本地列表
     */
    @SuppressLint("CheckResult")
    public void saveMarkerToServerList(boolean isUpdate) {
        // Needs editMarkerItem and editCenterPoint set, and the center must not be exactly (0, 0).
        // The marker is always sent at editCenterPoint. isUpdate is fixed when the call is made,
        // so reopening the editor before the reply arrives does not change which branch the
        // callback takes.
        LogUtils.dTag(TAG, "addMarkerToList   isUpdate " + isUpdate + ",editCenterPoint:" + editCenterPoint + ",editMarkerItem:" + editMarkerItem);
        if (editMarkerItem == null) {
            return;
        }
        // Example: a center of (0, 0) returns silently, without a server call or a result post.
        if (editCenterPoint.latitude == 0 && editCenterPoint.longitude == 0) {
            return;
        }
        UbiaApiType_MapMarkerSaveRequest request = new UbiaApiType_MapMarkerSaveRequest();
        UbiaApiType_MapMarkerInfo markerInfo = new UbiaApiType_MapMarkerInfo();
        // Only updates send an id; a new marker gets its id from the server reply.
        if (isUpdate) {
            markerInfo.marker_id = editMarkerItem.marker_id;
        }
        // The label comes from editMarkerItem, which already holds any newly entered name.
        markerInfo.label_name = editMarkerItem.label_name;
        markerInfo.icon_category = editMarkerItem.icon_category;
        markerInfo.geo_point = new UbiaApiType_GeoPointInfo();
        markerInfo.geo_point.lat = String.valueOf(editCenterPoint.latitude);
        markerInfo.geo_point.lon = String.valueOf(editCenterPoint.longitude);
        markerInfo.geo_point.source = "app_gps";
        request.markers = new ArrayList<>();
        request.markers.add(markerInfo);
        ServerApiClient.getApiService().callMapMarkerSave(request)
                .subscribeOn(Schedulers.io())//在Io线程进行网络请求  subscribe事件订阅线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程获取请求结果   observe结果监听线程
                .subscribe(baseResponse -> {//订阅成功回调
                    try {
                        if (baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_MapMarkerSaveReplyData.Data data = baseResponse.getData();
                            // For updates the reply data is not read. The matching local item
                            // takes the edited position, category and label, then success is
                            // signalled.
                            if (isUpdate) {
                                LogUtils.dTag(TAG, "getEleFanceFromServer 更新数据   isUpdateMarkerMode= " + isUpdateMarkerMode + ",editMarkerItem=" + editMarkerItem);
                                if (mapMarkerDataLists != null) {
                                    for (int i = 0; i < mapMarkerDataLists.size(); i++) {
                                        MarkerItem item = mapMarkerDataLists.get(i);
                                        if (item != null && !TextUtils.isEmpty(editMarkerItem.marker_id) && editMarkerItem.marker_id.equals(item.marker_id)) {
                                            // Prefers the marker's own position and falls back to
                                            // the edit center when that position is not a valid
                                            // fix.
                                            if (MapUtils.isGpsOk(editMarkerItem.latLng)) {
                                                item.latLng = new LatLng(editMarkerItem.latLng.latitude, editMarkerItem.latLng.longitude);
                                            } else if (MapUtils.isGpsOk(editCenterPoint)) {
                                                item.latLng = new LatLng(editCenterPoint.latitude, editCenterPoint.longitude);
                                            }
                                            item.icon_category = editMarkerItem.icon_category;
                                            item.label_name = editMarkerItem.label_name;
                                            break;
                                        }
                                    }
                                }
                                doApplyOrCancel(true);
                                return;
                            }
                            // The first marker in the reply carries the server-assigned id;
                            // without one the new marker stays without an id.
                            if (data != null && data.markers != null && !data.markers.isEmpty()) {
                                editMarkerItem.marker_id = data.markers.get(0).marker_id;
                            }
                            if (mapMarkerDataLists != null) {
                                // The list holds this same object, so later changes to
                                // editMarkerItem also appear in the list entry.
                                mapMarkerDataLists.add(editMarkerItem);
                            }
                            // The map draws just this one new marker instead of reloading the
                            // whole list.
                            refalshOneAddMarkerData.postValue(editMarkerItem);
                            doApplyOrCancel(true);
                            LogUtils.dTag(TAG, "getEleFanceFromServer 新增标签  editMarkerItem:" + editMarkerItem);
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    // A non-zero code or an exception reports failure without a message; only the
                    // transport-error branch shows a toast.
                    doApplyOrCancel(false);//否则跳出这个
                }, throwable -> {//订阅失败回调
                    LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getHelper().showMessage(getString(R.string.comm_fail));
                    doApplyOrCancel(false);
                });
    }

    /**
     * postValue lets sensor callbacks report the heading from any thread.
     */
    public void setOrientationRotation(float rotation) {
        // 更新朝向数据
        orientationData.postValue(rotation);
    }

    public void updateAddressByLatLng(LatLng latLng) {
        // Skips null input and any point with a zero coordinate; for example (0, 30) is skipped as
        // well as (0, 0).
        if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) return;
        if (isSupportGoogle) {
            // Google反地理编码（不用转换）
            Observable.just(latLng).subscribeOn(Schedulers.io()).map(position -> {
                // Runs on the io scheduler. A failed lookup maps to an empty string, so the chain
                // still completes and the blank result is ignored below.
                try {
                    List<Address> addresses = geocoder.getFromLocation(position.latitude, position.longitude, 1);
                    return (addresses != null && !addresses.isEmpty()) ? addresses.get(0).getAddressLine(0) : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(address -> {
                // setValue is allowed here because observeOn moved delivery to the main thread; an
                // empty address leaves the old text.
                if (!TextUtils.isEmpty(address))
                    navigationLocationAddr.setValue(address);
            }, throwable -> LogUtils.eTag(TAG, "Google逆地理编码异常", throwable));
        } else {
            // 高德反地理编码（转换坐标）
            if (geocodeSearch != null) {
                // 地图GPS坐标 → 高德要求的坐标
                com.amap.api.maps.model.LatLng amapLatLng = MapUtils.getAmapFromGps(latLng);
                // AMap expects its own coordinate system, so the GPS point is converted before
                // building the query.
                LatLonPoint point = new LatLonPoint(
                        amapLatLng.latitude,
                        amapLatLng.longitude
                );
                // Searches within 200 m and passes the coordinate type constant; the answer
                // arrives later in the listener set by intGeoSearch.
                RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
                geocodeSearch.getFromLocationAsyn(query);
            }
        }
    }

    /**
     * 初始化逆地理编码
     */
    public void intGeoSearch(Context context) {
        // Must run before updateAddressByLatLng. The Android Geocoder needs no listener, because
        // the Google branch calls it directly.
        if (isSupportGoogle) {
            geocoder = new Geocoder(context);
        } else {
            try {
                geocodeSearch = new GeocodeSearch(context); // ← 这里可能抛出AMapException
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // Only rCode 1000 with a non-null address is treated as success; the
                        // formatted address is posted because the listener may not run on the main
                        // thread.
                        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                            String address = result.getRegeocodeAddress().getFormatAddress();
                            LogUtils.dTag(TAG, "高德逆地理编码成功: " + address);
                            navigationLocationAddr.postValue(address);
                        } else {
                            LogUtils.eTag(TAG, "高德逆地理编码失败，错误码: " + rCode);
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            } catch (AMapException e) {
                // Leaving the field null makes updateAddressByLatLng skip AMap lookups, so the
                // screen works without an address line.
                geocodeSearch = null; // ← 必须手动置空！
                LogUtils.eTag(TAG, new Object[]{"高德逆地理编码初始化失败，继续展示观测页", e});
            }
        }
    }

}
