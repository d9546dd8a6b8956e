/*
 * Emits false on waitDialogFlow so collectors hide the waiting state again.
 */
package cn.sylato.pay.viewmodel

/**
 * 隐藏等待态。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialogOnSuccess() {
    waitDialogFlow.emit(false)
}
