/*
 * Emits false on the wait dialog flow to dismiss it.
 */
package cn.sylato.player.viewmodel

class WaitDialogClearer(
    private val model: FindPetViewModel,
) {
    suspend operator fun invoke() {
        model._waitDialogFlow.emit(false)
    }
}
