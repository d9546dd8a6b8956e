/*
 * Loads one pet track's details for display. initData looks up the device by uid and requests the
 * track detail from the server; only when that succeeds does it request the cloud "pet_motion"
 * events for the track's time span. Both replies go into state flows that the getters also read.
 * Unless the device is low power, it also asks the device for its record event list.
 * IOCtrlResultCallback parses that binary reply into eventFileList.
 */
package cn.sylato.player.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import cn.sylato.bean.EventResult
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.player.repository.PetTrackDetailRepo
import cn.sylato.util.DateUtil
import com.cysatec.Device
import com.cysatec.interfaceManager.IOCtrlCallBackInterface
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.IOTC.Packet
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackListItem
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * ViewModel for Pet Track Detail screen.
 * Handles: track detail loading, cloud track points, TF card video fetching.
 */
class PetTrackDetailViewModel(application: Application) : BaseViewModel<PetTrackDetailRepo>(application), IOCtrlCallBackInterface {

    /**
     * Set by initData. If no device matches the uid it stays null, deviceName is null and no
     * record list is requested.
     */
    private var device: Device? = null
    /**
     * Null until a successful detail reply arrives. trackDetail reads the current value, while
     * trackDetailFlow gives observers read-only access.
     */
    private val _trackDetailFlow = MutableStateFlow<UbiaApiType_GetDeviceTrackDetailReplyData.Data?>(null)
    val trackDetailFlow: SharedFlow<UbiaApiType_GetDeviceTrackDetailReplyData.Data?> = _trackDetailFlow.asSharedFlow()
    private val _cloudTrackFlow = MutableStateFlow<UbiaApiType_CloudListV2ReplyData.Data?>(null)
    val cloudTrackFlow: SharedFlow<UbiaApiType_CloudListV2ReplyData.Data?> = _cloudTrackFlow.asSharedFlow()

    /**
     * Filled only by IOCtrlResultCallback and never cleared here, so a second matching reply
     * appends to the existing entries.
     */
    private val eventFileList = ArrayList<EventResult>()
    private val disposables = CompositeDisposable()
    var shareMapBitmap: Bitmap? = null

    val deviceName: String?
        get() = device?.deviceInfo?.nickName

    val trackDetail: UbiaApiType_GetDeviceTrackDetailReplyData.Data?
        get() = _trackDetailFlow.value

    val trackPoints: UbiaApiType_CloudListV2ReplyData.Data?
        get() = _cloudTrackFlow.value

    /**
     * Returns the live list rather than a copy, so callers see entries that are added later.
     */
    val trackTFVideos: ArrayList<EventResult>
        get() = eventFileList

    @SuppressLint
    fun initData(data: UbiaApiType_DeviceTrackListItem, isLowPower: Boolean) {
        device = DeviceManagerment.getDevice(data.uid)
        val request = UbiaApiType_GetDeviceTrackDetailRequest().apply {
            track_id = data.track_id
            uid = data.uid
        }
        disposables.add(ServerApiClient.getApiService().callGetDeviceTrackDetail(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val reply = response as BaseResponse
                // Only a zero code counts as success. On any other code or an error, no flow
                // changes and the cloud request is not made.
                if (reply.code == 0) {
                    loadPetMotion(data)
                    viewModelScope.launch {
                        _trackDetailFlow.emit(reply.data)
                    }
                }
            }, { it.printStackTrace() }))

