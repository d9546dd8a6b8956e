/*
 * Shows a pet tracker's position on a Google map and drives that map from PetGuardViewModel.
 * LiveData observers registered in initViewObservable react to mode, GPS, fence and page-switch
 * results by moving the pet marker, an LBS marker, the fence circle, the walking start marker and
 * the walking polyline. The map arrives asynchronously: onCreateView posts initMapStart, and
 * onMapReady then applies the stored map type, installs listeners, clears overlays and calls
 * viewModel.startInitTask. Most drawing is posted to mUihandler, and onStop drops every pending
 * task. The camera and map type are captured on view teardown, state save and configuration
 * change, and put back through MapWindowContinuity; RxBus events switch the map type, raise a
 * low-battery dialog and re-enable the buttons that start disabled.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.PetTrackLatlng;
import cn.sylato.bean.json.LocationGPSBean;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PetEleFenceActivity;
import cn.sylato.player.viewmodel.LiveActivityViewModel;
import cn.sylato.player.viewmodel.PetGuardViewModel;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.util.MapUtils;
import com.eldania.uboxpro.databinding.PlayerFragmentPetGuardMapBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PetGuardMapFragment extends BaseCommFragment<PlayerFragmentPetGuardMapBinding, PetGuardViewModel>
        implements OnMapReadyCallback , View.OnClickListener {
    /**
     * Appends the identity hash in hex, so log lines from two instances of this fragment can be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private Marker mMarker;
    private Circle mFenceCircle;
    private GoogleMap mMap;
    /**
     * Map type applied in onMapReady. It starts at 1, GoogleMap.MAP_TYPE_NORMAL, and is replaced
     * by the stored config value or by an RxBus map-type event.
     */
    private int mMapType = 1;
    private boolean hasLocation = false;
    /**
     * Phone location recorded by the my-location listener; once set it is not replaced there, so
     * it holds the first fix only.
     */
    private Location mLocation;
    /**
     * Polylines currently on the map for the walking path; polyLineToMap replaces this list on
     * every call and adds at most one line to it.
     */
    private List<Polyline> mPolyline;
    private Marker startMarker;
    private LiveActivityViewModel sharedViewModel;
    private Dialog showTipDialog;
    private boolean isMapDragging = false; // 地图是否正在拖动
    private boolean isMarkerVisibleInScreen = true; // 当前位置图标是否在屏幕中可见
    /**
     * Most map drawing is posted here, so it runs after the current observer or click has
     * returned. Posts with no delay run in the order they were queued, and onStop clears every
     * pending task, the delayed ones included.
     */
    private Handler mUihandler = new Handler();

    /**
     * The three added flags say whether the matching marker object is on the current map. When a
     * flag is false the draw methods remove the old marker and add a new one instead of moving it;
     * onResume and initExralData reset all three.
     */
    boolean isMarkerAdded = false;
    boolean isStartMarkerAdded = false;
    boolean isLbsMarkerAdded = false;
    /**
     * Pixel side of the square pet and start markers; the initial 100 is used only until
     * initLayoutView reads the value from a dimension resource.
     */
    private int MARKER_SIZE = 100;  //图片大小
    private int  lbsMarkerSize = 200;  //图片大小

    /**
     * Set in onMapReady and cleared in initExralData; the map-type event applies a type only while
     * this is true.
     */
    boolean isMapHasReady = false;
    private boolean isNeedReDoMapInit = false;  //地图未就绪时收到地图类型，需要在 onResume 中重新初始化地图

    private Marker mLbsMarker;

    private Circle mCircle_Lbs;
    /**
     * Alternating 20-pixel dashes and gaps, used as the stroke of the dashed LBS circle.
     */
    private static final List<PatternItem> DASHED_LINE_PATTERN = Arrays.asList(new Dash(20f), new Gap(20f));

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_pet_guard_map;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    /**
     * Called from the login callback event. The arguments are not used: the event's arrival alone
     * re-enables every control that onViewCreated disabled.
     */
    private void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] ex_function_1, String iccid) {
        disableAllButtons(false);
    }

    /**
     * Disabling sets enabled to false on the clickable items and dims their icons and labels to
     * 30% opacity; enabling restores full opacity. The icons and labels only get alpha, so whether
     * they respond follows the container state set here.
     */
    private void disableAllButtons(boolean disable) {
        float opacity = disable ? 0.3f : 1.0f ;
        // set clickable
        binding.rlPetSittingItem.setEnabled(!disable);
        binding.rlPetWalkingItem.setEnabled(!disable);
        binding.rvPetPowerSaveItem.setEnabled(!disable);
        binding.rvPetSettingItem.setEnabled(!disable);
        binding.btnPetAntilostMode.setEnabled(!disable);
        binding.btnLiveVideo.setEnabled(!disable);
        LogUtils.dTag(TAG, "disableAllButtons rlLiveVideo clickable=" + !disable);
        // set opacity
        binding.ivPetSittingIcon.setAlpha(opacity);
        binding.tvPetSittingName.setAlpha(opacity);
        binding.ivPetWalkingIcon.setAlpha(opacity);
        binding.tvPetWalkingName.setAlpha(opacity);
        binding.ivPetPowerSaveIcon.setAlpha(opacity);
        binding.tvPetPowerSaveName.setAlpha(opacity);
        binding.ivPetSettingIcon.setAlpha(opacity);
        binding.tvPetSettingName.setAlpha(opacity);
        binding.btnPetAntilostMode.setAlpha(opacity);
        binding.ivLiveVideoIcon.setAlpha(opacity);
        binding.tvLiveVideoName.setAlpha(opacity);
    }

    /**
     * Wires the clicks that onClick handles, then brings the tabs, the action button and the
     * power-save item in line with viewModel.pageFlag and petMode. It runs after initExralData and
     * after the pageFlag restore in onViewCreated, because it reads both.
     */
    private void initLayoutView(Bundle savedInstanceState){
        binding.mapBtnRl.setOnClickListener(this);
        binding.ivOrientation.setOnClickListener(this);
        binding.ivLocationHere.setOnClickListener(this);
        binding.mapImgBack.setOnClickListener(this);
        binding.rlPetSittingItem.setOnClickListener(this);

        showTopLocationing(false);
        setSwitchPageTab( viewModel.pageFlag);
        setSwitchButton(viewModel.pageFlag);
        checkSavePowerBtnEnable();
        // Marker sizes are read in pixels from dimension resources; the LBS marker uses its own,
        // separate dimension.
        MARKER_SIZE = getResources().getDimensionPixelSize(R.dimen.dp_70);
        lbsMarkerSize = getResources().getDimensionPixelSize(R.dimen.dp_140);
        initFragmentPage();
    }

    public void initFragmentPage(){
        LogUtils.dTag(TAG, "setUserVisibleHint(),selectUidStr=" + viewModel.selectUidStr);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //viewModel里面处理每个页面的参数，不需要关注viewmodel的具体属性，只需要更新界面ui。
        //请求模式设置回调
        viewModel.getModeSuccessData.observe(this, result -> {
            dismissDialog();
            if(result){
                //请求模式成功。更新 ui 状态即可。
                if(viewModel.isOnWalkingMode()){
                    viewModel.pageFlag = 3; //遛宠页
                    viewModel.isNeedAddServerWalkingData = true; //需要显示轨迹
                    initWalkingStartIcon();
                    checkShowTopTipsLocation();
                }else{
                    viewModel.pageFlag = 1; //看护页
                    viewModel.isNeedAddServerWalkingData = false; //不需要显示轨迹
                    LogUtils.vTag(TAG, "getModeSuccessData set isNeedAddServerWalkingData =false");
                }
                setSwitchPageTab(viewModel.pageFlag);
                setSwitchButton(viewModel.pageFlag);
                checkSavePowerBtnEnable();
            }

        });
        // Every GPS result moves the markers. The first result after entering picks one point by
        // priority and always moves the camera to it; later results update the marker in place and
        // move the camera only when the walking start point is recalibrated.
        viewModel.getGPSSuccessData.observe(this, latLng -> {
            checkShowTopTipsLocation();
            //更新位置显示信息。
            if(viewModel.isFirstGetGpsData){
                //请求gps坐标成功，首次进入，直接更新gps为当前位置。
                if(MapUtils.isGpsOk(latLng)){
                    startLocalGpsStation(latLng,true);
                    removeCircleLbs(); //移除掉lbs的显示
                }else if(MapUtils.isGpsOk(viewModel.serverTrackLastGps)){
                    //从track中显示gps。 //首次进入都是需要move。
                    LogUtils.iTag(TAG, "从服务端 track数据显示gps=" + viewModel.serverTrackLastGps );
                    startLocalGpsStation(viewModel.serverTrackLastGps,true);
                }else if(MapUtils.isGpsOk(viewModel.currPetLbsLatLng)){
                    //从track中显示
                    LogUtils.iTag(TAG, "从设备 track数据显示lbs=" + viewModel.currPetLbsLatLng );
                    startLocalGpsStation(viewModel.currPetLbsLatLng, true);
                    drawCircleLbs(viewModel.currPetLbsLatLng); //画lbs图标
                }else if(MapUtils.isGpsOk(viewModel.serverTrackLastLbs)){
                    //从track中显示
                    LogUtils.iTag(TAG, "从服务端 track数据显示lbs=" +viewModel.serverTrackLastLbs );
                    startLocalGpsStation(viewModel.serverTrackLastLbs,true);
                    drawCircleLbs(viewModel.serverTrackLastLbs);
                }
                else  if(MapUtils.isGpsOk(viewModel.serverGeoinfoGps)){
                    //使用最后的gps数据画geo point的设备位置经纬度gps
                    LogUtils.iTag(TAG, "从服务端 设备geo数据显示gps=" + viewModel.serverGeoinfoGps );
                    drawCircleLbs(viewModel.serverGeoinfoGps);
                    startLocalGpsStation(viewModel.serverGeoinfoGps,true);
                }
                else if(MapUtils.isGpsOk(viewModel.serverDeviceGps)){
                    //设备gps不为空，使用
                    LogUtils.iTag(TAG, "使用服务端 geo point的设备位置经纬度gps:" +viewModel.serverDeviceGps );
                    drawCircleLbs(viewModel.serverDeviceGps);
                    startLocalGpsStation(viewModel.serverDeviceGps,true);
                }else{
                    //gps为空，使用设备lbs；
                    LatLng lbs = null;
                    // Last resort, where geo LBS is preferred over device LBS.
                    if(MapUtils.isGpsOk(viewModel.serverGeoinfoLbs)){
                        lbs = viewModel.serverGeoinfoLbs;
                    }else if(MapUtils.isGpsOk(viewModel.serverDeviceLbs)){
                        lbs = viewModel.serverDeviceLbs;
                    }
                    startLocalGpsStation(lbs,true);
                    drawCircleLbs(lbs);
                    LogUtils.iTag(TAG, "gps为空，启用设备lbs，lbs=" + viewModel.currPetLbsLatLng );
                }

                //更新相关变量
                if(viewModel.isOnWalkingMode()){
                    initWalkingStartIcon();
                    removeCircleLbs(); //移除掉lbs的显示
                    viewModel.initMergeServerAndDeviceTrack(); //合并服务端和设备轨迹
                    if(viewModel.isNeedAddServerWalkingData){
                        drawGpsPath();
                    }
                }else{
                    //没有gps数据，首次进入且未开启围栏，隐藏lbs图标。
                    if(!viewModel.isGetDevGpsOk && viewModel.isFirstIntoPet && viewModel.eleFenceState != 1){
                        removeCircleLbs();
                    }
                }
                // Clearing both flags sends later emissions to the update branch below.
                viewModel.isFirstGetGpsData = false;
                viewModel.isFirstIntoPet = false;
            } else {
                //更新gps和lbs均可
                boolean needMove = false;
                if(viewModel.isGetDevGpsOk) {
                    //gps正常，关闭lbs圈
                    removeCircleLbs();
                    if(viewModel.isOnWalkingMode() ){
                        //遛狗模式，gps恢复，检查start点校准
                        if(viewModel.walkingStartPoint != null && viewModel.walkingStartPoint.isWaitResetGps && MapUtils.isGpsOk(viewModel.currPetGpsLatLng)){
                            viewModel.walkingStartPoint = new PetTrackLatlng(viewModel.currPetGpsLatLng);
                            viewModel.walkingStartPoint.setWaitResetGps(false);
                            showStartMarker(viewModel.walkingStartPoint.latLng); //更新start点位置
                            needMove = true;
                        }
                    }
                }
                // This also sets viewModel.lastShowPoint at once when latLng is valid, and the LBS
                // fallback below reads that value.
                startLocalGpsStation(latLng,needMove);
                //遛狗页面，更新遛狗旧点到新点
                if(viewModel.isGetDevGpsOk && viewModel.isOnWalkingMode()){
                    drawGpsPath();
                }
                //移动过程中，没有gps数据了。
                if (!viewModel.isGetDevGpsOk && viewModel.eleFenceState != 1 && (!viewModel.isOnWalkingMode()) &&  !viewModel.isShowCircleLbs_big) {
                    drawCircleLbs(viewModel.lastShowPoint);
                }
            }
        });
        // A device position from the server is followed by a fence request, whose completion
        // arrives through getEleFanceFinishData.
        viewModel.getPositionFromServerData.observe(this, point -> {
            //请求云端设备数据  圆心中心点，定位点
            viewModel.getEleFanceFromServer();
        });
        viewModel.getEleFanceInfoFromServerData.observe(this, integer -> {
            integer.getClass();
        });
        // Fence load completion. The button is refreshed, and the fence circle is drawn with
        // viewModel.mRadius only for a positive flag, a valid centre and a fence state of 1. The
        // whole update is skipped when UbiaUtil.isDoubleClick reports true.
        viewModel.getEleFanceFinishData.observe(this, finishflag -> {
            if(!UbiaUtil.isDoubleClick()){
                setSwitchButton(viewModel.pageFlag);
                if(finishflag > 0){
                    //请求电子围栏成功
                    if(MapUtils.isGpsOk(viewModel.mCenterPoint)){
                        //设置电子围栏
                        if(viewModel.eleFenceState == 1){
                            drawCircle(viewModel.mCenterPoint,viewModel.mRadius);
                        }
                        LogUtils.wTag(TAG, "getEleFanceInfoData，eleFenceState=" + viewModel.eleFenceState);
                    }
                }
            }

        });
        //点击切换页面监听
        viewModel.clickSwitchPageData.observe(this, page -> {
            setSwitchPageTab(page);
            setSwitchButton(page);
            checkShowTopTipsLocation();
            if(page == 1){
                if(viewModel.isOnSittingMode()){
                    clearGpsPath();
                    removeStartWalkingIcon();
                    if (viewModel.eleFenceState == 1) {
                        drawCircle(viewModel.mCenterPoint,viewModel.mRadius);
                    }else{
                        removeCircle();
                    }
                }else{
                    removeCircle();
                }

                if(!viewModel.isGetDevGpsOk && viewModel.eleFenceState != 1 && (!viewModel.isOnWalkingMode()) && !viewModel.isShowCircleLbs_big){
                    drawCircleLbs(viewModel.lastShowPoint);
                }
            }else if(page == 3){
                LogUtils.wTag(TAG, "遛宠页，.petMode" + viewModel.petMode + ",walkingState=" + viewModel.walkingState);
                if(viewModel.isOnWalkingMode()){
                    removeCircle();
                    if(viewModel.walkingStartPoint != null){
                        showStartMarker(viewModel.walkingStartPoint.latLng);
                    }

                    drawGpsPath();
                }else{
                    clearGpsPath();
                    removeStartWalkingIcon();
                    if(viewModel.isOnSittingMode()){
                        removeCircle();
                    }
                    if(!viewModel.isGetDevGpsOk && viewModel.eleFenceState != 1){
                        drawCircleLbs(viewModel.lastShowPoint);
                    }
                }
            }
        });
        // The single action button acts on the current page and mode. On page 1, walking mode asks
        // for confirmation and then opens the fence page; sitting mode requests mode 0 and clears
        // fence and anti-lost state locally; any other mode opens the fence page. On page 3,
        // walking mode closes walking and removes its overlays; sitting mode asks for confirmation
        // first; any other mode starts walking.
        viewModel.clickAntiLostBtnData.observe(getViewLifecycleOwner(), data -> {
            LogUtils.iTag(TAG, "OnClickPetModeBtn  pageFlag=" + viewModel.pageFlag + ",walkingTopTipsState=" + viewModel.walkingTopTipsState);
            if(viewModel.pageFlag == 1){//看护点击
                if(viewModel.isOnWalkingMode()){
                    showCloseWalkingOpenSittingDialog();
                }else if(viewModel.isOnSittingMode()){
                    LogUtils.iTag(TAG, "看护已开启 切换 标准模式 petMode=" + viewModel.petMode);
                    // The arguments mirror the call in startWalkingPet, which requests mode 4;
                    // here mode 0 is requested with the current track id.
                    viewModel.setPetCurrModeData(0, 0, 0, viewModel.currWalkingTrackId);
                    viewModel.eleFenceState = 0;
                    removeCircle();
                    viewModel.antiLostState = 0;
                    setSwitchButton(viewModel.pageFlag);
                }else{
                    gotoAntiLostPage();
                }
            }else if(viewModel.pageFlag == 3){//遛宠
                if(viewModel.isOnWalkingMode()) {
                    //遛宠已打开，进行关闭操作。
                    LogUtils.iTag(TAG, "遛狗 切换 标准模式 petMode=" + viewModel.petMode);
                    viewModel.isSavePowerMode = false; //关闭遛狗时重置省电模式标志
                    viewModel.closeWalking();
                        //停止遛狗，ui更新
                        clearGpsPath();
                        removeStartWalkingIcon();
                        setSwitchButton(viewModel.pageFlag);
                        checkShowTopTipsLocation();
                }else{
                    //遛狗未开启
                    if(viewModel.isOnSittingMode()){
                        //看护已开启，弹框是否结束看护，进入遛宠模式
                        LogUtils.iTag(TAG, "遛宠已关闭 处于看护模式 弹窗是否开启  petMode=" + viewModel.petMode);
                        showCloseSitOpenWalkDialog();
                    }else{
                        showWalkingGPSDialog();
                        //未开启看护，提示设置遛宠
                    }
                }
            }
        });
        // Both results pass their values on without using them: the tracker result opens the track
        // list in LiveActivity, and the settings result opens the settings route.
        viewModel.setWalkTrackerModeData.observe(this, result -> {
            setWalkingTrackerMode(viewModel.petMode,result);
        });

        viewModel.clickSavePowerModeData.observe(this, result -> {
            clickSavePowerMode();
        });

        viewModel.setSettingModeData.observe(this, result ->{
            //设置回调回来，更新。
            setSettingsMode(viewModel.petMode,result);
        });
        viewModel.setAntiLostFlagModeData.observe(this, page -> {
            setSwitchButton(viewModel.pageFlag);
        });
        viewModel.setEleFanceFinishData.observe(this, success -> {
            setSwitchButton(viewModel.pageFlag);
            dismissDialog();
        });
        // Mode change confirmed. Modes 2 and 4 set the power-save flag. Modes 3 and 4 then take
        // the walking branch, modes 1 and 2 take the fence branch, and any other mode clears the
        // track state. Example: petMode 4 sets isSavePowerMode, removes the fence and draws the
        // path 500 ms later.
        viewModel.setModeSuccessData.observe(this, success -> {
            dismissDialog();
            //成功后更新按钮符号
            setSwitchButton(viewModel.pageFlag);
            //低功耗模式下，开启省电模式标志
            if(viewModel.petMode == 2 || viewModel.petMode == 4){
                viewModel.isSavePowerMode = true;
            }else{
                viewModel.isSavePowerMode = false;
            }
            checkSavePowerBtnEnable();
            checkShowTopTipsLocation();

            LogUtils.iTag(TAG,"setModeSuccessData petMode=" + viewModel.petMode + ",eleFenceState=" + viewModel.eleFenceState + ",isGetDevGpsOk=" + viewModel.isGetDevGpsOk);
            if(viewModel.petMode == 3 || viewModel.petMode == 4){
                //遛狗模式 进入遛狗，请求轨迹显示
                removeCircle();
                // If onStop runs before the 500 ms have passed, this draw is dropped along with
                // the other pending tasks.
                mUihandler.postDelayed(() -> {drawGpsPath();}, 500);
            }else if(viewModel.petMode == 1 || viewModel.petMode == 2){
                //进入电子围栏模式.
                clearGpsPath();
                removeStartWalkingIcon();
                if (viewModel.eleFenceState == 1) {
                    drawCircle(viewModel.mCenterPoint,viewModel.mRadius);
                }
                if(viewModel.isGetDevGpsOk) {
                    removeCircleLbs(); //移除掉lbs图标
                }else{
                    drawCircleLbs(viewModel.lastShowPoint);
                }
            }else{
                clearGpsPath();
                removeStartWalkingIcon();
                if(viewModel.isGetDevGpsOk) {
                    removeCircleLbs(); //移除掉lbs图标
                }else{
                    drawCircleLbs(viewModel.lastShowPoint);
                }

                viewModel.isNeedAddServerWalkingData =false;
                viewModel.initTrackListAndClear();
            }
        });
        // Sets only the text; visibility is set separately by showTopLocationing. A type other
        // than 1, 2 or 3 leaves the text as it is.
        viewModel.showTopTextLocationingData.observe(this, type -> {
            //显示在位置获取等信息
            if(type == 1){
                //正在获取定位
                showTopTextString(getString(R.string.player_locating));
            }else if(type == 2){
                //定位未同步
                showTopTextString(getString(R.string.player_gps_is_not_synchronized));
            }else if(type == 3){
                //未获取到位置信息
                showTopTextString(getString(R.string.play_no_gps));
            }
        });
        // The banner is kept only where the current page's mode uses it: the sitting page with
        // sitting mode and the fence on, or the walking page with walking mode. In every other
        // case it is hidden and the method returns before reading the GPS value. When kept, the
        // banner shows while GPS is not ok and hides once it is.
        viewModel.isGpsOkOrFailChangeData.observe(this, isgpsOk -> {
            LogUtils.dTag(TAG, "isGpsOkOrFailChangeData isgpsOk=" + isgpsOk + ",tvTopTip=" + binding.tvTopTipLocationing.getText() + ",petMode="  + viewModel.petMode);
            //更新位置信息显示，
            if(viewModel.pageFlag != 3){
                //看护页.  //只有看护页 电子围栏需要关注值。不看护，不需要关注。
                if(viewModel.isOnSittingMode() && viewModel.eleFenceState == 1){
                    // postValue delivers later, on the main thread, so the text may change after
                    // the visibility update below has already run.
                    viewModel.showTopTextLocationingData.postValue(3);
                }else{
                    //看护页，但是不看护模式。不显示topTips
                    showTopLocationing(false);
                    LogUtils.dTag(TAG, "isGpsOkOrFailChangeData 看护页 不看护 不显示toptips");
                    return;
                }
            }else{
                //遛狗页。只有遛狗页面 遛宠需要关注值。
                if(viewModel.isOnWalkingMode()){
                    //更新显示
                    viewModel.showTopTextLocationingData.postValue(viewModel.walkingTopTipsState);
                }else{
                    //停止遛宠模式，不显示状态。
                    showTopLocationing(false);
                    LogUtils.dTag(TAG, "isGpsOkOrFailChangeData 遛宠页 不遛宠 不显示toptips");
                    return;
                }
            }

            if(isgpsOk){
                showTopLocationing(false);
            }else{
                showTopLocationing(true);
            }
        });

    }
    /**
     * Power saving needs an active mode. For petMode 0 the item is disabled and drawn as
     * unselected; for any other mode it is enabled and its selection follows isSavePowerMode.
     */
    private void checkSavePowerBtnEnable() {
        if(viewModel.petMode == 0){
            binding.ivPetPowerSaveIcon.setEnabled(false);
            binding.rvPetPowerSaveItem.setEnabled(false);
            binding.tvPetPowerSaveName.setTextColor(getResources().getColor(R.color.black_cc_or_white));
        }else{
            binding.ivPetPowerSaveIcon.setEnabled(true);
            binding.rvPetPowerSaveItem.setEnabled(true);
            setTextAndIconSellect(binding.tvPetPowerSaveName,binding.ivPetPowerSaveIcon,viewModel.isSavePowerMode);
        }
    }

    /**
     * Uses the same page and mode rules as isGpsOkOrFailChangeData but only chooses the banner
     * text. The walking page posts walkingTopTipsState, the sitting page with the fence on posts
     * 3, and every other case hides the banner; nothing here makes it visible.
     */
    private void checkShowTopTipsLocation() {
        if(viewModel.pageFlag == 3){
            if(viewModel.isOnWalkingMode()){
                //显示定位信息
                viewModel.showTopTextLocationingData.postValue(viewModel.walkingTopTipsState);
            }else{
                //停止遛狗模式，不显示状态。
                showTopLocationing(false);
            }
        }else{//看护页
            if(viewModel.isOnSittingMode()) {
                if (viewModel.eleFenceState == 1) {
                    viewModel.showTopTextLocationingData.postValue(3);
                    return;
                }
            }
            //非看护页，不显示定位状态。
            showTopLocationing(false);
        }
    }

    /**
     * Turning power saving on asks for confirmation first when picLocationState is 1. In every
     * other case the view model is called directly, and the item is then redrawn from
     * isSavePowerMode.
     */
    private void clickSavePowerMode() {
        if(!viewModel.isSavePowerMode){
            //picLocationState为1时，先弹框提示
            if(viewModel.picLocationState == 1){
                showOpenLowPowerDialog();
            }else{
                viewModel.setOpenLowPowerMode(true);
                setTextAndIconSellect(binding.tvPetPowerSaveName,binding.ivPetPowerSaveIcon,viewModel.isSavePowerMode);
            }
        }else{
            viewModel.setOpenLowPowerMode(false);
            setTextAndIconSellect(binding.tvPetPowerSaveName,binding.ivPetPowerSaveIcon,viewModel.isSavePowerMode);
        }
    }

    /**
     * Both parameters are unused; the same selected uid is sent under two extra keys.
     */
    private void setSettingsMode(int petMode, boolean result) {
        ARouter.getInstance().build("/settings/pet/info_setting")
                .withString("device_uid", viewModel.selectUidStr)
                .withString("uid", viewModel.selectUidStr)
                .navigation();
    }
    /**
     * Passes the current fence, anti-lost and mode state to PetEleFenceActivity. The coordinate
     * extra is added only when the current device GPS point passes isGpsOk, so the receiving
     * screen can get it without coordinates.
     */
    private void gotoAntiLostPage() {
        Intent intent = new Intent();
        intent.putExtra("uid",viewModel.selectUidStr);
        intent.putExtra("ele_fence_mode",viewModel.eleFenceState);
        intent.putExtra("anti_lost_mode",viewModel.antiLostState);
        intent.putExtra("sit_walk_mode",viewModel.petMode);
        if(MapUtils.isGpsOk(viewModel.currPetGpsLatLng)){
            intent.putExtra("LatLng_data",new LocationGPSBean(viewModel.currPetGpsLatLng.latitude,viewModel.currPetGpsLatLng.longitude));
        }
        intent.setClass(getActivity(), PetEleFenceActivity.class);
        startActivity(intent);
        LogUtils.dTag(TAG,"gotoAntiLostPage antiLostFlag =" + viewModel.eleFenceState + ",petMode=" + viewModel.petMode + ",currPetGpsLatLng=" + viewModel.currPetGpsLatLng);
    }

    private void setWalkingTrackerMode(int petMode, boolean result) {
        if(getActivity() != null) {
            //显示遛狗轨迹弹框
            ((LiveActivity)getActivity()).showPetTrackListFragment();
        }
    }
    /**
     * Page 1 checks sitting mode and page 3 checks walking mode. An active mode shows the red stop
     * label and an inactive one shows the yellow start label; any other page value leaves the
     * button unchanged.
     */
    private void setSwitchButton(int page) {
        LogUtils.dTag(TAG, "setSwitchButton page=" + page + ",antiLostFlag=" + viewModel.eleFenceState + ",walkingFlag=" + viewModel.walkingState +",petMode=" + viewModel.petMode);
        if(page == 1){
            //看护标签选中 
            //设置启用停止图标。
            if(viewModel.isOnSittingMode()){
                binding.btnPetAntilostMode.setText(getString(R.string.player_stop));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_red);
            }else{
                binding.btnPetAntilostMode.setText(getString(R.string.player_anti_lost));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_yellow);
            }
        }else if(page == 3){
            //启用遛狗按钮
            if(viewModel.isOnWalkingMode()){
                binding.btnPetAntilostMode.setText(getString(R.string.player_stop));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_red);
            }else{
                binding.btnPetAntilostMode.setText(getString(R.string.player_walk_the_pet));
                binding.btnPetAntilostMode.setBackgroundResource(R.drawable.ic_pet_btn_bg_yellow);
            }
        }
    }
    /**
     * Only pages 1 and 3 are handled; any other value leaves both tabs as they were.
     */
    private void setSwitchPageTab(int page) {
        if(page == 1){
            setTextAndIconSellect(binding.tvPetSittingName,binding.ivPetSittingIcon,true);
            setTextAndIconSellect(binding.tvPetWalkingName,binding.ivPetWalkingIcon,false);
        }else if(page == 3){
            setTextAndIconSellect(binding.tvPetSittingName,binding.ivPetSittingIcon,false);
            setTextAndIconSellect(binding.tvPetWalkingName,binding.ivPetWalkingIcon,true);
        }
    }

    /**
     * Selected items get the blue text colour and the selected icon state; unselected items get
     * the plain text colour.
     */
    private void setTextAndIconSellect(TextView textView, ImageView imageView, boolean isWorking) {
        if(isWorking){
            textView.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            imageView.setSelected(true);
        }else{
            textView.setTextColor(getResources().getColor(R.color.black_cc_or_white));
            imageView.setSelected(false);
        }
    }


    /**
     * 初始化地图
     */
    public void initMapStart(){
        // Looks up the child map fragment with id map_guard. If it is not there yet, nothing
        // happens and onMapReady never fires, which is why callers post this call and why onResume
        // retries when isNeedReDoMapInit is set.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_guard);
        LogUtils.iTag(TAG, "initMapStart ,sharedViewModel==null?" + (sharedViewModel==  null) + ",mapFragment==null?" + (mapFragment == null) + ",isNeedReDoMapInit=" + isNeedReDoMapInit);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Static accessors and setters over private state, used by the anonymous map listeners and the
     * RxBus consumers below.
     */
    public static String getTag(PetGuardMapFragment fragment) {
        return fragment.TAG;
    }
    public static Location getLocation(PetGuardMapFragment fragment) {
        return fragment.mLocation;
    }
    public static boolean isFragmentMapDarkMode(PetGuardMapFragment fragment) {
        return fragment.isMapDarkMode();
    }
    public static GoogleMap getMap(PetGuardMapFragment fragment) {
        return fragment.mMap;
    }
    public static int getMapType(PetGuardMapFragment fragment) {
        return fragment.mMapType;
    }
    public static void setMapDragging(PetGuardMapFragment fragment, boolean dragging) {
        fragment.isMapDragging = dragging;
    }
    public static void setNeedReDoMapInit(PetGuardMapFragment fragment, boolean bNeed) {
        fragment.isNeedReDoMapInit = bNeed;
    }

    public static void setLocation(PetGuardMapFragment fragment, Location location) {
        fragment.mLocation = location;
    }
    public static void setMapType(PetGuardMapFragment fragment, int lastMapType) {
        fragment.mMapType = lastMapType;
    }
    /**
     * Camera and map type captured for restore. A retainedMapType of -1 means no type was
     * captured, and restoreMapViewport then leaves the type alone.
     */
    private CameraPosition retainedCameraPosition;
    private int retainedMapType = -1;
    private boolean retainCameraViewport;
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    /**
     * While this is true, moveToLocation does nothing, so a restored camera is not overridden.
     * onCreate sets it after restoring a saved camera, and the locate and compass buttons clear
     * it.
     */
    public static void setRetainCameraViewport(PetGuardMapFragment fragment, boolean retainCameraViewport) {
        fragment.retainCameraViewport = retainCameraViewport;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG,"onHiddenChanged() " + (hidden? "hidden":"visible"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only while LiveActivity reports the pet map as shown: it retries map set-up if a
        // map type arrived before the map was ready, makes every marker be re-added on its next
        // draw, and lets the view model resume its work. The cast expects a LiveActivity host and
        // throws for any other activity.
        if(getActivity() != null) {
            boolean petRecorderShow = ((LiveActivity)getActivity()).isPetRecorderShow();
            LogUtils.dTag(TAG,"onResume(),-------isOnShowPet=" + petRecorderShow + ",isMapHasReady=" + isMapHasReady+ ",curr track_id=" + viewModel.currWalkingTrackId + ",petMode=" + viewModel.petMode);
            if(petRecorderShow){
                if(isNeedReDoMapInit){
                    isNeedReDoMapInit = false;
                    mUihandler.postDelayed(() -> {initMapStart();}, 50);
                }
                isMarkerAdded =false;
                isStartMarkerAdded  = false;
                isLbsMarkerAdded = false;
                viewModel.onResumeDoingTask();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() != null){
            LogUtils.dTag(TAG,"onPause(),-------isOnShowPet=" + ((LiveActivity)getActivity()).isPetRecorderShow());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops every queued draw and delayed task, such as the 500 ms path draw and the 1 s
        // close-walking step; none of them is replayed on restart.
        mUihandler.removeCallbacksAndMessages(null);
    }

    /**
     * Draws the LBS marker, not a circle, at the point. An existing marker on this map is moved;
     * otherwise the old one is removed and a new one is added, using a bitmap chosen by map type
     * and scaled to lbsMarkerSize. Its z-index of 8 puts it above the fence circle (5) and below
     * the pet (10) and start (11) markers.
     */
    public void drawCircleLbs(LatLng latLng) {
        if(mMap == null || !MapUtils.isGpsOk(latLng)){
            return;
        }
        mUihandler.post(() -> {
            if (mLbsMarker != null && isLbsMarkerAdded) {
                LogUtils.dTag(TAG, "drawCircleLbs  setPosition :" + latLng);
                mLbsMarker.setPosition(latLng);
            } else {
                LogUtils.dTag(TAG, " drawCircleLbs add :" + latLng);
                if(mLbsMarker != null){
                    mLbsMarker.remove();
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs4);
                if(mMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pet_marker_circle_lbs3);
                }
                BitmapDescriptor descriptor = resizeMarkerIcon(bitmap,lbsMarkerSize,lbsMarkerSize );
                mLbsMarker = mMap.addMarker(new MarkerOptions().position(latLng).title("").icon(descriptor).anchor(0.5f, 0.5f).zIndex(8f));
                isLbsMarkerAdded = true;
            }
            // removeCircleLbs only hides the marker, so a reused marker has to be made visible
            // again here.
            if(mLbsMarker != null){
                   mLbsMarker.setVisible(true);
            }
        });
    }


    /**
     * Resets per-view state before layout: every marker will be re-added, and the map counts as
     * not ready until onMapReady. isFirstIntoPet is raised only while viewModel.mapUiInitialized
     * is false. Uid and device are copied from LiveActivity before viewModel.initExralData runs.
     */
    private void initExralData() {
        isMapHasReady = false;
        isMarkerAdded =false;
        isLbsMarkerAdded = false;
        isStartMarkerAdded = false;
        if(!viewModel.mapUiInitialized){
            //未进入地图时，初始化。
            viewModel.isFirstIntoPet = true;
        }
        if(getActivity() != null){
            viewModel.selectUidStr = ((LiveActivity)getActivity()).uid;
            viewModel.currDevice = ((LiveActivity)getActivity()).device;
        }
        viewModel.initExralData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters here. View-model state and the restored tab must be in place before
        // initLayoutView reads pageFlag, and the buttons stay disabled until the login callback
        // event re-enables them.
        super.onViewCreated(view, savedInstanceState);
        mapWindowContinuity.bind(view);

        if(getActivity() != null) {
            sharedViewModel = ((LiveActivity)getActivity()).getViewModel();
        }
        initExralData();
        if (savedInstanceState != null) {
            viewModel.pageFlag = savedInstanceState.getInt("pet_map_tab", viewModel.pageFlag);
        }
        initLayoutView(savedInstanceState);
        //所有按钮禁用
        disableAllButtons(true);
        //显示直播按钮
        showOrHideLiveVideoButton(true);
    }

    /**
     * The live button is shown only when the argument is true and
     * LivePlayerManager.sIsPetGuardFullScreen is set. The map back button takes the other state,
     * so exactly one of the two is visible.
     */
    public void showOrHideLiveVideoButton(boolean bIsLiveButtonShow){
        if(getActivity() != null) {
            if(bIsLiveButtonShow && LivePlayerManager.sIsPetGuardFullScreen){
                binding.rlLiveVideo.setVisibility(View.VISIBLE);
                binding.mapBtnRl.setVisibility(View.GONE);
            }else{
                binding.rlLiveVideo.setVisibility(View.GONE);
                binding.mapBtnRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Posted with a 50 ms delay, so it runs after super.onCreateView has returned the inflated
        // layout that holds the child map fragment.
        isNeedReDoMapInit =false;
        mUihandler.postDelayed(() -> {
            initMapStart();
        }, 50);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Map set-up. A stored type of 0, GoogleMap.MAP_TYPE_NONE, which shows no tiles, is
        // replaced by 1, the normal type. Overlays are cleared before viewModel.startInitTask is
        // called. restoreMapViewport runs last, so a retained camera and type win over the stored
        // config type.
        mMap = googleMap;
        mMapType = getHelper().getIntConfig("MAP_TYPE", GoogleMap.MAP_TYPE_NORMAL);
        LogUtils.iTag(TAG, "onMapReady =============mMapType=" + mMapType);
        if(mMapType == 0){
            mMapType = 1;
        }
        mMap.setMapType(mMapType);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        isMapHasReady = true;
        // A grant obtained through requestPermission is only logged, so the my-location layer set
        // up in enableMyLocation stays off until onMapReady runs again.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
        if(!hasLocation){
            requestPermission();
        }

        // Set up listeners
        setupMapListeners();
        // Clear existing markers and paths
        initMarker();
        //启动初始任务
        viewModel.startInitTask();
        restoreMapViewport();
    }
    /**
     * Removes every overlay this fragment draws. The pet marker, fence circle and LBS marker are
     * removed through posted tasks, while the path and start marker are cleared immediately.
     */
    private void initMarker(){
        //清空地图上的图标、圆圈和轨迹
        clearCurrentMarker();
        removeCircle();
        removeCircleLbs();
        clearGpsPath();
        removeStartWalkingIcon();
    }

    /**
     * Replaces the walking path with one polyline made of the points that pass isGpsOk. Invalid
     * points are skipped without splitting the line, and if no point is valid, no line is added.
     */
    private void polyLineToMap(List<LatLng> points){
        clearGpsPath();
        mPolyline = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions().width(10f)
                .color(getResources().getColor(R.color.skin_color_primary_blue_00c2f3)); // 设置折线颜色
        // 创建LatLng对象并添加到PolylineOptions中
        for (LatLng latLng : points) {
            // Example: for the points A, an invalid point and B, the line runs straight from A to
            // B.
            if(MapUtils.isGpsOk(latLng)){
                polylineOptions.add(latLng);
            }
        }
        // 在地图上画折线
        if(!polylineOptions.getPoints().isEmpty()){
            mPolyline.add(mMap.addPolyline(polylineOptions));
        }
        LogUtils.dTag(TAG, "draw GpsPath() end 有轨迹数据 size:" + points.size());

    }

    /**
     * 初始化图标位置
     */
    private void initWalkingStartIcon(){
        // The view model recomputes the walking start and end points, and the start marker is
        // shown only if a start point exists afterwards.
        viewModel.resetWalkingStartEndPoint();
        if(viewModel.walkingStartPoint != null){
            showStartMarker(viewModel.walkingStartPoint.latLng);
        }
    }


    /**
     * 绘制轨迹，拼接轨迹
     */
    private void drawGpsPath(){
        // Draws the combined track returned by viewModel.getLatlngListFromAllTrack; without a map
        // it returns, and the path is drawn on a later call.
        if(mMap == null) {
            LogUtils.dTag(TAG, "draw GpsPath() end mMap == null");
            return;
        }
        List<LatLng> latlng = viewModel.getLatlngListFromAllTrack();
        polyLineToMap(latlng);
    }
    /**
     * 更新宠物图标位置
     */
    private void updateMarkersMap( LatLng latlng) {
        // Moves the pet marker if one is on the current map. Otherwise it removes the stale marker
        // and adds a new one with z-index 10, using the view model's pet bitmap, or a default paw
        // drawable when that bitmap is null, scaled to MARKER_SIZE.
        if(mMap == null || !MapUtils.isGpsOk(latlng)) {
            LogUtils.eTag(TAG, "update Markers () 错误mMap == null");
            return;
        }
        // 已添加则更新现有的 Marker 的位置
        if (mMarker != null && isMarkerAdded) {
            LogUtils.dTag(TAG, "update Markers  setPosition： " + latlng);
            mMarker.setPosition(latlng);
        } else {
            LogUtils.dTag(TAG, "addMarker， isMapDragging=" + isMapDragging + ","+ latlng);
            if(mMarker != null){ //删除以前的Marker
                mMarker.remove();
            }
            Bitmap icPet = viewModel.getIcPet();
            if(icPet == null){
                icPet = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_paw_in_map_blue2);
            }
            if(icPet != null){
                BitmapDescriptor descriptor = resizeMarkerIcon(icPet,MARKER_SIZE,MARKER_SIZE );
                if(descriptor != null){
                    mMarker = mMap.addMarker(new MarkerOptions().position(latlng).title("").icon(descriptor).anchor(0.5f, 0.5f).zIndex(10f));
                    isMarkerAdded = true;
                }
            }
        }
        mMarker.setVisible(true);
    }

    //计算宠物图标的屏幕位置；没有地图或图标时标记为不可见
    private void isMarkerVisibleInScreen() {
        if (mMap != null && mMarker != null) {
            LatLng position = mMarker.getPosition();
            mMap.getProjection().toScreenLocation(position);
            return;
        }
        isMarkerVisibleInScreen = false;
    }

    /**
     * Checks the point at once but draws later. The camera move (only when needMove is true), the
     * marker update and, in walking mode, the path redraw are posted, while
     * viewModel.lastShowPoint is set immediately, so callers that read it right after see the new
     * point.
     */
    private void startLocalGpsStation(LatLng lastShowPoint, boolean needMove) {
        if (!MapUtils.isGpsOk(lastShowPoint)) {
            return;
        }
        mUihandler.post(() -> {
            LogUtils.dTag(TAG, "定位显示 start LocalGpsStation " + lastShowPoint + ",name=" + viewModel.petName + ",isFirstGetGpsData=" + viewModel.isFirstGetGpsData + ",needMove=" + needMove);
            if (needMove) {
                moveToLocation(lastShowPoint);
            }
            updateMarkersMap(lastShowPoint);
            if (viewModel.isOnWalkingMode()) {
                drawGpsPath();
                return;
            }
            viewModel.isOnSittingMode();
        });
        viewModel.lastShowPoint = lastShowPoint;
    }

    /**
     * Any type other than normal counts as dark, so satellite, hybrid and terrain maps all use the
     * dark fence colour.
     */
    private boolean isMapDarkMode() {
        return mMap != null && mMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL;
    }

    /**
     * Replaces the fence circle with one whose radius is in metres. The fill colour depends on the
     * map type, the stroke is transparent, and its z-index of 5 puts it above the dashed circle
     * (2) and below all markers.
     */
    public void drawCircle(LatLng latLng,double radius) {
        if(mMap == null || !MapUtils.isGpsOk(latLng)){
            return;
        }
        mUihandler.post(() -> {
            if(mFenceCircle != null){
                mFenceCircle.remove();
            }
            LogUtils.dTag(TAG, "更新电子围栏显示 r=" + radius  + ",fomatLatLng=" + latLng.toString());
            int color = getActivity().getResources().getColor(isMapDarkMode() ?  R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
            try{
                mFenceCircle = mMap.addCircle(new CircleOptions().center(latLng).radius(radius).fillColor(color)
                        .strokeColor(getActivity().getResources().getColor(R.color.transparent)).strokeWidth(5).zIndex(5));
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Draws a dashed circle of radius viewModel.mLbsCircleRadius around the point.
     * isShowCircleLbs_big becomes true only when the posted task runs, and the GPS and tab
     * observers skip the LBS marker while it is true.
     */
    public void drawCircleLbs_big(LatLng latLng) {
        if(mMap == null || !MapUtils.isGpsOk(latLng)){
            return;
        }
        mUihandler.post(() -> {
            if(mCircle_Lbs != null){
                mCircle_Lbs.remove();
            }
            LogUtils.dTag(TAG, "更新lbs 圆圈 显示 r=" + viewModel.mLbsCircleRadius + ",fomatLatLng=" + latLng.toString());
            try{
                mCircle_Lbs = mMap.addCircle(new CircleOptions().center(latLng).radius(viewModel.mLbsCircleRadius)
                        .fillColor(getActivity().getResources().getColor(R.color.skin_color_customer_service_top_bg))
                        .strokeColor(getActivity().getResources().getColor(R.color.blue_4d))
                        .strokeWidth(10).strokePattern(DASHED_LINE_PATTERN).zIndex(2));
            }catch (Exception e){
                e.printStackTrace();
            }
            viewModel.isShowCircleLbs_big = true;
        });
    }
    /**
     * The removal is posted, so it runs after any drawCircle queued before it and before any
     * drawCircle queued after it.
     */
    public void removeCircle() {
        mUihandler.post(() -> {
            if(mFenceCircle != null){
                mFenceCircle.remove();
            }
        });
    }

    /**
     * Hides the LBS marker rather than removing it, so drawCircleLbs can reuse the marker and show
     * it again.
     */
    public void removeCircleLbs() {
        mUihandler.post(() -> {
            if(mLbsMarker != null){
                mLbsMarker.setVisible(false);
            }
        });
    }

    private void removeCircleLbs_big() {
        LogUtils.dTag(TAG, " removeCircleLbs");
        // Removes the dashed circle and clears isShowCircleLbs_big in the same posted task.
        mUihandler.post(() -> {
            if(mCircle_Lbs != null){
                mCircle_Lbs.remove();
            }
            viewModel.isShowCircleLbs_big = false;
        });
    }

    /**
     * 屏幕方向切换时，恢复地图视口
     */

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Captures the current camera and type and at once reapplies them through
        // MapWindowContinuity, so the same view is kept after the configuration change.
        super.onConfigurationChanged(newConfig);
        //横竖切换，保存并恢复地图视口
        LogUtils.dTag(TAG, "onConfigurationChanged()");
        captureMapViewport();
        restoreMapViewport();
    }

    /**
     * Both callbacks only log; a grant does not enable the my-location layer by itself.
     */
    private void requestPermission() {
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onGranted");
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG, "onDenied");
                    }
                })
                .request();
    }


    private void enableMyLocation() {
        // Turns on the my-location layer only when fine location is granted and the map exists,
        // and hides the built-in locate button.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
                mMap.setOnMyLocationChangeListener( new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        Log.i(TAG,"onMyLocationChange ");
                        // Only the first fix is kept: once mLocation is set, later changes are
                        // ignored, so viewModel.lastPhoneLatLng, the locate button's last
                        // fallback, stays at that first position.
                        if(getLocation(PetGuardMapFragment.this) == null){
                            setLocation(PetGuardMapFragment.this, location);
                            viewModel.lastPhoneLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        }
                    }
                });
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    // Method to set up camera and map listeners
    private void setupMapListeners() {
        // isMapDragging is true from any camera move start until the move is cancelled or the
        // camera goes idle, whether the user or an animation started the move.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                setMapDragging(PetGuardMapFragment.this, true);
            }
        });
        mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                setMapDragging(PetGuardMapFragment.this, false);
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                //响应相机移动。
                CameraPosition cameraPosition = getMap(PetGuardMapFragment.this).getCameraPosition();
                // Counter-rotates the compass icon by the camera bearing so it keeps pointing
                // north: at a bearing of 90 the icon is turned to -90 degrees.
                binding.ivOrientation.setRotation(-cameraPosition.bearing);
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                setMapDragging(PetGuardMapFragment.this, false);
            }
        });
        enableMyLocation();
    }

    private void showStartMarker( LatLng latlng) {
        // Uses the same add-or-move logic as the pet marker, but with the start drawable and
        // z-index 11, which draws it above every other overlay here.
        if(mMap == null || !MapUtils.isGpsOk(latlng)) {
            LogUtils.dTag(TAG, "show Edit Marker  错误mMap == null");
            return;
        }

        // 已添加则更新现有的 Marker 的位置
        if (startMarker != null && isStartMarkerAdded) {
            LogUtils.dTag(TAG, "update editMarker setPosition " + latlng);
            startMarker.setPosition(latlng);
        } else {
            LogUtils.dTag(TAG, "add editMarker  " + latlng);
            if(startMarker != null){ //删除以前的Marker
                startMarker.remove();
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pet_location_start);
            BitmapDescriptor descriptor = resizeMarkerIcon(bitmap,MARKER_SIZE,MARKER_SIZE );
            startMarker = mMap.addMarker(new MarkerOptions().position(latlng).title("").draggable(true).icon(descriptor).anchor(0.5f, 0.5f).zIndex(11f));
            isStartMarkerAdded = true;
        }
        startMarker.setVisible(true);
    }

    public void clearCurrentMarker() {
        // The removal is posted and resets isMarkerAdded, so the next updateMarkersMap adds a
        // fresh marker.
        if(mMarker != null){
            mUihandler.post(() -> {
                mMarker.remove();
                isMarkerAdded = false;
            });
        }
    }
    public void removeStartWalkingIcon() {
        // Hides the marker immediately rather than through the handler; showStartMarker makes it
        // visible again.
        if(startMarker != null){
            startMarker.setVisible(false);
        }
    }
    public void clearGpsPath() {
        // 清空路线的公共方法
        LogUtils.dTag(TAG, "清空轨迹 ");
        // Removes each polyline held in the list; the list itself is replaced on the next
        // polyLineToMap call.
        if(mPolyline != null){
            try{
                for (Polyline polyline : mPolyline) {
                    polyline.remove();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 缩放bitmap
     */
    private BitmapDescriptor resizeMarkerIcon(Bitmap bitmap, int width, int height) {
        // Scales the bitmap to a square of the given pixel size without filtering and wraps it for
        // the map. It returns null when the bitmap is null or scaling throws, and in that case
        // updateMarkersMap adds no marker.
        if (bitmap != null) {
            try {
                return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }
    @Override
    public void onClick(View view) {
        // Both the map back button and the back arrow hide the pet map page through LiveActivity.
        if (binding.mapBtnRl == view || binding.mapImgBack == view){
            if(getActivity() != null) {
                //隐藏宠物地图页面
                ((LiveActivity)getActivity()).showHidePetRecorderFragment(null);
            }
        }
        else if(binding.ivLocationHere == view){
            // Clearing the retain flag first lets moveToLocation act. The targets are tried in
            // order: the last shown point, the last device GPS point, then the phone position; if
            // none is valid, the camera stays where it is.
            setRetainCameraViewport(PetGuardMapFragment.this, false);
            //判断是否有当前位置。
            if(MapUtils.isGpsOk(viewModel.lastShowPoint)){
                LogUtils.dTag(TAG, "onClick()左下角，回到宠物位置 lastShowPoint=" + viewModel.lastShowPoint);
                moveToLocation(viewModel.lastShowPoint);
            }else if(MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
                //使用上次gps定位
                moveToLocation(viewModel.currPetGpsLatLng);
                LogUtils.dTag(TAG, "onClick()左下角，回到上一次宠物gps位置 currPetGpsLatLng=" + viewModel.currPetGpsLatLng);
            }else if(MapUtils.isGpsOk(viewModel.lastPhoneLatLng)) {
                //使用手机位置。
                LogUtils.dTag(TAG, "onClick()左下角，回到手机位置。因为没有设备位置");
                moveToLocation(viewModel.lastPhoneLatLng);
            }
        }
        else if(binding.ivOrientation == view){
            //重置地图刻度。正北向上
            setRetainCameraViewport(PetGuardMapFragment.this, false);
            if(mMap != null){
                // Keeps the target, zoom and tilt, and animates the bearing to 0 over 600 ms so
                // north is up; the compass icon follows through the camera move listener.
                CameraPosition cameraPosition = mMap.getCameraPosition();
                CameraPosition newCameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0.0f);
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 600, null);
            }
        }
    }

    public void moveToLocation(LatLng locat) {
        // Does nothing while a restored viewport is retained, for an invalid point, or without an
        // activity; otherwise it posts an animation to the point at zoom 18.
        if (retainCameraViewport) {
            return;
        }
        if(!MapUtils.isGpsOk(locat) || getActivity() == null){
            LogUtils.dTag(TAG, "moveToLocation()  locatin.latitude ==0 && locatin.longitude=0 retrun");
            return;
        }
        LogUtils.dTag(TAG, "移动到某个坐标   moveToLocation ：" + locat.toString());
        mUihandler.post(() -> {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locat, 18.0f));
        });
    }

    /**
     * 开始遛宠
     */
    private void startWalkingPet() {
        // Starts walking locally before the mode request: the fence state is set off, the fence
        // and LBS marker are removed, the device track is cleared, the start marker and path are
        // drawn, and the locating countdown starts.
        viewModel.walkingState = 1;
        viewModel.eleFenceState = 0;
        removeCircle();
        removeCircleLbs();

        viewModel.devTrackPathGpsList.clear();
        initWalkingStartIcon();
        drawGpsPath();
        //启动定位倒计时
        viewModel.startCountLocationing();
        checkShowTopTipsLocation();
        //生成新的遛宠轨迹id
        String newTrackId = AppCommonConvertUtils.getRandomAndUtcTrackId();
        if (newTrackId != null) {
            viewModel.currWalkingTrackId = newTrackId;
        }
        LogUtils.iTag(TAG, "开启遛宠模式 walkingState=" + viewModel.walkingState + ",isSavePowerMode=" + viewModel.isSavePowerMode + ",new track_id=" + newTrackId);
        // Walking forces power saving. The request below uses mode 4, which setModeSuccessData
        // also treats as walking with power saving.
        viewModel.isSavePowerMode = true;//进入遛狗，会强制低功耗
        viewModel.setPetCurrModeData(4, 0,0,newTrackId);
    }


    private void showOpenLowPowerDialog() {
        if(showTipDialog != null && showTipDialog.isShowing()){
            showTipDialog.dismiss();
        }
        // The confirm button enables power saving, and the item is redrawn in a posted task after
        // the view-model call.
        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(getActivity(),
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_power_saving_mode_tip2),null,getString(R.string.comm_ok),null
                ,view -> {
                    showTipDialog.dismiss();
                    viewModel.setOpenLowPowerMode(true);
                    mUihandler.post(() -> {
                        setTextAndIconSellect(binding.tvPetPowerSaveName,binding.ivPetPowerSaveIcon,viewModel.isSavePowerMode);
                    });
                });
    }


    private void showCloseSitOpenWalkDialog() {
        if(showTipDialog != null && showTipDialog.isShowing()){
            showTipDialog.dismiss();
        }
        // Cancel only closes the dialog; OK goes on to showWalkingGPSDialog, which starts walking.
        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(getActivity(),
                null,
                getString(R.string.player_anti_lost_tip), getString(R.string.comm_cancel) ,getString(R.string.comm_ok)
                ,view -> {
                    showTipDialog.dismiss();
                },view -> {
                    showTipDialog.dismiss();
                    showWalkingGPSDialog();
                });
    }


    private void showCloseWalkingOpenSittingDialog() {
        if(showTipDialog != null && showTipDialog.isShowing()){
            showTipDialog.dismiss();
        }
        // On OK, walking is closed, and 1 s later the overlays are cleared, the button is redrawn
        // and the fence page opens; if onStop runs first, that delayed step is dropped.
        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(getActivity(),
                null,
                getString(R.string.player_walk_the_pet_tip),getString(R.string.comm_cancel) ,getString(R.string.comm_ok)
                ,view -> {
                    showTipDialog.dismiss();
                }, view -> {
                    showWaitDialog();
                    LogUtils.iTag(TAG, "遛宠 关闭遛宠 petMode=" + viewModel.petMode);
                    viewModel.closeWalking();
                    mUihandler.postDelayed(() -> {
                        if(showTipDialog!= null && showTipDialog.isShowing()){
                            showTipDialog.dismiss();
                        }
                        dismissDialog();
                        clearGpsPath();
                        removeStartWalkingIcon();
                        setSwitchButton(viewModel.pageFlag);
                        gotoAntiLostPage();
                    }, 1000);
                });
    }

    private void showWalkingGPSDialog(){
        if(showTipDialog != null && showTipDialog.isShowing()){
            showTipDialog.dismiss();
        }
        // Shows an information dialog and starts walking at once without waiting for OK; the
        // dialog's button only closes it.
        showTipDialog =  DialogUtil.getInstance().showCommTipDialog(getActivity(),
                getString(R.string.player_pet_walk_mode_tip),
                getString(R.string.comm_ok),view -> {
                    showTipDialog.dismiss();
                });
        //开启遛宠
        startWalkingPet();
    }

    private void showPetLowPowerDialog() {
        // The only action button opens the low-power route with the current mode, fence state and
        // track id; a null track id is sent as an empty string.
        DialogUtil.getInstance().showCommTipDialog(
                getContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_low_battery_tip4),
                null,
                getString(R.string.player_enter_low_power_mode),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity");
                        String trackId = viewModel.currWalkingTrackId;
                        if(trackId == null){
                            trackId = "";
                        }
                        ARouter.getInstance().build("/player/petRecorder/lowPower")
                                .withString("device_uid", viewModel.selectUidStr)
                                .withString("uid", viewModel.selectUidStr)
                                .withInt("sit_walk_mode", viewModel.petMode)
                                .withString("track_id_mode", trackId)
                                .withBoolean("is_fence_open", viewModel.eleFenceState == 1)
                                .withBoolean("pet_low_power_return_to_device_list", true)
                                .navigation();
                    }
                });

    }


    private void showTopTextString( String value) {
        // Null or empty values set empty text; visibility is not changed here.
        if (!TextUtils.isEmpty(value)) {
            binding.tvTopTipLocationing.setText(value);
        } else {
            binding.tvTopTipLocationing.setText("");
        }
        LogUtils.dTag(TAG, "showTopTextString value=" + value);
    }

    private void showTopLocationing(boolean show) {
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
        if(show){
            binding.tvTopTipLocationing.setVisibility(View.VISIBLE);
        }else{
            binding.tvTopTipLocationing.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "showTopLocationing isShow=" + show);
    }

    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG, "registerRxBus");
        //通知更新地图类型
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventOnGetPetMapType>() {
                    @Override
                    public void accept(PlayerEventOnGetPetMapType event) {
                        LogUtils.dTag(getTag(PetGuardMapFragment.this), "OnGetPetMapType   set map type=" + event.getType());
                        // Type 0 is ignored. Otherwise the type is stored and, if the map is
                        // ready, applied at once and the fence fill is recoloured. Before the map
                        // is ready, isNeedReDoMapInit makes onResume rerun initMapStart, and
                        // onMapReady then reads the stored config type instead of this field.
                        if(event.getType() == 0){
                            return;
                        }else{
                            setMapType(PetGuardMapFragment.this,event.getType());
                            GoogleMap map = getMap(PetGuardMapFragment.this);
                            if (map != null && isMapHasReady) {
                                map.setMapType(getMapType(PetGuardMapFragment.this));
                                //设置地图后，更新电子围栏颜色
                                setCircleColor(isFragmentMapDarkMode(PetGuardMapFragment.this));
                            }else{
                                LogUtils.wTag(getTag(PetGuardMapFragment.this), "mMap or event is null, cannot set map type");
                                setNeedReDoMapInit(PetGuardMapFragment.this, true);
                            }
                        }
                    }
                }));
        //通知进入低电量设备列表
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // The flag is kept even when the map is hidden; the dialog appears only while
                    // LiveActivity reports the pet map as visible.
                    viewModel.isLowPowerState = true;
                    if(getActivity() instanceof LiveActivity && ((LiveActivity)getActivity()).isPetMapIsVisible()) {
                        showPetLowPowerDialog();
                    }
                }));
        // Delivers the login callback, whose arrival re-enables the buttons that onViewCreated
        // disabled.
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(clientLoginCB -> {
                    DeviceLoginCallbackToUiInterface(clientLoginCB.getDid(), clientLoginCB.getFunction(), clientLoginCB.getEx_function_1(),clientLoginCB.getIccid());
                }));
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }


    /**
     * 将地图视口持久化，以便横竖屏或onDestroyView时恢复
     */
    private void captureMapViewport() {
        // Records only when the map exists, so an earlier capture survives if the map never became
        // ready.
        if (mMap != null) {
            retainedCameraPosition = mMap.getCameraPosition();
            retainedMapType = mMap.getMapType();
        }
    }
    /**
     * Restores viewport and type onto the map view during lifecycle events.
     */
    private void restoreMapViewport() {
        // Needs a map, a captured camera and a view. The callback handed to MapWindowContinuity
        // checks the map and the view again, then applies the captured type if there is one and
        // moves the camera without animation.
        if (mMap == null || retainedCameraPosition == null || getView() == null) {
            return;
        }
        final CameraPosition position = retainedCameraPosition;
        mapWindowContinuity.refresh(
                getView(),
                () -> {
                    if (mMap == null || getView() == null) {
                        return;
                    }
                    if (retainedMapType >= 0) {
                        mMap.setMapType(retainedMapType);
                    }
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                });
    }
    @Override
    public void onDestroyView() {
        // Ensure the latest viewport is stored prior to map teardown work.
        captureMapViewport();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tab is read back in onViewCreated, and the camera and type in onCreate, which also
        // sets retainCameraViewport so that live updates do not move the restored camera.
        outState.putInt("pet_map_tab", viewModel.pageFlag);
        captureMapViewport();
        outState.putParcelable("map_camera", retainedCameraPosition);
        outState.putInt("map_type", retainedMapType);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored camera turns on retainCameraViewport; a missing type reads back as -1,
            // which restoreMapViewport skips.
            retainedCameraPosition = savedInstanceState.getParcelable("map_camera");
            retainedMapType = savedInstanceState.getInt("map_type", -1);
            retainCameraViewport = retainedCameraPosition != null;
        }
    }

    public void setCircleColor(boolean isNightTime) {
        // Recolours only the fence circle. The colour comes from isMapDarkMode() when the posted
        // task runs, and the argument is only logged.
        LogUtils.dTag(TAG,"setCircleColor isNight=" + isNightTime);
        if(mMap == null){
            return;
        }
        mUihandler.post(() -> {
            //切换颜色
            try {
                if(mFenceCircle != null){
                    int color = getActivity().getResources().getColor(isMapDarkMode()?  R.color.brown_8BBDFF_b2 : R.color.brown_C2F3_4c);
                    mFenceCircle.setFillColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
