/*
 * Shows pet photo positions as markers on a Google map, highlights the tapped marker and passes
 * its coordinates to a shared view model. onCreateView wires the compass and location buttons and
 * requests the map asynchronously. onMapReady then sets the map type, centers on the device and
 * collects the photo list, redrawing every marker and refitting the camera on each emission. mMap
 * stays null until onMapReady, so button handlers and bus events do nothing before then.
 */
package cn.sylato.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PetPhotoMapFragment : BaseSingleFragment(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance.
     */
    private val viewModel: PetPhotoPositionViewModel by activityViewModels()

    private var mMap: GoogleMap? = null
    private var compassView: ImageView? = null
    private var locationView: ImageView? = null
    /**
     * Marker currently drawn with icPet; reset to null on every redraw because clear removes it.
     */
    private var selectedMarker: Marker? = null
    /**
     * Bounds of the latest photo list's valid positions, or null when none could be parsed.
     */
    private var latLngBounds: LatLngBounds? = null

    private fun initClicks() {
        // Rebuilds the current camera with bearing 0, keeping target, zoom and tilt, so the map
        // animates back to north-up.
        compassView?.throttleClicks()?.onEach {
            mMap?.let { map ->
                val p = map.cameraPosition
                val newPos = CameraPosition.builder()
                    .target(p.target)
                    .zoom(p.zoom)
                    .tilt(p.tilt)
                    .bearing(0f)
                    .build()
                map.animateCamera(CameraUpdateFactory.newCameraPosition(newPos))
            }
        }?.launchIn(lifecycleScope)

        locationView?.throttleClicks()?.onEach {
            moveToAllPositions()
        }?.launchIn(lifecycleScope)
    }

    /**
     * Padding is 100 pixels around the bounds; does nothing before the first photo emission or
     * when bounds are null.
     */
    private fun moveToAllPositions(){
        latLngBounds?.let { bounds ->
            mMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        }
    }

    /**
     * Built lazily on first marker use through requireContext, so first access must happen while
     * attached; sized 80dp square.
     */
    private val icPet: BitmapDescriptor? by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
    }

    private val icPetUnselect: BitmapDescriptor? by lazy {
        BitmapUtils.getBitmapFromVectorDrawable(
            requireContext(),
            R.drawable.pet_ic_unselect,
            resources.getDimensionPixelSize(R.dimen.dp_80),
            resources.getDimensionPixelSize(R.dimen.dp_80)
        )?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the container's layout params are not applied to root.
        val root = inflater.inflate(R.layout.fragment_pet_position_map, null)
        // Looked up in the child fragment manager; if absent, onMapReady never runs and the map
        // features stay inert.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
        compassView = root.findViewById(R.id.compass)
        locationView = root.findViewById(R.id.location)
        initClicks()
        return root
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // A stored 0 falls back to the normal type; any other value is passed directly as a map
        // type.
        val type = helper.getIntConfig("MAP_TYPE")
        googleMap.setMapType(if (type == 0) GoogleMap.MAP_TYPE_NORMAL else type)
        // Keep the compass icon aligned with the map bearing
        mMap?.setOnCameraMoveListener {
            mMap?.cameraPosition?.let {
                // Negated so the icon turns against the map, e.g. bearing 90 gives rotation -90.
                compassView?.rotation = (-it.bearing)
            }
        }
        mMap?.setOnMarkerClickListener(this)
        viewModel.getDevice()?.let { device ->
            val lat = device.deviceInfo?.latitude
            val lon = device.deviceInfo?.longitude
            // Initial view at zoom 16 on the device; a later photo emission moves the camera to
            // the photo bounds instead.
            if (lat != null && lon != null) {
                mMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lon),
                        16f
                    )
                )
            }
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewModel.getPhotoListFlow()
            .onEach { photos ->
                selectedMarker = null
                mMap?.clear()
                val builder = LatLngBounds.builder()
                photos.forEach { data ->
                    val pos = data.item.photo_position
                    val lat = pos?.latitude?.toDoubleOrNull()
                    val lng = pos?.longitude?.toDoubleOrNull()
                    // Entries with missing or non-numeric coordinates are neither drawn nor added
                    // to the bounds.
                    if (lat != null && lng != null) {
                        val latLng = LatLng(lat, lng)
                        mMap?.addMarker(MarkerOptions().position(latLng).icon(icPetUnselect))
                        builder.include(latLng)
                    }
                }
                // build throws IllegalStateException when no point was included, e.g. an empty
                // list, leaving bounds null and the camera unmoved.
                latLngBounds = try {
                    builder.build()
                }catch (e: IllegalStateException){
                    null
                }
                moveToAllPositions()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Tapping the already selected marker changes nothing; returning true consumes the click,
        // suppressing the map's default behavior.
        if (marker != selectedMarker) {
            marker.setIcon(icPet)
            selectedMarker?.setIcon(icPetUnselect)
            selectedMarker = marker
            viewModel.updateSelectPosition(marker.position.latitude, marker.position.longitude)
        }
        return true
    }

    override fun registerRxBus() {
        addSubscribe(RxBus.getDefault()
            .toObservable(PlayerEventOnGetPetMapType::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {  event: PlayerEventOnGetPetMapType? ->
                mMap?.setMapType(event!!.type!!)
            }
        )
    }
}
