package cn.sylato.pay.viewmodel

/**
 * 取消/关闭等待遮罩。
 */
internal suspend fun PayMultiViewModelV2.dismissWaitDialog() {
    // Emits false, hiding the wait overlay; a repeat emit is harmless.
    waitDialogFlow.emit(false)
}
