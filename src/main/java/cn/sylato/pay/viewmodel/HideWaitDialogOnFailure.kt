/*
 * Emits false on waitDialogFlow, telling collectors to close the waiting state.
 */
package cn.sylato.pay.viewmodel

/**
 * 关闭等待态。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialogOnFailure() {
    waitDialogFlow.emit(false)
}
