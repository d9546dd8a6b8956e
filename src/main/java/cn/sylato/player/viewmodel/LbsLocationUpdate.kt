/*
 * Publishes a pet's coordinates to one of two location flows, chosen by clearTips.
 */
package cn.sylato.player.viewmodel

import cn.sylato.player.bean.FindPetLocationBean

private suspend fun FindPetViewModel.LbsLocationUpdate(
    clearTips: Boolean,
    petId: Long,
    latitude: Double?,
    longitude: Double?
) {
    // Without clearing, the coordinates go to the LBS flow, and both latitude and longitude must
    // be non-null.
    if (!clearTips) {
        _petLocationLBSLatLng.emit(FindPetLocationBean(petId, latitude!!, longitude!!))
        return
    }
    lbsTipsPollingJob?.cancel()
    lbsTipsPollingJob = null
    _showLBSTipsFlow.emit(false)
    _petLocationLatLng.emit(FindPetLocationBean(petId, latitude!!, longitude!!))
}
