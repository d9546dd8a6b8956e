package cn.sylato.pay.viewmodel

class DismissWaitDialog(
    private val model: PayAiCloudViewModel
) {
    /**
     * Emits false on the same flow that HideWaitDialog uses.
     */
    suspend fun run() {
        model._waitDialogFlow.emit(false)
    }
}