        // The device query does not wait for the server request; the two run side by side.
        if (!isLowPower) {
            loadTFCardVideo(data)
        }
    }

    @SuppressLint
    private fun loadPetMotion(data: UbiaApiType_DeviceTrackListItem) {
        val request = UbiaApiType_CloudListV2Request()
        request.begin = data.start_at
        request.end = data.end_at
        request.device_uids = listOf(data.uid)
        request.event_types = listOf("pet_motion")
        ServerApiClient.getApiService().callGetCloudListV2(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            val replyData = response as BaseResponse
            if (replyData.code == 0) {
                viewModelScope.launch { _cloudTrackFlow.emit(replyData.data) }
            }
        }, { it.printStackTrace() })
    }

    private fun loadTFCardVideo(data: UbiaApiType_DeviceTrackListItem) {
        val callback = IOCtrlCallbackInterface_Manager.getInstance()
        // Registers this instance with the shared manager so the device's reply reaches
        // IOCtrlResultCallback.
        callback.setCallback(this)
        val startTime: Long = data.start_at
        val endTime: Long = data.end_at
        // The Long times are narrowed to Int for the device call. Nothing is sent when device is
        // null.
        device?.let { it.advancedSettings.getRecordEventList(startTime.toInt(), endTime.toInt(), 0) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Only command 0x101 is handled. Null data and other commands are ignored.
     */
    override fun IOCtrlResultCallback(sid: Int, channel: Int, command: Int, data: ByteArray?, len: Int) {
        if (data != null) {
            val lBuffer = ByteArray(data.size)
            System.arraycopy(data, 0, lBuffer, 0, lBuffer.size)
            val eventList = ArrayList<ByteArray>()
            when (command) {
                0x101 -> {
                    // Record event list reply: entry count at byte 7, total count at 8..9, 8-byte entries from offset 12
                    val lCountByte = ByteArray(2)
                    System.arraycopy(lBuffer, 8, lCountByte, 0, 2)
                    val entryBytes = ByteArray(data.size - 12)
                    System.arraycopy(lBuffer, 12, entryBytes, 0, entryBytes.size)
                    // Byte 7 is a signed byte, so a value above 127 is negative and the loop does
                    // not run. An entry that would run past entryBytes makes arraycopy throw; the
                    // exception is printed and that entry is skipped.
                    for (i in 0 until lBuffer[7]) {
                        var entry: ByteArray?
                        try {
                            entry = ByteArray(8)
                            System.arraycopy(entryBytes, 8 * i, entry, 0, entry.size)
                            eventList.add(entry)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The batch is kept only if the parsed count equals the little-endian total in
                    // bytes 8..9. For example, byte 7 = 3 with bytes 03 00 gives 3 == 3. Otherwise
                    // the whole reply is dropped.
                    if (eventList.size == Packet.byteArrayToInt_Little(lCountByte)) {
                        // The parsing runs on the main thread, so entries are added to
                        // eventFileList after the callback has already returned.
                        viewModelScope.launch(Dispatchers.Main) {
                            for (e in eventList) {
                                val lStartTimeByte = ByteArray(4)
                                val lDurationByte = ByteArray(2)
                                System.arraycopy(e, 0, lStartTimeByte, 0, lStartTimeByte.size)
                                System.arraycopy(e, 4, lDurationByte, 0, lDurationByte.size)
                                // In each 8-byte entry, bytes 0..3 hold the little-endian start
                                // time and bytes 4..5 the duration; bytes 6 and 7 are read below.
                                val lStartTime = Packet.byteArrayToInt_Little(lStartTimeByte)
                                val lDuration = Packet.byteArrayToInt_Little(lDurationByte)
                                val evt = EventResult()
                                evt.stTime = lStartTime
                                // The start time is converted from seconds to milliseconds for the
                                // file name, and ".jpg.txt" is appended.
                                evt.thumbnailName = DateUtil.formatToEventFileName(evt.stTime * 1000L) + ".jpg.txt"
                                evt.length = lDuration
                                // A duration of 65535 marks the entry as a big picture rather than
                                // giving a length.
                                if (evt.length == 65535) {
                                    evt.fileType = EventResult.FILE_TYPE_BIG_PICTURE
                                }
                                // Bit 7 of byte 6 is a flag and the low 7 bits are the type. For
                                // example, 0x8E sets the flag and gives type 0x0E.
                                evt.setIsNeedDrivingCarModeClickToast((e[6].toInt() and 0x80) == 0x80)
                                // "%2x" pads to two characters, so 0x0E becomes " e" and 0x10
                                // becomes "10". Spaces are removed before the comparison below.
                                evt.eventType = String.format("%2x", (e[6].toInt() and 0x7F))
                                evt.status = String.format("%2x", (e[7].toInt() and 0xFF))
                                evt.srcEvent = e[6]
                                evt.srcStatus = e[7]
                                val eventType = evt.eventType.replace(" ", "")
                                // Only types 0x0E and 0x10 are kept; every other entry is parsed
                                // and then discarded.
                                if (eventType == "e" || eventType == "10") {
                                    eventFileList.add(evt)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
