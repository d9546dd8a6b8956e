/*
 * Shows an AMap map for calibrating a device's position. A single marker follows the camera
 * centre, and when a camera move ends the centre is stored in the shared GpsCalibrationViewModel.
 * A reverse geocode of that centre is then scheduled, and its address goes to the hosting
 * GpsCalibrationActivity. onViewCreated copies the shared state, builds the MapView and calls
 * onMapReady directly; onMapReady configures the map, starts phone location or asks for
 * permission, and a second later places the marker at the server's last device position. The
 * camera and map type are captured on save, view destruction and configuration change, then
 * re-applied through MapWindowContinuity. While retainCameraViewport is set, camera-end handling
 * and moveToLocation are suppressed; shared coordinates are kept as the GPS-typed LatLng and
 * converted to AMap LatLng through MapUtils before reaching the map or search APIs.
 */
package cn.sylato.device.map;

import android.Manifest;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.ui.LocationItem;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.FragmentGpsCalibrationAmapBinding;
import cn.sylato.util.MapWindowContinuity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles its own refresh button, AMap camera callbacks and one-shot location results, and acts as
 * the map's LocationSource, so the map's my-location layer is fed from mlocationClient rather than
 * by the map itself.
 */
public class CalibrationAmapFragment extends BaseCommFragment<FragmentGpsCalibrationAmapBinding, CalibrationFragmentViewModel> implements View.OnClickListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener {

    /**
     * Bound to the root view in onViewCreated; restoreMapViewport hands it the camera restore as a
     * callback through refresh.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();

    private String mDevUID;
    private String mMapFragmentBelongs;
    private boolean hasLocation;
    private AMapLocation mAMapLocation;
    /**
     * Last camera captured by captureMapViewport; while it is null, restoreMapViewport does
     * nothing.
     */
    private CameraPosition retainedCameraPosition;
    /**
     * -1 means no map type was captured; restore applies only values of zero or more.
     */
    private int retainedMapType = -1;
    /**
     * Set by a touch ACTION_MOVE and cleared by each onCameraChangeFinish that passes the retain
     * check; while set, the finished move marks the edited location as preserved.
     */
    private boolean userChangedCamera;
    /**
     * True after a configuration change that had a captured camera; while true, programmatic
     * camera ends are ignored and moveToLocation returns early. A drag, the refresh button or
     * releaseRetainedViewport clears it.
     */
    private boolean retainCameraViewport;
    private int mCurrentSecond;
    private List<Polyline> mPolyline;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private boolean isMapDragging = false;
    private boolean isMarkerVisibleInScreen = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to clear
     * isDoingSearchNearby one second after a POI search starts.
     */
    private Handler handler = new Handler();
    boolean isMarkerAdded = false;
    /**
     * Width and height in pixels for the scaled marker bitmap.
     */
    private final int MARKER_SIZE = 100;
    boolean isMapHasReady = false;
    /**
     * Message codes for petHandler; its callback acts on HANLDER_GET_NEARBY_ADDR.
     */
    private final int  HANLDER_GET_PET_MODE = 1;
    private final int  HANLDER_GET_NEARBY_ADDR = 2;
    private final int  HANLDER_GET_DEV_GPS = 5;

    /**
     * Taken from the hosting activity in onViewCreated; while it is null, the camera, marker and
     * phone-location paths skip their shared-state updates.
     */
    private GpsCalibrationViewModel sharedViewModel;
    //获取附近的地址最多6个
    private final int MAX_ADDRESS = 6;
    private final long TIME_GET_GPS =3000;//from get pet gps data
    /**
     * Set once starLocation has run with a map. onResume retries starting location only while this
     * is false and permission is held.
     */
    private boolean isSuccessLocation =false;
    public CalibrationAmapFragment() {
    }

