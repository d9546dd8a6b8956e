/*
 * Emits false on waitDialogFlow so that collectors hide the waiting state.
 */
package cn.sylato.pay.viewmodel

/**
 * 隐藏等待态。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialogOnDismiss() {
    waitDialogFlow.emit(false)
}
