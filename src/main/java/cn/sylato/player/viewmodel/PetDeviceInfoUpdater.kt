/*
 * Copies signal and battery from dynamic device info into the view model's flows as Longs,
 * skipping whichever is null.
 */
package cn.sylato.player.viewmodel

import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfo

class PetDeviceInfoUpdater(
    private val info: UbiaApiType_DeviceDynamicInfo,
    private val model: FindPetViewModel,
) {
    suspend operator fun invoke() {
        info.signal?.let { model._petRecorderSignal.emit(it.toLong()) }
        info.battery?.let { model._petBattery.emit(it.toLong()) }
    }
}