    /**
     * Runs a reverse geocode of viewModel.editCenterPoint when HANLDER_GET_NEARBY_ADDR arrives. It
     * reads the point at run time, so the latest camera centre is used. Returning false lets
     * Handler continue to its default handleMessage. Queued messages and posted runnables are
     * dropped in onPause and onDestroy.
     */
    private Handler petHandler = new Handler(msg -> {
        if(msg.what == HANLDER_GET_NEARBY_ADDR){
            searchGeoAddress(viewModel.editCenterPoint);
        }
        return false;
    });
    public static CalibrationAmapFragment newInstance() {
        return new CalibrationAmapFragment();
    }

    /**
     * Replaces any queued message with the same id, so at most one is pending. A delay of 0 sends
     * immediately. For example, calling it twice with 500 ms, 200 ms apart, yields a single
     * message 500 ms after the second call.
     */
    public void setHandlerMessage(int msgId, long timestamp){
        if(petHandler.hasMessages(msgId)){
            petHandler.removeMessages(msgId);
        }
        if(timestamp ==0){
            petHandler.sendEmptyMessage(msgId);
        }else{
            petHandler.sendEmptyMessageDelayed(msgId, timestamp);
        }
    }
    /**
     * True from the start of a POI search until the one-second timer fires, an attached result is
     * delivered, or an exception is caught.
     */
    private boolean isDoingSearchNearby =false;
    // 从坐标查找附近的地址，radius 为半径
    public void searchNearbyWithCoordinates(LatLng latLng, int radius) {
        com.amap.api.maps.model.LatLng amapLatLng = MapUtils.getAmapFromGps(latLng);
        LogUtils.dTag(TAG, "搜索地址  通用gps： "+latLng +",amap:"+ amapLatLng+",radius:"+radius);
        searchNearbyWithCoordinates(amapLatLng.latitude, amapLatLng.longitude, radius);
    }

    /**
     * Created in initGeoSearch; searchGeoAddress is a no-op while it is null.
     */
    private GeocodeSearch geocodeSearch;
    private AMap mAMap; // 高德地图对象

    private MapView mMapView; // 地图视图
    private Dialog showTipDialog;
    private Marker mMarker; // Marker
    /**
     * Starts an asynchronous POI search around an AMap coordinate. Results arrive in the listener
     * below and are handed to the activity as at most MAX_ADDRESS items sorted by distance.
     */
    private void searchNearbyWithCoordinates(double latitude, double longitude, int radius) {
        try{
            // 记录正在搜索附近地址
            isDoingSearchNearby = true;
            // Clears the flag after 1000 ms even if no result has arrived.
            handler.postDelayed(()->{
                isDoingSearchNearby = false;
            },1000);
            // 创建 PoiSearch.Query 对象
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            // Requests the first page of 10 POIs; at most MAX_ADDRESS of them are kept.
            query.setPageSize(10); // 设置返回的结果数量
            query.setPageNum(1); // 设置页码

            // 创建 PoiSearch 对象
            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            // 设置搜索中心点和半径
            LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
            // Limits the search to a circle of radius around the given centre.
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, radius));

