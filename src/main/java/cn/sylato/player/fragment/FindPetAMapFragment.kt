/*
 * Shows a pet's position and the user's own position on an AMap map view. It can also draw a
 * coarse LBS pet position as a marker with an accuracy circle. Pet coordinates come from flows on
 * the activity-shared view model, are converted with MapUtils.gps2gcj02 and are kept in the last*
 * fields; the device's own fix arrives through the LocationSource and AMapLocationListener
 * callbacks once permission is granted and location services are on. Each update redraws the
 * markers, fits the camera to both points unless the user has dragged the map, and sends a
 * reverse-geocoded address and a formatted distance back to the view model. onCreateView must run
 * before onViewCreated, because it builds the map view and click flows that onViewCreated relies
 * on.
 */
package cn.sylato.player.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.viewmodel.FindPetViewModel
import cn.sylato.util.BitmapUtils
import cn.sylato.util.DateUtil
import cn.sylato.util.FormatUtils
import cn.sylato.util.throttleClicks
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.cysatec.database.DeviceDB
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.sylato.util.MapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FindPetAMapFragment : BaseSingleFragment(), LocationSource, AMapLocationListener {

    /**
     * Adds the instance's hex hash code to the class name, so log lines from separate fragment
     * instances can be told apart.
     */
    private val TAG = this::class.java.simpleName + "@" + Integer.toHexString(this.hashCode())

    private var mMapView: MapView? = null
    /**
     * Taken from mMapView.map in onViewCreated; until then every map call is skipped through the
     * safe calls.
     */
    private var mMap: AMap? = null

    private val viewModel: FindPetViewModel by activityViewModels()

    /**
     * Kept only between activate and deactivate.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationClient: AMapLocationClient? = null
    /**
     * Set once startLocation has found a map, so onResume stops re-checking permission and
     * starting location.
     */
    private var isSuccessLocation = false

    private var geocoderSearch: GeocodeSearch? = null

    /**
     * Each marker and circle is kept so the next redraw can remove it before adding a new one,
     * leaving one copy on the map.
     */
    private var lastMyMarker: Marker? = null
    private var lastPetMarker: Marker? = null
    private var lastLBSPetMarker: Marker? = null
    private var lastLBSCircle: Circle? = null
    private var lastMineLatLng: LatLng? = null
    /**
     * The pet positions stored here are already converted by MapUtils.gps2gcj02; lastMineLatLng is
     * stored as the location client reports it.
     */
    private var lastPetLatLng: LatLng? = null
    private var lastLBSPetLatLng: LatLng? = null


    /**
     * Becomes true when the user moves the camera, and then blocks the automatic fit in
     * showTwoPointsOnMap until the location button clears it.
     */
    private var hasMapDragged = false
    /**
     * Starts true, so camera changes during map setup are not counted as user drags;
     * onCameraChangeFinish clears it.
     */
    private var isCameraMovingByCode = true
    private var compassView: ImageView? = null
    private var locationView: ImageView? = null
    private var lbsView: ImageView? = null

    private var tvTopTipLowPower: TextView? = null

    /**
     * Lazy because it needs a context and resources, so it must first be read after the fragment
     * is attached.
     */
    private val icMine by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_user_ic,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )
    }

    /**
     * Uses the avatar snapshot stored under "pet_avatar_" plus the view model uid, scaled to an
     * 80dp square and cropped to a circle. If there is no snapshot or a step returns null, it
     * falls back to the pet_ic vector. It is built once per fragment instance.
     */
    private val icPet by lazy {
        val snapShot = DeviceDB(requireContext()).getSnapShot("pet_avatar_${viewModel.uid}")
        if (snapShot != null) {
            Bitmap.createScaledBitmap(
                snapShot,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80),
                true
            )?.let { newBitmap ->
                with(BitmapUtils) { newBitmap.getCircleBitmap() }
            }
        } else {
            null
        } ?: BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )
    }

    /**
     * A value of -1 means no update has come yet, and the "last updated" caption is then left
     * empty. Values are multiplied by 1000 before DateUtil formats them, so they are treated as
     * seconds.
     */
    private var lastUpdateGpsTime: Long = -1L
    private var lastUpdateLbsTime: Long = -1L

    /**
     * The marker layout is inflated with no parent and never attached. It has to be measured and
     * laid out by hand before draw, or its size would be zero and createBitmap would throw.
     */
    private fun createCustomMarkerIcon(markerText: String): Bitmap {
        val inflater = LayoutInflater.from(requireContext())
        val markerLayout = inflater.inflate(R.layout.layout_find_pet_with_info, null)

        val tvMarkerInfo = markerLayout.findViewById<TextView>(R.id.tv_marker_info)
        tvMarkerInfo?.text = markerText
        // A blank caption hides the info text, so the marker shows only the pet icon.
        tvMarkerInfo?.isVisible = markerText.isNotBlank()

        val showIc = markerLayout.findViewById<ImageView>(R.id.iv_marker_ic)
        showIc?.setImageBitmap(icPet)

        // UNSPECIFIED on both axes lets the layout take its natural content size.
        markerLayout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        markerLayout.layout(
            0, 0,
            markerLayout.measuredWidth,
            markerLayout.measuredHeight
        )

        val bitmap = Bitmap.createBitmap(
            markerLayout.measuredWidth,
            markerLayout.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        markerLayout.draw(canvas)

        return bitmap
    }

    /**
     * Returns the straight-line distance between the last own and pet positions, formatted by
     * FormatUtils. It returns an empty string when either point is still unknown, and callers read
     * that as "no distance".
     */
    private fun getRealTimeDistance(): String {
        val mineLatLng = lastMineLatLng
        val petLatLng = lastPetLatLng
        if (mineLatLng != null && petLatLng != null) {
            val distance = AMapUtils.calculateLineDistance(mineLatLng, petLatLng)
            return with(FormatUtils) { distance.formatMetersToDistance() }
        }
        return ""
    }

    /**
     * Joins the low-battery and LBS-unavailable texts. For example, with low power on and LBS tips
     * off, only the battery text shows; with both off, the banner is hidden.
     */
    private fun handleTopTip() {
        val low = if (viewModel.getIsLowPower()) getString(R.string.player_low_battery_tip) else ""
        val lbs =
            if (viewModel.getIsShowLBSTips()) getString(R.string.player_gps_positioning_is_unavailable) else ""

        val tipStr = low + lbs
        tvTopTipLowPower?.text = tipStr
        tvTopTipLowPower?.isVisible = tipStr.isNotBlank()
    }

    /**
     * Called after both an own fix and a pet GPS update. It redraws, then starts an async reverse
     * geocode of the pet point, then pushes the distance only when both points are known.
     */
    private fun handleTowPointsInfo() {
        showTwoPointsOnMap()
        lastPetLatLng?.let {
            startRegeocodeSearch(it.latitude, it.longitude)
        }
        getRealTimeDistance().let {
            if (it.isNotBlank()) {
                viewModel.updatePetLocationDistance(it)
            }
        }
    }

    private fun initClicks() {
        // Animates to the same target, zoom and tilt with bearing 0, which turns the map back to
        // north-up. All click flows run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        compassView?.throttleClicks()?.onEach {
            val position = mMap?.cameraPosition
            position?.let {
                mMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                            .target(it.target)
                            .zoom(it.zoom)
                            .tilt(it.tilt)
                            .bearing(0f)
                            .build()
                    )
                )
            }
        }?.launchIn(viewLifecycleOwner.lifecycleScope)


        locationView?.throttleClicks()?.onEach {
            // Clearing the drag flag lets showTwoPointsOnMap fit the camera to both points again.
            hasMapDragged = false
            showTwoPointsOnMap()
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        lbsView?.throttleClicks()?.onEach {
            // Flips the selected state and its icon. showLbsPetLocation then draws or only removes
            // the LBS layer, depending on the new state.
            val check = lbsView?.isSelected == false
            if (check) {
                lbsView?.setImageResource(R.drawable.ic_find_pet_lbs_select)
            } else {
                lbsView?.setImageResource(R.drawable.ic_find_pet_lbs_unselect)
            }
            lbsView?.isSelected = check
            showLbsPetLocation()
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initGeocodeSearch() {
        geocoderSearch = GeocodeSearch(requireContext()).apply {
            setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                    // The view model is updated only for rCode 1000 with a non-null address; other
                    // results are dropped.
                    if (rCode == 1000) {
                        if (result != null && result.regeocodeAddress != null
                        ) {
                            val address =
                                result.regeocodeAddress.formatAddress
                            viewModel.updatePetLocationAddress(address)
                        }
                    }
                }

                // Left empty because startRegeocodeSearch only sends reverse queries.
                override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                }

            })
        }
    }


    private fun initObserve() {
        viewModel.petLocationLatLngFlow.onEach {
            // Coordinates of -1.0 are skipped as unset. A pet GPS update triggers the full
            // two-point refresh.
            if (it.latitude != -1.0 && it.longitude != -1.0) {
                lastUpdateGpsTime = it.time
                lastPetLatLng = MapUtils.gps2gcj02(requireContext(), LatLng(it.latitude, it.longitude))
                handleTowPointsInfo()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.petLocationLBSLatLngFlow.onEach {
            // An LBS update redraws only the LBS marker and circle, which stay hidden unless the
            // lbs button is selected.
            if (it.latitude != -1.0 && it.longitude != -1.0) {
                lastUpdateLbsTime = it.time
                lastLBSPetLatLng = MapUtils.gps2gcj02(requireContext(), LatLng(it.latitude, it.longitude))
                showLbsPetLocation()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The emitted value is not used; handleTopTip reads both tip states from the view model
        // again.
        viewModel.showLBSTipsFlow.onEach {
            handleTopTip()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 请求权限
     */
    private fun requestPermission() {
        // 1. 判定权限
        PermissionUtils.permission(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        ).callback(object : PermissionUtils.FullCallback {
            // Permission alone is not enough; if location services are off, the settings dialog is
            // shown instead of starting location.
            override fun onGranted(permissionsGranted: MutableList<String>) {
                LogUtils.dTag(TAG, "onGranted")
                if (isLocationEnabled()) {
                    startLocation()
                } else {
                    showGoToSettingDialog()
                }
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                // Only a permanent denial leads to the settings dialog, since the system prompt
                // will not appear again. A plain denial is only logged, and onResume starts
                // location once permission is granted.
                if (permissionsDeniedForever.isNotEmpty()) {
                    LogUtils.dTag(TAG, "deniedForever")
                    showGoToSettingDialog()
                } else {
                    LogUtils.dTag(TAG, "denied")
                }
            }
        }).request()

    }

    /**
     * The given lambda opens this app's system settings page, where location permission can be
     * changed.
     */
    private fun showGoToSettingDialog() {
        DialogUtil.getInstance().showCommTipDialog(requireContext(),
            null,
            getString(R.string.per_location_close),
            getString(R.string.comm_cancel),
            getString(R.string.comm_authorization),
            null,
            { PermissionUtils.launchAppDetailsSettings() })
    }

    /**
     * Always removes the previous LBS marker and circle first, so turning the button off clears
     * them. It redraws only when the button is selected and an LBS position exists.
     */
    private fun showLbsPetLocation() {
        lastLBSPetMarker?.remove()
        lastLBSCircle?.remove()
        val latLng = lastLBSPetLatLng
        if (lbsView?.isSelected == true && latLng != null) {
            val timeStr = if (lastUpdateLbsTime != -1L) {
                getString(
                    R.string.main_lbslast_updated,
                    "\n" + DateUtil.formatToNormalStyle(lastUpdateLbsTime * 1000)
                )
            } else {
                ""
            }
            // Uses the same bitmap builder and anchor as the GPS pet marker, with the LBS "last
            // updated" caption.
            lastLBSPetMarker =
                mMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.7183099f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarkerIcon(timeStr)))
                )
            lastLBSPetMarker?.showInfoWindow()


            // The circle has the same center as the LBS marker, and its radius is
            // viewModel.lbsAccuracyM in metres.
            lastLBSCircle = mMap?.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(viewModel.lbsAccuracyM) //设置半径单位为米
                    .fillColor(
                        requireContext().getColor(
                            R.color.skin_color_customer_service_top_bg
                        )
                    ) //设置圆形的填充颜色
                    .strokeWidth(3f) //设置描边的宽度
                    .strokeColor(
                        requireContext().getColor(
                            R.color.skin_color_primary_blue_00c2f3
                        )
                    ) //设置描边的颜色
                    .setStrokeDottedLineType(2)
            )
        }
    }

    /**
     * Each marker is replaced only when its position is known. If a position is null, the old
     * marker, if any, stays.
     */
    private fun showTwoPointsOnMap() {
        lastMineLatLng?.let {
            lastMyMarker?.remove()
            lastMyMarker =
                mMap?.addMarker(
                    MarkerOptions()
                        .position(it)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(icMine))
                )

        }

        lastPetLatLng?.let {
            lastPetMarker?.remove()
            val timeStr = if (lastUpdateGpsTime != -1L) {
                getString(
                    R.string.main_last_updated,
                    "\n" + DateUtil.formatToNormalStyle(lastUpdateGpsTime * 1000)
                )
            } else {
                ""
            }

            lastPetMarker =
                mMap?.addMarker(
                    MarkerOptions()
                        .position(it)
                        .anchor(0.5f, 0.7183099f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarkerIcon(timeStr)))
                )
        }

        // Sets the code-move flag before animating, so the resulting onCameraChange calls are not
        // taken as a user drag. The bounds get 100 px of padding.
        if (!hasMapDragged) {
            val builder = LatLngBounds.Builder()
            builder.include(lastMineLatLng)
            builder.include(lastPetLatLng)
            val bounds = builder.build()

            isCameraMovingByCode = true
            mMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        }
    }

    /**
     * Does nothing until the map exists. setLocationSource followed by setMyLocationEnabled(true)
     * leads the map to call activate. The SDK's own location dot is hidden because this fragment
     * draws the icMine marker itself.
     */
    private fun startLocation() {
        mMap?.let {
            isSuccessLocation = true
            it.setLocationSource(this)
            // false不绘制当前位置点
            it.setMyLocationEnabled(true)
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationType(2)
            myLocationStyle.showMyLocation(false)
            it.myLocationStyle = myLocationStyle
        }
    }

    /**
     * 坐标转地址
     */
    private fun startRegeocodeSearch(latitude: Double, longitude: Double) {
        // lastPetLatLng is already converted, so the query uses the AMAP coordinate type. The
        // result comes back in the listener set in initGeocodeSearch; before that, geocoderSearch
        // is null and the call is skipped.
        val latLonPoint = LatLonPoint(latitude, longitude)
        val query = RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP)
        geocoderSearch?.getFromLocationAsyn(query)
    }

    /**
     * Creates the client only once. runCatching turns a constructor failure into null, and the
     * later safe calls then do nothing.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mLocationClient == null) {
            mLocationClient = runCatching {
                AMapLocationClient(requireContext())
            }.getOrNull()

            val mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mLocationClient?.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mLocationClient?.setLocationOption(mLocationOption)
            mLocationClient?.startLocation()
        }
    }

    /**
     * Stops and destroys the client and clears it, so the next activate builds a new one.
     */
    override fun deactivate() {
        mListener = null
        mLocationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
        mLocationClient = null
    }



    /**
     * Before Android P it reads the secure LOCATION_MODE setting, with OFF as default. From P on
     * it asks LocationManager. If an exception is thrown, it returns true, so the caller goes
     * ahead as if location were on.
     */
    fun isLocationEnabled(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Settings.Secure.getInt(
                    requireContext().contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                ) != Settings.Secure.LOCATION_MODE_OFF
            } else {
                (requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled == true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mMapView.onCreate must receive savedInstanceState before the map is used in
        // onViewCreated.
        val view = inflater.inflate(R.layout.fragment_find_pet_amap, null)
        compassView = view.findViewById(R.id.compass)
        locationView = view.findViewById(R.id.location)
        lbsView = view.findViewById(R.id.lbs)
        tvTopTipLowPower = view.findViewById(R.id.tvTopTipLowPower)
        mMapView = view.findViewById(R.id.map)
        mMapView?.onCreate(savedInstanceState)
        initClicks()
        return view
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle calls are passed on to the MapView, as the AMap MapView requires.
        mMapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView?.onDestroy()
        // Destroys the location client along with the map view.
        mLocationClient?.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onMapReady runs before initGeocodeSearch; its first redraw does not geocode, so that
        // order works.
        onMapReady(mMapView?.map)
        initGeocodeSearch()
        initObserve()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
        // Retries location after the user returns, for example from the settings page, if it has
        // not started yet and the map exists. Only permission is checked here, not whether
        // location services are on.
        if (!isSuccessLocation && mMap != null) {
            val fineLocationPermission = android.Manifest.permission.ACCESS_FINE_LOCATION
            val coarseLocationPermission = android.Manifest.permission.ACCESS_COARSE_LOCATION
            val isGranted = PermissionUtils.isGranted(fineLocationPermission, coarseLocationPermission)
            if (isGranted) {
                startLocation()
            }
        }
    }

    fun onMapReady(map: AMap?) {
        mMap = map
        mMap?.let {
            // The map type comes from the "MAP_TYPE" integer config; RxBus events can change it
            // later.
            it.mapType = getHelper().getIntConfig("MAP_TYPE")
        }
        mMap?.uiSettings?.isZoomControlsEnabled = false
        mMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {

            override fun onCameraChange(cameraPosition: CameraPosition?) {
                // Any camera change while the code-move flag is off counts as a user drag. The
                // compass image follows the camera bearing.
                if (!isCameraMovingByCode) {
                    hasMapDragged = true
                }
                cameraPosition?.let {
                    compassView?.rotation = it.bearing
                }
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // Clearing the flag when a code-driven move finishes makes the next change count
                // as user input.
                if (isCameraMovingByCode) {
                    isCameraMovingByCode = false
                }
            }

        })

        // With permission and services both on, location starts at once. Otherwise
        // requestPermission handles both the missing permission and the services-off case.
        if (PermissionUtils.isGranted(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) && isLocationEnabled()
        ) {
            startLocation()
        } else {
            requestPermission()
        }

        //显示一开始已经进来时候已有的点
        showTwoPointsOnMap()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // Only fixes with errorCode 0 update the own position; failed fixes are ignored.
            if (aMapLocation.errorCode == 0) {
                lastMineLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                handleTowPointsInfo()
            }
        }
    }

    /**
     * Map type events are handled on the main thread. addSubscribe receives the subscription.
     */
    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t ->
                    mMap?.mapType = t.type
                }
        )
    }

    /**
     * Public entry that refreshes the top banner from the current view model state.
     */
    fun showTopTipLowPower() {
        handleTopTip()
    }
}
