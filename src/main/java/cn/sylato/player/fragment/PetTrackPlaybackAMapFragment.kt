/*
 * Renders a pet's recorded track on an AMap map for playback. onViewCreated passes the MapView's
 * map to onMapReady, which applies the stored map type, draws the whole track with start and end
 * markers from the shared ViewModel, marks cloud list items at their nearest track points, and
 * starts collecting the currently playing segment into an orange polyline. Coordinates are parsed
 * from strings, pairs that fail to parse are skipped, and the rest are passed through
 * MapUtils.gps2gcj02 before drawing. MapView lifecycle calls are forwarded from the fragment's own
 * callbacks, and an RxBus event can change the map type later on the main thread.
 */
package cn.sylato.player.fragment

import android.graphics.Color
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
import cn.sylato.player.viewmodel.PetTrackPlaybackViewModel
import cn.sylato.util.BitmapUtils
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import com.sylato.util.MapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

class PetTrackPlaybackAMapFragment : BaseSingleFragment() {

    /**
     * Set only in onMapReady; while null, every drawing call below does nothing.
     */
    private var mMap: AMap? = null
    private var mMapView: MapView? = null
    /**
     * Scoped to the activity, so trackDetail, trackPoints and currentPlayingTrackFlow are the same
     * instances other fragments of that activity see.
     */
    private val viewModel: PetTrackPlaybackViewModel by activityViewModels()

    /**
     * Created on first use, after the map exists. It is created again on first use after
     * onMapReady sets a new map.
     */
    private var currentPlayingPolyline: Polyline? = null
        get() {
            if (field == null) {
                val polylineOptions = PolylineOptions()
                polylineOptions.apply {
                    width(10f)
                    color(Color.parseColor("#F38D07"))
                }
                // If mMap is still null the field stays null, and the next read tries to add the
                // polyline again.
                field = mMap?.addPolyline(polylineOptions)
            }
            return field
        }

