/*
 * Hides the wait dialog by emitting false, through a class or a PayMultiViewModelV2 extension.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialog(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model._waitDialogFlow.emit(false)
    }
}

/**
 * 隐藏等待弹窗。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialog() {
    waitDialogFlow.emit(false)
}
