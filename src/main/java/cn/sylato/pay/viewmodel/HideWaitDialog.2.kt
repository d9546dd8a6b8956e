package cn.sylato.pay.viewmodel

/**
 * 隐藏等待弹窗。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialog() {
    // Sends false to waitDialogFlow, the same effect as dismissWaitDialog.
    waitDialogFlow.emit(false)
}
