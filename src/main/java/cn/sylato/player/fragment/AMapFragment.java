/*
 * Shows one device's position and track on an AMap MapView for several player screens. The host
 * screen is passed in the "MapFragmentBelongs" argument. onMapReady takes the shared record list
 * IOTypeRespHelper.sRecordGpsItems, splits it into GPS and LBS path and progress lists, draws a
 * polyline and places one marker. RxBus events then move that marker: live decoded coordinates,
 * I-frame playback progress, image GPS, and timeline clip changes with their track lists.
 * Positions are kept in lastLatLng as received and only become map coordinates through
 * MapUtils.gps2gcj02. The camera follows the marker only while isMapDragging is false and the
 * 3-second visibility poll last saw the marker on screen.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventIFrameProgress;
import cn.sylato.mv.data.busevent.PlayerEventImageGps;
import cn.sylato.mv.data.busevent.PlayerEventOnGetTFOnlineGpsList;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.ACalibrationCustomInfoWindowAdapter;
import cn.sylato.player.bean.GpsProgressItem;
import cn.sylato.player.bean.UbiaLatLng;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;
import cn.sylato.util.FileUtils;
import cn.sylato.util.JpegGpsParser;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.MapUtils;
import com.sylato.util.bean.UBIA_IO_RECORD_GPS_ITEM;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The map calls activate() and deactivate() through LocationSource once starLocation() registers
 * this fragment. The one-shot phone fix arrives in onLocationChanged().
 */
public class AMapFragment extends BaseSingleFragment implements View.OnClickListener, LocationSource, AMapLocationListener {
    /**
     * The identity hash is added to the class name so that log lines from several live instances
     * of this fragment can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Read from the "uid" argument. When it is empty, addMarker() takes the no-device branch, and
     * markers are titled from the played file or image path instead of a device nickname.
     */
    private String mDevUID;
    /**
     * Set by addMarker() when the uid is found in DeviceManagerment.DeviceList. While it is null,
     * live decode events are ignored and updateMarkersMap() falls back to the file-path title.
     */
    private DeviceInfo deviceInfo;
    private AMap mMap;
    private MapView mMapView;
    private View layout_2;
    private TextView tipTv;
    private RelativeLayout map_btn_rl;
    private ImageView orientationIv;
    private ImageView ivCompass;
    private Marker mMarker;
    private ACalibrationCustomInfoWindowAdapter mInfoWindowAdapter;
    private AMapLocation mAMapLocation;
    /**
     * Edge length in pixels of the plain device icon, and of the icon drawn inside the LBS
     * background.
     */
    private final int MARKER_SIZE = 88;
    /**
     * Edge length in pixels of the LBS background. The 88 px icon sits centred in it with a (144 -
     * 88) / 2 = 28 px margin.
     */
    private final int LBS_BG_SIZE = 144;
    private ImageView map_img;
    private ImageView ivLbs;
    private ImageView ivGps;
    /**
     * Last device position as received, before gps2gcj02 conversion. Every map call converts it
     * first. The orientation button centres on it, and addMarker() zooms to it.
     */
    private LatLng lastLatLng = null;
    /**
     * Set from the first device geo point whose source contains "gps" and parses as numbers.
     * deviceHasLastGps then lets live LBS events offer the ivGps button.
     */
    private LatLng deviceLastGps = null;
    private boolean deviceHasLastGps = false;
    private TextView tvLbsTip;
    /**
     * 用户是否在操作地图
     */
    private boolean isMapDragging = false;
    /**
     * Marker 位置在屏幕内？地图标记不在屏幕范围内时，不移动屏幕中心点
     */
    private boolean isMarkerVisibleInScreen = true;
    /**
     * GPS 轨迹列表
     */
    private ArrayList<UbiaLatLng> mGpsPathList = new ArrayList<>();
    /**
     * LBS points shown as a dotted line. Only car devices and "XCJLY" file paths fill it
     * separately. Other sources merge LBS points into mGpsPathList.
     */
    private ArrayList<UbiaLatLng> mLbsPathList = new ArrayList<>();
    /**
     * Pairs playback seconds with coordinates. The I-frame progress handler scans it in order and
     * takes the first item at or after the current second.
     */
    private ArrayList<GpsProgressItem> mGpsProgressList = new ArrayList<>();
    private ArrayList<GpsProgressItem> mLbsProgressList = new ArrayList<>();
    /**
     * Stays null until the first polyLine() call. clearGpsPath() removes every entry from the map,
     * so the GPS and LBS tracks share this one list and clearing removes both.
     */
    private List<Polyline> mPolyline;
    /**
     * 用于标记是否已经在地图上添加了设备标记
     */
    boolean isMarkerAdded = false;
    /**
     * Source records for all path lists. Set from the shared static list in onMapReady() and on
     * track-list events. A timeline clip change sets it to null until the new list arrives.
     */
    private List<UBIA_IO_RECORD_GPS_ITEM> mTFOnlineGpsList;
    /**
     * 标识地图弹窗宿主页面
     */
    private String mMapFragmentBelongs;
    /**
     * Clip chosen on the timeline. Its start time turns absolute I-frame timestamps into offsets
     * within the clip.
     */
    private EventResult eventResultForTimeline;
    /**
     * Playback offset in seconds used to pick a progress item. It is updated on every I-frame
     * event, even while isOnActive is false.
     */
    private int mCurrentSecond;

    /**
     * Bound to the thread that constructs the fragment. The visibility runnable is posted here, so
     * the check runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * 开启定时任务
     * <p>
     * 定时任务的逻辑是：每隔3秒检查一次 marker 标记点是否在屏幕上，如果不在屏幕上，则不移动地图
     */
    private Runnable checkMarkerVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            // Only refreshes the flag. updateMarkersMap() reads it later, so its value can be up
            // to 3 s old when the camera decision is made.
            isMarkerVisibleInScreen();
            // 继续下一次检查
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * 显示 - 获取 marker 在屏幕上的位置
     */
    private void isMarkerVisibleInScreen() {
        // 检查是否显示在屏幕上
        if (mMap == null || mMarker == null) {
            isMarkerVisibleInScreen = false; // Marker位置数据不存在或者地图实例不存在，认为Marker不在屏幕范围内
            return;
        }

        // 获取 Marker 的位置
        LatLng markerPosition = mMarker.getPosition();

        // 使用地图的投影工具类将 LatLng 转换为屏幕坐标
        Point screenPoint = mMap.getProjection().toScreenLocation(markerPosition);
        // Guards the projection result before its x and y fields are read below.
        if (screenPoint == null) {
            isMarkerVisibleInScreen = false; // 如果无法获取屏幕坐标，视为不可见
            return;
        }

        // 检查屏幕坐标是否在 MapView 的可视区域内
        int mapViewWidth = mMapView.getWidth(); // 获取 MapView 的宽度
        int mapViewHeight = mMapView.getHeight(); // 获取 MapView 的高度

        // Both bounds are inclusive. With a 1080 px wide view, x = 1080 counts as visible and x =
        // 1081 does not.
        isMarkerVisibleInScreen = screenPoint.x >= 0 && screenPoint.x <= mapViewWidth && screenPoint.y >= 0 && screenPoint.y <= mapViewHeight;
    }

