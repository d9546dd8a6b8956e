/*
 * Holds the data for replaying a pet's track next to its recorded videos, and publishes the track
 * points that the playing video has covered so far. initData must run first, to supply the track
 * detail, video list, cloud points, starting index and initial progress. After that, registerRxBus
 * reacts to bus events. Progress events store the playing second and rebuild the visible points
 * into a state flow. Frame-state events with action 1 move on to the next video when it overlaps
 * the track's time window. Point times are treated as offsets from the track's start_at and
 * compared against absolute video seconds.
 */
package cn.sylato.player.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import cn.sylato.bean.EventResult
import cn.sylato.mv.data.busevent.PlayerEventFrameState
import cn.sylato.mv.data.busevent.PlayerEventIFrameProgress
import cn.sylato.mv.data.busevent.TFFileEvent
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.repository.PetTrackDetailRepo

import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackPoint
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PetTrackPlaybackViewModel(application: Application): BaseViewModel<PetTrackDetailRepo>(application) {

    var trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data? = null
        private set
    var trackPoints: UbiaApiType_CloudListV2ReplyData.Data? = null
        private set
    var videoList = listOf<EventResult>()
        private set
    /**
     * -1 means no video is selected, because getOrNull(-1) gives null and updateVideoPosition then
     * returns early until initData sets a real index.
     */
    private var currentVideoIndex = -1
    var uid = ""
        private set
    /**
     * Starts empty; because a StateFlow skips values equal to the current one, emitting a list
     * with the same points again does not notify collectors.
     */
    private val currentPlayingTrack = MutableStateFlow<List<UbiaApiType_DeviceTrackPoint>>(emptyList())
    private var currentVideoPlayingSecond = 0
    private var initVideoProgressSecond = 0L

    fun getCurrentVideoIndex() = currentVideoIndex

    /**
     * A new collector gets the latest point list at once, since the underlying StateFlow always
     * holds one value.
     */
    val currentPlayingTrackFlow: SharedFlow<List<UbiaApiType_DeviceTrackPoint>>
        get() = currentPlayingTrack.asSharedFlow()

    /**
     * Resolved from uid on every read, so it is null before initData runs or when the device
     * manager doesn't know the device.
     */
    val deviceName: String?
        get() = DeviceManagerment.getDevice(uid)?.deviceInfo?.nickName

    val initVideoProgress: Long
        get() = initVideoProgressSecond

    fun initData(
        trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data,
        videoList: List<EventResult>,
        trackPoints: UbiaApiType_CloudListV2ReplyData.Data,
        currentVideoIndex: Int,
        initVideoProgressSecond: Long
    ){
        this.trackDetail = trackDetail
        this.videoList = videoList
        this.trackPoints = trackPoints
        this.currentVideoIndex = currentVideoIndex
        this.initVideoProgressSecond = initVideoProgressSecond

        // Taken from the track detail, so deviceName always names the device that recorded this
        // track.
        uid = trackDetail.uid
    }


    override fun registerRxBus() {
        //接收当前视频播放的秒数，更新当前播放的轨迹
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventIFrameProgress::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                currentVideoPlayingSecond = it.currentSecond
                // The stored second must be set before this call, because updateVideoPosition
                // reads it to cap the play range.
                updateVideoPosition()
            }
        )

        //自动播放下一个视频
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFrameState::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //下一个视频在轨迹时间范围内时，自动播放下一个视频
                if(it.action == 1){
                    // getOrNull makes the last video yield null, so playback just stops at the end
                    // of the list.
                    val nextVideo = videoList.getOrNull(currentVideoIndex+1)
                    val detail = trackDetail
                    if(nextVideo!=null && detail !=null){
                        // Overlap test between the video span and the track window, e.g. track
                        // 100–200: a video at 190 with length 30 passes (220>100, 190<200), while
                        // one starting at 200 is skipped.
                        if (nextVideo.stTime + nextVideo.length > detail.start_at
                            && nextVideo.stTime < detail.end_at) {
                            // The index is raised before posting, so later progress events are
                            // matched against the new video.
                            currentVideoIndex++
                            RxBus.getDefault().post(TFFileEvent(nextVideo, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT))
                        }
                    }
                }

            })
    }

    private fun updateVideoPosition(){
        // Nothing is emitted while the index is out of range.
        val currentVideo = videoList.getOrNull(currentVideoIndex) ?: return
        viewModelScope.launch {
            // Without a detail the offset base falls back to 0, so point times are compared as
            // they are.
            val tractDetailStartTime = trackDetail?.start_at?: 0L

            //当前视频播放的秒范围，闭区间
            val videoPlayRange = currentVideo.stTime .. (currentVideo.stTime +currentVideoPlayingSecond).coerceAtMost(currentVideo.endTime)


            //当前视频播放时的轨迹点
            val trackPoints = mutableListOf<UbiaApiType_DeviceTrackPoint>()
            // Example: start_at 1000, stTime 1010 and playing second 5 give the range 1010..1015,
            // so a point with t=12 (1012) is kept and one with t=20 is dropped; the range never
            // goes past endTime.
            trackDetail?.points?.forEach {
                if (it.t + tractDetailStartTime in videoPlayRange){
                    trackPoints.add(it)
                }
            }


            // Runs in viewModelScope, so a pending emit is cancelled when the ViewModel is
            // cleared.
            currentPlayingTrack.emit(trackPoints)

        }
    }
}
