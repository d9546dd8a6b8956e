package cn.sylato.observation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cn.sylato.observation.databinding.LayoutCustomInfoWindowBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Google map info window over the place being added: shows the address text it is given. One view is built once and shown for every marker; setDeviceName changes its text
 * the next time the window is drawn.
 */
class FamilyInfoWindowMapAdapter(context: Context?, deviceName: String?) : GoogleMap.InfoWindowAdapter {

    private val binding: LayoutCustomInfoWindowBinding =
        LayoutCustomInfoWindowBinding.inflate(LayoutInflater.from(context))

    init {
        setDeviceName(deviceName)
    }

    fun setDeviceName(deviceName: String?) {
        binding.tvContent.text = deviceName ?: ""
    }

    override fun getInfoWindow(marker: Marker): View = binding.root

    override fun getInfoContents(marker: Marker): View? = null
}
