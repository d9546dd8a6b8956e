/*
 * Emits Unit on showUpgradeSuccessTipFlow so collectors show the upgrade-success tip.
 */
package cn.sylato.pay.viewmodel

/**
 * 展示升级成功提示。
 */
internal suspend fun PayMultiViewModelV2.emitUpgradeSuccessTip() {
    showUpgradeSuccessTipFlow.emit(Unit)
}
