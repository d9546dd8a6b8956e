/*
 * Shows a pet's recorded track on an AMap map and lets the user open playback of video recorded
 * along it. Each non-null value from the view model's track detail flow clears the map and redraws
 * the route with start and end markers, then fits the camera to it. Each non-null value from the
 * cloud track flow adds a small marker at the track point nearest in time to each item. After
 * either draw, a map screenshot is stored in the view model for sharing. A map click selects the
 * track point within 20 m, matches its time to a video window and shows one video marker; clicking
 * that marker starts PetTrackPlaybackActivity with the view model's data as JSON.
 */
package cn.sylato.player.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.activity.PetTrackPlaybackActivity
import cn.sylato.player.viewmodel.PetTrackDetailViewModel
import cn.sylato.util.BitmapUtils
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.GsonUtils
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import com.sylato.util.MapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PetTrackDetailAMapFragment:BaseSingleFragment() {

    /**
     * Scoped to the activity, so trackDetail, trackPoints, trackTFVideos and shareMapBitmap are
     * the same instance the host activity and other fragments see.
     */
    private val viewModel: PetTrackDetailViewModel by activityViewModels()
    /**
     * Created in onCreateView; pause, resume and destroy must be forwarded to it from the matching
     * fragment callbacks below.
     */
    private var mMapView: MapView?=null
    private var mMap: AMap?=null

    /**
     * Each lazy descriptor calls requireContext on first access, so it must first be read while
     * the fragment is attached; after that it is reused for every marker this fragment adds.
     */
    private val icPetStart by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.pet_ic_track_start,
                resources.getDimensionPixelSize(R.dimen.dp_60),
                resources.getDimensionPixelSize(R.dimen.dp_60)
            )
        )
    }

    private val icPetEnd by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.pet_ic,
                resources.getDimensionPixelSize(R.dimen.dp_60),
                resources.getDimensionPixelSize(R.dimen.dp_60)
            )
        )
    }

    /**
     * The start and end flags are added without an anchor, so they use the marker default, while
     * the pet icons at the same spot are centred at 0.5, 0.5.
     */
    private val icTrackStart by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.ic_track_start,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
        )
    }

    private val icTrackEnd by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.ic_track_end,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
        )
    }

    private val icTrackPoint by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.ic_blue_circle_white_stroke,
                resources.getDimensionPixelSize(R.dimen.dp_30),
                resources.getDimensionPixelSize(R.dimen.dp_30)
            )
        )
    }

    /**
     * Icon of the single video marker placed by a map click; unlike the others it is not square
     * (100 by 77 dp).
     */
    private val icTrackVideo by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(), R.drawable.ic_pet_track_video,
                resources.getDimensionPixelSize(R.dimen.dp_100),
                resources.getDimensionPixelSize(R.dimen.dp_77)
            )
        )
    }

    /**
     * The only video marker on the map; it is removed before a new one is added, and the marker
     * click listener compares against it to decide whether to open playback.
     */
    private var currentShowMarker: Marker?=null
    /**
     * Index into viewModel.trackTFVideos; -1 until a click lands on a point covered by a video.
     */
    private var currentIndexOfCardVideo: Int = -1
    /**
     * Offset of the selected point from the video's stTime, sent as video_progress_second.
     */
    private var currentCardVideoProgress: Long = 0L
    /**
     * Result of the last map click; set to null when that click was not within 20 m of any track
     * point.
     */
    private var currentSelectPoint: UbiaApiType_DeviceTrackPoint?= null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mMap was already taken from the same view in onCreateView; here it is configured and the
        // collectors are started, which needs viewLifecycleOwner and so cannot run before the view
        // exists.
        onMapReady(mMapView?.map)
    }

    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Map type changes posted on the bus are applied on the main thread; they are
                    // dropped while mMap is null.
                    mMap?.mapType = it.type
                }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root gets no layout params from the container;
        // MapView.onCreate must receive the saved state before the map is used.
        return inflater.inflate(R.layout.fragment_pet_track_detail_amap, null).apply {
            mMapView = findViewById(R.id.map)
            mMapView?.onCreate(savedInstanceState)
            mMap = mMapView?.map
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The collectors started in onMapReady stop with the view lifecycle scope, so only the
        // MapView needs explicit teardown here.
        mMapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    /**
     * Reads the stored MAP_TYPE config, hides the zoom buttons, subscribes to both view model
     * flows and installs the click listeners.
     */
    fun onMapReady(aMap: AMap?) {
        mMap=aMap
        mMap?.mapType = getHelper().getIntConfig("MAP_TYPE")
        mMap?.uiSettings?.setZoomControlsEnabled(false)
        // Collection runs in the fragment view's lifecycle scope; null emissions are ignored and leave
        // the map as it is.
        viewModel.trackDetailFlow.onEach {
            if(null!=it){
                drawMapTrack(it)
                // Both screenshot callbacks store the bitmap, so the latest finished screenshot
                // replaces any earlier one in shareMapBitmap.
                mMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                    override fun onMapScreenShot(bitmap: Bitmap?) {
                        viewModel.shareMapBitmap=bitmap
                    }

                    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                        viewModel.shareMapBitmap=bitmap
                    }
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // This path does not clear the map, so its markers are added on top of the current route;
        // they depend on viewModel.trackDetail at emission time, and none are drawn while it is
        // null.
        viewModel.cloudTrackFlow.onEach {
            if(null!=it){
                drawTrackPoints(it)
                mMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                    override fun onMapScreenShot(bitmap: Bitmap?) {
                        viewModel.shareMapBitmap=bitmap
                    }

                    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                        viewModel.shareMapBitmap=bitmap
                    }
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        initMapClick()
    }

    private fun initMapClick(){
        mMap?.setOnMapClickListener {
            val foundPoint = findNearestPoint(it)
            // A click farther than 20 m from every point yields null and clears the selection.
            if(currentSelectPoint != foundPoint){
                currentSelectPoint=foundPoint
            }

            currentSelectPoint?.let { point ->
                val (videoIndex, videoProgress) = checkoutIsHasVideo(point)
                val lat=point.lat.toDoubleOrNull()
                val lon=point.lon.toDoubleOrNull()
                // The video marker and index change only when a video covers the point; a click on
                // a point without video leaves the previous marker in place.
                if(null!=lat && null!=lon && videoIndex != -1){
                    currentShowMarker?.remove()
                    currentIndexOfCardVideo = videoIndex
                    currentCardVideoProgress = videoProgress
                    currentShowMarker=mMap?.addMarker(
                        MarkerOptions()
                            .icon(icTrackVideo)
                            .position(MapUtils.gps2gcj02(requireContext(), LatLng(lat,lon)))
                    )
                }
            }
        }
        // Returning true marks every marker click as handled; only the video marker starts
        // playback.
        mMap?.setOnMarkerClickListener {
            if(it == currentShowMarker){
                val intent= Intent(requireContext(), PetTrackPlaybackActivity::class.java)
                val eventFileListJsonStr = GsonUtils.toJson(viewModel.trackTFVideos)
                val trackDetailJsonStr = GsonUtils.toJson(viewModel.trackDetail)
                val trackPointsJsonStr = GsonUtils.toJson(viewModel.trackPoints)
                intent.putExtra("event_file_list",eventFileListJsonStr)
                intent.putExtra("track_detail",trackDetailJsonStr)
                intent.putExtra("video_index",currentIndexOfCardVideo)
                intent.putExtra("video_progress_second",currentCardVideoProgress)
                intent.putExtra("track_points",trackPointsJsonStr)
                startActivity(intent)
            }
            true
        }
    }

    /**
     * Picks the track point closest to the click, strictly under 20 m. With points 5 m and 12 m
     * away the 5 m one wins; if all are 20 m or more the result is null. On equal distances the
     * earlier point is kept because the comparison is strict.
     */
    private fun findNearestPoint(clickedLatLng: LatLng): UbiaApiType_DeviceTrackPoint? {
        var nearestPoint: UbiaApiType_DeviceTrackPoint? = null
        var shortestDistance = Double.MAX_VALUE
        val maxClickDistance = 20.0 // 最大点击距离（米）

        val myTrackDetail=viewModel.trackDetail

        // The click arrives in map coordinates and is converted back with
        // MapUtils.gcj02ToWgs84ToLatLng (longitude first) so it is compared in the same system as
        // the raw point lat and lon.
        val clickLatLngAt=MapUtils.gcj02ToWgs84ToLatLng(clickedLatLng.longitude,clickedLatLng.latitude)

        myTrackDetail?.points?.forEach { point ->
            val lat = point.lat.toDoubleOrNull()
            val lon = point.lon.toDoubleOrNull()

            if (null!=lat && null!=lon) {
                val distance = haversineDistance(clickLatLngAt.latitude, clickLatLngAt.longitude, lat, lon)
                if (distance < maxClickDistance && distance < shortestDistance) {
                    shortestDistance = distance
                    nearestPoint = point
                }
            }
        }

        return nearestPoint
    }

    // Haversine formula to calculate distance between two points on Earth (in meters)
    private fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val earthRadius = 6371000.0 // in meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }

    private fun checkoutIsHasVideo(trackDetailPoint: UbiaApiType_DeviceTrackPoint): Pair<Int, Long> {
        val trackDetail = viewModel.trackDetail
        // Point time is start_at plus the point's offset t. Example: start_at 1000 and t 30 give
        // 1030; a video with stTime 1020 and length 60 covers 1020..1080, giving index of that
        // video and progress 10.
        val pointUtcAt = (trackDetail?.start_at ?: 0L) + trackDetailPoint.t.toLong()
        val trackTFVideos=viewModel.trackTFVideos
        // Windows include both ends, and the first matching video in list order wins when windows
        // overlap.
        for((index,eventFileInfo) in trackTFVideos.withIndex()){
            val beginAt=eventFileInfo.stTime
            val endAt = eventFileInfo.stTime + eventFileInfo.length
            if(pointUtcAt in beginAt..endAt){
                val videoProgress=pointUtcAt-beginAt
                return Pair(index, videoProgress)
            }
        }
        return Pair(-1, 0L)
    }

    /**
     * For each cloud item, marks the track point whose start_at plus t is closest to the item's
     * et_utc. Example: et_utc 1050, start_at 1000, t values 0, 40, 60 give differences 50, 10, 10,
     * so the point at t 40 wins because ties keep the earlier point.
     */
    private fun drawTrackPoints(trackData:UbiaApiType_CloudListV2ReplyData.Data){
        val mTrackDetail=viewModel.trackDetail
        trackData.items.forEach {
            val etUtc=it.et_utc
            var markPosition:LatLng?=null
            if(null!=mTrackDetail){
                var diff=Long.MAX_VALUE
                mTrackDetail.points.forEach { mapPoint->
                    val pt=(mapPoint.t ?: 0L)+mTrackDetail.start_at
                    val absDiff=abs(pt-etUtc)
                    if(absDiff<diff){
                        val latAt = mapPoint.lat.toDoubleOrNull()
                        val lngAt = mapPoint.lon.toDoubleOrNull()
                        if(null!=latAt && null!=lngAt){
                            markPosition=MapUtils.gps2gcj02(requireContext(), LatLng(latAt, lngAt))
                        }
                        // diff advances even when the closer point's coordinates do not parse, so
                        // the marker then stays at the best earlier point with valid coordinates.
                        diff=absDiff
                    }
                }
            }
            if(null!=markPosition){
                mMap?.addMarker(
                    MarkerOptions()
                        .icon(icTrackPoint)
                        .position(markPosition)
                        .anchor(0.5f,0.5f)
                )
            }
        }
    }

    private fun drawMapTrack(trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data){
        // Clearing removes every overlay, including markers from drawTrackPoints and the video
        // marker, so a new track detail starts from an empty map.
        mMap?.clear()
        val builder=LatLngBounds.builder()
        val latLngList=mutableListOf<LatLng>()
        trackDetail.points.forEachIndexed { index, point ->
            val lat = point.lat.toDoubleOrNull()
            val lon = point.lon.toDoubleOrNull()
            if(null!=lat && null!=lon){
                val latLngAt=MapUtils.gps2gcj02(requireContext(), LatLng(lat,lon))
                latLngList.add(latLngAt)
                builder.include(latLngAt)

                // Start and end are tested against indices in the full list, so an unparseable
                // first or last point gets no start or end markers.
                if(index==0){
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLngAt)
                            .icon(icPetStart)
                            .anchor(0.5f,0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLngAt)
                            .icon(icTrackStart)
                    )
                }
                if(index == trackDetail.points.lastIndex){
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLngAt)
                            .icon(icPetEnd)
                            .anchor(0.5f,0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLngAt)
                            .icon(icTrackEnd)
                    )
                }
            }
        }

        // The polyline joins the parsed points in list order with a 10-pixel line; skipped points
        // simply drop out of the path.
        val polylineOptions = PolylineOptions()
        polylineOptions.width(10f)
        polylineOptions.color(requireContext().getColor(R.color.skin_color_primary_blue_00c2f3))
        polylineOptions.addAll(latLngList)

        mMap?.addPolyline(polylineOptions)

        // The bounds are built only when at least one point parsed; otherwise the camera stays
        // where it was.
        if(latLngList.isNotEmpty()){
            val latLngBounds=builder.build()

            moveToAllPositions(latLngBounds)
        }
    }

    private fun moveToAllPositions(latLngBounds:LatLngBounds){
        // Fits every parsed track point in view with 100 pixels of padding on each side.
        mMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,100))
    }

}
