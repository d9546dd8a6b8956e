/*
 * Sends false through waitDialogFlow so that collectors close the waiting state.
 */
package cn.sylato.pay.viewmodel

/**
 * 关闭等待态。
 */
internal suspend fun PayMultiViewModelV2.hideWaitDialogOnResult() {
    waitDialogFlow.emit(false)
}
