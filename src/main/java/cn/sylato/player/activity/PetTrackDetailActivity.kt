/*
 * Shows one pet walk. It reads the walk from the intent as JSON, puts a map page into
 * R.id.container, and fills the title, time span, duration and distance. The summary goes through
 * showSummary twice: first at once from the list item, then again each time the view model's
 * trackDetailFlow emits a non-null detail, so the detail's values replace the list's. The map page
 * is committed before the intent is checked.
 */
package cn.sylato.player.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.DateUtils
import androidx.lifecycle.lifecycleScope

import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.player.R
import cn.sylato.player.databinding.ActivityPetTrackDetailBinding
import cn.sylato.player.fragment.PetTrackDetailAMapFragment
import cn.sylato.player.fragment.PetTrackDetailMapFragment
import cn.sylato.player.viewmodel.PetTrackDetailViewModel
import cn.sylato.util.throttleClicks

import com.blankj.utilcode.util.GsonUtils
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackListItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One walk of the pet on the map: when it was, how long and how far, with the route drawn by the
 * map page (Google or AMap, as the phone supports). The track list passes the walk as JSON under
 * "pet_track_list_item". The share button shares the map picture the map page made.
 */
class PetTrackDetailActivity :
    BaseMvvmActivity<ActivityPetTrackDetailBinding, PetTrackDetailViewModel>() {

    /**
     * Lazy, so the choice is made once, on first use, when the activity already has a context.
     * Both branches are typed as BaseSingleFragment, so the transaction needs no cast.
     */
    private val mapFragment by lazy<BaseSingleFragment> {
        if (UbiaAppUtils.isSupportGoogle(this)) PetTrackDetailMapFragment()
        else PetTrackDetailAMapFragment()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pet_track_detail
    }

    override fun initVariableId(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(R.id.container, mapFragment).commit()
        binding.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)
        binding.shareBtn.throttleClicks().onEach { shareMap() }.launchIn(lifecycleScope)

        // A missing extra and JSON that Gson cannot turn into an item both give null, and the
        // screen then closes.
        val item = intent.getStringExtra("pet_track_list_item")
            ?.let { GsonUtils.fromJson(it, UbiaApiType_DeviceTrackListItem::class.java) }
        if (item == null) {
            finish()
            return
        }
        // Null emissions are skipped, so the values taken from the list item stay on screen until
        // a detail arrives.
        viewModel.trackDetailFlow.onEach { detail ->
            if (detail != null) {
                showSummary(detail.start_at, detail.end_at, detail.duration_seconds, detail.distance_meters)
            }
        }.launchIn(lifecycleScope)
        // is_low_power is false when the extra is absent.
        viewModel.initData(item, intent.getBooleanExtra("is_low_power", false))
        // Read after initData; a null name shows an empty title.
        binding.title.text = viewModel.deviceName ?: ""
        showSummary(item.start_at, item.end_at, item.duration_seconds, item.distance_meters)
    }

    /**
     * The times are seconds since the epoch, so they are multiplied by 1000 for Date. A null
     * argument leaves its view as it was. Example: distance 850 shows "850 m" and 1234 shows "1.23
     * km"; duration 3725 shows "1:02:05".
     */
    private fun showSummary(startAt: Long?, endAt: Long?, durationSeconds: Long?, distanceMeters: Long?) {
        if (startAt != null) {
            val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(startAt * 1000))
            // Without an end time only the start is shown; the end shows only hour and minute.
            val end = endAt?.let { " - " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it * 1000)) } ?: ""
            binding.atTime.text = day + end
        }
        durationSeconds?.let { binding.petTrackTime.text = DateUtils.formatElapsedTime(it) }
        distanceMeters?.let {
            binding.petTrackDistance.text =
                if (it < 1000) "$it m" else String.format(Locale.getDefault(), "%.2f km", it / 1000.0)
        }
    }

    /**
     * Shares the map picture through the phone's share sheet; nothing happens until the map page
     * has made one.
     */
    private fun shareMap() {
        val bitmap = viewModel.shareMapBitmap ?: return
        // insertImage returns null when the picture cannot be stored, and then nothing is shared.
        val path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "pet_track", null) ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path))
        }
        // A null title gives the system's default chooser title.
        startActivity(Intent.createChooser(intent, null))
    }
}
