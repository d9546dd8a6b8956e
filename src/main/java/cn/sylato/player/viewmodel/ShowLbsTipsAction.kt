/*
 * Emits true on the LBS tips flow to show them.
 */
package cn.sylato.player.viewmodel

private suspend fun FindPetViewModel.ShowLbsTipsAction() {
    _showLBSTipsFlow.emit(true)
}