            // 设置搜索结果监听器
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                    if (poiItem != null) {
                        LogUtils.dTag(TAG,"点击地址 onPoiItemSearched rCode:"+rCode +" ,item="+poiItem.toString());
                    }
                }

                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // 处理搜索结果
                    if (result != null && result.getPois() != null) {
                        // Sorts a copy, so the result object's own list is left in its original
                        // order.
                        List<PoiItem> locationNameList = new ArrayList<>();
                        locationNameList.addAll(result.getPois());
                        int nSearchLocationSize = locationNameList.size();
                        List<LocationItem> items = new ArrayList<>();
                        // On a non-success code or an empty list, items stays empty, and that
                        // empty list is still delivered below.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS && nSearchLocationSize > 0) {


                            // 按距离排序附近地址
                            Collections.sort(locationNameList, 
                                new Comparator<PoiItem>() {
                                @Override
                                public int compare(PoiItem poi1, PoiItem poi2) {
                                    // 根据 PoiItem 中的距离字段进行比较
                                    double distance1 = poi1.getDistance();
                                    double distance2 = poi2.getDistance();
                                    // Ascending by distance; for example, distances 120, 40 and
                                    // 300 come out as 40, 120, 300.
                                    return Double.compare(distance1, distance2);
                                }
                            });

                            // Scans in distance order, skipping null items and untitled POIs. With
                            // 10 POIs where the third has no title, the loop stops after scanning
                            // the seventh, once six items are collected.
                            for(int i=0;i<locationNameList.size();i++){
                                PoiItem item =  locationNameList.get(i);
                                 if(item != null){
                                    String strTitle = item.getTitle();
                                    if ( strTitle!= null) {
                                        LatLonPoint point = item.getLatLonPoint();
                                        double latitude = point.getLatitude();
                                        double longitude = point.getLongitude();
                                        item.getSnippet();
                                        // Converts the POI position back to the GPS-typed LatLng
                                        // used by the activity.
                                        LatLng latLng = MapUtils.getGpsFromAmap(latitude,longitude);
                                        items.add(new LocationItem(strTitle,latLng));           
                                    }
                                 }

                                // Checked after each add, so the list never exceeds MAX_ADDRESS.
                                if(items.size()>=MAX_ADDRESS){
                                    break;
                                }
                            }
                        }

                        // Delivered only while attached; the cast requires the host to be
                        // GpsCalibrationActivity. When detached, only the timer clears the flag.
                        if(getActivity() != null){
                            LogUtils.dTag(TAG,"搜索到地址 size:"+items.size());
                            ((GpsCalibrationActivity)getActivity()).setNewLocationData(items,true);
                            isDoingSearchNearby = false;

                        }
                    }
                }


            });

            // 执行异步搜索
            poiSearch.searchPOIAsyn();
        }catch(Exception e){
            // Any failure while building or starting the search clears the flag at once, and no
            // result is delivered.
            e.printStackTrace();
            isDoingSearchNearby =false;
        }

    }



    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies ivReflash and the mapGuard MapView used below.
        return R.layout.fragment_gps_calibration_amap;
    }

    @Override
    public int initVariableId() {
        // Binds this fragment's viewModel into the layout's viewModel variable.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }


    /**
     * Order matters: sharedViewModel must exist before initExralData copies from it and before
     * onMapReady, reached through initLayoutView, reads it. geocodeSearch is created last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapWindowContinuity.bind(view);
        //获取共享的Activity ViewModle.
        if(getActivity() != null){
            sharedViewModel = ((GpsCalibrationActivity)getActivity()).getViewModel();
        }

        initExralData();
        initLayoutView(savedInstanceState);
        initGeoSearch();
    }

    /**
     * Requires fragment arguments; without them, reading "uid" throws. Resets the map-ready flag
     * and the pet GPS failure flag, then reloads device data.
     */
    private void initExralData(){
        isMapHasReady = false;
        mDevUID = getArguments().getString("uid");

        viewModel.isGetPetGpsFailed = false;
        viewModel.initGetDeviceData();

        //共享的ViewModel
        if(sharedViewModel != null){
            // Copies the selection and device from the shared model; the device nickname becomes
            // petName, later used as the marker title.
            viewModel.selectUidStr =  sharedViewModel.selectUidStr;
            viewModel.currDevice = sharedViewModel.currDevice;
            if(  viewModel.currDevice != null && viewModel.currDevice.deviceInfo!=null){
                viewModel.petName = viewModel.currDevice.deviceInfo.nickName;
            }

            LogUtils.iTag(TAG, "initExralData selectUidStr="+viewModel.selectUidStr);
        }
    }

    /**
     * An AMapException from the GeocodeSearch constructor is rethrown unchecked, so a failure here
     * aborts onViewCreated.
     */
    private void initGeoSearch(){
        try {
            geocodeSearch =new GeocodeSearch(requireContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    //地理编码不实现
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Success requires the success code, a non-null result and an address;
                    // anything else is only logged with its code.
                    if(i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null){

                        String strFormatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        LogUtils.dTag(TAG, "高德逆地理编码成功: "+strFormatAddress);
                        if(getActivity() != null) {
                            // Uses the point that was queried, not a position from the address,
                            // converted back to GPS type. The activity therefore gets a single
                            // item carrying the searched coordinate and its formatted address.
                            LatLonPoint queryPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                            LocationItem items = new LocationItem(strFormatAddress, MapUtils.getGpsFromAmap(queryPoint.getLatitude(), queryPoint.getLongitude()));
                            List<LocationItem> locationItems = new ArrayList<>();
                            locationItems.add(items);
                            ((GpsCalibrationActivity) getActivity()).setNewLocationData(locationItems, true);
                        }
                    }else{
                        LogUtils.eTag(TAG, "高德逆地理编码失败，错误码: "+i);
                    }
                }
            });

        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean isLowPower;

    /**
     * MapView.onCreate must run before getMap. onMapReady is called synchronously with that map
     * instead of through a ready callback.
     */
    private void initLayoutView(Bundle savedInstanceState) {
        binding.ivReflash.setOnClickListener(this);
        mMapView = binding.mapGuard;
        mMapView.onCreate(savedInstanceState);
        //初始化地图相关
        onMapReady(mMapView.getMap());

        initFragmentPage();
    }

    public void initFragmentPage(){
        LogUtils.dTag(TAG, "setUserVisibleHint(),selectUidStr="+viewModel.selectUidStr);
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // Forwards resume to the MapView, resets the pet GPS failure flag and reloads device data.
        // It then starts location if it never started and both location permissions are now
        // granted.
        super.onResume();

        if(getActivity() != null){
            if (mMapView != null) {
                mMapView.onResume();
            }
            viewModel.isGetPetGpsFailed = false;
            viewModel.initGetDeviceData();
        }
        if(!isSuccessLocation) {
            if (mMapView != null && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                starLocation();
            }
        }


    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        // Besides pausing the MapView, this drops any pending nearby-address search and the
        // delayed marker placement from initMarker.
        super.onPause();

        if(getActivity() != null){
            if (null != mMapView) {
                mMapView.onPause();
            }

            petHandler.removeCallbacksAndMessages(null);

        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the live camera and map type first. If the map was never ready,
        // retainedCameraPosition may still be null when stored under "map_camera". The MapView
        // then writes its own state into the same bundle.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Releases the MapView, pending handler work and the location client, if one exists.
        super.onDestroy();
        if(mMapView != null){
            mMapView.onDestroy();
        }

        petHandler.removeCallbacksAndMessages(null);
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    /**
     * Created lazily by setLocation and set to null by deactivate, so a later setLocation builds a
     * fresh client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    /**
     * Requests a single high-accuracy fix. It does nothing if a client already exists. If
     * construction fails, it logs and returns with the client still null, so the next call
     * retries. The listener and options are set before startLocation, so the fix reaches
     * onLocationChanged.
     */
    private void setLocation() {
        if(mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式

            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Supplied by the map through activate and cleared by deactivate; each good fix is forwarded
     * to it so the map can draw the phone position.
     */
    LocationSource.OnLocationChangedListener mListener;

    /**
     * Needs mAMap. This is registered as the location source before my-location is enabled, so the
     * map calls activate with its listener. isSuccessLocation records that location was started,
     * not that a fix arrived.
     */
    private void starLocation(){
        if(mAMap == null)
            return;
        mAMap.setLocationSource(this);
        setLocation();
        mAMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        mAMap.setMyLocationStyle(myLocationStyle);
        isSuccessLocation= true;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.dTag(TAG, "onLocationChanged()   isMarkerAdded="+isMarkerAdded);
        // Any location callback clears isMapDragging.
        isMapDragging =false;
        // Only error code 0 counts as a fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mAMapLocation = aMapLocation;
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
            com.amap.api.maps.model.LatLng mPhoneLatLng= new com.amap.api.maps.model.LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            if(sharedViewModel != null){
                // Stores the phone position in GPS type, then signals the shared model to show the
                // navigation view.
                sharedViewModel.lastPhoneLatLng = MapUtils.getGpsFromAmap(mAMapLocation.getLatitude(),mAMapLocation.getLongitude());
                //发出显示地址按钮
                if(sharedViewModel.lastPhoneLatLng != null) {
                    sharedViewModel.showNavigationView.postCall();
                }
                LogUtils.dTag(TAG,"onLocationChanged() 拿到手机定位 lastPhoneLatLng="+sharedViewModel.lastPhoneLatLng);
            }

        } else {
            LogUtils.eTag(TAG,"onLocationChanged() 拿到手机定位 定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map hands over its listener when the my-location layer activates.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so a later starLocation creates a new one
        // through setLocation.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Configures the map, hides the zoom controls, and picks the map type from
     * UbiaAppUtils.isUcon(). It then wires the camera and touch listeners, starts location or
     * requests permission, schedules the marker, asks the shared model to fetch device GPS, and
     * restores any captured viewport last.
     */
    public void onMapReady(AMap aMap) {
        LogUtils.dTag(TAG, "onMapReady()=====================");

        isMapHasReady =true;
        mAMap = aMap;
        if(mAMap.getUiSettings() != null){
            mAMap.getUiSettings().setZoomControlsEnabled(false);
        }

        if(UbiaAppUtils.isUcon()) {
            mAMap.setMapType(3);
        }else{
            mAMap.setMapType(1);
        }
        mAMap.setOnCameraChangeListener(this);
        // Only a move counts as a user camera change; a tap without movement leaves both flags
        // alone. A drag also ends viewport retention.
        mAMap.setOnMapTouchListener(motionEvent -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                userChangedCamera = true;
                retainCameraViewport = false;
            }
        });
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(!hasLocation){
            requestPermission();
        }else{
            starLocation();
        }

        initMarker();

        binding.ivReflash.setVisibility(View.VISIBLE);
        if(sharedViewModel!= null) {
            sharedViewModel.getDeviceGpsFromServer();
        }

        restoreMapViewport();
    }

    /**
     * On grant, starts location and hides the activity's no-location dialog; the cast requires a
     * GpsCalibrationActivity host. A denial is only logged.
     */
    private void requestPermission() {
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                LogUtils.dTag(TAG, "onGranted");
                starLocation();
                if(((GpsCalibrationActivity)getActivity()) != null){
                    ((GpsCalibrationActivity)getActivity()).hideNoLocationDialog();
                }
            }

            @Override
            public void onDenied() {
                LogUtils.dTag(TAG, "onDenied");
            }
        }).request();

    }

    /**
     * Fires for each intermediate camera frame and moves the marker to the camera target, keeping
     * it centred during drags and animations.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        isMapDragging = true;

        updateMarkersAmap(cameraPosition.target);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // While retaining and without a user drag, camera-end events such as the restore itself
        // are ignored, leaving the edited point untouched.
        if(retainCameraViewport && !userChangedCamera) {
            return;
        }
        // A user drag marks the edited location as one to preserve.
        if (userChangedCamera && sharedViewModel != null) {
            sharedViewModel.preserveEditedLocation = true;
        }
        userChangedCamera = false;
        isMapDragging = false;
        com.amap.api.maps.model.LatLng target = cameraPosition.target;
        if(sharedViewModel != null){
            // Saves the camera centre in GPS type to both view models and snaps the marker to it.
            sharedViewModel.editCenterPoint = MapUtils.getGpsFromAmap(target);
            LogUtils.dTag(TAG, "手指拖动结束 :"+sharedViewModel.editCenterPoint);
            viewModel.editCenterPoint = sharedViewModel.editCenterPoint;
            updateMarkersAmap(target);
        }

        if(sharedViewModel != null){
            // Schedules the address search 100 ms later unless one is already queued. Two camera
            // ends within 100 ms give one search, and it uses the second centre, because the
            // handler reads viewModel.editCenterPoint when it runs.
            if(!petHandler.hasMessages(HANLDER_GET_NEARBY_ADDR)) {
                petHandler.sendEmptyMessageDelayed(HANLDER_GET_NEARBY_ADDR, 100);
            }
        }

    }

    /**
     * Lets callers outside the fragment re-enable camera-end handling and moveToLocation.
     */
    public void releaseRetainedViewport() {
        retainCameraViewport = false;
    }

    /**
     * Does nothing before the map is ready, leaving earlier captured values in place.
     */
    private void captureMapViewport() {
        if (mAMap == null) {
            return;
        }
        retainedCameraPosition = mAMap.getCameraPosition();
        retainedMapType = mAMap.getMapType();
    }

    /**
     * Needs a map, a captured camera and a view. The position is copied to a local, so the
     * callback applies this snapshot. The callback re-checks map and view, re-applies the map type
     * if one was captured, moves the camera, and re-places the marker at the edited centre.
     */
    private void restoreMapViewport() {
        if (mAMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        CameraPosition cameraPosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            if (mAMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mAMap.setMapType(retainedMapType);
            }
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            if (sharedViewModel != null && sharedViewModel.editCenterPoint != null) {
                startLocalGpsStation(sharedViewModel.editCenterPoint);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
        captureMapViewport();
        // Retention is enabled only when a camera was actually captured.
        retainCameraViewport = retainedCameraPosition != null;
        restoreMapViewport();
    }

    @Override
    public void onDestroyView() {
        // Captures the camera while the map still exists; onMapReady restores it when the view is
        // recreated for this instance.
        captureMapViewport();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
    }

    /**
     * After a one-second delay, shows the server's last device position if both coordinates are
     * non-zero. It copies the position into viewModel, then places the marker and looks up its
     * address. Any existing marker is made visible immediately.
     */
    private void initMarker(){
        LogUtils.dTag(TAG, "addMarker() end isMarkerAdded="+isMarkerAdded + " isMapDragging="+isMapDragging);

        //使用handler ，避免add失败。
        petHandler.postDelayed(()->{
            if(sharedViewModel != null){
                if(sharedViewModel.serverLastPetGps != null && sharedViewModel.serverLastPetGps.latitude != 0 && sharedViewModel.serverLastPetGps.longitude !=0){
                    viewModel.serverLastPetGps = new LatLng(sharedViewModel.serverLastPetGps.latitude,sharedViewModel.serverLastPetGps.longitude);
                    LogUtils.iTag(TAG,"从服务端数据显示gps，currPetGpsLatLng="+viewModel.serverLastPetGps);
                    startLocalGpsStation(sharedViewModel.serverLastPetGps);
                }
            }
        },1000);
        if(mMarker != null){
            mMarker.setVisible(true);
        }

    }



    /**
     * Decodes the drawable and scales it without filtering, for example to 100 by 100 pixels.
     * Returns null if decoding yields no bitmap or anything throws.
     */
    private BitmapDescriptor resizeMarkerIcon(int resId, int width, int height) {
        try {
            BitmapDescriptor markerIcon = null;
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (originalBitmap != null) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
                markerIcon = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
            }
            return markerIcon;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Skips when the map or point is null or both coordinates are zero; a point such as (0, 116.3)
     * is still accepted here. The first valid call creates the marker with the pet name as title;
     * later calls only move it.
     */
    private void updateMarkersAmap(com.amap.api.maps.model.LatLng mGPSLocation2) {

        if(mAMap != null && mGPSLocation2 != null && (mGPSLocation2.latitude != 0 || mGPSLocation2.longitude != 0)) {
            if (mMarker != null) {
                mMarker.setPosition(mGPSLocation2);

            } else {
                LogUtils.dTag(TAG, "update  addMarker， isMapDragging="+isMapDragging+","+mGPSLocation2);
                BitmapDescriptor icon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
                mMarker = mAMap.addMarker(new MarkerOptions().position(mGPSLocation2).title(viewModel.petName).icon(icon));
                isMarkerAdded = true;
            }
            mMarker.setVisible(true);
        }else{
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
        }
    }

    /**
     * Converts a GPS-typed point to AMap before updating the marker.
     */
    private void updateMarkersMap(LatLng mGPSLocation){
        updateMarkersAmap(MapUtils.getAmapFromGps(mGPSLocation));
    }

    /**
     * Recomputes the field, which stays false when the map or marker is missing. Bounds are
     * inclusive; in a 1080 by 1920 view, screen point (1080, 0) counts as visible.
     */
    private void isMarkerVisibleInScreen(){
        isMarkerVisibleInScreen = false;
        if(mAMap != null && mMarker != null){
            com.amap.api.maps.model.LatLng latLng  = mMarker.getPosition();
            Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
            if (screenPosition != null) {
                // 检查Marker是否在屏幕范围内
                int screenWidth = mMapView.getWidth();
                int screenHeight = mMapView.getHeight();
                boolean isVisible = screenPosition.x >= 0 && screenPosition.x <= screenWidth &&
                        screenPosition.y >= 0 && screenPosition.y <= screenHeight;

                isMarkerVisibleInScreen = isVisible;
            }
        }
    }

    /**
     * Returns early while retaining the viewport, or for a null point or one with both coordinates
     * zero. Otherwise it animates to zoom 18, posted to the MapView so it runs after the current
     * UI message.
     */
    public void moveToLocation(LatLng locatin){
        if (retainCameraViewport) {
            return;
        }
        //再次判断是否存在gps
        if(locatin == null || (locatin.latitude ==0 && locatin.longitude ==0)){
            LogUtils.dTag(TAG,"moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }

        LatLng mLatLng = locatin;
        if(getActivity() != null) {
            com.amap.api.maps.model.LatLng amapLatlng = MapUtils.getAmapFromGps(mLatLng);
            LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation gps：" + locatin.toString() +",amap="+amapLatlng);

            mMapView.post(()->{
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(amapLatlng, 18));
            });
        } else {
            LogUtils.dTag(TAG,"moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
        }
    }

    @Override
    public void onClick(View v) {
        // Refresh clears preserveEditedLocation and ends retention before moving; otherwise
        // moveToLocation would return early. It prefers the server device position when both
        // coordinates are non-zero, falls back to the last phone fix, and does nothing if neither
        // exists.
        if (v.getId() == R.id.iv_reflash) {
            if (sharedViewModel != null) {
                sharedViewModel.preserveEditedLocation = false;
            }
        }
        if (binding.ivReflash == v) {
            retainCameraViewport = false;
        }
        if( binding.ivReflash == v && mAMap != null && sharedViewModel != null) {
            if (sharedViewModel.serverLastPetGps != null && sharedViewModel.serverLastPetGps.latitude != 0 && sharedViewModel.serverLastPetGps.longitude != 0) {
                moveToLocation(sharedViewModel.serverLastPetGps);
            } else if (mAMapLocation != null) {//显示手机位置
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                moveToLocation(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
            }
        }

    }

    @Override
    public void registerRxBus() {

    }


    /**
     * Rejects null and points with either coordinate zero. It posts the marker move to the
     * MapView, cancels any queued centre search, and immediately requests the address for this
     * point, so only this point's lookup is issued.
     */
    public void startLocalGpsStation(LatLng point){
        if(point == null || point.latitude ==0 ||point.longitude ==0){
            return;
        }
        mMapView.post(()->{
            LogUtils.dTag(TAG,"定位显示 startLocalGpsStation   longitude="+point.longitude +"latitude="+point.latitude+",name="+viewModel.petName +",isMapDragging="+isMapDragging);
            updateMarkersMap(point);
        });

        if(petHandler.hasMessages(HANLDER_GET_NEARBY_ADDR)){
            petHandler.removeMessages(HANLDER_GET_NEARBY_ADDR);
        }
        searchGeoAddress(point);
    }

    /**
     * A no-op until initGeoSearch has run. It converts the point to AMap, builds a query with 200
     * as its range and the AMAP coordinate type, and delivers the result to the listener set in
     * initGeoSearch.
     */
    public void searchGeoAddress(LatLng point ){
        if(geocodeSearch != null) {
            com.amap.api.maps.model.LatLng mSearchPoint = MapUtils.getAmapFromGps(point);
            LatLonPoint llp = new LatLonPoint(mSearchPoint.latitude, mSearchPoint.longitude);
            RegeocodeQuery em = new RegeocodeQuery(llp, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(em);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser="+isVisibleToUser);
    }

    private boolean isPoiSearchV2Available(){
        return true;
    }
}
