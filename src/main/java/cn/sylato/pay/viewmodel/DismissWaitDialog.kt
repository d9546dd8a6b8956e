/*
 * Closes the wait dialog by emitting false, for PayAiCloudViewModel and for PayMultiViewModelV2.
 */
package cn.sylato.pay.viewmodel

class DismissWaitDialog(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model._waitDialogFlow.emit(false)
    }
}

/**
 * 取消/关闭等待遮罩。
 */
internal suspend fun PayMultiViewModelV2.dismissWaitDialog() {
    waitDialogFlow.emit(false)
}
