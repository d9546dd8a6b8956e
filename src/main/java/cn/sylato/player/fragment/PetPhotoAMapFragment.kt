/*
 * Shows the positions of pet photos as markers on an AMap map and lets the user pick one.
 * onCreateView builds the MapView, and onViewCreated hands its map to onMapReady, which sets up
 * the map, shows the device location and starts collecting the view model's photo list. Each
 * emitted list is redrawn as unselected markers, with GPS coordinates converted through
 * MapUtils.gps2gcj02, and the camera is fitted to their bounds. Tapping a marker swaps icons and
 * reports its coordinates back to the view model. MapView lifecycle calls are forwarded from the
 * fragment's own callbacks.
 */
package cn.sylato.player.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.viewmodel.PetPhotoPositionViewModel
import cn.sylato.util.BitmapUtils
import cn.sylato.util.throttleClicks
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.sylato.util.MapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 描述：照片 -- 地图<br/>
 */
class PetPhotoAMapFragment : BaseSingleFragment(), AMap.OnMarkerClickListener {

    /**
     * View references stay null until onCreateView runs, so every use goes through a safe call.
     */
    private var mMapView: MapView? = null
    private var mMap: AMap? = null
    /**
     * Scoped to the hosting activity, so the photo list and selected position are shared across
     * that activity rather than owned by this fragment.
     */
    private val viewModel by activityViewModels<PetPhotoPositionViewModel>()
    private var compassView: ImageView? = null
    private var locationView: ImageView? = null

    /**
     * 缩放到具备所有点移动的位置
     */
    private var latLngBounds: LatLngBounds? = null

    /**
     * 选择的Marker对象
     */
    private var selectedMarker: Marker? = null

    /**
     * 宠物图标
     */
    private val icPet: BitmapDescriptor by lazy {
        // Lazy, so requireContext and resources are only read on first use, after the fragment is
        // attached; both icons are 80dp squares drawn from vector drawables.
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(),
                R.drawable.pet_ic,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
        )
    }

    /**
     * 取消选中状态下的图标
     */
    private val icPetUnselect: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmapFromVectorDrawable(
                requireContext(),
                R.drawable.pet_ic_unselect,
                resources.getDimensionPixelSize(R.dimen.dp_80),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pet_position_amap, null)
        compassView = view.findViewById(R.id.compass)
        locationView = view.findViewById(R.id.location)
        mMapView = view.findViewById(R.id.map)
        // MapView needs its saved state through onCreate before its map is used in onViewCreated.
        mMapView?.onCreate(savedInstanceState)
        initClicks()
        return view
    }

    /**
     * 设置点击事件
     */
    private fun initClicks() {
        // The compass keeps the current target, zoom and tilt and only animates the bearing back
        // to 0, turning the map north-up.
        compassView?.throttleClicks()?.onEach {
            mMap?.let {
                val build = it.cameraPosition
                it.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                            .target(build.target)
                            .zoom(build.zoom)
                            .tilt(build.tilt)
                            .bearing(0F)
                            .build()
                    )
                )
            }
        }?.launchIn(lifecycleScope)
        // The location button re-fits the camera to all photo markers, but only after a photo list
        // has produced bounds.
        locationView?.throttleClicks()?.onEach {
            if (null != latLngBounds) {
                moveToAllPositions()
            }
        }?.launchIn(lifecycleScope)
    }

    /**
     * 方法调用前需判空[latLngBounds]
     */
    private fun moveToAllPositions() {
        // The 100 is padding in pixels kept between the marker bounds and the map edges.
        mMap?.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                100
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the native map together with the view; mMap itself is not cleared here.
        mMapView?.onDestroy()
    }

    fun onMapReady(map: AMap?) {
        mMap = map
        mMap?.uiSettings?.isZoomControlsEnabled = false
        // The map type starts from the integer config "MAP_TYPE" and can later be changed by
        // registerRxBus.
        mMap?.mapType = helper.getIntConfig("MAP_TYPE")
        mMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
                // Rotates the compass icon with the camera bearing, so it returns to 0 when the
                // compass reset finishes.
                position?.let { compassView?.rotation = it.bearing }
            }

            override fun onCameraChangeFinish(position: CameraPosition?) {
            }
        })
        mMap?.setOnMarkerClickListener(this)
        // Centres on the device at zoom 16 before any photos arrive; skipped if either coordinate
        // is null.
        viewModel.getDevice()?.let {
            val lat = it.deviceInfo?.latitude
            val lon = it.deviceInfo?.longitude
            if (null != lat && null != lon) {
                val latLng = MapUtils.gps2gcj02(requireContext(), LatLng(lat, lon))
                mMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, 16F
                    )
                )
            }
        }
        // Each emission rebuilds the whole map: clear() removes all markers, so the old selected
        // marker is dropped first and no marker is selected afterwards.
        viewModel.getPhotoListFlow().onEach {
            selectedMarker = null
            mMap?.clear()
            val builder = LatLngBounds.builder()
            it.forEachIndexed { _, data ->
                val lat = data.item.photo_position?.latitude?.toDoubleOrNull()
                val lon = data.item.photo_position?.longitude?.toDoubleOrNull()
                if (null != lat && null != lon) {
                    val latLng = MapUtils.gps2gcj02(requireContext(), LatLng(lat, lon))
                    mMap?.addMarker(
                        MarkerOptions().position(latLng).apply {
                            this@apply.icon(icPetUnselect)
                        }
                    )
                    builder.include(latLng)
                }
            }
            // Replaces the previous bounds, so the location button always fits the latest list.
            latLngBounds = builder.build()
            moveToAllPositions()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returning true consumes the tap, so AMap's default marker handling does not run; tapping the
     * already-selected marker changes nothing.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (marker != selectedMarker) {
            // The new marker takes the selected icon and the previous one reverts; on the first
            // tap selectedMarker is null, so only the new icon changes.
            marker.setIcon(icPet)
            selectedMarker?.setIcon(icPetUnselect)
            selectedMarker = marker
            viewModel.updateSelectPosition(
                latitude = marker.position.latitude,
                longitude = marker.position.longitude
            )
        }
        return true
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
        // Runs after onCreateView, so mMapView is already set when its map is handed over.
        onMapReady(mMapView?.map)
    }

    override fun registerRxBus() {
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventOnGetPetMapType::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Bus events override the configured map type for as long as the subscription
                    // lasts.
                    mMap?.mapType = it.type
                })
    }
}
