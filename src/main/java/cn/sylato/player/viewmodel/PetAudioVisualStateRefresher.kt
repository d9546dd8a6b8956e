/*
 * Reads byte 5 of an IO control event, treating a missing byte as 0, and emits whether it equals 1
 * on the audio-visual flow.
 */
package cn.sylato.player.viewmodel

import cn.sylato.mv.data.busevent.IoCtrlEvent

class PetAudioVisualStateRefresher(
    private val event: IoCtrlEvent,
    private val model: FindPetViewModel,
) {
    suspend operator fun invoke() {
        val flag = (event.data.getOrNull(5) ?: 0).toInt()
        model._findPetAudioVisualOn.emit(flag == 1)
    }
}
