package cn.sylato.pay.viewmodel

class HideWaitDialog(
    private val model: PayAiCloudViewModel
) {
    /**
     * Emits false to hide the wait dialog; suspends until collectors accept it.
     */
    suspend fun run() {
        model._waitDialogFlow.emit(false)
    }
}
