package cn.sylato.pay.viewmodel

import cn.sylato.pay.data.PayMultiServiceItem

/**
 * 通知 UI 为指定 UID 显示免费试用弹窗。
 */
internal suspend fun PayMultiViewModelV2.emitFreeTrialUid(item: PayMultiServiceItem) {
    // Only the device UID is sent; observers look up the rest themselves.
    freeTrialDialogFlow.emit(item.deviceService.uid)
}
