/*
 * Draws a pet's recorded track on a Google Map and lets the user open video playback from points
 * on it. When the map is ready, the fragment applies the saved map type. It then collects two
 * flows from the view model it shares with the activity: full track detail redraws the map, and
 * cloud items add small markers. After each draw, a snapshot of the map is stored back into that
 * view model. Click listeners are set only after the map exists: a tap within 20 m of a track
 * point during a recorded video places one video marker, and tapping that marker starts
 * PetTrackPlaybackActivity.
 */
package cn.sylato.player.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.activity.PetTrackPlaybackActivity
import cn.sylato.player.viewmodel.PetTrackDetailViewModel
import cn.sylato.util.BitmapUtils

import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PetTrackDetailMapFragment : BaseSingleFragment(), OnMapReadyCallback {

    /**
     * Shared with the host activity through activityViewModels, so trackDetail, trackTFVideos,
     * trackPoints and shareMapBitmap are the same instances the activity and other fragments see.
     */
    private val viewModel: PetTrackDetailViewModel by activityViewModels()

    /**
     * Built on first use, which needs an attached context because of requireContext. Both values
     * are pixel sizes from dp_60, passed as the last two arguments; the descriptor is null when no
     * bitmap comes back.
     */
    private val icPetStart:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_60)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_60)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.pet_ic_track_start, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    private val icPetEnd:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_60)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_60)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.pet_ic, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Same pattern as the pet icons but at dp_80. It is drawn at the default anchor, so it sits
     * above the point rather than centred on it.
     */
    private val icTrackStart:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_80)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_80)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.ic_track_start, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    private val icTrackEnd:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_80)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_80)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.ic_track_end, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    private val icTrackPoint:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_30)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_30)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.ic_blue_circle_white_stroke, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * The only icon built with two different sizes, dp_100 and dp_77.
     */
    private val icTrackVideo:BitmapDescriptor? by lazy {
        val colorPrimary = resources.getDimensionPixelSize(R.dimen.dp_100)
        val colorOnSurfaceVariant = resources.getDimensionPixelSize(R.dimen.dp_77)
        BitmapUtils.getBitmapFromVectorDrawable(requireContext(), R.drawable.ic_pet_track_video, colorPrimary, colorOnSurfaceVariant)?.let { bitmap ->
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Set to null by a tap that lands more than 20 m from every track point.
     */
    private var currentSelectPoint: UbiaApiType_DeviceTrackPoint? = null
    /**
     * At most one video marker is kept. The old one is removed before a new one is added, and the
     * marker click listener compares against this to decide whether to open playback.
     */
    private var currentShowMarker : Marker? = null
    private var mMap: GoogleMap? = null

    /**
     * Index into viewModel.trackTFVideos for the current video marker; stays -1 until a tap falls
     * inside a video's time range.
     */
    private var currentIndexOfCardVideo:Int = -1

    /**
     * Offset of the tapped point from that video's stTime, in the same unit as start_at plus t.
     */
    private var currentCardVideoProgress:Long = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pet_track_detail_map, null)

        // The map fragment is a child declared in the inflated layout. If it is not found,
        // getMapAsync is never called and nothing in this class draws.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync (this );

        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // a stored map type of 0 means none was saved
        val mapType = helper.getIntConfig("MAP_TYPE").takeIf { it != 0 } ?: GoogleMap.MAP_TYPE_NORMAL
        mMap?.setMapType(mapType)

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // Snapshot runs asynchronously and replaces the shared bitmap after each redraw.
        viewModel.trackDetailFlow.onEach { trackDetail ->
            trackDetail?.let { data ->
                drawMapTrack(data)
                mMap?.snapshot {
                    viewModel.shareMapBitmap = it
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // These markers are added on top of the current map without clearing it. They are matched
        // against viewModel.trackDetail, so nothing is drawn while that is null.
        viewModel.cloudTrackFlow.onEach { trackDetail ->
            trackDetail?.let { data ->
                drawTrackPoints(data)
                mMap?.snapshot {
                    viewModel.shareMapBitmap = it
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        initMapClick()
    }

    private fun drawMapTrack(data: UbiaApiType_GetDeviceTrackDetailReplyData.Data) {
        // Clears every earlier marker and polyline, including cloud markers and the video marker.
        mMap?.clear()

        val boundsBuilder = LatLngBounds.builder()
        val latLngList = mutableListOf<LatLng>()

        // Points whose lat or lon do not parse are skipped, but index still counts them. If the
        // first or last point is invalid, its start or end markers are not drawn.
        data.points.forEachIndexed { index, point ->
            val latitude = point.lat.toDoubleOrNull()
            val longitude = point.lon.toDoubleOrNull()

            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude, longitude)
                latLngList.add(latLng)
                boundsBuilder.include(latLng)

                if (index == 0) {
                    // Two markers share the same position: the pet icon centred on the point and
                    // the track icon above it. A one-point track gets start and end markers on the
                    // same spot.
                    mMap?.addMarker(MarkerOptions().position(latLng).icon(icPetStart).anchor(0.5f, 0.5f))
                    mMap?.addMarker(MarkerOptions().position(latLng).icon(icTrackStart))
                }

                if (index == data.points.lastIndex) {
                    mMap?.addMarker(MarkerOptions().position(latLng).icon(icPetEnd).anchor(0.5f, 0.5f))
                    mMap?.addMarker(MarkerOptions().position(latLng).icon(icTrackEnd))
                }
            }
        }

        val polylineOptions = PolylineOptions().apply {
            width(10f)
            color(requireContext().getColor(R.color.skin_color_primary_blue_00c2f3))
            addAll(latLngList)
        }
        mMap?.addPolyline(polylineOptions)

        // build throws IllegalStateException when no point was included; the camera then stays
        // where it was.
        val latLngBounds = try {
            boundsBuilder.build()
        }catch (e:IllegalStateException){
            null
        }

        latLngBounds?.let {
            moveToAllPositions(latLngBounds)
        }
    }

    /**
     * For each cloud item, a linear scan finds the track point whose time (start_at plus t) is
     * closest to et_utc. Example: start_at 1000, t values 0, 30, 60, et_utc 1040 gives differences
     * 40, 10, 20, so the point at t 30 wins.
     */
    private fun drawTrackPoints(data: UbiaApiType_CloudListV2ReplyData.Data) {
        val trackDetail = viewModel.trackDetail
        data.items.forEach { item ->

            val relatePoint = trackDetail?.let { detailData ->
                var nearestLatLng: LatLng? = null
                var minTimeDiff = Long.MAX_VALUE

                detailData.points.forEach { point ->
                    val pointTimestamp = detailData.start_at + (point.t ?: 0L)
                    val timeDiff = abs(pointTimestamp - item.et_utc!!)

                    // minTimeDiff advances even when the closer point's coordinates fail to parse.
                    // The earlier valid point then stays the match, and later points must beat the
                    // invalid one's difference.
                    if (timeDiff < minTimeDiff) {
                        val lat = point.lat.toDoubleOrNull()
                        val lng = point.lon.toDoubleOrNull()
                        if (lat != null && lng != null) {
                            nearestLatLng = LatLng(lat, lng)
                        }
                        minTimeDiff = timeDiff
                    }
                }

                nearestLatLng
            }

            relatePoint?.let { latLng ->
                mMap?.addMarker(MarkerOptions().icon(icTrackPoint).position(latLng).anchor(0.5f, 0.5f))
            }
        }
    }

    /**
     * Returns the valid point closest to the tap by great-circle distance, only if under 20 m;
     * otherwise null. On equal distances, the first point wins.
     */
    private fun findNearestPoint(clickedLatLng: LatLng): UbiaApiType_DeviceTrackPoint? {
        var nearestPoint: UbiaApiType_DeviceTrackPoint? = null
        var minDistance = Double.MAX_VALUE

        viewModel.trackDetail?.points?.forEach { point ->
            val latitude = point.lat.toDoubleOrNull()
            val longitude = point.lon.toDoubleOrNull()

            // 确保经纬度有效
            if (latitude != null && longitude != null) {
                // 计算两点之间的距离
                val distance = haversineDistance(clickedLatLng.latitude, clickedLatLng.longitude, latitude, longitude)

                // 如果距离小于 20米并且小于当前最小距离，更新最近点
                if (distance < 20 && distance < minDistance) {
                    minDistance = distance
                    nearestPoint = point
                }
            }
        }

        return nearestPoint
    }

    // 使用 Haversine 公式计算两点之间的大圆距离
    private fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // As a check, 0.001 degree of latitude gives 6371000 × 0.00001745, about 111 m, so taps
        // must be far closer than that.
        val R = 6371000.0 // 地球半径，单位：米
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaPhi = Math.toRadians(lat2 - lat1)
        val deltaLambda = Math.toRadians(lon2 - lon1)

        val a = sin(deltaPhi / 2) * sin(deltaPhi / 2) +
                cos(phi1) * cos(phi2) *
                sin(deltaLambda / 2) * sin(deltaLambda / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return R * c // 返回的距离单位是米
    }

    /**
     * check if the point is in any video time range
     */
    private fun checkoutIsHasVideo(point: UbiaApiType_DeviceTrackPoint):Pair<Int,Long>{

        val startDate = (viewModel.trackDetail?.start_at ?: 0L) + point.t.toLong()

        viewModel.trackTFVideos.forEachIndexed { index, result ->
            if (startDate in result.stTime..(result.stTime + result.length)) {
                return Pair(index,startDate - result.stTime)
            }
        }

        return Pair(-1,0L)
    }

    private fun initMapClick(){
        mMap?.setOnMapClickListener { clickedLatLng ->

            val clickPoint = findNearestPoint(clickedLatLng)
            // A tap off the track sets this to null, which leaves any existing video marker in
            // place.
            if(currentSelectPoint != clickPoint){
                currentSelectPoint = clickPoint
            }

            currentSelectPoint?.let {
                val clickResult = checkoutIsHasVideo(it)
                val lat = it.lat.toDoubleOrNull()
                val lng = it.lon.toDoubleOrNull()
                // The marker, index and progress change only when coordinates parse and the point
                // lies inside a video. Otherwise the previous video marker and its values are
                // kept.
                if(lat != null && lng != null && clickResult.first != -1){
                    currentShowMarker?.remove()

                    currentIndexOfCardVideo = clickResult.first
                    currentCardVideoProgress = clickResult.second

                    val markerOption = MarkerOptions().icon(icTrackVideo).position(LatLng(lat, lng))
                    currentShowMarker = mMap?.addMarker(markerOption)
                }
            }
        }

        // Returning true consumes every marker click, so the map's default behaviour of showing an
        // info window and moving the camera never runs.
        mMap?.setOnMarkerClickListener { clickMarker ->
            if(clickMarker == currentShowMarker){
                val intent = Intent(requireContext(), PetTrackPlaybackActivity::class.java).apply {
                    // The lists are serialised to JSON strings, and the playback activity receives
                    // them under these extra keys together with the index and offset.
                    val eventFileList = GsonUtils.toJson(viewModel.trackTFVideos)
                    val trackDetail = GsonUtils.toJson(viewModel.trackDetail)
                    val trackPoints = GsonUtils.toJson(viewModel.trackPoints)

                    putExtra("event_file_list", eventFileList)
                    putExtra("track_detail",trackDetail)
                    putExtra("video_index",currentIndexOfCardVideo)
                    putExtra("video_progress_second",currentCardVideoProgress)
                    putExtra("track_points",trackPoints)
                }
                startActivity(intent)
            }
            true
        }

    }

    private fun moveToAllPositions(latLngBounds: LatLngBounds) {
        // Move the camera to show these markers with padding
        val padding = 100 // Padding around the map
        val boundsUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)
        // doOnLayout defers the camera move until the fragment view has been measured, because
        // fitting bounds with 100 px padding needs the map's size. It runs at once if layout
        // already happened.
        view?.doOnLayout { mMap?.moveCamera(boundsUpdate) }
    }

    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Applied on the main thread. Events arriving before onMapReady find mMap null
                    // and are dropped.
                    mMap?.setMapType(it.type)
                }
        )
    }
}
