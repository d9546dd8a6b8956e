/*
 * Draws a pet's recorded route on a Google Map and follows playback progress along it. The map is
 * requested asynchronously when the view is created, and all drawing waits for onMapReady. That
 * callback stores the map, applies the saved map type, draws the full route and the
 * cloud-recording markers from the shared view model, then adds an orange line. The orange line's
 * points are replaced on each emission of the current-playing flow. An RxBus event can switch the
 * map type later, and the marker icons are bitmap descriptors built lazily on first use.
 */
package cn.sylato.player.fragment

import android.annotation.SuppressLint
import android.graphics.Color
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
import cn.sylato.player.viewmodel.PetTrackPlaybackViewModel
import cn.sylato.util.BitmapUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

class PetTrackPlaybackMapFragment : BaseSingleFragment(), OnMapReadyCallback {

    private val viewModel by activityViewModels<PetTrackPlaybackViewModel>()

    /**
     * Stays null until onMapReady, so every drawing call made before then is a silent no-op
     * through the safe calls.
     */
    private var mMap: GoogleMap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_pet_track_detail_map, null)
        // If this lookup yields null, getMapAsync is never called and onMapReady never runs, so
        // nothing is drawn.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
        return v
    }

    /**
     * 绘制轨迹
     */
    private fun drawMapTrack(trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data) {
        // 绘制地图轨迹
        mMap?.clear()
        // Only points whose coordinates parse are added, so a route with no parsable point leaves
        // the builder empty and build() throws below.
        val boundsBuilder = LatLngBounds.builder()
        val points = mutableListOf<LatLng>()
        // The index runs over the raw list, so start or end markers appear only if the first or
        // last point itself parses. With a single point, index 0 is also lastIndex and both pairs
        // land on one spot.
        for ((index, point) in trackDetail.points.withIndex()) {
            val lat = point.lat.toDoubleOrNull()
            val lng = point.lon.toDoubleOrNull()
            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                points.add(latLng)
                boundsBuilder.include(latLng)
                // Two markers are stacked here: the pet icon centred on the point, and the larger
                // start flag with the default bottom-centre anchor.
                if (index == 0) {
                    mMap?.addMarker(
                        MarkerOptions().position(latLng)
                            .icon(icPetStart)
                            .anchor(0.5f, 0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions().position(latLng)
                            .icon(icTrackStart)
                    )
                }
                if (index == trackDetail.points.lastIndex) {
                    mMap?.addMarker(
                        MarkerOptions().position(latLng)
                            .icon(icPetEnd)
                            .anchor(0.5f, 0.5f)
                    )
                    mMap?.addMarker(
                        MarkerOptions().position(latLng)
                            .icon(icTrackEnd)
                    )
                }
            }
        }
        val polylineOptions = PolylineOptions()
        polylineOptions.run {
            width(10f)
            color(requireContext().getColor(R.color.skin_color_primary_blue_00c2f3))
            addAll(points)
        }
        // Points that failed to parse are skipped, so the line joins their neighbours directly.
        mMap?.addPolyline(polylineOptions)

        // 使起始点和终点都在视口中
        val latLngBounds = try {
            boundsBuilder.build()
        } catch (e: IllegalStateException) {
            null
        }

        // A null result from the empty-builder case leaves the camera where it was.
        latLngBounds?.let { moveToAllPositions(it) }
    }

    /**
     * 绘制播放点
     */
    private fun drawTrackPoints(trackPoints: UbiaApiType_CloudListV2ReplyData.Data) {
        // For each cloud item, this scans every route point for the one whose absolute time,
        // start_at plus t, is nearest to the item's et_utc. For example, start_at 1000, t 30 and
        // et_utc 1025 give an offset of 5. A missing t counts as 0, and the strict < keeps the
        // first of tied points.
        val trackDetail = viewModel.trackDetail
        for (point in trackPoints.items) {
            val pt = point.et_utc
            var latLng: LatLng? = null

            if (trackDetail != null) {
                run {
                    var minTime = Long.MAX_VALUE
                    trackDetail.points.forEach {
                        // et_utc must be non-null here, or the !! throws.
                        val t = trackDetail.start_at + (it.t ?: 0) - pt!!
                        val offset = abs(t)
                        if (offset < minTime) {
                            minTime = offset
                            val lat = it.lat.toDoubleOrNull()
                            val lng = it.lon.toDoubleOrNull()
                            if (lat != null && lng != null) {
                                latLng = LatLng(lat, lng)
                            }
                        }
                    }
                }
            }

            // latLng is a var captured by the lambda, so Kotlin cannot smart-cast it and the !! is
            // needed.
            if (latLng != null) {
                mMap?.addMarker(
                    MarkerOptions().icon(icTrackPoint)
                        .position(latLng!!)
                        .anchor(0.5f, 0.5f)
                )
            }
        }
    }

    /**
     * 显示轨迹包含的所有点
     */
    private fun moveToAllPositions(latLngBounds: LatLngBounds) {
        // 缩放到此视口
        view?.doOnLayout {
            // newLatLngBounds with padding needs the map to have a size, so the move waits for
            // layout and keeps a 100-pixel margin around the bounds.
            mMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100))
        }
    }

    @SuppressLint("CheckResult")
    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The event's type value is applied to the map unchanged.
                    mMap?.mapType = it.type
                }
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // A stored 0 (MAP_TYPE_NONE) is treated as no saved choice and falls back to the normal
        // map.
        mMap?.setMapType(helper.getIntConfig("MAP_TYPE").let { if (it == 0) GoogleMap.MAP_TYPE_NORMAL else it })
        // drawMapTrack clears the map first, so it must run before the cloud markers and the
        // orange line are added, or it would erase them.
        viewModel.trackDetail?.let {
            drawMapTrack(it)
        }
        viewModel.trackPoints?.let {
            drawTrackPoints(it)
        }
        currentPlayingPolyline = mMap?.addPolyline(PolylineOptions().apply {
            width(10f)
            color(Color.parseColor("#F38D07"))
        })
        // Collection is tied to the view's lifecycleScope and starts only once the map is
        // ready, so every emission has a map to draw on.
        viewModel.currentPlayingTrackFlow.onEach {
            drawCurrentPlayingTrack(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each emission rebuilds the whole point list, and assigning it replaces the orange line's
     * geometry. Entries whose coordinates do not parse are dropped.
     */
    private fun drawCurrentPlayingTrack(currentPlayingTrack: List<UbiaApiType_DeviceTrackPoint>) {
        val points = ArrayList<LatLng>()
        for (point in currentPlayingTrack) {
            val lat = point.lat.toDoubleOrNull()
            val lng = point.lon.toDoubleOrNull()
            if (lat != null && lng != null) {
                points.add(LatLng(lat, lng))
            }
        }
        currentPlayingPolyline?.points = points
    }

    /**
     * The orange polyline is added in onMapReady on each new map, so it always belongs to the
     * current map.
     */
    private var currentPlayingPolyline: Polyline? = null

    /**
     * The bitmap is built on first access with requireContext, so that access must happen while
     * the fragment is attached. If the bitmap comes back null, the icon is null and the marker
     * uses the default pin.
     */
    private val icPetStart by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic_track_start,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40)
        )?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    private val icPetEnd by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40)
        )?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    /**
     * The start and end flags use 80dp bitmaps, while the pet and playback-point icons use 40dp
     * ones.
     */
    private val icTrackStart by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_track_start,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    private val icTrackEnd by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_track_end,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    private val icTrackPoint by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.ic_blue_circle_white_stroke,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40)
        )?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }
}