    /**
     * Replaces the polyline's whole point list on each emission rather than appending, so the line
     * always shows exactly the latest list; an empty list leaves it with no points.
     */
    private fun drawCurrentPlayingTrack(currentPlayingTrack: List<UbiaApiType_DeviceTrackPoint>) {
        val latLngList = mutableListOf<LatLng>()
        currentPlayingTrack.forEach { trackPoint ->
            val lat = trackPoint.lat.toDoubleOrNull()
            val lng = trackPoint.lon.toDoubleOrNull()
            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                val latLng2 = MapUtils.gps2gcj02(requireContext(), latLng)
                latLngList.add(latLng2)
            }
        }
        currentPlayingPolyline?.points = latLngList
    }

    private fun drawMapTrack(trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data) {
        // Removes every marker and polyline. In onMapReady this runs after currentPlayingPolyline
        // is reset and before the collector recreates it, so the playing line is not wiped by this
        // call.
        mMap?.clear()
        val boundsBuilder = LatLngBounds.builder()
        val latLngList = mutableListOf<LatLng>()
        trackDetail.points.forEachIndexed { index, trackPoint ->
            val lat = trackPoint.lat.toDoubleOrNull()
            val lng = trackPoint.lon.toDoubleOrNull()
            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                val latLng2 = MapUtils.gps2gcj02(requireContext(), latLng)
                latLngList.add(latLng2)
                boundsBuilder.include(latLng2)

                // The index is into the raw point list, so if the first or last point fails to
                // parse, its markers are not drawn. With a single valid point, index 0 is also the
                // last index and all four markers land on the same spot.
                if (index == 0) {
                    mMap?.addMarker(
                        MarkerOptions().position(latLng2).icon(icPetStart)
                            .anchor(0.5f, 0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLng2)
                            .icon(icTrackStart)
                    )
                }
                if (index == trackDetail.points.size - 1) {
                    mMap?.addMarker(
                        MarkerOptions().position(latLng2).icon(icPetEnd)
                            .anchor(0.5f, 0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions()
                            .position(latLng2)
                            .icon(icTrackEnd)
                    )
                }
            }
        }
        val polylineOptions = PolylineOptions()
        polylineOptions.apply {
            width(10f)
            color(requireContext().getColor(R.color.skin_color_primary_blue_00c2f3))
            addAll(latLngList)
        }
        mMap?.addPolyline(polylineOptions)
        // With no valid point the builder has nothing included, so build() and the camera move
        // are skipped.
        if (latLngList.isNotEmpty()) {
            val bounds = boundsBuilder.build()
            moveToAllPositions(bounds)
        }
    }

    /**
     * For each item, keeps the track point with the smallest gap between start_at + t and et_utc.
     * Example: start_at 1000, points with t 2 and 5, et_utc 1004 gives gaps 2 and 1, so the t 5
     * point is marked.
     */
    private fun drawTrackPoints(data: UbiaApiType_CloudListV2ReplyData.Data) {
        val trackDetail = viewModel.trackDetail
        data.items.forEach { item ->
            var latLngEt: LatLng? = null
            val et = item.et_utc
            // Without track detail no item gets a marker.
            if (trackDetail != null) {
                // Mark the track point whose timestamp is closest to the item's end time
                var diff = Long.MAX_VALUE
                trackDetail.points.forEach { trackPoint ->
                    val trackPointTime = trackDetail.start_at + (trackPoint.t ?: 0L)
                    // et_utc is forced non-null here, so a null value throws as soon as there is
                    // at least one track point.
                    val gap = abs(trackPointTime - et!!)
                    if (gap < diff) {
                        // diff is lowered before the coordinates are checked, so a closer point
                        // that fails to parse keeps the earlier latLngEt but still raises the bar
                        // for later points.
                        diff = gap
                        val lat = trackPoint.lat.toDoubleOrNull()
                        val lng = trackPoint.lon.toDoubleOrNull()
                        if (lat != null && lng != null) {
                            val latLng = LatLng(lat, lng)
                            latLngEt = MapUtils.gps2gcj02(requireContext(), latLng)
                        }
                    }
                }
            }
            // latLngEt is a var captured by the lambda, so it cannot be smart-cast and is forced
            // non-null below.
            if (latLngEt != null) {
                mMap?.addMarker(
                    MarkerOptions().icon(icTrackPoint)
                        .position(latLngEt!!)
                        .anchor(0.5f, 0.5f)
                )
            }
        }
    }

    /**
     * Icons are built on first use and then cached for the fragment's lifetime; first use needs an
     * attached context. The pet icons are 40dp and anchored at their centre, while the track start
     * and end icons are 80dp and use the default anchor.
     */
    private val icPetStart by lazy {
        val bitmap = BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic_track_start,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40),
        )
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private val icPetEnd by lazy {
        val bitmap = BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40),
        )
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private val icTrackStart by lazy {
        val bitmap = BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_track_start,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80),
        )
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private val icTrackEnd by lazy {
        val bitmap = BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_track_end,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80),
        )
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private val icTrackPoint by lazy {
        val bitmap = BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_blue_circle_white_stroke,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40),
        )
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun moveToAllPositions(latLngBounds: LatLngBounds) {
        // Fits the camera to the bounds with 100 pixels of padding on each side.
        val cu: CameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100)
        mMap?.moveCamera(cu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        val v = inflater.inflate(R.layout.fragment_pet_track_detail_amap, null)
        mMapView = v.findViewById(R.id.map)
        // The MapView must receive onCreate with the saved state before its map is used; onResume,
        // onPause and onDestroyView forward the rest.
        mMapView?.onCreate(savedInstanceState)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView?.onDestroy()
    }

    /**
     * Each call resets the playing polyline so the getter adds a fresh one to this map, and each
     * call launches another collector on the view lifecycle scope.
     */
    fun onMapReady(aMap: AMap?) {
        mMap = aMap
        currentPlayingPolyline = null
        // Reads the map type stored under the key MAP_TYPE through helper.
        mMap?.mapType = helper.getIntConfig("MAP_TYPE")
        mMap?.uiSettings?.isZoomControlsEnabled = false

        val trackDetail = viewModel.trackDetail
        if (trackDetail != null) {
            drawMapTrack(trackDetail)
        }

        val trackPoints = viewModel.trackPoints
        if (trackPoints != null) {
            drawTrackPoints(trackPoints)
        }

        // Collected on the view's lifecycleScope, so the collector ends with the view.
        viewModel.currentPlayingTrackFlow
            .onEach { currentPlayingTrack ->
                drawCurrentPlayingTrack(currentPlayingTrack)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is fetched from the MapView right away; if mMapView is null, nothing is drawn
        // but the flow is still collected.
        onMapReady(mMapView?.map)
    }

    /**
     * Map type events arriving before onMapReady are dropped because mMap is still null.
     */
    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { type -> mMap?.mapType = type.type }
        )
    }
}
