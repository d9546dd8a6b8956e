/*
 * Sets up playback of a walk's card videos. It reads the walk detail, its track points and the
 * video list as JSON, and the start index and progress as plain extras, hands them to the view
 * model, then places the map page and a PlayerTFFragment in one transaction. The detail and the
 * points are required, and without them the screen closes; a missing or unreadable video list
 * becomes empty. The first video is started by a bus event posted after the transaction.
 */
package cn.sylato.player.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope

import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.base.BaseSingleFragment
import cn.sylato.bean.EventResult
import cn.sylato.mv.data.busevent.TFFileEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.databinding.ActivityPetTrackPlaybackBinding
import cn.sylato.player.fragment.PetTrackPlaybackAMapFragment
import cn.sylato.player.fragment.PetTrackPlaybackMapFragment
import cn.sylato.player.fragment.PlayerTFFragment
import cn.sylato.player.viewmodel.PetTrackPlaybackViewModel
import cn.sylato.util.throttleClicks

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Plays the memory-card videos recorded along a pet walk, with the walk's map beside them: the map
 * page draws the part of the track the playing video covers. The track detail page passes the
 * walk, its points, the videos and the one to start with.
 */
class PetTrackPlaybackActivity :
    BaseMvvmActivity<ActivityPetTrackPlaybackBinding, PetTrackPlaybackViewModel>() {

    /**
     * Chosen once, lazily, by the same Google-support check as the map page of the track detail
     * screen.
     */
    private val mapFragment by lazy<BaseSingleFragment> {
        if (UbiaAppUtils.isSupportGoogle(this)) PetTrackPlaybackMapFragment()
        else PetTrackPlaybackAMapFragment()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pet_track_playback
    }

    override fun initVariableId(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.throttleClicks().onEach { finish() }.launchIn(lifecycleScope)

        val trackDetail = intent.getStringExtra("track_detail")
            ?.let { GsonUtils.fromJson(it, UbiaApiType_GetDeviceTrackDetailReplyData.Data::class.java) }
        val trackPoints = intent.getStringExtra("track_points")
            ?.let { GsonUtils.fromJson(it, UbiaApiType_CloudListV2ReplyData.Data::class.java) }
        // The TypeToken keeps the list's element type, so Gson builds EventResult objects. A
        // missing extra or a null parse result gives an empty list.
        val videoList: List<EventResult> = intent.getStringExtra("event_file_list")
            ?.let { GsonUtils.fromJson<List<EventResult>>(it, object : TypeToken<List<EventResult>>() {}.type) }
            ?: emptyList()
        if (trackDetail == null || trackPoints == null) {
            finish()
            return
        }
        // video_index and video_progress_second default to 0. The post below reads the current
        // index back from the view model, not from the extra.
        viewModel.initData(
            trackDetail,
            videoList,
            trackPoints,
            intent.getIntExtra("video_index", 0),
            intent.getLongExtra("video_progress_second", 0L)
        )
        binding.title.text = viewModel.deviceName ?: ""

        // The player gets the camera uid through its arguments. The qualified this is needed
        // because, inside the apply blocks, this is the fragment and then the bundle.
        val player = PlayerTFFragment().apply {
            arguments = Bundle().apply { putString("device_uid", this@PetTrackPlaybackActivity.viewModel.uid) }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.map_container, mapFragment)
            .replace(R.id.play_container, player)
            .commit()
        // Runs after the transaction, once the player listens for files to play.
        binding.playContainer.post {
            // getOrNull makes an empty list or an out-of-range index send nothing. Example: with
            // three videos and index 3, no event is posted.
            videoList.getOrNull(viewModel.getCurrentVideoIndex())?.let {
                RxBus.getDefault().post(TFFileEvent(it, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT))
            }
        }
    }
}
