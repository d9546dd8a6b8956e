/*
 * Decodes a location report from an IO control event and publishes it on one of two view-model
 * flows. It returns early on a bad byte 5 or a short payload. It then cuts latitude, longitude and
 * an unsigned time out of the 32-byte block, and byte 20 of that block picks the target flow.
 */
package cn.sylato.player.viewmodel

import cn.sylato.mv.data.busevent.IoCtrlEvent
import cn.sylato.player.bean.FindPetLocationBean

import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils

class PetLocationUpdateHandler(
    private val event: IoCtrlEvent,
    private val model: FindPetViewModel,
) {
    suspend operator fun invoke() {
        // A byte 5 that is missing, 0 or negative stops here; bytes are signed, so values 0x80 to
        // 0xFF also stop.
        if ((event.data.getOrNull(5) ?: 0) < 1) return
        // The 32-byte copy at offset 8 needs at least 40 bytes.
        if (event.data.size < 40) return
        // 32-byte block at offset 8: latitude (8), longitude (8), time (4), location type at 20
        val value = ByteArray(32)
        System.arraycopy(event.data, 8, value, 0, 32)
        val tempVal = ByteArray(8)
        System.arraycopy(value, 0, tempVal, 0, 8)
        val latitude = AppCommonConvertUtils.bytesToDoubleManual(tempVal)
        val tempVal1 = ByteArray(8)
        System.arraycopy(value, 8, tempVal1, 0, 8)
        val longitude = AppCommonConvertUtils.bytesToDoubleManual(tempVal1)
        val tempVal2 = ByteArray(4)
        System.arraycopy(value, 16, tempVal2, 0, 4)
        val timestamp = AppCommonConvertUtils.bytesToUnsignedInt(tempVal2, 0)
        // Index 20 always exists in the 32-byte block, so the default of 1 is never used.
        val lbsFlag = (value.getOrNull(20) ?: 1).toInt()
        // Any flag other than 1 goes to the LBS flow. A flag of 1 cancels the LBS tip polling job,
        // hides the tip and feeds the main location flow.
        if (lbsFlag != 1) {
            model._petLocationLBSLatLng.emit(FindPetLocationBean(timestamp, latitude, longitude))
        } else {
            model.lbsTipsPollingJob?.cancel()
            model.lbsTipsPollingJob = null
            model._showLBSTipsFlow.emit(false)
            model._petLocationLatLng.emit(FindPetLocationBean(timestamp, latitude, longitude))
        }
    }
}
