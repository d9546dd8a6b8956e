/*
 * Shows the user's own position and the pet's positions on a Google Map, and feeds the pet's
 * street address and its distance from the user back to the shared view model. Pet GPS and LBS
 * fixes arrive through view-model flows, and the user's fix arrives through the fused location
 * callback. Each source stores its latest LatLng in a field and then redraws: old markers are
 * removed, new ones are added, and the camera is framed on both points unless the user has dragged
 * the map. The order of calls matters: onCreateView creates the location client and asks for the
 * map, and onMapReady stores the map and starts location or asks for permission. onStop stops
 * updates and clears isSuccessLocation, which lets onResume restart them.
 */
package cn.sylato.player.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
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

import com.amap.api.maps.AMapUtils
import com.cysatec.database.DeviceDB
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FindPetMapFragment : BaseSingleFragment(), OnMapReadyCallback {

    /**
     * Adds this instance's hex hash code to the class name, so log lines from two live instances
     * can be told apart.
     */
    private val TAG: String = FindPetMapFragment::class.java.simpleName + "@" + Integer.toHexString(hashCode())
    private val viewModel: FindPetViewModel by activityViewModels()

    /**
     * The lazy value is built on first use and needs the fragment to be attached, because it calls
     * requireContext. It is a dp_80 square bitmap drawn from a vector resource.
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
     * First tries the stored snapshot keyed by the view model's uid, scales it to a dp_80 square
     * and crops it to a circle. return@lazy ends the initializer there. If there is no snapshot or
     * a step yields null, it falls back to the vector pet icon. Once built, the value is cached
     * for the fragment's lifetime.
     */
    private val icPet by lazy {
        DeviceDB(requireContext()).getSnapShot("pet_avatar_${viewModel.uid}")?.let {
            Bitmap.createScaledBitmap(
                it,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80),
                true
            )?.let { km ->
                with(BitmapUtils) { km.getCircleBitmap() }.run { return@lazy this }
            }
        }

        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )
    }

    // ---- Map fragment ----
    private var mMap: GoogleMap? = null

    /**
     * The marker and circle handles are kept so that each redraw can remove what it drew before,
     * instead of stacking duplicates.
     */
    private var lastPetMarker: Marker? = null
    private var lastMyMarker: Marker? = null
    private var lastLBSPetMarker: Marker? = null
    private var lastLBSCircle: Circle? = null

    private var compassView: ImageView? = null
    private var locationView: ImageView? = null
    private var lbsView: ImageView? = null
    private var tvTopTipLowPower: TextView? = null

    /**
     * Each stays null until its source delivers a usable fix, and the drawing code skips a point
     * that is null.
     */
    private var lastPetLatLng: LatLng? = null
    private var lastLBSPetLatLng: LatLng? = null
    private var lastMineLatLng: LatLng? = null

    /**
     * -1 means no update time has been received. Other values are multiplied by 1000 before
     * formatting, so they are treated as seconds.
     */
    private var lastUpdateGpsTime = -1L
    private var lastUpdateLbsTime = -1L

    // ---- GPS ----
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Set when location updates are requested and cleared in onStop. onResume checks it to decide
     * whether to request again.
     */
    private var isSuccessLocation = false

    // ---- Map camera ----
    private var hasMapDragged = false

    // region: Location
    private val locationCallback = object : LocationCallback() {
        // A result with no last location is ignored. Otherwise the user's point is replaced, and
        // the map, address and distance are refreshed.
        override fun onLocationResult(locationResult: LocationResult) {
            val lastLocation = locationResult.lastLocation ?: return
            lastMineLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
            handleTowPointsInfo()
        }
    }

    // endregion

    // region: Map draw
    private val DASHED_LINE_PATTERN: List<PatternItem> = listOf(Dash(20f), Gap(20f))

    // endregion

    // region: Custom Marker
    private fun createCustomMarkerIcon(markerText: String): Bitmap {
        // Builds the pet marker image offscreen. The view is measured with UNSPECIFIED specs so it
        // takes its natural size, then laid out and drawn into an ARGB_8888 bitmap of exactly that
        // size. When the text is blank its view is GONE, so the bitmap shrinks to the icon alone.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_find_pet_with_info, null)

        view.findViewById<TextView>(R.id.tv_marker_info)?.run {
            text = markerText
            visibility = if (markerText.isNotBlank()) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageView>(R.id.iv_marker_ic)?.run {
            setImageBitmap(icPet)
        }

        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    // endregion

    // region: Logic
    private fun getAddressFromPetLatLng(): String {
        // Returns "" when the fragment is detached, when no pet position is known, when the
        // geocoder finds nothing, or when any exception is thrown.
        if (!isAdded) return ""
        val geocoder = Geocoder(requireContext())
        try {
            return lastPetLatLng?.let { latLng ->
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                // This return leaves the whole function. The outer elvis only covers the case
                // where lastPetLatLng is null.
                return addresses?.getOrNull(0)?.getAddressLine(0) ?: ""
            } ?: ""
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * 获取当前真实距离
     */
    private fun getRealTimeDistance(): String {
        // Both points are converted to the AMap LatLng type because calculateLineDistance takes
        // that type. The result is "" unless both positions are known.
        val mMineLatLng = lastMineLatLng?.let { com.amap.api.maps.model.LatLng(it.latitude, it.longitude) }
        val mPetLatlng = lastPetLatLng?.let { com.amap.api.maps.model.LatLng(it.latitude, it.longitude) }
        return if (mMineLatLng != null && mPetLatlng != null) {
            val distance = AMapUtils.calculateLineDistance(mMineLatLng, mPetLatlng)
            with(FormatUtils) { distance.formatMetersToDistance() }
        } else ""
        
    }

    /**
     * The low-battery text and the GPS-unavailable text are joined with no separator. When neither
     * applies, the text is empty and the view is hidden.
     */
    private fun handleTopTip() {
        var topTip: String = ""
        if (viewModel.getIsLowPower()) {
            topTip = getString(R.string.player_low_battery_tip)
        }
        if (viewModel.getIsShowLBSTips()) {
            topTip += getString(R.string.player_gps_positioning_is_unavailable)
        }
        tvTopTipLowPower?.text = topTip
        tvTopTipLowPower?.visibility = if (topTip.isNotBlank()) View.VISIBLE else View.GONE
    }

    /**
     * The address and distance are pushed only when they are non-blank, so a failed lookup leaves
     * the view model's previous values in place.
     */
    private fun handleTowPointsInfo() {
        showTwoPointsOnMap()
        getAddressFromPetLatLng().run {
            if (isNotBlank()) {
                viewModel.updatePetLocationAddress(this)
            }
        }

        getRealTimeDistance().run {
            if (isNotBlank()) {
                viewModel.updatePetLocationDistance(this)
            }
        }
    }
    // endregion

    // region: Init
    private fun initClicks() {
        // Resets only the bearing to north and keeps the current target, zoom and tilt.
        compassView?.throttleClicks()?.onEach {
            mMap?.run {
                val rotation = getCameraPosition()
                val cameraPosition =
                    CameraPosition.builder()
                        .target(rotation.target)
                        .zoom(rotation.zoom)
                        .tilt(rotation.tilt)
                        .bearing(0f)
                        .build();
                animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        // Clears the drag flag so that showTwoPointsOnMap frames both points again.
        locationView?.throttleClicks()?.onEach {
            hasMapDragged = false
            showTwoPointsOnMap()
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        // Flips the selected state. The state is false when lbsView is null. The icon is swapped
        // to match, and the LBS overlay is redrawn, which hides it when the state is now
        // unselected.
        lbsView?.throttleClicks()?.onEach {
            val isSelected = lbsView?.isSelected == false
            if (isSelected) {
                lbsView?.setImageResource(R.drawable.ic_find_pet_lbs_select)
            } else {
                lbsView?.setImageResource(R.drawable.ic_find_pet_lbs_unselect)
            }
            lbsView?.isSelected = isSelected
            showLbsPetLocation()
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initObserve() {
        // A coordinate of -1.0 means there is no position. The time is stored even then, so a
        // later redraw labels the previous position with this newer time.
        viewModel.petLocationLatLngFlow.onEach {
            lastUpdateGpsTime = it.time
            if (it.latitude != -1.0 && it.longitude != -1.0) {
                lastPetLatLng = LatLng(it.latitude, it.longitude)
                handleTowPointsInfo()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The same rule applies to LBS fixes. These only redraw the LBS overlay, never the GPS
        // markers or the camera.
        viewModel.petLocationLBSLatLngFlow.onEach {
            lastUpdateLbsTime = it.time
            if (it.latitude != -1.0 && it.longitude != -1.0) {
                lastLBSPetLatLng = LatLng(it.latitude, it.longitude)
                showLbsPetLocation()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The emitted value is not used. handleTopTip reads both flags from the view model's
        // getters.
        viewModel.showLBSTipsFlow.onEach {
            handleTopTip()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun requestPermission() {
        // If permission is granted and location services are on, updates start. If they are off,
        // the settings dialog is shown. A permanent denial also shows the dialog, while a plain
        // denial is only logged.
        PermissionUtils.permission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {
                    LogUtils.dTag(TAG, "onGranted")
                    if (isLocationEnabled()) {
                        startLocation()
                    } else {
                        showGoToSettingDialog()
                    }
                }

                override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                    if (deniedForever.isNotEmpty()) {
                        LogUtils.dTag(TAG, "deniedForever")
                        showGoToSettingDialog()
                    } else {
                        LogUtils.dTag(TAG, "denied")
                    }
                }

            })
            .request()
    }

    /**
     * 显示去授权弹窗
     */
    private fun showGoToSettingDialog() {
        // Confirming the dialog opens this app's details page in system settings.
        DialogUtil.getInstance().showCommTipDialog(
            requireContext(),
            null,
            getString(R.string.per_location_close),
            getString(R.string.comm_cancel),
            getString(R.string.comm_authorization),
            null
        ) {
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    /**
     * The old LBS marker and circle are always removed first. They are added back only when the
     * toggle is selected, the pet icon exists and an LBS position is known. The circle's radius is
     * lbsAccuracyM in meters, and its outline is dashed with DASHED_LINE_PATTERN.
     */
    private fun showLbsPetLocation() {
        lastLBSPetMarker?.remove()
        lastLBSCircle?.remove()
        if (lbsView?.isSelected == true && icPet != null) {
            lastLBSPetLatLng?.let { ll ->
                val markerText = if (lastUpdateLbsTime != -1L) {
                    // The time is in seconds, so it is converted to milliseconds for the
                    // formatter. The line break puts the date under the label.
                    getString(R.string.main_lbslast_updated, "\n${DateUtil.formatToNormalStyle(lastUpdateLbsTime * 1000)}")
                } else ""

                // Uses the same anchor as the GPS pet marker.
                lastLBSPetMarker = mMap?.addMarker(
                    MarkerOptions()
                        .position(ll)
                        .anchor(0.5f, 0.7183099f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarkerIcon(markerText)))
                )
                lastLBSPetMarker?.showInfoWindow()

                lastLBSCircle = mMap?.addCircle(
                    CircleOptions()
                        .center(ll)
                        .radius(viewModel.lbsAccuracyM)
                        .fillColor(requireContext().getColor(R.color.skin_color_customer_service_top_bg))
                        .strokeWidth(3f)
                        .strokeColor(requireContext().getColor(R.color.skin_color_primary_blue_00c2f3))
                        .strokePattern(DASHED_LINE_PATTERN)
                )
            }
        }
    }

    /**
     * 在地图上显示地图内的两个点，方便用户查看位置
     */
    private fun showTwoPointsOnMap() {
        // The fields are copied into locals so the null checks smart-cast. Reading icMine and
        // icPet here also triggers their lazy creation.
        val mMineLatLng = lastMineLatLng
        val mIconMine = icMine
        val mPetLatLng = lastPetLatLng
        val mIconPet = icPet
        //如果我自己的位置已经获取
        if (mMineLatLng != null && mIconMine != null) {
            lastMyMarker?.remove()
            lastMyMarker = mMap?.addMarker(
                MarkerOptions()
                    .position(mMineLatLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(mIconMine))
            )
        }

        //如果宠物的位置已经上传
        if (mPetLatLng != null && mIconPet != null) {
            lastPetMarker?.remove()

            val markerText = if (lastUpdateGpsTime != -1L) {
                getString(R.string.main_last_updated, "\n${DateUtil.formatToNormalStyle(lastUpdateGpsTime * 1000)}")
            } else ""
            lastPetMarker = mMap?.addMarker(
                MarkerOptions()
                    .position(mPetLatLng)
                    .anchor(0.5f, 0.7183099f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarkerIcon(markerText)))
            )
        }

        // For example, with only the user's fix known, the bounds hold one point. With no points,
        // build() throws IllegalStateException, bounds is null and the camera stays put. The
        // padding is in pixels around the bounds.
        if (!hasMapDragged) {
            // 同时显示所有有效位置
            val builder = LatLngBounds.Builder()
            if (mMineLatLng != null) {
                builder.include(mMineLatLng)
            }
            if (mPetLatLng != null) {
                builder.include(mPetLatLng)
            }

            val bounds = try {
                builder.build()
            } catch (e: IllegalStateException) {
                null
            }
            // 没有任何点时，不移动镜头
            if (bounds != null) {
                val padding = 100 // 边距
                val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)

                mMap?.animateCamera(cu)
            }
        }
    }

    private fun startLocation() {
        // Either permission is enough. The flag is set before the request is made, whatever the
        // request's outcome. Updates come every 10 s, or as fast as every 5 s, and are delivered
        // on the calling thread's looper.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isSuccessLocation = true

            val locationRequest = LocationRequest.create().apply {
                setInterval(10000L)
                setFastestInterval(5000L)
                setPriority(100)
            }
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
        }
    }

    /**
     * Before Android P this reads the secure LOCATION_MODE setting, and from P on it asks
     * LocationManager. Any exception yields true, so callers go ahead and try to start location.
     */
    fun isLocationEnabled(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Settings.Secure.getInt(requireContext().contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
            } else {
                val lm = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                lm != null && lm.isLocationEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
    // endregion

    // region: Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The map is the child SupportMapFragment with id map. getMapAsync later calls onMapReady,
        // which is the first point where mMap is set.
        val rootView = inflater.inflate(R.layout.fragment_find_pet_map, null)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        compassView = rootView.findViewById(R.id.compass)
        locationView = rootView.findViewById(R.id.location)
        lbsView = rootView.findViewById(R.id.lbs)
        tvTopTipLowPower = rootView.findViewById(R.id.tvTopTipLowPower)
        initClicks()
        return rootView
    }

    /**
     * Until this runs, mMap is null and every draw call does nothing. The showTwoPointsOnMap call
     * at the end draws any points that arrived earlier.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // The integer config MAP_TYPE is read, and 0 is treated as unset, which falls back to
        // MAP_TYPE_NORMAL.
        googleMap?.mapType = getHelper().getIntConfig("MAP_TYPE").run {
            if (this == 0) null else this
        } ?: GoogleMap.MAP_TYPE_NORMAL

        // Only gestures mark the map as dragged. Camera moves made by code, such as the framing,
        // do not.
        mMap?.setOnCameraMoveStartedListener { reason ->
            val isUserInteraction = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            if (isUserInteraction) {
                hasMapDragged = true
            }
        }
        // 镜头移动时同步指南针的旋转角度
        mMap?.setOnCameraMoveListener {
            mMap?.cameraPosition?.bearing?.let {
                // The compass is rotated opposite to the bearing so that it keeps pointing north.
                compassView?.rotation = -it
            }
        }

        if (PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            && isLocationEnabled()
        ) {
            startLocation()
        } else {
            requestPermission()
        }

        showTwoPointsOnMap()
    }

    override fun onResume() {
        super.onResume()
        // Retries on return from settings or after onStop, but only once the map exists and no
        // request has succeeded since.
        if (!isSuccessLocation && mMap != null && PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            startLocation()
        }
    }

    /**
     * Stops updates and clears the flag, so that the next onResume requests updates again.
     */
    override fun onStop() {
        super.onStop()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        isSuccessLocation = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they stop collecting when the view is
        // destroyed.
        initObserve()
    }

    /**
     * A map-type event from the bus is applied on the main thread. It does nothing if the map is
     * not ready yet.
     */
    override fun registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mMap?.mapType = it.type
            }
        )
    }
    // endregion

    // region: Public Methods
    /**
     * 显示低电量提示
     */
    fun showTopTipLowPower() {
        // Recomputes the whole tip, so the GPS-unavailable text is refreshed as well.
        handleTopTip()
    }

    // endregion
}