    /**
     * Created lazily by setLocation(). deactivate() stops, destroys and nulls it, and onDestroy()
     * destroys it.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
    }

    /**
     * getArguments() is used without a null check, so the fragment must be created with a Bundle
     * holding "uid" and "MapFragmentBelongs".
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The returned root becomes the fragment view,
        // and every widget is looked up in it.
        layout_2 = inflater.inflate(R.layout.player_fragment_amap, null);
        mMapView = layout_2.findViewById(R.id.map3);
        tipTv = layout_2.findViewById(R.id.tv_tip);
        map_btn_rl = layout_2.findViewById(R.id.map_btn_rl);
        map_btn_rl.setOnClickListener(this);
        orientationIv = layout_2.findViewById(R.id.iv_orientation);
        ivCompass = layout_2.findViewById(R.id.iv_compass);
        ivLbs = layout_2.findViewById(R.id.iv_lbs);
        ivGps = layout_2.findViewById(R.id.iv_gps);
        tvLbsTip = layout_2.findViewById(R.id.tv_lbs_tip);
        orientationIv.setOnClickListener(this);
        ivCompass.setOnClickListener(this);
        map_img = layout_2.findViewById(R.id.map_img);
        map_img.setOnClickListener(this);
        ivLbs.setOnClickListener(this);
        ivGps.setOnClickListener(this);

        Bundle arguments = getArguments();
        mDevUID = arguments.getString("uid");
        mMapFragmentBelongs = arguments.getString("MapFragmentBelongs");

        // MapView has to receive onCreate before onViewCreated() calls getMap(). The other
        // lifecycle methods below forward onResume, onPause, onSaveInstanceState and onDestroy in
        // the same way.
        mMapView.onCreate(savedInstanceState);
        return layout_2;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // setLocation() makes a new client only when none exists, so repeated activation does not
        // start a second one.
        mListener = onLocationChangedListener;
        setLocation();
    }

    // 定位完成后回调 onLocationChanged, 拿到location并显示
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Runs once per client because setLocation() asks for a single fix. A failed fix (error
        // code not 0) is only logged and leaves mAMapLocation unchanged.
        LogUtils.dTag(TAG, "onLocationChanged() 拿到手机定位 " + " isMarkerAdded=" + isMarkerAdded);

        LogUtils.dTag(TAG, "onLocationChanged() set isMapDragging = false");
        // Clearing the flag here lets the updateMarkersMap() calls below move the camera even if a
        // camera change was still marked as in progress.
        isMapDragging = false;

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                this.mAMapLocation = aMapLocation;

                // The fix is kept for the orientation button. A marker that is already placed
                // wins, so the camera is not pulled away from the device.
                if (isMarkerAdded) return;
                LogUtils.dTag(TAG, "onLocationChanged() 要不要 回到手机位置？");

                // The first GPS path point takes precedence over the phone position, so the marker
                // starts where the recording starts.
                if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                    LogUtils.dTag(TAG, "onLocationChanged() 一打开地图【拿到手机定位】【回到手机位置】时看一下 gpsList 中是否有数据，如果有就使用 gpsList 中的数据 updateMarkersMapUseDeviceInfo()中添加 Marker");
                    double lng = mGpsPathList.get(0).longitude;
                    double lat = mGpsPathList.get(0).latitude;
                    lastLatLng = new LatLng(lat, lng);
                    updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
                } else {
                    LogUtils.dTag(TAG, "onLocationChanged() 没有设备gps数据，要 回到手机位置");

                    LatLng glastLatLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                    // The phone fix is converted back to the device's coordinate system because
                    // updateMarkersMap() always applies gps2gcj02 again before drawing.
                    lastLatLng = MapUtils.gcj02ToWgs84ToLatLng(glastLatLng.longitude, glastLatLng.latitude);
                    // 检查 lastLatLng 的有效性
                    if (glastLatLng != null) {
                        LogUtils.dTag(TAG, "onLocationChanged() 3000 mMap.moveCamera() " + " glastLatLng=" + glastLatLng);
                        // The phone location is already in the map's coordinate system, so the
                        // camera uses it as is.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(glastLatLng, 15));
                    }
                    // The adapter is installed before updateMarkersMap() so the marker it may
                    // create shows this info window. A marker is added there only if deviceInfo or
                    // Mp4TFPlayerManager.sPath is available.
                    mMap.setInfoWindowAdapter(mInfoWindowAdapter);
                    updateMarkersMap(1, lastLatLng);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtils.eTag(TAG, "onLocationChanged() 拿到手机定位 定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());

            }
        }
    }

    // 停止定位后回调 deactivate
    @Override
    public void deactivate() {
        // Called by the map when the location layer stops. Nulling the client after destroying it
        // lets a later activate() build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is taken here, after onCreateView() has run MapView.onCreate, so that widgets
        // and arguments are already in place when onMapReady() uses them.
        onMapReady(mMapView.getMap());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
        // 重新显示时重新绘制轨迹和标记
        if (!hidden) {
            // buildDataAndDrawGpsPath() first removes the marker and track, so showing the
            // fragment again redraws everything from the current record list.
            buildDataAndDrawGpsPath("onHiddenChanged()");
        }
    }

    @Override
    public void onClick(View view) {
        // Closing is delegated to whoever listens for PlayerEventFinishMapFragment. This fragment
        // does not remove itself.
        if (map_btn_rl == view || map_img == view) {
            RxBus.getDefault().post(new PlayerEventFinishMapFragment());
        } else if (orientationIv == view) {
            LatLng lastLatLngHW = MapUtils.gps2gcj02(getContext(), lastLatLng);
            // A zero latitude or longitude counts as no device position, and the camera falls back
            // to the phone fix at zoom 15. With neither available, the click does nothing.
            if (lastLatLngHW != null && lastLatLngHW.latitude != 0 && lastLatLngHW.longitude != 0) {
                LogUtils.dTag(TAG, "onClick()左下角，回到设备位置");
                mMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLngHW));
            } else if (mAMapLocation != null) {
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                LatLng gcj02 = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcj02, 15));
            }
        }
        // 复原指南针朝向
        else if (ivCompass == view) {
            if (mMap != null) {
                // 获取当前的相机位置
                CameraPosition currentPosition = mMap.getCameraPosition();

                // 创建一个新的相机位置
                CameraPosition newPosition = new CameraPosition(currentPosition.target, currentPosition.zoom, currentPosition.tilt, 0);

                // 移动相机到新的位置
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition));
            }
        }
        // LBS 轨迹
        else if (ivLbs == view) {
            // Selecting draws the dotted LBS track. Deselecting calls clearGpsPath(), which
            // removes every polyline held in mPolyline.
            ivLbs.setSelected(!ivLbs.isSelected());
            if (ivLbs.isSelected()) {
                drawLbsPath();
                tvLbsTip.setVisibility(View.VISIBLE);
            } else {
                clearGpsPath();
                tvLbsTip.setVisibility(View.GONE);
            }
        }
        // GPS 最后一次
        else if (ivGps == view) {
            // Selected shows the stored last GPS fix with the plain icon (withGps 1). Deselected
            // returns to lastLatLng with the LBS icon (withGps 2). A null deviceLastGps is
            // rejected inside updateMarkersMap().
            ivGps.setSelected(!ivGps.isSelected());
            if (ivGps.isSelected()) {
                tvLbsTip.setText(R.string.player_weak_gps_signal_the_last_gpspositioning_in_use);
                updateMarkersMap(1, deviceLastGps);
            } else {
                tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                updateMarkersMap(2, lastLatLng);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onMapReady() also posts the runnable. removeCallbacks() in onPause() and onDestroy()
        // drops every pending copy, so all polling stops.
        mMapView.onResume();
        handler.post(checkMarkerVisibilityRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        handler.removeCallbacks(checkMarkerVisibilityRunnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        handler.removeCallbacks(checkMarkerVisibilityRunnable);
        // The client is destroyed without stopLocation(). deactivate() is the path that stops it
        // first.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 实时预览播放接收解码坐标 ThreadDecodeVideo3
        addSubscribe(RxBus.getDefault().toObservable(DecodeLatLngEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(decodeLatLngEventBus -> {
                    LogUtils.dTag(TAG, "收到 ThreadDecodeVideo3发的 isOnActive=" + isOnActive + " " + decodeLatLngEventBus.toString());
                    // isOnACtive 这个参数 在实时预览播放页面一般是 true，在回放播放页面一般是false。因为这个 MAP 是在「实时预览播放」和「回放播放」页面共用的
                    if (!isOnActive) return;
                    // deviceInfo is filled only by addMarker() for a known uid, so live
                    // coordinates are dropped until the device has been found.
                    if (deviceInfo == null) return;

                    // withGps 2 marks an LBS position, per the updateMarkersMap() parameter note.
                    // The user is told GPS is unavailable.
                    if (decodeLatLngEventBus.getWithGps() == 2) {
                        tvLbsTip.setVisibility(View.VISIBLE);
                        tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                    }

                    // With LBS only and a stored GPS fix, the ivGps button is offered. While it is
                    // selected, the new position is recorded and the method returns, so the marker
                    // stays on deviceLastGps.
                    if (decodeLatLngEventBus.getWithGps() == 2 && deviceHasLastGps) {
                        ivGps.setVisibility(View.VISIBLE);
                        tvLbsTip.setVisibility(View.VISIBLE);
                        if (ivGps.isSelected()) {
                            lastLatLng = new LatLng(decodeLatLngEventBus.getLat(), decodeLatLngEventBus.getLng());
                            tvLbsTip.setText(R.string.player_weak_gps_signal_the_last_gpspositioning_in_use);
                            return;
                        } else {
                            tvLbsTip.setText(R.string.player_gps_positioning_is_unavailable);
                        }
                    } else if (decodeLatLngEventBus.getWithGps() == 1 && ivGps.getVisibility() == View.VISIBLE) {
                        ivGps.setSelected(false);
                        ivGps.setVisibility(View.GONE);
                        tvLbsTip.setVisibility(View.GONE);
                    }

                    // The position is stored before the zero check. Lat 0 with lng 113 is kept in
                    // lastLatLng but never drawn.
                    lastLatLng = new LatLng(decodeLatLngEventBus.getLat(), decodeLatLngEventBus.getLng());

                    if (decodeLatLngEventBus.getLat() == 0 || decodeLatLngEventBus.getLng() == 0) return;
                    // 检查 lastLatLng 的有效性
                    if (lastLatLng != null) {
                        // 防止经度纬度都打印成 0
                        if (lastLatLng.latitude != 0 && lastLatLng.longitude != 0) {
                            LogUtils.dTag(TAG, "收到 ThreadDecodeVideo3发的  -> updateMarkersMap() ");
                            updateMarkersMap(decodeLatLngEventBus.getWithGps(), lastLatLng);
                        }
                    }

                }));


        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventIFrameProgress.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iframeProgress -> {
                    LogUtils.dTag(TAG, "收到一个I帧进度更新 isOnActive=" + isOnActive + " getCurrentTimelineTimestampSec()=" + iframeProgress.getCurrentTimelineTimestampSec() + " getStTime=" + (eventResultForTimeline != null ? eventResultForTimeline.getStTime() : null));

                    // On timeline playback the offset is the absolute timestamp minus the clip
                    // start; for example 1000 - 970 gives 30 s. Otherwise the event's own current
                    // second is used.
                    if (iframeProgress.getCurrentTimelineTimestampSec() > 0 && eventResultForTimeline != null) {
                        // 使用长整型值进行减法运算
                        try {
                            // toIntExact throws when the long difference does not fit in an int.
                            // The handler then falls back to 0, which selects the first progress
                            // item.
                            mCurrentSecond = Math.toIntExact(iframeProgress.getCurrentTimelineTimestampSec() - eventResultForTimeline.getStTime());
                        } catch (ArithmeticException e) {
                            // 处理时间戳差值溢出 int 范围的情况
                            LogUtils.eTag(TAG, "时间戳差值溢出 int 范围", e);
                            mCurrentSecond = 0;
                        }
                    } else {
                        mCurrentSecond = iframeProgress.getCurrentSecond();
                    }

                    LogUtils.dTag(TAG, "收到一个I帧进度更新 isOnActive=" + isOnActive + " mCurrentSecond=" + mCurrentSecond);

                    // isOnACtive 这个参数 在实时预览播放页面一般是 true，在回放播放页面一般是flase。因为这个 MAP 是在「实时预览播放」和「回放播放」页面共用的
                    if (!isOnActive) return;

                    // The GPS list is used unless every point is LBS. Example: items at 5, 10 and
                    // 15 s with mCurrentSecond 7 pick the 10 s item. A second past the last item
                    // changes nothing.
                    if (!mGpsProgressList.isEmpty() && !isAllLbs()) {
                        for (int i = 0; i < mGpsProgressList.size(); i++) {
                            GpsProgressItem gpsProgressItem = mGpsProgressList.get(i);
                            if (mCurrentSecond <= gpsProgressItem.getSecond()) {
                                double lng = gpsProgressItem.getLongitude();
                                double lat = gpsProgressItem.getLatitude();
                                LogUtils.dTag(TAG, "收到一个I帧进度更新  -> updateMarkersMap()   gpsProgressItem.getSecond()=" + gpsProgressItem.getSecond());
                                lastLatLng = new LatLng(lat, lng);
                                updateMarkersMap(gpsProgressItem.getWithGps(), lastLatLng);
                                break;
                            }
                        }
                    } else if (!mLbsProgressList.isEmpty()) {
                        for (int i = 0; i < mLbsProgressList.size(); i++) {
                            GpsProgressItem lbsProgressItem = mLbsProgressList.get(i);
                            if (mCurrentSecond <= lbsProgressItem.getSecond()) {
                                double lng = lbsProgressItem.getLongitude();
                                double lat = lbsProgressItem.getLatitude();
                                LogUtils.dTag(TAG, "收到一个I帧进度更新  -> updateMarkersMap()   gpsProgressItem.getSecond()=" + lbsProgressItem.getSecond());
                                lastLatLng = new LatLng(lat, lng);
                                updateMarkersMap(lbsProgressItem.getWithGps(), lastLatLng);
                                break;
                            }
                        }
                    }
                }));

        // 本地相册播放接收解码坐标
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(PlayerEventImageGps.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtils.dTag(TAG, "收到 PlayerEventImageGps isOnActive=" + isOnActive + " event=" + event);
                    if (!isOnActive) return;
                    // No zero check here. updateMarkersMap() rejects a point only when both
                    // coordinates are 0.
                    lastLatLng = new LatLng(event.getLatitude(), event.getLongitude());
                    updateMarkersMap(event.getWithGps(), lastLatLng);
                }));

        // 时间轴卡视频切换
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(TFFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtils.dTag(TAG, "收到 TFFileEvent isOnActive=" + isOnActive + " event=" + event + " getEventResult()=" + event.getEventResult());
                    // ACTION_TF_TIMELINE_VIDEO_CHANGED marks a timeline clip change. The track request is asynchronous,
                    // and its result arrives as PlayerEventOnGetTFOnlineGpsList; until then the
                    // old track is cleared and mTFOnlineGpsList is null.
                    if (event.getAction() == TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED) { // 时间轴卡片视频切换了
                        // Each clip change requests a new track. The answer arrives later as
                        // PlayerEventOnGetTFOnlineGpsList, and until then the old track is cleared
                        // and mTFOnlineGpsList is null.
                        EventResult eventResult = event.getEventResult();
                        if (eventResult != null) {
                            LogUtils.dTag(TAG, "收到 ACTION_TF_TIMELINE_VIDEO_CHANGED " + " mDevUID=" + mDevUID);
                            if (!StringUtils.isEmpty(mDevUID) && DeviceManagerment.DeviceList != null) {
                                Device findDevice = DeviceManagerment.getDevice(mDevUID);
                                if (findDevice != null) {
                                    LogUtils.dTag(TAG, "收到 ACTION_TF_TIMELINE_VIDEO_CHANGED 时间轴卡视频切换了，那就清空轨迹列表，取一下gps轨迹列表，取到数据后在 PlayerEventOnGetTFOnlineGpsList 中绘制轨迹");
                                    // Start time, length, source event and status of the clip
                                    // define the requested track window.
                                    findDevice.advancedSettings.getGpsTrackList(eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                                    // The clip is kept so later I-frame timestamps can be turned
                                    // into offsets from its start.
                                    eventResultForTimeline = event.getEventResult();
                                    mTFOnlineGpsList = null;
                                    // 清空地图上的轨迹
                                    clearGpsPath();
                                }
                            }
                        }
                    }
                }));


        // 收到时间轴卡 GPS 轨迹列表
        addSubscribe(RxBus.getDefault()
                .toObservableSticky(PlayerEventOnGetTFOnlineGpsList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtils.dTag(TAG, "收到 PlayerEventOnGetTFOnlineGpsList isOnActive=" + isOnActive + " event=" + event);
                    if (!StringUtils.isEmpty(mDevUID) && DeviceManagerment.DeviceList != null) {
                        Device rightDevice = DeviceManagerment.getDevice(mDevUID);
                        // Accepted only for timeline devices and only when the event's uid matches
                        // this fragment's uid, since several devices may post track lists.
                        if (rightDevice != null && DeviceUtil.isTimeline(rightDevice.deviceInfo)) {
                            String devUID = event.getDevUID();
                            if (!StringUtils.isEmpty(devUID) && devUID.equals(mDevUID)) {
                                LogUtils.dTag(TAG, "收到时间轴卡回放gps轨迹列表，开始绘制轨迹");
                                // The records are read from the shared static list, not from the
                                // event. This is the same source onMapReady() uses.
                                mTFOnlineGpsList = IOTypeRespHelper.sRecordGpsItems;
                                buildDataAndDrawGpsPath("PlayerEventOnGetTFOnlineGpsList");
                            }
                        }
                    }
                }));

    }


    /**
     * 地图准备就绪
     * <p>
     * 首次显示 1、地图加载实例化成功(首次实例化)，2、跳转到下一个页面，又返回
     * 【onHiddenChanged】显示/隐藏 1、只要当前页面跳转到其他页面，2、其他页面又跳转回来
     */
    public void onMapReady(AMap aMap) {
        LogUtils.dTag(TAG, "onMapReady()");
        // 初始化地图实例
        mMap = aMap;
        // 隐藏缩放按钮
        if (mMap.getUiSettings() != null) {
            // Only the zoom buttons are hidden. Pinch zoom and other gestures keep their defaults.
            mMap.getUiSettings().setZoomControlsEnabled(false);
        }

        if (UbiaAppUtils.isUcon()) {
            mMap.setMapType(3);
        } else {
            mMap.setMapType(1); // 地图模式可选类型：MAP_TYPE_NORMAL普通，MAP_TYPE_SATELLITE卫星，MAP_TYPE_NAVI导航，MAP_TYPE_BUS公交
        }

        // isMapDragging stays true from onCameraChange until onCameraChangeFinish, so
        // updateMarkersMap() does not move the camera during a change. The compass icon follows
        // the map bearing.
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtils.dTag(TAG, "onCameraChange() set isMapDragging = true");
                isMapDragging = true;
                ivCompass.setRotation(cameraPosition.bearing);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtils.dTag(TAG, "onCameraChangeFinish() set isMapDragging = false");
                isMapDragging = false;
            }
        });


        // hasLocation is true only when both fine and coarse location are granted. Otherwise
        // requestPermission() asks, and location starts from its onGranted callback.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // 是否继续询问用户已经提升过一次授权请求
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        LogUtils.dTag(TAG, "onMapReady() hasLocation=" + hasLocation + " shouldShowRequestPermissionRationale=" + shouldProvideRationale);
        if (!shouldProvideRationale) {
            LogUtils.dTag(TAG, "onMapReady() 用户勾选了“不再提示");
        } else {
            LogUtils.dTag(TAG, "onMapReady() 用户拒绝但未勾选不再提示");
        }
        if (!hasLocation) {
            requestPermission();
        } else {
            starLocation();
        }

        // IO请求GPS轨迹列表
        LogUtils.dTag(TAG, "onMapReady() IOTypeRespHelper.sRecordGpsItems.size()=" + IOTypeRespHelper.sRecordGpsItems.size());
        // The track is built from whatever records are already in the shared list when the map
        // becomes ready.
        mTFOnlineGpsList = IOTypeRespHelper.sRecordGpsItems;
        buildDataAndDrawGpsPath("onMapReady()");

        // 刷新界面：显示指南针
        ivCompass.setVisibility(View.VISIBLE);

        // Starts the visibility poll at once, so isMarkerVisibleInScreen reflects the first marker
        // soon after it is added.
        handler.post(checkMarkerVisibilityRunnable);
    }

    /**
     * Resets the marker, track and isMarkerAdded, rebuilds the lists for the host screen, and then
     * places the marker with addMarker(). The order matters: addMarker() reads the freshly built
     * lists.
     */
    private void buildDataAndDrawGpsPath(String callFrom) {
        LogUtils.dTag(TAG, "buildDataAndDrawGpsPath() callFrom=" + callFrom + " mMapFragmentBelongs=" + mMapFragmentBelongs);
        // 先清除所有的标记
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }

        clearGpsPath();
        isMarkerAdded = false;

        // When every point is LBS, only the toggle button is shown and the dotted track waits for
        // a tap. Otherwise the solid GPS track is drawn and the button is hidden.
        if (StringUtils.equals("cloudPlayback", mMapFragmentBelongs) || StringUtils.equals("album", mMapFragmentBelongs)) {
            buildGpsAndLbsPathList();
            ivLbs.setSelected(false);
            tvLbsTip.setVisibility(View.GONE);
            if (isAllLbs()) {
                ivLbs.setVisibility(View.VISIBLE);
            } else {
                ivLbs.setVisibility(View.GONE);
                drawGpsPath();
            }
        } else if (StringUtils.equals("TFOnline", mMapFragmentBelongs)) {
            buildGpsAndLbsPathList();
            ivLbs.setSelected(false);
            tvLbsTip.setVisibility(View.GONE);
            if (isAllLbs()) {
                ivLbs.setVisibility(View.VISIBLE);
            } else {
                ivLbs.setVisibility(View.GONE);
                drawGpsPath();
            }
        } else if (StringUtils.equals("live", mMapFragmentBelongs)) {
            LogUtils.dTag(TAG, "buildDataAndDrawGpsPath() 预览页，不绘制轨迹");
        }

        addMarker();
    }

    /**
     * True only when there are LBS points and no GPS points. Two empty lists give false.
     */
    private boolean isAllLbs() {
        return mGpsPathList.isEmpty() && !mLbsPathList.isEmpty();
    }

    /**
     * Car devices, and files whose path contains "XCJLY", get separate GPS and LBS lists. Every
     * other source gets a merged list in mGpsPathList, and the LBS lists keep their previous
     * contents.
     */
    private void buildGpsAndLbsPathList() {
        if (!StringUtils.isEmpty(mDevUID)) {
            Device findDevice = DeviceManagerment.getDevice(mDevUID);
            if (findDevice != null && findDevice.deviceInfo != null && DeviceUtil.isCar(findDevice.deviceInfo)) {
                mGpsPathList = PlayerUtils.buildGpsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsProgressListFromTFOnline(mTFOnlineGpsList);
                mLbsPathList = PlayerUtils.buildLbsPathListFromTFOnline(mTFOnlineGpsList);
                mLbsProgressList = PlayerUtils.buildLbsProgressListFromTFOnline(mTFOnlineGpsList);
            } else {
                mGpsPathList = PlayerUtils.buildGpsAndLbsPathListFromTFOnline(mTFOnlineGpsList);
                mGpsProgressList = PlayerUtils.buildGpsAndLbsProgressListFromTFOnline(mTFOnlineGpsList);
            }
        } else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath) && Mp4TFPlayerManager.sPath.contains("XCJLY")) {
            mGpsPathList = PlayerUtils.buildGpsPathListFromTFOnline(mTFOnlineGpsList);
            mGpsProgressList = PlayerUtils.buildGpsProgressListFromTFOnline(mTFOnlineGpsList);

            mLbsPathList = PlayerUtils.buildLbsPathListFromTFOnline(mTFOnlineGpsList);
            mLbsProgressList = PlayerUtils.buildLbsProgressListFromTFOnline(mTFOnlineGpsList);
        } else {
            mGpsPathList = PlayerUtils.buildGpsAndLbsPathListFromTFOnline(mTFOnlineGpsList);
            mGpsProgressList = PlayerUtils.buildGpsAndLbsProgressListFromTFOnline(mTFOnlineGpsList);
        }
    }

    /**
     * 创建带有背景图的 LBS Marker 图标
     *
     * @param bgResourceId 底框 Bitmap 图片资源 id
     * @param iconResourceId 设备图标 Bitmap 设备图标资源 id
     * @return 返回创建的 BitmapDescriptor，如果创建失败则返回 null
     */
    private BitmapDescriptor createLbsMarkerIcon(int bgResourceId, int iconResourceId) {
        try {
            // 获取设备图标
            Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), bgResourceId);
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconResourceId);
            if (bgBitmap == null || iconBitmap == null) {
                return null;
            }
            // 缩放背景图和设备图标
            Bitmap scaledBgBitmap = Bitmap.createScaledBitmap(bgBitmap, LBS_BG_SIZE, LBS_BG_SIZE, true);
            Bitmap scaledIconBitmap = Bitmap.createScaledBitmap(iconBitmap, MARKER_SIZE, MARKER_SIZE, true);
            // 合并背景图和设备图标
            Bitmap resultBitmap = Bitmap.createBitmap(LBS_BG_SIZE, LBS_BG_SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(scaledBgBitmap, 0, 0, null);
            // The icon is centred on the background. (144 - 88) / 2 = 28 px offset on each axis.
            canvas.drawBitmap(scaledIconBitmap, (LBS_BG_SIZE - scaledIconBitmap.getWidth()) / 2.0F, (LBS_BG_SIZE - scaledIconBitmap.getHeight()) / 2.0F, null);
            // 创建 Marker 图标
            return BitmapDescriptorFactory.fromBitmap(resultBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绘制 GPS 轨迹
     */
    private void drawGpsPath() {
        LogUtils.dTag(TAG, "drawGpsPath() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "drawGpsPath() end mMap == null");
            return;
        }
        // An empty or null list removes the current track instead of leaving a stale one. The
        // solid line marks GPS points.
        if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
            polyLine(mGpsPathList, true); // 在地图上绘制轨迹
            LogUtils.dTag(TAG, "drawGpsPath() end 有轨迹数据");
        } // 如果没有数据，清除轨迹
        else {
            clearGpsPath();
            LogUtils.dTag(TAG, "drawGpsPath() end 无轨迹数据，清掉地图上的轨迹");
        }
    }

    /**
     * 绘制 LBS 轨迹
     */
    private void drawLbsPath() {
        LogUtils.dTag(TAG, "drawLbsPath() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "drawLbsPath() end mMap == null");
            return;
        }
        // LBS points are drawn as a dotted line (isSolidLine false), so they can be told apart
        // from GPS tracks.
        if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
            polyLine(mLbsPathList, false); // 在地图上绘制轨迹
            LogUtils.dTag(TAG, "drawLbsPath() end 有轨迹数据");
        } // 如果没有数据，清除轨迹
        else {
            clearGpsPath();
            LogUtils.dTag(TAG, "drawGpsPath() end 无轨迹数据，清掉地图上的轨迹");
        }
    }

    private void addMarker() {
        // 打开地图：先添加一个设备
        mInfoWindowAdapter = new ACalibrationCustomInfoWindowAdapter(getContext(), mDevUID);
        LogUtils.dTag(TAG, "addMarker() start  mDevUID=" + mDevUID);
        if (!StringUtils.isEmpty(mDevUID)) {
            // Without the device list nothing is placed, and the camera step at the end is
            // skipped.
            if (DeviceManagerment.DeviceList == null) {
                LogUtils.dTag(TAG, "addMarker() error DeviceManagerment.DeviceList is null");
                return;
            }
            for (Device rightDevice : DeviceManagerment.DeviceList) {
                if (rightDevice.getUid().equals(mDevUID)) {
                    deviceInfo = rightDevice.deviceInfo;
                    if (deviceInfo != null) {
                        // The tip is hidden when geo_pos is 1 or the app is in AP mode.
                        if (deviceInfo.geo_pos == 1 || UbiaUtil.isAPMode(UbiaApplication.context)) {
                            tipTv.setVisibility(View.GONE);
                        } else {
                            tipTv.setVisibility(View.VISIBLE);
                        }
                        // 遍历 geo_points 查找最后一次 GPS 坐标
                        List<DeviceListJsonV2Bean.DataBean.GeoPoint> geoPoints = rightDevice.deviceInfo.geo_points;
                        if (geoPoints != null) {
                            for (DeviceListJsonV2Bean.DataBean.GeoPoint point : geoPoints) {
                                // The first point whose source contains "gps" and parses as
                                // numbers wins. A parse failure is logged and the loop moves on to
                                // the next point.
                                if (point.getSource() != null && point.getSource().contains("gps")) {
                                    try {
                                        double lat = Double.parseDouble(point.getLat());
                                        double lon = Double.parseDouble(point.getLon());
                                        deviceLastGps = new LatLng(lat, lon);
                                        deviceHasLastGps = true;
                                        break; // 找到 GPS 数据，退出循环
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.eTag(TAG, "解析 GPS 坐标失败: lat=" + point.getLat() + ", lon=" + point.getLon());
                                    }
                                }
                            }
                        }
                        LogUtils.dTag(TAG, "addMarker() find device " + " latitude=" + rightDevice.deviceInfo.latitude + "  longitude=" + rightDevice.deviceInfo.longitude);
                        // Marker source order: first GPS track point, then first LBS track point,
                        // then the device's own stored latitude and longitude.
                        if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                            addMarkerFromGpsPathList();
                        } else if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                            addMarkerFromLbsPathList();
                        } else {
                            addMarkerFromDevice();
                        }
                    } else {
                        LogUtils.dTag(TAG, "addMarker() error item.deviceInfo is null");
                        // Leaves addMarker() entirely, so the camera step below is skipped for a
                        // device without info.
                        return;
                    }
                }
            }
        } else {
            // Without a uid, the played file's track is used, and a picture with GPS data then
            // replaces that marker.
            if (isAllLbs()) {
                addMarkerFromLbsPathList();
            } else {
                addMarkerFromGpsPathList();
            }
            addMarkerFromPicGps();
        }

        LogUtils.dTag(TAG, "addMarker() end" + " isMarkerAdded=" + isMarkerAdded + " isMapDragging=" + isMapDragging);
        // 检查是否已成功添加 Marker
        if (isMarkerAdded) {

            // 使用 gps2gcj02 转换为 gcj 坐标
            LatLng glastLatLng = MapUtils.gps2gcj02(getContext(), lastLatLng);
            if (glastLatLng != null) {
                LogUtils.dTag(TAG, "addMarker() mMap.moveCamera()");
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(glastLatLng, 15));
            }
            mMap.setInfoWindowAdapter(mInfoWindowAdapter);
            mMarker.setVisible(true); //显示标记
            mMarker.showInfoWindow();
        }
    }

    /**
     * Both coordinates must be non-zero. The marker is created with the plain icon, and
     * updateMarkersMap() then swaps the icon according to deviceInfo.withGps and may move the
     * camera.
     */
    private void addMarkerFromDevice() {
        if (deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
            LogUtils.dTag(TAG, "addMarkerFromDevice() latitude=" + deviceInfo.latitude + "  longitude=" + deviceInfo.longitude + " deviceInfo.withGps=" + deviceInfo.withGps);

            lastLatLng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
            LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
            // 检查 lastLatLng 的有效性
            if (lastLatLngGCJ2 != null) {
                mMarker = mMap.addMarker(new MarkerOptions()
                        .position(lastLatLngGCJ2)
                        .title(deviceInfo.nickName)
                        .icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                mMarker.setVisible(true); //显示标记
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkerFromDevice() success");

                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                }

                // Passes the unconverted position, because updateMarkersMap() applies gps2gcj02
                // itself.
                updateMarkersMap(deviceInfo.withGps, lastLatLng);
            }
        }
    }

    /**
     * The first track point is the start position. With a device the title is its nickname.
     * Without one, but with a playing file path, the title is the value of
     * getFileFieldByIndex(path, 9).
     */
    private void addMarkerFromGpsPathList() {
        // 在线播放设备播放
        if (deviceInfo != null) {
            if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                {
                    double lng = mGpsPathList.get(0).longitude;
                    double lat = mGpsPathList.get(0).latitude;
                    LogUtils.dTag(TAG, "addMarkerFromGpsPathList() " + " latitude=" + lat + "  longitude=" + lng);

                    lastLatLng = new LatLng(lat, lng);
                    LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
                    // 检查 lastLatLng 的有效性
                    if (lastLatLngGCJ2 != null) {
                        mMarker = mMap.addMarker(new MarkerOptions()
                                .position(lastLatLngGCJ2)
                                .title(deviceInfo.nickName)
                                .icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                        mMarker.setVisible(true); //显示标记
                        mMarker.showInfoWindow();
                        isMarkerAdded = true;
                        LogUtils.dTag(TAG, "addMarkerFromGpsPathList() hasDevice success");

                        if (mInfoWindowAdapter != null) {
                            mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                        }

                        updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
                    }
                }
            }
        }
        // 本地回放文件播放
        else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
            if (mGpsPathList != null && !mGpsPathList.isEmpty()) {
                // The marker title and the info window name both use this field taken from the
                // playing file path.
                String fileFieldByIndex = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);
                double lng = mGpsPathList.get(0).longitude;
                double lat = mGpsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromGpsPathList() noDevice" + " latitude=" + lat + "  longitude=" + lng);

                lastLatLng = new LatLng(lat, lng);
                LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
                // 检查 lastLatLng 的有效性
                if (lastLatLngGCJ2 != null) {
                    mMarker = mMap.addMarker(new MarkerOptions()
                            .position(lastLatLngGCJ2)
                            .title(fileFieldByIndex)
                            .icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                    mMarker.setVisible(true); //显示标记
                    mMarker.showInfoWindow();
                    isMarkerAdded = true;
                    LogUtils.dTag(TAG, "addMarkerFromGpsPathList() noDevice success");

                    if (mInfoWindowAdapter != null) {
                        mInfoWindowAdapter.setDeviceName(fileFieldByIndex);
                    }

                    updateMarkersMap(mGpsPathList.get(0).withGps, lastLatLng);
                }
            }
        }
    }

    /**
     * Same flow as addMarkerFromGpsPathList(), but it starts from the LBS list and uses the
     * composite LBS icon, falling back to the plain one.
     */
    private void addMarkerFromLbsPathList() {
        // 在线播放设备播放
        if (deviceInfo != null) {
            if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                {
                    double lng = mLbsPathList.get(0).longitude;
                    double lat = mLbsPathList.get(0).latitude;
                    LogUtils.dTag(TAG, "addMarkerFromLbsPathList() " + " latitude=" + lat + "  longitude=" + lng);

                    lastLatLng = new LatLng(lat, lng);
                    LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
                    // 检查 lastLatLng 的有效性
                    if (lastLatLngGCJ2 != null) {
                        // A null composite icon falls back to the plain icon, so the marker is
                        // still drawn.
                        BitmapDescriptor lbsMarkerIcon = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                        if (lbsMarkerIcon == null) {
                            lbsMarkerIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
                        }
                        mMarker = mMap.addMarker(new MarkerOptions()
                                .position(lastLatLngGCJ2)
                                .title(deviceInfo.nickName)
                                .icon(lbsMarkerIcon));
                        mMarker.setVisible(true); //显示标记
                        mMarker.showInfoWindow();
                        isMarkerAdded = true;
                        LogUtils.dTag(TAG, "addMarkerFromLbsPathList() hasDevice success");

                        if (mInfoWindowAdapter != null) {
                            mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                        }

                        updateMarkersMap(mLbsPathList.get(0).withGps, lastLatLng);
                    }
                }
            }
        }
        // 本地回放文件播放
        else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
            if (mLbsPathList != null && !mLbsPathList.isEmpty()) {
                String fileFieldByIndex = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);
                double lng = mLbsPathList.get(0).longitude;
                double lat = mLbsPathList.get(0).latitude;
                LogUtils.dTag(TAG, "addMarkerFromLbsPathList() noDevice" + " latitude=" + lat + "  longitude=" + lng);

                lastLatLng = new LatLng(lat, lng);
                LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
                // 检查 lastLatLng 的有效性
                if (lastLatLngGCJ2 != null) {
                    BitmapDescriptor lbsMarkerIcon = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                    if (lbsMarkerIcon == null) {
                        lbsMarkerIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
                    }
                    mMarker = mMap.addMarker(new MarkerOptions()
                            .position(lastLatLngGCJ2)
                            .title(fileFieldByIndex)
                            .icon(lbsMarkerIcon));
                    mMarker.setVisible(true); //显示标记
                    mMarker.showInfoWindow();
                    isMarkerAdded = true;
                    LogUtils.dTag(TAG, "addMarkerFromLbsPathList() noDevice success");

                    if (mInfoWindowAdapter != null) {
                        mInfoWindowAdapter.setDeviceName(fileFieldByIndex);
                    }

                    updateMarkersMap(mLbsPathList.get(0).withGps, lastLatLng);
                }
            }
        }
    }

    /**
     * Reads GPS data from the JPEG currently playing. Pictures with a zero latitude or longitude,
     * or no GPS data at all, leave the existing marker untouched.
     */
    private void addMarkerFromPicGps() {
        // 如果有正在播放的图片
        if (!StringUtils.isEmpty(PlayerMp4ViewModel.mPlayingImagePath)) {
            // 获取图片文件的GPS信息
            JpegGpsParser.JpegGpsInfo jpegGpsInfo = JpegGpsParser.parseGpsFromJpeg(PlayerMp4ViewModel.mPlayingImagePath);
            if (jpegGpsInfo != null) {
                LogUtils.dTag(TAG, "parseGpsFromImage 解析到 GPS 数据：longitude=" + jpegGpsInfo.getLongitude() + ", latitude=" + jpegGpsInfo.getLatitude() + ", withGps=" + jpegGpsInfo.getWithGps());
                if (jpegGpsInfo.getLatitude() != 0 && jpegGpsInfo.getLongitude() != 0) {
                    String fileFieldByIndex = FileUtils.getFileFieldByIndex(PlayerMp4ViewModel.mPlayingImagePath, 9);
                    double lng = jpegGpsInfo.getLongitude();
                    double lat = jpegGpsInfo.getLatitude();
                    LogUtils.dTag(TAG, "addMarkerFromFileGps() noDevice" + " latitude=" + lat + "  longitude=" + lng);

                    lastLatLng = new LatLng(lat, lng);
                    LatLng lastLatLngGCJ2 = MapUtils.gps2gcj02(getContext(), lastLatLng);
                    // 检查 lastLatLng 的有效性
                    if (lastLatLngGCJ2 != null) {
                        // Unlike the other add methods, this one may run after a path marker was
                        // placed. It removes that marker so only one stays on the map.
                        if (mMarker != null) {
                            mMarker.remove();
                        }
                        mMarker = mMap.addMarker(new MarkerOptions()
                                .position(lastLatLngGCJ2)
                                .title(fileFieldByIndex)
                                .icon(resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE)));
                        mMarker.setVisible(true); //显示标记
                        mMarker.showInfoWindow();
                        isMarkerAdded = true;
                        LogUtils.dTag(TAG, "addMarkerFromFileGps() noDevice success");

                        if (mInfoWindowAdapter != null) {
                            mInfoWindowAdapter.setDeviceName(fileFieldByIndex);
                        }

                        updateMarkersMap(jpegGpsInfo.getWithGps(), lastLatLng);
                    }
                }
            } else {
                LogUtils.dTag(TAG, "parseGpsFromImage 未解析到 GPS 数据");
            }
        }
    }

    /**
     * Replaces the drawn track with a 10 px opaque green line, dotted when isSolidLine is false.
     * Null points and points with a zero coordinate are skipped; for example three points, one at
     * (0, 113), give a two-point line.
     */
    private void polyLine(List<UbiaLatLng> pathList, boolean isSolidLine) {
        clearGpsPath();
        mPolyline = new ArrayList<>();
        // 设置绘制轨迹的颜色
        PolylineOptions line = new PolylineOptions().width(10).color(Color.argb(255, 1, 255, 1)).setDottedLine(!isSolidLine);
        for (UbiaLatLng latLng : pathList) {
            // gps 轨迹
            if (latLng != null) {
                // 防止都打印成 0
                if (latLng.latitude != 0 && latLng.longitude != 0) {
                    // 由于轨迹点之间必须是同一个坐标系，所以需要将接口中的 wgs 坐标转换为 gcj 坐标
                    LatLng gcjLatLng = MapUtils.gps2gcj02(getContext(), new LatLng(latLng.latitude, latLng.longitude));
                    // 检查 gcjLatLng 不为空
                    if (gcjLatLng != null) {
                        line.add(gcjLatLng);
                    }
                }
            }
        }

        // 确保 line 中的点集不为空
        if (!line.getPoints().isEmpty()) {
            mPolyline.add(mMap.addPolyline(line));
        }
    }

    /**
     * Public so that other code can clear the track. The list object is kept and emptied, so a
     * later polyLine() starts clean.
     */
    public void clearGpsPath() {
        LogUtils.dTag(TAG, "clearGpsPath()");
        if (mPolyline != null) {
            for (Polyline polyline : mPolyline) {
                polyline.remove();
            }
            mPolyline.clear();
        }
    }

    /**
     * Set in onMapReady() from the current grant state. It only chooses between requesting
     * permission and starting location.
     */
    private boolean hasLocation;

    /**
     * 请求定位权限
     */
    private void requestPermission() {
        LogUtils.dTag(TAG, "requestPermission()");
        // Asks for fine and coarse location together. On denial only a log line is written; the
        // map works without the phone position.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                LogUtils.dTag(TAG, "onGranted");
                starLocation();
            }

            @Override
            public void onDenied() {
                LogUtils.dTag(TAG, "onDenied");
            }
        }).request();
    }

    /**
     * 调整图标大小
     */
    private BitmapDescriptor resizeMarkerIcon(int resourceId, int width, int height) {
        try {
            // 获取设备图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            if (bitmap != null) {
                // Scaling here uses no filtering, unlike the LBS composite. Decode failures and
                // exceptions return null.
                return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void starLocation() {
        if (mMap != null) {
            // Registering as the location source makes the map call activate(). setLocation() is
            // also called directly, and its null check keeps it to a single client.
            mMap.setLocationSource(this);
            setLocation();

            // 是否可触发定位并显示定位层
            mMap.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            mMap.setMyLocationStyle(myLocationStyle);
        }
    }

    /**
     * Creates at most one client while mlocationClient is non-null. deactivate() sets it to null,
     * so a later activate() makes a new one. If the client cannot be constructed, it is logged and
     * the phone location stays off.
     */
    private void setLocation() {
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                LogUtils.eTag(TAG, "setLocation Err=" + e.getMessage());
                return;
            }
            mLocationOption = new AMapLocationClientOption();

            // 单次定位
            mLocationOption.setOnceLocation(true);

            // The listener and options are set before startLocation(), so the single high-accuracy
            // fix reaches onLocationChanged().
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Assigned in activate() and cleared in deactivate().
     */
    LocationSource.OnLocationChangedListener mListener;

    /**
     * 更新标记和地图，同时检查 Marker 是否可见
     * <p>
     * 检查 Marker 在屏幕上是否可见  通过遍历定时器优化，避免频繁操作导致的性能损耗
     * <p>
     * 如果不在屏幕范围内，不改变屏幕可视区域
     *
     * @param withGps  1：GPS 坐标，2：LBS 坐标
     * @param latLng   WGS 坐标
     */
    private void updateMarkersMap(int withGps, LatLng latLng) {
        LogUtils.dTag(TAG, "updateMarkersMap() start");
        if (mMap == null) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误mMap == null");
            return;
        }
        if (latLng == null) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误 lastLatLng == null");
            return;
        }
        // Only a point with both coordinates zero is rejected. A point with one zero coordinate
        // still passes this check.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            LogUtils.dTag(TAG, "updateMarkersMap() 错误 latitude == 0 && longitude == 0");
            return;
        }

        LogUtils.dTag(TAG, "updateMarkersMap() withGps=" + withGps + " latitude = " + latLng.latitude + " longitude = " + latLng.longitude);
        // A null conversion skips the marker and camera steps. The info window below is still
        // updated with the raw coordinates.
        LatLng glatLng = MapUtils.gps2gcj02(getContext(), latLng);
        // 检查 lastLatLng 的有效性
        if (glatLng != null) {
            LogUtils.dTag(TAG, "updateMarkersMap()2  latitude = " + glatLng.latitude + " longitude = " + glatLng.longitude);

            // 防止都打印成 0
            if (glatLng.latitude == 0 && glatLng.longitude == 0) return;

            BitmapDescriptor resizedIcon = null;
            // Only withGps 1 gets the plain icon. Any other value gets the LBS composite, with the
            // plain icon as fallback.
            if (withGps == 1) {
                resizedIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
            } else {
                resizedIcon = createLbsMarkerIcon(R.drawable.pet_marker_circle_lbs3, R.drawable.list_device_icon);
                if (resizedIcon == null) {
                    resizedIcon = resizeMarkerIcon(R.drawable.list_device_icon, MARKER_SIZE, MARKER_SIZE);
                }
            }

            // An existing marker is moved and re-iconed. Otherwise one is created, titled with the
            // device nickname or else the file-path field. With neither source, no marker is made.
            if (mMarker != null) {
                LogUtils.dTag(TAG, "updateMarkersMap() mMarker 不为空 mMarker.setPosition() latitude = " + glatLng.latitude + " longitude = " + glatLng.longitude);

                mMarker.setPosition(glatLng); // 更新前已经使用gps2gcj02()转换为gcj空间坐标
                mMarker.setIcon(resizedIcon);
            } else if (deviceInfo != null) {
                LogUtils.dTag(TAG, "updateMarkersMap() mMarker 空 那就 addMarker deviceInfo != null latitude = " + glatLng.latitude + " longitude = " + glatLng.longitude);

                mMarker = mMap.addMarker(new MarkerOptions()
                        .position(glatLng)
                        .title(deviceInfo.nickName)
                        .icon(resizedIcon));
                mMarker.setVisible(true); //显示标记
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkersToMap() success");

                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceInfo.nickName);
                }
            } else if (!StringUtils.isEmpty(Mp4TFPlayerManager.sPath)) {
                String deviceName = FileUtils.getFileFieldByIndex(Mp4TFPlayerManager.sPath, 9);

                LogUtils.dTag(TAG, "updateMarkersMap() mMarker 空 那就 addMarker 本地相册播放 latitude = " + glatLng.latitude + " longitude = " + glatLng.longitude);

                mMarker = mMap.addMarker(new MarkerOptions()
                        .position(glatLng)
                        .title(deviceName)
                        .icon(resizedIcon));
                mMarker.setVisible(true); //显示标记
                mMarker.showInfoWindow();
                isMarkerAdded = true;
                LogUtils.dTag(TAG, "addMarkersToMap() success");

                if (mInfoWindowAdapter != null) {
                    mInfoWindowAdapter.setDeviceName(deviceName);
                }
            }

            // 移动地图视角的条件：
            // 1. 用户没有手动移动地图 (!isMapDragging)
            // 2. Marker 位于屏幕内 (isMarkerVisibleInScreen)
            LogUtils.dTag(TAG, "updateMarkersMap() end isMapDragging=" + isMapDragging + " isMarkerVisibleInScreen=" + isMarkerVisibleInScreen);
            // Once the poll sees the marker off screen, the camera stops following. It resumes
            // only after the marker is back in view at a later poll. The zoom level is kept.
            if (!isMapDragging && isMarkerVisibleInScreen) {
                LogUtils.dTag(TAG, "updateMarkersMap() mMap.moveCamera()  glastLatLng=" + glatLng);

                mMap.moveCamera(CameraUpdateFactory.newLatLng(glatLng));
            }
        }

        if (mInfoWindowAdapter != null) {
            // The adapter receives the unconverted coordinates and whether the host is the live
            // screen.
            mInfoWindowAdapter.updateInfo(withGps, latLng.longitude, latLng.latitude, StringUtils.equals("live", mMapFragmentBelongs));

            // The marker may still be missing when updateMarkersMap() finds no marker, no
            // deviceInfo and no sPath.
            if (mMarker != null) {
                mMarker.setVisible(true); //显示标记
                mMarker.showInfoWindow();
            }
        }
    }
}
