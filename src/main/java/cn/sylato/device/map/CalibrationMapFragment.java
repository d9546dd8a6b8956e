/*
 * Hosts a Google map inside GpsCalibrationActivity and shares that activity's view model. It waits
 * for the map, asks for location permission, reads the phone's last position and places the device
 * marker from the server position. Each camera move keeps the marker at the map centre. When a
 * user drag ends, the centre becomes the edited point, stored in both view models, and a debounced
 * reverse geocode fills the activity's address list. The camera and map type are saved across
 * state loss and configuration changes and put back once; until a drag or the refresh button, that
 * restored view blocks automatic camera moves and idle handling.
 */
package cn.sylato.device.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.ui.LocationItem;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.FragmentGpsCalibrationMapBinding;
import cn.sylato.util.MapWindowContinuity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Google-map twin of CalibrationAmapFragment: shows the device marker at the map centre, lets the
 * user drag the map to a new position and lists the addresses near the centre in
 * GpsCalibrationActivity. Google maps use plain GPS coordinates, so no conversion is needed.
 */
public class CalibrationMapFragment extends BaseCommFragment<FragmentGpsCalibrationMapBinding, CalibrationFragmentViewModel> implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();

    private String mDevUID;
    private boolean hasLocation;
    private LatLng mPhoneLatLng;
    /**
     * The camera saved at onSaveInstanceState, onDestroyView or a configuration change, and
     * reapplied by restoreMapViewport. A map type of -1 means no type was saved.
     */
    private CameraPosition retainedCameraPosition;
    private int retainedMapType = -1;
    /**
     * Set only by gesture moves; it tells onCameraIdle that the move came from the user.
     */
    private boolean userChangedCamera;
    /**
     * While true, onCameraIdle ignores non-gesture moves and moveToLocation does nothing, so a
     * restored camera is not pulled to the device or phone position. A drag, the refresh button or
     * releaseRetainedViewport clears it.
     */
    private boolean retainCameraViewport;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private boolean isMapDragging = false;
    /**
     * Built with no looper argument, so it is bound to the looper of the thread that creates the
     * fragment. It brings geocode results back from the worker thread.
     */
    private Handler handler = new Handler();
    boolean isMarkerAdded = false;
    private final int MARKER_SIZE = 100;
    boolean isMapHasReady = false;
    private final int  HANLDER_GET_NEARBY_ADDR = 2;

    private GpsCalibrationViewModel sharedViewModel;
    //获取附近的地址最多6个
    private final int MAX_ADDRESS = 6;
    private boolean isSuccessLocation =false;

    private GoogleMap mMap;
    private Marker mMarker;
    private Geocoder geocoder;
    private FusedLocationProviderClient fusedLocationProviderClient;

    public CalibrationMapFragment() {
    }

    /**
     * The HANLDER_GET_NEARBY_ADDR message looks up addresses around the view model's edited
     * centre. It is posted with a delay so that a burst of idle events gives one lookup. Returning
     * false lets the handler's own handleMessage see the message as well.
     */
    private Handler petHandler = new Handler(msg -> {
        if(msg.what == HANLDER_GET_NEARBY_ADDR){
            searchGeoAddress(viewModel.editCenterPoint);
        }
        return false;
    });

    public static CalibrationMapFragment newInstance() {
        return new CalibrationMapFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_gps_calibration_map;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapWindowContinuity.bind(view);
        //获取共享的Activity ViewModle.
        if(getActivity() != null){
            sharedViewModel = ((GpsCalibrationActivity)getActivity()).getViewModel();
        }
        if (savedInstanceState != null) {
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }

        // initExralData copies from sharedViewModel, so it must run after sharedViewModel is set
        // above. The geocoder is created last, and searchGeoAddress returns early while it is
        // null.
        initExralData();
        initLayoutView();
        geocoder = new Geocoder(requireContext(), Locale.getDefault());
    }

    private void initExralData(){
        isMapHasReady = false;
        mDevUID = getArguments() != null ? getArguments().getString("uid") : null;

        // The failure flag is reset before each device data request, both here and in onResume.
        viewModel.isGetPetGpsFailed = false;
        viewModel.initGetDeviceData();

        //共享的ViewModel
        if(sharedViewModel != null){
            viewModel.selectUidStr =  sharedViewModel.selectUidStr;
            viewModel.currDevice = sharedViewModel.currDevice;
            if(  viewModel.currDevice != null && viewModel.currDevice.deviceInfo!=null){
                viewModel.petName = viewModel.currDevice.deviceInfo.nickName;
            }
            LogUtils.iTag(TAG, "initExralData selectUidStr="+viewModel.selectUidStr);
        }
    }

    private void initLayoutView() {
        binding.ivReflash.setOnClickListener(this);
        // Reuses the child map fragment that the framework restores after recreation. A new one is
        // added with commitNow so that it exists before getMapAsync is called on it.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_guard);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map_guard, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null){
            viewModel.isGetPetGpsFailed = false;
            viewModel.initGetDeviceData();
        }
        // isSuccessLocation is set as soon as starLocation begins, so resumes after the first
        // started read skip this. A read also needs the map to be ready and permission to be
        // granted.
        if(!isSuccessLocation) {
            if (mMap != null && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                starLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending address lookup and the delayed marker placement when the screen leaves
        // the foreground.
        petHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures first so the saved camera is current. If the map never loaded, the earlier or
        // restored values are written back unchanged.
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        petHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the phone's last known position once; it is what the refresh button falls back to
     * when the device has no position yet.
     */
    @SuppressLint("MissingPermission")
    private void starLocation(){
        if(mMap == null || getActivity() == null)
            return;
        // Marked before the result arrives, so onResume does not start a second read even if this
        // one fails or returns no position.
        isSuccessLocation = true;
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // The success listener is tied to the activity, so the Tasks API drops it once the
        // activity stops. A null location means the phone has no cached position yet.
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
            if (location == null) {
                LogUtils.eTag(TAG,"onLocationChanged() 拿到手机定位 定位失败");
                return;
            }
            mPhoneLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if(sharedViewModel != null){
                sharedViewModel.lastPhoneLatLng = mPhoneLatLng;
                //发出显示地址按钮
                sharedViewModel.showNavigationView.postCall();
                LogUtils.dTag(TAG,"onLocationChanged() 拿到手机定位 lastPhoneLatLng="+sharedViewModel.lastPhoneLatLng);
            }
        }).addOnFailureListener(e -> LogUtils.eTag(TAG, "getLastLocation failed: " + e.getMessage()));
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        LogUtils.dTag(TAG, "onMapReady()=====================");

        isMapHasReady =true;
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        if(UbiaAppUtils.isUcon()) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }else{
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);

        // Without permission, the request is made and starLocation runs from onGranted; with
        // permission, the phone position is read now.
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

        // Runs after the listeners are set. While retainCameraViewport is still true, onCameraIdle
        // ignores the non-gesture move this causes.
        restoreMapViewport();
    }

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

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only gestures count; moves from animateCamera or moveCamera leave the retained view in
        // place.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            userChangedCamera = true;
            retainCameraViewport = false;
        }
    }

    @Override
    public void onCameraMove() {
        // Each step of the move puts the marker at the current centre.
        isMapDragging = true;
        if (mMap != null) {
            updateMarkersMap(mMap.getCameraPosition().target);
        }
    }

    @Override
    public void onCameraIdle() {
        // After a programmatic move while a restored view is kept, the edited point is not
        // overwritten and no lookup is made.
        if(retainCameraViewport && !userChangedCamera) {
            return;
        }
        // A drag sets preserveEditedLocation; the refresh button clears it.
        if (userChangedCamera && sharedViewModel != null) {
            sharedViewModel.preserveEditedLocation = true;
        }
        userChangedCamera = false;
        isMapDragging = false;
        if (mMap == null) {
            return;
        }
        LatLng target = mMap.getCameraPosition().target;
        if(sharedViewModel != null){
            sharedViewModel.editCenterPoint = target;
            LogUtils.dTag(TAG, "手指拖动结束 :"+sharedViewModel.editCenterPoint);
            viewModel.editCenterPoint = sharedViewModel.editCenterPoint;
            updateMarkersMap(target);
            // Debounce: a lookup that is already queued is left to run. For example, two idle
            // events 40 ms apart give one lookup 100 ms after the first, and it uses the latest
            // centre because the message reads viewModel.editCenterPoint when it runs.
            if(!petHandler.hasMessages(HANLDER_GET_NEARBY_ADDR)) {
                petHandler.sendEmptyMessageDelayed(HANLDER_GET_NEARBY_ADDR, 100);
            }
        }
    }

    /**
     * Ends the restored view so that moveToLocation and onCameraIdle act normally again.
     */
    public void releaseRetainedViewport() {
        retainCameraViewport = false;
    }

    private void captureMapViewport() {
        if (mMap == null) {
            return;
        }
        // A CameraPosition holds target, zoom, tilt and bearing, so the exact view comes back.
        retainedCameraPosition = mMap.getCameraPosition();
        retainedMapType = mMap.getMapType();
    }

    private void restoreMapViewport() {
        if (mMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        // Copied to a local so the block uses the position taken now, not one captured again
        // before the block runs.
        CameraPosition cameraPosition = retainedCameraPosition;
        mapWindowContinuity.refresh(getView(), () -> {
            if (mMap == null || getView() == null) {
                return;
            }
            if (retainedMapType >= 0) {
                mMap.setMapType(retainedMapType);
            }
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Marker and address list are rebuilt for the edited point, because onCameraIdle skips
            // this non-gesture move.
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
        // The view is retained only when a camera could be captured; with no map yet, nothing is
        // restored.
        retainCameraViewport = retainedCameraPosition != null;
        restoreMapViewport();
    }

    @Override
    public void onDestroyView() {
        // Keeps the camera at teardown so that a recreated view can restore it.
        captureMapViewport();
        super.onDestroyView();
    }

    private void initMarker(){
        LogUtils.dTag(TAG, "addMarker() end isMarkerAdded="+isMarkerAdded + " isMapDragging="+isMapDragging);
        //使用handler ，避免add失败。
        petHandler.postDelayed(()->{
            if(sharedViewModel != null){
                // A server position is placed only when its latitude and longitude are both
                // non-zero; otherwise no marker is added here.
                if(sharedViewModel.serverLastPetGps != null && sharedViewModel.serverLastPetGps.latitude != 0 && sharedViewModel.serverLastPetGps.longitude !=0){
                    viewModel.serverLastPetGps = new LatLng(sharedViewModel.serverLastPetGps.latitude,sharedViewModel.serverLastPetGps.longitude);
                    LogUtils.iTag(TAG,"从服务端数据显示gps，currPetGpsLatLng="+viewModel.serverLastPetGps);
                    startLocalGpsStation(sharedViewModel.serverLastPetGps);
                }
            }
        },1000);
        // A marker from an earlier map is shown again. On first load it is still null here,
        // because the delayed block adds it later.
        if(mMarker != null){
            mMarker.setVisible(true);
        }
    }

    /**
     * Returns null when the resource cannot be decoded or scaling throws. The bitmap is scaled to
     * width by height pixels, 100 by 100 at its call, without filtering.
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

    private void updateMarkersMap(LatLng mGPSLocation) {
        // Accepts a point unless both coordinates are zero. Once a marker exists, later calls only
        // move it, so repeated calls add no second marker.
        if(mMap != null && mGPSLocation != null && (mGPSLocation.latitude != 0 || mGPSLocation.longitude != 0)) {
            if (mMarker != null) {
                mMarker.setPosition(mGPSLocation);
            } else {
                LogUtils.dTag(TAG, "update  addMarker， isMapDragging="+isMapDragging+","+mGPSLocation);
                BitmapDescriptor icon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
                mMarker = mMap.addMarker(new MarkerOptions().position(mGPSLocation).title(viewModel.petName).icon(icon));
                isMarkerAdded = mMarker != null;
            }
            if (mMarker != null) {
                mMarker.setVisible(true);
            }
        }else{
            LogUtils.dTag(TAG, "update Markers () 错误mMap == null");
        }
    }

    /**
     * Animates to the point at zoom 18, unless a restored view is retained or the point is null or
     * exactly 0,0.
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
        if(getActivity() != null && mMap != null) {
            LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation gps：" + locatin);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locatin, 18));
        }
    }

    @Override
    public void onClick(View v) {
        if (binding.ivReflash == v) {
            // Refresh first gives up both the restored view and the user's edited point, then
            // moves the camera.
            retainCameraViewport = false;
            if (sharedViewModel != null) {
                sharedViewModel.preserveEditedLocation = false;
            }
        }
        if( binding.ivReflash == v && mMap != null && sharedViewModel != null) {
            // The device position is used first when both its coordinates are non-zero, and the
            // phone position is the fallback. With neither, the camera stays where it is.
            if (sharedViewModel.serverLastPetGps != null && sharedViewModel.serverLastPetGps.latitude != 0 && sharedViewModel.serverLastPetGps.longitude != 0) {
                moveToLocation(sharedViewModel.serverLastPetGps);
            } else if (mPhoneLatLng != null) {//显示手机位置
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                moveToLocation(mPhoneLatLng);
            }
        }
    }

    @Override
    public void registerRxBus() {

    }

    public void startLocalGpsStation(LatLng point){
        // Stricter than updateMarkersMap: a point with either coordinate zero is ignored. For
        // example, latitude 0 with longitude 12 draws nothing here.
        if(point == null || point.latitude ==0 ||point.longitude ==0){
            return;
        }
        if (getView() != null) {
            // Posted to the view, so the marker changes on the main thread after the current
            // message.
            getView().post(()->{
                LogUtils.dTag(TAG,"定位显示 startLocalGpsStation   longitude="+point.longitude +"latitude="+point.latitude+",name="+viewModel.petName +",isMapDragging="+isMapDragging);
                updateMarkersMap(point);
            });
        }
        // A queued debounced lookup is replaced by an immediate one for this point, so only this
        // point's addresses are fetched.
        if(petHandler.hasMessages(HANLDER_GET_NEARBY_ADDR)){
            petHandler.removeMessages(HANLDER_GET_NEARBY_ADDR);
        }
        searchGeoAddress(point);
    }

    /**
     * Looks up the addresses near the point off the main thread and hands at most MAX_ADDRESS of
     * them to the activity's list.
     */
    public void searchGeoAddress(LatLng point){
        if(geocoder == null || point == null) {
            return;
        }
        // Geocoder.getFromLocation blocks, so each call gets its own thread. Results come back to
        // the main thread through handler.
        new Thread(() -> {
            List<LocationItem> items = new ArrayList<>();
            try {
                List<Address> addresses = geocoder.getFromLocation(point.latitude, point.longitude, MAX_ADDRESS);
                if (addresses != null) {
                    for (Address address : addresses) {
                        // The title is the first address line when the address has at least one
                        // (max index 0 or more), otherwise the feature name. Addresses with
                        // neither are skipped.
                        String strTitle = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                        if (strTitle != null) {
                            items.add(new LocationItem(strTitle, new LatLng(address.getLatitude(), address.getLongitude())));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "逆地理编码失败: " + e.getMessage());
            }
            handler.post(() -> {
                // An empty result, from no matches or a failed lookup, leaves the activity's list
                // as it was; a detached fragment delivers nothing.
                if (getActivity() != null && !items.isEmpty()) {
                    LogUtils.dTag(TAG,"搜索到地址 size:"+items.size());
                    ((GpsCalibrationActivity) getActivity()).setNewLocationData(items, true);
                }
            });
        }).start();
    }
}
