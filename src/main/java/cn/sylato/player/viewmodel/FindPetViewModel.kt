/*
 * Holds the state of a find-pet screen for one device: its UID, the pet's GPS and LBS locations,
 * battery, photo settings, and the wait-dialog and low-power flags. Each value sits in a
 * MutableStateFlow and is exposed through a read-only SharedFlow getter. initData must run first:
 * it stores the UID, looks up the Device, seeds locations from cached geo points, then loadData
 * queries the device and server and starts the GPS polling loop and a one-shot LBS tips timer.
 * Device replies arrive as IoCtrlEvent over RxBus and are decoded in handleIoCtrlEvent, which
 * updates the flows and clears the wait dialog. Low-power mode switches polling from device GPS
 * requests every 2 s to server track lookups every 60 s, and skips the direct device queries.
 */
package cn.sylato.player.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.viewModelScope

import cn.sylato.mv.data.busevent.IoCtrlEvent
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.bean.FindPetLocationBean
import cn.sylato.player.repository.FindPetRepo

import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceInfoForPetRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceTrackDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FindPetViewModel(application: Application) : BaseViewModel<FindPetRepo>(application) {

    /**
     * Assigned only in initData; every device lookup and server request in this class uses it.
     */
    var uid: String = ""
        private set
    /**
     * Set to true when a command 8733 reply carries mode 2 or 4; this class never sets it back to
     * false.
     */
    var isSavePowerMode = false

    private val _petLocationAddress = MutableStateFlow("")
    private val _petLocationDistance = MutableStateFlow("")
    val _findPetAudioVisualOn = MutableStateFlow(false)
    /**
     * Holds the photo position as the decimal string of a reply byte, or "off" when that byte is
     * absent.
     */
    val _findPetPhotoPosition = MutableStateFlow("off")
    val _petRecorderSignal = MutableStateFlow(0L)
    val _petBattery = MutableStateFlow(100L) // 宠物电池电量
    val _petLocationLatLng = MutableStateFlow(FindPetLocationBean()) // 宠物位置经纬度信息
    val _petLocationLBSLatLng = MutableStateFlow(FindPetLocationBean()) // LBS定位的宠物位置
    val _waitDialogFlow = MutableStateFlow(false) // 等待对话框状态
    private val _lowPowerFlow = MutableStateFlow(false) // 低电量模式
    private val _showLowPowerDialogFlow = MutableStateFlow(false) // 是否显示低电量对话框
    val _petPhotoNumFlow = MutableStateFlow(0L)
    val _showLBSTipsFlow = MutableStateFlow(false) // 是否显示LBS提示信息

    // LBS定位精度（米）
    var lbsAccuracyM = 50.0

    /**
     * Kept so startPolling can refuse to start a second loop and stopPolling can cancel the
     * running one.
     */
    private var pollingJob: Job? = null

    /**
     * Read again on every loop iteration, so a change from updateLowPower takes effect after the
     * delay already in progress.
     */
    private var loadGpsInterval = 2000L  // 定时器时间间隔

    /**
     * 3 × 60 × 1000 = 180000 ms, the wait before the LBS tips flag is raised.
     */
    private val lsbTipsShowInterval = 3 * 60 * 1000L

    var lbsTipsPollingJob: Job? = null


    var deviceInfoForPet: UbiaApiType_GetDeviceInfoForPetReplyData.Data? = null
        private set
    var device: Device? = null
        private set


    fun getIsLowPower() = _lowPowerFlow.value
    fun getIsShowLBSTips() = _showLBSTipsFlow.value

    /**
     * Reads only the GPS flow; LBS positions are kept separately and never returned here.
     */
    val latestDeviceLocation get() = _petLocationLatLng.value  // 获取宠物最新位置
    /**
     * Because each source is a StateFlow, a new collector first receives the current value, and a
     * value equal to the previous one is not delivered again.
     */
    val findPetAudioVisualOnFlow: SharedFlow<Boolean> get() = _findPetAudioVisualOn.asSharedFlow()
    val findPetPhotoPositionFlow: SharedFlow<String> get() = _findPetPhotoPosition.asSharedFlow()
    val locationDistanceFlow: SharedFlow<String> get() = _petLocationDistance.asSharedFlow()
    val lowPowerFlow: SharedFlow<Boolean> get() = _lowPowerFlow.asSharedFlow()
    val petBatteryFlow: SharedFlow<Long> get() = _petBattery.asSharedFlow()
    val petLocationAddressFlow: SharedFlow<String> get() = _petLocationAddress.asSharedFlow()
    val petLocationLBSLatLngFlow: SharedFlow<FindPetLocationBean> get() =
        _petLocationLBSLatLng.asSharedFlow()

    val petLocationLatLngFlow: SharedFlow<FindPetLocationBean> get() =
        _petLocationLatLng.asSharedFlow()

    val petPhotoNumFlow: SharedFlow<Long> get() = _petPhotoNumFlow.asSharedFlow()
    val petRecorderSignalFlow: SharedFlow<Long> get() = _petRecorderSignal.asSharedFlow()
    val showLBSTipsFlow: SharedFlow<Boolean> get() = _showLBSTipsFlow.asSharedFlow()
    val showLowPowerDialogFlow: SharedFlow<Boolean> get() = _showLowPowerDialogFlow.asSharedFlow()
    val waitDialogFlow: SharedFlow<Boolean> get() = _waitDialogFlow.asSharedFlow()

    // 初始化数据， 将设备UID、电量状态等基础信息保存至ViewModel
    fun initData(uid: String, isLowPower: Boolean) {
        this.uid = uid
        // The polling interval is set at once; the low-power flag is emitted in a coroutine
        // launched before loadData's coroutine, which reads it.
        updateLowPower(isLowPower)

        // 初始化设备
        device = DeviceManagerment.getDevice(uid)

        var hasSetGPS = false
        var hasSetLBS = false
        // Takes the first point whose source contains "gps" and the first containing "lbs". A
        // point containing "add" counts as GPS only if no GPS point came earlier, so for [add,
        // gps] the "add" point wins. Coordinates that fail to parse become -1.0.
        device?.deviceInfo?.geo_points?.forEach {
            if (it.source.contains("gps") && !hasSetGPS) {
                val lat = it.lat.toDoubleOrNull() ?: -1.0
                val lng = it.lon.toDoubleOrNull() ?: -1.0
                // 位置信息
                viewModelScope.launch {
                    _petLocationLatLng.emit(FindPetLocationBean(it.at.toLong(), lat, lng))
                }
                hasSetGPS = true
            }

            if (it.source.contains("lbs") && !hasSetLBS) {
                val lat = it.lat.toDoubleOrNull() ?: -1.0
                val lng = it.lon.toDoubleOrNull() ?: -1.0
                // Falls back to 50 m when the point has no accuracy.
                lbsAccuracyM = it.accuracy_m?.toDouble() ?: 50.0
                // 位置信息
                viewModelScope.launch {
                    _petLocationLBSLatLng.emit(FindPetLocationBean(it.at.toLong(), lat, lng))
                }
                hasSetLBS = true
            }

            if (it.source.contains("add") && !hasSetGPS) {
                val lat = it.lat.toDoubleOrNull() ?: -1.0
                val lng = it.lon.toDoubleOrNull() ?: -1.0
                // 位置信息
                viewModelScope.launch {
                    _petLocationLatLng.emit(FindPetLocationBean(it.at.toLong(), lat, lng))
                }
                hasSetGPS = true
            }
        }

        // With no "gps" or "add" point, the device's plain latitude and longitude are used, with
        // time -1 marking that no timestamp is known.
        if (!hasSetGPS) {
            val lat = device?.deviceInfo?.latitude
            val lng = device?.deviceInfo?.longitude
            if (lat != null && lng != null) {
                viewModelScope.launch {
                    _petLocationLatLng.emit(FindPetLocationBean(-1, lat, lng))
                }
            }
        }

        // Calling initData again repeats loadData's device and server requests, but the two
        // polling starters ignore calls while their job is active.
        loadData()
        startLbsTipsPolling()
    }

    fun onFindPetAudioVisualCheckboxClick(isChecked: Boolean) {
        // Shows the wait dialog; handleIoCtrlEvent hides it when the next device reply of any
        // command arrives. The checkbox state is sent as 1 or 0.
        viewModelScope.launch(Dispatchers.Default) {
            _waitDialogFlow.emit(true)
            device?.advancedSettings?.setFindPetAudioVisual(if (isChecked) 1 else 0)
        }
    }

    // 向设备设置宠物拍照位置
    fun onPhotoPositionSet(location: Int, option: Int) {
        // Passes location and option to the device unchanged; the reply comes back as command 8737
        // or 8751 and updates the photo position flow.
        viewModelScope.launch(Dispatchers.Default) {
            _waitDialogFlow.emit(true)
            device?.advancedSettings?.setPetPicLocation(location, option)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The tips timer needs no cancel here because it runs in viewModelScope, which is
        // cancelled when the ViewModel is cleared.
        stopPolling()
    }

    // 注册RxBus事件
    override fun registerRxBus() {
        super.registerRxBus()
        // Both subscriptions observe on the main thread, so handleIoCtrlEvent and
        // showPetLowPowerDialog run there.
        RxBus.getDefault().toObservable(IoCtrlEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: IoCtrlEvent -> handleIoCtrlEvent(event) }
            .let { addSubscribe(it) }
        // 宠物电池电量低事件
        RxBus.getDefault()
            .toObservable(PlayerEventReceivePetLowPowerFromDevice::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: PlayerEventReceivePetLowPowerFromDevice ->
                showPetLowPowerDialog()
            }
            .let { addSubscribe(it) }
    }

    fun updateLowPower(lowPower: Boolean) {
        // 60 s between polls in low-power mode, 2 s otherwise.
        loadGpsInterval = if (lowPower) 60_000L else 2000L
        viewModelScope.launch {
            _lowPowerFlow.emit(lowPower)
        }
    }

    fun updatePetLocationAddress(address: String) {
        viewModelScope.launch {
            _petLocationAddress.emit(address)
        }
    }

    fun updatePetLocationDistance(distance: String) {
        viewModelScope.launch {
            _petLocationDistance.emit(distance)
        }
    }

    private fun handleIoCtrlEvent(event: IoCtrlEvent) {
        // Dispatches on the command number. Commands with no branch are ignored, yet still reach
        // the step below that hides the wait dialog.
        when (event.command) {
            8733 -> {
                // The mode is the byte at index 5; a shorter payload counts as mode 0.
                val mode: Byte = event.data.getOrNull(5) ?: 0
                if (mode == 2.toByte() || mode == 4.toByte()) {
                    isSavePowerMode = true
                }
            }

            8737 -> {
                handlePhotoPositionEvent(event)
            }

            8739 -> {
                viewModelScope.launch {
                    // 设备上报的宠物位置
                    val data = event.data
                    // Expects little-endian latitude and longitude doubles at offsets 4 and 12, so
                    // 12 + 8 = 20 bytes are needed; shorter payloads are dropped. The timestamp is
                    // the time of receipt in seconds, not a device time.
                    if (data.size >= 20) {
                        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                        _petLocationLatLng.emit(
                            FindPetLocationBean(System.currentTimeMillis() / 1000, buffer.getDouble(4), buffer.getDouble(12))
                        )
                    }
                }
            }

            8741 -> {
                viewModelScope.launch {
                    // Byte index 4 is sign-extended, so 0xFF becomes -1; a missing byte gives 0.
                    _petRecorderSignal.emit(event.data.getOrNull(4)?.toLong() ?: 0L)
                }
            }

            8745 -> {
                viewModelScope.launch {
                    // The feature counts as on only when byte 4 equals exactly 1.
                    _findPetAudioVisualOn.emit(event.data.getOrNull(4)?.toInt() == 1)
                }
            }

            8751 -> {
                handlePhotoPositionEvent(event)
            }
        }
        viewModelScope.launch {
            _waitDialogFlow.emit(false)
        }
    }

    /**
     * Shared by commands 8737 and 8751. A byte of 2 becomes "2"; a payload shorter than five bytes
     * becomes "off".
     */
    private fun handlePhotoPositionEvent(event: IoCtrlEvent) {
        viewModelScope.launch {
            _findPetPhotoPosition.emit(event.data.getOrNull(4)?.toString() ?: "off")
        }
    }

    // 初始化数据， 发送命令到设备获取宠物相关数据
    private fun loadData() {
        viewModelScope.launch {
            // The dialog is hidden again by loadDeviceDynamicInfo's callbacks or by the next
            // device reply.
            _waitDialogFlow.emit(true)
            // In low-power mode no commands are sent to the device here; only the server is
            // queried.
            if (!_lowPowerFlow.value) {
                device?.advancedSettings?.getFindPetAudioVisual() // 取得查找宠物，开启喇叭和灯光
                device?.advancedSettings?.getPetEleFanceInfo()   // 取得安全围栏
                device?.advancedSettings?.getPetRecorderMode()    // 取得宠物平台对讲模式
            }
            // startPolling launches its own coroutine and returns at once; its first loadPetGps
            // call runs without a delay.
            startPolling() // 开启轮询
            loadDeviceDynamicInfo() // 获取宠物电量等设备信息
            loadDeviceInfoForPet()  // 获取宠物图片数量等设备信息
        }
    }

    // 从服务器获取设备的动态信息
    @SuppressLint
    private fun loadDeviceDynamicInfo() {
        ServerApiClient.getApiService()
            .callGetDevicesDynamicInfo(UbiaApiType_GetDevicesDynamicInfoRequest().apply {
                // Asks about this one UID; only the matching entry of the reply updates the
                // battery.
                uids = listOf(this@FindPetViewModel.uid) // 设备ID
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res: BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data> ->
                    if (res.code == 0) {
                        res.data!!.dynamic_states.forEach {
                            if (it.device_uid == uid) {
                                viewModelScope.launch {
                                    _petBattery.emit(it.battery.toLong())
                                }
                            }
                        }
                    }

                    // The dialog is hidden whatever the response code.
                    viewModelScope.launch {
                        _waitDialogFlow.emit(false)
                    }
                }
            ) {
                // The error callback also hides the dialog, so a failed request does not leave it
                // shown.
                viewModelScope.launch {
                    _waitDialogFlow.emit(false)
                }
            }
    }

    // 从服务器获取宠物设备的信息
    @SuppressLint
    private fun loadDeviceInfoForPet() {
        // On code 0 stores the reply and publishes its photo count, or 0 when absent; failures are
        // ignored and leave the earlier values.
        ServerApiClient.getApiService()
            .callGetDeviceInfoForPet(UbiaApiType_GetDeviceInfoForPetRequest().apply {
                uid = this@FindPetViewModel.uid
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: BaseResponse<UbiaApiType_GetDeviceInfoForPetReplyData.Data> ->
                if (res.code == 0) {
                    deviceInfoForPet = res.data
                    viewModelScope.launch {
                        _petPhotoNumFlow.emit(res.data?.photo_position?.count ?: 0L)
                    }
                }
            }) { }
    }

    // 从设备的 GPS 信息或其他来源实时获取宠物当前的 GPS 位置
    private fun loadPetGps() {
        // Checked on every poll tick, so switching low-power mode changes the source on the next
        // tick.
        if (_lowPowerFlow.value) {
            loadPetTrackDetailFromServer()
        } else {
            loadPetGpsFromDevice()
        }
    }

    /**
     * Requests GPS data from the device with argument 1; nothing is read back in this method.
     */
    private fun loadPetGpsFromDevice() {
        device?.advancedSettings?.getPetRecorderGpsData(1)
    }

    // 本函数用于从服务器获取宠物的轨迹详情，包括坐标信息和时间戳。
    @SuppressLint
    private fun loadPetTrackDetailFromServer() {
        ServerApiClient.getApiService().callGetDeviceTrackDetail(UbiaApiType_GetDeviceTrackDetailRequest().apply {
            uid = this@FindPetViewModel.uid
            // Requests only the latest track, whose last point is taken as the current position.
            latest_track = true
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: BaseResponse<UbiaApiType_GetDeviceTrackDetailReplyData.Data> ->
                if (res.code == 0) {
                    res.data!!.let {
                        // An empty point list publishes nothing.
                        val latestTrack = it.points.lastOrNull()
                        if (latestTrack != null) {
                            val latitude = latestTrack.lat.toDoubleOrNull()
                            val longitude = latestTrack.lon.toDoubleOrNull()
                            // Point times are offsets from the track start; start_at 1000 with t
                            // 30 gives 1030.
                            val time = it.start_at + latestTrack.t.toLong()
                            // Points whose source contains "gps" go to the GPS flow; all others go
                            // to the LBS flow.
                            val isGps = latestTrack.source.contains("gps")
                            // A point with an unparsable coordinate is dropped.
                            if (latitude != null && longitude != null) {
                                viewModelScope.launch {
                                    val location = FindPetLocationBean(time, latitude, longitude)
                                    if (isGps) {
                                        _petLocationLatLng.emit(location)
                                    } else {
                                        _petLocationLBSLatLng.emit(location)
                                    }
                                }
                            }
                        }
                    }
                }
            }) { }
    }

    /**
     * Always returns null; the RxBus subscriber ignores the result.
     */
    private fun showPetLowPowerDialog(): PlayerEventReceivePetLowPowerFromDevice? {
        viewModelScope.launch {
            _showLowPowerDialogFlow.emit(true)
        }
        return null
    }

    // 延时后显示LBS提示信息
    private fun startLbsTipsPolling() {
        // Skips a second timer while one is still waiting.
        if (lbsTipsPollingJob?.isActive == true) return

        // Raises the tips flag once after 3 minutes; it does not repeat.
        lbsTipsPollingJob = viewModelScope.launch(Dispatchers.IO) {
            delay(lsbTipsShowInterval)
            withContext(Dispatchers.Main) {
                _showLBSTipsFlow.emit(true)
            }
        }
    }

    private fun startPolling() {
        // Prevents two loops from polling at the same time if loadData runs again.
        if (pollingJob?.isActive == true) return

        pollingJob = viewModelScope.launch(Dispatchers.IO) {
            // Runs on an IO thread; each tick only issues a request, whose result arrives on the
            // main thread through RxJava or the RxBus handler.
            while (isActive) {
                loadPetGps()
                delay(loadGpsInterval) // 间隔时间（单位：毫秒）
            }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        // Cleared so a later startPolling call can start a fresh loop.
        pollingJob = null
    }

    fun connectToDevice() {
        // In low-power mode no connection is started.
        if (!_lowPowerFlow.value) {
            device?.startClient(true, true)
        }
    }
}
