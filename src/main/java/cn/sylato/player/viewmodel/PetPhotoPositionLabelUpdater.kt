/*
 * Builds a label for the photo-position setting from bytes 32 and 33 of an IO control event and
 * emits it on the view model's flow.
 */
package cn.sylato.player.viewmodel

import android.app.Application
import cn.sylato.mv.data.busevent.IoCtrlEvent
import cn.sylato.player.R

class PetPhotoPositionLabelUpdater(
    private val event: IoCtrlEvent,
    private val model: FindPetViewModel,
) {
    suspend operator fun invoke() {
        // Missing bytes default to 0, so a payload shorter than 33 bytes yields the off label.
        val enable = (event.data.getOrNull(32) ?: 0).toInt()
        val frequency = (event.data.getOrNull(33) ?: 0).toInt()
        val text: String =
            if (enable == 1) {
                // Only 30 and 60 have strings. For example, enable 1 with frequency 45 emits an
                // empty label.
                when (frequency) {
                    30 -> model.getApplication<Application>().getString(R.string.setting_dormancytime_30s)
                    60 -> model.getApplication<Application>().getString(R.string.setting_dormancytime_60s)
                    else -> ""
                }
            } else {
                model.getApplication<Application>().getString(R.string.setting_off)
            }
        model._findPetPhotoPosition.emit(text)
    }
}
